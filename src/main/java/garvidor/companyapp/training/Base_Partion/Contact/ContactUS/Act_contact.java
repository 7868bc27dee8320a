/*
 * Reads Splash.ser_sortConfigs once in onCreate, so that static must already be filled in this
 * process, and the text does not change while the screen is open.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

/**
 * Contact: the contact text (about_us) of the settings Splash loaded.
 */
public class Act_contact extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        // Routes view inflation through ViewPump, so its interceptors also apply to this screen's
        // layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about_us);
        ((TextView) findViewById(R.id.tv_about)).setText(Splash.ser_sortConfigs.getSettings().getGeneral().getAbout_us());
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }
}
