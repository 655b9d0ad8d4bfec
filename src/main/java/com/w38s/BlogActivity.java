/*
 * WebViewActivity loads the server address plus "blog", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class BlogActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "blog";
    }
}
