package garvidor.companyapp.training;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.ApiClient;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Service.DlResumService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Base of the app's Robolectric tests: each test gets a fresh backend stand-in on a free port, and
 * the app's API setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new handle is assigned for every test, and on each restart.
     */
    protected BackendServer.Handle backend;
    protected Application app;
    /** Time of the backend's last logged line, to tell when the app has stopped calling it. */
    private volatile long lastBackendActivity;

    @Before
    public void startBackend() throws Exception {
        // Robolectric gives each test a new Application, so anything cached statically from an
        // earlier test belongs to an old one.
        app = RuntimeEnvironment.getApplication();
        // one LocalBroadcastManager per process: this test's app gets its own, without the receivers of earlier tests
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // the FileProvider keeps the folders of the first test's app: this test's app gets its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Port 0 lets the OS pick a free port, so parallel or back-to-back runs don't collide.
        startBackendOn(0);
    }

    /** Starts the stand-in on this port (0: a free one) and points the app's API setting at it. */
    protected void startBackendOn(int port) throws Exception {
        // Every byte the backend logs stamps lastBackendActivity, even when echoing is off. That
        // stamp is all waitForBackendQuiet measures.
        backend = BackendServer.start(port, new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                lastBackendActivity = System.currentTimeMillis();
                // Subclasses override echoBackendLog to see the backend's log on the console.
                if (echoBackendLog()) System.out.write(b);
            }
        }, true, "UTF-8"));
        // commit() writes synchronously, so the first screen already reads the new address.
        // apply() could leave it unwritten.
        prefs().edit().putString("api_url", backend.baseUrl()).commit();
    }

    /** Restarts the stand-in on a copy of the seed with perPage items a page instead of 4. */
    protected void restartBackendPaged(int perPage) throws Exception {
        restartBackendPaged(perPage, 0);
    }

    /** The same, on this port (0: a free one). */
    protected void restartBackendPaged(int perPage, int port) throws Exception {
        // This relies on the seed spelling exactly "per_page": 4. If it doesn't, replace changes
        // nothing and the page size silently stays 4.
        restartBackendWith("\"per_page\": 4", "\"per_page\": " + perPage, port);
    }

    /** Restarts the stand-in on a copy of the seed with this text replaced. */
    protected void restartBackendWith(String text, String replacement) throws Exception {
        restartBackendWith(text, replacement, 0);
    }

    /** The same, on this port (0: a free one). */
    protected void restartBackendWith(String text, String replacement, int port) throws Exception {
        // The old server is stopped first, so a restart on the same port can bind it.
        backend.stop();
        // The path is relative, so it resolves against the directory the tests run from.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/backend/seed.json")), StandardCharsets.UTF_8);
        File changed = File.createTempFile("seed", ".json");
        changed.deleteOnExit();
        Files.write(changed.toPath(), seed.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        // The property is set only around this start and cleared in finally, even if the start
        // throws, so later starts in the same JVM use the default seed.
        System.setProperty("backend.seed", changed.getPath());
        try {
            startBackendOn(port);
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

    /** The app's Retrofit interface on the running stand-in, for a call the test makes itself. */
    protected RetrofitApiInterface api() {
        return ApiClient.getClient(backend.baseUrl()).create(RetrofitApiInterface.class);
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("training_prefs", Context.MODE_PRIVATE);
    }

    /** Stores the session that logging in leaves behind, for a seeded account. */
    protected void logIn(String uuid, String token, String name, String family) {
        // commit() is used so the session is on disk before any screen is built.
        prefs().edit().putBoolean("is_logged_in", true).putString("uuid", uuid).putString("api_token", token)
                .putString("name", name).putString("family", family).commit();
    }

    /** Runs the main looper until the condition holds (background Rx threads answer meanwhile). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after 20 s, checking every 20 ms. Idling the main looper runs the work
        // background threads have posted to it, such as delivering results.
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
        // Quiet means no logged byte for over 1000 ms. A call that logs nothing is not noticed.
        waitFor("the app to stop calling the backend", () -> System.currentTimeMillis() - lastBackendActivity > 1000);
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** Waits until the app starts an activity (background Rx threads answer meanwhile) and returns its intent. */
    protected Intent awaitStarted(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        // nextStarted removes the intent it returns, so the one found must be kept. The array lets
        // the lambda store it.
        waitFor(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    protected String nextStartedName() {
        Intent intent = nextStarted();
        return intent == null ? null : name(intent);
    }

    /** The simple name of the screen an intent opens. */
    protected static String name(Intent intent) {
        // The greedy pattern strips everything up to the last dot, so "a.b.Act_Main" becomes
        // "Act_Main".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** The intent the launcher starts the app with, for the manifest's launcher activity. */
    protected Intent launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity finds whichever activity the manifest declares for the launcher, so the
        // test does not hard-code it.
        return launcher.setClassName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
    }

    /** Once the app has stopped calling the backend: it went back to Splash once, with the session gone. */
    protected void assertLoggedOutOnce() throws InterruptedException {
        waitForBackendQuiet();
        assertEquals("Splash", nextStartedName());
        // Once the backend is quiet, a second queued start would mean Splash was opened more than
        // once.
        assertNull("one logout, no loop", nextStarted());
        assertEquals("", prefs().getString("api_token", ""));
    }

    /** Runs Splash as the launcher does and returns the intent it opens the home screen with. */
    protected Intent splashHandsOver(Intent launch) throws InterruptedException {
        // setup() runs create, start and resume, and Splash's work then starts the home screen.
        Robolectric.buildActivity(Splash.class, launch).setup();
        return awaitStarted("Splash to start the home screen");
    }

    /** Launches Splash as the launcher does and returns the home screen it hands over to. */
    protected Act_Main startApp(Intent launch) throws InterruptedException {
        return Robolectric.buildActivity(Act_Main.class, splashHandsOver(launch)).setup().get();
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

    /** Home screen of a seeded user, once it has loaded. */
    protected Act_Main home(String uuid, String token, String name, String family) throws InterruptedException {
        logIn(uuid, token, name, family);
        return home();
    }

    /** The home screen of the seeded user u-1001. */
    protected Act_Main homeOfSara() throws InterruptedException {
        return home("u-1001", "tok-u1001-sara", "سارا", "احمدی");
    }

    /** Builds the screen the app started last, which must be this one. */
    protected <T extends Activity> T openStarted(Class<T> screen) {
        return open(screen, nextStarted());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The views of the laid-out drawer list that show this text. */
    protected static List<View> drawerViews(Act_Main main, String text) {
        // Measuring with 0 (UNSPECIFIED) and laying out 800x3000 makes the drawer's entries exist
        // as views.
        main.drawerList.measure(0, 0);
        main.drawerList.layout(0, 0, 800, 3000);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches every view whose text contains the title, ignoring case, so
        // a group title can match too.
        main.drawerList.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Opens the drawer and taps the entry with this title. */
    protected static void tapDrawer(Act_Main main, String title) {
        main.findViewById(R.id.iv_navbar).performClick();
        // The looper is idled so the drawer's posted opening work runs before its list is read.
        ShadowLooper.idleMainLooper();
        List<View> found = drawerViews(main, title);
        assertFalse("drawer entry " + title, found.isEmpty());
        ((View) found.get(found.size() - 1).getParent()).performClick();   // the entry, not a group of the same name
    }

    /** Taps a button of the dialog on screen (the app's yes/no dialog). */
    protected static void tapDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is showing", dialog != null && dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        // The looper is idled so work posted by the button's handler runs before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the list has stopped loading pages, then returns the texts of the view textId in each row. */
    protected List<String> rowTexts(RecyclerView list, int textId) throws InterruptedException {
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Each layout may ask for the next page when the end is reached. The test waits for the
        // backend between passes and stops after three pages at most.
        for (int pass = 0; pass < 3; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            waitForBackendQuiet();
        }
        return texts(list, textId);
    }

    /** Opens the login from the guest's header photo and asks for a code for this number. */
    protected Act_Login askCode(String mobile) throws InterruptedException {
        startApp(new Intent(app, Splash.class)).findViewById(R.id.iv_user).performClick();
        Act_Login login = openStarted(Act_Login.class);
        sendCode(login, mobile);
        return login;
    }

    protected static void sendCode(Act_Login login, String mobile) {
        login.et_mobile.setText(mobile);
        login.tv_send_code.performClick();
    }

    /** Once the code field shows, enters the code the SMS stand-in sent to this number and returns the screen the login opens. */
    protected Intent checkCode(Act_Login login, String mobile) throws InterruptedException {
        waitFor("the code field", () -> login.ll_code.getVisibility() == View.VISIBLE);
        // The code is read from what the backend recorded for this number, so the test never needs
        // to know it in advance.
        login.et_code.setText(backend.smsCodeOf(mobile));
        login.tv_activation.performClick();
        return awaitStarted("the login");
    }

    /** A view of a row of one of the home screen's lists, laid out. */
    protected static View homeRow(RecyclerView list, int position, int viewId) {
        list.measure(0, 0);
        // The large width and height let horizontal and vertical lists alike create the rows asked
        // for. Without layout, the view holder lookup gives null.
        list.layout(0, 0, 3000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** A button of the home screen's shortcut grid. */
    protected static View gridButton(Act_Main main, int position) {
        return homeRow(main.btnList, position, R.id.llOnClick);
    }

    /** Taps the first training ("آموزش جاوا") of the home screen and returns the intent it starts. */
    protected Intent tapFirstTraining(Act_Main home) {
        homeRow(home.trainList, 0, R.id.cl_item).performClick();
        return nextStarted();
    }

    /** The training page of the screen, once its courses are in. */
    protected static Frg_Training training(Act_Training_Single screen) throws InterruptedException {
        waitFor("the training", () -> screen.training.courseList.getAdapter() != null);
        return screen.training;
    }

    /** The notification posted under this id. */
    protected Notification notification(int id) {
        Notification notification = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertNotNull("notification " + id, notification);
        return notification;
    }

    /** Taps the notification and returns the screen it opens. */
    protected Intent tap(Notification notification) throws Exception {
        // Sending the PendingIntent makes Robolectric record the activity it starts.
        notification.contentIntent.send();
        Intent opened = nextStarted();
        assertNotNull("the tap opens a screen", opened);
        return opened;
    }

    /** The next service the app started of this type (others started before it are passed over). */
    protected Intent nextStartedService(Class<?> type) {
        Intent intent;
        // Services of other types are taken off the queue and dropped, not put back.
        do {
            intent = Shadows.shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** Runs the download service the app started, as the system runs an IntentService's work. */
    protected void runDownloads() {
        Intent intent = nextStartedService(DlResumService.class);
        // onHandleIntent runs synchronously on the test thread, so downloads have finished when
        // this returns.
        Robolectric.buildService(DlResumService.class, intent).create().get().onHandleIntent(intent);
    }

    /** The intent hands the installer over through the FileProvider, the downloaded file being the one served. */
    protected void assertInstalls(Intent install, String fileName, String servedPath) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority and the external_files path are fixed here and must match the app's
        // FileProvider setup.
        assertEquals("content://garvidor.companyapp.jaheshemali.provider/external_files/" + fileName, install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File file = new File(Global.getProviderFindFile(app).getPathEnviroment(app), fileName);
        assertArrayEquals(served(servedPath), Files.readAllBytes(file.toPath()));
    }

    protected byte[] served(String path) throws Exception {
        // The expected bytes are fetched straight from the backend's file route, not from the app.
        try (InputStream in = new URL(backend.baseUrl() + "files/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    protected static File stored(Obj_File row) {
        // The stored file's name comes from the row's token passed through namefileEncrtput, and
        // its folder from the row's type.
        return Global.getProviderFindFile(RuntimeEnvironment.getApplication()).getFileByType(Global.namefileEncrtput(row.getToken()), row.getType());
    }

    protected Obj_File row(String fileId) {
        DbAdapter db = new DbAdapter(app);
        // The database is opened and closed around a single query.
        db.open();
        Obj_File row = db.SELECT_ITEM_DOWNLOAD(fileId);
        db.close();
        return row;
    }

    /** The list measured and laid out on a tall screen, so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs force a 1080x4000 list, so rows are created even when no parent has given
        // it a size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The text of the view textId in each laid-out row of the list. */
    protected static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    /** Titles of the rows of a file list (course files, downloads, marked files). */
    protected static List<String> titles(RecyclerView list) {
        return texts(list, R.id.tv_file_title);
    }

    protected static View row(RecyclerView list, String title) {
        // An unknown title gives index -1, and getChildAt then returns null.
        return list.getChildAt(titles(list).indexOf(title));
    }

    /** The texts the screen shows. */
    protected static List<String> visibleTexts(Activity screen) {
        List<String> out = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void visibleTexts(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree. Whether it lies within the screen
        // bounds is not checked.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so blank labels do not appear in the result.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
    }
}
