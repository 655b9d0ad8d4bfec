/*
 * Handles the reply to the account refresh that HomeActivity sends. The reply is one JSON object
 * that bundles several sub-results, and each sub-result is an object with its own success flag and
 * a results field. On a top-level success, the code fills the drawer header and saves toolbar
 * data, then asks the activity to redraw the toolbar. It copies menu, balance and user fields into
 * the activity's shared preferences, and then either shows the privacy sheet or may start an
 * in-app review. It ends with loadTopMenu(true) so the top section is rebuilt from the preferences
 * just written. Any JSONException stops the rest silently, and writes made before the failing
 * field stay in place.
 */
package com.w38s;

import A3.ToolbarConfig;

import network.ApiClient;
import D3.MenuHelper;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the activity it writes into, and whether the request came from a resume, which decides
 * whether a review prompt may appear.
 */
class AccountRefreshCallback implements ApiClient.ApiCallback {
    final HomeActivity homeActivity;
    /**
     * Receives the add argument of refreshAccountData: true for the refresh from onResume, false
     * for the first load started by setupTopMenu.
     */
    final boolean resumed;

    AccountRefreshCallback(HomeActivity homeActivity, boolean resumed) {
        this.homeActivity = homeActivity;
        this.resumed = resumed;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(String result) {
        JSONObject data;
        try {
            data = new JSONObject(result);

            // When the top-level success is false, every step below is skipped, including the
            // closing loadTopMenu call.
            if (data.getBoolean("success")) {
                homeActivity.appConfig.applyConfig(data);

                JSONObject accountData = data.getJSONObject("account")
                        .getJSONObject("results");

                homeActivity.userNameView.setText(accountData.getString("name"));
                homeActivity.userEmailView.setText(accountData.getString("phone"));

                // Without a toolbar sub-result, the title falls back to a greeting built from the
                // account name; for example, the name "N" gives the title "Hai, N". Missing
                // toolbar button data becomes an empty object.
                JSONObject toolbarData = data.has("toolbar") ?
                        data.getJSONObject("toolbar").getJSONObject("results") :
                        new JSONObject().put("title", "Hai, " + accountData.getString("name"));

                JSONObject toolbarButtonData = data.has("toolbar_button") ?
                        data.getJSONObject("toolbar_button").getJSONObject("results") :
                        new JSONObject();

                // Saving must come before updateToolbar, because that method reads the values back
                // through ToolbarConfig.load rather than taking them as arguments.
                ToolbarConfig.save(
                        homeActivity.context,
                        toolbarData,
                        toolbarButtonData
                );
                homeActivity.updateToolbar();

                // The stored count is read later by loadBalanceHeader as the badge number, with 0
                // when nothing was stored yet.
                if (data.has("unread_notification_count")) {
                    homeActivity.appConfig.getPreferences().edit()
                            .putInt("notification_count", data.getJSONObject("unread_notification_count").getInt("result"))
                            .apply();
                }

                // The bottom menu is rebuilt only when its JSON text differs from the stored copy,
                // so an unchanged menu is not redrawn. A missing or failed sub-result only deletes
                // the stored copy and leaves the bar on screen as it is.
                if (data.has("bottom_menu") && data.getJSONObject("bottom_menu").getBoolean("success")) {
                    JSONObject dataBottomMenu = data.getJSONObject("bottom_menu").getJSONObject("results");
                    if (!homeActivity.appConfig.getPreferences().getString("custom_bottom_menu", "").equals(dataBottomMenu.toString())) {
                        homeActivity.appConfig.getPreferences().edit().putString("custom_bottom_menu", dataBottomMenu.toString()).apply();

                        MenuHelper.applyBottomMenu(homeActivity.context, homeActivity.bottomNavigation, dataBottomMenu);
                    }
                } else {
                    homeActivity.appConfig.getPreferences().edit().remove("custom_bottom_menu").apply();
                }

                // The type check makes a null or non-object popup value skip quietly instead of
                // throwing and ending the whole update.
                if (data.has("popup") && (data.get("popup") instanceof JSONObject)) {
                    if (data.getJSONObject("popup").getBoolean("success")) {
                        homeActivity.showPopup(data.getJSONObject("popup").getJSONObject("results"));
                    }
                }

                // onCreate reads user_name and user_email back for the drawer header on the next
                // start, and loadBalanceHeader reads balance_str. A missing account field throws
                // here and skips every step after it.
                homeActivity.appConfig.getPreferences().edit()
                        .putString("balance_str", accountData.getString("balance_str"))
                        .putString("user_name", accountData.getString("name"))
                        .putString("user_email", accountData.getString("email"))
                        .putString("user_phone", accountData.getString("phone"))
                        .apply();

                // Each top menu variant is stored when its sub-result succeeds and removed
                // otherwise, so the fallback order in loadTopMenu sees only what this reply
                // delivered. The v3 and v4 keys are removed on every successful reply.
                if (data.has("top_menu_v5") && data.getJSONObject("top_menu_v5").getBoolean("success")) {
                    JSONObject dataTopMenuCustom = data.getJSONObject("top_menu_v5");
                    homeActivity.appConfig.getPreferences().edit().putString("custom_top_menu_v5", dataTopMenuCustom.getJSONObject("results").toString()).apply();
                } else {
                    homeActivity.appConfig.getPreferences().edit().remove("custom_top_menu_v5").apply();
                }

                homeActivity.appConfig.getPreferences().edit().remove("custom_top_menu_v4").apply();
                homeActivity.appConfig.getPreferences().edit().remove("custom_top_menu_v3").apply();

                if (data.has("top_menu_v2") && data.getJSONObject("top_menu_v2").getBoolean("success")) {
                    JSONObject dataTopMenuCustom = data.getJSONObject("top_menu_v2");
                    homeActivity.appConfig.getPreferences().edit().putString("custom_top_menu_v2", dataTopMenuCustom.getJSONObject("results").toString()).apply();
                } else {
                    homeActivity.appConfig.getPreferences().edit().remove("custom_top_menu_v2").apply();
                }


                if (data.has("top_menu") && data.getJSONObject("top_menu").getBoolean("success")) {
                    JSONObject dataTopMenu = data.getJSONObject("top_menu").getJSONObject("results");
                    homeActivity.appConfig.getPreferences().edit().putString("custom_top_menu", dataTopMenu.toString()).apply();
                } else {
                    homeActivity.appConfig.getPreferences().edit().remove("custom_top_menu").apply();
                }

                if (data.has("navigation_menu") && data.getJSONObject("navigation_menu").getBoolean("success")) {
                    if (data.getJSONObject("navigation_menu").has("override")) {
                        data.getJSONObject("navigation_menu").getBoolean("override");
                    }
                    homeActivity.buildNavigationMenu(data.getJSONObject("navigation_menu").getJSONArray("results"));
                }

                // refreshAccountData asks for payments and payment groups only when add is false
                // and show_privacy_policy is still true, so these branches depend on that
                // first-load request.
                if (data.has("payments")) {
                    JSONObject payments = data.getJSONObject("payments");
                    JSONArray paymentInfo = payments.getJSONArray("results");

                    homeActivity.appConfig.savePayments(paymentInfo);
                }

                if (data.has("payment_group")) {
                    JSONObject paymentGroup = data.getJSONObject("payment_group");
                    JSONObject pgi = paymentGroup.getJSONObject("results");

                    homeActivity.appConfig.savePaymentGroups(pgi);
                }

                // The privacy sheet takes priority. Only when it is absent can a first,
                // non-resumed load with a positive balance request a review flow; a balance of 0,
                // or any resumed refresh, skips the prompt.
                if (data.has("privacy_policy")) {
                    homeActivity.loadPrivacyHtml(data.getJSONObject("privacy_policy").getString("content"), true);
                } else if (!resumed && accountData.getLong("balance") > 0) {
                    // requestReviewFlow is asynchronous; the prompt is launched only from its
                    // success listener, through onReviewInfoReceived.
                    ReviewManager manager = ReviewManagerFactory.create(homeActivity);
                    manager.requestReviewFlow()
                            .addOnSuccessListener(reviewInfo -> {
                                onReviewInfoReceived(manager, reviewInfo);
                            });
                }

                // Passing true inserts the rebuilt top section at position 0 of the adapter
                // instead of appending it.
                homeActivity.loadTopMenu(true);
            }
        } catch (JSONException ignored) {}
    }

    /**
     * Second step of the review flow: shows the prompt using the ReviewInfo that requestReviewFlow
     * produced. The completion result carries nothing this class acts on.
     */
    private void onReviewInfoReceived(ReviewManager manager, ReviewInfo reviewInfo) {
        manager.launchReviewFlow(homeActivity,reviewInfo)
                .addOnSuccessListener(this::onNoOp);
    }

    private void onNoOp(Void result) {
        // Empty method
    }
}
