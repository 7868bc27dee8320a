/*
 * Finds Dialog_Codeoff's views under its window's decor view and stores them in the dialog's
 * fields. It wires tvNext, tvOkOff and iv_exit to handlers of the same names, and each handler
 * receives the tapped view. A missing ID or a wrong view class makes the constructor throw
 * IllegalStateException. unbind, allowed once, nulls the nine fields and detaches the three
 * listeners.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.R;

public class Dialog_Codeoff_ViewBinding implements Unbinder {
  private Dialog_Codeoff target;

  private View tvNextButton;
  private View tvOkOffButton;
  private View ivExitButton;

  @UiThread
  public Dialog_Codeoff_ViewBinding(Dialog_Codeoff codeoff) {
    // The decor view is the search root, so the dialog's layout must be set before this binding is
    // created.
    this(codeoff, codeoff.getWindow().getDecorView());
  }

  @UiThread
  public Dialog_Codeoff_ViewBinding(final Dialog_Codeoff target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // tvNext is found once, cast into its field and kept in tvNextButton, so unbind can clear its
    // listener after the field is gone.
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
    // pb_payment and pb_do are separate AVLoadingIndicatorView instances, and the cast fails if
    // either ID points to another view type.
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
    // iv_exit has a handler but no field, so ivExitButton is its only reference.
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
    Dialog_Codeoff target = this.target;
    // The guard throws on a repeated unbind, because target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvPrice = null;
    target.tvNext = null;
    target.tvPersentOff = null;
    target.tvPriceOff = null;
    target.pb_payment = null;
    target.edtOff = null;
    target.tvOkOff = null;
    target.pb_do = null;

    // Removing the listeners keeps taps from reaching tvNext, tvOkOff or iv_exit once the dialog's
    // fields are null.
    tvNextButton.setOnClickListener(null);
    tvNextButton = null;
    tvOkOffButton.setOnClickListener(null);
    tvOkOffButton = null;
    ivExitButton.setOnClickListener(null);
    ivExitButton = null;
  }
}
