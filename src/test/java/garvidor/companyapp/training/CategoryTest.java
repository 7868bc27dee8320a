package garvidor.companyapp.training;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;

import static org.junit.Assert.assertEquals;

/** The category list and the training list of a category, paged by the server's meta.per_page. */
public class CategoryTest extends AppTest {

    /** The seed with three items a page, so the four trainings take two pages. */
    @Override
    @Before
    public void startBackend() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/backend/seed.json")), StandardCharsets.UTF_8);
        File paged = File.createTempFile("seed", ".json");
        paged.deleteOnExit();
        Files.write(paged.toPath(), seed.replace("\"per_page\": 4", "\"per_page\": 3").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", paged.getPath());
        try {
            super.startBackend();
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    private Act_Main home() throws InterruptedException {
        Act_Main home = startApp(new Intent(app, Splash.class));
        waitForBackendQuiet();
        while (nextStarted() != null) ;
        return home;
    }

    /** Waits until the app stops loading pages, then returns the texts of the view in each row. */
    private List<String> rows(RecyclerView list, int textId) throws InterruptedException {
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

    private <T extends android.app.Activity> T open(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void trainingListLoadsTheNextPageUntilAShortOne() throws Exception {
        home().findViewById(R.id.bvTrain).performClick();
        Act_Category_Single trainings = open(Act_Category_Single.class);
        assertEquals(List.of("آموزش جاوا", "آموزش اندروید", "مکالمه انگلیسی", "فتوشاپ مقدماتی"),
                rows(trainings.recyclerView, R.id.tv_title_item_trains_allTrains));
        assertEquals(View.GONE, trainings.noItemText.getVisibility());
    }

    @Test
    public void moreCategoriesOpenATrainingListPerCategory() throws Exception {
        home().findViewById(R.id.tv_more_category).performClick();
        Act_Category categories = open(Act_Category.class);
        RecyclerView list = categories.findViewById(R.id.rvList);
        assertEquals(List.of("برنامه نویسی", "زبان انگلیسی", "طراحی"), rows(list, R.id.tv_title));

        list.getChildAt(0).findViewById(R.id.iv_image_background).performClick();
        Act_Category_Single trainings = open(Act_Category_Single.class);
        assertEquals(List.of("آموزش جاوا", "آموزش اندروید"), rows(trainings.recyclerView, R.id.tv_title_item_trains_allTrains));
    }
}
