package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The settings screen's calls: the account_details and settings parts of "get" (the settings
 * order, or action "set" to store one item's value), and update-security.
 */
class Settings {
    private static final String SET = "requests[settings][";

    static void register(StubServer server) {
        server.parts.put("account_details", Settings::account);
        server.parts.put("settings", Settings::settings);
        server.apis.put("update-security", Settings::security);
    }

    static JSONObject account(JSONObject data, Map<String, String> params) throws JSONException {
        JSONObject account = new JSONObject(data.getJSONObject("account").toString())
                .put("settings", data.getJSONObject("security"));
        return new JSONObject().put("success", true).put("results", account);
    }

    /** An item set is checked (PIN, value among its choices), stored as the item's defaultValue. */
    static JSONObject settings(JSONObject data, Map<String, String> params) throws JSONException {
        JSONObject settings = data.getJSONObject("settings");
        JSONArray order = settings.optJSONArray("order");
        if (order == null) {
            return new JSONObject().put("success", false).put("message", "Pengaturan tidak tersedia.");
        }
        JSONObject reply = new JSONObject().put("success", true);
        if ("set".equals(params.get(SET + "action]"))) {
            JSONObject item = find(order, params.get(SET + "key]"));
            String value = params.get(SET + "value]");
            String error = item == null ? "Pengaturan tidak dikenal."
                    : item.optBoolean("pinVerification") && !settings.getString("pin").equals(params.get(SET + "pin]"))
                    ? "PIN salah." : !valid(item, value) ? "Nilai tidak valid." : null;
            if (error != null) {
                return reply.put("success", false).put("message", error);
            }
            boolean flag = item.getString("type").matches("checkbox|switch");
            item.put("defaultValue", flag ? (Object) Boolean.valueOf(value) : value);
            reply.put("message", item.getString("title") + " disimpan.");
            if (!"1".equals(params.get(SET + "refresh]"))) {
                return reply;
            }
        }
        return reply.put("results", order);
    }

    static JSONObject find(JSONArray order, String key) throws JSONException {
        for (int i = 0; i < order.length(); i++) {
            JSONArray items = order.get(i) instanceof JSONObject ? order.getJSONObject(i).getJSONArray("items") : new JSONArray();
            for (int j = 0; j < items.length(); j++) {
                if (items.getJSONObject(j).optString("key").equals(key)) {
                    return items.getJSONObject(j);
                }
            }
        }
        return null;
    }

    static boolean valid(JSONObject item, String value) throws JSONException {
        switch (item.getString("type")) {
            case "checkbox":
            case "switch":
                return value.matches("true|false");
            case "list":
            case "dropDown":
                return choices(item).contains(value);
            case "multiSelectList":
                return value.isEmpty() || choices(item).containsAll(Arrays.asList(value.split(",")));
        }
        return true;
    }

    static List<String> choices(JSONObject item) throws JSONException {
        List<String> values = new ArrayList<>();
        JSONArray items = item.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            values.add(items.getJSONObject(i).getString("value"));
        }
        return values;
    }

    /** Stores the three security settings; the OTP method must be one the app offers. */
    static JSONObject security(JSONObject data, Map<String, String> params) throws JSONException {
        List<String> methods = Arrays.asList("email", "sms", "none");
        if (!methods.contains(params.get("otp"))) {
            return new JSONObject().put("success", false).put("message", "Metode OTP tidak valid.");
        }
        data.getJSONObject("security").put("otp_method", params.get("otp"))
                .put("login_notify", "1".equals(params.get("login_notify")))
                .put("order_verify", "yes".equals(params.get("password_verify")));
        return new JSONObject().put("success", true);
    }
}
