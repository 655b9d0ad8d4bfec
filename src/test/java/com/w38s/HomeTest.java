/*
 * Robolectric tests that drive the home screen against the test server's JSON data from `AppTest`
 * (`server.data`) and check what ends up shown, cached in preferences or started as the next
 * screen. The helpers at the top walk view trees into `|`-joined visible text, so each assertion
 * compares plain strings. `start` builds the activity and waits until the account refresh has put
 * the server's user name on screen. Tests that change the setup must edit `server.data` or call
 * `config` before `start`. Started screens are read through `peek` and `next`, which skip
 * permission requests, so navigation checks see only real screens.
 */
package com.w38s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

public class HomeTest extends AppTest {

    /**
     * Collects the view and all its descendants depth-first, parent before children, into the
     * caller's list and returns that same list, so callers can stream or filter the whole tree.
     */
    static List<View> views(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The texts that view holds, joined by "|". */
    static String shown(View view) {
        // Only TextViews that are shown count, and `isShown` also requires every ancestor to be
        // visible. Each text is followed by `|`, so a non-empty result always ends with `|`, for
        // example `Saldo\nRp 50.000|Notifikasi (1)|`. A tree with no shown text gives the empty
        // string.
        StringBuilder s = new StringBuilder();
        for (View v : views(view, new ArrayList<>())) {
            if (v instanceof TextView && v.isShown()) {
                s.append(((TextView) v).getText()).append('|');
            }
        }
        return s.toString();
    }

    static String shown(HomeActivity home) {
        // Limited to the `top_menu` subtree, so toolbar and drawer texts never enter the home
        // assertions.
        return shown(home.findViewById(R.id.top_menu));
    }

    static String dialog() {
        // Reads whichever dialog Robolectric recorded last, so a test must call this after the
        // dialog it expects has opened.
        return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static View withText(View root, String text) {
        // Returns the first exact, whole-text match in depth-first order. It fails the test with
        // an AssertionError naming the text instead of returning null.
        for (View v : views(root, new ArrayList<>())) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    AppConfig config() {
        return AppConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The config as the server gives it, and as the app kept it from its last run. */
    void config(String key, Object value) throws Exception {
        // Writes the key into the server's config and then applies the whole server config
        // locally, wrapped as `{"config":{"results":...}}`. Together these act like a server
        // answer plus a cached copy, so the value holds even before the activity's first fetch.
        server.data.getJSONObject("config").put(key, value);
        config().applyConfig(new JSONObject().put("config", new JSONObject().put("results", server.data.getJSONObject("config"))));
    }

    /** Home, with the consent already given unless consent. */
    HomeActivity start(Intent intent, boolean consent) {
        // Marking the policy as already shown hides the consent sheet; with consent true the
        // preference is left untouched, so the sheet appears.
        if (!consent) {
            config().getPreferences().edit().putBoolean("show_privacy_policy", false).commit();
        }
        // `setup()` runs create, start, resume and visible. The await then blocks until the
        // user-name view holds the name the server returns, which means the account refresh has
        // finished.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        await(() -> home.userNameView.getText().toString().equals("Budi Santoso"));
        return home;
    }

    HomeActivity start() {
        return start(new Intent(), false);
    }

    /** The next screen started, past the permission requests. */
    Intent peek() {
        Intent next;
        // Permission requests are recorded as started activities with this action. They are
        // consumed here, so the returned intent is the first real screen, or null when nothing
        // else was started. That screen itself is only peeked, not consumed.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    Intent next() {
        // Waits for a real screen and then takes it off the queue, so two calls in a row return
        // two different starts.
        await(() -> peek() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    String nextScreen() {
        return next().getComponent().getShortClassName();
    }

    @Test
    public void launcherOpensHomeWhichFetchesAndShowsTheSections() {
        // The launcher activity must start Home and finish itself. The intent it started is then
        // reused to build Home, so Home runs with the extras the launcher gave it.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent intent = next();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(startup.isFinishing());
        HomeActivity home = start(intent, false);
        await(() -> shown(home).contains("Isi Pulsa"));
        // Balance, notification count, promo and sections must appear in this order at the top of
        // the menu.
        assertTrue(shown(home).startsWith("Saldo\nRp 50.000|Notifikasi (1)|Promo akhir tahun|Produk|Pulsa|"));
        // The fetched products are cached in preferences as a string.
        assertTrue(config().getPreferences().getString("products", "").contains("Pulsa 5.000"));
    }

    @Test
    public void cachedMainPageIsShownAndOnlyTheAccountRefreshed() {
        // A cached `main_page` is served without a fetch, so the products call never happens and
        // the `products` key is never written.
        config().getPreferences().edit().putString("main_page", "[{\"title\":\"Tersimpan\"}]").commit();
        HomeActivity home = start();
        settle();
        assertEquals("Saldo\nRp 50.000|Notifikasi (1)|Tersimpan|", shown(home));
        assertFalse(config().getPreferences().contains("products"));
    }

    @Test
    public void accountRefreshFillsDrawerToolbarAndMenusAndAsksConsent() throws Exception {
        HomeActivity home = start(new Intent(), true);
        // The drawer's second line shows the account's phone number from the server data.
        assertEquals("081234567890", home.userEmailView.getText().toString());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("Hai, Budi Santoso", toolbar.getTitle().toString());
        // The chip comes with the first refresh after the options menu exists.
        refresh(home);
        // The balance chip is the action view of `accountMenuItem`; it becomes visible only after
        // the refresh above.
        await(() -> home.accountMenuItem.isVisible());
        assertEquals("Rp 50.000", ((TextView) home.accountMenuItem.getActionView().findViewById(R.id.action_chip)).getText().toString());
        // The server's navigation menu is appended at the end of the drawer menu.
        assertEquals("Promo", home.navMenu.getItem(home.navMenu.size() - 1).getTitle().toString());
        assertTrue(config().getPreferences().getString("payments", "").contains("QRIS"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        WebView web = sheet.findViewById(R.id.web_view);
        // The page-finished callback of the sheet's WebViewClient is called directly. Only after
        // that does the agree click below close the sheet and store the consent.
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        sheet.findViewById(R.id.agree_button).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(config().getPreferences().getBoolean("show_privacy_policy", true));
    }

    @Test
    public void consentRatingAndAutoRefreshRules() throws Exception {
        // Closing the consent sheet exits.
        start(new Intent(), true);
        // Closing the consent sheet leaves the app through ExitActivity rather than continuing the
        // start.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        assertEquals(".ExitActivity", nextScreen());
        // Without it, a balance above 0 asks the store for a rating (its library logs the request;
        // with no store installed it goes no further), a later resume refreshes again.
        config().getPreferences().edit().putBoolean("show_privacy_policy", false).commit();
        config("home_auto_refresh", true);
        // The controller is kept so that pause and resume can be driven on the same activity
        // instance.
        org.robolectric.android.controller.ActivityController<HomeActivity> c =
                Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> c.get().userNameView.getText().toString().equals("Budi Santoso"));
        // Name and balance are changed on the server before the resume, so the new values on
        // screen prove that a second fetch happened.
        server.data.getJSONObject("account").put("name", "Budi S").put("balance", 0);
        c.pause().resume();
        await(() -> c.get().userNameView.getText().toString().equals("Budi S"));
        await(() -> shown(c.get()).contains("Rp 0"));
        // Only the start with balance 50.000 asks for a review; the resume with balance 0 adds no
        // request, so exactly one is logged.
        assertEquals(1, ShadowLog.getLogsForTag("PlayCore").stream()
                .filter(log -> log.msg.contains("requestInAppReview")).count());
    }

    void refresh(HomeActivity home) throws Exception {
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout gives no getter for its listener, so the private `mListener` field is
        // read by reflection; `getDeclaredField` throws NoSuchFieldException if the library has no
        // such field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the refreshing state first mirrors a real pull. The await below ends only when
        // the activity clears it, which marks the refresh as finished.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> !swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshReplacesTheSectionsOrShowsTheError() throws Exception {
        HomeActivity home = start();
        // A single text section replaces all sections, so after the refresh `Produk` must be gone.
        server.data.getJSONObject("home").put("main_page", new JSONArray().put(new JSONObject().put("type", "text").put("title", "Baru")));
        refresh(home);
        await(() -> shown(home).endsWith("|Baru|"));
        assertFalse(shown(home).contains("Produk"));
        // Nothing listens on port 1 of the loopback address, so the next refresh fails and its
        // error is shown in a dialog. The wording of the error depends on the network stack, so
        // either message is accepted.
        config().getPreferences().edit().putString("server_url", "http://127.0.0.1:1/").commit();
        refresh(home);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialog().contains("Connection refused") || dialog().contains("Failed to connect"));
    }

    @Test
    public void headerIsTheFirstCachedMenuThatParses() throws Exception {
        JSONObject home = server.data.getJSONObject("home");
        JSONArray menu = new JSONArray().put(new JSONObject().put("label", "Tagihan").put("url", "bills"));
        home.put("top_menu", new JSONObject().put("title", "Menu satu").put("menu", menu));
        // This v2 menu has an empty icon and no text, so it fails to parse: a warning toast
        // appears and the header falls back to the plain `top_menu` with its title.
        home.put("top_menu_v2", new JSONObject().put("icon", "").put("menu", menu));
        HomeActivity a = start();
        await(() -> shown(a).startsWith("Menu satu|Tagihan|"));
        assertEquals("\u26a0 Top Menu V2 Error!", ShadowToast.getTextOfLatestToast());

        // Now v2 is complete, but v5 is also present and wins. Its toolbar block shows the title
        // and subtitle in `topMenuLayout` and hides the app bar.
        home.put("top_menu_v2", new JSONObject().put("icon", "").put("text", new JSONArray().put("Halo").put("Budi"))
                .put("button", new JSONObject().put("text", "").put("url", "")).put("menu", menu));
        home.put("top_menu_v5", new JSONObject().put("content", new JSONObject().put("menu", new JSONObject().put("items", menu)))
                .put("toolbar", new JSONObject().put("background_color", "#1565C0").put("logo", "")
                        .put("title", new JSONObject().put("text", "Toko Budi").put("text_color", "#FFFFFF"))
                        .put("subtitle", new JSONObject().put("text", "Agen").put("text_color", "#FFFFFF"))));
        refresh(a);
        assertTrue(shown(a).startsWith("Tagihan|"));
        assertEquals("Toko Budi|Agen|", shown(a.topMenuLayout));
        assertEquals(View.GONE, a.appBarLayout.getVisibility());
        settle();
        // With v5 gone, the same refresh falls back to the now-valid v2, whose text lines come
        // before the menu items.
        home.remove("top_menu_v5");
        refresh(a);
        await(() -> shown(a).startsWith("Halo|Budi|Tagihan|"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        HomeActivity home = start();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Each drawer id is paired with the screen at the same index, and the loop checks them in
        // turn.
        int[] ids = {R.id.nav_account, R.id.nav_testimonial, R.id.nav_blog, R.id.nav_tos, R.id.nav_faq,
                R.id.nav_transactions, R.id.nav_balance, R.id.nav_notifications};
        String[] screens = {".AccountActivity", ".TestimonialActivity", ".BlogActivity", ".TosActivity",
                ".FaqActivity", ".TransactionsActivity", ".BalanceActivity", ".NotificationActivity"};
        for (int i = 0; i < ids.length; i++) {
            nav.getMenu().performIdentifierAction(ids[i], 0);
            assertEquals(screens[i], nextScreen());
        }
        // Server links and the "About us" link that takes over the contact item.
        MenuItem promo = home.navMenu.getItem(home.navMenu.size() - 1);
        ((MenuBuilder) nav.getMenu()).performItemAction(promo, 0);
        // A relative link such as `promo` is opened on top of the server's base URL.
        assertEquals(server.url() + "promo", next().getStringExtra("url"));
        nav.getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        // The contact item opens the configured about page instead of the contact screen.
        assertEquals(server.url() + "about", next().getStringExtra("url"));
        // The privacy policy in the OK-only sheet.
        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        // The sheet's views are bound after it opens, so the wait is on its title view existing.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.privacy_title) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Opened from the drawer, the sheet has no close button, and its agree button reads OK.
        assertEquals(View.GONE, sheet.findViewById(R.id.close_button).getVisibility());
        assertEquals("OK", ((TextView) sheet.findViewById(R.id.agree_button)).getText().toString());
    }

    @Test
    public void drawerRules() throws Exception {
        config("hide_testimonial", true);
        config("privacy_url", "kebijakan");
        // With the `privacy-policy` page removed from the server, the privacy item opens
        // `privacy_url`, joined onto the server's base URL.
        server.data.getJSONObject("pages").remove("privacy-policy");
        // An empty server menu leaves the built-in contact item last, and that item opens the
        // contact screen.
        server.data.getJSONObject("home").put("navigation_menu", new JSONArray());
        HomeActivity home = start();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.nav_testimonial).isVisible());
        assertEquals("Hubungi Kami", home.navMenu.getItem(home.navMenu.size() - 1).getTitle().toString());
        nav.getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        assertEquals(".ContactUsActivity", nextScreen());
        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals(server.url() + "kebijakan", next().getStringExtra("url"));
    }

    @Test
    public void bottomMenuItemsOpenTheirScreens() throws Exception {
        HomeActivity home = start();
        BottomNavigationView bottom = home.findViewById(R.id.bottom_navigation);
        // Deposit is pressed first, and the final `assertNull(peek())` proves it started nothing.
        // Only the four items in the loop open screens.
        bottom.getMenu().performIdentifierAction(R.id.nav_deposit, 0);
        int[] ids = {R.id.nav_topup, R.id.nav_transactions, R.id.nav_verifications, R.id.nav_settings};
        String[] screens = {".DepositActivityV2", ".TransactionsActivity", ".VerificationsActivity", ".SettingsActivity"};
        for (int i = 0; i < ids.length; i++) {
            bottom.getMenu().performIdentifierAction(ids[i], 0);
            assertEquals(screens[i], nextScreen());
        }
        assertNull(peek());
    }

    @Test
    public void serverBottomMenuReplacesTheDefaultOrItIsHidden() throws Exception {
        // The server's two items replace the built-in bottom menu entirely, giving a size of 2.
        server.data.getJSONObject("home").put("bottom_menu", new JSONObject().put("items", new JSONArray()
                .put(new JSONObject().put("key", "deposit").put("title", "Beranda"))
                .put(new JSONObject().put("title", "Promo").put("url", "promo"))));
        HomeActivity home = start();
        BottomNavigationView bottom = home.findViewById(R.id.bottom_navigation);
        assertEquals(2, bottom.getMenu().size());
        ((MenuBuilder) bottom.getMenu()).performItemAction(bottom.getMenu().getItem(1), 0);
        // Unlike drawer links, a bottom-menu link reaches the page with the URL exactly as given,
        // unprefixed.
        assertEquals("promo", next().getStringExtra("url"));
        config("hide_bottom_menu", true);
        // A fresh start after `hide_bottom_menu` hides the whole bar.
        assertEquals(View.GONE, start().findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void launchExtrasOpenPagesPopupsAndShare() {
        // Each launch extra is checked on its own fresh activity: a page screen, a popup WebView,
        // a JSON popup and a share chooser.
        start(new Intent().putExtra("webview", "promo"), false);
        assertEquals(server.url() + "promo", next().getStringExtra("url"));
        start(new Intent().putExtra("popup_webview", "promo"), false);
        // The popup's WebView is found by walking the dialog's decor view.
        WebView web = (WebView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                .stream().filter(v -> v instanceof WebView).findFirst().get();
        assertEquals(server.url() + "promo", shadowOf(web).getLastLoadedUrl());
        start(new Intent().putExtra("popup", "{\"title\":\"Promo hari ini\",\"content\":\"Diskon 10%\"}"), false);
        assertTrue(dialog().contains("Promo hari ini|Diskon 10%|"));
        start(new Intent().putExtra("share_message", "Ayo pakai W38S").putExtra("share_title", "Bagikan"), false);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Bagikan", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the share intent, and the message is its EXTRA_TEXT.
        assertEquals("Ayo pakai W38S", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void popupFromTheAccountRefreshIsShown() throws Exception {
        server.data.getJSONObject("home").put("popup", new JSONObject().put("title", "Info").put("content", "Server libur").put("url", "info"));
        start();
        assertTrue(dialog().contains("Info|Server libur|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(server.url() + "info", next().getStringExtra("url"));
    }

    void answer(HomeActivity home, String permission, boolean granted) {
        // The request code is taken from the activity's last permission request, so this answers
        // that request and no earlier one.
        int code = shadowOf(home).getLastRequestedPermission().requestCode;
        home.onRequestPermissionsResult(code, new String[]{permission},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs whatever the result handler posted, such as a dialog or the
        // next request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedNotificationsShowTheDialogToTheirSettings() {
        HomeActivity home = start();
        answer(home, Manifest.permission.POST_NOTIFICATIONS, false);
        assertTrue(dialog().contains("Izin notifikasi|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", next().getAction());
    }

    String requested(HomeActivity home) {
        // Only the first permission of the last request is read; each request here asks for one.
        return shadowOf(home).getLastRequestedPermission().requestedPermissions[0];
    }

    @Test
    public void aFirstStartAsksForNotificationsThenTheLocationWhoseGrantChecksTheGps() {
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is off, so granting location leads to the "location needed" dialog instead of the
        // geolocation page.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity home = start();
        // Notifications are asked first; the location request follows only after that answer.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, requested(home));
        answer(home, Manifest.permission.POST_NOTIFICATIONS, true);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, requested(home));
        answer(home, Manifest.permission.ACCESS_FINE_LOCATION, true);
        assertTrue(dialog().contains("Lokasi diperlukan|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = next();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.getAction());
        // Back from the settings with GPS on, the check runs again and loads the geolocation page.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result from the settings screen triggers a second GPS check; with GPS now on, it
        // loads the geolocation HTML.
        shadowOf(home).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        WebView web = home.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("w38s.setLatLong("));
        // Identity comparison: the page's `w38s` JavaScript object must be the activity's own
        // bridge instance.
        assertTrue(shadowOf(web).getJavascriptInterface("w38s") == home.webBridge);
    }

    @Test
    public void aRefusedLocationShowsTheConfiguredMessageOrExits() throws Exception {
        // Pre-granting notifications makes location the first request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        config("exit_on_refusal", true);
        config("location_denied_message", "Lokasi dibutuhkan untuk bertransaksi.");
        HomeActivity home = start();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, requested(home));
        answer(home, Manifest.permission.ACCESS_FINE_LOCATION, false);
        // The refusal dialog shows the configured message under its title.
        assertTrue(dialog().contains("Lokasi diperlukan|Lokasi dibutuhkan untuk bertransaksi.|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(".ExitActivity", nextScreen());

        // With an empty message no dialog appears, and a refusal with `exit_on_refusal` exits
        // straight away.
        config("location_denied_message", "");
        answer(start(), Manifest.permission.ACCESS_FINE_LOCATION, false);
        assertEquals(".ExitActivity", nextScreen());
    }

    void tap(TextView text, String link) {
        // Width is forced to exactly 1000 px and height is left unspecified, because the text must
        // be laid out before it can map positions to character offsets.
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        text.layout(0, 0, 1000, text.getMeasuredHeight());
        int start = text.getText().toString().indexOf(link);
        // One pixel below the top padding falls on the first line of text.
        float y = text.getTotalPaddingTop() + 1;
        float x = 0;
        // Moves right until the character under x is within 1 of the link's start plus 2. If the
        // link starts at offset 40, the scan stops at the first x over offset 41 to 43, so the tap
        // lands inside the link. If no such x exists, x ends at 1000.
        while (x < 1000 && Math.abs(text.getOffsetForPosition(x, y) - start - 2) > 1) {
            x++;
        }
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void locationDialogLinksOpenTheSheetsAndDecliningExits() throws Exception {
        // A start with the grants goes straight to the GPS check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Both permissions are granted but GPS is off, so the first thing shown is the dialog with
        // the terms and privacy links.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // `exit_on_refusal` makes the decline button in the privacy sheet lead to ExitActivity.
        config("exit_on_refusal", true);
        start();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text);
        tap(text, "syarat layanan");
        settle();
        // The cast fails the test unless the terms link opened a TermsSheet.
        app.dialog.TermsSheet terms = (app.dialog.TermsSheet) ShadowDialog.getLatestDialog();
        assertEquals(server.url() + "tos", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(text, "kebijakan privasi");
        settle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals(server.url() + "privacy-policy", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        privacy.findViewById(R.id.declineButton).performClick();
        assertEquals(".ExitActivity", nextScreen());
    }

    @Test
    public void backClosesTheDrawerAndTwoPressesExit() {
        HomeActivity home = start();
        // Toasts from the start are cleared, so the count at the end only covers the back presses.
        ShadowToast.reset();
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        // Moving the clock 2100 ms ahead makes the next press a first press again: it shows the
        // toast and does not exit. Only the press right after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.getOnBackPressedDispatcher().onBackPressed();
        assertNull(peek());
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(".ExitActivity", nextScreen());
        // An open drawer is closed first.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertNull(peek());
        // Toast count: the first press and the press after the wait give two toasts. The exiting
        // press and the press that closes the drawer show none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    TextInputEditText field(HomeActivity home) {
        // The order form's input is the first TextInputEditText inside the top menu.
        return (TextInputEditText) views(home.findViewById(R.id.top_menu), new ArrayList<>())
                .stream().filter(v -> v instanceof TextInputEditText).findFirst().get();
    }

    /** Opens the sheet from the order form's button, picks the item and confirms; the sheet. */
    Dialog order(HomeActivity home, int item) {
        // After the click, `settle` lets the sheet open before it is read as the latest dialog.
        withText(home.findViewById(R.id.top_menu), "TAMPILKAN DAFTAR").performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // The list has to be measured and laid out, or no view holder is bound and
        // `findViewHolderForAdapterPosition` returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(item).itemView.performClick();
        sheet.findViewById(R.id.positiveButton).performClick();
        return sheet;
    }

    @Test
    public void orderFormPicksTheTargetAndCreatesTheTransaction() throws Exception {
        HomeActivity home = start();
        // The contact button opens a list dialog; choosing its first entry fills the target field.
        withText(home.findViewById(R.id.top_menu), "Kontak").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("081234567890", field(home).getText().toString());
        Dialog sheet = order(home, 0);
        Intent details = next();
        // A created order opens its details with the transaction id and `order` as data, then the
        // sheet closes and Home finishes.
        assertEquals(".TransactionDetailsActivity", details.getComponent().getShortClassName());
        assertEquals(1, details.getIntExtra("id", 0));
        assertEquals("order", details.getStringExtra("data"));
        assertEquals("081234567890", server.data.getJSONArray("transactions").getJSONObject(0).getString("target"));
        assertFalse(sheet.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anOrderPaidOnItsPageOpensThePageUnderTheProgressDialog() {
        HomeActivity home = start();
        // Item 2 is an order paid on its own page, and it needs a typed target.
        field(home).setText("081299990000");
        Dialog sheet;
        // The order is placed, and the progress dialog checked, while this thread holds the lock
        // on the server data. The page is awaited only after the lock is released.
        synchronized (server.data) {
            sheet = order(home, 2);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof widget.ProgressDialog && progress.isShowing());
            // The progress dialog can't be cancelled while the order is pending.
            assertFalse(shadowOf(progress).isCancelable());
        }
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The payment page opens for transaction 1, and Home stays open underneath.
        assertEquals(server.url() + "payment?transaction=1", page.getStringExtra("url"));
        assertFalse(sheet.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndTheSheetStays() throws Exception {
        HomeActivity home = start();
        // No target was entered, so the server refuses: its message is shown, the sheet stays open
        // and no transaction is stored.
        Dialog sheet = order(home, 0);
        await(() -> dialog().contains("Nomor tujuan harus diisi."));
        assertTrue(sheet.isShowing());
        assertFalse(home.isFinishing());
        assertEquals(0, server.data.getJSONArray("transactions").length());
    }

    @Test
    public void coloursBackgroundAndHiddenSidebarFromTheConfigApply() throws Exception {
        // These values are put only on the server, so a first `start` fetches them and the checks
        // run on a second activity built with them.
        JSONObject cfg = server.data.getJSONObject("config");
        cfg.put("toolbar_color", "#FF0000").put("background_color", "#00FF00").put("hide_sidebar_menu", true).put("menu_text_color", "#0000FF")
                .put("home_bg_image", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        start();
        HomeActivity home = start();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar colour is applied to the status bar.
        assertEquals(0xFFFF0000, home.getWindow().getStatusBarColor());
        // `hide_sidebar_menu` leaves the toolbar without the drawer's navigation icon.
        assertNull(toolbar.getNavigationIcon());
        assertEquals(0xFF00FF00, ((ColorDrawable) home.findViewById(R.id.swipe_refresh).getBackground()).getColor());
        // The background image from the config ends up as a BitmapDrawable on the top block, while
        // the app bar background is cleared.
        assertTrue(home.findViewById(R.id.top_block_layout).getBackground() instanceof BitmapDrawable);
        assertNull(home.appBarLayout.getBackground());
        android.text.Spanned title = (android.text.Spanned) home.navMenu.getItem(0).getTitle();
        // Drawer titles get a ForegroundColorSpan in the configured menu text colour; the first
        // item's first character is checked.
        assertEquals(0xFF0000FF, title.getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
