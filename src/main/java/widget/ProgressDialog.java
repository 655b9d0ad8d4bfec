/*
 * Builds an AlertDialog whose only content is a padded row holding a spinning ProgressBar and a
 * message TextView. The builder only stores the message and the cancelable flag, and build() reads
 * them when it runs, so every call makes a new dialog from the current values.
 */
package widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/** A dialog with a spinner and a message, made by its builder. */
public class ProgressDialog extends AlertDialog {

    /**
     * Protected, so code outside the package gets instances through ProgressDialogBuilder or a
     * subclass.
     */
    protected ProgressDialog(Context context) {
        super(context);
    }

    public static class ProgressDialogBuilder {
        private final Context context;
        /**
         * These defaults apply when a setter is never called: an empty message and a dialog that
         * back or outside touches can dismiss.
         */
        private String message = "";
        private boolean cancelable = true;

        public ProgressDialogBuilder(Context context) {
            this.context = context;
        }

        public ProgressDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ProgressDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ProgressDialog build() {
            ProgressDialog dialog = new ProgressDialog(context);
            // Converts 24 dp to pixels. The cast truncates, so a density of 2.0 gives 48 px and
            // 1.33 gives 31.92, which becomes 31.
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            // A LinearLayout is horizontal by default, so the bar and the text sit side by side
            // and are centred vertically.
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(message);
            // Only the left side is padded: this gap separates the text from the bar, and the
            // layout's own padding frames the whole row.
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
            dialog.setView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
