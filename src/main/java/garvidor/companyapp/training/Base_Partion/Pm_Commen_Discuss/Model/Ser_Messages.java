package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the inbox calls ("data": the user's messages) and of a forum topic or discussion
 * (its title and its messages).
 */
public class Ser_Messages {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The messages in the order the server sent them; Gson leaves this null if "data" is missing.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Message> data;

    public String getTitle() {
        return title;
    }

    public List<Obj_Message> getData() {
        return data;
    }
}
