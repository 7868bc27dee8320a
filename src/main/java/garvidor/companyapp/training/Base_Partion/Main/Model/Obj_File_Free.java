package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a free file on the home screen. path is the AES-CBC encrypted, Base64 file path;
 * type is 1 video, 2 voice, 3 pdf; price is a price code as text.
 */
public class Obj_File_Free {

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("path")
    private String path;

    /**
     * 0 when absent, which is none of the three types.
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Size and time are kept as text, as sent.
     */
    @Expose
    @SerializedName("size")
    private String size;

    @Expose
    @SerializedName("time")
    private String time;

    /**
     * 0 when absent.
     */
    @Expose
    @SerializedName("sort")
    private int sort;

    @Expose
    @SerializedName("price")
    private String price;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public int getSort() {
        return sort;
    }

    public String getPrice() {
        return price;
    }
}
