package garvidor.companyapp.training.Base_Partion.Channel.Activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Sends a channel screen's request (the channel list, a channel's posts or a post's comments) and
 * the logout, and reports back on the main thread: 200 to the answer, 401 to SetLogOut, any other
 * status as a server failure.
 */
public class ChannelPresenter<T> {
    private RetrofitApiInterface retrofitApiInterface;
    private ChannelView<T> channelView;
    private UnauthorizedView unauthorizedView;

    public ChannelPresenter(RetrofitApiInterface retrofitApiInterface, ChannelView<T> channelView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.channelView = channelView;
        this.unauthorizedView = unauthorizedView;
    }

    public void Get_List(Observable<Response<T>> request) {
        channelView.showWait();
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<T> response) {
                        channelView.removeWait();
                        if (response.code() == 200) {
                            channelView.Responce(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            channelView.onServerFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        channelView.removeWait();
                        channelView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 201 is a logout; any other answer, 401 included, is a server failure, as the session is
     * already gone.
     */
    public void Logout(String uuid, String api_token, String deviceId, String macAddress) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, deviceId, macAddress, 0, 14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
