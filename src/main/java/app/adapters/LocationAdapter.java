package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.model.SpecialityLocationResponse;

import java.util.List;

import app.listeners.FirmActionListener;

/**
 * Picker list of the locations of a speciality, with English and Arabic names. Locations carry no
 * icon. A tap on a row reports its position through onItemSelected, as DialogListAdapter does for
 * specialities.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    Activity context;
    private List locations;
    private FirmActionListener listener;

    public LocationAdapter(Activity context, List locations) {
        this.context = context;
        this.locations = locations;
    }

    public void setListener(FirmActionListener listener) {
        this.listener = listener;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_list, parent, false);
        return new LocationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, final int position) {
        // Every element must be a LocationsBean.
        SpecialityLocationResponse.DataBean.LocationsBean location = (SpecialityLocationResponse.DataBean.LocationsBean) locations.get(position);
        holder.label.setText(location.getLocationName());
        holder.labelAr.setText(location.getNameAR());
        holder.icon.setVisibility(View.GONE);

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        TextView labelAr;
        ImageView icon;
        LinearLayout parentLayout;

        LocationViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tvListItem);
            labelAr = view.findViewById(R.id.tvListItemArabic);
            icon = view.findViewById(R.id.ivIcon);
            parentLayout = view.findViewById(R.id.rlItemParent);
        }
    }
}
