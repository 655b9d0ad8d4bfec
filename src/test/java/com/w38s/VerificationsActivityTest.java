/*
 * Robolectric tests of VerificationsActivity run against the stub server's data. Each test first
 * changes that data, the stored preferences or the config, and then builds the activity; open()
 * also waits for the load to show. The tests then check texts, visibility, icon tints, started
 * intents and dialogs. Every build() replaces controller and a, while changes to server.data last
 * for the whole test, so a pause().resume() reload sees them. Data has to change before open() or
 * before the reload, because the screen reads it only when it loads.
 */
package com.w38s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leinardi.android.speeddial.FabWithLabelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PrivacyPolicySheet;
import app.dialog.TermsSheet;
import config.AppConfig;

public class VerificationsActivityTest extends AppTest {
    private ActivityController<VerificationsActivity> controller;
    private VerificationsActivity a;

    /**
     * Callers commit() this editor, which writes synchronously, so the value is stored before the
     * next build() reads it.
     */
    private static android.content.SharedPreferences.Editor prefs() {
        return AppConfig.getInstance(RuntimeEnvironment.getApplication()).getPreferences().edit();
    }

    /**
     * put() returns the same config object, so the server's config is changed in place and earlier
     * keys persist. The whole object is then applied to AppConfig under config.results, so the
     * running app sees the new value too.
     */
    private void setConfig(String key, Object value) throws Exception {
        JSONObject config = server.data.getJSONObject("config").put(key, value);
        AppConfig.getInstance(RuntimeEnvironment.getApplication())
                .applyConfig(new JSONObject().put("config", new JSONObject().put("results", config)));
    }

    /**
     * The change shows only after the next load, either a new open() or a pause().resume().
     */
    private void verified(String item, boolean value) throws Exception {
        server.data.getJSONObject("verifications").getJSONObject("verified").put(item, value);
    }

    /**
     * setup() returns before the verification reply is shown; the refused-load test relies on this
     * and waits for the alert itself.
     */
    private void build() {
        controller = Robolectric.buildActivity(VerificationsActivity.class).setup();
        a = controller.get();
    }

    private void open() {
        build();
        // The container becomes visible only once a load succeeds. On a refused session it stays
        // GONE, so open() would wait in vain there.
        await(() -> a.findViewById(R.id._container).getVisibility() == View.VISIBLE);
        settle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * A cleared tint list is what the tests read as done: email in the default data, and the phone
     * or KTP icon once verified() sets it true and the screen reloads.
     */
    private boolean marked(int icon) {
        return ((ImageView) a.findViewById(icon)).getImageTintList() == null;
    }

    /**
     * getNextStartedActivity consumes the intent, so each call gives the next one, or null when no
     * activity was started.
     */
    private Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The default data has the phone required and not yet marked, the email optional and marked,
     * and the KTP done online and not marked.
     */
    @Test
    public void openingShowsTheStatus() {
        open();
        assertEquals("Verifikasi", text(R.id._txtTitle));
        assertEquals("081234567890", text(R.id._txtPhoneNumber));
        assertEquals("Wajib", text(R.id._txtPhoneStatus));
        assertEquals("budi@w38s.example", text(R.id._txtEmail));
        assertEquals("Opsional", text(R.id._txtEmailStatus));
        assertEquals("Verifikasi online", text(R.id._txtKtpStatus));
        assertFalse(marked(R.id._iconPhone));
        assertTrue(marked(R.id._iconEmail));
        assertFalse(marked(R.id._iconKtp));
        assertEquals(View.GONE, visibility(R.id._progressBar));
        assertEquals(View.GONE, visibility(R.id._cardVerifyMdb));
        assertEquals(View.VISIBLE, visibility(R.id._cardVerifyKtp));
        // The bottom message stays GONE because the default config has no
        // verification_bottom_message; the bottom-message test sets one.
        assertEquals(View.GONE, visibility(R.id._txtVerificationBottomMessage));
    }

    /**
     * The first pass uses domain shop-alpha with the KTP button hidden, so KTP reads Opsional and
     * its card disappears while the email card shows.
     */
    @Test
    public void ktpStatusAndCardsFollowRequirementSettingAndDomain() throws Exception {
        prefs().putString("app_domain", "shop-alpha.example").commit();
        setConfig("hide_ktp_verification_button", true);
        open();
        assertEquals("Opsional", text(R.id._txtKtpStatus));
        assertEquals(View.GONE, visibility(R.id._cardVerifyKtp));
        assertEquals(View.VISIBLE, visibility(R.id._cardVerifyEmail));

        // The hide flag must be reset explicitly, because setConfig keeps earlier keys. With KTP
        // required and verified under shop-beta, KTP reads Wajib and is marked, and both the KTP
        // and email cards are hidden.
        setConfig("hide_ktp_verification_button", false);
        prefs().putString("app_domain", "shop-beta.example").commit();
        server.data.getJSONObject("verifications").getJSONObject("required").put("ktp", true);
        verified("ktp", true);
        open();
        assertEquals("Wajib", text(R.id._txtKtpStatus));
        assertTrue(marked(R.id._iconKtp));
        assertEquals(View.GONE, visibility(R.id._cardVerifyEmail));
        assertEquals(View.GONE, visibility(R.id._cardVerifyKtp));
        assertEquals(View.VISIBLE, visibility(R.id._cardVerifyPhone));
    }

    private String alert() {
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the platform AlertDialog's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void refusedOrFailedLoadShowsTheAlert() {
        // A stored stale token makes the load answer with the invalid-session alert, and the
        // content never appears.
        prefs().putString("token", "stale").commit();
        build();
        assertEquals("Sesi tidak valid, silakan login.", alert());
        assertEquals(View.GONE, visibility(R.id._container));

        // Without reset() the first alert would still be the latest dialog, so await() would pass
        // at once and return the old text.
        ShadowDialog.reset();
        prefs().remove("token").commit();
        // Removing the my_verification call makes the load fail with HTTP 404, and the progress
        // bar stays up because loading never completes.
        server.apis.remove("my_verification");
        build();
        assertEquals("HTTP 404", alert());
        assertEquals(View.VISIBLE, visibility(R.id._progressBar));
    }

    @Test
    public void cardsOpenVerificationOnlyWhenUnverifiedAndKtpOpensItsPage() throws Exception {
        open();
        a.findViewById(R.id._cardVerifyPhone).performClick();
        Intent phone = started();
        assertEquals(PhoneVerificationActivity.class.getName(), phone.getComponent().getClassName());
        // The phone screen receives the verification data as a JSON string in the
        // verification_data extra.
        JSONObject data = new JSONObject(phone.getStringExtra("verification_data"));
        assertEquals("081234567890", data.getJSONObject("verifications").getJSONObject("phone").getString("data"));

        a.findViewById(R.id._cardVerifyEmail).performClick();
        // Clicking the email card while email is verified starts nothing.
        assertNull(started());

        a.findViewById(R.id._cardVerifyKtp).performClick();
        // The KTP page is started from the application rather than the activity, so its intent is
        // read from the application's shadow; started() would not see it.
        Intent ktp = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ktp.getComponent().getClassName());
        assertEquals(server.url() + "ktp", ktp.getStringExtra("url"));

        verified("email", false);
        controller.pause().resume();
        // Waiting for a click listener on the email card shows that the reload after resume has
        // finished.
        await(() -> a.findViewById(R.id._cardVerifyEmail).hasOnClickListeners());
        a.findViewById(R.id._cardVerifyEmail).performClick();
        assertEquals(EmailVerificationActivity.class.getName(), started().getComponent().getClassName());
    }

    private void assertRestarted() {
        Intent restart = started();
        assertEquals(StartupActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the three flags checks only those bits, so other flags on the intent do not
        // fail the test.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(a.isFinishing());
    }

    private Dialog pick(int item) {
        ((FabWithLabelView) a.findViewById(item)).getFab().performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void speedDialOffersTheSheetsAndDecliningRestarts() {
        open();
        Dialog privacy = pick(R.id._fabPrivacyPolicy);
        assertTrue(privacy instanceof PrivacyPolicySheet);
        // Agreeing only dismisses the privacy sheet; declining the terms below also restarts the
        // app.
        privacy.findViewById(R.id.agreeButton).performClick();
        assertFalse(privacy.isShowing());
        assertFalse(a.isFinishing());

        Dialog terms = pick(R.id._fabTerms);
        assertEquals(TermsSheet.class, terms.getClass());
        terms.findViewById(R.id.declineButton).performClick();
        assertFalse(terms.isShowing());
        assertRestarted();
    }

    /** Touches the message's first (x 0) or last (far right) character. */
    private void touch(TextView view, float x) {
        // An exact width of 1000 and an unspecified height (mode 0) give the text a layout, so the
        // touch at y 10 can be mapped to a character on the first line.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 1000, view.getMeasuredHeight());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    @Test
    public void bottomMessageNamesTheAppAndItsLinksOpenTheSheets() throws Exception {
        // The message is shown as plain text, with {APP_NAME} replaced and the tags removed. The
        // link at x 0 is tos and opens TermsSheet; the far right falls on the privacy-policy link.
        setConfig("verification_bottom_message",
                "<a href=\"tos\">Syarat</a> {APP_NAME} dan <a href=\"privacy-policy\">kebijakan</a>");
        open();
        TextView message = a.findViewById(R.id._txtVerificationBottomMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Syarat W38S dan kebijakan", message.getText().toString());
        touch(message, 0);
        assertEquals(TermsSheet.class, ShadowDialog.getLatestDialog().getClass());
        touch(message, 999);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicySheet);
    }

    @Test
    public void backRestartsAtStartupAndComingBackReloads() throws Exception {
        open();
        verified("phone", true);
        controller.pause().resume();
        // The phone icon turning marked shows that resuming reloads the verification data from the
        // server.
        await(() -> marked(R.id._iconPhone));

        a.findViewById(R.id._backButton).performClick();
        assertRestarted();
    }
}
