/*
 * Parses and draws the first header version, along with the menu and flash-info pieces that later
 * headers reuse. The factories read JSON into plain objects. Item.render stacks the title, the
 * subtitle, the menu in rows of four, and an optional flash line into one box. Menu.Factory
 * accepts either an object with a title and items or a bare items array, and it rejects items that
 * lack a label or url.
 */
package s3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import r3.HomeSectionAdapter;

/** The first header version: a header, a menu of links and a flash info line. */
public class TopMenu {

    public static class Item implements HomeSectionAdapter.Section {
        /**
         * Empty by default, so a header without colors draws no background fill and no divider
         * fill.
         */
        public String backgroundColor = "";
        public String dividerColor = "";
        public Header header;
        public Menu menu;
        public FlashInfo flashInfo;
        public boolean hasBackground;

        @Override
        public View render(HomeSectionAdapter a) {
            // hasBackground turns backgroundColor off, leaving the box unfilled.
            LinearLayout box = a.box(LinearLayout.VERTICAL, hasBackground ? "" : backgroundColor);
            // header and menu are read without checks, so both must be set before render; only
            // flashInfo is optional.
            a.text(box, header.title, 18);
            a.text(box, header.subtitle, 14);
            menu.render(a, box, dividerColor);
            if (flashInfo != null) {
                flashInfo.render(a, box);
            }
            return box;
        }
    }

    public static class Header {
        public String title;
        public String subtitle;

        public static class Factory {
            public static Header fromJson(JSONObject json) {
                Header header = new Header();
                header.title = json.optString("title");
                header.subtitle = json.optString("subtitle");
                return header;
            }
        }
    }

    /** Links: an array of {label, url, icon}, or an object with a "title" and such "items". */
    public static class Menu {
        public String title = "";
        public final List<JSONObject> items = new ArrayList<>();

        public static class Factory {
            public static Menu fromJson(Object json) throws JSONException {
                Menu menu = new Menu();
                JSONArray items;
                if (json instanceof JSONObject) {
                    menu.title = ((JSONObject) json).optString("title");
                    // In the object form, "items" is required and getJSONArray throws when it is
                    // missing. "title" is optional and becomes empty.
                    items = ((JSONObject) json).getJSONArray("items");
                } else if (json instanceof JSONArray) {
                    items = (JSONArray) json;
                } else {
                    // Anything other than an object or an array, including null, is rejected with
                    // a JSONException.
                    throw new JSONException("menu");
                }
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // These two getString calls only validate: they throw when label or url is
                    // missing, while icon stays optional.
                    item.getString("label");
                    item.getString("url");
                    menu.items.add(item);
                }
                return menu;
            }
        }

        /** Rows of four links, with a divider line of dividerColor between rows. */
        public void render(HomeSectionAdapter a, ViewGroup into, String dividerColor) {
            a.text(into, title, 16);
            LinearLayout row = null;
            for (int i = 0; i < items.size(); i++) {
                // A new row starts at items 0, 4, 8 and so on, and a 2-pixel full-width divider
                // goes before every row but the first. For example, 6 items give a row of 4, a
                // divider, and a row of 2.
                if (i % 4 == 0) {
                    if (row != null) {
                        View divider = new View(a.activity);
                        a.color(divider, dividerColor);
                        into.addView(divider, new LinearLayout.LayoutParams(-1, 2));
                    }
                    row = a.box(LinearLayout.HORIZONTAL, "");
                    into.addView(row);
                }
                LinearLayout cell = a.box(LinearLayout.VERTICAL, "");
                a.image(cell, items.get(i).optString("icon"));
                a.text(cell, items.get(i).optString("label"), 12);
                a.link(cell, items.get(i).optString("url"));
                // Each cell has width 0 and weight 1, so the cells of a row share its width
                // equally. A last row of 2 cells therefore gives each cell half the width.
                row.addView(cell, new LinearLayout.LayoutParams(0, -2, 1));
            }
        }
    }

    public static class FlashInfo {
        public String title;
        public String message;
        public String url;

        public static class Factory {
            public static FlashInfo fromJson(JSONObject json) {
                FlashInfo info = new FlashInfo();
                info.title = json.optString("title");
                info.message = json.optString("message");
                info.url = json.optString("url");
                return info;
            }
        }

        public void render(HomeSectionAdapter a, ViewGroup into) {
            // Shows the bold title followed by the message on one line, and the whole line opens
            // url.
            a.link(a.text(into, "<b>" + title + "</b> " + message, 13), url);
        }
    }
}
