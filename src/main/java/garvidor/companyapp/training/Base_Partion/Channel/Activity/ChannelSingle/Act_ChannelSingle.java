/*
 * Ties the channel post list to file downloads. create_adapter registers a local receiver for the
 * download broadcasts and builds the post adapter with this screen as its click listener. The
 * receiver feeds progress into the adapter's downloading state, and onFileClick reads that state
 * to choose between the progress dialog, a new download and playback. Response sets the title from
 * the answer before the base screen handles the list, and the receiver stays registered until
 * onDestroy.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
import garvidor.companyapp.training.Base_Partion.Channel.Adapter.Adapter_Channel_Post;
import garvidor.companyapp.training.Base_Partion.Channel.Dialog.Dialog_Downloading;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.Service.DlResumService_Chat;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * A channel's posts (extra uuid). A post's file is downloaded into the channel folder by
 * DlResumService_Chat, one at a time, its progress shown from the service's broadcasts, and played
 * once it is there; a post opens its comments. A guest is asked to log in first.
 */
public class Act_ChannelSingle extends Act_ListScreen<Ser_Products_Single, Obj_Data> implements Adapter_Channel_Post.OnclickListener {
    /**
     * Holds which post is downloading and its percent; the receiver and onFileClick both read and
     * change it.
     */
    private Adapter_Channel_Post adapter;

    /** message_progress: the running download's percent, 100 once done; destroy_download: it has stopped. */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Par_DlResum download = intent.getParcelableExtra("download");
            // Below 100, the current post stays marked and only its percent changes; 100, or a
            // broadcast with no download extra, clears the mark. For example, 42 gives (current
            // uuid, 42) and 100 gives (null, 0).
            if (download != null && download.getProgress() < 100) {
                // The broadcast carries no post uuid, so the one set by onFileClick is kept.
                adapter.setDownloading(adapter.getDownloading(), download.getProgress());
            } else {
                adapter.setDownloading(null, 0);
            }
        }
    };

    @Override
    protected boolean needs_login() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        // Both actions go to one receiver, registered with the local broadcast manager, so it only
        // hears broadcasts sent within this app's process.
        IntentFilter filter = new IntentFilter("message_progress");
        filter.addAction("destroy_download");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
        adapter = new Adapter_Channel_Post(continst, list_info, this);
        return adapter;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, so no later broadcast writes to the adapter of a finished
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    protected Observable<Response<Ser_Products_Single>> request(int page) {
        return retrofitApi.get_channel_posts(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                getIntent().getStringExtra("uuid"), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    public void Response(Ser_Products_Single body) {
        // The title comes from the answer's information block and is set before super.Response
        // hands the list on.
        titleText.setText(body.getData().getInformation().getTitle());
        super.Response(body);
    }

    @Override
    protected List<Obj_Data> items(Ser_Products_Single body) {
        return body.getData().getList();
    }

    /** While a download runs, its dialog shows it; a whole file plays; any other is downloaded. */
    @Override
    public void onFileClick(Obj_Data post) {
        // The local file is worked out first, because the download name and both player paths come
        // from it.
        File file = adapter.localFile(post);
        // Checked first: while any download runs, nothing new starts and nothing plays, even a
        // file already on disk.
        if (adapter.getDownloading() != null) {
            startActivity(new Intent(continst, Dialog_Downloading.class));
        } else if (!adapter.isDownloaded(post)) {
            // The service gets the server path and the local file name. The post is marked at 0
            // percent at once, so a second tap opens the dialog before any broadcast arrives.
            startService(new Intent(continst, DlResumService_Chat.class)
                    .putExtra("link", post.getFile().getPath()).putExtra("name_file", file.getName()));
            adapter.setDownloading(post.getUuid(), 0);
        } else if (post.getFile().getType() == 2) {
            sharedPreference.setLinkVoiceComment(file.getPath());
            startActivity(new Intent(continst, Dialog_Play_Voice.class));
        } else {
            Intent intent = new Intent(continst, Act_VideoPlayer.class);
            intent.putExtra("file_name", file.getName());
            intent.putExtra("type", "channel");
            intent.putExtra("name_file", post.getTitle());
            intent.putExtra("id_file", post.getUuid());
            startActivity(intent);
        }
    }

    @Override
    public void onCommentClick(Obj_Data post) {
        // Opens the comments under the extra name that Act_ChannelComment reads.
        startActivity(new Intent(continst, Act_ChannelComment.class).putExtra("messageTitle_uuid", post.getUuid()));
    }
}
