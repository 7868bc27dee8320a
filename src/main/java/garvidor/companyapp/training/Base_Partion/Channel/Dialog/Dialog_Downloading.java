/*
 * A local receiver, registered in onCreate and removed in onDestroy, takes both the
 * message_progress and destroy_download actions. A broadcast that carries a download parcel
 * updates the bar and the percent text, and one without it closes the screen.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService_Chat;

/**
 * The running channel download (opened from its notification or its post): its progress from
 * DlResumService_Chat's broadcasts, and a cancel that stops the service, whose onDestroy cancels
 * the request and sends destroy_download. The dialog closes on destroy_download.
 */
public class Dialog_Downloading extends AppCompatActivity {
    public ProgressBar progressBar;
    public TextView progressText;

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Par_DlResum download = intent.getParcelableExtra("download");
            // Any broadcast on either action without the "download" extra is treated as the end of
            // the download.
            if (download == null) {
                finish();
            } else {
                progressBar.setProgress(download.getProgress());
                progressText.setText("دانلود فایل " + download.getProgress() + "٪");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_downloading);
        progressBar = findViewById(R.id.pb_download);
        progressText = findViewById(R.id.tv_progress);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            stopService(new Intent(this, DlResumService_Chat.class));
            // Closes without waiting for destroy_download; the receiver is removed in onDestroy,
            // so that later broadcast is not seen here.
            finish();
        });
        IntentFilter filter = new IntentFilter("message_progress");
        filter.addAction("destroy_download");
        // Registered after the views are found, because onReceive writes to progressBar and
        // progressText.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Must match the registration in onCreate, or the manager would keep a reference to the
        // finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
