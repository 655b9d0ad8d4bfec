/*
 * WebViewActivity loads the server address plus "testimonial", adding any extras as parameters.
 */
package com.w38s;

/** The site's page for it. */
public class TestimonialActivity extends WebViewActivity {

    @Override
    protected String page() {
        return "testimonial";
    }
}
