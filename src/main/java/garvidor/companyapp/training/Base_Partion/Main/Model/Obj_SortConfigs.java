package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one home section's place: section type, shown (status 1) or not, and its order.
 */
public class Obj_SortConfigs {

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Any status other than 1 hides the section, including 0 when "status" is missing.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("sort")
    private int sort;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getSort() {
        return sort;
    }
}
