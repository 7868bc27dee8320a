/*
 * Routes a view click to one of three static dispatch methods on DialogOnlineWalletPayment,
 * passing the stored dialog and the clicked view; the index fixed at construction picks the
 * method.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.view.View;

// Forwards a click to one of the dialog's handlers, chosen by index.
public final class DialogOnlineWalletClickListener implements View.OnClickListener {
   public final int index;
   public final DialogOnlineWalletPayment targetDialog;

   public DialogOnlineWalletClickListener(DialogOnlineWalletPayment targetDialog, int index) {
      this.index = index;
      this.targetDialog = targetDialog;
   }

   @Override
   public final void onClick(View view) {
      // Index 0 runs dispatchPayment and 1 runs dispatchCancel; any other value, negatives
      // included, lands on dispatchSetDiscount rather than failing.
      switch (this.index) {
         case 0:
            DialogOnlineWalletPayment.dispatchPayment(this.targetDialog, view);
            break;
         case 1:
            DialogOnlineWalletPayment.dispatchCancel(this.targetDialog, view);
            break;
         default:
            DialogOnlineWalletPayment.dispatchSetDiscount(this.targetDialog, view);
      }
   }
}
