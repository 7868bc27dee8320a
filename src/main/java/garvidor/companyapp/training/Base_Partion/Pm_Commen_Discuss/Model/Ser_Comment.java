package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of get_comments: one page of a product's comments under "data".
 */
public class Ser_Comment {

    @Expose
    @SerializedName("data")
    private List<Obj_Message> data;

    public List<Obj_Message> getData() {
        return data;
    }
}
