/*
 * Lists customer testimonies in a RecyclerView. Each row shows the customer name, formatted
 * through a string resource, and then either a video thumbnail or the testimony text, depending on
 * the entry's media type. For an empty list, getItemCount reports one row; bindTestimony then
 * leaves that row's views as inflated and sets only its view-count tap handler. Taps are reported
 * through the TestimonyListener interface declared here, which setListener supplies.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.List;

import com.squareup.picasso.Picasso;

public class TestimonyAdapter2 extends RecyclerView.Adapter {

    Context context;
    private List items;
    private TestimonyListener listener;

    public TestimonyAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void bindTestimony(final TestimonyViewHolder holder, final int position) {
        holder.setIsRecyclable(true);
        // object is null only for the placeholder row. It is read only inside the size check
        // below.
        MedicalFirmDetailResponse.DataBean.CustomerTestimonyBean object = items.isEmpty() ? null : (MedicalFirmDetailResponse.DataBean.CustomerTestimonyBean) items.get(position);

        if (items.size() > 0) {

            // label_customer is a format string. getString substitutes the customer name into it.
            holder.name.setText(holder.itemView.getResources().getString(R.string.label_customer, object.getCustomerName()));
            // getMediaType must not return null. The comparison ignores case, so "Video" and
            // "VIDEO" take the video branch, and any other value, such as "text", takes the text
            // branch.
            if(object.getMediaType().equalsIgnoreCase("video"))
            {
                // Each branch sets all three views explicitly because holders are recycled.
                // Without this, a row bound as text after being bound as video would keep the
                // thumbnail and frame showing.
                holder.videoThumb.setVisibility(View.VISIBLE);
                holder.videoFrame.setVisibility(View.VISIBLE);
                Picasso.with(context).load(object.getThumb()).into(holder.videoThumb);
                holder.detail.setVisibility(View.GONE);

                // Only video rows get a thumbnail tap handler. On text rows the thumbnail is
                // hidden, so it cannot be tapped.
                holder.videoThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTestimonyClick(position);
                    }
                });
            }
            else
            {
                holder.videoThumb.setVisibility(View.GONE);
                holder.videoFrame.setVisibility(View.GONE);
                holder.detail.setVisibility(View.VISIBLE);
                holder.detail.setText(object.getText());
            }

        }

        // Every row reports view-count taps, including text-only rows and the placeholder row,
        // which reports position 0.
        holder.viewCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTestimonyClick(position);
                }
            }
        });
    }

    @Override
    public TestimonyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_testimonies_view, parent, false);

        return new TestimonyViewHolder(itemView);
    }

    public void setListener(TestimonyListener mListener) {
        listener = mListener;
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        if (items.size() == 0)
            return 1;
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTestimony((TestimonyViewHolder) holder, position);
    }

    /**
     * One callback serves both thumbnail and view-count taps, so the receiver gets only the bound
     * position and cannot tell which view was tapped.
     */
    public interface TestimonyListener {
        void onTestimonyClick(int position);
    }

    /**
     * Holds the five views of one item_testimonies_view row, looked up once when the row is
     * inflated.
     */
    public static class TestimonyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView detail;
        TextView viewCount;
        ImageView videoThumb;
        FrameLayout videoFrame;

        TestimonyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tvName);
            detail = (TextView) view.findViewById(R.id.tvDetail);
            viewCount = (TextView) view.findViewById(R.id.tvView);
            videoThumb = (ImageView) view.findViewById(R.id.video_pic);
            videoFrame = (FrameLayout) view.findViewById(R.id.frameVideo);
        }
    }
}
