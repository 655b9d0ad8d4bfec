/*
 * Tests DepositActivityV2 against the server. It covers the initial load of terms, balance,
 * payment groups and history, formatting and presets in the amount field, the client's checks on
 * range, multiple and available methods, the payment chooser and the confirm sheet, the server's
 * refusals, history paging, pull-to-refresh, and restoring the last payment method per domain. The
 * helpers treat the latest dialog's decor view as the open sheet, flatten its texts with '|'
 * separators, and report the message of any alert that a click opens.
 */
package com.w38s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import config.AppConfig;

public class DepositActivityV2Test extends AppTest {

    private DepositActivityV2 open() {
        DepositActivityV2 a;
        // Holds the server's replies until the first frames have made the options menu.
        synchronized (server.data) {
            a = Robolectric.buildActivity(DepositActivityV2.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Once the lock is released the replies go through, and the screen is ready when loading
        // turns false.
        await(() -> !a.loading);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String alert() {
        return text(sheet(), android.R.id.message);
    }

    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the row of the open sheet that shows this text. */
    private static void choose(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the query, ignoring case, so a method's
        // subtitle is enough to find its row; the first match is clicked.
        sheet().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        settle();
    }

    /**
     * Depth-first; each TextView, including buttons and edit fields, adds its text followed by
     * '|'. A row whose single TextView holds "QRIS\nPindai kode QRIS" therefore adds exactly that
     * text and one bar.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static void type(DepositActivityV2 a, String amount) {
        ((EditText) a.findViewById(R.id.amount)).setText(amount);
    }

    private static String click(DepositActivityV2 a, int id) {
        return click(a.getWindow().getDecorView(), id);
    }

    /** Clicks the view; the text of the alert that this shows, if it shows one. */
    private static String click(View root, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        root.findViewById(id).performClick();
        settle();
        Dialog after = ShadowDialog.getLatestDialog();
        // Returns null when no new dialog appeared or when the new one has no message view, such
        // as the method chooser; otherwise returns the alert's text.
        return after == before || after.findViewById(android.R.id.message) == null ? null : alert();
    }

    @Test
    public void openingLoadsTermsBalanceGroupsAndTheFirstHistoryPage() {
        DepositActivityV2 a = open();
        // The first options-menu item shows the balance, which is why open() waits for the menu to
        // be built.
        assertEquals("Rp50.000", shadowOf(a).getOptionsMenu().getItem(0).getTitle().toString());
        RecyclerView list = a.findViewById(R.id.historyList);
        // The first history page holds ten rows, newest first.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Rp550.000 · OVO\nSukses · 2026-11-11 10:00",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.placeholder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void emptyHistoryShowsItsViewAndFailedLoadsShowTheError() throws Exception {
        server.data.put("deposits", new JSONArray());
        DepositActivityV2 a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());

        AppConfig config = AppConfig.getInstance(a);
        // A path the server does not serve gives a 404 alert. Pull-to-refresh stays enabled so
        // that the load can be retried.
        config.getPreferences().edit().putString("server_url", server.url() + "api/none/").commit();
        a = open();
        assertEquals("HTTP 404", alert());
        assertEquals(View.GONE, a.findViewById(R.id.placeholder).getVisibility());
        assertTrue(a.findViewById(R.id.swipeRefresh).isEnabled());

        // This path returns an HTML page instead of JSON, and the alert shows the raw body.
        config.getPreferences().edit().putString("server_url", server.url() + "none/").commit();
        open();
        assertTrue(alert().contains("<!DOCTYPE"));
    }

    @Test
    public void amountFieldGroupsDigitsPresetsAddAndDonePresses() {
        DepositActivityV2 a = open();
        EditText amount = a.findViewById(R.id.amount);
        type(a, "1500000");
        // The field's text watcher groups digits with dots, so 1500000 is shown as 1.500.000.
        assertEquals("1.500.000", amount.getText().toString());
        for (int id : new int[]{R.id.preset10000, R.id.preset50000, R.id.preset100000, R.id.preset250000,
                R.id.preset500000, R.id.preset1000000}) {
            a.findViewById(id).performClick();
        }
        // The presets add to the amount: 10.000 + 50.000 + 100.000 + 250.000 + 500.000 + 1.000.000
        // = 1.910.000, and 1.500.000 + 1.910.000 = 3.410.000.
        assertEquals("3.410.000", amount.getText().toString());
        type(a, "999990000");
        a.findViewById(R.id.preset50000).performClick();
        assertEquals("999.999.999", amount.getText().toString());

        type(a, "");
        // The keyboard's done action on an empty field runs the same check as the deposit button.
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals("Jumlah deposit minimal Rp10.000 dan maksimal Rp10.000.000.", alert());
    }

    @Test
    public void emptyAmountShowsTheLimits() {
        DepositActivityV2 a = open();
        assertEquals("Jumlah deposit minimal Rp10.000 dan maksimal Rp10.000.000.", click(a, R.id.depositButton));
    }

    @Test
    public void amountsOutsideTheTermsAndTermsWithoutMethodsAreRefused() throws Exception {
        DepositActivityV2 a = open();
        String range = "Jumlah deposit minimal Rp10.000 dan maksimal Rp10.000.000.";
        // 9000 is below the 10.000 minimum and 10001000 is above the 10.000.000 maximum. 10500 is
        // within the range but leaves 500 over a multiple of 1.000.
        type(a, "9000");
        assertEquals(range, click(a, R.id.depositButton));
        type(a, "10001000");
        assertEquals(range, click(a, R.id.depositButton));
        type(a, "10500");
        assertEquals("Jumlah deposit harus kelipatan Rp1.000.", click(a, R.id.depositButton));

        // With no payment methods, the refusal comes before any chooser opens.
        server.data.put("payments", new JSONArray());
        a = open();
        type(a, "50000");
        assertEquals("Belum ada metode pembayaran untuk deposit.", click(a, R.id.depositButton));
    }

    @Test
    public void aChosenMethodIsConfirmedAndTheNewDepositOpens() throws Exception {
        DepositActivityV2 a = open();
        type(a, "100000");
        // The chooser is a sheet, not an alert, so click() returns null here.
        assertNull(click(a, R.id.depositButton));
        assertEquals("Pilih Metode Pembayaran|Transfer Bank|Bank BCA\nTransfer ke rekening BCA|E-Wallet|"
                + "QRIS\nPindai kode QRIS|OVO\nBayar dari aplikasi OVO|", texts(sheet()));
        choose("Pindai kode QRIS");
        // Choosing a method records its id in the preferences.
        assertEquals("qris", a.appConfig.getPreferences().getString("last_selected_payment_id", ""));
        assertEquals("Konfirmasi Deposit|Rp100.000|Ganti|QRIS|Pindai kode QRIS|Batal|Konfirmasi|", texts(sheet()));
        assertTrue(((ImageView) sheet().findViewById(R.id.paymentLogo)).getDrawable() != null);
        // Confirming posts the deposit; 12 is the id that the server gives the new one.
        sheet().findViewById(R.id.confirmButton).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DepositDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("id", 0));
        // Reopening the screen shows the new deposit at the top of the history, still awaiting
        // payment.
        RecyclerView list = open().findViewById(R.id.historyList);
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString()
                .startsWith("Rp100.000 · QRIS\nMenunggu pembayaran"));
    }

    @Test
    public void methodLimitsAndClosedDepositsAreRefusedBeforePosting() throws Exception {
        DepositActivityV2 a = open();
        type(a, "20000");
        click(a, R.id.depositButton);
        choose("Transfer ke rekening BCA");
        View confirm = sheet();
        // Bank BCA's own minimum of 50.000 refuses 20.000 before anything is posted.
        assertEquals("Deposit dengan Bank BCA minimal Rp50.000.", click(confirm, R.id.confirmButton));
        // The sheet's row reopens the chooser while no method is recorded on the screen.
        type(a, "3000000");
        click(confirm, R.id.paymentLayout);
        choose("Pindai kode QRIS");
        // The amount is read again at confirm time, so 3.000.000, which was typed after the sheet
        // opened, exceeds the QRIS maximum of 2.000.000.
        assertEquals("Deposit dengan QRIS minimal Rp20.000 dan maksimal Rp2.000.000.", click(sheet(), R.id.confirmButton));

        // With deposits closed, confirming shows the default closed message. After applyConfig
        // supplies a custom message, the same open sheet shows that message instead.
        server.data.getJSONObject("deposit_terms").put("allow_deposit", false);
        a = open();
        type(a, "100000");
        click(a, R.id.depositButton);
        choose("Pindai kode QRIS");
        confirm = sheet();
        assertEquals("Deposit sedang ditutup. Silakan coba lagi nanti.", click(confirm, R.id.confirmButton));
        a.appConfig.applyConfig(new JSONObject().put("config", new JSONObject().put("results",
                new JSONObject().put("deposit_closed_message", "Deposit buka lagi besok."))));
        assertEquals("Deposit buka lagi besok.", click(confirm, R.id.confirmButton));
        // None of the refusals above posted anything, so the server still holds its original
        // eleven deposits.
        assertEquals(11, server.data.getJSONArray("deposits").length());
    }

    @Test
    public void serverRefusalsLeaveTheSheetOpen() throws Exception {
        DepositActivityV2 a = open();
        type(a, "100000");
        click(a, R.id.depositButton);
        choose("Pindai kode QRIS");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The method is switched off only on the server, after the sheet opened, so the refusal
        // comes from the server's reply, and likewise for the lowered maximum.
        server.data.getJSONArray("payments").getJSONObject(1).put("status", "off");
        assertEquals("Metode pembayaran tidak tersedia.", click(sheet(), R.id.confirmButton));
        server.data.getJSONArray("payments").getJSONObject(1).put("status", "on");
        server.data.getJSONObject("deposit_terms").put("max", 50000);
        assertEquals("Jumlah deposit tidak sesuai ketentuan.",
                click(confirm.getWindow().getDecorView(), R.id.confirmButton));
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void historyPagesLoadOnScrollingAndPullingReloads() {
        DepositActivityV2 a = open();
        NestedScrollView scroll = a.findViewById(R.id.nestedScrollView);
        // Scrolling to the child's height minus the viewport's height reaches the bottom, which
        // requests the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        await(() -> !a.loading && a.page == 2);
        // The second page adds one row, for eleven in all.
        assertEquals(11, ((RecyclerView) a.findViewById(R.id.historyList)).getAdapter().getItemCount());

        scroll.scrollTo(0, 0);
        SwipeRefreshLayout refresh = a.findViewById(R.id.swipeRefresh);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate: a press at 10 and a drag down to 400, far
        // enough to start the refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertTrue(refresh.isRefreshing());
        // The spinner's view animation, which ends the pull by calling the listener, does not run here.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertEquals(DepositActivityV2.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyPagingStopsAtTheLastPage() {
        DepositActivityV2 a = open();
        NestedScrollView scroll = a.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        await(() -> !a.loading && a.page == 2);
        // Reaching the bottom again after the last page requests nothing, so the page number stays
        // at 2.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        settle();
        assertEquals(2, a.page);
    }

    /**
     * Sets the domain and the last method before open(), so the screen reads them when it starts.
     */
    private DepositActivityV2 openOn(String domain, String lastPayment) {
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).getPreferences().edit()
                .putString("app_domain", domain).putString("last_selected_payment_id", lastPayment).commit();
        return open();
    }

    @Test
    public void theLastChosenMethodComesBackOnTheNamedDomains() {
        // On the first named domain the stored qris method is shown at once, and the button text
        // changes to match.
        DepositActivityV2 a = openOn("brand-a.example", "qris");
        assertEquals("QRIS", text(a.findViewById(R.id.paymentLayout), R.id.paymentName));
        assertEquals("Deposit Sekarang", text(a.getWindow().getDecorView(), R.id.depositButton));

        type(a, "75000");
        click(a, R.id.paymentLayout);
        choose("Transfer ke rekening BCA");
        assertEquals("Bank BCA", text(a.getWindow().getDecorView(), R.id.paymentName));
        assertTrue(((ImageView) a.findViewById(R.id.paymentLogo)).getDrawable() != null);
        assertEquals("Konfirmasi Deposit|Rp75.000|Ganti|Bank BCA|Transfer ke rekening BCA|Batal|Konfirmasi|", texts(sheet()));
        // When the screen already shows a method, the confirm sheet hides its change button.
        assertEquals(View.GONE, sheet().findViewById(R.id.changePayment).getVisibility());
        assertEquals("bca", a.appConfig.getPreferences().getString("last_selected_payment_id", ""));
    }

    @Test
    public void otherDomainsAndInactiveMethodsAreNotRestored() {
        // The stored method is restored only on the named domains, and alfamart is not restored
        // even there.
        assertEquals(View.GONE, openOn("w38s.example", "qris").findViewById(R.id.paymentLayout).getVisibility());
        assertEquals(View.GONE, openOn("maker.example", "alfamart").findViewById(R.id.paymentLayout).getVisibility());
        assertEquals(View.VISIBLE, openOn("maker.example", "qris").findViewById(R.id.paymentLayout).getVisibility());
    }
}
