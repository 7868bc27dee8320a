package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a slide, banner, ad or offer: a cover image, a file (type 1 video shows the cover,
 * type 0 shows the file path as the image) and the action opened on a tap.
 */
public class Obj_Slider {

    @Expose
    @SerializedName("cover")
    private String cover;

    /**
     * Same shape as a product file: path and int type are read here.
     */
    @Expose
    @SerializedName("file")
    private Obj_Data.Obj_File file;

    @Expose
    @SerializedName("action_type")
    private String action_type;

    @Expose
    @SerializedName("target")
    private String target;

    @Expose
    @SerializedName("action_uuid")
    private String action_uuid;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Null when the answer has no "file", so a caller reading its path or type must check first.
     */
    public Obj_Data.Obj_File getFile() {
        return file;
    }

    /**
     * action_type, target and action_uuid are text as sent; callers choose the tap action from
     * them.
     */
    public String getAction_type() {
        return action_type;
    }

    public String getTarget() {
        return target;
    }

    public String getAction_uuid() {
        return action_uuid;
    }
}
