/*
 * Holds the image and title read from JSON by their @SerializedName keys; @Expose marks both for
 * Gson, and only the image can be replaced later through its setter.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a blog post on the home screen.
 */
public class Obj_blog {

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("title")
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }
}
