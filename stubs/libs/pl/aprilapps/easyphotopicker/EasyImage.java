// Stand-in for pl.aprilapps.easyphotopicker (not served by any registry here): only the members this app calls.
package pl.aprilapps.easyphotopicker;

import android.content.Context;

import java.io.File;

/** Keeps the folder that picked images are copied into. */
public final class EasyImage {

    private static File folder;

    private EasyImage() {
    }

    /** Sets up the folder that picked images are copied into. */
    public static void configuration(Context context) {
        folder = new File(context.getApplicationContext().getCacheDir(), "EasyImage");
        folder.mkdirs();
    }
}
