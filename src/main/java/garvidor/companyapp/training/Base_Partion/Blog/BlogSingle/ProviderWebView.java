package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an HTML text from the server in a web view, right to left, in the given colour scheme;
 * the loading view stays visible until the page has been laid out.
 */
public class ProviderWebView {

    public enum TypeUse {
        White
    }

    /**
     * context and typeUse are not read; White is the only scheme and its colours are fixed below.
     */
    public ProviderWebView(Context context, TypeUse typeUse, WebView webView, String text, View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The only place the loading view is hidden.
                loadingView.setVisibility(View.GONE);
            }
        });
        // A null text gives an empty body, not the word "null".
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body dir=\"rtl\" style=\"background:#FFFFFF;color:#2A2A2A;\">"
                + (text == null ? "" : text) + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
