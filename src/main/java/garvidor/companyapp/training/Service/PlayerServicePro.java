/*
 * Runs a foreground Android service that plays downloaded audio files with ExoPlayer, passing each
 * file through an AES/CTR decrypting data source unless its token path contains "/dec/". Commands
 * arrive as intents whose action strings are routed in onStartCommand: start and init load the
 * current Obj_File row from DbAdapter, initPlayFile builds and prepares a new player, and
 * startPlayStopFile toggles playback. While playing, updateSeekBarTime broadcasts progress and
 * refreshes the media notification, and viewTimeTracker collects each heard second into arrayTime.
 * saveTimes writes those listening statistics and the resume position to the database, so every
 * path that switches files or ends the service calls it before the player is released. A sleep
 * timer, audio focus changes, media-session callbacks and notification buttons all feed back into
 * the same few methods and the shared fields mPlayer, item_player_current, speed and
 * countdownMillis.
 */
package garvidor.companyapp.training.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * Started, not bound, service; it registers itself as the audio focus listener in onCreate and
 * gives focus back in onDestroy.
 */
public class PlayerServicePro extends Service implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "PlayerServicePro";
    /**
     * Null until initPlayFile prepares a file, and null again after releasePlayer; each call to
     * playVideoWithDecrypteOffline assigns a brand-new player here.
     */
    public SimpleExoPlayer mPlayer;
    /**
     * Sleep timer shared through a static field; the countdownOFF action and onDestroy cancel it
     * and null it out.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Last progress snapshot built by updateSeekBarTime; the update_ui action and the stopped
     * branch of that loop broadcast it again.
     */
    public Par_Music currentMusic;
    /**
     * Both values are in milliseconds as ExoPlayer reports them; calcPercentView turns finalTime
     * into whole seconds.
     */
    private double timeElapsed = 0, finalTime = 0;
    private Handler durationHandler = new Handler();
    /**
     * Gates the progress loop, which stops re-posting once this is false, and records whether a
     * transient focus loss paused playback so AUDIOFOCUS_GAIN may resume it.
     */
    public boolean wasPlaying = true;
    /**
     * With timeFile set, the first play after a start or init command seeks to timeFile once and
     * then clears this flag.
     */
    public boolean firstPlay = true;
    /**
     * Remaining sleep-timer time sent with every progress broadcast: 0 means no timer and -1 means
     * stop when the current file ends.
     */
    public long countdownMillis;
    public String timeFile, currentFileId;
    private String course_img, train_img;
    /**
     * countdown is the timer length in minutes; last == 1 asks to stop after the current file
     * instead of after a fixed time.
     */
    private int countdown, last;
    private MediaSessionCompat mediaSession;
    private NotificationCompat.Action playPauseAction;
    private NotificationCompat.Action previousAction;
    private NotificationCompat.Action nextAction;
    private NotificationCompat.Action closeAction;
    private MediaSessionCompat.Token token;
    private Intent intent;
    private PendingIntent pendingIntent;
    private ClsSharedPreference sharedPreference;
    /**
     * Playback state code that initMediaMetadataCompat puts into the media session; media button
     * handling and initCheckPlayerNotificationCompat set it.
     */
    private int stateAction, media_current_volume;
    private DbAdapter dbInst;
    private Obj_File item_player_current;
    private File file;
    private Cipher mCipher;
    private String type_player, id_file;
    private int time_voice_position;
    private String class_id_intent;
    private int time_voice;
    /**
     * Distinct whole seconds of the current file heard so far; viewTimeTracker fills it,
     * strConvToList merges stored seconds back in, and saveTimes stores it as List.toString text
     * and then clears it.
     */
    private List<Integer> arrayTime = new ArrayList<>();
    /**
     * Number of complete listens of the current file, loaded from and saved back to the view
     * record.
     */
    private int counter;
    public Obj_ViewFile viewFile = null;
    private Bitmap bitmap;
    private String start_date = "", end_date = "";
    /**
     * Remembers AUDIOFOCUS_LOSS_TRANSIENT so that only a gain following that kind of loss resumes
     * playback; it is reset to 0 on that gain.
     */
    private int onAudioFocusChange = 0;
    private AudioManager mAudioManager;
    /**
     * getTime sets this to true and saveTimes sets it back to false.
     */
    private static boolean isDestroy;
    /**
     * Drives viewTimeTracker, separately from durationHandler, which drives the progress
     * broadcasts.
     */
    public final Handler progressHandler = new Handler();
    /**
     * Set by the call-state listeners when a ringing call interrupts playback.
     */
    private static boolean isWasPlaying;
    public static final String AES_ALGORITHM = "AES";
    /**
     * CTR turns AES into a stream cipher, so no padding is needed and the decrypted data keeps
     * exactly the length of the stored file.
     */
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    /**
     * Playback rate taken from preferences or the speed action; getSpeed treats 0 as 1.
     */
    private float speed = 1.f;
    private Notification notification;
    /**
     * Must match between the notification builder and createNotificationChannel, or the foreground
     * notification would be posted to a channel that does not exist on Android O and later.
     */
    private final String channelId = "4";
    /**
     * Wraps the text in U+200E left-to-right marks so titles keep left-to-right order when shown
     * among right-to-left text.
     */
    private String initLtrText(String s) {
        return "\u200E" + s + "\u200E";
    }
    /**
     * Local broadcast "get_data" carrying the course id and type_player; it is sent whenever the
     * start, init, checkplay, stop, previous or next commands change or confirm the session.
     */
    private void sendDataToBottomPlayerActBase(String idCourse) {
        showLog("sendDataToBottomPlayerActBase: "+idCourse);
        Intent intent = new Intent("get_data");
        intent.putExtra("course_uuid", idCourse);
        intent.putExtra("type_player", type_player);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Per-tick progress job: it refreshes the notification first, then, while a player exists and
     * wasPlaying holds, builds a fresh Par_Music from the player and the current file and
     * broadcasts it with the countdown.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {

            showNotification();
            //get current position
            if (mPlayer != null && wasPlaying) {
                timeElapsed = mPlayer.getCurrentPosition();

                //get total duration

                finalTime = mPlayer.getDuration();
                currentMusic = new Par_Music();

                currentMusic.setProgress((int) timeElapsed);
                currentMusic.setTotalTime(finalTime);
                currentMusic.setCurrentTime(timeElapsed);
                currentMusic.setFile_id(item_player_current.getId());
                currentMusic.setId_current_file(item_player_current.getId());
                currentMusic.setFile_name(item_player_current.getName());
                currentMusic.setFile_img(item_player_current.getImg());
                currentMusic.setFile_course(item_player_current.getName_course());
                currentMusic.setSort(item_player_current.getSort());
                currentMusic.setToken_file(item_player_current.getToken());
                currentMusic.setName_train(item_player_current.getName_train());
                currentMusic.setTrain_img(train_img);
                currentMusic.setCourse_img(course_img);
                sendIntent(currentMusic, countdownMillis);

                //repeat about once a second, scaled by the playback speed


                durationHandler.postDelayed(this, (long) (1000 / getSpeed() - 40.0f));
            } else {
                // Once wasPlaying is false the loop is not re-posted; it only sends the last
                // snapshot one more time so listeners see the paused state.
                showLog("updateSeekBarTime: else wasPlaying="+wasPlaying);
                if(currentMusic!=null)
                    sendIntent(currentMusic, countdownMillis);
            }
        }
    };

    /**
     * Parses text such as "[3, 12, 40]" (the List.toString form written by saveTimes) by removing
     * brackets and spaces and splitting on commas. The values are merged into the existing
     * arrayTime, skipping duplicates, and that same list is returned.
     */
    private List<Integer> strConvToList(String listString) {
        try {
            // An empty string leaves arrayTime unchanged.
            if (listString.length() > 0) {
                listString = listString.replace("[", "");
                listString = listString.replace("]", "");
                listString = listString.replace(" ", "");

                String[] strElements = listString.split(",");
                for (String strElement : strElements) {
                    if (!arrayTime.contains(Integer.parseInt(strElement))) {
                        arrayTime.add(Integer.parseInt(strElement));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayTime;
    }

    /**
     * Loads the stored statistics for the current file, then starts viewTimeTracker; removing
     * pending callbacks first keeps only one tracking loop running.
     */
    private void getTime() {
        checkIsExistItem();
        isDestroy = true;
        progressHandler.removeCallbacks(viewTimeTracker);
        progressHandler.postDelayed(viewTimeTracker, 0);
    }

    /**
     * Restores arrayTime, counter and time_voice from the stored view record of the current file.
     * Each getArrayFromDb call runs a fresh query and reassigns viewFile, which saveTimes later
     * uses to choose between update and insert.
     */
    private void checkIsExistItem() {
        currentFileId = item_player_current.getId();
        // When no record exists, nothing is reset here, so the values left from the previous file
        // remain in place.
        if (getArrayFromDb() != null) {
            if (getArrayFromDb().getArrayWatchTime() != null) {

                // Both "" and "[]" mean no seconds were stored, so the parse is skipped.
                if (!getArrayFromDb().getArrayWatchTime().equals("") && !getArrayFromDb().getArrayWatchTime().equals("[]")) {
                    arrayTime = strConvToList(getArrayFromDb().getArrayWatchTime());
                }
                if (getArrayFromDb().getCount_complete() != null) {
                    counter = Integer.parseInt(getArrayFromDb().getCount_complete());
                }
                if (getArrayFromDb().getTime() != null && !getArrayFromDb().getTime().equals("")) {
                    time_voice = Integer.parseInt(getArrayFromDb().getTime());
                } else {
                    time_voice = 0;
                }
            } else {
                // A record without a watch-time array starts from second 0 already counted.
                arrayTime.add(0);
                counter = 0;
                time_voice = 0;
            }
        }
    }
    /**
     * Pauses on focus loss and resumes on regain only after a transient loss. The stream volume
     * read here is kept so the gain branch can pass it to the player.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.i(TAG, "onAudioFocusChange: " + focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onAudioFocusChange = focusChange;
        }
        media_current_volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, -1, 0);
                    mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mPlayer.setVolume(5);
                }
                break;
            // Transient loss, such as a short interruption, pauses and records the pause so
            // AUDIOFOCUS_GAIN can resume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.setPlayWhenReady(false);
                    wasPlaying = false;
                    sendPauseIntent();
                    showNotification();
                } else {
                    // If nothing was playing, wasPlaying is set to true so that the later gain
                    // check (which needs !wasPlaying) does not start playback the user never had
                    // running.
                    wasPlaying = true;
                }
                break;
            // Permanent loss gives focus back and pauses, but it does not set the transient
            // marker.
            case AudioManager.AUDIOFOCUS_LOSS:
                mAudioManager.abandonAudioFocus(this);
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.setPlayWhenReady(false);
                    sendPauseIntent();
                    wasPlaying = false;
                    showNotification();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Clearing the marker means one transient loss leads to at most one automatic
                // resume.
                if (onAudioFocusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    onAudioFocusChange = 0;

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        mPlayer.setVolume(media_current_volume);
                    }

                    // resume only when playback was paused by the transient focus loss
                    if (mPlayer != null && !mPlayer.isPlaying() && !wasPlaying) {
                        mPlayer.setPlayWhenReady(true);
                        wasPlaying = true;
                        // Broadcasts a fresh snapshot and restarts the progress loop, which had
                        // stopped when wasPlaying became false.
                        sendIntent(getDetailforSerMusic(), countdownMillis);
                        durationHandler.postDelayed(updateSeekBarTime, 0);
                        showNotification();
                    }
                }
                break;
        }
    }
    /**
     * Creates the cipher and a new player for the given file, prepares the matching media source
     * and, when auto-play is on in preferences, seeks to the saved resume position.
     */
    public void playVideoWithDecrypteOffline(File file) {
        String iv = "0000000000000000";
        SecretKeySpec secretKeySpec = new SecretKeySpec(Global.getkf(0).getBytes(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            mCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();

        mPlayer = new SimpleExoPlayer.Builder(this).build();


        EncryptedFileDataSourceFactory encryptedFileDataSourceFactory = new EncryptedFileDataSourceFactory(mCipher, secretKeySpec, ivParameterSpec, defaultBandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        try {
            Uri uri = Uri.fromFile(file);
            ProgressiveMediaSource encryptedSource = new ProgressiveMediaSource.Factory(encryptedFileDataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
            ProgressiveMediaSource mediaSource;
            // Files whose token contains "/dec/" are read as plain media through the default data
            // source; all others go through the decrypting factory.
            if (item_player_current.getToken().contains("/dec/")) {

                mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this,
                        Util.getUserAgent(this, "Exo")), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
            } else {
                mediaSource = encryptedSource;
            }
            mPlayer.prepare(mediaSource);
            // The position comes from the row saveLastPosition writes under the same token; any
            // read or parse failure leaves pos at 0, so playback starts from the beginning.
            if (sharedPreference.get_auto_play()) {
                long pos = 0;
                try {
                    dbInst.open();
                    pos = Long.parseLong(dbInst.Select_Pos_By_Id(item_player_current.getToken()));
                } catch (Exception e) {

                } finally {
                    dbInst.close();
                }
                mPlayer.seekTo(pos);
            }
            // WAKE_MODE_LOCAL makes ExoPlayer hold a CPU wake lock while playing, so audio
            // continues with the screen off.
            mPlayer.setWakeMode(C.WAKE_MODE_LOCAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Percent of distinct seconds heard: for example, 90 stored seconds of a 180 000 ms file give
     * 90 * 100 / 180 = 50. Integer division truncates, and finalTime must be at least 1000 ms
     * because the whole-second total is the divisor.
     */
    private String calcPercentView() {
        int total = (int) (finalTime / 1000);
        long percent = arrayTime.size() * 100 / total;
        return String.valueOf(percent);
    }

    /**
     * Saves the resume position, then the listening statistics of the current file, and finally
     * empties arrayTime for the next file. Callers run it before releasePlayer because it reads
     * the position from mPlayer and returns early once the player is null.
     */
    private void saveTimes() {
        saveLastPosition();
        isDestroy = false;
        if (mPlayer == null) {
            Log.i(TAG, "run: saveTimes is null mPlayer ");
            return;
        }
        time_voice = (int) mPlayer.getCurrentPosition();
        Log.i(TAG, "run: saveTimes -> " + time_voice);
        // viewFile is the record last loaded by getArrayFromDb for this file: a stored watch-time
        // array means the row exists and is updated in place; otherwise a new row is inserted.
        if (viewFile.getArrayWatchTime() != null) {
            dbInst.open();
            // Passes "0" in the same place where the insert branch calls setIsSend("0"), together
            // with the percent, the seconds array, the completion count and the position in
            // milliseconds.
            dbInst.UPDATE_ViewFile_final(sharedPreference.get_uuid(), item_player_current.getId(), calcPercentView(), arrayTime.toString(), String.valueOf(counter), "0", time_voice, "offline");
        } else {
            dbInst.open();
            Obj_ViewFile obj_viewFile = new Obj_ViewFile();
            // end_date is stamped with the save time in the local format from
            // getCurrentTimeUsingCalendar.
            end_date = getCurrentTimeUsingCalendar();
            obj_viewFile.setId_file(item_player_current.getId());
            obj_viewFile.setCount_view(1);
            obj_viewFile.setId_user(sharedPreference.get_uuid());
            obj_viewFile.setSource("offline");
            obj_viewFile.setTime(String.valueOf(time_voice));
            obj_viewFile.setType_file("voice");
            obj_viewFile.setStart_date(start_date);
            obj_viewFile.setEnd_date(end_date);
            obj_viewFile.setCount_complete(String.valueOf(counter));
            obj_viewFile.setPercent_watch(calcPercentView());
            obj_viewFile.setArrayWatchTime(arrayTime.toString());
            obj_viewFile.setIsSend("0");
            dbInst.INSERT_ViewFile(obj_viewFile);
        }
        dbInst.close();
        // Clearing here keeps the next file's count from starting with this file's seconds;
        // checkIsExistItem merges the stored seconds back in when the file is loaded again.
        arrayTime.clear();
    }

    /**
     * Queries by user uuid and currentFileId, and stores the result in viewFile as a side effect;
     * the result may be null.
     */
    private Obj_ViewFile getArrayFromDb() {
        dbInst.open();
        viewFile = dbInst.SELECT_ViewFile(sharedPreference.get_uuid(), currentFileId);
        dbInst.close();

        return viewFile;
    }

    /**
     * Formats local time as "yyyy-MM-dd HH:mm:ss"; Locale.US keeps the digits ASCII whatever the
     * device language.
     */
    public String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        DateFormat dateFormat;

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        String formattedDate = dateFormat.format(date);
        return formattedDate;
    }

    // records each played second and counts a complete view once almost all seconds were heard
    public final Runnable viewTimeTracker = new Runnable() {
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                if (mPlayer.isPlaying()) {
                    // Positions are floored to whole seconds, so 12 999 ms counts as second 12.
                    int currentTime = (int) (mPlayer.getCurrentPosition() / 1000);
                    if (!arrayTime.contains(currentTime)) {
                        arrayTime.add(currentTime);
                    }
                    if (mPlayer.getDuration() > 0) {
                        // The threshold is 98 % of the length: a 300 000 ms file needs more than
                        // 294 distinct seconds before counter rises and collection starts over.
                        double totalTimeInSeconds = mPlayer.getDuration() * 0.98 / 1000;
                        if (arrayTime.size() > totalTimeInSeconds) {
                            counter++;
                            arrayTime.clear();
                        }
                    }
                }
            }

            // Re-posts unconditionally, so the loop keeps running while paused until getTime or
            // onDestroy removes it. Each tick advances the media by speed × (1000 / speed − 40)
            // ms, which is always under one second (for example 960 ms at 1x and 880 ms at 3x), so
            // no whole second is skipped.
            progressHandler.postDelayed(this, (long) (1000 / getSpeed() - 40.0f));

        }
    };

    /**
     * Prevents a division by zero in the two loops' delays when speed is 0.
     */
    private float getSpeed() {
        return this.speed != 0.0f ? this.speed : 1.0f;
    }

    /**
     * Applies the rate only on API 23 and above; on older devices playback stays at normal speed.
     */
    private void changeplayerSpeed(float speed) {
        showLog("changeplayerSpeed: speed:"+speed);
        if (mPlayer != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParameters param = new PlaybackParameters(1 * speed);
                mPlayer.setPlaybackParameters(param);
            }
        }
    }

    /**
     * Returning null means clients can only start the service with intents, never bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A sticky service restarted by the system receives a null intent; in that case the
        // service clears its session state and stops instead of playing.
        if (intent == null) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
            durationHandler.removeCallbacks(updateSeekBarTime);
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        showLog("onStartCommand: "+ intent.getAction());
        // Kept so doPrevAction and doNextAction can read the extras of the latest command.
        this.intent = intent;

        dbInst = new DbAdapter(this);
        // Start command: copies the session extras, reads the stored speed (resetting it to 1 if
        // reading fails) and chooses the item: a favourite entry when type_player is set, a
        // downloaded file by id, or otherwise the course's file from Select_Item_Play_File. It
        // then falls through to initPlayFile.
        if (intent.getAction().equals("garvidor.company.training.component.action.startservicep")) {
            String idfile = intent.getStringExtra("idfile");
            id_file = idfile;
            class_id_intent = intent.getStringExtra("course_uuid");
            course_img = intent.getStringExtra("course_img");
            train_img = intent.getStringExtra("train_img");
            type_player = intent.getStringExtra("type_player");
            firstPlay = intent.getBooleanExtra("first_play", false);
            timeFile = intent.getStringExtra("time_file");
            class_id_intent = intent.getStringExtra("course_uuid");
            try {
                speed = sharedPreference.get_play_speed_x();
            } catch (Exception e) {
                sharedPreference.set_play_speed_x(1f);
                e.printStackTrace();
            }
            sendDataToBottomPlayerActBase(class_id_intent);
            // Read again after the fallback so speed holds the value now stored.
            speed = sharedPreference.get_play_speed_x();
            if (type_player != null) {
                getDoPlayeFilefav(idfile);
            } else {
                if (idfile != null) {
                    getDoPlayeFile(idfile);
                } else {
                    getPlayeFile();
                }
            }
        } else if (intent.getAction().equals("garvidor.company.training.component.action.prev")) {
            doPrevAction();
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.play") || intent.getAction().equals("garvidor.company.training.component.action.pause")) {
            startPlayStopFile();
            return Service.START_STICKY;

        } else if (intent.getAction().equals("garvidor.company.training.component.action.countdown")) {
            // last == 1 arms stop-after-this-file: countdownMillis becomes -1, and the STATE_ENDED
            // handler checks last when the file ends.
            countdown = intent.getIntExtra("countdown", 0);
            last = intent.getIntExtra("last", 0);
            if (last == 1) {
                countdownMillis = -1;
                sendcountdown_start(countdownMillis);
            } else {
                // A fixed timer of countdown minutes ticking every second, so 15 gives 900 000 ms
                // and about 900 broadcasts. On finish it pauses if playing, leaves the app and
                // clears the timer.
                countDownTimer = new CountDownTimer(countdown * 60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        countdownMillis = millisUntilFinished;
                        sendcountdown_start(millisUntilFinished);
                    }

                    public void onFinish() {
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            Global.isplaying = false;
                            mPlayer.setPlayWhenReady(false);
                            durationHandler.removeCallbacks(updateSeekBarTime);
                            sendPauseIntent();
                            showNotification();
                            sendCloseAllAppIntent();
                        }
                        countdownMillis = 0;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        sendcountdown_finish();
                    }
                }.start();
            }
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.countdownOFF")) {
            countdownMillis = 0;
            last = 0;
            if (countDownTimer != null)
                countDownTimer.cancel();
            countDownTimer = null;
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.update_ui")) {
            if (currentMusic != null)
                sendIntent(currentMusic, countdownMillis);
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.pause_channel")) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                Global.isplaying = false;
                mPlayer.setPlayWhenReady(false);
                durationHandler.removeCallbacks(updateSeekBarTime);
                sendPauseIntent();
                showNotification();
            }
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.next")) {
            doNextAction();
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.init")) {
            saveTimes();
            String idfile = intent.getStringExtra("idfile");
            id_file = idfile;
            class_id_intent = intent.getStringExtra("course_uuid");
            type_player = intent.getStringExtra("type_player");
            timeFile = intent.getStringExtra("time_file");
            firstPlay = intent.getBooleanExtra("first_play", false);
            sendDataToBottomPlayerActBase(class_id_intent);
            if (type_player != null) {
                getDoPlayeFilefav(idfile);
                releasePlayer();
            } else {
                if (idfile != null) {
                    getDoPlayeFile(idfile);
                    releasePlayer();
                } else {
                    // Without a favourite type or a file id, nothing is loaded and the current
                    // player keeps running, although its statistics have already been saved.
                    return Service.START_STICKY;
                }
            }
        } else if (intent.getAction().equals("garvidor.company.training.component.action.checkplay")) {
            String idfile = intent.getStringExtra("idfile");
            class_id_intent = intent.getStringExtra("course_uuid");
            sendDataToBottomPlayerActBase(class_id_intent);
            if (idfile != null) {
                // The service stops only when the requested id is the file already loaded here.
                if (idfile.equals(item_player_current.getId())) {
                    mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    stopForeground(true);
                    stopSelf();
                }
            }
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.seek")) {
            if (mPlayer != null) {
                // The "seekchane" extra is a position in milliseconds.
                mPlayer.seekTo(intent.getIntExtra("seekchane", 0));
            }
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.speed")) {
            // The value is always stored; while paused, startPlayStopFile applies it the next time
            // playback starts.
            speed = intent.getFloatExtra("speed", 1);
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    changeplayerSpeed(speed);
                }
            } else {
                changeplayerSpeed(1);
            }
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.statusid")) {
            // Builds the snapshot from mPlayer, so this needs a prepared player.
            sendStatusIntent(getDetailforSerMusic());
            return Service.START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.stopservicep")) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
            durationHandler.removeCallbacks(updateSeekBarTime);
            sendPauseIntent();
            stopForeground(true);
            stopSelf();
            if (Act_PlayFilePro.getInstance() != null)
                Act_PlayFilePro.act_playFilePro.finish();
            sendDataToBottomPlayerActBase(class_id_intent);
            return Service.START_STICKY;
        } else {
            return Service.START_STICKY;
        }
        // Reached only by the start command and by an init command that loaded a file.
        initPlayFile();
        return Service.START_STICKY;
    }

    /**
     * Builds and starts playback for item_player_current. Without an item it stops the whole
     * service. If the file cannot be found, it deletes the download row, broadcasts
     * "delete_string" and returns without a player.
     */
    private void initPlayFile() {
        if (item_player_current == null || item_player_current.getToken() == null) {
            Toast.makeText(this, "ابتدا فایلی را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
            durationHandler.removeCallbacks(updateSeekBarTime);
            sendPauseIntent();
            stopForeground(true);
            stopSelf();
            return;
        }

        File file = Global.getProviderFindFile(PlayerServicePro.this).getFileByType(Global.namefileEncrtput(item_player_current.getToken()), 2);
        if (file == null || !file.exists()) {
            dbInst.open();
            dbInst.DELETE_BYID_DOWNLOAD(item_player_current.getId());
            dbInst.close();
            Intent intent = new Intent("delete_string");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            return;
        }
        showLog("initPlayFile: "+file.getPath());
        playVideoWithDecrypteOffline(file);

        initPic();

        // Added after playVideoWithDecrypteOffline because that call creates the player. When a
        // file ends, the listener saves and releases the player, then picks the next item from the
        // repeat preference: 3 stops the service, 1 moves to the next file (or ends the
        // stop-after-this-file timer), and 2 replays the current file.
        mPlayer.addListener(new Player.EventListener() {



            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                showLog("addListener: playWhenReady+"+playWhenReady+"-playbackState:"+playbackState);
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    mPlayer.setPlayWhenReady(true);
                } else if (playbackState == Player.STATE_ENDED) {

                    saveTimes();
                    releasePlayer();
                    if (class_id_intent == null) {
                        // getNextFile falls back to the course id when there is no next file, so
                        // it is restored from preferences if the intents never supplied one.
                        class_id_intent = sharedPreference.getIdClassCurrent();
                    }
                    if (sharedPreference.get_repeat_check() == 3) {
                        sharedPreference.set_repeat_check(3);
                        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
                        durationHandler.removeCallbacks(updateSeekBarTime);
                        stopForeground(true);
                        stopSelf();
                        sendPauseIntent();
                        if (Act_PlayFilePro.getInstance() != null)
                            Act_PlayFilePro.act_playFilePro.finish();
                    } else {

                        // Favourites have no sequence, so modes 1 and 2 both reload the same
                        // favourite entry.
                        if (sharedPreference.get_repeat_check() == 1) {
                            if (type_player == null) {
                                if (last != 1)
                                    getNextFile();
                                else
                                    sendcountdown_finish();
                            } else
                                getDoPlayeFilefav(item_player_current.getId());

                        } else if (sharedPreference.get_repeat_check() == 2) {
                            if (type_player == null) {
                                getCurrentFile();
                            } else {
                                getDoPlayeFilefav(item_player_current.getId());
                            }
                        }
                        // Any repeat value other than 1, 2 or 3 leaves the item unchanged, so this
                        // replays the same file. When last == 1, the stop-after-this-file timer
                        // ends here instead: it is reset, a pause is broadcast and the app goes to
                        // the home screen.
                        if (last != 1) {
                            initPlayFile();
                        } else {
                            last = 0;
                            countdownMillis = 0;
                            durationHandler.removeCallbacks(updateSeekBarTime);
                            sendPauseIntent();
                            sendCloseAllAppIntent();
                            // The player was released above, so this is skipped unless something
                            // created a new one.
                            if (mPlayer != null) {
                                showNotification();
                            }
                        }
                    }
                }

            }
        });
        // Right after prepare, ExoPlayer may still report C.TIME_UNSET for the duration;
        // updateSeekBarTime reads it again on every tick.
        finalTime = mPlayer.getDuration();
        timeElapsed = mPlayer.getCurrentPosition();

        getTime();
        showNotification();
        // The new player is not playing yet, so the toggle takes its play branch and starts the
        // progress loop.
        startPlayStopFile();
    }

    /**
     * Tapping the notification opens Act_PlayFilePro in a cleared task; for favourites it also
     * carries the file id and the "favfile" type.
     */
    private void initPendingIntent() {
        Intent notificationIntent = new Intent(this, Act_PlayFilePro.class);
        if (type_player != null) {
            notificationIntent.putExtra("id_file_fav", id_file);
            notificationIntent.putExtra("type_player", "favfile");
            notificationIntent.putExtra("type_play_img", "all");
        }
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, Global.getFlag());
    }

    /**
     * Sets the app logo as the artwork at once and loads the file image on an io thread; the Glide
     * callback later replaces bitmap, and the next showNotification uses the new image.
     */
    private void initPic() {
        try {
            Observable.fromCallable(() -> {
                getImageFromLink(sharedPreference.get_file_url() + item_player_current.getImg());
                return true;
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);

    }

    /**
     * Called from every showNotification on Android O and later; registering a channel id that
     * already exists does not create a second channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        CharSequence name = "Pro Player channel";
        String description = "Pro Player channel";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Publishes title, course name, artwork and duration to the media session. The second setState
     * call replaces the first, so the session reports stateAction at the current position with
     * speed 1. The listed actions let system controls send play, pause, seek and skip commands to
     * the session callback.
     */
    private void initMediaMetadataCompat() {
        if (mPlayer != null) {
            MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
            metadata.putText(MediaMetadataCompat.METADATA_KEY_TITLE, item_player_current.getName());
            metadata.putText(MediaMetadataCompat.METADATA_KEY_ARTIST, item_player_current.getName_course());
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap);
            metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mPlayer.getDuration());

            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 1, 1)
                    .setBufferedPosition(mPlayer.getDuration())
                    .setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .setState(stateAction, mPlayer.getCurrentPosition(), 1, SystemClock.elapsedRealtime());
            mediaSession.setMetadata(metadata.build());
            mediaSession.setPlaybackState(stateBuilder.build());
        }
    }

    /**
     * Picks the play or pause button from the live player state; both actions route to the same
     * toggle in onStartCommand. With no player, the previous button and state are kept.
     */
    private void initCheckPlayerNotificationCompat() {
        if (mPlayer != null)
            if (mPlayer.isPlaying()) {
                stateAction = PlaybackStateCompat.STATE_PLAYING;
                playPauseAction = new NotificationCompat.Action(
                        R.drawable.ic_pause_notif,
                        "Pause",
                        retrievePlaybackAction("garvidor.company.training.component.action.pause"));
            } else {
                stateAction = PlaybackStateCompat.STATE_PAUSED;
                playPauseAction = new NotificationCompat.Action(
                        R.drawable.ic_play_notif,
                        "Play",
                        retrievePlaybackAction("garvidor.company.training.component.action.play"));
            }
    }

    /**
     * Previous and Next go to this service's prev and next actions, and Close goes to
     * stopservicep; they are built once in onCreate.
     */
    private void initNotificationCompat() {
        previousAction = new NotificationCompat.Action(
                R.drawable.ic_fast_rewind_notif,
                "Previous",
                retrievePlaybackAction("garvidor.company.training.component.action.prev"));
        nextAction = new NotificationCompat.Action(
                R.drawable.ic_fast_forward_notif,
                "Next",
                retrievePlaybackAction("garvidor.company.training.component.action.next"));
        closeAction = new NotificationCompat.Action(
                R.drawable.ic_close,
                "Close",
                retrievePlaybackAction("garvidor.company.training.component.action.stopservicep"));
    }

    /**
     * Creates the active media session whose token the notification's MediaStyle uses. Play, pause
     * and stop callbacks only change playWhenReady on the player; they send no broadcasts and do
     * not update the notification.
     */
    private void initMediaSessionCompat() {
        try {


            Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);

            PendingIntent mbrIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);

            mediaSession = new MediaSessionCompat(getApplicationContext(), "session tag", null, mbrIntent);

            mediaSession.setActive(true);
            token = mediaSession.getSessionToken();
            mediaSession.setCallback(new MediaSessionCompat.Callback() {


                @Override
                public void onPlay() {
                    super.onPlay();
                    mPlayer.setPlayWhenReady(true);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    mPlayer.setPlayWhenReady(false);
                }

                @Override
                public void onStop() {
                    super.onStop();
                    mPlayer.setPlayWhenReady(false);

                }

                @Override
                public void onSkipToNext() {
                    super.onSkipToNext();
                    doNextAction();
                }

                @Override
                public void onSkipToPrevious() {
                    super.onSkipToPrevious();
                    doPrevAction();
                }

                @Override
                public void onSeekTo(long pos) {
                    super.onSeekTo(pos);
                    if (mPlayer != null) {
                        mPlayer.seekTo(pos);
                    }
                }

                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    handleMediaButton(mediaButtonEvent);
                    // the keys handled above stop here: passed on, the session would act on them again
                    switch (((KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PAUSE: case KeyEvent.KEYCODE_MEDIA_PLAY: case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS: case KeyEvent.KEYCODE_MEDIA_NEXT:
                            return true;
                    }
                    return super.onMediaButtonEvent(mediaButtonEvent);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the full notification and posts it through startForeground with the same id 101, so
     * each call replaces the previous one and keeps the service in the foreground. It needs
     * item_player_current to be set for the title and text.
     */
    private void showNotification() {
        initPendingIntent();
        initCheckPlayerNotificationCompat();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_logo)
                .setLargeIcon(bitmap)
                .setContentIntent(pendingIntent)
                .setContentTitle(initLtrText(item_player_current.getName()))
                .setContentText(initLtrText(item_player_current.getName_course()))
                .setOngoing(false)
                .setShowWhen(false)
                .addAction(previousAction)
                .addAction(playPauseAction)
                .addAction(nextAction)
                .addAction(closeAction)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(token)
                        .setShowActionsInCompactView(0, 1, 2, 3));
        int androidVersion = Build.VERSION.SDK_INT;
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setColor(Color.TRANSPARENT);
        if (androidVersion >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            initMediaMetadataCompat();
        }
        notification = notificationBuilder.build();
        startForeground(101, notification);
    }

    /**
     * Maps hardware and headset media keys onto the service actions and reacts only to key-down,
     * so one press (down and then up) acts once.
     */
    private void handleMediaButton(Intent mediaButtonEvent) {
        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return;
        }


        if (mediaButtonEvent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {

            // Pause, play and play/pause all call the same toggle; stateAction only sets what the
            // next media-session state will report.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                stateAction = PlaybackStateCompat.STATE_PAUSED;
                startPlayStopFile();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
                stateAction = PlaybackStateCompat.STATE_PLAYING;
                startPlayStopFile();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mPlayer.isPlaying()) {

                    stateAction = PlaybackStateCompat.STATE_PAUSED;
                } else {

                    stateAction = PlaybackStateCompat.STATE_PLAYING;
                }
                startPlayStopFile();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                doPrevAction();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
                doNextAction();
            }
        }
    }

    /**
     * The explicit component makes the intent reach this service. All the PendingIntents share
     * request code 0, and their different action strings are what keep them apart.
     */
    private PendingIntent retrievePlaybackAction(String action) {
        ComponentName serviceName = new ComponentName(this, PlayerServicePro.class);
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(this, 0, intent, Global.getFlag());
    }


    /**
     * Sets up preferences, the notification actions and the media session before any command can
     * use them, and requests audio focus for music.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreference = new ClsSharedPreference(this);
        class_id_intent = null;
        initNotificationCompat();
        initMediaSessionCompat();

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (mPlayer != null) {
            // Create a PhoneStateListener to watch for phone calls
            PhoneStateListener phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        if (mPlayer.isPlaying()) {
                            Log.e("RINGING isWasPlaying", String.valueOf(isWasPlaying));
                            isWasPlaying = true;
                            mPlayer.setPlayWhenReady(false);
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (isWasPlaying) {
                            mPlayer.getCurrentPosition();
                        } else if (mPlayer != null) {
                            Log.e("idle isWasPlaying", String.valueOf(mPlayer));
                            mPlayer.setPlayWhenReady(false);
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        mPlayer.setPlayWhenReady(false);
                    }
                    super.onCallStateChanged(state, phoneNumber);
                }
            };
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * Cancels the sleep timer and saves the statistics while the player still exists, then stops
     * both handler loops and releases the player, the session and audio focus.
     */
    @Override
    public void onDestroy() {

        countdownMillis = 0;
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = null;
        saveTimes();
        showLog("onDestroy:");
        if (durationHandler != null)
            durationHandler.removeCallbacks(updateSeekBarTime);
        progressHandler.removeCallbacks(viewTimeTracker);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        mediaSession.release();
        mAudioManager.abandonAudioFocus(this);
        super.onDestroy();
    }

    /**
     * Saves the statistics, takes the session from the latest intent if it carries one, chooses
     * the previous item and replaces the player with one for that item.
     */
    private void doPrevAction() {
        saveTimes();
        // the notification's and media buttons' intents carry no session: keep the current one
        if (intent.hasExtra("course_uuid")) {
            class_id_intent = intent.getStringExtra("course_uuid");
            type_player = intent.getStringExtra("type_player");
            id_file = intent.getStringExtra("idfile");
        }
        sendDataToBottomPlayerActBase(class_id_intent);
        if (class_id_intent == null)
            class_id_intent = sharedPreference.getIdClassCurrent();
        if (type_player != null) {
            getDoPlayeFilefav(id_file);
        } else {
            // Moves to the previous file by sort order within the course; when there is none,
            // getPreviewFile picks the course's first file in ascending order.
            getPreviewFile();
        }
        releasePlayer();
        initPlayFile();
    }

    /**
     * Mirrors doPrevAction, moving forward by sort order; when there is no next file, getNextFile
     * falls back to the course's file from Select_Item_Play_File.
     */
    private void doNextAction() {
        saveTimes();
        // the notification's and media buttons' intents carry no session: keep the current one
        if (intent.hasExtra("course_uuid")) {
            class_id_intent = intent.getStringExtra("course_uuid");
            type_player = intent.getStringExtra("type_player");
            id_file = intent.getStringExtra("idfile");
        }
        sendDataToBottomPlayerActBase(class_id_intent);
        if (class_id_intent == null)
            class_id_intent = sharedPreference.getIdClassCurrent();
        if (type_player != null) {
            getDoPlayeFilefav(id_file);
        } else {
            getNextFile();
        }
        releasePlayer();
        initPlayFile();
    }

    /**
     * Each loader opens the database for one query and replaces item_player_current; the result
     * may be null, and initPlayFile and startPlayStopFile check for that.
     */
    private void getPlayeFile() {
        dbInst.open();
        item_player_current = dbInst.Select_Item_Play_File(class_id_intent);
        dbInst.close();
        showLog("getPlayeFile: "+ "item_player_current:" + item_player_current);
    }

    private void getDoPlayeFile(String id_file) {
        dbInst.open();
        item_player_current = dbInst.SELECT_ITEM_DOWNLOAD(id_file);
        dbInst.close();
        showLog("getDoPlayeFile: "+ "idfile:" + id_file + "-" + "item_player_current" + item_player_current);
    }

    /** Stops and releases the player, if there is one, before another is made or none is wanted. */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Once the field is null, saveTimes and saveLastPosition return early, and
            // startPlayStopFile restarts the service with a start intent instead of toggling.
            mPlayer = null;
        }
    }

    /**
     * Queries the same id again so the replay uses the current database row.
     */
    private void getCurrentFile() {
        dbInst.open();
        String currentId = item_player_current.getId();
        item_player_current = dbInst.SELECT_ITEM_DOWNLOAD(currentId);
        dbInst.close();
        showLog("getPlayeFile: "+ "item_player_current:" + item_player_current);
    }

    /**
     * Asks the database for the file after this one by sort order within its course.
     */
    private void getNextFile() {
        dbInst.open();
        String nextId = dbInst.Player_NextFile(item_player_current.getId(), item_player_current.getSort(), item_player_current.getId_course());
        if (nextId != null)
            item_player_current = dbInst.SELECT_ITEM_DOWNLOAD(nextId);
        else
            item_player_current = dbInst.Select_Item_Play_File(class_id_intent);

        dbInst.close();
        showLog("getNextFile: "+"item_player_current:" + item_player_current);
    }


    /**
     * Asks the database for the file before this one; when there is none, it takes the course's
     * first file in ascending order.
     */
    private void getPreviewFile() {
        dbInst.open();
        String preId = dbInst.Player_BeforeFile(item_player_current.getId(), item_player_current.getSort(), item_player_current.getId_course());
        if (preId != null)
            item_player_current = dbInst.SELECT_ITEM_DOWNLOAD(preId);
        else
            item_player_current = dbInst.Select_Item_Play_File_ASC(item_player_current.getId_course());
        dbInst.close();
        showLog("getPreviewFile: "+"item_player_current:" + item_player_current);
    }


    /**
     * Favourites are looked up by user uuid and file id rather than by course order.
     */
    private void getDoPlayeFilefav(String idfile) {
        dbInst.open();
        item_player_current = dbInst.SELECT_FavFile(sharedPreference.get_uuid(), idfile);
        dbInst.close();
        showLog("getDoPlayeFilefav: "+ "item_player_current:" + item_player_current);
    }

    /**
     * Toggles playback for item_player_current and re-applies the stored speed first. A playing
     * player is paused and the progress loop stopped. With no player, a start intent is sent to
     * this same service so onStartCommand can build one. An existing paused player resumes. Unlike
     * initPlayFile, a missing item only shows a toast and leaves the service running.
     */
    private void startPlayStopFile() {
        if (item_player_current == null || item_player_current.getToken() == null) {
            Toast.makeText(this, "ابتدا فایلی را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = Global.getProviderFindFile(PlayerServicePro.this).getFileByType(Global.namefileEncrtput(item_player_current.getToken()), 2);
        if (file == null || !file.exists()) {
            dbInst.open();
            dbInst.DELETE_BYID_DOWNLOAD(item_player_current.getId());
            dbInst.close();
            Intent intent = new Intent("delete_string");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            return;
        }
        showLog("startPlayStopFile: "+file.getPath());
        changeplayerSpeed(speed);
        if (mPlayer != null && mPlayer.isPlaying()) {

            Global.isplaying = false;
            mPlayer.setPlayWhenReady(false);
            durationHandler.removeCallbacks(updateSeekBarTime);
            sendPauseIntent();
            showNotification();

            mAudioManager.requestAudioFocus(PlayerServicePro.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (mPlayer != null) {
                // Create a PhoneStateListener to watch for phone calls
                PhoneStateListener phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        if (state == TelephonyManager.CALL_STATE_RINGING) {
                            if (mPlayer.isPlaying()) {
                                Log.e("RINGING isWasPlaying", String.valueOf(isWasPlaying));
                                isWasPlaying = true;

                                mPlayer.setPlayWhenReady(false);
                            }
                        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                            if (isWasPlaying) {
                                mPlayer.getCurrentPosition();
                                mPlayer.setPlayWhenReady(false);
                            } else if (mPlayer != null) {
                                Log.e("idle isWasPlaying", String.valueOf(mPlayer));
                                mPlayer.setPlayWhenReady(false);
                            }
                        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                            mPlayer.setPlayWhenReady(false);
                        }
                        super.onCallStateChanged(state, phoneNumber);
                    }
                };

                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                if (tm != null) {
                    try {
                        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        } else {

            Global.isplaying = true;
            // Sends a start intent to this same service with the current session extras, so
            // onStartCommand reloads the item and initPlayFile creates the player.
            if (mPlayer == null) {
                Intent intent = new Intent(this, PlayerServicePro.class);
                intent.setAction("garvidor.company.training.component.action.startservicep");
                startService(intent.putExtra("idfile", item_player_current.getId()).putExtra("course_uuid", class_id_intent)
                        .putExtra("type_player", type_player).putExtra("course_img", course_img).putExtra("train_img", train_img));
            } else {
                Global.isplaying = true;
                if (timeFile != null && firstPlay) {
                    // timeFile holds milliseconds as text; the seek happens only once per start or
                    // init command because firstPlay is cleared.
                    mPlayer.seekTo(Integer.parseInt(timeFile));
                    firstPlay = false;
                }
                // Snaps the stored speed to a supported value: 0 and 1 give 1, while 1.5, 2 and 3
                // are kept; any other value, such as 1.25, falls back to 1.
                float speed = this.speed == 0 || this.speed == 1 ? 1 : this.speed == 1.5 ? 1.5f : this.speed == 2 ? 2 : this.speed == 3 ? 3 : 1;
                mPlayer.setPlayWhenReady(true);
                changeplayerSpeed(speed);
                sendIntent(getDetailforSerMusic(), countdownMillis);
                durationHandler.removeCallbacks(updateSeekBarTime);
                // Removing pending callbacks before posting keeps a single progress loop even when
                // play is pressed repeatedly.
                durationHandler.postDelayed(updateSeekBarTime, 0);
                showNotification();
            }
        }
    }

    /**
     * Broadcasts "player_string" with the snapshot and the countdown; isPlaying is included only
     * when a player exists.
     */
    private void sendIntent(Par_Music param, long countdownMillis) {
        Intent intent = new Intent("player_string");
        intent.putExtra("musicpl", param);
        if (mPlayer != null)
            intent.putExtra("isPlaying", mPlayer.isPlaying());
        intent.putExtra("milliscountdown", countdownMillis);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Closes the player screen if it is open, stops the service and brings the home screen to the
     * front, as used when a sleep timer ends.
     */
    private void sendCloseAllAppIntent() {
        if (Act_PlayFilePro.getInstance() != null)
            Act_PlayFilePro.act_playFilePro.finish();
        stopForeground(true);
        stopSelf();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    private void sendPauseIntent() {
        Intent intent = new Intent("pause_string");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        showLog("sendPauseIntent:");
    }

    private void sendStatusIntent(Par_Music param) {
        Intent intent = new Intent("state_string");
        intent.putExtra("musicpl", param);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        showLog("sendStatusIntent: "+"download:" + param.toString());
    }

    private void sendcountdown_finish() {
        Intent intent = new Intent("countdownfinish_string");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        showLog("sendcountdown_finish:");
    }

    private void sendcountdown_start(long millisUntilFinished) {
        Intent intent = new Intent("countdown_string");
        intent.putExtra("millisUntilFinished", millisUntilFinished);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        showLog("sendStatusIntent: "+"millisUntilFinished:" + millisUntilFinished);
    }

    private void showLog(String s) {
        Log.e(TAG, s);
    }

    /**
     * Builds the same snapshot as updateSeekBarTime and refreshes timeElapsed and finalTime as a
     * side effect; it needs mPlayer and item_player_current to be set.
     */
    private Par_Music getDetailforSerMusic() {
        timeElapsed = mPlayer.getCurrentPosition();
        //get total duration

        finalTime = mPlayer.getDuration();
        Par_Music parItem = new Par_Music();
        parItem.setProgress((int) timeElapsed);
        parItem.setTotalTime(finalTime);
        parItem.setCurrentTime(timeElapsed);
        parItem.setFile_id(item_player_current.getId());
        parItem.setId_current_file(item_player_current.getId());
        parItem.setFile_name(item_player_current.getName());
        parItem.setFile_img(item_player_current.getImg());
        parItem.setFile_course(item_player_current.getName_course());
        parItem.setSort(item_player_current.getSort());
        parItem.setName_train(item_player_current.getName_train());
        parItem.setTrain_img(train_img);
        parItem.setCourse_img(course_img);
        parItem.setToken_file(item_player_current.getToken());
        return parItem;
    }

    /**
     * Loads the image at the preference base URL plus the file's image path; DiskCacheStrategy.ALL
     * caches both the source and the decoded result. The loaded bitmap becomes the notification
     * and session artwork.
     */
    private void getImageFromLink(String link_file) {
        Glide.with(this)
                .asBitmap()
                .load(link_file)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(
                new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NotNull Bitmap resource, Transition<? super Bitmap> transition) {

                        bitmap = resource;

                    }
                });

    }

    /**
     * Stores the resume position under the file token, which is read back by
     * playVideoWithDecrypteOffline. Positions within the last second count as finished and are
     * stored as 0: for a 180 000 ms file, 179 500 + 1000 ≥ 180 000, so the next start is from the
     * beginning.
     */
    private void saveLastPosition() {
        if (mPlayer == null) {
            Log.i("saveLastPosition", "run: saveTimes is null mPlayer ");
            return;
        }
        time_voice_position = (int) mPlayer.getCurrentPosition();
        if (mPlayer.getCurrentPosition() + 1000 >= mPlayer.getDuration()) {
            time_voice_position = 0;
        }
        try {
            dbInst.open();
            dbInst.UPDATE_Final_Time_by_id(item_player_current.getToken(), String.valueOf(time_voice_position));
            Log.i("saveLastPosition", "saved file:" + item_player_current.getId() + " time:" + time_voice_position);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbInst.close();
        }
    }
}
