/*
 * Draws the simplest header: a horizontal box with the balance in bold under its label, next to
 * the unread notification count. Each line is a link that passes "balance" or "notifications" to
 * the adapter.
 */
package s3;

import android.view.View;
import android.widget.LinearLayout;

import com.w38s.R;

import r3.HomeSectionAdapter;

/** The plain header: the balance and the count of unread notifications. */
public class BalanceHeader {

    public static class Item implements HomeSectionAdapter.Section {
        public boolean hasBackground;
        public String balance;
        public int notificationCount;

        @Override
        public View render(HomeSectionAdapter a) {
            // With hasBackground set, the box gets no fill; otherwise it gets a light blue one.
            LinearLayout box = a.box(LinearLayout.HORIZONTAL, hasBackground ? "" : "#E3F2FD");
            a.link(a.text(box, a.activity.getString(R.string.balance) + "<br><b>" + balance + "</b>", 16), "balance");
            a.link(a.text(box, a.activity.getString(R.string.notifications) + " (" + notificationCount + ")", 14), "notifications");
            return box;
        }
    }
}
