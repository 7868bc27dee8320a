/*
 * Settings screen that loads stored preferences into its controls and saves font size, auto-play
 * and crash-report choices through ClsSharedPreference. It also clears downloaded files by
 * category. Each delete button first checks whether PlayerServicePro is running; if it is, a
 * stop-playback dialog opens, and its OK sends a stop action and then opens the delete
 * confirmation. Otherwise the confirmation opens directly. Confirming removes the matching
 * DbAdapter rows and both local and SD directories from Global, then closes the screen. Submitting
 * the font size stores it and relaunches the app.
 */
package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerServicePro;

public class Act_Setting extends AppCompatActivity {
    public TextView titleView;
    public ConstraintLayout chanalLayout;
    public RadioButton smallRadio;
    public RadioButton mediumRadio;
    public RadioButton largeRadio;
    public Switch autoPlaySwitch;
    public Switch crashReportSwitch;
    /**
     * Set to this activity in onCreate; the click handlers and dialogs use it as their Context.
     */
    private Context contInst;
    /**
     * Holds whichever dialog is showing; dialog_stopservice and showDialogRemoveData both
     * overwrite it, and their button listeners dismiss through this field.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private DbAdapter dbInst;
    private ClsSharedPreference sharedPreference;
    /**
     * Filled from Splash.CONFIGS by setConfig; read only there.
     */
    private List<Obj_Configs> configs;

    /**
     * Runs before onCreate, so wrapping here lets ViewPump interceptors act on every view inflated
     * by setContentView.
     */
    @Override

    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        // Must run first: every later step reads the view fields it assigns.
        _bindViews();
        contInst = this;
        dbInst = new DbAdapter(this);
        titleView.setText(R.string.setting);
        sharedPreference = new ClsSharedPreference(contInst);

        // Mirrors the stored auto-play flag; later changes are written back by click().
        if (sharedPreference.get_auto_play())
            autoPlaySwitch.setChecked(true);
        else
            autoPlaySwitch.setChecked(false);
        // Storage permissions are requested on opening, because delete actions remove files from
        // external directories.
        String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With an empty array, hasPermissions loops over nothing and returns true, so no request
        // is made.
        if (Global.checkNotNeedPermissionStorage())
            PERMISSIONS_STORAGE = new String[]{};
        if (!hasPermissions(this,PERMISSIONS_STORAGE)){
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        }
        // The state is set before the listener is attached, so loading the saved value does not
        // write it back or reapply the crash configuration.
        crashReportSwitch.setChecked(sharedPreference.getCheckCrashReport());
        crashReportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreference.setCheckCrashReport(isChecked);
                // Reapplies the crash-screen configuration at once, so the enabled flag takes
                // effect without a restart.
                CaocConfig.Builder.create()
                        .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                        .enabled(isChecked)
                        .showErrorDetails(true)
                        .showRestartButton(true)
                        .logErrorOnRestart(false)
                        .trackActivities(true)
                        .minTimeBetweenCrashesMs(3000)
                        .errorDrawable(R.mipmap.ic_launcher)
                        .apply();
            }
        });
        // Run after _bindViews because it checks one of the radio fields.
        changeDefaultFont(sharedPreference.get_font_size());
        setConfig();
    }

    private void _bindViews() {
        titleView = findViewById(R.id.tv_title);
        chanalLayout = findViewById(R.id.cl_chanal);
        smallRadio = findViewById(R.id.rb_small);
        mediumRadio = findViewById(R.id.rb_medium);
        largeRadio = findViewById(R.id.rb_large);
        autoPlaySwitch = findViewById(R.id.swType_autoplay);
        crashReportSwitch = findViewById(R.id.scCrash);
        // The text labels beside the radios only check their radio; nothing is saved until submit.
        findViewById(R.id.tv_large).setOnClickListener(view -> tv_large());
        findViewById(R.id.tv_small).setOnClickListener(view -> tv_small());
        findViewById(R.id.tv_medium).setOnClickListener(view -> tv_medium());
        findViewById(R.id.tv_submit).setOnClickListener(view -> tv_submit());
        // The switch's own id is used here, so click() reads isChecked after the toggle has
        // happened.
        findViewById(R.id.swType_autoplay).setOnClickListener(view -> click());
        findViewById(R.id.tv_all_delete).setOnClickListener(view -> rl_delete_all());
        findViewById(R.id.tv_delete_video).setOnClickListener(view -> rl_delete_video());
        findViewById(R.id.tv_delete_image).setOnClickListener(view -> tv_delete_image());
        findViewById(R.id.tv_delete_voice).setOnClickListener(view -> rl_delete_voice());
        findViewById(R.id.tv_delete_pdf).setOnClickListener(view -> rl_delete_pdf());
        findViewById(R.id.tv_delete_canal).setOnClickListener(view -> rl_delete_channel());
        findViewById(R.id.iv_back).setOnClickListener(view -> Back());
    }

    /**
     * Maps the stored size name to a radio; any unrecognised value falls back to Medium, so a
     * button is always checked.
     */
    private void changeDefaultFont(String font_size) {
        RadioButton MyRadioButton = null;
        switch (font_size) {
            case "Small":
                MyRadioButton = smallRadio;
                break;

            case "Medium":
                MyRadioButton = mediumRadio;
                break;

            case "Large":
                MyRadioButton = largeRadio;
                break;

            default:
                MyRadioButton = mediumRadio;
                break;
        }
        MyRadioButton.setChecked(true);
    }

    /**
     * Writes the name of whichever radio is checked, the same three names changeDefaultFont reads;
     * if none is checked, the stored value stays unchanged.
     */
    private void changeFontSize() {
        if (smallRadio.isChecked())
            sharedPreference.set_font_size("Small");
        if (mediumRadio.isChecked())
            sharedPreference.set_font_size("Medium");
        if (largeRadio.isChecked())
            sharedPreference.set_font_size("Large");
    }

    /**
     * Depth-first delete: files are removed and subdirectories recursed into before the directory
     * itself, since File.delete fails on a non-empty directory.
     */
    public static boolean deleteDirectory(File path) {
        if (path != null && path.exists()) {
            File[] files = path.listFiles();
            // listFiles returns null for a non-directory or on an I/O error; the loop then skips,
            // and the final delete handles a plain file.
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        // The result reflects only the top-level delete; failures inside are ignored. A null or
        // missing path returns false.
        return (path != null && path.delete());
    }

    /**
     * type is passed through unchanged to showDialogRemoveData once the user accepts.
     */
    private void dialog_stopservice(String type) {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                // Checked again at click time, because the service may have stopped while the
                // dialog was open.
                if (isMyServiceRunning(PlayerServicePro.class)) {
                    Intent stopplayIntent = new Intent(contInst, PlayerServicePro.class);
                    stopplayIntent.setAction("garvidor.company.training.component.action.stopservicep");
                    startService(stopplayIntent);
                }
                // Deletion still requires its own confirmation after playback is stopped;
                // cancelling this first dialog skips deletion entirely.
                showDialogRemoveData(type);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }

    public void Back() {
        finish();
    }

    /**
     * Returns true below API 23, for a null context or array, or for an empty array; otherwise
     * returns false at the first permission not granted.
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
     * Matches by fully qualified class name against the running services list; Integer.MAX_VALUE
     * means the list is not capped.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // hides the channel section when config entry 22 (type 23) is disabled
    private void setConfig() {
        // configs.get(22) needs at least 23 entries; a short or null list throws and is caught
        // here, leaving the section visible.
        try {
            configs = Splash.CONFIGS;
            if (configs.get(22).getType() == 23 && configs.get(22).getStatus() == 0) {
                chanalLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogRemoveData(String type) {
        this.Dialog_CustomeInst = new Dialog_Custom(this.contInst, new View.OnClickListener() {
            public void onClick(View v) {
                Act_Setting.this.Dialog_CustomeInst.dismiss();
                String msg = "";
                // Each case clears matching database rows first, then removes both the local and
                // SD directories for that category. pdf clears only the download table, not
                // favorites; channel touches only directories. An unrecognised type deletes
                // nothing and shows an empty toast.
                switch (type) {
                    case "all":
                        dbInst.open();
                        dbInst.DELETE_ALL_DATA_TABLE("files");
                        dbInst.DELETE_ALL_DATA_TABLE("fav_file");
                        dbInst.close();
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getLocalDirFiles()));
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getSdDirFiles()));
                        msg = "تمامی فایل ها حذف گردید";
                        break;
                    case "voice":
                        dbInst.open();
                        // The same code goes to both delete calls, so download and favorite rows
                        // for one category are removed together.
                        dbInst.DELETE_BYTYPE_DOWNLOAD("2");
                        dbInst.DELETE_BYTYPE_Fav("2");
                        dbInst.close();
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getLocalDirFileVoice()));
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getSdDirFileVoice()));
                        msg = "تمامی فایل های صوتی حذف گردید";
                        break;
                    case "video":
                        dbInst.open();
                        dbInst.DELETE_BYTYPE_DOWNLOAD("1");
                        dbInst.DELETE_BYTYPE_Fav("1");
                        dbInst.close();
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getLocalDirFileVideo()));
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getSdDirFileVideo()));
                        msg = "تمامی فایل های ویدیویی حذف گردید";
                        break;
                    case "image":
                        dbInst.open();
                        dbInst.DELETE_BYTYPE_DOWNLOAD("0");
                        dbInst.DELETE_BYTYPE_Fav("0");
                        dbInst.close();
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getLocalDirFileImage()));
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getSdDirFileImage()));
                        msg = "تمامی فایل های عکسی حذف گردید";
                        break;
                    case "pdf":
                        dbInst.open();
                        dbInst.DELETE_BYTYPE_DOWNLOAD("3");
                        dbInst.close();
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getLocalDirFilePdf()));
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getSdDirFilePdf()));
                        msg = "تمامی فایل های متنی حذف گردید";
                        break;
                    case "channel":
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getLocalDirFileChannel()));
                        deleteDirectory(new File(Global.getProviderFindFile(contInst).getSdDirFileChannel()));
                        msg = "تمامی فایل های کانال حذف گردید";
                        break;
                }
                // The toast is built from contInst after finish(); finish only schedules
                // destruction, so the context is still usable here.
                Act_Setting.this.finish();
                Toast.makeText(Act_Setting.this.contInst, msg, Toast.LENGTH_SHORT).show();
            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                Act_Setting.this.Dialog_CustomeInst.dismiss();
            }
        });
        this.Dialog_CustomeInst.setMessag("تمامی فایل های دانلود شده حذف شود؟");
        this.Dialog_CustomeInst.setOkText("بلی ، حذف شود");
        this.Dialog_CustomeInst.setCancelText("خیر");
        this.Dialog_CustomeInst.setTitle("حذف داده های نرم افزاری");
        this.Dialog_CustomeInst.show();
    }

    /**
     * Writes the switch's current state, read after the toggle.
     */
    public void click() {
        if (autoPlaySwitch.isChecked())
            sharedPreference.set_auto_play(true);
        else
            sharedPreference.set_auto_play(false);
    }

    /**
     * The same pattern is used by each delete handler below, differing only in the type string
     * passed on.
     */
    public void rl_delete_all() {
        if (isMyServiceRunning(PlayerServicePro.class)) {
            dialog_stopservice("all");
        } else {
            showDialogRemoveData("all");
        }
    }

    public void rl_delete_voice() {
        if (isMyServiceRunning(PlayerServicePro.class)) {
            dialog_stopservice("voice");
        } else {
            showDialogRemoveData("voice");
        }
    }

    public void rl_delete_video() {
        if (isMyServiceRunning(PlayerServicePro.class)) {
            dialog_stopservice("video");
        } else {
            showDialogRemoveData("video");
        }
    }

    public void tv_delete_image() {
        if (isMyServiceRunning(PlayerServicePro.class)) {
            dialog_stopservice("image");
        } else {
            showDialogRemoveData("image");
        }
    }

    public void rl_delete_pdf() {
        if (isMyServiceRunning(PlayerServicePro.class)) {
            dialog_stopservice("pdf");
        } else {
            showDialogRemoveData("pdf");
        }
    }

    public void rl_delete_channel() {
        if (isMyServiceRunning(PlayerServicePro.class)) {
            dialog_stopservice("channel");
        } else {
            showDialogRemoveData("channel");
        }
    }

    /**
     * The label handlers only check their radio; nothing is saved until tv_submit.
     */
    public void tv_large() {
        largeRadio.setChecked(true);
    }

    public void tv_small() {
        smallRadio.setChecked(true);
    }

    public void tv_medium() {
        mediumRadio.setChecked(true);
    }

    /**
     * Stores the chosen size, then starts a fresh launch of the app and closes this screen so the
     * app starts again under the new size.
     */
    public void tv_submit() {
        // change Font Size
        changeFontSize();

        //reStart App
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // CLEAR_TOP removes activities above an existing instance, and NEW_TASK is needed because
        // the intent is started from the base context.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);

        finish();
    }
}
