/*
 * Activity shown as a dialog that offers the package at Global.BASE_GARVIDOR_PDF three ways: open
 * the link in a browser, download it in-app and hand it to the package installer, or close.
 * onCreate sizes the window, binds the three choices and asks for any missing permissions.
 * DownloadFileAsync runs the in-app download, drives a managed progress dialog built by
 * onCreateDialog and writes pdfReader.apk. On success it calls doInstall and finishes; on failure
 * it shows a toast and the activity stays open.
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
import java.net.URL;
import java.net.URLConnection;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;


public class Dialog_DownloadPdfReader extends AppCompatActivity {

    private Context contInst;
    private ClsSharedPreference sharedPreferences;


    // Progress Dialog
    private ProgressDialog mProgressDialog;
    /**
     * Taken from Global.BASE_GARVIDOR_PDF in onCreate; it gets a scheme prefix only on the browser
     * path.
     */
    private String link_app;
    private String version_app;


    // Progress dialog type (0 - for Horizontal progress bar)
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        finish();
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_pdfreader);
        // Full width and content height, and touches outside do not close it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        _bindViews();

        contInst = Dialog_DownloadPdfReader.this;

        link_app = Global.BASE_GARVIDOR_PDF;
        sharedPreferences = new ClsSharedPreference(Dialog_DownloadPdfReader.this);


        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.INSTALL_PACKAGES
        };
        // When Global.checkNotNeedPermissionStorage() is true, the storage permissions are dropped
        // and only WAKE_LOCK and INSTALL_PACKAGES are checked. The request is sent only if
        // hasPermissions finds one of them not granted.
        if (Global.checkNotNeedPermissionStorage()) {
            permissions = new String[]{
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.INSTALL_PACKAGES
            };
        }
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }



        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


    }

    /**
     * Returns false at the first permission not granted. Below API 23, with a null context or
     * array, or with an empty array, it returns true.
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
     * Takes the URL as its first argument and returns null on success or the exception text on
     * failure. onPostExecute uses that result to choose between installing and showing a toast.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        public void onPreExecute() {
            super.onPreExecute();
            // showDialog makes the activity build the progress dialog through onCreateDialog on
            // first use, which sets mProgressDialog before onProgressUpdate reads it.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        public String doInBackground(String... urls) {
            String dir_File = "";
            try {
                URLConnection openConnection = new URL(urls[0]).openConnection();
                openConnection.connect();
                int contentLength = openConnection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + contentLength);
                FileOutputStream fileOutputStream = null;

                // The target directory comes from the provider helper and is created if missing.
                // Any earlier pdfReader.apk in it is deleted, and onPostExecute repeats the same
                // lookup to build the install path.
                dir_File = Global.getProviderFindFile(contInst).getPathEnviroment(contInst).toString();
                File dir_AFile = new File(dir_File);
                if (!dir_AFile.exists()) {
                    dir_AFile.mkdirs();
                }
                dir_AFile = new File(dir_AFile, "pdfReader.apk");
                if (dir_AFile.exists()) {
                    dir_AFile.delete();
                }
                fileOutputStream = new FileOutputStream(dir_AFile);
                InputStream inputStream = openConnection.getInputStream();
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += read;
                    // Progress travels as a string because the task's progress type is String. For
                    // example, with a content length of 2048, the first 1024-byte read gives total
                    // 1024 and publishes "50".
                    String percent = "" + ((int) ((100 * total) / contentLength));
                    publishProgress(percent);
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                // Any exception, from the URL, connection, file or stream, ends the download and
                // becomes the failure result.
                return e.toString();
            }
            return null;
        }

        public void onProgressUpdate(String... values) {
            Log.d("ANDRO_ASYNC", values[0]);
            mProgressDialog.setProgress(Integer.parseInt(values[0]));
        }

        public void onPostExecute(String result) {
            try {
                // dismissDialog throws if no dialog with this id was shown, so the empty catch
                // lets result handling go on.
                dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            } catch (Exception e) {
            }
            // A failed download installs nothing and keeps the dialog, so it can be tried again.
            if (result != null) {
                Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
                return;
            }
            doInstall(Global.getProviderFindFile(contInst).getPathEnviroment(contInst).toString(), "/pdfReader.apk");
            finish();
        }
    }

    /**
     * Only DIALOG_DOWNLOAD_PROGRESS builds a dialog, a horizontal cancelable ProgressDialog; other
     * ids get null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        if (id != DIALOG_DOWNLOAD_PROGRESS) {
            return null;
        }
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage("در حال دانلود ...");
        this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mProgressDialog.setCancelable(true);
        this.mProgressDialog.show();
        return this.mProgressDialog;
    }

    /**
     * Builds an ACTION_VIEW intent typed as an Android package archive. From API 24 the file goes
     * through a FileProvider content URI with read permission granted, and its authority string
     * must match a provider configured for the app. Older versions use a plain file URI.
     */
    private void doInstall(String dirPath, String fileName) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(contInst, "garvidor.companyapp.jaheshemali.provider", new File(dirPath + "/" + fileName)), "application/vnd.android.package-archive");
        } else {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(dirPath + "/" + fileName)), "application/vnd.android.package-archive");
        }
        contInst.startActivity(intent);
    }




    /**
     * Each view gets a DownloadPdfReaderClickListener with its own selector: 0 for
     * tvGetApp_explorer, 1 for tvGetApp and 2 for tvNotdl.
     */
    private void _bindViews() {
        findViewById(R.id.tvGetApp_explorer).setOnClickListener(new DownloadPdfReaderClickListener(Dialog_DownloadPdfReader.this,0));
        findViewById(R.id.tvGetApp).setOnClickListener(new DownloadPdfReaderClickListener(Dialog_DownloadPdfReader.this,1));
        findViewById(R.id.tvNotdl).setOnClickListener(new DownloadPdfReaderClickListener(Dialog_DownloadPdfReader.this,2));
          }


public void tvGetApp(){
    new DownloadFileAsync().execute(link_app);
}

    public void tvGetApp_explorer(){
        if (!link_app.startsWith("http://") && !link_app.startsWith("https://")) {
            link_app = "http://" + link_app;
        }

        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(link_app));

        startActivity(browse);
        finish();


    }
    public void tvNotdl(){
        finish();
    }


    }
