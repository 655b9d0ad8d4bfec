/*
 * Passes the context straight to MaterialAlertDialogBuilder and adds no behaviour; the app's
 * dialogs are built on it.
 */
package app.dialog;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** The app's alert dialogs, in the app's theme. */
public class AppAlertBuilder extends MaterialAlertDialogBuilder {

    public AppAlertBuilder(Context context) {
        super(context);
    }
}
