/*
 * Gson model of the push settings answer. Each topic's uuid is what the save request sends back to
 * name it.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the push settings: each topic with the user's switch (status 1 on, 0 off).
 */
public class Ser_Push_Setting {

    @Expose
    @SerializedName("data")
    private List<Obj_Topic> data;

    public List<Obj_Topic> getData() {
        return data;
    }

    /**
     * Status is the only field with a setter, so a saved switch can be recorded on the same object
     * the adapter binds.
     */
    public static class Obj_Topic {

        @Expose
        @SerializedName("uuid")
        private String uuid;

        @Expose
        @SerializedName("title")
        private String title;

        /**
         * If the answer has no status, the int stays 0, which shows as off.
         */
        @Expose
        @SerializedName("status")
        private int status;

        public String getUuid() {
            return uuid;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
