package garvidor.companyapp.training.Component;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Srtuctures.DefaultStaticMethodsView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import ui.session.SessionHelper;

/**
 * A screen whose presenter reports a refused session (401) through SetLogOut. The session ends
 * here with no logout request, which the server would only refuse again, so the logout request's
 * callbacks have nothing to do.
 */
public abstract class Act_Session extends AppCompatActivity implements UnauthorizedView, DefaultStaticMethodsView {

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void SetLogOut() {
        SessionHelper.logoutAndRestart(this, this);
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
}
