/*
 * Extras such as the verification data become query parameters of the "phone-verification" page.
 */
package com.w38s;

/** Phone number verification: the site's page, given the verification data. */
public class PhoneVerificationActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "phone-verification";
    }
}
