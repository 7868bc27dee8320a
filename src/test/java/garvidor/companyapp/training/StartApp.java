package garvidor.companyapp.training;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity, lets it hand over to the home screen, prints the screen's visible texts and writes a
 * PNG of it to target/start-screen.png. Not a test (surefire doesn't pick it up by name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Override
    protected boolean echoBackendLog() {
        // The server's log is printed so the start command shows the requests it made.
        return true;
    }

    @Test
    public void start() throws Exception {
        Intent launcher = launcher();
        System.out.println("Launcher activity: " + launcher.getComponent().getClassName());
        Act_Main home = startApp(launcher);
        // Waits for every request, so the texts and the screenshot include the server's data.
        waitForBackendQuiet();

        List<String> texts = visibleTexts(home);
        System.out.println("Reached " + home.getClass().getSimpleName() + "; visible texts:");
        for (String text : texts) System.out.println("  " + text);

        View screen = home.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come only from the native graphics mode set on the class.
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; the target dir must already exist or the stream fails
        // to open.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
