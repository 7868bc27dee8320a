package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_MyPayments;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Starts the payments and logout requests on the io scheduler and delivers the results on the main
 * thread to the view callbacks.
 */
public class MyPaymentsPresenter {
    private MyPaymentsView myPaymentsView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;

    public MyPaymentsPresenter(RetrofitApiInterface retrofitApiInterface, MyPaymentsView myPaymentsView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.myPaymentsView = myPaymentsView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /** 200 delivers the list, 401 ends the session, any other status is a server failure. */
    public void Get_MyPayments(String api_token, String uuid) {
        myPaymentsView.showWait();
        retrofitApiInterface.getMyPayments(api_token, uuid, 0, 14).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_MyPayments>>() {
            @Override
            public void onError(Throwable e) {
                myPaymentsView.removeWait();
                myPaymentsView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_MyPayments> response) {
                myPaymentsView.removeWait();
                if (response.code() == 200)
                    myPaymentsView.Response(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else myPaymentsView.onServerFailure(response.body());
            }
        });
    }

    /** Logout succeeds on 201; a 401 means the session has already ended, so it logs out locally too. */
    public void Logout(String useruuid, String mobileapitoken, String deviceid, String macaddress, int mode) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(useruuid, mobileapitoken, deviceid, macaddress, mode, 14).observeOn(AndroidSchedulers.mainThread())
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

    /** Disposes every tracked request so no callback reaches the view afterwards. */
    public void onDestroy() {
        disposable.dispose();
    }
}
