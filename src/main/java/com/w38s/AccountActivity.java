/*
 * WebViewActivity loads the server address plus "account", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class AccountActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "account";
    }
}
