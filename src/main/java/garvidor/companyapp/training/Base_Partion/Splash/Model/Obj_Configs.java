package garvidor.companyapp.training.Base_Partion.Splash.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one feature switch from the server: the feature type and whether it is on
 * (status 1) or off (status 0).
 */
public class Obj_Configs {

    /**
     * Screens find a config by its position in the list, so type is only checked, as Splash does
     * at position 11.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("status")
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
