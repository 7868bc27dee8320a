/*
 * Hosts a web page in an AdvancedWebView, loading a base URL stored in ClsSharedPreference
 * followed by the "action_uuid" extra. An inner WebViewClient keeps navigation inside the view,
 * switches between the loading layout and the page while loading, shows a certificate dialog on
 * SSL errors and closes the screen on a load error. Both the back icon and the back key go through
 * a confirmation dialog before leaving. The latest created instance is kept in a static field for
 * getInstance until it is destroyed.
 */
package garvidor.companyapp.training.Base_Partion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.R;

public class Act_WebView_Click extends AppCompatActivity implements AdvancedWebView.Listener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that instance;
     * getInstance returns null before any onCreate and after that instance is destroyed.
     */
    public static Act_WebView_Click act_webview;
    public AdvancedWebView webView;
    public RelativeLayout loadingLayout;
    /**
     * Holds the dialog built by showdialog so its own click handlers can dismiss it; each
     * showdialog call replaces it.
     */
    private Dialog_Custom Dialog_CustomeInst;
    public ClsSharedPreference sharedPreference;
    private String action_uuid;
    private Context contInst;
    private void _bindViews() {
        webView         = findViewById(R.id.webPayWeb_webview);
        loadingLayout   = findViewById(R.id.rlPayWeb_loading);
        TextView tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> ivback());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raychat);
        _bindViews();
        contInst = Act_WebView_Click.this;
        sharedPreference = new ClsSharedPreference(this);
        act_webview = Act_WebView_Click.this;
        // A missing extra leaves action_uuid null, which the string concatenation below appends as
        // the text "null".
        action_uuid = getIntent().getStringExtra("action_uuid");

        webView.setWebChromeClient(new WebChromeClient());
        // The OAuthWebViewClient callbacks below drive the loading state and error handling for
        // every page load.
        webView.setWebViewClient(new OAuthWebViewClient());

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript is enabled for the loaded page; the SuppressLint annotation silences the lint
        // warning for this call.
        webView.getSettings().setJavaScriptEnabled(true);

        String pay_url = (sharedPreference.get_Ray_Chat_Url() + action_uuid);

        webView.loadUrl(pay_url);
    }

    public static Act_WebView_Click getInstance() {
        return act_webview;
    }

    public class OAuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps links inside this
            // WebView instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(Act_WebView_Click.this);
            // This starting text is kept for any primary error code other than the four listed;
            // each listed case replaces it, and the common suffix is appended afterwards.
            String message = "مکن هست ";
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page can't be opened safely.";
            final AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);
            // Both buttons call handler.cancel(), so whichever is pressed, the page with the
            // certificate error is not loaded.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            alertDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When a page finishes, the WebView is shown and the loading layout is hidden with
            // INVISIBLE, which is the state onPageStarted checks for.
            webView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The switch to loading happens only when the loading layout is INVISIBLE, so a second
            // start during one load does not toggle again; while loading, the WebView is taken out
            // of layout with GONE.
            if (loadingLayout.getVisibility() == View.INVISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any reported load error closes the activity rather than leaving an error page on
            // screen.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance registered when an older one is destroyed
        // after it.
        if (act_webview == this) act_webview = null;
        super.onDestroy();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void ivback() {
        showdialog();
    }

    /**
     * Builds a new Dialog_Custom on each call: the first click handler dismisses it, finishes the
     * activity and applies the scale transition; the second only dismisses it and keeps the page
     * open.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst,
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Dialog_CustomeInst.dismiss();
                        finish();
                        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });

        Dialog_CustomeInst.setMessag("آیا مایل به خروج از صفحه  هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه ادامه میدهم");
        Dialog_CustomeInst.setTitle("خروج");
        Dialog_CustomeInst.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; only the dialog's
        // first handler does.
        showdialog();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {}

    @Override
    public void onPageFinished(String url) {loadingLayout.setVisibility(View.GONE);}

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {}

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
