/*
 * Exercises the settings screen and the drawer's account actions under Robolectric, each test
 * starting from the home screen or a freshly built Act_Setting. openSettings taps the drawer entry
 * on a logged-in home and returns the started Act_Setting. dialogMessage reads the message view of
 * the latest dialog. download seeds a finished download as database rows plus a small file whose
 * name Global.namefileEncrtput derives from its link. Stored choices are proven by building a
 * second Act_Setting, and the logout and revoked-session tests read shared preferences to see what
 * is cleared and what is kept.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Act_WebView_Click;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.ProviderFindFile;
import garvidor.companyapp.training.Data.DbAdapter;

/**
 * Settings as a user reaches it: the home screen's drawer entry "تنظیمات" (logged-in users only),
 * its toggles, the font size with its restart, deleting downloaded files behind a confirmation;
 * and the account rules the drawer rests on: logging out and a server that no longer accepts the
 * session.
 */
public class SettingsTest extends AppTest {

    private static final String SETTINGS = "تنظیمات";

    /**
     * Uses homeOfSara, so the drawer tap is made as a logged-in user; a guest gets a dialog
     * instead, as the first test shows.
     */
    private Act_Setting openSettings() throws InterruptedException {
        tapDrawer(homeOfSara(), SETTINGS);
        return openStarted(Act_Setting.class);
    }

    /**
     * Reads the message view of the most recent dialog; it throws NullPointerException if no
     * dialog has been shown.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_custom_message)).getText().toString();
    }

    @Test
    public void guestTappingSettingsIsOfferedTheLogin() throws Exception {
        Act_Main home = home();
        tapDrawer(home, SETTINGS);
        // nextStarted returning null proves that the tap launched no activity.
        assertNull("no settings screen for a guest", nextStarted());
        assertEquals("برای استفاده ابتدا وارد حساب کاربری شوید", dialogMessage());
        // Only confirming the dialog launches the login screen.
        tapDialog(R.id.tv_dialog_custom_ok);
        assertEquals("Act_Login", nextStartedName());
    }

    @Test
    public void autoPlayAndCrashReportSwitchesAreKeptAndUsed() throws Exception {
        // A downloaded video the user left at 42 s.
        download("f-12", 1, new File(Global.getProviderFindFile(app).getLocalDirFileVideo()));
        DbAdapter db = new DbAdapter(app);
        db.open();
        // The final time of 42000 ms is stored under the file's link, the same value the video
        // player is later opened with as file_name.
        db.UPDATE_Final_Time(link("f-12"), "42000");
        db.close();

        Act_Setting settings = openSettings();
        assertFalse(settings.autoPlaySwitch.isChecked());
        assertFalse(settings.crashReportSwitch.isChecked());
        // Both switches start off and are turned on by clicks, so their handlers run as they would
        // for a user.
        settings.autoPlaySwitch.performClick();
        settings.crashReportSwitch.performClick();
        assertTrue("the crash screen is switched on at once", CustomActivityOnCrash.getConfig().isEnabled());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());

        // A fresh Act_Setting built without an intent reads the switches back, proving they were
        // stored and not only shown.
        Act_Setting again = Robolectric.buildActivity(Act_Setting.class).setup().get();
        assertTrue(again.autoPlaySwitch.isChecked());
        assertTrue(again.crashReportSwitch.isChecked());
        // With auto-play on, the player goes on where the user left the video.
        Act_VideoPlayer player = Robolectric.buildActivity(Act_VideoPlayer.class, new Intent(app, Act_VideoPlayer.class)
                .putExtra("file_name", link("f-12"))).setup().get();
        // A position of 42000 proves the player resumed from the stored time while auto-play is
        // on.
        assertEquals(42000, player.player.getCurrentPosition());
    }

    @Test
    public void fontSizeIsSavedOnSubmitAndTheAppRestarts() throws Exception {
        Act_Setting settings = openSettings();
        assertTrue("medium until chosen otherwise", settings.mediumRadio.isChecked());
        // The medium title size is kept as the baseline for the large size compared below.
        float medium = settings.titleView.getTextSize();
        // The user first picks the small size, changes their mind and takes the large one.
        settings.findViewById(R.id.tv_small).performClick();
        // Small is tapped first and large second; only the last choice must be checked when submit
        // is pressed.
        settings.findViewById(R.id.tv_large).performClick();
        assertFalse(settings.smallRadio.isChecked());
        settings.findViewById(R.id.tv_submit).performClick();

        // Submit must start Splash with FLAG_ACTIVITY_NEW_TASK and finish the settings screen.
        Intent restart = nextStarted();
        assertEquals("the launcher screen", "Splash", name(restart));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(settings.isFinishing());
        Act_Setting again = Robolectric.buildActivity(Act_Setting.class).setup().get();
        assertTrue(again.largeRadio.isChecked());
        assertFalse(again.mediumRadio.isChecked());
        // Large must be 1.15 times medium within 0.01 px; for example, a 20 px medium title
        // becomes 23 px.
        assertEquals("larger text after the restart", medium * 1.15f, again.titleView.getTextSize(), 0.01f);
    }

    /**
     * The link keys everything about one download: its database rows, its stored final time, and
     * the on-disk name that Global.namefileEncrtput makes from it.
     */
    private static String link(String fileId) {
        return "http://host/files/" + fileId;
    }

    /** A downloaded file of this type, as the download list leaves it: a row and the file on disk. */
    private File download(String id, int type, File dir) throws Exception {
        Obj_File file = new Obj_File();
        file.setId(id);
        // Callers pair each type with the matching directory, such as 1 with the video directory
        // and 2 with the voice one.
        file.setType(type);
        file.setStatus(2);
        file.setToken(link(id));
        file.setUser_id("u-1001");
        DbAdapter db = new DbAdapter(app);
        db.open();
        // The same Obj_File goes into both the files table and the favourites table.
        db.INSERT_Files(file);
        db.INSERT_FavFile(file);
        db.close();
        // The file name comes from the link, so code that derives names the same way finds it; the
        // three bytes only make the file exist.
        File onDisk = new File(dir, Global.namefileEncrtput(link(id)));
        Files.write(onDisk.toPath(), new byte[]{1, 2, 3});
        return onDisk;
    }

    @Test
    public void deletingVideosAsksFirstAndKeepsTheOtherFiles() throws Exception {
        ProviderFindFile dirs = Global.getProviderFindFile(app);
        File video = download("f-video", 1, new File(dirs.getLocalDirFileVideo()));
        File voice = download("f-voice", 2, new File(dirs.getLocalDirFileVoice()));
        Act_Setting settings = openSettings();

        // Tapped by mistake: the user says no, and nothing is deleted.
        settings.findViewById(R.id.tv_delete_video).performClick();
        // Cancelling must leave both the file and its row in place and keep the screen open.
        tapDialog(R.id.tv_dialog_custom_cancel);
        assertTrue(video.exists());
        assertNotNull(row("f-video"));
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.tv_delete_video).performClick();
        // After OK, only the video is removed: the voice file and row stay, the toast confirms it,
        // and the screen finishes.
        tapDialog(R.id.tv_dialog_custom_ok);
        assertFalse(video.exists());
        assertNull(row("f-video"));
        assertTrue("voice files stay", voice.exists());
        assertNotNull(row("f-voice"));
        assertEquals("تمامی فایل های ویدیویی حذف گردید", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void deletingAllRemovesEveryDownload() throws Exception {
        ProviderFindFile dirs = Global.getProviderFindFile(app);
        File pdf = download("f-pdf", 3, new File(dirs.getLocalDirFilePdf()));
        File image = download("f-image", 0, new File(dirs.getSdDirFileImage()));
        Act_Setting settings = openSettings();

        // Delete-all must reach the pdf directory and the image directory from getSdDirFileImage,
        // a different accessor from the local ones.
        settings.findViewById(R.id.tv_all_delete).performClick();
        tapDialog(R.id.tv_dialog_custom_ok);
        assertFalse(pdf.exists());
        assertFalse(image.exists());
        assertNull(row("f-pdf"));
        assertNull(row("f-image"));
        assertEquals("تمامی فایل ها حذف گردید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeChatOpensTheChatPageTheHomeScreenStoredForTheUser() throws Exception {
        // The home chat button opens Act_WebView_Click at the backend's chat URL with the user id
        // u-1001 appended.
        homeOfSara().findViewById(R.id.rl_reyChat).performClick();
        Act_WebView_Click chat = openStarted(Act_WebView_Click.class);
        assertEquals(backend.baseUrl() + "chat/u-1001", Shadows.shadowOf(chat.webView).getLastLoadedUrl());

        // A page whose certificate is not trusted is not opened, even when the user taps OK.
        boolean[] proceeded = {false};
        // The client's SSL callback is called directly with an untrusted-certificate error and a
        // handler that records whether proceed was called.
        Shadows.shadowOf(chat.webView).getWebViewClient().onReceivedSslError(chat.webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, backend.baseUrl() + "chat/u-1001"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Even after the positive button of the dialog it raised is pressed and the looper is
        // idled, proceed must not have been called.
        ShadowLooper.idleMainLooper();
        assertFalse(proceeded[0]);
    }

    @Test
    public void loggingOutFromTheDrawerEndsTheSessionAndKeepsTheServerSettings() throws Exception {
        Act_Main home = homeOfSara();
        // The file URL stored before logout is kept so it can be compared afterwards.
        String fileUrl = prefs().getString("file_url", null);
        assertNotNull(fileUrl);

        tapDrawer(home, "خروج از حساب کاربری");
        // "No" first: still logged in.
        tapDialog(R.id.tv_dialog_custom_cancel);
        // After cancelling, is_logged_in is still true.
        assertTrue(prefs().getBoolean("is_logged_in", false));
        tapDrawer(home, "خروج از حساب کاربری");
        tapDialog(R.id.tv_dialog_custom_ok);

        // The restart is awaited rather than read at once after the tap.
        Intent restart = awaitStarted("the app to restart after logout");
        assertEquals("Splash", name(restart));
        // Logout clears the login flag, the token and the uuid, but keeps api_url and file_url.
        assertFalse(prefs().getBoolean("is_logged_in", false));
        assertNull(prefs().getString("api_token", null));
        assertNull(prefs().getString("uuid", null));
        assertEquals(backend.baseUrl(), prefs().getString("api_url", null));
        assertEquals(fileUrl, prefs().getString("file_url", null));
        assertEquals("خارج شدید", ShadowToast.getTextOfLatestToast());

        // The restarted app greets a guest.
        tapDrawer(startApp(restart), "ثبت نام/ ورود");
        // The restarted app's drawer entry for register or login opens Act_Login, showing that the
        // app now treats the user as a guest.
        assertEquals("Act_Login", nextStartedName());
    }

    @Test
    public void sessionTheServerNoLongerAcceptsLogsTheUserOut() throws Exception {
        // The token tok-revoked is one the backend rejects, so starting from Splash leads to the
        // blocked-account dialog.
        logIn("u-1001", "tok-revoked", "سارا", "احمدی");
        Act_Main home = startApp(new Intent(app, Splash.class));
        waitFor("the blocked-account notice", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        assertEquals("حساب کاربری شما مسدود شده است", dialogMessage());
        tapDialog(R.id.tv_dialog_custom_ok);
        // The local logout happens only after OK; api_url survives it, and the home screen
        // finishes.
        waitFor("the local logout", () -> !prefs().getBoolean("is_logged_in", false));
        assertNull(prefs().getString("api_token", null));
        assertEquals(backend.baseUrl(), prefs().getString("api_url", null));
        assertTrue(home.isFinishing());
    }
}
