/*
 * Walks the login flow from the number screen through the activation code, ending either at
 * registration or straight at home. askCode, sendCode and checkCode move between the steps. The
 * backend reports the code it generated for a number, so the test can enter both a wrong code and
 * the right one. A number already in the seed skips registration and lands on Splash, with the
 * account saved in preferences.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;

/**
 * Logging in from the home screen's header: a mobile number gets an activation code (the SMS
 * stand-in only logs it; the test reads it from the stand-in), the code logs in, a new user
 * registers, and the home screen greets the user by name.
 */
public class LoginTest extends AppTest {

    private static final String WRONG_CODE = "کد فعال سازی وارد شده صحیح نیست";

    @Test
    public void newUserLogsInWithTheSmsCodeAndRegisters() throws Exception {
        Act_Login login = askCode("09351234567");
        waitFor("the code field", () -> login.ll_code.getVisibility() == View.VISIBLE);
        // Chooses a code that is certain to be wrong: whichever of 12345 and 54321 differs from
        // the one the backend issued.
        login.et_code.setText(backend.smsCodeOf("09351234567").equals("12345") ? "54321" : "12345");
        login.tv_activation.performClick();
        waitFor("the wrong code refused", () -> WRONG_CODE.equals(ShadowToast.getTextOfLatestToast()));

        // checkCode with the right code takes a new number to the registration screen.
        Act_Register register = open(Act_Register.class, checkCode(login, "09351234567"));
        // A two-letter name or family name is refused with a toast at once, with no wait. The name
        // is checked before the family name.
        register.et_name.setText("مر");
        register.tv_submit.performClick();
        assertEquals("لطفا نام خود را بررسی کنید", ShadowToast.getTextOfLatestToast());
        register.et_name.setText("مریم");
        register.et_family.setText("رض");
        register.tv_submit.performClick();
        assertEquals("لطفا نام خانوادگی خود را بررسی کنید", ShadowToast.getTextOfLatestToast());
        register.et_family.setText("رضایی");
        // An unknown referral code is refused only after a round trip, so that toast is waited
        // for. A known code, SARA10, then lets registration through.
        register.et_reagent_code.setText("NOPE1");
        register.tv_submit.performClick();
        waitFor("the referral code refused", () -> "کد معرف وارد شده صحیح نیست".equals(ShadowToast.getTextOfLatestToast()));
        register.et_reagent_code.setText("SARA10");
        // Chooses female, which the preferences later store as gender 1.
        register.et_female.performClick();
        register.tv_submit.performClick();
        Act_Main home = startApp(awaitStarted("the registration"));
        assertEquals("مریم رضایی", home.userNameText.getText().toString());
        assertEquals(1, prefs().getInt("gender", 0));
    }

    @Test
    public void refusedNumberAndNoNetworkThenSeededUserGoesStraightHome() throws Exception {
        // An empty number is refused with a toast.
        Act_Login login = askCode("");
        waitFor("the empty number refused", () -> "شماره موبایل وارد شده صحیح نیست".equals(ShadowToast.getTextOfLatestToast()));
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Removes the active network so the next send fails with the connection error. The
        // original info is put back afterwards so later steps reach the backend.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        login.tv_send_code.performClick();
        assertEquals(app.getString(R.string.errorconnection), ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(network).setActiveNetworkInfo(online);

        // A seeded number skips registration: checkCode leads to Splash, with the phone and the
        // wallet balance 500000 stored in preferences.
        sendCode(login, "09120000001");
        Intent next = checkCode(login, "09120000001");
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertEquals("09120000001", prefs().getString("phone", ""));
        assertEquals("500000", prefs().getString("wallet", ""));
        assertEquals("سارا احمدی", startApp(next).userNameText.getText().toString());
    }
}
