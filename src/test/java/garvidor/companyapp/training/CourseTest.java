/*
 * Drives the course screen and the screens its file rows lead to through Robolectric against the
 * test backend: file tabs, free and bought downloads, online and offline playback, the audio
 * player service, PDF handling and buying with a wallet or discount code. openCourse waits for the
 * description title and openTab clicks a tab and waits for its fragment's list to have at least
 * one item, so that row lookups find laid-out views. download and downloadAllVoices open the
 * download list and then run the queued downloads. Audio tests hold the sandbox audio output with
 * a latch that playFirstVoiceHeld installs and the releaseAudio after-method opens again. Several
 * tests stop the backend to see the offline and failure paths.
 */
package garvidor.companyapp.training;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FavFile_Train;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_DownloadPdfReader;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.DialogOnlineWalletPayment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Service.PlayerServicePro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** The course screen and what its file rows lead to: free files, online play, buying a file. */
public class CourseTest extends AppTest {

    /** Opens a course as the home screen does for a product of type "course". */
    private Act_Course_Single openCourse(Act_Main home, String uuid) throws InterruptedException {
        // The home screen's intent for a course product, with the course uuid added as the
        // product_uuid extra.
        return openCourse(home.getIntentByTypeProduct("course").putExtra("product_uuid", uuid));
    }

    private Act_Course_Single openCourse(Intent intent) throws InterruptedException {
        // setup runs the whole create, start and resume sequence before the wait.
        Act_Course_Single course = Robolectric.buildActivity(Act_Course_Single.class, intent).setup().get();
        // A non-empty title means the course description answer has arrived and been shown.
        waitFor("the course description", () -> course.descriptionFragment.titleText.getText().length() > 0);
        return course;
    }

    /** Clicks a file tab and returns its laid-out rows. */
    private static RecyclerView openTab(Act_Course_Single course, int tabId, Frg_Type_File tab) throws InterruptedException {
        course.findViewById(tabId).performClick();
        RecyclerView list = tab.recyclerView;
        // Both the adapter and at least one item are needed, so a tab with no files would wait
        // until waitFor gives up.
        waitFor("the file list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Laid out before it is returned, so that the row and titles helpers see bound child
        // views.
        return laidOut(list);
    }

    @Test
    public void giftButtonOpensCourseWithDescriptionAndFileTabs() throws Exception {
        Act_Main home = homeOfSara();
        home.findViewById(R.id.bvGift).performClick();
        Intent intent = nextStarted();
        assertEquals(Act_Course_Single.class.getName(), intent.getComponent().getClassName());
        Act_Course_Single course = openCourse(intent);

        assertEquals("درس اول مکالمه", course.descriptionFragment.titleText.getText().toString());
        assertEquals("سلام و احوالپرسی", course.descriptionFragment.descriptionText.getText().toString());
        assertEquals(View.GONE, course.loadingLayout.getVisibility());
        // Each file tab fills its own fragment's list: video, voice and PDF each show one title
        // here.
        assertEquals(List.of("ویدیوی احوالپرسی"), titles(openTab(course, R.id.tv_video, course.videoFragment)));
        assertEquals(List.of("سلام کردن"), titles(openTab(course, R.id.tv_voice, course.voiceFragment)));
        assertEquals(List.of("جزوه مکالمه"), titles(openTab(course, R.id.tv_Pdf, course.pdfFragment)));
    }

    @Test
    public void freeFileIsRegisteredAndQueuedForDownload() throws Exception {
        Act_Main home = homeOfSara();
        Act_Course_Single course = openCourse(home, "c-1");
        RecyclerView videos = openTab(course, R.id.tv_video, course.videoFragment);
        // The free-download button sits on the row itself, so no row selection is needed first.
        row(videos, "معرفی دوره").findViewById(R.id.tv_free_download).performClick();
        Intent next = awaitStarted("the download list");

        assertEquals("Act_ListDownload", name(next));
        assertEquals("f-1", next.getStringExtra("id_file"));
        DbAdapter db = new DbAdapter(app);
        db.open();
        // The media table is queried by the course uuid, so only this course's rows come back.
        List<Obj_File> rows = db.SELECT_LISTMEDIA("c-1");
        db.close();
        assertEquals(1, rows.size());
        // The stored token is the encrypted media path, while online play uses the decrypted one.
        assertEquals("media/enc/f-1.wav", rows.get(0).getToken());
        // Status 0 is the row before any download runs; after runDownloads the rows read 2.
        assertEquals(0, rows.get(0).getStatus());
        // the server now counts the file as the user's own; the first screen's list is
        // complete first, since its last page would mark the new screen's list as loaded
        waitForBackendQuiet();
        Act_Course_Single again = openCourse(home, "c-1");
        View owned = row(openTab(again, R.id.tv_video, again.videoFragment), "معرفی دوره");
        // On the reopened screen the row no longer offers the free actions.
        assertEquals(View.GONE, owned.findViewById(R.id.ll_free_file).getVisibility());
    }

    @Test
    public void freeFileIsPlayedOnlineFromItsDecryptedUrl() throws Exception {
        Act_Course_Single course = openCourse(homeOfSara(), "c-1");
        RecyclerView videos = openTab(course, R.id.tv_video, course.videoFragment);
        // the fifth file comes on the second page, asked for once the first page is laid out
        waitFor("the second page", () -> videos.getAdapter().getItemCount() == 5);
        // a file that is not sold on its own does not play
        row(videos, "نصب جاوا").performClick();
        // With the unsold file selected, the online button shows a toast and starts nothing.
        course.findViewById(R.id.tv_online).performClick();
        assertEquals("فایل به صورت تکی قابل خرید نیست", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        row(videos, "معرفی دوره").findViewById(R.id.tv_free_online).performClick();
        // Online play gets the decrypted path, unlike the encrypted token kept for downloads.
        assertPlaysOnline(awaitStarted("the player"), "media/dec/f-1.wav");
    }

    @Test
    public void fileTabTappedBeforeTheCourseHasLoadedOpens() throws Exception {
        Act_Main home = homeOfSara();
        // With the backend down, the tab must still switch pages even though the description never
        // loads.
        backend.stop(); // the course's description, with its slides, never comes
        Act_Course_Single course = Robolectric.buildActivity(Act_Course_Single.class,
                home.getIntentByTypeProduct("course").putExtra("product_uuid", "c-1")).setup().get();
        course.findViewById(R.id.tv_video).performClick();
        // Page 1 is the video tab; page 0 holds the description.
        assertEquals(1, course.tabPager.getCurrentItem());
        waitFor("the video list to fail", () -> course.videoFragment.layoutRetry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void leftCourseStopsAdvancingItsSlides() throws Exception {
        ActivityController<Act_Course_Single> screen = Robolectric.buildActivity(Act_Course_Single.class,
                homeOfSara().getIntentByTypeProduct("course").putExtra("product_uuid", "c-1")).setup();
        waitFor("the course description", () -> screen.get().descriptionFragment.titleText.getText().length() > 0);
        // Waiting until the backend is quiet lets the slides arrive and their advancing runnable
        // be posted.
        waitForBackendQuiet();
        // Both the handler and the runnable are private, so they are read by reflection to check
        // the pending callback.
        Handler slides = ReflectionHelpers.getField(screen.get(), "handler_slider");
        Runnable advance = ReflectionHelpers.getField(screen.get(), "animateViewPager");
        assertTrue(slides.hasCallbacks(advance));
        screen.pause().destroy(); // (stop() fails here for a screen with fragments: its fragment library calls a lifecycle method 2.2.0 lacks)
        assertFalse(slides.hasCallbacks(advance));
    }

    @Test
    public void fileListRetriedAfterAFailureCountsItsPagesOnce() throws Exception {
        Act_Main home = homeOfSara();
        // The port is kept so that the backend can come back on the same address the app already
        // uses.
        int port = backend.port();
        backend.stop();
        Act_Course_Single course = Robolectric.buildActivity(Act_Course_Single.class,
                home.getIntentByTypeProduct("course").putExtra("product_uuid", "c-1")).setup().get();
        course.findViewById(R.id.tv_video).performClick();
        Frg_Type_File videos = course.videoFragment;
        waitFor("the video list to fail", () -> videos.layoutRetry.getVisibility() == View.VISIBLE);
        // Restarted on the old port, since the app's base URL was fixed when the backend first
        // started.
        startBackendOn(port);
        videos.getView().findViewById(R.id.tvRetry).performClick();
        RecyclerView list = videos.recyclerView;
        // Five items come from two pages, so this waits until the second page is in as well.
        waitFor("both pages", () -> list.getAdapter() != null && laidOut(list).getAdapter().getItemCount() == 5);
        waitForBackendQuiet();
        assertEquals(List.of("معرفی دوره", "نصب جاوا", "متغیرها", "شرط ها", "حلقه ها"), titles(laidOut(list)));
        // one listener asks for the next page as the list nears its end, not one more for each try
        assertEquals(1, ReflectionHelpers.<List<?>>getField(list, "mScrollListeners").size());
    }

    @Test
    public void courseFileWithoutAnHlsPathReadsItAsEmpty() {
        // The JSON has a file object but no hls_path key.
        Obj_Data file = new Gson().fromJson("{\"uuid\": \"f-1\", \"file\": {\"path\": \"x\", \"type\": 1}}", Obj_Data.class);
        // The getter returns an empty string, not null, for the missing key.
        assertEquals("", file.getFile().getHls_path());
    }

    @Test
    public void freeVideoWearsThePhoneNumberInTheServersWatermark() throws Exception {
        // The watermark text is taken from this phone preference.
        prefs().edit().putString("phone", "09120000001").commit();
        Act_Course_Single course = openCourse(homeOfSara(), "c-1");
        row(openTab(course, R.id.tv_video, course.videoFragment), "معرفی دوره").findViewById(R.id.tv_free_online).performClick();
        Act_VideoPlayer player = Robolectric.buildActivity(Act_VideoPlayer.class, awaitStarted("the player")).setup().get();
        // 640 by 360 is the surface the watermark is laid over, since the test media has no
        // picture.
        player.onSurfaceSizeChanged(640, 360);   // as the player reports the picture's surface (the test media has none)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Laid out by hand over that same 640 by 360 area before drawing.
        player.waterMark.layout(0, 0, 640, 360);
        List<String> drawn = new ArrayList<>();
        // A Canvas subclass records each drawText call: the text, the paint colour in hex, the
        // text size, and where the text ends, from x plus its measured width, and its baseline y.
        player.waterMark.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // An end of 640,360 means the text's right edge and baseline sit on the
                // bottom-right corner of the area.
                drawn.add(text + " #" + Integer.toHexString(paint.getColor()) + " " + paint.getTextSize() + " ending at " + (x + paint.measureText(text)) + "," + y);
            }
        });
        // the seed's settings: yellow, 24 sp, position 9 (bottom right)
        assertEquals(List.of("09120000001 #80ffeb3b 24.0 ending at 640.0,360.0"), drawn);
    }

    private void assertPlaysOnline(Intent play, String path) throws Exception {
        // name gives the started class's short name, so this checks the video player was started.
        assertEquals("Act_VideoPlayer", name(play));
        assertEquals("online", play.getStringExtra("type"));
        String url = play.getStringExtra("file_name");
        // The expected URL is the file_url preference followed by the given path.
        assertEquals(new ClsSharedPreference(app).get_file_url() + path, url);
        try (InputStream in = new URL(url).openStream()) {
            // RIFF is the first four bytes of a WAV file, so the URL must serve the decrypted
            // media and not the encrypted form.
            assertEquals("RIFF", new String(in.readNBytes(4), "US-ASCII"));
        }
    }

    /** As u-1004, who bought c-1, downloads its video "معرفی دوره" from the course screen and plays it from the device. */
    private Intent playDownloadedVideo(Act_Main home) throws Exception {
        // The buyer's course, so the download button downloads instead of asking to pay.
        Act_Course_Single course = openCourse(home, "c-1");
        download(course, R.id.tv_video, course.videoFragment, "معرفی دوره", R.id.tv_download);
        course.findViewById(R.id.tv_download).performClick();
        Intent play = nextStarted();
        // Local play passes the stored encrypted token as the file name and sets no type extra,
        // unlike online play.
        assertEquals("media/enc/f-1.wav", play.getStringExtra("file_name"));
        assertNull(play.getStringExtra("type"));
        return play;
    }

    @Test
    public void downloadedVideoPlaysOfflineDecryptedAsItStreams() throws Exception {
        Intent play = playDownloadedVideo(home("u-1004", "tok-u1004-neda", "ندا", "رحیمی"));

        // Exceptions from any thread, such as the player's or the watch tracker's, are collected
        // here instead of ending silently off the test thread.
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            ActivityController<Act_VideoPlayer> screen = Robolectric.buildActivity(Act_VideoPlayer.class, play).setup();
            Act_VideoPlayer player = screen.get();
            // the WAV header is read through the decrypting source: two seconds long
            waitFor("the player to read the file", () -> player.player.getDuration() == 2000);
            // Advances the main looper's clock by two seconds, the length of the file, while the
            // player runs.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // A real-time pause, since the tracker reads the player from another thread and the
            // looper clock does not move it.
            Thread.sleep(1500); // the watch-time tracker reads the player meanwhile
            assertFalse(player.isFinishing());
            screen.pause().stop().destroy();
            // An empty list means no thread died while the player ran and closed.
            assertEquals(List.of(), died);
            // leaving the player logs the watch for the next upload
            DbAdapter db = new DbAdapter(app);
            db.open();
            // Looked up by user and file, the watch row is written when the player closes.
            Obj_ViewFile watched = db.SELECT_ViewFile("u-1004", "f-1");
            db.close();
            assertEquals("offline", watched.getSource());
            // 0 marks the watch as not yet sent, so the next upload includes it.
            assertEquals("0", watched.getIsSend());
        } finally {
            // Restored in finally, so later tests keep the previous handler even when an assertion
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void videoPlayerWithNoFileLinkClosesWithAMessage() {
        // Both kinds of streamed play need a file_name extra; without it the player closes with a
        // toast.
        for (String type : List.of("online", "hls")) {
            Act_VideoPlayer player = Robolectric.buildActivity(Act_VideoPlayer.class,
                    new Intent(app, Act_VideoPlayer.class).putExtra("type", type)).setup().get();
            assertTrue(type, player.isFinishing());
            assertEquals("خطا در محتوای فایل", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void streamedVideoStaysOpenWhenPausedAndResumed() throws Exception {
        // An HLS playlist served by the backend; a pause and resume must keep the screen open.
        ActivityController<Act_VideoPlayer> screen = Robolectric.buildActivity(Act_VideoPlayer.class, new Intent(app, Act_VideoPlayer.class)
                .putExtra("type", "hls").putExtra("file_name", backend.baseUrl() + "files/media/hls/f-1.m3u8")).setup();
        screen.pause().resume();
        assertFalse(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void courseBrieflyPausedKeepsTheDecryptedVideo() throws Exception {
        Act_Main home = home("u-1004", "tok-u1004-neda", "ندا", "رحیمی");
        ActivityController<Act_Course_Single> screen = Robolectric.buildActivity(Act_Course_Single.class,
                home.getIntentByTypeProduct("course").putExtra("product_uuid", "c-1")).setup();
        Act_Course_Single course = screen.get();
        waitFor("the course description", () -> course.descriptionFragment.titleText.getText().length() > 0);
        download(course, R.id.tv_video, course.videoFragment, "معرفی دوره", R.id.tv_download);
        course.findViewById(R.id.tv_download).performClick(); // played from the device
        assertEquals(Act_VideoPlayer.class.getName(), nextStarted().getComponent().getClassName());
        // the decrypted copy the screen's own player plays, as long as the downloaded file
        File copy = new File(Global.getProviderFindFile(app).getLocalDirFileVideo() + "/File.vb");
        // The copy is made from the downloaded file's bytes, so it has the same length.
        Files.copy(stored(row("f-1")).toPath(), copy.toPath());

        screen.pause().resume(); // back within five seconds
        // Six seconds pass on the main looper, past the five-second window, and the copy must
        // still be there.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(copy.exists());
        // Lets pending requests end before teardown.
        waitForBackendQuiet();
    }

    /** Selects a file in its tab and taps the download button of its panel: the download list opens and downloads. */
    private void download(Act_Course_Single course, int tabId, Frg_Type_File tab, String title, int buttonId) throws Exception {
        // The row is selected first, since the panel's download button acts on the selected file.
        row(openTab(course, tabId, tab), title).performClick();
        course.findViewById(buttonId).performClick();
        // The download list must be the screen started next; then its queued downloads are run.
        openStarted(Act_ListDownload.class);
        runDownloads();
    }

    /** Taps "download all" on the voice tab: the download list opens and downloads the voices not downloaded yet. */
    private void downloadAllVoices(Act_Course_Single course) throws Exception {
        course.findViewById(R.id.tv_voice).performClick();
        // download all works from the voice tab's own button instead of a selected row.
        course.voiceFragment.layoutDownloadAll.performClick();
        Intent list = awaitStarted("the download list");
        // No id_file extra: the download list takes every voice not yet downloaded, not one file.
        assertNull(list.getStringExtra("id_file"));
        // The screen is set up so that it queues the downloads; runDownloads then runs them.
        Robolectric.buildActivity(Act_ListDownload.class, list).setup();
        runDownloads();
    }

    @Test
    public void boughtCourseFilesAreDownloadedThenOpenFromMyDownloadsWithoutTheServer() throws Exception {
        Act_Main home = home("u-1004", "tok-u1004-neda", "ندا", "رحیمی");
        Act_Course_Single course = openCourse(home, "c-1");
        download(course, R.id.tv_video, course.videoFragment, "معرفی دوره", R.id.tv_download);
        ShadowLooper.idleMainLooper();
        // The downloaded panel replaces the download panel once the row's download has finished.
        assertEquals(View.VISIBLE, course.downloadedLayout.getVisibility());
        course.findViewById(R.id.tv_download).performClick(); // played from the device, its row found by its link
        assertEquals(Act_VideoPlayer.class.getName(), nextStarted().getComponent().getClassName());
        download(course, R.id.tv_voice, course.voiceFragment, "خلاصه صوتی جلسه اول", R.id.tv_download_voice);
        download(course, R.id.tv_Pdf, course.pdfFragment, "جزوه مبانی", R.id.tv_download_pdf);
        downloadAllVoices(course);

        // Each of the four files must be marked downloaded, status 2, with the stored bytes equal
        // to the served token bytes.
        for (String id : List.of("f-1", "f-6", "f-7", "f-8")) {
            Obj_File row = row(id);
            assertEquals(id, 2, row.getStatus());
            assertArrayEquals(id, served(row.getToken()), Files.readAllBytes(stored(row).toPath()));
        }
        Act_Course_Single again = openCourse(home, "c-1");
        View voice = row(openTab(again, R.id.tv_voice, again.voiceFragment), "خلاصه صوتی جلسه دوم");
        // The reopened course reads its download state from the device, so the second voice,
        // fetched by download all, shows as downloaded.
        assertEquals("دانلود شده", ((TextView) voice.findViewById(R.id.tv_file_status)).getText().toString());
        voice.performClick();
        assertEquals(View.VISIBLE, again.downloadedVoiceLayout.getVisibility());

        // The decrypted handout is taken before the backend stops, for the later comparison.
        byte[] handout = served("media/dec/f-8.pdf");
        // From here on, everything must come from the device alone.
        backend.stop();
        tapDrawer(home, "دانلودهای من");
        RecyclerView rows = laidOut(openStarted(Act_Offline_Train.class).recyclerView);
        // The course itself comes first, then its four downloaded files in order.
        assertEquals(List.of("مبانی جاوا", "معرفی دوره", "خلاصه صوتی جلسه اول", "جزوه مبانی", "خلاصه صوتی جلسه دوم"), titles(rows));
        row(rows, "معرفی دوره").performClick();
        Act_VideoPlayer player = openStarted(Act_VideoPlayer.class);
        waitFor("the player to read the file", () -> player.player.getDuration() == 2000);
        row(rows, "خلاصه صوتی جلسه اول").performClick();
        assertEquals(Act_PlayFilePro.class.getName(), nextStarted().getComponent().getClassName());
        // Tapping a voice starts both the player screen and the audio service, whose intent
        // carries the file id.
        Intent voiceIntent = nextStartedService(PlayerServicePro.class);
        assertEquals("f-6", voiceIntent.getStringExtra("idfile"));
        PlayerServicePro audio = Robolectric.buildService(PlayerServicePro.class, voiceIntent).create().startCommand(0, 1).get();
        // Two seconds read from the stored file shows the service decrypts it for the player.
        waitFor("the voice to be read", () -> audio.mPlayer.getDuration() == 2000);
        assertTrue(audio.mPlayer.getPlayWhenReady());
        row(rows, "جزوه مبانی").performClick();
        assertEquals(Pdfact.class.getName(), awaitStarted("the PDF screen").getComponent().getClassName());
        // Type 3 with this name is where the app writes the decrypted PDF, which must equal the
        // served decrypted handout.
        assertArrayEquals(handout, Files.readAllBytes(Global.getProviderFindFile(app).getFileByType("namePdfFile.pdf", 3).toPath()));
    }

    @Test
    public void downloadedHandoutWithNoPdfReaderInstalledOffersTheReaderWhichDownloadsAndInstalls() throws Exception {
        Act_Course_Single course = openCourse(home("u-1004", "tok-u1004-neda", "ندا", "رحیمی"), "c-1");
        download(course, R.id.tv_Pdf, course.pdfFragment, "جزوه مبانی", R.id.tv_download_pdf);
        ShadowLooper.idleMainLooper();
        // Tapping the button of a downloaded handout shows the dialog for choosing a reader.
        course.findViewById(R.id.tv_download_pdf).performClick(); // downloaded: the reader choice
        // While on, a start with no matching activity fails, so the external reader choice finds
        // no app for a PDF.
        Shadows.shadowOf(app).checkActivities(true); // no app here takes a PDF
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExternal).performClick();
        // Switched off again, so later starts are recorded as usual.
        Shadows.shadowOf(app).checkActivities(false);
        Intent offer = nextStarted();
        assertEquals(Dialog_DownloadPdfReader.class.getName(), offer.getComponent().getClassName());

        // the app's pdf_reader_url setting, on this test's stand-in
        Global.BASE_GARVIDOR_PDF = Global.BASE_GARVIDOR_PDF.replace("http://localhost:8080/", backend.baseUrl());
        Dialog_DownloadPdfReader reader = open(Dialog_DownloadPdfReader.class, offer);
        // The reader dialog asks for permissions as soon as it opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        reader.findViewById(R.id.tvGetApp).performClick();
        // The downloaded installer is handed to the system installer under the name pdfReader.apk.
        assertInstalls(awaitStarted("the installer"), "pdfReader.apk", "installers/pdfReader_V4.apk");
        // A second start would mean the installer was launched twice.
        assertNull("installed once", nextStarted());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void pdfReaderDownloadThatFailsInstallsNothingAndKeepsTheDialog() throws Exception {
        // The static reader URL points at the backend, which is then stopped, so the download
        // fails.
        Global.BASE_GARVIDOR_PDF = backend.baseUrl() + "files/installers/pdfReader_V4.apk";
        backend.stop();
        Dialog_DownloadPdfReader reader = open(Dialog_DownloadPdfReader.class, new Intent(app, Dialog_DownloadPdfReader.class));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        reader.findViewById(R.id.tvGetApp).performClick();
        // The progress dialog closes when the failed download ends.
        waitFor("the download to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull("nothing to install", nextStarted());
        assertEquals(app.getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
        // The reader dialog stays open for another try.
        assertFalse(reader.isFinishing());
    }

    @Test
    public void momentMarkedInTheVideoPlayerPlaysFromMarkedFiles() throws Exception {
        Act_Main home = home("u-1004", "tok-u1004-neda", "ندا", "رحیمی");
        Act_VideoPlayer player = open(Act_VideoPlayer.class, playDownloadedVideo(home));
        waitFor("the player to read the file", () -> player.player.getDuration() == 2000);
        // 1200 ms into the video is the moment marked.
        player.player.seekTo(1200);
        player.findViewById(R.id.tv_favfile).performClick();
        openStarted(Dialog_FavFile.class).findViewById(R.id.tv_fav_ok).performClick();

        tapDrawer(home, "فایل های نشان شده");
        ActivityController<Act_FavFile_Train> marked = Robolectric.buildActivity(Act_FavFile_Train.class, nextStarted()).setup();
        View mark = row(laidOut(marked.get().recyclerView), "معرفی دوره");
        // 1200 ms shows as 00:01, whole seconds only.
        assertEquals("از 00:01", ((TextView) mark.findViewById(R.id.tv_file_status)).getText().toString());
        mark.performClick();
        Intent replay = nextStarted();
        // The marked time is passed as a string of milliseconds.
        assertEquals("1200", replay.getStringExtra("time_file"));
        Act_VideoPlayer again = open(Act_VideoPlayer.class, replay);
        // The reopened player starts from the marked 1200 ms.
        assertEquals(1200, again.seekPosition);

        // marked anew from its start, it shows so back on the list
        waitFor("the player to read the file", () -> again.player.getDuration() == 2000);
        // Marked again at 0, the same file's mark is expected to move to 00:00 once the list
        // refreshes.
        again.player.seekTo(0);
        again.findViewById(R.id.tv_favfile).performClick();
        openStarted(Dialog_FavFile.class).findViewById(R.id.tv_fav_ok).performClick();
        // A pause and resume reloads the marked list.
        marked.pause().resume();
        assertEquals("از 00:00", ((TextView) row(laidOut(marked.get().recyclerView), "معرفی دوره").findViewById(R.id.tv_file_status)).getText().toString());
    }

    /** Hands the actions the app sent to the audio player service on to it. */
    private void deliver(ServiceController<PlayerServicePro> player) {
        // Screens talk to the audio service by starting it with action intents; this hands each of
        // them to the service in order until none is left.
        Intent intent;
        while ((intent = nextStartedService(PlayerServicePro.class)) != null) {
            player.withIntent(intent).startCommand(0, 1);
        }
    }

    /**
     * Holds the audio output until the latch opens; a player the app releases meanwhile is let go,
     * as on a device, where its release does not wait on the output for ever.
     */
    private static ShadowAudioTrack.OnAudioDataWrittenListener holdAudio(CountDownLatch held) {
        // The test thread is captured so that the listener, run on the player's thread, can
        // inspect its stack.
        Thread test = Thread.currentThread();
        return (track, data, format) -> {
            try {
                // Polls the latch every 10 ms and returns when it opens or when the test thread is
                // inside the player's release, so a release never waits for ever on a held write.
                while (!held.await(10, TimeUnit.MILLISECONDS)) {
                    for (StackTraceElement frame : test.getStackTrace()) {
                        if (frame.getClassName().endsWith("ExoPlayerImplInternal") && frame.getMethodName().equals("release")) return;
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag the wait cleared.
                Thread.currentThread().interrupt();
            }
        };
    }

    /**
     * Set only by playFirstVoiceHeld; null in other tests, so releaseAudio then does nothing.
     */
    private CountDownLatch audioHeld;
    private ShadowAudioTrack.OnAudioDataWrittenListener audioHold;

    /** Downloads the course's voices and plays the first in the audio player service, its output held until the test ends. */
    private ServiceController<PlayerServicePro> playFirstVoiceHeld(Act_Course_Single course) throws Exception {
        // The voice list is loaded first, so the download-all button has files to queue.
        openTab(course, R.id.tv_voice, course.voiceFragment);
        downloadAllVoices(course);
        row(openTab(course, R.id.tv_voice, course.voiceFragment), "خلاصه صوتی جلسه اول").performClick();
        // the sandbox's audio output takes a whole file at once; held, a voice stays at its start
        audioHeld = new CountDownLatch(1);
        audioHold = holdAudio(audioHeld);
        // Added before play starts, so the very first audio write is held.
        ShadowAudioTrack.addAudioDataListener(audioHold);
        course.findViewById(R.id.tv_play_voice).performClick();
        // The service is created with the intent the play button started and given one start
        // command.
        return Robolectric.buildService(PlayerServicePro.class, nextStartedService(PlayerServicePro.class)).create().startCommand(0, 1);
    }

    @After
    public void releaseAudio() {
        // The latch opens so any held write returns, and the listener is removed so later tests
        // play audio freely.
        if (audioHold != null) {
            audioHeld.countDown();
            ShadowAudioTrack.removeAudioDataListener(audioHold);
        }
    }

    @Test
    public void downloadedVoicePlaysInTheAudioPlayerScreen() throws Exception {
        Act_Course_Single course = openCourse(home("u-1004", "tok-u1004-neda", "ندا", "رحیمی"), "c-1");
        ServiceController<PlayerServicePro> service = playFirstVoiceHeld(course);
        Intent screenIntent = nextStarted();
        assertEquals(Act_PlayFilePro.class.getName(), screenIntent.getComponent().getClassName());
        Act_PlayFilePro screen = Robolectric.buildActivity(Act_PlayFilePro.class, screenIntent).setup().get();
        // About one second lets the service's first report reach the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the service reports about once a second
        assertEquals("خلاصه صوتی جلسه اول", screen.titleText.getText().toString());
        assertEquals("00:02", screen.totalTimeText.getText().toString());
        assertTrue(service.get().mPlayer.getPlayWhenReady());

        // Setting progress and ending the touch sends a seek to 1500 ms to the service.
        screen.seekBar.setProgress(1500);
        Shadows.shadowOf(screen.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.seekBar);
        screen.speedText.performClick();
        screen.timerText.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The seek, speed and timer actions reach the service only when delivered.
        deliver(service);
        assertEquals(1500, service.get().mPlayer.getCurrentPosition());
        assertEquals("سرعت 1.5x", screen.speedText.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("خواب 14:59", screen.timerText.getText().toString());

        screen.findViewById(R.id.tv_next).performClick();
        deliver(service);
        ShadowLooper.idleMainLooper();
        assertEquals("خلاصه صوتی جلسه دوم", screen.titleText.getText().toString());
        // The 1.5 speed chosen for the first voice carries over to the next one.
        assertEquals(1.5f, service.get().mPlayer.getPlaybackParameters().speed, 0);
    }

    /** Hands a headset key to the audio player's media session, as the system does. */
    private static void pressHeadsetKey(PlayerServicePro player, int keyCode) {
        // The media session is private, and its framework callback is reached through two nested
        // mCallback fields, as the system would reach it.
        MediaSessionCompat session = ReflectionHelpers.getField(player, "mediaSession");
        MediaSession.Callback callback = ReflectionHelpers.getField(ReflectionHelpers.getField(session.getMediaSession(), "mCallback"), "mCallback");
        // A key-down event inside the media button intent, as the system delivers a headset key.
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    @Test
    public void headsetNextSkipsOneVoiceAndTheAudioPlayerLetsGoOfWhatItHeld() throws Exception {
        Act_Course_Single course = openCourse(home("u-1004", "tok-u1004-neda", "ندا", "رحیمی"), "c-1");
        ServiceController<PlayerServicePro> service = playFirstVoiceHeld(course);
        // The first voice is f-6; one next press must move to f-7, not further.
        assertEquals("f-6", service.get().currentFileId);
        SimpleExoPlayer first = service.get().mPlayer;
        pressHeadsetKey(service.get(), KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("the next voice", "f-7", service.get().currentFileId);
        // The first player's playback thread ends once it is released.
        waitFor("the skipped voice's player to be released", () -> !first.getPlaybackLooper().getThread().isAlive());

        PlayerServicePro player = service.get();
        SimpleExoPlayer last = player.mPlayer;
        // Destroying the service must stop the watch tracker, give up audio focus and release its
        // current player.
        service.destroy();
        assertFalse("the watch tracker stopped", player.progressHandler.hasCallbacks(player.viewTimeTracker));
        // The service itself is the audio focus listener it gives up.
        assertEquals(player, Shadows.shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
        waitFor("the player to be released", () -> !last.getPlaybackLooper().getThread().isAlive());
    }

    /** Selects the priced file f-3 of c-1, presses buy and confirms: the payment screen opens. */
    private DialogOnlineWalletPayment buyFile(Act_Main home) throws Exception {
        Act_Course_Single course = openCourse(home, "c-1");
        RecyclerView videos = openTab(course, R.id.tv_video, course.videoFragment);
        row(videos, "متغیرها").performClick();
        // An unpaid file's download button asks to buy; confirming starts the payment screen.
        course.findViewById(R.id.tv_download).performClick();
        tapDialog(R.id.tv_dialog_custom_ok);
        Intent pay = nextStarted();
        assertEquals("f-3", pay.getStringExtra("uuid_value"));
        // The price extra is a string; 30000 is the file's price.
        assertEquals("30000", pay.getStringExtra("price"));
        return open(DialogOnlineWalletPayment.class, pay);
    }

    @Test
    public void pricedFileIsPaidFromWallet() throws Exception {
        Act_Main home = homeOfSara();
        DialogOnlineWalletPayment payment = buyFile(home);
        assertEquals("کیف پول (500000 تومان)", payment.walletView.getText().toString());
        payment.walletSwitch.setChecked(true);
        payment.findViewById(R.id.tv_payment).performClick();
        waitFor("the payment to complete", payment::isFinishing);

        assertEquals("پرداخت موفق", ShadowToast.getTextOfLatestToast());
        // 500000 less the 30000 file price leaves 470000 in the stored wallet.
        assertEquals("470000", new ClsSharedPreference(app).getwallet());
        Intent reopened = nextStarted();
        assertEquals(Act_Course_Single.class.getName(), reopened.getComponent().getClassName());
        Act_Course_Single course = openCourse(reopened);
        View owned = row(openTab(course, R.id.tv_video, course.videoFragment), "متغیرها");
        // An owned row hides its price.
        assertEquals(View.GONE, owned.findViewById(R.id.tv_file_price).getVisibility());
        owned.performClick();
        // Once owned, the selected row offers a download instead of a purchase.
        assertEquals(app.getString(R.string.download_file), course.downloadText.getText().toString());
        course.findViewById(R.id.tv_online).performClick();
        assertPlaysOnline(nextStarted(), "media/dec/f-3.wav");
    }

    @Test
    public void discountCodeGivesNewPriceAndWrongCodeIsRefused() throws Exception {
        DialogOnlineWalletPayment payment = buyFile(homeOfSara());
        payment.discountEdit.setText("WRONG1");
        payment.discountButton.performClick();
        // The refusal arrives as a toast after the server answers, so it is waited for.
        waitFor("the refusal", () -> "کد تخفیف معتبر نیست".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, payment.newPriceView.getVisibility());

        payment.discountEdit.setText("OFF20");
        payment.discountButton.performClick();
        waitFor("the new price", () -> payment.newPriceView.getVisibility() == View.VISIBLE);
        // 24,000 is 6000 below the file's 30000, a 20 percent discount.
        assertEquals("۲۴,۰۰۰ تومان ", payment.newPriceView.getText().toString());
        // Once a code is accepted the field is locked.
        assertFalse(payment.discountEdit.isEnabled());
        assertEquals("کد تخفیف اعمال شد", payment.discountDescView.getText().toString());
    }
}
