/*
 * Shows promo clips as rows with a thumbnail and a customer name. It reuses the row layout of the
 * testimony list but hides its description text and centres the title. Taps pass through
 * AppUtils.canProceed and then go to the FirmActionListener as a position.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse.DataBean.PromoClipsBean;
import com.pelrelor.utils.AppUtils;

import com.squareup.picasso.Picasso;
import app.listeners.FirmActionListener;

import java.util.List;

public class PromoClipAdapter extends RecyclerView.Adapter<PromoClipAdapter.PromoClipViewHolder> {
    Context context;
    private List<PromoClipsBean> clips;
    /**
     * Set through setListener; the click handler calls it without a null check, so it must be set
     * before rows can be tapped.
     */
    private FirmActionListener listener;

    public PromoClipAdapter(Context context,List<PromoClipsBean> clips){
        super();
        this.context = context;
        this.clips = clips;
    }

    @Override
    public PromoClipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_exploremoremedicalfirm, parent, false);
        return new PromoClipViewHolder(itemLayout);
    }

    /**
     * The position is captured when the row is bound and passed unchanged to the listener.
     */
    public void bindClip(PromoClipViewHolder holder, final int position) {
        holder.setIsRecyclable(true);
        holder.titleText.setText(clips.get(position).getCustomerName());
        Picasso.with(context).load(clips.get(position).getThumb()).into(holder.thumbImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.canProceed()) {
                    listener.onFirmItemClick(position);
                }
            }
        });


        // The shared layout's description view is hidden on every bind because this adapter puts
        // no text in it.
        holder.descriptionText.setVisibility(View.GONE);
        // New WRAP_CONTENT params with CENTER gravity replace whatever the layout gave the title.
        // They are LinearLayout params, so they take effect only when the title's parent is a
        // LinearLayout.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        layoutParams.gravity = Gravity.CENTER;
        holder.titleText.setLayoutParams(layoutParams);
    }

    public void setListener(FirmActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return clips.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull PromoClipViewHolder holder, int position) {
        bindClip(holder, position);
    }

    public static class PromoClipViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;
        TextView titleText;
        TextView descriptionText;

        PromoClipViewHolder(final View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtname);
            descriptionText = itemView.findViewById(R.id.txttext);
            thumbImage = itemView.findViewById(R.id.video_pic);
        }
    }
}
