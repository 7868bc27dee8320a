/*
 * Routes a click to one of five static methods on Dialog_Clickdl, passing the captured dialog and
 * the clicked view; which one runs depends only on the actionId given at construction.
 */
package ui.dialog;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Download.Dialog.Dialog_Clickdl;

public final class DialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final Dialog_Clickdl dialog;

    public DialogClickListener(Dialog_Clickdl dialog_Clickdl, int i) {
        this.actionId = i;
        this.dialog = dialog_Clickdl;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        Dialog_Clickdl dialog_Clickdl = this.dialog;
        // 0 maps to g, 1 to d, 2 to h and 3 to e; every other value, negative ones included, falls
        // to f.
        switch (i) {
            case 0:
                Dialog_Clickdl.g(dialog_Clickdl, view);
                return;
            case 1:
                Dialog_Clickdl.d(dialog_Clickdl, view);
                return;
            case 2:
                Dialog_Clickdl.h(dialog_Clickdl, view);
                return;
            case 3:
                Dialog_Clickdl.e(dialog_Clickdl, view);
                return;
            default:
                Dialog_Clickdl.f(dialog_Clickdl, view);
                return;
        }
    }
}
