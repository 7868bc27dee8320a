/*
 * Sends the user update request on an IO thread and delivers the result to RegisterView on the
 * main thread. The subscription is kept in a CompositeDisposable so onDestroy can cancel it.
 * Update shows the wait state first, and both the response path and the error path remove it
 * before dispatching.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class RegisterPresenter {
    private RegisterView registerView;
    private CompositeDisposable compositeDisposable;
    private RetrofitApiInterface retrofitApiInterface;

    public RegisterPresenter(RegisterView view, RetrofitApiInterface retrofitApiInterface) {
        this.registerView = view;
        this.retrofitApiInterface = retrofitApiInterface;
        compositeDisposable = new CompositeDisposable();
    }

    public void Update(String api_token,String uuid, String name, String family, String code,int gender,int device) {
        registerView.ShowWaitRegister();
        // An empty string fills the argument between gender and device, and the build's version
        // code is sent last.
        retrofitApiInterface.update(api_token, uuid, name, family, code, gender, "", device, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored so that onDestroy can cancel a call that is
                        // still in flight.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Update> value) {
                        registerView.RemoveWaitRegister();
                        // Code 200 means success and 203 means a rejected referral code; any other
                        // code is treated as a server failure. Retrofit returns a null body for
                        // non-2xx codes, so the view receives null in that case.
                        if (value.code() == 200)
                            registerView.Register(value.body());
                        else if (value.code() == 203)
                            registerView.OnFailureReagentCode(value.body());
                        else
                            registerView.OnServerFailureRegister(value.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerView.RemoveWaitRegister();
                        // Network and parsing errors arrive here instead of in onNext, so the view
                        // gets only the message text.
                        registerView.OnFailureRegister(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void onDestroy() {
        // After disposal, the CompositeDisposable immediately disposes anything added later, so a
        // subsequent Update call would be cancelled right away.
        compositeDisposable.dispose();
    }

}
