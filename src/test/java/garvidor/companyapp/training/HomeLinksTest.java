/*
 * Drives the home screen's links into the screens they open and checks what each screen shows.
 * Before every test the backend is restarted to serve three items a page. Each test gets the home
 * activity from home() and clicks a view. It then takes the started activity from openStarted, or
 * the bare intent from nextStarted, and compares row texts or intent extras with the seeded data.
 * The story test also reads the app database and shared preferences after the story screen has
 * run. It then resumes the home activity to check how the strip is redrawn.
 */
package garvidor.companyapp.training;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Act_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Story.Activity.Act_Story;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher.Act_MoreTeacher;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The screens the home screen's "see all" links, search, stories, teacher and shop rows open. */
public class HomeLinksTest extends AppTest {

    /** The seed with three items a page, so the four free files take two pages. */
    @Before
    public void threeItemsAPage() throws Exception {
        // Runs before each test, so every test in the class sees the paged backend. At a page size
        // of 3, the four expected free-file titles split into rows of 3 and 1, so the full-list
        // assertion below covers a second page.
        restartBackendPaged(3);
    }

    /**
     * Converts the CharSequence to a String so assertEquals compares content, not a Spanned or
     * other CharSequence object against a String.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Every "more" link is clicked on the same home activity. The lists are compared in order, so
     * a change in the order of the seeded data fails here.
     */
    @Test
    public void seeAllLinksOpenTheFullLists() throws Exception {
        Act_Main main = home();
        main.findViewById(R.id.tv_more_free_file).performClick();
        assertEquals(List.of("معرفی دوره", "سلام کردن", "ویدیوی احوالپرسی", "جزوه مکالمه"),
                rowTexts(openStarted(Act_FreeFileList.class).recyclerView, R.id.tv_name));
        main.findViewById(R.id.tv_more_blog).performClick();
        assertEquals(List.of("چگونه برنامه نویسی را شروع کنیم", "ده نکته برای یادگیری زبان"),
                rowTexts(openStarted(Act_List_All_blog.class).recyclerView, R.id.tv_title));
        main.findViewById(R.id.tv_more_shop).performClick();
        assertEquals(List.of("کتاب جاوا", "فلش آموزشی"), rowTexts(openStarted(Act_List_All_Shop.class).recyclerView, R.id.tv_title_item_trains_allTrains));

        main.findViewById(R.id.tv_more_teachers).performClick();
        RecyclerView teachers = openStarted(Act_MoreTeacher.class).recyclerView;
        assertEquals(List.of("مریم رستمی", "علی نوری"), rowTexts(teachers, R.id.tv_title));
        // Index 1 is the second teacher row, so the started screen must carry that teacher's uuid
        // th-2 in m_uuid. getChildAt counts laid-out child views, which match adapter positions
        // only while the list is unscrolled.
        teachers.getChildAt(1).findViewById(R.id.ll_click).performClick();
        assertEquals("th-2", openStarted(Act_Teachers_Single.class).getIntent().getStringExtra("m_uuid"));
    }

    @Test
    public void searchFindsSeededTitlesAndSaysNothingFoundOtherwise() throws Exception {
        Act_Main main = home();
        // The text typed in the home field becomes the search screen's first query; the next
        // assert checks that it was copied into the search screen's own field.
        main.searchEdit.setText("جاوا");
        main.findViewById(R.id.imgSearch).performClick();
        Act_Search search = openStarted(Act_Search.class);
        assertEquals("جاوا", search.searchEdit.getText().toString());
        assertEquals(List.of("آموزش جاوا", "مبانی جاوا", "شیءگرایی در جاوا"), rowTexts(search.recyclerView, R.id.tv_title));
        // Rows of one result list lead to different screens: row 0 to the training screen and row
        // 1 to the course screen, each with its uuid in product_uuid.
        search.recyclerView.getChildAt(0).findViewById(R.id.iv_image_background).performClick();
        Intent training = nextStarted();
        assertEquals("Act_Training_Single", name(training));
        assertEquals("t-1", training.getStringExtra("product_uuid"));
        search.recyclerView.getChildAt(1).findViewById(R.id.iv_image_background).performClick();
        Intent course = nextStarted();
        assertEquals("Act_Course_Single", name(course));
        assertEquals("c-1", course.getStringExtra("product_uuid"));

        // Both a blank query and the title with one extra trailing letter must end in the empty
        // state. The adapter may be unset or empty, so both are accepted.
        for (String query : new String[]{"  ", "جاواا"}) {
            main.searchEdit.setText(query);
            main.findViewById(R.id.imgSearch).performClick();
            Act_Search nothing = openStarted(Act_Search.class);
            // Polled rather than asserted at once, unlike the results above, so the empty-state
            // text may appear some time after the screen opens.
            waitFor("nothing found", () -> nothing.noItemText.getVisibility() == View.VISIBLE);
            assertTrue(nothing.recyclerView.getAdapter() == null || nothing.recyclerView.getAdapter().getItemCount() == 0);
        }
    }

    @Test
    public void searchIconOpensAFieldWhoseSearchKeyListsTheMatches() throws Exception {
        // Opened from the icon with no query, the search screen starts on its empty text. Searches
        // are then run from the keyboard action instead of a button.
        home().findViewById(R.id.ivSearch).performClick();
        Act_Search search = openStarted(Act_Search.class);
        assertEquals(View.VISIBLE, search.noItemText.getVisibility());
        search.searchEdit.setText("مکالمه");
        // Simulates the keyboard's search key on the search screen's own field.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("مکالمه انگلیسی", "درس اول مکالمه"), rowTexts(search.recyclerView, R.id.tv_title));
        assertEquals(View.GONE, search.noItemText.getVisibility());

        // A single space counts as no query: the empty text comes back and the adapter stays set
        // but holds 0 items.
        search.searchEdit.setText(" ");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.noItemText.getVisibility());
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void storyOpensAtTheTappedOneMovesOnAndIsMarkedWatched() throws Exception {
        Act_Main main = home();
        // Taps the second story (index 1), so the screen must open at that story and not at the
        // first.
        homeRow(main.storyList, 1, R.id.iv_image).performClick();
        Act_Story story = openStarted(Act_Story.class);
        assertEquals("تخفیف ویژه", text(story.titleText));
        // Moves the main looper's clock by exactly one STORY_TIME, which must advance to the next
        // story without any tap.
        ShadowLooper.idleMainLooper(Act_Story.STORY_TIME, TimeUnit.MILLISECONDS);
        assertEquals("مکالمه رایگان", text(story.titleText));
        story.storyImage.performClick();
        assertTrue("closed after the last", story.isFinishing());

        // Opens the database directly. After stories 1 and 2 were shown, exactly one unwatched
        // story, s-1, should remain, matching the single coloured ring at index 0 below.
        DbAdapter db = new DbAdapter(app).open();
        List<Obj_Story> notWatched = db.SELECT_List_Story_not_watch();
        db.close();
        assertEquals(1, notWatched.size());
        assertEquals("s-1", notWatched.get(0).getUuid());
        assertTrue(new ClsSharedPreference(app).get_story_watch());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);   // back home: the strip greys the stories seen
        List<Integer> rings = new ArrayList<>();
        // The cast expects each ring background to be a plain ColorDrawable and throws
        // ClassCastException otherwise.
        for (int i = 0; i < 3; i++) rings.add(((ColorDrawable) homeRow(main.storyList, i, R.id.fl_ring).getBackground()).getColor());
        // 0xFFFF8F00 is the ring of the unwatched first story. 0xFFAAAAAA is the ring of each of
        // the two stories just viewed.
        assertEquals(List.of(0xFFFF8F00, 0xFFAAAAAA, 0xFFAAAAAA), rings);
    }

    @Test
    public void teacherOpensWithTheirTrainingsAndTheUsersPurchases() throws Exception {
        // Logs in as a seeded user (id, token, first and last name) so the teacher screen can mark
        // the trainings this user already owns.
        Act_Main main = home("u-1002", "tok-u1002-reza", "رضا", "کریمی");
        homeRow(main.teachersList, 0, R.id.ll_click).performClick();
        Act_Teachers_Single teacher = openStarted(Act_Teachers_Single.class);
        assertEquals(List.of("آموزش جاوا", "آموزش اندروید"), rowTexts(teacher.recyclerView, R.id.tv_title_item_trains_allTrains));
        assertEquals("مریم رستمی", text(teacher.nameText));
        assertEquals("مدرس برنامه نویسی", text(teacher.descriptionText));
        // For this user the second training row shows the enrolled label where a price would be.
        assertEquals("ثبت نام شده", text(teacher.recyclerView.getChildAt(1).findViewById(R.id.tv_price_item_trains_allTrains)));
        teacher.recyclerView.getChildAt(0).findViewById(R.id.cl_item).performClick();
        Intent training = nextStarted();
        assertEquals("Act_Training_Single", name(training));
        assertEquals("t-1", training.getStringExtra("product_uuid"));
    }

    @Test
    public void shopProductOpensAndTheCommentLinkShowsItsComments() throws Exception {
        Act_Main main = home();
        homeRow(main.shopList, 0, R.id.cl_item).performClick();
        Act_ShopProductSingle product = openStarted(Act_ShopProductSingle.class);
        // Waits for the name first, and the other product fields are asserted only after it,
        // because the fields are filled after the screen starts.
        waitFor("the product", () -> text(product.nameText).equals("کتاب جاوا"));
        assertEquals("کتاب چاپی", text(product.descriptionText));
        // Only the currency suffix is checked, so the price's number formatting can change without
        // failing the test.
        assertTrue(text(product.priceText).endsWith("تومان"));
        // The product screen offers no comments button here, so the comments are reached through a
        // deep link instead.
        assertFalse("no comments button", visibleTexts(product).contains("نظرات"));

        // Restarts the app at Splash with type_link and value_link extras, the same pair the link
        // and push paths in HomeTest hand to Splash. Splash then opens the comment list of product
        // sp-1.
        startApp(new Intent(app, Splash.class).putExtra("type_link", "commentshopproduct").putExtra("value_link", "sp-1"));
        Act_CommentProduct comments = openStarted(Act_CommentProduct.class);
        assertEquals("sp-1", comments.getIntent().getStringExtra("product_uuid"));
        assertEquals(List.of("کتاب خوبی بود", "ارسال سریع بود"), rowTexts(comments.recyclerView, R.id.tv_content));
    }
}
