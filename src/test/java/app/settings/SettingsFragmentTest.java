package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.w38s.AppTest;
import com.w38s.SettingsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragmentTest extends AppTest {
    SettingsActivity activity;
    SettingsFragment fragment;

    void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        await(() -> fragment.getPreferenceScreen().getPreferenceCount() > 0);
    }

    /** The titles of the groups, or of the preferences in the group of that title. */
    List<String> titles(String group) {
        PreferenceGroup screen = fragment.getPreferenceScreen();
        List<String> titles = new ArrayList<>();
        for (int i = 0; group != null && i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i).getTitle().toString().equals(group)) {
                return titles((PreferenceGroup) screen.getPreference(i));
            }
        }
        return titles(screen);
    }

    static List<String> titles(PreferenceGroup screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            titles.add(screen.getPreference(i).getTitle().toString());
        }
        return titles;
    }

    <T extends Preference> T pref(String title) {
        PreferenceGroup screen = fragment.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            PreferenceGroup g = (PreferenceGroup) screen.getPreference(i);
            for (int j = 0; j < g.getPreferenceCount(); j++) {
                if (g.getPreference(j).getTitle().toString().equals(title)) {
                    return (T) g.getPreference(j);
                }
            }
        }
        return null;
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Clicks the screen's row of that title. */
    void click(String title) {
        RecyclerView list = fragment.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        click(list, title);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(String... labels) {
        ListView list = dialog().getListView();
        for (String label : labels) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i).toString().equals(label)) {
                    list.performItemClick(list.getChildAt(i), i, i);
                }
            }
        }
        settle();
    }

    static void type(String text) {
        ((EditText) dialog().findViewById(android.R.id.edit)).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The server's item at that place in its first category. */
    JSONObject item(int index) throws Exception {
        return server.data.getJSONObject("settings").getJSONArray("order").getJSONObject(0)
                .getJSONArray("items").getJSONObject(index);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void openingBuildsTheServersCategoriesAndTheBuiltIns() {
        open();
        assertEquals(List.of("Transaksi", "Printer", "Keamanan", "PIN"), titles((String) null));
        List<String> classes = new ArrayList<>();
        for (String title : titles("Transaksi")) {
            classes.add(pref(title).getClass().getSimpleName());
        }
        assertEquals(List.of("CheckBoxPreference", "ListPreference", "SwitchPreference", "DropDownPreference",
                "EditTextPreference", "Preference", "MultiSelectListPreference"), classes);
        assertEquals("Toko Budi", ((androidx.preference.EditTextPreference) pref("Nama toko")).getText());
        assertEquals("OTP lewat email", pref("Metode OTP").getSummary().toString());
        assertTrue(((TwoStatePreference) pref("Notifikasi login")).isChecked());
    }
}
