/*
 * Shows a doctor's awards as a list in which each row displays a title, period, origin and
 * certificate image from the award at that position. Tapping a row opens a full-screen dialog with
 * the same certificate image. The list is kept as given and each entry is cast to the award bean
 * when bound, so every element must be of that type. The view holder looks up its views once at
 * creation, and binding only fills them.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.DoctorDetailsResponse;

import java.util.List;

import com.squareup.picasso.Picasso;

public class AwardAdapter extends RecyclerView.Adapter {

    Context context;

    /**
     * Raw list whose entries are cast to DoctorDetailsResponse.DataBean.AwardBean in bindView; its
     * size is the row count.
     */
    private List awards;

    public AwardAdapter(Context _context, List awards) {
        this.context = _context;
        this.awards = awards;
    }

    /**
     * Fills one recycled row from the award at position and replaces the row's click listener, so
     * a reused holder opens this award's dialog and not the previous one's.
     */
    public void bindView(final AwardViewHolder holder, final int position) {

        holder.setIsRecyclable(true);

        holder.titleView.setText(((DoctorDetailsResponse.DataBean.AwardBean) awards.get(position)).getTitle());
        holder.periodView.setText(((DoctorDetailsResponse.DataBean.AwardBean) awards.get(position)).getPeriod());
        holder.originView.setText(((DoctorDetailsResponse.DataBean.AwardBean) awards.get(position)).getOrigin());

        // Picasso loads the certificate URL asynchronously into the row thumbnail; the dialog
        // loads the same URL again at full size.
        Picasso.with(context)
                .load(((DoctorDetailsResponse.DataBean.AwardBean) awards.get(position)).getCertURL())
                .into(holder.certImage);

        // The listener captures position at bind time, so it opens the award that was at that
        // index when the row was bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                // requestWindowFeature has to run before setContentView, because the Android
                // window rejects feature requests once content is added. No title, a transparent
                // background and a full-screen window leave only the layout's image and close
                // button visible.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.image_layout);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                ImageView myImage = dialog.findViewById(R.id.myImage);
                // The close control is assigned to a Button, so R.id.iv_close in image_layout must
                // be a Button or a subclass, or this assignment throws ClassCastException.
                Button btnClose = dialog.findViewById(R.id.iv_close);
                Picasso.with(context)
                        .load(((DoctorDetailsResponse.DataBean.AwardBean) awards.get(position)).getCertURL())
                        .into(myImage);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        });
    }

    @Override
    public AwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_exploremore, parent, false);

        return new AwardViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((AwardViewHolder) holder, position);
    }

    /**
     * Caches the row's views from row_exploremore so that bindView does no lookups.
     */
    public static class AwardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, originView, periodView;
        ImageView certImage;
        LinearLayout container;

        AwardViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txt_tital);
            originView = itemView.findViewById(R.id.textview_origin);
            periodView = itemView.findViewById(R.id.textview_period);
            certImage = itemView.findViewById(R.id.hospital_pic);
            container = itemView.findViewById(R.id.lin_whole_item);
        }
    }

}
