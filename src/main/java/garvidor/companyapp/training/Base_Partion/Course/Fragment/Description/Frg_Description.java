/*
 * Takes its course uuid from set_uuid_typefile or, failing that, the activity's "product_uuid"
 * extra, then builds a presenter on the activity's apiInterface and requests the course at once.
 * GetCourse fills the text and bookmark icon and hands the slider and body to the activity. Course
 * failures toast and switch the activity to its retry panel, while favourite failures only toast.
 * When the presenter reports the session as unauthorized, SetLogOut sends a logout, clears the
 * session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * First tab of the course screen: loads the course, shows its title and description, hands the
 * slider and the per-type tab switches to the course screen, and toggles the course favourite.
 * The wait, retry and no-network panels are the course screen's own.
 */
public class Frg_Description extends Fragment implements Frg_DescriptionView, UnauthorizedView {
    /**
     * Type code sent with the favourite request for this course.
     */
    private static final int FAVORITE_TYPE_COURSE = 2;

    public TextView titleText, descriptionText;
    public ImageView favImage;
    public AVLoadingIndicatorView favLoading;
    private Act_Course_Single activity;
    private Frg_DescriptionPresenter presenter;
    private ClsSharedPreference sharedPreference;
    private String productUuid;
    /**
     * 1 shows the red bookmark; any other value shows the plain one.
     */
    private int bookmark;

    /**
     * If called before onCreateView, this uuid is used instead of the intent extra.
     */
    public void set_uuid_typefile(String productUuid) {
        this.productUuid = productUuid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_description, container, false);
        titleText = view.findViewById(R.id.tv_course_title);
        descriptionText = view.findViewById(R.id.tv_course_description);
        favImage = view.findViewById(R.id.iv_fav);
        favLoading = view.findViewById(R.id.pb_fav);
        favImage.setOnClickListener(v -> setFavorite());
        // The host must be Act_Course_Single; the cast fails for any other activity.
        activity = (Act_Course_Single) getActivity();
        if (productUuid == null) {
            productUuid = activity.getIntent().getStringExtra("product_uuid");
        }
        sharedPreference = new ClsSharedPreference(activity);
        // This fragment is passed twice, as the view for results and as the UnauthorizedView for
        // session loss.
        presenter = new Frg_DescriptionPresenter(activity.apiInterface, this, activity, this);
        initi();
        return view;
    }

    public void initi() {
        if (Global.NetworkConnection()) {
            // Only the token, user uuid and course uuid vary; the other arguments are fixed for
            // this request.
            presenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, "", 0, 1, "", 0);
        } else {
            // Without a network no request is made and the activity's retry panel is shown.
            activity.try_again();
        }
    }

    private void setFavorite() {
        if (Global.NetworkConnection()) {
            presenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, FAVORITE_TYPE_COURSE, 0);
        } else {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    private void showBookmark() {
        favImage.setImageResource(bookmark == 1 ? R.drawable.ic_baseline_bookmark_red_24 : R.drawable.ic_baseline_bookmark_24);
    }

    @Override
    public void showWait() {
        activity.show_wait();
    }

    @Override
    public void removeWait() {
        activity.remove_wait();
    }

    @Override
    public void GetCourse(Ser_Products_Single body) {
        Ser_Products_Single.Obj_Information information = body.getData().getInformation();
        titleText.setText(information.getTitle());
        descriptionText.setText(information.getDescription());
        bookmark = information.getBookmark();
        showBookmark();
        // Hidden unless the user is logged in and the course config allows bookmarks (1); the icon
        // is set first either way.
        favImage.setVisibility(sharedPreference.isLoggedIn() && body.getData().getConfig().getBookmark_able() == 1
                ? View.VISIBLE : View.GONE);
        // A null slider becomes an empty list, so the activity always receives a list.
        activity.get_slider(information.getSlider() == null ? new ArrayList<>() : information.getSlider());
        activity.setBtnStatus(body);
    }

    @Override
    public void onServerFailure(Ser_Products_Single body) {
        Toast.makeText(activity, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        activity.try_again();
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(activity, R.string.errorserver, Toast.LENGTH_SHORT).show();
        activity.try_again();
    }

    @Override
    public void showWaitFav() {
        favLoading.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the icon's space in the layout while the spinner shows.
        favImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitFav() {
        favLoading.setVisibility(View.GONE);
        favImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetFavorite(Ser_Favorite_Store body) {
        // On a false status the icon keeps its old state; the server's message is shown either
        // way.
        if (body.isStatus()) {
            bookmark = body.getBookmark();
            showBookmark();
        }
        Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store body) {
        Toast.makeText(activity, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailureFav(String message) {
        Toast.makeText(activity, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    /**
     * The session is cleared and Splash opened at once, so the logout callbacks below have
     * nothing left to do.
     */
    @Override
    public void SetLogOut() {
        // Sent before logoutUser, since it reads the uuid and token that the session clearing
        // discards.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        // Clearing the task means back cannot return to the course screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
    }

    @Override
    public void onFailure_logout(String message) {
    }
}
