package CustomView;

import android.content.Context;
import android.view.View;

import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Btn_Main;

/**
 * OK button of the login dialog that Adapter_Btn_Main shows (kind 2): hands the click back to the
 * adapter, which dismisses the dialog and opens the login screen.
 */
public final class LoginDialogListener implements View.OnClickListener {
    public final Adapter_Btn_Main adapter;
    public final Context context;

    /**
     * kind is not stored; a click needs only the adapter and context, passed on with the clicked
     * view to dispatchLoginClick.
     */
    public LoginDialogListener(int kind, Adapter_Btn_Main adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Adapter_Btn_Main.dispatchLoginClick(adapter, context, view);
    }
}
