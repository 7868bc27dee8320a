/*
 * Handles a tap on a push notification by reading the app_name, action_type and link extras from
 * the launching intent and turning them into one navigation: a browser view, a social app profile,
 * the Splash screen, or nothing. onCreate does the filtering and hands the two strings to
 * show_push, which starts at most one activity and then finishes this one.
 */
package garvidor.companyapp.training.PushNotification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.net.MalformedURLException;
import java.net.URL;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Act_Getpush extends AppCompatActivity {
    private ClsSharedPreference sharedPreference;
    /**
     * Set to this activity in onCreate and used as the context for the Splash intents, so
     * show_push depends on onCreate having run first.
     */
    private Context contInst;

    /**
     * Every branch ends in finish(), so this activity never stays on the back stack; "close" only
     * finishes. Unknown or missing types go to Splash with the link and type as extras.
     */
    private void show_push(String action_type, String link) {
        // A null action type is mapped to the empty string because a switch on a null String
        // throws NullPointerException; the empty string falls to the default case instead.
        switch (action_type == null ? "" : action_type) {
            case "close":
                break;

            case "linksite":
                if (link != null && !link.contains("http://") && !link.contains("https://"))
                    link = "http://" + link;
                URL url = null;
                try {
                    url = new URL(link);
                } catch (MalformedURLException ignored) {
                }
                // url stays null if the link is missing or not a URL; then nothing is opened.
                if (url != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                    startActivity(browserIntent);
                }
                break;

            case "openapp":
                startActivity(new Intent(contInst, Splash.class));
                break;

            case "instagram":
                // The Instagram app package is tried first with the _u path; if nothing in that
                // package handles it, startActivity throws ActivityNotFoundException and the catch
                // opens the plain profile URL with any handler, such as a browser.
                Uri uri = Uri.parse("http://instagram.com/_u/" + link);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + link)));
                }
                break;

            case "telegram":
                // This follows the same pattern as the Instagram case: the Telegram app is tried
                // first, and on ActivityNotFoundException the identical URL is opened without the
                // package restriction.
                Intent telegram = new Intent(Intent.ACTION_VIEW);
                telegram.setData(Uri.parse("http://telegram.me/" + link));
                telegram.setPackage("org.telegram.messenger");
                try {
                    startActivity(telegram);

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://telegram.me/" + link)));

                }
                break;

            default:
                Intent intent = new Intent(contInst, Splash.class);
                intent.putExtra("value_link", link);
                intent.putExtra("type_link", action_type);
                startActivity(intent);
        }

        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpush);
        contInst = this;
        sharedPreference = new ClsSharedPreference(Act_Getpush.this);

        // Only pushes whose app_name extra equals "demoacademy" are acted on.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();

            String appName = extras.getString("app_name");
            if ("demoacademy".equals(appName)) {
                String action_type = extras.getString("action_type");
                String link = extras.getString("link");
                show_push(action_type, link);

            }
        }
    }
}
