/*
 * Extras become query parameters of the server's "pin-app" page, shown in WebViewActivity.
 */
package com.w38s.settings;

import com.w38s.WebViewActivity;

/** The app's PIN: the site's page for it. */
public class PinAppActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "pin-app";
    }
}
