package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

/**
 * Response wrapper of the home free files: "data" holds the files, "meta" the page size.
 */
public class Ser_Trainings_Free {

    /**
     * Paging information that comes with the list; null when the response has no "meta" key.
     */
    @Expose
    @SerializedName("meta")
    private Obj_Meta meta;

    @Expose
    @SerializedName("data")
    private List<Obj_File_Free> data;

    public List<Obj_File_Free> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }
}
