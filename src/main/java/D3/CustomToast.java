/*
 * Builds a standard Toast whose text starts with one symbol for TYPE_ERROR and another for every
 * other type value, TYPE_SUCCESS included.
 */
package D3;

import android.content.Context;
import android.widget.Toast;

/** The app's toasts; the type says whether it tells of an error or a success. */
public class CustomToast {
    public static final int TYPE_ERROR = 0;
    public static final int TYPE_SUCCESS = 1;

    public static Toast makeText(Context context, CharSequence text, int duration, int type) {
        return Toast.makeText(context, (type == TYPE_ERROR ? "\u26a0 " : "\u2714 ") + text, duration);
    }
}
