package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Messages;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Loads a discussion or a forum topic with its messages on the io scheduler and delivers it on the
 * main thread.
 */
public class DiscussSinglePresenter {
    private DiscussSingleView discussSingleView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;

    public DiscussSinglePresenter(RetrofitApiInterface retrofitApiInterface, DiscussSingleView discussSingleView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.discussSingleView = discussSingleView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void Get_Discuss(String token, String uuid, String message_uuid) {
        Get_Messages(retrofitApiInterface.getDiscussSingle(token, uuid, message_uuid, 0, 14));
    }

    public void Get_Forum(String token, String uuid, String message_uuid) {
        Get_Messages(retrofitApiInterface.getForumSingle(token, uuid, message_uuid, 0, 14));
    }

    private void Get_Messages(Observable<Response<Ser_Messages>> call) {
        discussSingleView.showWait();
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Messages>>() {
            @Override
            public void onError(Throwable e) {
                discussSingleView.removeWait();
                discussSingleView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Messages> response) {
                discussSingleView.removeWait();
                if (response.code() == 200)
                    discussSingleView.Response(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else discussSingleView.onServerFailure(response.body());
            }
        });
    }
}
