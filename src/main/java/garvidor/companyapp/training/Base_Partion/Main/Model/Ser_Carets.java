package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper of the home hashtag list: "data" holds the hashtags.
 */
public class Ser_Carets {

    /**
     * Stays null when the response has no "data" key; each title is shown with "#" in front.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Carets> data;

    public List<Obj_Carets> getData() {
        return data;
    }
}
