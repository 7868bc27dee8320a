package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an educational channel shown on the home screen: title, post count and image.
 */
public class Obj_Channel {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }
}
