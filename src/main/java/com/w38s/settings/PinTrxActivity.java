/*
 * Extras become query parameters of the server's "pin-transaction" page, shown in WebViewActivity.
 */
package com.w38s.settings;

import com.w38s.WebViewActivity;

/** The transaction PIN: the site's page for it. */
public class PinTrxActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "pin-transaction";
    }
}
