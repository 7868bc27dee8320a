package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper of the story list: "data" holds the stories.
 */
public class Ser_Stories {

    /**
     * Stays null when the response has no "data" key.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Story> data;

    public List<Obj_Story> getData() {
        return data;
    }
}
