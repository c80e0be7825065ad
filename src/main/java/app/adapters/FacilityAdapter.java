/*
 * Shows facilities as RecyclerView rows, each with an icon loaded through Picasso, a name and an
 * Arabic name, and reports icon taps to a registered listener by position. The RecyclerView asks
 * getItemCount for the row count. onCreateViewHolder inflates a row, and onBindViewHolder hands it
 * to bindFacility, which reads the Facility at that position. When the list is empty, the count is
 * forced to one so that a single row with a fixed placeholder image still appears.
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
import com.pelrelor.httpmodel.Facility;

import java.util.List;

public class FacilityAdapter extends RecyclerView.Adapter  {

    Context context;
    private int defaultCount = 45;
    /**
     * Raw list whose elements are cast to Facility on every bind; the caller's list reference is
     * stored as given rather than copied.
     */
    private List facilities;

    public FacilityAdapter(Context context, List facilities){
        this.context = context;
        this.facilities = facilities;
    }

    /**
     * Fills one row. Positions run from 0 to getItemCount()-1, so with an empty list only position
     * 0 is bound, and it gets the placeholder image.
     */
    public void bindFacility(FacilityViewHolder holder, int position){
        holder.setIsRecyclable(true);


        // Only reached for the single placeholder row that getItemCount reports for an empty list;
        // no Facility is read here.
        if(facilities.size() == 0){
            com.squareup.picasso.Picasso.with(context).load(R.mipmap.no_insurance).into(holder.iconView);
        }

        if(facilities.size()>0) {

            // Rows whose icon string is empty are blanked instead of filled.
            if(!((Facility)facilities.get(position)).getIcon().isEmpty()) {

                com.squareup.picasso.Picasso.with(context).load(((Facility) facilities.get(position)).getIcon()).into(holder.iconView);

                holder.nameView.setText(((Facility) facilities.get(position)).getName());
                holder.nameArView.setText(((Facility) facilities.get(position)).getNameAR());
            } else {
                // Holders are reused, so a slow load started for an earlier facility could finish
                // later and draw its icon here; cancelling it and clearing the text leaves the row
                // empty.
                com.squareup.picasso.Picasso.with(context).cancelRequest(holder.iconView);
                holder.iconView.setImageDrawable(null);
                holder.nameView.setText("");
                holder.nameArView.setText("");
            }
        }

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps; the position reported is the one captured at bind time.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onFacilityClick(position);
                }
            }
        });
    }


    @Override
    public FacilityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rowView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_facility_view, viewGroup, false);
        return new FacilityViewHolder(rowView);
    }

    /**
     * Caches the three child views, looked up once per inflated row, so binding does not search
     * the view tree again.
     */
    public static class FacilityViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView nameArView;
        ImageView iconView;

        FacilityViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivImage);
            nameView = itemView.findViewById(R.id.tvName);
            nameArView = itemView.findViewById(R.id.tvNameAR);
        }
    }

    /**
     * Null until setOnItemClickListener is called; bindFacility checks it for null on each tap.
     */
    private OnFacilityClickListener listener;

    public interface OnFacilityClickListener {
        void onFacilityClick(int pos);
    }


    public void setOnItemClickListener(OnFacilityClickListener listener){
        this.listener = listener;
    }


    // An empty list still shows one placeholder row.
    @Override
    public int getItemCount() {
        if(facilities.size() == 0){
            return 1;
        }
        return facilities.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFacility((FacilityViewHolder) holder, position);
    }
}
