/*
 * Shows an in-app update prompt as a dialog-sized activity. The message arrives as rich text in
 * the launching intent, and tapping an embedded picture or video opens a viewer for it. Three
 * buttons reach the activity through NewVersionClickListener by index: one opens the link in a
 * browser, one downloads the apk in DownloadFileAsync, and one closes the prompt. The download
 * drives a horizontal progress dialog through the showDialog/onCreateDialog ids. On success it
 * hands the file to the system installer and finishes both this activity and the main activity.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_NewVersion extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. The download task and the installer use it as their
     * context, so it is null until onCreate has run.
     */
    private Context contInst;
    /**
     * Built by onCreateDialog on the first showDialog call and updated by onProgressUpdate, so
     * progress can only be shown after onPreExecute has run.
     */
    private ProgressDialog mProgressDialog;
    private ClsSharedPreference sharedPreferences;
    private String link_app;
    private String version_app;
    private String updatetext;
    /**
     * Dialog id shared by showDialog, dismissDialog and onCreateDialog; all three must use the
     * same value.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    public RichText updateText;

    /**
     * Index 0 opens the browser, 1 downloads and 2 closes. The lookups need the inflated layout,
     * so this runs only after setContentView.
     */
    private void _bindViews() {
        updateText = findViewById(R.id.tvUpdate);

        findViewById(R.id.tvGetApp_explorer).setOnClickListener(new NewVersionClickListener(this,0));
        findViewById(R.id.tvGetApp).setOnClickListener(new NewVersionClickListener(this,1));
        findViewById(R.id.tvNotdl).setOnClickListener(new NewVersionClickListener(this,2));
    }

    // Entry points used by NewVersionClickListener
    public static void clickExplorer(Dialog_NewVersion version, View view) {
        version.tvGetApp_explorer();
    }

    public static void clickGetApp(Dialog_NewVersion version, View view) {
        version.tvGetApp();
    }

    public static void clickNotDownload(Dialog_NewVersion version, View view) {
        version.tvNotdl();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in,R.anim.anim_scale_out);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        // Full width but only as tall as its content, so the activity looks like a dialog over the
        // previous screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside the window do not close it, so the user must choose one of the buttons or
        // press back.
        setFinishOnTouchOutside(false);


        _bindViews();

        contInst = this;

        // The link, version and rich-text message all come from intent extras set by the caller.
        link_app = getIntent().getStringExtra("link_app");
        version_app = getIntent().getStringExtra("version_app");
        updatetext = getIntent().getStringExtra("update_msg");
        sharedPreferences = new ClsSharedPreference(contInst);

        // Each click gives the full list of media URLs in the text and the index of the tapped
        // one.
        updateText.setRichText(updatetext, new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                // Copied into an ArrayList because putStringArrayListExtra below needs that type.
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    imgList.add(imageUrls.get(i));
                }

                // Entries carrying the ThisIsVideo marker are treated as videos. For example,
                // ThisIsVideoclip.mp4 is sent to the player as clip.mp4 with type online.
                boolean isImg = !imageUrls.get(position).contains("ThisIsVideo");
                if (!isImg) {
                    Intent intent_show_video = new Intent(Dialog_NewVersion.this.contInst, Act_VideoPlayer.class);
                    intent_show_video.putExtra("file_name", imageUrls.get(position).replace("ThisIsVideo", ""));
                    intent_show_video.putExtra("type", "online");
                    startActivity(intent_show_video);
                } else {
                    Intent intent_show_pic = new Intent(Dialog_NewVersion.this.contInst, Act_ShowPic_adpter.class);
                    // Count, position and the whole list let the picture viewer open on the tapped
                    // image and page through the rest.
                    intent_show_pic.putExtra("img_count", imageUrls.size());
                    intent_show_pic.putExtra("img_position", position);
                    intent_show_pic.putStringArrayListExtra("img_url", (ArrayList<String>) imgList);
                    startActivity(intent_show_pic);
                }
            }
        });

        // When Global.checkNotNeedPermissionStorage is true, only the install permission is asked
        // for. Otherwise storage read and write and the wake lock are asked for as well.
        String[] permissionString;
        if (Global.checkNotNeedPermissionStorage()) {
            permissionString = new String[]{
                    Manifest.permission.INSTALL_PACKAGES};
        } else {
            permissionString = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.INSTALL_PACKAGES};
        }
        // Asks with request code 1 only when at least one listed permission is missing. onCreate
        // goes on without waiting for the answer.
        if (!hasPermissions(this, permissionString)) {
            ActivityCompat.requestPermissions(this, permissionString, 1);
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("در حال دانلود ...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Each tap starts a new DownloadFileAsync with the current link.
     */
    public void tvGetApp() {
        new DownloadFileAsync().execute(link_app);
    }

    public void tvGetApp_explorer() {
        if (!link_app.startsWith("http://") && !link_app.startsWith("https://"))
            link_app = "http://" + link_app;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_app));
        startActivity(browserIntent);
    }

    /**
     * Closes only this screen; the main activity stays open.
     */
    public void tvNotdl() {
        finish();
    }

    /**
     * Takes the URL as its parameter and reports progress as a percent string. The result is null
     * on success or the exception text on failure.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download starts, so the progress dialog exists when
            // the first progress value arrives.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        public final String doInBackground(String... aurl) {
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                String mPath = Global.getProviderFindFile(contInst).getPathEnviroment(contInst).toString();
                File folder = new File(mPath);
                // Creates the target folder when absent; the result is not checked.
                folder.mkdirs();
                File file = new File(folder, "/jaheshemali.apk");
                // Removes any earlier copy so the new download starts from an empty file.
                if (file.exists())
                    file.delete();
                OutputStream output = new FileOutputStream(file);
                InputStream input = conexion.getInputStream();
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // read returns -1 at end of stream; each chunk may be shorter than the buffer, so
                // only count bytes are written.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                // The streams are closed before returning, so the installer later reads a complete
                // file.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                return e.toString();
            }
            return null;
        }

        /**
         * Runs on the UI thread and turns the percent string back into an int for the bar.
         */
        public final void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public final void onPostExecute(String error) {
            // Dismissed by the same id whether the download worked or not.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            // A failed download installs nothing and keeps the dialog, so it can be tried again.
            if (error != null) {
                Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
                return;
            }
            // Rebuilds the same folder path used in doInBackground, starts the installer, then
            // closes the main activity and this one.
            installApk(Global.getProviderFindFile(contInst).getPathEnviroment(contInst).toString());
            Act_Main.getInstance().finish();
            finish();
        }
    }

    /**
     * The file name must match the one written in doInBackground.
     */
    private void installApk(String mPath) {
        doInstall(mPath, "/jaheshemali.apk");
    }

    private void doInstall(String path, String nameFile) {
        Intent intent;
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(contInst, "garvidor.companyapp.jaheshemali.provider", new File(path + "/" + nameFile));
        } else {
            intent = new Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apkUri = Uri.fromFile(new File(path + "/" + nameFile));
        }
        // The package-archive MIME type makes the system installer handle the intent.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        contInst.startActivity(intent);
    }

    /**
     * Returns true below Android M (API 23), where permissions are granted at install time. It
     * also returns true when the context or the array is null, or the array is empty. Otherwise it
     * returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }
}
