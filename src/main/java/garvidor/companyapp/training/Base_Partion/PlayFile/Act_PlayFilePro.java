package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The audio player screen. Bare for now: it only keeps the running instance, which the audio
 * player service closes when it stops.
 */
public class Act_PlayFilePro extends AppCompatActivity {
    public static Act_PlayFilePro act_playFilePro;

    public static Act_PlayFilePro getInstance() {
        return act_playFilePro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act_playFilePro = this;
    }

    @Override
    protected void onDestroy() {
        if (act_playFilePro == this) {
            act_playFilePro = null;
        }
        super.onDestroy();
    }
}
