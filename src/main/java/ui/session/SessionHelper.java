/*
 * Static helpers that end the session or report server problems with a short toast.
 */
package ui.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.DefaultStaticMethodsView;

public abstract class SessionHelper {

    /**
     * Clears the stored login through ClsSharedPreference, opens Splash, then finishes this
     * activity so back navigation does not return to it.
     */
    public static void logoutAndRestart(DefaultStaticMethodsView defaultStaticMethodsView, Activity act) {
        new ClsSharedPreference(act).logoutUser();
        act.startActivity(new Intent(act, Splash.class));
        act.finish();
    }

    public static void showServerError(DefaultStaticMethodsView defaultStaticMethodsView, Context con) {
        Toast.makeText(con, con.getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
    }

    /**
     * Differs from showServerError only in the string resource shown: error_server_Failure instead
     * of errorserver.
     */
    public static void showServerFailure(DefaultStaticMethodsView defaultStaticMethodsView, Context con) {
        Toast.makeText(con, con.getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
    }

}
