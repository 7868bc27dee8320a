/*
 * Shows one course: a header that can hold an image slider or a video frame, and a tab strip over
 * a non-swipeable pager with a description page and five file-list pages. Per-file state arrives
 * through change_view, show_downloaded_ornot, play_video, get_slider and setBtnStatus, and the
 * header buttons route back to the selected page through tv_download and tv_online, keyed by
 * fileTypeCode and itemPosition. For local playback, DownloadFileAsync decrypts the stored video
 * into one fixed file, File.vb in the video directory, and plays it with ExoPlayer. onPause
 * schedules that file's deletion and onResume either cancels the deletion or decrypts the video
 * again. Each time a ready player is stopped, its position is written as a watched-file row
 * through DbAdapter.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.ProviderSetPercent;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Item_ViewPager_File;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.NonSwipeableViewPager;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerServicePro;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;

/**
 * Nearly all screen state sits in public fields that are read and written from outside this class,
 * and onCreate publishes the live instance in a static field.
 */
public class Act_Course_Single extends AppCompatActivity {
    /**
     * Delay in milliseconds before the task posted in onPause deletes the decrypted video copy.
     * onResume removes the task if the user comes back within 5000 ms.
     */
    private static int PAUSE_TIME_OUT = 5000;
    /**
     * setConfigs assigns this from the loaded config list. It is static, so it keeps the last
     * value set by any instance.
     */
    public static boolean isExistOnline;
    /**
     * Main-thread handler that carries pauseRunnable from onPause until it runs or onResume
     * removes it.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Each fragment is created once per activity. initiFragments gives each one a file-type code
     * and a pager slot, and the order used there fixes the page indices the tv_ methods select.
     */
    public final Frg_Description descriptionFragment = new Frg_Description();
    public final Frg_Type_File videoFragment = new Frg_Type_File();
    public final Frg_Type_File voiceFragment = new Frg_Type_File();
    public final Frg_Type_File pdfFragment = new Frg_Type_File();
    public final Frg_Type_File otherFileFragment = new Frg_Type_File();
    public final Frg_Type_File imageFragment = new Frg_Type_File();
    /**
     * onCreate sets this to the newest instance and onDestroy does not clear it. After this
     * activity ends, getInstance keeps returning it until another instance replaces it.
     */
    public static Act_Course_Single act_Course_Single;
    public Act_Course_Single activity;
    public NonSwipeableViewPager tabPager;
    public View pdfTabView;
    public View descriptionTabView;
    public View voiceTabView;
    public View videoTabView;
    public View imageTabView;
    public RelativeLayout descriptionLayout;
    public RelativeLayout pdfColorLayout;
    public RelativeLayout voiceColorLayout;
    public RelativeLayout videoColorLayout;
    public RelativeLayout imageColorLayout;
    public RelativeLayout favFileLayout;
    public RelativeLayout favFileFullScreenLayout;
    public ImageView screenRotateIcon;
    public TextView descriptionTab;
    public TextView videoTab;
    public TextView voiceTab;
    public TextView pdfTab;
    public TextView imageTab;
    public FrameLayout mediaFrame;
    public RelativeLayout retryLayout;
    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public CollapsingToolbarLayout toolbarLayout;
    public RetrofitApiInterface apiInterface;
    /**
     * onPause posts this task and keeps it in a field so that onResume can remove the same
     * instance.
     */
    public Runnable pauseRunnable;
    private ProgressDialog mProgressDialog;
    /**
     * Playback position in milliseconds, captured in onPause. onResume seeks an existing player to
     * it, and a player rebuilt by DownloadFileAsync also seeks to it.
     */
    public long savedPosition;
    /**
     * Auto-advance delays for the slider: 5000 ms between automatic steps, and 10000 ms before the
     * first step after the user lifts a finger.
     */
    private final long ANIM_VIEWPAGER_DELAY = 5000;
    private final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Set while the user drags the slider. onSliderAdvance checks it and, once it is true, stops
     * posting itself, which ends the auto-advance chain.
     */
    private boolean stopSliding = false;
    private Runnable animateViewPager;
    private Handler handler_slider;
    /**
     * Stays empty until get_slider supplies the slides. While it is empty, every tab handler hides
     * the collapsing toolbar.
     */
    private List<Obj_Slider> listSlider = new ArrayList<>();
    private Dialog_Custom Dialog_CustomeInst;
    public String productUuid;
    private String source;
    /**
     * Type code of the selected file, using the same codes as initiFragments: 0 image, 1 video, 2
     * voice, 3 pdf, 4 other. tv_download uses it to pick which fragment receives the request.
     */
    public int fileTypeCode;
    /**
     * Either "offline" or whatever other value play_video received. openFullscreenDialog shows the
     * favourite button in fullscreen only for "offline".
     */
    public String playType;
    public RelativeLayout videoLayout;
    public LinearLayout downloadedLayout;
    public LinearLayout notDownloadLayout;
    public RelativeLayout voiceLayout;
    public RelativeLayout downloadedVoiceLayout;
    public LinearLayout notDownloadVoiceLayout;
    public RelativeLayout pdfLayout;
    public RelativeLayout downloadedPdfLayout;
    public LinearLayout notDownloadPdfLayout;
    public RelativeLayout mainLayout;
    public CustomTextView downloadVoiceText;
    public CustomTextView downloadPdfText;
    public CustomTextView downloadText;
    public ImageView pdfShadow;
    public ImageView coverImage;
    public ImageView voiceCover;
    public ImageView pdfCover;
    /**
     * Position of the selected file in its fragment's list. tv_download and tv_online pass it back
     * to the fragment.
     */
    public int itemPosition;
    public String courseId;
    public String trainId;
    public String courseName;
    public String trainName;
    public String trainImage;
    public String courseImage;
    public String fileImage;
    public String fileId;
    public String fileName;
    /**
     * Only the offline branch of play_video sets this. onPause and DownloadFileAsync derive the
     * encrypted file's name from it, so it stays null until an offline video starts.
     */
    public String fileLink;
    /**
     * Stored as the file id of every watched-time row that insert_watched_file writes.
     */
    public String fileUuid;
    public ViewPager sliderPager;
    public CircleIndicator sliderIndicator;
    public RelativeLayout sliderLayout;
    public SimpleExoPlayer player;
    public DefaultBandwidthMeter bandwidthMeter;
    public DefaultDataSourceFactory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public ClsSharedPreference prefs;
    /**
     * The most recent decryption task. leaveVideo cancels it, and the deletion task from onPause
     * also cancels it.
     */
    public DownloadFileAsync downloadTask;
    public RelativeLayout onlinePlayLayout;
    public RelativeLayout onlinePlayDlLayout;
    public RelativeLayout pdfTabLayout;
    public RelativeLayout imageTabLayout;
    public RelativeLayout videoTabLayout;
    public RelativeLayout voiceTabLayout;
    private boolean pause_videoplayer = false;
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private PlayerView mExoPlayerView;
    private ImageView exo_play;
    private Dialog mFullScreenDialog;
    private ImageView mFullScreenIcon;
    private FrameLayout mFullScreenButton;
    /**
     * True while the player view sits inside the fullscreen dialog. onCreate restores it from the
     * saved bundle, so a player rebuilt by DownloadFileAsync reopens in fullscreen.
     */
    private boolean mExoPlayerFullscreen = false;
    private int mResumeWindow;
    private long mResumePosition;
    /**
     * Price codes compared as strings. "-1" and "-3" block tv_download and tv_online, "-2" and "0"
     * show the download label, and any other value shows the buy label.
     */
    private String price, course_price;
    /**
     * onPause sets pause_video to true and no method here resets it. As a result, every onResume
     * after the first pause runs the resume or re-decrypt path.
     */
    private boolean active_price, pause_video = false;
    private HttpProxyCacheServer proxy;
    /**
     * Player position in milliseconds, held as a string, that insert_watched_file stores as the
     * watched time.
     */
    private String time_video = "";
    /**
     * start_date is set when an offline video is handed to the player, and end_date is refreshed
     * on every insert. Both use the format from getCurrentTimeUsingCalendar.
     */
    private String end_date = "";
    private String start_date = "";
    private ProviderSetPercent providerSetPercent;
    private DbAdapter dbAdapter;
    /**
     * setConfigs replaces this with Splash.CONFIGS. Only the entries at index 19 (favourite
     * button) and index 23 (online play) are read.
     */
    private List<Obj_Configs> configs;

    /**
     * Returns the instance most recently created, or null if onCreate has never run.
     */
    public static Act_Course_Single getInstance() {
        return act_Course_Single;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through the ViewPump
        // interceptors configured for the app.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_single);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays. The
        // fullscreen open and close methods set it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Restores player state saved under the three keys. Of these, mExoPlayerFullscreen is the
        // value later read, in onPostExecute.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }
        // Views must be bound before setSize, initiFragments and setConfigs, because each of them
        // touches bound layouts.
        _bindViews();
        // Starts in sensor portrait. screen_rotate switches to landscape, and back, pause, resume
        // and closing fullscreen all return to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        ((Global) getApplication()).getGitHubComponent().inject_cource_single(this);
        // activity and act_Course_Single both refer to this instance. Anonymous listeners and the
        // async task use activity as their Context.
        activity = this;
        act_Course_Single = this;
        prefs = new ClsSharedPreference(this);
        configs = new ArrayList<>();
        // Clearing the four flags makes each file tab load its list once per activity, on that
        // tab's first visit.
        prefs.SetStatusVideoFile(false);
        prefs.SetStatusVoiceFile(false);
        prefs.SetStatusPdfFile(false);
        prefs.SetStatusImageFile(false);
        setSize();
        dbAdapter = new DbAdapter(activity);
        // The product id from the launching intent is handed to every fragment in initiFragments.
        // If the extra is absent, null is passed on.
        productUuid = getIntent().getStringExtra("product_uuid");
        source = getIntent().getStringExtra("source");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // This adaptive track selector is shared by every player that DownloadFileAsync builds.
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent,
                null /* listener */,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                true /* allowCrossProtocolRedirects */);
        // DefaultDataSourceFactory reads file URIs locally and hands http and https URIs to the
        // HTTP factory above. The player here uses it for the decrypted local file.
        dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter,
                httpDataSourceFactory);
        // Must run after productUuid has been read, since each fragment receives that id in
        // set_uuid_typefile.
        initiFragments();
        setConfigs();
    }

    /**
     * Looks up the views and wires click handlers. Several buttons share an action: the play
     * button and all download and play buttons lead to tv_download, both online buttons to
     * tv_online, and both retry buttons to clicktvAll_tryconnection.
     */
    private void _bindViews() {
        descriptionTabView = findViewById(R.id.view_description);
        descriptionTab = (TextView) findViewById(R.id.tv_description);
        favFileLayout = (RelativeLayout) findViewById(R.id.rl_favfile);
        videoTabView = findViewById(R.id.view_video);
        videoTab = (TextView) findViewById(R.id.tv_video);
        voiceTabView = findViewById(R.id.view_voice);
        voiceTab = (TextView) findViewById(R.id.tv_voice);
        pdfTabView = findViewById(R.id.view_Pdf);
        imageTabView = findViewById(R.id.view_Image);
        pdfTab = (TextView) findViewById(R.id.tv_Pdf);
        imageTab = (TextView) findViewById(R.id.tv_Image);
        // This local variable hides the mainLayout field. The field is assigned below through
        // this.mainLayout to the header RelativeLayout that setSize resizes.
        CoordinatorLayout mainLayout = (CoordinatorLayout) findViewById(R.id.cl_Main);
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);

        sliderLayout = (RelativeLayout) findViewById(R.id.rlLp_slider);
        sliderPager = (ViewPager) findViewById(R.id.view_pager_slider);
        sliderIndicator = (CircleIndicator) findViewById(R.id.indicator);

        tabPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        this.mainLayout = (RelativeLayout) findViewById(R.id.rl_Main);
        videoLayout = (RelativeLayout) findViewById(R.id.rlVideo);
        downloadedLayout = (LinearLayout) findViewById(R.id.rl_downloaded);
        notDownloadLayout = (LinearLayout) findViewById(R.id.ll_not_download);
        voiceLayout = (RelativeLayout) findViewById(R.id.rlVoice);
        downloadedVoiceLayout = (RelativeLayout) findViewById(R.id.rl_downloaded_voice);
        notDownloadVoiceLayout = (LinearLayout) findViewById(R.id.ll_not_download_voice);
        pdfLayout = (RelativeLayout) findViewById(R.id.rlPdf);
        downloadedPdfLayout = (RelativeLayout) findViewById(R.id.rl_downloaded_pdf);
        notDownloadPdfLayout = (LinearLayout) findViewById(R.id.ll_not_download_pdf);


        TextView tvWait = (TextView) findViewById(R.id.tvWait);
        downloadText = (CustomTextView) findViewById(R.id.tv_download);
        downloadPdfText = (CustomTextView) findViewById(R.id.tv_download_pdf);
        downloadVoiceText = (CustomTextView) findViewById(R.id.tv_download_voice);
        pdfShadow = (ImageView) findViewById(R.id.iv_shadowpdf);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        ImageView shadowImage = (ImageView) findViewById(R.id.iv_shadow);
        ImageView shadowVoice = (ImageView) findViewById(R.id.iv_shadowvoice);
        pdfCover = (ImageView) findViewById(R.id.iv_cover_Pdf);
        voiceCover = (ImageView) findViewById(R.id.iv_cover_voice);
        imageColorLayout = (RelativeLayout) findViewById(R.id.rl_image_color);
        pdfColorLayout = (RelativeLayout) findViewById(R.id.rl_pdf_color);
        voiceColorLayout = (RelativeLayout) findViewById(R.id.rl_voice_color);
        videoColorLayout = (RelativeLayout) findViewById(R.id.rl_video_color);
        descriptionLayout = (RelativeLayout) findViewById(R.id.rl_dec);
        screenRotateIcon = (ImageView) findViewById(R.id.iv_screen_rotate);
        favFileFullScreenLayout = (RelativeLayout) findViewById(R.id.rl_favfile_fullScreen);
        mediaFrame = (FrameLayout) findViewById(R.id.main_media_frame);
        onlinePlayLayout = (RelativeLayout) findViewById(R.id.rl_online_play);
        onlinePlayDlLayout = (RelativeLayout) findViewById(R.id.rl_online_play_dl);
        pdfTabLayout = (RelativeLayout) findViewById(R.id.rl_Pdf);
        imageTabLayout = (RelativeLayout) findViewById(R.id.rl_image);
        videoTabLayout = (RelativeLayout) findViewById(R.id.rl_video);
        voiceTabLayout = (RelativeLayout) findViewById(R.id.rl_voice);

        findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::onTryConnectionClick);
        findViewById(R.id.tvRetry).setOnClickListener(this::onTryConnectionTapClick);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_play).setOnClickListener(this::onPlayClick);
        findViewById(R.id.tv_download).setOnClickListener(this::onDownloadClick);
        findViewById(R.id.tv_download_pdf).setOnClickListener(this::onDownloadPdfClick);
        findViewById(R.id.tv_download_voice).setOnClickListener(this::onDownloadVoiceClick);
        findViewById(R.id.tv_play_voice).setOnClickListener(this::onPlayVoiceClick);
        findViewById(R.id.tv_play_pdf).setOnClickListener(this::onPlayPdfClick);
        findViewById(R.id.tv_online).setOnClickListener(this::onOnlineClick);
        findViewById(R.id.tv_online_dl).setOnClickListener(this::onOnlinePlayClick);
        findViewById(R.id.tv_video).setOnClickListener(this::onVideoTabClick);
        findViewById(R.id.tv_voice).setOnClickListener(this::onVoiceTabClick);
        findViewById(R.id.tv_Pdf).setOnClickListener(this::onPdfTabClick);
        findViewById(R.id.tv_Image).setOnClickListener(this::onImageTabClick);
        findViewById(R.id.tv_description).setOnClickListener(this::onDescriptionTabClick);
        findViewById(R.id.tv_favfile).setOnClickListener(this::onFavFileClick);
        findViewById(R.id.tv_favfile_fullScreen).setOnClickListener(this::onFavFileFullScreenClick);
        findViewById(R.id.iv_screen_rotate).setOnClickListener(this::onScreenRotateClick);
    }

    private void onOnlineClick(View view) {
        tv_online();
    }

    private void onOnlinePlayClick(View view) {
        tv_online();
    }

    private void onVideoTabClick(View view) {
        tv_video(view);
    }

    private void onVoiceTabClick(View view) {
        tv_voice(view);
    }

    private void onPdfTabClick(View view) {
        tv_Pdf(view);
    }

    private void onImageTabClick(View view) {
        tv_Image(view);
    }

    private void onDescriptionTabClick(View view) {
        tv_description(view);
    }

    private void onFavFileClick(View view) {
        tv_favfile();
    }

    private void onFavFileFullScreenClick(View view) {
        tv_favfile();
    }

    private void onTryConnectionClick(View view) {
        clicktvAll_tryconnection();
    }

    private void onTryConnectionTapClick(View view) {
        clicktvAll_tryconnection();
    }

    private void onScreenRotateClick(View view) {
        screen_rotate();
    }


    private void onBackClick(View view) {
        back();
    }

    private void onPlayClick(View view) {
        tv_download();
    }

    private void onDownloadClick(View view) {
        tv_download();
    }

    private void onDownloadPdfClick(View view) {
        tv_download();
    }

    private void onDownloadVoiceClick(View view) {
        tv_download();
    }

    private void onPlayVoiceClick(View view) {
        tv_download();
    }

    private void onPlayPdfClick(View view) {
        tv_download();
    }

    /**
     * Disallowing intercept stops the parent from taking horizontal drags away from the slider. A
     * move stops auto-advance once. Lifting the finger starts a fresh loop whose first step waits
     * 10000 ms, unless the slide list is null or empty. Returning false lets the ViewPager still
     * handle the touch.
     */
    private boolean onSliderTouch(List mSlides, View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // this pauses the handler - as you swipe the view pager
                if (handler_slider != null) {
                    if (!stopSliding) {
                        stopSliding = true;
                        handler_slider.removeCallbacks(animateViewPager);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSlides != null) {
                    if (mSlides.size() == 0) {
                        break;
                    } else {
                        // this resumes the handler
                        stopSliding = false;
                        // runnable builds a new handler and runnable bound to the current slide
                        // count before the delayed post.
                        runnable(mSlides.size());
                        handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                        break;
                    }
                } else {
                    break;
                }
        }
        return false;
    }

    /**
     * Example with 3 slides: on item 2, which equals size minus one, it jumps to item 0 without
     * animation. On any other item it scrolls smoothly to the next one. Either way it posts itself
     * again 5000 ms later, and the chain ends once stopSliding is true.
     */
    private void onSliderAdvance(int sizeSlider) {
        if (!stopSliding) {
            if (sliderPager.getCurrentItem() == sizeSlider - 1) {
                sliderPager.setCurrentItem(0);
            } else {
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
            }
            handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    /**
     * Clears the underline of all five tabs, then colours the given one. Passing a view other than
     * the five tab views leaves no tab marked.
     */
    private void changeViewTab(View view) {
        descriptionTabView.setBackgroundColor(getResources().getColor(R.color.transparent));
        videoTabView.setBackgroundColor(getResources().getColor(R.color.transparent));
        voiceTabView.setBackgroundColor(getResources().getColor(R.color.transparent));
        pdfTabView.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageTabView.setBackgroundColor(getResources().getColor(R.color.transparent));
        view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Greys the labels of all five tabs, then highlights the given label.
     */
    private void changeTextViewTab(TextView view) {
        descriptionTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        videoTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        voiceTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        pdfTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        imageTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        view.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Hides every tab's coloured layout, then shows the given one, so exactly one is visible when
     * it is one of the five.
     */
    private void changeRelativeTab(RelativeLayout view) {
        pdfColorLayout.setVisibility(View.GONE);
        videoColorLayout.setVisibility(View.GONE);
        voiceColorLayout.setVisibility(View.GONE);
        descriptionLayout.setVisibility(View.GONE);
        imageColorLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the retry layout when a network connection exists, otherwise the no-wifi layout.
     * remove_wait hides both.
     */
    public void try_again() {
        if (Global.NetworkConnection())
            retryLayout.setVisibility(View.VISIBLE);
        else
            noWifiLayout.setVisibility(View.VISIBLE);
    }

    public void show_wait() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading, retry and no-wifi layouts together, so any one of them shown earlier is
     * cleared.
     */
    public void remove_wait() {
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
    }

    /**
     * Pauses playback and opens Dialog_FavFile with the current position and duration in
     * milliseconds as strings, plus file, course and train data. type_file 1 is the code used for
     * video here. With no player, the first call throws, the catch swallows it, and nothing opens.
     */
    public void tv_favfile() {
        try {
            pause_videoplayer = true;
            player.setPlayWhenReady(false);
            String time_file = String.valueOf(player.getCurrentPosition());
            String final_time_file = String.valueOf(player.getDuration());
            Intent intent = new Intent(activity, Dialog_FavFile.class);
            intent.putExtra("time_file", time_file);
            intent.putExtra("final_time_file", final_time_file);
            intent.putExtra("link_file", fileLink);
            intent.putExtra("name_file", fileName);
            intent.putExtra("id_file", fileId);
            intent.putExtra("course_name", courseName);
            intent.putExtra("id_course", courseId);
            intent.putExtra("train_name", trainName);
            intent.putExtra("id_train", trainId);
            intent.putExtra("type_file", 1);
            intent.putExtra("train_img", trainImage);
            intent.putExtra("course_img", courseImage);
            intent.putExtra("img_file", fileImage);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects pager page 1. Unlike the other tabs, it neither calls leaveVideo nor hides
     * favFileLayout, so a loaded video and its player stay in place. On the first visit it loads
     * the video list.
     */
    public void tv_video(View view) {
        ChangeBtn(videoTab);
        tabPager.setCurrentItem(1);
        if (prefs.getStatusVideoFile() == false) {
            prefs.SetStatusVideoFile(true);
            videoFragment.initi_fileList();
        }
        pdfLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        if (listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both retry buttons end here and rerun the description fragment's initi.
     */
    public void clicktvAll_tryconnection() {
        descriptionFragment.initi();
    }

    /** Another tab is opened: a loaded video is saved where it stood and let go. */
    private void leaveVideo() {
        if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
            player.setPlayWhenReady(false);
            time_video = String.valueOf(player.getCurrentPosition());
            insert_watched_file();
            player.seekTo(0);
            player.release();
            player = null;
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
        }
    }

    /**
     * Stops and releases a ready video through leaveVideo, selects pager page 0 and hides all
     * three media headers.
     */
    public void tv_description(View view) {
        favFileLayout.setVisibility(View.GONE);
        leaveVideo();
        ChangeBtn(descriptionTab);

        tabPager.setCurrentItem(0);
        videoLayout.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
            player.setPlayWhenReady(false);
            time_video = String.valueOf(player.getCurrentPosition());
            insert_watched_file();
            player.seekTo(0);
            if (mExoPlayerView != null) {
                mediaFrame.setVisibility(View.GONE);
            }
        }
        if (listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects pager page 2. The voice list loads only on the first visit, guarded by the
     * preference flag cleared in onCreate.
     */
    public void tv_voice(View view) {
        favFileLayout.setVisibility(View.GONE);
        leaveVideo();
        ChangeBtn(voiceTab);
        tabPager.setCurrentItem(2);
        if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
            player.setPlayWhenReady(false);
            time_video = String.valueOf(player.getCurrentPosition());
            insert_watched_file();
            player.seekTo(0);
            if (mExoPlayerView != null) {
                mediaFrame.setVisibility(View.GONE);
            }
        }
        if (prefs.getStatusVoiceFile() == false) {
            prefs.SetStatusVoiceFile(true);
            voiceFragment.initi_fileList();
        }
        videoLayout.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        if (listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects pager page 4, where initiFragments placed the pdf fragment, whose type code is 3.
     */
    public void tv_Pdf(View view) {
        favFileLayout.setVisibility(View.GONE);
        leaveVideo();
        ChangeBtn(pdfTab);
        tabPager.setCurrentItem(4);
        if (prefs.getStatusPdfFile() == false) {
            prefs.SetStatusPdfFile(true);
            pdfFragment.initi_fileList();
        }


        if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
            player.setPlayWhenReady(false);
            time_video = String.valueOf(player.getCurrentPosition());
            insert_watched_file();
            player.seekTo(0);
            if (mExoPlayerView != null) {
                mediaFrame.setVisibility(View.GONE);
            }
        }
        videoLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        if (listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects pager page 3, where initiFragments placed the image fragment, whose type code is 0.
     */
    public void tv_Image(View view) {
        favFileLayout.setVisibility(View.GONE);
        leaveVideo();
        ChangeBtn(imageTab);

        tabPager.setCurrentItem(3);
        if (prefs.getStatusImageFile() == false) {
            prefs.SetStatusImageFile(true);
            imageFragment.initi_fileList();
        }


        if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
            player.setPlayWhenReady(false);
            time_video = String.valueOf(player.getCurrentPosition());
            insert_watched_file();
            player.seekTo(0);
            if (mExoPlayerView != null) {
                mediaFrame.setVisibility(View.GONE);
            }
        }
        videoLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        if (listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides each tab whose config status is 0. Nothing here shows a tab again, so a hidden tab
     * stays hidden for the life of this activity.
     */
    public void setBtnStatus(Ser_Products_Single ser_products_single) {
        if (ser_products_single.getData().getConfig().getStatus_pdf() == 0) {
            pdfTabLayout.setVisibility(View.GONE);
        }
        if (ser_products_single.getData().getConfig().getStatus_video() == 0) {
            videoTabLayout.setVisibility(View.GONE);
        }
        if (ser_products_single.getData().getConfig().getStatus_voice() == 0) {
            voiceTabLayout.setVisibility(View.GONE);
        }
        if (ser_products_single.getData().getConfig().getStatus_image() == 0) {
            imageTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same price gate as tv_download. For example, price "-1" with active_price false and
     * course_price "5" returns with no message. Past the gate, it always uses the video fragment,
     * whatever fileTypeCode is.
     */
    public void tv_online() {
        String msg;
        favFileLayout.setVisibility(View.GONE);
        if (price.equals("-1")) {
            if (active_price) {
                msg = "فایل به صورت تکی قابل خرید نیست";
            } else if (course_price.equals("-1")) {
                msg = "آموزش به صورت تکی قابل خرید نیست";
            } else {
                return;
            }

            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (price.equals("-3")) {
            msg = "ابتدا باید کلاس های قبلی را خریداری کنید";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            // While PlayerServicePro is running, the user is asked to stop it before online
            // playback starts.
            if (isMyServiceRunning(PlayerServicePro.class)) {
                showdialog_stop();
            } else {
                videoFragment.play_online(null, itemPosition);
            }
        }
    }

    /**
     * After the price gate, sends the request to the fragment matching fileTypeCode with the
     * stored itemPosition. A code outside 0 to 4 does nothing.
     */
    public void tv_download() {
        String msg;
        // With price "-1", one message is shown if active_price is set, another if course_price is
        // also "-1", and otherwise the method returns silently.
        if (price.equals("-1")) {
            if (active_price) {
                msg = "فایل به صورت تکی قابل خرید نیست";
            } else if (course_price.equals("-1")) {
                msg = "آموزش به صورت تکی قابل خرید نیست";
            } else {
                return;
            }

            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (price.equals("-3")) {
            msg = "ابتدا باید کلاس های قبلی را خریداری کنید";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            if (fileTypeCode == 1) {
                videoFragment.insertFile(null, itemPosition);
            } else if (fileTypeCode == 2) {
                voiceFragment.insertFile(null, itemPosition);
            } else if (fileTypeCode == 3) {
                pdfFragment.insertFile(null, itemPosition);
            } else if (fileTypeCode == 4) {
                otherFileFragment.insertFile(null, itemPosition);
            } else if (fileTypeCode == 0) {
                imageFragment.insertFile(null, itemPosition);
            }
        }
    }

    /**
     * Finishes directly, skipping onBackPressed's player teardown. onPause and onDestroy still
     * save the watched time when the player is ready.
     */
    public void back() {
        finish();
    }

    /**
     * Called for each selected file. The ids, names and price fields are stored first on every
     * call, and what follows depends on active_price and price.
     */
    public void change_view(boolean isExistShowPre, int itemPosition, int fileType, String courseImage, String trainImage,
                            String courseId, String trainId, String courseName, String trainName, String trainCat,
                            String fileId, String fileName, String fileImage,
                            String price, boolean active_price, String course_price, String access_link) {
        this.courseImage = courseImage;
        this.trainImage = trainImage;
        this.courseId = courseId;
        this.trainId = trainId;
        this.courseName = courseName;
        this.trainName = trainName;
        this.fileId = fileId;
        this.price = price;
        this.active_price = active_price;
        this.course_price = course_price;

        try {
            // && binds tighter than ||, so this is (!active_price && price "-1") || (!active_price
            // && price "-3"). For example, active_price false with "-3" takes this locked branch,
            // while active_price true with "-3" takes the else branch and shows the
            // not-purchasable label.
            if (!active_price && price.equals("-1") || (!active_price && price.equals("-3"))) {
                // The locked branch shows every not-downloaded layout with a lock icon. It leaves
                // fileName, fileImage, itemPosition and fileTypeCode from the previous call, but
                // tv_download and tv_online stop at the price gate before reading them.
                downloadedLayout.setVisibility(View.GONE);
                notDownloadLayout.setVisibility(View.VISIBLE);
                notDownloadPdfLayout.setVisibility(View.VISIBLE);
                notDownloadVoiceLayout.setVisibility(View.VISIBLE);

                downloadedPdfLayout.setVisibility(View.GONE);
                downloadedVoiceLayout.setVisibility(View.GONE);

                downloadText.setText(getResources().getString(R.string.download_file));
                downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                downloadPdfText.setText(getResources().getString(R.string.download_file));
                downloadPdfText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                downloadVoiceText.setText(getResources().getString(R.string.download_file));
                downloadVoiceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                // Each cover loads from the stored file URL base plus fileImage, with 15-pixel
                // rounded corners and a placeholder, and is cached on disk.
                Glide.with((Context) activity).load(prefs.get_file_url() + fileImage)
                        .placeholder(R.drawable.ic_placholder).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImage);
                Glide.with((Context) activity).load(prefs.get_file_url() + fileImage)
                        .placeholder(R.drawable.ic_placholder).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).diskCacheStrategy(DiskCacheStrategy.ALL).into(voiceCover);
                Glide.with((Context) activity).load(prefs.get_file_url() + fileImage)
                        .placeholder(R.drawable.ic_placholder).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).diskCacheStrategy(DiskCacheStrategy.ALL).into(pdfCover);

            } else {
                // Picks the header label from the price code: a lock for "-1" and "-3", a download
                // icon for "-2" and "0", and a coins icon for any other price.
                if (price.equals("-1") || price.equals("-3")) {
                    downloadText.setText("غیر قابل خرید");
                    downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                    downloadPdfText.setText("غیر قابل خرید");
                    downloadPdfText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);

                    downloadVoiceText.setText("غیر قابل خرید");
                    downloadVoiceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_14dp, 0);
                } else if (price.equals("-2") || price.equals("0")) {
                    downloadText.setText(getResources().getString(R.string.download_file));
                    downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_new, 0);

                    downloadPdfText.setText(getResources().getString(R.string.download_file));
                    downloadPdfText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_new, 0);

                    downloadVoiceText.setText(getResources().getString(R.string.download_file));
                    downloadVoiceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_new, 0);
                } else {
                    downloadText.setText(getResources().getString(R.string.buy_file));
                    downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coins_white_14dp, 0);

                    downloadPdfText.setText(getResources().getString(R.string.buy_file));
                    downloadPdfText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coins_white_14dp, 0);

                    downloadVoiceText.setText(getResources().getString(R.string.buy_file));
                    downloadVoiceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coins_white_14dp, 0);
                }
                this.fileName = fileName;
                this.fileImage = fileImage;

                // Saves the watched time of a ready player before the selection changes, so
                // switching files does not lose the position.
                if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
                    player.setPlayWhenReady(false);
                    time_video = String.valueOf(player.getCurrentPosition());
                    insert_watched_file();
                    player.seekTo(0);
                    if (mExoPlayerView != null) {
                        mediaFrame.setVisibility(View.GONE);
                    }
                }
                // stop(true) also resets the player and drops its media, so the next file starts
                // from a clean player object, which is not released here.
                if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
                    player.seekTo(0);
                    player.stop(true);
                }
                favFileLayout.setVisibility(View.GONE);

                // Only this branch updates the selection used by tv_download and tv_online.
                this.itemPosition = itemPosition;
                this.fileTypeCode = fileType;

                Glide.with((Context) activity).load(prefs.get_file_url() + fileImage)
                        .placeholder(R.drawable.ic_placholder).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImage);
                Glide.with((Context) activity).load(prefs.get_file_url() + fileImage)
                        .placeholder(R.drawable.ic_placholder).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).diskCacheStrategy(DiskCacheStrategy.ALL).into(voiceCover);
                Glide.with((Context) activity).load(prefs.get_file_url() + fileImage)
                        .placeholder(R.drawable.ic_placholder).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).diskCacheStrategy(DiskCacheStrategy.ALL).into(pdfCover);
                // For a video, the media frame is hidden and pdfShadow is shown instead, until
                // play_video runs.
                if (fileType == 1) {
                    mediaFrame.setVisibility(View.GONE);
                    pdfShadow.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches start Act_VideoPlayer with the same course, train and file extras. The offline
     * branch passes the link unchanged and records fileLink, fileUuid and start_date. Any other
     * type decrypts the link, prefixes the file URL and adds type "online". A decryption failure
     * lands in the catch, and no player opens.
     */
    public void play_video(String file_link, String fileUuid, String type_play) {
        try {
            Intent videoVIntent;
            playType = type_play;
            if (type_play.equals("offline")) {
                fileLink = file_link;
                this.fileUuid = fileUuid;
                downloadedLayout.setVisibility(View.GONE);
                pdfShadow.setVisibility(View.GONE);
                if (mExoPlayerView != null) {
                    mediaFrame.setVisibility(View.VISIBLE);


                }
                mediaFrame.setBackgroundColor(getResources().getColor(R.color.black));
                notDownloadLayout.setVisibility(View.GONE);

                start_date = getCurrentTimeUsingCalendar();
                videoVIntent = new Intent(activity, Act_VideoPlayer.class);
                videoVIntent.putExtra("file_name", file_link);
                videoVIntent.putExtra("name_course", courseName);
                videoVIntent.putExtra("name_train", trainName);
                videoVIntent.putExtra("name_file", fileName);
                videoVIntent.putExtra("id_file", fileId);
                videoVIntent.putExtra("id_train", trainId);
                videoVIntent.putExtra("id_course", courseId);
                videoVIntent.putExtra("train_img", trainImage);
                videoVIntent.putExtra("course_img", courseImage);
                videoVIntent.putExtra("img_file", fileImage);
                videoVIntent.putExtra("favVisibility", true);
            } else {
                String file_link_url = decrypte_link(file_link);
                downloadedLayout.setVisibility(View.GONE);
                pdfShadow.setVisibility(View.GONE);

                videoVIntent = new Intent(activity, Act_VideoPlayer.class);
                videoVIntent.putExtra("file_name", prefs.get_file_url() + file_link_url);
                videoVIntent.putExtra("type", "online");
                videoVIntent.putExtra("name_course", courseName);
                videoVIntent.putExtra("name_train", trainName);
                videoVIntent.putExtra("name_file", fileName);
                videoVIntent.putExtra("id_file", fileId);
                videoVIntent.putExtra("id_train", trainId);
                videoVIntent.putExtra("id_course", courseId);
                videoVIntent.putExtra("train_img", trainImage);
                videoVIntent.putExtra("course_img", courseImage);
                videoVIntent.putExtra("img_file", fileImage);
                videoVIntent.putExtra("favVisibility", true);
            }
            activity.startActivity(videoVIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the loader and keeps the list. An empty list hides the toolbar; otherwise the slider
     * starts with the given slides.
     */
    public void get_slider(List<Obj_Slider> value) {
        loadingLayout.setVisibility(View.GONE);

        listSlider = value;
        if (listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            initSlider(listSlider);
        }
    }

    /**
     * Sizes the slider to half the value from Global.getSizeScreen, attaches the adapter,
     * indicator and touch handler, then posts the first auto-advance after 5000 ms.
     */
    private void initSlider(List<Obj_Slider> list) {
        try {
            ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
            params.height = (Global.getSizeScreen(activity) / 2);
            sliderLayout.setLayoutParams(params);
            ImageSlideAdapter imageSlideAdapter = new ImageSlideAdapter(activity, list);
            imageSlideAdapter.registerDataSetObserver(sliderIndicator.getDataSetObserver());
            sliderPager.setOnPageChangeListener(new PageChangeListener());
            // The touch handler captures this list, so a later get_slider call needs initSlider to
            // run again to update it.
            sliderPager.setOnTouchListener((view, event) -> onSliderTouch(list, view, event));

            sliderPager.setAdapter(new ImageSlideAdapter(activity, list));
            sliderIndicator.setViewPager(sliderPager);
            runnable(list.size());
            handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new handler on the calling thread's looper and a runnable bound to size. Callers
     * post animateViewPager after this, since it replaces the previous handler and runnable.
     */
    public void runnable(final int size) {
        handler_slider = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                onSliderAdvance(size);
            }
        };
    }

    /**
     * Registered on the slider, but all three callbacks are empty, so page changes trigger
     * nothing.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        private PageChangeListener() {
        }

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        }

        // monitor when active page selected
        public void onPageSelected(int position) {
        }
    }

    /**
     * Toggles the downloaded and not-downloaded header layouts for video (1), voice (2) or pdf
     * (3). Any other type code changes nothing.
     */
    public void show_downloaded_ornot(boolean isExist, int fileType) {
        try {
            if (fileType == 1) {
                if (isExist == false) {
                    downloadedLayout.setVisibility(View.GONE);
                    notDownloadLayout.setVisibility(View.VISIBLE);
                } else {
                    downloadedLayout.setVisibility(View.VISIBLE);
                    notDownloadLayout.setVisibility(View.GONE);
                }
            } else if (fileType == 2) {
                if (isExist == false) {
                    downloadedVoiceLayout.setVisibility(View.GONE);
                    notDownloadVoiceLayout.setVisibility(View.VISIBLE);
                } else {
                    downloadedVoiceLayout.setVisibility(View.VISIBLE);
                    notDownloadVoiceLayout.setVisibility(View.GONE);
                }
            }
            if (fileType == 3) {
                if (isExist) {
                    downloadedPdfLayout.setVisibility(View.VISIBLE);
                    notDownloadPdfLayout.setVisibility(View.GONE);

                } else {
                    downloadedPdfLayout.setVisibility(View.GONE);
                    notDownloadPdfLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm button stops PlayerServicePro, if it is still running, through its stop action,
     * then resumes the local player if one exists. The cancel button only closes the dialog.
     */
    private void showdialog_stop() {
        Dialog_CustomeInst = new Dialog_Custom(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                if (isMyServiceRunning(PlayerServicePro.class)) {
                    Intent notificationIntent = new Intent(activity, PlayerServicePro.class);
                    notificationIntent.setAction("garvidor.company.training.component.action.stopservicep");
                    startService(notificationIntent);
                }
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("برای پخش ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    /**
     * Matches the class name against the running services that ActivityManager reports.
     * Integer.MAX_VALUE asks for the whole list rather than a truncated one.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pager order is 0 description, 1 video (code 1), 2 voice (code 2), 3 image (code 0), 4 pdf
     * (code 3) and 5 other (code 4). The tv_ methods select these indices. If an exception occurs
     * here, the pager is left without an adapter.
     */
    public void initiFragments() {
        try {
            Item_ViewPager_File viewPagerAdapter = new Item_ViewPager_File(getSupportFragmentManager());
            viewPagerAdapter.addFragments(descriptionFragment);
            descriptionFragment.set_uuid_typefile(productUuid);

            viewPagerAdapter.addFragments(videoFragment);
            videoFragment.set_uuid_typefile(productUuid, 1, Act_Course_Single.this);

            viewPagerAdapter.addFragments(voiceFragment);
            voiceFragment.set_uuid_typefile(productUuid, 2, Act_Course_Single.this);

            viewPagerAdapter.addFragments(imageFragment);
            imageFragment.set_uuid_typefile(productUuid, 0, Act_Course_Single.this);

            viewPagerAdapter.addFragments(pdfFragment);
            pdfFragment.set_uuid_typefile(productUuid, 3, Act_Course_Single.this);

            viewPagerAdapter.addFragments(otherFileFragment);
            otherFileFragment.set_uuid_typefile(productUuid, 4, Act_Course_Single.this);
            tabPager.setAdapter(viewPagerAdapter);
            tabPager.setCurrentItem(0, false);

            // A limit of 6 covers the five pages beside any selected one, so all six fragments
            // stay alive and keep their loaded lists.
            tabPager.setOffscreenPageLimit(6);

            ChangeBtn(descriptionTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares by identity against the five tab labels and updates label, underline and coloured
     * layout together. An unknown view changes nothing.
     */
    public void ChangeBtn(TextView v) {
        try {
            if (v == descriptionTab) {
                changeTextViewTab(descriptionTab);
                changeViewTab(descriptionTabView);
                changeRelativeTab(descriptionLayout);
            } else if (v == videoTab) {
                changeTextViewTab(videoTab);
                changeViewTab(videoTabView);
                changeRelativeTab(videoColorLayout);
            } else if (v == voiceTab) {
                changeTextViewTab(voiceTab);
                changeViewTab(voiceTabView);
                changeRelativeTab(voiceColorLayout);
            } else if (v == pdfTab) {
                changeTextViewTab(pdfTab);
                changeViewTab(pdfTabView);
                changeRelativeTab(pdfColorLayout);
            } else if (v == imageTab) {
                changeTextViewTab(imageTab);
                changeViewTab(imageTabView);
                changeRelativeTab(imageColorLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a player present, the first back press saves the watched time, releases the player and
     * stays on screen. The next press, with player null, finishes. Landscape is turned back to
     * portrait on the first press.
     */
    @Override
    public void onBackPressed() {
        try {
            if (player != null) {
                videoLayout.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
                time_video = String.valueOf(player.getCurrentPosition());
                insert_watched_file();
                player.seekTo(0);
                favFileLayout.setVisibility(View.GONE);
                player.release();
                player = null;
                if (mExoPlayerView != null) {
                    mediaFrame.setVisibility(View.GONE);
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            } else
                super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the watched time only when the player is ready, but always releases an existing
     * player. It also removes the pending slider step so the chain stops.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
            player.setPlayWhenReady(false);
            time_video = String.valueOf(player.getCurrentPosition());
            insert_watched_file();
        }
        if (player != null) {
            player.release();
        }
        if (handler_slider != null) {
            handler_slider.removeCallbacks(animateViewPager);
        }
    }

    /**
     * On every resume after a pause, onResume either continues playback or rebuilds it. It also
     * turns landscape back to portrait and creates or refreshes the percent provider.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // This is the single decrypted copy shared with onPause and DownloadFileAsync. Because its
        // path is fixed, only one video's copy exists at a time.
        final File file_test = new File(Global.getProviderFindFile(activity).getLocalDirFileVideo()
                + "/File." + "vb");
        if (pause_video) {
            mainHandler.removeCallbacks(pauseRunnable);
            // If the copy still exists because the 5000 ms timeout did not fire, the player seeks
            // to savedPosition and plays. If the copy was deleted, the player is released and a
            // new decryption task rebuilds it.
            if (file_test.exists()) {
                if (player != null) {
                    player.seekTo(savedPosition);
                    player.setPlayWhenReady(true);
                }
            } else {
                if (player != null) {
                    player.release();
                    downloadTask = new DownloadFileAsync();
                    downloadTask.execute("");
                }
            }
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The first resume creates ProviderSetPercent. Each later resume calls reqSetPercent on
        // the same instance.
        if (providerSetPercent == null) {
            providerSetPercent = new ProviderSetPercent(activity, apiInterface);
        } else {
            providerSetPercent.reqSetPercent();
        }
    }

    /**
     * Saves the watched time, remembers the position and pauses. For offline playback, it also
     * schedules deletion of the decrypted copy.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (player != null && (player.getPlaybackState() == Player.STATE_READY)) {
            player.setPlayWhenReady(false);
            time_video = String.valueOf(player.getCurrentPosition());
            insert_watched_file();
        }
        pause_video = true;
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
        // Only offline playback sets fileLink, so online playback never schedules a deletion.
        if (fileLink != null && !fileLink.equals("")) {
            final File file = Global.getProviderFindFile(activity)
                    .getFileByType(Global.namefileEncrtput(fileLink), 1);
            final File file_test = new File(Global.getProviderFindFile(activity).getLocalDirFileVideo()
                    + "/File." + "vb");
            // AES in CTR mode with no padding keeps the byte count, so equal lengths mean
            // decryption finished writing the copy. A copy whose length differs gets no deletion
            // task.
            if (file_test.exists() && file_test.length() == file.length()) {
                // delete the decrypted copy if the activity stays paused
                pauseRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (file_test.exists()) {
                            file_test.delete();
                            downloadTask.cancel(true);
                        }
                    }
                };
                mainHandler.postDelayed(pauseRunnable, PAUSE_TIME_OUT);
            }
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Locale.US keeps the digits ASCII under any device locale, giving the pattern yyyy-MM-dd
     * HH:mm:ss.
     */
    public String getCurrentTimeUsingCalendar() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Writes one row with fileUuid, the user's uuid, time_video, type "1", start_date and an
     * end_date taken now, then clears three course-list flags in prefs. Every stop path calls
     * this, so each pause or tab switch adds a row.
     */
    public void insert_watched_file() {
        try {
            dbAdapter.open();
            Obj_ViewFile o = new Obj_ViewFile();
            end_date = getCurrentTimeUsingCalendar();
            o.setId_file(fileUuid);
            o.setId_user(prefs.get_uuid());
            o.setTime(time_video);
            o.setType_file("1");
            o.setStart_date(start_date);
            o.setEnd_date(end_date);
            dbAdapter.INSERT_ViewFile(o);
            dbAdapter.close();

            prefs.set_list_course_all(false);
            prefs.set_list_course_doing(false);
            prefs.set_list_course_complete(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads index 23 of Splash.CONFIGS: type 24 with status 0 hides both online-play buttons, and
     * anything else shows them. If the list is null or too short, the exception is caught and
     * isExistOnline keeps its previous value.
     */
    private void setConfigs() {
        try {
            configs = Splash.CONFIGS;
            if (configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0) {
                isExistOnline = false;
                onlinePlayLayout.setVisibility(View.GONE);
                onlinePlayDlLayout.setVisibility(View.GONE);
            } else {
                isExistOnline = true;
                onlinePlayLayout.setVisibility(View.VISIBLE);
                onlinePlayDlLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between sensor portrait and sensor landscape. Any other requested orientation
     * becomes portrait.
     */
    public void screen_rotate() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Sets the header height to half the value from Global.getSizeScreen. DownloadFileAsync calls
     * it again before showing a player.
     */
    public void setSize() {
        try {
            ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
            params.height = (Global.getSizeScreen(activity) / 2);
            mainLayout.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base64-decodes the link, decrypts it with AES-CBC and PKCS5 padding using the key from
     * Global.getkt(0), and returns the result as UTF-8. A wrong key or a damaged input throws one
     * of the declared exceptions.
     */
    public String decrypte_link(String encryptedLink) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encrypted_bytes = encryptedLink.getBytes();
        byte[] keys = Global.getkt(0).getBytes();
        IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec key = new SecretKeySpec(keys, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decrypted_bytes = cipher.doFinal(Base64.decode(encrypted_bytes, Base64.DEFAULT));
        // Counts every zero byte in the plaintext and cuts that many bytes off its end. For
        // example, "abc" followed by two zero bytes gives a count of 2 and returns "abc".
        if (decrypted_bytes.length > 0) {
            int count = 0;
            for (int i = decrypted_bytes.length - 1; i >= 0; i--) {
                if (decrypted_bytes[i] == 0) {
                    count += 1;
                }
            }
            if (count > 0) {
                byte[] re = new byte[decrypted_bytes.length - count];
                System.arraycopy(decrypted_bytes, 0, re, 0, decrypted_bytes.length - count);
                decrypted_bytes = re;
            }
        }
        return new String(decrypted_bytes, "UTF-8");
    }

    /**
     * Moves the player view, the rotate icon and the fullscreen favourite layout into the dialog.
     * The favourite layout becomes visible only for offline playback when config index 19 has type
     * 20 and status 1.
     */
    private void openFullscreenDialog() {
        try {
            if (playType.equals("offline")) {
                screenRotateIcon.setVisibility(View.VISIBLE);
                if ((configs.get(19).getType() == 20) && (configs.get(19).getStatus() == 1)) {
                    favFileFullScreenLayout.setVisibility(View.VISIBLE);
                }
            } else {
                screenRotateIcon.setVisibility(View.VISIBLE);
                favFileFullScreenLayout.setVisibility(View.GONE);
            }
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            ((ViewGroup) screenRotateIcon.getParent()).removeView(screenRotateIcon);
            ((ViewGroup) favFileFullScreenLayout.getParent()).removeView(favFileFullScreenLayout);
            // A view can have only one parent, which is why each view is removed from its old
            // parent before addContentView. Otherwise addContentView throws.
            mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenDialog.addContentView(screenRotateIcon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mFullScreenDialog.addContentView(favFileFullScreenLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            // The cast to FrameLayout.LayoutParams works only after the views sit in the dialog's
            // content frame, so the margins and gravity are set after addContentView.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) screenRotateIcon.getLayoutParams();
            params.setMargins((int) activity.getResources().getDimension(R.dimen.padding_medium),
                    (int) activity.getResources().getDimension(R.dimen.padding_medium),
                    (int) activity.getResources().getDimension(R.dimen.padding_medium),
                    (int) activity.getResources().getDimension(R.dimen.padding_medium));
            params.gravity = Gravity.LEFT;
            FrameLayout.LayoutParams paramsFav = (FrameLayout.LayoutParams) favFileFullScreenLayout.getLayoutParams();
            paramsFav.setMargins((int) activity.getResources().getDimension(R.dimen.padding_medium),
                    (int) activity.getResources().getDimension(R.dimen.padding_medium),
                    (int) activity.getResources().getDimension(R.dimen.padding_medium),
                    (int) activity.getResources().getDimension(R.dimen.padding_medium));
            paramsFav.gravity = Gravity.RIGHT;
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_skrink));
            mExoPlayerFullscreen = true;
            mFullScreenDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the player view moves back to main_media_frame. The rotate icon and favourite layout
     * are hidden but stay in the dialog, and the next open detaches them from there.
     */
    private void closeFullscreenDialog() {
        try {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            screenRotateIcon.setVisibility(View.GONE);
            favFileFullScreenLayout.setVisibility(View.GONE);
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mExoPlayerView);
            mExoPlayerFullscreen = false;
            mFullScreenDialog.dismiss();
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_expand));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is built each time DownloadFileAsync prepares a player. Its back press leaves
     * fullscreen first, then lets the dialog handle back as usual.
     */
    private void initFullscreenDialog() {
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * The fullscreen button toggles the dialog. The play button is taken over so that a running
     * PlayerServicePro must be stopped, through showdialog_stop, before local playback resumes. If
     * the controller lacks these ids, the exception is caught and the buttons keep their defaults.
     */
    private void initFullscreenButton() {
        try {
            PlayerControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
            mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mExoPlayerFullscreen)
                        openFullscreenDialog();
                    else
                        closeFullscreenDialog();
                }
            });
            exo_play = controlView.findViewById(R.id.exo_play);
            exo_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isMyServiceRunning(PlayerServicePro.class)) {
                        showdialog_stop();
                    } else {
                        if (player != null) {
                            player.setPlayWhenReady(true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Media source for the decrypted local file, rebuilt by each DownloadFileAsync run.
     */
    private MediaSource videoSource;

    /**
     * Decrypts the stored video into the fixed copy on a background thread while a progress dialog
     * shows, then builds and starts a player on the copy. It runs from onResume once the copy has
     * been deleted.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        public final void onPostExecute(String aurl) {
            // doInBackground deletes the copy when it fails, so a missing file here means
            // decryption failed and only a message is shown.
            mProgressDialog.dismiss();
            final File file = new File(Global.getProviderFindFile(activity).getLocalDirFileVideo()
                    + "/File." + "vb");
            if (file.exists()) {
                mediaFrame.setVisibility(View.VISIBLE);
                // The favourite button appears only when config index 19 has type 20 and status 1,
                // the same check used in fullscreen.
                if ((configs.get(19).getType() == 20) && (configs.get(19).getStatus() == 1)) {
                    favFileLayout.setVisibility(View.VISIBLE);
                }
                if (mExoPlayerView == null) {
                    mExoPlayerView = (PlayerView) findViewById(R.id.video_player);
                }
                setSize();
                initFullscreenDialog();
                initFullscreenButton();
                videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
                        new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));
                DefaultLoadControl loadControl = new DefaultLoadControl();
                player = new SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
                mExoPlayerView.setPlayer(player);
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
                // Seeks to the position saved in onPause, so a rebuilt player continues where the
                // old one stopped.
                player.seekTo(savedPosition);
                // Reopens fullscreen when the player was fullscreen before, or when that state was
                // restored from the saved bundle.
                if (mExoPlayerFullscreen) {
                    ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
                    mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_skrink));
                    mFullScreenDialog.show();
                }
            } else {
                Toast.makeText(activity, "مشکل در تجزیه فایل", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage("در حال آماده سازی پخش ویدئو ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadFileAsync.this.cancel(true);
                    finish();
                }
            });
            mProgressDialog.show();
        }

        @Override
        public final String doInBackground(String... f_url) {
            try {
                final File file = Global.getProviderFindFile(activity)
                        .getFileByType(Global.namefileEncrtput(fileLink), 1);
                final File file_test = new File(Global.getProviderFindFile(activity).getLocalDirFileVideo()
                        + "/File." + "vb");
                final IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
                final SecretKeySpec key = new SecretKeySpec(
                        Global.getkf(0).getBytes(), "AES");

                final Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, iv);
                // With AES the block size is 16, so each read asks for 16 × 1024 = 16384 bytes.
                final int blockSize = cipher.getBlockSize();
                final byte[] inputBuffer = new byte[blockSize * 1024];
                byte[] outputBuffer = new byte[cipher.getOutputSize(blockSize) * 1024];
                FileInputStream fileInputStream = new FileInputStream(file);
                final FileOutputStream fileOutputStream = new FileOutputStream(file_test);
                InputStream input = new BufferedInputStream(fileInputStream);
                long offset = 0;
                int len;
                boolean notEnd = true;
                int currentStep = 0;
                while ((notEnd)) {
                    currentStep = input.read(inputBuffer);
                    // The loop continues only while a read fills the whole buffer. For a
                    // 40000-byte file, the reads return 16384, 16384 and 7232. Since 7232 / 1024 =
                    // 7, which is not 16, the loop ends, and the last 7232 bytes go to doFinal. A
                    // read of -1 also ends the loop.
                    if ((currentStep / 1024) == blockSize) {
                        offset += currentStep;
                        len = cipher.update(inputBuffer, 0, 1024 * blockSize, outputBuffer);
                        // Percent of the source written so far. After the first chunk of the
                        // 40000-byte example, 100 × 16384 / 40000 = 40.
                        publishProgress((int) (100L * offset / file.length()) + "");
                        fileOutputStream.write(outputBuffer, 0, len);
                    } else {
                        notEnd = false;
                    }
                }
                // A positive last read is decrypted with doFinal. Otherwise doFinal runs with no
                // input and returns what the cipher still holds.
                if (currentStep > 0) {
                    outputBuffer = cipher.doFinal(inputBuffer, 0, currentStep);
                } else {
                    outputBuffer = cipher.doFinal();
                }

                fileOutputStream.write(outputBuffer, 0, outputBuffer.length);
                fileOutputStream.close();
                fileInputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                // no part-decrypted copy is left for onPostExecute to play
                new File(Global.getProviderFindFile(activity).getLocalDirFileVideo() + "/File." + "vb").delete();
            }

            return null;
        }

        @Override
        public final void onProgressUpdate(String... progress) {
            // Parses the percent string published by doInBackground and moves the horizontal
            // progress bar, whose maximum is 100.
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }
    }

}
