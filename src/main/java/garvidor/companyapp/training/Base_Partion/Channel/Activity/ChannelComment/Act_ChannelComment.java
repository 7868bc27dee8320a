package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment;

import android.os.Bundle;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Channel.Activity.Act_ChannelBase;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;

/**
 * The comments of a channel post (extra messageTitle_uuid), in the app's comment rows.
 */
public class Act_ChannelComment extends Act_ChannelBase<List<Obj_Message>> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("نظرات");
    }

    @Override
    protected Observable<Response<List<Obj_Message>>> request() {
        return retrofitApiInterface.get_channel_comments(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                getIntent().getStringExtra("messageTitle_uuid"), 0, 14);
    }

    @Override
    public void Responce(List<Obj_Message> body) {
        Adapter_Comment adapter = new Adapter_Comment(continst);
        adapter.setData(body);
        // There is no call to like a channel comment: the adapter needs a listener, which does nothing.
        adapter.setListener((position, msg, txt_like, iv) -> {
        });
        setAdapter(adapter);
    }
}
