package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper of the home blog list: "data" holds the posts.
 */
public class Ser_Blogs {

    /**
     * Stays null when the response has no "data" key.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_blog> data;

    public List<Obj_blog> getData() {
        return data;
    }
}
