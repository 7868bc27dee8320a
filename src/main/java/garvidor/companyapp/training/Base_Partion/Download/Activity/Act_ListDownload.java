package garvidor.companyapp.training.Base_Partion.Download.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The download list screen. Bare for now: it only keeps the running instance that
 * getInstance() hands to callers, so they can close it before opening a new one.
 */
public class Act_ListDownload extends AppCompatActivity {
    private static Act_ListDownload instance;

    public static Act_ListDownload getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
