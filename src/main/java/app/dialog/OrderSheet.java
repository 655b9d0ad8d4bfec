/*
 * Builds a bottom sheet from a JSON description, lets the user pick one item, and posts that
 * item's id with the description's "fields" to its "url". show() fills the adapter and labels, and
 * the show listener wires the buttons once the sheet is up. Confirming either hands the order map
 * to a Listener, which can call submit() back, or posts it at once through submitOrder. The server
 * reply then opens transaction details, opens a redirect, shows a toast, or resubmits after a
 * delay. The shared progressDialog field gates reply handling: once hideProgress() clears it,
 * replies to requests already sent are ignored.
 */
package app.dialog;

import config.AppConfig;

import network.ApiClient;
import D3.CustomToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.w38s.R;
import com.w38s.TransactionDetailsActivity;

import widget.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSheet {
    private final Activity activity;
    private final int transactionId;

    /**
     * Built lazily by submitOrder and reused across resubmissions; null means no request is being
     * tracked, and each reply handler returns early when it is null.
     */
    private ProgressDialog progressDialog;
    /**
     * Sheet description: show() needs "items", "title" and "button" with "order_negative" and
     * "order_positive"; submitting reads "url", "fields" and "type".
     */
    private final JSONObject data;
    /**
     * Assigned only by show(); the reply's success paths dismiss it, so show() must run before a
     * reply with an id, redirect or message arrives.
     */
    private BottomSheetDialog sheet;
    /**
     * Optional; when set, it takes the order, created transactions and errors in place of the
     * direct post, the activity launch and the toasts.
     */
    private Listener listener;

    public OrderSheet(Activity activity, int transactionId, JSONObject data) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.data = data;
    }

    private void dismissSheet(View v) {
        this.sheet.dismiss();
    }

    /**
     * Reads the single selected item; with none, an error toast is shown and nothing is submitted.
     */
    private void onConfirmClick(ItemAdapter adapter, String url, View v) {
        ItemAdapter.Item item = adapter.getSelectedItem();
        if (item == null) {
            CustomToast.makeText(activity, "Silakan pilih item terlebih dahulu!",
                    Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
            return;
        }
        // The choice and data's "fields" make the order; with a listener, they go to it, which
        // submits them.
        Map<String, String> order = new HashMap<>();
        // A missing "fields" object yields an empty iterator, so the order then holds only "id".
        JSONObject fields = data.optJSONObject("fields");
        for (Iterator<String> keys = fields == null ? new ArrayList<String>().iterator() : fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            order.put(key, fields.optString(key));
        }
        // Put after the fields, so the item's id overrides any "id" among them. E.g. fields
        // {"phone":"0812","id":"x"} with item id "7" give {phone=0812, id=7}.
        order.put("id", item.getId());
        if (listener != null) {
            listener.onSubmit(this, order);
            return;
        }
        submitOrder(url, item, order);
    }

    /**
     * Returns this so it can be chained with show().
     */
    public OrderSheet setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Posts order (the chosen item's "id" and the fields) to data's "url" through submitOrder. */
    public void submit(Map<String, String> order) {
        // submitOrder reads only the item's id, so a fresh Item built from order's "id" is enough.
        ItemAdapter.Item item = new ItemAdapter.Item();
        item.setId(order.get("id"));
        // optString gives "" when data has no "url", whereas onSheetShow reads it with getString
        // and fails instead.
        submitOrder(data.optString("url"), item, order);
    }

    /** What a home section's order form hands on: pickers, submit, and the outcome. */
    public interface Listener {
        /**
         * Called after a reply with a non-zero transaction_id, once the progress dialog and sheet
         * are dismissed; type is data's "type", or null if absent.
         */
        void onTransactionCreated(int order_id, String type);

        /**
         * Called on confirm in place of posting; the implementation can pass the map on to
         * submit().
         */
        void onSubmit(OrderSheet sheet, Map<String, String> data);

        void onPickerRequested(TextInputEditText et);

        void onAltPickerRequested(TextInputEditText et);

        /**
         * Receives the server's "message" on a failed reply or the transport error text, after the
         * progress dialog is dismissed.
         */
        void onError(String message);
    }

    /**
     * Runs once the dialog is shown and laid out, so the content's measured height can serve as
     * the peek height and the whole sheet is visible at rest.
     */
    private void onSheetShow(
            View contentView,
            MaterialButton negativeButton,
            MaterialButton positiveButton,
            ItemAdapter adapter,
            DialogInterface dialog) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(
                com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(contentView.getHeight());
        }

        negativeButton.setOnClickListener(v -> this.dismissSheet(v));

        // If data has no "url", the confirm button gets no click listener and an error toast is
        // shown, so confirming then does nothing.
        try {
            String url = data.getString("url");
            positiveButton.setOnClickListener(v -> this.onConfirmClick(adapter, url, v));
        } catch (JSONException e) {
            CustomToast.makeText(activity, e.getMessage(),
                    Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
        }
    }

    /**
     * Posts one order request; the callback's retry calls it again with the same url, item and
     * fields, reusing the same progress dialog.
     */
    private void submitOrder(String url, ItemAdapter.Item item, Map<String, String> fields) {
        // Built once and kept, so resubmissions don't stack dialogs; the isShowing check keeps it
        // from being shown twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog.ProgressDialogBuilder(this.activity)
                    .setMessage(this.activity.getString(R.string.msg_progress))
                    .setCancelable(false)
                    .build();
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The AppConfig params get the order's fields, the transaction id and the selected item id
        // added. Map.put replaces any existing values under those keys.
        AppConfig appConfig = AppConfig.getInstance(this.activity);
        Map<String, String> params = appConfig.createRequestParams();
        // The order's fields go in first, so the transaction id and item id set next win over any
        // keys of the same name.
        params.putAll(fields);

        params.put("transaction_id", String.valueOf(this.transactionId));
        params.put("id", item.getId());

        ApiClient client = new ApiClient(this.activity);
        client.request(url, params, new ApiClient.ApiCallback() {

            // The retry goes through the activity's UI thread because submitOrder shows the
            // progress dialog and starts a new request.
            private void retryOnUiThread(String url, ItemAdapter.Item item) {
                activity.runOnUiThread(() -> retry(url, item));
            }

            private void retry(String url, ItemAdapter.Item item) {
                submitOrder(url, item, fields);
            }

            // The reply must be a JSON object with a boolean "success"; a parse error or missing
            // key ends in the catch block's toast.
            @Override
            public void onSuccess(String responseString) {

                try {
                    JSONObject response = new JSONObject(responseString);

                    // Success branches are tried in order: non-zero transaction_id, then non-empty
                    // redirect_url, then no message (resubmit), else the message toast. E.g.
                    // {success:true} alone has none of them, so the order is posted again.
                    if (response.getBoolean("success")) {
                        String redirectUrl = "";
                        if (response.has("redirect_url")) {
                            redirectUrl = response.getString("redirect_url");
                        }

                        JSONArray message = null;
                        if (response.has("message")) {
                            message = response.getJSONArray("message");
                        }

                        int id = 0;
                        if (response.has("transaction_id")) {
                            id = response.getInt("transaction_id");
                        }

                        // A null dialog means hideProgress() has run, so the reply is dropped
                        // without touching the sheet.
                        if (progressDialog == null) {
                            return;
                        }

                        // Both dialogs are closed before the id is handed on, whichever way it
                        // goes.
                        if (id != 0) {
                            progressDialog.dismiss();
                            sheet.dismiss();

                            // A listener takes the new transaction with data's "type".
                            if (listener != null) {
                                listener.onTransactionCreated(id, data.optString("type", null));
                                return;
                            }
                            // Without a listener, the details screen opens with the id as the int
                            // extra "id".
                            Intent intent = new Intent(activity, TransactionDetailsActivity.class);
                            intent.putExtra("id", id);
                            activity.startActivity(intent);
                        } else if (!redirectUrl.isEmpty()) {
                            // A redirect closes both dialogs and leaves opening the link to
                            // AppConfig.openUrl.
                            progressDialog.dismiss();
                            sheet.dismiss();
                            appConfig.openUrl(redirectUrl);
                        } else if (message == null) {
                            // Nothing to show yet: submit the order again after 5 seconds
                            new Handler(Looper.getMainLooper()).postDelayed(() -> retryOnUiThread(url, item), 5000L);
                        } else {
                            // Only this path and the id and redirect paths close the sheet; the
                            // resubmit path keeps the progress dialog up while it waits.
                            progressDialog.dismiss();
                            sheet.dismiss();

                            // message holds the text and the message type
                            CustomToast.makeText(activity, message.getString(0),
                                  Toast.LENGTH_SHORT, message.getInt(1)).show();
                        }
                    } else {
                        // A failed reply keeps the sheet open so the user can choose again; its
                        // "message" is read as a string here, unlike the array read on success.
                        if (progressDialog == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        if (listener != null) {
                            listener.onError(response.getString("message"));
                            return;
                        }
                        CustomToast.makeText(activity, response.getString("message"),
                                Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply closes only the progress dialog and shows the parse
                    // error's text.
                    if (progressDialog == null) {
                        return;
                    }
                    progressDialog.dismiss();
                    CustomToast.makeText(activity, e.getMessage(),
                            Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
                }
            }

            // A transport error closes the progress dialog but not the sheet; a listener takes its
            // message. After hideProgress() it is dropped, as the other replies are.
            @Override
            public void onError(String errorMessage) {
                if (progressDialog == null) {
                    return;
                }
                progressDialog.dismiss();
                if (listener != null) {
                    listener.onError(errorMessage);
                    return;
                }
                CustomToast.makeText(activity, errorMessage,
                        Toast.LENGTH_SHORT, CustomToast.TYPE_ERROR).show();
            }
        });
    }

    /**
     * The label comes from data's button.show_list; if "button" or that key is missing, the
     * built-in default text is returned.
     */
    public String getShowListLabel() {
        final String defaultStr = "TAMPILKAN DAFTAR";
        try {
            return data.getJSONObject("button").getString("show_list");
        } catch (JSONException e) {
            return defaultStr;
        }
    }

    /**
     * True from the first submission until hideProgress(), including after a reply has dismissed
     * the dialog without clearing the field.
     */
    public boolean isProgressShowing() {
        return progressDialog != null;
    }

    /**
     * Throws JSONException if "items", "title", "button", its labels, or any item's id, name,
     * description or price is missing, before the sheet is created.
     */
    public OrderSheet show() throws JSONException {
        View contentView = View.inflate(activity, R.layout.item_layout_order_sheet, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        ItemAdapter adapter = new ItemAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Item clicks go straight to selectItem, so tapping toggles that row's selection.
        adapter.setItemClickListener(adapter::selectItem);
        JSONArray items = data.getJSONArray("items");

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ItemAdapter.Item entry = new ItemAdapter.Item();
            entry.setId(item.getString("id"));
            entry.setName(item.getString("name"));
            entry.setDescription(item.getString("description"));
            entry.setPrice(item.getString("price"));

            adapter.addItem(entry);
        }

        TextView titleTextView = contentView.findViewById(R.id.titleTextView);
        titleTextView.setText(data.getString("title"));

        // The message is optional; when present and non-empty it is rendered as HTML, with the
        // legacy mode on Android N and later and the older overload before it.
        if (data.has("message") && !data.getString("message").isEmpty()) {
            TextView messageTextView = contentView.findViewById(R.id.messageTextView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageTextView.setText(Html.fromHtml(data.getString("message"), Html.FROM_HTML_MODE_LEGACY));
            } else {
                messageTextView.setText(Html.fromHtml(data.getString("message")));
            }
            messageTextView.setVisibility(View.VISIBLE);
        }

        MaterialButton negativeButton = contentView.findViewById(R.id.negativeButton);
        negativeButton.setText(data.getJSONObject("button").getString("order_negative"));

        MaterialButton positiveButton = contentView.findViewById(R.id.positiveButton);
        positiveButton.setText(data.getJSONObject("button").getString("order_positive"));

        // The buttons are wired in the show listener, not here, so their clicks take effect only
        // once the sheet is shown.
        sheet = new BottomSheetDialog(activity);
        sheet.setContentView(contentView);
        sheet.setOnShowListener(v -> this.onSheetShow(contentView, negativeButton, positiveButton, adapter, v));

        sheet.show();

        return this;
    }

    /**
     * Dismisses and drops the progress dialog; replies to requests already sent are then dropped
     * by the null checks, while a later submitOrder call builds a fresh dialog.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Holds the rows and a selected flag on each Item; items start unselected and selectItem
     * leaves at most one selected, redrawing the rows it changes.
     */
    static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        ArrayList<Item> items = new ArrayList<>();
        ItemClickListener itemClickListener;

        static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameView;
            private final TextView priceView;
            private final TextView descriptionView;
            private final ImageView iconView;
            private final LinearLayout descriptionContainer;
            private final View accentBar;

            ItemViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.nameTextView);
                priceView = itemView.findViewById(R.id.priceTextView);
                iconView = itemView.findViewById(R.id.iconImageView);
                descriptionContainer = itemView.findViewById(R.id.descriptionContainer);
                accentBar = itemView.findViewById(R.id.accentBar);
                descriptionView = itemView.findViewById(R.id.descriptionTextView);
            }
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }

        public void addItem(Item item) {
            items.add(item);
            notifyItemInserted(items.size());
        }

        /**
         * Linear scan returning the first selected item, or null if none is selected.
         */
        public Item getSelectedItem() {
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                if (item.isSelected()) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Selected rows get the blue stroke, icon tint and accent bar and show their HTML
         * description when there is one; unselected rows use gray and hide it. Every path sets the
         * description, so a recycled holder never keeps an old row's text.
         */
        public void bindItem(@NonNull ItemViewHolder holder, int position) {
            Item item = items.get(position);

            holder.nameView.setText(item.getName());
            holder.priceView.setText(item.getPrice());

            int color;
            MaterialCardView cardView = (MaterialCardView) holder.itemView;

            if (item.isSelected()) {
                color = holder.itemView.getContext().getResources().getColor(R.color.blue_500);
                cardView.setStrokeColor(color);
                if (item.getDescription() != null && !item.getDescription().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.descriptionView.setText(Html.fromHtml(item.getDescription(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        holder.descriptionView.setText(Html.fromHtml(item.getDescription()));
                    }
                    holder.descriptionContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionView.setText("");
                    holder.descriptionContainer.setVisibility(View.GONE);
                }
            } else {
                color = holder.itemView.getContext().getResources().getColor(R.color.gray_800);
                cardView.setStrokeColor(color);
                holder.descriptionView.setText("");
                holder.descriptionContainer.setVisibility(View.GONE);
            }

            holder.iconView.setImageTintList(ColorStateList.valueOf(color));
            holder.accentBar.setBackgroundColor(color);

            // The click lambda captures this bind's position; notifyItemChanged in selectItem
            // rebinds the row and refreshes it.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void handleItemClick(int position, View v) {
            itemClickListener.onItemClick(position);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_order_sheet_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        // Clears the current selection; selects the clicked item unless it was the one selected
        public void selectItem(int position) {
            // MAX_VALUE marks "nothing was selected", since no position can equal it. E.g. row 2
            // selected, tap 2: it is cleared and selectedPosition becomes 2, so nothing stays
            // selected; tap 4 instead: 2 is cleared and 4 selected.
            int selectedPosition = Integer.MAX_VALUE;
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                if (item.isSelected()) {
                    item.setSelected(false);
                    items.set(i, item);
                    notifyItemChanged(i);
                    selectedPosition = i;
                }
            }
            if (selectedPosition != position) {
                Item item = items.get(position);
                item.setSelected(true);
                items.set(position, item);
                notifyItemChanged(position);
            }
        }

        /**
         * One entry parsed in show(); price is kept as the server's text and shown as is.
         */
        static class Item {
            private String id;
            private String name;
            private String description;
            private String price;
            private boolean selected;

            public String getDescription() {
                return description;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
