/*
 * Holds the toolbar data filled in by the V5 header and draws it into the given container. render
 * clears the container, then adds one row: the logo, a weighted middle column with the title over
 * the subtitle, each icon button with an optional badge dot, and an optional text button with its
 * own colors. container must be set before render is called.
 */
package s3;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import r3.HomeSectionAdapter;

/** The toolbar that a V5 header draws into its container. */
public class ToolbarSection {

    public static class Data {
        public RelativeLayout container;
        public String backgroundColor;
        public String logo;
        /**
         * Title and subtitle are final and created empty, so the header fills in their fields
         * rather than replacing them.
         */
        public final Text title = new Text();
        public final Text subtitle = new Text();
        public List<IconButton> iconButtons = new ArrayList<>();
        public TextButton textButton = new TextButton();

        public static class Text {
            public String text;
            public String textColor;
        }

        public static class IconButton {
            public String icon;
            public String url;
            public boolean showBadge;
            public String backgroundColor;
            public String badgeColor;
        }

        /**
         * Each color starts empty, which render reads as keeping the button's default tint, stroke
         * or text color.
         */
        public static class Colors {
            public String background = "";
            public String stroke = "";
            public String text = "";
        }

        public static class TextButton {
            public String label;
            public String url;
            public String icon;
            public String iconPosition;
            public final Colors colors = new Colors();
        }

        void render(HomeSectionAdapter a) {
            // Clearing first means a repeat render replaces the row instead of adding a second
            // one.
            container.removeAllViews();
            LinearLayout row = a.box(LinearLayout.HORIZONTAL, backgroundColor);
            a.image(row, logo);
            LinearLayout lines = a.box(LinearLayout.VERTICAL, "");
            for (Text t : new Text[]{title, subtitle}) {
                // The title is drawn at 18 sp and the subtitle at 13 sp. An empty text yields a
                // view that is not added, but its color is still applied.
                TextView view = a.text(lines, t.text, t == title ? 18 : 13);
                if (!t.textColor.isEmpty()) {
                    view.setTextColor(Color.parseColor(t.textColor));
                }
            }
            // Width 0 with weight 1 makes the text column take all space left after the logo and
            // buttons; -2 is WRAP_CONTENT for the height.
            row.addView(lines, new LinearLayout.LayoutParams(0, -2, 1));
            if (iconButtons != null) {
                for (IconButton b : iconButtons) {
                    LinearLayout cell = a.box(LinearLayout.HORIZONTAL, b.backgroundColor);
                    a.image(cell, b.icon);
                    // The badge is a filled-circle character drawn at 10 sp in badgeColor beside
                    // the icon.
                    if (b.showBadge) {
                        a.text(cell, "\u25cf", 10).setTextColor(Color.parseColor(b.badgeColor));
                    }
                    a.link(cell, b.url);
                    row.addView(cell);
                }
            }
            // The text button is drawn only when it has a label, and each of its three colors is
            // applied only when non-empty.
            if (textButton != null && textButton.label != null) {
                MaterialButton button = new MaterialButton(a.activity);
                button.setText(textButton.label);
                if (!textButton.colors.background.isEmpty()) {
                    button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(textButton.colors.background)));
                }
                if (!textButton.colors.stroke.isEmpty()) {
                    button.setStrokeColor(ColorStateList.valueOf(Color.parseColor(textButton.colors.stroke)));
                }
                if (!textButton.colors.text.isEmpty()) {
                    button.setTextColor(Color.parseColor(textButton.colors.text));
                }
                a.link(button, textButton.url);
                row.addView(button);
            }
            container.addView(row);
        }
    }
}
