package garvidor.companyapp.training.Srtuctures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.widget.ProgressView;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Base of the screens that load one answer into the panels of activity_list (title and back,
 * loading, no connection, retry, "nothing found") as Act_Category_Single does. A subclass gives
 * its layout, its views and the request of a page; a 401 logs the user out.
 */
public abstract class Act_LoadScreen<T> extends Act_Session<T> {

    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;
    public TextView noItemText;
    public RelativeLayout retryLayout;
    public TextView titleText;

    /** Page asked for last: page 1 shows the full-screen loader, later pages the small one. */
    protected int current_paging = 1;
    private Dialog_Custom Dialog_CustomeInst;

    protected int layout() {
        return R.layout.activity_list;
    }

    /** Reads the extras, sets the title and prepares the views, before the first request. */
    protected abstract void create_views();

    /** The request of one page; a call that does not page ignores the number. */
    protected abstract Observable<Response<T>> request(int page);

    /**
     * A screen for logged-in users only asks a guest to log in first, as the home channel button
     * does.
     */
    protected boolean needs_login() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before create_views uses them, and create_views runs before the first
        // request.
        setContentView(layout());
        _bindViews();
        create_views();
        // A guest on a login-only screen gets the dialog and no request is sent.
        if (needs_login() && !sharedPreference.isLoggedIn())
            showdialogin();
        else initi_List();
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
        load(request(1));
    }

    /**
     * Sends a call that answers the first page (a change made in the list answers it again), or
     * shows the no-connection view when offline.
     */
    protected void load(Observable<Response<T>> call) {
        if (Global.NetworkConnection()) {
            // Get_List calls showWait right away, and showWait reads current_paging, so the page
            // number is reset first to get the full-screen loader.
            current_paging = 1;
            // When offline, no request is sent and current_paging is not changed.
            presenter.Get_List(call);
        } else noWifiLayout.setVisibility(View.VISIBLE);
    }

    /** OK opens the login screen, either choice leaves this one, which shows nothing to a guest. */
    private void showdialogin() {
        // The click handlers read the field, so it is assigned before the dialog can be shown or
        // clicked.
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
        // On page 1 the content is hidden behind the full-screen loader. Later pages keep the list
        // visible and show the small progress view.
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
        // The retry button always reloads from page 1, even when a later page failed.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(T body) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }
}
