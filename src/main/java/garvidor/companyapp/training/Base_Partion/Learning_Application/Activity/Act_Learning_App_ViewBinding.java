/*
 * Binds the views of Act_Learning_App's layout to the activity's fields and wires three clickable
 * views to its methods; unbind undoes both. The constructor finds each view by id under a root
 * view and fails at once if one is absent. It keeps the clickable views in its own fields so that
 * unbind can strip their listeners, and unbind may run only once after construction.
 */
package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import garvidor.companyapp.training.R;

public class Act_Learning_App_ViewBinding implements Unbinder {
  private Act_Learning_App target;

  private View ivBack;
  private View tvAllTryconnection;
  private View tvRetry;

  @UiThread
  public Act_Learning_App_ViewBinding(Act_Learning_App target) {
    // Searching from the decor view lets any id in the window's hierarchy resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_Learning_App_ViewBinding(final Act_Learning_App target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the type differs; fields assigned before the failure stay assigned.
    target.rlNoWifi = Utils.findRequiredViewAsType(source, R.id.rlNoWifi, "field 'rlNoWifi'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.pv_loadingbt = Utils.findRequiredViewAsType(source, R.id.pv_loadingbt, "field 'pv_loadingbt'", ProgressView.class);
    target.tvNoitem = Utils.findRequiredViewAsType(source, R.id.tvNoitem, "field 'tvNoitem'", TextView.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'Back'");
    ivBack = view;
    // A debouncing listener drops a tap that arrives before the previous debounced click is
    // released on the main thread, so a double tap reaches Back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAll_tryconnection, "method 'tvAll_tryconnection'");
    tvAllTryconnection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvAll_tryconnection();
      }
    });
    // The retry view shares the tvAll_tryconnection handler, so tapping either view runs the same
    // target method.
    view = Utils.findRequiredView(source, R.id.tvRetry, "method 'tvAll_tryconnection'");
    tvRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvAll_tryconnection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_Learning_App target = this.target;
    // Nulling target first makes a second unbind fail here rather than with a NullPointerException
    // on the view fields cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoWifi = null;
    target.rlMain = null;
    target.rvList = null;
    target.rlLoading = null;
    target.pv_loadingbt = null;
    target.tvNoitem = null;
    target.rlRetry = null;
    target.tv_title = null;

    // The anonymous listeners captured target, so detaching them stops these views from keeping
    // the activity reachable.
    ivBack.setOnClickListener(null);
    ivBack = null;
    tvAllTryconnection.setOnClickListener(null);
    tvAllTryconnection = null;
    tvRetry.setOnClickListener(null);
    tvRetry = null;
  }
}
