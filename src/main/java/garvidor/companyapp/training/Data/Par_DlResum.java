/*
 * Holds one snapshot of a download's progress as a Parcelable so it can ride inside an Intent or
 * Bundle. The sender fills it through the setters, and the receiver gets a copy that CREATOR
 * rebuilds from the parcel. Values cross only through writeToParcel and the Parcel constructor,
 * which must keep one field order.
 */
package garvidor.companyapp.training.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of a running download sent to the screens (extra "download"): percent, sizes in MB,
 * the file name and the training/class it belongs to.
 */
public class Par_DlResum implements Parcelable {

    private int progress;
    private int currentFileSize;
    private int totalFileSize;
    private String namefile;
    private String trainclass;

    public Par_DlResum() {
    }

    /**
     * Reads the three ints and then the two strings in exactly the order writeToParcel wrote them.
     * Parcel values carry no names, so a field added to only one side, or moved, shifts every
     * later value.
     */
    protected Par_DlResum(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = in.readInt();
        namefile = in.readString();
        trainclass = in.readString();
    }

    /**
     * Android looks up this field by its name CREATOR when it unmarshals the object; without it,
     * reading the object back from an Intent fails.
     */
    public static final Creator<Par_DlResum> CREATOR = new Creator<Par_DlResum>() {
        @Override
        public Par_DlResum createFromParcel(Parcel in) {
            return new Par_DlResum(in);
        }

        @Override
        public Par_DlResum[] newArray(int size) {
            return new Par_DlResum[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
        dest.writeString(namefile);
        dest.writeString(trainclass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public void setNamefile(String namefile) {
        this.namefile = namefile;
    }

    public void setTrainclass(String trainclass) {
        this.trainclass = trainclass;
    }
}
