package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a discount code check: whether the code applies, the price before and after it (whole
 * numbers as text) and a message to show.
 */
public class Ser_applyDiscountCode {

    @Expose
    @SerializedName("status")
    private boolean status;

    /**
     * Prices are text and must be parsed before any arithmetic. A missing key leaves null, and a
     * missing status leaves false, meaning the code does not apply.
     */
    @Expose
    @SerializedName("priceOld")
    private String priceOld;

    @Expose
    @SerializedName("priceNew")
    private String priceNew;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getPriceOld() {
        return priceOld;
    }

    public String getPriceNew() {
        return priceNew;
    }

    public String getMessage() {
        return message;
    }
}
