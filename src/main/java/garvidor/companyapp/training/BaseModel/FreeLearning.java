/*
 * Holds one free-learning entry as Gson reads it from JSON: four strings bound to the keys
 * product_uuid, title, type and image, each with a getter and a setter that pass the value through
 * unchanged. The fields are also public, so code can read or assign them directly.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeLearning {


    @SerializedName("product_uuid")
    @Expose
    public String product_uuid;


    @SerializedName("title")
    @Expose
    public String title;


    @SerializedName("type")
    @Expose
    public String type;




    @SerializedName("image")
    @Expose
    public String image;



    public String getImage() {
        return image;
    }

    public String getProduct_uuid() {
        return product_uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProduct_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
