/*
 * Shows insurance icons as a list of rounded images loaded by Picasso and reports taps on them by
 * position. The host may supply an InsuranceClickListener through setListener and may swap the
 * whole list through setIcons, which redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrelor.R;
import com.pelrelor.httpmodel.InsuranceListResponse.Insurance;
import com.pelrelor.utils.AppUtils;

import com.squareup.picasso.Picasso;
import app.listeners.InsuranceClickListener;

import java.util.List;

public class InsuranceAdapter3 extends RecyclerView.Adapter<InsuranceAdapter3.InsuranceViewHolder> {
    Context context;
    private List<Insurance> icons;
    private InsuranceClickListener listener;

    public InsuranceAdapter3(Context context,List<Insurance> icons){
        super();
        this.context = context;
        this.icons = icons;
    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_insurance, parent, false);
        return new InsuranceViewHolder(itemLayout);
    }

    /**
     * Only the icon is bound; the click handler captures the position at bind time and calls
     * AppUtils.preventDoubleClick on the tapped view before reporting it.
     */
    public void bindInsurance(InsuranceViewHolder holder,final int position) {
        Picasso.with(context).load(this.icons.get(position).getIcon()).into(holder.iconImage);
        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                // The listener is optional: with none set, a tap does nothing beyond the
                // double-click guard.
                if (listener != null) {
                    listener.onInsuranceClick(position);
                }
            }
        });
    }

    public void setListener(InsuranceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds all
     * visible rows, since no finer change is known.
     */
    public void setIcons(List<Insurance> icons) {
        this.icons = icons;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull InsuranceViewHolder holder, int position) {
        bindInsurance(holder, position);
    }

    public static class InsuranceViewHolder extends RecyclerView.ViewHolder{

        RoundedImageView iconImage;


        InsuranceViewHolder(final View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
