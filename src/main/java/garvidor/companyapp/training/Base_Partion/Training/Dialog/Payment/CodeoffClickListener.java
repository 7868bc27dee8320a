/*
 * Routes a view click to one of three static handlers on Dialog_Codeoff, passing the stored dialog
 * and the clicked view; the index fixed at construction picks the handler.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.view.View;

// Forwards a click to one of the dialog's handlers, chosen by index.
public final class CodeoffClickListener implements View.OnClickListener {
   public final int index;
   public final Dialog_Codeoff targetDialog;

   public CodeoffClickListener(Dialog_Codeoff targetDialog, int index) {
      this.index = index;
      this.targetDialog = targetDialog;
   }

   @Override
   public final void onClick(View view) {
      // Index 0 runs onOkOffClick, 1 runs onNextClick, and any other value, negatives included,
      // falls to onExitClick.
      switch (this.index) {
         case 0:
            Dialog_Codeoff.onOkOffClick(this.targetDialog, view);
            break;
         case 1:
            Dialog_Codeoff.onNextClick(this.targetDialog, view);
            break;
         default:
            Dialog_Codeoff.onExitClick(this.targetDialog, view);
      }
   }
}
