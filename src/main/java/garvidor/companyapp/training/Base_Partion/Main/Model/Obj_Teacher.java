/*
 * Carries one teacher record read by Gson, with each field bound to the JSON key named in its
 * SerializedName annotation and plain accessors that do no checks.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Teacher {

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("fullName")
    private String fullName;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Stored as a String, so a JSON number such as 12 is read as the text "12" and must be parsed
     * before any arithmetic.
     */
    @Expose
    @SerializedName("productCount")
    private String productCount;
    @Expose
    @SerializedName("resume")
    private String resume;
    /**
     * Null when the key is absent, as are all fields here, since none has a default value.
     */
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("video")
    private String video;

    public String getDescription() {
        return description;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImage() {
        return image;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getResume() {
        return resume;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideo() {
        return video;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
