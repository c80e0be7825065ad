/*
 * Shows course entries as rows with a title, a period, an origin and a certificate image loaded by
 * Picasso. RecyclerView inflates each row in onCreateViewHolder and caches its views in
 * CourseViewHolder, then calls onBindViewHolder, which hands off to bindCourse to fill the row.
 * Tapping a row opens a full-screen dialog that loads the same certificate URL into a larger
 * image, with a button that dismisses it. The list is held by reference and not changed here, so
 * the caller must notify the adapter after changing it.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.DoctorDetailsResponse;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
    /**
     * Used for Picasso loads and to build the dialog, so it must be a context that can show a
     * dialog, such as an activity.
     */
    Context context;
    private List<DoctorDetailsResponse.DataBean.CourseBean> courses;

    public CourseAdapter(Context context, List<DoctorDetailsResponse.DataBean.CourseBean> courses) {
        super();
        this.context = context;
        this.courses = courses;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_exploremore, parent, false);
        return new CourseViewHolder(itemLayout);
    }

    /**
     * Fills every view from the course at this position and sets a new click listener each time,
     * replacing any listener left on this recycled holder. The position is captured at bind time,
     * so the dialog shows the item that was at that index when the row was bound.
     */
    public void bindCourse(CourseViewHolder holder,final int position) {
        holder.setIsRecyclable(true);
        holder.titleText.setText(courses.get(position).getTitle());
        holder.periodText.setText(courses.get(position).getPeriod());
        holder.originText.setText(courses.get(position).getOrigin());
        Picasso.with(context).load(courses.get(position).getCertURL()).into(holder.certImage);
        holder.wholeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No title, a transparent background and MATCH_PARENT size make the dialog cover
                // the screen, with only the image_layout content visible.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.image_layout);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                ImageView myImage = dialog.findViewById(R.id.myImage);
                Button iv_close = dialog.findViewById(R.id.iv_close);
                // Loads the same certificate URL again into the large view; Picasso may serve it
                // from its cache.
                Picasso.with(context).load(courses.get(position).getCertURL()).into(myImage);

                iv_close.setOnClickListener(new View.OnClickListener() {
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
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        bindCourse(holder, position);
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder{

        ImageView certImage;
        TextView titleText;
        TextView periodText;
        TextView originText;
        LinearLayout wholeItem;

        /**
         * Looks each view up once so binding does not search the hierarchy again; the ids must
         * exist in row_exploremore or the fields stay null.
         */
        CourseViewHolder(final View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_tital);
            originText = itemView.findViewById(R.id.textview_origin);
            periodText = itemView.findViewById(R.id.textview_period);
            certImage = itemView.findViewById(R.id.hospital_pic);
            wholeItem = itemView.findViewById(R.id.lin_whole_item);
        }
    }
}
