/*
 * Finds Dialog_Codeoffe_wallet's views under its window's decor view, stores them in its fields
 * and routes taps on tvNext, tvOkOff and iv_exit to the dialog's handlers of those names. It binds
 * the same IDs as the Dialog_Codeoff binding plus llMain, a LinearLayout, so the layout must
 * contain llMain or the constructor throws IllegalStateException. unbind may run only once; it
 * nulls all ten fields and then detaches the listeners.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.R;

public class Dialog_Codeoffe_wallet_ViewBinding implements Unbinder {
  private Dialog_Codeoffe_wallet target;

  private View tvNextButton;
  private View tvOkOffButton;
  private View ivExitButton;

  @UiThread
  public Dialog_Codeoffe_wallet_ViewBinding(Dialog_Codeoffe_wallet codeoffe_wallet) {
    // The dialog's layout must already be set, since every ID is looked up under the decor view.
    this(codeoffe_wallet, codeoffe_wallet.getWindow().getDecorView());
  }

  @UiThread
  public Dialog_Codeoffe_wallet_ViewBinding(final Dialog_Codeoffe_wallet target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The handler receives the tapped view, and the view is also kept in tvNextButton so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'tvNext'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNext(p0);
      }
    });
    target.tvPersentOff = Utils.findRequiredViewAsType(source, R.id.tvPersentOff, "field 'tvPersentOff'", TextView.class);
    target.tvPriceOff = Utils.findRequiredViewAsType(source, R.id.tvPriceOff, "field 'tvPriceOff'", TextView.class);
    // This is the one binding the Dialog_Codeoff binding lacks, and its cast requires a
    // LinearLayout.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.pb_payment = Utils.findRequiredViewAsType(source, R.id.pb_payment, "field 'pb_payment'", AVLoadingIndicatorView.class);
    target.edtOff = Utils.findRequiredViewAsType(source, R.id.edtOff, "field 'edtOff'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvOkOff, "field 'tvOkOff' and method 'tvOkOff'");
    target.tvOkOff = Utils.castView(view, R.id.tvOkOff, "field 'tvOkOff'", TextView.class);
    tvOkOffButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvOkOff(p0);
      }
    });
    target.pb_do = Utils.findRequiredViewAsType(source, R.id.pb_do, "field 'pb_do'", AVLoadingIndicatorView.class);
    // iv_exit gets a handler only, with no dialog field, so ivExitButton is the sole reference to
    // it.
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'iv_exit'");
    ivExitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_exit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Dialog_Codeoffe_wallet target = this.target;
    // target becomes null right after this check, so a second unbind throws here rather than
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvPrice = null;
    target.tvNext = null;
    target.tvPersentOff = null;
    target.tvPriceOff = null;
    target.llMain = null;
    target.pb_payment = null;
    target.edtOff = null;
    target.tvOkOff = null;
    target.pb_do = null;

    // Detaching the listeners means a later tap cannot call tvNext, tvOkOff or iv_exit on the
    // unbound dialog.
    tvNextButton.setOnClickListener(null);
    tvNextButton = null;
    tvOkOffButton.setOnClickListener(null);
    tvOkOffButton = null;
    ivExitButton.setOnClickListener(null);
    ivExitButton = null;
  }
}
