/*
 * Shows and edits the signed-in user's profile. On creation the view runs the application
 * component's inject_profile on itself, binds its views and builds a ProfilePresenter. It then
 * asks the presenter for the profile and, when online, for the province list. The presenter
 * answers through the ProfileView callbacks here, each paired with show and remove wait hooks:
 * profile, provinces, cities, upload, delete, edit and logout. Shared preferences hold the token,
 * uuid, avatar path, name, family and gender, and both the callbacks and the click handlers read
 * and write them. The fields type, uploadingFile, cityId, provinceId and birth_date carry state
 * between callbacks until tv_submit sends the edit.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.material.snackbar.Snackbar;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.huri.jcal.JalaliCalendar;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter.Adapter_Cities;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter.Adapter_Provinces;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Obj_Provinces;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Dialog.BottomSheet_Import_Loader;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Serves as the view for ProfilePresenter through ProfileView, as its UnauthorizedView, and as the
 * listener that receives the Persian date picker's result in onDateSet.
 */
public class Frg_Profile extends Fragment implements ProfileView, UnauthorizedView, DatePickerDialog.OnDateSetListener {

    /**
     * Request codes that onRequestPermissionsResult switches on to pick a toast message; a result
     * with any other code returns there without a toast.
     */
    private final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private final int PERMISSION_READ_REQUEST_CODE = 2;
    private final int PERMISSION_CAMERA = 3;
    /**
     * True from showWait_upload until removeWait_upload, an upload failure callback or
     * cancelUpload resets it; while it is true, getImageforUpload only shows a wait toast instead
     * of opening the picker.
     */
    private boolean uploadingFile=false;
    public ConstraintLayout rootLayout;
    public int gender;
    /**
     * Year, month and day handed to the date picker. The month is zero-based, so a stored
     * birth_date of "1370-5-10" opens the picker at month index 4.
     */
    public int pickerYear, pickerMonth, pickerDay;
    public AVLoadingIndicatorView loadingIndicator;
    public EditText emailInput;
    public Spinner stateSpinner;
    public Spinner citySpinner;
    public AVLoadingIndicatorView provincesLoader;
    public AVLoadingIndicatorView cityLoader;
    public TextView stateRetryView;
    public TextView cityRetryView;
    public TextView phoneView;
    private Animation animationGoTop, animationGoBottom;
    public RetrofitApiInterface apiInterface;

    private Adapter_Provinces adapterProvinces;
    private Adapter_Cities adapterCities;
    /**
     * Set to 1 when the server profile or a finished upload supplied an avatar, and to 0 when
     * there is none or the upload was rejected; cancelUpload reads it to choose between the
     * default icon and the saved avatar.
     */
    private int type = 0;
    /**
     * Host activity, captured in onCreateView; toasts, Glide, permission checks, dialogs and
     * preferences all use it.
     */
    private FragmentActivity context;
    public ImageView userImage;
    public ImageView deletePicButton;
    public ImageView insertPicButton;
    public CircleProgress progressCircle;
    public RelativeLayout layoutNoWifi, layoutRetry, layoutLoading;
    public LinearLayout layoutMain;
    private ProfilePresenter act_profilePresenter;
    public TextView submitView;
    /**
     * Holds the confirm dialog shown last, so the handlers for the delete dialog and the
     * cancel-upload dialog can dismiss whichever one is open.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Persian birth date as "year-month-day" with a one-based month, or empty when unknown.
     * GetProfile_show and onDateSet fill it, and tv_submit and iv_edit send it.
     */
    private String birth_date = "";
    /**
     * A cityId of -1 and a provinceId of 0 mean nothing is chosen; the spinner listeners put these
     * values back when the placeholder row is picked.
     */
    private int cityId = -1, provinceId = 0;
    /**
     * Epoch-millisecond strings that onDateSet builds for the picked date and for today, then
     * compares as longs.
     */
    private String fullcheck_date, fullcheck_now;
    private PersianCalendar persianCalendar;

    private ClsSharedPreference sharedPreference;
    public TextView reagentCodeView;

    /**
     * Static because get_milady_date is static; each call replaces it with a new calendar for the
     * date being converted.
     */
    private static JalaliCalendar jalaliCalendar;

    public CustomEditText nameInput;
    public TextView genderView;
    public CustomEditText familyInput;
    public EditText birthdayInput;
    private View view;

    public Frg_Profile() {
    }

    /**
     * Returns a fragment with an empty arguments bundle; no code in this class reads the
     * arguments.
     */
    public static Frg_Profile newInstance() {
        Frg_Profile fragment = new Frg_Profile();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_profile, container, false);

        ((Global) getActivity().getApplication()).getGitHubComponent().inject_profile(this);
        // _bindViews runs before context is captured; it only looks up views and wires click
        // listeners, so it does not need context.
        _bindViews(view);
        context = getActivity();

        sharedPreference = new ClsSharedPreference(context);
        animationGoTop = new TranslateAnimation(0, 0, 120, 0);
        animationGoTop.setDuration(500);
        animationGoBottom = new TranslateAnimation(0, 0, 0, 120);
        animationGoBottom.setDuration(500);
        // Built after the injection call above, because it takes apiInterface, which no code in
        // this class assigns. This fragment is passed twice, as the ProfileView and as the
        // UnauthorizedView.
        act_profilePresenter = new ProfilePresenter(apiInterface, this, this);
        // setSize changes the layout params of views bound above, so it must follow _bindViews.
        setSize();
        // The profile request here and the province request below are separate, so their responses
        // can arrive in either order. That is why both GetProfile_show and GetProvinces call
        // selectSavedProvince.
        getInfo();
        // Until the profile arrives, the insert or delete button follows the avatar path kept in
        // preferences from before; GetProfile_show later sets both buttons again from the server
        // answer.
        if (sharedPreference.getPhotoProfile().equals("") || sharedPreference.getPhotoProfile() == (null)) {
            insertPicButton.setVisibility(View.VISIBLE);
            deletePicButton.setVisibility(View.GONE);
        } else {
            deletePicButton.setVisibility(View.VISIBLE);
            insertPicButton.setVisibility(View.GONE);
        }
        // EasyImage is configured with the host activity here, before any image pick can start.
        EasyImage.configuration(context);
        // rootLayout anchors the validation snackbars, so it must be set before tv_submit can run.
        rootLayout=view.findViewById(R.id.cl_root);
        if (Global.NetworkConnection()) {

            act_profilePresenter.getProvinces();
            layoutNoWifi.setVisibility(View.GONE);
        } else {
            layoutNoWifi.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Looks up each view the fragment uses and routes every clickable id to a handle…Click method
     * that forwards to a public action. iv_insert_pic and iv_user both open the image picker, and
     * tvRetry and tvAll_tryconnection both fetch the profile again.
     */
    private void _bindViews(View view) {
        layoutNoWifi = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        layoutRetry = (RelativeLayout) view.findViewById(R.id.rlRetry);
        layoutLoading = (RelativeLayout) view.findViewById(R.id.rlLoading);
        layoutMain = (LinearLayout) view.findViewById(R.id.rl_main);
        reagentCodeView = (TextView) view.findViewById(R.id.tv_reagent_code);
        userImage = (ImageView) view.findViewById(R.id.iv_user);
        progressCircle = (CircleProgress) view.findViewById(R.id.cp_progress);
        deletePicButton = (ImageView) view.findViewById(R.id.iv_delete_pic);
        insertPicButton = (ImageView) view.findViewById(R.id.iv_insert_pic);
        nameInput = (CustomEditText) view.findViewById(R.id.tv_name);
        genderView = (TextView) view.findViewById(R.id.tv_gender);
        familyInput = (CustomEditText) view.findViewById(R.id.tv_family);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        RelativeLayout rlBgUpload = (RelativeLayout) view.findViewById(R.id.rlBgUpload);
        RelativeLayout rlUpload = (RelativeLayout) view.findViewById(R.id.rl_upload);
        ProgressView pvUploadImage = (ProgressView) view.findViewById(R.id.pv_uploadImage);
        TextView tvProgressPercentage = (TextView) view.findViewById(R.id.tv_progress_percentage);
        birthdayInput = (EditText) view.findViewById(R.id.et_birthday);
        emailInput = (EditText) view.findViewById(R.id.et_email);
        stateSpinner = (Spinner) view.findViewById(R.id.sp_state);
        citySpinner = (Spinner) view.findViewById(R.id.sp_city);
        cityLoader = (AVLoadingIndicatorView) view.findViewById(R.id.pb_city);
        provincesLoader = (AVLoadingIndicatorView) view.findViewById(R.id.pb_provinces_supply_tools_seller);
        stateRetryView = (TextView) view.findViewById(R.id.tv_retryState);
        cityRetryView = (TextView) view.findViewById(R.id.tv_retryCity);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.av_Loading);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        view.findViewById(R.id.iv_insert_pic).setOnClickListener(this::handleInsertPicClick);
        view.findViewById(R.id.iv_user).setOnClickListener(this::handlePhotoProfileClick);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::handleRetryConnectionClick);
        view.findViewById(R.id.tvRetry).setOnClickListener(this::handleRetryClick);
        view.findViewById(R.id.iv_delete_pic).setOnClickListener(this::handleDeletePicClick);
        view.findViewById(R.id.ivCancel_upload).setOnClickListener(this::handleCancelUploadClick);
        view.findViewById(R.id.tv_reagent_code).setOnClickListener(this::handleNumberPayClick);
        view.findViewById(R.id.iv_edit).setOnClickListener(this::handleEditClick);
        view.findViewById(R.id.tvChooseDate).setOnClickListener(this::handleChooseDateClick);
        view.findViewById(R.id.tv_submit).setOnClickListener(this::handleSubmitClick);
    }


    /**
     * Only opens the confirmation dialog; the delete request itself is sent from that dialog's OK
     * handler.
     */
    public void iv_delete_pic() {
        dialogCancelDelete();
    }

    public void photo_profile(View view) {
        getImageforUpload();
    }

    /**
     * Resets upload state and rolls back the avatar. The presenter's onDestroy is called, but the
     * same presenter object stays in act_profilePresenter for later requests.
     */
    private void cancelUpload() {
        uploadingFile=false;
        progressCircle.setVisibility(View.GONE);
        act_profilePresenter.onDestroy();

        // With type 0 there was no server avatar before the upload, so the stored path is cleared
        // and the default icon is loaded with both caches skipped. Otherwise the saved avatar, if
        // one exists, is reloaded from the file URL plus its path.
        if (type == 0) {
            deletePicButton.setVisibility(View.GONE);
            sharedPreference.SetPhotoProfile(null);
            Glide.with(this)
                    .load(R.drawable.ic_man_user)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_man_user)
                    .into(userImage);
        } else {
            if (sharedPreference.getPhotoProfile().equals("") || sharedPreference.getPhotoProfile() == (null)) {
                deletePicButton.setVisibility(View.GONE);
                sharedPreference.SetPhotoProfile("");
                userImage.setImageResource(R.drawable.ic_man_user);

            } else {
                deletePicButton.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(sharedPreference.get_file_url() + sharedPreference.getPhotoProfile())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_man_user)
                        .into(userImage);
            }
        }
    }

    public void onClickIvCancel_upload(View view) {
        dialogCancelUpload();
    }

    /**
     * Copies the reagent code shown in reagentCodeView through setClipboard, which also shows a
     * confirming toast.
     */
    public void onClickNumberPay() {
        setClipboard(context, reagentCodeView.getText().toString() + "");
    }

    /**
     * Makes the avatar a square a fifth of Global.getSizeScreen wide and the progress circle a
     * square a third of it wide; for a size of 1080 that gives 216 and 360.
     */
    public void setSize() {
        ViewGroup.LayoutParams params = userImage.getLayoutParams();
        params.width = Global.getSizeScreen(context) / 5;
        params.height = Global.getSizeScreen(context) / 5;
        userImage.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = progressCircle.getLayoutParams();
        params2.width = Global.getSizeScreen(context) / 3;
        params2.height = Global.getSizeScreen(context) / 3;
        progressCircle.setLayoutParams(params2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name, family and gender are refilled from preferences each time the screen
        // resumes, so changes saved by the edit screen show on return and are sent by tv_submit.
        nameInput.setText(sharedPreference.getName());
        familyInput.setText(sharedPreference.getFamily());
        gender = sharedPreference.getgender();
        // Gender 0 shows one label and any other value shows the other, the same rule
        // GetProfile_show uses.
        if (sharedPreference.getgender() == 0) {
            genderView.setText("مرد");
        } else {
            genderView.setText("زن");
        }

    }

    /**
     * Only reports the outcome of a permission request in a toast and does not restart the image
     * pick, so the user taps again after granting. An empty grantResults array counts as a denial
     * in all three cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Toast toast = null;
        switch (requestCode) {
            case PERMISSION_WRITE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toast = Toast.makeText(context, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(context, "دسترسی به نوشتن بر روی کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT);
                }
                break;
            case PERMISSION_READ_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toast = Toast.makeText(context, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(context, "دسترسی به خواندن محتوا از کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT);
                }
                break;
            case PERMISSION_CAMERA:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    toast = Toast.makeText(context, "دسترسی به استفاده از دوربین برای برنامه نیاز است", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(context, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                }
                break;
            default:
                // Unknown request codes leave here, so toast is never null when show is reached
                // below.
                return;
        }
        toast.show();
    }

    private void dialogCancelDelete() {
        // OK runs handleConfirmDeletePhoto and cancel runs handleDeleteDialogDismiss; the dialog
        // is kept in Dialog_CustomeInst so both handlers can dismiss it.
        Dialog_CustomeInst = new Dialog_Custom(context, this::handleConfirmDeletePhoto, this::handleDeleteDialogDismiss);
        Dialog_CustomeInst.setMessag("آیا مایل به حذف تصویر هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("حذف تصویر پروفایل");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.show();
    }

    private void dialogCancelUpload() {
        // OK runs handleConfirmCancelUpload, which calls cancelUpload; the other button only
        // dismisses, and the upload keeps running.
        Dialog_CustomeInst = new Dialog_Custom(context, this::handleConfirmCancelUpload, this::handleUploadDialogDismiss);
        Dialog_CustomeInst.setMessag("آیا مایل به لغو آپلود هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("لغو آپلود");
        Dialog_CustomeInst.setCancelText("نه ادامه میدهم");
        Dialog_CustomeInst.show();
    }

    /**
     * Unlike checkPermissionReadEx, a denied result here also shows a toast before
     * getImageforUpload makes the request.
     */
    private boolean checkPermissionWriteEx() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Toast.makeText(context, "دسترسی(پرمیژن) لازم داد شود", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean checkPermissionReadEx() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Both storage requests go through the host activity with their own request code, while the
     * camera request in getImageforUpload goes through the fragment.
     */
    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
    }

    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
    }


    /**
     * Fetches the profile with the stored token and uuid when online. Offline it only shows the
     * no-wifi layout, whose retry view calls this method again.
     */
    public void getInfo(){

        if (Global.NetworkConnection()) {

            act_profilePresenter.GetProfile(sharedPreference.get_api_token(), sharedPreference.get_uuid(),0);
        }else{

            layoutNoWifi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServerFailure_show(Ser_User_Show response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }

     @Override
    public void GetProfile_show(Ser_User_Show profile) {
        sharedPreference.set_max_size_upload(profile.getMax_upload_size());
         gender=profile.getData().getGender();
        sharedPreference.setgender(profile.getData().getGender());
        if (profile.getData().getGender() == 0) {
            genderView.setText("مرد");
        } else {
            genderView.setText("زن");
        }
        // A field the server leaves out shows, and is sent back, as empty text.
        nameInput.setText(Objects.toString(profile.getData().getName(), ""));
        familyInput.setText(Objects.toString(profile.getData().getFamily(), ""));
        phoneView.setText(Objects.toString(profile.getData().getTel(), ""));
       emailInput.setText(Objects.toString(profile.getData().getEmail(), ""));
       // birth_date takes the server text as is; tvChooseDate later splits it on "-", so the
       // server is expected to send "year-month-day", or nothing.
       birth_date=Objects.toString(profile.getData().getBirthdate(), "");
        reagentCodeView.setText(profile.getData().getReagentCode());
        sharedPreference.setWallet(profile.getData().getWallet());
        // GetProvinces and GetCities preselect from cityId and provinceId; a province list that
        // came first is preselected here, and its listener then asks for the cities.
        cityId=profile.getData().getCity_id();
        provinceId=profile.getData().getProvince_id();
        selectSavedProvince();
        birthdayInput.setText(birth_date);
        // A null or empty avatar sets type to 0 and clears both stored paths. Any other value is
        // stored, loaded from the file URL plus the avatar path with full disk caching, and sets
        // type to 1.
        if (profile.getData().getAvatar() == null || profile.getData().getAvatar().equals("")) {

            deletePicButton.setVisibility(View.GONE);
            insertPicButton.setVisibility(View.VISIBLE);
            userImage.setImageResource(R.drawable.ic_man_user);
            sharedPreference.SetPathFile(null);
            sharedPreference.SetPhotoProfile(null);
            type = 0;
        } else {
            deletePicButton.setVisibility(View.VISIBLE);
            insertPicButton.setVisibility(View.GONE);
            sharedPreference.SetPhotoProfile(profile.getData().getAvatar());
            type = 1;
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + profile.getData().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .placeholder(R.drawable.ic_man_user)
                    .dontAnimate()
                    .into(userImage);
        }
        // Sets the frg_profile flag in preferences; GetProfile_upload sets the same flag after an
        // upload.
        sharedPreference.set_frg_profile(true);
    }

    @Override
    public void showWait_show() {
        layoutNoWifi.setVisibility(View.GONE);
        layoutMain.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutRetry.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_show() {
        layoutNoWifi.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_show(String t) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void GetProfile_delete(Ser_Delete_Image response) {
        if (response.isStatus()) {
            Toast.makeText(context, "با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
            deletePicButton.setVisibility(View.GONE);
            insertPicButton.setVisibility(View.VISIBLE);
            sharedPreference.SetPhotoProfile(null);
            sharedPreference.SetPathFile(null);
            userImage.setImageResource(R.drawable.ic_man_user);
        }
    }

    @Override
    public void onServerFailure_delete(Ser_Delete_Image response) {
        Toast.makeText(context, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_delete(String t) {
        Toast.makeText(context, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();

    }

    /**
     * Delete has no progress display, so this hook and removeWait_delete leave the view as it is.
     */
    @Override
    public void showWait_delete() {

    }

    @Override
    public void removeWait_delete() {

    }

    @Override
    public void SetLogOut() {
        act_profilePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showWait_percent(int percent) {
        progressCircle.setProgress(percent);
    }

    @Override
    public void onFailure_upload(String t) {
        Toast.makeText(context, getResources().getString(R.string.errorserver), Toast.LENGTH_LONG).show();
        uploadingFile=false;
    }

    @Override
    public void showWait_upload() {
        Toast.makeText(context, "در انتظار اپلود", Toast.LENGTH_SHORT).show();
        uploadingFile =true;
        progressCircle.setVisibility(View.VISIBLE);

    }

    @Override
    public void removeWait_upload() {
        uploadingFile=false;
        progressCircle.setVisibility(View.GONE);

    }

    @Override
    public void GetProfile_upload(Ser_User_Upload_Image response) {
        sharedPreference.set_frg_profile(true);

        if (response.getPath() != null) {

            type = 1;
            sharedPreference.SetPathFile(response.getPath());
            sharedPreference.SetPhotoProfile(response.getPath());
            deletePicButton.setVisibility(View.VISIBLE);
            insertPicButton.setVisibility(View.GONE);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + sharedPreference.getPathFile())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_man_user)
                    .dontAnimate()
                    .into(userImage);

        } else {
            // Error codes "1", "2" and "3" each show their own message (file too large, wrong
            // extension, no image) and set type to 0; any other code shows nothing and leaves type
            // unchanged.
            if (response.getError_code().equals("1")) {
                type = 0;
                Toast.makeText(context, "حجم عکس انتخابی بالاست", Toast.LENGTH_SHORT).show();
            } else if (response.getError_code().equals("2")) {
                type = 0;
                Toast.makeText(context, "پسوند فایل انتخاب شده صحیح نمی باشد", Toast.LENGTH_SHORT).show();
            } else   if (response.getError_code().equals("3")) {
                type = 0;
                Toast.makeText(context, "تصویری انتخاب نشد", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void onServerFailure_upload(Ser_User_Upload_Image response) {
        Toast.makeText(context, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_LONG).show();
        uploadingFile=false;
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String t) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }


    /**
     * The same text serves as the clip's label and as the toast message.
     */
    private void setClipboard(Context context, String text) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("کد معرف کپی گردید", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "کد معرف کپی گردید", Toast.LENGTH_SHORT).show();
    }


    /**
     * Preselects the province that came back with the profile, once the province list is there too.
     * The loop does not break, so if ids repeat the last match wins; with no match the placeholder
     * stays selected.
     */
    private void selectSavedProvince() {
        for (int i = 0; adapterProvinces != null && i < adapterProvinces.getCount(); i++) {
            if (adapterProvinces.getItem(i).getId() == provinceId) {
                stateSpinner.setSelection(i);
            }
        }
    }

    @Override
    public void GetProvinces(Ser_Provinces_City response) {
        // Builds the spinner list with a placeholder of id -1 at index 0, so spinner index i maps
        // to item i - 1 of the response.
        final List<Obj_Provinces> objStateList = new ArrayList<>();
        final Obj_Provinces objProvinces = new Obj_Provinces();
        objProvinces.setId(-1);
        objProvinces.setName("لطفا استان خود را انتخاب کنید");
        objStateList.add(objProvinces);
        objStateList.addAll(response.getList_data());
        adapterProvinces = new Adapter_Provinces(getActivity(), R.layout.spinner_cities_provinces, objStateList);
        stateSpinner.setAdapter(adapterProvinces);

        // The listener is attached only after the adapter and selection are set. getCities is
        // therefore not called directly here; it is called when the spinner reports its selection.
        selectSavedProvince();
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the placeholder, or having an empty list, resets both ids and fills the
                // city spinner with only its placeholder through a local empty response, with no
                // network call. Example: with three provinces, index 2 selects the second province
                // and requests its cities.
                if (response.getList_data().size() > 0 && i > 0) {
                    provinceId = response.getList_data().get(i - 1).getId();
                    act_profilePresenter.getCities(response.getList_data().get(i - 1).getId());
                } else {
                    provinceId = 0;
                    cityId = -1;
                    Ser_Provinces_City emptyCities = new Ser_Provinces_City();
                    emptyCities.setList_data(new ArrayList<>());
                    GetCities(emptyCities);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onFailureProvinces(String t) {
        Toast.makeText(getActivity(), R.string.errorserver, Toast.LENGTH_SHORT).show();
        stateRetryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitProvinces() {
        // The loader shows while waiting and is GONE after. The spinner stays disabled until
        // removeWaitProvinces runs.
        provincesLoader.setVisibility(View.VISIBLE);
        stateSpinner.setEnabled(false);
        stateRetryView.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitProvinces() {
        provincesLoader.setVisibility(View.GONE);
        stateSpinner.setEnabled(true);
    }

    @Override
    public void onServerFailureProvinces(Ser_Provinces_City response) {
        Toast.makeText(getActivity(), R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        stateRetryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void GetCities(Ser_Provinces_City response) {
        // Uses the same layout as GetProvinces: a placeholder of id -1 first, then the cities of
        // the chosen province.
        final List<Obj_Provinces> objCityList = new ArrayList<>();
        final Obj_Provinces objProvinces = new Obj_Provinces();
        objProvinces.setId(-1);
        objProvinces.setName("لطفا شهر خود را انتخاب کنید");
        objCityList.add(objProvinces);
        objCityList.addAll(response.getList_data());
        adapterCities = new Adapter_Cities(getActivity(), R.layout.spinner_cities_provinces, objCityList);
        citySpinner.setAdapter(adapterCities);
        // Preselects cityId. The placeholder's id is also -1, so a cityId of -1 selects index 0.
        // If ids repeat, the last matching row is selected.
        for (int i = 0; i < objCityList.size(); i++) {
            if (objCityList.get(i).getId() == cityId) {
                citySpinner.setSelection(i);
            }
        }
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i maps to city i - 1; choosing the placeholder resets cityId to -1, which
                // tv_submit then sends.
                if (response.getList_data().size() > 0 && i > 0) {
                    cityId = response.getList_data().get(i - 1).getId();
                } else {
                    cityId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onFailureCities(String t) {
        Toast.makeText(getActivity(), R.string.errorserver, Toast.LENGTH_SHORT).show();
        cityRetryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureCities(Ser_Provinces_City response) {
        Toast.makeText(getActivity(), R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        cityRetryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitCities() {
        cityLoader.setVisibility(View.VISIBLE);
        citySpinner.setEnabled(false);
        cityRetryView.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitCities() {
        cityLoader.setVisibility(View.GONE);
        citySpinner.setEnabled(true);
    }

    @Override
    public void showWaitEdit() {
        submitView.setVisibility(View.INVISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitEdit() {
        loadingIndicator.setVisibility(View.GONE);
        submitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureEdit(String t) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureEdit(Ser_User_Update response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ResponseEdit(Ser_User_Update response) {
        if (response.isStatus()) {
            Toast.makeText(context, "تغییرات با موفقیت ثبت گردید", Toast.LENGTH_SHORT).show();
            sharedPreference.updateUser(nameInput.getText().toString(), familyInput.getText().toString());
            sharedPreference.setgender(gender);
            sharedPreference.setReload(true);
            getActivity().finish();
        }

    }

    /**
     * Opens the Persian date picker at today when no birth date is known, and otherwise at the
     * stored date. The picker takes a zero-based month, so one is subtracted from the stored
     * month.
     */
    public void tvChooseDate(View view) {
        if (birth_date.equals("")) {

            PersianCalendar now = new PersianCalendar();
            pickerYear = now.getPersianYear();
            pickerMonth = now.getPersianMonth();
            pickerDay = now.getPersianDay();
        } else {

            pickerYear = Integer.parseInt(birth_date.split("-")[0]);
            pickerMonth = Integer.parseInt(birth_date.split("-")[1]) - 1;
            pickerDay = Integer.parseInt(birth_date.split("-")[2]);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, pickerYear, pickerMonth, pickerDay);
        datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day, String hour) {

        persianCalendar = new PersianCalendar();
        fullcheck_date = get_timestamp_date(get_milady_date(year + "", month + 1 + "", day + ""));
        // Today goes through the same +1 on the month as the picked date, so both sides are
        // converted the same way before they are compared.
        fullcheck_now = get_timestamp_date(get_milady_date(persianCalendar.getPersianYear() + "", persianCalendar.getPersianMonth() + 1 + "", persianCalendar.getPersianDay() + ""));

        if (Long.valueOf(fullcheck_date) >= Long.valueOf(fullcheck_now)) {
            Toast.makeText(context, "تاریخ تولد نمیتواند بعد از تاریخ فعلی باشد", Toast.LENGTH_SHORT).show();
        } else {
            // Stored with dashes for the server and shown with slashes, with the month turned back
            // to one-based. Example: year 1370, picker month 4 and day 10 give "1370-5-10" and
            // "1370/5/10".
            birth_date = year + "-" + (month + 1) + "-" + day;
            birthdayInput.setText(year + "/" + (month + 1) + "/" + day);
        }

    }

    /**
     * Expects "year/month/day", the form shown in birthdayInput; an empty string returns empty
     * without any conversion.
     */
    private String convertToMiladi(String date) {
        if (!date.equals("")) {
            String[] parts = date.split("/");
            return get_milady_date(parts[0], parts[1], parts[2]);
        }
        return "";
    }

    /**
     * Builds a JalaliCalendar from one-based Persian parts, converts it to Gregorian and adds 1 to
     * the zero-based Calendar.MONTH. It then parses and formats the result through yyyy-MM-dd so
     * the output is zero-padded; for example, "2023-5-7" becomes "2023-05-07".
     */
    public static String get_milady_date(String year, String month, String day) {

        jalaliCalendar = new JalaliCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        Calendar cal = jalaliCalendar.toGregorian();
        String mila_date = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        DateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null;
        TimeZone tz = TimeZone.getTimeZone(String.valueOf(Locale.getDefault()));
        dt.setTimeZone(tz);
        try {
            startDate = dt.parse(mila_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newDateString = dt.format(startDate);
        return newDateString;
    }


    /**
     * Parses a yyyy-MM-dd string in the format's default time zone and returns that day's midnight
     * as epoch milliseconds in decimal text. Both dates in onDateSet pass through here, so the
     * same zone applies to both sides of the comparison.
     */
    public static String get_timestamp_date(String final_date) {
        String time = "";
        DateFormat dt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date startDate = null;
        try {
            startDate = dt.parse(final_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        time = String.valueOf(startDate.getTime());
        return time;
    }

    /**
     * Offline, only a connection toast is shown and nothing is kept for later.
     */
    public void tv_submit() {
        if (Global.NetworkConnection()) {
            // Name and family go through validate first; the edit is sent only when both pass.
            // cityId may be -1 when no city is chosen.
            if (validate(nameInput.getText().toString(), familyInput.getText().toString())) {
                act_profilePresenter.edit(sharedPreference.get_api_token(), sharedPreference.get_uuid(), nameInput.getText().toString(), familyInput.getText().toString(), gender, birth_date, emailInput.getText().toString(), cityId);
            }
        } else {
            Toast.makeText(context, R.string.errorconnection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false after the snackbar for the first failing field, so only one message shows at a
     * time, and name is checked before family. Example: "Al" fails with two characters, while "
     * Al" passes with three.
     */
    private boolean validate(String name, String family) {
        boolean st = false;
        // Both name and family need at least three characters, counted on the raw field text
        // including spaces.
        if (name.isEmpty() || nameInput.getText().toString().length() < 3) {
            Snackbar.make(rootLayout, "نام خود را بررسی کنید", Snackbar.LENGTH_SHORT).show();
        } else if (family.isEmpty() || familyInput.getText().toString().length() < 3) {
            Snackbar.make(rootLayout, "نام خانوادگی خود را بررسی کنید", Snackbar.LENGTH_SHORT).show();
        } else {
            st = true;
        }
        return st;
    }

    /**
     * Hands the current values to Dialog_EditProfile as extras. Gender is read from preferences
     * rather than from the gender field, and cityId and provinceId go as they are, including -1
     * and 0 for nothing chosen.
     */
    public void iv_edit() {
        Intent intent = new Intent(context, Dialog_EditProfile.class);
        intent.putExtra("name", nameInput.getText().toString());
        intent.putExtra("family", familyInput.getText().toString());
        intent.putExtra("gender", sharedPreference.getgender());
        intent.putExtra("cityId", cityId);
        intent.putExtra("provinceId", provinceId);
        intent.putExtra("email", emailInput.getText().toString());
        intent.putExtra("birthdate", birth_date);
        startActivity(intent);
    }

    public void tvAll_tryconnection(View view) {
        getInfo();
    }

    /**
     * Checks in order: upload in progress, storage read, storage write, then camera. Each missing
     * permission triggers its own request and ends the call, so the bottom-sheet picker opens only
     * on a later tap once all are granted. Storage checks are skipped when
     * Global.checkNotNeedPermissionStorage returns true, and the camera request is made only on
     * API 23 and up.
     */
    public void getImageforUpload() {
        if(uploadingFile){
            Toast.makeText(context, "در حال آپلود . منتظر بمانید", Toast.LENGTH_SHORT).show();

        }else {
            if (!Global.checkNotNeedPermissionStorage() && !checkPermissionReadEx()) {
                requestPermissionReadEx();
            } else if (!Global.checkNotNeedPermissionStorage() && !checkPermissionWriteEx()) {
                requestPermissionWriteEx();
            } else {
                int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    BottomSheet_Import_Loader bottomSheetDialog = new BottomSheet_Import_Loader();
                    bottomSheetDialog.show(getFragmentManager(), bottomSheetDialog.getTag());
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                    }
                }
            }
        }
    }

    /**
     * Uploads a picked file using the caller's context. It rebuilds the preferences wrapper from
     * that context and creates the presenter if none exists yet, then passes the file to
     * uploadFilePhoto with the stored token and uuid.
     */
    public void UploadImage(File FilImage, Context context) {
        if (Global.NetworkConnection()) {
            sharedPreference = new ClsSharedPreference(context);
            if (act_profilePresenter == null)
                act_profilePresenter = new ProfilePresenter(apiInterface, this, this);
            act_profilePresenter.uploadFilePhoto(sharedPreference.get_api_token(), sharedPreference.get_uuid(), FilImage,0);
        } else {
            Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**** Handle Click ****/
    private void handlePhotoProfileClick(View v) {
        this.photo_profile(v);
    }
    /**
     * Each handler here only forwards a click to the matching public action; the photo and insert
     * buttons share a target, and so do the two retry views.
     */
    private void handleInsertPicClick(View v) {
        this.photo_profile(v);
    }

    private void handleRetryClick(View v) {
        this.tvAll_tryconnection(v);
    }

    private void handleRetryConnectionClick(View v) {
        this.tvAll_tryconnection(v);
    }

    private void handleDeletePicClick(View v) {
        this.iv_delete_pic();
    }
    private void handleCancelUploadClick(View v) {
        this.onClickIvCancel_upload(v);
    }
    private void handleNumberPayClick(View v) {
        this.onClickNumberPay();
    }
    private void handleEditClick(View v) {
        this.iv_edit();
    }
    private void handleChooseDateClick(View v) {
        this.tvChooseDate(v);
    }
    private void handleSubmitClick(View v) {
        this.tv_submit();
    }
    private void handleConfirmDeletePhoto(View v) {
        // Dismisses the dialog first, then sends the delete request; the result comes back in
        // GetProfile_delete or in one of the delete failure callbacks.
        Dialog_CustomeInst.dismiss();
        act_profilePresenter.Delete_Photo(sharedPreference.get_api_token(), sharedPreference.get_uuid(),0);
    }
    private void handleDeleteDialogDismiss(View v) {
        Dialog_CustomeInst.dismiss();
    }
    private void handleConfirmCancelUpload(View v) {
        // Confirming runs cancelUpload, which also clears uploadingFile so that a new pick is
        // allowed again.
        Dialog_CustomeInst.dismiss();

        cancelUpload();
    }
    private void handleUploadDialogDismiss(View v) {
        Dialog_CustomeInst.dismiss();

    }

}
