/*
 * Receives an incoming link, takes two values from its query string, and passes them to Splash as
 * the extras type_link and value_link before closing itself.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class Act_Callback_Link extends AppCompatActivity {

    private Context contInst;
    public String linkType;
    public String linkValue;

    private void _bindViews() {
    }

    /**
     * Only the text after the first ? is read. Parameters count by position, not by name: for
     * ?type=course&id=7, linkType becomes course and linkValue becomes 7. Any further parameters
     * are ignored, and a value containing = keeps only its text up to that sign.
     */
    private void initiInnerLike() {
        Uri appLinkData = getIntent().getData();

        if (appLinkData != null && appLinkData.toString().contains("exampleacademy")) {
            String[] queryParts = appLinkData.toString().split("\\?");
            if (queryParts.length > 1) {
                String deepLink = queryParts[1];
                String[] urlPart = deepLink.split("&");
                // first query parameter is the link type, second is its value
                for (int i = 0; i < urlPart.length; i++) {
                    String[] equalPart = urlPart[i].split("=");
                    if (equalPart.length > 1) {
                        if (i == 0) {
                            linkType = equalPart[1];
                        } else if (i == 1) {
                            linkValue = equalPart[1];
                        }
                    }

                }
            }
        }
        // Splash starts even when the link doesn't match, with both extras null. The flags clear
        // the task, so Splash becomes its root.
        Intent intent = new Intent(contInst, Splash.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        intent.putExtra("type_link", linkType);
        intent.putExtra("value_link", linkValue);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpush);
        _bindViews();
        // Must be set before initiInnerLike runs, because the Intent is built from contInst.
        contInst = this;

        initiInnerLike();
    }


}
