package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment of the user: what was bought, the price in toman, and status 1 once paid (0 while it
 * waits at the bank).
 */
public class Obj_MyPayment {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Kept as the server's string; the adapter formats it for display.
     */
    @Expose
    @SerializedName("price")
    private String price;

    /**
     * Any value other than 1 shows as unpaid.
     */
    @Expose
    @SerializedName("status")
    private int status;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
