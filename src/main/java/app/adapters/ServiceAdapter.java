/*
 * Shows a firm's services using the same row layout as the facility list: an icon fetched by
 * Picasso, plus a name and an Arabic name in blue text. Row taps are passed to a listener by
 * position. onBindViewHolder forwards each holder to bindService, which reads the ServiceBean at
 * that position. An empty list still yields one row, but no service data is written into it.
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
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter  {

    Context context;
    private int defaultCount = 45;
    /**
     * Raw list cast to ServiceBean on every bind; the caller's reference is stored, not copied.
     */
    private List services;

    public ServiceAdapter(Context context, List services){
        this.context = context;
        this.services = services;
    }

    public void bindService(ServiceViewHolder holder, int position){
        holder.setIsRecyclable(true);


        // Skipped for the placeholder row of an empty list, so only the click handler below is set
        // on that row.
        if(services.size() > 0) {

            MedicalFirmDetailResponse.DataBean.ServiceBean service = (MedicalFirmDetailResponse.DataBean.ServiceBean) services.get(position);

            // Both a null URL and an empty URL count as having no icon.
            if(service.getServiceIconURL() != null &&
                    !service.getServiceIconURL().isEmpty()) {

                com.squareup.picasso.Picasso.with(context).load(service.getServiceIconURL()).into(holder.iconView);
            } else {
                // Cancelling stops a load started for this holder's previous service from landing
                // in the reused row after it has been cleared.
                com.squareup.picasso.Picasso.with(context).cancelRequest(holder.iconView);
                holder.iconView.setImageDrawable(null);
            }

            holder.nameView.setText(service.getName());
            // The colour is set on every bind rather than once in the layout, so each row gets
            // bluetext whatever state a reused holder was in.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.bluetext));
            holder.nameArView.setText(service.getNameAR() != null &&
                    service.getNameAR().isEmpty() ? "" : service.getNameAR());

            holder.nameArView.setTextColor(context.getResources().getColor(R.color.bluetext));
        }

        // Unlike the facility list, the whole row is clickable, not just the icon. On an empty
        // list, tapping the placeholder row reports position 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onServiceClick(position);
                }
            }
        });
    }


    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the facility row layout, so ServiceViewHolder looks up the same view ids as
        // FacilityViewHolder.
        View rowView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_facility_view, viewGroup, false);
        return new ServiceViewHolder(rowView);
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView nameArView;
        ImageView iconView;

        ServiceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivImage);
            nameView = itemView.findViewById(R.id.tvName);
            nameArView = itemView.findViewById(R.id.tvNameAR);
        }
    }

    private OnServiceClickListener listener;

    public interface OnServiceClickListener {
        void onServiceClick(int pos);
    }


    public void setOnItemClickListener(OnServiceClickListener listener){
        this.listener = listener;
    }


    // An empty list still shows one placeholder row.
    @Override
    public int getItemCount() {
        if(services.size() == 0){
            return 1;
        }
        return services.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindService((ServiceViewHolder) holder, position);
    }
}
