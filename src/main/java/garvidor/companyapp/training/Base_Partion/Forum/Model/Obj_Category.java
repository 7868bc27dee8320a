/*
 * Holds one category as Gson reads it from JSON. The uuid and title are read-only; only the image
 * can be replaced, through setImage.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a category: its uuid (opened as product_uuid), title and image.
 */
public class Obj_Category {

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
