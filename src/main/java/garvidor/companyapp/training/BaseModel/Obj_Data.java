/*
 * Holds one item of a server response as Gson binds it from JSON, covering products, categories,
 * files and progress in one shape: scalar fields, nested lists of tags, colors, sizes, attributes
 * and sliders, and the nested Obj_File. The shop and suggestedList lists hold further Obj_Data, so
 * one response can carry a tree of this same type. Besides the JSON-bound fields, loadingOnline,
 * loadingDownload and status carry no @Expose or @SerializedName, and callers set and read them
 * through the accessors. Every getter returns the stored value unchanged and every setter only
 * assigns, so nothing here validates or converts data.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Attributes;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Color;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Size;

public class Obj_Data {

    /**
     * Integer rather than int, so a missing count key leaves null, and unboxing getCount() into an
     * int then throws a NullPointerException; rate below behaves the same way.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("rate")
    @Expose
    private Integer rate;


    /**
     * Gson builds this class through its implicit no-argument constructor, so the -1 initializer
     * runs first and stays whenever the JSON has no progress_percent key; 0 therefore means the
     * server sent 0, not that the key was absent.
     */
    @SerializedName("progress_percent")
    @Expose
    private int percent=-1;
    public boolean loadingOnline=false;
    public boolean loadingDownload=false;

    @SerializedName("sort")
    @Expose
    private int sort;

    @SerializedName("parent")
    @Expose
    private String parent;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("count_children")
    @Expose
    private int count_children;

    /**
     * The Java name differs from the JSON key, which is spelled jsonArray_attributte; the key
     * string must match the server exactly, so changing its spelling here would stop the field
     * from binding. The value stays a raw string and is not parsed.
     */
    @SerializedName("jsonArray_attributte")
    @Expose
    private String json_attribute;

    /**
     * Bound to the key message, not msg.
     */
    @SerializedName("message")
    @Expose
    private String msg;

    /**
     * Every list starts null and stays null when its key is missing, so callers must check for
     * null rather than for an empty list.
     */
    @Expose
    @SerializedName("tags")
    private List<Obj_Carets> tags = null;
    /**
     * Key shopProduct; elements are nested Obj_Data, parsed with this same mapping.
     */
    @Expose
    @SerializedName("shopProduct")
    private List<Obj_Data> shop = null;
    /**
     * Defaults to true, so an absent active_percent reads as true, unlike the other booleans here,
     * which default to false.
     */
    @Expose
    @SerializedName("active_percent")
    private boolean active_percent = true;
    @Expose
    @SerializedName("colors")
    private List<Obj_Color> colors = null;
    @Expose
    @SerializedName("sizes")
    private List<Obj_Size> sizes = null;
    /**
     * Key suggested_list; another list of nested Obj_Data.
     */
    @Expose
    @SerializedName("suggested_list")
    private List<Obj_Data> suggestedList = null;


    /**
     * user_uuid, uuid and parent_uuid are plain strings bound under keys of the same names;
     * nothing checks their format.
     */
    @Expose
    @SerializedName("user_uuid")
    private String user_uuid;

    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("parent_uuid")
    private String parent_uuid;
    @Expose
    @SerializedName("parent_title")
    private String parent_title;
    @Expose
    @SerializedName("attributes")
    private List<Obj_Attributes> attributes;

    /**
     * discount, discount_price and price are kept as the strings the server sends; no arithmetic
     * or formatting happens in this class.
     */
    @Expose
    @SerializedName("discount")
    private String discount;

    @Expose
    @SerializedName("discount_percent")
    private int discount_percent;

    @Expose
    @SerializedName("discount_price")
    private String discount_price;

    /**
     * Bound to the JSON key image; getImagePath and setImagePath access it.
     */
    @Expose
    @SerializedName("image")
    private String imagePath;

    /**
     * Nested object parsed into Obj_File below; null when the response has no file key.
     */
    @Expose
    @SerializedName("file")
    private Obj_File file;

    @Expose
    @SerializedName("bookmark")
    private int bookmark;

    /**
     * Key slider; a list of Obj_Slider, null when absent like the other lists.
     */
    @Expose
    @SerializedName("slider")
    private List<Obj_Slider> slider;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("category_title")
    private String category_title;

    /**
     * An int here, while FreeLearning keeps its type as a String, so the two models are not
     * interchangeable for the same key.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("api_token")
    private String api_token;

    /**
     * Primitive boolean, so a missing alert key reads as false.
     */
    @Expose
    @SerializedName("alert")
    private boolean alert;

    public boolean isActive_percent() {
        return active_percent;
    }

    public int getStatus() {
        return status;
    }

    public void setActive_percent(boolean active_percent) {
        this.active_percent = active_percent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status=-1;

    public List<Obj_Size> getSizes() {
        return sizes;
    }

    public void setSizes(List<Obj_Size> sizes) {
        this.sizes = sizes;
    }

    public String getParent_title() {
        return parent_title;
    }

    public void setParent_title(String parent_title) {
        this.parent_title = parent_title;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getParent_uuid() {
        return parent_uuid;
    }

    public void setParent_uuid(String parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCount_children() {
        return count_children;
    }

    public void setCount_children(int count_children) {
        this.count_children = count_children;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getJson_attribute() {
        return json_attribute;
    }

    public void setJson_attribute(String json_attribute) {
        this.json_attribute = json_attribute;
    }

    public int getDiscount_percent() {
        return discount_percent;
    }

    public void setDiscount_percent(int discount_percent) {
        this.discount_percent = discount_percent;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Obj_Slider> getSlider() {
        return slider;
    }



    public void setSlider(List<Obj_Slider> slider) {
        this.slider = slider;
    }

    public List<Obj_Data> getSuggestedList() {
        return suggestedList;
    }

    public void setSuggestedList(List<Obj_Data> suggestedList) {
        this.suggestedList = suggestedList;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public List<Obj_Color> getColors() {
        return colors;
    }

    public void setColors(List<Obj_Color> colors) {
        this.colors = colors;
    }

    public Obj_File getFile() {
        return file;
    }

    public void setFile(Obj_File file) {
        this.file = file;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public List<Obj_Carets> getTags() {
        return tags;
    }

    public void setTags(List<Obj_Carets> tags) {
        this.tags = tags;
    }

    public List<Obj_Data> getShop() {
        return shop;
    }

    public void setShop(List<Obj_Data> shop) {
        this.shop = shop;
    }

    public List<Obj_Attributes> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Obj_Attributes> attributes) {
        this.attributes = attributes;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }



    public String getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Static nested class, so Gson builds it through its constructor and the field initializers run.
     */
    public static class Obj_File {

        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("type")
        @Expose
        private int type;
        /**
         * downloadable and watermarkable stay raw ints exactly as sent, with no conversion to
         * boolean.
         */
        @SerializedName("downloadable")
        @Expose
        private int downloadable;
        @SerializedName("watermarkable")
        @Expose
        private int watermarkable;
        @SerializedName("size")
        @Expose
        private String size;
        @SerializedName("time")
        @Expose
        private String time;
        @SerializedName("online_path")
        @Expose
        private String online_path;
        /**
         * Starts as an empty string, so getHls_path returns "" rather than null when the key is
         * absent; an explicit JSON null still overwrites it with null.
         */
        @SerializedName("hls_path")
        @Expose
        private String hls_path="";

        public String getOnline_path() {
            return online_path;
        }

        public void setOnline_path(String online_path) {
            this.online_path = online_path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getDownloadable() {
            return downloadable;
        }

        public void setDownloadable(int downloadable) {
            this.downloadable = downloadable;
        }

        public int getWatermarkable() {
            return watermarkable;
        }

        public void setWatermarkable(int watermarkable) {
            this.watermarkable = watermarkable;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getHls_path() {
            return hls_path;
        }

        public void setHls_path(String hls_path) {
            this.hls_path = hls_path;
        }
    }

    public boolean isLoadingOnline() {
        return loadingOnline;
    }

    public void setLoadingOnline(boolean loadingOnline) {
        this.loadingOnline = loadingOnline;
    }

    public boolean isLoadingDownload() {
        return loadingDownload;
    }

    public void setLoadingDownload(boolean loadingDownload) {
        this.loadingDownload = loadingDownload;
    }
}
