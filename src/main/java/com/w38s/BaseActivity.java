/*
 * Gives every screen its shared fields: onCreate stores the activity as context and fetches the
 * shared AppConfig, so subclasses must call super.onCreate before using either. pickInputValue
 * offers the choices that are stored on an input field, and setInputValue writes a value back into
 * a field.
 */
package com.w38s;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog.AppAlertBuilder;

import D3.WebBridge;
import api.SessionHelper;
import config.AppConfig;

/** What every screen of the app holds: itself as context, the config and the page bridge. */
public class BaseActivity extends AppCompatActivity {
    public Context context;
    public AppConfig appConfig;
    public WebBridge webBridge;
    public SessionHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appConfig = AppConfig.getInstance(this);
    }

    public interface PickCallback {
        void onPicked(String name, String field_name, String field_currency);
    }

    /**
     * Offers the choices that the field carries as its tag (a JSON array of {name, field_name,
     * field_currency}) and hands the picked one to callback.
     */
    public void pickInputValue(TextInputEditText field, PickCallback callback) {
        // A field without a JSON array tag gets an empty list, so the dialog shows no items.
        JSONArray choices = field.getTag() instanceof JSONArray ? (JSONArray) field.getTag() : new JSONArray();
        String[] names = new String[choices.length()];
        for (int i = 0; i < names.length; i++) {
            // Each choice is labelled "field_name: name", so {"name":"123","field_name":"Account"}
            // shows as "Account: 123".
            names[i] = choices.optJSONObject(i).optString("field_name") + ": " + choices.optJSONObject(i).optString("name");
        }
        new AppAlertBuilder(this).setItems(names, (dialog, which) -> {
            // which is the tapped row's index, and it equals the array index because names keeps
            // the array's order.
            JSONObject choice = choices.optJSONObject(which);
            callback.onPicked(choice.optString("name"), choice.optString("field_name"), choice.optString("field_currency"));
        }).show();
    }

    public void setInputValue(TextInputEditText field, String value) {
        field.setText(value);
        // Puts the cursor after the new text.
        field.setSelection(value.length());
    }
}
