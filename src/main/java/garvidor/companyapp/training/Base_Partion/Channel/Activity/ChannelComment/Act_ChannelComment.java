/*
 * Plugs channel comments into the base list screen. The screen requires a login, its adapter is
 * the comment adapter with a like listener, its request sends the post uuid from the intent, and
 * its answer is already the comment list.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.CommentLikeListener;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The comments of a channel post (extra messageTitle_uuid), in the app's comment rows. A guest is
 * asked to log in first.
 */
public class Act_ChannelComment extends Act_ListScreen<List<Obj_Message>, Obj_Message> {

    @Override
    protected boolean needs_login() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText("نظرات");
        Adapter_Comment adapter = new Adapter_Comment(continst);
        adapter.setData(list_info);
        adapter.setListener(new CommentLikeListener(continst, retrofitApi, this, adapter));
        return adapter;
    }

    @Override
    protected Observable<Response<List<Obj_Message>>> request(int page) {
        // The post uuid is read from the intent on every request rather than stored in a field;
        // page is not passed on.
        return retrofitApi.get_channel_comments(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                getIntent().getStringExtra("messageTitle_uuid"), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Message> items(List<Obj_Message> body) {
        // The answer body is a bare list, so it is returned as it is, with no wrapper to unpack.
        return body;
    }
}
