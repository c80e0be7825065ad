/*
 * Shows MedicalFirmItem locations as rows of logo, name and city, and tracks one selected index
 * whose logo gets a thicker border in a different color. The selection changes in two ways: from
 * code, when selectLocation matches a medical ID, or from a logo tap, which updates selectedIndex,
 * redraws every row and then calls the LocationSelectListener if one is set. selectedIndex starts
 * at 0, so getSelectedLocation returns the first item until something else is chosen, and it
 * throws on an empty list.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmItem;

import java.util.List;

public class LocationAdapter2 extends RecyclerView.Adapter<LocationAdapter2.LocationViewHolder> {

    Context context;
    /**
     * Public raw list; every element is cast to MedicalFirmItem wherever it is read.
     */
    public List locations;
    private app.listeners.LocationSelectListener listener;
    /**
     * Fixed logo edge length in dp; it is converted to pixels on each bind using the current
     * display density.
     */
    private int logoSizeDp = 45;
    private int selectedIndex = 0;

    public LocationAdapter2(Context context, List locations) {
        this.context = context;
        this.locations = locations;
    }

    /**
     * Reads selectedIndex without a bounds check, so the list must have at least selectedIndex + 1
     * items.
     */
    public MedicalFirmItem getSelectedLocation() {
        return ((MedicalFirmItem) locations.get(selectedIndex));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mutiple_location, parent, false);
        return new LocationViewHolder(view);
    }

    public void setListener(app.listeners.LocationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Linear scan in which the first matching ID wins. If nothing matches, selectedIndex keeps its
     * old value. No notify is sent, so the border moves only when rows are next bound.
     */
    public void selectLocation(String medicalId) {
        for (int index = 0; index < locations.size(); index++) {
            if (((MedicalFirmItem) locations.get(index)).getMedicalID().equals(medicalId)) {
                selectedIndex = index;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        bindLocation(holder, position);
    }

    public void bindLocation(@NonNull LocationViewHolder holder, int position) {
        // For example, 45 dp on a screen with density 2.0 gives 90.0, cast to 90 px; fractional
        // results are truncated.
        final int logoSizePx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                logoSizeDp,
                context.getResources().getDisplayMetrics()
        );
        // Layout params are changed in place, and requestLayout makes the view measure again with
        // the new size.
        holder.logoImage.getLayoutParams().height = logoSizePx;
        holder.logoImage.getLayoutParams().width = logoSizePx;
        holder.logoImage.requestLayout();

        // Glide loads the logo with no_image as a placeholder only when the logo string is
        // non-empty.
        if (locations.size() > 0 && !((MedicalFirmItem) locations.get(position)).getLogo().isEmpty()) {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(((MedicalFirmItem) locations.get(position)).getLogo())
                    .placeholder(holder.itemView.getResources().getDrawable(R.mipmap.no_image)))
                    .into(holder.logoImage);
        } else {
            // Clearing cancels any Glide request still targeting this recycled view, so a late
            // load for an earlier item cannot overwrite the no_image fallback.
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).clear(holder.logoImage);
            holder.logoImage.setImageResource(R.mipmap.no_image);
        }

        holder.logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds every row, so the previously selected logo returns
                // to the thin border before the listener is told of the new index.
                selectedIndex = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onLocationSelected(position);
                }
            }
        });

        holder.nameText.setText(((MedicalFirmItem) locations.get(position)).getName());
        holder.cityText.setText(((MedicalFirmItem) locations.get(position)).getCity());

        // Both the color and the width are set on every bind, so a recycled view never keeps a
        // stale selected border.
        holder.logoImage.setBorderColor(context.getResources().getColor(selectedIndex == position ? R.color.bluetext : R.color.colorPrimary));
        holder.logoImage.setBorderWidth(selectedIndex == position ? context.getResources().getDimension(R.dimen._2sdp) : context.getResources().getDimension(R.dimen._1sdp));
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView logoImage;
        TextView nameText;
        TextView cityText;

        LocationViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.image_logo);
            nameText = itemView.findViewById(R.id.text_view_location);
            cityText = itemView.findViewById(R.id.text_view_location_city);
        }
    }
}
