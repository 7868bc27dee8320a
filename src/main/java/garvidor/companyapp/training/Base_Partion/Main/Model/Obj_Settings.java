/*
 * Holds settings that Gson reads from JSON, matching each field to the key in its SerializedName
 * annotation. The top level has seven text values. The nested general object repeats those seven
 * keys and adds watermark, update, privacy, wallet and link values. Each level is filled from its
 * own JSON object, and nothing copies values from one to the other. The getters and setters only
 * read and write fields, so callers must do any parsing, defaulting or checking.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field here is marked with Expose, so the same fields are read and written whether or not
 * the Gson instance is built to skip fields that lack that annotation.
 */
public class Obj_Settings {

    /**
     * When the key is missing from the JSON, this field stays null, as do the other String and
     * object fields here; Gson does not put in empty strings.
     */
    @Expose
    @SerializedName("about_us")
    private String about_us;
    @Expose
    @SerializedName("file_url")
    private String file_url;
    @Expose
    @SerializedName("new_app_url")
    private String new_app_url;
    @Expose
    @SerializedName("privacy")
    private String privacy;
    @Expose
    @SerializedName("server_url")
    private String server_url;
    /**
     * This is kept as a String, so comparing it with an installed version number needs a parse; a
     * non-numeric value still deserializes without error.
     */
    @Expose
    @SerializedName("version_app")
    private String version_app;
    @Expose
    @SerializedName("version_text")
    private String version_text;
    /**
     * Filled from the nested general JSON object. It is null if that key is absent or null, so
     * check it for null before reading any of its values.
     */
    @Expose
    @SerializedName("general")
    private Obj_general general;

    public String getAbout_us() {
        return about_us;
    }

    public String getFile_url() {
        return file_url;
    }

    public Obj_general getGeneral() {
        return general;
    }

    public String getNew_app_url() {
        return new_app_url;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getServer_url() {
        return server_url;
    }

    public String getVersion_app() {
        return version_app;
    }

    public String getVersion_text() {
        return version_text;
    }

    /**
     * These setters let code build or change an instance without JSON; Gson's reflective reading
     * writes the fields directly and does not call them.
     */
    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setGeneral(Obj_general general) {
        this.general = general;
    }

    public void setNew_app_url(String new_app_url) {
        this.new_app_url = new_app_url;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public void setVersion_app(String version_app) {
        this.version_app = version_app;
    }

    public void setVersion_text(String version_text) {
        this.version_text = version_text;
    }

    /**
     * This is a non-static inner class, so creating one with new outside Gson needs an enclosing
     * instance, written as settings.new Obj_general().
     */
    public class Obj_general {

        @Expose
        @SerializedName("about_us")
        private String about_us;
        @Expose
        @SerializedName("file_url")
        private String file_url;
        @Expose
        @SerializedName("new_app_url")
        private String new_app_url;
        @Expose
        @SerializedName("privacy")
        private String privacy;
        @Expose
        @SerializedName("server_url")
        private String server_url;
        @Expose
        @SerializedName("version_app")
        private String version_app;
        @Expose
        @SerializedName("version_text")
        private String version_text;
        @Expose
        @SerializedName("raychat_link")
        private String raychat_link;
        @Expose
        @SerializedName("update_msg")
        private String update_msg;
        @Expose
        @SerializedName("text_buy")
        private String text_buy;
        /**
         * This is a primitive int, so a missing or null key leaves it at 0, and an absent value
         * cannot be told apart from a real 0. The same holds for update_status, watermark_position
         * and watermark_size.
         */
        @Expose
        @SerializedName("privacy_status")
        private int privacy_status;
        @Expose
        @SerializedName("update_status")
        private int update_status;
        /**
         * Read as a plain int with no range check, so any value the server sends, including a
         * negative one, reaches the caller unchanged.
         */
        @Expose
        @SerializedName("watermark_position")
        private int watermark_position;
        @Expose
        @SerializedName("watermark_size")
        private int watermark_size;
        /**
         * Kept as text; turning it into a color is left to the reader, and a malformed string gets
         * through deserialization untouched.
         */
        @Expose
        @SerializedName("watermark_color")
        private String watermark_color;
        /**
         * A String rather than a number, so any numeric meaning has to be parsed by whoever reads
         * it.
         */
        @Expose
        @SerializedName("limited_device")
        private String limited_device;
        @Expose
        @SerializedName("free_learning_uuid")
        private String free_learning_uuid;
        /**
         * Both wallet limits arrive as Strings. Gson reads a JSON number such as 5000 as the text
         * "5000", so a range check needs a parse and must handle null or non-numeric text.
         */
        @Expose
        @SerializedName("walletChargeMinimum")
        private String walletChargeMinimum;
        @Expose
        @SerializedName("walletChargeMaximum")
        private String walletChargeMaximum;
        @Expose
        @SerializedName("chargeWalletReagentCode")
        private String chargeWalletReagentCode;

        public String getAbout_us() {
            return about_us;
        }

        public String getChargeWalletReagentCode() {
            return chargeWalletReagentCode;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getFree_learning_uuid() {
            return free_learning_uuid;
        }

        public String getLimited_device() {
            return limited_device;
        }

        public String getNew_app_url() {
            return new_app_url;
        }

        public String getPrivacy() {
            return privacy;
        }

        public int getPrivacy_status() {
            return privacy_status;
        }

        public String getRaychat_link() {
            return raychat_link;
        }

        public String getServer_url() {
            return server_url;
        }

        public String getText_buy() {
            return text_buy;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public int getUpdate_status() {
            return update_status;
        }

        public String getVersion_app() {
            return version_app;
        }

        public String getVersion_text() {
            return version_text;
        }

        public String getWalletChargeMaximum() {
            return walletChargeMaximum;
        }

        public String getWalletChargeMinimum() {
            return walletChargeMinimum;
        }

        public String getWatermark_color() {
            return watermark_color;
        }

        public int getWatermark_position() {
            return watermark_position;
        }

        public int getWatermark_size() {
            return watermark_size;
        }

        /**
         * These setters change only this nested object; the same-named values on the enclosing
         * Obj_Settings stay as they were.
         */
        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public void setChargeWalletReagentCode(String chargeWalletReagentCode) {
            this.chargeWalletReagentCode = chargeWalletReagentCode;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public void setFree_learning_uuid(String free_learning_uuid) {
            this.free_learning_uuid = free_learning_uuid;
        }

        public void setLimited_device(String limited_device) {
            this.limited_device = limited_device;
        }

        public void setNew_app_url(String new_app_url) {
            this.new_app_url = new_app_url;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setPrivacy_status(int privacy_status) {
            this.privacy_status = privacy_status;
        }

        public void setRaychat_link(String raychat_link) {
            this.raychat_link = raychat_link;
        }

        public void setServer_url(String server_url) {
            this.server_url = server_url;
        }

        public void setText_buy(String text_buy) {
            this.text_buy = text_buy;
        }

        public void setUpdate_msg(String update_msg) {
            this.update_msg = update_msg;
        }

        public void setUpdate_status(int update_status) {
            this.update_status = update_status;
        }

        public void setVersion_app(String version_app) {
            this.version_app = version_app;
        }

        public void setVersion_text(String version_text) {
            this.version_text = version_text;
        }

        public void setWalletChargeMaximum(String walletChargeMaximum) {
            this.walletChargeMaximum = walletChargeMaximum;
        }

        public void setWalletChargeMinimum(String walletChargeMinimum) {
            this.walletChargeMinimum = walletChargeMinimum;
        }

        public void setWatermark_color(String watermark_color) {
            this.watermark_color = watermark_color;
        }

        public void setWatermark_position(int watermark_position) {
            this.watermark_position = watermark_position;
        }

        public void setWatermark_size(int watermark_size) {
            this.watermark_size = watermark_size;
        }
    }
}
