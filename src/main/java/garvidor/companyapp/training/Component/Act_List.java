package garvidor.companyapp.training.Component;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import garvidor.companyapp.training.R;
import ui.session.SessionHelper;

/**
 * A screen on the list layout activity_list (title, back, list, loading, no-wifi, retry, "nothing
 * found") that fills its list from one request; the view callbacks its presenter calls are here.
 * Act_Learning_App binds these fields through its ViewBinding, the others by id.
 */
public abstract class Act_List extends Act_Session {

    public RelativeLayout rlNoWifi;
    public RelativeLayout rlMain;
    public RecyclerView rvList;
    public RelativeLayout rlLoading;
    public ProgressView pv_loadingbt;
    public TextView tvNoitem;
    public RelativeLayout rlRetry;
    public TextView tv_title;
    protected ClsSharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        sharedPreference = new ClsSharedPreference(this);
        bindViews();
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    protected void bindViews() {
        rlNoWifi = findViewById(R.id.rlNoWifi);
        rlMain = findViewById(R.id.rlMain);
        rvList = findViewById(R.id.rvList);
        rlLoading = findViewById(R.id.rlLoading);
        pv_loadingbt = findViewById(R.id.pv_loadingbt);
        tvNoitem = findViewById(R.id.tvNoitem);
        rlRetry = findViewById(R.id.rlRetry);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> Back());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> tvAll_tryconnection());
        findViewById(R.id.tvRetry).setOnClickListener(view -> tvAll_tryconnection());
    }

    /** Sends the screen's one request. */
    protected abstract void request();

    public void Back() {
        finish();
    }

    public void tvAll_tryconnection() {
        if (Global.NetworkConnection()) {
            request();
        } else rlNoWifi.setVisibility(View.VISIBLE);
    }

    public void showWait() {
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        rlMain.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    public void removeWait() {
        rlLoading.setVisibility(View.GONE);
        rlMain.setVisibility(View.VISIBLE);
    }

    protected void showList(RecyclerView.Adapter<?> adapter, boolean empty) {
        rvList.setAdapter(adapter);
        tvNoitem.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void onFailure(String appErrorMessage) {
        SessionHelper.showServerError(this, this);
        rlRetry.setVisibility(View.VISIBLE);
    }

    protected void showServerFailure() {
        SessionHelper.showServerFailure(this, this);
        rlRetry.setVisibility(View.VISIBLE);
    }
}
