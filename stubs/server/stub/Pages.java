package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The site's plain pages: the data's text for the page, or the page's name and parameters; the
 * details pages show the transaction or deposit that their id names.
 */
class Pages {

    static String page(JSONObject data, String name, String query) throws JSONException {
        JSONObject pages = data.optJSONObject("pages");
        String text = pages != null && pages.has(name) ? pages.getString(name) : "";
        String id = StubServer.form(query == null ? "" : query).get("id");
        if (name.equals("transaction-details")) {
            text = details(data.getJSONArray("transactions"), id, "name", "price", "target", "status");
            query = null;
        } else if (name.equals("deposit-details")) {
            text = details(data.getJSONArray("deposits"), id, "amount", "payment", "status");
            query = null;
        }
        return "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name
                + "</h1>" + text + (query == null ? "" : "<p>" + query.replace("<", "&lt;") + "</p>")
                + "</body></html>";
    }

    /** The fields of the record whose id is id, one line each. */
    static String details(JSONArray records, String id, String... fields) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (String.valueOf(record.get("id")).equals(id)) {
                StringBuilder lines = new StringBuilder();
                for (String field : fields) {
                    lines.append("<p>").append(field).append(": ")
                            .append(record.optString(field).replace("<", "&lt;")).append("</p>");
                }
                return lines.toString();
            }
        }
        return "<p>Tidak ditemukan.</p>";
    }
}
