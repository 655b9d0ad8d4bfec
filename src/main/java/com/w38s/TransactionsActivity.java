/*
 * WebViewActivity loads the server address plus "transactions", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class TransactionsActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "transactions";
    }
}
