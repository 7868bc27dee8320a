/*
 * Holds one record that Gson reads using the same JSON keys as CategoryList, but with two
 * different types: file maps to the empty File class and price is a String. The Integer wrapper
 * fields are null when their key is missing. The String price keeps a numeric JSON value such as
 * 1500 as the text "1500", so it must be parsed before comparing or summing.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Information {

    @SerializedName("bookmark")
    @Expose
    private Integer bookmark;
    @SerializedName("count_children")
    @Expose
    private Integer countChildren;
    /**
     * Bound to the empty File class. A JSON object under file is read and thrown away, a null
     * leaves the field null, and any non-object value fails the parse.
     */
    @SerializedName("file")
    @Expose
    private File file;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("introduce_count")
    @Expose
    private Integer introduceCount;
    @SerializedName("introduce_status")
    @Expose
    private Integer introduceStatus;
    @SerializedName("learning_status")
    @Expose
    private Integer learningStatus;
    @SerializedName("parent_title")
    @Expose
    private String parentTitle;
    @SerializedName("parent_uuid")
    @Expose
    private String parentUuid;
    /**
     * Gson's String reading also accepts numbers and booleans and turns them into text, so this
     * field never fails on type but may hold text that is not a number.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("progress_percent")
    @Expose
    private Integer progressPercent;
    @SerializedName("sort")
    @Expose
    private Integer sort;
    /**
     * Declared as a List of Object, so numeric tags come back as Double (3 becomes 3.0) and nested
     * objects come back as maps.
     */
    @SerializedName("tags")
    @Expose
    private List<Object> tags = null;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    /**
     * As with every Integer getter here, unboxing the result into an int without a null check
     * throws a NullPointerException when the key was absent.
     */
    public Integer getBookmark() {
        return bookmark;
    }

    public Integer getCountChildren() {
        return countChildren;
    }

    public File getFile() {
        return file;
    }

    public String getImage() {
        return image;
    }

    public Integer getIntroduceCount() {
        return introduceCount;
    }

    public Integer getIntroduceStatus() {
        return introduceStatus;
    }

    public Integer getLearningStatus() {
        return learningStatus;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public String getPrice() {
        return price;
    }

    public Integer getProgressPercent() {
        return progressPercent;
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * Returns the list reference stored in this object, or null when the JSON had no tags key.
     */
    public List<Object> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBookmark(Integer bookmark) {
        this.bookmark = bookmark;
    }

    public void setCountChildren(Integer countChildren) {
        this.countChildren = countChildren;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntroduceCount(Integer introduceCount) {
        this.introduceCount = introduceCount;
    }

    public void setIntroduceStatus(Integer introduceStatus) {
        this.introduceStatus = introduceStatus;
    }

    public void setLearningStatus(Integer learningStatus) {
        this.learningStatus = learningStatus;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProgressPercent(Integer progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTags(List<Object> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
