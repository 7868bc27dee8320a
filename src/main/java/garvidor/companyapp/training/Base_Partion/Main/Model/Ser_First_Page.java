/*
 * Models a single JSON response that Gson maps field by field: counters, a time value, two
 * category identifiers, a wallet value, the nested Obj_Settings block and a static_uuids block
 * with two ProductModel entries. The nested types are inner classes filled from their own JSON
 * objects. To reach a product, a reader calls getStatic_uuids, then getProduct_gift or
 * getProduct_padcast, and checks each step for null in case the server leaves a block out. The
 * accessors only read and write fields.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_First_Page {

    /**
     * The primitive ints here default to 0 when their key is missing or null, so an absent count
     * looks the same as a real zero.
     */
    @Expose
    @SerializedName("channel_count")
    private int channel_count;
    /**
     * Held as a long, so values above the int limit of 2147483647, such as 1700000000000, are read
     * without overflow.
     */
    @Expose
    @SerializedName("current_time")
    private long current_time;
    @Expose
    @SerializedName("first_category_uuid")
    private String first_category_uuid;
    @Expose
    @SerializedName("forum_count")
    private int forum_count;
    @Expose
    @SerializedName("message_count")
    private int message_count;
    @Expose
    @SerializedName("second_category_uuid")
    private String second_category_uuid;
    /**
     * Null if the response has no settings object; otherwise a full Obj_Settings, including its
     * own nested general block.
     */
    @Expose
    @SerializedName("settings")
    private Obj_Settings settings;
    /**
     * Text rather than a number, so a numeric JSON value arrives in its string form and needs
     * parsing.
     */
    @Expose
    @SerializedName("wallet")
    private String wallet;
    @Expose
    @SerializedName("static_uuids")
    private StaticUuids static_uuids;

    public int getChannel_count() {
        return channel_count;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public String getFirst_category_uuid() {
        return first_category_uuid;
    }

    public int getForum_count() {
        return forum_count;
    }

    public int getMessage_count() {
        return message_count;
    }

    public String getSecond_category_uuid() {
        return second_category_uuid;
    }

    public Obj_Settings getSettings() {
        return settings;
    }

    public StaticUuids getStatic_uuids() {
        return static_uuids;
    }

    public String getWallet() {
        return wallet;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setFirst_category_uuid(String first_category_uuid) {
        this.first_category_uuid = first_category_uuid;
    }

    public void setForum_count(int forum_count) {
        this.forum_count = forum_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public void setSecond_category_uuid(String second_category_uuid) {
        this.second_category_uuid = second_category_uuid;
    }

    public void setSettings(Obj_Settings settings) {
        this.settings = settings;
    }

    public void setStatic_uuids(StaticUuids static_uuids) {
        this.static_uuids = static_uuids;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    /**
     * Shared by both StaticUuids fields. Building one by hand needs an enclosing Ser_First_Page
     * instance, because this is a non-static inner class.
     */
    public class ProductModel {

        @Expose
        @SerializedName("title")
        private String title;
        /**
         * A String here, unlike the Integer type in CategoryList, so the two cannot be compared
         * without a conversion.
         */
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("uuid")
        private String uuid;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUuid() {
            return uuid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Each entry is null when its key is absent, so check both before reading title, type or uuid.
     */
    public class StaticUuids {

        @Expose
        @SerializedName("product_gift")
        private ProductModel product_gift;
        @Expose
        @SerializedName("product_padcast")
        private ProductModel product_padcast;

        public ProductModel getProduct_gift() {
            return product_gift;
        }

        public ProductModel getProduct_padcast() {
            return product_padcast;
        }

        public void setProduct_gift(ProductModel product_gift) {
            this.product_gift = product_gift;
        }

        public void setProduct_padcast(ProductModel product_padcast) {
            this.product_padcast = product_padcast;
        }
    }
}
