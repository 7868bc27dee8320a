/*
 * Runs the two start-up requests in a fixed order. Get_Configs shows the wait and fetches the
 * feature configs, and the view calls Get_SortConfigs once it has stored them, so one wait stays
 * up across both requests. Both requests are subscribed on the io scheduler and observed on the
 * main thread. Their disposables collect in one CompositeDisposable that onDestroy disposes, so
 * answers that arrive after the screen is gone are not delivered.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Starts the start-up requests on the io scheduler and delivers the results on the main thread:
 * 200 gives the body, 401 means the session is invalid, any other code is a server failure.
 */
public class SplashPresenter {
    private SplashView splashView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;

    public SplashPresenter(RetrofitApiInterface retrofitApiInterface, SplashView splashView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.splashView = splashView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void Get_Configs() {
        // The wait is shown here only; Get_SortConfigs does not show it again, since it runs while
        // this wait is still up.
        splashView.showWait();
        retrofitApiInterface.Get_Configs(0, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<List<Obj_Configs>>>() {
            @Override
            public void onError(Throwable e) {
                splashView.removeWait();
                // e.getMessage() can be null. The splash screen does not read it and shows its own
                // server error text.
                splashView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<List<Obj_Configs>> response) {
                // On 200 the wait is left up, because the sort request follows and removes it
                // itself. Every other outcome ends the start-up here, so it removes the wait
                // first.
                if (response.code() == 200)
                    splashView.Response_Configs(response.body());
                else if (response.code() == 401) {
                    splashView.removeWait();
                    // The splash screen answers a 401 with its retry layout, and retrying starts
                    // again from Get_Configs.
                    unauthorizedView.SetLogOut();
                } else {
                    splashView.removeWait();
                    splashView.onServerFailure();
                }
            }
        });
    }

    public void Get_SortConfigs() {
        retrofitApiInterface.Get_SortConfigs(0, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_SortConfigs>>() {
            @Override
            public void onError(Throwable e) {
                splashView.removeWait();
                splashView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_SortConfigs> response) {
                // The wait is removed before the code is checked, because every outcome of this
                // second request ends the start-up wait, whether it is success, a 401 or a server
                // failure.
                splashView.removeWait();
                if (response.code() == 200)
                    splashView.Response_SortConfigs(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else splashView.onServerFailure();
            }
        });
    }

    /**
     * After dispose, the CompositeDisposable disposes any disposable added to it right away. So a
     * request started on this presenter after onDestroy delivers nothing.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
