/*
 * Built with a screen's context; it keeps no state and has no methods.
 */
package api;

import android.content.Context;

/** The user's session, as a screen keeps it. */
public class SessionHelper {

    public SessionHelper(Context context) {
    }
}
