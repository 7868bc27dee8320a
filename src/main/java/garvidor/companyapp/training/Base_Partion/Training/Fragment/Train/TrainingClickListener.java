/*
 * Routes a view click on the training fragment to one of eight static invoke methods on
 * Frg_Training, passing the stored fragment and the clicked view; the index fixed at construction
 * picks the method.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import android.view.View;

// Forwards a click to one of the fragment's handlers, chosen by index.
public final class TrainingClickListener implements View.OnClickListener {
   public final int index;
   public final Frg_Training targetDialog;

   public TrainingClickListener(Frg_Training targetDialog, int index) {
      this.index = index;
      this.targetDialog = targetDialog;
   }

   @Override
   public final void onClick(View view) {
      // Indexes 0 to 6 each map to their own handler, from the favorite click to the login-dialog
      // OK; any other value, including 7 and negatives, runs invokeDialogCancel.
      switch (this.index) {
         case 0:
            Frg_Training.invokeFavoriteClick(this.targetDialog, view);
            break;
         case 1:
            Frg_Training.invokePaymentClick(this.targetDialog, view);
            break;
         case 2:
            Frg_Training.invokeReminderClick(this.targetDialog, view);
            break;
         case 3:
            Frg_Training.invokeTryConnectionClick(this.targetDialog, view);
            break;
         case 4:
            Frg_Training.invokeRetryClick(this.targetDialog, view);
            break;
         case 5:
            Frg_Training.invokeViewClick(this.targetDialog, view);
            break;
         case 6:
            Frg_Training.invokeLoginDialogOk(this.targetDialog, view);
            break;
         default:
            Frg_Training.invokeDialogCancel(this.targetDialog, view);
      }
   }
}
