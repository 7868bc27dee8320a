package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * Response wrapper of lists of Obj_Data: the home trainings and shop products, the favourites,
 * cart, orders and FAQ; "data" holds the items.
 */
public class Ser_Trainings {

    /**
     * One shape for several screens; items carry title, price, image path and uuid. Null when
     * "data" is missing.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Data> data;

    public List<Obj_Data> getData() {
        return data;
    }
}
