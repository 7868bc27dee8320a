/*
 * Hosts a JavaScript-enabled web view under a loading layer that hides when a page finishes. Only
 * the extra value "rules" loads a page: the title becomes the rules string and the URL comes from
 * the privacy setting Splash holds statically. For any other value nothing is loaded and the layer
 * stays.
 */
package garvidor.companyapp.training.Base_Partion.Contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

/**
 * The page its extra "link" names, in a web view: "rules" is the rules page of the settings Splash
 * loaded (privacy).
 */
public class Act_WebView extends AppCompatActivity {

    public WebView webView;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Routes view inflation through ViewPump, so its interceptors apply to this screen's
        // layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raychat);
        webView = findViewById(R.id.webPayWeb_webview);
        View loadingLayout = findViewById(R.id.rlPayWeb_loading);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingLayout.setVisibility(View.GONE);
            }
        });
        // The equals is called on the constant, so a missing extra (null) is simply not matched.
        if ("rules".equals(getIntent().getStringExtra("link"))) {
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.rules);
            // Splash.ser_sortConfigs must already hold the settings in this process, or this line
            // throws.
            webView.loadUrl(Splash.ser_sortConfigs.getSettings().getGeneral().getPrivacy());
        }
    }
}
