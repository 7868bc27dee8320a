/*
 * Represents one entry of a category listing as Gson reads it from JSON, binding each field to the
 * key in its SerializedName annotation. Numeric values use the Integer wrapper, so a missing or
 * null key gives null rather than 0. Unboxing such a getter result into an int then throws a
 * NullPointerException. The file field points to the empty File_ type, so whatever object the JSON
 * holds under file is consumed but none of its contents are kept.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList {

    @SerializedName("bookmark")
    @Expose
    private Integer bookmark;
    @SerializedName("count_children")
    @Expose
    private Integer countChildren;
    /**
     * Gson reads a JSON object here into the field-less File_, taking in the object and dropping
     * its keys. A null leaves the field null, and a non-object value such as a string makes the
     * parse fail.
     */
    @SerializedName("file")
    @Expose
    private File_ file;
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
     * An Integer here, while Information declares price as a String. A quoted value like "1500"
     * still parses. A non-numeric string, a decimal such as 1500.5, or a number beyond the int
     * range makes Gson's parse fail.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    /**
     * No bounds are enforced, so a value outside 0 to 100 is stored as sent.
     */
    @SerializedName("progress_percent")
    @Expose
    private Integer progressPercent;
    @SerializedName("sort")
    @Expose
    private Integer sort;
    /**
     * The element type is Object, so Gson uses its default mappings: strings stay String, numbers
     * become Double and objects become maps. Because of the explicit null initializer, a missing
     * key leaves the list null rather than empty.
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

    public Integer getBookmark() {
        return bookmark;
    }

    public Integer getCountChildren() {
        return countChildren;
    }

    public File_ getFile() {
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

    public Integer getPrice() {
        return price;
    }

    public Integer getProgressPercent() {
        return progressPercent;
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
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

    public void setFile(File_ file) {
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

    public void setPrice(Integer price) {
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
