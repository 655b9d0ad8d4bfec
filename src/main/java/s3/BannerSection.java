/*
 * Reads a banner from a JSON section and draws it as a vertical box holding an image and a bold
 * title. The whole box opens the banner's url when clicked.
 */
package s3;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.json.JSONObject;

import r3.HomeSectionAdapter;

/** A banner: an image with a title, opening its url. */
public class BannerSection {

    public static class Banner {
        public String image;
        public String title;
        public String url;

        public static Banner fromJson(JSONObject json) {
            Banner banner = new Banner();
            // optString yields empty strings for missing keys, so a banner without an image or url
            // shows no image and gets no click handler.
            banner.image = json.optString("image");
            banner.title = json.optString("title");
            banner.url = json.optString("url");
            return banner;
        }

        public void render(HomeSectionAdapter a, ViewGroup into) {
            LinearLayout box = a.box(LinearLayout.VERTICAL, "");
            a.image(box, image);
            a.text(box, "<b>" + title + "</b>", 16);
            a.link(box, url);
            into.addView(box);
        }
    }
}
