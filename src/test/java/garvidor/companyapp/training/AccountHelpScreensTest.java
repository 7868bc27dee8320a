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

import java.util.ArrayList;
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
        RecyclerView list = screen.findViewById(R.id.rvList);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static CompoundButton topicSwitch(Act_Setting_Push screen, int position) {
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sw_status);
    }

    @Test
    public void walletChargeOutOfBoundsIsRefusedAndOneInBoundsReachesTheUnpaidGateway() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        Act_Main main = home();
        tapDrawer(main, "شارژ کیف پول");
        Act_WalletCharge charge = open(Act_WalletCharge.class, nextStarted());

        charge.et_amount.setText("5000");
        charge.tv_payment.performClick();
        assertEquals("مبلغ بین 10,000 و 5,000,000 تومان", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.unpaidPayments().isEmpty());

        charge.et_amount.setText("50000");
        charge.tv_payment.performClick();
        Intent[] gateway = new Intent[1];
        waitFor("the bank gateway", () -> (gateway[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, gateway[0].getAction());
        assertEquals(backend.baseUrl() + "bank/pay/" + backend.unpaidPayments().get(0), gateway[0].getDataString());
        assertTrue(charge.isFinishing());
    }

    @Test
    public void pushTopicSwitchesAreKeptWhenTheScreenIsOpenedAgain() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        tapDrawer(home(), "تنظیمات پوش نوتیفیکیشن");
        Intent intent = nextStarted();
        Act_Setting_Push push = open(Act_Setting_Push.class, intent);
        assertTrue(rows(push, 3).contains("تخفیف ها و پیشنهادها"));
        topicSwitch(push, 0).performClick();
        topicSwitch(push, 2).performClick();
        waitForBackendQuiet();

        Act_Setting_Push again = open(Act_Setting_Push.class, intent);
        rows(again, 3);
        assertEquals("[false, true, false]", "[" + topicSwitch(again, 0).isChecked() + ", "
                + topicSwitch(again, 1).isChecked() + ", " + topicSwitch(again, 2).isChecked() + "]");
    }

    @Test
    public void drawerContactAndRulesShowTheServerSettings() throws Exception {
        Act_Main main = home();
        tapDrawer(main, "تماس با ما");
        Act_contact contact = open(Act_contact.class, nextStarted());
        assertTrue(((android.widget.TextView) contact.findViewById(R.id.tv_about)).getText().toString().contains("021-88000000"));

        tapDrawer(main, "قوانین");
        Act_WebView rules = open(Act_WebView.class, nextStarted());
        assertEquals(backend.baseUrl() + "files/rules.html", Shadows.shadowOf(rules.webView).getLastLoadedUrl());
    }

    @Test
    public void appGuideListsTheServersItems() throws Exception {
        tapDrawer(home(), "آموزش اپلیکیشن");
        Act_Learning_App guide = open(Act_Learning_App.class, nextStarted());
        assertTrue(rows(guide, 2).contains("راهنمای دانلود و پخش آفلاین"));
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void forumAndDiscussionLinksShowTheTitleAndTheMessages() throws Exception {
        startApp(new Intent(app, Splash.class).putExtra("type_link", "forum").putExtra("value_link", "fo-1"));
        List<String> forum = rows(open(Act_ForumSingle.class, nextStarted()), 2);
        assertTrue(forum.toString(), forum.contains("بهترین راه یادگیری جاوا چیست؟") && forum.contains("رضا کریمی")
                && forum.contains("با پروژه های کوچک شروع کنید."));

        startApp(new Intent(app, Splash.class).putExtra("type_link", "discuss").putExtra("value_link", "d-1"));
        List<String> discuss = rows(open(Act_DiscussSingle.class, nextStarted()), 1);
        assertTrue(discuss.toString(), discuss.contains("پرسش درباره جلسه متغیرها") && discuss.contains("تفاوت int و Integer چیست؟"));
    }
}
