/*
 * Loads one training by the product_uuid argument and fills the screen from the reply: slider,
 * title, price code, favourite state, reminder button, description, teachers and course list.
 * Clicks reach the static invoke methods through TrainingClickListener objects, each built with
 * this fragment and its own code. The information field holds the last reply and is read by the
 * favourite and payment clicks. bookmark and descriptionOpen keep the favourite and description
 * states between taps. A purchase noted in the meantime reloads everything on resume.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.AdapterTeachers;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Courses;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.PriceCodeText;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.DialogOnlineWalletPayment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Offline_Reminder.ServiceRunAlarmManager;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import ui.session.SessionHelper;

/**
 * A training (Act_Training_Single): slider, title, price with the payment button, favourite,
 * reminder, description, teachers and its courses. Clicks go through TrainingClickListener.
 */
public class Frg_Training extends Fragment implements Frg_TrainingView, UnauthorizedView {

    /**
     * Filled by the app component in onCreateView, before the presenter is built from it.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    private Frg_TrainingPresenter presenter;
    private ClsSharedPreference sharedPreference;
    private Dialog_Custom Dialog_CustomeInst;
    private String productUuid;
    /**
     * Null until the first reply; favourite clicks do nothing until then.
     */
    private Ser_Products_Single.Obj_Information information;
    /**
     * 1 means favourited and shows the red heart; any other value shows the outline. It is set
     * from the training reply, then from each favourite reply.
     */
    private int bookmark;
    /**
     * Toggled by taps on the description: true shows every line, false shows three.
     */
    private boolean descriptionOpen;

    public ViewPager sliderPager;
    public CircleIndicator sliderIndicator;
    public RelativeLayout sliderLayout;
    public TextView titleText;
    public TextView priceText;
    public TextView paymentText;
    public TextView favoriteText;
    public TextView reminderText;
    public TextView descriptionText;
    public RecyclerView teacherList;
    public RecyclerView courseList;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout noWifiLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_training, container, false);
        // Views are bound before the presenter exists and before load, which uses the no-wifi
        // panel.
        _bindViews(view);
        sharedPreference = new ClsSharedPreference(getActivity());
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_training(this);
        presenter = new Frg_TrainingPresenter(retrofitApiInterface, this, getActivity(), this);
        // The arguments are the host screen's intent extras, so product_uuid and source come from
        // the intent that opened it.
        productUuid = getArguments().getString("product_uuid");
        load();
        return view;
    }

    private void _bindViews(View view) {
        sliderLayout = view.findViewById(R.id.rlLp_slider);
        sliderPager = view.findViewById(R.id.view_pager_slider);
        sliderIndicator = view.findViewById(R.id.indicator);
        titleText = view.findViewById(R.id.tv_title);
        priceText = view.findViewById(R.id.tv_price);
        paymentText = view.findViewById(R.id.tv_payment);
        favoriteText = view.findViewById(R.id.tv_favorite);
        reminderText = view.findViewById(R.id.tv_reminder);
        descriptionText = view.findViewById(R.id.tv_description);
        teacherList = view.findViewById(R.id.rv_teachers);
        courseList = view.findViewById(R.id.rvList);
        loadingLayout = view.findViewById(R.id.rlLoading);
        retryLayout = view.findViewById(R.id.rlRetry);
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        // Codes 0 to 5 go to the six clickable views here; codes 6 and 7 go to the login dialog's
        // buttons.
        favoriteText.setOnClickListener(new TrainingClickListener(this, 0));
        paymentText.setOnClickListener(new TrainingClickListener(this, 1));
        reminderText.setOnClickListener(new TrainingClickListener(this, 2));
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new TrainingClickListener(this, 3));
        view.findViewById(R.id.tvRetry).setOnClickListener(new TrainingClickListener(this, 4));
        descriptionText.setOnClickListener(new TrainingClickListener(this, 5));
    }

    /**
     * Offline, the no-wifi panel is shown and nothing is sent; once online, showWait hides the
     * panel again. The arguments after the id ("", 0, 1, "", 0) go to the presenter as they are.
     */
    private void load() {
        if (Global.NetworkConnection()) {
            presenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, "", 0, 1, "", 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void invokeFavoriteClick(Frg_Training fragment, View view) {
        // A guest gets the login dialog. For a logged-in user, nothing happens before the first
        // reply.
        if (!fragment.sharedPreference.isLoggedIn()) {
            fragment.showLoginDialog();
        } else if (fragment.information != null) {
            // The new state comes back in Favorite_Store; nothing is toggled here.
            fragment.presenter.set_favotite(fragment.sharedPreference.get_api_token(), fragment.sharedPreference.get_uuid(),
                    fragment.productUuid, 0, 0);
        }
    }

    /** Opens the payment screen as the course screen does; a guest is asked to log in first. */
    public static void invokePaymentClick(Frg_Training fragment, View view) {
        if (!fragment.sharedPreference.isLoggedIn()) {
            fragment.showLoginDialog();
            return;
        }
        // The price comes from the last reply. The training id goes in twice, as uuid_value and as
        // product_uuid, with the type "training".
        Intent intent = new Intent(fragment.getActivity(), DialogOnlineWalletPayment.class);
        intent.putExtra("uuid_value", fragment.productUuid);
        intent.putExtra("price", fragment.information.getPrice());
        intent.putExtra("type_param", "training");
        intent.putExtra("product_uuid", fragment.productUuid);
        fragment.startActivity(intent);
    }

    /** Sets an alarm that opens this training again a day from now. */
    public static void invokeReminderClick(Frg_Training fragment, View view) {
        Context context = fragment.getActivity();
        // The due time is now plus AlarmManager.INTERVAL_DAY, which is 86,400,000 ms, so a tap at
        // noon sets the reminder for noon the next day by device time.
        ServiceRunAlarmManager.setReminder(context, fragment.productUuid, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        Toast.makeText(context, "یادآوری برای فردا تنظیم شد", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both retry buttons simply send the request again.
     */
    public static void invokeTryConnectionClick(Frg_Training fragment, View view) {
        fragment.load();
    }

    public static void invokeRetryClick(Frg_Training fragment, View view) {
        fragment.load();
    }

    /** A tap on the description shows it whole, a second one folds it again. */
    public static void invokeViewClick(Frg_Training fragment, View view) {
        // Each tap flips the flag: the first tap shows all lines (Integer.MAX_VALUE), the next
        // shows three, and so on.
        fragment.descriptionOpen = !fragment.descriptionOpen;
        fragment.descriptionText.setMaxLines(fragment.descriptionOpen ? Integer.MAX_VALUE : 3);
    }

    public static void invokeLoginDialogOk(Frg_Training fragment, View view) {
        // Dialog_CustomeInst was set in showLoginDialog before this dialog was shown, so it refers
        // to this dialog.
        fragment.Dialog_CustomeInst.dismiss();
        fragment.startActivity(new Intent(fragment.getActivity(), Act_Login.class));
    }

    public static void invokeDialogCancel(Frg_Training fragment, View view) {
        fragment.Dialog_CustomeInst.dismiss();
    }

    /**
     * Each call makes a new dialog and replaces the field that the dialog's buttons dismiss.
     */
    private void showLoginDialog() {
        Dialog_CustomeInst = new Dialog_Custom(getActivity(), new TrainingClickListener(this, 6), new TrainingClickListener(this, 7));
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
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_Products_Single response) {
        // Kept for the payment and favourite clicks.
        information = response.getData().getInformation();
        // When there are no slider images, the slider area is hidden.
        if (information.getSlider() == null || information.getSlider().isEmpty()) {
            sliderLayout.setVisibility(View.GONE);
        } else {
            sliderPager.setAdapter(new ImageSlideAdapter(getActivity(), information.getSlider()));
            sliderIndicator.setViewPager(sliderPager);
        }
        titleText.setText(information.getTitle());
        descriptionText.setText(information.getDescription());
        // Only a price to pay shows the payment button.
        paymentText.setVisibility(PriceCodeText.show(priceText, information.getPrice(), View.GONE) ? View.VISIBLE : View.GONE);
        // By the price code above: "0" shows the free text and hides payment, "-1" hides both, and
        // an amount such as "150000" shows the toman amount together with the payment button.
        bookmark = information.getBookmark();
        showFavorite();
        reminderText.setVisibility(information.getRemember_status() == 1 ? View.VISIBLE : View.GONE);
        AdapterTeachers teachers = new AdapterTeachers(getActivity());
        teachers.setData(information.getTeachers());
        teacherList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        teacherList.setAdapter(teachers);
        // The source argument is passed on to the course rows unchanged.
        Adapter_Courses courses = new Adapter_Courses(getActivity(), getArguments().getString("source"));
        courses.setData(response.getData().getList(), information.getContinuous());
        courseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseList.setAdapter(courses);
    }

    private void showFavorite() {
        // The heart is set as the right compound drawable; passing 0 for the other positions
        // removes any left, top or bottom drawable.
        favoriteText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                bookmark == 1 ? R.drawable.ic_heart_like_red_18dp : R.drawable.ic_heart_dislike_outline_18dp, 0);
    }

    @Override
    public void onServerFailure(Ser_Products_Single response) {
        SessionHelper.showServerFailure(null, getActivity());
        // The retry panel stays visible until showWait hides it on the next request.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        SessionHelper.showServerError(null, getActivity());
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitFav() {
        // The favourite button stays disabled while a favourite request runs, so it cannot be sent
        // twice.
        favoriteText.setEnabled(false);
    }

    @Override
    public void removeWaitFav() {
        favoriteText.setEnabled(true);
    }

    @Override
    public void Favorite_Store(Ser_Favorite_Store response) {
        // The server's bookmark value is shown, not a locally flipped one, and the server's
        // message is shown as a toast.
        bookmark = response.getBookmark();
        showFavorite();
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store response) {
        // Favourite failures only show a message; the heart keeps its last state.
        SessionHelper.showServerFailure(null, getActivity());
    }

    @Override
    public void onFailureFav(String message) {
        SessionHelper.showServerError(null, getActivity());
    }

    /** The server refused the token: it is told of the logout, and the app restarts signed out. */
    @Override
    public void SetLogOut() {
        // The logout request goes out before the restart, with the stored uuid and token plus the
        // device id and MAC address.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        SessionHelper.logoutAndRestart(null, getActivity());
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

    /** A purchase made meanwhile in a payment screen shows once the courses are listed again. */
    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreference.takeBuyFlags()) {
            load();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the fragment is destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }
}
