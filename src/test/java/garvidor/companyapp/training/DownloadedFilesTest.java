/*
 * Robolectric tests that run the app's download, decryption and watch-log paths against the test
 * server behind api(), using the base test's helpers for the signed-in home screen, the download
 * service and the served and stored bytes. Links are decoded with one key (getkt) and file bodies
 * with another (getkf), and the tests check each: link decoding must agree across the three
 * classes that do it, and the encrypted-file data source must return plain bytes for any range.
 * The download list is driven through resume, failure, cancel, requeue and delete, with row status
 * read back from the database each time. Watch logs are written to the database, uploaded, and
 * must be flagged sent without losing rows changed during the upload.
 */
package garvidor.companyapp.training;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.ProviderSetPercent;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Encrypted links and files, the download rows and the watch log that the course jobs rest on. */
public class DownloadedFilesTest extends AppTest {
    /**
     * One IV serves the test's own CTR and CBC ciphers and the data source factory, so the
     * padded-link check passes only if decrypte_link decodes with this same IV.
     */
    private static final byte[] IV = "0000000000000000".getBytes();

    /**
     * Counter mode needs no padding, so the ciphertext is exactly as long as the input, and byte n
     * of the file on disk lines up with byte n of the plain data.
     */
    private static byte[] ctr(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        // The counter starts at the IV for block 0 and steps once per 16 bytes, so a reader that
        // starts mid-file has to advance the counter itself.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Global.getkf(0).getBytes(), "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(data);
    }

    @Test
    public void homeFreePdfIsDownloadedThenDecryptedIntoPdfact() throws Exception {
        Act_Main home = homeOfSara();
        RecyclerView row = home.findViewById(R.id.rvFreeFile);
        // Measuring and laying out with exact sizes makes the RecyclerView bind its children;
        // without it getChildCount is 0 and no row is found.
        row.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 4000, 1000);
        View pdf = null;
        for (int i = 0; i < row.getChildCount(); i++)
            if (((TextView) row.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals("جزوه مکالمه"))
                pdf = row.getChildAt(i).findViewById(R.id.clItem);

        // not on the device yet: queued for download
        pdf.performClick();
        // With no local copy, the click opens the download list rather than a viewer, and passes
        // the file id as an extra.
        Intent list = nextStarted();
        assertEquals("f-18", list.getStringExtra("id_file"));
        // The row keeps the decoded encrypted path as its token, which is also the key for the
        // bytes the server serves.
        String token = row("f-18").getToken();
        assertEquals("media/enc/f-18.pdf", token);

        // the download list downloads it, encrypted as served
        Robolectric.buildActivity(Act_ListDownload.class, list).setup();
        runDownloads();
        // The stored file equals the served bytes exactly, so nothing is decrypted at download
        // time.
        assertArrayEquals(served(token), Files.readAllBytes(stored(row("f-18")).toPath()));
        // The second click finds the file on the device and opens the PDF screen instead of
        // queueing it again.
        pdf.performClick();
        assertEquals(Pdfact.class.getName(), awaitStarted("the PDF screen").getComponent().getClassName());
        // The viewer writes the decrypted copy under a fixed name with type 3; it must equal the
        // server's plain copy under media/dec.
        File plain = Global.getProviderFindFile(app).getFileByType("namePdfFile.pdf", 3);
        assertArrayEquals(served("media/dec/f-18.pdf"), Files.readAllBytes(plain.toPath()));
    }

    @Test
    public void linksOfTheServerDecryptAsTheAppReadsThem() throws Exception {
        // The first file of course c-1 carries both an encrypted path and an encrypted
        // online_path.
        Obj_Data file = api().get_files("tok-u1001-sara", "u-1001", "c-1", "", 1, 1, 0, 14)
                .blockingFirst().body().getData().getList().get(0);
        // a link padded with zero bytes before encryption loses exactly those bytes
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Global.getkt(0).getBytes(), "AES"), new IvParameterSpec(IV));
        // PKCS5 pads past the three trailing NULs, so after decryption decrypte_link still has to
        // strip the NULs itself.
        String padded = android.util.Base64.encodeToString(cipher.doFinal("media/enc/x.pdf\0\0\0".getBytes()), android.util.Base64.DEFAULT);

        // The activity is only built, not set up; the test uses it just to call decrypte_link.
        Act_Course_Single course = Robolectric.buildActivity(Act_Course_Single.class).get();
        Frg_Type_File tab = new Frg_Type_File();
        Adapter_Free_Files free = new Adapter_Free_Files(app, 0);
        // All three copies of decrypte_link must decode the same link to the same path.
        for (String link : List.of(course.decrypte_link(file.getFile().getPath()), tab.decrypte_link(file.getFile().getPath()),
                free.decrypte_link(file.getFile().getPath())))
            assertEquals("media/enc/f-1.wav", link);
        // online_path decodes to the plain media/dec copy, while path decodes to the encrypted
        // media/enc copy.
        assertEquals("media/dec/f-1.wav", course.decrypte_link(file.getFile().getOnline_path()));
        for (String link : List.of(course.decrypte_link(padded), tab.decrypte_link(padded), free.decrypte_link(padded)))
            assertEquals("media/enc/x.pdf", link);
    }

    @Test
    public void encryptedFileSourceReadsAnyRangeAsPlainBytes() throws Exception {
        // 5000 bytes is 312 full 16-byte blocks plus 8, so the last block is partial.
        byte[] plain = new byte[5000];
        // A fixed seed makes a failing range reproduce.
        new Random(7).nextBytes(plain);
        File file = new File(app.getFilesDir(), "clip.enc");
        Files.write(file.toPath(), ctr(plain));
        SecretKeySpec key = new SecretKeySpec(Global.getkf(0).getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
        // The factory receives the key and IV as well as the cipher, which starts at offset 0.
        DataSource.Factory factory = new EncryptedFileDataSourceFactory(cipher, key, new IvParameterSpec(IV), new DefaultBandwidthMeter());

        // from the start, mid-block, past counter byte overflow (block 224) and to the end
        long[][] ranges = {{0, C.LENGTH_UNSET}, {7, 30}, {16, 16}, {3589, 700}, {4990, C.LENGTH_UNSET}};
        for (long[] range : ranges) {
            DataSource source = factory.createDataSource();
            // open returns the number of bytes it will deliver; with LENGTH_UNSET the expected
            // value is the rest of the file, e.g. 5000 - 4990 = 10.
            long length = source.open(new DataSpec(Uri.fromFile(file), range[0], range[1]));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 100-byte buffer is not a multiple of 16, so successive reads cross block edges at
            // shifting points.
            byte[] buffer = new byte[100];
            int read;
            while ((read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) out.write(buffer, 0, read);
            source.close();
            // end is exclusive; for {3589, 700} it is 4289.
            int end = range[1] == C.LENGTH_UNSET ? plain.length : (int) (range[0] + range[1]);
            assertEquals(end - range[0], length);
            assertArrayEquals("range from " + range[0], Arrays.copyOfRange(plain, (int) range[0], end), out.toByteArray());
        }
    }

    @Test
    public void watchPercentsAreUploadedAndMarkedSent() throws Exception {
        DbAdapter db = new DbAdapter(app);
        db.open();
        // Both rows start unsent (isSend "0") for the same user.
        for (String[] watched : new String[][]{{"f-11", "90"}, {"f-12", "60"}}) {
            Obj_ViewFile view = new Obj_ViewFile();
            view.setId_file(watched[0]);
            view.setId_user("u-1001");
            view.setPercent_watch(watched[1]);
            view.setCount_complete("1");
            view.setIsSend("0");
            db.INSERT_ViewFile(view);
        }
        db.close();

        homeOfSara();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the home screen sends the log a second after it opens
        // Polls until no unsent row is left, opening and closing the database on each check so the
        // app's own writes are seen.
        waitFor("the watch log to be sent", () -> {
            db.open();
            boolean sent = db.SELECT_ViewFile_BySend("0").isEmpty();
            db.close();
            return sent;
        });
        db.open();
        // Both rows have flipped to sent, and none was dropped or duplicated.
        assertEquals(2, db.SELECT_ViewFile_BySend("1").size());
        db.close();
        // c-2 has three files: (90 + 60 + 0) / 3
        List<Obj_Data> courses = api().get_course("tok-u1001-sara", "u-1001", "t-1", "", 0, 1, "", 0, 14)
                .blockingFirst().body().getData().getList();
        // The percent is read back from the server, so this shows the upload arrived, not only
        // that the local flag changed.
        assertEquals(50, courses.stream().filter(c -> c.getUuid().equals("c-2")).findFirst().get().getPercent());
    }

    @Test
    public void watchLogChangedWhileItsUploadRunsStaysUnsent() throws Exception {
        // The session is created without opening the home screen, so the send comes from the
        // ProviderSetPercent built below.
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        DbAdapter db = new DbAdapter(app);
        db.open();
        db.INSERT_ViewFile(watchLog("f-11", "90"));
        db.INSERT_ViewFile(watchLog("f-13", "30"));
        db.close();
        // Building it is enough to schedule the send; the instance itself is not kept.
        new ProviderSetPercent(app, api());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // it sends the log a second after it is made
        // while the upload runs, the player logs more: f-11 watched further, f-12 for the first time
        db.open();
        // f-11 changes after the upload has taken its snapshot.
        db.UPDATE_ViewFile_final("u-1001", "f-11", "95", "[]", "1", "0", 0, "offline");
        db.INSERT_ViewFile(watchLog("f-12", "60"));
        db.close();

        // Waits until the answer has marked some row sent; only f-13, unchanged since the
        // snapshot, should be.
        waitFor("the upload's answer", () -> {
            db.open();
            boolean answered = !db.SELECT_ViewFile_BySend("1").isEmpty();
            db.close();
            return answered;
        });
        db.open();
        List<Obj_ViewFile> unsent = db.SELECT_ViewFile_BySend("0");
        db.close();
        // f-11 keeps its new 95 and f-12 is new, so both stay unsent; the order expects the select
        // to return f-11 before f-12.
        assertEquals(List.of("f-11 95", "f-12 60"), unsent.stream().map(v -> v.getId_file() + " " + v.getPercent_watch()).collect(Collectors.toList()));
    }

    /** An unsent watch log of u-1001, as the video player leaves it. */
    private static Obj_ViewFile watchLog(String fileId, String percent) {
        Obj_ViewFile view = new Obj_ViewFile();
        view.setId_file(fileId);
        view.setId_user("u-1001");
        view.setPercent_watch(percent);
        view.setCount_complete("1");
        view.setIsSend("0");
        return view;
    }

    /** A queued row of course c-2 as Frg_Type_File queues it. */
    private static Obj_File queued(String id, String name, String token, int type, int size) {
        // Status is left unset here; tests that need another status set it afterwards.
        Obj_File file = new Obj_File();
        file.setId(id);
        file.setName(name);
        file.setToken(token);
        file.setType(type);
        // Size is stored as text; callers pass the served length, so a completed download matches
        // it.
        file.setSize(String.valueOf(size));
        file.setId_course("c-2");
        return file;
    }

    /**
     * One open and close covers every row inserted.
     */
    private void insert(Obj_File... rows) {
        DbAdapter db = new DbAdapter(app);
        db.open();
        for (Obj_File row : rows) db.INSERT_Files(row);
        db.close();
    }

    /**
     * Status codes in these tests: 0 queued or failed, 1 cancelled, 2 downloaded, 3 mid-download.
     */
    @Test
    public void interruptedDownloadResumesAndAFailedOneStaysQueuedWithAMessage() throws Exception {
        homeOfSara();
        byte[] voice = served("media/enc/f-12.wav");
        Obj_File partial = queued("f-12", "توضیح صوتی اشیا", "media/enc/f-12.wav", 2, voice.length);
        Obj_File missing = queued("f-99", "فایل حذف شده", "media/enc/f-99.wav", 2, 1000);
        // a download cut off after 1000 bytes by a run that did not end, its row still "downloading";
        // the bytes marked, so a fresh start would show
        partial.setStatus(3);
        insert(partial, missing);
        // Zeros differ from the served bytes, so a restart from byte 0 would overwrite them and
        // the next assertion would fail.
        Files.write(stored(partial).toPath(), new byte[1000]);

        Robolectric.buildActivity(Act_ListDownload.class, new Intent(app, Act_ListDownload.class)).setup();
        runDownloads();
        byte[] got = Files.readAllBytes(stored(partial).toPath());
        // The first 1000 bytes are untouched, so the download resumed at offset 1000.
        assertArrayEquals(new byte[1000], Arrays.copyOf(got, 1000));
        assertArrayEquals(Arrays.copyOfRange(voice, 1000, voice.length), Arrays.copyOfRange(got, 1000, got.length));
        assertEquals(2, row("f-12").getStatus());
        // The failed row drops back to 0 and stays in the queue instead of being deleted.
        assertEquals(0, row("f-99").getStatus());
        // The failure toast is posted to the main looper, so it shows only after the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("دانلود «فایل حذف شده» انجام نشد، دوباره تلاش کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadListCancelsQueuesAgainAndDeletes() throws Exception {
        homeOfSara();
        Obj_File video = queued("f-11", "کلاس ها", "media/enc/f-11.wav", 1, served("media/enc/f-11.wav").length);
        insert(video, queued("f-13", "جزوه شیءگرایی", "media/enc/f-13.pdf", 3, served("media/enc/f-13.pdf").length));
        Act_ListDownload list = Robolectric.buildActivity(Act_ListDownload.class, new Intent(app, Act_ListDownload.class)).setup().get();
        RecyclerView rows = laidOut(list.recyclerView);
        assertEquals(List.of("کلاس ها", "جزوه شیءگرایی"), titles(rows));
        View pdf = row(rows, "جزوه شیءگرایی");
        assertEquals("در صف دانلود", ((TextView) pdf.findViewById(R.id.tv_file_status)).getText().toString());

        pdf.performClick(); // cancelled: the service passes it over
        runDownloads();
        // Cancelling f-13 does not stop f-11 from downloading in the same run.
        assertEquals(2, row("f-11").getStatus());
        assertEquals(1, row("f-13").getStatus());
        assertEquals("متوقف شده", ((TextView) row(laidOut(rows), "جزوه شیءگرایی").findViewById(R.id.tv_file_status)).getText().toString());
        row(rows, "جزوه شیءگرایی").performClick(); // queued again, and downloaded
        runDownloads();
        assertEquals(2, row("f-13").getStatus());

        // The tv_file_price view acts as delete: it removes both the database row and the stored
        // file.
        row(laidOut(rows), "کلاس ها").findViewById(R.id.tv_file_price).performClick();
        assertNull(row("f-11"));
        assertFalse(stored(video).exists());
        // After a fresh layout, only the remaining row is listed.
        assertEquals(List.of("جزوه شیءگرایی"), titles(laidOut(rows)));
    }
}
