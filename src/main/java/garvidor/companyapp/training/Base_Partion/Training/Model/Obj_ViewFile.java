/*
 * Holds one watch record as plain fields, each with a getter and setter pair that stores and
 * returns the value exactly as given, with no parsing or checks; unset text fields read as null
 * and count_view as 0.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

/**
 * One row of the watched-files table: who watched which file, where from, when, how far
 * (time, percent, the watched seconds as a JSON array text, completed count) and whether the
 * percent was already sent to the server (isSend "1") or not ("0").
 */
public class Obj_ViewFile {

    private String id_file;
    private String id_user;
    private String time;
    private String type_file;
    private String start_date;
    private String end_date;
    /**
     * The only numeric field: the other counts and the percent are kept as text, so a caller doing
     * arithmetic on them must parse them first and deal with text that is not a number.
     */
    private int count_view;
    private String source;
    private String count_complete;
    private String percent_watch;
    /**
     * Kept as the JSON array text itself, not as a parsed list, so a reader parses it and a writer
     * serialises the whole array back before calling the setter.
     */
    private String arrayWatchTime;
    /**
     * Kept as the text "1" or "0" rather than a boolean, so a check for sent compares strings, for
     * example "1".equals(getIsSend()).
     */
    private String isSend;

    public String getId_file() {
        return id_file;
    }

    public void setId_file(String id_file) {
        this.id_file = id_file;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType_file() {
        return type_file;
    }

    public void setType_file(String type_file) {
        this.type_file = type_file;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getCount_view() {
        return count_view;
    }

    public void setCount_view(int count_view) {
        this.count_view = count_view;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCount_complete() {
        return count_complete;
    }

    public void setCount_complete(String count_complete) {
        this.count_complete = count_complete;
    }

    public String getPercent_watch() {
        return percent_watch;
    }

    public void setPercent_watch(String percent_watch) {
        this.percent_watch = percent_watch;
    }

    public String getArrayWatchTime() {
        return arrayWatchTime;
    }

    public void setArrayWatchTime(String arrayWatchTime) {
        this.arrayWatchTime = arrayWatchTime;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }
}
