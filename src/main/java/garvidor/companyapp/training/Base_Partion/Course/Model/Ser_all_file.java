package garvidor.companyapp.training.Base_Partion.Course.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * Response wrapper of "download all": "data" holds every file of one type of a course.
 */
public class Ser_all_file {

    /**
     * Gson leaves this field null when "data" is absent from the response.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Data> data;

    public List<Obj_Data> getData() {
        return data;
    }
}
