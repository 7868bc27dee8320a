package garvidor.companyapp.training.Component;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import garvidor.companyapp.training.BuildConfig;

/**
 * Where downloaded and temporary files live. Each file type has a local directory under the app's
 * files dir and an SD directory under the app's external files dir (the local one when no external
 * storage is mounted). All directories are created on construction.
 * File types: 0 image, 1 video, 2 voice, 3 pdf, 4 other (kept with the pdf files, as they open
 * the same way), -1 channel.
 */
public class ProviderFindFile {

    private static final String DIR_VIDEO = "Video";
    private static final String DIR_VOICE = "Voice";
    private static final String DIR_IMAGE = "Image";
    private static final String DIR_PDF = "Pdf";
    private static final String DIR_CHANNEL = "Channel";

    private final File localRoot;
    private final File sdRoot;

    public ProviderFindFile(Context context) {
        localRoot = new File(context.getFilesDir(), BuildConfig.folder_name);
        // External storage is only used when mounted; getExternalFilesDir can also return null.
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(null) : null;
        // With no external storage, the SD and local getters return the same paths.
        sdRoot = external != null ? new File(external, BuildConfig.folder_name) : localRoot;
        for (String dir : new String[]{DIR_VIDEO, DIR_VOICE, DIR_IMAGE, DIR_PDF, DIR_CHANNEL}) {
            // mkdirs results are ignored; directories that already exist are fine.
            new File(localRoot, dir).mkdirs();
            new File(sdRoot, dir).mkdirs();
        }
    }

    /**
     * The directory a file of this type is looked up in, below the given root.
     */
    private static File dirByType(File root, int type) {
        switch (type) {
            case 0:
                return new File(root, DIR_IMAGE);
            case 1:
                return new File(root, DIR_VIDEO);
            case 2:
                return new File(root, DIR_VOICE);
            case 3:
            // Type 4 shares the pdf directory.
            case 4:
                return new File(root, DIR_PDF);
            case -1:
                return new File(root, DIR_CHANNEL);
            default:
                // Unknown types resolve to the root itself.
                return root;
        }
    }

    /**
     * The file with this name in the local or the SD directory of its type, whichever holds it;
     * when neither does, the not yet existing file in the SD directory.
     */
    public File getFileByType(String name, int type) {
        File local = new File(dirByType(localRoot, type), name);
        // The local copy wins when a file is in both places.
        if (local.exists()) {
            return local;
        }
        // This file may not exist yet; callers must check before reading.
        return new File(dirByType(sdRoot, type), name);
    }

    /**
     * Base directory for app downloads that are not course files (update and reader apks).
     */
    public File getPathEnviroment(Context context) {
        // Not under folder_name, and the mount state is not checked here.
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    /**
     * The directory new channel files are downloaded to.
     */
    public String getActiveDirFileChannel() {
        // Channel files go to the SD directory, which is the local one when nothing is mounted.
        return getSdDirFileChannel();
    }

    public String getLocalDirFiles() {
        return localRoot.getPath();
    }

    public String getSdDirFiles() {
        return sdRoot.getPath();
    }

    public String getLocalDirFileVideo() {
        return dirByType(localRoot, 1).getPath();
    }

    public String getSdDirFileVideo() {
        return dirByType(sdRoot, 1).getPath();
    }

    public String getLocalDirFileVoice() {
        return dirByType(localRoot, 2).getPath();
    }

    public String getSdDirFileVoice() {
        return dirByType(sdRoot, 2).getPath();
    }

    public String getLocalDirFileImage() {
        return dirByType(localRoot, 0).getPath();
    }

    public String getSdDirFileImage() {
        return dirByType(sdRoot, 0).getPath();
    }

    public String getLocalDirFilePdf() {
        return dirByType(localRoot, 3).getPath();
    }

    public String getSdDirFilePdf() {
        return dirByType(sdRoot, 3).getPath();
    }

    public String getLocalDirFileChannel() {
        return dirByType(localRoot, -1).getPath();
    }

    public String getSdDirFileChannel() {
        return dirByType(sdRoot, -1).getPath();
    }
}
