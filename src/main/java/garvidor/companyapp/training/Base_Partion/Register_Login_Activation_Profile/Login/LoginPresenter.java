/*
 * Runs the two login requests on an io thread and hands their results to a LoginView on the main
 * thread. Each call shows the wait state first. The shared Step observer removes that state on any
 * outcome, then sends the HTTP status to the request's own success or refusal callback, or to the
 * shared failure callbacks.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Asks the backend to send an activation code to a mobile number, then checks the code, and
 * reports progress and results back to the view on the main thread.
 */
public class LoginPresenter {
    private LoginView loginView;
    private RetrofitApiInterface retrofitApiInterface;

    public LoginPresenter(LoginView view, RetrofitApiInterface retrofitApiInterface) {
        this.loginView = view;
        this.retrofitApiInterface = retrofitApiInterface;
    }

    public void Login(String mobile) {
        loginView.ShowWaitLogin();
        // The app's build version code is sent with the number. The result is wrapped in Response
        // so that its status code can be read, not only its body.
        retrofitApiInterface.login(mobile, 0, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Step<Ser_User_Update>() {
                    @Override
                    void ok(Ser_User_Update body) {
                        loginView.Login(body);
                    }

                    @Override
                    void refused() {
                        loginView.OnFailureMobile();
                    }
                });
    }

    public void Activation(String mobile, String code) {
        loginView.ShowWaitLogin();
        retrofitApiInterface.activation(mobile, code, 0, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Step<Ser_User_Show>() {
                    @Override
                    void ok(Ser_User_Show body) {
                        loginView.Activation(body);
                    }

                    @Override
                    void refused() {
                        loginView.OnFailureCode();
                    }
                });
    }

    /** One request: 200 goes to ok, 203 (a refused number or code) to refused, any other status is a server failure. */
    private abstract class Step<T> implements Observer<Response<T>> {

        abstract void ok(T body);

        abstract void refused();

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Response<T> value) {
            // The wait state is removed before the result is passed on, so a callback that shows a
            // toast or opens another screen finds the buttons restored. For example, 203 on
            // activation ends in OnFailureCode, and 500 ends in OnServerFailureLogin.
            loginView.RemoveWaitLogin();
            if (value.code() == 200)
                ok(value.body());
            else if (value.code() == 203)
                refused();
            else
                loginView.OnServerFailureLogin();
        }

        @Override
        public void onError(Throwable e) {
            // Network and parsing errors arrive here instead of onNext; both requests share
            // OnFailureLogin.
            loginView.RemoveWaitLogin();
            loginView.OnFailureLogin(e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    }
}
