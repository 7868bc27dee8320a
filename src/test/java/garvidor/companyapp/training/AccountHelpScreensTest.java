package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Contact.Act_WebView;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Activity.Act_Learning_App;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Activity.Act_Setting_Push;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity.Act_WalletCharge;

/** The home screen's account and help screens: wallet charge, push settings, contact, rules, app guide, forum and discussion. */
public class AccountHelpScreensTest extends AppTest {

    /** Waits for the list to hold this many rows, lays it out and returns its visible texts. */
    private static List<String> rows(Activity screen, int count) throws InterruptedException {
        // Polls the main looper until the count matches exactly; any other count times out after
        // 20 seconds with "timed out waiting for N rows".
        RecyclerView list = screen.findViewById(R.id.rvList);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Without a measure and layout pass the RecyclerView creates no row views, so the texts
        // below would hold nothing from the list.
        laidOut(list);
        // Collects texts from the whole window, not only the list, so headers such as a forum
        // title are included too.
        return visibleTexts(screen);
    }

    private static CompoundButton topicSwitch(Act_Setting_Push screen, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // call this only after rows has laid the list out.
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sw_status);
    }

    @Test
    public void walletChargeOutOfBoundsIsRefusedAndOneInBoundsReachesTheUnpaidGateway() throws Exception {
        tapDrawer(homeOfSara(), "شارژ کیف پول");
        Act_WalletCharge charge = openStarted(Act_WalletCharge.class);

        // 5000 falls below the 10,000 lower bound that the toast names, so the screen refuses it
        // before any payment exists.
        charge.et_amount.setText("5000");
        charge.tv_payment.performClick();
        assertEquals("مبلغ بین 10,000 و 5,000,000 تومان", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.unpaidPayments().isEmpty());

        charge.et_amount.setText("50000");
        charge.tv_payment.performClick();
        // The gateway is started only after the backend answers on a background thread, hence
        // awaitStarted instead of nextStarted.
        Intent gateway = awaitStarted("the bank gateway");
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // The refused attempt created no payment, so index 0 is the one this charge made.
        assertEquals(backend.baseUrl() + "bank/pay/" + backend.unpaidPayments().get(0), gateway.getDataString());
        assertTrue(charge.isFinishing());
    }

    @Test
    public void pushTopicSwitchesAreKeptWhenTheScreenIsOpenedAgain() throws Exception {
        tapDrawer(homeOfSara(), "تنظیمات پوش نوتیفیکیشن");
        // The intent is kept so that the screen can be opened a second time, below, in exactly the
        // same way.
        Intent intent = nextStarted();
        Act_Setting_Push push = open(Act_Setting_Push.class, intent);
        assertTrue(rows(push, 3).contains("تخفیف ها و پیشنهادها"));
        // Only switches 0 and 2 are flipped; the expected [false, true, false] therefore means all
        // three started checked.
        topicSwitch(push, 0).performClick();
        topicSwitch(push, 2).performClick();
        // Lets the calls made by the switches finish before reopening, otherwise the new screen
        // could load the old state.
        waitForBackendQuiet();

        Act_Setting_Push again = open(Act_Setting_Push.class, intent);
        rows(again, 3);
        // Joining the three states into one string makes a failure show the whole row of switches
        // at once.
        assertEquals("[false, true, false]", "[" + topicSwitch(again, 0).isChecked() + ", "
                + topicSwitch(again, 1).isChecked() + ", " + topicSwitch(again, 2).isChecked() + "]");
    }

    @Test
    public void drawerContactAndRulesShowTheServerSettings() throws Exception {
        Act_Main main = home();
        tapDrawer(main, "تماس با ما");
        Act_contact contact = openStarted(Act_contact.class);
        assertTrue(((android.widget.TextView) contact.findViewById(R.id.tv_about)).getText().toString().contains("021-88000000"));

        tapDrawer(main, "قوانین");
        Act_WebView rules = openStarted(Act_WebView.class);
        assertEquals(backend.baseUrl() + "files/rules.html", Shadows.shadowOf(rules.webView).getLastLoadedUrl());
    }

    @Test
    public void appGuideListsTheServersItemsWhichOpenTheirProducts() throws Exception {
        tapDrawer(home(), "آموزش اپلیکیشن");
        Act_Learning_App guide = openStarted(Act_Learning_App.class);
        assertTrue(rows(guide, 2).contains("راهنمای دانلود و پخش آفلاین"));
        guide.rvList.getChildAt(0).performClick();
        Intent course = nextStarted();
        assertEquals("Act_Course_Single", name(course));
        assertEquals("c-4", course.getStringExtra("product_uuid"));
        guide.rvList.getChildAt(1).performClick();
        Intent training = nextStarted();
        assertEquals("Act_Training_Single", name(training));
        assertEquals("t-3", training.getStringExtra("product_uuid"));
        // The back arrow finishes the guide rather than starting another screen.
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void forumAndDiscussionLinksShowTheTitleAndTheMessages() throws Exception {
        // Splash passes type_link and value_link on; the screen after home must be the forum, as
        // openStarted asserts its class.
        startApp(new Intent(app, Splash.class).putExtra("type_link", "forum").putExtra("value_link", "fo-1"));
        List<String> forum = rows(openStarted(Act_ForumSingle.class), 2);
        // The list's text is the failure message, so a missing entry shows everything that was
        // found.
        assertTrue(forum.toString(), forum.contains("بهترین راه یادگیری جاوا چیست؟") && forum.contains("رضا کریمی")
                && forum.contains("با پروژه های کوچک شروع کنید."));

        startApp(new Intent(app, Splash.class).putExtra("type_link", "discuss").putExtra("value_link", "d-1"));
        List<String> discuss = rows(openStarted(Act_DiscussSingle.class), 1);
        assertTrue(discuss.toString(), discuss.contains("پرسش درباره جلسه متغیرها") && discuss.contains("تفاوت int و Integer چیست؟"));
    }
}
