/*
 * Carries a snapshot of the player's state as a Parcelable so a sender can put it into an Intent
 * and a screen can rebuild it. Fields the sender leaves unset arrive as 0, 0.0 or null.
 * writeToParcel and the Parcel constructor move thirteen values (two ints, two doubles and nine
 * strings) and must stay in the same order.
 */
package garvidor.companyapp.training.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the audio player sent to the screens with each tick (extra "musicpl"): progress and
 * times in ms, and the file, course and training it plays.
 */
public class Par_Music implements Parcelable {

    private int progress;
    /**
     * The two times are doubles, so they cross the parcel with writeDouble and readDouble; reading
     * either with readInt would misalign every field after it.
     */
    private double totalTime;
    private double currentTime;
    private String file_id;
    private String id_current_file;
    private String file_name;
    private String file_img;
    private String file_course;
    /**
     * Although sort is an int like progress, it travels between the fifth and sixth strings rather
     * than next to progress.
     */
    private int sort;
    private String token_file;
    private String name_train;
    private String train_img;
    private String course_img;

    public Par_Music() {
    }

    /**
     * Mirrors writeToParcel value by value: an int, two doubles, five strings, an int, then four
     * strings. A mismatch in type or position does not fail at once; instead every later field
     * gets the wrong bytes.
     */
    protected Par_Music(Parcel in) {
        progress = in.readInt();
        totalTime = in.readDouble();
        currentTime = in.readDouble();
        file_id = in.readString();
        id_current_file = in.readString();
        file_name = in.readString();
        file_img = in.readString();
        file_course = in.readString();
        sort = in.readInt();
        token_file = in.readString();
        name_train = in.readString();
        train_img = in.readString();
        course_img = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unmarshals the object from an Intent;
     * without it, reading the extra fails.
     */
    public static final Creator<Par_Music> CREATOR = new Creator<Par_Music>() {
        @Override
        public Par_Music createFromParcel(Parcel in) {
            return new Par_Music(in);
        }

        @Override
        public Par_Music[] newArray(int size) {
            return new Par_Music[size];
        }
    };

    /**
     * The order here defines the parcel layout. A new field is best appended at the end, both here
     * and in the constructor, so the existing positions stay untouched.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeDouble(totalTime);
        dest.writeDouble(currentTime);
        dest.writeString(file_id);
        dest.writeString(id_current_file);
        dest.writeString(file_name);
        dest.writeString(file_img);
        dest.writeString(file_course);
        dest.writeInt(sort);
        dest.writeString(token_file);
        dest.writeString(name_train);
        dest.writeString(train_img);
        dest.writeString(course_img);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setCurrentTime(double currentTime) {
        this.currentTime = currentTime;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getId_current_file() {
        return id_current_file;
    }

    public void setId_current_file(String id_current_file) {
        this.id_current_file = id_current_file;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_img(String file_img) {
        this.file_img = file_img;
    }

    public String getFile_img() {
        return file_img;
    }

    public void setFile_course(String file_course) {
        this.file_course = file_course;
    }

    public String getFile_course() {
        return file_course;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setToken_file(String token_file) {
        this.token_file = token_file;
    }

    public void setName_train(String name_train) {
        this.name_train = name_train;
    }

    public void setTrain_img(String train_img) {
        this.train_img = train_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public String getCourse_img() {
        return course_img;
    }
}
