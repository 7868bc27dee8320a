package garvidor.companyapp.training.Srtuctures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * Base of the screens that load one answer into the panels of activity_list (title and back,
 * loading, no connection, retry, "nothing found") as Act_Category_Single does. A subclass gives
 * its layout, its views and the request of a page; a 401 logs the user out.
 */
public abstract class Act_LoadScreen<T> extends AppCompatActivity implements ListScreenView<T>, UnauthorizedView {

    public RetrofitApiInterface retrofitApi;

    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;
    public TextView noItemText;
    public RelativeLayout retryLayout;
    public TextView titleText;

    protected Context continst;
    protected ClsSharedPreference sharedPreference;
    protected ListScreenPresenter<T> presenter;
    /** Page asked for last: page 1 shows the full-screen loader, later pages the small one. */
    protected int current_paging = 1;

    protected int layout() {
        return R.layout.activity_list;
    }

    /** Reads the extras, sets the title and prepares the views, before the first request. */
    protected abstract void create_views();

    /** The request of one page; a call that does not page ignores the number. */
    protected abstract Observable<Response<T>> request(int page);

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        continst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(continst);
        // The API field must be injected before the presenter is built with it.
        ((Global) getApplication()).getGitHubComponent().inject_list(this);
        presenter = new ListScreenPresenter<>(retrofitApi, this, this);
        create_views();
        initi_List();
    }

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> initi_List());
        findViewById(R.id.tvRetry).setOnClickListener(v -> initi_List());
    }

    /** Loads the first page again; the no-connection and retry buttons come here. */
    public void initi_List() {
        if (Global.NetworkConnection()) {
            current_paging = 1;
            presenter.Get_List(request(current_paging));
        } else noWifiLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(current_paging == 1 ? View.GONE : View.VISIBLE);
        loadingLayout.setVisibility(current_paging == 1 ? View.VISIBLE : View.GONE);
        loadingProgress.setVisibility(current_paging == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(T body) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called on a 401: the server logout is sent, the local session cleared and the app restarted
     * at Splash at once, so the logout callbacks below have nothing left to do.
     */
    @Override
    public void SetLogOut() {
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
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
        presenter.onDestroy();
        super.onDestroy();
    }
}
