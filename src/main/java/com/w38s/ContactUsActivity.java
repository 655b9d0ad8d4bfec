/*
 * WebViewActivity loads the server address plus "contact-us", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class ContactUsActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "contact-us";
    }
}
