package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The order call that OrderSheet posts to: it creates a transaction for the chosen product and its
 * target, paid from the account's balance, or on the product's own payment page.
 */
class Orders {

    static void register(StubServer server) {
        server.apis.put("order", Orders::order);
    }

    static JSONObject order(JSONObject data, Map<String, String> params) throws JSONException {
        JSONObject product = find(data.getJSONArray("products"), params.get("id"));
        if (product == null) {
            return new JSONObject().put("success", false).put("message", "Produk tidak ditemukan.");
        }
        String target = params.getOrDefault("target", "");
        if (target.isEmpty()) {
            return new JSONObject().put("success", false).put("message", "Nomor tujuan harus diisi.");
        }
        JSONObject account = data.getJSONObject("account");
        long price = product.getLong("price");
        boolean external = product.has("redirect_url");
        if (!external && account.getLong("balance") < price) {
            return new JSONObject().put("success", false).put("message", "Saldo tidak mencukupi.");
        }
        JSONArray transactions = data.getJSONArray("transactions");
        int id = transactions.length() + 1;
        transactions.put(new JSONObject().put("id", id).put("product_id", product.getString("id"))
                .put("name", product.getString("name")).put("price", price).put("target", target)
                .put("transaction_id", params.get("transaction_id"))
                .put("status", external ? "unpaid" : "success"));
        if (external) {
            return new JSONObject().put("success", true)
                    .put("redirect_url", product.getString("redirect_url") + "?transaction=" + id);
        }
        account.put("balance", account.getLong("balance") - price);
        return new JSONObject().put("success", true).put("transaction_id", id);
    }

    static JSONObject find(JSONArray list, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
