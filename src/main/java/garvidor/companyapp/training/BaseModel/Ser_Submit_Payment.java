package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a payment request: on HTTP 200 the bank gateway url to open, on 201 a purchase done
 * without the gateway and the wallet balance left.
 */
public class Ser_Submit_Payment {

    /**
     * A missing status reads as false, Gson's default for a boolean.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    /**
     * Meaningful on HTTP 200; the wallet balance comes with 201.
     */
    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Kept as text, as the server sends it.
     */
    @Expose
    @SerializedName("wallet")
    private String wallet;

    public boolean isStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public String getWallet() {
        return wallet;
    }
}
