/*
 * Rebuilds the bottom navigation from a server menu object and wires every item's click to
 * HomeActivity's menuClickListener. Each item maps either to a known nav_ id resource or to a
 * freshly generated view id. The context passed to applyBottomMenu must be that HomeActivity,
 * since the click listener casts it.
 */
package D3;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.w38s.HomeActivity;
import com.w38s.R;
import com.w38s.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Menus from the server's JSON. */
public class MenuHelper {

    public MenuHelper(Context context) {
    }

    /** The icon of a drawer link from the server. */
    public int getIcon(String title) {
        return R.drawable.ic_link;
    }

    /**
     * Replaces the bottom menu's items by menu's "items": each has a "title" and either a "key"
     * (the screen nav_KEY; "deposit" is home) or a "url" that opens in the web screen.
     */
    public static void applyBottomMenu(Context context, BottomNavigationView view, JSONObject menu) throws JSONException {
        JSONArray items = menu.getJSONArray("items");
        Menu bottomMenu = view.getMenu();
        bottomMenu.clear();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // getIdentifier returns 0 when no nav_KEY id exists, which includes a missing key
            // giving just "nav_"; a generated id then keeps the items distinct.
            int id = context.getResources().getIdentifier("nav_" + item.optString("key"), "id", context.getPackageName());
            // The index i is used as the item's order, so the items appear in the JSON array's
            // order.
            MenuItem mi = bottomMenu.add(Menu.NONE, id == 0 ? View.generateViewId() : id, i, item.getString("title"));
            mi.setIcon(R.drawable.ic_item);
            if (item.has("url")) {
                // The intent carries the raw url; WebViewActivity resolves it against the server
                // address when it is only a path.
                mi.setIntent(new Intent(context, WebViewActivity.class).putExtra("url", item.getString("url")));
            }
            mi.setOnMenuItemClickListener(clicked -> {
                ((HomeActivity) context).menuClickListener(clicked);
                return true;
            });
        }
    }
}
