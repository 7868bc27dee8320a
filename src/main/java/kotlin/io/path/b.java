package kotlin.io.path;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import garvidor.companyapp.training.Service.NotificationChannelHelper;

/**
 * The app's own notification-channel helpers, outlined by the shrinker under this name (not part
 * of Kotlin). Callers use them on Android O and later only.
 */
public final class b {
    private b() {
    }

    /** The push-message channel: pushes are posted at maximum priority with sound. */
    public static NotificationChannel e(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** The download-progress channel: low importance, so progress updates make no sound. */
    public static NotificationChannel w(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** Sets the channel's light colour, as NotificationChannelHelper does. */
    public static void D(NotificationChannel channel) {
        NotificationChannelHelper.applyLightColor(channel);
    }
}
