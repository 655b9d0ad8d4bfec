/*
 * Shows a non-cancelable bottom sheet that, when showTerms is set, loads a site page into a
 * WebView, enables the agree button once it has loaded, and reports agree or decline to a
 * listener. All setup runs in the constructor; the buttons are wired and the peek height set in
 * the show listener, once the sheet is laid out. Subclasses can override page() to show another
 * page.
 */
package app.dialog;

import config.AppConfig;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.w38s.R;

public class TermsSheet extends BottomSheetDialog {
    Activity activity;
    WebView webView;
    View contentView;
    boolean showTerms;
    /**
     * Must be set before either button is tapped; both click handlers call it directly.
     */
    TermsListener listener;

    public TermsSheet(Activity activity, boolean showTerms) {
        super(activity);
        this.activity = activity;
        this.showTerms = showTerms;

        this.setUp();
    }

    /**
     * Called from the constructor, so an overriding page() runs before the subclass's own field
     * initializers.
     */
    private void setUp() {
        contentView = View.inflate(this.activity, R.layout.item_layout_terms, null);
        // The agree button stays disabled until the page has finished loading; with no page to
        // load it is enabled at once.
        contentView.findViewById(R.id.agreeButton).setEnabled(!showTerms);
        webView = contentView.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                contentView.findViewById(R.id.agreeButton).setEnabled(true);
            }

            // Returning true keeps link taps from navigating, so the WebView stays on the loaded
            // page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            // On a load error of the page itself, not of an image or script in it, the WebView is
            // hidden.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                }
            }
        });
        AppConfig.getInstance(this.activity).configureWebView(this.activity, webView, null);
        if (showTerms) {
            // With a page shown, decorView is hidden and the WebView's padding removed so the page
            // fills the sheet.
            View decorView = contentView.findViewById(R.id.decorView);
            decorView.setVisibility(View.GONE);
            webView.setPadding(0, 0, 0, 0);
            // The page name from page() is turned into a full address by AppConfig.getUrl.
            webView.loadUrl(AppConfig.getInstance(this.activity).getUrl(page()));
        }
        super.setContentView(contentView);
        // Not cancelable, so back or an outside tap won't close it; only the two buttons do.
        super.setCancelable(false);
        super.setOnShowListener(e -> onSheetShow(e));
    }

    private void onDeclineClick(DialogInterface dialog, View view) {
        dialog.dismiss();
        listener.onDecline();
    }

    /**
     * Dismisses the sheet before notifying the listener, the same order as for decline.
     */
    private void onAgreeClick(DialogInterface dialog, View view) {
        dialog.dismiss();
        listener.onAgree();
    }

    private void onSheetShow(DialogInterface dialog) {
        contentView.findViewById(R.id.declineButton).setOnClickListener(v -> onDeclineClick(dialog, v));
        contentView.findViewById(R.id.agreeButton).setOnClickListener(v -> onAgreeClick(dialog, v));

        BottomSheetDialog sheet = (BottomSheetDialog) dialog;

        if (sheet.getWindow() != null) {
            // Clearing the dim flag leaves the activity behind the sheet undimmed.
            sheet.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        FrameLayout bottomSheet = sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(contentView.getHeight());
        }
    }

    /** The site's page that the sheet shows. */
    protected String page() {
        // The default page name; setUp passes it to AppConfig.getUrl.
        return "tos";
    }

    public TermsSheet setListener(TermsListener listener) {
        this.listener = listener;
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public interface TermsListener {
        void onAgree();
        void onDecline();
    }
}
