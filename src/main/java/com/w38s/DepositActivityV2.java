/*
 * Runs a deposit screen where the user types an amount or adds preset sums to it, picks a payment
 * method and confirms it in a bottom sheet. Confirming posts the deposit and opens its detail
 * screen on success. One combined "get" request is sent on start. It fetches the deposit terms,
 * balance and payment groups the first time, and one page of deposit history every time. Later
 * pages come from the same method as the user scrolls, and the fields page, totalPages and loading
 * are shared between the scroll listeners and the request callbacks. Amount validation against the
 * terms runs before the chooser, the confirm sheet and the submit.
 */
package com.w38s;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.DepositHistoryAdapter;
import app.dialog.AlertHelper;
import app.dialog.PaymentMethodSheet;
import model.DepositRecordMapper;
import model.DepositTerms;
import model.PaymentMethod;
import network.ApiClient;
import widget.ProgressDialog;

public class DepositActivityV2 extends BaseActivity {

  EditText amountInput;
  MaterialButton depositButton;
  /**
   * Set only by showSelectedPayment; once set, the deposit button skips the chooser and the
   * confirm sheet hides its change-payment view.
   */
  PaymentMethod selectedPayment;
  /**
   * Id of the method last shown in a confirm sheet or restored from preferences; the chooser uses
   * it to mark the matching method, and it can be set while selectedPayment is still null.
   */
  String selectedPaymentId;
  ProgressBar loadingBar;
  SwipeRefreshLayout refreshLayout;
  ApiClient apiClient;
  DepositHistoryAdapter historyAdapter;
  /**
   * page is the last history page requested, counted from 1; totalPages comes from each history
   * reply and caps further scroll loads.
   */
  int page = 1, totalPages = 0;
  /**
   * Starts true so no scroll load fires before the first reply; every reply, success or error,
   * clears it.
   */
  boolean loading = true;
  /**
   * prefetchOffset lets the bottom-scroll check fire when the last visible row is within one item
   * of the end; the other two are refreshed on each check.
   */
  int prefetchOffset = 1, totalItemCount = 0, lastVisibleItem = 0;
  MenuItem balanceMenuItem;
  int balance;
  /**
   * Null until the first successful reply that carries terms; while null, each request asks again
   * for terms, balance and payment groups.
   */
  DepositTerms depositTerms;

  private static void dismissDialog(DialogInterface dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Runs when the confirm sheet is shown, so the view already has its height: the peek height is
   * set to that full height and the sheet's buttons are wired. The payment row inside the sheet is
   * wired only when no payment was picked on the main screen. Tapping it clicks the deposit button
   * again, which reopens the chooser, and then dismisses this sheet.
   */
  private void configureBottomSheet(View view, PaymentMethod method, BottomSheetDialog sheet, DialogInterface dialog) {
    FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
    if (bottomSheet != null) {
      BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
      behavior.setPeekHeight(view.getHeight());
    }

    if (selectedPayment == null) {
      view.findViewById(R.id.paymentLayout).setOnClickListener(v -> confirmAndDismiss(dialog, v));
    }

    view.findViewById(R.id.confirmButton).setOnClickListener(v -> onPaymentConfirmed(method, sheet, v));
    view.findViewById(R.id.cancelButton).setOnClickListener(v -> dismissDialog(dialog, v));
  }

  /**
   * Chooser callback for a payment already shown on the main screen: updates that row first, then
   * opens the confirm sheet for the newly picked method.
   */
  private void onPaymentSelected(ArrayList<PaymentMethod.PaymentGroup> groups, PaymentMethod method) {
    showSelectedPayment(groups, method);
    showConfirmSheet(method);
  }

  /**
   * Opened by tapping the main screen's payment row. The groups are new containers but hold the
   * same PaymentMethod objects, so the selected flag written here also changes the originals. Only
   * the method whose id equals selectedPaymentId is flagged: with "B" stored, of A, B and C only B
   * is marked.
   */
  private void showPaymentChooser(ArrayList<PaymentMethod.PaymentGroup> groups, View v) {
    if (!validateAmount()) {
      return;
    }
    ArrayList<PaymentMethod.PaymentGroup> browseGroups = new ArrayList<>();
    for (PaymentMethod.PaymentGroup group : groups) {
      PaymentMethod.PaymentGroup copyGroup = new PaymentMethod.PaymentGroup();
      copyGroup.setName(group.getName());
      ArrayList<PaymentMethod> filteredMethods = new ArrayList<>();
      for (PaymentMethod method : group.getMethods()) {
        method.setSelected(selectedPaymentId != null && selectedPaymentId.equals(method.getId()));
        filteredMethods.add(method);
      }
      copyGroup.setMethods(filteredMethods);
      browseGroups.add(copyGroup);
    }
    new PaymentMethodSheet(this, getString(R.string.deposit_choose_payment), browseGroups, method -> onPaymentSelected(groups, method)).show();
  }

  private TextWatcher createAmountWatcher() {
    return new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        amountInput.removeTextChangedListener(this);
        try {
          String digits = editable.toString().replaceAll("\\D", "");
          DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(new Locale("in", "ID"));
          formatter.applyPattern("#,##0.###");
          String formatted = formatter.format(Long.parseLong(digits));
          amountInput.setText(formatted);
          if (amountInput.getText() != null) {
            // setText moves the caret to the start, so it is put back at the end for further
            // typing.
            amountInput.setSelection(amountInput.getText().length());
          }
        } catch (NumberFormatException ignored) {
        }
        amountInput.addTextChangedListener(this);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
  }

  /**
   * Only builds the sheet; the buttons and the peek height are set in the show listener, because
   * the height is known only once the view is laid out.
   */
  private BottomSheetDialog createConfirmSheet(PaymentMethod method, View view) {
    BottomSheetDialog sheet = new BottomSheetDialog(this);
    sheet.setContentView(view);
    sheet.setOnShowListener(dialog -> configureBottomSheet(view, method, sheet, dialog));
    return sheet;
  }

  /**
   * Records the chosen method and shows it in the main screen's payment row. From then on, tapping
   * the row reopens the chooser and the deposit button goes straight to the confirm sheet. An
   * empty image string uses a bundled icon instead of a network load.
   */
  private void showSelectedPayment(ArrayList<PaymentMethod.PaymentGroup> groups, PaymentMethod method) {
    selectedPayment = method;
    RelativeLayout selectedPaymentLayout = findViewById(R.id.paymentLayout);
    ImageView logo = findViewById(R.id.paymentLogo);
    TextView title = findViewById(R.id.paymentName);
    TextView description = findViewById(R.id.paymentDescription);

    if (!method.getImage().isEmpty()) {
      Picasso.get().load(method.getImage()).placeholder(R.drawable.payment_placeholder).into(logo);
    } else {
      logo.setImageResource(R.mipmap.ic_payment);
    }

    title.setText(method.getName());
    description.setText(method.getDescription());

    selectedPaymentLayout.setOnClickListener(null);
    selectedPaymentLayout.setOnClickListener(v -> showPaymentChooser(groups, v));
    selectedPaymentLayout.setVisibility(View.VISIBLE);
    depositButton.setText(getText(R.string.deposit_now));
  }

  /**
   * Final step, run by the confirm sheet's confirm button. It checks, in order, that deposits are
   * open, that the amount passes the general terms, that the id still names a loaded method and
   * that the amount fits the method's own limits. Only then does it post the amount and payment
   * id.
   */
  private void submitDeposit(String paymentId, BottomSheetDialog sheet) {
    if (!depositTerms.isAllowDeposit()) {
      // A configured message that is empty falls back to the built-in text.
      String closedMsg = (String) appConfig.getConfigValue("deposit_closed_message", getString(R.string.deposit_closed));
      AlertHelper.showAlert(context, closedMsg.isEmpty() ? getString(R.string.deposit_closed) : closedMsg, false);
      return;
    }
    if (validateAmount()) {
      // Digits only, so a field showing "50.000" is sent as "50000".
      String rawAmount = amountInput.getText().toString().replaceAll("\\D", "");
      int amount = Integer.parseInt(rawAmount);
      PaymentMethod method = findPaymentById(paymentId);
      if (method == null) {
        AlertHelper.showAlert(context, "Silakan pilih pembayaran.", false);
        return;
      }
      // A method max of 0 means no upper limit, and then only the minimum message is used: with
      // min 10.000 and max 0, an amount of 5.000 is rejected and any amount of 10.000 or more
      // passes.
      if (amount < method.getMin() || (amount > method.getMax() && method.getMax() != 0)) {
        int messageRes = method.getMax() == 0 ? R.string.deposit_payment_min : R.string.deposit_payment_range;
        String message = getString(messageRes)
          .replace("{PAYMENT}", method.getName())
          .replace("{MIN}", appConfig.formatCurrency(method.getMin()))
          .replace("{MAX}", appConfig.formatCurrency(method.getMax()));
        AlertHelper.showAlert(context, message, false);
        return;
      }
      ProgressDialog progress = new ProgressDialog.ProgressDialogBuilder(context)
        .setMessage(getString(R.string.msg_progress))
        .setCancelable(false)
        .build();
      progress.show();
      Map<String, String> payload = appConfig.createRequestParams();
      payload.put("amount", rawAmount);
      payload.put("payment", method.getId());
      // The progress dialog cannot be cancelled, so it stays up until one of these callbacks
      // dismisses it.
      apiClient.request(appConfig.getApiUrl("deposit"), payload, new ApiClient.ApiCallback() {
        @Override
        public void onError(String error) {
          progress.dismiss();
          AlertHelper.showAlert(context, error, false);
        }

        @Override
        public void onSuccess(String response) {
          progress.dismiss();
          try {
            JSONObject json = new JSONObject(response);
            // success tells whether the request was accepted and status whether the deposit was
            // made; only when both are true does the sheet close and the detail screen open with
            // the id from results.
            if (json.getBoolean("success")) {
              if (json.getBoolean("status")) {
                sheet.dismiss();
                Intent intent = new Intent(context, DepositDetailsActivity.class);
                intent.putExtra("id", json.getJSONObject("results").getInt("id"));
                startActivity(intent);
              } else {
                AlertHelper.showAlert(context, json.getString("message"), false);
              }
            } else {
              AlertHelper.showAlert(context, json.getString("message"), true);
            }
          } catch (JSONException e) {
            AlertHelper.showAlert(context, Objects.requireNonNull(e.getMessage()), false);
          }
        }
      });
    }
  }

  /**
   * Bound only after terms are parsed, so the deposit button has no handler before the first
   * successful reply.
   */
  private void bindDepositButton(ArrayList<PaymentMethod.PaymentGroup> groups) {
    depositButton.setOnClickListener(v -> onDepositClicked(groups, v));
  }

  /**
   * Shared check that shows an alert and returns false at the first rule that fails. An empty
   * field reports the allowed range, and an empty payment list stops the check before the amount
   * is read.
   */
  private boolean validateAmount() {
    if (amountInput.getText() == null || amountInput.getText().length() == 0) {
      AlertHelper.showAlert(context,
        getString(R.string.deposit_amount_range)
          .replace("{MIN}", appConfig.formatCurrency(depositTerms.getMin()))
          .replace("{MAX}", appConfig.formatCurrency(depositTerms.getMax())),
        false
      );
      return false;
    }
    if (depositTerms.getPayments().isEmpty()) {
      AlertHelper.showAlert(context, getString(R.string.deposit_no_payment), false);
      return false;
    }
    // The field holds grouped text such as "50.000", so the separators are stripped before
    // parsing. Text with no digits, or more than a long holds, is outside the limits.
    long amount;
    try {
      amount = Long.parseLong(amountInput.getText().toString().replaceAll("\\D", ""));
    } catch (NumberFormatException e) {
      amount = -1;
    }
    // Both limits are inclusive: with min 10.000 and max 1.000.000, both end values pass.
    if (amount < depositTerms.getMin() || amount > depositTerms.getMax()) {
      AlertHelper.showAlert(context,
        getString(R.string.deposit_amount_range)
          .replace("{MIN}", appConfig.formatCurrency(depositTerms.getMin()))
          .replace("{MAX}", appConfig.formatCurrency(depositTerms.getMax())),
        false
      );
      return false;
    }
    // The amount must be a multiple of the configured step
    if ((amount / depositTerms.getMultiple()) * depositTerms.getMultiple() != amount) {
      // Reached when integer division dropped a remainder: with a step of 10.000, 25.000 / 10.000
      // = 2, and 2 × 10.000 = 20.000, which is not 25.000. A step of 0 makes the division throw.
      AlertHelper.showAlert(context,
        getString(R.string.deposit_amount_multiple).replace("{AMOUNT}", appConfig.formatCurrency(depositTerms.getMultiple())),
        false
      );
      return false;
    }
    return true;
  }

  /**
   * Opens the confirmation sheet for a method and stores its id for the chooser's marking. The
   * amount is the field's grouped text with a prefix, for example "Rp50.000". The logo URL goes
   * through getFullUrl here, while the main-screen row loads the image string as given.
   */
  private void showConfirmSheet(PaymentMethod method) {
    selectedPaymentId = method.getId();
    View view = View.inflate(this, R.layout.sheet_deposit_confirm, null);
    TextView titleText = view.findViewById(R.id.sheetTitle);
    titleText.setText(R.string.deposit_confirm_title);
    TextView amountText = view.findViewById(R.id.amount);
    String formattedAmount = "Rp" + amountInput.getText();
    amountText.setText(formattedAmount);

    ImageView logo = view.findViewById(R.id.paymentLogo);
    Glide.with(context).load(appConfig.getFullUrl(method.getImage())).placeholder(R.drawable.payment_placeholder).into(logo);

    TextView title = view.findViewById(R.id.paymentName);
    title.setText(method.getName());
    TextView content = view.findViewById(R.id.paymentDescription);
    content.setText(method.getDescription());
    View content2 = view.findViewById(R.id.changePayment);

    // After a payment was picked on the main screen, the change-payment view is hidden, in line
    // with configureBottomSheet wiring the row only when none was picked.
    if (selectedPayment != null) {
      content2.setVisibility(View.GONE);
    }

    createConfirmSheet(method, view).show();
  }

  /**
   * Builds one combined request: the terms, balance and payment groups are asked for only while
   * depositTerms is null, and the current history page is always included. Pull-to-refresh is
   * turned off until a reply arrives, because refreshing restarts the activity.
   */
  private void loadDepositData() {
    refreshLayout.setEnabled(false);
    Map<String, String> payload = appConfig.createRequestParams();
    if (depositTerms == null) {
      payload.put("requests[0]", "deposit_terms");
      payload.put("requests[1]", "balance");
      payload.put("requests[2]", "payment_group");
    }
    payload.put("requests[deposit_history][page]", String.valueOf(page));
    apiClient.request(appConfig.getApiUrl("get"), payload, new ApiClient.ApiCallback() {
      @Override
      public void onError(String error) {
        // On error the flag is cleared too and a later page's counter stepped back, so a failed
        // page can be asked for again by scrolling.
        loading = false;
        refreshLayout.setEnabled(true);
        // The first page's shimmer placeholder is removed whether the load worked or not.
        if (page == 1) {
          ((ShimmerFrameLayout) findViewById(R.id.shimmer)).stopShimmer();
          findViewById(R.id.placeholder).setVisibility(View.GONE);
        } else {
          page--;
        }
        loadingBar.setVisibility(View.GONE);
        AlertHelper.showAlert(context, error, false);
      }

      @Override
      public void onSuccess(String response) {
        if (page == 1) {
          ((ShimmerFrameLayout) findViewById(R.id.shimmer)).stopShimmer();
          findViewById(R.id.placeholder).setVisibility(View.GONE);
        }
        try {
          JSONObject json = new JSONObject(response);
          if (json.getBoolean("success")) {
            // Stored before the terms are parsed, because the terms branch then asks appConfig for
            // the groups.
            if (json.has("payment_group")) {
              appConfig.savePaymentGroups(json.getJSONObject("payment_group").getJSONObject("results"));
            }
            // Terms and everything built from them are replaced only when the reply carries them,
            // which happens only for requests sent while depositTerms was null.
            if (json.has("deposit_terms")) {
              JSONObject termsJson = json.getJSONObject("deposit_terms").getJSONObject("results");
              depositTerms = new DepositTerms();
              depositTerms.setAllowDeposit(termsJson.getBoolean("allow_deposit"));
              depositTerms.setMin(termsJson.getLong("min"));
              depositTerms.setMax(termsJson.getLong("max"));
              depositTerms.setMultiple(termsJson.getLong("multiple"));

              JSONObject daysJson = termsJson.getJSONObject("days");
              DepositTerms.DepositDays days = new DepositTerms.DepositDays();
              days.setSunday(daysJson.getString("sun"));
              days.setMonday(daysJson.getString("mon"));
              days.setTuesday(daysJson.getString("tue"));
              days.setWednesday(daysJson.getString("wed"));
              days.setThursday(daysJson.getString("thu"));
              days.setFriday(daysJson.getString("fri"));
              days.setSaturday(daysJson.getString("sat"));
              depositTerms.setDays(days);

              JSONArray paymentsJson = termsJson.getJSONArray("payments");
              ArrayList<PaymentMethod> methods = new ArrayList<>();
              ArrayList<String> onlineIds = new ArrayList<>();
              for (int i = 0; i < paymentsJson.length(); i++) {
                JSONObject paymentJson = paymentsJson.getJSONObject(i);
                PaymentMethod method = new PaymentMethod();
                method.setId(paymentJson.getString("id"));
                method.setName(paymentJson.getString("name"));
                method.setRate(paymentJson.getInt("rate"));
                method.setRound(paymentJson.getInt("round"));
                method.setMin(paymentJson.getInt("min"));
                method.setMax(paymentJson.getInt("max"));
                method.setTemplate(paymentJson.getString("template"));
                // A method is active unless it has a status field equal to "off"; a missing status
                // counts as active. Only active ids are passed on to build the groups.
                method.setActive(!paymentJson.has("status") || !paymentJson.getString("status").equals("off"));
                if (method.isActive()) {
                  onlineIds.add(method.getId());
                }
                methods.add(method);
              }
              depositTerms.setPayments(methods);
              ArrayList<PaymentMethod.PaymentGroup> groups = appConfig.getPaymentGroups(onlineIds, true);

              // Restore the last selected payment on these domains
              if (appConfig.getDomain().equals("brand-a.example") || appConfig.getDomain().equals("maker.example")) {
                String lastSelectedId = appConfig.getPreferences().getString("last_selected_payment_id", "");
                if (!lastSelectedId.isEmpty()) {
                  for (PaymentMethod.PaymentGroup pmGroup : groups) {
                    for (PaymentMethod method : pmGroup.getMethods()) {
                      if (method.getId().equals(lastSelectedId) && method.isActive()) {
                        selectedPaymentId = lastSelectedId;
                        method.setSelected(true);
                        showSelectedPayment(groups, method);
                        // The break leaves only the inner loop, so later groups are still scanned.
                        break;
                      }
                    }
                  }
                }
              }

              bindDepositButton(groups);
            }
            if (json.has("balance")) {
              // balance holds the number, and balance_str is the display text shown in the action
              // bar.
              balance = json.getJSONObject("balance").getJSONObject("results").getInt("balance");
              balanceMenuItem.setTitle(json.getJSONObject("balance").getJSONObject("results").getString("balance_str"));
            }
            // History is read on every successful reply: each page's rows are appended to the
            // adapter and totalPages is taken from this reply.
            JSONObject historyJson = json.getJSONObject("deposit_history");
            totalPages = historyJson.getInt("pages");
            JSONArray results = historyJson.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
              historyAdapter.addItem(DepositRecordMapper.map(context, results.getJSONObject(i)));
            }
            // The empty view appears only when the first page has no rows.
            if (page == 1 && results.length() == 0) {
              findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
            }
          } else {
            AlertHelper.showAlert(context, json.getString("message"), true);
          }
        } catch (JSONException e) {
          AlertHelper.showAlert(context, Objects.requireNonNull(e.getMessage()), false);
        }
        // Reached after the body was handled or failed to parse, so the scroll guard and refresh
        // are released either way.
        refreshLayout.setEnabled(true);
        loading = false;
        loadingBar.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Searches all loaded methods, active or not; returns null when no id is given or terms are not
   * loaded.
   */
  private PaymentMethod findPaymentById(String id) {
    if (id == null || depositTerms == null || depositTerms.getPayments() == null) {
      return null;
    }
    for (PaymentMethod method : depositTerms.getPayments()) {
      if (method.getId().equals(id)) {
        return method;
      }
    }
    return null;
  }

  /**
   * Deposit button handler. With a payment already shown, it jumps to the confirm sheet. Otherwise
   * it opens a chooser built as in showPaymentChooser, whose callback opens the confirm sheet
   * directly and does not update the main-screen row.
   */
  private void onDepositClicked(ArrayList<PaymentMethod.PaymentGroup> groups, View v) {
    if (!validateAmount()) {
      return;
    }
    if (selectedPayment != null) {
      showConfirmSheet(selectedPayment);
      return;
    }
    ArrayList<PaymentMethod.PaymentGroup> browseGroups = new ArrayList<>();
    for (PaymentMethod.PaymentGroup group : groups) {
      PaymentMethod.PaymentGroup copyGroup = new PaymentMethod.PaymentGroup();
      copyGroup.setName(group.getName());
      ArrayList<PaymentMethod> filteredMethods = new ArrayList<>();
      for (PaymentMethod method : group.getMethods()) {
        method.setSelected(selectedPaymentId != null && selectedPaymentId.equals(method.getId()));
        filteredMethods.add(method);
      }
      copyGroup.setMethods(filteredMethods);
      browseGroups.add(copyGroup);
    }
    new PaymentMethodSheet(this, getString(R.string.deposit_choose_payment), browseGroups, method -> showConfirmSheet(method)).show();
  }

  /**
   * Done on the keyboard works like tapping the deposit button; returning false lets the default
   * action for Done still run.
   */
  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      depositButton.performClick();
    }
    return false;
  }

  /**
   * Each preset button adds its fixed sum to the current amount through addAmount.
   */
  private void addPreset10000(View v) {
    addAmount(10000);
  }

  private void addPreset50000(View v) {
    addAmount(50000);
  }

  private void addPreset100000(View v) {
    addAmount(100000);
  }

  private void addPreset250000(View v) {
    addAmount(250000);
  }

  private void addPreset500000(View v) {
    addAmount(500000);
  }

  private void addPreset1000000(View v) {
    addAmount(1000000);
  }

  /**
   * Restarts the screen with its own intent, so page, depositTerms and the selection all start
   * fresh.
   */
  private void reload() {
    startActivity(getIntent());
    finish();
  }

  /**
   * Scrolls to the bottom and then asks for the next page; the error callback steps page back if
   * this request fails.
   */
  private void loadNextPage(NestedScrollView scrollView) {
    scrollView.fullScroll(View.FOCUS_DOWN);
    page++;
    loadDepositData();
  }

  /**
   * Fires only when the offset equals content height minus viewport height, that is, exactly at
   * the bottom. With 20 rows loaded and row 19 the last visible, 20 <= 19 + 1 holds, so the next
   * page is fetched if one remains and no request is pending. loading is set before posting, so
   * further scroll events cannot queue a second request.
   */
  private void onScrollChanged(LinearLayoutManager layoutManager, NestedScrollView content, NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
    View child = scrollView.getChildAt(0);
    // Load the next page once scrolled to the bottom
    if (y == child.getMeasuredHeight() - scrollView.getMeasuredHeight()) {
      totalItemCount = layoutManager.getItemCount();
      lastVisibleItem = layoutManager.findLastVisibleItemPosition();
      if (page < totalPages && !loading && totalItemCount <= lastVisibleItem + prefetchOffset) {
        loading = true;
        loadingBar.setVisibility(View.VISIBLE);
        loadingBar.post(() -> loadNextPage(content));
      }
    }
  }

  private void confirmAndDismiss(DialogInterface dialog, View v) {
    depositButton.performClick();
    dialog.dismiss();
  }

  private void onPaymentConfirmed(PaymentMethod method, BottomSheetDialog sheet, View v) {
    submitDeposit(method.getId(), sheet);
  }

  /**
   * Adds a preset to the typed amount, or sets it when the field is empty; the value is written as
   * plain digits and the text watcher then groups them. Returns early if called before onCreate
   * has found the field.
   */
  public void addAmount(long amount) {
    if (amountInput == null) {
      return;
    }
    if (amountInput.getText() != null && !amountInput.getText().toString().isEmpty()) {
      // Separators added by the watcher are stripped before adding. Text that does not parse
      // counts as no amount.
      long current;
      try {
        current = Long.parseLong(amountInput.getText().toString().replaceAll("\\D", ""));
      } catch (NumberFormatException e) {
        current = 0;
      }
      long newAmount = current + amount;
      // Sums above 999.999.999 are capped: 999.950.000 plus 100.000 gives 999.999.999.
      amountInput.setText((newAmount > 999999999L) ? "999999999" : String.valueOf(newAmount));
    } else {
      amountInput.setText(String.valueOf(amount));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_deposit);
    setSupportActionBar(findViewById(R.id.toolbar));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    amountInput = findViewById(R.id.amount);
    depositButton = findViewById(R.id.depositButton);
    // One domain gets rounded corners; the others get a text style on API 23 and up, where
    // setTextAppearance(int) is available.
    if (appConfig.getDomain().equals("brand-b.example")) {
      depositButton.setCornerRadius(8);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      depositButton.setTextAppearance(R.style.DepositButtonText);
    }
    amountInput.addTextChangedListener(createAmountWatcher());
    amountInput.requestFocus();
    amountInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

    if (appConfig.getDomain().equals("brand-c.example")) {
      findViewById(R.id.form).setBackgroundColor(Color.WHITE);
    }

    findViewById(R.id.preset10000).setOnClickListener(v -> addPreset10000(v));
    findViewById(R.id.preset50000).setOnClickListener(v -> addPreset50000(v));
    findViewById(R.id.preset100000).setOnClickListener(v -> addPreset100000(v));
    findViewById(R.id.preset250000).setOnClickListener(v -> addPreset250000(v));
    findViewById(R.id.preset500000).setOnClickListener(v -> addPreset500000(v));
    findViewById(R.id.preset1000000).setOnClickListener(v -> addPreset1000000(v));

    loadingBar = findViewById(R.id.progressBar);
    refreshLayout = findViewById(R.id.swipeRefresh);
    refreshLayout.setOnRefreshListener(() -> reload());
    apiClient = new ApiClient(this);
    historyAdapter = new DepositHistoryAdapter();
    NestedScrollView scrollView = findViewById(R.id.nestedScrollView);
    RecyclerView recyclerView = findViewById(R.id.historyList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(historyAdapter);

    // This listener checks for the bottom edge, while the RecyclerView listener below handles a
    // list too short to scroll the outer view; both check and set the same loading flag before
    // starting a request.
    scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (content, x, y, oldX, oldY) -> onScrollChanged(layoutManager, scrollView, content, x, y, oldX, oldY));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load more when the list does not fill the scroll view
        if (page < totalPages && !loading && recyclerView.getHeight() <= scrollView.getHeight()) {
          loading = true;
          loadingBar.setVisibility(View.VISIBLE);
          loadingBar.post(() -> loadNextPage(scrollView));
        }
      }

      private void loadNextPage(NestedScrollView scrollView) {
        scrollView.fullScroll(View.FOCUS_DOWN);
        page++;
        loadDepositData();
      }
    });

    loadDepositData();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Kept in a field so loadDepositData can write the balance text into it.
    balanceMenuItem = menu.add(R.string.deposit_balance);
    // The title stays empty until a reply carries the balance.
    balanceMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    balanceMenuItem.setCheckable(false);
    return super.onCreateOptionsMenu(menu);
  }
}
