/*
 * Exercises the app's entry path and home screen end to end against a local backend: the launcher
 * intent resolves to Splash, Splash starts Act_Main, and the home activity fills its sections from
 * the server. Tests stop the backend and restart it on the same port to drive Splash's retry view
 * and the home retry bar. Users are logged in or out through shared preferences and the API. Deep
 * links go in through Act_Callback_Link and pushes through Act_Getpush. Started activities are
 * read back as intents from nextStarted or awaitStarted, and several tests build a dialog activity
 * from such an intent to carry on.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import garvidor.companyapp.training.Base_Partion.Act_Callback_Link;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_UpdateApp;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.PushNotification.Act_Getpush;

/** The home screen: Splash hands over to Act_Main, whose sections, drawer, search, shortcuts, deep links and retries are used as a user would. */
public class HomeTest extends AppTest {
    /**
     * Snackbar texts looked up with visibleTexts; they are compared as whole strings, so they must
     * match the app's text exactly.
     */
    private static final String LOADING_BAR = "در حال دریافت اطلاعات ...";
    private static final String RETRY_BAR = "خطا در دریافت اطلاعات؛ برای تلاش دوباره بزنید";

    /**
     * Returns -1 for a list with no adapter yet, so an unset list never equals a seeded count and
     * fails the "> 0" checks in homeFilled.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Like waitFor, with the main looper's clock moving (snackbar animations, delayed retries). */
    private static void waitWithClock(String what, BooleanSupplier condition) throws InterruptedException {
        // Each poll first advances the main looper by 200 ms and only then reads the condition, so
        // delayed posted work keeps running while the test waits.
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * True only when every section holds its seeded count, for example 4 trainings, 3 stories and
     * 2 blog posts. Both category lists must also be non-empty, both view pagers must have their
     * pages and both category titles must be set. The launch test and the retry test share this as
     * their test for a fully loaded home.
     */
    private static boolean homeFilled(Act_Main main) {
        return count(main.btnList) == 3 && count(main.trainList) == 4 && count(main.storyList) == 3 && count(main.blogList) == 2
                && count(main.teachersList) == 2 && count(main.tagsList) == 3 && count(main.adsList) == 2 && count(main.categoryList) == 3
                && count(main.freeFileList) == 4 && count(main.shopList) == 2 && count(main.category1List) > 0 && count(main.category2List) > 0
                && main.topViewPager.getAdapter().getCount() == 3 && main.offerViewPager.getAdapter().getCount() == 2
                && "برنامه نویسی".equals(main.title1Text.getText().toString()) && "زبان انگلیسی".equals(main.title2Text.getText().toString());
    }

    @Test
    public void launcherOpensTheHomeScreenWithEverySectionFilled() throws Exception {
        Intent launcher = launcher();
        // The launcher entry is Splash, not the home activity, so the launch passes through
        // Splash's config loading.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Act_Main main = startApp(launcher);

        waitFor("every home section", () -> homeFilled(main));
        // Splash holds the loaded configs in the static CONFIGS list: 24 entries, and the tenth
        // (index 9) is of type 10.
        assertEquals(24, Splash.CONFIGS.size());
        assertEquals(10, Splash.CONFIGS.get(9).getType());
        assertEquals("ImageSlideAdapter_round", main.topViewPager.getAdapter().getClass().getSimpleName());
        // The backend must go quiet before the loading bar is checked, so the visible texts are
        // read after every home request has been answered.
        waitForBackendQuiet();
        waitWithClock("the loading bar to go", () -> !visibleTexts(main).contains(LOADING_BAR));
        List<String> shown = visibleTexts(main);
        for (String item : new String[]{"آموزش جاوا", "برنامه نویسی", "معرفی دوره", "مریم رستمی", "#جاوا", "کتاب جاوا",
                "چگونه برنامه نویسی را شروع کنیم", "هدیه: درس اول مکالمه", "پادکست زبان"})
            assertTrue(item + " in " + shown, shown.contains(item));
        assertFalse(shown.contains(RETRY_BAR));
        assertEquals("کاربر مهمان", main.userNameText.getText().toString());
        assertEquals(View.GONE, main.newVersionLayout.getVisibility());
        assertNull("no update dialog at the app's own version", nextStarted());
    }

    @Test
    public void splashOffersRetryUntilTheServerAnswers() throws Exception {
        // The port is kept so the backend can come back on the address the app is already using.
        int port = backend.port();
        backend.stop();
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(app, Splash.class)).setup().get();
        waitFor("the retry message", () -> splash.layoutRetry.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.errorserver), splash.textMessage.getText().toString());
        assertEquals(View.GONE, splash.layoutLoading.getVisibility());

        // A retry while the server is still down shows loading, then the retry view again, and
        // starts nothing.
        splash.findViewById(R.id.tvRetry).performClick();
        assertEquals(View.VISIBLE, splash.layoutLoading.getVisibility());
        waitFor("the retry message again", () -> splash.layoutRetry.getVisibility() == View.VISIBLE);
        assertNull(nextStarted());

        startBackendOn(port);
        splash.findViewById(R.id.tvRetry).performClick();
        // Once the server answers, the same retry button leads on to Act_Main and Splash finishes.
        waitFor("the home screen", () -> "Act_Main".equals(nextStartedName()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void retryBarRefillsEverySectionOnceTheServerIsBack() throws Exception {
        // The home intent is obtained while the server is up. The home activity is then built from
        // it after the server stops, so every section request fails.
        Intent home = splashHandsOver(new Intent(app, Splash.class));
        int port = backend.port();
        backend.stop();
        Act_Main main = Robolectric.buildActivity(Act_Main.class, home).setup().get();
        // The retry bar must show and the loading bar must be gone, so the wait cannot end while
        // requests are still running.
        waitWithClock("the retry bar", () -> visibleTexts(main).contains(RETRY_BAR) && !visibleTexts(main).contains(LOADING_BAR));
        assertFalse(visibleTexts(main).contains("آموزش جاوا"));
        assertEquals(View.GONE, main.trainingLayout.getVisibility());

        startBackendOn(port);
        ArrayList<View> retry = new ArrayList<>();
        // Finds the retry bar by its text in the window's view tree and clicks the first match.
        main.getWindow().getDecorView().findViewsWithText(retry, RETRY_BAR, View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        // One tap must refill every section, including the training layout that was hidden after
        // the failure.
        waitWithClock("every section after the retry", () -> homeFilled(main));
        waitWithClock("both bars to go", () -> !visibleTexts(main).contains(RETRY_BAR) && !visibleTexts(main).contains(LOADING_BAR));
        assertTrue(visibleTexts(main).contains("آموزش جاوا"));
        assertEquals("هدیه: درس اول مکالمه", ((TextView) main.giftButton.findViewById(R.id.tv_btn_view_title)).getText().toString());
    }

    @Test
    public void logoutAnsweredUnauthorizedLogsOutLocallyOnce() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        Act_Main main = startApp(new Intent(app, Splash.class));
        waitFor("the home data", () -> count(main.btnList) == 3);
        // the session ends on the server (another device) while the home screen is open
        api().logout("u-1001", "tok-u1001-sara", "other-device", "", 0, 14).blockingFirst();

        // The logout request now meets a session the server has already ended. The app must still
        // clear its own login, and assertLoggedOutOnce checks that this happened a single time.
        tapDrawer(main, "خروج از حساب کاربری");
        tapDialog(R.id.tv_dialog_custom_ok);
        waitFor("the local logout", () -> !prefs().getBoolean("is_logged_in", false));
        assertLoggedOutOnce();
    }

    @Test
    public void guestDrawerAsksToLogInBeforeAccountScreens() throws Exception {
        Act_Main main = startApp(new Intent(app, Splash.class));
        // A guest drawer has 5 entries and a logged-in user's has 6, as the next test shows.
        assertEquals(5, count(main.drawerList));
        // For a guest the downloads entry starts nothing. It shows a dialog whose OK button then
        // opens the login screen.
        tapDrawer(main, "دانلودهای من");
        assertNull(nextStarted());
        tapDialog(R.id.tv_dialog_custom_ok);
        assertEquals("Act_Login", nextStartedName());
        tapDrawer(main, "ثبت نام/ ورود");
        assertEquals("Act_Login", nextStartedName());
        tapDrawer(main, "تماس با ما");
        assertEquals("Act_contact", nextStartedName());
    }

    @Test
    public void loggedInUserSeesAccountInHeaderAndDrawer() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        new ClsSharedPreference(app).SetPhotoProfile(null);   // as the profile screen leaves it after removing the photo
        ActivityController<Act_Main> controller = Robolectric.buildActivity(Act_Main.class, splashHandsOver(new Intent(app, Splash.class))).setup();
        Act_Main main = controller.get();
        waitFor("the home data", () -> count(main.btnList) == 3);
        assertEquals("سارا احمدی", main.userNameText.getText().toString());
        // The badge shows only for a logged-in user.
        assertEquals(View.VISIBLE, main.badgeView.getVisibility());
        assertEquals(6, count(main.drawerList));

        controller.pause().resume();   // back from another screen: the drawer shows the server's wallet
        // The wallet of 500000 appears with a thousands separator, and exactly one drawer view
        // carries it.
        assertEquals(1, drawerViews(main, "(500,000 تومان )").size());

        tapDrawer(main, "دانلودهای من");
        assertEquals("Act_Offline_Train", nextStartedName());
        tapDrawer(main, "پروفایل کاربری");
        assertEquals("Act_Profile_with_fragment", nextStartedName());
        // Grid button 1 opens the wallet for this logged-in user. For a guest the same tap starts
        // nothing.
        gridButton(main, 1).performClick();
        assertEquals("Act_WalletCharge", nextStartedName());
        main.findViewById(R.id.ivInbox).performClick();
        assertEquals("Act_Message", nextStartedName());
    }

    @Test
    public void searchBarAndShortcutButtonsOpenTheirScreens() throws Exception {
        Act_Main main = startApp(new Intent(app, Splash.class));
        waitFor("the home data", () -> count(main.btnList) == 3);

        main.searchEdit.setText("جاوا");
        // The keyboard search action and the search image both pass the typed text as text_search.
        // The search icon opens the screen with no such extra at all.
        main.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = nextStarted();
        assertEquals("Act_Search", name(search));
        assertEquals("جاوا", search.getStringExtra("text_search"));
        main.findViewById(R.id.imgSearch).performClick();
        assertEquals("جاوا", nextStarted().getStringExtra("text_search"));
        main.findViewById(R.id.ivSearch).performClick();
        assertFalse(nextStarted().hasExtra("text_search"));

        // Shortcut buttons carry fixed targets: gift opens course c-4 and podcast opens training
        // t-3. The training button passes an empty product_uuid.
        main.giftButton.performClick();
        Intent gift = nextStarted();
        assertEquals("Act_Course_Single", name(gift));
        assertEquals("c-4", gift.getStringExtra("product_uuid"));
        main.podcastButton.performClick();
        Intent podcast = nextStarted();
        assertEquals("Act_Training_Single", name(podcast));
        assertEquals("t-3", podcast.getStringExtra("product_uuid"));
        main.trainButton.performClick();
        assertEquals("", nextStarted().getStringExtra("product_uuid"));
        main.faqButton.performClick();
        assertEquals("Act_FAQ", nextStartedName());
        assertEquals(View.VISIBLE, main.channelButton.getVisibility());

        main.myTrainButton.performClick();   // guest: asked to log in first
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Grid button 2 (contact) needs no login, unlike button 1.
        gridButton(main, 2).performClick();
        assertEquals("Act_contact", nextStartedName());
        gridButton(main, 1).performClick();
        assertNull("the wallet needs a login", nextStarted());
    }

    @Test
    public void appLinkIsParsedAndOpensItsScreenOverTheHome() throws Exception {
        // The link's type and value query parameters must become the type_link and value_link
        // extras of the intent to Splash.
        Uri link = Uri.parse("https://exampleacademy.ir/open?type=course&value=c-2");
        Robolectric.buildActivity(Act_Callback_Link.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        Intent toSplash = nextStarted();
        assertEquals("course", toSplash.getStringExtra("type_link"));
        assertEquals("c-2", toSplash.getStringExtra("value_link"));

        // Splash passes both extras on to Act_Main, which then opens the course screen on top of
        // the home.
        Act_Main main = startApp(toSplash);
        assertEquals("course", main.getIntent().getStringExtra("type_link"));
        assertEquals("c-2", main.getIntent().getStringExtra("value_link"));
        Intent opened = nextStarted();
        assertEquals("Act_Course_Single", name(opened));
        assertEquals("c-2", opened.getStringExtra("product_uuid"));

        // another site's link carries no deep link
        Robolectric.buildActivity(Act_Callback_Link.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/open?type=course&value=c-2"))).setup();
        // With a different host the callback still opens Splash, but with no link extras.
        Intent plain = nextStarted();
        assertEquals("Splash", name(plain));
        assertNull(plain.getStringExtra("type_link"));
    }

    @Test
    public void pushLinkReachesTheTrainingScreenThroughSplash() throws Exception {
        // A push that names the app and carries action_type training with link t-2 becomes
        // type_link training and value_link t-2 on the intent to Splash.
        Intent push = new Intent(app, Act_Getpush.class).putExtra("app_name", "demoacademy")
                .putExtra("action_type", "training").putExtra("link", "t-2");
        Robolectric.buildActivity(Act_Getpush.class, push).setup();
        Intent toSplash = nextStarted();
        assertEquals("training", toSplash.getStringExtra("type_link"));

        startApp(toSplash);
        Intent opened = nextStarted();
        assertEquals("Act_Training_Single", name(opened));
        assertEquals("t-2", opened.getStringExtra("product_uuid"));
    }

    @Test
    public void pushWithoutItsNameOrTypeDoesNotCrash() {
        // A push without app_name starts nothing.
        Robolectric.buildActivity(Act_Getpush.class, new Intent(app, Act_Getpush.class).putExtra("link", "t-2")).setup();
        assertNull("a push of no name is not acted on", nextStarted());

        // With app_name but no action_type, Splash still opens, carrying the link as value_link.
        Robolectric.buildActivity(Act_Getpush.class, new Intent(app, Act_Getpush.class).putExtra("app_name", "demoacademy")
                .putExtra("link", "t-2")).setup();
        Intent toSplash = nextStarted();
        assertEquals("Splash", name(toSplash));
        assertEquals("t-2", toSplash.getStringExtra("value_link"));
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialogWhichDownloadsAndInstallsTheApp() throws Exception {
        // Restarts the backend with version_app raised from 14 to 15. Version 14 is what the
        // launch test treats as the app's own version, so only here is the server newer.
        restartBackendWith("\"version_app\": \"14\"", "\"version_app\": \"15\"");
        Act_Main main = startApp(new Intent(app, Splash.class));
        Intent update = nextStarted();
        assertEquals("Dialog_NewVersion", name(update));
        assertEquals("نسخه جدید برنامه منتشر شد", update.getStringExtra("update_msg"));
        assertEquals("15", update.getStringExtra("version_app"));
        assertEquals(backend.baseUrl() + "files/installers/app.apk", update.getStringExtra("link_app"));
        Dialog_NewVersion dialog = Robolectric.buildActivity(Dialog_NewVersion.class, update).setup().get();
        assertEquals("نسخه جدید برنامه منتشر شد", ((TextView) dialog.findViewById(R.id.tvUpdate)).getText().toString().trim());
        waitFor("the update bar", () -> main.newVersionLayout.getVisibility() == View.VISIBLE);

        // The dialog requests a runtime permission when built, and that request is taken from the
        // started intents before the download tap.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        dialog.findViewById(R.id.tvGetApp).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The install intent comes after a background download, hence awaitStarted. assertInstalls
        // checks it for the saved file name and the downloaded path.
        assertInstalls(awaitStarted("the installer"), "jaheshemali.apk", "installers/app.apk");
        assertNull("installed once", nextStarted());
        // A successful install finishes both the dialog and the home activity.
        assertTrue(dialog.isFinishing() && main.isFinishing());
    }

    /** An update dialog for the stand-in's placeholder installer, its permission request passed over. */
    private <T extends Activity> T updateDialog(Class<T> screen) {
        // The same three extras that Act_Main passed in the previous test: installer link, version
        // 15 and message.
        Intent update = new Intent(app, screen).putExtra("link_app", backend.baseUrl() + "files/installers/app.apk")
                .putExtra("version_app", "15").putExtra("update_msg", "نسخه جدید برنامه منتشر شد");
        T dialog = Robolectric.buildActivity(screen, update).setup().get();
        // Consumes the permission request so the next nextStarted sees only what the download
        // starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        return dialog;
    }

    /** Taps the download button and waits until the download has ended and its progress dialog is gone. */
    private static void download(Activity dialog) throws InterruptedException {
        dialog.findViewById(R.id.tvGetApp).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The wait ends when the progress dialog closes, whether the download worked or failed.
        waitFor("the download to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateAppDialogDownloadsAndInstallsTheAppOnce() throws Exception {
        Act_Main main = home();
        Dialog_UpdateApp dialog = updateDialog(Dialog_UpdateApp.class);
        download(dialog);
        // Unlike the new-version test, the install intent is read without waiting, because
        // download() has already waited for the progress dialog to close.
        assertInstalls(nextStarted(), "jaheshemali.apk", "installers/app.apk");
        assertNull("installed once", nextStarted());
        assertTrue(dialog.isFinishing() && main.isFinishing());
    }

    @Test
    public void updateDownloadThatFailsInstallsNothingAndKeepsTheDialog() throws Exception {
        Act_Main main = home();
        // With the backend stopped, every download fails. The loop checks that each dialog class
        // shows the server-error toast, installs nothing and stays open, and that the home
        // activity keeps running.
        backend.stop();
        for (Class<? extends Activity> screen : List.of(Dialog_NewVersion.class, Dialog_UpdateApp.class)) {
            Activity dialog = updateDialog(screen);
            download(dialog);
            assertNull(screen.getSimpleName() + " installs nothing", nextStarted());
            assertEquals(app.getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isFinishing() || main.isFinishing());
        }
    }
}
