/*
 * WebViewActivity loads the server address plus "notifications", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class NotificationActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "notifications";
    }
}
