package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training;

/**
 * A training, shown by Frg_Training with this screen's extras (product_uuid). The running instance
 * is kept for the payment screens, which close and reopen it once a purchase is done.
 */
public class Act_Training_Single extends AppCompatActivity {
    private static Act_Training_Single instance;
    public Frg_Training training;

    public static Act_Training_Single getInstance() {
        return instance;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState == null) {
            training = new Frg_Training();
            training.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, training).commitNow();
        } else {
            training = (Frg_Training) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
