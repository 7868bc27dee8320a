package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging data of a list response. A page as long as per_page means more pages may follow.
 */
public class Obj_Meta {

    @Expose
    @SerializedName("per_page")
    private int perPage;

    /**
     * 0 when the answer has no per_page, Gson's default for an int.
     */
    public int getPerPage() {
        return perPage;
    }
}
