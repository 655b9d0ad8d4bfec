/*
 * Keeps its own append-only list of records and builds each row as a plain padded TextView, so it
 * needs no layout resource and no holder class of its own.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.DepositRecordMapper;

/** The deposit history: one two-line row per deposit, in the order they are added. */
public class DepositHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<DepositRecordMapper.Record> items = new ArrayList<>();

    public void addItem(DepositRecordMapper.Record item) {
        items.add(item);
        // Only the new last position is announced, so the rows already shown are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 12dp converted to pixels: at density 2.0 this is 24 px on every side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DepositRecordMapper.Record item = items.get(position);
        ((TextView) holder.itemView).setText(item.title + "\n" + item.subtitle);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
