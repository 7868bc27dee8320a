/*
 * Wraps one private SharedPreferences file in named getters and setters; most read or write a
 * single key and give a fixed default when it is unset. Single-value setters save with apply(),
 * while createLoginSession, updateUser and logoutUser batch several keys into one editor.
 * ACCOUNT_KEYS ties the account values together for logoutUser. Reminders are stored under a key
 * prefix followed by a training uuid and are gathered back by scanning the whole file. Any number
 * of instances can be made, since each opens the same file by name.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import garvidor.companyapp.training.BaseModel.Obj_User;
import garvidor.companyapp.training.R;

/**
 * The app's stored settings and account values. Each value has one key, shared by its setter and
 * its getter. logoutUser() removes the account values and keeps the app settings (addresses,
 * player and display choices).
 */
public class ClsSharedPreference {

    // Prefs file "training_prefs"; the backend address is stored under the key "api_url".
    private static final String PREF_NAME = "training_prefs";

    // Account
    private static final String KEY_IS_LOGGED_IN = "is_logged_in";
    private static final String KEY_API_TOKEN = "api_token";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NAME = "name";
    private static final String KEY_FAMILY = "family";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_PHOTO_PROFILE = "photo_profile";
    private static final String KEY_PATH_FILE = "path_file";
    private static final String KEY_MAX_SIZE_UPLOAD = "max_size_upload";
    private static final String KEY_WALLET = "wallet";
    private static final String KEY_MESSAGE_COUNT = "message_count";
    private static final String KEY_BUY_COURSE = "buy_course";
    private static final String KEY_BUY_TRAIN = "buy_train";
    private static final String KEY_FRG_PROFILE = "frg_profile";
    private static final String KEY_RELOAD = "reload";
    private static final String KEY_FAV_FILE = "fav_file";
    private static final String KEY_ID_CLASS_CURRENT = "id_class_current";
    private static final String KEY_LIST_COURSE_ALL = "list_course_all";
    private static final String KEY_LIST_COURSE_DOING = "list_course_doing";
    private static final String KEY_LIST_COURSE_COMPLETE = "list_course_complete";
    private static final String KEY_STATUS_VIDEO_FILE = "status_video_file";
    private static final String KEY_STATUS_VOICE_FILE = "status_voice_file";
    private static final String KEY_STATUS_PDF_FILE = "status_pdf_file";
    private static final String KEY_STATUS_IMAGE_FILE = "status_image_file";
    private static final String KEY_LINK_VOICE_COMMENT = "link_voice_comment";
    private static final String KEY_LINK_FILE = "link_file";
    private static final String KEY_LINK_NAME = "link_name";

    // App settings, kept on logout
    private static final String KEY_API_URL = "api_url";
    /**
     * KEY_API_URL and the keys from here down to the reminder prefix are absent from ACCOUNT_KEYS,
     * so logoutUser leaves them in place.
     */
    private static final String KEY_FILE_URL = "file_url";
    private static final String KEY_CHAT_URL = "chat_url";
    private static final String KEY_VERSION_TEXT = "version_text";
    private static final String KEY_RULES_URL = "rules_url";
    private static final String KEY_PERCENT_ACTIVE = "percent_active";
    private static final String KEY_TEXT_BUY = "text_buy";
    private static final String KEY_WALLET_MIN = "wallet_min";
    private static final String KEY_WALLET_MAX = "wallet_max";
    private static final String KEY_WM_COLOR = "wm_color";
    private static final String KEY_WM_SIZE = "wm_size";
    private static final String KEY_WM_POSITION = "wm_position";
    private static final String KEY_STORY_WATCH = "story_watch";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_CHECK_CRASH_REPORT = "check_crash_report";
    private static final String KEY_PLAY_SPEED_X = "play_speed_x";
    private static final String KEY_REPEAT_CHECK = "repeat_check";
    private static final String KEY_LAST_RESIZE_MODE = "last_resize_mode";
    private static final String KEY_LAST_SPEED_VIDEO_PLAYER = "last_speed_video_player";
    /** Followed by a training's uuid: the time (ms) of the reminder set for it. */
    private static final String KEY_REMINDER = "reminder_";

    /**
     * The exact set logoutUser removes: a new account value needs its key added here, or it stays
     * stored after a logout.
     */
    private static final String[] ACCOUNT_KEYS = {
            KEY_IS_LOGGED_IN, KEY_API_TOKEN, KEY_UUID, KEY_PHONE, KEY_NAME, KEY_FAMILY, KEY_GENDER,
            KEY_PHOTO_PROFILE, KEY_PATH_FILE, KEY_MAX_SIZE_UPLOAD, KEY_WALLET, KEY_MESSAGE_COUNT,
            KEY_BUY_COURSE, KEY_BUY_TRAIN, KEY_FRG_PROFILE, KEY_RELOAD, KEY_FAV_FILE,
            KEY_ID_CLASS_CURRENT, KEY_LIST_COURSE_ALL, KEY_LIST_COURSE_DOING, KEY_LIST_COURSE_COMPLETE,
            KEY_LINK_VOICE_COMMENT, KEY_LINK_FILE, KEY_LINK_NAME
    };

    private final Context context;
    /**
     * The file every getter reads and every setter writes, opened once in the constructor.
     */
    private final SharedPreferences pref;

    public ClsSharedPreference(Context context) {
        // Keeping the application context means an activity or fragment passed in is not held by
        // this object; the given context is kept only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Every instance opens the same named file, so a value written through one instance is
        // read through any other.
        this.pref = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        pref.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    //-------------------------------Account--------------------------------------------------------

    public boolean isLoggedIn() {
        // False before the first login and again after logoutUser, which removes this key.
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public String get_api_token() {
        // Empty until createLoginSession stores a token, and empty again once logoutUser removes
        // it.
        return pref.getString(KEY_API_TOKEN, "");
    }

    public String get_uuid() {
        return pref.getString(KEY_UUID, "");
    }

    public String get_phone() {
        return pref.getString(KEY_PHONE, "");
    }

    /**
     * Stores the session of a user the activation answered, each value under the key its getter
     * reads.
     */
    public void createLoginSession(Obj_User user) {
        // All values go through one editor and one apply(), so the session's keys are written
        // together; gender is stored as an int and must be read with getInt, as getgender does.
        pref.edit().putBoolean(KEY_IS_LOGGED_IN, true).putString(KEY_API_TOKEN, user.getApiToken())
                .putString(KEY_UUID, user.getUuid()).putString(KEY_PHONE, user.getTel())
                .putString(KEY_NAME, user.getName()).putString(KEY_FAMILY, user.getFamily())
                .putInt(KEY_GENDER, user.getGender()).putString(KEY_PHOTO_PROFILE, user.getAvatar())
                .putString(KEY_WALLET, user.getWallet()).apply();
    }

    /**
     * Removes every account value; addresses and app settings stay.
     */
    public void logoutUser() {
        SharedPreferences.Editor editor = pref.edit();
        for (String key : ACCOUNT_KEYS) {
            editor.remove(key);
        }
        // A single apply() removes all the listed keys together.
        editor.apply();
    }

    public void updateUser(String name, String family) {
        // Name and family share one editor, so both change together.
        pref.edit().putString(KEY_NAME, name).putString(KEY_FAMILY, family).apply();
    }

    public String getName() {
        return pref.getString(KEY_NAME, "");
    }

    public String getFamily() {
        return pref.getString(KEY_FAMILY, "");
    }

    public void setgender(int gender) {
        putInt(KEY_GENDER, gender);
    }

    public int getgender() {
        // Reads 0 while unset, so an unset gender and a stored 0 look the same.
        return pref.getInt(KEY_GENDER, 0);
    }

    /**
     * A relative server path; null removes it, and the getter then gives "".
     */
    public void SetPhotoProfile(String path) {
        putString(KEY_PHOTO_PROFILE, path);
    }

    public String getPhotoProfile() {
        return pref.getString(KEY_PHOTO_PROFILE, "");
    }

    public void SetPathFile(String path) {
        putString(KEY_PATH_FILE, path);
    }

    public String getPathFile() {
        return pref.getString(KEY_PATH_FILE, "");
    }

    public void set_max_size_upload(int size) {
        putInt(KEY_MAX_SIZE_UPLOAD, size);
    }

    public void setWallet(String wallet) {
        putString(KEY_WALLET, wallet);
    }

    /**
     * Callers parse the balance as an integer, so an unknown balance reads as "0".
     */
    public String getwallet() {
        return pref.getString(KEY_WALLET, "0");
    }

    public void setMessageCount(int count) {
        putInt(KEY_MESSAGE_COUNT, count);
    }

    public int getMessageCount() {
        // Reads 0 while unset; logoutUser removes this key, so after a logout the count reads 0.
        return pref.getInt(KEY_MESSAGE_COUNT, 0);
    }

    public void setBuycourse(boolean buy) {
        putBoolean(KEY_BUY_COURSE, buy);
    }

    public boolean getBuycourse() {
        return pref.getBoolean(KEY_BUY_COURSE, false);
    }

    public void setBuytrain(boolean buy) {
        putBoolean(KEY_BUY_TRAIN, buy);
    }

    public boolean getBuytrain() {
        return pref.getBoolean(KEY_BUY_TRAIN, false);
    }

    /** Whether a training or course was bought since the last call; clears both flags. */
    public boolean takeBuyFlags() {
        // Either flag counts, and both are then cleared together. With train true and course false
        // the call returns true and leaves both false, so the next call returns false until a
        // purchase sets a flag again.
        boolean bought = getBuytrain() || getBuycourse();
        if (bought) {
            setBuytrain(false);
            setBuycourse(false);
        }
        return bought;
    }

    public void set_frg_profile(boolean value) {
        putBoolean(KEY_FRG_PROFILE, value);
    }

    public void setReload(boolean reload) {
        putBoolean(KEY_RELOAD, reload);
    }

    public boolean getReload() {
        return pref.getBoolean(KEY_RELOAD, false);
    }

    public void setfav_file(boolean value) {
        putBoolean(KEY_FAV_FILE, value);
    }

    public boolean getfav_file() {
        return pref.getBoolean(KEY_FAV_FILE, false);
    }

    public void setIdClassCurrent(String id) {
        // Stored as given; logoutUser removes it, after which the getter returns "".
        putString(KEY_ID_CLASS_CURRENT, id);
    }

    public String getIdClassCurrent() {
        return pref.getString(KEY_ID_CLASS_CURRENT, "");
    }

    public void set_list_course_all(boolean value) {
        putBoolean(KEY_LIST_COURSE_ALL, value);
    }

    public void set_list_course_doing(boolean value) {
        putBoolean(KEY_LIST_COURSE_DOING, value);
    }

    public void set_list_course_complete(boolean value) {
        putBoolean(KEY_LIST_COURSE_COMPLETE, value);
    }

    /**
     * The three course lists of a training stay current (true) until a watch clears them.
     */
    public boolean get_list_course_all() {
        // The true default makes the lists count as current before any flag is written; logoutUser
        // removes these keys, so they read true again after a logout.
        return pref.getBoolean(KEY_LIST_COURSE_ALL, true);
    }

    public boolean get_list_course_doing() {
        return pref.getBoolean(KEY_LIST_COURSE_DOING, true);
    }

    public boolean get_list_course_complete() {
        return pref.getBoolean(KEY_LIST_COURSE_COMPLETE, true);
    }

    public void SetStatusVideoFile(boolean value) {
        putBoolean(KEY_STATUS_VIDEO_FILE, value);
    }

    public boolean getStatusVideoFile() {
        // Each of the four file status flags reads false until its setter stores true.
        return pref.getBoolean(KEY_STATUS_VIDEO_FILE, false);
    }

    public void SetStatusVoiceFile(boolean value) {
        putBoolean(KEY_STATUS_VOICE_FILE, value);
    }

    public boolean getStatusVoiceFile() {
        return pref.getBoolean(KEY_STATUS_VOICE_FILE, false);
    }

    public void SetStatusPdfFile(boolean value) {
        putBoolean(KEY_STATUS_PDF_FILE, value);
    }

    public boolean getStatusPdfFile() {
        return pref.getBoolean(KEY_STATUS_PDF_FILE, false);
    }

    public void SetStatusImageFile(boolean value) {
        putBoolean(KEY_STATUS_IMAGE_FILE, value);
    }

    public boolean getStatusImageFile() {
        return pref.getBoolean(KEY_STATUS_IMAGE_FILE, false);
    }

    public void setLinkVoiceComment(String link) {
        putString(KEY_LINK_VOICE_COMMENT, link);
    }

    public String getLinkVoiceComment() {
        return pref.getString(KEY_LINK_VOICE_COMMENT, "");
    }

    public String getLinkFile() {
        return pref.getString(KEY_LINK_FILE, "");
    }

    public String getLinkName() {
        return pref.getString(KEY_LINK_NAME, "");
    }

    //-------------------------------Addresses and server settings----------------------------------

    /**
     * The stored backend address, or the api_url resource while none is stored.
     */
    public String getApiUrl() {
        // A null default, rather than "", tells a missing key apart from a stored value; a stored
        // empty string is returned as it is and does not fall back to the resource.
        String url = pref.getString(KEY_API_URL, null);
        return url != null ? url : context.getString(R.string.api_url);
    }

    public void set_file_url(String url) {
        putString(KEY_FILE_URL, url);
    }

    public String get_file_url() {
        // Unset file and chat addresses read as "", unlike getApiUrl, which falls back to a
        // resource.
        return pref.getString(KEY_FILE_URL, "");
    }

    public void set_Ray_Chat_Url(String url) {
        putString(KEY_CHAT_URL, url);
    }

    public String get_Ray_Chat_Url() {
        return pref.getString(KEY_CHAT_URL, "");
    }

    public void setVERSION_TEXT(String text) {
        putString(KEY_VERSION_TEXT, text);
    }

    public String getVERSION_TEXT() {
        return pref.getString(KEY_VERSION_TEXT, "");
    }

    /** The settings' privacy_status: non-zero when the server has a rules page. */
    public void setRulesUrl(int status) {
        putInt(KEY_RULES_URL, status);
    }

    public int getRulesUrl() {
        return pref.getInt(KEY_RULES_URL, 0);
    }

    public void set_Percent_Active(boolean active) {
        putBoolean(KEY_PERCENT_ACTIVE, active);
    }

    public boolean get_Percent_Active() {
        return pref.getBoolean(KEY_PERCENT_ACTIVE, false);
    }

    public void setTextBuy(String text) {
        putString(KEY_TEXT_BUY, text);
    }

    public String getTextBuy() {
        return pref.getString(KEY_TEXT_BUY, "");
    }

    public void setWalletmin(String min) {
        // The bounds are kept as text and returned unchanged; parsing is left to the reader.
        putString(KEY_WALLET_MIN, min);
    }

    public void setWalletMax(String max) {
        putString(KEY_WALLET_MAX, max);
    }

    public String getWalletmin() {
        // An unset bound reads as "", which Act_WalletCharge cannot parse and replaces with 0 for
        // the minimum or Long.MAX_VALUE for the maximum.
        return pref.getString(KEY_WALLET_MIN, "");
    }

    public String getWalletMax() {
        return pref.getString(KEY_WALLET_MAX, "");
    }

    public void set_wm_color(String color) {
        putString(KEY_WM_COLOR, color);
    }

    public void set_wm_size(int size) {
        putInt(KEY_WM_SIZE, size);
    }

    public void set_wm_position(int position) {
        putInt(KEY_WM_POSITION, position);
    }

    public String get_wm_color() {
        // Watermark defaults when nothing is stored: "#ffffff", size 20 and position 1.
        return pref.getString(KEY_WM_COLOR, "#ffffff");
    }

    public int get_wm_size() {
        return pref.getInt(KEY_WM_SIZE, 20);
    }

    public int get_wm_position() {
        return pref.getInt(KEY_WM_POSITION, 1);
    }

    //-------------------------------App settings---------------------------------------------------

    public void set_Story_watch(boolean watched) {
        // This key is not in ACCOUNT_KEYS, so the value set here stays for the next account that
        // logs in on the device.
        putBoolean(KEY_STORY_WATCH, watched);
    }

    public boolean get_story_watch() {
        return pref.getBoolean(KEY_STORY_WATCH, false);
    }

    public void set_auto_play(boolean autoPlay) {
        putBoolean(KEY_AUTO_PLAY, autoPlay);
    }

    public boolean get_auto_play() {
        return pref.getBoolean(KEY_AUTO_PLAY, false);
    }

    /**
     * "Small", "Medium" or "Large".
     */
    public void set_font_size(String size) {
        putString(KEY_FONT_SIZE, size);
    }

    public String get_font_size() {
        // Unset reads as "Medium", one of the three values set_font_size takes.
        return pref.getString(KEY_FONT_SIZE, "Medium");
    }

    public void setCheckCrashReport(boolean check) {
        putBoolean(KEY_CHECK_CRASH_REPORT, check);
    }

    public boolean getCheckCrashReport() {
        return pref.getBoolean(KEY_CHECK_CRASH_REPORT, false);
    }

    public void set_play_speed_x(float speed) {
        // There is no put helper for floats, so this setter and setLastSpeedVideoPlayer open their
        // own editor.
        pref.edit().putFloat(KEY_PLAY_SPEED_X, speed).apply();
    }

    public float get_play_speed_x() {
        return pref.getFloat(KEY_PLAY_SPEED_X, 1f);
    }

    /**
     * What the audio player does at the end of a file: 1 next file, 2 the same file again, 3 stop.
     */
    public void set_repeat_check(int repeat) {
        putInt(KEY_REPEAT_CHECK, repeat);
    }

    public int get_repeat_check() {
        // Unset reads as 1, so the player moves on to the next file by default.
        return pref.getInt(KEY_REPEAT_CHECK, 1);
    }

    public void setLastResizeMode(int mode) {
        putInt(KEY_LAST_RESIZE_MODE, mode);
    }

    public int getLastResizeMode() {
        return pref.getInt(KEY_LAST_RESIZE_MODE, 0);
    }

    public void setLastSpeedVideoPlayer(float speed) {
        pref.edit().putFloat(KEY_LAST_SPEED_VIDEO_PLAYER, speed).apply();
    }

    public float getLastSpeedVideoPlayer() {
        return pref.getFloat(KEY_LAST_SPEED_VIDEO_PLAYER, 1f);
    }

    /** Keeps the reminder of a training, in place of the one it had. */
    public void setReminder(String productUuid, long time) {
        // The key is the prefix plus the uuid, for example "reminder_" + "abc" gives
        // "reminder_abc", so a second reminder for the same training overwrites the first.
        pref.edit().putLong(KEY_REMINDER + productUuid, time).apply();
    }

    public void removeReminder(String productUuid) {
        // Removing the reminder of a training that has none changes nothing.
        pref.edit().remove(KEY_REMINDER + productUuid).apply();
    }

    /** The kept reminders: training uuid to time. */
    public Map<String, Long> getReminders() {
        // A new map on every call, so changing it does not touch the stored reminders.
        Map<String, Long> reminders = new HashMap<>();
        // Reads every stored entry and keeps those whose key starts with the prefix; reminder keys
        // are not in ACCOUNT_KEYS, so reminders survive logoutUser.
        for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
            if (entry.getKey().startsWith(KEY_REMINDER)) {
                // Cutting off the prefix gives back the uuid; the cast holds because, in this
                // class, only setReminder writes prefixed keys, and it writes them with putLong.
                reminders.put(entry.getKey().substring(KEY_REMINDER.length()), (Long) entry.getValue());
            }
        }
        return reminders;
    }
}
