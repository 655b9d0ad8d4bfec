/*
 * WebViewActivity loads the server address plus "balance", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class BalanceActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "balance";
    }
}
