/*
 * Shows a numeric password field in a themed dialog and reports the result through the listener.
 * setListener must be called before showDialog, because every button and the cancel path call the
 * listener. Both the Cancel button and a back press or outside tap lead to onCancelled.
 * dismissDialog needs showDialog to have run first, since that is where the dialog is created.
 */
package app.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.w38s.R;

/** Asks for the transaction PIN; the listener hears the PIN or the cancel. */
public class PinEntryDialog {
    private final Context context;
    private Listener listener;
    private AlertDialog dialog;

    public interface Listener {
        void onPinEntered(PinEntryDialog dialog, String pin);

        void onCancelled(PinEntryDialog dialog);
    }

    public PinEntryDialog(Context context) {
        this.context = context;
    }

    public PinEntryDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        EditText input = new EditText(context);
        input.setId(android.R.id.edit);
        // Digits only, shown masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        dialog = new AppAlertBuilder(context).setTitle(R.string.enter_pin).setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onPinEntered(this, input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancelled(this))
                .setOnCancelListener(d -> listener.onCancelled(this))
                .show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
