/*
 * Extras such as the transaction's id become query parameters of the "transaction-details" page.
 */
package com.w38s;

/** A transaction's details: the site's page, given the transaction's id. */
public class TransactionDetailsActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "transaction-details";
    }
}
