/*
 * Wraps a free-learning list response for Gson: the meta object binds to Obj_Meta and the data
 * array to a list of FreeLearning items.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SerFreeLearningModel {
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;
    /**
     * Starts null and stays null when data is missing; the field is public as well as reachable
     * through accessors.
     */
    @SerializedName("data")
    @Expose
    public  List<FreeLearning> freeLearnings=null;

    public List<FreeLearning> getFreeLearnings() {
        return freeLearnings;
    }

    public void setFreeLearnings(List<FreeLearning> freeLearnings) {
        this.freeLearnings = freeLearnings;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }

}
