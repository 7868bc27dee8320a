package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Training.Adapter.TrainingComments;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training;
import garvidor.companyapp.training.R;

/**
 * A training, shown by Frg_Training with this screen's extras (product_uuid), or for a comment link
 * (type_load 1) its comments, as the percent screen's comment tab shows them. The running instance
 * is kept for the payment screens, which close and reopen it once a purchase is done.
 */
public class Act_Training_Single extends AppCompatActivity {
    /**
     * Static so the payment screens can reach the running screen. It is cleared only by the
     * instance it points to.
     */
    private static Act_Training_Single instance;
    public Frg_Training training;
    public TrainingComments comments;

    public static Act_Training_Single getInstance() {
        return instance;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * type_load 1 shows only the comments in their own layout. Any other value hosts Frg_Training.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // In comment mode no fragment is created, so training stays null.
        if (getIntent().getIntExtra("type_load", 0) == 1) {
            setContentView(R.layout.activity_training_comments);
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.comments);
            findViewById(R.id.iv_back).setOnClickListener(v -> finish());
            comments = new TrainingComments(this, getIntent().getStringExtra("product_uuid"), findViewById(R.id.rl_comments));
            findViewById(R.id.tv_add_conversation).setOnClickListener(v -> comments.add_conversation());
            comments.load();
        } else if (savedInstanceState == null) {
            training = new Frg_Training();
            training.setArguments(getIntent().getExtras());
            // commitNow attaches the fragment at once, so training is live as soon as onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, training).commitNow();
        } else {
            // The restored fragment is found through the container it was added to.
            training = (Frg_Training) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /** A comment written meanwhile shows once the comments are asked for again. */
    @Override
    protected void onResume() {
        super.onResume();
        // comments exists only in comment mode.
        if (comments != null) {
            comments.reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (comments != null) {
            comments.onDestroy();
        }
        // An older instance destroyed after a newer one's onCreate must not clear the newer
        // reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
