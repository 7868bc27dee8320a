package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a registration or profile edit: status true when the change was saved.
 */
public class Ser_User_Update {

    /**
     * Also the answer to sending the login code, where true reveals the code row.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
