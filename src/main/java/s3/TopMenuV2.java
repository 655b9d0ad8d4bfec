/*
 * Holds the second header version's data and draws it as one vertical box. The box holds a top row
 * of icon, two stacked lines and a right-hand image link, then a button, a pair of headline tabs,
 * the shared menu, and a flash-info line with its own button. The parts are plain holders created
 * non-null, and menu is the one part render needs set from outside.
 */
package s3;

import android.view.View;
import android.widget.LinearLayout;

import r3.HomeSectionAdapter;

/** The second header version: icon and two lines, a button, headline tabs, menu, flash info. */
public class TopMenuV2 {

    public static class Link {
        public String text;
        public String url;
    }

    public static class ImageLink {
        public String src;
        public String url;
    }

    public static class Tab {
        public String title;
        public String value;
        public String url;
    }

    public static class HeadlineMenu {
        public String backgroundColor;
        public final Tab firstTab = new Tab();
        public final Tab secondTab = new Tab();
    }

    public static class FlashInfo {
        public String icon;
        public String title;
        public String message;
        public final Link button = new Link();
    }

    public static class Item implements HomeSectionAdapter.Section {
        public boolean hasBackground;
        public String icon;
        public String firstText;
        public String secondText;
        /**
         * Created with empty holders, so a header that lacks these parts still renders. The null
         * checks in render cover a part that is set to null.
         */
        public Link button = new Link();
        public ImageLink rightImageButton = new ImageLink();
        public HeadlineMenu headlineMenu = new HeadlineMenu();
        public TopMenu.Menu menu;
        public FlashInfo flashInfo = new FlashInfo();

        @Override
        public View render(HomeSectionAdapter a) {
            LinearLayout box = a.box(LinearLayout.VERTICAL, "");
            LinearLayout top = a.box(LinearLayout.HORIZONTAL, "");
            a.image(top, icon);
            LinearLayout lines = a.box(LinearLayout.VERTICAL, "");
            a.text(lines, firstText, 14);
            // The second line is bold and larger than the first, at 18 sp against 14.
            a.text(lines, "<b>" + secondText + "</b>", 18);
            top.addView(lines, new LinearLayout.LayoutParams(0, -2, 1));
            if (rightImageButton != null) {
                a.link(a.image(top, rightImageButton.src), rightImageButton.url);
            }
            box.addView(top);
            if (button != null) {
                a.link(a.button(box, button.text), button.url);
            }
            if (headlineMenu != null) {
                // With hasBackground set, the tabs lose their own background color, as in the
                // other headers.
                LinearLayout tabs = a.box(LinearLayout.HORIZONTAL, hasBackground ? "" : headlineMenu.backgroundColor);
                // Exactly two tabs are drawn, each showing its title over its bold value and
                // linking to its url.
                for (Tab tab : new Tab[]{headlineMenu.firstTab, headlineMenu.secondTab}) {
                    a.link(a.text(tabs, tab.title + "<br><b>" + tab.value + "</b>", 13), tab.url);
                }
                box.addView(tabs);
            }
            // Rendered with an empty divider color, so the dividers between menu rows get no fill.
            menu.render(a, box, "");
            if (flashInfo != null) {
                LinearLayout info = a.box(LinearLayout.HORIZONTAL, "");
                a.image(info, flashInfo.icon);
                a.text(info, "<b>" + flashInfo.title + "</b> " + flashInfo.message, 13);
                // The flash button is always added, but its click is wired only when its url is
                // non-empty.
                a.link(a.button(info, flashInfo.button.text), flashInfo.button.url);
                box.addView(info);
            }
            return box;
        }
    }
}
