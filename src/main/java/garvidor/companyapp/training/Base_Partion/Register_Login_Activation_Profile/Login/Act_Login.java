/*
 * Logs a user in by mobile number in two steps through LoginPresenter. tv_send_code stores the
 * typed number and asks for an SMS code, and a true status in the Login callback reveals the code
 * row. tv_activation then sends that stored number together with the typed code. The presenter
 * wraps each request in ShowWaitLogin and RemoveWaitLogin and then calls one result callback. A
 * right code saves the session and opens Splash or Act_Register, depending on whether the user
 * already has a name.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import javax.inject.Inject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Obj_User;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * Login screen: the mobile number gets an activation code by SMS, and the code logs the user in.
 * A user with no name yet goes on to registration; the others go back to the home screen through
 * Splash.
 */
public class Act_Login extends AppCompatActivity implements LoginView {
    public CustomEditText et_mobile;
    public CustomEditText et_code;
    public CustomTextView tv_send_code;
    public CustomTextView tv_activation;
    public View ll_code;
    public AVLoadingIndicatorView pb_submit;
    @Inject
    public RetrofitApiInterface apiInterface;
    private LoginPresenter loginPresenter;
    private ClsSharedPreference sharedPreference;
    /** The number the last code was sent to; the code is checked for it. */
    private String mobile = "";

    /**
     * Wrapping the base context lets ViewPump take part in view inflation for this screen.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        _bindViews();
        ((Global) getApplication()).getGitHubComponent().inject_login(Act_Login.this);
        sharedPreference = new ClsSharedPreference(this);
        // apiInterface is filled by the injection above, so the presenter is built only after it;
        // building it earlier would hand the presenter null.
        loginPresenter = new LoginPresenter(this, apiInterface);
    }

    private void _bindViews() {
        et_mobile = (CustomEditText) findViewById(R.id.et_mobile);
        et_code = (CustomEditText) findViewById(R.id.et_code);
        tv_send_code = (CustomTextView) findViewById(R.id.tv_send_code);
        tv_activation = (CustomTextView) findViewById(R.id.tv_activation);
        ll_code = findViewById(R.id.ll_code);
        pb_submit = (AVLoadingIndicatorView) findViewById(R.id.pb_submit);
        tv_send_code.setOnClickListener(view -> tv_send_code());
        tv_activation.setOnClickListener(view -> tv_activation());
    }

    public void tv_send_code() {
        // With no connection only a toast appears: no request is made and the buttons stay usable.
        if (Global.NetworkConnection()) {
            // The number is kept at send time, so editing the field afterwards does not change
            // which number tv_activation checks the code against.
            mobile = et_mobile.getText().toString();
            loginPresenter.Login(mobile);
        } else Toast.makeText(this, R.string.errorconnection, Toast.LENGTH_SHORT).show();
    }

    public void tv_activation() {
        if (Global.NetworkConnection()) {
            loginPresenter.Activation(mobile, et_code.getText().toString());
        } else Toast.makeText(this, R.string.errorconnection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ShowWaitLogin() {
        // Both buttons are hidden while a request runs, so neither can start a second one.
        pb_submit.setVisibility(View.VISIBLE);
        tv_send_code.setVisibility(View.INVISIBLE);
        tv_activation.setVisibility(View.INVISIBLE);
    }

    @Override
    public void RemoveWaitLogin() {
        // The presenter calls this before every result callback, transport errors included, so the
        // buttons come back on every outcome.
        pb_submit.setVisibility(View.INVISIBLE);
        tv_send_code.setVisibility(View.VISIBLE);
        tv_activation.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnFailureLogin(String throwable) {
        // The error message is not shown; the user sees the generic errorserver text instead.
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnServerFailureLogin() {
        // Reached for any HTTP status other than 200 and 203.
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Login(Ser_User_Update putLogin) {
        // A false status keeps the code row hidden and shows nothing, so the user can only send
        // again.
        if (putLogin.isStatus()) {
            ll_code.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnFailureMobile() {
        // Shown when the server answers 203 to the code request.
        Toast.makeText(this, "شماره موبایل وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Activation(Ser_User_Show user) {
        Obj_User data = user.getData();
        // The returned user is saved as the login session before either screen is opened.
        sharedPreference.createLoginSession(data);
        // A null or empty name sends the user to Act_Register, as on a first login; a user who
        // already has a name goes to Splash.
        boolean named = data.getName() != null && !data.getName().isEmpty();
        Intent intent = new Intent(this, named ? Splash.class : Act_Register.class);
        // Finished first, as Act_Register does, so Back does not return to the login.
        finish();
        startActivity(intent);
    }

    @Override
    public void OnFailureCode() {
        // Shown when the server answers 203 to the code check; the typed code stays in the field
        // so it can be corrected.
        Toast.makeText(this, "کد فعال سازی وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
    }
}
