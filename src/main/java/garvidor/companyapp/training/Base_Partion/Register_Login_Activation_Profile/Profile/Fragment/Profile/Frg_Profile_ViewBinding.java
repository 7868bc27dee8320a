/*
 * Binds the profile screen's status panels, editable personal fields, photo upload progress, state
 * and city spinners and their loading and retry views into the fragment's fields. It also attaches
 * debounced click handlers that forward to fragment methods. Some views are both stored in a
 * fragment field and given a listener. Others, such as retry, cancel-upload, edit and date
 * choosing, are held only by this class so their listeners can be removed later. The constructor
 * throws if a required id is missing or has the wrong type. unbind nulls the fields, then detaches
 * every listener, and a second call throws.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.R;

public class Frg_Profile_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null here to detect that bindings
   * were already cleared.
   */
  private Frg_Profile target;

  /**
   * Each of these View holders exists only so unbind can call setOnClickListener(null) on the same
   * view the constructor wired.
   */
  private View tvReagentCodeView;

  private View ivUserView;

  private View ivDeletePicView;

  private View ivInsertPicView;

  private View tvSubmitView;

  private View tvAll_tryconnectionView;

  private View tvRetryView;

  private View ivCancelUploadView;

  private View ivEditView;

  private View tvChooseDateView;

  @UiThread
  public Frg_Profile_ViewBinding(final Frg_Profile target, View source) {
    this.target = target;

    View view;
    target.rlNoWifi = Utils.findRequiredViewAsType(source, R.id.rlNoWifi, "field 'rlNoWifi'", RelativeLayout.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    // The field cl_main is filled from the id rl_main, so the layout element with that id must be
    // a LinearLayout or the typed lookup fails.
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'cl_main'", LinearLayout.class);
    // The description names both the field and the click method, so a missing-id error reports
    // every binding that depends on this view.
    view = Utils.findRequiredView(source, R.id.tv_reagent_code, "field 'tv_reagent_code' and method 'onClickNumberPay'");
    // The type check is done separately from the lookup so that the untyped view can still receive
    // the listener and be stored for unbind.
    target.tv_reagent_code = Utils.castView(view, R.id.tv_reagent_code, "field 'tv_reagent_code'", TextView.class);
    tvReagentCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickNumberPay takes no argument, so the handler cannot tell which view fired it.
        target.onClickNumberPay();
      }
    });
    // Both the profile image and the insert-picture icon call photo_profile with the tapped view,
    // so either tap reaches the same photo-picking path.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivProfile' and method 'photo_profile'");
    target.ivProfile = Utils.castView(view, R.id.iv_user, "field 'ivProfile'", ImageView.class);
    ivUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photo_profile(v);
      }
    });
    target.cp_progress = Utils.findRequiredViewAsType(source, R.id.cp_progress, "field 'cp_progress'", CircleProgress.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_pic, "field 'iv_delete_pic' and method 'iv_delete_pic'");
    target.iv_delete_pic = Utils.castView(view, R.id.iv_delete_pic, "field 'iv_delete_pic'", ImageView.class);
    ivDeletePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_delete_pic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert_pic, "field 'iv_insert_pic' and method 'photo_profile'");
    target.iv_insert_pic = Utils.castView(view, R.id.iv_insert_pic, "field 'iv_insert_pic'", ImageView.class);
    ivInsertPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photo_profile(v);
      }
    });
    // The name and family fields must be CustomEditText in the layout, while birthday and email
    // further down need only be plain EditText.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomEditText.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.etFamily = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'etFamily'", CustomEditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.rlBgUpload = Utils.findRequiredViewAsType(source, R.id.rlBgUpload, "field 'rlBgUpload'", RelativeLayout.class);
    target.rl_upload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rl_upload'", RelativeLayout.class);
    target.pv_uploadImage = Utils.findRequiredViewAsType(source, R.id.pv_uploadImage, "field 'pv_uploadImage'", ProgressView.class);
    target.tv_progress_percentage = Utils.findRequiredViewAsType(source, R.id.tv_progress_percentage, "field 'tv_progress_percentage'", TextView.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.state_selector = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'state_selector'", Spinner.class);
    target.city_selector = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'city_selector'", Spinner.class);
    target.pb_city = Utils.findRequiredViewAsType(source, R.id.pb_city, "field 'pb_city'", AVLoadingIndicatorView.class);
    // This field reads an id whose name differs from the field's; the layout must define that
    // exact id.
    target.pb_provices = Utils.findRequiredViewAsType(source, R.id.pb_provinces_supply_tools_seller, "field 'pb_provices'", AVLoadingIndicatorView.class);
    target.tv_retryState = Utils.findRequiredViewAsType(source, R.id.tv_retryState, "field 'tv_retryState'", TextView.class);
    target.tv_retryCity = Utils.findRequiredViewAsType(source, R.id.tv_retryCity, "field 'tv_retryCity'", TextView.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.av_Loading, "field 'avLoading'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'tv_submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_submit();
      }
    });
    // Both the no-connection view and the retry view call tvAll_tryconnection, matching the
    // handler wiring in the payments screen.
    view = Utils.findRequiredView(source, R.id.tvAll_tryconnection, "method 'tvAll_tryconnection'");
    tvAll_tryconnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvAll_tryconnection(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRetry, "method 'tvAll_tryconnection'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvAll_tryconnection(v);
      }
    });
    // The cancel-upload, edit and date-choosing views get handlers but no fragment field, so these
    // holders are their only references here.
    view = Utils.findRequiredView(source, R.id.ivCancel_upload, "method 'onClickIvCancel_upload'");
    ivCancelUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvCancel_upload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'iv_edit'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // iv_edit receives no view argument, unlike tvChooseDate below, which receives the tapped
        // view.
        target.iv_edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChooseDate, "method 'tvChooseDate'");
    tvChooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvChooseDate(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Frg_Profile target = this.target;
    // A repeated unbind throws here instead of acting on an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer refers to the destroyed view hierarchy if it
    // outlives its views.
    target.rlNoWifi = null;
    target.rlRetry = null;
    target.rlLoading = null;
    target.cl_main = null;
    target.tv_reagent_code = null;
    target.ivProfile = null;
    target.cp_progress = null;
    target.iv_delete_pic = null;
    target.iv_insert_pic = null;
    target.tvName = null;
    target.tv_gender = null;
    target.etFamily = null;
    target.tv_phone = null;
    target.rlBgUpload = null;
    target.rl_upload = null;
    target.pv_uploadImage = null;
    target.tv_progress_percentage = null;
    target.etBirthday = null;
    target.etEmail = null;
    target.state_selector = null;
    target.city_selector = null;
    target.pb_city = null;
    target.pb_provices = null;
    target.tv_retryState = null;
    target.tv_retryCity = null;
    target.avLoading = null;
    target.tvSubmit = null;

    // Each anonymous listener captures the constructor's final target. Clearing them keeps the
    // detached views from holding the fragment reachable, and the holders are nulled afterward so
    // this binding keeps no views either.
    tvReagentCodeView.setOnClickListener(null);
    tvReagentCodeView = null;
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    ivDeletePicView.setOnClickListener(null);
    ivDeletePicView = null;
    ivInsertPicView.setOnClickListener(null);
    ivInsertPicView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvAll_tryconnectionView.setOnClickListener(null);
    tvAll_tryconnectionView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    ivCancelUploadView.setOnClickListener(null);
    ivCancelUploadView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvChooseDateView.setOnClickListener(null);
    tvChooseDateView = null;
  }
}
