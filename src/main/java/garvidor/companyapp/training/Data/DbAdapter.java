/*
 * Keeps the app's local SQLite data: a helper creates five tables on first open, open() stores the
 * writable database in db, and each public method runs one or two statements against it. readFile,
 * readViewFile and inline cursor loops turn rows into model objects; fileValues and inline puts do
 * the reverse. files and fav_file share one column list, so one mapping serves both. Every data
 * method uses db, so open() must be called before any of them.
 */
package garvidor.companyapp.training.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;

/**
 * The app's local database. Tables: files (downloaded and queued media, one row per file, matched
 * by its decrypted link in token), fav_file (bookmarked files, same columns), story (stories with
 * their watched flag), channel (followed channels and their last message time) and view_file
 * (watch log per user and file, with the flag whether it was sent to the server).
 * Download status: 0 queued, 1 paused, 2 downloaded, 3 downloading.
 * Callers open() before and close() after their calls.
 */
public class DbAdapter {

    /**
     * Passed to the helper; onCreate runs only when no database file with this name exists yet.
     */
    private static final String DATABASE_NAME = "training.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_FILES = "files";
    private static final String TABLE_FAV_FILE = "fav_file";
    private static final String TABLE_STORY = "story";
    private static final String TABLE_CHANNEL = "channel";
    private static final String TABLE_VIEW_FILE = "view_file";

    /**
     * The autoincrement row id in every table; orderings by it give insertion order.
     */
    private static final String KEY_ROWID = "_id";

    // files / fav_file
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_STATUS = "status";
    private static final String KEY_SIZE = "size";
    private static final String KEY_TIME = "time";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SORT = "sort";
    private static final String KEY_IMG = "img";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IS_FREE = "is_free";
    private static final String KEY_NAME_COURSE = "name_course";
    private static final String KEY_NAME_TRAIN = "name_train";
    private static final String KEY_ID_COURSE = "id_course";
    private static final String KEY_ID_TRAIN = "id_train";
    private static final String KEY_IMG_TRAIN = "img_train";
    private static final String KEY_COURSE_IMG = "course_img";
    private static final String KEY_FINAL_TIME = "final_time";

    // story
    private static final String KEY_UUID = "uuid";
    private static final String KEY_IMG_PATH = "img_path";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IS_WATCH = "is_watch";

    // channel
    private static final String KEY_LAST_UPDATE_MESSAGE = "last_update_message";

    // view_file
    private static final String KEY_ID_FILE = "id_file";
    private static final String KEY_ID_USER = "id_user";
    private static final String KEY_TYPE_FILE = "type_file";
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_END_DATE = "end_date";
    private static final String KEY_COUNT_VIEW = "count_view";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_COUNT_COMPLETE = "count_complete";
    private static final String KEY_PERCENT_WATCH = "percent_watch";
    private static final String KEY_ARRAY_WATCH_TIME = "arrayWatchTime";
    private static final String KEY_IS_SEND = "isSend";

    private static final int TYPE_VOICE = 2;
    /**
     * Matches the "downloaded" status in the class comment, so the voice filter only sees finished
     * files.
     */
    private static final int STATUS_DOWNLOADED = 2;
    // Downloaded voice files of one course: the files the audio player moves through.
    private static final String VOICE_OF_COURSE = KEY_ID_COURSE + " = ? AND " + KEY_TYPE + " = " + TYPE_VOICE
            + " AND " + KEY_STATUS + " = " + STATUS_DOWNLOADED;

    /**
     * The shared column list for files and fav_file; type, status, sort and is_free are INTEGER,
     * and the rest is TEXT.
     */
    private static final String FILE_COLUMNS = KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_ID + " TEXT, " + KEY_NAME + " TEXT, " + KEY_TOKEN + " TEXT, " + KEY_STATUS + " INTEGER, "
            + KEY_SIZE + " TEXT, " + KEY_TIME + " TEXT, " + KEY_TYPE + " INTEGER, " + KEY_SORT + " INTEGER, "
            + KEY_IMG + " TEXT, " + KEY_USER_ID + " TEXT, " + KEY_IS_FREE + " INTEGER, "
            + KEY_NAME_COURSE + " TEXT, " + KEY_NAME_TRAIN + " TEXT, " + KEY_ID_COURSE + " TEXT, "
            + KEY_ID_TRAIN + " TEXT, " + KEY_IMG_TRAIN + " TEXT, " + KEY_COURSE_IMG + " TEXT, "
            + KEY_FINAL_TIME + " TEXT";

    /**
     * Both file tables get identical columns, so fileValues and readFile work on either one.
     */
    private static final String CREATE_FILES = "CREATE TABLE " + TABLE_FILES + " (" + FILE_COLUMNS + ");";
    private static final String CREATE_FAV_FILE = "CREATE TABLE " + TABLE_FAV_FILE + " (" + FILE_COLUMNS + ");";
    private static final String CREATE_STORY = "CREATE TABLE " + TABLE_STORY + " ("
            + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_UUID + " TEXT, "
            + KEY_IMG_PATH + " TEXT, " + KEY_TITLE + " TEXT, " + KEY_IS_WATCH + " INTEGER);";
    private static final String CREATE_CHANNEL = "CREATE TABLE " + TABLE_CHANNEL + " ("
            + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_UUID + " TEXT, "
            + KEY_LAST_UPDATE_MESSAGE + " TEXT);";
    /**
     * count_view is the only numeric column here; isSend, percent and counts are kept as text.
     */
    private static final String CREATE_VIEW_FILE = "CREATE TABLE " + TABLE_VIEW_FILE + " ("
            + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_ID_FILE + " TEXT, "
            + KEY_ID_USER + " TEXT, " + KEY_TIME + " TEXT, " + KEY_TYPE_FILE + " TEXT, "
            + KEY_START_DATE + " TEXT, " + KEY_END_DATE + " TEXT, " + KEY_COUNT_VIEW + " INTEGER, "
            + KEY_SOURCE + " TEXT, " + KEY_COUNT_COMPLETE + " TEXT, " + KEY_PERCENT_WATCH + " TEXT, "
            + KEY_ARRAY_WATCH_TIME + " TEXT, " + KEY_IS_SEND + " TEXT);";

    /**
     * Holds the open helper; the database connection itself comes from it in open().
     */
    private final DatabaseHelper dbHelper;
    /**
     * Null until open() is called; every data method reads it.
     */
    private SQLiteDatabase db;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_FILES);
            db.execSQL(CREATE_FAV_FILE);
            db.execSQL(CREATE_STORY);
            db.execSQL(CREATE_CHANNEL);
            db.execSQL(CREATE_VIEW_FILE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DbAdapter(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * The first call creates the file and runs onCreate; later calls get the helper's cached
     * connection. Returning this allows chaining, as in new DbAdapter(c).open().
     */
    public DbAdapter open() throws SQLException {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closes the helper's connection; db still points to it, so further calls need another
        // open() first.
        dbHelper.close();
    }

    /**
     * Empties one of the tables (files, fav_file, story, channel, view_file).
     */
    public void DELETE_ALL_DATA_TABLE(String table) {
        // The argument is used as a table name, so it must be one of the five table names above; a
        // null where clause removes every row.
        db.delete(table, null, null);
    }

    //-------------------------------files--------------------------------------------------------

    private static ContentValues fileValues(Obj_File file) {
        // Omits _id, which SQLite assigns, and final_time, so a new row starts with no saved play
        // position.
        ContentValues values = new ContentValues();
        values.put(KEY_ID, file.getId());
        values.put(KEY_NAME, file.getName());
        values.put(KEY_TOKEN, file.getToken());
        values.put(KEY_STATUS, file.getStatus());
        values.put(KEY_SIZE, file.getSize());
        values.put(KEY_TIME, file.getTime());
        values.put(KEY_TYPE, file.getType());
        values.put(KEY_SORT, file.getSort());
        values.put(KEY_IMG, file.getImg());
        values.put(KEY_USER_ID, file.getUser_id());
        values.put(KEY_IS_FREE, file.getIs_free());
        values.put(KEY_NAME_COURSE, file.getName_course());
        values.put(KEY_NAME_TRAIN, file.getName_train());
        values.put(KEY_ID_COURSE, file.getId_course());
        values.put(KEY_ID_TRAIN, file.getId_train());
        values.put(KEY_IMG_TRAIN, file.getImg_train());
        values.put(KEY_COURSE_IMG, file.getCourse_img());
        return values;
    }

    /**
     * Columns are looked up by name, so the query must return all columns, as a null projection
     * does; final_time is not copied into the object.
     */
    private static Obj_File readFile(Cursor cursor) {
        Obj_File file = new Obj_File();
        file.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID)));
        file.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME)));
        file.setToken(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOKEN)));
        file.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_STATUS)));
        file.setSize(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SIZE)));
        file.setTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
        file.setType(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE)));
        file.setSort(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SORT)));
        file.setImg(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMG)));
        file.setUser_id(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USER_ID)));
        file.setIs_free(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_FREE)));
        file.setName_course(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME_COURSE)));
        file.setName_train(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME_TRAIN)));
        file.setId_course(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID_COURSE)));
        file.setId_train(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID_TRAIN)));
        file.setImg_train(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMG_TRAIN)));
        file.setCourse_img(cursor.getString(cursor.getColumnIndexOrThrow(KEY_COURSE_IMG)));
        return file;
    }

    /**
     * The first row of the query, or null when it finds none.
     */
    private Obj_File selectOneFile(String table, String selection, String[] args, String orderBy) {
        // Limit "1" plus moveToFirst gives at most one row; the finally block closes the cursor on
        // both the found and the empty path.
        Cursor cursor = db.query(table, null, selection, args, null, null, orderBy, "1");
        try {
            return cursor.moveToFirst() ? readFile(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The id of the first row of the query, or null when it finds none.
     */
    private String selectOneId(String selection, String[] args, String orderBy) {
        // Only id is projected, so column 0 is the id.
        Cursor cursor = db.query(TABLE_FILES, new String[]{KEY_ID}, selection, args, null, null, orderBy, "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void INSERT_Files(Obj_File file) {
        // The insert result is not checked, and nothing stops a second row with the same token.
        db.insert(TABLE_FILES, null, fileValues(file));
    }

    /**
     * Rows of one course (product uuid).
     */
    public List<Obj_File> SELECT_LISTMEDIA(String productUuid) {
        // Ordered by the file's sort value, the course's own order.
        return selectFiles(TABLE_FILES, KEY_ID_COURSE + " = ?", new String[]{productUuid}, KEY_SORT + " ASC");
    }

    /**
     * Every row, in the order the files were queued.
     */
    public List<Obj_File> SELECT_LIST_DOWNLOAD() {
        return selectFiles(TABLE_FILES, null, null, KEY_ROWID + " ASC");
    }

    private List<Obj_File> selectFiles(String table, String selection, String[] args, String orderBy) {
        List<Obj_File> list = new ArrayList<>();
        // No limit: every matching row is read into memory.
        Cursor cursor = db.query(table, null, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(readFile(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Row id of the file with this link, or 0 when it has no row.
     */
    public int getIdFileMediaByLink(String token) {
        // Autoincrement ids start at 1, so 0 never names a real row.
        Cursor cursor = db.query(TABLE_FILES, new String[]{KEY_ROWID}, KEY_TOKEN + " = ?", new String[]{token},
                null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void UPDATE_STATUS_DOWNLOAD(String token, int status) {
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, status);
        // Changes every row with this token, not just one.
        db.update(TABLE_FILES, values, KEY_TOKEN + " = ?", new String[]{token});
    }

    /**
     * Moves every row in status fromStatus to toStatus.
     */
    public void UPDATE_STATUS_DOWNLOAD_BY_STATUS(int fromStatus, int toStatus) {
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, toStatus);
        // Status values are bound as text; the INTEGER column's affinity makes "3" compare equal
        // to 3. For example, fromStatus 3 and toStatus 1 pause every row that was downloading.
        db.update(TABLE_FILES, values, KEY_STATUS + " = ?", new String[]{String.valueOf(fromStatus)});
    }

    public void DELETE_BYID_File(String fileId) {
        // Matches the file id column, not _id, and removes every row carrying that id.
        db.delete(TABLE_FILES, KEY_ID + " = ?", new String[]{fileId});
    }

    public void DELETE_BYID_DOWNLOAD(String fileId) {
        DELETE_BYID_File(fileId);
    }

    public void DELETE_BYTYPE_DOWNLOAD(String type) {
        // The type is given as text, e.g. "2" for voice; column affinity makes it match the
        // integer type.
        db.delete(TABLE_FILES, KEY_TYPE + " = ?", new String[]{type});
    }

    public Obj_File SELECT_ITEM_DOWNLOAD(String fileId) {
        // Null when no row has this file id.
        return selectOneFile(TABLE_FILES, KEY_ID + " = ?", new String[]{fileId}, null);
    }

    /**
     * First downloaded voice file of the course in sort order, or null.
     */
    public Obj_File Select_Item_Play_File(String courseUuid) {
        // VOICE_OF_COURSE holds a single placeholder, bound here to the course uuid.
        return selectOneFile(TABLE_FILES, VOICE_OF_COURSE, new String[]{courseUuid}, KEY_SORT + " ASC");
    }

    /**
     * Same as Select_Item_Play_File: the first in ascending sort order.
     */
    public Obj_File Select_Item_Play_File_ASC(String courseUuid) {
        return Select_Item_Play_File(courseUuid);
    }

    /**
     * Id of the downloaded voice file of the course that follows sort, or null after the last.
     */
    public String Player_NextFile(String fileId, int sort, String courseUuid) {
        // The arguments must follow the placeholder order: course, sort, id. For downloaded voice
        // sorts 1, 2 and 5 and a current sort of 2, the ascending order returns the id of the
        // sort-5 row. Rows with the current file's id are skipped.
        return selectOneId(VOICE_OF_COURSE + " AND " + KEY_SORT + " > ? AND " + KEY_ID + " != ?",
                new String[]{courseUuid, String.valueOf(sort), String.valueOf(fileId)}, KEY_SORT + " ASC");
    }

    /**
     * Id of the downloaded voice file of the course that precedes sort, or null before the first.
     */
    public String Player_BeforeFile(String fileId, int sort, String courseUuid) {
        // Descending order picks the nearest lower sort: with sorts 1, 2 and 5 and a current sort
        // of 5, the result is the sort-2 row.
        return selectOneId(VOICE_OF_COURSE + " AND " + KEY_SORT + " < ? AND " + KEY_ID + " != ?",
                new String[]{courseUuid, String.valueOf(sort), String.valueOf(fileId)}, KEY_SORT + " DESC");
    }

    /**
     * Saved play position (ms, as text) of the file with this link, or null.
     */
    public String Select_Pos_By_Id(String token) {
        // Null both when no row has this token and when no position was ever saved for it.
        Cursor cursor = db.query(TABLE_FILES, new String[]{KEY_FINAL_TIME}, KEY_TOKEN + " = ?", new String[]{token},
                null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void UPDATE_Final_Time(String token, String position) {
        ContentValues values = new ContentValues();
        values.put(KEY_FINAL_TIME, position);
        // Writes the position to every row with this token.
        db.update(TABLE_FILES, values, KEY_TOKEN + " = ?", new String[]{token});
    }

    /**
     * Same as UPDATE_Final_Time: the file is identified by its link.
     */
    public void UPDATE_Final_Time_by_id(String token, String position) {
        UPDATE_Final_Time(token, position);
    }

    //-------------------------------fav_file-----------------------------------------------------

    /**
     * Keeps one mark per user and file: an earlier row of the same file is replaced.
     */
    public void INSERT_FavFile(Obj_File file) {
        // Deleting before inserting keeps at most one mark per user and file; the new row lands at
        // the end of the rowid order.
        db.delete(TABLE_FAV_FILE, KEY_USER_ID + " = ? AND " + KEY_ID + " = ?", new String[]{file.getUser_id(), file.getId()});
        db.insert(TABLE_FAV_FILE, null, fileValues(file));
    }

    public Obj_File SELECT_FavFile(String userUuid, String fileId) {
        // Null when the user has not marked this file.
        return selectOneFile(TABLE_FAV_FILE, KEY_USER_ID + " = ? AND " + KEY_ID + " = ?", new String[]{userUuid, fileId}, null);
    }

    /**
     * The user's marks, in the order they were made.
     */
    public List<Obj_File> SELECT_List_FavFile(String userUuid) {
        // String.valueOf turns a null user into the text "null" rather than a null bind argument.
        return selectFiles(TABLE_FAV_FILE, KEY_USER_ID + " = ?", new String[]{String.valueOf(userUuid)}, KEY_ROWID + " ASC");
    }

    public void DELETE_BYTYPE_Fav(String type) {
        // Removes marks of this type for all users.
        db.delete(TABLE_FAV_FILE, KEY_TYPE + " = ?", new String[]{type});
    }

    //-------------------------------story--------------------------------------------------------

    public void INSERT_Story(Obj_Story story) {
        ContentValues values = new ContentValues();
        values.put(KEY_UUID, story.getUuid());
        values.put(KEY_IMG_PATH, story.getImgPath());
        values.put(KEY_TITLE, story.getTitle());
        values.put(KEY_IS_WATCH, story.getIs_watch());
        // No check for an existing uuid, so storing the same story twice gives two rows.
        db.insert(TABLE_STORY, null, values);
    }

    private List<Obj_Story> selectStories(String selection) {
        List<Obj_Story> list = new ArrayList<>();
        // is_watch ascending puts 0 (not watched) before 1, and rowid keeps stored order within
        // each group.
        Cursor cursor = db.query(TABLE_STORY, null, selection, null, null, null, KEY_IS_WATCH + " ASC, " + KEY_ROWID + " ASC");
        try {
            while (cursor.moveToNext()) {
                Obj_Story story = new Obj_Story();
                story.setUuid(cursor.getString(cursor.getColumnIndexOrThrow(KEY_UUID)));
                story.setImgPath(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMG_PATH)));
                story.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)));
                story.setIs_watch(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_WATCH)));
                list.add(story);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * All stories, not yet watched ones first, each group in the order they were stored.
     */
    public List<Obj_Story> SELECT_List_Story() {
        return selectStories(null);
    }

    public List<Obj_Story> SELECT_List_Story_not_watch() {
        // The filter leaves only is_watch 0, so the order is plain stored order.
        return selectStories(KEY_IS_WATCH + " = 0");
    }

    public void UPDATE_Story_watch(String uuid) {
        ContentValues values = new ContentValues();
        values.put(KEY_IS_WATCH, 1);
        // Marks every row with this uuid; an unknown uuid changes nothing.
        db.update(TABLE_STORY, values, KEY_UUID + " = ?", new String[]{uuid});
    }

    //-------------------------------channel------------------------------------------------------

    public void INSERT_CHANNEL(String uuid, String lastUpdateMessage) {
        ContentValues values = new ContentValues();
        values.put(KEY_UUID, uuid);
        values.put(KEY_LAST_UPDATE_MESSAGE, lastUpdateMessage);
        // Appends a row without checking the uuid, so one channel can have several rows.
        db.insert(TABLE_CHANNEL, null, values);
    }

    public List<Ser_Single_Channel> SELECT_List_CHANNEL() {
        List<Ser_Single_Channel> list = new ArrayList<>();
        // Channels come back in the order they were stored.
        Cursor cursor = db.query(TABLE_CHANNEL, null, null, null, null, null, KEY_ROWID + " ASC");
        try {
            while (cursor.moveToNext()) {
                Ser_Single_Channel channel = new Ser_Single_Channel();
                channel.setUuid(cursor.getString(cursor.getColumnIndexOrThrow(KEY_UUID)));
                channel.setLast_update_message(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LAST_UPDATE_MESSAGE)));
                list.add(channel);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    //-------------------------------view_file----------------------------------------------------

    public void INSERT_ViewFile(Obj_ViewFile viewFile) {
        // The sent flag is stored exactly as the caller gives it.
        ContentValues values = new ContentValues();
        values.put(KEY_ID_FILE, viewFile.getId_file());
        values.put(KEY_ID_USER, viewFile.getId_user());
        values.put(KEY_TIME, viewFile.getTime());
        values.put(KEY_TYPE_FILE, viewFile.getType_file());
        values.put(KEY_START_DATE, viewFile.getStart_date());
        values.put(KEY_END_DATE, viewFile.getEnd_date());
        values.put(KEY_COUNT_VIEW, viewFile.getCount_view());
        values.put(KEY_SOURCE, viewFile.getSource());
        values.put(KEY_COUNT_COMPLETE, viewFile.getCount_complete());
        values.put(KEY_PERCENT_WATCH, viewFile.getPercent_watch());
        values.put(KEY_ARRAY_WATCH_TIME, viewFile.getArrayWatchTime());
        values.put(KEY_IS_SEND, viewFile.getIsSend());
        db.insert(TABLE_VIEW_FILE, null, values);
    }

    private static Obj_ViewFile readViewFile(Cursor cursor) {
        Obj_ViewFile viewFile = new Obj_ViewFile();
        viewFile.setId_file(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID_FILE)));
        viewFile.setId_user(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID_USER)));
        viewFile.setTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
        viewFile.setType_file(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE_FILE)));
        viewFile.setStart_date(cursor.getString(cursor.getColumnIndexOrThrow(KEY_START_DATE)));
        viewFile.setEnd_date(cursor.getString(cursor.getColumnIndexOrThrow(KEY_END_DATE)));
        // count_view is read as an int; the other fields come back as stored text.
        viewFile.setCount_view(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_COUNT_VIEW)));
        viewFile.setSource(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SOURCE)));
        viewFile.setCount_complete(cursor.getString(cursor.getColumnIndexOrThrow(KEY_COUNT_COMPLETE)));
        viewFile.setPercent_watch(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PERCENT_WATCH)));
        viewFile.setArrayWatchTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ARRAY_WATCH_TIME)));
        viewFile.setIsSend(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IS_SEND)));
        return viewFile;
    }

    /**
     * The watch log of this user and file. Never null: with no stored row, an empty one (all
     * fields unset) is returned, which callers take as "insert a new row".
     */
    public Obj_ViewFile SELECT_ViewFile(String userUuid, String fileId) {
        // If several rows exist for this user and file, rowid DESC returns the newest.
        Cursor cursor = db.query(TABLE_VIEW_FILE, null, KEY_ID_USER + " = ? AND " + KEY_ID_FILE + " = ?",
                new String[]{String.valueOf(userUuid), String.valueOf(fileId)}, null, null, KEY_ROWID + " DESC", "1");
        try {
            // The empty object stands for "no row", as the method comment says.
            return cursor.moveToFirst() ? readViewFile(cursor) : new Obj_ViewFile();
        } finally {
            cursor.close();
        }
    }

    public void UPDATE_ViewFile_final(String userUuid, String fileId, String percent, String arrayWatchTime,
                                      String countComplete, String isSend, int time, String source) {
        ContentValues values = new ContentValues();
        values.put(KEY_PERCENT_WATCH, percent);
        values.put(KEY_ARRAY_WATCH_TIME, arrayWatchTime);
        values.put(KEY_COUNT_COMPLETE, countComplete);
        values.put(KEY_IS_SEND, isSend);
        // The int time is stored as text, matching the column type.
        values.put(KEY_TIME, String.valueOf(time));
        values.put(KEY_SOURCE, source);
        // Updates every row of this user and file, whatever its sent flag.
        db.update(TABLE_VIEW_FILE, values, KEY_ID_USER + " = ? AND " + KEY_ID_FILE + " = ?",
                new String[]{String.valueOf(userUuid), String.valueOf(fileId)});
    }

    /**
     * Watch logs whose sent flag is isSend ("0" not sent yet, "1" sent).
     */
    public List<Obj_ViewFile> SELECT_ViewFile_BySend(String isSend) {
        List<Obj_ViewFile> list = new ArrayList<>();
        // Logs come back oldest first.
        Cursor cursor = db.query(TABLE_VIEW_FILE, null, KEY_IS_SEND + " = ?", new String[]{isSend},
                null, null, KEY_ROWID + " ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(readViewFile(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Sets the sent flag of this user's log of the file from oldSend to newSend, with the percent
     * that was sent.
     */
    public void UPDATE_Count_ViewFile(String userUuid, String fileId, String oldSend, String newSend, String percent) {
        ContentValues values = new ContentValues();
        values.put(KEY_IS_SEND, newSend);
        values.put(KEY_PERCENT_WATCH, percent);
        // The oldSend condition leaves rows already in another state alone. For example, oldSend
        // "0" and newSend "1" mark only the unsent log as sent.
        db.update(TABLE_VIEW_FILE, values, KEY_ID_USER + " = ? AND " + KEY_ID_FILE + " = ? AND " + KEY_IS_SEND + " = ?",
                new String[]{String.valueOf(userUuid), String.valueOf(fileId), oldSend});
    }
}
