/*
 * Caches the toolbar and its button as two JSON strings in the app's preferences, and rebuilds
 * them into a ToolbarConfig on each load. Until save has run, load returns only defaults: the app
 * name as title, an empty logo and no button. A button exists only when the stored button JSON has
 * a label. Its colours stay empty strings unless a colors object is present.
 */
package A3;

import android.content.Context;
import android.content.SharedPreferences;

import com.w38s.R;

import config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** The home toolbar as the server last gave it: title or logo, and the button chip. */
public class ToolbarConfig {
    public String logo = "";
    public String title;
    /** Null when the server gives no button. */
    public Button button;

    public static class Button {
        public String label;
        public String url;
        public String icon;
        public String iconPosition;
        public boolean showIndicator;
        public final Colors colors = new Colors();
    }

    public static class Colors {
        public String background = "";
        public String stroke = "";
        public String text = "";
        public String indicator = "";
    }

    /**
     * Both strings go into one editor, so they are applied together; apply writes to disk in the
     * background.
     */
    public static void save(Context context, JSONObject toolbar, JSONObject button) {
        AppConfig.getInstance(context).getPreferences().edit()
                .putString("toolbar", toolbar.toString())
                .putString("toolbar_button", button.toString())
                .apply();
    }

    public static ToolbarConfig load(Context context) {
        SharedPreferences prefs = AppConfig.getInstance(context).getPreferences();
        ToolbarConfig wm = new ToolbarConfig();
        // Default title, kept when the stored toolbar has no title key.
        wm.title = context.getString(R.string.app_name);
        // A malformed stored string throws partway through; the catch keeps the fields set so far,
        // the rest keep their defaults, and load still returns an object.
        try {
            JSONObject toolbar = new JSONObject(prefs.getString("toolbar", "{}"));
            wm.logo = toolbar.optString("logo");
            wm.title = toolbar.optString("title", wm.title);
            // With nothing stored, the default "{}" has no label, so button stays null.
            JSONObject b = new JSONObject(prefs.getString("toolbar_button", "{}"));
            if (b.has("label")) {
                wm.button = new Button();
                wm.button.label = b.getString("label");
                wm.button.url = b.optString("url");
                wm.button.icon = b.optString("icon");
                wm.button.iconPosition = b.optString("icon_position");
                wm.button.showIndicator = b.optBoolean("show_indicator");
                JSONObject colors = b.optJSONObject("colors");
                if (colors != null) {
                    wm.button.colors.background = colors.optString("background");
                    wm.button.colors.stroke = colors.optString("stroke");
                    wm.button.colors.text = colors.optString("text");
                    wm.button.colors.indicator = colors.optString("indicator");
                }
            }
        } catch (JSONException ignored) {}
        return wm;
    }
}
