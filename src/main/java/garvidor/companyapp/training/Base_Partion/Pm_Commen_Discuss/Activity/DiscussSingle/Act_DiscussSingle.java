package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import android.os.Bundle;

import javax.inject.Inject;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Messages;
import garvidor.companyapp.training.Component.Act_List;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * A discussion (extra message_uuid): its title and its messages. Act_ForumSingle shows a forum
 * topic the same way.
 */
public class Act_DiscussSingle extends Act_List implements DiscussSingleView {

    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    protected DiscussSinglePresenter presenter;
    protected String message_uuid;
    private Adapter_Comment adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message_uuid = getIntent().getStringExtra("message_uuid");
        ((Global) getApplication()).getGitHubComponent().inject_discuss_single(this);
        presenter = new DiscussSinglePresenter(retrofitApiInterface, this, this);
        adapter = new Adapter_Comment(this);
        // Liking is not sent: a message carries no id to name it to the server.
        adapter.setListener((position, msg, txt_like, iv) -> {
        });
        tvAll_tryconnection();
    }

    @Override
    protected void request() {
        presenter.Get_Discuss(sharedPreference.get_api_token(), sharedPreference.get_uuid(), message_uuid);
    }

    @Override
    public void Response(Ser_Messages response) {
        tv_title.setText(response.getTitle());
        adapter.setData(response.getData());
        showList(adapter, response.getData().isEmpty());
    }

    @Override
    public void onServerFailure(Ser_Messages body) {
        showServerFailure();
    }
}
