package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a province or a city: its id and name.
 */
public class Obj_Provinces {

    /**
     * 0 when the JSON has no id; cities use this same model.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
