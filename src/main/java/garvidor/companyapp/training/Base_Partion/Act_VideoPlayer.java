/*
 * Plays one training video in a full-screen activity whose window is marked secure, choosing how
 * to load it from the "type" intent extra: an HLS stream, a progressive stream read through a
 * local caching proxy, a plain local "channel" file, or, by default, an AES/CTR-encrypted offline
 * file decrypted while it is read. onCreate first checks whether PlayerServicePro is running, and
 * only then calls initi, either directly or from the dialog's confirm button; initi is where the
 * player is built. While the video plays, a background thread records each distinct second watched
 * and counts completions, and onDestroy writes those figures and the resume position to the local
 * database. Phone calls, pause and resume, the resize, speed and favourite buttons, and a movable
 * watermark sized to the video surface all act on the shared player field.
 */
package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerServicePro;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * Serves as its own video listener and player event listener; initi registers it on the player
 * once the player has been built.
 */
public class Act_VideoPlayer extends AppCompatActivity implements
        com.google.android.exoplayer2.video.VideoListener,
        Player.EventListener {
    /**
     * Decryption cipher for offline files, set up in playVideoWithDecrypteOffline and handed to
     * the encrypted data source factory.
     */
    private Cipher mCipher;
    /**
     * Caching proxy for streamed files, created on first use by getProxy and reused afterwards.
     */
    private HttpProxyCacheServer proxy;
    private TextView tvSpeed;
    /**
     * Set by onPause, so onResume repositions the player only after a real pause and not on the
     * first resume after creation.
     */
    private boolean pause_video = false;
    private static int PAUSE_TIME_OUT = 5000;
    /**
     * Filled from Splash.CONFIGS in setConfigs and read only there.
     */
    private List<Obj_Configs> configs;
    /**
     * CTR mode makes AES a stream cipher, so ciphertext and plaintext have the same length and no
     * padding is needed.
     */
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    public static final String AES_ALGORITHM = "AES";
    /**
     * Identity and display values copied from intent extras in initi and forwarded to the
     * favourite dialog; end_date is stamped when saveTimes inserts a new view record.
     */
    private String name_file, name_train, name_course, id_file, id_train, id_course, end_date = "", start_date = "", img_file, img_course, img_train;
    /**
     * Playback position in milliseconds: loaded from the stored view record in checkIsExistItem,
     * refreshed in onPause, used by getTime as its first seek, and saved by saveTimes.
     */
    private int time_video = 0;
    /**
     * type falls back to "offline" when the extra is missing; file_name holds a URL for "hls" and
     * "online" and a file name for the local types.
     */
    private String time_file, type = "", file_name;
    /**
     * Built by whichever initi branch matches type, and set back to null in onDestroy, which also
     * stops the tracker thread.
     */
    public SimpleExoPlayer player;
    public DefaultBandwidthMeter bandwidthMeter;
    public DefaultTrackSelector trackSelector;
    public PlayerView playerView;
    public MediaSource mediaSource;
    /**
     * Built at the start of initi and rebuilt by the HLS branch; the online branch and
     * buildMediaSource read it.
     */
    public DefaultDataSourceFactory dataSourceFactory;
    private ImageView mFullScreenIcon;
    private ImageView ivResizeMode;
    /**
     * onResume removes every pending callback and message from this handler after a pause.
     */
    public final Handler handler = new Handler();
    public TextView waitText;
    /**
     * Read from the "watermarkable" extra; 1 shows the watermark layout and any other value hides
     * it.
     */
    private int hasWaterMark = -1;
    /**
     * This activity, set in onCreate before anything that may call initi.
     */
    private Context contInst;
    /**
     * Position in milliseconds to seek to on start and on resume, filled by selectById or by
     * onPause.
     */
    public long seekPosition = 0;
    public RelativeLayout favFileLayout;
    public TextView favFileText;

    public ProgressBar loadingBar;
    /**
     * Holds each whole second of the video seen in the current pass, without repeats, and is
     * emptied each time a completion is counted.
     */
    private List<Integer> arrayTime = Collections.synchronizedList(new ArrayList<>());   // the tracker thread adds, saveTimes reads
    /**
     * Number of passes in which nearly all seconds were seen; it starts from the stored record and
     * is raised by the tracker thread.
     */
    public int completeCount = 0;
    public RelativeLayout waterMarkLayout;
    /**
     * Stored view record for this user and file; it is null when none was found, and onDestroy
     * writes view data only when it is set.
     */
    public Obj_ViewFile viewFile = null;
    private ProgressDialog mProgressDialog;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    private Dialog_Custom Dialog_CustomeInst;
    public WaterMarkMovable waterMark = null;
    /**
     * Kept in a field so that onDestroy can unregister the same listener.
     */
    private PhoneStateListener psl;

    /**
     * Wraps the base context with ViewPump before anything is inflated, so the views in this
     * activity pass through its inflation interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Returns false as soon as one permission is not granted; below API 23, or with a null context
     * or array, it returns true without checking, and an empty array also yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Called from onCreate before contInst and sharedPreference are set; the listeners attached
     * here only use them once clicked.
     */
    private void _bindViews(){
        playerView = findViewById(R.id.exo_player_view);
        waitText = findViewById(R.id.tvWait);
        favFileLayout = findViewById(R.id.rl_favfile);
        favFileText = findViewById(R.id.tv_favfile);
        loadingBar = findViewById(R.id.pb_loading);
        waterMarkLayout = findViewById(R.id.rlSizeWaterMark);
        findViewById(R.id.iv_screen_rotate).setOnClickListener(new VideoPlayerClickListener(this, 1));

        findViewById(R.id.tv_favfile).setOnClickListener(new VideoPlayerClickListener(this, 2));

    }
    /**
     * Builds and starts the player for the launch intent; later methods use the player created
     * here, and listeners, view tracking and the stored speed are attached only after one of the
     * type branches has built it.
     */
    private void initi() {
        // These default factories serve the online and channel branches; the HLS branch builds its
        // own set.
        bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter
                , new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)), bandwidthMeter));
        playerView = Act_VideoPlayer.this.findViewById(R.id.exo_player_view);
        mFullScreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenIcon.setVisibility(View.GONE);
        ivResizeMode = playerView.findViewById(R.id.ivResizeMode);
        // Each tap adds one to the stored mode and getNewResizeMode stores the resulting constant,
        // so taps cycle through fit (0), fixed width (1), fixed height (2), fill (3) and zoom (4);
        // index 5 falls to the default, which stores 0 and returns to fit.
        ivResizeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int resizeMode = sharedPreference.getLastResizeMode() + 1;
                playerView.setResizeMode(getNewResizeMode(resizeMode));
            }
        });
        // Restores the resize mode chosen in an earlier session.
        playerView.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode()));
        tvSpeed = playerView.findViewById(R.id.tvSpeed);
        Intent newIntent = getIntent();
        time_file = newIntent.getStringExtra("time_file");
        name_file = newIntent.getStringExtra("name_file");
        name_train = newIntent.getStringExtra("name_train");
        name_course = newIntent.getStringExtra("name_course");
        id_file = newIntent.getStringExtra("id_file");
        id_train = newIntent.getStringExtra("id_train");
        id_course = newIntent.getStringExtra("id_course");
        img_file = newIntent.getStringExtra("img_file");
        img_course = newIntent.getStringExtra("course_img");
        img_train = newIntent.getStringExtra("train_img");
        // Pauses playback, without stopping it, when a call rings or is answered; going idle does
        // not resume, so the user presses play again. A failure during registration is only
        // logged, so setup continues.
        try {
            psl = new PhoneStateListener() {
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        player.setPlayWhenReady(false);
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        // nothing to do while idle
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        player.setPlayWhenReady(false);
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };

            TelephonyManager mgr = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (mgr != null) {
                mgr.listen(psl, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The favourite text is shown only when the caller passes favVisibility as true.
        if (getIntent().getBooleanExtra("favVisibility", false)) {
            favFileText.setVisibility(View.VISIBLE);
        } else {
            favFileText.setVisibility(View.GONE);
        }

        // Lifts the wait text above the bottom edge by a fifth of the value from
        // Global.getSizeScreen.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) waitText.getLayoutParams();
        params.setMargins(0, 0, 0, Global.getSizeScreen(contInst) / 5);
        waitText.setLayoutParams(params);
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK
        };
        // Where Global reports that storage permission is not needed, the array becomes empty, so
        // hasPermissions returns true and nothing is requested.
        if (Global.checkNotNeedPermissionStorage()) {
            PERMISSIONS = new String[]{};
        }
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        Intent getIntent = getIntent();
        file_name = getIntent.getStringExtra("file_name");
        type = getIntent.getStringExtra("type");
        playerView.requestFocus();
        hasWaterMark = getIntent.getIntExtra("watermarkable", 0);
        if (type == null)
            type = "offline";
        if (type.equals("hls")) {
            proxy = getProxy(contInst);
            if (file_name != null) {
                String proxyUrl = proxy.getProxyUrl(file_name);
                bandwidthMeter = new DefaultBandwidthMeter();
                dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter
                        , new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter));
                ExoTrackSelection.Factory hlsTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
                TrackSelector trackSelector = new DefaultTrackSelector(hlsTrackSelectionFactory);
                RenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(file_name.replace("http://","https://")));
                playerView.setPlayer(player);
                playerView.setControllerHideOnTouch(true);
                playerView.setControllerAutoShow(true);
                playerView.setUseController(true);
                player.prepare(mediaSource, false, false);
                player.setPlayWhenReady(true);

            } else {
                finish();
                Toast.makeText(this, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (type.equals("online")) {
            proxy = getProxy(contInst);
            if (file_name != null) {
                String proxyUrl = proxy.getProxyUrl(file_name);
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(Uri.parse(proxyUrl)));
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
                playerView.setPlayer(player);
                playerView.setControllerHideOnTouch(true);
                playerView.setControllerAutoShow(true);
                playerView.setUseController(true);
                player.prepare(mediaSource, false, false);
                player.setPlayWhenReady(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        player.setPlayWhenReady(true);
                    }
                }, 1000);
            } else {
                finish();
                Toast.makeText(this, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                return;
            }

        } else if (type.equals("channel")) {
            mediaSource = buildMediaSource(Uri.fromFile(Global.getProviderFindFile(contInst).getFileByType(file_name, -1)));
            player = new SimpleExoPlayer.Builder(contInst).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
            playerView.setPlayer(player);
            playerView.setControllerHideOnTouch(true);
            playerView.setControllerAutoShow(true);
            player.setPlayWhenReady(true);
            player.prepare(mediaSource);

        } else {
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
            File file = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(file_name), 1);
            if (!file.exists()) {
                Toast.makeText(contInst, "فایل وجود ندارد مجددا دانلود نمایید", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // selectById runs before playback so that seekPosition is set when
            // playVideoWithDecrypteOffline seeks; it runs when auto play is on or the caller
            // passed a time_file.
            if (sharedPreference.get_auto_play() || time_file != null) {
                selectById();
            }
            playVideoWithDecrypteOffline(file);
        }
        // View tracking runs only for a non-empty id: the stored record is loaded first, then
        // getTime seeks to its time and starts the tracker. That seek follows the one made while
        // starting playback, so for tracked files the stored view time sets the start position.
        if (id_file != null && !id_file.equals("")) {
            checkIsExistItem();
            getTime();
        }
        player.addListener(this);
        player.addVideoListener(Act_VideoPlayer.this);
        tvSpeed.setOnClickListener(new VideoPlayerClickListener(this, 0));
        // Applies the last chosen speed, which also sets the speed label.
        getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
    }

    /**
     * Any orientation other than sensor portrait, including the sensor landscape set in onCreate,
     * switches to sensor portrait.
     */
    public void screen_rotate() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * add file to favorite
     */
    public void tv_favfile() {
        // Pauses first, then passes the current position and the total duration in milliseconds as
        // strings, together with the ids, names and images, to Dialog_FavFile.
        player.setPlayWhenReady(false);
        time_file = String.valueOf(player.getCurrentPosition());
        String final_time_file = String.valueOf(player.getDuration());
        Intent intent = new Intent(contInst, Dialog_FavFile.class);
        intent.putExtra("time_file", time_file);
        intent.putExtra("final_time_file", final_time_file);
        intent.putExtra("link_file", file_name);
        intent.putExtra("name_file", name_file);
        intent.putExtra("id_file", id_file);
        intent.putExtra("course_name", name_course);
        intent.putExtra("id_course", id_course);
        intent.putExtra("train_name", name_train);
        intent.putExtra("id_train", id_train);
        intent.putExtra("train_img", img_train);
        intent.putExtra("course_img", img_course);
        intent.putExtra("img_file", img_file);
        intent.putExtra("type_file", 1);
        startActivity(intent);
    }

    /**
     * Drops any earlier watermark view and posts the new one with a 100 ms delay; the layout is
     * visible only when hasWaterMark is 1.
     */
    private void initiWaterMark() {
        waterMarkLayout.setVisibility(hasWaterMark == 1 ? View.VISIBLE : View.GONE);
        waterMarkLayout.removeAllViews();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addWaterMarkView();
            }
        }, 100);
    }

    /**
     * Sizes the watermark layout to exactly the video surface, so the movable watermark stays
     * within the picture. The current watermark's text is set to the stored phone with the literal
     * "98*" replaced by "0", so "98*912xxxxxxx" becomes "0912xxxxxxx"; initiWaterMark then
     * replaces that view.
     */
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) waterMarkLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        waterMarkLayout.setLayoutParams(params);
        if (waterMark != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    waterMark.setText(sharedPreference.get_phone().replace("98*", "0"));
                    waterMark.postInvalid();
                }
            }, 100);
        }
        initiWaterMark();
    }

    /**
     * The cache limit is 2048 × 1024 × 1024 bytes, which is 2 GiB.
     */
    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(2048L * 1024 * 1024)
                .build();
    }

    /**
     * Uses the dataSourceFactory field, so that field must already be built; initi builds it in
     * its first lines.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Builds the proxy on first call and returns the same instance afterwards.
     */
    public HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer proxy = this.proxy;
        return proxy == null ? (this.proxy = newProxy(context)) : proxy;
    }

    /**
     * Saves the position only when auto play is enabled, then finishes with the same scale
     * animation used on entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sharedPreference.get_auto_play()) {
            savePosition();
        }
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and screen recordings. contInst and
     * sharedPreference are set before checkRunningAudioPlayer, because that call may run initi at
     * once and initi uses both.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.activity_video_player);
        _bindViews();

        contInst = this;
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(contInst);
        //noinspection ResourceType
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setConfigs();
        checkRunningAudioPlayer();
    }

    /**
     * Unregisters the call listener, then saves the position, stops the player and writes the view
     * record before releasing it. Setting player to null ends the tracker loop; any exception in
     * these steps is logged.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (psl != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(psl, PhoneStateListener.LISTEN_NONE);
        }
        try {
            Global.clearCache();
            if (sharedPreference.get_auto_play()) {
                savePosition();
            }
            player.stop();
            // View data is written only when checkIsExistItem found a stored record for this file.
            if (viewFile != null && !id_file.equals("")) {
                saveTimes();
            }
            player.release();
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current position in milliseconds under file_name; selectById reads it back on the
     * next open.
     */
    private void savePosition() {
        dbAdapter.open();
        try {
            dbAdapter.UPDATE_Final_Time(file_name, String.valueOf(player.getCurrentPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();
    }

    /**
     * Labels the record with the playback source, then updates the stored row when it already has
     * a watch array and inserts a new row otherwise. The watched seconds are saved as the list's
     * toString form, such as "[3, 4, 5]", which strConvToList parses back.
     */
    private void saveTimes() {
        String source = "offline";
        if (type.equals("channel")) {
            source = "channel";
        } else if (type.equals("online")) {
            source = "online";
        }
        if (viewFile.getArrayWatchTime() != null) {
            dbAdapter.open();
            dbAdapter.UPDATE_ViewFile_final(sharedPreference.get_uuid(), id_file, calcPercentView(), arrayTime.toString(),
                    String.valueOf(completeCount), "0", time_video, source);
        } else {
            dbAdapter.open();
            // A new row counts one view, has its send flag set to "0" and gets the current local
            // time as its end date.
            Obj_ViewFile vF = new Obj_ViewFile();
            end_date = getCurrentTimeUsingCalendar();
            vF.setId_file(id_file);
            vF.setCount_view(1);
            vF.setId_user(sharedPreference.get_uuid());
            vF.setSource(source);
            vF.setTime(String.valueOf(time_video));
            vF.setType_file("video");
            vF.setStart_date(start_date);
            vF.setEnd_date(end_date);
            vF.setCount_complete(String.valueOf(completeCount));
            vF.setPercent_watch(calcPercentView());
            vF.setArrayWatchTime(arrayTime.toString());
            vF.setIsSend("0");
            dbAdapter.INSERT_ViewFile(vF);
        }
        dbAdapter.close();
        // As the course screen's own player does (Act_Course_Single.insert_watched_file), a watch
        // marks the training's course lists for a reload.
        sharedPreference.set_list_course_all(false);
        sharedPreference.set_list_course_doing(false);
        sharedPreference.set_list_course_complete(false);
    }

    /**
     * Divides the number of distinct seconds watched by the duration in seconds, using integer
     * arithmetic before the float cast. For example, 150 seconds of a 600,000 ms video gives 100 ×
     * 150 / 600 = 25, and 151 seconds still gives 25.
     */
    private String calcPercentView() {
        int videoDuration = (int) (player.getDuration() / 1000);
        float percent = (100 * arrayTime.size() / videoDuration);
        return String.valueOf((int) percent);
    }


    /**
     * Formats the local time as yyyy-MM-dd HH:mm:ss with the US locale, so the digits are always
     * ASCII.
     */
    public String getCurrentTimeUsingCalendar() {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String formattedDate = dateFormat.format(date);
        return formattedDate;
    }

    /**
     * A time_file extra takes precedence over the stored position; when both are absent or the
     * stored one is empty, seekPosition becomes 0. For example, time_file "45000" starts playback
     * at 45 s, while a value that is not a number throws from Long.valueOf.
     */
    private void selectById() {
        dbAdapter.open();
        long id_lfv = 0;
        if (time_file != null || dbAdapter.Select_Pos_By_Id(file_name) != null && !dbAdapter.Select_Pos_By_Id(file_name).equals("")) {
            id_lfv = Long.valueOf(time_file == null ? dbAdapter.Select_Pos_By_Id(file_name) : time_file);
        }

        seekPosition = id_lfv;
        dbAdapter.close();
    }

    /**
     * Records the position in both seekPosition and time_video before pausing, so a later resume
     * and the saved view time agree.
     */
    @Override
    public void onPause() {
        pause_video = true;
        if (player != null) {
            seekPosition = player.getCurrentPosition();
            time_video = (int) player.getCurrentPosition();
            if (sharedPreference.get_auto_play()) {
                savePosition();
            }
            player.setPlayWhenReady(false);
            Global.clearCache();
        }

        super.onPause();
    }

    /**
     * Relocates the file with the same lookup initi used for its type; a failure there is ignored
     * and leaves file null.
     */
    @Override
    public final void onResume() {
        super.onResume();
        File file = null;
        try {
            file = type.equals("channel") ? Global.getProviderFindFile(contInst).getFileByType(file_name, -1)
                    : Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(file_name), 1);
        } catch (Exception e) {

        }
        if (pause_video) {
            handler.removeCallbacksAndMessages(null);
            // For local types, a file that disappeared while paused ends the activity, releasing a
            // player that was still set to play.
            if (!type.equals("online") && !type.equals("hls")) {
                if (file == null || !file.exists()) {
                    if (player != null) {
                        if (player.getPlayWhenReady()) {
                            player.release();
                        }
                        finish();
                    }
                    return;
                }
                if (sharedPreference.get_auto_play()) {
                    selectById();
                }
            }
            // Returns to the recorded position but stays paused, so the user resumes playback by
            // hand.
            player.seekTo(seekPosition);
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Merges the stored watch seconds into arrayTime, and loads the completion count and the last
     * time; a missing or empty time resets it to 0.
     */
    private void checkIsExistItem() {
        if (getArrayFromDb() != null) {
            if (viewFile.getArrayWatchTime() != null && !viewFile.getArrayWatchTime().equals("") && !viewFile.getArrayWatchTime().equals("[]")) {
                arrayTime = strConvToList(viewFile.getArrayWatchTime());
            }
            if (viewFile.getCount_complete() != null) {
                completeCount = Integer.parseInt(viewFile.getCount_complete());
            }
            if (viewFile.getTime() != null && !viewFile.getTime().equals("")) {
                time_video = Integer.parseInt(viewFile.getTime());
            } else {
                time_video = 0;
            }
        }
    }

    /**
     * Stores the result, which may be null, in viewFile as well as returning it.
     */
    private Obj_ViewFile getArrayFromDb() {
        dbAdapter.open();
        viewFile = dbAdapter.SELECT_ViewFile(sharedPreference.get_uuid(), id_file);
        dbAdapter.close();
        return viewFile;
    }

    /**
     * Strips the brackets and spaces, so "[3, 4, 5]" becomes "3,4,5", and adds each number not
     * already present to arrayTime itself. It returns that same list, so the caller's assignment
     * keeps the synchronized list. A value that is not a number stops parsing and is logged,
     * keeping the numbers already added.
     */
    private List<Integer> strConvToList(String data) {
        try {
            if (data.length() > 0) {
                data = data.replace("[", "").replace("]", "").replace(" ", "");
                String[] separated = data.split(",");
                for (String item : separated) {
                    if (!arrayTime.contains(Integer.parseInt(item)))
                        arrayTime.add(Integer.parseInt(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayTime;
    }

    /**
     * Starts a thread that samples the playing position about once per played second until the
     * activity is destroyed or the player is nulled.
     */
    private void getTime() {
        if (player == null)
            return;
        player.seekTo(time_video);
        // The tracker reads the player from its own thread, which ExoPlayer 2.14 refuses by default.
        player.setThrowsWhenUsingWrongThread(false);
        Thread mThread = new Thread() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                while (!Act_VideoPlayer.this.isDestroyed()) {
                    try {
                        SimpleExoPlayer player = Act_VideoPlayer.this.player;   // onDestroy nulls the field
                        if (player == null) break;
                        if (player.getPlayWhenReady()) {
                            int currentTime = (int) (player.getCurrentPosition() / 1000);
                            if (!arrayTime.contains(currentTime)) {
                                arrayTime.add(currentTime);
                            }
                            // A completion is counted once the distinct seconds exceed 98% of the
                            // duration: for a 600 s video, more than 588 entries raise
                            // completeCount by one and start a new pass.
                            if (player.getDuration() > 0 && arrayTime.size() > (player.getDuration() * 0.98) / 1000) {
                                completeCount += 1;
                                arrayTime.clear();
                            }
                        }
                        // The sleep shrinks with speed so that sampling follows video time: 990 ms
                        // at 1.0x and 495 ms at 2.0x.
                        Thread.sleep((long) (990 / player.getPlaybackParameters().speed));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }

    /**
     * When the audio service is running, a dialog that cannot be cancelled asks whether to stop
     * it; its confirm button (mode 3) stops the service and calls initi, and its cancel button
     * (mode 4) finishes the activity. Otherwise initi runs at once.
     */
    private void checkRunningAudioPlayer() {
        boolean isRunningService = isMyServiceRunning(PlayerServicePro.class);
        if (isRunningService) {
            Dialog_CustomeInst = new Dialog_Custom(contInst, new VideoPlayerClickListener(this, 3), new VideoPlayerClickListener(this, 4));
            Dialog_CustomeInst.setCanceledOnTouchOutside(false);
            Dialog_CustomeInst.setCancelable(false);
            Dialog_CustomeInst.setTitle("توقف پخش");
            Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("نه،ادامه بده");
            Dialog_CustomeInst.show();
        } else {
            initi();
        }
    }

    /**
     * Matches the class name against the running services reported by ActivityManager; on newer
     * Android versions that list contains only this app's own services, which covers
     * PlayerServicePro.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the speed and shows it as a label such as "1.5x", in blue above 1x and in gray at 1x or
     * below.
     */
    private void getSpeedExoPlayer(float speed) {
        PlaybackParameters param;
        param = new PlaybackParameters(speed);
        player.setPlaybackParameters(param);
        tvSpeed.setText(speed + "x");
        tvSpeed.setTextColor(speed > 1f ? getResources().getColor(R.color.blue_34bedb) : getResources().getColor(R.color.gray_a6a6a6));
    }

    /**
     * Sets up an AES/CTR decrypt cipher from the key returned by Global.getkf(0) and a
     * sixteen-byte IV, and hands the cipher, key and IV to EncryptedFileDataSourceFactory, which
     * reads the file. A new player is built, prepared, moved to seekPosition and started; a
     * failure in either step is logged.
     */
    public void playVideoWithDecrypteOffline(File file) {
        byte[] iv = "0000000000000000".getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(Global.getkf(0).getBytes(), "AES");
        IvParameterSpec ivParamsIn = new IvParameterSpec(iv);
        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            mCipher.init(Cipher.DECRYPT_MODE, keySpec, ivParamsIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(new DefaultTrackSelector(videoTrackSelectionFactory))
                .setLoadControl(new DefaultLoadControl()).build();
        playerView.setPlayer(player);
        playerView.setControllerHideOnTouch(true);
        playerView.setControllerAutoShow(true);
        EncryptedFileDataSourceFactory encryptedFileDataSourceFactory = new EncryptedFileDataSourceFactory(mCipher, keySpec, ivParamsIn, bandwidthMeterA);
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        try {
            MediaSource extractorMediaSource = new ProgressiveMediaSource.Factory(
                    encryptedFileDataSourceFactory,
                    defaultExtractorsFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));
            player.prepare(extractorMediaSource);
            player.seekTo(seekPosition);
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps indexes 1 to 4 to fixed width, fixed height, fill and zoom together with their icons;
     * any other index gives fit (0) and the fit icon. The chosen constant is stored and returned,
     * and this stored value is what the resize tap increments.
     */
    private int getNewResizeMode(int resizeIndex) {

        int resize = 0;
        int resourcesId = R.drawable.ic_resize_fit;
        switch (resizeIndex) {
            case 1:
                resourcesId = R.drawable.ic_resize_fix_width;
                resize = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
                break;
            case 2:
                resourcesId = R.drawable.ic_resize_fix_height;
                resize = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 3:
                resourcesId = R.drawable.ic_resize_fill;
                resize = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            case 4:
                resourcesId = R.drawable.ic_resize_zoom;
                resize = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                break;
        }
        sharedPreference.setLastResizeMode(resize);
        ivResizeMode.setImageDrawable(getResources().getDrawable(resourcesId));
        return resize;
    }

    /**
     * The favourite layout is hidden only when entry 19 has type 20 and status 0; a missing or
     * shorter list throws, the exception is logged, and the layout stays visible.
     */
    private void setConfigs() {
        try {
            // get config for favorite file button
            configs = Splash.CONFIGS;
            if (configs.get(19).getType() == 20 && configs.get(19).getStatus() == 0) {
                favFileLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the loading bar while idle or buffering. At the end of playback the player rewinds to
     * the start and pauses, so the video does not begin again by itself.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
            case Player.STATE_IDLE:
                loadingBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                loadingBar.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                player.seekTo(0);
                player.setPlayWhenReady(false);
                loadingBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The remaining player callbacks are left empty because these events need no handling here.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSeekProcessed() {

    }

    private void onScreenRotateClick(View view) {
        screen_rotate();
    }

    private void onFavFileClick(View view) {
        tv_favfile();
    }

    /**
     * Sends the stop action to the audio service only if it is still running, then builds the
     * video player either way.
     */
    private void onPlaybackDialogPositive(View view) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerServicePro.class)) {
            Intent intent = new Intent(contInst, PlayerServicePro.class);
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            startService(intent);
        }
        initi();
    }

    private void onPlaybackDialogNegative(View view) {
        Dialog_CustomeInst.dismiss();
        finish();
    }

    /**
     * Each call creates a new watermark; waterMark points to the newest one, and initiWaterMark
     * removes the earlier ones from the layout.
     */
    private void addWaterMarkView() {
        waterMark = new WaterMarkMovable((Activity) contInst);
        waterMarkLayout.addView(waterMark);
    }

    /**
     * Stores the chosen speed, then reapplies the stored value, which also refreshes the label;
     * item_twopastonex maps to 1.2f, and returning false leaves the click unconsumed.
     */
    private void onSpeedButtonClick(View v) {
        Context wrapper = new ContextThemeWrapper(contInst, R.style.menu_driver);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_onex:
                        sharedPreference.setLastSpeedVideoPlayer(1.0f);
                        break;
                    case R.id.item_halfpastonex:
                        sharedPreference.setLastSpeedVideoPlayer(1.5f);
                        break;
                    case R.id.item_twopastonex:
                        sharedPreference.setLastSpeedVideoPlayer(1.2f);
                        break;
                    case R.id.item_eightpastonex:
                        sharedPreference.setLastSpeedVideoPlayer(1.8f);
                        break;
                    case R.id.item_twox:
                        sharedPreference.setLastSpeedVideoPlayer(2.0f);
                        break;
                }
                getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
                return false;
            }
        });
        popup.inflate(R.menu.speed_video_menu);
        popup.show();
    }

    /**
     * One listener class serves every button by mode: 0 speed menu, 1 rotation, 2 favourite, 3
     * dialog confirm, 4 dialog cancel; any other mode does nothing.
     */
    private class VideoPlayerClickListener implements View.OnClickListener {

        private Act_VideoPlayer activity;
        private int mode;

        public VideoPlayerClickListener(Act_VideoPlayer activity, int mode) {
            this.activity = activity;
            this.mode = mode;
        }

        @Override
        public void onClick(View view) {
            switch (mode) {
                case 0:
                    activity.onSpeedButtonClick(view);
                    break;
                case 1:
                    activity.onScreenRotateClick(view);
                    break;
                case 2:
                    activity.onFavFileClick(view);
                    break;
                case 3:
                    activity.onPlaybackDialogPositive(view);
                    break;
                case 4:
                    activity.onPlaybackDialogNegative(view);
                    break;
            }

        }
    }
}
