package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of an avatar upload: the stored image path, or null with error_code "1" (too large),
 * "2" (wrong extension) or "3" (no image).
 */
public class Ser_User_Upload_Image {

    @Expose
    @SerializedName("path")
    private String path;

    /**
     * Compared as a string: "1", "2" or "3", not an int.
     */
    @Expose
    @SerializedName("error_code")
    private String error_code;

    public String getPath() {
        return path;
    }

    public String getError_code() {
        return error_code;
    }
}
