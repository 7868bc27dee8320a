package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an educational channel: uuid, title, count of new posts, image and the time of its
 * last post.
 */
public class Obj_Channel {

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * 0 when the server sends no "count".
     */
    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Kept as the server's text; nothing here parses it.
     */
    @Expose
    @SerializedName("updated_at")
    private String updated_at;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
