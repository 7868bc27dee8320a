/*
 * Starts ServiceRunAlarmManager whenever this receiver gets a broadcast, whatever the intent's
 * action, choosing the start call by Android version.
 */
package garvidor.companyapp.training.Offline_Reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent targetIntent = new Intent(context, ServiceRunAlarmManager.class);
        // From Android 8.0, background starts must go through startForegroundService, and the
        // service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, targetIntent);
        } else {
            context.startService(new Intent(context, ServiceRunAlarmManager.class));
        }
    }
}
