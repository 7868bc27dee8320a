package androidx.core.app;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * The app's own outlined helper under this shrinker-given name (not part of AndroidX): starts a
 * service as a foreground service, as Android O and later require of background starts.
 */
public final class e {
    private e() {
    }

    public static void v(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
