package garvidor.companyapp.training.Srtuctures;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;
import retrofit2.Response;
import ui.session.SessionHelper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * A screen of one list from one call, on the list layout as Act_Category_Single uses it: title,
 * back, list, loading, no-wifi, retry and "nothing found". A screen names its title and call and
 * shows the answer; a change made in the list is a call that answers the list again. A 401 ends
 * the session: the server has refused the token already, so no logout request is sent, the
 * stored session is cleared and the app starts again at Splash.
 */
public abstract class Act_List<T> extends AppCompatActivity implements ListView<T>, UnauthorizedView, DefaultStaticMethodsView {

    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public TextView noItemText;
    public RelativeLayout retryLayout;
    public TextView titleText;

    protected ClsSharedPreference sharedPreference;
    private ListPresenter<T> listPresenter;

    protected abstract int title();

    /** The call whose answer is the list. */
    protected abstract Observable<Response<T>> request();

    /** Puts the answer into the list and returns how many items it shows. */
    protected abstract int show(T body);

    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        _bindViews();
        sharedPreference = new ClsSharedPreference(this);
        titleText.setText(title());
        ((Global) getApplication()).getGitHubComponent().inject_list(this);
        listPresenter = new ListPresenter<>(this, this);
        recyclerView.setLayoutManager(layoutManager());
        initi_list();
    }

    private void _bindViews() {
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> initi_list());
        findViewById(R.id.tvRetry).setOnClickListener(view -> initi_list());
    }

    public void initi_list() {
        load(request());
    }

    /** Sends a call that answers the list, or shows the no-connection view when offline. */
    protected void load(Observable<Response<T>> call) {
        if (Global.NetworkConnection()) {
            listPresenter.Get_List(call);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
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
    public void Response(T response) {
        noItemText.setVisibility(show(response) == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(T body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        SessionHelper.logoutAndRestart(this, this);
    }

    // No logout request is sent from a list screen, so its callbacks have nothing to do.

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
