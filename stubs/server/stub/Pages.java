package stub;

import org.json.JSONException;
import org.json.JSONObject;

/** The site's plain pages: the data's text for the page, or the page's name and parameters. */
class Pages {

    static String page(JSONObject data, String name, String query) throws JSONException {
        JSONObject pages = data.optJSONObject("pages");
        String text = pages != null && pages.has(name) ? pages.getString(name) : "";
        return "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name
                + "</h1>" + text + (query == null ? "" : "<p>" + query.replace("<", "&lt;") + "</p>")
                + "</body></html>";
    }
}
