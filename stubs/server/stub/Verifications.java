package stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The my_verification call: for the phone number, the e-mail and the KTP, whether the site
 * requires it, the account's data and whether it is verified. A request whose token is not the
 * account's session token is refused.
 */
class Verifications {

    static void register(StubServer server) {
        server.apis.put("my_verification", Verifications::myVerification);
    }

    static JSONObject myVerification(JSONObject data, Map<String, String> params) throws JSONException {
        JSONObject account = data.getJSONObject("account");
        if (!params.getOrDefault("token", "").equals(account.optString("token"))) {
            return new JSONObject().put("success", false).put("message", "Sesi tidak valid, silakan login.");
        }
        JSONObject state = data.getJSONObject("verifications");
        JSONObject verified = state.getJSONObject("verified");
        JSONObject items = new JSONObject()
                .put("phone", item(account.getString("phone"), verified.getBoolean("phone")))
                .put("email", item(account.getString("email"), verified.getBoolean("email")))
                .put("ktp", item(state.getString("ktp"), verified.getBoolean("ktp")));
        return new JSONObject().put("success", true).put("results",
                new JSONObject().put("required", state.getJSONObject("required")).put("verifications", items));
    }

    private static JSONObject item(String value, boolean verified) throws JSONException {
        return new JSONObject().put("data", value).put("verified", verified);
    }
}
