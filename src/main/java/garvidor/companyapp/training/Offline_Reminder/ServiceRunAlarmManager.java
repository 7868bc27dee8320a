package garvidor.companyapp.training.Offline_Reminder;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.Map;

import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.NotificationChannelHelper;

/**
 * Started by BootCompletedReceiver after a boot (as a foreground service from Android O on) to
 * set the app's reminder alarms again, since a reboot clears every alarm: each kept reminder still
 * ahead is set as the training screen set it, and those that have passed are dropped. The service
 * shows the foreground notice the platform requires of such a start and stops.
 */
public class ServiceRunAlarmManager extends Service {

    /** Sets the alarm that opens the training at this time, and keeps it to be set again after a boot. */
    public static void setReminder(Context context, String productUuid, long time) {
        Intent training = new Intent(context, Act_Training_Single.class).putExtra("product_uuid", productUuid);
        // The request code comes from the product uuid. Setting a reminder again for the same
        // product therefore makes an equal PendingIntent, and AlarmManager replaces that product's
        // earlier alarm instead of adding a second one. set() is inexact, so the alarm may fire
        // somewhat after time.
        PendingIntent open = PendingIntent.getActivity(context, productUuid.hashCode(), training, Global.getFlag());
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, open);
        // Stored after the alarm is set, so onStartCommand can set it again after a reboot.
        new ClsSharedPreference(context).setReminder(productUuid, time);
    }

    /**
     * Runs once per start. It sets again every stored reminder that is still ahead and drops the
     * rest.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started as a foreground service must call startForeground soon after it
        // starts, or the system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel, and the channel must exist before the
            // notification is posted.
            NotificationChannel channel = NotificationChannelHelper.createChannel();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            // The id passed to startForeground must not be 0.
            startForeground(1, new NotificationCompat.Builder(this, channel.getId())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .build());
        }
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
        for (Map.Entry<String, Long> reminder : sharedPreference.getReminders().entrySet()) {
            // The comparison is strict, so a reminder due exactly now counts as passed and is
            // dropped.
            if (reminder.getValue() > System.currentTimeMillis()) {
                // This stores the same time again, which leaves the kept entry unchanged.
                setReminder(this, reminder.getKey(), reminder.getValue());
            } else {
                sharedPreference.removeReminder(reminder.getKey());
            }
        }
        // Stops only if no later start has arrived. A newer startId keeps the service running
        // until its own call.
        stopSelf(startId);
        // All work is done before returning, so there is nothing to redo if the system kills the
        // service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound and only serves starts.
        return null;
    }
}
