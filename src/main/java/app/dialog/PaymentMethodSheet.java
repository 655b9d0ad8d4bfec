/*
 * Builds the whole sheet in code when it is constructed: a bold title, an italic header for each
 * group and one two-line row per method, all in a scroll view. show only displays this prebuilt
 * sheet, so the groups are read once, at construction. Tapping a row saves the method's id,
 * dismisses the sheet and only then calls the listener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.w38s.R;

import java.util.ArrayList;

import config.AppConfig;
import model.PaymentMethod;

/**
 * Bottom sheet that lists payment methods under their group names, the selected one marked. A
 * choice is stored as "last_selected_payment_id", closes the sheet and goes to the listener.
 */
public class PaymentMethodSheet {
    private final BottomSheetDialog sheet;

    public PaymentMethodSheet(Context context, String title, ArrayList<PaymentMethod.PaymentGroup> groups,
                              Listener listener) {
        sheet = new BottomSheetDialog(context);
        // 16dp in pixels; rows use half of it above and below, so at density 3.0 they get 48 px at
        // the sides and 24 px at top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Only bottom padding on the list, since each row carries its own side padding.
        list.setPadding(0, 0, 0, padding);
        list.addView(text(context, title, padding, Typeface.BOLD));
        for (PaymentMethod.PaymentGroup group : groups) {
            list.addView(text(context, group.getName(), padding, Typeface.ITALIC));
            for (PaymentMethod method : group.getMethods()) {
                TextView row = text(context, method.getName() + "\n" + method.getDescription(), padding, Typeface.NORMAL);
                if (method.isSelected()) {
                    row.setBackgroundResource(R.color.blue_500);
                }
                row.setOnClickListener(v -> {
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the listener can already read the new id.
                    AppConfig.getInstance(context).getPreferences().edit()
                            .putString("last_selected_payment_id", method.getId()).apply();
                    sheet.dismiss();
                    listener.onSelect(method);
                });
                list.addView(row);
            }
        }
        NestedScrollView scroll = new NestedScrollView(context);
        scroll.addView(list);
        sheet.setContentView(scroll);
    }

    private static TextView text(Context context, String text, int padding, int style) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTypeface(null, style);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    public void show() {
        sheet.show();
    }

    public interface Listener {
        void onSelect(PaymentMethod method);
    }
}
