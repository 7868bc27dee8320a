package garvidor.companyapp.training.Base_Partion.Bascket.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;

/**
 * Response of a shop product's or a training's comments: "data" holds the comments.
 */
public class Ser_CommentProduct {

    @Expose
    @SerializedName("data")
    private List<Obj_Message> data;

    /**
     * Null when the answer has no "data"; Gson sets no default list.
     */
    public List<Obj_Message> getData() {
        return data;
    }
}
