package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The parts of the "get" call that the home screen asks for, from the data's "home" (menus,
 * main page, links, notifications, popup, toolbar), "account", "products", "payments" and "pages".
 * A menu that the data lacks answers success false; a part with nothing to say is left out.
 */
class Home {

    static void register(StubServer server) {
        server.parts.put("account", (d, p) -> {
            JSONObject account = new JSONObject(d.getJSONObject("account").toString());
            return ok(account.put("balance_str", rupiah(account.getLong("balance"))));
        });
        server.parts.put("products", (d, p) -> ok(d.getJSONArray("products")));
        server.parts.put("main_page", (d, p) -> ok(mainPage(server, d)));
        for (String menu : new String[]{"top_menu", "top_menu_v2", "top_menu_v5", "bottom_menu"}) {
            server.parts.put(menu, (d, p) -> home(d).has(menu) ? ok(home(d).get(menu))
                    : new JSONObject().put("success", false));
        }
        server.parts.put("navigation_menu", (d, p) -> ok(home(d).getJSONArray("navigation_menu")));
        server.parts.put("unread_notification_count", (d, p) -> {
            JSONArray notifications = home(d).getJSONArray("notifications");
            int unread = 0;
            for (int i = 0; i < notifications.length(); i++) {
                unread += notifications.getJSONObject(i).getBoolean("read") ? 0 : 1;
            }
            return new JSONObject().put("result", unread);
        });
        server.parts.put("popup", (d, p) -> home(d).has("popup") ? ok(home(d).get("popup"))
                : new JSONObject().put("success", false));
        server.parts.put("privacy_policy", (d, p) -> d.getJSONObject("pages").has("privacy-policy")
                ? new JSONObject().put("content", d.getJSONObject("pages").getString("privacy-policy")) : null);
        server.parts.put("payments", (d, p) -> ok(d.getJSONArray("payments")));
        server.parts.put("toolbar", (d, p) -> home(d).has("toolbar") ? ok(home(d).get("toolbar")) : null);
        // The chip shows the balance and opens the balance page, with the data's icon if it has one.
        server.parts.put("toolbar_button", (d, p) -> ok(new JSONObject()
                .put("label", rupiah(d.getJSONObject("account").getLong("balance"))).put("url", "balance")
                .put("icon", home(d).optString("toolbar_icon"))));
    }

    static JSONObject home(JSONObject data) throws JSONException {
        return data.getJSONObject("home");
    }

    static JSONObject ok(Object results) throws JSONException {
        return new JSONObject().put("success", true).put("results", results);
    }

    static String rupiah(long amount) {
        return "Rp " + NumberFormat.getIntegerInstance(new Locale("id", "ID")).format(amount);
    }

    /**
     * The main page; an "order" section gets the products to choose from, the order call's address
     * and the account's phone as a choice for its field.
     */
    static JSONArray mainPage(StubServer server, JSONObject data) throws JSONException {
        JSONArray page = new JSONArray(home(data).getJSONArray("main_page").toString());
        for (int i = 0; i < page.length(); i++) {
            JSONObject section = page.getJSONObject(i);
            if (section.getString("type").equals("order")) {
                JSONArray items = new JSONArray();
                JSONArray products = data.getJSONArray("products");
                for (int j = 0; j < products.length(); j++) {
                    JSONObject product = products.getJSONObject(j);
                    items.put(new JSONObject().put("id", product.getString("id")).put("name", product.getString("name"))
                            .put("description", product.getString("description"))
                            .put("price", rupiah(product.getLong("price"))));
                }
                section.put("items", items).put("url", server.url() + "api/order")
                        .put("choices", new JSONArray().put(new JSONObject()
                                .put("name", data.getJSONObject("account").getString("phone"))
                                .put("field_name", "Nomor saya").put("field_currency", "")));
            }
        }
        return page;
    }
}
