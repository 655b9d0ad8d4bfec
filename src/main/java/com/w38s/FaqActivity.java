/*
 * WebViewActivity loads the server address plus "faq", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class FaqActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "faq";
    }
}
