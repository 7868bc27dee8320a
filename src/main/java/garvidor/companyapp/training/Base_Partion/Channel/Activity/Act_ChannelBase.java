package garvidor.companyapp.training.Base_Partion.Channel.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The channel screens' list (layout activity_list, as Act_Category_Single uses it), filled from
 * one request of the screen. A guest is asked to log in first, as the home channel button does.
 */
public abstract class Act_ChannelBase<T> extends AppCompatActivity implements ChannelView<T>, UnauthorizedView {

    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    protected Context continst;
    protected ClsSharedPreference sharedPreference;
    private ChannelPresenter<T> channelPresenter;
    private Dialog_Custom Dialog_CustomeInst;

    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public TextView noItemText;
    public RelativeLayout retryLayout;
    public TextView titleText;

    /** The screen's one request. */
    protected abstract Observable<Response<T>> request();

    private void _bindViews() {
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> initi_List());
        findViewById(R.id.tvRetry).setOnClickListener(view -> initi_List());
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        continst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(continst);
        ((Global) getApplication()).getGitHubComponent().inject_channel(this);
        channelPresenter = new ChannelPresenter<>(retrofitApiInterface, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(continst, LinearLayoutManager.VERTICAL, false));
        if (sharedPreference.isLoggedIn()) {
            initi_List();
        } else {
            showdialogin();
        }
    }

    public void initi_List() {
        if (Global.NetworkConnection()) {
            channelPresenter.Get_List(request());
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the list's rows, or the empty-list message when there are none. */
    protected void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        noItemText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** OK opens the login screen, either choice leaves this one, which shows nothing to a guest. */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(continst, v -> {
            Dialog_CustomeInst.dismiss();
            startActivity(new Intent(continst, Act_Login.class));
            finish();
        }, v -> {
            Dialog_CustomeInst.dismiss();
            finish();
        });
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure() {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String failureMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /** The server no longer knows the session: it is ended there and here. */
    @Override
    public void SetLogOut() {
        channelPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getAndroidDeviceId(), Global.getMacAddr());
    }

    /** Clears the session and starts again from Splash, with nothing to go back to. */
    private void logoutHere() {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(continst, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        logoutHere();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        logoutHere();
    }

    @Override
    public void onFailure_logout(String errorServer) {
        logoutHere();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }
}
