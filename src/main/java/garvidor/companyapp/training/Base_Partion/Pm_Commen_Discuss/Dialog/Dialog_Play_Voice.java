/*
 * Builds one ExoPlayer per screen, loads the stored link, starts it as soon as it is prepared and
 * hands it to the control view; destroying the screen releases it.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Plays a voice (a comment's or a free file's) from the link its caller stored with
 * setLinkVoiceComment, with play, pause and seek, until the dialog is closed.
 */
public class Dialog_Play_Voice extends AppCompatActivity {
    public SimpleExoPlayer player;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_voice);
        player = new SimpleExoPlayer.Builder(this).build();
        // The link is read once here, so the caller must store it before starting the screen; a
        // later change does not reach a dialog already open.
        player.setMediaItem(MediaItem.fromUri(new ClsSharedPreference(this).getLinkVoiceComment()));
        player.prepare();
        player.setPlayWhenReady(true);
        ((PlayerControlView) findViewById(R.id.player_control)).setPlayer(player);
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Release frees the player's resources and stops the sound; the player cannot be used
        // after this.
        player.release();
        super.onDestroy();
    }
}
