/*
 * Extras such as the verification data become query parameters of the "email-verification" page.
 */
package com.w38s;

/** E-mail verification: the site's page, given the verification data. */
public class EmailVerificationActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "email-verification";
    }
}
