package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Bare for now: it only keeps the running instance, which the payment screens close and reopen
 * once a purchase is done.
 */
public class Act_Training_Single extends AppCompatActivity {
    private static Act_Training_Single instance;

    public static Act_Training_Single getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
