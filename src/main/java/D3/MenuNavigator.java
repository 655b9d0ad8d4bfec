/*
 * Maps a menu item's id to one of four fixed screens and starts that screen. An item with any
 * other id falls back to the intent attached to it, such as the web link that MenuHelper sets. An
 * item with neither does nothing.
 */
package D3;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.w38s.DepositActivityV2;
import com.w38s.R;
import com.w38s.SettingsActivity;
import com.w38s.TransactionsActivity;
import com.w38s.VerificationsActivity;

/** Opens what a bottom-menu item stands for. */
public class MenuNavigator {

    public static void handle(Activity activity, MenuItem item) {
        int id = item.getItemId();
        Class<?> screen = null;
        if (id == R.id.nav_topup) {
            screen = DepositActivityV2.class;
        } else if (id == R.id.nav_transactions) {
            screen = TransactionsActivity.class;
        } else if (id == R.id.nav_verifications) {
            screen = VerificationsActivity.class;
        } else if (id == R.id.nav_settings) {
            screen = SettingsActivity.class;
        }
        if (screen != null) {
            activity.startActivity(new Intent(activity, screen));
        } else if (item.getIntent() != null) {
            activity.startActivity(item.getIntent());
        }
    }
}
