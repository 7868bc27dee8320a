package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_User;

/**
 * Gson model of a comment: its text and date, its author, an attached file (type 1 video, 2 voice;
 * an empty path means none), the like count and whether this user liked it (vote_status 1). A
 * message of the inbox has its uuid, a title, its text and date, and read 1 once opened.
 */
public class Obj_Message {

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * 1 once the message was opened; Gson leaves 0 when the field is absent.
     */
    @Expose
    @SerializedName("read")
    private int read;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("created_at")
    private String created_at;

    @Expose
    @SerializedName("likes_count")
    private int likes_count;

    /**
     * 1 when this user liked the comment; an absent field gives 0.
     */
    @Expose
    @SerializedName("vote_status")
    private int vote_status;

    @Expose
    @SerializedName("user")
    private Obj_User user;

    @Expose
    @SerializedName("file")
    private Obj_Data.Obj_File file;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public int getRead() {
        return read;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getVote_status() {
        return vote_status;
    }

    /**
     * Only the like count and vote status have setters, so a like can be reflected in the held
     * object; every other field comes only from the server answer.
     */
    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }

    public Obj_User getUser() {
        return user;
    }

    public Obj_Data.Obj_File getFile() {
        return file;
    }
}
