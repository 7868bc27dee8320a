package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper of the home teacher list: "data" holds the teachers.
 */
public class Ser_Teacher {

    /**
     * Stays null when the response has no "data" key.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Teacher> data;

    public List<Obj_Teacher> getData() {
        return data;
    }
}
