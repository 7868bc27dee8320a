/*
 * Shows a dialog-sized activity with the playing file's name and its position over its length, all
 * taken from the launching Intent's extras. The two buttons get FavFileClickListener objects. The
 * save path copies the extras into an Obj_File, inserts it as a favourite file, raises the
 * preference flag that Act_FavFile_Train checks on resume, and closes. formatTime turns the
 * millisecond strings into minutes and seconds.
 */
package garvidor.companyapp.training.Base_Partion.Fav_File.Dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

import ui.favfile.FavFileClickListener;

/**
 * Asks whether to mark the file being played at its current position, and keeps the mark in the
 * user's favourite files (one mark per file; a new one replaces the old).
 */
public class Dialog_FavFile extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fav_file);
        // Makes the window span the screen width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_fav_name)).setText(intent.getStringExtra("name_file"));
        ((TextView) findViewById(R.id.tv_fav_time)).setText(formatTime(intent.getStringExtra("time_file"))
                + " / " + formatTime(intent.getStringExtra("final_time_file")));
        findViewById(R.id.tv_fav_ok).setOnClickListener(new FavFileClickListener(this, 0));
        findViewById(R.id.tv_fav_cancel).setOnClickListener(new FavFileClickListener(this, 1));
    }

    /** Save button. */
    public static void onSaveClick(Dialog_FavFile dialog, View view) {
        dialog.save();
    }

    /** Cancel button. */
    public static void onCancelClick(Dialog_FavFile dialog, View view) {
        dialog.finish();
    }

    /**
     * Whole seconds only: "125000" gives 02:05. Minutes do not roll over into hours, so "3725000"
     * gives 62:05. A null or non-numeric string gives 00:00, because Long.parseLong throws
     * NumberFormatException for both. Locale.US keeps Latin digits whatever the device language.
     */
    public static String formatTime(String millis) {
        long seconds;
        try {
            seconds = Long.parseLong(millis) / 1000;
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void save() {
        Intent intent = getIntent();
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
        Obj_File file = new Obj_File();
        file.setId(intent.getStringExtra("id_file"));
        file.setName(intent.getStringExtra("name_file"));
        // The Intent's link_file becomes the token. The time stays the raw millisecond string, and
        // the type falls back to 1 when absent.
        file.setToken(intent.getStringExtra("link_file"));
        file.setTime(intent.getStringExtra("time_file"));
        file.setType(intent.getIntExtra("type_file", 1));
        file.setName_course(intent.getStringExtra("course_name"));
        file.setId_course(intent.getStringExtra("id_course"));
        file.setName_train(intent.getStringExtra("train_name"));
        file.setId_train(intent.getStringExtra("id_train"));
        file.setImg_train(intent.getStringExtra("train_img"));
        file.setCourse_img(intent.getStringExtra("course_img"));
        file.setImg(intent.getStringExtra("img_file"));
        // The row belongs to the current user's uuid, which Act_FavFile_Train uses to select its
        // rows.
        file.setUser_id(sharedPreference.get_uuid());
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        dbAdapter.INSERT_FavFile(file);
        dbAdapter.close();
        // Raised after the insert so that the marked-files screen reloads once when it next
        // resumes.
        sharedPreference.setfav_file(true);
        Toast.makeText(this, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
        finish();
    }
}
