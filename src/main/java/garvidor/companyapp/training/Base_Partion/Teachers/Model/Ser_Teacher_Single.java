/*
 * Gson model of the single-teacher reply. Only the two @Expose fields are filled, from the JSON
 * keys "information" and "list". There are no setters, and a key missing from the JSON leaves its
 * field null.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;

/**
 * Response of one teacher: "information" holds the teacher, "list" the trainings they teach.
 */
public class Ser_Teacher_Single {

    @Expose
    @SerializedName("information")
    private Obj_Teacher information;

    @Expose
    @SerializedName("list")
    private List<Obj_Data> list;

    public Obj_Teacher getInformation() {
        return information;
    }

    public List<Obj_Data> getList() {
        return list;
    }
}
