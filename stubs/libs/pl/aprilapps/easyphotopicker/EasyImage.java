// Stand-in for pl.aprilapps.easyphotopicker (not served by any registry here): only the members this app calls.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image with the system camera or gallery app and hands it back as a file of the
 * folder set up by configuration(). The activity that opens the picker gets the answer in its
 * onActivityResult and hands it to handleActivityResult. The camera writes its photo through the
 * app's FileProvider, whose paths must cover that folder (the app's files directory).
 */
public final class EasyImage {

    private static final int REQ_CAMERA = 7457;
    private static final int REQ_GALLERY = 7458;

    private static File folder;
    private static File cameraFile;

    /** Receives the result of openCamera / openGallery from handleActivityResult. */
    public interface Callbacks {
        void onImagePicked(File imageFile);

        void onImagePickerError(Exception e);

        void onCanceled();
    }

    private EasyImage() {
    }

    /** Sets up the folder that picked images are copied into. */
    public static void configuration(Context context) {
        folder = new File(context.getApplicationContext().getFilesDir(), "EasyImage");
        folder.mkdirs();
    }

    /** Starts the camera app; the photo goes into a new file of the folder. */
    public static void openCamera(Activity activity) {
        if (folder == null) {
            configuration(activity);
        }
        // Kept only in memory, unlike the library, which stores it in preferences; after the
        // process dies, a camera result is reported as an error.
        cameraFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, fileProviderAuthority(activity), cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    /** Starts the gallery (any app that hands out an image). */
    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQ_GALLERY);
    }

    /**
     * Handles the answer of openCamera / openGallery (other request codes are ignored): a gallery
     * image is copied into the folder under its own extension, then exactly one callback runs.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Context context, Callbacks callbacks) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled();
            return;
        }
        try {
            File picked;
            if (requestCode == REQ_CAMERA) {
                picked = cameraFile;
                if (picked == null || picked.length() == 0) {
                    throw new IOException("The camera wrote no photo");
                }
            } else {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    throw new IOException("No image was chosen");
                }
                if (folder == null) {
                    configuration(context);
                }
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
                picked = new File(folder, "IMG_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
                copy(context.getContentResolver().openInputStream(uri), picked);
            }
            callbacks.onImagePicked(picked);
        } catch (IOException e) {
            callbacks.onImagePickerError(e);
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        if (in == null) {
            throw new IOException("The image cannot be read");
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
    }

    /** The authority of the FileProvider the app declares in its manifest. */
    private static String fileProviderAuthority(Context context) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        throw new IllegalStateException("The app declares no FileProvider");
    }
}
