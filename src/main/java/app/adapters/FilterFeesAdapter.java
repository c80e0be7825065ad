/*
 * Shows FilterFees entries as name-and-checkbox rows in a RecyclerView and passes tapped entries
 * to an OnFeeClickListener. The constructor and setFees each copy the incoming list, so later
 * changes to the caller's list are not seen until setFees is called again. onBindViewHolder sets
 * each row's text and checked state from its entry, then wires both the row and the checkbox to
 * the listener. In read-only mode rows are dimmed and taps do nothing.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.FilterFees;

import java.util.ArrayList;
import java.util.List;

public class FilterFeesAdapter extends RecyclerView.Adapter<FilterFeesAdapter.FeeViewHolder> {

    Context context;
    OnFeeClickListener listener;
    boolean readOnly;
    /**
     * Raw list of FilterFees entries; every read casts the element back to FilterFees.
     */
    private List items;


    public FilterFeesAdapter(Context context, ArrayList<FilterFees> items, boolean readOnly, OnFeeClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>(items);
        this.listener = listener;
        this.readOnly = readOnly;
    }

    @Override
    public FeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_accepted_insurance, parent, false);
        return new FeeViewHolder(v);
    }

    /**
     * Swaps in a copy of the new list and redraws every row, since no finer change notification is
     * computed.
     */
    public void setFees(List<FilterFees> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FeeViewHolder holder, int position) {
        holder.nameView.setText(((FilterFees) this.items.get(position)).getName());
        // Selected is a Boolean that may be null, and null shows as unchecked, in both modes.
        holder.checkBox.setChecked(((FilterFees) this.items.get(position)).getSelected() != null &&
                ((FilterFees) this.items.get(position)).getSelected());
        // readOnly is assigned only in the constructor, so all rows of one adapter share the same
        // dimmed or normal look.
        if (this.readOnly) {
            // Name and box are drawn at 30% opacity so the fixed choices read as inactive.
            holder.nameView.setAlpha(0.3f);
            holder.checkBox.setAlpha(0.3f);
            holder.nameView.setTextColor(holder.itemView.getResources().getColor(R.color.colorBlack));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FilterFeesAdapter.this.readOnly) {
                    // A row tap toggles the box by hand because only a direct tap on a checkbox
                    // toggles it natively. Both paths then report the same entry. The adapter
                    // never changes the entry's selected flag, so the listener has to do that for
                    // the state to survive a rebind.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    FilterFeesAdapter.this.listener.onFeeClicked((FilterFees) FilterFeesAdapter.this.items.get(position));
                }
            }
        });
        holder.checkBox.setClickable(!this.readOnly);
        // Disabling the box in read-only mode stops a direct tap from toggling it, which the
        // readOnly check inside the listener alone could not prevent.
        holder.checkBox.setEnabled(!this.readOnly);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FilterFeesAdapter.this.readOnly) {
                    FilterFeesAdapter.this.listener.onFeeClicked((FilterFees) FilterFeesAdapter.this.items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnFeeClickListener {
        void onFeeClicked(FilterFees fee);
    }

    public static class FeeViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CheckBox checkBox;

        FeeViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbAcceptedInsurance);
            nameView = view.findViewById(R.id.tvCbText);
        }
    }
}
