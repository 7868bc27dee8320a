package garvidor.companyapp.training.Base_Partion.Story.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * Shows the stories of the extra "stories" one at a time, image and title, from the extra "pos".
 * A tap or STORY_TIME moves to the next; the screen closes after the last. Each story shown is
 * stored as watched and set_Story_watch(true) tells the home screen to refresh its marks.
 */
public class Act_Story extends AppCompatActivity {
    /**
     * Milliseconds each story stays before moving on: 5000 is 5 seconds.
     */
    public static final long STORY_TIME = 5000;

    public ImageView storyImage;
    public TextView titleText;
    private List<Obj_Story> stories;
    private int pos;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    /**
     * Bound to the main looper, so next runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance, so that removeCallbacks can cancel the pending move.
     */
    private final Runnable nextStory = this::next;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        storyImage = findViewById(R.id.iv_story);
        titleText = findViewById(R.id.tv_title);
        sharedPreference = new ClsSharedPreference(this);
        dbAdapter = new DbAdapter(this);
        stories = getIntent().getParcelableArrayListExtra("stories");
        // pos must be a valid index in stories, since show reads stories.get(pos) at once.
        pos = getIntent().getIntExtra("pos", 0);
        // The home strip opens this screen with a shared-element transition named after the tapped story.
        ViewCompat.setTransitionName(storyImage, "story_" + pos);
        // A tap skips ahead. show restarts the timer, so the next story gets its full 5 seconds.
        storyImage.setOnClickListener(v -> next());
        show();
    }

    private void show() {
        Obj_Story story = stories.get(pos);
        titleText.setText(story.getTitle());
        Glide.with(this).load(sharedPreference.get_file_url() + story.getImgPath())
                .placeholder(R.drawable.ic_placholder_large)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(storyImage);
        // The database is opened and closed around each single update.
        dbAdapter.open();
        dbAdapter.UPDATE_Story_watch(story.getUuid());
        dbAdapter.close();
        // Set for every story shown, even one already watched.
        sharedPreference.set_Story_watch(true);
        // Cleared before posting, so a tap never leaves two timers running, which would skip a
        // story.
        handler.removeCallbacks(nextStory);
        handler.postDelayed(nextStory, STORY_TIME);
    }

    private void next() {
        // pos is advanced before the check. Past the last story the screen closes, and onDestroy
        // drops the timer.
        if (++pos < stories.size())
            show();
        else finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending move so that next does not run on a finished screen.
        handler.removeCallbacks(nextStory);
        super.onDestroy();
    }
}
