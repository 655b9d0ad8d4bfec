/*
 * Tests TermsSheet and OrderSheet hosted in a WebViewActivity, against the server that AppTest
 * starts. The TermsSheet test covers URL loading, the different handling of main-frame and
 * sub-resource errors, when agree becomes enabled, and which listener callback each button fires.
 * The OrderSheet tests build the sheet from orderData(), which is derived from the server's
 * products. They cover a missing choice, a successful post that opens TransactionDetailsActivity,
 * a refusal that leaves the sheet open, and a redirect into the web screen. The helpers
 * sheetView() and choose() find the latest dialog and force its list through layout so that rows
 * exist to click.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.w38s.AppTest;
import com.w38s.TransactionDetailsActivity;
import com.w38s.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SheetsTest extends AppTest {

    /**
     * Each test gets a freshly set-up activity, which serves as the context that hosts the sheets.
     */
    private WebViewActivity activity() {
        Intent intent = new Intent().putExtra("url", "tos");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void termsSheetLoadsTosAndEndsThroughAgreeOrDecline() {
        WebViewActivity activity = activity();
        // A one-element array lets the anonymous listeners change a value that the test then
        // reads, because captured locals must be effectively final.
        String[] heard = {""};
        TermsSheet sheet = new TermsSheet(activity, true).setListener(new TermsSheet.TermsListener() {
            @Override
            public void onAgree() {
                heard[0] += "agree";
            }

            @Override
            public void onDecline() {
                heard[0] += "decline";
            }
        });
        sheet.show();
        // Gives the sheet's page load its turn on the main looper before the WebView is inspected.
        settle();
        WebView web = sheet.getContentView().findViewById(com.w38s.R.id.webView);
        assertEquals(server.url() + "tos", shadowOf(web).getLastLoadedUrl());
        View agree = sheet.getContentView().findViewById(com.w38s.R.id.agreeButton);
        // Agree stays disabled until the page has finished loading.
        assertFalse(agree.isEnabled());
        // An image of the page that fails leaves the page shown.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(View.VISIBLE, web.getVisibility());
        // An error for the main frame hides the WebView, unlike the sub-resource error just before
        // it.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertEquals(View.GONE, web.getVisibility());
        // Robolectric's WebView records the loaded URL but does not load it, so the test calls the
        // client's onPageFinished itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, server.url() + "tos");
        assertTrue(agree.isEnabled());
        agree.performClick();
        assertFalse(sheet.isShowing());
        assertEquals("agree", heard[0]);

        // This listener assigns instead of appending, so the assertion below sees only this
        // sheet's decline and not a leftover value from the first sheet.
        TermsSheet second = new TermsSheet(activity, true).setListener(new TermsSheet.TermsListener() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onDecline() {
                heard[0] = "decline";
            }
        });
        second.show();
        settle();
        second.getContentView().findViewById(com.w38s.R.id.declineButton).performClick();
        assertFalse(second.isShowing());
        assertEquals("decline", heard[0]);

        // With no page to load, agree is enabled at once.
        TermsSheet plain = new TermsSheet(activity, false);
        // The sheet is never shown here: with the second argument false, agree is already enabled
        // when the constructor returns.
        assertTrue(plain.getContentView().findViewById(com.w38s.R.id.agreeButton).isEnabled());
    }

    /**
     * A minimal WebResourceRequest in which only isForMainFrame varies; that flag is what the
     * sheet's error handler uses to tell a failed page from a failed image.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("tos");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    /**
     * Turns each server product into an item whose price is the text "Rp " followed by the raw
     * long, so a price of 100500 is shown as "Rp 100500". The URL points at the server's order
     * endpoint.
     */
    private JSONObject orderData() throws Exception {
        JSONArray items = new JSONArray();
        JSONArray products = server.data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            items.put(new JSONObject().put("id", p.getString("id")).put("name", p.getString("name"))
                    .put("description", p.getString("description")).put("price", "Rp " + p.getLong("price")));
        }
        return new JSONObject().put("url", server.url() + "api/order").put("title", "Pilih produk")
                .put("items", items).put("fields", new JSONObject().put("target", "081234567890"))
                .put("button", new JSONObject().put("order_negative", "Batal").put("order_positive", "Beli"));
    }

    private View sheetView() {
        // Any view in a window leads to its root, so finding the positive button and taking its
        // root yields the whole sheet.
        return ShadowDialog.getLatestDialog().findViewById(com.w38s.R.id.positiveButton).getRootView();
    }

    private void choose(int position) {
        RecyclerView list = sheetView().findViewById(com.w38s.R.id.recyclerView);
        // A zero MeasureSpec means UNSPECIFIED. Without a measure and a layout pass, the
        // RecyclerView has no children and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void orderSheetListsItemsAndNeedsAChoice() throws Exception {
        WebViewActivity activity = activity();
        new OrderSheet(activity, 7, orderData()).show();
        settle();
        RecyclerView list = sheetView().findViewById(com.w38s.R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // One row for each of the server's three products, in server order.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pulsa 100.000", ((TextView) row.findViewById(com.w38s.R.id.nameTextView)).getText().toString());
        assertEquals("Rp 100500", ((TextView) row.findViewById(com.w38s.R.id.priceTextView)).getText().toString());

        // Pressing the positive button with no row chosen only shows a toast; the empty
        // transaction list shows that nothing was posted.
        sheetView().findViewById(com.w38s.R.id.positiveButton).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("Silakan pilih item"));
        assertEquals(0, server.data.getJSONArray("transactions").length());
    }

    @Test
    public void orderSheetPostsTheChoiceAndOpensTheTransaction() throws Exception {
        WebViewActivity activity = activity();
        OrderSheet sheet = new OrderSheet(activity, 7, orderData()).show();
        settle();
        choose(0);
        sheetView().findViewById(com.w38s.R.id.positiveButton).performClick();
        // The order reply arrives from the server asynchronously, so the test pumps the looper
        // until the next activity is started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The new transaction gets id 1. The transaction_id of "7" is the number passed to the
        // OrderSheet constructor, and the balance shows the price has been charged.
        assertEquals(1, next.getIntExtra("id", 0));
        JSONObject made = server.data.getJSONArray("transactions").getJSONObject(0);
        assertEquals("p5", made.getString("product_id"));
        assertEquals("7", made.getString("transaction_id"));
        assertEquals(44500, server.data.getJSONObject("account").getLong("balance"));
    }

    @Test
    public void orderSheetStaysOpenWithTheServersRefusal() throws Exception {
        WebViewActivity activity = activity();
        OrderSheet sheet = new OrderSheet(activity, 7, orderData()).show();
        settle();
        // The dialog is captured before any clicks, so the check after the refusal is made on the
        // same instance.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        choose(1);
        sheetView().findViewById(com.w38s.R.id.positiveButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("Saldo tidak mencukupi."));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // A failed reply that arrives after hideProgress() is dropped.
        server.apis.remove("order");
        dialog.findViewById(com.w38s.R.id.positiveButton).performClick();
        // hideProgress runs before settle lets the failed reply arrive, so the late reply finds
        // the progress already gone and leaves the sheet open.
        sheet.hideProgress();
        settle();
        assertTrue(dialog.isShowing());
        assertFalse(sheet.isProgressShowing());
    }

    @Test
    public void orderSheetOpensTheRedirectInTheWebScreen() throws Exception {
        WebViewActivity activity = activity();
        new OrderSheet(activity, 7, orderData()).show();
        settle();
        choose(2);
        sheetView().findViewById(com.w38s.R.id.positiveButton).performClick();
        // The redirect is started through the application context, so the test reads the
        // application's shadow instead of the activity's.
        await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "payment?transaction=1", next.getStringExtra("url"));
    }
}
