/*
 * Runs the home screen: a drawer, an optional bottom navigation bar, a toolbar, and a vertical
 * stack of sections held by a HomeSectionAdapter. Server replies are cached in appConfig's shared
 * preferences and views are rebuilt from those preferences, so fetchHomeData and
 * AccountRefreshCallback write keys that loadTopMenu, updateToolbar and onCreate read later.
 * Startup asks for the notification permission and then the location permission in sequence, and
 * pendingAction tells the shared permission and settings callbacks which question they are
 * answering. The top section comes from the first of the v5, v2 and v1 custom menus that loads,
 * with a balance header as the last fallback.
 */
package com.w38s;

import A3.AppSettings;
import A3.ToolbarConfig;

import network.ApiClient;
import D3.CustomToast;
import D3.MenuHelper;
import D3.MenuNavigator;
import D3.WebBridge;

import app.dialog.AlertHelper;
import app.dialog.AppAlertBuilder;
import app.dialog.OrderSheet;
import app.dialog.PrivacyPolicySheet;
import app.dialog.TermsSheet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r3.HomeSectionAdapter;

import s3.BalanceHeader;
import s3.BannerSection;
import s3.ToolbarSection;
import s3.TopMenu;
import s3.TopMenuV2;
import s3.TopMenuV5;

import widget.ProgressDialog;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Value that pendingAction takes while the notification request is outstanding. Its
     * declaration has no initializer, so it starts at zero, which differs from -1 and from the 21
     * and 22 action codes.
     */
    static int permissionRequestCode;

    /**
     * Set by the first back press and cleared 2000 ms later by resetExitFlag; a back press while
     * it is set exits the app.
     */
    boolean exitPending = false;
    boolean autoRefresh;
    /**
     * Suppresses the auto-refresh in the onResume that directly follows onCreate, because
     * setupTopMenu already requests fresh data at that point.
     */
    boolean skipAutoRefresh;

    Menu navMenu;
    MenuItem accountMenuItem;
    TextView userNameView;
    TextView userEmailView;
    SwipeRefreshLayout swipeRefresh;
    ApiClient networkClient;
    BottomNavigationView bottomNavigation;

    ActivityResultLauncher<String[]> permissionLauncher;
    ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * -1 means nothing is pending, permissionRequestCode means the notification answer is awaited,
     * and actionLocation means the location settings screen was opened. handlePermissionResults
     * and onSettingsReturned branch on this value.
     */
    int pendingAction = -1;
    final int actionLocation = 21;
    final int actionSettings = 22;

    /**
     * Rebuilt by each setupTopMenu call. The lifecycle callbacks copy their own name into its
     * lifecycleState string.
     */
    HomeSectionAdapter topMenuAdapter;

    Toolbar toolbar;
    AppBarLayout appBarLayout;
    RelativeLayout topMenuLayout;
    /**
     * True once a stored background image has been applied. Every top section item receives this
     * flag through its hasBackground field.
     */
    boolean hasBackground = false;

    AppSettings.PermissionTexts dialogTexts;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate so that the first onResume after creation skips
        // refreshAccountData; setupTopMenu below already loads data.
        skipAutoRefresh = true;
        super.onCreate(savedInstanceState);
        webBridge = new WebBridge(this);
        autoRefresh = (Boolean) appConfig.getConfigValue("home_auto_refresh", false);
        networkClient = new ApiClient(this);

        setContentView(R.layout.activity_home);

        // Zero resource ids switch off the enter and exit animations for this transition.
        overridePendingTransition(0, 0);

        toolbar = findViewById(R.id.toolbar);

        appBarLayout = findViewById(R.id.top_app_bar_layout);
        topMenuLayout = findViewById(R.id.custom_top_menu_layout);

        // The background image is stored as Base64 text. When present, it is decoded to a bitmap
        // for the top block, and the app bar and toolbar drop their own backgrounds so the image
        // shows through.
        String home_bg_image = appConfig.getPreferences().getString("home_bg_image","");

        if (!home_bg_image.isEmpty()) {
            hasBackground = true;

            byte[] decodedBytes = Base64.decode(home_bg_image, Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

            findViewById(R.id.top_block_layout)
                    .setBackground(new BitmapDrawable(getResources(), decodedBitmap));

            appBarLayout.setBackground(null);
            toolbar.setBackground(null);
        }

        dialogTexts = appConfig.getSettings().getPermissionTexts();

        // Both launchers are registered during onCreate, as the activity result API requires
        // registration before the activity is started.
        settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onSettingsReturned(result)
        );

        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> handlePermissionResults(result)
        );

        // POST_NOTIFICATIONS is a runtime permission from API 33 onward. Its answer arrives in
        // handlePermissionResults, which then continues with requestLocation.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!appConfig.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                pendingAction = HomeActivity.permissionRequestCode;
                permissionLauncher.launch(new String[]{Manifest.permission.POST_NOTIFICATIONS});
            }
        }
        // Without a notification request, the location is asked for now.
        if (pendingAction == -1) {
            requestLocation();
        }

        swipeRefresh = findViewById(R.id.swipe_refresh);
        // The configured colour is used only in light mode; in dark mode the refresh layout
        // becomes transparent instead. Color.parseColor throws IllegalArgumentException on text it
        // cannot parse.
        String bgColor = appConfig.getBackgroundColor();
        if (bgColor != null) {
            if (!appConfig.isDarkMode()) {
                swipeRefresh.setBackgroundColor(Color.parseColor(bgColor));
            } else {
                swipeRefresh.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // accountMenuItem is still null here because onCreateOptionsMenu has not run yet, so only
        // the logo, title and navigation icon parts of updateToolbar take effect.
        updateToolbar();

        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation icon, and syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().findItem(R.id.nav_testimonial).setVisible(
                !(Boolean) appConfig.getConfigValue("hide_testimonial", false)
        );
        navigationView.setNavigationItemSelectedListener(this);

        navMenu = navigationView.getMenu();
        // Each drawer item gets the configured title colour through styleMenuItem.
        for (int i = 0; i < navMenu.size(); i++) {
            styleMenuItem(navMenu.getItem(i));
        }

        if ((Boolean) appConfig.getConfigValue("hide_sidebar_menu", false)) {
            toolbar.setNavigationIcon(null);
        }

        bottomNavigation = findViewById(R.id.bottom_navigation);
        if (!(Boolean) appConfig.getConfigValue("hide_bottom_menu", false)) {
            Menu bottomMenu = bottomNavigation.getMenu();

            // The null default only tests whether a custom menu is stored; the second read, with
            // "{}" as its default, supplies the text to parse. A parse failure leaves the bar as
            // inflated.
            if (appConfig.getPreferences().getString("custom_bottom_menu", null) != null) {
                try {
                    MenuHelper.applyBottomMenu(context, bottomNavigation,
                            new JSONObject(appConfig.getPreferences().getString("custom_bottom_menu", "{}")));
                } catch (JSONException ignored) {}
            }

            // nav_deposit is marked checked, and menuClickListener does nothing for that id.
            bottomMenu.findItem(R.id.nav_deposit).setChecked(true);
            for (int i = 0; i < bottomMenu.size(); i++) {
                styleMenuItem(bottomMenu.getItem(i));
            }
        } else {
            bottomNavigation.setVisibility(View.GONE);
        }

        View headerView = navigationView.getHeaderView(0);
        userNameView = headerView.findViewById(R.id.nav_user_name);
        userEmailView = headerView.findViewById(R.id.nav_user_email);

        // The cached name and email show immediately; AccountRefreshCallback overwrites them when
        // the reply arrives.
        userNameView.setText(
                appConfig.getPreferences().getString("user_name", getString(R.string.placeholder_name))
        );
        userEmailView.setText(
                appConfig.getPreferences().getString("user_email", getString(R.string.placeholder_name))
        );

        // The toolbar colour also sets the status bar, and both are applied only in light mode
        // with a non-empty value.
        String toolbarColor = (String) appConfig.getConfigValue("toolbar_color", "");
        if (!appConfig.isDarkMode() && !toolbarColor.isEmpty()) {
            int colorInt = Color.parseColor(toolbarColor);
            getWindow().setStatusBarColor(colorInt);
            toolbar.setBackgroundColor(colorInt);
        }

        String toolbarTextColor = (String) appConfig.getConfigValue("toolbar_text_color", "");
        if (!appConfig.isDarkMode() && !toolbarTextColor.isEmpty()) {
            int colorInt = Color.parseColor(toolbarTextColor);
            toolbar.setTitleTextColor(colorInt);
            toggle.getDrawerArrowDrawable().setColor(colorInt);
        }

        // Only the first matching extra is handled, in the order webview, popup_webview, popup,
        // share_message. Each one is removed after use, so later reads of getIntent no longer see
        // it.
        if (getIntent().hasExtra("webview")) {
            appConfig.openUrl(getIntent().getStringExtra("webview"));
            getIntent().removeExtra("webview");
        } else if (getIntent().hasExtra("popup_webview")) {
            openPopupWebview(getIntent().getStringExtra("popup_webview"));
            getIntent().removeExtra("popup_webview");
        } else if (getIntent().hasExtra("popup")) {
            try {
                String popup_raw = getIntent().getStringExtra("popup");
                if (popup_raw != null) {
                    // A popup string that is not valid JSON is dropped silently, but the extra is
                    // still removed below.
                    showPopup(new JSONObject(popup_raw));
                }
            } catch (JSONException ignored) {}

            getIntent().removeExtra("popup");
        } else if (getIntent().hasExtra("share_message")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("share_message"));
            sendIntent.setType("text/plain");

            // With no share_title extra, the chooser gets a null title.
            Intent shareIntent = Intent.createChooser(sendIntent,
                    getIntent().hasExtra("share_title") ? getIntent().getStringExtra("share_title") : null);
            getIntent().removeExtra("share_message");

            if (getIntent().hasExtra("share_title")) {
                getIntent().removeExtra("share_title");
            }

            startActivity(shareIntent);
        }

        setupPlaceholder();

        // setupTopMenu creates topMenuAdapter, so it must run before the next line uses it.
        setupTopMenu();

        topMenuAdapter.lifecycleState = "onCreate";

        // Pull-to-refresh requests home data; both callbacks of fetchHomeData stop the spinner.
        swipeRefresh.setOnRefreshListener(() -> {
            fetchHomeData();
        });

        // The callback is registered with enabled set to true, so every back press goes to
        // handleBack.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The chip item starts hidden. updateToolbar shows and fills it only once it exists and a
        // toolbar button is configured; an updateToolbar call made before this point skips the
        // chip entirely.
        accountMenuItem = menu.add(R.string.placeholder_name);
        accountMenuItem.setActionView(R.layout.account_chip);
        accountMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        accountMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers lifecycle callbacks that run when setupTopMenu has not assigned
        // the adapter.
        if (topMenuAdapter != null) {
            topMenuAdapter.lifecycleState = "onDestroy";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (topMenuAdapter != null) {
            topMenuAdapter.lifecycleState = "onPause";
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (topMenuAdapter != null) {
            topMenuAdapter.lifecycleState = "onRestart";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (topMenuAdapter != null) {
            topMenuAdapter.lifecycleState = "onResume";
        }
        // The refresh runs only when the home_auto_refresh config is on and this is not the resume
        // that directly follows onCreate; it passes true, so the top section is inserted rather
        // than appended.
        if (!skipAutoRefresh) {
            if (autoRefresh) {
                refreshAccountData(true);
            }
        }

        skipAutoRefresh = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (topMenuAdapter != null) {
            topMenuAdapter.lifecycleState = "onStop";
        }
    }

    private void setupPlaceholder() {

    }

    /**
     * Clears the container and builds a new adapter, then appends the top section from
     * preferences. If no main page is cached, or the cache does not parse, or it is an empty array
     * such as "[]", fetchHomeData runs; its success calls this method again once it has a
     * non-empty page. Otherwise the cached page is shown and the account is refreshed with add set
     * to false.
     */
    private void setupTopMenu () {
        LinearLayout parent = findViewById(R.id.top_menu);
        parent.removeAllViews();

        topMenuAdapter = new HomeSectionAdapter(this, parent, new OrderSheet.Listener() {
            @Override
            public void onTransactionCreated(int order_id, String type) {
                // A created order opens its details screen and finishes home, so back does not
                // return here.
                Intent i = new Intent(context, TransactionDetailsActivity.class);

                i.putExtra("id", order_id);
                if (type != null) {
                    i.putExtra("data", type);
                }

                startActivity(i);
                finish();
            }

            private void applyAltPickedValue(TextInputEditText et, String name, String field_name, String field_currency) {
                // Writes the picked name into the field through setInputValue.
                setInputValue(et, name);
            }

            private void applyPickedValue(TextInputEditText et, String name, String field_name, String field_currency) {
                setInputValue(et, name);
            }

            @Override
            public void onSubmit(OrderSheet sheet, Map<String, String> data) {
                sheet.submit(data);
            }

            @Override
            public void onPickerRequested(TextInputEditText et) {
                // pickInputValue returns the choice through a callback, which fills the same field
                // that asked for it.
                pickInputValue(et, (name, field_name, field_currency) -> {
                    applyPickedValue(et, name, field_name, field_currency);
                });
            }

            @Override
            public void onAltPickerRequested(TextInputEditText et) {
                pickInputValue(et, (name, field_name, field_currency) -> {
                    applyAltPickedValue(et, name, field_name, field_currency);
                });
            }

            @Override
            public void onError(String message) {
                AlertHelper.showAlert(context, message, false);
            }
        });

        topMenuAdapter.setWebBridge(webBridge);

        // false appends the top section to the freshly emptied adapter before the main page is
        // set.
        loadTopMenu(false);

        try {
            JSONArray main_page_topmenu = new JSONArray(appConfig.getMainPageJson());
            if (main_page_topmenu.length() == 0) {
                fetchHomeData();
            } else {
                topMenuAdapter.setMainPage(main_page_topmenu);
                refreshAccountData(false);
            }
        } catch (JSONException ignored) {
            fetchHomeData();
        }
    }

    /**
     * Once the notification question is out of the way: without the grant, asks for the location,
     * whose answer reaches handlePermissionResults' location branch; with it, checks the GPS.
     */
    private void requestLocation() {
        if (appConfig.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkLocationService();
        } else {
            // Resetting pendingAction to -1 sends the answer to the location loop in
            // handlePermissionResults instead of its notification branch.
            pendingAction = -1;
            permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    /**
     * When GPS is off, shows a dialog that cannot be cancelled. Exit may end the app, depending on
     * the refusal option. Enable opens the location settings, and onSettingsReturned calls this
     * method again, so the dialog comes back until GPS is on. With GPS on, the page that reads the
     * position is loaded.
     */
    private void checkLocationService() {
        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locManager != null) {
            if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                String message = dialogTexts.getLocationDisabledMessage();

                @SuppressLint("InflateParams") View dialogView = View.inflate(context, R.layout.permission_alert, null);
                TextView permissionText = dialogView.findViewById(R.id.text);
                // The flags overload of Html.fromHtml exists from API 24 (N); older releases use
                // the single-argument form.
                permissionText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message));
                // Links in the message are handled by the touch listener, which can open the terms
                // or privacy sheets.
                permissionText.setOnTouchListener(createLinkTouchListener(permissionText));

                new AppAlertBuilder(context)
                        .setCancelable(false)
                        .setTitle(R.string.location_required)
                        .setView(dialogView)
                        .setNegativeButton(R.string.exit, (di, item) -> {
                            exitIfAllowed(di, item);
                        })
                        .setPositiveButton(R.string.enable_data, (di, item)-> {
                            openLocationSettings(di, item);
                        })
                        .show();
            } else {
                showWebGeolocation();
            }
        }
    }

    private void fetchHomeData() {
        // Each requests[n] entry names one sub-result, and the reply carries it under the same
        // key.
        Map<String, String> params = appConfig.createRequestParams();
        params.put("requests[0]", "products");
        params.put("requests[1]", "main_page");
        params.put("requests[2]", "top_menu_v2");
        params.put("requests[3]", "top_menu");
        params.put("requests[4]", "bottom_menu");
        params.put("requests[7]", "top_menu_v5");
        params.put("requests[8]", "config");

        networkClient.request(appConfig.getApiUrl("get"), params, new ApiClient.ApiCallback() {
            @Override
            public void onError(String message) {
                // The spinner is stopped first in both callbacks, so a failed request does not
                // leave it spinning.
                swipeRefresh.setRefreshing(false);

                if (message == null) {
                    message = getString(R.string.common_error);
                }
                AlertHelper.showAlert(context, message, false);
            }

            @Override
            public void onSuccess(String result) {
                swipeRefresh.setRefreshing(false);
                JSONObject data;
                try {
                    data = new JSONObject(result);

                    if (data.getBoolean("success")) {
                        // products and main_page are read with getJSONObject, so a reply missing
                        // either throws. The catch below then shows the exception text, and
                        // nothing after the failing read is stored.
                        appConfig.applyConfig(data);

                        JSONObject dataProducts = data.getJSONObject("products");
                        JSONArray dataProductsResults = dataProducts.getJSONArray("results");
                        appConfig.saveProducts(dataProductsResults);

                        if (data.has("other_menu")) {
                            JSONObject dataOtherMenu = data.getJSONObject("other_menu");
                            JSONArray dataOtherMenuResults = dataOtherMenu.getJSONArray("results");
                            appConfig.getPreferences().edit().putString("other_menu", dataOtherMenuResults.toString()).apply();
                        }

                        // Stores or removes each top menu variant exactly as
                        // AccountRefreshCallback does. No loadTopMenu call follows, so a changed
                        // top menu appears only when setupTopMenu rebuilds the screen.
                        if (data.has("top_menu_v5") && data.getJSONObject("top_menu_v5").getBoolean("success")) {
                            JSONObject dataTopMenuCustom = data.getJSONObject("top_menu_v5");
                            appConfig.getPreferences().edit().putString("custom_top_menu_v5", dataTopMenuCustom.getJSONObject("results").toString()).apply();
                        } else {
                            appConfig.getPreferences().edit().remove("custom_top_menu_v5").apply();
                        }

                        appConfig.getPreferences().edit().remove("custom_top_menu_v4").apply();
                        appConfig.getPreferences().edit().remove("custom_top_menu_v3").apply();

                        if (data.has("top_menu_v2") && data.getJSONObject("top_menu_v2").getBoolean("success")) {
                            JSONObject dataTopMenuV2 = data.getJSONObject("top_menu_v2");
                            appConfig.getPreferences().edit().putString("custom_top_menu_v2", dataTopMenuV2.getJSONObject("results").toString()).apply();
                        } else {
                            appConfig.getPreferences().edit().remove("custom_top_menu_v2").apply();
                        }

                        if (data.has("top_menu") && data.getJSONObject("top_menu").getBoolean("success")) {
                            JSONObject dataTopMenu = data.getJSONObject("top_menu").getJSONObject("results");
                            appConfig.getPreferences().edit().putString("custom_top_menu", dataTopMenu.toString()).apply();
                        } else {
                            appConfig.getPreferences().edit().remove("custom_top_menu").apply();
                        }

                        // Compares the bottom menu JSON text with the stored copy, so the bar is
                        // rebuilt only when the server's menu changed.
                        if (data.has("bottom_menu") && data.getJSONObject("bottom_menu").getBoolean("success")) {
                            JSONObject dataBottomMenu = data.getJSONObject("bottom_menu").getJSONObject("results");
                            if (!appConfig.getPreferences().getString("custom_bottom_menu", "").equals(dataBottomMenu.toString())) {
                                appConfig.getPreferences().edit().putString("custom_bottom_menu", dataBottomMenu.toString()).apply();

                                MenuHelper.applyBottomMenu(context, findViewById(R.id.bottom_navigation), dataBottomMenu);
                            }
                        } else {
                            appConfig.getPreferences().edit().remove("custom_bottom_menu").apply();
                        }

                        JSONObject dataMainPage = data.getJSONObject("main_page");
                        JSONArray dataMainPageResults = dataMainPage.getJSONArray("results");

                        // An empty main page leaves the current sections as they are. A non-empty
                        // one is cached and the screen rebuilt; the rebuild then finds the cache
                        // and calls refreshAccountData(false).
                        if (dataMainPageResults.length() > 0) {
                            appConfig.saveMainPage(dataMainPageResults);
                            setupTopMenu();
                        }
                    } else {
                        // A reply with success false shows the server's message in an alert.
                        AlertHelper.showAlert(context, data.getString("message"), true);
                    }
                } catch (JSONException e) {
                    AlertHelper.showAlert(context, e.getMessage() != null ? e.getMessage() : getString(R.string.common_error), false);
                }
            }
        });
    }

    public void menuClickListener(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != R.id.nav_deposit) {
            MenuNavigator.handle(this, item);
        }
    }

    /**
     * The sheet cannot be cancelled, so only its own buttons close it. The buttons and the peek
     * height are set in the show listener, because the content's measured height is available only
     * once it is laid out.
     */
    private BottomSheetDialog buildBottomSheet(View dialogView) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setOnShowListener(di -> {
            setupSheetButtons(dialogView, di);
        });

        return dialog;
    }

    /**
     * Fetches the policy behind a blocking progress dialog. A network error, a JSON error or a
     * reply without privacy_policy opens the privacy_url config value, or "privacy-policy" when it
     * is unset. A reply with success false only dismisses the progress dialog.
     */
    private void showPrivacyPolicy() {
        Map<String, String> params = appConfig.createRequestParams();

        ProgressDialog loading = new ProgressDialog.ProgressDialogBuilder(context)
                .setMessage(getString(R.string.fetching_privacy_policy))
                .setCancelable(false)
                .build();

        params.put("requests[0]", "privacy_policy");

        loading.show();

        networkClient.request(appConfig.getApiUrl("get"), params, new ApiClient.ApiCallback() {
            @Override
            public void onError(String message) {
                loading.dismiss();
                appConfig.openUrl(appConfig.getConfigValue("privacy_url", "privacy-policy").toString());
            }

            @Override
            public void onSuccess(String result) {
                loading.dismiss();
                JSONObject responseJSON;
                try {
                    responseJSON = new JSONObject(result);
                    if (responseJSON.getBoolean("success")) {
                        if (responseJSON.has("privacy_policy")) {
                            // false gives the sheet a single full-width OK button in place of the
                            // exit and agree pair.
                            loadPrivacyHtml(responseJSON.getJSONObject("privacy_policy").getString("content"), false);
                        } else {
                            appConfig.openUrl(appConfig.getConfigValue("privacy_url", "privacy-policy").toString());
                        }
                    }
                } catch (JSONException e) {
                    appConfig.openUrl(appConfig.getConfigValue("privacy_url", "privacy-policy").toString());
                }
            }
        });
    }

    private static void ignoreClick(DialogInterface di, int item) {
    }

    /**
     * Setting pendingAction before launching makes onSettingsReturned re-check the GPS when the
     * user comes back.
     */
    private void openLocationSettings(DialogInterface di, int item) {
        pendingAction = actionLocation;
        settingsLauncher.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Older releases read the app_package and app_uid extras, while API 26 and later read
     * Settings.EXTRA_APP_PACKAGE, so all three are set for the app's notification settings page.
     */
    private void openNotificationSettings(DialogInterface di, int item) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_package", getPackageName());
        intent.putExtra("app_uid", getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        startActivity(intent);
    }

    private void exitIfNoPermission(DialogInterface di, int item) {
        // Exits only when the permission options say refusal ends the app; otherwise the dialog
        // simply closes.
        if (dialogTexts.getOptions().isExitOnRefusal()) {
            ExitActivity.exitApp(context);
        }
    }

    private void exitIfAllowed(DialogInterface di, int item) {
        if (dialogTexts.getOptions().isExitOnRefusal()) {
            ExitActivity.exitApp(context);
        }
    }

    /**
     * Opens the app's system details page, where permissions can be granted. When the refusal
     * option is set, the exit starts right after that screen is launched.
     */
    private void openAppDetailsSettings(DialogInterface di, int item) {
        Intent appDetailsIntent = new Intent();
        appDetailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetailsIntent.addCategory("android.intent.category.DEFAULT");
        appDetailsIntent.setData(Uri.parse("package:" + context.getPackageName()));
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(appDetailsIntent);

        if (dialogTexts.getOptions().isExitOnRefusal()) {
            ExitActivity.exitApp(context);
        }
    }

    /**
     * Close on the privacy sheet ends the app.
     */
    private void dismissAndExit(DialogInterface di, View v) {
        di.dismiss();
        ExitActivity.exitApp(context);
    }

    /**
     * Storing false stops refreshAccountData from requesting privacy_policy, payments and
     * payment_group on later first loads.
     */
    private void dismissAndHidePrivacy(DialogInterface di, View v) {
        di.dismiss();
        appConfig.getPreferences().edit().putBoolean("show_privacy_policy", false).apply();
    }

    private void setupSheetButtons (View dialogView, DialogInterface di) {
        dialogView.findViewById(R.id.close_button).setOnClickListener(v -> {
            dismissAndExit(di, v);
        });

        dialogView.findViewById(R.id.agree_button).setOnClickListener(v -> {
            dismissAndHidePrivacy(di, v);
        });

        // The background is not dimmed, and the peek height is set to the whole content height so
        // the sheet opens fully visible without dragging.
        BottomSheetDialog d = (BottomSheetDialog) di;
        if (d.getWindow() != null) {
            d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(dialogView.getHeight());
        }
    }

    /**
     * While the notification dialog shows, the screen stays on and its brightness is forced to
     * full (1f on the 0 to 1 scale).
     */
    private static void applyMaxBrightness(AlertDialog dialog, DialogInterface di) {
        Objects.requireNonNull(dialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.screenBrightness = 1f;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Routes the answer by pendingAction. The notification branch may show a dialog, then starts
     * the location request at once without waiting for the dialog, and returns. Every other answer
     * goes through the loop, which acts only on the fine location key.
     */
    private void handlePermissionResults(Map<String, Boolean> result) {
        if (pendingAction == HomeActivity.permissionRequestCode) {
            // Boolean.FALSE.equals treats a missing entry, which would be null, as not denied, so
            // the dialog appears only on an explicit refusal.
            if (Boolean.FALSE.equals(result.get(Manifest.permission.POST_NOTIFICATIONS))) {
                AppAlertBuilder alertBuilder = new AppAlertBuilder(context);
                alertBuilder.setTitle(getString(R.string.notification_permission));
                alertBuilder.setCancelable(false);
                // The {APP_NAME} placeholder in the message is replaced with the website_name
                // string.
                alertBuilder.setMessage(getString(R.string.notification_permission_required).replace("{APP_NAME}", getString(R.string.website_name)));
                alertBuilder.setNegativeButton(R.string.enable_data, (dialog, which) -> {
                    openNotificationSettings(dialog, which);
                });
                alertBuilder.setPositiveButton(R.string.okay, (dialog, which) -> {
                    ignoreClick(dialog, which);
                });
                AlertDialog dialog = alertBuilder.create();
                dialog.setOnShowListener(di -> {
                    applyMaxBrightness(dialog, di);
                });
                dialog.show();
            }
            requestLocation();
            return;
        }

        for(Map.Entry<String, Boolean> item : result.entrySet()) {
            if (item.getKey().equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (item.getValue()) {
                    // A granted location permission goes on to the GPS check, like requestLocation
                    // does when the permission is already held.
                    checkLocationService();
                } else {
                    String message = dialogTexts.getLocationDeniedMessage();
                    // An empty denial text skips the dialog, and the refusal option alone decides
                    // whether the app exits.
                    if (!message.isEmpty()) {

                        @SuppressLint("InflateParams") View dialogView = View.inflate(context, R.layout.permission_alert, null);
                        TextView permissionText = dialogView.findViewById(R.id.text);
                        permissionText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message));
                        permissionText.setOnTouchListener(createLinkTouchListener(permissionText));

                        new AppAlertBuilder(context)
                                .setCancelable(false)
                                .setTitle(R.string.location_required)
                                .setView(dialogView)
                                .setNegativeButton(R.string.exit, (di, item1) -> {
                                    exitIfNoPermission(di, item1);
                                })
                                .setPositiveButton(R.string.allow, (di, item2)-> {
                                    openAppDetailsSettings(di, item2);
                                })
                                .show();
                    } else {
                        if (dialogTexts.getOptions().isExitOnRefusal()) {
                            ExitActivity.exitApp(context);
                        }
                    }
                }
            }
        }
    }

    private void resetExitFlag() {
        exitPending = false;
    }

    /**
     * Returning true consumes the click, so onNavigationItemSelected does not also run for this
     * item.
     */
    private boolean openNavUrlFromMenu (String url, MenuItem item) {
        appConfig.openUrl(appConfig.resolveUrl(url));
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

        return true;
    }

    private boolean openNavUrlFromItem (String url, MenuItem item) {
        appConfig.openUrl(appConfig.resolveUrl(url));
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Used as the chip's click handler only when the toolbar button has a non-empty url.
     */
    private void openTopMenuLink(ToolbarConfig toolbarConfig, View v) {
        appConfig.openUrl(toolbarConfig.button.url);
    }

    /**
     * true (from the API reply) shows both exit and agree buttons; false shows one full-width OK
     * button. Agree stays disabled until onPageFinished. A load error only hides the web view, and
     * shouldOverrideUrlLoading returning true keeps taps on links from navigating away.
     */
    void loadPrivacyHtml(String content, boolean is_from_api) {
        @SuppressLint("InflateParams") View dialogView = View.inflate(context, R.layout.w38s_privacy_main, null);
        TextView privacyTitle = dialogView.findViewById(R.id.privacy_title);
        privacyTitle.setText(R.string.privacy_policy);

        WebView webView = dialogView.findViewById(R.id.web_view);
        if (!is_from_api) {
            dialogView.findViewById(R.id.close_button).setVisibility(View.GONE);
            MaterialButton agreeButton = dialogView.findViewById(R.id.agree_button);
            agreeButton.setText(R.string.okay);
            agreeButton.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialogView.findViewById(R.id.loading_privacy).setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dialogView.findViewById(R.id.agree_button).setEnabled(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        webView.getSettings().setUserAgentString("WebView");

        appConfig.loadHtml(this, webView, content, webBridge);

        // Disabling after the load call is still in time, because onPageFinished runs later on the
        // main thread, after this method returns.
        dialogView.findViewById(R.id.agree_button).setEnabled(false);

        BottomSheetDialog dialog = buildBottomSheet(dialogView);
        dialog.show();
    }

    /**
     * An empty array leaves the drawer as it is. Otherwise the other_menus group is removed and
     * rebuilt, so repeated refreshes do not stack items. A label equal to the about_us string
     * rebinds the existing contact item rather than adding a new one. A JSON error stops the loop
     * and keeps the items added so far.
     */
    void buildNavigationMenu(JSONArray nav) {
        if (nav.length() > 0) {
            navMenu.removeGroup(R.id.other_menus);
            try {
                MenuHelper iconLoader = new MenuHelper(context);

                for (int i = 0; i < nav.length(); i++) {
                    JSONObject navItem = nav.getJSONObject(i);
                    String url = navItem.getString("url");
                    String title = navItem.getString("label");

                    MenuItem mi;

                    if (title.equals(getString(R.string.about_us))) {
                        mi = navMenu.findItem(R.id.nav_contact_us);
                        mi.setOnMenuItemClickListener(menuItem -> openNavUrlFromMenu(url, menuItem));
                        styleMenuItem(mi);
                    } else {
                        // Every added item has order 0, so items appear in the order the array
                        // lists them.
                        mi = navMenu.add(R.id.other_menus, 0, 0, title);
                        mi.setIcon(iconLoader.getIcon(title));
                        mi.setOnMenuItemClickListener(menuItem -> openNavUrlFromItem(url, menuItem));
                        styleMenuItem(mi);
                    }
                }
            } catch (JSONException ignored) {}
        }
    }

    /**
     * Reads back what ToolbarConfig.save stored. A non-empty logo replaces the title and also
     * removes the navigation icon. Without a logo, the title is shown, and the menu icon returns
     * unless hide_sidebar_menu is set.
     */
    final void updateToolbar() {
        ToolbarConfig toolbarConfig = ToolbarConfig.load(context);

        ImageView logoView = findViewById(R.id.logo);

        if (!toolbarConfig.logo.isEmpty()) {
            logoView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(toolbarConfig.logo)
                    .into(logoView);

            toolbar.setTitle("");
            if (toolbar.getNavigationIcon() != null) {
                toolbar.setNavigationIcon(null);
            }
        } else {
            logoView.setVisibility(View.GONE);
            toolbar.setTitle(toolbarConfig.title);

            if (!(Boolean) appConfig.getConfigValue("hide_sidebar_menu", false)) {
                toolbar.setNavigationIcon(R.drawable.ic_menu_24);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }

        if (accountMenuItem != null) {
            if (toolbarConfig.button != null) {
                View actionView = accountMenuItem.getActionView();
                final Chip chip = actionView.findViewById(R.id.action_chip);
                chip.setText(toolbarConfig.button.label);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    chip.setTooltipText(toolbarConfig.button.label);
                }

                // The icon is loaded into an off-screen ImageView. On success its drawable goes on
                // the chip's start, or on its close icon when iconPosition is "end"; a failed load
                // clears both icons.
                if (!toolbarConfig.button.icon.isEmpty()) {
                    final ImageView iconView = new ImageView(context);
                    Picasso.get()
                            .load(appConfig.getFullUrl(toolbarConfig.button.icon))
                            .into(iconView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    chip.setChipIcon(iconView.getDrawable());

                                    if(toolbarConfig.button.iconPosition.equals("end")) {
                                        chip.setCloseIcon(iconView.getDrawable());
                                        chip.setCloseIconVisible(true);

                                        chip.setChipIcon(null);
                                        chip.setChipIconVisible(false);
                                    } else {
                                        chip.setChipIcon(iconView.getDrawable());
                                        chip.setChipIconVisible(true);

                                        chip.setCloseIcon(null);
                                        chip.setCloseIconVisible(false);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    chip.setChipIconVisible(false);
                                    chip.setCloseIconVisible(true);

                                    chip.setChipIcon(null);
                                    chip.setCloseIcon(null);
                                }
                            });
                }

                // Default chip colours are set first. In light mode, each non-empty configured
                // colour then overrides its default.
                chip.setChipBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.primary)));
                chip.setChipStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                chip.setTextColor(getResources().getColor(R.color.white));

                if (!appConfig.isDarkMode()) {
                    if (!toolbarConfig.button.colors.background.isEmpty()) {
                        chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(toolbarConfig.button.colors.background)));
                    }

                    if (!toolbarConfig.button.colors.stroke.isEmpty()) {
                        chip.setChipStrokeColor(ColorStateList.valueOf(Color.parseColor(toolbarConfig.button.colors.stroke)));
                    }

                    if (!toolbarConfig.button.colors.text.isEmpty()) {
                        chip.setTextColor(Color.parseColor(toolbarConfig.button.colors.text));
                    }
                }

                View accountProgressView = actionView.findViewById(R.id.action_progress);
                // The indicator view is shown, with an optional tint, only when showIndicator is
                // set; otherwise it is removed from layout.
                if (toolbarConfig.button.showIndicator) {
                    ImageView iconView = (ImageView) accountProgressView;
                    if (!toolbarConfig.button.colors.indicator.isEmpty()) {
                        iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor(toolbarConfig.button.colors.indicator)));
                    }

                    iconView.setVisibility(View.VISIBLE);
                } else {
                    accountProgressView.setVisibility(View.GONE);
                }

                accountMenuItem.setVisible(true);

                if (!toolbarConfig.button.url.isEmpty()) {
                    chip.setOnClickListener(v -> openTopMenuLink(toolbarConfig, v));
                }
            } else {
                accountMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Tries each source until one adds a section: v5, then v2, then v1, then the balance header.
     * For example, with only custom_top_menu stored, v5 and v2 return false and v1 adds the
     * section. loadCustomTopMenuV2 hides the app bar before checking its key, so when v5 does not
     * load, the app bar also stays hidden for v1 and for the balance header.
     */
    final void loadTopMenu(boolean add) {
        boolean custom_loaded = loadCustomTopMenuV5(add);
        if (!custom_loaded) {
            custom_loaded = loadCustomTopMenuV2(add);
        }
        if (!custom_loaded) {
            custom_loaded = loadCustomTopMenuV1(add);
        }
        if (!custom_loaded) {
            loadBalanceHeader(add);
        }
    }

    /**
     * Builds a v1 top section from the stored JSON. Background and divider colours are optional,
     * the header is read from the whole object, and menu is required. A JSONException shows an
     * error toast and returns false, so loadTopMenu moves on to the balance header.
     */
    private boolean loadCustomTopMenuV1(boolean add) {
        if (appConfig.getPreferences().contains("custom_top_menu")) {
            try {
                JSONObject topMenuCustom = new JSONObject(appConfig.getPreferences().getString("custom_top_menu", "{}"));

                TopMenu.Item itm = new TopMenu.Item();
                if (topMenuCustom.has("background_color")) {
                    itm.backgroundColor = topMenuCustom.getString("background_color");
                }
                if (topMenuCustom.has("divider_color")) {
                    itm.dividerColor = topMenuCustom.getString("divider_color");
                }
                itm.header = TopMenu.Header.Factory.fromJson(topMenuCustom);
                itm.menu = TopMenu.Menu.Factory.fromJson(topMenuCustom.get("menu"));

                if (topMenuCustom.has("flash_info")) {
                    itm.flashInfo = TopMenu.FlashInfo.Factory.fromJson(topMenuCustom.getJSONObject("flash_info"));
                } else {
                    itm.flashInfo = null;
                }

                itm.hasBackground = hasBackground;

                if (add) {
                    // true inserts at index 0, as refreshes do, so the new section goes above the
                    // existing ones; false appends it during a fresh build.
                    topMenuAdapter.insertSection(0, itm);
                } else {
                    topMenuAdapter.addSection(itm);
                }

                return true;
            } catch (JSONException ignored) {
                CustomToast.makeText(context, "Top Menu V1 Error!", Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();

                return false;
            }
        }

        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createLinkTouchListener(TextView messageTV) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int off = appConfig.getOffsetForPosition(messageTV, motionEvent.getX(), motionEvent.getY());

                Spanned buffer = (Spanned) messageTV.getText();
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                if (link.length > 0) {
                    Dialog sheet;

                    if (link[0].getURL().equals("tos")) {
                        sheet = new TermsSheet(HomeActivity.this, true)
                                .setListener(new TermsSheet.TermsListener() {
                                    @Override
                                    public void onAgree() {

                                    }

                                    @Override
                                    public void onDecline() {
                                        if (dialogTexts.getOptions().isExitOnRefusal()) {
                                            ExitActivity.exitApp(context);
                                        }
                                    }
                                });
                    } else if (link[0].getURL().equals("privacy-policy")) {
                        sheet = new PrivacyPolicySheet(HomeActivity.this, true)
                                .setListener(new PrivacyPolicySheet.Listener() {
                                    @Override
                                    public void onAccept() {

                                    }

                                    @Override
                                    public void onDecline() {
                                        if (dialogTexts.getOptions().isExitOnRefusal()) {
                                            ExitActivity.exitApp(context);
                                        }
                                    }
                                });
                    } else {
                        appConfig.openUrl(link[0].getURL());
                        return false;
                    }

                    sheet.show();
                } else {
                    // Returning true when no link is touched consumes the event, so the TextView
                    // does not handle it further.
                    return true;
                }

                return false;
            }
        };
    }

    /**
     * Requires icon, two entries in the text array and a button object. An empty button text
     * removes the button. The headline menu, when present, needs at least two tabs. Any missing
     * required field restores the app bar, shows an error toast and returns false.
     */
    private boolean loadCustomTopMenuV2 (boolean add) {
        appBarLayout.setVisibility(View.GONE);

        if (appConfig.getPreferences().contains("custom_top_menu_v2")) {
            try {
                JSONObject topMenuV2 = new JSONObject(appConfig.getPreferences().getString("custom_top_menu_v2", "{}"));

                TopMenuV2.Item itm = new TopMenuV2.Item();
                itm.hasBackground = hasBackground;

                itm.icon = topMenuV2.getString("icon");
                itm.firstText = topMenuV2.getJSONArray("text").getString(0);
                itm.secondText = topMenuV2.getJSONArray("text").getString(1);

                // For example, a button whose text is "" sets itm.button to null, so the section
                // has no button even if a url is given.
                if (!topMenuV2.getJSONObject("button").getString("text").isEmpty()) {
                    itm.button.text = topMenuV2.getJSONObject("button").getString("text");
                    itm.button.url = topMenuV2.getJSONObject("button").getString("url");
                } else {
                    itm.button = null;
                }

                if (topMenuV2.has("right_img_btn")) {
                    itm.rightImageButton.src = topMenuV2.getJSONObject("right_img_btn").getString("src");
                    itm.rightImageButton.url = topMenuV2.getJSONObject("right_img_btn").getString("url");
                } else {
                    itm.rightImageButton = null;
                }

                if (topMenuV2.has("headline_menu")) {
                    itm.headlineMenu.backgroundColor = topMenuV2.getJSONObject("headline_menu").getString("bg_color");

                    JSONArray headlineTabs = topMenuV2.getJSONObject("headline_menu").getJSONArray("menu");
                    itm.headlineMenu.firstTab.title = headlineTabs.getJSONObject(0).getString("title");
                    itm.headlineMenu.firstTab.value = headlineTabs.getJSONObject(0).getString("value");
                    itm.headlineMenu.firstTab.url = headlineTabs.getJSONObject(0).getString("url");
                    itm.headlineMenu.secondTab.title = headlineTabs.getJSONObject(1).getString("title");
                    itm.headlineMenu.secondTab.value = headlineTabs.getJSONObject(1).getString("value");
                    itm.headlineMenu.secondTab.url = headlineTabs.getJSONObject(1).getString("url");
                } else {
                    itm.headlineMenu = null;
                }

                itm.menu = TopMenu.Menu.Factory.fromJson(topMenuV2.get("menu"));

                if (topMenuV2.has("flash_info")) {
                    JSONObject flashInfo = topMenuV2.getJSONObject("flash_info");
                    itm.flashInfo.icon = flashInfo.getString("icon");
                    itm.flashInfo.title = flashInfo.getString("title");
                    itm.flashInfo.message = flashInfo.getString("message");
                    itm.flashInfo.button.text = flashInfo.getJSONObject("button").getString("text");
                    itm.flashInfo.button.url = flashInfo.getJSONObject("button").getString("url");
                } else {
                    itm.flashInfo = null;
                }

                if (add) {
                    topMenuAdapter.insertSection(0, itm);
                } else {
                    topMenuAdapter.addSection(itm);
                }

                return true;
            } catch (JSONException ignored) {
                appBarLayout.setVisibility(View.VISIBLE);
                CustomToast.makeText(context, "Top Menu V2 Error!", Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();

                return false;
            }
        }

        return false;
    }

    /**
     * Starts by showing the app bar and hiding the custom toolbar container. Content without a
     * menu object returns false with no toast. A toolbar object switches the screen to the custom
     * toolbar held in topMenuLayout. A root banner takes precedence over top_content, and the
     * headline is looked up under three keys in turn.
     */
    private boolean loadCustomTopMenuV5 (boolean add) {
        appBarLayout.setVisibility(View.VISIBLE);
        topMenuLayout.setVisibility(View.GONE);

        if (appConfig.getPreferences().contains("custom_top_menu_v5")) {
            try {
                JSONObject data = new JSONObject(appConfig.getPreferences().getString("custom_top_menu_v5", "{}"));

                TopMenuV5.Item itm = new TopMenuV5.Item();
                JSONObject content = data.getJSONObject("content");

                if (!content.has("menu") || !(content.get("menu") instanceof JSONObject)) {
                    return false;
                }

                itm.content.menu = TopMenu.Menu.Factory.fromJson(content.get("menu"));

                if (data.has("toolbar") && data.get("toolbar") instanceof JSONObject) {
                    JSONObject toolbar = data.getJSONObject("toolbar");
                    itm.toolbar.container = topMenuLayout;

                    itm.toolbar.backgroundColor = toolbar.getString("background_color");
                    itm.toolbar.logo = toolbar.getString("logo");
                    itm.toolbar.title.text = toolbar.getJSONObject("title").getString("text");
                    itm.toolbar.title.textColor = toolbar.getJSONObject("title").getString("text_color");
                    itm.toolbar.subtitle.text = toolbar.getJSONObject("subtitle").getString("text");
                    itm.toolbar.subtitle.textColor = toolbar.getJSONObject("subtitle").getString("text_color");

                    if (toolbar.has("button")) {
                        // An array of buttons becomes icon buttons; a single object becomes one
                        // text button; any other value leaves the toolbar with neither kind.
                        if (toolbar.get("button") instanceof JSONArray) {
                            JSONArray buttons = toolbar.getJSONArray("button");
                            for (int i = 0; i < buttons.length(); i++) {
                                ToolbarSection.Data.IconButton button = new ToolbarSection.Data.IconButton();
                                button.icon = buttons.getJSONObject(i).getString("icon");
                                button.url = buttons.getJSONObject(i).getString("url");
                                button.showBadge = buttons.getJSONObject(i).getBoolean("show_badge");
                                button.backgroundColor = buttons.getJSONObject(i).getString("background_color");
                                button.badgeColor = buttons.getJSONObject(i).getString("badge_color");

                                itm.toolbar.iconButtons.add(button);
                            }
                            itm.toolbar.textButton = null;
                        } else if (toolbar.get("button") instanceof JSONObject) {
                            itm.toolbar.iconButtons = null;

                            JSONObject button = toolbar.getJSONObject("button");
                            itm.toolbar.textButton.label = button.getString("label");
                            itm.toolbar.textButton.url = button.getString("url");
                            itm.toolbar.textButton.icon = button.getString("icon");
                            itm.toolbar.textButton.iconPosition = button.getString("icon_position");

                            if (button.has("colors")) {
                                JSONObject colors = button.getJSONObject("colors");

                                // Colours missing from the colors object are stored as empty
                                // strings.
                                itm.toolbar.textButton.colors.background = colors.has("background") ? colors.getString("background") : "";
                                itm.toolbar.textButton.colors.stroke = colors.has("stroke") ? colors.getString("stroke") : "";
                                itm.toolbar.textButton.colors.text = colors.has("text") ? colors.getString("text") : "";
                            }
                        } else {
                            itm.toolbar.iconButtons = null;
                            itm.toolbar.textButton = null;
                        }
                    } else {
                        itm.toolbar.iconButtons = null;
                    }

                    // The container swap happens only after the whole toolbar parsed, so a
                    // JSONException above leaves the app bar visible.
                    appBarLayout.setVisibility(View.GONE);
                    topMenuLayout.setVisibility(View.VISIBLE);

                } else {
                    itm.toolbar = null;
                }

                // A root-level banner wins, and then the top menu is cleared. Otherwise, a
                // top_content object can supply its own background colour, banner and menu, each
                // only when it has the right type.
                if (data.has("banner")) {
                    itm.topContent.banner = BannerSection.Banner.fromJson(data.getJSONObject("banner"));
                    itm.topContent.menu = null;
                } else if (data.has("top_content") && data.get("top_content") instanceof JSONObject) {
                    JSONObject top_content = data.getJSONObject("top_content");
                    if (top_content.has("background_color")) {
                        itm.topContent.backgroundColor = top_content.getString("background_color");
                    }
                    itm.topContent.banner = top_content.has("banner") && (top_content.get("banner") instanceof JSONObject) ? BannerSection.Banner.fromJson(top_content.getJSONObject("banner")) : null;
                    if (top_content.has("menu") && (top_content.get("menu") instanceof JSONObject)) {
                        itm.topContent.menu = TopMenu.Menu.Factory.fromJson(top_content.get("menu"));
                    } else {
                        itm.topContent.menu = null;
                    }
                } else {
                    itm.topContent.banner = null;
                    itm.topContent.menu = null;
                }

                if (content.has("background_color")) {
                    itm.content.backgroundColor = content.getString("background_color");
                }

                if (content.has("border_color")) {
                    itm.content.borderColor = content.getString("border_color");
                }

                if (content.has("divider_color")) {
                    itm.content.dividerColor = content.getString("divider_color");
                }

                // The first object found wins. For example, content holding both top_menu and
                // headline_menu objects uses top_menu.
                JSONObject headline = null;
                if (content.has("headline") && (content.get("headline") instanceof JSONObject)) {
                    headline = content.getJSONObject("headline");
                } else if (content.has("top_menu") && (content.get("top_menu") instanceof JSONObject)) {
                    headline = content.getJSONObject("top_menu");
                } else if (content.has("headline_menu") && (content.get("headline_menu") instanceof JSONObject)) {
                    headline = content.getJSONObject("headline_menu");
                }

                if (headline != null) {
                    itm.content.headline = TopMenuV5.Item.Headline.Factory.fromJson(headline);
                } else {
                    itm.content.headline = null;
                }

                if (content.has("flash_info") && (content.get("flash_info") instanceof JSONObject)) {
                    itm.content.flashInfo = TopMenu.FlashInfo.Factory.fromJson(content.getJSONObject("flash_info"));
                } else {
                    itm.content.flashInfo = null;
                }

                if (add) {
                    topMenuAdapter.insertSection(0, itm);
                } else {
                    topMenuAdapter.addSection(itm);
                }

                return true;
            } catch (JSONException ignored) {
                // After the toast, control falls through to return false, so loadTopMenu tries v2
                // next.
                CustomToast.makeText(context, "Top Menu V5 Error!", Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
            }
        }

        return false;
    }

    /**
     * Last fallback. It shows the cached balance_str, or the placeholder name string before any
     * refresh has stored one, and the cached unread count, which defaults to 0.
     */
    private void loadBalanceHeader(boolean add) {
        BalanceHeader.Item itm = new BalanceHeader.Item();
        itm.hasBackground = hasBackground;
        itm.balance = appConfig.getPreferences().getString("balance_str", getString(R.string.placeholder_name));
        itm.notificationCount = appConfig.getPreferences().getInt("notification_count", 0);

        if (add) {
            topMenuAdapter.insertSection(0, itm);
        } else {
            topMenuAdapter.addSection(itm);
        }
    }

    /**
     * Makes the layout's web view visible and loads a small page that reads the device position.
     * The chrome client denies every other permission request and grants geolocation for the
     * requesting origin without remembering it. The script passes latitude and longitude to a
     * page-side object named w38s and ignores errors.
     */
    private void showWebGeolocation() {
        WebView wv = findViewById(R.id.web_view);

        wv.setVisibility(View.VISIBLE);
        appConfig.configureWebView(this, wv, webBridge);

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.deny();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }
        });

        String code = "<script>\n" +
                "        if (navigator.geolocation) {\n" +
                "            navigator.geolocation.getCurrentPosition(function (e) {\n" +
                "                w38s.setLatLong(e.coords.latitude, e.coords.longitude);\n" +
                "            }, function (e) {});\n" +
                "        }\n" +
                "    </script>";

        appConfig.loadHtml(this, wv, code, webBridge);
    }

    /** The page in a dialog over home. */
    private void openPopupWebview(String url) {
        // Setting a WebViewClient makes links load inside this view rather than in another app.
        WebView web = new WebView(context);
        web.setWebViewClient(new WebViewClient());
        appConfig.configureWebView(this, web, webBridge);
        web.loadUrl(appConfig.resolveUrl(url));
        new AppAlertBuilder(context).setView(web).setPositiveButton(R.string.close, null).show();
    }

    /** data: "title", HTML "content" and an optional "url" that its open button shows. */
    final void showPopup(JSONObject data) {
        // optString returns "" for a missing key, so a popup without a url gets only the close
        // button.
        AppAlertBuilder builder = new AppAlertBuilder(context);
        builder.setTitle(data.optString("title"));
        builder.setMessage(Html.fromHtml(data.optString("content"), Html.FROM_HTML_MODE_LEGACY));
        String url = data.optString("url");
        if (!url.isEmpty()) {
            builder.setPositiveButton(R.string.open, (di, which) -> appConfig.openUrl(url));
        }
        builder.setNegativeButton(R.string.close, null).show();
    }

    /** Colours the item's title with the config's menu_text_color, in light mode. */
    private void styleMenuItem(MenuItem item) {
        String color = (String) appConfig.getConfigValue("menu_text_color", "");
        if (!appConfig.isDarkMode() && !color.isEmpty()) {
            SpannableString title = new SpannableString(item.getTitle());
            title.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, title.length(), 0);
            item.setTitle(title);
        }
    }

    /**
     * add is true for the refresh from onResume and false for the first load from setupTopMenu.
     * The privacy policy, payments and payment groups are requested only when add is false and
     * show_privacy_policy is still true, which it is by default until the user agrees.
     */
    private void refreshAccountData(boolean add) {
        Map<String, String> params = appConfig.createRequestParams();
        params.put("requests[0]", "account");
        params.put("requests[1]", "navigation_menu");
        params.put("requests[2]", "unread_notification_count");
        params.put("requests[3]", "popup");
        params.put("requests[4]", "config");


        if (!add) {
            if (appConfig.getPreferences().getBoolean("show_privacy_policy", true)) {
                params.put("requests[5]", "privacy_policy");
                params.put("requests[6]", "payments");
                params.put("requests[7]", "payment_group");
            }
        }

        params.put("requests[8]", "toolbar_button");
        params.put("requests[9]", "top_menu_v2");
        params.put("requests[10]", "top_menu");
        params.put("requests[11]", "bottom_menu");
        params.put("requests[12]", "toolbar");
        params.put("requests[15]", "top_menu_v5");

        // The callback receives add as its resumed flag, which also controls the review prompt.
        networkClient.request(appConfig.getApiUrl("get"), params, new AccountRefreshCallback(this, add));
    }

    /**
     * Privacy opens the fetched policy sheet instead of starting an activity. Every selection
     * closes the drawer and returns true, so the item is shown as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        Intent intent;

        if (id == R.id.nav_account) {
            intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_testimonial) {
            intent = new Intent(this, TestimonialActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_blog) {
            intent = new Intent(this, BlogActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_tos) {
            intent = new Intent(this, TosActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_privacy) {
            showPrivacyPolicy();
        } else if (id == R.id.nav_faq) {
            intent = new Intent(this, FaqActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_contact_us) {
            intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_transactions) {
            intent = new Intent(this, TransactionsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_balance) {
            intent = new Intent(this, BalanceActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_notifications) {
            intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The result code is ignored. Only a return from the location settings acts, and it re-checks
     * GPS, which shows the dialog again while GPS is still off.
     */
    private void onSettingsReturned(ActivityResult result) {
        switch (pendingAction) {
            case actionLocation:
                checkLocationService();
                break;
        }
    }

    /**
     * An open drawer is closed first. Otherwise, a second press within 2000 ms of the first exits.
     * For example, a second press after 1500 ms exits, while one after 2500 ms only shows the
     * toast again.
     */
    public void handleBack() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (exitPending) {
                ExitActivity.exitApp(context);
            } else {
                exitPending = true;

                Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(this::resetExitFlag, 2000);
            }
        }
    }
}
