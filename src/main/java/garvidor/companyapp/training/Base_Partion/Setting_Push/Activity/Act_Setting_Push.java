/*
 * Lists the server's push topics and saves each switch the user turns. The list screen base gets
 * the settings from request and the topics from items. The adapter's change listener hands a topic
 * and its new state to SettingPushPresenter, which answers through ResponseSet or onFailureSet.
 * The topic objects in list_info are the ones the adapter binds, so a status changed here is what
 * the next bind shows.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter.Adapter_PushChildern;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Model.Ser_Push_Setting;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * Push settings: the server's push topics, each a switch that is saved as soon as it is turned.
 */
public class Act_Setting_Push extends Act_ListScreen<Ser_Push_Setting, Ser_Push_Setting.Obj_Topic> implements SettingPushView {
    private SettingPushPresenter settingPushPresenter;

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.push_notification_setting);
        // This activity is passed both as the SettingPushView and as the UnauthorizedView, so a
        // 401 on a save reaches this screen's SetLogOut.
        settingPushPresenter = new SettingPushPresenter(retrofitApi, this, this);
        // On sends status 1 and off sends 0, the same values the model keeps. The token and uuid
        // are read from the shared preferences at each change.
        Adapter_PushChildern adapter = new Adapter_PushChildern(continst, (topic, checked) -> settingPushPresenter.Set_Status(
                sharedPreference.get_api_token(), sharedPreference.get_uuid(), topic, checked ? 1 : 0));
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_Push_Setting>> request(int page) {
        // page is not used: the same request is made whatever page is asked for.
        return retrofitApi.getPushSettings(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Ser_Push_Setting.Obj_Topic> items(Ser_Push_Setting response) {
        return response.getData();
    }

    @Override
    public void ResponseSet(Ser_Push_Setting.Obj_Topic topic, int status) {
        // Stores the saved state on the topic itself. The switch already shows it, but a row bound
        // again after scrolling reads the status, so without this it would show the old state.
        topic.setStatus(status);
    }

    /** A switch that was not saved: the list is loaded again, so it shows what the server keeps. */
    @Override
    public void onFailureSet() {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        initi_List();
    }
}
