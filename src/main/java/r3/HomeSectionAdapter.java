/*
 * Builds the home screen as views added to one vertical parent layout. Header sections draw
 * themselves through the Section interface and are placed by addSection or insertSection.
 * setMainPage turns each JSON section from the server into a padded box and appends it. The small
 * view helpers are shared by every section class, which calls them on this adapter so that all
 * views are created with the same activity and padding. The web bridge must be set before
 * setMainPage for HTML sections to receive it.
 */
package r3;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.w38s.R;

import app.dialog.OrderSheet;
import config.AppConfig;
import D3.WebBridge;
import s3.BannerSection;
import s3.TopMenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders the home screen into parent: the header section (one of s3's items) first, then the
 * main page's sections ("banner", "menu", "order", "html", or a plain "title" and "text").
 */
public class HomeSectionAdapter {
    public final Activity activity;
    public final AppConfig appConfig;
    private final LinearLayout parent;
    private final OrderSheet.Listener listener;
    /**
     * Null until setWebBridge runs. setMainPage passes whatever is held at that moment to
     * loadHtml.
     */
    private WebBridge webBridge;
    /** The activity's last lifecycle callback. */
    public String lifecycleState;

    /** A section that draws itself. */
    public interface Section {
        View render(HomeSectionAdapter adapter);
    }

    public HomeSectionAdapter(Activity activity, LinearLayout parent, OrderSheet.Listener listener) {
        this.activity = activity;
        this.appConfig = AppConfig.getInstance(activity);
        this.parent = parent;
        this.listener = listener;
    }

    public void setWebBridge(WebBridge webBridge) {
        this.webBridge = webBridge;
    }

    public void addSection(Section section) {
        parent.addView(section.render(this));
    }

    /** Puts the header section at index, in place of the header that is there. */
    public void insertSection(int index, Section section) {
        // Removes a view only when one exists at index. With two children, insertSection(0, s)
        // replaces the first child, while index 2 equals the child count and simply appends.
        if (index < parent.getChildCount()) {
            parent.removeViewAt(index);
        }
        parent.addView(section.render(this), index);
    }

    public void setMainPage(JSONArray sections) {
        // Each section is handled on its own. A JSONException from one section, such as an html
        // section without content or a malformed menu, discards that section's box before it is
        // added, and the loop moves on.
        for (int i = 0; i < sections.length(); i++) {
            try {
                JSONObject s = sections.getJSONObject(i);
                LinearLayout box = box(LinearLayout.VERTICAL, s.optString("background_color"));
                // An unknown or missing type falls to default, which shows the title at 16 sp and
                // the text at 14 sp as HTML and adds nothing for either when it is empty.
                switch (s.optString("type")) {
                    case "banner":
                        BannerSection.Banner.fromJson(s).render(this, box);
                        break;
                    case "menu":
                        TopMenu.Menu.Factory.fromJson(s).render(this, box, "");
                        break;
                    case "order":
                        orderForm(s, box);
                        break;
                    case "html":
                        WebView web = new WebView(activity);
                        appConfig.loadHtml(activity, web, s.getString("content"), webBridge);
                        box.addView(web);
                        break;
                    default:
                        text(box, s.optString("title"), 16);
                        text(box, s.optString("text"), 14);
                }
                parent.addView(box);
            } catch (JSONException ignored) {}
        }
    }

    /** The target field with its two pickers, and the button that opens the order sheet. */
    private void orderForm(JSONObject s, LinearLayout box) {
        text(box, s.optString("title"), 16);
        TextInputEditText field = new TextInputEditText(activity);
        field.setHint(s.optString("hint"));
        // The section's "choices" array is kept on the field as its tag (null when absent), and
        // the field is what both picker listeners receive.
        field.setTag(s.optJSONArray("choices"));
        box.addView(field);
        LinearLayout row = box(LinearLayout.HORIZONTAL, "");
        button(row, activity.getString(R.string.pick)).setOnClickListener(v -> listener.onPickerRequested(field));
        button(row, activity.getString(R.string.pick_alt)).setOnClickListener(v -> listener.onAltPickerRequested(field));
        // This OrderSheet is built only to get the button's label. A fresh one is built with the
        // typed value on each click.
        button(row, new OrderSheet(activity, 0, s).getShowListLabel()).setOnClickListener(v -> {
            try {
                // Copies s through its text form, so adding "fields" does not alter the section
                // object the lambda holds. The key defaults to "target"; for example, field "code"
                // with input abc gives fields {code: abc}.
                JSONObject data = new JSONObject(s.toString())
                        .put("fields", new JSONObject().put(s.optString("field", "target"), field.getText().toString()));
                new OrderSheet(activity, 0, data).setListener(listener).show();
            } catch (JSONException e) {
                listener.onError(e.getMessage());
            }
        });
        box.addView(row);
    }

    public LinearLayout box(int orientation, String color) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(orientation);
        // Converts 8 dp to pixels for this screen; at a density of 2, that is 16 px on every side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
        box.setPadding(pad, pad, pad, pad);
        color(box, color);
        return box;
    }

    public void color(View view, String color) {
        if (color != null && !color.isEmpty()) {
            // A null or empty color leaves the view's default background in place.
            view.setBackgroundColor(Color.parseColor(color));
        }
    }

    /** Adds the HTML text (nothing when empty). */
    public TextView text(ViewGroup into, String html, float sp) {
        TextView view = new TextView(activity);
        // The view is always built and returned, even when it is not added, so callers can set its
        // color or link it without a null check.
        view.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        view.setTextSize(sp);
        if (html != null && !html.isEmpty()) {
            into.addView(view);
        }
        return view;
    }

    public Button button(ViewGroup into, String label) {
        Button button = new Button(activity);
        button.setText(label);
        into.addView(button);
        return button;
    }

    public ImageView image(ViewGroup into, String url) {
        ImageView view = new ImageView(activity);
        if (url != null && !url.isEmpty()) {
            Glide.with(activity).load(appConfig.getFullUrl(url)).into(view);
            // AppConfig turns the given path into a full URL for Glide. The view is added at 96 by
            // 96 pixels only when a url is given; otherwise the returned view stays detached.
            into.addView(view, new LinearLayout.LayoutParams(96, 96));
        }
        return view;
    }

    /** A click on view opens url in the web screen; an empty url does nothing. */
    public void link(View view, String url) {
        if (url != null && !url.isEmpty()) {
            // The string goes to AppConfig.openUrl as it is, so the short names that headers pass,
            // such as "balance", take the same path as full links.
            view.setOnClickListener(v -> appConfig.openUrl(url));
        }
    }
}
