package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the inbox calls: "data" holds the user's messages.
 */
public class Ser_Messages {

    @Expose
    @SerializedName("data")
    private List<Obj_Message> data;

    public List<Obj_Message> getData() {
        return data;
    }
}
