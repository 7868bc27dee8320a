/*
 * Carries one story between the server JSON, the story table and the story screen. The Parcel
 * constructor reads uuid, image path, title and watch flag in the same order that writeToParcel
 * writes them, and CREATOR lets Android rebuild the object from a Parcel.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a story, also stored in the story table and handed to the story screen as a
 * Parcelable. is_watch is 1 once the story was seen, 0 before.
 */
public class Obj_Story implements Parcelable {

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("image")
    private String imgPath;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("is_watch")
    private int is_watch;

    /**
     * The empty constructor lets Gson, or code that fills the fields through setters, create an
     * instance.
     */
    public Obj_Story() {
    }

    /**
     * The reading order must match writeToParcel field for field; swapping two reads would
     * silently put the title into the image path.
     */
    protected Obj_Story(Parcel in) {
        uuid = in.readString();
        imgPath = in.readString();
        title = in.readString();
        is_watch = in.readInt();
    }

    public static final Creator<Obj_Story> CREATOR = new Creator<Obj_Story>() {
        @Override
        public Obj_Story createFromParcel(Parcel in) {
            return new Obj_Story(in);
        }

        @Override
        public Obj_Story[] newArray(int size) {
            return new Obj_Story[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_watch() {
        return is_watch;
    }

    public void setIs_watch(int is_watch) {
        this.is_watch = is_watch;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and an int, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(imgPath);
        dest.writeString(title);
        dest.writeInt(is_watch);
    }
}
