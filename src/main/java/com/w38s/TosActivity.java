/*
 * WebViewActivity loads the server address plus "tos", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class TosActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "tos";
    }
}
