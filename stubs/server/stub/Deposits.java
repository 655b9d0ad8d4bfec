package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The deposit screen's parts of the get call (deposit_terms, balance, payment_group and the paged
 * deposit_history) and the deposit call, which checks the amount against the terms and the
 * method's limits and adds the deposit to the history.
 */
class Deposits {
    static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        server.parts.put("deposit_terms", (d, p) -> new JSONObject().put("results",
                new JSONObject(d.getJSONObject("deposit_terms").toString()).put("payments", d.getJSONArray("payments"))));
        server.parts.put("balance", (d, p) -> {
            long balance = d.getJSONObject("account").getLong("balance");
            return new JSONObject().put("results", new JSONObject().put("balance", balance)
                    .put("balance_str", "Rp" + String.format(java.util.Locale.US, "%,d", balance).replace(',', '.')));
        });
        server.parts.put("payment_group", Deposits::paymentGroups);
        server.parts.put("deposit_history", Deposits::history);
        server.apis.put("deposit", Deposits::deposit);
    }

    /** The payment methods under their groups' names, in the data's order. */
    static JSONObject paymentGroups(JSONObject data, Map<String, String> params) throws JSONException {
        JSONObject groups = new JSONObject();
        JSONArray payments = data.getJSONArray("payments");
        for (int i = 0; i < payments.length(); i++) {
            JSONObject method = payments.getJSONObject(i);
            if (!groups.has(method.getString("group"))) {
                groups.put(method.getString("group"), new JSONArray());
            }
            groups.getJSONArray(method.getString("group")).put(method);
        }
        return new JSONObject().put("results", groups);
    }

    /** The page asked for of the account's deposits, newest first, and the number of pages. */
    static JSONObject history(JSONObject data, Map<String, String> params) throws JSONException {
        JSONArray deposits = data.getJSONArray("deposits");
        int page = Integer.parseInt(params.getOrDefault("requests[deposit_history][page]", "1"));
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, deposits.length()); i++) {
            results.put(deposits.get(deposits.length() - 1 - i));
        }
        return new JSONObject().put("pages", (deposits.length() + PAGE_SIZE - 1) / PAGE_SIZE).put("results", results);
    }

    static JSONObject deposit(JSONObject data, Map<String, String> params) throws JSONException {
        JSONObject method = Orders.find(data.getJSONArray("payments"), params.get("payment"));
        if (method == null || method.optString("status").equals("off")) {
            return new JSONObject().put("success", false).put("message", "Metode pembayaran tidak tersedia.");
        }
        JSONObject terms = data.getJSONObject("deposit_terms");
        long amount = Long.parseLong("0" + params.getOrDefault("amount", "").replaceAll("\\D", ""));
        String refusal = null;
        if (!terms.getBoolean("allow_deposit")) {
            refusal = "Deposit sedang ditutup.";
        } else if (amount < terms.getLong("min") || amount > terms.getLong("max")
                || amount % terms.getLong("multiple") != 0) {
            refusal = "Jumlah deposit tidak sesuai ketentuan.";
        } else if (amount < method.getLong("min") || (method.getLong("max") != 0 && amount > method.getLong("max"))) {
            refusal = "Jumlah deposit di luar batas " + method.getString("name") + ".";
        }
        if (refusal != null) {
            return new JSONObject().put("success", true).put("status", false).put("message", refusal);
        }
        JSONArray deposits = data.getJSONArray("deposits");
        int id = deposits.length() + 1;
        deposits.put(new JSONObject().put("id", id).put("amount", amount).put("payment", method.getString("name"))
                .put("status", "Menunggu pembayaran")
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return new JSONObject().put("success", true).put("status", true).put("results", new JSONObject().put("id", id));
    }
}
