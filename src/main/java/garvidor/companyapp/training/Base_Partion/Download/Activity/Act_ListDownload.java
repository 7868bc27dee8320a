/*
 * Shows the download table through the offline list base, filling it from SELECT_LIST_DOWNLOAD and
 * reloading it whenever the download service broadcasts progress, a finish or its end. onCreate
 * registers the receiver and only then starts DlResumService. Each tap or delete writes to the
 * database first and refreshes after. A static instance field lets other code reach the open
 * screen, and onDestroy unregisters the receiver and clears that field.
 */
package garvidor.companyapp.training.Base_Partion.Download.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_File;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.Service.DlResumService;

/**
 * The download list: every row of the files table with its state. Opening it starts the download
 * service, with the row of extra "id_file" first. A tap cancels a queued or running row, or queues
 * a cancelled one again; "delete" removes the file and its row.
 */
public class Act_ListDownload extends Act_Offline_Train {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this screen, so a newer
     * screen created before an older one is destroyed keeps its reference.
     */
    private static Act_ListDownload instance;

    public static Act_ListDownload getInstance() {
        return instance;
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action reloads the rows; only a progress broadcast also carries a Par_DlResum
            // under "download", whose progress goes to the adapter.
            refresh();
            if (intent.getAction().equals("message_progress_course")) {
                adapter.setProgress(((Par_DlResum) intent.getParcelableExtra("download")).getProgress());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        IntentFilter intentFilter = new IntentFilter("message_progress_course");
        intentFilter.addAction("finish_download");
        intentFilter.addAction("destroy_download_course");
        // Registered before the service starts so that the first broadcasts it sends can reach
        // this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        startService(new Intent(this, DlResumService.class).putExtra("id_file", getIntent().getStringExtra("id_file")));
    }

    @Override
    protected String title() {
        return "لیست دانلود";
    }

    @Override
    protected int mode() {
        return Adapter_Offline_File.MODE_DOWNLOAD;
    }

    @Override
    protected List<Obj_File> rows(DbAdapter dbInst) {
        return dbInst.SELECT_LIST_DOWNLOAD();
    }

    @Override
    public void onFileClick(Obj_File file) {
        // A status 2 row ignores taps. Status 1 becomes 0 and the service is started for that
        // file; any other status becomes 1.
        if (file.getStatus() == 2) {
            return;
        }
        int status = file.getStatus() == 1 ? 0 : 1;
        DbAdapter dbInst = new DbAdapter(this);
        dbInst.open();
        dbInst.UPDATE_STATUS_DOWNLOAD(file.getToken(), status);
        dbInst.close();
        refresh();
        if (status == 0) {
            startService(new Intent(this, DlResumService.class).putExtra("id_file", file.getId()));
        }
    }

    @Override
    public void onFileDelete(Obj_File file) {
        // The stored file is found by its encrypted token name and its type, and deleted before
        // the row is removed; the list then reloads.
        Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(file.getToken()), file.getType()).delete();
        DbAdapter dbInst = new DbAdapter(this);
        dbInst.open();
        dbInst.DELETE_BYID_File(file.getId());
        dbInst.close();
        refresh();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
