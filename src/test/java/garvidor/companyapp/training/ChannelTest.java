/*
 * Drives the channel screens through Robolectric against the test backend, from the home badge and
 * the channel list to one channel's posts, its video download and its comments. rows waits for a
 * list's adapter and forces a layout before collecting children, so every test reads rows only
 * after the screen has its answer. videoButton idles the main looper first, so that anything the
 * download service has posted reaches the post's button before it is read. runDownload calls the
 * IntentService's onHandleIntent directly on the test thread, so the download has ended when it
 * returns. Two tests point the file_url preference at a loopback ServerSocket and script the HTTP
 * reply by hand, to get a stalled transfer, a chunked body or a reply that ignores a resumed
 * range.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Channel.Dialog.Dialog_Downloading;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.PushNotification.MyFirebaseMessagingService;
import garvidor.companyapp.training.Service.DlResumService_Chat;

/**
 * Channels: the home channel button lists them after a login and its badge counts new posts; a
 * channel opens from its link and its push, a post's video downloads into the channel folder and
 * plays, a download is cancelled and resumed, and a post's comments show.
 */
public class ChannelTest extends AppTest {

    /**
     * A badge counts only when its view is VISIBLE; GONE and INVISIBLE both read as no badge.
     */
    private static boolean badge(Act_Main home) {
        return home.channelButton.findViewById(R.id.v_btn_view_badge).getVisibility() == View.VISIBLE;
    }

    /** The rows of the screen's list once its answer is in. */
    private static List<View> rows(RecyclerView list) throws InterruptedException {
        // The adapter is set only once the answer is in, so a null adapter means the request has
        // not come back yet.
        waitFor("the list", () -> list.getAdapter() != null);
        // Without this layout pass getChildCount would be zero; after it, only the children the
        // layout bound are collected, not every adapter item.
        laidOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /**
     * The view under this id must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * setup runs create, start and resume; the rows call then blocks until the posts list has its
     * first answer, so callers get a filled screen.
     */
    private Act_ChannelSingle channel(Intent intent) throws InterruptedException {
        Act_ChannelSingle channel = Robolectric.buildActivity(Act_ChannelSingle.class, intent).setup().get();
        rows(channel.recyclerView);
        return channel;
    }

    /** The video post's file button, after the screen has taken in what the service sent. */
    private static TextView videoButton(Act_ChannelSingle channel) throws InterruptedException {
        // Running pending main-thread messages applies what the download service posted, such as a
        // new progress or a finished state, before the label is read.
        ShadowLooper.idleMainLooper();
        return rows(channel.recyclerView).get(0).findViewById(R.id.tv_file);
    }

    /** Runs the download the screen asked for, as the system runs the IntentService. */
    private Intent runDownload() {
        // Takes the next started intent meant for this service class, so the download the screen
        // asked for is the one that runs.
        Intent started = nextStartedService(DlResumService_Chat.class);
        ServiceController<DlResumService_Chat> service = Robolectric.buildService(DlResumService_Chat.class, started).create();
        // Called on the test thread, not on a worker, so the whole transfer and the file write end
        // before this returns.
        service.get().onHandleIntent(started);
        service.destroy();
        // The intent is returned so that callers can check what the screen asked for, such as the
        // file name extra.
        return started;
    }

    /**
     * The service writes into the active channel directory, so a test reads the same file the app
     * writes.
     */
    private File channelFile(String name) {
        return new File(Global.getProviderFindFile(app).getActiveDirFileChannel(), name);
    }

    @Test
    public void guestLogsInFromTheChannelButtonAndTheBadgeCountsPostsAfterTheVisit() throws Exception {
        // A home reached from Splash with no login; the channel button then offers a login dialog
        // instead of the list.
        Act_Main guest = home(new Intent(app, Splash.class));
        guest.channelButton.performClick();
        tapDialog(R.id.tv_dialog_custom_ok);
        Act_Login login = openStarted(Act_Login.class);
        sendCode(login, "09120000002");

        Act_Main home = home(checkCode(login, "09120000002"));
        assertTrue("channels not seen yet: all their posts are new", badge(home));
        home.channelButton.performClick();
        Act_List_All_Channel list = openStarted(Act_List_All_Channel.class);
        List<View> rows = rows(list.recyclerView);
        assertEquals(2, rows.size());
        assertEquals("کانال جاوا", text(rows.get(0), R.id.tv_name));
        assertEquals("2", text(rows.get(0), R.id.tv_count));
        assertEquals("1", text(rows.get(1), R.id.tv_count));
        // The static total is the sum of the two rows' counts: 2 + 1 = 3.
        assertEquals(3, Act_List_All_Channel.newPostCount);

        // Opening the list marks its posts seen, so a fresh home shows no badge until the backend
        // gets a new post.
        assertFalse("seen on the visit", badge(home(new Intent(app, Splash.class))));
        backend.addChannelPost("ch-1", "جلسه بعد پنجشنبه است");
        assertTrue(badge(home(new Intent(app, Splash.class))));
    }

    @Test
    public void channelOpensFromItsLinkAndPushAndItsVideoDownloadsAndPlays() throws Exception {
        // The link carries its target as two extras: the kind of screen and the channel uuid.
        Intent link = new Intent(app, Splash.class).putExtra("type_link", "singlechannel").putExtra("value_link", "ch-1");
        startApp(link);
        Act_ChannelSingle asGuest = openStarted(Act_ChannelSingle.class);
        tapDialog(R.id.tv_dialog_custom_ok);
        // As a guest, confirming the dialog starts the login screen and the channel screen
        // finishes itself.
        assertEquals(Act_Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(asGuest.isFinishing());

        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        startApp(link);
        // Once logged in, the same link reaches the channel screen with the channel id passed as
        // the uuid extra.
        Intent fromLink = nextStarted();
        assertEquals("ch-1", fromLink.getStringExtra("uuid"));
        // A push with notification id 31 is handed straight to the messaging service; tapping that
        // notification opens the same channel.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(PushTest.push(31, "پست تازه", "singlechannel", "ch-1"));
        Act_ChannelSingle channel = channel(tap(notification(31)));
        assertEquals("کانال جاوا", channel.titleText.getText().toString());
        List<View> posts = rows(channel.recyclerView);
        assertEquals(View.GONE, posts.get(1).findViewById(R.id.tv_file).getVisibility());   // a text post

        TextView video = videoButton(channel);
        // The label ends with the duration, 00:02 for the two-second WAV the backend serves.
        assertEquals("دانلود فایل (00:02)", video.getText().toString());
        video.performClick();
        // Right after the tap, before the service has run, the label already shows zero percent.
        assertEquals("در حال دانلود 0٪", videoButton(channel).getText().toString());
        Intent started = runDownload();
        assertEquals("p-1.wav", started.getStringExtra("name_file"));
        // The file on disk must match the served bytes exactly, so a cut or doubled transfer fails
        // here.
        assertArrayEquals(served("channel/p-1.wav"), Files.readAllBytes(channelFile("p-1.wav").toPath()));
        video = videoButton(channel);
        assertEquals("پخش فایل (00:02)", video.getText().toString());

        video.performClick();
        Intent play = nextStarted();
        assertEquals("channel", play.getStringExtra("type"));
        ActivityController<Act_VideoPlayer> screen = Robolectric.buildActivity(Act_VideoPlayer.class, play).setup();
        // 2000 ms is the two-second served file, so the player has read the file once its length
        // appears.
        waitFor("the player to read the file", () -> screen.get().player.getDuration() == 2000);
        screen.pause().resume();   // back from the background the file is still found
        assertFalse(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void aCancelledDownloadStopsAndStartsAgainWhereItStopped() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        Act_ChannelSingle channel = channel(new Intent(app, Act_ChannelSingle.class).putExtra("uuid", "ch-1"));
        byte[] media = served("channel/p-1.wav");
        int half = media.length / 2;
        Thread worker;
        ServiceController<DlResumService_Chat> service;
        // a slow network: half the file comes at once, one more byte a second later, then nothing
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The service builds its download URL from this preference, so it now connects to this
            // socket and not to the backend.
            prefs().edit().putString("file_url", "http://localhost:" + slow.getLocalPort() + "/").commit();
            videoButton(channel).performClick();
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            service = Robolectric.buildService(DlResumService_Chat.class, started).create();
            // onHandleIntent blocks reading the socket, so it runs on another thread while the
            // test feeds bytes.
            worker = new Thread(() -> service.get().onHandleIntent(started));
            worker.start();
            try (Socket request = slow.accept()) {
                OutputStream out = request.getOutputStream();
                // Content-Length announces the whole file, but only the first half follows, so the
                // transfer stalls mid-way.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + media.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(media, 0, half);
                out.flush();
                // the progress notification opens the download's dialog
                Dialog_Downloading dialog = open(Dialog_Downloading.class, tap(notification(0)));
                // Half the file on disk shows the service writes as bytes arrive rather than only
                // at the end.
                waitFor("the first half on disk", () -> channelFile("p-1.wav").length() == half);
                // The next single byte is sent only after a pause of just over a second; the
                // dialog is then expected to show 50 percent.
                Thread.sleep(1100);
                out.write(media, half, 1);
                out.flush();
                waitFor("the progress", () -> dialog.progressBar.getProgress() == 50);
                assertEquals("دانلود فایل 50٪", dialog.progressText.getText().toString());

                // Cancel closes the dialog and stops the service, which the shadow records as a
                // stopped service.
                dialog.findViewById(R.id.tv_cancel).performClick();
                assertTrue(dialog.isFinishing());
                assertEquals(DlResumService_Chat.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
                service.destroy();
                // A bounded wait of 20 seconds; a worker still alive after it would mean the
                // cancelled download kept reading.
                worker.join(20000);
                assertFalse("the download stopped", worker.isAlive());
            }
        }
        // The half plus the one extra byte stay on disk, as the part the next download resumes
        // from.
        assertEquals(half + 1, channelFile("p-1.wav").length());
        assertEquals("دانلود فایل (00:02)", videoButton(channel).getText().toString());

        // Back on the backend, which serves the whole file, so the resumed download can complete.
        prefs().edit().putString("file_url", backend.baseUrl() + "files/").commit();
        videoButton(channel).performClick();
        runDownload();
        assertArrayEquals(media, Files.readAllBytes(channelFile("p-1.wav").toPath()));
        assertEquals("پخش فایل (00:02)", videoButton(channel).getText().toString());
    }

    /** Answers the next request on the server once, with these header lines and body, from a thread of its own. */
    private static void answerOnce(ServerSocket server, String headers, byte[] body) {
        // Accepts one connection, skips the request lines up to the blank line that ends the
        // headers, then writes the status line, the given headers, a blank line and the body.
        new Thread(() -> {
            try (Socket request = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.US_ASCII));
                while (!in.readLine().isEmpty()) ;
                OutputStream out = request.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\n" + headers + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // Thrown on the answering thread, so it reaches that thread's uncaught handler
                // rather than the test.
                throw new UncheckedIOException(e);
            }
        }).start();
    }

    @Test
    public void aDownloadOfUnknownLengthCompletesAndAWholeFileSentForAResumeReplacesThePart() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        Act_ChannelSingle channel = channel(new Intent(app, Act_ChannelSingle.class).putExtra("uuid", "ch-1"));
        byte[] media = served("channel/p-1.wav");
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            prefs().edit().putString("file_url", "http://localhost:" + server.getLocalPort() + "/").commit();
            // sent in one chunk, so the length is not known before the end
            ByteArrayOutputStream chunked = new ByteArrayOutputStream();
            // A chunk opens with its size in hex and CRLF: a 4000-byte file gives the header fa0,
            // then the data, CRLF and a zero-size chunk that ends the body.
            chunked.write((Integer.toHexString(media.length) + "\r\n").getBytes(StandardCharsets.US_ASCII));
            chunked.write(media);
            chunked.write("\r\n0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            answerOnce(server, "Transfer-Encoding: chunked", chunked.toByteArray());
            videoButton(channel).performClick();
            Intent started = nextStartedService(DlResumService_Chat.class);
            ServiceController<DlResumService_Chat> service = Robolectric.buildService(DlResumService_Chat.class, started).create();
            service.get().onHandleIntent(started);
            // The finished notification text is checked while the service is still alive, before
            // destroy.
            assertEquals("تکمیل دانلود فایل", notification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            service.destroy();
            assertArrayEquals(media, Files.readAllBytes(channelFile("p-1.wav").toPath()));

            // a server that ignores the Range of a resumed download sends the whole file again
            Files.write(channelFile("p-1.wav").toPath(), Arrays.copyOf(media, media.length / 2));
            // The reply announces and sends the full file even though half is already on disk, and
            // the file must end up equal to it, not the half plus the whole.
            answerOnce(server, "Content-Length: " + media.length, media);
            videoButton(channel).performClick();
            runDownload();
        }
        assertArrayEquals(media, Files.readAllBytes(channelFile("p-1.wav").toPath()));
        assertEquals("پخش فایل (00:02)", videoButton(channel).getText().toString());
    }

    @Test
    public void aPostOpensItsComments() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        Act_ChannelSingle channel = channel(new Intent(app, Act_ChannelSingle.class).putExtra("uuid", "ch-1"));
        TextView comments = rows(channel.recyclerView).get(0).findViewById(R.id.tv_comment);
        // The comment button shows the post's comment count in brackets; the post has two
        // comments.
        assertEquals("نظرات (2)", comments.getText().toString());
        comments.performClick();
        Intent opened = nextStarted();
        // The comments screen gets the post id as the messageTitle_uuid extra.
        assertEquals("p-1", opened.getStringExtra("messageTitle_uuid"));
        Act_ChannelComment screen = Robolectric.buildActivity(Act_ChannelComment.class, opened).setup().get();
        List<View> rows = rows(screen.recyclerView);
        assertEquals(2, rows.size());
        assertEquals("سارا احمدی", text(rows.get(0), R.id.tv_name_user));
        assertEquals("فایل تمرین را هم بگذارید", text(rows.get(1), R.id.tv_content));
    }
}
