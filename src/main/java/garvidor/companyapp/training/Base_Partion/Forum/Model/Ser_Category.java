package garvidor.companyapp.training.Base_Partion.Forum.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

/**
 * Response wrapper of a category page: "data" holds the categories, "meta" the page size.
 */
public class Ser_Category {

    @Expose
    @SerializedName("meta")
    private Obj_Meta meta;

    @Expose
    @SerializedName("data")
    private List<Obj_Category> data;

    /**
     * Null when the response has no "meta".
     */
    public Obj_Meta getMeta() {
        return meta;
    }

    public List<Obj_Category> getData() {
        return data;
    }
}
