/*
 * Builds a settings screen from an ordered section list, which is either handed in as JSON text or
 * fetched together with the account in one request, with a fixed default order when none is held.
 * Built-in sections cover the PIN screens, printer options with a logo picked from the gallery and
 * stored as a Base64 PNG, and account security options that are sent to the server on each change.
 * Server-described categories become list, drop-down, switch, checkbox, text, multi-select or link
 * items. Each change to such an item is sent back, optionally after a PIN prompt, and the reply
 * can supply a new order and trigger a full rebuild. The order array, the account and the current
 * logo preference are fields that every rebuild reads or replaces.
 */
package app.settings;

import config.AppConfig;
import app.core.UserAccount;

import network.ApiClient;
import D3.CustomToast;

import app.text.StringUtils;

import app.dialog.AppAlertBuilder;
import app.dialog.PinEntryDialog;

import widget.ProgressDialog;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.GetContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.DropDownPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.w38s.R;
import com.w38s.settings.PasswordActivity;
import com.w38s.settings.PinAppActivity;
import com.w38s.settings.PinTrxActivity;
import com.w38s.utils.ImagePreference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every preference is created against the activity handed to the constructor, while toasts and
 * progress dialogs in callbacks use getContext().
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    Activity activity;
    AppConfig config;
    UserAccount account;
    /**
     * Mixed array: String entries name built-in sections, JSONObject entries describe server
     * categories. It is null until it is parsed, fetched, or filled with the default order by
     * buildScreen, and it is replaced whenever a settings reply carries results.
     */
    JSONArray sectionOrder;
    /**
     * One client serves the initial fetch, the security updates and every server-item change.
     */
    ApiClient httpClient;

    // Thumbnail logo untuk preview di settings
    ImagePreference logoPreference;

    // Action launcher untuk gambar (untuk logo)
    ActivityResultLauncher<String> imagePicker;

    /**
     * Order text that fails to parse is only logged and leaves the order null, which makes
     * onCreatePreferences take the fetch path.
     */
    public SettingsFragment(Activity activity, UserAccount account, String sectionOrder) {
        this.activity = activity;
        this.config = AppConfig.getInstance(activity);
        this.httpClient = new ApiClient(activity);
        this.account = account;
        if (sectionOrder != null) {
            try {
                this.sectionOrder = new JSONArray(sectionOrder);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    interface ActionCallback {

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The gallery result launcher is registered here, during creation, because the activity
        // result API refuses registration once the fragment has started. A picked image arrives in
        // setLogoFromUri, and a cancelled pick arrives as a null uri.
        imagePicker = registerForActivityResult(new GetContent(), uri ->
            setLogoFromUri(uri));

        // The XML screen supplies the root, but buildScreen calls removeAll before adding
        // sections, so what the user sees comes only from the built sections.
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // A network round trip happens only when the order or the account is missing. With both
        // present, the screen is built at once from the constructor's data.
        if (sectionOrder == null || account == null) {
            loadAccountAndSettings();
        } else {
            try {
                buildScreen();
            } catch (JSONException e) {
                // A malformed server category, such as one missing a required field, surfaces here
                // as a JSONException; the message is shown and the screen is closed.
                CustomToast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
                activity.onBackPressed();
            }
        }
    }

    /**
     * Fetches account details and the settings order in one request. A failure, bad JSON or an
     * unsuccessful result still builds the screen, using whatever order is held or else the
     * default one, without the security section while no account is held.
     */
    private void loadAccountAndSettings() {
        // The non-cancelable dialog blocks the screen until a reply or error arrives, and each
        // callback dismisses it before building.
        ProgressDialog progressDialog = new ProgressDialog.ProgressDialogBuilder(getContext()).setMessage(getString(R.string.loading)).setCancelable(false).build();
        progressDialog.show();
        Map<String, String> params = config.createRequestParams();
        // Two sub-requests go out in one batch, and the reply carries their results under
        // "account_details" and "settings".
        params.put("requests[0]", "account_details");
        params.put("requests[settings][action]", "get");
        this.httpClient.request(config.getApiUrl("get"), params, new ApiClient.ApiCallback() {
            @Override
            public void onError(String message) {
                // On a network error the screen is still built from whatever order and account are
                // held.
                progressDialog.dismiss();
                try {
                    buildScreen();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {

                progressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("success")) {
                        // A missing or malformed account_details block throws here and falls into
                        // the outer catch, which builds with the previously held account.
                        account = UserAccount.fromJson(json.getJSONObject("account_details").getJSONObject("results"));
                        if (json.has("settings")) {
                            // A failed settings sub-result keeps the current order, which may
                            // still be null and is then defaulted in buildScreen.
                            if (json.getJSONObject("settings").getBoolean("success")) {
                                sectionOrder = json.getJSONObject("settings").getJSONArray("results");
                            }
                        }
                        buildScreen();
                    } else {
                        try {
                            buildScreen();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    // Any parse failure of the reply still builds the screen, so the user never
                    // stays on an empty screen after loading.
                    try {
                        buildScreen();
                    } catch (JSONException ex) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Rebuilds the whole screen from sectionOrder, appending pin, print and security at the end
     * when the order does not name them. Missing required fields in a server category throw out of
     * this method.
     */
    public void buildScreen() throws JSONException {
        List<String> sections = new ArrayList<>();
        // The default order is stored back into the field, so later rebuilds reuse it until a
        // reply replaces it.
        if (sectionOrder == null) {
            sectionOrder = new JSONArray();
            sectionOrder.put("display")
                    .put("pin")
                    .put("print")
                    .put("security");
        }
        PreferenceScreen screen = getPreferenceScreen();
        // Clearing first lets the method run again after a refresh without duplicating categories.
        screen.removeAll();
        for (int i = 0; i < sectionOrder.length(); i++) {
            // Every string entry is recorded, including names with no case here such as "display",
            // which add nothing. Entries that are neither strings nor objects are ignored.
            if (sectionOrder.get(i) instanceof String) {
                sections.add(sectionOrder.getString(i));
                switch (sectionOrder.getString(i)) {
                    case "pin":
                        addPinSection(screen);
                        break;
                    case "security":
                        addSecuritySection(screen);
                        break;
                    case "print":
                        addPrintSection(screen);
                        break;
                }
            } else if (sectionOrder.get(i) instanceof JSONObject) {
                JSONObject currentJson = sectionOrder.getJSONObject(i);
                PreferenceCategory category = new PreferenceCategory(activity);
                category.setTitle(currentJson.getString("title"));
                // A disabled category also shows the items inside it as disabled.
                category.setEnabled(currentJson.getBoolean("enable"));
                category.setIconSpaceReserved(false);
                screen.addPreference(category);
                JSONArray items = currentJson.getJSONArray("items");
                for (int x = 0; x < items.length(); x++) {
                    JSONObject json = items.getJSONObject(x);
                    // Item types other than the seven listed are skipped without error.
                    switch (json.getString("type")) {
                        case "checkbox":
                            addCheckboxPreference(category, json);
                            break;
                        case "list":
                            addListPreference(category, json);
                            break;
                        case "switch":
                            addSwitchPreference(category, json);
                            break;
                        case "dropDown":
                            addDropDownPreference(category, json);
                            break;
                        case "editText":
                            addEditTextPreference(category, json);
                            break;
                        case "url":
                            addUrlPreference(category, json);
                            break;
                        case "multiSelectList":
                            addMultiSelectPreference(category, json);
                            break;
                    }
                }
            }
        }

        // A name with a leading underscore counts as mentioned, so it hides the section entirely.
        // For example, with the order ["display", "_print"], nothing is added in the loop; then
        // the pin section is appended, print is skipped, and security is appended only if an
        // account is held.
        if (!sections.contains("pin") && !sections.contains("_pin")) {
            addPinSection(screen);
        }

        if (!sections.contains("print") && !sections.contains("_print")) {
            addPrintSection(screen);
        }

        if (!sections.contains("security") && !sections.contains("_security")) {
            addSecuritySection(screen);
        }

    }

    /**
     * For a list, the summary becomes the entry label at the index of the new value, or empty when
     * the value is not one of the entry values. For example, with entries {"Small", "Large"} and
     * values {"s", "l"}, the value "l" gives index 1 and the summary "Large". Text preferences
     * show the raw value, and other types keep their summary.
     */
    private static boolean updateSummaryValue(Preference preference, Object newValue) {
        String stringValue = newValue.toString();

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int prefIndex = listPreference.findIndexOfValue(stringValue);
            if (prefIndex >= 0) {
                preference.setSummary(listPreference.getEntries()[prefIndex].toString());
            } else {
                preference.setSummary("");
            }
        } else if (preference instanceof EditTextPreference) {
            preference.setSummary(stringValue);
        } else {
            return true;
        }
        return true;
    }

    private void setLogoFromUri(Uri uri) {
        if (uri != null) {
            try {
                // GetContent delivers null when the user backs out of the picker, so the outer
                // check makes a cancelled pick a no-op.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);

                // Hitung rasio aspek gambar
                float ratio = (float) bitmap.getWidth() / bitmap.getHeight();

                // Buat bitmap preview untuk UI (lebar 252px)
                int previewWidthPx = 252;
                // Both scaled copies keep the source aspect ratio. For example, a 1000×500 image
                // gives a ratio of 2.0, a 252×126 preview and a 320×160 print logo.
                int previewHeightPx = Math.round(previewWidthPx / ratio);
                // Passing false selects nearest-neighbour scaling rather than bilinear filtering.
                Bitmap previewBitmap = Bitmap.createScaledBitmap(bitmap, previewWidthPx, previewHeightPx, false);

                // Buat bitmap khusus untuk cetak (lebar 320px)
                int logoWidthPx = 320;
                int logoHeightPx = Math.round(logoWidthPx / ratio);
                // Only the 320-wide copy is stored, and picking a logo also switches logo printing
                // on.
                Bitmap logoBitmap = Bitmap.createScaledBitmap(bitmap, logoWidthPx, logoHeightPx, false);

                // Simpan logo sebagai Base64 PNG
                config.getPreferences().edit()
                        .putBoolean("print_use_logo", true)
                        .putString("logo", bitmapToBase64(logoBitmap))
                        .apply();

                // Tampilkan thumbnail ke UI (pakai preview)
                logoPreference.setSummaryText(SpannableString.valueOf(getString(R.string.text_logo_enabled)), true);
                // The UI shows the smaller preview, while the print path reads the stored 320-wide
                // image.
                logoPreference.setBitmap(previewBitmap, true);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void addPinSection(PreferenceScreen screen) {
        addPinItems(screen);
    }

    /**
     * Both items only launch an activity. Returning false from the click handlers lets the
     * framework's default click handling continue, which does nothing more here.
     */
    private void addPinItems(PreferenceScreen screen) {
        PreferenceCategory category = new PreferenceCategory(activity);
        category.setTitle(R.string.pin);
        category.setIconSpaceReserved(false);
        screen.addPreference(category);

        // Pengaturan transaksi
        Preference pinTrxPreference = new Preference(activity);
        pinTrxPreference.setTitle(R.string.transaction_pin);
        pinTrxPreference.setIconSpaceReserved(false);
        pinTrxPreference.setOnPreferenceClickListener(preference -> openPinSettings(preference));
        category.addPreference(pinTrxPreference);

        // Pengaturan aplikasi
        Preference pinAppPreference = new Preference(activity);
        pinAppPreference.setTitle(R.string.app_pin);
        pinAppPreference.setIconSpaceReserved(false);
        pinAppPreference.setOnPreferenceClickListener(preference -> openAppPin(preference));
        category.addPreference(pinAppPreference);
    }

    private void addPrintSection(PreferenceScreen screen) {
        PreferenceCategory category = new PreferenceCategory(activity);
        category.setTitle(R.string.printer);
        category.setIconSpaceReserved(false);
        screen.addPreference(category);

        ListPreference listPreference = new ListPreference(activity);
        listPreference.setKey("print_size");
        listPreference.setTitle(R.string.print_size);
        // The stored size doubles as the initial summary. The value index is chosen by comparison
        // alone: "58mm" selects index 0, and any other stored value selects index 1 of the sizes
        // list.
        String ukuran = config.getPreferences().getString("print_size", "58mm");
        listPreference.setSummary(ukuran);
        listPreference.setEntries(config.getPrintSizes());
        listPreference.setEntryValues(config.getPrintSizes());
        listPreference.setDialogTitle(R.string.print_size);
        listPreference.setValueIndex(ukuran.equals("58mm") ? 0 : 1);
        listPreference.setIconSpaceReserved(false);
        category.addPreference(listPreference);

        // Logo Preference
        logoPreference = new ImagePreference(activity);
        // Rebuilding assigns a new object to the logoPreference field, and the menu handlers read
        // that field, so they always act on the logo row from the latest build.
        logoPreference.setTitle(getString(R.string.logo));
        logoPreference.setIconSpaceReserved(false);
        // Ambil logo yang tersimpan
        Bitmap logoBitmap = config.loadBitmap(1);
        // A stored logo keeps its enabled state from print_use_logo, which defaults to off.
        // Without a stored logo, the summary always says disabled.
        if (logoBitmap != null) {
            logoPreference.setBitmap(logoBitmap, false);
            String usageText = config.getPreferences().getBoolean("print_use_logo", false)
                    ? getString(R.string.text_logo_enabled)
                    : getString(R.string.text_logo_disabled);
            logoPreference.setSummary(usageText);
        } else {
            logoPreference.setBitmap(null, false);
            logoPreference.setSummary(getString(R.string.text_logo_disabled));
        }
        // Dialog menu opsi logo
        NavigationView navigationView = (NavigationView) View.inflate(activity, R.layout.logo_context, null);
        Menu menu = navigationView.getMenu();
        AppAlertBuilder builder = new AppAlertBuilder(activity);
        // cancelable, isi view, lalu buat dialog
        builder.setCancelable(true);
        builder.setView(navigationView);
        AlertDialog logoOptionsDialog = builder.create();
        // MenuItem: Pilih Dari Galeri
        menu.findItem(R.id.action_pick_logo).setOnMenuItemClickListener(item ->
                pickLogoFromGallery(logoOptionsDialog, item)
        );
        // MenuItem: Hapus Logo
        menu.findItem(R.id.action_remove_logo).setOnMenuItemClickListener(item ->
                removeLogo(logoOptionsDialog, item)
        );
        // MenuItem: Gunakan Logo
        menu.findItem(R.id.action_use_logo).setOnMenuItemClickListener(item ->
                useLogo(logoOptionsDialog, item)
        );
        // MenuItem: Nonaktifkan Logo
        menu.findItem(R.id.action_disable_logo).setOnMenuItemClickListener(item ->
                disableLogo(logoOptionsDialog, item)
        );
        // Klik preference logo: tampilkan menu opsi
        logoPreference.setOnPreferenceClickListener(preference -> onLogoPreferenceClick(menu, logoOptionsDialog, preference));
        // onLogoPreferenceClick tells whether the logo is enabled by comparing summary text, so
        // every handler that changes the state must also set the matching summary string.
        category.addPreference(logoPreference);


        // Header
        EditTextPreference edittext = new EditTextPreference(activity);
        // The header and footer carry no change listener of their own except changeListener, which
        // returns true, so the framework persists them under their keys.
        edittext.setKey("print_header");
        edittext.setTitle(R.string.header);
        edittext.setDialogTitle(R.string.header);
        edittext.setSummary(config.getPreferences().getString("print_header", ""));
        edittext.setIconSpaceReserved(false);
        // This call replaces the summary set just above with the value read from the default
        // shared preferences.
        initPreferenceValue(edittext);
        category.addPreference(edittext);

        // Footer
        edittext = new EditTextPreference(activity);
        edittext.setKey("print_footer");
        edittext.setDialogTitle(getString(R.string.footer));
        edittext.setTitle(getString(R.string.footer));
        edittext.setSummary(config.getPreferences().getString("print_footer", ""));
        edittext.setIconSpaceReserved(false);
        initPreferenceValue(edittext);
        category.addPreference(edittext);

        // Tampil checkbox
        SwitchPreferenceCompat switchPreference = new SwitchPreferenceCompat(activity);
        // This switch has no listener, so the framework persists it under print_show_form.
        switchPreference.setKey("print_show_form");
        switchPreference.setTitle(getString(R.string.show_on_print));
        switchPreference.setSummary(getString(R.string.sub_print_add_checkbox));
        switchPreference.setIconSpaceReserved(false);
        category.addPreference(switchPreference);
    }


    // Handler klik logo item di settings
    private boolean onLogoPreferenceClick(Menu menu, AlertDialog dialog, Preference preference) {
        // The pick item is never hidden. The remove item shows only when a bitmap is held, and the
        // next lines overwrite the use and disable visibility. With a logo whose summary reads
        // enabled, "disable" shows and "use" hides; with a logo and any other summary it is the
        // reverse. Without a logo, only the pick item shows.
        boolean useLogo = logoPreference.getBitmap() != null;
        menu.findItem(R.id.action_remove_logo).setVisible(useLogo);
        menu.findItem(R.id.action_use_logo).setVisible(useLogo);
        menu.findItem(R.id.action_disable_logo).setVisible(useLogo);
        if (logoPreference.getSummary() != null && logoPreference.getSummary().toString().equals(getString(R.string.text_logo_enabled))) {
            menu.findItem(R.id.action_use_logo).setVisible(false);
            menu.findItem(R.id.action_disable_logo).setVisible(useLogo);
        } else {
            menu.findItem(R.id.action_use_logo).setVisible(useLogo);
            menu.findItem(R.id.action_disable_logo).setVisible(false);
        }
        dialog.show();
        // Returning false lets the default click handling run after the dialog is shown.
        return false;
    }

    // Handler ambil logo dari galeri
    private boolean pickLogoFromGallery(AlertDialog dialog, MenuItem item) {
        dialog.dismiss();
        imagePicker.launch("image/*");
        return true;
    }

    // Handler hapus logo
    private boolean removeLogo(AlertDialog dialog, MenuItem item) {
        // Both keys are removed, so a later read of print_use_logo falls back to its default of
        // false.
        config.getPreferences().edit()
                .remove("logo")
                .remove("print_use_logo")
                .apply();
        dialog.dismiss();
        logoPreference.setSummaryText(SpannableString.valueOf(getString(R.string.text_logo_disabled)), true);
        // Clearing the bitmap makes the next click show only the pick item.
        logoPreference.setBitmap(null, true);
        return true;
    }

    // Handler gunakan logo saat cetak
    private boolean useLogo(AlertDialog dialog, MenuItem item) {
        // Only the flag changes; the stored image and the preview stay as they are.
        config.getPreferences().edit().putBoolean("print_use_logo", true).apply();
        dialog.dismiss();
        logoPreference.setSummaryText(SpannableString.valueOf(getString(R.string.text_logo_enabled)), true);
        return true;
    }

    // Handler tidak gunakan logo saat cetak
    private boolean disableLogo(AlertDialog dialog, MenuItem item) {
        // The flag is removed rather than set to false, and readers already default it to false.
        config.getPreferences().edit().remove("print_use_logo").apply();
        dialog.dismiss();
        logoPreference.setSummaryText(SpannableString.valueOf(getString(R.string.text_logo_disabled)), true);
        return true;
    }


    // Konversi Bitmap ke string Base64
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        // With the DEFAULT flag, the encoded string is wrapped with line breaks, so whatever
        // decodes the stored logo must accept them.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }


    private void addSecuritySection(PreferenceScreen screen) {
        // The section shows the account's settings, so it is left out while no account is held.
        if (account == null) {
            return;
        }
        PreferenceCategory category = new PreferenceCategory(activity);
        category.setTitle(R.string.sec);
        category.setIconSpaceReserved(false);
        screen.addPreference(category);

        // Pengaturan kata sandi
        Preference passwordPrefers = new Preference(activity);
        passwordPrefers.setTitle(R.string.password);
        passwordPrefers.setSummary(R.string.text_change_password);
        passwordPrefers.setIconSpaceReserved(false);
        passwordPrefers.setOnPreferenceClickListener(preference -> openPasswordSettings(preference));
        category.addPreference(passwordPrefers);

        // Metode OTP
        final String wa = getString(R.string.text_otp_sms).replace("SMS", "WhatsApp");
        // For one specific domain, the SMS label is rewritten to name WhatsApp instead, while its
        // stored value stays "sms".
        final String[] entries = new String[]{getString(R.string.text_otp_email), config.getDomain().equals("reseller.example") ? wa : getString(R.string.text_otp_sms), getString(R.string.text_otp_none)};
        final String[] values = new String[]{"email", "sms", "none"};
        ListPreference otpPreference = new ListPreference(activity);
        otpPreference.setKey("pref_otp");
        otpPreference.setTitle(R.string.otp_method);
        otpPreference.setDialogTitle(R.string.otp_method);
        // A null or empty OTP method on the account shows as "none".
        otpPreference.setValue(account.getSettings().getOtpMethod() != null && !account.getSettings().getOtpMethod().isEmpty() ? account.getSettings().getOtpMethod() : "none");
        // The summary is the label at the position of the value in values. For example, "email"
        // gives index 0 and the first label; a value outside the three would give index -1 and
        // throw.
        otpPreference.setSummary(entries[Arrays.asList(values).indexOf(otpPreference.getValue())]);
        otpPreference.setIconSpaceReserved(false);
        otpPreference.setEntries(entries);
        otpPreference.setEntryValues(values);
        category.addPreference(otpPreference);

        SwitchPreference loginNotifyPreference = new SwitchPreference(activity);
        loginNotifyPreference.setKey("pref_login_notify");
        loginNotifyPreference.setTitle(R.string.login_notify);
        loginNotifyPreference.setIconSpaceReserved(false);
        loginNotifyPreference.setSummary(R.string.sub_login_notify);
        // A default value applies only when the key has no stored value. Because each change
        // handler removes the key again, later builds fall back to the account's flags.
        loginNotifyPreference.setDefaultValue(account.getSettings().isLoginNotify());
        loginNotifyPreference.setChecked(loginNotifyPreference.isChecked());
        category.addPreference(loginNotifyPreference);

        SwitchPreference verifyPreference = new SwitchPreference(activity);
        verifyPreference.setKey("pref_order_verify");
        verifyPreference.setTitle(R.string.order_verify);
        verifyPreference.setIconSpaceReserved(false);
        verifyPreference.setSummary(R.string.sub_order_verify);
        verifyPreference.setDefaultValue(account.getSettings().isOrderVerify());
        verifyPreference.setChecked(verifyPreference.isChecked());
        category.addPreference(verifyPreference);

        // All three listeners send the full security state, so each handler reads the other two
        // preferences' current values.
        otpPreference.setOnPreferenceChangeListener((preference, newValue) -> onOtpChanged(otpPreference, entries, values, loginNotifyPreference, verifyPreference, preference, newValue));
        loginNotifyPreference.setOnPreferenceChangeListener((preference, newValue) -> onLoginNotifyChanged(loginNotifyPreference, otpPreference, verifyPreference, preference, newValue));
        verifyPreference.setOnPreferenceChangeListener((preference, newValue) -> onOrderVerifyChanged(verifyPreference, otpPreference, loginNotifyPreference, preference, newValue));
    }

    /**
     * The changed preference is disabled for the duration of the request and re-enabled in both
     * callbacks, which prevents a second change from overlapping the first. On failure, only a
     * toast reports the error.
     */
    private void updateSecurity(Preference preference, String otp_method, boolean notify, boolean verify) {
        preference.setEnabled(false);
        Map<String, String> params = config.createRequestParams();
        params.put("otp", otp_method);
        params.put("login_notify", notify ? "1" : "0");
        // The order-verify switch is sent as "yes"/"no", while login notification is sent as
        // "1"/"0".
        params.put("password_verify", verify ? "yes" : "no");
        httpClient.request(config.getApiUrl("update-security"), params, new ApiClient.ApiCallback() {
            @Override
            public void onError(String message) {
                preference.setEnabled(true);
                CustomToast.makeText(getContext(), message, Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
            }

            @Override
            public void onSuccess(String result) {
                preference.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.getBoolean("success")) {
                        CustomToast.makeText(getContext(), json.getString("message"), Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
                    }
                } catch (JSONException e) {
                    CustomToast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
                }
            }
        });
    }

    /**
     * The new value is applied by hand and the listener returns false, so the framework does not
     * persist it a second time. setValue itself persists, which is why the key is removed right
     * after.
     */
    private boolean onOtpChanged(ListPreference preference, String[] entries, String[] values, SwitchPreference loginNotifyPreference, SwitchPreference verifyPreference, Preference preference1, Object o) {
        preference.setValue(o.toString());
        preference.setSummary(entries[Arrays.asList(values).indexOf(o.toString())]);
        config.getPreferences().edit().remove(preference.getKey()).apply();
        updateSecurity(preference, preference.getValue(), loginNotifyPreference.isChecked(), verifyPreference.isChecked());
        return false;
    }

    /**
     * This works like onOtpChanged. The cast assumes a switch always reports a Boolean, and the
     * request carries the new notify state with the OTP and verify values currently shown.
     */
    private boolean onLoginNotifyChanged(SwitchPreference preference, ListPreference otpPreference, SwitchPreference verifyPreference, Preference preference1, Object o) {
        preference.setChecked((Boolean) o);
        config.getPreferences().edit().remove(preference.getKey()).apply();
        updateSecurity(preference, otpPreference.getValue(), preference.isChecked(), verifyPreference.isChecked());
        return false;
    }

    /**
     * Same as onLoginNotifyChanged, except that the new state fills the verify field of the
     * request.
     */
    private boolean onOrderVerifyChanged(SwitchPreference preference, ListPreference otpPreference, SwitchPreference loginNotifyPreference, Preference preference1, Object o) {
        preference.setChecked((Boolean) o);
        config.getPreferences().edit().remove(preference.getKey()).apply();
        updateSecurity(preference, otpPreference.getValue(), loginNotifyPreference.isChecked(), preference.isChecked());
        return false;
    }

    /**
     * Sets a widget's items and value from its JSON description. It is used when an item is built
     * and also to restore that initial state after a cancelled PIN entry or a rejected change.
     * Each items entry needs a label and a value.
     */
    final void applyItemValues(Preference preference, JSONObject json) throws JSONException {
        if (json == null) return;

        // DropDownPreference extends ListPreference, so its branch must come before the list
        // branch or it would never be reached.
        if (preference instanceof DropDownPreference) {
            DropDownPreference dropDownPreference = (DropDownPreference) preference;
            JSONArray items = json.getJSONArray("items");
            // With no items, the method returns before setting any value, leaving the widget as it
            // was.
            if (items.length() == 0) return;

            String[] entries = new String[items.length()];
            String[] entryValues = new String[items.length()];

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                entries[i] = item.getString("label");
                entryValues[i] = item.getString("value");
            }

            dropDownPreference.setEntries(entries);
            dropDownPreference.setEntryValues(entryValues);
            // The defaultValue is expected to be one of the entry values.
            dropDownPreference.setValue(json.getString("defaultValue"));

        } else if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            JSONArray items = json.getJSONArray("items");
            if (items.length() <= 0) return;

            String[] entries = new String[items.length()];
            String[] entryValues = new String[items.length()];

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                entries[i] = item.getString("label");
                entryValues[i] = item.getString("value");
            }

            listPreference.setEntries(entries);
            listPreference.setEntryValues(entryValues);
            listPreference.setValue(json.getString("defaultValue"));

        } else if (preference instanceof SwitchPreference) {
            SwitchPreference switchPreference = (SwitchPreference) preference;
            switchPreference.setDefaultValue(json.getBoolean("defaultValue"));
            switchPreference.setChecked(json.getBoolean("defaultValue"));

        } else if (preference instanceof CheckBoxPreference) {
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
            checkBoxPreference.setDefaultValue(json.getBoolean("defaultValue"));
            checkBoxPreference.setChecked(json.getBoolean("defaultValue"));

        } else if (preference instanceof EditTextPreference) {
            EditTextPreference editTextPreference = (EditTextPreference) preference;
            editTextPreference.setText(json.getString("defaultValue"));

        } else if (preference instanceof MultiSelectListPreference) {
            MultiSelectListPreference multiSelectPreference = (MultiSelectListPreference) preference;
            JSONArray items = json.getJSONArray("items");
            // The comma-separated default is split into a set, so "a,b" gives {"a", "b"}, and an
            // empty defaultValue yields a set holding one empty string.
            Set<String> defaultValues = new HashSet<>(Arrays.asList(json.getString("defaultValue").split(",")));

            String[] entries = new String[items.length()];
            String[] entryValues = new String[items.length()];

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                entries[i] = item.getString("label");
                entryValues[i] = item.getString("value");
            }

            multiSelectPreference.setEntries(entries);
            multiSelectPreference.setEntryValues(entryValues);
            multiSelectPreference.setValues(defaultValues);
        }
    }


    /**
     * Sends one server item's new value. With refresh, a blocking dialog is shown and the screen
     * is rebuilt on success; without it, only the item is disabled while the request runs. The key
     * is sent without the "custom_set_" prefix.
     */
    final void sendSettingRequest(final Preference preference, final String key, final JSONObject json, final String value, final String pin, boolean refresh, final ActionCallback actionCallback) {
        final ProgressDialog progressDialog = new ProgressDialog.ProgressDialogBuilder(getContext()).setMessage(getString(R.string.loading)).setCancelable(false).build();
        if (refresh) {
            progressDialog.show();
        } else if (preference != null) {
            preference.setEnabled(false);
        }
        Map<String, String> params = config.createRequestParams();
        params.put("requests[settings][action]", "set");
        params.put("requests[settings][key]", key);
        params.put("requests[settings][value]", value);
        // An empty pin is sent when the item needs no verification.
        params.put("requests[settings][pin]", pin);
        params.put("requests[settings][refresh]", refresh ? "1" : "0");
        this.httpClient.request(config.getApiUrl("get"), params, new ApiClient.ApiCallback() {
            @Override
            public void onError(String message) {
                // The value persisted locally by the change handler is dropped in both outcomes,
                // so the widget keeps showing the new value while the local store does not keep
                // it.
                config.getPreferences().edit().remove("custom_set_" + key).apply();
                if (refresh) {
                    progressDialog.dismiss();
                } else if (preference != null) {
                    preference.setEnabled(true);
                }
                CustomToast.makeText(getContext(), message, Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
            }

            @Override
            public void onSuccess(String result) {
                config.getPreferences().edit().remove("custom_set_" + key).apply();
                if (refresh) {
                    progressDialog.dismiss();
                } else if (preference != null) {
                    preference.setEnabled(true);
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("success")) {
                        if (object.has("settings")) {
                            if (object.getJSONObject("settings").getBoolean("success")) {
                                if (object.getJSONObject("settings").has("results")) {
                                    // A successful settings reply may bring a new order, which
                                    // takes effect only at the next buildScreen.
                                    sectionOrder = object.getJSONObject("settings").getJSONArray("results");
                                }
                                if (object.getJSONObject("settings").has("message") && !object.getJSONObject("settings").getString("message").isEmpty()) {
                                    CustomToast.makeText(getContext(), object.getJSONObject("settings").getString("message"), Toast.LENGTH_SHORT, CustomToast.TYPE_SUCCESS).show();
                                }
                            } else {
                                // A rejected setting restores the item to the state in its JSON
                                // description, that is, the value from when the screen was last
                                // built.
                                if (preference != null) {
                                    applyItemValues(preference, json);
                                }
                                if (object.getJSONObject("settings").has("message") && !object.getJSONObject("settings").getString("message").isEmpty()) {
                                    CustomToast.makeText(getContext(), object.getJSONObject("settings").getString("message"), Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
                                }
                            }
                        }

                        // The rebuild runs whenever the outer request succeeds, even when the
                        // settings sub-result was rejected, in which case the held order is
                        // reused.
                        if (refresh) {
                            buildScreen();
                        }
                    } else {
                        // When the outer request fails, only the message is shown and the widget
                        // keeps the value the user chose.
                        CustomToast.makeText(getContext(), object.getString("message"), Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
                    }
                } catch (JSONException e) {
                    CustomToast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
                }
            }
        });
    }

    private void initPreferenceValue(Preference preference) {
        // Attach the listener, then fill the summary from the stored value
        preference.setOnPreferenceChangeListener(changeListener);
        // The listener is called directly with the stored string, or an empty string when absent,
        // so the summary matches the stored value before any edit.
        changeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(activity).getString(preference.getKey(), ""));
    }

    /**
     * Field initialisers run at construction, so this listener is set before any build method uses
     * it, even though it is declared below them.
     */
    Preference.OnPreferenceChangeListener changeListener = (preference, newValue) -> updateSummaryValue(preference, newValue);

    private boolean openPinSettings(Preference preference) {
        activity.startActivity(new Intent(activity, PinTrxActivity.class));
        return false;
    }

    private boolean openPasswordSettings(Preference preference) {
        activity.startActivity(new Intent(activity, PasswordActivity.class));
        return false;
    }

    private boolean openAppPin(Preference preference) {
        activity.startActivity(new Intent(activity, PinAppActivity.class));
        return false;
    }

    /**
     * Each clear handler drops the stored value under the prefixed key when the item is tapped.
     * Returning false lets the framework go on to open the item's dialog or toggle it as usual.
     */
    private boolean clearMultiSelectValue(MultiSelectListPreference preference, Preference preference1) {
        config.getPreferences().edit().remove(preference.getKey()).apply();
        return false;
    }

    private boolean clearDropDownValue(DropDownPreference preference, Preference preference1) {
        config.getPreferences().edit().remove(preference.getKey()).apply();
        return false;
    }

    private boolean clearListValue(ListPreference preference, Preference preference1) {
        config.getPreferences().edit().remove(preference.getKey()).apply();
        return false;
    }

    private boolean clearEditTextValue(EditTextPreference preference, Preference preference1) {
        config.getPreferences().edit().remove(preference.getKey()).apply();
        return false;
    }

    private boolean clearCheckboxValue(CheckBoxPreference preference, Preference preference1) {
        config.getPreferences().edit().remove(preference.getKey()).apply();
        return false;
    }

    private boolean clearSwitchValue(SwitchPreference preference, Preference preference1) {
        config.getPreferences().edit().remove(preference.getKey()).apply();
        return false;
    }

    private void addMultiSelectPreference(PreferenceCategory category, JSONObject currentJson) throws JSONException {
        MultiSelectListPreference preference = new MultiSelectListPreference(activity);
        final String key = currentJson.getString("key");
        // The "custom_set_" prefix keeps server items apart from local keys such as print_size,
        // and sendSettingRequest clears the same prefixed key.
        preference.setKey("custom_set_" + key);
        preference.setTitle(currentJson.getString("title"));
        preference.setDialogTitle(preference.getTitle());
        if (!currentJson.getString("summary").isEmpty()) {
            preference.setSummary(currentJson.getString("summary"));
        }
        preference.setEnabled(currentJson.getBoolean("enable"));
        // Unlike the list and drop-down builders, this one does not skip an item with no items,
        // and builds it with empty entries.
        applyItemValues(preference, currentJson);
        preference.setIconSpaceReserved(false);
        preference.setOnPreferenceClickListener(preference1 -> clearMultiSelectValue(preference, preference1));
        // Both flags are optional and default to false when absent.
        final boolean pinRequired = currentJson.has("pinVerification") && currentJson.getBoolean("pinVerification");
        final boolean refreshOnChange = currentJson.has("refreshOnChange") && currentJson.getBoolean("refreshOnChange");
        preference.setOnPreferenceChangeListener((preference1, o) -> onMultiSelectChanged(preference, pinRequired, key, currentJson, refreshOnChange, preference1, o));
        category.addPreference(preference);
    }


    private boolean onMultiSelectChanged(MultiSelectListPreference preference, boolean pinRequired, String key, JSONObject currentJson, boolean refreshOnChange, Preference preference1, Object o) {
        // The framework delivers a set of strings for this preference type, so the unchecked cast
        // holds.
        Set<String> enabledValues = (Set<String>) o;
        preference.setValues(enabledValues);
        // The set is copied into an array only to join it. For example, {"a", "b"} becomes "a,b"
        // in iteration order, which matches the comma split in applyItemValues.
        String[] strVal = new String[enabledValues.size()];
        int i = 0;
        for (String str : enabledValues) {
            strVal[i] = str;
            i++;
        }
        if (pinRequired) {
            // With PIN verification, nothing is sent until a PIN is entered, and the widget shows
            // the new selection in the meantime.
            PinEntryDialog pinEntryDialog = new PinEntryDialog(activity).setListener(new PinEntryDialog.Listener() {
                @Override
                public void onPinEntered(PinEntryDialog dialog, String pinEntered) {
                    dialog.dismissDialog();
                    sendSettingRequest(preference, key, currentJson, StringUtils.join(strVal, ","), pinEntered, refreshOnChange, null);
                }

                @Override
                public void onCancelled(PinEntryDialog dialog) {
                    try {
                        // Cancelling restores the item from its JSON description, so the shown
                        // selection goes back to the built state.
                        applyItemValues(preference1, currentJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismissDialog();
                }
            });
            pinEntryDialog.showDialog();
        } else {
            sendSettingRequest(preference, key, currentJson, StringUtils.join(strVal, ","), "", refreshOnChange, null);
        }
        // Returning false stops the framework from persisting the value. setValues above has
        // already updated the widget, and sendSettingRequest clears the stored copy.
        return false;
    }

    /**
     * This follows the same flow as onMultiSelectChanged: apply the value, optionally prompt for a
     * PIN, send, and restore on cancel. The new value is sent as its string form.
     */
    private boolean onDropDownChanged(DropDownPreference preference, boolean pinRequired, String key, JSONObject currentJson, boolean refreshOnChange, Preference preference1, Object o) {
        preference.setValue(o.toString());
        if (pinRequired) {
            PinEntryDialog pinEntryDialog = new PinEntryDialog(activity).setListener(new PinEntryDialog.Listener() {
                @Override
                public void onPinEntered(PinEntryDialog dialog, String pinEntered) {
                    dialog.dismissDialog();
                    sendSettingRequest(preference, key, currentJson, o.toString(), pinEntered, refreshOnChange, null);
                }

                @Override
                public void onCancelled(PinEntryDialog dialog) {
                    try {
                        applyItemValues(preference1, currentJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismissDialog();
                }
            });
            pinEntryDialog.showDialog();
        } else {
            sendSettingRequest(preference, key, currentJson, o.toString(), "", refreshOnChange, null);
        }
        return false;
    }

    /**
     * The Boolean is sent as its string form, so checking the box sends "true" and unchecking
     * sends "false".
     */
    private boolean onCheckboxChanged(CheckBoxPreference preference, boolean pinRequired, String key, JSONObject currentJson, boolean refreshOnChange, Preference preference1, Object o) {
        preference.setChecked((boolean) o);
        if (pinRequired) {
            PinEntryDialog pinEntryDialog = new PinEntryDialog(activity).setListener(new PinEntryDialog.Listener() {
                @Override
                public void onPinEntered(PinEntryDialog dialog, String pinEntered) {
                    dialog.dismissDialog();
                    sendSettingRequest(preference, key, currentJson, o.toString(), pinEntered, refreshOnChange, null);
                }

                @Override
                public void onCancelled(PinEntryDialog dialog) {
                    try {
                        applyItemValues(preference1, currentJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismissDialog();
                }
            });
            pinEntryDialog.showDialog();
        } else {
            sendSettingRequest(preference, key, currentJson, o.toString(), "", refreshOnChange, null);
        }
        return false;
    }

    /**
     * Same as onCheckboxChanged, with a switch widget; its value is also sent as "true" or
     * "false".
     */
    private boolean onSwitchChanged(SwitchPreference preference, boolean pinRequired, String key, JSONObject currentJson, boolean refreshOnChange, Preference preference1, Object o) {
        preference.setChecked((boolean) o);
        if (pinRequired) {
            PinEntryDialog pinEntryDialog = new PinEntryDialog(activity).setListener(new PinEntryDialog.Listener() {
                @Override
                public void onPinEntered(PinEntryDialog dialog, String pinEntered) {
                    dialog.dismissDialog();
                    sendSettingRequest(preference, key, currentJson, o.toString(), pinEntered, refreshOnChange, null);
                }

                @Override
                public void onCancelled(PinEntryDialog dialog) {
                    try {
                        applyItemValues(preference1, currentJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismissDialog();
                }
            });
            pinEntryDialog.showDialog();
        } else {
            sendSettingRequest(preference, key, currentJson, o.toString(), "", refreshOnChange, null);
        }
        return false;
    }

    /**
     * The entered text is sent unchanged. On cancel, the text is reset to the JSON defaultValue.
     */
    private boolean onEditTextChanged(EditTextPreference preference, boolean pinRequired, String key, JSONObject currentJson, boolean refreshOnChange, Preference preference1, Object o) {
        preference.setText(o.toString());
        if (pinRequired) {
            PinEntryDialog pinEntryDialog = new PinEntryDialog(activity).setListener(new PinEntryDialog.Listener() {
                @Override
                public void onPinEntered(PinEntryDialog dialog, String pinEntered) {
                    dialog.dismissDialog();
                    sendSettingRequest(preference, key, currentJson, o.toString(), pinEntered, refreshOnChange, null);
                }

                @Override
                public void onCancelled(PinEntryDialog dialog) {
                    try {
                        applyItemValues(preference1, currentJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismissDialog();
                }
            });
            pinEntryDialog.showDialog();
        } else {
            sendSettingRequest(preference, key, currentJson, o.toString(), "", refreshOnChange, null);
        }
        return false;
    }

    /**
     * The selected entry value is sent, not its label.
     */
    private boolean onListChanged(ListPreference preference, boolean pinRequired, String key, JSONObject currentJson, boolean refreshOnChange, Preference preference1, Object o) {
        preference.setValue(o.toString());
        if (pinRequired) {
            PinEntryDialog pinEntryDialog = new PinEntryDialog(activity).setListener(new PinEntryDialog.Listener() {
                @Override
                public void onPinEntered(PinEntryDialog dialog, String pinEntered) {
                    dialog.dismissDialog();
                    sendSettingRequest(preference, key, currentJson, o.toString(), pinEntered, refreshOnChange, null);
                }

                @Override
                public void onCancelled(PinEntryDialog dialog) {
                    try {
                        applyItemValues(preference1, currentJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismissDialog();
                }
            });
            pinEntryDialog.showDialog();
        } else {
            sendSettingRequest(preference, key, currentJson, o.toString(), "", refreshOnChange, null);
        }
        return false;
    }

    /**
     * Returning false lets the default click handling continue, which does nothing more because
     * the preference has no intent or fragment.
     */
    private boolean onUrlClicked(String url, Preference preference) {
        this.config.openUrl(url);
        return false;
    }

    /**
     * A link item needs title, enable, summary and defaultValue, but no key. A missing field
     * throws out of buildScreen.
     */
    private void addUrlPreference(PreferenceCategory category, JSONObject currentJson) throws JSONException {
        Preference preference = new Preference(activity);
        preference.setTitle(currentJson.getString("title"));
        preference.setEnabled(currentJson.getBoolean("enable"));
        if (!currentJson.getString("summary").isEmpty()) {
            preference.setSummary(currentJson.getString("summary"));
        }
        preference.setIconSpaceReserved(false);
        // A url item has no key; its defaultValue holds the address that a click opens.
        final String url = currentJson.getString("defaultValue");
        preference.setOnPreferenceClickListener(preference1 -> onUrlClicked(url, preference1));
        category.addPreference(preference);
    }

    private void addDropDownPreference(PreferenceCategory category, JSONObject currentJson) throws JSONException {
        // A drop-down without items is left out of its category entirely.
        if (currentJson.getJSONArray("items").length() == 0) return;
        DropDownPreference preference = new DropDownPreference(activity);
        final String key = currentJson.getString("key");
        preference.setKey("custom_set_" + key);
        preference.setTitle(currentJson.getString("title"));
        preference.setDialogTitle(preference.getTitle());
        if (!currentJson.getString("summary").isEmpty()) {
            preference.setSummary(currentJson.getString("summary"));
        }
        preference.setEnabled(currentJson.getBoolean("enable"));
        applyItemValues(preference, currentJson);
        preference.setIconSpaceReserved(false);
        preference.setOnPreferenceClickListener(preference1 -> clearDropDownValue(preference, preference1));
        final boolean pinRequired = currentJson.has("pinVerification") && currentJson.getBoolean("pinVerification");
        final boolean refreshOnChange = currentJson.has("refreshOnChange") && currentJson.getBoolean("refreshOnChange");
        preference.setOnPreferenceChangeListener((preference1, o) -> onDropDownChanged(preference, pinRequired, key, currentJson, refreshOnChange, preference1, o));
        category.addPreference(preference);
    }

    /**
     * Same as addDropDownPreference, but with a dialog list. An empty items array leaves the item
     * out.
     */
    private void addListPreference(PreferenceCategory category, JSONObject currentJson) throws JSONException {
        if (currentJson.getJSONArray("items").length() == 0) return;
        ListPreference preference = new ListPreference(activity);
        final String key = currentJson.getString("key");
        preference.setKey("custom_set_" + key);
        preference.setTitle(currentJson.getString("title"));
        preference.setDialogTitle(preference.getTitle());
        if (!currentJson.getString("summary").isEmpty()) {
            preference.setSummary(currentJson.getString("summary"));
        }
        preference.setEnabled(currentJson.getBoolean("enable"));
        applyItemValues(preference, currentJson);
        preference.setIconSpaceReserved(false);
        preference.setOnPreferenceClickListener(preference1 -> clearListValue(preference, preference1));
        final boolean pinRequired = currentJson.has("pinVerification") && currentJson.getBoolean("pinVerification");
        final boolean refreshOnChange = currentJson.has("refreshOnChange") && currentJson.getBoolean("refreshOnChange");
        preference.setOnPreferenceChangeListener((preference1, o) -> onListChanged(preference, pinRequired, key, currentJson, refreshOnChange, preference1, o));
        category.addPreference(preference);
    }

    /**
     * The dialog title repeats the item title. The text is filled from defaultValue by
     * applyItemValues.
     */
    private void addEditTextPreference(PreferenceCategory category, JSONObject currentJson) throws JSONException {
        EditTextPreference preference = new EditTextPreference(activity);
        final String key = currentJson.getString("key");
        preference.setKey("custom_set_" + key);
        preference.setTitle(currentJson.getString("title"));
        preference.setDialogTitle(currentJson.getString("title"));
        preference.setEnabled(currentJson.getBoolean("enable"));
        if (!currentJson.getString("summary").isEmpty()) {
            preference.setSummary(currentJson.getString("summary"));
        }
        applyItemValues(preference, currentJson);
        preference.setIconSpaceReserved(false);
        preference.setOnPreferenceClickListener(preference1 -> clearEditTextValue(preference, preference1));
        final boolean pinRequired = currentJson.has("pinVerification") && currentJson.getBoolean("pinVerification");
        final boolean refreshOnChange = currentJson.has("refreshOnChange") && currentJson.getBoolean("refreshOnChange");
        preference.setOnPreferenceChangeListener((preference1, o) -> onEditTextChanged(preference, pinRequired, key, currentJson, refreshOnChange, preference1, o));
        category.addPreference(preference);
    }

    /**
     * A checkbox requires key, title, enable, summary and a Boolean defaultValue; a missing field
     * throws out of buildScreen.
     */
    private void addCheckboxPreference(PreferenceCategory category, JSONObject currentJson) throws JSONException {
        CheckBoxPreference preference = new CheckBoxPreference(activity);
        final String key = currentJson.getString("key");
        preference.setKey("custom_set_" + key);
        preference.setTitle(currentJson.getString("title"));
        preference.setEnabled(currentJson.getBoolean("enable"));
        if (!currentJson.getString("summary").isEmpty()) {
            preference.setSummary(currentJson.getString("summary"));
        }
        applyItemValues(preference, currentJson);
        preference.setIconSpaceReserved(false);
        preference.setOnPreferenceClickListener(preference1 -> clearCheckboxValue(preference, preference1));
        final boolean pinRequired = currentJson.has("pinVerification") && currentJson.getBoolean("pinVerification");
        final boolean refreshOnChange = currentJson.has("refreshOnChange") && currentJson.getBoolean("refreshOnChange");
        preference.setOnPreferenceChangeListener((preference1, o) -> onCheckboxChanged(preference, pinRequired, key, currentJson, refreshOnChange, preference1, o));
        category.addPreference(preference);
    }

    /**
     * Same fields and flow as addCheckboxPreference, producing a SwitchPreference whose change is
     * handled by onSwitchChanged.
     */
    private void addSwitchPreference(PreferenceCategory category, JSONObject currentJson) throws JSONException {
        SwitchPreference preference = new SwitchPreference(activity);
        final String key = currentJson.getString("key");
        preference.setKey("custom_set_" + key);
        preference.setTitle(currentJson.getString("title"));
        preference.setEnabled(currentJson.getBoolean("enable"));
        if (!currentJson.getString("summary").isEmpty()) {
            preference.setSummary(currentJson.getString("summary"));
        }
        applyItemValues(preference, currentJson);
        preference.setIconSpaceReserved(false);
        preference.setOnPreferenceClickListener(preference1 -> clearSwitchValue(preference, preference1));
        final boolean pinRequired = currentJson.has("pinVerification") && currentJson.getBoolean("pinVerification");
        final boolean refreshOnChange = currentJson.has("refreshOnChange") && currentJson.getBoolean("refreshOnChange");
        preference.setOnPreferenceChangeListener((preference1, o) -> onSwitchChanged(preference, pinRequired, key, currentJson, refreshOnChange, preference1, o));
        category.addPreference(preference);
    }

}
