package garvidor.companyapp.training;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

import static org.junit.Assert.assertEquals;

/** The category list and the training list of a category, paged by the server's meta.per_page. */
public class CategoryTest extends AppTest {

    /** The seed with three items a page, so the four trainings take two pages. */
    @Before
    public void threeItemsAPage() throws Exception {
        // With three items a page, the last page is the only short one.
        restartBackendPaged(3);
    }

    @Test
    public void trainingListLoadsTheNextPageUntilAShortOne() throws Exception {
        home().findViewById(R.id.bvTrain).performClick();
        Act_Category_Single trainings = openStarted(Act_Category_Single.class);
        assertEquals(List.of("آموزش جاوا", "آموزش اندروید", "مکالمه انگلیسی", "فتوشاپ مقدماتی"),
                rowTexts(trainings.recyclerView, R.id.tv_title_item_trains_allTrains));
        assertEquals(View.GONE, trainings.noItemText.getVisibility());
    }

    /** While a test counts the app's calls: the stand-in's log, which it echoes to System.out. */
    private ByteArrayOutputStream backendLog;
    /**
     * Captured when the test object is built, before countCalls() replaces System.out, so
     * stopCounting() can put back the real stream.
     */
    private final PrintStream stdout = System.out;

    @Override
    protected boolean echoBackendLog() {
        // This is true only after countCalls() has run, so the backend's log goes to System.out
        // only while a test is counting.
        return backendLog != null;
    }

    /** The number of calls to this API path the stand-in has logged since counting began. */
    private int calls(String path) {
        // Splitting with limit -1 keeps trailing empty pieces, so n matches always give n + 1
        // pieces, hence the minus one. For example, a log holding "GET /api/categories " twice
        // splits into 3 pieces, which counts 2. The space after the path keeps a longer path that
        // starts with this one from matching.
        return backendLog.toString().split("POST " + path + " |GET " + path + " ", -1).length - 1;
    }

    /** The screen the app started last, created but never shown, so that its list is laid out only by the test. */
    private <T extends Activity> T openUnshown(Class<T> screen) {
        // Built from the intent the app sent, so the screen gets its extras. It is never made
        // visible, so the list is not measured until laidOut(), and the test decides when the next
        // page is asked for.
        return Robolectric.buildActivity(screen, nextStarted()).create().start().resume().get();
    }

    /** Opens the list from this home button with the stand-in stopped, so that the first page fails, then starts it again. */
    private <T extends Activity> T firstPageFails(int homeButton, Class<T> screen) throws Exception {
        Act_Main home = home();
        int port = backend.port();
        backend.stop();
        home.findViewById(homeButton).performClick();
        T list = openStarted(screen);
        waitFor("the retry panel", () -> list.findViewById(R.id.rlRetry).getVisibility() == View.VISIBLE);
        restartBackendPaged(3, port);
        return list;
    }

    /** Lays out the list so that it asks for its next page, with the stand-in stopped: the page fails. */
    private void nextPageFails(Activity screen) throws Exception {
        // The first page must be in before the backend stops; otherwise the first request, not the
        // next page, would be the one that fails.
        waitFor("the first page", () -> screen.<RecyclerView>findViewById(R.id.rvList).getAdapter() != null);
        // Kept so the backend restarts on the same port the app is already calling.
        int port = backend.port();
        backend.stop();
        // Laying out brings the list to its end, and that is what asks for the next page while the
        // backend is down.
        laidOut(screen.findViewById(R.id.rvList));
        waitFor("the retry panel", () -> screen.findViewById(R.id.rlRetry).getVisibility() == View.VISIBLE);
        restartBackendPaged(3, port);
    }

    /** Taps retry, waits for the first page, then lays the list out until the condition holds and the app has stopped calling the stand-in. */
    private RecyclerView retried(Activity screen, String what, BooleanSupplier condition) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rvList);
        screen.findViewById(R.id.tvRetry).performClick();
        // rlMain becomes visible again once the retried first page has been shown.
        waitFor("the first page again", () -> screen.findViewById(R.id.rlMain).getVisibility() == View.VISIBLE);
        waitFor(what, () -> laidOut(list) != null && condition.getAsBoolean());
        // Waiting until no call is in flight keeps a late page from adding rows, or calls, after
        // the return.
        waitForBackendQuiet();
        return laidOut(list);
    }

    /** Counts the calls the app makes from now on. */
    private void countCalls() {
        backendLog = new ByteArrayOutputStream();
        // Autoflush is on so that each echoed line is already in backendLog when calls() reads it.
        System.setOut(new PrintStream(backendLog, true));
    }

    @After
    public void stopCounting() {
        // System.out was replaced only if countCalls() ran, so it is restored only then.
        if (backendLog != null) System.setOut(stdout);
    }

    @Test
    public void trainingListRetriedAfterALaterPageFailedShowsEachTrainingOnce() throws Exception {
        home().findViewById(R.id.bvTrain).performClick();
        Act_Category_Single trainings = openUnshown(Act_Category_Single.class);
        nextPageFails(trainings);
        // At least 4 rows means page 2, with its single training, has arrived after page 1's
        // three.
        RecyclerView list = retried(trainings, "the second page", () -> trainings.recyclerView.getAdapter().getItemCount() >= 4);
        assertEquals(List.of("آموزش جاوا", "آموزش اندروید", "مکالمه انگلیسی", "فتوشاپ مقدماتی"),
                texts(list, R.id.tv_title_item_trains_allTrains));
    }

    @Test
    public void trainingListRetriedAfterAFailedFirstPageAsksForTheNextPageOnce() throws Exception {
        Act_Category_Single trainings = firstPageFails(R.id.bvTrain, Act_Category_Single.class);
        // Counting starts after the failed first request, so only the retry's requests are
        // counted.
        countCalls();
        retried(trainings, "the second page", () -> trainings.recyclerView.getAdapter().getItemCount() >= 4);
        // Four trainings at three a page take two calls: page 1 holds 3 and page 2 holds 1. A
        // third call would mean the next page was asked for twice.
        assertEquals("page 1 and page 2", 2, calls("/api/trainings/list"));
    }

    @Test
    public void categoryListRetriedAfterALaterPageFailedShowsEachCategoryOnce() throws Exception {
        home().findViewById(R.id.tv_more_category).performClick();
        Act_Category categories = openUnshown(Act_Category.class);
        nextPageFails(categories);
        // The three categories fill the first page, and the second page adds nothing, so there is
        // no row count to wait on.
        RecyclerView list = retried(categories, "the first page", () -> true);
        assertEquals(List.of("برنامه نویسی", "زبان انگلیسی", "طراحی"), texts(list, R.id.tv_title));
    }

    @Test
    public void categoryListRetriedAfterAFailedFirstPageAsksForTheNextPageOnce() throws Exception {
        Act_Category categories = firstPageFails(R.id.tv_more_category, Act_Category.class);
        countCalls();
        // The empty second page adds no rows, so the wait is on the call count instead.
        retried(categories, "the (empty) second page", () -> calls("/api/categories") >= 2);
        assertEquals("page 1 and the empty page 2", 2, calls("/api/categories"));
    }

    @Test
    public void staleSessionOnATrainingListLogsOutOnce() throws Exception {
        // A token the backend does not accept, so the first request ends the session.
        logIn("u-1001", "tok-stale", "سارا", "احمدی");
        Act_Category_Single trainings = Robolectric.buildActivity(Act_Category_Single.class,
                new Intent(app, Act_Category_Single.class)).setup().get();
        waitFor("the logout", trainings::isFinishing);
        // Checks that the session ended once, not once per failed request.
        assertLoggedOutOnce();
    }

    @Test
    public void moreCategoriesOpenATrainingListPerCategory() throws Exception {
        home().findViewById(R.id.tv_more_category).performClick();
        Act_Category categories = openStarted(Act_Category.class);
        RecyclerView list = categories.findViewById(R.id.rvList);
        assertEquals(List.of("برنامه نویسی", "زبان انگلیسی", "طراحی"), rowTexts(list, R.id.tv_title));

        // Tapping the first category's image opens its own training list, which holds two of the
        // four trainings.
        list.getChildAt(0).findViewById(R.id.iv_image_background).performClick();
        Act_Category_Single trainings = openStarted(Act_Category_Single.class);
        assertEquals(List.of("آموزش جاوا", "آموزش اندروید"), rowTexts(trainings.recyclerView, R.id.tv_title_item_trains_allTrains));
    }
}
