package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.ApiClient;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Launcher screen: loads the feature configs into CONFIGS (in the order the server lists them,
 * which the other screens index by position) and the sort configs with the settings into
 * ser_sortConfigs, then opens the home screen, handing on the deep-link extras type_link and
 * value_link it was started with. A failed load shows a message with a retry button.
 */
public class Splash extends AppCompatActivity implements SplashView, UnauthorizedView {
    /**
     * Replaced, not filled, by each config answer. Until then it is empty, so reads made before
     * the splash finishes see no configs.
     */
    public static List<Obj_Configs> CONFIGS = new ArrayList<>();
    public static Ser_SortConfigs ser_sortConfigs;
    public View layoutLoading;
    public View layoutRetry;
    public TextView textMessage;
    private SplashPresenter splashPresenter;
    private ClsSharedPreference sharedPreference;
    private Context continst;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapped so that ViewPump can take part in view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        continst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(continst);
        // The base URL comes from the stored preferences, so the client is built after
        // sharedPreference.
        RetrofitApiInterface apiService = ApiClient.getClient(sharedPreference.getApiUrl()).create(RetrofitApiInterface.class);
        splashPresenter = new SplashPresenter(apiService, this, this);
        initi();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps start-up answers from reaching a destroyed screen.
        splashPresenter.onDestroy();
        super.onDestroy();
    }

    private void _bindViews() {
        layoutLoading = findViewById(R.id.rlLoading);
        layoutRetry = findViewById(R.id.rlRetry);
        textMessage = findViewById(R.id.tvMessage);
        // Retry runs the same check as the first start and begins again from the feature configs.
        findViewById(R.id.tvRetry).setOnClickListener(view -> initi());
    }

    private void initi() {
        // Offline, no request is sent and the retry screen shows at once.
        if (Global.NetworkConnection()) {
            splashPresenter.Get_Configs();
        } else {
            showRetry(R.string.errorconnection);
        }
    }

    private void showRetry(int message) {
        layoutLoading.setVisibility(View.GONE);
        textMessage.setText(message);
        layoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        layoutRetry.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void Response_Configs(List<Obj_Configs> response) {
        // The list must hold at least 12 configs, since position 11 is read right after.
        CONFIGS = response;
        // config position 11 (type 12) switches the trainings to the percent screen, as the deep links test it
        sharedPreference.set_Percent_Active(response.get(11).getType() == 12 && response.get(11).getStatus() == 1);
        // The sort configs are asked only once the feature configs are in, so home always gets
        // both. The wait is still shown here, and the sort answer removes it.
        splashPresenter.Get_SortConfigs();
    }

    @Override
    public void Response_SortConfigs(Ser_SortConfigs response) {
        ser_sortConfigs = response;
        Intent intent = new Intent(continst, Act_Main.class);
        // Deep-link extras are passed on as read. They are null when the splash was started
        // without them.
        intent.putExtra("type_link", getIntent().getStringExtra("type_link"));
        intent.putExtra("value_link", getIntent().getStringExtra("value_link"));
        startActivity(intent);
        // Finished so that back from home does not return to the splash.
        finish();
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The transport message is not shown. Any failure of that kind reads as a server error.
        showRetry(R.string.errorserver);
    }

    @Override
    public void onServerFailure() {
        showRetry(R.string.error_server_Failure);
    }

    /**
     * The start-up requests carry no session, so a 401 only clears the stored one; no logout
     * request is sent from here, and the user retries as a guest.
     */
    @Override
    public void SetLogOut() {
        sharedPreference.logoutUser();
        showRetry(R.string.error_server_Failure);
    }

    /**
     * The splash sends no logout request, so the logout callbacks have nothing to do.
     */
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
