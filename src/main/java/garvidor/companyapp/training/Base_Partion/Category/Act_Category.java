/*
 * Activity that lists categories in one of two modes chosen by the "type" intent extra. Type 0
 * loads a paged list through CategoryPresenter.Get_List into a one-column grid and fetches further
 * pages as the user scrolls. Any other type loads one list for the "product_uuid" extra into a
 * two-column grid. The presenter reports back through the CategoryView callbacks, which switch
 * between the loading, retry and list layouts. On a 401 it calls the UnauthorizedView methods,
 * which clear the stored session and restart at Splash. Views must be bound and retrofitApi
 * injected before the presenter is built, and the adapter and layout manager must exist before the
 * first fetch.
 */
package garvidor.companyapp.training.Base_Partion.Category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.CategoryList;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Category;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Category1_2;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Category extends AppCompatActivity implements CategoryView, UnauthorizedView {
    /**
     * 0 selects the paged list; 1 also takes the title from the extra; any other value uses the
     * product list and leaves the layout's title text.
     */
    public int type;
    /**
     * Only created and used when type is 0; listinfoCategory1_2 and adapterCategory1_2 are only
     * created for the other types, so the other pair stays null.
     */
    private List<Obj_Category> listinfo;
    private List<CategoryList> listinfoCategory1_2;
    private Adapter_Category adapter;
    private Adapter_Category1_2 adapterCategory1_2;
    public RecyclerView recyclerList;
    public TextView textNoItem;
    public TextView textTitle;
    public RelativeLayout layoutMain;
    public RelativeLayout layoutLoading;
    public RelativeLayout layoutNoWifi;
    public RelativeLayout layoutRetry;
    public ProgressView progressLoading;

    private Context continst;
    /**
     * Page number for the next Get_List call; showWait reads it to choose the full-screen loader
     * for page 1 and the small inline progress for later pages.
     */
    private int current_paging = 1;
    /**
     * Set by Response when the last page was full. It gates onLoadMore, and Response reads it to
     * tell a first page (clear and set adapter) from a later one (append and notify).
     */
    private boolean mHaveMoreDataToLoad = false;
    private Global.RtlGridLayoutManager mLayoutManager;
    private boolean first_loading = true;
    private ClsSharedPreference sharedPreference;
    private CategoryPresenter categoryPresenter;
    /**
     * Never assigned in this class; it is read right after the inject_category call in onCreate,
     * so that call must fill it before the presenter is created.
     */
    public RetrofitApiInterface retrofitApi;
    public String productUuid, title;




    /**
     * Wraps the base context with ViewPump so views inflated for this activity go through its
     * inflation interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        continst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(continst);

        // The starting intent must carry extras; Bundle.getInt returns 0 for a missing "type" key,
        // which selects the paged list.
        type = getIntent().getExtras().getInt("type");
        productUuid = getIntent().getExtras().getString("product_uuid");
        title = getIntent().getExtras().getString("title");
        Global global = (Global) getApplication();
        global.getGitHubComponent().inject_category(this);
        // The activity serves as both the list view and the unauthorized view of the presenter.
        categoryPresenter = new CategoryPresenter(retrofitApi, this, this);

        if (type == 0) textTitle.setText(R.string.handle);
        else if (type == 1) {
            textTitle.setText(title);
        }

        // Must run before initi_list, because the scroll listener created there is built from
        // mLayoutManager.
        create_adapter();

        initi_list();
    }


    /**
     * Builds only the adapter, list and layout manager for the current mode: one column for type
     * 0, two columns otherwise.
     */
    private void create_adapter() {
        if (type == 0) {
            adapter = new Adapter_Category(continst, "category");
            listinfo = new ArrayList<>();
            mLayoutManager = new Global.RtlGridLayoutManager(continst, 1, RecyclerView.VERTICAL, false);
        } else {
            adapterCategory1_2 = new Adapter_Category1_2(continst, "category");
            listinfoCategory1_2 = new ArrayList<>();
            mLayoutManager = new Global.RtlGridLayoutManager(continst, 2, RecyclerView.VERTICAL, false);

        }

        recyclerList.setHasFixedSize(true);
        recyclerList.setNestedScrollingEnabled(true);
        recyclerList.setLayoutManager(mLayoutManager);

    }

    /**
     * Also called again by the retry buttons; for type 0 it resets paging to 1 before fetching,
     * and the first page then replaces the list.
     */
    private void initi_list() {

        // With no connection only the no-wifi layout is shown and no request is sent; its
        // try-again view reruns this method.
        if (Global.NetworkConnection()) {
            if (type == 0) {
                current_paging = 1;
                mHaveMoreDataToLoad = false;
                first_loading = true;
                categoryPresenter.Get_List(current_paging, 0);


                // Each pass through this branch replaces the scroll listener, so after a retry
                // one listener fires onLoadMore for one scroll.
                recyclerList.clearOnScrollListeners();
                recyclerList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {

                    @Override
                    public void onLoadMore(int current_page) {
                        // A fetch is made only while the previous page was full. For example, with
                        // 20 per page, a 20-item page allows the next request, and a 13-item page
                        // stops further loading.
                        current_paging++;
                        if (mHaveMoreDataToLoad)
                            categoryPresenter.Get_List(current_paging, 0);
                    }
                });
            } else
                categoryPresenter.getListCategory1_2(productUuid, 0);

        }
        else {
            layoutNoWifi.setVisibility(View.VISIBLE);
        }
    }


    private void _bindViews() {
        layoutNoWifi = (RelativeLayout) findViewById(R.id.rlNoWifi);
        layoutMain = (RelativeLayout) findViewById(R.id.rlMain);
        recyclerList = (RecyclerView) findViewById(R.id.rvList);
        layoutLoading = (RelativeLayout) findViewById(R.id.rlLoading);
        progressLoading = (ProgressView) findViewById(R.id.pv_loadingbt);
        textNoItem = (TextView) findViewById(R.id.tvNoitem);
        layoutRetry = (RelativeLayout) findViewById(R.id.rlRetry);
        textTitle = (TextView) findViewById(R.id.tv_title);


        // Both the no-wifi and retry views call tvAll_tryconnection, so each restarts the load for
        // the current mode.
        findViewById(R.id.iv_back).setOnClickListener(this::handleBackClick);
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::handleTryConnectionClick);
        findViewById(R.id.tvRetry).setOnClickListener(this::handleRetryClick);

    }

    private void handleBackClick(View view) {
        Back();
    }

    private void handleTryConnectionClick(View view) {
        tvAll_tryconnection();
    }

    private void handleRetryClick(View view) {
        tvAll_tryconnection();
    }


    @Override
    public void SetLogOut() {
        categoryPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to this
        // screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWait_logout() {
    }

    /**
     * Reached when the logout request returns 201; it clears the session, opens Splash in a fresh
     * task and shows a short toast.
     */
    @Override
    public void Responce_logout(Ser_Status_Change data) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * A transport error during logout is handled like a success: the session is cleared and Splash
     * is opened.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void removeWait_logout() {
    }

    /**
     * Any logout status other than 201 or 401 also clears the session and opens Splash.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Page results are appended to the existing list; the first page of a load replaces it. An
     * empty first page shows the no-item text.
     */
    @Override
    public void Response(Ser_Category data) {
        // mHaveMoreDataToLoad still describes the previous page at this point; it is only updated
        // at the end of this method.
        if (!mHaveMoreDataToLoad) listinfo.clear();
        listinfo.addAll(data.getData());
        adapter.setData(listinfo);
        if (listinfo.size() == 0) {
            textNoItem.setVisibility(View.VISIBLE);
            // When the list is empty, the title is replaced with the no-channel text as well as
            // showing the no-item view.
            textTitle.setText(R.string.no_channel);
        } else textNoItem.setVisibility(View.GONE);

        if (mHaveMoreDataToLoad)
            adapter.notifyDataSetChanged();

        else
            recyclerList.setAdapter(adapter);


        // A page counts as full when its size equals the server's per-page value. With per page
        // 20, 20 items set true and 13 set false.
        if (data.getData().size() == data.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The presenter calls removeWait just before this, so the retry layout shown here stays
        // visible.
        layoutRetry.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServerFailure(Ser_Category data) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }


    /**
     * onLoadMore increments current_paging before calling Get_List, so every page after the first
     * keeps the list visible and shows only the small progress view.
     */
    @Override
    public void showWait() {
        layoutNoWifi.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.GONE);
        if (current_paging == 1) {
            layoutMain.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.VISIBLE);
            progressLoading.setVisibility(View.GONE);
        } else {
            layoutMain.setVisibility(View.VISIBLE);
            progressLoading.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.GONE);
        }

    }


    /**
     * Runs before every result or failure callback, so it restores the list layout first and lets
     * those callbacks show the retry or no-item views afterwards.
     */
    @Override
    public void removeWait() {
        layoutLoading.setVisibility(View.GONE);
        layoutNoWifi.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
        layoutRetry.setVisibility(View.GONE);
        progressLoading.setVisibility(View.GONE);
    }


    @Override
    public void ResponseCategory1_2(ObjCategory data) {
        // Items are appended to what the list already holds, then the adapter is set again, so a
        // second successful load adds to the first.
        listinfoCategory1_2.addAll(data.getList());
        adapterCategory1_2.setData(listinfoCategory1_2);
        if (listinfoCategory1_2.size() == 0) {
            textNoItem.setVisibility(View.VISIBLE);
            textTitle.setText(R.string.no_channel);
        } else
            textNoItem.setVisibility(View.GONE);

        recyclerList.setAdapter(adapterCategory1_2);

    }

    @Override
    public void onFailureCategory1_2(String appErrorMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServerFailureCategory1_2(ObjCategory data) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }


    /**
     * The product list is a single request, so it always uses the full-screen loader.
     */
    @Override
    public void showWaitCategory1_2() {
        layoutNoWifi.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.GONE);
        layoutMain.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.GONE);
    }


    @Override
    public void removeWaitCategory1_2() {
        layoutLoading.setVisibility(View.GONE);
        layoutNoWifi.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
        layoutRetry.setVisibility(View.GONE);
        progressLoading.setVisibility(View.GONE);
    }


    /**
     * Shared entry point for both retry views; it simply reruns the initial load.
     */
    public void tvAll_tryconnection() {
        initi_list();
    }

    public void Back() {
        finish();
    }



}
