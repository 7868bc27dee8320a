/*
 * Holds static notification-channel helpers: one builds a low-importance channel with a fixed id
 * and name, the other sets a channel's light color to red.
 */
package garvidor.companyapp.training.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

public abstract class NotificationChannelHelper {
    public static NotificationChannel createChannel() {
        return new NotificationChannel("4", "my_chanelvesam.companyapp.jaheshemali", NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }
}
