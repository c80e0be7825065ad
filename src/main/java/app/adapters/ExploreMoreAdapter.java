/*
 * Renders a fixed menu from three parallel arrays, drawing each row's title and icon and dimming
 * rows whose flag is not positive. Title taps are forwarded to a FirmActionListener that is set
 * after construction. The row count comes from the titles array, so the icon and flag arrays must
 * be at least that long or binding throws ArrayIndexOutOfBoundsException.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;

import app.listeners.FirmActionListener;

public class ExploreMoreAdapter extends RecyclerView.Adapter {

    Context context;
    private FirmActionListener listener;

    private String[] titles;
    private int[] icons;
    /**
     * Per-row switch: a value above zero enables the row, and zero or a negative value dims and
     * disables it.
     */
    private int[] enabledFlags;

    public ExploreMoreAdapter(Context _context, String[] titles, int[] icons, int[] enabledFlags) {
        this.context = _context;
        this.titles = titles;
        this.icons = icons;
        this.enabledFlags = enabledFlags;
    }

    public void bindView(final ExploreViewHolder holder, final int position) {
        holder.setIsRecyclable(true);

        holder.titleView.setText(titles[position]);
        holder.iconView.setImageResource(icons[position]);

        // Both branches set every alpha and the enabled state, so a recycled holder drops the
        // previous row's look. Example: enabledFlags {1, 0} shows row 0 at full opacity and row 1
        // at 0.5 with its title disabled.
        if (enabledFlags[position] > 0) {
            holder.titleView.setAlpha(1f);
            holder.iconView.setAlpha(1f);
            holder.rightImageView.setAlpha(1f);
            holder.titleView.setEnabled(true);
        } else {
            holder.titleView.setAlpha(0.5f);
            holder.iconView.setAlpha(0.5f);
            holder.rightImageView.setAlpha(0.5f);
            holder.titleView.setEnabled(false);
        }

        // Only the title takes the tap, and a disabled TextView does not perform clicks, so dimmed
        // rows don't reach the listener. Taps are ignored while no listener is set.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(position);
                }
            }
        });
    }

    @Override
    public ExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_exploremore, parent, false);

        return new ExploreViewHolder(itemView);
    }

    /**
     * Rows read the field at tap time, so a listener set after binding still receives taps.
     */
    public void setOnExploreClickListener(FirmActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((ExploreViewHolder) holder, position);
    }

    /**
     * Holds the row's title, left icon and trailing image from item_exploremore.
     */
    public static class ExploreViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView, rightImageView;

        ExploreViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvexploreitemname);
            iconView = itemView.findViewById(R.id.ivexploreitem);
            rightImageView = itemView.findViewById(R.id.right_img);
        }
    }

}
