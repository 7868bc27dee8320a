/*
 * Finds the payments screen's status panels, loading indicator, table header, list and empty-list
 * text in an inflated layout and stores them in the fragment's fields. It also sends clicks on two
 * retry views to one fragment method. The constructor must run against a layout that has every id
 * it asks for; any missing id makes the lookup throw. unbind reverses all of this and may run only
 * once, because it nulls target and throws on a second call.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments;

import android.view.View;
import android.widget.LinearLayout;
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

public class Frg_MyPayments_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind's null check relies on this to reject a
   * second call.
   */
  private Frg_MyPayments target;

  /**
   * Kept only so unbind can detach this view's listener, since the fragment gets no field for it.
   */
  private View tvAll_tryconnectionView;

  private View tvRetryView;

  @UiThread
  public Frg_MyPayments_ViewBinding(final Frg_MyPayments target, View source) {
    this.target = target;

    View view;
    target.rlNoWifi = Utils.findRequiredViewAsType(source, R.id.rlNoWifi, "field 'rlNoWifi'", RelativeLayout.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.pv_loadingbt = Utils.findRequiredViewAsType(source, R.id.pv_loadingbt, "field 'pv_loadingbt'", ProgressView.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RelativeLayout.class);
    target.ll_title_table = Utils.findRequiredViewAsType(source, R.id.ll_title_table, "field 'll_title_table'", LinearLayout.class);
    target.rv_mypayment = Utils.findRequiredViewAsType(source, R.id.rv_mypayment, "field 'rv_mypayment'", RecyclerView.class);
    target.tvNotItem = Utils.findRequiredViewAsType(source, R.id.tvNotItem, "field 'tvNotItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAll_tryconnection, "method 'tvAll_tryconnection'");
    tvAll_tryconnectionView = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps triggers a single
    // retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvAll_tryconnection(v);
      }
    });
    // Both views pass the tapped view to the same handler, so the handler can tell them apart only
    // through v.
    view = Utils.findRequiredView(source, R.id.tvRetry, "method 'tvAll_tryconnection'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvAll_tryconnection(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Frg_MyPayments target = this.target;
    // Fails fast on a repeated unbind instead of silently clearing an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoWifi = null;
    target.rlRetry = null;
    target.rlLoading = null;
    target.pv_loadingbt = null;
    target.rl_list = null;
    target.ll_title_table = null;
    target.rv_mypayment = null;
    target.tvNotItem = null;

    // Each anonymous listener captures the constructor's final target, so removing the listeners
    // stops the detached views from keeping the fragment reachable.
    tvAll_tryconnectionView.setOnClickListener(null);
    tvAll_tryconnectionView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
