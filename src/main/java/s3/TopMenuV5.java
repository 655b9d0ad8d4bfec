/*
 * Holds the fifth header version's data and renders it in two places. The toolbar is drawn into
 * its own container, outside the returned view. The returned box stacks the top content (a banner,
 * a menu, or both) over the main content of headline tabs, menu and flash info, and closes with a
 * 2-pixel border line. Content and TopContent are final and created empty, so the header fills in
 * their fields.
 */
package s3;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r3.HomeSectionAdapter;

/**
 * The fifth header version: its own toolbar (drawn in place of the app bar), a top content of a
 * banner or a menu, and the content: headline, menu, flash info.
 */
public class TopMenuV5 {

    public static class Content {
        public TopMenu.Menu menu;
        public String backgroundColor = "";
        public String borderColor = "";
        public String dividerColor = "";
        /**
         * Optional: render skips the headline tabs when this is null, while the content menu must
         * be set.
         */
        public Item.Headline headline;
        public TopMenu.FlashInfo flashInfo;
    }

    public static class TopContent {
        public String backgroundColor = "";
        public BannerSection.Banner banner;
        public TopMenu.Menu menu;
    }

    public static class Item implements HomeSectionAdapter.Section {
        public final Content content = new Content();
        public final TopContent topContent = new TopContent();
        public ToolbarSection.Data toolbar = new ToolbarSection.Data();

        /** A row of {title, value, url} tabs from "menu", on "background_color". */
        public static class Headline {
            public String backgroundColor;
            public JSONArray menu;

            public static class Factory {
                public static Headline fromJson(JSONObject json) throws JSONException {
                    Headline headline = new Headline();
                    headline.backgroundColor = json.optString("background_color");
                    // "menu" is required and throws when missing; the background color is optional
                    // and becomes empty.
                    headline.menu = json.getJSONArray("menu");
                    return headline;
                }
            }
        }

        @Override
        public View render(HomeSectionAdapter a) {
            // The toolbar is drawn as a side effect, so every render of this item also redraws its
            // container.
            if (toolbar != null) {
                toolbar.render(a);
            }
            LinearLayout box = a.box(LinearLayout.VERTICAL, "");
            LinearLayout top = a.box(LinearLayout.VERTICAL, topContent.backgroundColor);
            // A banner and a menu may both be present, and they are then drawn in that order in
            // the same box.
            if (topContent.banner != null) {
                topContent.banner.render(a, top);
            }
            if (topContent.menu != null) {
                topContent.menu.render(a, top, "");
            }
            box.addView(top);
            LinearLayout main = a.box(LinearLayout.VERTICAL, content.backgroundColor);
            if (content.headline != null) {
                LinearLayout tabs = a.box(LinearLayout.HORIZONTAL, content.headline.backgroundColor);
                // Every entry of the array becomes one tab showing the title over the bold value
                // and linking to the url. Unlike V2, the number of tabs is not fixed at two.
                for (int i = 0; i < content.headline.menu.length(); i++) {
                    JSONObject tab = content.headline.menu.optJSONObject(i);
                    a.link(a.text(tabs, tab.optString("title") + "<br><b>" + tab.optString("value") + "</b>", 13), tab.optString("url"));
                }
                main.addView(tabs);
            }
            content.menu.render(a, main, content.dividerColor);
            if (content.flashInfo != null) {
                content.flashInfo.render(a, main);
            }
            box.addView(main);
            View border = new View(a.activity);
            a.color(border, content.borderColor);
            // A 2-pixel full-width line in borderColor; without a color, it is blank space.
            box.addView(border, new LinearLayout.LayoutParams(-1, 2));
            return box;
        }
    }
}
