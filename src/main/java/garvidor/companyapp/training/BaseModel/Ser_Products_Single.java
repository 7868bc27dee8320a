/*
 * Data classes that Gson fills from a JSON reply for a single product. The top level holds a data
 * object and a max_size number, and data is split into meta, information, list, config and parent
 * parts. Each field is bound to its JSON key through @SerializedName, so a Java field name can
 * differ from its key, as with percent and status_audio. The nested classes share no state:
 * callers reach them through getData() and then through the getters of Obj_Product.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;

/**
 * Root of the reply. data has no initializer, so getData() returns null when the reply has no data
 * key or sends it as null, and callers must check it before going deeper.
 */
public class Ser_Products_Single {

    public Obj_Product getData() {
        return data;
    }

    @SerializedName("data")
    @Expose

    private Obj_Product data;
    /**
     * max_size is a plain int, so a missing key leaves it at 0 rather than null, and callers can't
     * tell an absent value from a sent zero.
     */
    @SerializedName("max_size")
    @Expose

    private int max_size;

    public int getMax_size() {
        return max_size;
    }

    public void setData(Obj_Product data) {
        this.data = data;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }

    /**
     * Descriptive part of a product, reached through Obj_Product.getInformation(). The int fields
     * such as bookmark, remember_status and introduce_status hold whatever numbers the server
     * sends, and nothing here checks their range or maps them to meanings.
     */
    public class Obj_Information {

        @SerializedName("uuid")
        @Expose

        private String uuid;

        @SerializedName("title")
        @Expose

        private String title;

        @SerializedName("continuous")
        @Expose

        private int continuous;

        @SerializedName("description")
        @Expose

        private String description;

        @SerializedName("image")
        @Expose
        private String image;

        /**
         * price arrives as a String, so any parsing into a number or formatting for display is
         * left to the caller.
         */
        @SerializedName("price")
        @Expose
        private String price;

        @SerializedName("userAccessCount")
        @Expose
        private int userAccessCount;

        @SerializedName("bookmark")
        @Expose
        private int bookmark;

        @SerializedName("remember_status")
        @Expose
        private int remember_status;

        @SerializedName("introduce_status")
        @Expose
        private int introduce_status;

        @SerializedName("introduce_count")
        @Expose
        private int introduce_count;

        /**
         * Bound to the JSON key progress_percent, not percent. The initializer gives -1 instead of
         * the default 0, so a value that was never replaced can be told apart from a sent 0.
         */
        @SerializedName("progress_percent")
        @Expose
        private int percent = -1;

        /**
         * The three lists start as null and stay null when their key is missing. getSlider,
         * getTags and getTeachers can therefore return null, and callers must check before
         * iterating.
         */
        @SerializedName("slider")
        @Expose
        private List<Obj_Slider> slider = null;

        @SerializedName("tags")
        @Expose
        private List<Obj_Carets> tags = null;

        @SerializedName("teachers")
        @Expose
        private List<Obj_Teacher> teachers = null;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getContinuous() {
            return continuous;
        }

        public void setContinuous(int continuous) {
            this.continuous = continuous;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getUserAccessCount() {
            return userAccessCount;
        }

        public void setUserAccessCount(int userAccessCount) {
            this.userAccessCount = userAccessCount;
        }

        public int getBookmark() {
            return bookmark;
        }

        public void setBookmark(int bookmark) {
            this.bookmark = bookmark;
        }

        public int getRemember_status() {
            return remember_status;
        }

        public void setRemember_status(int remember_status) {
            this.remember_status = remember_status;
        }

        public int getIntroduce_status() {
            return introduce_status;
        }

        public void setIntroduce_status(int introduce_status) {
            this.introduce_status = introduce_status;
        }

        public int getIntroduce_count() {
            return introduce_count;
        }

        public void setIntroduce_count(int introduce_count) {
            this.introduce_count = introduce_count;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public List<Obj_Slider> getSlider() {
            return slider;
        }

        public void setSlider(List<Obj_Slider> slider) {
            this.slider = slider;
        }

        public List<Obj_Carets> getTags() {
            return tags;
        }

        public void setTags(List<Obj_Carets> tags) {
            this.tags = tags;
        }

        public List<Obj_Teacher> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<Obj_Teacher> teachers) {
            this.teachers = teachers;
        }

    }

    /**
     * Payload under the data key: meta, the information block, a list and a parent that both use
     * Obj_Data, and the feature switches in config. list starts as null like the lists in
     * Obj_Information, so getList() needs the same null check.
     */
    public class Obj_Product {

        @SerializedName("meta")
        @Expose
        private Obj_Meta meta;
        @SerializedName("information")
        @Expose
        private Obj_Information information;
        @SerializedName("list")
        @Expose
        private List<Obj_Data> list = null;
        @SerializedName("config")
        @Expose
        private Obj_Config config;
        @SerializedName("parent")
        @Expose
        private Obj_Data parent;

        public Obj_Meta getMeta() {
            return meta;
        }

        public void setMeta(Obj_Meta meta) {
            this.meta = meta;
        }

        public Obj_Information getInformation() {
            return information;
        }

        public void setInformation(Obj_Information information) {
            this.information = information;
        }

        public List<Obj_Data> getList() {
            return list;
        }

        public void setList(List<Obj_Data> list) {
            this.list = list;
        }

        public Obj_Config getConfig() {
            return config;
        }

        public void setConfig(Obj_Config config) {
            this.config = config;
        }

        public Obj_Data getParent() {
            return parent;
        }

        public void setParent(Obj_Data parent) {
            this.parent = parent;
        }

    }

    /**
     * Per-product switches, each read as an int from the reply. Nothing here turns the numbers
     * into booleans, so callers compare them against the codes the server uses.
     */
    public class Obj_Config {

        @SerializedName("bookmark_able")
        @Expose
        private int bookmark_able;
        @SerializedName("comment_able")
        @Expose
        private int comment_able;
        @SerializedName("status_pdf")
        @Expose
        private int status_pdf;
        @SerializedName("status_image")
        @Expose
        private int status_image;
        @SerializedName("discuss_able")
        @Expose
        private int discuss_able;

        /**
         * The JSON binding follows the status_audio key, while the accessors are named
         * getStatus_voice and setStatus_voice. Renaming the field or the accessors alone leaves
         * the binding unchanged.
         */
        @SerializedName("status_audio")
        @Expose
        private int status_audio;
        @SerializedName("status_video")
        @Expose
        private int status_video;

        public int getBookmark_able() {
            return bookmark_able;
        }

        public void setBookmark_able(int bookmark_able) {
            this.bookmark_able = bookmark_able;
        }

        public int getComment_able() {
            return comment_able;
        }

        public void setComment_able(int comment_able) {
            this.comment_able = comment_able;
        }

        public int getStatus_pdf() {
            return status_pdf;
        }

        public void setStatus_pdf(int status_pdf) {
            this.status_pdf = status_pdf;
        }

        public int getStatus_image() {
            return status_image;
        }

        public void setStatus_image(int status_image) {
            this.status_image = status_image;
        }

        public int getDiscuss_able() {
            return discuss_able;
        }

        public void setDiscuss_able(int discuss_able) {
            this.discuss_able = discuss_able;
        }

        public int getStatus_voice() {
            return status_audio;
        }

        public void setStatus_voice(int status_voice) {
            this.status_audio = status_voice;
        }

        public int getStatus_video() {
            return status_video;
        }

        public void setStatus_video(int status_video) {
            this.status_video = status_video;
        }
    }

}
