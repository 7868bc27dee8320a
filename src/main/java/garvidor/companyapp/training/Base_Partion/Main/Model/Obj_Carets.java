package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a hashtag ("tags" of products, home hashtag row).
 */
public class Obj_Carets {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Null when the server sends no "title".
     */
    public String getTitle() {
        return title;
    }
}
