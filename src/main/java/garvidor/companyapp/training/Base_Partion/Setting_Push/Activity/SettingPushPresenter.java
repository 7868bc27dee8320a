/*
 * Sends one push topic's new switch state to the server and routes the answer to a view. A 200
 * goes to ResponseSet with the topic and status, and a 401 goes to the unauthorized view's
 * SetLogOut. Any other code, or a transport error, goes to onFailureSet. Each subscription is
 * added to one CompositeDisposable.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Model.Ser_Push_Setting;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Saves one push topic switch at a time, on the io scheduler, answering on the main thread.
 */
public class SettingPushPresenter {
    private SettingPushView settingPushView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;

    public SettingPushPresenter(RetrofitApiInterface retrofitApiInterface, SettingPushView settingPushView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.settingPushView = settingPushView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void Set_Status(String token, String uuid, Ser_Push_Setting.Obj_Topic topic, int status) {
        // subscribeOn puts the call on the io scheduler wherever it sits in the chain, and
        // observeOn delivers onNext and onError on the main thread, so the view callbacks may
        // touch widgets.
        retrofitApiInterface.setPushSetting(token, uuid, topic.getUuid(), status, 0, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onError(Throwable e) {
                // A transport failure has no status code and is handled the same as a rejected
                // answer.
                settingPushView.onFailureSet();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                // Only 200 counts as saved. For example, a 500 answer goes to onFailureSet just
                // like a network error, and the settings screen then reloads its list.
                if (response.code() == 200)
                    settingPushView.ResponseSet(topic, status);
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else settingPushView.onFailureSet();
            }
        });
    }
}
