/*
 * Connects a screen's Retrofit observables to its callbacks: Get_List shows the wait state,
 * subscribes and, after clearing the wait, routes the answer by status code, while Logout does the
 * same for the logout call through the UnauthorizedView callbacks. Both keep their subscriptions
 * in one CompositeDisposable that the owning screen clears through onDestroy.
 */
package garvidor.companyapp.training.Srtuctures;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Runs a screen's request on the io scheduler and delivers the answer on the main thread: 200 to
 * Response, 401 to SetLogOut, any other code to onServerFailure, an error to onFailure.
 */
public class ListScreenPresenter<T> {
    private ListScreenView<T> listView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;

    public ListScreenPresenter(RetrofitApiInterface retrofitApiInterface, ListScreenView<T> listView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.listView = listView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void Get_List(Observable<Response<T>> request) {
        // Called on the caller's thread before subscribing, so the loading panels are set before
        // any answer can arrive.
        listView.showWait();
        // subscribeOn moves the call to an io thread whatever its place in the chain; observeOn
        // brings every callback back to the main thread for the views.
        request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<T>>() {
            @Override
            public void onError(Throwable e) {
                // removeWait runs before each outcome so an error or retry panel is set after the
                // loading panels are hidden.
                listView.removeWait();
                listView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<T> response) {
                listView.removeWait();
                // Only 200 counts as success; other 2xx codes go to onServerFailure, and
                // Retrofit's body() is null for a non-2xx code, so that callback can receive null.
                if (response.code() == 200)
                    listView.Response(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else listView.onServerFailure(response.body());
            }
        });
    }

    public void Logout(String useruuid, String mobileapitoken, String deviceid, String macaddress, int mode) {
        unauthorizedView.showWait_logout();
        // The app's version code is sent with the logout as the last argument.
        retrofitApiInterface.logout(useruuid, mobileapitoken, deviceid, macaddress, mode, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onError(Throwable e) {
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            // Logout success is signalled by 201, not 200. A 401 here means the session is gone
            // already, so it does not start SetLogOut (and another logout) again.
            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                unauthorizedView.removeWait_logout();
                if (response.code() == 201)
                    unauthorizedView.Responce_logout(response.body());
                else
                    unauthorizedView.onServerFailure_logout(response.body());
            }
        });
    }

    public void onDestroy() {
        // After dispose the composite also disposes anything added later, so a request started
        // after this delivers no callbacks.
        disposable.dispose();
    }
}
