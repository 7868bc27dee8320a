/*
 * Drives the profile screen under Robolectric as a user reaches it from the home screen, and
 * checks what it shows against the values the backend returns. page finds a hosted fragment by
 * class. openProfile taps the drawer entry, builds the started Act_Profile_with_fragment, and
 * waits until the profile page has filled its phone field. shows idles the main looper and then
 * searches the window for a text. The first test chains the edit dialog, the page's own save, the
 * return home and a second open, so each step relies on the server state the step before it left.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/** The profile screen, opened from the home screen: the profile page (show, edit, photo) and the payments tab. */
public class ProfileTest extends AppTest {

    /**
     * Searches only the fragments the host's support fragment manager holds at the moment of the
     * call and returns the first instance of type, so a subclass also matches. The cast requires
     * host to be an Act_Profile_with_fragment, otherwise it throws ClassCastException.
     */
    private static <T extends Fragment> T page(Activity host, Class<T> type) {
        for (Fragment fragment : ((Act_Profile_with_fragment) host).getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        // Throwing AssertionError instead of returning null makes a missing page fail at the
        // lookup rather than at a later null dereference.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Opens the profile from the drawer and waits for the server's values. */
    private ActivityController<Act_Profile_with_fragment> openProfile(Act_Main home) throws InterruptedException {
        tapDrawer(home, "پروفایل کاربری");
        // The activity is built from the intent the drawer tap started, so it gets the same extras
        // the app passed. setup takes it through create, start and resume.
        ActivityController<Act_Profile_with_fragment> host = Robolectric.buildActivity(Act_Profile_with_fragment.class, nextStarted()).setup();
        Frg_Profile profile = page(host.get(), Frg_Profile.class);
        // A non-empty phone field is taken as the sign that the server's profile has been bound;
        // every other field is read only after this wait.
        waitFor("the profile", () -> profile.phoneView.getText().length() > 0);
        return host;
    }

    private static boolean shows(Activity activity, String text) {
        // Idling first lets posted work, such as showing an error, run before the view tree is
        // searched.
        ShadowLooper.idleMainLooper();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, so
        // a longer message that includes it also counts.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void userSeesEditsAndChangesTheirProfileAndPhoto() throws Exception {
        // The intent returned by checkCode for this phone number starts Act_Main, so the test
        // begins on the home screen as that user.
        ActivityController<Act_Main> main = Robolectric.buildActivity(Act_Main.class, checkCode(askCode("09120000001"), "09120000001")).setup();
        Act_Main home = main.get();
        ActivityController<Act_Profile_with_fragment> host = openProfile(home);
        Frg_Profile profile = page(host.get(), Frg_Profile.class);
        // All six fields are joined with a bar in one assertion, so a mismatch reports every value
        // at once.
        assertEquals("سارا|احمدی|زن|sara@example.com|1370-5-12|SARA10", profile.nameInput.getText() + "|" + profile.familyInput.getText()
                + "|" + profile.genderView.getText() + "|" + profile.emailInput.getText() + "|" + profile.birthdayInput.getText() + "|" + profile.reagentCodeView.getText());

        host.get().findViewById(R.id.iv_edit).performClick();
        // The host is paused while the dialog is in front; its matching resume below is what makes
        // the page show the edited values.
        host.pause();
        Dialog_EditProfile edit = openStarted(Dialog_EditProfile.class);
        // A two-letter name is entered to reach the dialog's length check; submitting must show
        // the error and keep the dialog open.
        edit.nameEdit.setText("سا");
        edit.submitView.performClick();
        assertTrue("a two-letter name is refused", shows(edit, "نام خود را بررسی کنید"));
        edit.nameEdit.setText("سارینا");
        edit.manRadio.performClick();
        edit.submitView.performClick();
        // The dialog finishing is the signal that it accepted and saved the edit.
        waitFor("the edit saved", edit::isFinishing);
        host.resume();
        // Only name and gender are compared, because they are the two fields edited in the dialog.
        assertEquals("سارینا|مرد", profile.nameInput.getText() + "|" + profile.genderView.getText());
        profile.submitView.performClick();   // the page's own save sends what it shows
        waitFor("the page saved", host.get()::isFinishing);
        main.pause().resume();   // back home: the drawer names the user anew, and the home data is asked for again
        assertEquals("سارینا احمدی", home.userNameText.getText().toString());
        // getReload turning false is awaited as the end of the home data request; the button list
        // is counted only after it.
        waitFor("the home data again", () -> !new ClsSharedPreference(app).getReload());
        assertEquals(3, home.btnList.getAdapter().getItemCount());

        // Reopening loads the profile from the server again, so these values prove the save
        // reached the server and not only the page.
        host = openProfile(home);
        Frg_Profile again = page(host.get(), Frg_Profile.class);
        assertEquals("سارینا|احمدی|مرد", again.nameInput.getText() + "|" + again.familyInput.getText() + "|" + again.genderView.getText());

        // The camera permission is granted before the tap, so it is already held when the photo
        // button is pressed.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        again.insertPicButton.performClick();
        ShadowLooper.idleMainLooper();
        tapDialog(R.id.tv_gallery);
        File picked = new File(app.getCacheDir(), "picked.png");
        // A real PNG from the app's drawables is copied into the cache, so the returned URI points
        // at a readable image. Files.copy throws if picked.png already exists.
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/ic_man_user.png"), picked.toPath());
        Intent gallery = Shadows.shadowOf(host.get()).getNextStartedActivity();
        // The gallery intent the page started is answered with RESULT_OK and the file URI, as a
        // picker app would reply.
        Shadows.shadowOf(host.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The delete button becoming visible marks the end of the upload; the stored photo path
        // must then begin with the avatars prefix for u-1001.
        waitFor("the photo uploaded", () -> again.deletePicButton.getVisibility() == View.VISIBLE);
        String photo = new ClsSharedPreference(app).getPhotoProfile();
        assertTrue(photo, photo.startsWith("avatars/u-1001-"));

        again.deletePicButton.performClick();
        // Removing the photo asks for confirmation. After OK, the insert button returns and the
        // stored path is the empty string.
        tapDialog(R.id.tv_dialog_custom_ok);
        waitFor("the photo removed", () -> again.insertPicButton.getVisibility() == View.VISIBLE);
        assertEquals("", new ClsSharedPreference(app).getPhotoProfile());
    }

    @Test
    public void profileWithoutEmailOrBirthdateShowsThemEmptyAndTheDatePickerOpens() throws Exception {
        // A second user whose server profile has neither email nor birthdate.
        ActivityController<Act_Profile_with_fragment> host = openProfile(home("u-1002", "tok-u1002-reza", "رضا", "کریمی"));
        Frg_Profile profile = page(host.get(), Frg_Profile.class);
        // Both fields must be empty, so the joined string is only the separator.
        assertEquals("|", profile.emailInput.getText() + "|" + profile.birthdayInput.getText());
        host.get().findViewById(R.id.tvChooseDate).performClick();
        ShadowLooper.idleMainLooper();
        // The date picker is looked up by tag in the platform fragment manager, not the support
        // one.
        assertTrue(host.get().getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        waitForBackendQuiet();
    }

    @Test
    public void paymentsTabListsThePurchasesMade() throws Exception {
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        RetrofitApiInterface api = api();
        // blockingFirst waits for each response, so all three records exist before the payments
        // list is requested.
        api.submit_payment_wallet("tok-u1001-sara", "u-1001", "", "c-1", "", 0, 14).blockingFirst();
        api.submitPayment("tok-u1001-sara", "u-1001", "t-4", "09120000001", 1, "bank", "", "", 0, 0, 14).blockingFirst();
        // Three records are made in order: a wallet payment naming c-1, a payment naming t-4 with
        // the phone number, and a wallet charge of 50000.
        api.chargeWallet("tok-u1001-sara", "u-1001", 50000, 1, 0, 14).blockingFirst();   // listed too, as a wallet charge
        gridButton(home(), 0).performClick();   // "پروفایل", which opens on the payments
        Act_Profile_with_fragment host = openStarted(Act_Profile_with_fragment.class);
        // Opened from this grid button, the host starts on page 1, the payments tab, rather than
        // the profile.
        assertEquals(1, host.viewPager.getCurrentItem());
        Frg_MyPayments payments = page(host, Frg_MyPayments.class);
        RecyclerView list = payments.rv_mypayment;
        waitFor("the payments", () -> list.getAdapter() != null);
        // The list is laid out before its children are read, because getChildAt only returns rows
        // that already have views.
        laidOut(list);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_price)).getText()
                    + "|" + ((TextView) row.findViewById(R.id.tv_status)).getText());
        }
        // The rows follow the creation order above, with prices written in Persian digits and
        // thousands separators; only the first row's status differs from the other two.
        assertEquals("[مبانی جاوا|۱۲۰,۰۰۰ تومان|پرداخت شده, فتوشاپ مقدماتی|۲۰۰,۰۰۰ تومان|پرداخت نشده, شارژ کیف پول|۵۰,۰۰۰ تومان|پرداخت نشده]", rows.toString());
        // With rows present, the table header is shown and the empty-list text is gone.
        assertEquals(View.VISIBLE, payments.ll_title_table.getVisibility());
        assertEquals(View.GONE, payments.tvNotItem.getVisibility());
    }
}
