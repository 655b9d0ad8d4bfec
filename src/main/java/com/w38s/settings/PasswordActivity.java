/*
 * Extras become query parameters of the server's "password" page, shown in WebViewActivity.
 */
package com.w38s.settings;

import com.w38s.WebViewActivity;

/** The account's password: the site's page for it. */
public class PasswordActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "password";
    }
}
