/*
 * Shows firms as selectable cards: the first entry is an "all firms" card with a text label, and
 * every other entry loads its logo with Picasso. The host passes a shared list and a click
 * callback. A tap reports the tapped position through OnFirmClickListener, and setSelectedPosition
 * redraws the card at that position with the blue border and the rest with the grey one.
 * replaceItems and setSelectedPosition both rebind every row through notifyDataSetChanged.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalsItem;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

/**
 * Firm list
 */
public class FirmAdapter extends RecyclerView.Adapter<FirmAdapter.FirmViewHolder> {

    /**
     * Held by reference, so replaceItems changes the caller's list as well; each element must be a
     * MedicalsItem, since bind casts it.
     */
    private List items;
    Context context;
    OnFirmClickListener listener;
    /**
     * Starts at 0, so the "all firms" card is selected until setSelectedPosition is called.
     */
    int selectedPosition = 0; // Tracks the selected position

    public interface OnFirmClickListener {
        void onFirmClick(int position);
    }

    public FirmAdapter(Context context, List items, OnFirmClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FirmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_firm_view, parent, false);
        return new FirmViewHolder(itemView);
    }

    /**
     * Rebinds every row rather than just the old and new selection, because the previously
     * selected position is not kept.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView r) {
        super.onAttachedToRecyclerView(r);
    }


    public void replaceItems(ArrayList items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    public void bind(FirmViewHolder holder, int position) {
        MedicalsItem item = (MedicalsItem) items.get(position);

        // Position 0 is kept for the "all firms" card; its item is still read above, but no logo
        // is loaded for it.
        if (position == 0) {
            holder.allFirmsLabel.setVisibility(View.VISIBLE);
            holder.logoView.setVisibility(View.GONE);
        } else {
            holder.allFirmsLabel.setVisibility(View.GONE);
            holder.logoView.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(item.getLogo())
                    .error(holder.itemView.getResources().getDrawable(R.mipmap.no_image))
                    .into(holder.logoView);
        }

        // The border is set on every bind, so a recycled view never keeps the border of the row it
        // showed before.
        holder.container.setBackground(position==selectedPosition?
                ContextCompat.getDrawable(context, R.drawable.selected_blue_border)
                : ContextCompat.getDrawable(context, R.drawable.selected_grey_border));

        // Reports the position this row was bound with; the adapter does not change the selection
        // itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFirmClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FirmViewHolder holder, int position) {
        bind(holder, position);
    }

    public class FirmViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        RelativeLayout container;
        TextView allFirmsLabel;

        FirmViewHolder(View v) {
            super(v);
            allFirmsLabel = (TextView) v.findViewById(R.id.tvFirmAll);
            logoView = (ImageView) v.findViewById(R.id.ivImage);
            container = (RelativeLayout) v.findViewById(R.id.rlMain);
        }
    }

}
