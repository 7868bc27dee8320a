package garvidor.companyapp.training.Srtuctures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Base of the screens whose requests ListScreenPresenter sends (Act_LoadScreen and the wallet
 * charge): the API is injected and the presenter built in onCreate, and a 401 logs the user out.
 */
public abstract class Act_Session<T> extends AppCompatActivity implements ListScreenView<T>, UnauthorizedView {

    public RetrofitApiInterface retrofitApi;

    protected Context continst;
    protected ClsSharedPreference sharedPreference;
    protected ListScreenPresenter<T> presenter;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The ViewPump wrapper makes its inflation interceptors apply to every view of the screen.
        // The method is final so a subclass cannot skip the wrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before a subclass's onCreate continues after its super call, since
        // Act_LoadScreen uses them there.
        continst = this;
        sharedPreference = new ClsSharedPreference(continst);
        // The API field must be injected before the presenter is built with it.
        ((Global) getApplication()).getGitHubComponent().inject_session(this);
        presenter = new ListScreenPresenter<>(retrofitApi, this, this);
    }

    /**
     * Called on a 401: the server logout is sent, the local session cleared and the app restarted
     * at Splash at once, so the logout callbacks below have nothing left to do.
     */
    @Override
    public void SetLogOut() {
        // The logout request reads the uuid and token before logoutUser clears them, so this order
        // must stay.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK and CLEAR_TASK remove every screen of the task, so none can come back with the
        // old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
    }

    @Override
    public void onFailure_logout(String errorServer) {
    }

    @Override
    protected void onDestroy() {
        // Pending requests are disposed so no answer reaches a finished screen.
        presenter.onDestroy();
        super.onDestroy();
    }
}
