/*
 * Turns one JSON row of the deposit history into a Record whose title and subtitle are ready to
 * show.
 */
package model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;

/** Turns one row of the server's deposit history into the text the history list shows. */
public class DepositRecordMapper {

    public static Record map(Context context, JSONObject json) throws JSONException {
        Record record = new Record();
        // The amount is read as a long and formatted by AppConfig. getLong and getString throw
        // JSONException when a key is missing, so one incomplete row fails the whole call.
        record.title = AppConfig.getInstance(context).formatCurrency(json.getLong("amount"))
                + " · " + json.getString("payment");
        record.subtitle = json.getString("status") + " · " + json.getString("date");
        return record;
    }

    /** One deposit of the history. */
    public static class Record {
        public String title;
        public String subtitle;
    }
}
