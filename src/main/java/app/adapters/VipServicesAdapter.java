/*
 * Shows VIP service rows, each with a description and an icon loaded through Picasso. Picasso
 * shows a progress placeholder while the icon loads and a fallback image if loading fails.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.VipItem;

import java.util.List;

public class VipServicesAdapter extends RecyclerView.Adapter<VipServicesAdapter.VipServiceViewHolder> {
    Context context;
    /**
     * Raw list whose elements are cast to VipItem on every bind.
     */
    private List items;

    public VipServicesAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void bindVipItem(VipServiceViewHolder holder, int position) {
        // A non-recyclable holder is not put back into the shared pool, so each bound row keeps
        // its own holder instead of reusing another row's.
        holder.setIsRecyclable(false);
        holder.textDescription.setText(((VipItem) this.items.get(position)).getDescription());
        com.squareup.picasso.Picasso.with(this.context)
                .load(((VipItem) this.items.get(position)).getIcon())
                .error(R.mipmap.noimage)
                .placeholder(R.drawable.progress_animation)
                .into(holder.imageService);
    }

    @Override
    public VipServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new VipServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_services, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(VipServiceViewHolder holder, int position) {
        bindVipItem(holder, position);
    }

    public static class VipServiceViewHolder extends RecyclerView.ViewHolder {
        TextView textDescription;
        ImageView imageService;
        LinearLayout layoutServiceMain, layoutImage;

        VipServiceViewHolder(View itemView) {
            super(itemView);
            this.textDescription = (TextView) itemView.findViewById(R.id.tvServicesDescription);
            this.imageService = (ImageView) itemView.findViewById(R.id.image_services);
            this.layoutServiceMain = (LinearLayout) itemView.findViewById(R.id.rlServicemain);
            this.layoutImage = (LinearLayout) itemView.findViewById(R.id.llImage);
        }
    }
}
