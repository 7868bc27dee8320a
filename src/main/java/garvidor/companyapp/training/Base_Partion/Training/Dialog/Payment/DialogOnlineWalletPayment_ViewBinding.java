/*
 * Finds DialogOnlineWalletPayment's views by ID under the dialog window's decor view, stores them
 * in the dialog's fields and sends taps on the discount, payment and cancel views to setDiscount,
 * tvPayment and tvCancel. A missing ID or a view of an unexpected class makes the constructor
 * throw IllegalStateException. unbind may run once: it nulls the fields and removes the three
 * listeners.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.R;

public class DialogOnlineWalletPayment_ViewBinding implements Unbinder {
  private DialogOnlineWalletPayment target;

  private View setDiscountButton;
  private View tvPaymentButton;
  private View tvCancelButton;

  @UiThread
  public DialogOnlineWalletPayment_ViewBinding(DialogOnlineWalletPayment dialog) {
    // The dialog's content must already be set, because every ID is searched under the decor view.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public DialogOnlineWalletPayment_ViewBinding(final DialogOnlineWalletPayment target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", CustomTextView.class);
    target.tvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'tvPriceNew'", CustomTextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", CustomTextView.class);
    // The set_discount view is cast into tvSetDiscount and also given a listener.
    // setDiscountButton keeps it so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.set_discount, "field 'tvSetDiscount' and method 'setDiscount'");
    target.tvSetDiscount = Utils.castView(view, R.id.set_discount, "field 'tvSetDiscount'", CustomTextView.class);
    setDiscountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDiscount();
      }
    });
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", CustomEditText.class);
    target.vsSetDiscount = Utils.findRequiredViewAsType(source, R.id.vs_set_discount, "field 'vsSetDiscount'", ViewSwitcher.class);
    // swPayment is cast as a ViewSwitcher, while swUseWallet below is a Switch. Because the cast
    // checks the class, changing either view's type in the layout requires the matching type here.
    target.swPayment = Utils.findRequiredViewAsType(source, R.id.sw_payment, "field 'swPayment'", ViewSwitcher.class);
    target.tvDescOff = Utils.findRequiredViewAsType(source, R.id.tv_desc_off, "field 'tvDescOff'", CustomTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.swUseWallet = Utils.findRequiredViewAsType(source, R.id.sw_use_wallet, "field 'swUseWallet'", Switch.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    // tv_payment and tv_cancel have no dialog fields and only get listeners. The private fields
    // hold them so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_payment, "method 'tvPayment'");
    tvPaymentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'tvCancel'");
    tvCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogOnlineWalletPayment target = this.target;
    // target is nulled just after this check, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvPriceNew = null;
    target.tvWallet = null;
    target.tvSetDiscount = null;
    target.etDiscount = null;
    target.vsSetDiscount = null;
    target.swPayment = null;
    target.tvDescOff = null;
    target.webView = null;
    target.swUseWallet = null;
    target.llLoading = null;

    // After this, taps can no longer call setDiscount, tvPayment or tvCancel on a dialog whose
    // fields are null.
    setDiscountButton.setOnClickListener(null);
    setDiscountButton = null;
    tvPaymentButton.setOnClickListener(null);
    tvPaymentButton = null;
    tvCancelButton.setOnClickListener(null);
    tvCancelButton = null;
  }
}
