package garvidor.companyapp.training.Offline_Reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.NotificationChannelHelper;

/**
 * Started by BootCompletedReceiver after a boot (as a foreground service from Android O on) to
 * set the app's reminder alarms again, since a reboot clears every alarm. No part of the app
 * stores a reminder, so there is no alarm to set: the service shows the foreground notice the
 * platform requires of such a start and stops.
 */
public class ServiceRunAlarmManager extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelHelper.createChannel();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(1, new NotificationCompat.Builder(this, channel.getId())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
