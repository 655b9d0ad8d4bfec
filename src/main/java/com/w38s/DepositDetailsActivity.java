/*
 * Extras such as the deposit's id become query parameters of the "deposit-details" page.
 */
package com.w38s;

/** A deposit's details: the site's page, given the deposit's id. */
public class DepositDetailsActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "deposit-details";
    }
}
