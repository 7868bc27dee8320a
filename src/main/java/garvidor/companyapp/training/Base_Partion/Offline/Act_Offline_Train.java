/*
 * Reads the files table on each refresh, keeps only the downloaded rows, groups them by course
 * behind a header row and hands the flat list to Adapter_Offline_File in its offline mode. Header
 * rows carry no id, which is how the adapter tells them apart and leaves them unclickable. A tap
 * on a file comes back through onFileClick to the static play_file, which picks the player by file
 * type and starts it with the extras that player reads. The title, mode and rows hooks are
 * protected, so a subclass can reuse the screen with other data.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_File;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerServicePro;

/**
 * "My downloads": the downloaded files of the files table, grouped by course, each opened from
 * the device as the course screen opens it, with no network.
 */
public class Act_Offline_Train extends AppCompatActivity implements Adapter_Offline_File.OnclickListener {
    public RecyclerView recyclerView;
    public TextView noItemText;
    protected Adapter_Offline_File adapter;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.rvList);
        noItemText = findViewById(R.id.tvNoitem);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The activity itself is the click listener, and the adapter must exist before refresh,
        // which calls setData on it.
        adapter = new Adapter_Offline_File(this, mode(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refresh();
    }

    protected void refresh() {
        // The database is opened only for this read and closed right after, so no connection stays
        // open while the list is shown.
        DbAdapter dbInst = new DbAdapter(this);
        dbInst.open();
        List<Obj_File> list = rows(dbInst);
        dbInst.close();
        adapter.setData(list);
        // An empty result shows the no-item text instead of a blank list.
        noItemText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected String title() {
        return "دانلودهای من";
    }

    protected int mode() {
        return Adapter_Offline_File.MODE_OFFLINE;
    }

    /**
     * The downloaded rows, each course's files after a row (without id) that heads them.
     */
    protected List<Obj_File> rows(DbAdapter dbInst) {
        // LinkedHashMap keeps the courses in the order their first downloaded file appears in
        // SELECT_LIST_DOWNLOAD, so grouping does not reorder them.
        Map<String, List<Obj_File>> courses = new LinkedHashMap<>();
        for (Obj_File file : dbInst.SELECT_LIST_DOWNLOAD()) {
            // Status 2 is the state the download list labels as downloaded; queued, stopped and
            // running downloads are left out.
            if (file.getStatus() == 2) {
                if (!courses.containsKey(file.getId_course())) {
                    // The first downloaded file of a course creates its header: a new Obj_File
                    // with only the course name, training name and course image set, and no id.
                    Obj_File course = new Obj_File();
                    course.setName(file.getName_course());
                    course.setName_train(file.getName_train());
                    course.setCourse_img(file.getCourse_img());
                    courses.put(file.getId_course(), new ArrayList<Obj_File>());
                    courses.get(file.getId_course()).add(course);
                }
                courses.get(file.getId_course()).add(file);
            }
        }
        // Flattening keeps each header before its files: files A1 and A2 of course c1 and B1 of
        // c2, read as A1, B1, A2, give header c1, A1, A2, header c2, B1.
        List<Obj_File> list = new ArrayList<>();
        for (List<Obj_File> files : courses.values()) {
            list.addAll(files);
        }
        return list;
    }

    @Override
    public void onFileClick(Obj_File file) {
        // False means a plain open, with no marked moment passed to the player.
        play_file(this, file, false);
    }

    @Override
    public void onFileDelete(Obj_File file) {
    }

    /**
     * Opens a downloaded file: a voice in the audio player (a marked one from its moment), a video
     * offline in the video player (a marked one from its moment), a PDF or other file decrypted
     * into the PDF reader.
     */
    public static void play_file(Activity activity, Obj_File file, boolean favFile) {
        // Type 2 is a voice: the service is told to init when it already runs and to start
        // otherwise, then the player screen is opened over it.
        if (file.getType() == 2) {
            Intent intent = new Intent(activity, PlayerServicePro.class);
            intent.setAction(Act_PlayFilePro.isPlayerRunning(activity) ? "garvidor.company.training.component.action.init" : "garvidor.company.training.component.action.startservicep");
            intent.putExtra("idfile", file.getId());
            intent.putExtra("course_uuid", file.getId_course());
            intent.putExtra("course_img", file.getCourse_img());
            intent.putExtra("train_img", file.getImg_train());
            Intent player = new Intent(activity, Act_PlayFilePro.class);
            if (favFile) {
                intent.putExtra("type_player", "favfile");
                intent.putExtra("time_file", file.getTime());
                intent.putExtra("first_play", true);
                player.putExtra("id_file_fav", file.getId());
                player.putExtra("type_player", "favfile");
                player.putExtra("type_play_img", "all");
            }
            // Stores the course as the current class, which Act_PlayFilePro reads back to keep
            // next and previous within this course.
            new ClsSharedPreference(activity).setIdClassCurrent(file.getId_course());
            activity.startService(intent);
            activity.startActivity(player);
        } else if (file.getType() == 1) {
            Intent intent = new Intent(activity, Act_VideoPlayer.class);
            // The file is handed to the video player by its token, under the file_name key.
            intent.putExtra("file_name", file.getToken());
            intent.putExtra("name_course", file.getName_course());
            intent.putExtra("name_train", file.getName_train());
            intent.putExtra("name_file", file.getName());
            intent.putExtra("id_file", file.getId());
            intent.putExtra("id_train", file.getId_train());
            intent.putExtra("id_course", file.getId_course());
            intent.putExtra("train_img", file.getImg_train());
            intent.putExtra("course_img", file.getCourse_img());
            intent.putExtra("img_file", file.getImg());
            intent.putExtra("favVisibility", true);
            // Only a marked file passes its moment; a plain open sends no time.
            if (favFile) {
                intent.putExtra("time_file", file.getTime());
            }
            activity.startActivity(intent);
        } else if (file.getType() == 3 || file.getType() == 4) {
            new Adapter_Free_Files(activity, 0).show_pdffile(file.getToken());
        }
    }
}
