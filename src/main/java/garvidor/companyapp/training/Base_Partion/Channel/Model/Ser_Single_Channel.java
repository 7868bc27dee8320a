package garvidor.companyapp.training.Base_Partion.Channel.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A channel the user follows, as kept in the channel table: its uuid and the time of its last
 * message, sent back with the home request so the server can count new posts.
 */
public class Ser_Single_Channel {

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("last_update_message")
    private String last_update_message;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLast_update_message() {
        return last_update_message;
    }

    public void setLast_update_message(String last_update_message) {
        this.last_update_message = last_update_message;
    }
}
