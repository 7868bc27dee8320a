package garvidor.companyapp.training.Service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * Downloads the queued rows of the files table (status 0) one after another on the IntentService
 * worker thread, the row of extra "id_file" first. Each file is stored as the server sends it,
 * still encrypted, where getFileByType(namefileEncrtput(token), type) finds it; a partial file is
 * resumed with a Range header. A row goes 0 (queued) -> 3 (downloading) -> 2 (done); a row the
 * user cancels (1) or deletes meanwhile is left as it is. A failed request or a full disk puts the
 * row back to 0, says so and ends the run. Progress goes out as "message_progress_course" broadcasts and
 * notification 0, each finished file as "finish_download", a stop as "destroy_download_course"
 * (the channel downloads of DlResumService_Chat keep "message_progress" and "destroy_download").
 */
public class DlResumService extends IntentService {
    /**
     * One notification serves the whole run; each file overwrites it and it is cancelled when the
     * run ends.
     */
    private static final int NOTIFICATION_ID = 0;
    private static final String CHANNEL_ID = "download_course_files";

    private ClsSharedPreference sharedPreference;
    private DbAdapter dbInst;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DlResumService() {
        super("Download Service");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // These are set up again for every intent; IntentService handles the intents one at a time
        // on its single worker thread.
        sharedPreference = new ClsSharedPreference(this);
        dbInst = new DbAdapter(getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, "دانلود " + getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            NotificationChannelHelper.applyLightColor(chan);
            notificationManager.createNotificationChannel(chan);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, Act_ListDownload.class), Global.getFlag());
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_download_circular_white_24dp)
                .setContentTitle("دانلود فایل")
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true);
        dbInst.open();
        // a row still "downloading" was left by a run that did not end
        dbInst.UPDATE_STATUS_DOWNLOAD_BY_STATUS(3, 0);
        String idFile = intent == null ? null : intent.getStringExtra("id_file");
        Obj_File item = idFile == null ? null : dbInst.SELECT_ITEM_DOWNLOAD(idFile);
        dbInst.close();
        // The row of the extra is used only while it is still queued; otherwise the run starts at
        // the first queued row in list order.
        if (item == null || item.getStatus() != 0) {
            item = nextQueued();
        }
        // The table is read again after every file, so rows queued or cancelled during the run are
        // taken into account. The loop stops when nothing is queued or a download returns false.
        while (item != null && downloadItem(item)) {
            item = nextQueued();
        }
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private Obj_File nextQueued() {
        dbInst.open();
        try {
            for (Obj_File file : dbInst.SELECT_LIST_DOWNLOAD()) {
                if (file.getStatus() == 0) {
                    return file;
                }
            }
            return null;
        } finally {
            dbInst.close();
        }
    }

    private int statusOf(Obj_File item) {
        dbInst.open();
        Obj_File row = dbInst.SELECT_ITEM_DOWNLOAD(item.getId());
        dbInst.close();
        // A deleted row gives -1, which is never 3, so it is treated like a cancelled row.
        return row == null ? -1 : row.getStatus();
    }

    private void setStatus(Obj_File item, int status) {
        dbInst.open();
        // Rows are updated by token but looked up by id.
        dbInst.UPDATE_STATUS_DOWNLOAD(item.getToken(), status);
        dbInst.close();
    }

    /**
     * Downloads one row. False when the run has to stop: the request failed or the disk is full.
     */
    private boolean downloadItem(Obj_File item) {
        setStatus(item, 3);
        File outputFile = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(item.getToken()), item.getType());
        // The size must be a whole number of bytes.
        long totalLength = Long.parseLong(item.getSize());
        // The bytes already on disk are the resume offset. For example, 4 MiB present of 10 MiB
        // sends "bytes=4194304-".
        long total = outputFile.exists() ? outputFile.length() : 0;
        sendProgress(item, total, totalLength);
        // Only the missing part has to fit. In the same example, 6 MiB of usable space is enough.
        if (total < totalLength && outputFile.getParentFile().getUsableSpace() < totalLength - total) {
            return failed("فضای خالی حافظه برای دانلود «" + item.getName() + "» کافی نیست");
        }
        try {
            // A file already at full length is marked done without a request. A longer file fails
            // the length check below.
            if (total < totalLength) {
                Response<ResponseBody> response = api(total).downloadFile(item.getToken()).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    return failed("دانلود «" + item.getName() + "» انجام نشد، دوباره تلاش کنید");
                }
                // a server that ignores the range sends the whole file again
                if (response.code() != 206) {
                    // With 200, total is reset so the file opens without append and the whole body
                    // overwrites it.
                    total = 0;
                }
                byte[] data = new byte[1024 * 8];
                long timeCount = System.currentTimeMillis();
                try (InputStream input = response.body().byteStream();
                     OutputStream output = new FileOutputStream(outputFile, total > 0)) {
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        total += count;
                        // about once a second: progress, and whether the row was cancelled or deleted
                        if (System.currentTimeMillis() - timeCount > 1000) {
                            timeCount = System.currentTimeMillis();
                            if (statusOf(item) != 3) {
                                // The cancelled or deleted row and its partial file are left as
                                // they are, and the run goes on to the next queued row.
                                return true;
                            }
                            sendProgress(item, total, totalLength);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return failed("دانلود «" + item.getName() + "» انجام نشد، دوباره تلاش کنید");
        }
        // This is reached when the stream ended early or the file is longer than the recorded
        // size.
        if (total != totalLength) {
            return failed("فایل «" + item.getName() + "» ناقص دریافت شد، دوباره تلاش کنید");
        }
        // The row may have been cancelled after the last check; only a row still downloading
        // becomes done.
        if (statusOf(item) == 3) {
            setStatus(item, 2);
        }
        sendProgress(item, total, totalLength);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_download"));
        return true;
    }

    /**
     * Puts the row back in the queue, unless the user changed it meanwhile, and shows the message.
     */
    private boolean failed(String message) {
        dbInst.open();
        // Only the current row can be 3 here, because the start of the run reset older ones. A row
        // the user set to 1 keeps that status.
        dbInst.UPDATE_STATUS_DOWNLOAD_BY_STATUS(3, 0);
        dbInst.close();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("destroy_download_course"));
        // The service runs on a worker thread, so the toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show());
        return false;
    }

    /**
     * Listeners receive action "message_progress_course" with the Par_DlResum under extra "download".
     */
    private void sendProgress(Obj_File item, long current, long totalLength) {
        Par_DlResum data_for_download = new Par_DlResum();
        data_for_download.setNamefile(item.getName());
        data_for_download.setTrainclass(item.getName_course());
        // The multiplication is done in long before dividing, and the result rounds down: 3 MiB of
        // 12 MiB gives 25. A size of 0 shows 0 instead of dividing by zero.
        data_for_download.setProgress(totalLength > 0 ? (int) (current * 100 / totalLength) : 0);
        // Sizes are whole MiB, rounded down, so 1.5 MiB shows as 1.
        data_for_download.setCurrentFileSize((int) (current / (1024 * 1024)));
        data_for_download.setTotalFileSize((int) (totalLength / (1024 * 1024)));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("message_progress_course").putExtra("download", data_for_download));
        notificationBuilder.setContentText(item.getName() + "  " + data_for_download.getProgress() + "%")
                .setProgress(100, data_for_download.getProgress(), false);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * A client for one file; a resumed one asks only for the bytes from the given offset on, in
     * raw file bytes.
     */
    private RetrofitApiInterface api(long from) {
        // A new client is built for each file because the interceptor carries that file's offset.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (from > 0) {
            // "identity" stops OkHttp asking for gzip, so range offsets and the bytes counted
            // match the stored file.
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Accept-Encoding", "identity")
                    .header("Range", "bytes=" + from + "-")
                    .build()));
        }
        return new Retrofit.Builder().baseUrl(sharedPreference.get_file_url()).client(client.build())
                .build().create(RetrofitApiInterface.class);
    }
}
