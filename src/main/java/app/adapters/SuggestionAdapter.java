/*
 * Shows search suggestions as a list of names, each tagged as a medical firm or a provider, and
 * reports taps back to a listener by position. The adapter holds the caller's list and casts each
 * element to AutoSuggestionResponse.DataBean when binding. setSuggestions refills that same list
 * and rebinds every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.model.AutoSuggestionResponse;

import java.util.ArrayList;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {
    /**
     * Raw list shared with the constructor's caller; each element must be an
     * AutoSuggestionResponse.DataBean, or binding throws ClassCastException.
     */
    private ArrayList suggestions;
    private OnSuggestionClickListener listener;
    private Context context;

    public SuggestionAdapter(Context context, OnSuggestionClickListener listener, ArrayList suggestions) {
        this.context = context;
        this.listener = listener;
        this.suggestions = suggestions;
    }

    public void bindSuggestion(SuggestionViewHolder holder, int position) {
        // The holder is marked non-recyclable, so RecyclerView does not put it back in its pool to
        // reuse.
        holder.setIsRecyclable(false);
        holder.nameView.setText(((AutoSuggestionResponse.DataBean) suggestions.get(position)).getName());

        // A null or empty flag leaves the flag text as inflated. A flag equal to "medicalfirm",
        // ignoring case, shows "- Medical Firm", and any other non-empty flag shows "- " plus the
        // provider title string.
        if (((AutoSuggestionResponse.DataBean) suggestions.get(position)).getFlag() != null && !((AutoSuggestionResponse.DataBean) suggestions.get(position)).getFlag().isEmpty()) {
            if (((AutoSuggestionResponse.DataBean) suggestions.get(position)).getFlag().equalsIgnoreCase("medicalfirm")) {
                holder.flagView.setText("- " + "Medical Firm");
            } else {
                ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getFlag();
                holder.flagView.setText("- " + holder.itemView.getResources().getString(R.string.provider_title));
            }
        }

        // The click handler keeps the position from this bind and does nothing when no listener
        // was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_suggestion, parent, false);
        return new SuggestionViewHolder(view);
    }

    /**
     * Clears and refills the list received in the constructor, so the caller's list changes too;
     * notifyDataSetChanged then rebinds all rows.
     */
    public void setSuggestions(ArrayList suggestions) {
        this.suggestions.clear();
        this.suggestions.addAll(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        bindSuggestion(holder, position);
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView flagView;

        public SuggestionViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvDocName);
            flagView = view.findViewById(R.id.tvFlag);
        }
    }

    public interface OnSuggestionClickListener {
        void onItemClick(int position);
    }
}
