/*
 * Dispatches a click to a static Dialog_Peyment method chosen by the actionId captured when the
 * listener was built.
 */
package ui.payment;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Training.Dialog.Dialog_Peyment;

public final class PaymentClickListener implements View.OnClickListener {
    public final int actionId;
    public final Dialog_Peyment dialog;

    public PaymentClickListener(Dialog_Peyment dialog_Peyment, int i) {
        this.actionId = i;
        this.dialog = dialog_Peyment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        Dialog_Peyment dialog_Peyment = this.dialog;
        // 0 calls d; every other value calls e.
        switch (i) {
            case 0:
                Dialog_Peyment.d(dialog_Peyment, view);
                return;
            default:
                Dialog_Peyment.e(dialog_Peyment, view);
                return;
        }
    }
}
