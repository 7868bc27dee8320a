package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;

/**
 * Response wrapper shared by sliders, banners, ads and special offers: "data" holds the slides.
 */
public class Ser_Sliders {

    /**
     * Stays null when the response has no "data" key; the slider, offer and ad adapters all read
     * this list.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Slider> data;

    public List<Obj_Slider> getData() {
        return data;
    }
}
