/*
 * Loads a training's comments through a ListScreenPresenter with its own Retrofit client. The
 * pb_comments loader shows while the request runs, and rv_comments is drawn from each reply.
 * adapterComment also serves as the loaded flag: it stays null until a reply arrives, and reload
 * only asks again once it is set. A refused token on the list request leads to SetLogOut.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Ser_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.CommentLikeListener;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.ApiClient;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.ListScreenPresenter;
import garvidor.companyapp.training.Srtuctures.ListScreenView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import ui.session.SessionHelper;

/**
 * A training's comments in view_training_comments: the list, whose likes go to the server, and the
 * "افزودن گفتگو" button, which opens Act_AddComment, or the login dialog for a guest. The percent
 * screen shows it as its comment tab, Act_Training_Single for a comment link; each host wires the
 * button to add_conversation() and asks again on its return (reload()).
 */
public class TrainingComments implements ListScreenView<Ser_CommentProduct>, UnauthorizedView {
    private final Activity activity;
    private final String productUuid;
    private final ClsSharedPreference sharedPreference;
    private final RetrofitApiInterface retrofitApi;
    private final ListScreenPresenter<Ser_CommentProduct> presenter;
    private final View loader;
    public final RecyclerView commentList;
    public Adapter_Comment adapterComment;
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * part must contain pb_comments and rv_comments. Otherwise findViewById returns null and the
     * layout manager call throws.
     */
    public TrainingComments(Activity activity, String productUuid, View part) {
        this.activity = activity;
        this.productUuid = productUuid;
        sharedPreference = new ClsSharedPreference(activity);
        // The client is built here from the stored API URL, so hosts do not pass one in.
        retrofitApi = ApiClient.getClient(sharedPreference.getApiUrl()).create(RetrofitApiInterface.class);
        presenter = new ListScreenPresenter<>(retrofitApi, this, this);
        loader = part.findViewById(R.id.pb_comments);
        commentList = part.findViewById(R.id.rv_comments);
        commentList.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void load() {
        // Each call sends a new request with page 0 and the app's version code.
        presenter.Get_List(retrofitApi.get_comments(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, 0, BuildConfig.VERSION_CODE));
    }

    /** Comments shown before are asked for again, with one written meanwhile. */
    public void reload() {
        // Before the first reply nothing is reloaded, so a host's onResume sends no request for a
        // tab that was never opened.
        if (adapterComment != null) {
            load();
        }
    }

    public void add_conversation() {
        if (sharedPreference.isLoggedIn()) {
            activity.startActivity(new Intent(activity, Act_AddComment.class).putExtra("product_uuid", productUuid));
        } else {
            showdialogin();
        }
    }

    /** OK opens the login screen, cancel only closes the dialog. */
    private void showdialogin() {
        // The lambdas read the field when clicked, which is after the assignment, so they close
        // this dialog. A second showdialogin call replaces the field with the new dialog.
        Dialog_CustomeInst = new Dialog_Custom(activity, v -> {
            Dialog_CustomeInst.dismiss();
            activity.startActivity(new Intent(activity, Act_Login.class));
        }, v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    @Override
    public void showWait() {
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_CommentProduct response) {
        // A new adapter is made for every reply, so a reload replaces the whole list instead of
        // adding to it.
        adapterComment = new Adapter_Comment(activity);
        adapterComment.setData(response.getData());
        // The like listener gets this object's client, this object and the adapter it belongs to.
        adapterComment.setListener(new CommentLikeListener(activity, retrofitApi, this, adapterComment));
        commentList.setAdapter(adapterComment);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Failures only show a message. adapterComment keeps its old value, so a failed first load
        // leaves reload inactive.
        SessionHelper.showServerError(null, activity);
    }

    @Override
    public void onServerFailure(Ser_CommentProduct body) {
        SessionHelper.showServerFailure(null, activity);
    }

    /** The server refused the token: it is told of the logout, and the app restarts signed out. */
    @Override
    public void SetLogOut() {
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        SessionHelper.logoutAndRestart(null, activity);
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
     * The host calls this from its own onDestroy to release the presenter.
     */
    public void onDestroy() {
        presenter.onDestroy();
    }
}
