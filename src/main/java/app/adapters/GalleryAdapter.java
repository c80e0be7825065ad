/*
 * Shows a doctor's gallery as image tiles, choosing for each entry its own thumbnail, a YouTube
 * thumbnail derived from its video link, or a blank tile. A play icon is overlaid on entries of
 * type "2". Taps on a tile go to an optional OnGalleryClickListener with the position and the
 * entry's type as an int. Entries are cast to DoctorDetailsResponse.DataBean.DocGallery when
 * bound.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.DoctorDetailsResponse;
import com.pelrelor.utils.AppUtils;

import java.util.List;

import com.squareup.picasso.Picasso;

public class GalleryAdapter extends RecyclerView.Adapter {

    Context context;
    private OnGalleryClickListener listener;

    private List galleryItems;

    public GalleryAdapter(Context _context, List galleryItems) {
        this.context = _context;
        this.galleryItems = galleryItems;
    }

    /**
     * Thumbnail choice, in order: a non-empty thumb wins; otherwise a URL containing "youtube"
     * with type "2" gets a thumbnail built from its extracted video id; otherwise the tile is
     * cleared. Example: thumb "", a youtube URL and type "2" load the derived thumbnail and show
     * the play icon.
     */
    public void bindView(final GalleryViewHolder holder, final int position) {

        holder.setIsRecyclable(true);

        if (!((DoctorDetailsResponse.DataBean.DocGallery) galleryItems.get(position)).getThumb().isEmpty()) {
            Picasso.with(context)
                    .load(((DoctorDetailsResponse.DataBean.DocGallery) galleryItems.get(position)).getThumb())
                    .into(holder.image);
        } else if (((DoctorDetailsResponse.DataBean.DocGallery) galleryItems.get(position)).getUrl().contains("youtube")
                && ((DoctorDetailsResponse.DataBean.DocGallery) galleryItems.get(position)).getType().equalsIgnoreCase("2")) {
            String url = AppUtils.youtubeThumbnailUrl(AppUtils.getYoutubeVideoId(((DoctorDetailsResponse.DataBean.DocGallery) galleryItems.get(position)).getUrl()));

            Picasso.with(context)
                    .load(url)
                    .into(holder.image);
        } else {
            // Cancelling first stops a load started for this view's previous entry from landing
            // after the image is cleared.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

        // Visibility is set in both branches, so a recycled tile doesn't keep the previous entry's
        // play icon.
        if (((DoctorDetailsResponse.DataBean.DocGallery) galleryItems.get(position)).getType().equals("2")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The type string is parsed at tap time, and a non-numeric type throws
                    // NumberFormatException here.
                    listener.onGalleryClick(position, Integer.parseInt(((DoctorDetailsResponse.DataBean.DocGallery) galleryItems.get(position)).getType()));
                }
            }
        });
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_gallery_view, parent, false);

        return new GalleryViewHolder(itemView);
    }

    public void setOnGalleryClickListener(OnGalleryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return galleryItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((GalleryViewHolder) holder, position);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView image, playIcon;

        GalleryViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ivImage);
            playIcon = itemView.findViewById(R.id.ivPlay);
        }
    }

    /**
     * type is the entry's type parsed to an int, so a receiver can treat type 2, the entries shown
     * with a play icon, differently.
     */
    public interface OnGalleryClickListener {
        void onGalleryClick(int position, int type);
    }

}
