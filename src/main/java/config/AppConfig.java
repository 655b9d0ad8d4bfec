/*
 * Keeps one AppConfig per application context, backed by the default SharedPreferences. It is the
 * one place where server addresses are built, where the server's config is cached and where
 * replies such as payment groups, products and the main page are stored as JSON text. Screens call
 * getInstance, then build addresses through getServerUrl, getUrl and resolveUrl, and read settings
 * through getConfigValue. getConfigValue lazily loads the config last saved by applyConfig,
 * whether in this run or an earlier one, and returns defaults while none has been saved.
 */
package config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.w38s.R;
import com.w38s.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import A3.AppSettings;
import D3.WebBridge;
import model.PaymentMethod;

/**
 * The app's settings and the server's config. The server's address ("server_url") and the app's
 * domain ("app_domain") are string resources that the app's preferences may override.
 */
public class AppConfig {
    /**
     * The single shared instance; getInstance replaces it when it is called with a different
     * application context.
     */
    private static AppConfig instance;

    private final Context context;
    private final SharedPreferences preferences;
    private JSONObject config;

    private AppConfig(Context context) {
        // The application context is kept instead of the caller, so the shared instance does not
        // hold on to a finished activity.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static synchronized AppConfig getInstance(Context context) {
        // Application contexts are compared, so calls from different activities of one app share a
        // single instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getServerUrl() {
        String url = preferences.getString("server_url", context.getString(R.string.server_url));
        // Always ends in a slash, so a base without one gets one, and page names can be appended
        // directly.
        return url.endsWith("/") ? url : url + "/";
    }

    public String getDomain() {
        return preferences.getString("app_domain", context.getString(R.string.app_domain));
    }

    /** A new map of the parameters every request carries: the session token. */
    public Map<String, String> createRequestParams() {
        Map<String, String> params = new HashMap<>();
        // An empty token is sent when none is stored.
        params.put("token", preferences.getString("token", ""));
        return params;
    }

    public String getApiUrl(String name) {
        // With server address S/ and name "login", the result is S/api/login.
        return getServerUrl() + "api/" + name;
    }

    /** The site's page of that name. */
    public String getUrl(String page) {
        return getServerUrl() + page;
    }

    /** A full address stays as it is; a path is taken as one of the site's pages. */
    public String resolveUrl(String url) {
        // Only these two schemes count as full addresses; anything else is taken as a page path.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // One leading slash is dropped so the server address's own slash is not doubled: "/faq"
        // and "faq" both give S/faq.
        return getUrl(url.startsWith("/") ? url.substring(1) : url);
    }

    public String getFullUrl(String path) {
        return resolveUrl(path);
    }

    /** Opens the address in the app's web screen. */
    public void openUrl(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // A full address passes through resolveUrl unchanged, so resolving it again in
        // WebViewActivity gives the same result.
        intent.putExtra("url", resolveUrl(url));
        // Needed because context is the application context, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Keeps the "config" part of a reply; getConfigValue reads it. */
    public void applyConfig(JSONObject data) throws JSONException {
        if (data.has("config")) {
            // Only the "results" object inside "config" is kept; it replaces the in-memory config
            // and the cached copy read on the next start.
            config = data.getJSONObject("config").getJSONObject("results");
            preferences.edit().putString("config", config.toString()).apply();
            // The home screen's background image, as Base64 image bytes.
            preferences.edit().putString("home_bg_image", config.optString("home_bg_image")).apply();
        }
    }

    /** The server's config value under key, or def when it has none. */
    public Object getConfigValue(String key, Object def) {
        // First lookup in a process reads the cached copy; a broken copy becomes an empty config,
        // so every lookup then returns its default.
        if (config == null) {
            try {
                config = new JSONObject(preferences.getString("config", "{}"));
            } catch (JSONException e) {
                config = new JSONObject();
            }
        }
        // An absent key and a JSON null both give def.
        if (!config.has(key) || config.isNull(key)) {
            return def;
        }
        // The default's type picks the conversion: with def false, a stored string "true" reads as
        // true, while a value that cannot be converted gives def.
        if (def instanceof Boolean) {
            return config.optBoolean(key, (Boolean) def);
        } else if (def instanceof String) {
            return config.optString(key, (String) def);
        } else if (def instanceof Integer) {
            return config.optInt(key, (Integer) def);
        }
        // For any other default, null included, the raw JSON value is returned.
        return config.opt(key);
    }

    public boolean isDarkMode() {
        // Masks the night bits of the current UI mode, so the result follows the night setting in
        // force at the time of the call.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public void configureWebView(Activity activity, WebView webView, WebBridge bridge) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a bridge, pages get no native object.
        if (bridge != null) {
            webView.addJavascriptInterface(bridge, "w38s");
        }
    }

    public void loadHtml(Activity activity, WebView webView, String html, WebBridge bridge) {
        configureWebView(activity, webView, bridge);
        // Using the server address as base makes relative links and resources in the HTML resolve
        // against the server.
        webView.loadDataWithBaseURL(getServerUrl(), html, "text/html", "utf-8", null);
    }

    /** The site's KTP (identity card) verification page. */
    public String getKtpUrl() {
        return getUrl("ktp");
    }

    /** The offset of the character under the touch at (x, y) in the text view. */
    public int getOffsetForPosition(TextView textView, float x, float y) {
        return textView.getOffsetForPosition(x, y);
    }

    /** The paper widths receipts are printed on. */
    public String[] getPrintSizes() {
        return new String[]{"58mm", "80mm"};
    }

    /** The stored print logo (Base64 PNG) read at 1/sampleSize of its size, or null. */
    public android.graphics.Bitmap loadBitmap(int sampleSize) {
        String logo = preferences.getString("logo", null);
        if (logo == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = android.util.Base64.decode(logo, android.util.Base64.DEFAULT);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // A sampleSize of 2 gives half the width and half the height, a quarter of the pixels;
        // values below 1 count as 1.
        options.inSampleSize = sampleSize;
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** Keeps the "payment_group" part's results: each group's name with its methods. */
    public void savePaymentGroups(JSONObject results) {
        preferences.edit().putString("payment_groups", results.toString()).apply();
    }

    /**
     * The saved payment groups holding only the methods whose ids are given (marked active), in the
     * server's order; skipEmpty leaves out the groups with none of them.
     */
    public ArrayList<PaymentMethod.PaymentGroup> getPaymentGroups(ArrayList<String> ids, boolean skipEmpty)
            throws JSONException {
        ArrayList<PaymentMethod.PaymentGroup> groups = new ArrayList<>();
        JSONObject saved = new JSONObject(preferences.getString("payment_groups", "{}"));
        for (Iterator<String> names = saved.keys(); names.hasNext(); ) {
            PaymentMethod.PaymentGroup group = new PaymentMethod.PaymentGroup();
            group.setName(names.next());
            // Each key of the saved object is a group name, and its value is an array of method
            // objects.
            JSONArray methods = saved.getJSONArray(group.getName());
            for (int i = 0; i < methods.length(); i++) {
                JSONObject json = methods.getJSONObject(i);
                // Methods whose id is not in ids are dropped; a matching method without id, name,
                // image or description throws, ending the whole call.
                if (ids.contains(json.getString("id"))) {
                    PaymentMethod method = new PaymentMethod();
                    method.setId(json.getString("id"));
                    method.setName(json.getString("name"));
                    method.setImage(json.getString("image"));
                    method.setDescription(json.getString("description"));
                    method.setActive(true);
                    group.getMethods().add(method);
                }
            }
            // With skipEmpty false, a group without any matching method is still returned, empty.
            if (!skipEmpty || !group.getMethods().isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** The amount in rupiah, its digits grouped: 1500000 is "Rp1.500.000". */
    public String formatCurrency(long amount) {
        // The Indonesian locale groups thousands with dots, and no space follows the "Rp" prefix.
        return "Rp" + NumberFormat.getInstance(new Locale("in", "ID")).format(amount);
    }

    public AppSettings getSettings() {
        // A new wrapper on every call; it reads its values live through this instance.
        return new AppSettings(this, context.getString(R.string.location_disabled_message));
    }

    public boolean hasPermission(String permission) {
        // Checked against the application context; true only while the permission is granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The config's background colour, null when it has none. */
    public String getBackgroundColor() {
        String color = (String) getConfigValue("background_color", "");
        // A missing value and an empty one both become null.
        return color.isEmpty() ? null : color;
    }

    public void saveProducts(JSONArray products) {
        // Stored as text under its own key; each save replaces the previous one, as for the main
        // page and payments below.
        preferences.edit().putString("products", products.toString()).apply();
    }

    public void saveMainPage(JSONArray mainPage) {
        preferences.edit().putString("main_page", mainPage.toString()).apply();
    }

    /** The cached main page's sections, "[]" when none is cached. */
    public String getMainPageJson() {
        return preferences.getString("main_page", "[]");
    }

    public void savePayments(JSONArray payments) {
        preferences.edit().putString("payments", payments.toString()).apply();
    }
}
