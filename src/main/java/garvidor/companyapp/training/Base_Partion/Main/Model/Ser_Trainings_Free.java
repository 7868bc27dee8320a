package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper of the home free files: "data" holds the files.
 */
public class Ser_Trainings_Free {

    @Expose
    @SerializedName("data")
    private List<Obj_File_Free> data;

    public List<Obj_File_Free> getData() {
        return data;
    }
}
