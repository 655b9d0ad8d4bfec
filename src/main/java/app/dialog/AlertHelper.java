/*
 * Builds the dialog with AppAlertBuilder so it takes the app's theme; the OK button has no
 * listener and simply closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;

/** One-button message dialogs. */
public class AlertHelper {

    /** Shows message with an OK button; html says that the message is the server's HTML. */
    public static void showAlert(Context context, String message, boolean html) {
        new AppAlertBuilder(context)
                .setMessage(html ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
