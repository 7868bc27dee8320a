package garvidor.companyapp.training.Service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

import garvidor.companyapp.training.Base_Partion.Channel.Dialog.Dialog_Downloading;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.Cls_ItemMediaDownload;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * Downloads one file into the active channel directory on the IntentService worker thread. If a
 * partial file is already there, it resumes that file. Progress goes out as local broadcasts and
 * as notification id 0.
 */
public class DlResumService_Chat extends IntentService {
    public long totalLength;
    public String channelId;

    public ClsSharedPreference sharedPreference;
    public String downloadLink;
    public String fileName;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Call<ResponseBody> requestAln;
    private Boolean status_download_keep = true;
    private String classtrainParam;
    private DbAdapter dbInst;
    private final int CANCELL_FULL_END_DOWNLOAD = -1;
    private final int CANCELL_STOP = 1;
    private int cancell_status = 0;//kan sefr sabet agar -1 bod download kamel shoode
    private int totalFileSize;
    private Cls_ItemMediaDownload ser_item_get_download;

    /**
     * Limits the delete-and-restart after an empty response body to a single attempt for each
     * service instance.
     */
    public boolean retryAttempted = false;

    public DlResumService_Chat() {
        super("Download Service");

    }
    /**
     * redyforDownload creates notificationBuilder, so it has to run before the title and text are
     * set here.
     */
    private void doDownload() {
        redyforDownload();
        notificationBuilder.setContentTitle("دانلود فایل ");
        notificationBuilder.setContentText(classtrainParam);
        notificationManager.notify(0, notificationBuilder.build());
        initDownload(downloadLink);
    }
    /**
     * Appends to an existing file. In that case totalLength becomes the server's remaining length
     * plus the bytes already on disk, so progress covers the whole file. Example: 3 MB on disk and
     * 7 MB returned gives totalLength 10 MB, and total starts at 3 MB. A body of unknown length
     * (compressed or chunked) leaves totalLength at -1 and the progress at 0.
     */
    private void downloadFile(ResponseBody body, String link) throws IOException {

        int count;
        byte data[] = new byte[1024 * 4];
        long fileSize;
        if (body != null) {
            fileSize = body.contentLength();
            totalLength = fileSize;
            InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);
            File outputFile = new File(Global.getProviderFindFile(this).getActiveDirFileChannel(), fileName);
            OutputStream output;
            if (outputFile.exists()){
                output = new FileOutputStream(outputFile,true);
                fileSize = outputFile.length();
                if (totalLength != -1)
                    totalLength = totalLength+outputFile.length();
            }else{
                output = new FileOutputStream(outputFile);
                fileSize = 0;
            }

            long total = fileSize;
            long timeCount = 1;
            long startTime = System.currentTimeMillis();
            int progress_home_fragment = 0;
            // The loop ends at end of stream, or once status_download_keep has been cleared by
            // reaching totalLength.
            while ((count = bis.read(data)) != -1 && status_download_keep ) {

                total += count;

                // Whole megabytes, truncated. Example: 10,485,760 bytes gives 10.
                totalFileSize = (int) (totalLength / Math.pow(1024, 2));
                double current = Math.round(total / (Math.pow(1024, 2)));
                progress_home_fragment = totalLength > 0 ? (int) ((total * 100) / totalLength) : 0;
                long currentTime = System.currentTimeMillis() - startTime;

                Par_DlResum data_for__download = new Par_DlResum();
                data_for__download.setTotalFileSize(totalFileSize);
                data_for__download.setTrainclass(classtrainParam);


                // Sends at most one update per elapsed second. timeCount counts the seconds
                // already reported. Example: at 2,300 ms with timeCount 2, the update is sent and
                // timeCount becomes 3.
                if (currentTime > 1000 * timeCount) {
                    data_for__download.setCurrentFileSize((int) current);
                    data_for__download.setProgress(progress_home_fragment);
                    sendNotification(data_for__download);
                    timeCount++;
                }
                output.write(data, 0, count);
                // Reaching exactly totalLength clears the flag, as does the end of a stream of
                // unknown length below. onDownloadComplete reads it to tell a finished download
                // from an interrupted one.
                if (total == totalLength)
                    status_download_keep = false;
            }
            if (count == -1 && totalLength == -1)
                status_download_keep = false;
            onDownloadComplete();
            output.flush();
            output.close();
            bis.close();
        }else {

            // A null body gets one retry, and only when a partial file exists: the file is deleted
            // and the download restarts from byte 0; the retry then reports its own outcome. The
            // toast and stopSelf below run when no retry is made.
            if (!retryAttempted) {
                // Current file its broken Try It Again
                retryAttempted = true;
                File outputFile = new File(Global.getProviderFindFile(this).getActiveDirFileChannel(), fileName);
                if (outputFile.exists()) {
                    outputFile.delete();
                    initDownload(link);
                    return;
                }
            }
            Toast.makeText(this, "فایل مورد نظر خراب است لطفا مجددا برای دانلود اقدام کنید", Toast.LENGTH_SHORT).show();
            stopSelf();
        }

    }

    /**
     * Creates the directory when it is absent, then picks a client. A request for an existing file
     * carries a Range header, so only the missing tail is fetched.
     */
    private void initDownload(String link){
        File folder = new File(Global.getProviderFindFile(this).getActiveDirFileChannel());
        if (!folder.exists()){
            boolean wasSuccessful = folder.mkdirs();
            try {
                wasSuccessful = folder.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File startFile = new File(folder, fileName);
        OkHttpClient okHttpClient = null;
        Retrofit.Builder builder = null;
        if (startFile.exists()) {
            // Lets start downloading from where it had left
            long length = startFile.length();

            // The file length is captured once, so every request from this client asks for the
            // same offset. Identity encoding keeps the server from compressing the body, which
            // keeps the offset and content length in raw file bytes.
            okHttpClient = new
                    okhttp3.OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();
                            // Adding header for already downloaded file size
                            Request request = original.newBuilder()
                                    .header("Accept-Encoding","identity")
                                    .header("Range", "bytes=" + length + "-")
                                    .method(original.method(), original.body())
                                    .build();

                            return chain.proceed(request);
                        }
                    })
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            builder = new Retrofit.Builder();

        }else {
            okHttpClient = new
                    okhttp3.OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            builder = new Retrofit.Builder();
        }


        Retrofit retrofit = builder.baseUrl(sharedPreference.get_file_url())
                .client(okHttpClient).build();
        RetrofitApiInterface apiInterface = retrofit.create(RetrofitApiInterface.class);
        requestAln = apiInterface.downloadFile(link);
        ResponseBody file = null;
        try {
            // A synchronous call is acceptable here because onHandleIntent runs off the main
            // thread. Retrofit gives a null body for non-success status codes, and downloadFile
            // treats that as a broken file. A 200 answer to a Range request is the whole file, so it
            // replaces the partial one instead of being appended to it.
            retrofit2.Response<ResponseBody> answer = requestAln.execute();
            file = answer.body();
            if (answer.code() == 200)
                startFile.delete();
            downloadFile(file, link);
        } catch (IOException e) {
            sendIntentCancell(CANCELL_STOP);
            e.printStackTrace();
            e.printStackTrace();
        }

    }
    /**
     * A cleared flag means the whole file came. Otherwise the stream ended early, and the service
     * is stopped, so its onDestroy runs the status update and the cancel broadcast.
     */
    private void onDownloadComplete() {
        if (!status_download_keep) {
            Par_DlResum data_for_download = new Par_DlResum();
            data_for_download.setProgress(100);

            sendIntent(data_for_download);

            // Swaps the progress notification for a completion notice. Progress (0, 0, false)
            // removes the bar.
            notificationManager.cancel(0);
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentText("تکمیل دانلود فایل");
            notificationManager.notify(0, notificationBuilder.build());

        } else {
            cancell_status = CANCELL_STOP;
            stopSelf();
        }

    }
    /**
     * Broadcasts a placeholder state and builds the notification. This must run before any
     * sendNotification call.
     */
    private void redyforDownload() {

        Par_DlResum data_for_download = new Par_DlResum();
        data_for_download.setTrainclass("لطفا صبر کنید");
        data_for_download.setNamefile("در حال آماده سازی ...");
        data_for_download.setProgress(0);
        data_for_download.setTotalFileSize(0);
        data_for_download.setCurrentFileSize(0);

        sendIntent(data_for_download);

        Intent intent = new Intent(DlResumService_Chat.this, Dialog_Downloading.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, Global.getFlag());
        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_download_circular_white_24dp)
                .setContentTitle("دانلود فایل")
                .setContentText("در حال آماده سازی")
                .setContentIntent(pendingIntent)
                .setProgress(100, 0, true)
                .setChannelId(channelId)
                .setAutoCancel(true);
        // No default sound, vibration or lights, so the frequent progress updates stay silent.
        notificationBuilder.setDefaults(0);
        notificationManager.notify(0, notificationBuilder.build());
    }
    /**
     * Listeners receive action "message_progress" with the Par_DlResum under extra "download".
     */
    private void sendIntent(Par_DlResum data_for_download) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", data_for_download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * Action "destroy_download" carries the reason under "canceltype": 0 by default, CANCELL_STOP
     * for an interrupted download.
     */
    private void sendIntentCancell(int cancelType) {
        Intent intent = new Intent("destroy_download");
        intent.putExtra("canceltype", cancelType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    private void sendNotification(Par_DlResum data_for_download) {
        sendIntent(data_for_download);
        notificationBuilder.setProgress(100, data_for_download.getProgress(), false);
        notificationBuilder.setContentText(String.format("دانلود (%d/%d) مگابایت", data_for_download.getCurrentFileSize(), data_for_download.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
    }
    /**
     * Broadcasts whatever cancell_status holds at this moment. Listeners therefore see 0 unless
     * onDownloadComplete has set CANCELL_STOP. The notification of a completed download stays.
     */
    public void cancellDownload() {
        sendIntentCancell(cancell_status);
        if (status_download_keep)
            notificationManager.cancel(0);
        if (requestAln != null) {
            requestAln.cancel();
        }

    }
    /**
     * Runs on every stop, including after a completed download, so the database update and the
     * cancel broadcast always happen.
     */
    @Override
    public void onDestroy() {
        dbInst.open();
        dbInst.UPDATE_STATUS_DOWNLOAD_BY_STATUS(3, 0);
        dbInst.close();
        cancellDownload();
        super.onDestroy();
    }
    @Override
    public final void onHandleIntent(Intent intent) {

        // The same id is passed to the notification builder. The channel and the builder must
        // agree on it for notifications to appear.
        channelId = "دانلود " + getResources().getString(R.string.app_name);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notifications on API 26 and later need a channel. Creating one whose id already exists
        // does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "دانلود " + getResources().getString(R.string.app_name);
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationChannelHelper.applyLightColor(chan);
            notificationManager.createNotificationChannel(chan);
        }
        dbInst=new DbAdapter(getApplicationContext());
        downloadLink = intent.getStringExtra("link");
        fileName = intent.getStringExtra("name_file");
        sharedPreference=new ClsSharedPreference(this);
        // Intent extras are used only when both are present. Otherwise both values fall back to
        // the stored link and name.
        if (downloadLink != null && fileName != null) {
        } else {
            downloadLink= sharedPreference.getLinkFile();
            fileName= sharedPreference.getLinkName();
        }
        doDownload();
    }
    /**
     * Only clears the notification. The download itself is not cancelled here.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        notificationManager.cancel(0);

    }
}
