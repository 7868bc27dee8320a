package garvidor.companyapp.training;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Service.DlResumService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Base of the app's Robolectric tests: each test gets a fresh backend stand-in on a free port, and
 * the app's API setting points at it.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected BackendServer.Handle backend;
    protected Application app;
    /** Time of the backend's last logged line, to tell when the app has stopped calling it. */
    private volatile long lastBackendActivity;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                lastBackendActivity = System.currentTimeMillis();
                if (echoBackendLog()) System.out.write(b);
            }
        }, true, "UTF-8"));
        app = RuntimeEnvironment.getApplication();
        // one LocalBroadcastManager per process: this test's app gets its own, without the receivers of earlier tests
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        prefs().edit().putString("api_url", backend.baseUrl()).commit();
    }

    /** Restarts the stand-in on a copy of the seed with perPage items a page instead of 4. */
    protected void restartBackendPaged(int perPage) throws Exception {
        restartBackendWith("\"per_page\": 4", "\"per_page\": " + perPage);
    }

    /** Restarts the stand-in on a copy of the seed with this text replaced. */
    protected void restartBackendWith(String text, String replacement) throws Exception {
        backend.stop();
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/backend/seed.json")), StandardCharsets.UTF_8);
        File changed = File.createTempFile("seed", ".json");
        changed.deleteOnExit();
        Files.write(changed.toPath(), seed.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", changed.getPath());
        try {
            startBackend();
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected boolean echoBackendLog() {
        return false;
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("training_prefs", Context.MODE_PRIVATE);
    }

    /** Stores the session that logging in leaves behind, for a seeded account. */
    protected void logIn(String uuid, String token, String name, String family) {
        prefs().edit().putBoolean("is_logged_in", true).putString("uuid", uuid).putString("api_token", token)
                .putString("name", name).putString("family", family).commit();
    }

    /** Runs the main looper until the condition holds (background Rx threads answer meanwhile). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits until the app has made no call to the backend for a second. */
    protected void waitForBackendQuiet() throws InterruptedException {
        waitFor("the app to stop calling the backend", () -> System.currentTimeMillis() - lastBackendActivity > 1000);
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    protected String nextStartedName() {
        Intent intent = nextStarted();
        return intent == null ? null : name(intent);
    }

    /** The simple name of the screen an intent opens. */
    protected static String name(Intent intent) {
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Launches Splash as the launcher does and returns the home screen it hands over to. */
    protected Act_Main startApp(Intent launch) throws InterruptedException {
        Robolectric.buildActivity(Splash.class, launch).setup();
        Intent[] next = new Intent[1];
        waitFor("Splash to start the home screen", () -> (next[0] = nextStarted()) != null);
        return Robolectric.buildActivity(Act_Main.class, next[0]).setup().get();
    }

    /**
     * Launches the app and returns the home screen once it has stopped calling the backend, the
     * screens started so far passed over.
     */
    protected Act_Main home(Intent launch) throws InterruptedException {
        Act_Main home = startApp(launch);
        waitForBackendQuiet();
        while (nextStarted() != null) ;
        return home;
    }

    protected Act_Main home() throws InterruptedException {
        return home(new Intent(app, Splash.class));
    }

    /** The home screen of the seeded user u-1001. */
    protected Act_Main homeOfSara() throws InterruptedException {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        return home();
    }

    /** Builds the screen the app started last, which must be this one. */
    protected <T extends Activity> T openStarted(Class<T> screen) {
        return open(screen, nextStarted());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the drawer and taps the entry with this title. */
    protected static void tapDrawer(Act_Main main, String title) {
        main.findViewById(R.id.iv_navbar).performClick();
        ShadowLooper.idleMainLooper();
        main.drawerList.measure(0, 0);
        main.drawerList.layout(0, 0, 800, 3000);
        ArrayList<View> found = new ArrayList<>();
        main.drawerList.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("drawer entry " + title, found.isEmpty());
        ((View) found.get(found.size() - 1).getParent()).performClick();   // the entry, not a group of the same name
    }

    /** Taps a button of the dialog on screen (the app's yes/no dialog). */
    protected static void tapDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", dialog != null && dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the list has stopped loading pages, then returns the texts of the view textId in each row. */
    protected List<String> rowTexts(RecyclerView list, int textId) throws InterruptedException {
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int pass = 0; pass < 3; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            waitForBackendQuiet();
        }
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    /** Opens the login from the guest's header photo and asks for a code for this number. */
    protected Act_Login askCode(String mobile) throws InterruptedException {
        startApp(new Intent(app, Splash.class)).findViewById(R.id.iv_user).performClick();
        Act_Login login = Robolectric.buildActivity(Act_Login.class, nextStarted()).setup().get();
        login.et_mobile.setText(mobile);
        login.tv_send_code.performClick();
        return login;
    }

    protected Intent checkCode(Act_Login login, String code) throws InterruptedException {
        login.et_code.setText(code);
        login.tv_activation.performClick();
        Intent[] next = new Intent[1];
        waitFor("the login", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** A button of the home screen's shortcut grid. */
    protected static View gridButton(Act_Main main, int position) {
        main.btnList.measure(0, 0);
        main.btnList.layout(0, 0, 1080, 2000);
        return main.btnList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llOnClick);
    }

    /** The next service the app started of this type (others started before it are passed over). */
    protected Intent nextStartedService(Class<?> type) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** Runs the download service the app started, as the system runs an IntentService's work. */
    protected void runDownloads() {
        Intent intent = nextStartedService(DlResumService.class);
        Robolectric.buildService(DlResumService.class, intent).create().get().onHandleIntent(intent);
    }

    protected byte[] served(String path) throws Exception {
        try (InputStream in = new URL(backend.baseUrl() + "files/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    protected static File stored(Obj_File row) {
        return Global.getProviderFindFile(RuntimeEnvironment.getApplication()).getFileByType(Global.namefileEncrtput(row.getToken()), row.getType());
    }

    protected Obj_File row(String fileId) {
        DbAdapter db = new DbAdapter(app);
        db.open();
        Obj_File row = db.SELECT_ITEM_DOWNLOAD(fileId);
        db.close();
        return row;
    }

    /** The list measured and laid out on a tall screen, so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Titles of the rows of a file list (course files, downloads, marked files). */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_title)).getText().toString());
        return titles;
    }

    protected static View row(RecyclerView list, String title) {
        return list.getChildAt(titles(list).indexOf(title));
    }

    protected static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
    }
}
