package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a bookmark toggle (bookmark 1 = now bookmarked, 0 = removed) and of a free-file
 * claim (status and a message to show).
 */
public class Ser_Favorite_Store {

    @Expose
    @SerializedName("status")
    private boolean status;

    /**
     * If a key is missing, the field keeps Java's default: bookmark 0 and status false. An absent
     * bookmark therefore reads as removed.
     */
    @Expose
    @SerializedName("bookmark")
    private int bookmark;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public int getBookmark() {
        return bookmark;
    }

    public String getMessage() {
        return message;
    }
}
