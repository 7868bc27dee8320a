/*
 * Shows a paged, scrollable list of training items for the product whose uuid arrives in the
 * launching intent. onCreate binds the views and builds a Frg_Type_FilePresenter that calls back
 * into this activity as its view. initi_List requests page 1 and installs an endless-scroll
 * listener for later pages, and Get_List_Files with a Ser_AllTrainsProducts_Model fills the shared
 * list. current_paging and mHaveMoreDataToLoad are shared by the scroll listener, showWait and
 * that callback. Logout callbacks clear the stored session and restart the app at Splash, while
 * many other interface callbacks are empty or forwarded to TypeFileViewHelper.
 */
package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import android.annotation.SuppressLint;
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

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_FilePresenter;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_FileView;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.TypeFileViewHelper;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Category_Single extends AppCompatActivity implements Frg_Type_FileView, UnauthorizedView {

    /**
     * The activity itself, set in onCreate and used as the Context for the adapter, toasts and
     * intents.
     */
    private Context continst;
    private LinearLayoutManager mLayoutManager;
    private Adapter_TrainsProduct_All adapter;

    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    private Frg_Type_FilePresenter listFilesPresenter;

    /**
     * Holds every page loaded since the last reload and is the list handed to the adapter. It is
     * created in create_adapter, which must run before any response arrives.
     */
    private List<Obj_Data> list_info;
    private ClsSharedPreference sharedPreference;
    /**
     * Read from the "product_uuid" intent extra and sent with every list request; if the extra is
     * absent it is null and is passed on as null.
     */
    private String product_uuid;
    /**
     * Must run after setContentView. The three buttons share one listener class and are told apart
     * by the index 0, 1 or 2.
     */
    private void _bindViews() {
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        loadingProgress = (ProgressView) findViewById(R.id.pv_loadingbt);
        noItemText = (TextView) findViewById(R.id.tvNoitem);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new CategoryClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new CategoryClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new CategoryClickListener(this, 2));
    }

    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public ProgressView loadingProgress;
    public TextView noItemText;
    public RelativeLayout retryLayout;
    public TextView titleText;


    /**
     * Builds the adapter and layout manager but does not attach the adapter, which Get_List_Files
     * does on the first page. The scroll listener tracks this same layout manager.
     */
    @SuppressLint("WrongConstant")
    private void create_adapter() {
        adapter = new Adapter_TrainsProduct_All(continst, "train");
        list_info = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(continst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void Responce_logout(Ser_Status_Change data) {
        // SetLogOut, which sent the request, has already logged out and finished this screen.
        if (isFinishing()) return;
        try {
            // The stored session is cleared before Splash starts. NEW_TASK with CLEAR_TASK starts
            // Splash in a fresh task and removes the existing activities, so Back cannot return
            // here.
            sharedPreference.logoutUser();
            Intent mainIntent = new Intent(continst, Splash.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            continst.startActivity(mainIntent);
            Toast.makeText(continst, "خارج شدید" , Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page number most recently asked for, starting at 1. showWait uses it to choose between the
     * full-screen loader and the small inline progress.
     */
    private int current_paging = 1;
    /**
     * True only when the last response filled a whole page. Get_List_Files also reads it to tell a
     * first page (replace) from a later one (append).
     */
    private boolean mHaveMoreDataToLoad = false, first_loading = true;

    public void Back() {
        finish();
    }

    void onBackClick(View view) {
        Back();
    }

        /**
         * Reloads the list from page 1, for both the try-connection and retry buttons.
         */
        public void tvAll_tryconnection() {initi_List();
    }

    void onTryConnectionClick(View view) {
        tvAll_tryconnection();
    }

        void onRetryClick(View view) {tvAll_tryconnection();
    }

    /**
     * Wraps the base context so that view inflation in this screen goes through ViewPump.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The order matters: views are bound after setContentView, injection fills
     * retrofitApiInterface before the presenter receives it, and create_adapter runs before
     * initi_List because the listener and the response need the layout manager and the list.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        continst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(continst);
        titleText.setText(R.string.trains);
        product_uuid =getIntent().getStringExtra("product_uuid");
        ((Global) getApplication()).getGitHubComponent().inject_Trainlist(this);
        listFilesPresenter = new Frg_Type_FilePresenter(retrofitApiInterface, Act_Category_Single.this, Act_Category_Single.this, Act_Category_Single.this);
        create_adapter();
        initi_List();
    }

    public void initi_List() {
        try {
            // Without a network only the no-connection layout is shown; no request is made and no
            // scroll listener is installed.
            if (Global.NetworkConnection() == true) {
                // Resetting both values makes showWait use the full-screen loader and makes the
                // response replace the list.
                current_paging = 1;
                mHaveMoreDataToLoad = false;
                listFilesPresenter.Get_ListTraining(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                        product_uuid, 0, current_paging, 0);

                // Pages after the first are requested only through this listener, which replaces
                // the one an earlier load added. The server is asked for page current_paging, and
                // the arguments other than product_uuid and the page stay fixed at 0.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int page) {
                        // The counter rises on every load-more event, even when no request is
                        // sent. Example: perPage 10, page 1 returns 10 items, so the flag is true;
                        // scrolling to the end asks for page 2, which returns 4 items, so the flag
                        // becomes false and later scrolls only bump the counter.
                        current_paging = current_paging + 1;
                        if (mHaveMoreDataToLoad) {
                            listFilesPresenter.Get_ListTraining(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                                    product_uuid, 0, current_paging, 0);
                        }
                    }
                });
            } else noWifiLayout.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * On page 1 the list is hidden behind the full-screen loading layout. For later pages the list
     * stays visible and only the small progress view shows.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns every layout to the plain list view, whichever page was loading.
     */
    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }
    /**
     * Each free-file callback is forwarded to TypeFileViewHelper together with this activity.
     */
    @Override
    public final void onFailure_freeFile(String failureMessage, Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
        TypeFileViewHelper.showFreeFile(this,failureMessage,type_free_file,position);
    }

    @Override
    public final void onServerFailure_freeFile(Ser_Favorite_Store body, Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
        TypeFileViewHelper.showFavorite(this,body,type_free_file,position);
    }

    @Override
    public final void removeWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
        TypeFileViewHelper.showFileStatus(this,type_free_file,position);
    }

    @Override
    public final void response_freeFile(Ser_Favorite_Store body, String url, int position, Adapter_List_File_New.TYPE_FREE_FILE type_free_file, String product_uuid) {
        TypeFileViewHelper.showFreeFileResponse(this,body,url,position,type_free_file,product_uuid);
    }

    @Override
    public final void showWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
        TypeFileViewHelper.hideFreeFile(this,type_free_file,position);
    }

    /**
     * This overload, for a single product, goes to the helper, unlike the
     * Ser_AllTrainsProducts_Model overload below, which fills this screen's list.
     */
    @Override
    public final void Get_List_Files(Ser_Products_Single body) {
        TypeFileViewHelper.setProductSingle(this,body);
    }

    @Override
    public final void onServerFailure(Ser_Products_Single body) {
       TypeFileViewHelper.updateProductSingle(this,body);
    }

    @Override
    public void Get_List_Files(Ser_AllTrainsProducts_Model body) {
        try {
            // The first page of a load replaces what an earlier load left; each later page is
            // appended to list_info, so earlier pages stay in the list.
            if (mHaveMoreDataToLoad == false) list_info.clear();
            list_info.addAll(body.getData());
            adapter.setData(list_info);
            // The empty message is shown only when the combined list, not just this page, has no
            // items.
            noItemText.setText("دوره ای یافت نشد");
            if (list_info.size() == 0) {
                noItemText.setVisibility(View.VISIBLE);
            } else {
                noItemText.setVisibility(View.GONE);
            }
            // The flag still holds the previous response's value here. The first page attaches the
            // adapter, and later pages only refresh it.
            if (mHaveMoreDataToLoad == false) {
                recyclerView.setAdapter(adapter);
            } else adapter.notifyDataSetChanged();
            // A full page is taken to mean more may follow: with perPage 10, 10 items set the flag
            // and 7 clear it. A final page of exactly 10 items costs one more request that comes
            // back empty.
            if (body.getData().size() == body.getMeta().getPerPage()) {
                mHaveMoreDataToLoad = true;
            } else mHaveMoreDataToLoad = false;
        } catch (Exception e) {
            // Any failure, such as data missing from the body, is only printed, and the list stays
            // as it was.
            e.printStackTrace();
        }
    }
    @Override
    public void Get_List_File_all_filess(Ser_all_file body) {
    }

    @Override
    public void Favorite_Store(Ser_Favorite_Store body) {
    }

    /**
     * A failed logout request still clears the local session and goes to Splash, the same as a
     * successful one, unless SetLogOut has already done so.
     */
    @Override
    public void onFailure_logout(String failureMessage) {
        if (isFinishing()) return;
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(continst, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(mainIntent);
        Toast.makeText(continst, "خارج شدید" , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait_all_files() {
    }

    /**
     * A server error on logout also signs the user out locally, unless SetLogOut has already done
     * so.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        if (isFinishing()) return;
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(continst, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(mainIntent);
        Toast.makeText(continst, "خارج شدید" , Toast.LENGTH_SHORT).show();
    }

    /**
     * The retry button reloads from page 1, so the next response replaces whatever pages were
     * already shown.
     */
    @Override
    public void onFailure(String failureMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A server error is handled like a network failure: a toast is shown and the retry layout is
     * made visible.
     */
    @Override
    public void onServerFailure(Ser_AllTrainsProducts_Model body) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This callback and the favorite, all-files and logout wait callbacks below have no effect on
     * this screen.
     */
    @Override
    public void removeWaitFav() {

    }

    @Override
    public void onFailureFav(String failureMessage) {

    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store body) {

    }

    @Override
    public void showWait_all_files() {

    }

    @Override
    public void onFailure_all_files(String failureMessage) {

    }

    @Override
    public void onServerFailure_all_files(Ser_all_file body) {

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWaitFav() {

    }

    @Override
    public void SetLogOut() {
        try {
            // The logout request is only started here. Local credentials are cleared and Splash is
            // opened without waiting for the result, so its callbacks find this screen finishing.
            listFilesPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                    Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
            sharedPreference.logoutUser();
            Intent mainIntent = new Intent(Act_Category_Single.this, Splash.class);
            // FLAG_FROM_BACKGROUND is added here on top of the flags the logout callbacks use.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_FROM_BACKGROUND);
            startActivity(mainIntent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
