package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the user's payments list: "data" holds the payments.
 */
public class Ser_MyPayments {

    /**
     * Empty when the user has no payments; the page then shows its empty notice.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_MyPayment> data;

    public List<Obj_MyPayment> getData() {
        return data;
    }
}
