/*
 * Routes a view click to one of three static bridge methods on Dialog_Codeoffe_wallet, passing the
 * stored dialog and the clicked view; the index fixed at construction picks the method.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.view.View;

// Forwards a click to one of the dialog's handlers, chosen by index.
public final class CodeoffWalletClickListener implements View.OnClickListener {
   public final int index;
   public final Dialog_Codeoffe_wallet targetDialog;

   public CodeoffWalletClickListener(Dialog_Codeoffe_wallet targetDialog, int index) {
      this.index = index;
      this.targetDialog = targetDialog;
   }

   @Override
   public final void onClick(View view) {
      // Index 0 goes to bridgeIvExit, 1 to bridgeTvOkOff, and every other value, negatives
      // included, to bridgeTvNext.
      switch (this.index) {
         case 0:
            Dialog_Codeoffe_wallet.bridgeIvExit(this.targetDialog, view);
            break;
         case 1:
            Dialog_Codeoffe_wallet.bridgeTvOkOff(this.targetDialog, view);
            break;
         default:
            Dialog_Codeoffe_wallet.bridgeTvNext(this.targetDialog, view);
      }
   }
}
