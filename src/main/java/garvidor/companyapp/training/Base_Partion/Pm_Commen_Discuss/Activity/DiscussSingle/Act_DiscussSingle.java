/*
 * Fills in the Act_ListScreen frame: create_adapter builds the comment list over list_info,
 * request fetches the discussion, Response sets the title before the base class goes on, and items
 * picks the messages out of the answer.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.CommentLikeListener;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Messages;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * A discussion (extra message_uuid): its title and its messages. Act_ForumSingle shows a forum
 * topic the same way.
 */
public class Act_DiscussSingle extends Act_ListScreen<Ser_Messages, Obj_Message> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        Adapter_Comment adapter = new Adapter_Comment(continst);
        adapter.setData(list_info);
        // The like listener gets this screen as its UnauthorizedView and the same adapter, so it
        // can rebind a liked row.
        adapter.setListener(new CommentLikeListener(continst, retrofitApi, this, adapter));
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_Messages>> request(int page) {
        // The page argument is not used: every call asks for the same discussion by message_uuid
        // with a fixed 0.
        return retrofitApi.getDiscussSingle(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                getIntent().getStringExtra("message_uuid"), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    public void Response(Ser_Messages response) {
        titleText.setText(response.getTitle());
        super.Response(response);
    }

    @Override
    protected List<Obj_Message> items(Ser_Messages response) {
        return response.getData();
    }
}
