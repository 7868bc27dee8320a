/*
 * Shows a training in percent mode. One request fills the header, description and teacher row,
 * keeps the course list and continuous flag in public fields, and passes the screen size and price
 * to the presenter; OnCreateFrags then sets the pages on the pager. The comment tab is a
 * TrainingComments object bound to rl_comments, and it loads the first time that tab opens.
 * getInstance returns the running screen; onDestroy clears it only while it still points at this
 * one. onResume asks for the courses again after a purchase, and for the comments again if they
 * were loaded before.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import butterknife.ButterKnife;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import me.relex.circleindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.AdapterTeachers;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Train_tab;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.TrainingComments;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent.Frg_TrainingPercentPresenter;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent.Frg_TrainingPercentView;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.NonSwipeableViewPager;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import ui.session.SessionHelper;

/**
 * A training in percent mode: slider, description and teachers, then either its courses in three
 * tab pages (completed, the user's, all) or its comments. Views and clicks are bound by
 * Act_Training_Single_Percent_ViewBinding.
 */
public class Act_Training_Single_Percent extends AppCompatActivity implements Frg_TrainingPercentView, UnauthorizedView {
    /**
     * Set in onCreate. A newer screen of this class overwrites it, which is why onDestroy checks
     * identity before clearing it.
     */
    private static Act_Training_Single_Percent instance;

    public CollapsingToolbarLayout toolbar_layout;
    public View view_train;
    public TextView tv_train;
    public View view_comment;
    public TextView tv_comment;
    public TextView tv_train_all;
    public RelativeLayout rlLp_slider;
    public RelativeLayout rl_train;
    public RelativeLayout rl_descreption;
    public ViewPager mViewPager;
    public RelativeLayout rlLoading;
    public RelativeLayout rlRetry;
    public RelativeLayout rl_comments;
    public RelativeLayout rlNoWifi;
    public CircleIndicator indicator;
    public NonSwipeableViewPager pager;
    public RelativeLayout rl_comment_c;
    public ConstraintLayout cl_add_conversation;
    public RelativeLayout rl_train_all;

    /**
     * Filled by the app component in onCreate. The presenter is built from it, so injection has to
     * come first.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    private Frg_TrainingPercentPresenter presenter;
    private ClsSharedPreference sharedPreference;
    /**
     * The training id from the product_uuid extra, used for both the course request and the
     * comments.
     */
    private String productUuid;
    /** The training's courses and its continuous flag, which the tab pages list. */
    public List<Obj_Data> listCourse = new ArrayList<>();
    public int continuous;
    /**
     * Created once in onCreate. onResume and onDestroy use it without a null check, so it must
     * exist before either of them runs.
     */
    public TrainingComments comments;

    public static Act_Training_Single_Percent getInstance() {
        return instance;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_single_percent);
        // Binding must happen before any field below is read, since rl_comments, rlNoWifi and the
        // tab views are all filled by it.
        ButterKnife.bind(this);
        instance = this;
        sharedPreference = new ClsSharedPreference(this);
        ((Global) getApplication()).getGitHubComponent().inject_training_percent(this);
        presenter = new Frg_TrainingPercentPresenter(retrofitApiInterface, this, this, this);
        productUuid = getIntent().getStringExtra("product_uuid");
        // Comments are built before the possible switch to the comment tab below, which reads
        // comments.adapterComment.
        comments = new TrainingComments(this, productUuid, rl_comments);
        loadCourses();
        // A comment link (type_load 1) opens on the comment tab.
        if (getIntent().getIntExtra("type_load", 0) == 1) {
            // The tab's own view is passed only to match the click signature; the argument is not
            // used.
            tv_comment(tv_comment);
        }
    }

    /**
     * Offline, only the no-wifi panel is shown and no request is sent; clicktvAll_tryconnection
     * calls back here. Online, the fixed arguments after the id (0, 1, "", 0) go to the presenter
     * as they are.
     */
    public void loadCourses() {
        if (Global.NetworkConnection()) {
            presenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, 0, 1, "", 0);
        } else {
            rlNoWifi.setVisibility(View.VISIBLE);
        }
    }

    public void tv_train(View view) {
        showTab(true);
    }

    public void tv_comment(View view) {
        showTab(false);
        // adapterComment stays null until a comment reply arrives. So the list is requested on the
        // first visit to the tab, and again on later visits if every earlier request failed.
        if (comments.adapterComment == null) {
            comments.load();
        }
    }

    /**
     * true shows the description and course pages and marks the course tab; false shows the
     * comments instead. For example, showTab(false) hides rl_descreption and rl_train_all, shows
     * rl_comments, and turns tv_comment primary and tv_train gray. The indicators use INVISIBLE
     * rather than GONE, so they keep their space in the tab row.
     */
    private void showTab(boolean courses) {
        rl_descreption.setVisibility(courses ? View.VISIBLE : View.GONE);
        rl_train_all.setVisibility(courses ? View.VISIBLE : View.GONE);
        rl_comments.setVisibility(courses ? View.GONE : View.VISIBLE);
        view_train.setVisibility(courses ? View.VISIBLE : View.INVISIBLE);
        view_comment.setVisibility(courses ? View.INVISIBLE : View.VISIBLE);
        tv_train.setTextColor(getResources().getColor(courses ? R.color.colorPrimary : R.color.gray_aaaaaa));
        tv_comment.setTextColor(getResources().getColor(courses ? R.color.gray_aaaaaa : R.color.colorPrimary));
    }

    public void clicktvAll_tryconnection() {
        loadCourses();
    }

    public void back() {
        finish();
    }

    public void tv_add_conversation() {
        comments.add_conversation();
    }

    @Override
    public void showWait() {
        // A new request hides the no-wifi and retry panels left over from an earlier attempt.
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_Products_Single response) {
        Ser_Products_Single.Obj_Information information = response.getData().getInformation();
        // listCourse and continuous are replaced before the pages are built, since the tab pages
        // list them.
        listCourse = response.getData().getList();
        continuous = information.getContinuous();
        // When there are no slider images, the whole collapsing toolbar is hidden, not just the
        // pager.
        if (information.getSlider() == null || information.getSlider().isEmpty()) {
            toolbar_layout.setVisibility(View.GONE);
        } else {
            mViewPager.setAdapter(new ImageSlideAdapter(this, information.getSlider()));
            indicator.setViewPager(mViewPager);
        }
        ((TextView) rl_descreption.findViewById(R.id.tv_description)).setText(information.getDescription());
        AdapterTeachers teachers = new AdapterTeachers(this);
        teachers.setData(information.getTeachers());
        RecyclerView teacherList = rl_descreption.findViewById(R.id.rv_teachers);
        teacherList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        teacherList.setAdapter(teachers);
        tv_train_all.setText(information.getTitle());
        presenter.OnCreateOrders(Global.getSizeScreen(this), "", information.getPrice());
    }

    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> pages) {
        // Courses listed again (after a purchase or a watch) keep the page the user is on.
        int current = pager.getCurrentItem();
        pager.setAdapter(new ViewPager_Forum(getSupportFragmentManager(), pages));
        pager.setCurrentItem(current, false);
        ((RecyclerTabLayout) rl_train_all.findViewById(R.id.recycler_tab_layout)).setAdapter(new Adapter_Train_tab(this, pager));
    }

    @Override
    public void onServerFailure(Ser_Products_Single response) {
        SessionHelper.showServerFailure(null, this);
        // The retry panel stays visible until showWait hides it on the next request.
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        SessionHelper.showServerError(null, this);
        rlRetry.setVisibility(View.VISIBLE);
    }

    /** This screen shows no favourite control, so the favourite callbacks have nothing to show. */
    @Override
    public void showWaitFav() {
    }

    @Override
    public void removeWaitFav() {
    }

    @Override
    public void Favorite_Store(Ser_Favorite_Store response) {
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store response) {
    }

    @Override
    public void onFailureFav(String message) {
    }

    /** The server refused the token: it is told of the logout, and the app restarts signed out. */
    @Override
    public void SetLogOut() {
        // The logout request goes out before the restart, with the stored uuid and token plus the
        // device id and MAC address.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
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

    /**
     * A purchase made meanwhile in a payment screen shows once the courses are listed again, a
     * comment written meanwhile once the comments are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sharedPreference.takeBuyFlags()) {
            loadCourses();
        }
        // reload does nothing until the comments have loaded once, so a visit that only used the
        // course tab sends no comment request.
        comments.reload();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released here: the screen's own, and the one inside comments.
        presenter.onDestroy();
        comments.onDestroy();
        // Clears the static field only if no newer screen has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
