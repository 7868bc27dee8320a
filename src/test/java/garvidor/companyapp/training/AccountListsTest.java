package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Act_OrderList;
import garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog.Act_FavBlog;
import garvidor.companyapp.training.Base_Partion.FAQ.list.Act_FAQ;
import garvidor.companyapp.training.Base_Partion.FavProduct.Act_FavProduct;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Activity.Act_User_Favorite;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The inbox, favourites, cart, orders and FAQ, each opened as the app opens it (header, drawer
 * entry, shortcut, deep link) and filled by the stand-in for the logged-in user.
 */
public class AccountListsTest extends AppTest {

    /** Waits for the list's answer, then returns the text of the view with this id in each row ("" where hidden). */
    private static List<String> rows(Act_ListScreen<?, ?> screen, int textId) throws InterruptedException {
        RecyclerView list = screen.recyclerView;
        // Waits only for loading to end, not for a row count, so it returns whatever rows exist
        // once the answer is shown; an empty answer gives an empty list.
        waitFor("the list", () -> list.getAdapter() != null && screen.loadingLayout.getVisibility() == View.GONE);
        // Rows exist as child views only after a layout pass.
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row without a view of this id gives null here and fails the test with a
            // NullPointerException.
            TextView text = list.getChildAt(i).findViewById(textId);
            // Hidden views count as "", so a collapsed description compares as an empty string
            // rather than as its stored text.
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    @Test
    public void openingAnUnreadMessageLowersTheHomeBadge() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        // A controller is kept instead of the activity alone, so the home screen can be paused and
        // resumed below.
        ActivityController<Act_Main> home = Robolectric.buildActivity(Act_Main.class, splashHandsOver(new Intent(app, Splash.class))).setup();
        waitFor("the badge", () -> home.get().badgeView.getVisibility() == View.VISIBLE);

        home.get().findViewById(R.id.ivInbox).performClick();
        Act_Message inbox = openStarted(Act_Message.class);
        assertEquals(List.of("خوش آمدید", "تخفیف ویژه"), rows(inbox, R.id.tv_title));
        // The first message's description is hidden until the row is tapped, as the next check
        // shows.
        assertEquals(List.of("", "با کد OFF20 بیست درصد تخفیف بگیرید."), rows(inbox, R.id.tv_description));

        inbox.recyclerView.getChildAt(0).performClick();
        assertEquals(List.of("به آکادمی آموزش آنلاین خوش آمدید.", "با کد OFF20 بیست درصد تخفیف بگیرید."), rows(inbox, R.id.tv_description));
        // Pausing and resuming is the only step that touches home after the tap, so the badge is
        // refreshed on resume.
        home.pause().resume();
        assertEquals(View.GONE, home.get().badgeView.getVisibility());
    }

    @Test
    public void aTrainingMadeFavouriteShowsInTheFavourites() throws Exception {
        Act_Main home = homeOfSara();
        // training waits for the courses first, so the favourite tap lands on a loaded page.
        training(open(Act_Training_Single.class, tapFirstTraining(home))).favoriteText.performClick();
        // The add goes through the backend, so the test waits on the toast that confirms it.
        waitFor("the favourite", () -> "به لیست علاقه مندی ها اضافه شد".equals(ShadowToast.getTextOfLatestToast()));
        tapDrawer(home, "علاقه مندی ها");
        // The tapped training, which is the first on home, joins one the seed already holds and is
        // listed after it.
        assertEquals(List.of("آموزش اندروید", "آموزش جاوا"), rows(openStarted(Act_User_Favorite.class), R.id.tv_title_item_trains_allTrains));
    }

    @Test
    public void favouriteProductsListTheUsersShopFavourites() throws Exception {
        tapDrawer(homeOfSara(), "محصولات مورد علاقه");
        assertEquals(List.of("کتاب جاوا"), rows(openStarted(Act_FavProduct.class), R.id.tv_title_item_trains_allTrains));
    }

    @Test
    public void chosenArticlesListTheUsersFavouritePosts() throws Exception {
        tapDrawer(homeOfSara(), "مقالات برگزیده");
        assertEquals(List.of("چگونه برنامه نویسی را شروع کنیم"), rows(openStarted(Act_FavBlog.class), R.id.tv_title));
    }

    @Test
    public void cartListsItsProductsAndRemovesOne() throws Exception {
        tapDrawer(homeOfSara(), "سبد خرید");
        Act_List_Buy_Packet cart = openStarted(Act_List_Buy_Packet.class);
        assertEquals(List.of("کتاب جاوا", "فلش آموزشی"), rows(cart, R.id.tv_title));
        cart.recyclerView.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        // rows lays the list out again, so the removed row is gone from the child views.
        assertEquals(List.of("فلش آموزشی"), rows(cart, R.id.tv_title));
    }

    @Test
    public void orderLinkShowsTheOrdersOfItsProductAndTheDrawerAllOrders() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        // The link value narrows the orders to that one product; the drawer entry below lists them
        // all.
        Act_Main home = startApp(new Intent(app, Splash.class).putExtra("type_link", "order").putExtra("value_link", "sp-2"));
        Act_OrderList linked = openStarted(Act_OrderList.class);
        assertEquals(List.of("فلش آموزشی"), rows(linked, R.id.tv_title));
        assertEquals(List.of("در حال ارسال"), rows(linked, R.id.tv_description));

        tapDrawer(home, "پیگیری سفارشات");
        Act_OrderList all = openStarted(Act_OrderList.class);
        assertEquals(List.of("کتاب جاوا", "فلش آموزشی"), rows(all, R.id.tv_title));
        // Order rows share the cart row's layout but hide its remove view.
        assertEquals(View.GONE, all.recyclerView.getChildAt(0).findViewById(R.id.tv_remove).getVisibility());
    }

    @Test
    public void faqShortcutShowsQuestionsWithTheirAnswers() throws Exception {
        home().faqButton.performClick();
        Act_FAQ faq = openStarted(Act_FAQ.class);
        assertEquals(List.of("چگونه دوره بخرم؟", "فایل های دانلود شده کجا هستند؟"), rows(faq, R.id.tv_title));
        assertEquals("در منوی کناری، دانلودهای من را باز کنید.", rows(faq, R.id.tv_description).get(1));
    }

    @Test
    public void listOfflineTriesAgainAndAStaleSessionLogsOut() throws Exception {
        logIn("u-1001", "tok-stale", "سارا", "احمدی");
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored after going offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the screen shows its offline view instead of calling the backend.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        Act_OrderList orders = Robolectric.buildActivity(Act_OrderList.class, new Intent(app, Act_OrderList.class)).setup().get();
        assertEquals(View.VISIBLE, orders.noWifiLayout.getVisibility());

        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        // Retrying once online reaches the backend with "tok-stale", a token the seed does not
        // hold for this user, and that ends in a logout.
        orders.findViewById(R.id.tvAll_tryconnection).performClick();
        waitFor("the logout", orders::isFinishing);
        // Checks that Splash was started exactly once and that the stored token was cleared.
        assertLoggedOutOnce();
    }
}
