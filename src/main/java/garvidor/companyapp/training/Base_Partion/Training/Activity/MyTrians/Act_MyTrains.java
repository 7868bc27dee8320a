package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_My_Train;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import ui.session.SessionHelper;

/**
 * "My trainings": the trainings the logged-in user bought (the home screen asks a guest to log in
 * before opening it), each opening its training screen.
 */
public class Act_MyTrains extends AppCompatActivity implements MyTrainsView, UnauthorizedView {

    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    private MyTrainsPresenter presenter;
    private ClsSharedPreference sharedPreference;

    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public TextView noItemText;
    public RelativeLayout retryLayout;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        recyclerView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.training_login);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> load());
        findViewById(R.id.tvRetry).setOnClickListener(v -> load());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        sharedPreference = new ClsSharedPreference(this);
        ((Global) getApplication()).getGitHubComponent().inject_my_trains(this);
        presenter = new MyTrainsPresenter(retrofitApiInterface, this, this);
        load();
    }

    private void load() {
        if (Global.NetworkConnection()) {
            presenter.Get_MyTrains(sharedPreference.get_api_token(), sharedPreference.get_uuid());
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_AllTrainsProducts_Model response) {
        Adapter_My_Train adapter = new Adapter_My_Train(this, false);
        adapter.setData(response.getData());
        recyclerView.setAdapter(adapter);
        noItemText.setText("دوره ای یافت نشد");
        noItemText.setVisibility(response.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onServerFailure(Ser_AllTrainsProducts_Model response) {
        SessionHelper.showServerFailure(null, this);
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        SessionHelper.showServerError(null, this);
        retryLayout.setVisibility(View.VISIBLE);
    }

    /** The server refused the token, so the session is cleared and the app restarts signed out. */
    @Override
    public void SetLogOut() {
        SessionHelper.logoutAndRestart(null, this);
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
    public void onFailure_logout(String message) {
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
