/*
 * Reuses TermsSheet with the privacy-policy page and adapts its agree and decline callbacks to
 * this class's listener, so callers get onAccept where TermsSheet reports onAgree.
 */
package app.dialog;

import android.app.Activity;

/** The terms sheet showing the site's privacy policy, with accept and decline. */
public class PrivacyPolicySheet extends TermsSheet {

    public PrivacyPolicySheet(Activity activity, boolean showPolicy) {
        super(activity, showPolicy);
    }

    @Override
    protected String page() {
        return "privacy-policy";
    }

    /**
     * Returns this sheet typed as PrivacyPolicySheet, so calls can be chained.
     */
    public PrivacyPolicySheet setListener(Listener listener) {
        super.setListener(new TermsListener() {
            @Override
            public void onAgree() {
                listener.onAccept();
            }

            @Override
            public void onDecline() {
                listener.onDecline();
            }
        });
        return this;
    }

    public interface Listener {
        void onAccept();

        void onDecline();
    }
}
