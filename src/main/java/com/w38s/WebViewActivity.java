/*
 * Creates a WebView in code, has AppConfig enable JavaScript and DOM storage on it, and loads the
 * address that pageUrl builds. Subclasses only override page().
 */
package com.w38s;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's one web screen: it shows the address in the "url" extra, or the site's page() with
 * the screen's extras as the page's parameters.
 */
public class WebViewActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        appConfig.configureWebView(this, webView, webBridge);
        setContentView(webView);
        webView.loadUrl(pageUrl());
    }

    /** The site's page that this screen shows; the plain web screen has none. */
    protected String page() {
        return null;
    }

    String pageUrl() {
        Bundle extras = getIntent().getExtras();
        if (page() == null) {
            return appConfig.resolveUrl(extras.getString("url"));
        }
        Uri.Builder uri = Uri.parse(appConfig.getUrl(page())).buildUpon();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Every extra becomes a text parameter: an extra id=42 on the
                // "transaction-details" page gives SERVER/transaction-details?id=42.
                uri.appendQueryParameter(key, String.valueOf(extras.get(key)));
            }
        }
        return uri.build().toString();
    }
}
