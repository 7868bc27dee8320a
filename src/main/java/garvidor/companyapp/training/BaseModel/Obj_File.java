/*
 * A mutable bean holding one download-list row: a getter and a setter for each of its seventeen
 * fields, and no logic. Every field starts as null or zero and keeps whatever the caller stores.
 * It does no checks, conversion or parsing, so a row read back holds exactly the values it was
 * built with. Course and training names, ids and images sit beside the file's own fields, so one
 * row carries everything a list entry shows.
 */
package garvidor.companyapp.training.BaseModel;

/**
 * One row of the local download list (table of media files). Not the server's file object,
 * which is the nested Obj_Data.Obj_File; this row is built by the app and stored by DbAdapter.
 */
public class Obj_File {

    private String id;
    private String name;
    private String token;
    /**
     * The int fields (status, type, sort, is_free) read as 0 when never set, so a row built
     * without them cannot be told apart from one set to 0.
     */
    private int status;
    /**
     * Size and time are kept as text in whatever form the caller gives; nothing here parses,
     * formats or compares them.
     */
    private String size;
    private String time;
    private int type;
    private int sort;
    private String img;
    private String user_id;
    /**
     * An int, not a boolean, so any number stored is returned unchanged rather than folded to true
     * or false.
     */
    private int is_free;
    private String name_course;
    private String name_train;
    private String id_course;
    private String id_train;
    private String img_train;
    private String course_img;

    /**
     * Getters return the stored reference as it is, or null if the setter was never called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The decrypted file path; lookups match it with contains().
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getName_course() {
        return name_course;
    }

    public void setName_course(String name_course) {
        this.name_course = name_course;
    }

    public String getName_train() {
        return name_train;
    }

    public void setName_train(String name_train) {
        this.name_train = name_train;
    }

    public String getId_course() {
        return id_course;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public String getId_train() {
        return id_train;
    }

    public void setId_train(String id_train) {
        this.id_train = id_train;
    }

    public String getImg_train() {
        return img_train;
    }

    public void setImg_train(String img_train) {
        this.img_train = img_train;
    }

    public String getCourse_img() {
        return course_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }
}
