package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import android.os.Bundle;

import javax.inject.Inject;

import garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter.Adapter_Setting_Push;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Model.Ser_Push_Setting;
import garvidor.companyapp.training.Component.Act_List;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import ui.session.SessionHelper;

/**
 * Push settings: the server's push topics, each a switch that is saved as soon as it is turned.
 */
public class Act_Setting_Push extends Act_List implements SettingPushView {

    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private SettingPushPresenter presenter;
    private Adapter_Setting_Push adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.push_notification_setting);
        ((Global) getApplication()).getGitHubComponent().inject_setting_push(this);
        presenter = new SettingPushPresenter(retrofitApiInterface, this, this);
        adapter = new Adapter_Setting_Push(this, (topic, checked) -> presenter.Set_Status(
                sharedPreference.get_api_token(), sharedPreference.get_uuid(), topic, checked ? 1 : 0));
        tvAll_tryconnection();
    }

    @Override
    protected void request() {
        presenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid());
    }

    @Override
    public void Response(Ser_Push_Setting response) {
        adapter.setData(response.getData());
        showList(adapter, response.getData().isEmpty());
    }

    @Override
    public void onServerFailure(Ser_Push_Setting body) {
        showServerFailure();
    }

    @Override
    public void ResponseSet(Ser_Push_Setting.Obj_Topic topic, int status) {
        topic.setStatus(status);
    }

    /** A switch that was not saved: the list is loaded again, so it shows what the server keeps. */
    @Override
    public void onFailureSet() {
        SessionHelper.showServerError(this, this);
        tvAll_tryconnection();
    }
}
