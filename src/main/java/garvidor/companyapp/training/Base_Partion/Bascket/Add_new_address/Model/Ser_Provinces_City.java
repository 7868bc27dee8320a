package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper of the province list and of a province's city list ("list_data").
 */
public class Ser_Provinces_City {

    @Expose
    @SerializedName("list_data")
    private List<Obj_Provinces> list_data;

    /**
     * Null when the answer has no "list_data", as Gson leaves an absent list unset.
     */
    public List<Obj_Provinces> getList_data() {
        return list_data;
    }

    public void setList_data(List<Obj_Provinces> list_data) {
        this.list_data = list_data;
    }
}
