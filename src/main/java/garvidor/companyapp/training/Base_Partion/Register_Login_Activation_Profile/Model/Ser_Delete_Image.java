package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of an avatar deletion: status true when the image was removed.
 */
public class Ser_Delete_Image {

    /**
     * False also when the field is missing, since Gson leaves the default.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
