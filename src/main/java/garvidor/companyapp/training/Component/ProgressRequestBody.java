/*
 * Streams a file as the body of an OkHttp request in chunks, and reports upload progress to a
 * listener on the main thread. Content type is guessed from the file name, and the length is the
 * file size. writeTo copies the file into the sink, posting a percentage only when it changes.
 * After a full copy it posts onFinish. On an IOException it posts onError and rethrows, so the
 * call fails.
 */
package garvidor.companyapp.training.Component;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body that sends a file and reports on the main thread how much of it has been
 * written: the percentage as it grows, then onFinish, or onError if reading or writing fails.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    private final File file;
    private final UploadCallbacks listener;
    /**
     * Tied to the main looper, so every listener call runs on the UI thread even though writeTo
     * runs on OkHttp's thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long uploaded = 0;
        // Starts below any real percentage, so the first chunk always posts an update.
        int lastPercent = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // For a 4096-byte file, the first 2048-byte chunk gives 100 * 2048 / 4096 = 50.
                // The multiplication is done in long, so large files do not overflow.
                final int percent = total > 0 ? (int) (100 * uploaded / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.post(() -> listener.onProgressUpdate(percent));
                }
            }
        } catch (IOException e) {
            handler.post(listener::onError);
            // Rethrown after the error post so that OkHttp fails the request as well.
            throw e;
        }
        // Reached only when the whole file was copied without an exception.
        handler.post(listener::onFinish);
    }
}
