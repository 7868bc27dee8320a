package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_User;

/**
 * Answer of the profile request and of the activation: the user ("data") and the largest avatar
 * upload the server accepts ("max_upload_size", sent with the profile only).
 */
public class Ser_User_Show {

    /**
     * 0 when absent, as in the activation answer; only the profile answer carries the real limit.
     */
    @Expose
    @SerializedName("max_upload_size")
    private int max_upload_size;

    @Expose
    @SerializedName("data")
    private Obj_User data;

    public int getMax_upload_size() {
        return max_upload_size;
    }

    public Obj_User getData() {
        return data;
    }
}
