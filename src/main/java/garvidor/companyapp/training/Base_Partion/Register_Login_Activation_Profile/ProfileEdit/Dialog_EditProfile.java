/*
 * A dialog-sized activity for editing the user's first name, family name and gender. Birth date,
 * email and city arrive in the launching intent and are sent back with the edit as they came.
 * onCreate binds the views, gets apiService from the injector, builds the presenter and fills the
 * form from the intent. Submit checks connectivity, validates the names and calls presenter.edit,
 * whose callbacks toggle the loading indicator. On success the new names, gender and a reload flag
 * go into shared preferences and the screen closes. An unauthorized response starts a server
 * logout, and every logout outcome clears the stored user and restarts at Splash in a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_EditProfile extends AppCompatActivity implements EditProfileView,UnauthorizedView {
    private EditProfilePresenter presenter;
    /**
     * 0 is set by the man radio and 1 by the woman radio; it starts from the "gender" extra and is
     * sent as is with the edit.
     */
    public int gender;
    private ClsSharedPreference sharedPreference;
    /**
     * Filled by the inject_edit_profile call in onCreate, which runs before the presenter is built
     * with this value.
     */
    public RetrofitApiInterface apiService;
    /**
     * birthDate and email are overwritten from the intent in onCreate. getStringExtra returns null
     * when an extra is absent, so either can reach the edit request as null.
     */
    private String birthDate = "";
    private String email = "";
    private int provinceId = -1;
    private int cityId = -1;
    private Context context;

    public ConstraintLayout rootLayout;
    public TextView titleView;
    public EditText nameEdit;
    public EditText familyEdit;
    public TextView submitView;
    public RadioButton womanRadio;
    public RadioButton manRadio;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Must run after setContentView, since every lookup reads the inflated dialog_edit_profile
     * layout. Clicks are routed through the small wrapper methods below to the public handlers.
     */
    private void _bindViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameEdit = (EditText) findViewById(R.id.et_name);
        familyEdit = (EditText) findViewById(R.id.et_family);
        submitView = (TextView) findViewById(R.id.tv_submit);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.cl_main);
        womanRadio = (RadioButton) findViewById(R.id.radio_woman);
        manRadio = (RadioButton) findViewById(R.id.radio_man);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.pb_fav);
        RelativeLayout noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);

        // Handle clicks for the back button
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        // Handle clicks for cancelView
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        // Handle clicks for submitView
        findViewById(R.id.tv_submit).setOnClickListener(this::onSubmitClick);
        // Handle clicks for manRadio
        findViewById(R.id.radio_man).setOnClickListener(this::onMaleClick);
        // Handle clicks for womanRadio
        findViewById(R.id.radio_woman).setOnClickListener(this::onFemaleClick);
    }


    private void onBackClick(View view) {
        ivBack();
    }

    private void onCancelClick(View view) {
        tv_cancel();
    }

    private void onSubmitClick(View view) {
        tv_submit();
    }

    private void onMaleClick(View view) {
        iv_male_clicked();
    }

    private void onFemaleClick(View view) {
        iv_female();
    }

    private void setSize() {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // The dialog is as wide as Global.getSizeScreen reports, less 100 pixels. This relies on
        // rootLayout already having layout params, which holds once setContentView has attached
        // it.
        params.width = Global.getSizeScreen(context) - 100;
        rootLayout.setLayoutParams(params);
    }

    /**
     * Both names must be non-empty and at least three characters long. The name is checked first,
     * so only one snackbar appears, for whichever check fails first. For example, "Ali" and "Jo"
     * pass the name check, fail the family check, show the family snackbar and return false.
     */
    private boolean validate(String name, String family) {
        boolean result = false;
        if (!name.isEmpty() && nameEdit.getText().toString().length() >= 3) {
            if (!family.isEmpty() && familyEdit.getText().toString().length() >= 3) {
                result = true;
            } else {
                Snackbar.make(findViewById(R.id.cl_root), "نام خانوادگی خود را بررسی کنید", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(findViewById(R.id.cl_root), "نام خود را بررسی کنید", Snackbar.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        // Clears the stored session before starting Splash. NEW_TASK together with CLEAR_TASK
        // drops every activity in the old task, so back cannot return to an unauthenticated
        // screen.
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void ResponseEdit(Ser_User_Update body) {
        // Only a true status saves anything and closes the screen. A false status leaves the form
        // open with no message.
        if (body.isStatus()) {
            Toast.makeText(context, "تغییرات با موفقیت ثبت گردید", Toast.LENGTH_SHORT).show();
            sharedPreference.updateUser(nameEdit.getText().toString(), familyEdit.getText().toString());
            sharedPreference.setgender(gender);
            sharedPreference.setReload(true);
            finish();
        }
    }

    @Override
    public void SetLogOut() {
        // Logout takes uuid before api_token, the reverse of edit. The request is fired and Splash
        // is started right away without waiting for it. Its result still reaches the logout
        // callbacks, and each of them clears the user and starts Splash again.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(),
                Global.getMacAddr(), 0);
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes view inflation in this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The province and city callbacks below do nothing here except hand this activity and the body
     * or message on to EditProfileUpdates.
     */
    @Override
    public void GetCities(Ser_Provinces_City body) {
        EditProfileUpdates.setProvinces(this,body);

    }

    @Override
    public void GetProvinces(Ser_Provinces_City body) {
        EditProfileUpdates.setCities(this,body);
    }

    @Override
    public void onFailureCities(String message) {
        EditProfileUpdates.showMessage(this,message);
    }

    @Override
    public void onFailureEdit(String message) {
        // The server's message is ignored. A 203 response and a transport error both show the same
        // generic error toast.
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailureProvinces(String message) {
        EditProfileUpdates.showTitle(this,message);
    }

    @Override
    public void onFailure_logout(String message) {
        // Even when the logout request fails, the local session is cleared and the app restarts,
        // so logout always finishes on the device.
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureCities(Ser_Provinces_City body) {
        EditProfileUpdates.showCity(this,body);
    }

    @Override
    public void onServerFailureEdit(Ser_User_Update body) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureProvinces(Ser_Provinces_City body) {
        EditProfileUpdates.showProvince(this,body);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWaitCities() {
        EditProfileUpdates.hideProgress(this);
    }

    @Override
    public void removeWaitEdit() {
        // Reverses showWaitEdit. The presenter calls it first in both its response and its error
        // callback, so the submit view comes back after every outcome.
        loadingIndicator.setVisibility(View.GONE);
        submitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitProvinces() {
        EditProfileUpdates.showProgress(this);
    }

    /**
     * Logout shows no progress UI, so both logout wait hooks are empty.
     */
    @Override
    public void removeWait_logout() {
    }

    @Override
    public void showWaitCities() {
        EditProfileUpdates.hideDialog(this);
    }

    @Override
    public void showWaitEdit() {
        // INVISIBLE rather than GONE keeps the submit view's space while the spinner shows, so the
        // layout does not shift during the request.
        submitView.setVisibility(View.INVISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitProvinces() {
        EditProfileUpdates.showDialog(this);
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_profile);
        // The views are bound right after the layout is inflated, and before any code below
        // touches them.
        _bindViews();
        context = this;
        sharedPreference = new ClsSharedPreference(this);
        // Portrait is forced only below Android O. From O on, the screen follows the device
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //noinspection ResourceType
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        titleView.setText(R.string.edit_info);
        ((Global) getApplication()).getGitHubComponent().inject_edit_profile(this);
        // Built after injection so the presenter receives the injected apiService. This activity
        // is passed both as the edit view and as the unauthorized view.
        presenter = new EditProfilePresenter(apiService, this, this);

        nameEdit.setText(getIntent().getStringExtra("name"));
        familyEdit.setText(getIntent().getStringExtra("family"));
        // Missing int extras fall back to 0, replacing the -1 field defaults.
        gender = getIntent().getIntExtra("gender", 0);
        cityId = getIntent().getIntExtra("cityId", 0);
        provinceId = getIntent().getIntExtra("provinceId", 0);
        birthDate = getIntent().getStringExtra("birthdate");
        email = getIntent().getStringExtra("email");
        // The icon pairs here match those set by iv_male_clicked (gender 0) and iv_female (gender
        // 1), so the initial look agrees with the stored gender.
        if (gender == 0) {
            manRadio.setButtonDrawable(R.drawable.ic_man_gray_18dp);
            womanRadio.setButtonDrawable(R.drawable.ic_woman_white_18dp);
        } else {
            manRadio.setButtonDrawable(R.drawable.ic_man_white_18dp);
            womanRadio.setButtonDrawable(R.drawable.ic_woman_dark_gray_18dp);
        }
        setSize();
    }

    public void ivBack() {
        finish();
    }

    public void iv_female() {
        gender = 1;
        manRadio.setButtonDrawable(R.drawable.ic_man_white_18dp);
        womanRadio.setButtonDrawable(R.drawable.ic_woman_dark_gray_18dp);

    }

    public void iv_male_clicked() {
        gender = 0;
        manRadio.setButtonDrawable(R.drawable.ic_man_gray_18dp);
        womanRadio.setButtonDrawable(R.drawable.ic_woman_white_18dp);
    }

    public void tv_cancel() {
        finish();
    }

    public void tv_submit() {
        // Connectivity is checked before validation, so offline users see only the connection
        // toast, even with invalid names.
        if (Global.NetworkConnection()) {
            if (validate(nameEdit.getText().toString(), familyEdit.getText().toString())) {
                // cityId is sent but provinceId is not. The name and family sent are the same
                // texts that validate just checked.
                presenter.edit(sharedPreference.get_api_token(), sharedPreference.get_uuid(), nameEdit.getText().toString(), familyEdit.getText().toString(),
                        gender, birthDate, email, cityId);

            }
        } else Toast.makeText(context, R.string.errorconnection, Toast.LENGTH_SHORT).show();
    }
}
