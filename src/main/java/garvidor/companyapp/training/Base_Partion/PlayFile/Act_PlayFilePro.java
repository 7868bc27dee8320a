/*
 * Holds no player itself: every control becomes an explicit start of PlayerServicePro with an
 * action under one prefix, and every state change arrives as a local broadcast that the receiver
 * turns into labels, seek bar and cover. Speed and repeat are kept in ClsSharedPreference; the
 * screen writes them, and a new speed is also sent to the service at once. Next and previous carry
 * the session extras so the service stays in the same course or marked file. The receiver and the
 * static instance both live from onCreate to onDestroy.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerServicePro;

/**
 * The audio player screen of PlayerServicePro: shows what the service broadcasts (file, cover,
 * position, length, sleep timer) and sends its actions (play/pause, next, previous, seek, speed,
 * sleep timer); the repeat mode is the preference the service reads at the end of a file. Extras
 * of a marked-file session: "id_file_fav", "type_player" and "type_play_img" ("all": the cover is
 * the file's own image).
 */
public class Act_PlayFilePro extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only by the same instance, so a newer screen's
     * reference is not wiped by an older one closing.
     */
    public static Act_PlayFilePro act_playFilePro;
    private static final String ACTION = "garvidor.company.training.component.action.";
    /**
     * Cycled in order by nextSpeed: 1, 1.5, 2, then back to 1.
     */
    private static final float[] SPEEDS = {1f, 1.5f, 2f};
    /**
     * Indexed by the repeat preference, which the repeat button keeps in 1 to 3; index 0 has an
     * empty label.
     */
    private static final String[] REPEATS = {"", "پخش بعدی", "تکرار فایل", "توقف در پایان"};
    private static final int[] TIMER_MINUTES = {15, 30, 60};

    public TextView titleText, courseText, currentTimeText, totalTimeText, playText, speedText, repeatText, timerText;
    public ImageView coverImage;
    public SeekBar seekBar;
    private ClsSharedPreference sharedPreference;
    /**
     * cover remembers the last image loaded, so repeated broadcasts for the same file do not
     * reload it.
     */
    private String id_file_fav, type_player, type_play_img, cover;
    /**
     * True while the user drags the seek bar; show then leaves the bar alone so the thumb does not
     * jump back under the finger.
     */
    private boolean seeking;

    public static Act_PlayFilePro getInstance() {
        return act_playFilePro;
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "player_string":
                    // player_string is the full update: play label, treating a missing isPlaying
                    // extra as playing, then the timer and the file.
                    playText.setText(intent.getBooleanExtra("isPlaying", true) ? "توقف" : "پخش");
                    showCountdown(intent.getLongExtra("milliscountdown", 0));
                    show(intent.getParcelableExtra("musicpl"));
                    break;
                case "state_string":
                    show(intent.getParcelableExtra("musicpl"));
                    break;
                case "pause_string":
                    playText.setText("پخش");
                    break;
                case "countdown_string":
                    showCountdown(intent.getLongExtra("millisUntilFinished", 0));
                    break;
                // countdownfinish_string is the only other registered action: the timer has ended,
                // so the label resets.
                default:
                    showCountdown(0);
            }
        }
    };

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act_playFilePro = this;
        setContentView(R.layout.activity_play_file_pro);
        titleText = findViewById(R.id.tv_title);
        courseText = findViewById(R.id.tv_course_name);
        coverImage = findViewById(R.id.iv_cover);
        seekBar = findViewById(R.id.sb_play);
        currentTimeText = findViewById(R.id.tv_current_time);
        totalTimeText = findViewById(R.id.tv_total_time);
        playText = findViewById(R.id.tv_play);
        speedText = findViewById(R.id.tv_speed);
        repeatText = findViewById(R.id.tv_repeat);
        timerText = findViewById(R.id.tv_timer);
        sharedPreference = new ClsSharedPreference(this);
        id_file_fav = getIntent().getStringExtra("id_file_fav");
        type_player = getIntent().getStringExtra("type_player");
        type_play_img = getIntent().getStringExtra("type_play_img");

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The label is not changed here; it follows the next broadcast from the service.
        playText.setOnClickListener(v -> send(new Intent(ACTION + "play")));
        findViewById(R.id.tv_next).setOnClickListener(v -> send(session(ACTION + "next")));
        findViewById(R.id.tv_prev).setOnClickListener(v -> send(session(ACTION + "prev")));
        speedText.setOnClickListener(v -> nextSpeed());
        repeatText.setOnClickListener(v -> {
            // Cycles 1, 2, 3, 1: a stored 3 gives 3 % 3 + 1 = 1, and a stored 0 gives 1.
            sharedPreference.set_repeat_check(sharedPreference.get_repeat_check() % 3 + 1);
            showSettings();
        });
        timerText.setOnClickListener(v -> showTimerDialog());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // The position is sent once, when the drag ends, under the extra key seekchane.
                send(new Intent(ACTION + "seek").putExtra("seekchane", bar.getProgress()));
            }
        });
        showSettings();

        IntentFilter intentFilter = new IntentFilter("player_string");
        intentFilter.addAction("state_string");
        intentFilter.addAction("pause_string");
        intentFilter.addAction("countdown_string");
        intentFilter.addAction("countdownfinish_string");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a fresh state only when the service runs, since send starts the service and
        // would otherwise create it.
        if (isPlayerRunning(this)) {
            send(new Intent(ACTION + "update_ui"));
        }
    }

    /**
     * Whether the audio player service runs.
     */
    public static boolean isPlayerRunning(Context context) {
        // Scans the running services for the class name of PlayerServicePro; Integer.MAX_VALUE
        // asks for the whole list.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (PlayerServicePro.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void send(Intent intent) {
        // Every action becomes an explicit intent to the service, which startService creates or,
        // if running, delivers to through onStartCommand.
        intent.setClass(this, PlayerServicePro.class);
        startService(intent);
    }

    /**
     * Next or previous keeps the session: the course, or the marked file.
     */
    private Intent session(String action) {
        // course_uuid comes from the preference play_file stored; idfile is null outside a
        // marked-file session, since the extra is then absent.
        return new Intent(action)
                .putExtra("course_uuid", sharedPreference.getIdClassCurrent())
                .putExtra("type_player", type_player)
                .putExtra("idfile", id_file_fav);
    }

    private void show(Par_Music music) {
        // Broadcasts without a musicpl extra change nothing.
        if (music == null) {
            return;
        }
        titleText.setText(music.getFile_name());
        courseText.setText(music.getFile_course());
        if (!seeking) {
            // A negative length is clamped to 0, so the bar maximum never goes below zero.
            seekBar.setMax((int) Math.max(0, music.getTotalTime()));
            seekBar.setProgress((int) music.getCurrentTime());
        }
        currentTimeText.setText(Dialog_FavFile.formatTime(String.valueOf((long) music.getCurrentTime())));
        totalTimeText.setText(Dialog_FavFile.formatTime(String.valueOf((long) Math.max(0, music.getTotalTime()))));
        // The file image is used in "all" mode or when there is no course image, otherwise the
        // course image; without type_play_img and with a course image, the course cover shows.
        String image = "all".equals(type_play_img) || music.getCourse_img() == null ? music.getFile_img() : music.getCourse_img();
        if (image != null && !image.equals(cover)) {
            cover = image;
            Glide.with(this).load(sharedPreference.get_file_url() + image)
                    .placeholder(R.drawable.ic_placholder_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(coverImage);
        }
    }

    private void showSettings() {
        float speed = sharedPreference.get_play_speed_x();
        // Whole speeds show without a fraction: 2.0 shows as 2, 1.5 as 1.5.
        speedText.setText("سرعت " + (speed == (int) speed ? String.valueOf((int) speed) : String.valueOf(speed)) + "x");
        repeatText.setText(REPEATS[sharedPreference.get_repeat_check()]);
    }

    private void nextSpeed() {
        // A stored speed not in SPEEDS falls back to 1; a match moves to the next one, so 2 wraps
        // to SPEEDS[0], which is 1.
        float speed = SPEEDS[0];
        for (int i = 0; i < SPEEDS.length; i++) {
            if (SPEEDS[i] == sharedPreference.get_play_speed_x()) {
                speed = SPEEDS[(i + 1) % SPEEDS.length];
            }
        }
        sharedPreference.set_play_speed_x(speed);
        showSettings();
        // Saved first so the label and later screens agree, then sent to the service.
        send(new Intent(ACTION + "speed").putExtra("speed", speed));
    }

    /**
     * Sleep timer: stop after some minutes or at the end of the file, or no timer.
     */
    private void showTimerDialog() {
        String[] items = {"۱۵ دقیقه", "۳۰ دقیقه", "۶۰ دقیقه", "پایان فایل", "خاموش"};
        new AlertDialog.Builder(this).setTitle("زمان خواب").setItems(items, (dialog, which) -> {
            // Any earlier timer is cancelled first, so a new choice replaces it rather than
            // running beside it.
            send(new Intent(ACTION + "countdownOFF"));
            if (which < TIMER_MINUTES.length) {
                // Items 0 to 2 map to 15, 30 and 60 minutes with last 0; item 1 sends countdown
                // 30.
                send(new Intent(ACTION + "countdown").putExtra("countdown", TIMER_MINUTES[which]).putExtra("last", 0));
            } else if (which == TIMER_MINUTES.length) {
                // Item 3 is end of file: no minutes, last 1.
                send(new Intent(ACTION + "countdown").putExtra("last", 1));
            } else {
                // The off item only resets the label, because the cancel above already stopped any
                // timer.
                showCountdown(0);
            }
        }).show();
    }

    private void showCountdown(long millis) {
        // A positive value is time left, a negative one marks the end-of-file mode, and zero shows
        // the plain label.
        timerText.setText(millis > 0 ? "خواب " + Dialog_FavFile.formatTime(String.valueOf(millis))
                : millis < 0 ? "خواب: پایان فایل" : "زمان خواب");
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (act_playFilePro == this) {
            act_playFilePro = null;
        }
        super.onDestroy();
    }
}
