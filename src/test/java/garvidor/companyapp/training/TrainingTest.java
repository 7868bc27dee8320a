/*
 * Walks through the training screens under Robolectric: the single-training page in its normal
 * form and in the percent form the server can switch on, wallet payment, comments and likes, the
 * reminder alarm and the list of bought trainings. Each test opens a screen the way a user reaches
 * it and reads list rows by view id through rows, which lays a RecyclerView out before taking one
 * view's text per child. Tests that change server data, such as a payment, a comment, a like or
 * file percents, then reopen or resume the screen and poll with waitFor until it shows the
 * server's answer.
 */
package garvidor.companyapp.training;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians.Act_MyTrains;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.DialogOnlineWalletPayment;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains.Frg_Training_Type;
import garvidor.companyapp.training.Offline_Reminder.ServiceRunAlarmManager;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A training opened from the home screen in both modes, bought from the wallet, its comments, and "my trainings". */
public class TrainingTest extends AppTest {

    /** The laid-out rows of a list, each as the text of one of its views. */
    private static List<String> rows(RecyclerView list, int textId) {
        // laidOut returns the list so texts can read each child; only rows that have views after
        // layout are included.
        return texts(laidOut(list), textId);
    }

    @Test
    public void guestOpensTrainingWithSliderTeachersAndCoursesAndIsAskedToLogInToPay() throws Exception {
        // The first training row on a guest home gives the intent, open builds the activity from
        // it, and training picks out its Frg_Training.
        Frg_Training training = training(open(Act_Training_Single.class, tapFirstTraining(home())));
        assertEquals("آموزش جاوا", training.titleText.getText().toString());
        // One slide, one teacher and two courses are expected from this training's server data.
        assertEquals(1, training.sliderPager.getAdapter().getCount());
        assertEquals(List.of("مریم رستمی"), rows(training.teacherList, R.id.tv_title));
        assertEquals(List.of("مبانی جاوا", "شیءگرایی در جاوا"), rows(training.courseList, R.id.tv_title));
        assertEquals("۳۰۰,۰۰۰ تومان", training.priceText.getText().toString());
        // The reminder is hidden for this training; the reminder test uses the second home row,
        // where it is shown.
        assertEquals("no reminder offered", View.GONE, training.reminderText.getVisibility());

        // The click target is the row's ll_click view, not the row itself; its intent must carry
        // c-1 under product_uuid.
        training.courseList.getChildAt(0).findViewById(R.id.ll_click).performClick();
        Intent course = nextStarted();
        assertEquals(Act_Course_Single.class.getName(), course.getComponent().getClassName());
        assertEquals("c-1", course.getStringExtra("product_uuid"));

        // As a guest, the pay button raises a login dialog, and OK opens Act_Login.
        training.paymentText.performClick();
        tapDialog(R.id.tv_dialog_custom_ok);
        assertEquals("Act_Login", nextStartedName());
    }

    @Test
    public void trainingSliderShadesTheSlidesThatOpenATraining() throws Exception {
        Obj_Slider training = new Gson().fromJson("{\"cover\": \"images/slider-2.png\", \"file\": {\"type\": 0, \"path\": \"images/slider-2.png\"}, \"action_type\": \"training\", \"action_uuid\": \"t-2\"}", Obj_Slider.class);
        // The two slides differ only in action_type and target: training first, course second.
        Obj_Slider course = new Gson().fromJson("{\"cover\": \"images/slider-1.png\", \"file\": {\"type\": 0, \"path\": \"images/slider-1.png\"}, \"action_type\": \"course\", \"action_uuid\": \"c-1\"}", Obj_Slider.class);
        ImageSlideAdapter slides = new ImageSlideAdapter(app, List.of(training, course));
        FrameLayout pager = new FrameLayout(app);
        // shadowLayout holds the view of the most recently created slide, so it is checked after
        // each call: visible for the training slide and gone for the course slide.
        slides.instantiateItem(pager, 0);
        assertEquals(View.VISIBLE, slides.shadowLayout.getVisibility());
        slides.instantiateItem(pager, 1);
        assertEquals(View.GONE, slides.shadowLayout.getVisibility());
    }

    @Test
    public void userTogglesFavouriteThenPaysFromWalletAndSeesTheTrainingRegistered() throws Exception {
        Frg_Training training = training(open(Act_Training_Single.class, tapFirstTraining(homeOfSara())));
        // Favourite toggles on two clicks, and each click waits for its own toast; the second wait
        // checks the removal text, so the order of the waits matters.
        training.favoriteText.performClick();
        waitFor("the favourite", () -> "به لیست علاقه مندی ها اضافه شد".equals(ShadowToast.getTextOfLatestToast()));
        training.favoriteText.performClick();
        waitFor("the favourite removed", () -> "از لیست علاقه مندی ها حذف شد".equals(ShadowToast.getTextOfLatestToast()));

        training.paymentText.performClick();
        Intent pay = nextStarted();
        // type_param tells the payment dialog that it pays for a training.
        assertEquals("training", pay.getStringExtra("type_param"));
        DialogOnlineWalletPayment payment = open(DialogOnlineWalletPayment.class, pay);
        // Checking walletSwitch selects the wallet before the pay button is pressed.
        payment.walletSwitch.setChecked(true);
        payment.findViewById(R.id.tv_payment).performClick();
        waitFor("the payment to complete", payment::isFinishing);

        // After payment, the first training screen finishes and a new one is started; the new one
        // is the screen checked.
        assertTrue(training.getActivity().isFinishing());
        Frg_Training bought = training(openStarted(Act_Training_Single.class));
        assertEquals("ثبت نام شده", bought.priceText.getText().toString());
        assertEquals(View.GONE, bought.paymentText.getVisibility());
        // Once the training is bought, every course row shows the registered text in place of its
        // price.
        assertEquals(List.of("ثبت نام شده", "ثبت نام شده"), rows(bought.courseList, R.id.tv_price));
        // The default of true means a missing key also fails, so buy_train must be present and
        // false.
        assertFalse("the purchase flag is taken once the courses are listed again", prefs().getBoolean("buy_train", true));
    }

    @Test
    public void percentModeListsCoursePagesAndPlaysAVoiceComment() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        restartBackendWith("{\"type\": 12, \"status\": 0}", "{\"type\": 12, \"status\": 1}");   // the server turns the percent screen on
        Intent tapped = tapFirstTraining(home());
        // With that configuration, the first training row opens Act_Training_Single_Percent
        // instead of Act_Training_Single.
        assertEquals("Act_Training_Single_Percent", name(tapped));
        ActivityController<Act_Training_Single_Percent> host = Robolectric.buildActivity(Act_Training_Single_Percent.class, tapped).setup();
        Act_Training_Single_Percent screen = host.get();
        // The pager adapter is set only after the course pages load, so the tabs are read after
        // this wait.
        waitFor("the course pages", () -> screen.pager.getAdapter() != null);
        Map<Integer, List<String>> titles = new HashMap<>();
        assertEquals(1, screen.mViewPager.getAdapter().getCount());
        assertEquals(List.of("مریم رستمی"), rows(screen.rl_descreption.findViewById(R.id.rv_teachers), R.id.tv_title));
        // The tab titles come from a RecyclerView inside rl_train_all in this order: completed,
        // mine, all.
        assertEquals(List.of("تکمیل شده", "آموزش های من", "همه کلاس ها"),
                rows(screen.rl_train_all.findViewById(R.id.recycler_tab_layout), R.id.tv_title));
        // Page 2 is selected without animation and the looper is idled, so the Frg_Training_Type
        // pages are attached before their lists are read.
        screen.pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // Pages are keyed by their kind argument, so the map does not depend on the pager's order.
        for (Fragment page : screen.getSupportFragmentManager().getFragments())
            if (page instanceof Frg_Training_Type) titles.put(page.getArguments().getInt("kind"), rows(((Frg_Training_Type) page).recyclerView, R.id.tv_title));
        assertEquals(List.of("مبانی جاوا", "شیءگرایی در جاوا"), titles.get(Frg_Training_Type.ALL));
        // ALL lists both courses, and MINE lists only the second, the one this user owns.
        assertEquals(List.of("شیءگرایی در جاوا"), titles.get(Frg_Training_Type.MINE));

        screen.tv_comment.performClick();
        assertEquals(View.VISIBLE, screen.rl_comments.getVisibility());
        RecyclerView comments = screen.rl_comments.findViewById(R.id.rv_comments);
        waitFor("the comments", () -> comments.getAdapter() != null);
        assertEquals(List.of("توضیح صوتی من درباره تمرین حلقه ها", "ویدیوی اجرای برنامه من", "دوره بسیار خوبی بود"),
                rows(comments, R.id.tv_content));
        // The first comment carries a voice; its play button opens Dialog_Play_Voice, whose player
        // must load a 2000 ms clip.
        comments.getChildAt(0).findViewById(R.id.tv_Play_voice).performClick();
        Dialog_Play_Voice voice = openStarted(Dialog_Play_Voice.class);
        waitFor("the voice to load", () -> voice.player.getDuration() == 2000);

        // she watches the video of her course, which the server then counts complete (with its
        // voice and handout): back on the training, the completed page lists the course
        screen.tv_train.performClick();
        // The second row of the ALL page is the course this user owns.
        page(screen, Frg_Training_Type.ALL).recyclerView.getChildAt(1).findViewById(R.id.ll_click).performClick();
        Act_Course_Single course = openStarted(Act_Course_Single.class);
        course.findViewById(R.id.tv_video).performClick();
        waitFor("the course files", () -> course.videoFragment.recyclerView.getAdapter() != null);
        // The row labelled with this text is clicked before the online button, which then starts
        // the video player.
        row(laidOut(course.videoFragment.recyclerView), "کلاس ها").performClick();
        course.findViewById(R.id.tv_online).performClick();
        ActivityController<Act_VideoPlayer> video = Robolectric.buildActivity(Act_VideoPlayer.class, nextStarted()).setup();
        waitFor("the video", () -> video.get().player.getDuration() == 2000);
        // The player is closed by stepping through pause, stop and destroy.
        video.pause().stop().destroy();
        // Posting 100 for the three files f-11 to f-13 is what makes the server count the course
        // as complete.
        api().setPercentFile("u-1001", "tok-u1001-sara",
                "[{\"file_uuid\":\"f-11\",\"percent\":100},{\"file_uuid\":\"f-12\",\"percent\":100},{\"file_uuid\":\"f-13\",\"percent\":100}]", 0, 14).blockingFirst();
        // Pausing and resuming the host makes it load again, and the completed page is then polled
        // until it lists the course.
        host.pause().resume();
        screen.pager.setCurrentItem(0, false);
        waitFor("the completed course", () -> rows(page(screen, Frg_Training_Type.COMPLETED).recyclerView, R.id.tv_title).equals(List.of("شیءگرایی در جاوا")));
    }

    /**
     * Unlike a lookup by class alone, this requires a matching kind argument and a created view,
     * so pages the pager holds without a view are skipped. Idling first lets pending fragment
     * transactions finish.
     */
    private static Frg_Training_Type page(Act_Training_Single_Percent screen, int kind) {
        ShadowLooper.idleMainLooper();
        for (Fragment page : screen.getSupportFragmentManager().getFragments())
            if (page instanceof Frg_Training_Type && page.getArguments().getInt("kind") == kind && page.getView() != null) return (Frg_Training_Type) page;
        throw new AssertionError("no page " + kind);
    }

    @Test
    public void userWritesACommentFromThePercentCommentTabAndSeesItListedOnReturn() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        restartBackendWith("{\"type\": 12, \"status\": 0}", "{\"type\": 12, \"status\": 1}");
        // The activity is built straight from the tapped intent, without checking which screen it
        // names.
        ActivityController<Act_Training_Single_Percent> host = Robolectric.buildActivity(Act_Training_Single_Percent.class, tapFirstTraining(home())).setup();
        Act_Training_Single_Percent screen = host.get();
        screen.tv_comment.performClick();
        // The comment adapter is awaited before the add button is pressed.
        waitFor("the comments", () -> screen.comments.adapterComment != null);
        screen.findViewById(R.id.tv_add_conversation).performClick();
        Act_AddComment add = openStarted(Act_AddComment.class);
        // The add screen receives the training uuid t-1 under product_uuid.
        assertEquals("t-1", add.getIntent().getStringExtra("product_uuid"));
        // An empty send only shows a toast and keeps the screen open.
        add.tv_send.performClick();   // nothing written yet: nothing is sent
        assertEquals("متن گفتگو را بنویسید", ShadowToast.getTextOfLatestToast());
        add.et_comment.setText("تمرین ها عالی بود");
        add.tv_send.performClick();
        // The add screen finishing marks a successful send.
        waitFor("the comment to be sent", add::isFinishing);

        host.pause().resume();
        // After the resume, the list is polled until it has four rows: three from the server plus
        // the new one, which is last at index 3.
        waitFor("the new comment", () -> rows(screen.comments.commentList, R.id.tv_content).size() == 4);
        View row = screen.comments.commentList.getChildAt(3);
        assertEquals("تمرین ها عالی بود", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("سارا احمدی", ((TextView) row.findViewById(R.id.tv_name_user)).getText().toString());
        // The date must have a four-digit year starting with 14, followed by a two-digit month and
        // day, separated by slashes.
        assertTrue(((TextView) row.findViewById(R.id.tv_date_comment_item)).getText().toString().matches("14\\d\\d/\\d\\d/\\d\\d"));
    }

    @Test
    public void aLikeShowsTheServersCountAndStillShowsAfterReopening() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        // Splash is started with a type_link and value_link pair that leads to the comments of
        // sp-1; the intent it starts is reused for the reopen below.
        startApp(new Intent(app, Splash.class).putExtra("type_link", "commentshopproduct").putExtra("value_link", "sp-1"));
        Intent link = nextStarted();
        Act_CommentProduct comments = open(Act_CommentProduct.class, link);
        // The like counts are 3 and 1 before the tap.
        assertEquals(List.of("3", "1"), rowTexts(comments.recyclerView, R.id.tv_like));
        comments.recyclerView.getChildAt(0).findViewById(R.id.tv_like).performClick();
        // Right after the tap, the row shows its loading indicator while the request is still
        // running.
        assertEquals(View.VISIBLE, comments.recyclerView.getChildAt(0).findViewById(R.id.AVLLoading).getVisibility());
        waitFor("the server's count", () -> rows(comments.recyclerView, R.id.tv_like).equals(List.of("4", "1")));

        // Reopening with the same link must show the server's 4, and the liked count must be drawn
        // in red_fd5759.
        Act_CommentProduct again = open(Act_CommentProduct.class, link);
        assertEquals(List.of("4", "1"), rowTexts(again.recyclerView, R.id.tv_like));
        TextView liked = again.recyclerView.getChildAt(0).findViewById(R.id.tv_like);
        assertEquals(app.getColor(R.color.red_fd5759), liked.getCurrentTextColor());
    }

    @Test
    public void commentLinkWithThePercentScreenOffShowsTheTrainingsComments() throws Exception {
        // As a guest, with the percent screen at its default, a comment link opens
        // Act_Training_Single with the training's comments.
        startApp(new Intent(app, Splash.class).putExtra("type_link", "comment").putExtra("value_link", "t-1"));
        Act_Training_Single screen = openStarted(Act_Training_Single.class);
        assertEquals(List.of("توضیح صوتی من درباره تمرین حلقه ها", "ویدیوی اجرای برنامه من", "دوره بسیار خوبی بود"),
                rowTexts(screen.comments.commentList, R.id.tv_content));
        screen.findViewById(R.id.tv_add_conversation).performClick();   // a guest is asked to log in
        tapDialog(R.id.tv_dialog_custom_ok);
        assertEquals("Act_Login", nextStartedName());
    }

    @Test
    public void reminderOfferedByTheServerSetsAnAlarmWhichABootSetsAgain() throws Exception {
        // The second home training row is used because its training offers a reminder.
        homeRow(home().trainList, 1, R.id.cl_item).performClick();
        Frg_Training training = training(open(Act_Training_Single.class, nextStarted()));
        assertEquals(View.VISIBLE, training.reminderText.getVisibility());
        // before is taken ahead of the click, so an alarm set a day ahead must trigger at or after
        // before plus INTERVAL_DAY.
        long before = System.currentTimeMillis();
        training.reminderText.performClick();
        ShadowAlarmManager alarms = Shadows.shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + AlarmManager.INTERVAL_DAY);
        // The alarm's PendingIntent must open training t-2.
        Intent opens = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals("Act_Training_Single", name(opens));
        assertEquals("t-2", opens.getStringExtra("product_uuid"));

        // the boot clears the alarms; a reminder that has passed is dropped
        prefs().edit().putLong("reminder_t-1", before - 1000).commit();
        // setPackage limits the broadcast to this app's receivers; the ServiceRunAlarmManager it
        // starts is then built and run by hand.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Robolectric.buildService(ServiceRunAlarmManager.class, nextStartedService(ServiceRunAlarmManager.class)).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm again = alarms.getNextScheduledAlarm();
        // Exactly one alarm comes back, for t-2 at the same time, and no other follows; the t-1
        // key is removed.
        assertEquals(alarm.triggerAtTime, again.triggerAtTime);
        assertEquals("t-2", Shadows.shadowOf(again.operation).getSavedIntent().getStringExtra("product_uuid"));
        assertNull(alarms.getNextScheduledAlarm());
        assertFalse(prefs().contains("reminder_t-1"));
    }

    @Test
    public void myTrainingsListsTheBoughtTrainings() throws Exception {
        // A second user whose bought trainings hold one entry.
        home("u-1002", "tok-u1002-reza", "رضا", "کریمی").myTrainButton.performClick();
        Act_MyTrains mine = openStarted(Act_MyTrains.class);
        waitFor("my trainings", () -> mine.recyclerView.getAdapter() != null);
        assertEquals(List.of("آموزش اندروید"), rows(mine.recyclerView, R.id.tv_title_item_trains_allTrains));
        mine.recyclerView.getChildAt(0).findViewById(R.id.cl_item).performClick();
        // Tapping the row opens training t-2.
        assertEquals("t-2", nextStarted().getStringExtra("product_uuid"));
    }
}
