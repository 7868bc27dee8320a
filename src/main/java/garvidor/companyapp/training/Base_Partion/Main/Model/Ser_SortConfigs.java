package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Start-up configuration: the order and visibility of the home sections ("sort_config") and the
 * app settings ("settings", whose "general" part holds file_url, raychat_link, version_text,
 * new_app_url and version_app).
 */
public class Ser_SortConfigs {

    /**
     * Both fields stay null when their keys are missing, so readers get null rather than an empty
     * list or defaults.
     */
    @Expose
    @SerializedName("sort_config")
    private List<Obj_SortConfigs> sort_config;

    @Expose
    @SerializedName("settings")
    private Obj_Settings settings;

    public List<Obj_SortConfigs> getSort_config() {
        return sort_config;
    }

    public Obj_Settings getSettings() {
        return settings;
    }
}
