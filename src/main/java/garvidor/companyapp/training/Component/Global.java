package garvidor.companyapp.training.Component;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import cat.ereza.customactivityoncrash.config.CaocConfig;
import com.google.firebase.FirebaseApp;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.ViewPump;

import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.R;

/**
 * The application: sets up view inflation, the crash screen and the injection component, and
 * holds the helpers the screens share (network state, screen size, file locations, keys, device
 * identity).
 */
public class Global extends Application {

    /**
     * Download address of the external PDF reader app: the pdf_reader_url setting.
     */
    public static String BASE_GARVIDOR_PDF;

    private static final String FILE_PROVIDER_AUTHORITY = "garvidor.companyapp.jaheshemali.provider";

    /**
     * Latest push token, set by the home screen once Firebase hands it over.
     */
    public static String refreshedToken;

    /**
     * Whether the audio player service is playing.
     */
    public static boolean isplaying;

    private static Global instance;

    private GitHubComponent gitHubComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the static helpers below (NetworkConnection, getkf, getkt,
        // getAndroidDeviceId, clearCache) read it and throw NullPointerException if they run
        // before onCreate.
        instance = this;
        BASE_GARVIDOR_PDF = getString(R.string.pdf_reader_url);
        // Firebase settings come from res/values/main.xml.
        FirebaseApp.initializeApp(this);

        // The font size chosen in the settings (Act_Setting) scales the text of every view the
        // screens inflate; Medium keeps the sizes the layouts give.
        ClsSharedPreference preferences = new ClsSharedPreference(this);
        ViewPump.init(ViewPump.builder().addInterceptor(chain -> {
            InflateResult result = chain.proceed(chain.request());
            // Read on every inflation, so a changed setting applies to views inflated afterwards.
            // Views already on screen keep their size.
            String size = preferences.get_font_size();
            // Small gives 0.85: a 20 px text becomes 17 px. Large gives 1.15: 20 px becomes 23 px.
            float scale = size.equals("Small") ? 0.85f : size.equals("Large") ? 1.15f : 1f;
            if (scale != 1f && result.view() instanceof TextView) {
                TextView text = (TextView) result.view();
                // getTextSize is in pixels, so the size is set back in PX. The default SP unit
                // would scale it by the density a second time.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
            }
            return result;
        }).build());

        // Crash reporting is read once at start, so switching it changes the crash screen only
        // from the next launch.
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                .enabled(new ClsSharedPreference(this).getCheckCrashReport())
                .showErrorDetails(true)
                .showRestartButton(true)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(3000)
                .errorDrawable(R.mipmap.ic_launcher)
                .apply();

        // Built once per process. getGitHubComponent returns null before this line runs.
        gitHubComponent = DaggerGitHubComponent.builder()
                .gitHubModule(new GitHubModule(this))
                .build();
    }

    public GitHubComponent getGitHubComponent() {
        return gitHubComponent;
    }

    /**
     * Opens what a slide or banner points at. A video slide (file type 1) plays its file online;
     * otherwise action_type names the target: "course" and "category" open that product
     * (action_uuid), "linksite" opens the address in target. Other types open nothing.
     */
    public void IntentMain(Context context, int fileType, String action_type, String target, String action_uuid, String path) {
        Intent intent = null;
        if (fileType == 1) {
            intent = new Intent(context, Act_VideoPlayer.class);
            // The file_url setting followed by the slide's path makes the full video address.
            intent.putExtra("file_name", new ClsSharedPreference(context).get_file_url() + path);
            intent.putExtra("type", "online");
            intent.putExtra("favVisibility", false);
        } else if (action_type != null) {
            switch (action_type) {
                case "course":
                    intent = new Intent(context, Act_Course_Single.class);
                    intent.putExtra("product_uuid", action_uuid);
                    break;
                case "category":
                    intent = new Intent(context, Act_Category_Single.class);
                    intent.putExtra("product_uuid", action_uuid);
                    break;
                case "linksite":
                    // A null or empty target opens nothing.
                    if (target != null && !target.equals("")) {
                        String link = target;
                        if (!link.startsWith("http://") && !link.startsWith("https://"))
                            link = "http://" + link;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    }
                    break;
            }
        }
        if (intent == null)
            return;
        // Starting an activity from a context that is not an Activity needs NEW_TASK; without it
        // startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean NetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts as offline.
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Screen width in pixels.
     */
    public static int getSizeScreen(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getSizeScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int converDpToPixel(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static ProviderFindFile getProviderFindFile(Context context) {
        return new ProviderFindFile(context);
    }

    /**
     * Local name of a downloaded file: the hex MD5 of its decrypted link, so the same link always
     * finds the same file.
     */
    public static String namefileEncrtput(String link) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf makes a null link hash the text "null" instead of throwing.
            byte[] hash = digest.digest(String.valueOf(link).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : hash) {
                // The & 0xff stops negative bytes from sign-extending. Each byte gives two hex
                // digits, so the name is always 32 characters.
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES key of the course file contents (AES/CTR).
     */
    public static String getkf(int index) {
        // The index must lie within the key_file_content array, or this throws
        // ArrayIndexOutOfBoundsException.
        return instance.getResources().getStringArray(R.array.key_file_content)[index];
    }

    /**
     * AES key of the file links (AES/CBC).
     */
    public static String getkt(int index) {
        // The index must lie within the key_file_link array, or this throws
        // ArrayIndexOutOfBoundsException.
        return instance.getResources().getStringArray(R.array.key_file_link)[index];
    }

    public static String getAndroidDeviceId() {
        return getDeviceId2(instance);
    }

    public static String getDeviceId2(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * MAC address of the Wi-Fi interface, or "02:00:00:00:00:00" when it cannot be read.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null)
                    continue;
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    // Bytes 0x0A 0x1B give "0A:1B:"; the trailing colon is removed below.
                    res.append(String.format("%02X:", b));
                }
                if (res.length() > 0)
                    res.deleteCharAt(res.length() - 1);
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when there is no wlan0 interface or it has no hardware address.
        return "02:00:00:00:00:00";
    }

    /**
     * PendingIntent flags: update the extras of an existing intent; immutable where required.
     */
    public static int getFlag() {
        // FLAG_IMMUTABLE exists from API 23 on. Apps targeting Android 12 must give a mutability
        // flag or creating the PendingIntent throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * From Android 10 on, the app keeps its files in app-specific storage and asks for no storage
     * permission.
     */
    public static boolean checkNotNeedPermissionStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Deletes the app's cache directory (video cache and other temporary files); getCacheDir
     * creates it again when next asked for.
     */
    public static void clearCache() {
        try {
            Act_Setting.deleteDirectory(instance.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the stored (encrypted) PDF of this link to the external reader app; when no app takes
     * it, offers to download the reader.
     */
    public static void openWithExternalPdfReaderGarvidor(String pdfPath, Context context) {
        // Type 3 is the pdf directory; the file is looked up by the hashed link.
        File file = getProviderFindFile(context).getFileByType(namefileEncrtput(pdfPath), 3);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/pdf");
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The reader download dialog belongs to this app, so its start is not guarded.
            Intent download = new Intent(context, Dialog_DownloadPdfReader.class);
            if (!(context instanceof Activity))
                download.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(download);
        }
    }

    /**
     * Index of the first config with this type, or -1 when none has it.
     */
    public static int getPositionTypeConfig(List<Obj_Configs> configs, int type) {
        // Returns the first match, and -1 for an empty list.
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getType() == type)
                return i;
        }
        return -1;
    }

    /**
     * Grid that lays its items out right to left.
     */
    public static class RtlGridLayoutManager extends GridLayoutManager {

        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        protected boolean isLayoutRTL() {
            // Right to left whatever the device locale is.
            return true;
        }
    }
}
