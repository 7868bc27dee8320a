package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Meta;

/**
 * Response wrapper of a training list page: "data" holds the trainings, "meta" the page size.
 */
public class Ser_AllTrainsProducts_Model {

    @Expose
    @SerializedName("meta")
    private Obj_Meta meta;

    /**
     * Gson sets only the keys it finds, so a response without "data" leaves this null.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Data> data;

    public Obj_Meta getMeta() {
        return meta;
    }

    public List<Obj_Data> getData() {
        return data;
    }
}
