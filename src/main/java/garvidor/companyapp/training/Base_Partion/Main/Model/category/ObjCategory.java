/*
 * Wraps a category response. information holds the Information record, list holds the CategoryList
 * entries in JSON array order, and status is a Boolean. status is null when its key is absent, so
 * unboxing it without a check can throw.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjCategory {

    @SerializedName("information")
    @Expose
    private Information information;
    @SerializedName("list")
    @Expose
    private List<CategoryList> list = null;
    @SerializedName("status")
    @Expose
    private Boolean status;

    public Information getInformation() {
        return information;
    }

    public List<CategoryList> getList() {
        return list;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    public void setList(List<CategoryList> list) {
        this.list = list;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
