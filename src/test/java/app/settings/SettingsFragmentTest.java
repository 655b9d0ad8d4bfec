/*
 * Tests SettingsFragment inside SettingsActivity against the server's settings data. It covers how
 * the server's categories and the built-in Printer, Keamanan and PIN sections are built and
 * ordered, how changes are sent with their toasts, PIN-guarded items, rebuilding on change, the
 * printer logo flow, the security settings and the screens that entries open. open() must run
 * before any helper, because it sets the activity and fragment fields; tests call it again after
 * changing server data or preferences to rebuild the screen. The helpers find preferences and
 * views by their shown titles and drive whichever AlertDialog is the latest.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.w38s.AppTest;
import com.w38s.SettingsActivity;
import com.w38s.WebViewActivity;
import com.w38s.settings.PasswordActivity;
import com.w38s.settings.PinAppActivity;
import com.w38s.settings.PinTrxActivity;
import com.w38s.utils.ImagePreference;

import config.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SettingsFragmentTest extends AppTest {
    /**
     * Both fields are replaced on every open() call and are null before the first one.
     */
    SettingsActivity activity;
    SettingsFragment fragment;

    void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fragment is looked up at android.R.id.content, where the activity places it.
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The screen is filled from the server's reply, so the test waits until at least one
        // preference exists.
        await(() -> fragment.getPreferenceScreen().getPreferenceCount() > 0);
    }

    /** The titles of the groups, or of the preferences in the group of that title. */
    List<String> titles(String group) {
        PreferenceGroup screen = fragment.getPreferenceScreen();
        List<String> titles = new ArrayList<>();
        // A null group skips the loop, and a title that matches no group falls through to the same
        // result. For example, titles("Printer") returns that section's entries, while
        // titles(null) or an unknown title returns the section titles.
        for (int i = 0; group != null && i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i).getTitle().toString().equals(group)) {
                return titles((PreferenceGroup) screen.getPreference(i));
            }
        }
        return titles(screen);
    }

    static List<String> titles(PreferenceGroup screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            titles.add(screen.getPreference(i).getTitle().toString());
        }
        return titles;
    }

    <T extends Preference> T pref(String title) {
        PreferenceGroup screen = fragment.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            PreferenceGroup g = (PreferenceGroup) screen.getPreference(i);
            for (int j = 0; j < g.getPreferenceCount(); j++) {
                if (g.getPreference(j).getTitle().toString().equals(title)) {
                    return (T) g.getPreference(j);
                }
            }
        }
        return null;
    }

    /**
     * A depth-first search for the first TextView whose entire text equals the given text; returns
     * null if there is none.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        View view = find(root, text);
        // The matching text usually sits inside a row, so the loop climbs parents until it reaches
        // the view that takes the click.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Clicks the screen's row of that title. */
    void click(String title) {
        RecyclerView list = fragment.getListView();
        // The exact 1080 by 20000 size lays out every row of the screen at once, so no row is left
        // unbound off screen where find() could not reach it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        click(list, title);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * For each label, clicks every adapter position whose item text matches. In a multi-choice
     * list each click toggles the item, so labels act as toggles, not as a final set.
     */
    static void choose(String... labels) {
        ListView list = dialog().getListView();
        for (String label : labels) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i).toString().equals(label)) {
                    list.performItemClick(list.getChildAt(i), i, i);
                }
            }
        }
        settle();
    }

    /**
     * android.R.id.edit is the field in the androidx EditTextPreference dialog. Pressing the
     * positive button commits the text, as a user would.
     */
    static void type(String text) {
        ((EditText) dialog().findViewById(android.R.id.edit)).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The server's item at that place in its first category. */
    JSONObject item(int index) throws Exception {
        return server.data.getJSONObject("settings").getJSONArray("order").getJSONObject(0)
                .getJSONArray("items").getJSONObject(index);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void openingBuildsTheServersCategoriesAndTheBuiltIns() {
        open();
        // The cast selects the instance overload that takes a String, since a bare null would be
        // ambiguous against the static overload that takes a PreferenceGroup.
        assertEquals(List.of("Transaksi", "Printer", "Keamanan", "PIN"), titles((String) null));
        List<String> classes = new ArrayList<>();
        for (String title : titles("Transaksi")) {
            classes.add(pref(title).getClass().getSimpleName());
        }
        // One class per kind of server item, in the same order as the server lists the items.
        assertEquals(List.of("CheckBoxPreference", "ListPreference", "SwitchPreference", "DropDownPreference",
                "EditTextPreference", "Preference", "MultiSelectListPreference"), classes);
        assertEquals("Toko Budi", ((androidx.preference.EditTextPreference) pref("Nama toko")).getText());
        // A list item's summary shows the label of its stored value, not the raw value.
        assertEquals("OTP lewat email", pref("Metode OTP").getSummary().toString());
        assertTrue(((TwoStatePreference) pref("Notifikasi login")).isChecked());
    }

    @Test
    public void theOrdersBuiltInNamesPlaceHideOrAppendTheSections() throws Exception {
        JSONObject settings = server.data.getJSONObject("settings");
        // An order made only of built-in names: "_pin" drops the PIN section, "print" puts Printer
        // first, and Keamanan, which is not named, is appended after it.
        settings.put("order", new org.json.JSONArray().put("_pin").put("print"));
        open();
        assertEquals(List.of("Printer", "Keamanan"), titles((String) null));

        // With no order at all, there are no server categories, and the built-in sections appear
        // as PIN, Printer, Keamanan.
        settings.remove("order");
        open();
        assertEquals(List.of("PIN", "Printer", "Keamanan"), titles((String) null));

        // A failed fetch leaves no account, so the security section is left out.
        AppConfig.getInstance(activity).getPreferences().edit().putString("server_url", server.url() + "api/none/").commit();
        open();
        assertEquals(List.of("PIN", "Printer"), titles((String) null));
    }

    @Test
    public void changingAnItemSendsItAndShowsTheServersMessage() throws Exception {
        open();
        click("Notifikasi");
        // Toggles "Transaksi" in the multi-select. The stored value that results is the
        // comma-joined set deposit,trx.
        choose("Transaksi");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\u2714 Notifikasi disimpan.", toast());
        // Comparing as sets makes the check independent of the order in which the values were
        // joined.
        assertEquals(java.util.Set.of("deposit", "trx"), java.util.Set.of(item(6).getString("defaultValue").split(",")));
    }

    @Test
    public void aPinItemAsksThePinAndARejectionRestoresTheDefaults() throws Exception {
        open();
        TwoStatePreference lock = pref("Kunci saldo");
        // Clicking flips the switch and asks for the PIN. Cancelling flips it back, and the
        // absence of a toast shows that nothing was sent.
        click("Kunci saldo");
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(lock.isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());

        click("Kunci saldo");
        // The switch shows the new state while the PIN dialog is open.
        assertTrue(lock.isChecked());
        // The server rejects this PIN, so the switch reverts and the stored value stays false.
        type("000000");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\u26a0 PIN salah.", toast());
        assertFalse(lock.isChecked());
        assertFalse(item(2).getBoolean("defaultValue"));

        click("Kunci saldo");
        // This PIN is accepted, so both the switch and the server's copy become true.
        type("123456");
        await(() -> toast().contains("Kunci saldo disimpan."));
        assertTrue(lock.isChecked());
        assertTrue(item(2).getBoolean("defaultValue"));
    }

    @Test
    public void refreshOnChangeRebuildsTheScreenFromTheNewOrder() throws Exception {
        open();
        // A new category is added to the server before the change, so a rebuild of the screen
        // would show it.
        server.data.getJSONObject("settings").getJSONArray("order").put(new JSONObject()
                .put("title", "Baru").put("enable", true).put("items", new org.json.JSONArray()));
        // The drop-down's spinner is the only one on the screen. Selecting position 1 stores
        // "list" for "Tampilan menu", which triggers the rebuild that the await below waits for.
        android.widget.Spinner spinner = fragment.getListView().findViewById(androidx.preference.R.id.spinner);
        spinner.setSelection(1);
        await(() -> titles((String) null).contains("Baru"));
        assertEquals("list", item(3).getString("defaultValue"));
        assertEquals("list", ((androidx.preference.ListPreference) pref("Tampilan menu")).getValue());
    }

    static Bitmap image(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void thePrinterSectionPicksALogoAndKeepsHeaderAndFooter() throws Exception {
        open();
        assertEquals(List.of("Ukuran kertas", "Logo", "Header", "Footer", "Tampilkan formulir"), titles("Printer"));
        assertEquals("58mm", pref("Ukuran kertas").getSummary().toString());
        click("Logo");
        click(dialog().getWindow().getDecorView(), "Pilih dari galeri");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        // No real content is behind this URI, so ShadowBitmapFactory is told that decoding it
        // yields a 1000 by 500 image.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 1000, 500);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
        ImagePreference logo = pref("Logo");
        assertEquals("Logo dicetak", logo.getSummary().toString());
        // The preview is 252 px wide. The stored copy is scaled to 320 wide with its 2:1 ratio
        // kept, so 1000 by 500 becomes 320 by 160.
        assertEquals(252, logo.getBitmap().getWidth());
        Bitmap stored = AppConfig.getInstance(activity).loadBitmap(1);
        assertEquals(320, stored.getWidth());
        assertEquals(160, stored.getHeight());

        click("Footer");
        type("Terima kasih");
        assertEquals("Terima kasih", pref("Footer").getSummary().toString());
    }

    /**
     * Returns which of the four fixed labels the open dialog shows, always in this order.
     */
    List<String> logoMenu() {
        List<String> shown = new ArrayList<>();
        for (String text : List.of("Pilih dari galeri", "Hapus logo", "Gunakan logo", "Nonaktifkan logo")) {
            if (find(dialog().getWindow().getDecorView(), text) != null) {
                shown.add(text);
            }
        }
        return shown;
    }

    @Test
    public void theLogoMenuOffersWhatFitsTheStoredLogo() throws Exception {
        SharedPreferences prefs = AppConfig.getInstance(RuntimeEnvironment.getApplication()).getPreferences();
        // The logo and its print flag are written before open(), so the fragment starts with a
        // stored logo that is in use.
        prefs.edit().putString("logo", Base64.encodeToString(png(image(320, 160)), Base64.DEFAULT))
                .putBoolean("print_use_logo", true).commit();
        open();
        ImagePreference logo = pref("Logo");
        assertEquals("Logo dicetak", logo.getSummary().toString());
        click("Logo");
        // While the logo is in use, the menu offers to turn it off but not to use it.
        assertEquals(List.of("Pilih dari galeri", "Hapus logo", "Nonaktifkan logo"), logoMenu());
        click(dialog().getWindow().getDecorView(), "Nonaktifkan logo");
        assertEquals("Logo tidak dicetak", logo.getSummary().toString());
        assertFalse(prefs.getBoolean("print_use_logo", false));

        click("Logo");
        assertEquals(List.of("Pilih dari galeri", "Hapus logo", "Gunakan logo"), logoMenu());
        click(dialog().getWindow().getDecorView(), "Gunakan logo");
        assertEquals("Logo dicetak", logo.getSummary().toString());
        assertTrue(prefs.getBoolean("print_use_logo", false));

        click("Logo");
        // Removing the logo deletes the "logo" key and turns printing off, after which the menu
        // offers only picking a new one.
        click(dialog().getWindow().getDecorView(), "Hapus logo");
        assertNull(logo.getBitmap());
        assertFalse(prefs.contains("logo"));
        assertEquals("Logo tidak dicetak", logo.getSummary().toString());
        click("Logo");
        assertEquals(List.of("Pilih dari galeri"), logoMenu());
    }

    @Test
    public void aSecurityChangeSendsAllThreeSettings() throws Exception {
        open();
        Preference verify = pref("Verifikasi pesanan");
        // The preference is disabled while the request is in flight, so it becoming enabled again
        // marks the reply.
        click("Verifikasi pesanan");
        await(verify::isEnabled);
        JSONObject security = server.data.getJSONObject("security");
        // One change sends all three security values, so the two settings that were not touched
        // arrive with their current values.
        assertTrue(security.getBoolean("order_verify"));
        assertTrue(security.getBoolean("login_notify"));
        assertEquals("email", security.getString("otp_method"));
    }

    @Test
    public void theOtpListNamesWhatsAppOnTheResellerDomain() throws Exception {
        // This domain changes the label of one OTP choice, but the value sent for it is still
        // "sms".
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).getPreferences().edit()
                .putString("app_domain", "reseller.example").commit();
        open();
        Preference otp = pref("Metode OTP");
        click("Metode OTP");
        choose("OTP lewat WhatsApp");
        await(otp::isEnabled);
        assertEquals("OTP lewat WhatsApp", otp.getSummary().toString());
        assertEquals("sms", server.data.getJSONObject("security").getString("otp_method"));
    }

    String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pinPasswordAndUrlEntriesOpenTheirScreens() {
        open();
        click("PIN transaksi");
        assertEquals(PinTrxActivity.class.getName(), next());
        click("PIN aplikasi");
        assertEquals(PinAppActivity.class.getName(), next());
        click("Kata sandi");
        assertEquals(PasswordActivity.class.getName(), next());
        click("Bantuan");
        // Bantuan is started through the application context with a URL built from the server
        // address.
        Intent web = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "faq", web.getStringExtra("url"));
    }
}
