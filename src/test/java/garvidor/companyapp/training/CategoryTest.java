package garvidor.companyapp.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;

import static org.junit.Assert.assertEquals;

/** The category list and the training list of a category, paged by the server's meta.per_page. */
public class CategoryTest extends AppTest {

    /** The seed with three items a page, so the four trainings take two pages. */
    @Before
    public void threeItemsAPage() throws Exception {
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

    @Test
    public void moreCategoriesOpenATrainingListPerCategory() throws Exception {
        home().findViewById(R.id.tv_more_category).performClick();
        Act_Category categories = openStarted(Act_Category.class);
        RecyclerView list = categories.findViewById(R.id.rvList);
        assertEquals(List.of("برنامه نویسی", "زبان انگلیسی", "طراحی"), rowTexts(list, R.id.tv_title));

        list.getChildAt(0).findViewById(R.id.iv_image_background).performClick();
        Act_Category_Single trainings = openStarted(Act_Category_Single.class);
        assertEquals(List.of("آموزش جاوا", "آموزش اندروید"), rowTexts(trainings.recyclerView, R.id.tv_title_item_trains_allTrains));
    }
}
