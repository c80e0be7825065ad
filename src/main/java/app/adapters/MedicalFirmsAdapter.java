/*
 * Binds rows of medical firms. A row that has an ad URL becomes a full-width banner that opens its
 * target link. Any other row becomes a firm card showing names, timing, the address with an
 * optional distance, quick-payment and VIP markers, featured styling, up to four gallery
 * thumbnails and a like count. Card taps, distance taps, quick-payment taps and like taps are
 * passed to the FirmActionListener given through setListener. The distance is computed from the
 * coordinates stored in AppConfig and the item's "latitude,longitude" location string. Holders are
 * marked non-recyclable, so visibility changes made for one row are not carried onto another.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmsListResponse;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppUtils;

import app.listeners.FirmActionListener;

import java.util.List;

public class MedicalFirmsAdapter extends RecyclerView.Adapter<MedicalFirmsAdapter.FirmViewHolder> {

    Context context;
    /**
     * Raw list of MedicalFirmsListResponse.DataBean. The adapter keeps the caller's list object,
     * so clearItems also empties the list the caller holds.
     */
    private List items;
    /**
     * Stays null until setListener is called. The card, logo and like handlers check for null
     * first and then do nothing.
     */
    private FirmActionListener listener;
    private boolean enabled;

    public MedicalFirmsAdapter(Context ctx, List items, boolean enabled) {
        this.context = ctx;
        this.items = items;
        this.enabled = enabled;
    }
    /**
     * Clears the list in place and redraws every row, leaving getItemCount at zero.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
    public void bindFirm(final FirmViewHolder holder, final int position) {

        // A holder marked non-recyclable is not returned to the shared pool. A row's visibility
        // settings therefore never carry over from a different firm or from a banner row.
        holder.setIsRecyclable(false);

        // Rows carrying an ad URL show only the banner image.
        if (!((MedicalFirmsListResponse.DataBean) items.get(position)).getAdUrl().isEmpty()) {

            holder.imageBanner.setVisibility(View.VISIBLE);
            holder.imageBanner.requestLayout();
            // The banner height is 83/100 of the screen width in pixels, using integer arithmetic.
            // A 1080 px wide screen gives 1080 * 83 / 100 = 896 px.
            holder.imageBanner.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 83 /100;
            holder.layoutFirmInfo.setVisibility(View.GONE);

            com.squareup.picasso.Picasso.with(context)
                    .load(((MedicalFirmsListResponse.DataBean) items.get(position)).getAdUrl())
                     .into(holder.imageBanner);

            holder.imageBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is opened with ACTION_VIEW only when a target is present and
                    // non-empty; otherwise a tap on the banner does nothing.
                    if (((MedicalFirmsListResponse.DataBean) items.get(position)).getAdTarget() != null && !((MedicalFirmsListResponse.DataBean) items.get(position)).getAdTarget().isEmpty()) {
                        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(((MedicalFirmsListResponse.DataBean) items.get(position)).getAdTarget()));
                        context.startActivity(browserIntent);
                    }
                }
            });
        } else {

            holder.imageBanner.setVisibility(View.GONE);
            holder.layoutFirmInfo.setVisibility(View.VISIBLE);
            // getAddress must not return null here, since isEmpty is called on it. An empty
            // address hides the location line.
            holder.textLocation.setVisibility(((MedicalFirmsListResponse.DataBean) items.get(position)).getAddress().isEmpty() ? View.GONE : View.VISIBLE);

            holder.textName.setText(((MedicalFirmsListResponse.DataBean) items.get(position)).getName());
            // When the Arabic name is null, the view is left with whatever visibility the layout
            // gives it.
            if (((MedicalFirmsListResponse.DataBean) items.get(position)).getNameAR() != null) {
                holder.textArabicName.setVisibility(View.VISIBLE);
                holder.textArabicName.setText(((MedicalFirmsListResponse.DataBean) items.get(position)).getNameAR());
            }
            // The slogan view is hidden on both paths; a non-empty slogan only sets its text.
            holder.textSlogan.setVisibility(View.GONE);
            if (((MedicalFirmsListResponse.DataBean) items.get(position)).getSlogan() != null && !((MedicalFirmsListResponse.DataBean) items.get(position)).getSlogan().isEmpty()) {
                holder.textSlogan.setText(((MedicalFirmsListResponse.DataBean) items.get(position)).getSlogan());
            } else {
                holder.textSlogan.setVisibility(View.GONE);
            }

            holder.textTiming.setText(((MedicalFirmsListResponse.DataBean) items.get(position)).getTiming());
            String add = ((MedicalFirmsListResponse.DataBean) items.get(position)).getAddress();


            // The distance branch needs non-empty stored coordinates and an item location that
            // splits on commas into at least two parts. For example, "25.2,55.3" gives latitude
            // 25.2 and longitude 55.3.
            if (!TextUtils.isEmpty(AppConfig.currentLatitude) && !TextUtils.isEmpty(AppConfig.currentLongitude) &&
                    !TextUtils.isEmpty(((MedicalFirmsListResponse.DataBean) items.get(position)).getLocation()) &&
                    ((MedicalFirmsListResponse.DataBean) items.get(position)).getLocation().split(",").length > 1) {

                String location = ((MedicalFirmsListResponse.DataBean) items.get(position)).getLocation();
                String[] latlong = location.split(",");
                // Double.parseDouble throws NumberFormatException for a part that is not a number,
                // and nothing here catches it.
                double latitude = Double.parseDouble(latlong[0]);
                double longitude = Double.parseDouble(latlong[1]);
                double distance = AppUtils.distanceKm(Double.parseDouble(AppConfig.currentLatitude), Double.parseDouble(AppConfig.currentLongitude), latitude, longitude);
                String strLocation = add + " - " + context.getResources().getString(R.string.listing_km, AppUtils.formatAmount(distance));
                // The location text is highlighted from the last '-' to the end (the distance).
                // textDuration is highlighted from the start to just past the last '.'. With no '.'
                // in the string, lastIndexOf gives -1 and that end becomes 0.
                holder.textLocation.setText(AppUtils.makeBoldColoredText(strLocation, strLocation.lastIndexOf('-'), strLocation.length(), R.color.bottomLineColor));
                holder.textDuration.setText(AppUtils.makeBoldColoredText(strLocation, 0, strLocation.lastIndexOf('.') + 1, R.color.bottomLineColor));
            } else {
                // Without a usable distance, both text views show the address followed by the
                // ask-for-distance label. indexOf finds the first occurrence of that label, so the
                // blue highlight starts there and runs to the end.
                String strLocation = add + " - " + context.getResources().getString(R.string.label_ask_for_distance);
                holder.textLocation.setText(AppUtils.makeBoldColoredText(strLocation, strLocation.indexOf(context.getResources().getString(R.string.label_ask_for_distance)), strLocation.length(), R.color.bluetext));
                holder.textDuration.setText(AppUtils.makeBoldColoredText(strLocation, strLocation.indexOf(context.getResources().getString(R.string.label_ask_for_distance)), strLocation.length(), R.color.bluetext));
            }

            holder.textDuration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDistanceClicked();
                }
            });

            // Quick-payment taps and distance taps call the listener directly, passing the
            // position captured when the row was bound.
            holder.buttonQuickPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onQuickPaymentClicked(position);
                }
            });

            // Only the exact string "1" shows the quick-payment button or the VIP layout. These
            // getters must not return null, because equals is called on their result.
            holder.buttonQuickPayment.setVisibility(((MedicalFirmsListResponse.DataBean) items.get(position)).getQuickPayment().equals("1") ? View.VISIBLE : View.GONE);
            holder.layoutVip.setVisibility(((MedicalFirmsListResponse.DataBean) items.get(position)).getHasVIPSlots().equals("1") ? View.VISIBLE : View.GONE);

            // The logo is loaded only when the URL is non-empty; otherwise the image view keeps
            // its layout content.
            if (!((MedicalFirmsListResponse.DataBean) items.get(position)).getLogo().isEmpty()) {
                com.squareup.picasso.Picasso.with(context)
                        .load(((MedicalFirmsListResponse.DataBean) items.get(position)).getLogo())
                        .into(holder.imageHospital);
            }
            // Featured rows get a highlighted border drawable and the featured marker; a null flag
            // is treated as not featured.
            if (((MedicalFirmsListResponse.DataBean) items.get(position)).getFeatured() != null && ((MedicalFirmsListResponse.DataBean) items.get(position)).getFeatured().equals("1")) {
                holder.layoutImage.setBackground(ContextCompat.getDrawable(context, R.drawable.featured_image_border));
                holder.imageFeatured.setVisibility(View.VISIBLE);
                holder.layoutFeatured.setVisibility(View.VISIBLE);
            } else {
                holder.layoutImage.setBackground(ContextCompat.getDrawable(context, R.drawable.square_doc));
                holder.imageFeatured.setVisibility(View.GONE);
                holder.layoutFeatured.setVisibility(View.GONE);
            }

            holder.layoutDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFirmClicked(position);
                    }
                }
            });
            holder.imageHospital.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFirmClicked(position);
                    }
                }
            });
            // The number of MedfirmGallery entries sets slots 2 to 4 to INVISIBLE, but the loop
            // below takes its thumbnails from the first entry's inner gallery. For example, one
            // entry with three thumbnails first hides slots 2 to 4, and the loop then makes slots
            // 1 to 3 visible again, so three thumbnails show.
            if (((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery() != null && ((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().size() > 0) {
                if (((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().size() == 1) {
                    holder.imageGallery2.setVisibility(View.INVISIBLE);
                    holder.imageGallery3.setVisibility(View.INVISIBLE);
                    holder.imageGallery4.setVisibility(View.INVISIBLE);
                } else if (((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().size() == 2) {
                    holder.imageGallery3.setVisibility(View.INVISIBLE);
                    holder.imageGallery4.setVisibility(View.INVISIBLE);
                } else if (((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().size() == 3) {
                    holder.imageGallery4.setVisibility(View.INVISIBLE);
                }

                // Binds at most four thumbnails to the four fixed image views; any later
                // thumbnails are skipped. Slots that receive no image keep the GONE visibility set
                // in the holder constructor, or the INVISIBLE set above.
                for (int i = 0; i < ((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().get(0).getGallery().size(); i++) {

                    if (i == 0) {

                        holder.imageGallery1.setVisibility(View.VISIBLE);
                        com.squareup.picasso.Picasso.with(context)
                                .load(((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().get(0).getGallery().get(i).getThumb())
                                .into(holder.imageGallery1);
                    } else if (i == 1) {
                        holder.imageGallery2.setVisibility(View.VISIBLE);
                        com.squareup.picasso.Picasso.with(context)
                                .load(((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().get(0).getGallery().get(i).getThumb())
                                .into(holder.imageGallery2);
                    } else if (i == 2) {
                        holder.imageGallery3.setVisibility(View.VISIBLE);
                        com.squareup.picasso.Picasso.with(context)
                                .load(((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().get(0).getGallery().get(i).getThumb())
                                .into(holder.imageGallery3);
                    } else if (i == 3) {
                        holder.imageGallery4.setVisibility(View.VISIBLE);
                        com.squareup.picasso.Picasso.with(context)
                                .load(((MedicalFirmsListResponse.DataBean) items.get(position)).getMedfirmGallery().get(0).getGallery().get(i).getThumb())
                                .into(holder.imageGallery4);
                    }

                }

            }

            // Only "1" shows the filled like icon; any other non-null value shows the empty icon.
            if (((MedicalFirmsListResponse.DataBean) items.get(position)).getLike().equals("1")) {
                holder.imageLike.setImageResource(R.mipmap.like);
            } else {
                holder.imageLike.setImageResource(R.mipmap.unlike);
            }

            holder.textLikeCount.setText(((MedicalFirmsListResponse.DataBean) items.get(position)).getTotal_likes());
            holder.layoutLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the current value is "0", a heartbeat GIF is played through Glide into
                    // the like image before the listener is told. The adapter never changes the
                    // like value itself.
                    if (listener != null) {
                        if (((MedicalFirmsListResponse.DataBean) items.get(position)).getLike().equals("0")) {
                            com.bumptech.glide.Glide.with(context).asGif().load(R.mipmap.heartbeat_1).into(holder.imageLike);
                        }
                        listener.onLikeClicked(position);
                    }
                }
            });
        }
        // Applied again after binding, so the row stays non-recyclable on both the banner path and
        // the card path.
        holder.setIsRecyclable(false);

    }

    @Override
    public FirmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical, parent, false);
        final FirmViewHolder firmViewHolder = new FirmViewHolder(view);


        return firmViewHolder;
    }


    /**
     * Must be called before the user can tap the distance text or a quick-payment button, because
     * those two handlers call the listener without checking it.
     */
    public void setListener(FirmActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(FirmViewHolder holder, int position) {
        bindFirm(holder, position);
    }

    /**
     * Views of one firm row, found once per holder. The ad banner and the firm-info block share
     * this layout and are switched by visibility during binding.
     */
    public static class FirmViewHolder extends RecyclerView.ViewHolder {
        TextView textLocation;
        TextView textDuration;
        TextView textTiming;
        TextView textName;
        TextView textSlogan;
        LinearLayout layoutDetail;
        RelativeLayout layoutFirmInfo, layoutImage, layoutFeatured;
        ImageView imageHospital, imageGallery1, imageGallery2, imageGallery3, imageGallery4, imageBanner, imageFeatured;
        TextView textNoSearchResult;

        ImageView imageLike;
        TextView textLikeCount;
        LinearLayout layoutLike;
        TextView textArabicName;
        private final Button buttonQuickPayment;
        LinearLayout layoutVip;

        FirmViewHolder(View itemView) {
            super(itemView);
            this.textLocation = (TextView) itemView.findViewById(R.id.textview_location);
            this.textDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            this.textTiming = (TextView) itemView.findViewById(R.id.textview_timing);
            this.textName = (TextView) itemView.findViewById(R.id.textview_doc_name);
            this.textSlogan = (TextView) itemView.findViewById(R.id.textview_slogan);
            this.textDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            this.layoutDetail = (LinearLayout) itemView.findViewById(R.id.layouut_detail);
            this.layoutFirmInfo = (RelativeLayout) itemView.findViewById(R.id.llFirmInfo);
            this.layoutImage = (RelativeLayout) itemView.findViewById(R.id.lytImage);
            this.layoutFeatured = (RelativeLayout) itemView.findViewById(R.id.lytImgViewFeatured);
            this.imageHospital = (ImageView) itemView.findViewById(R.id.hospital_pic);

            this.imageGallery1 = (ImageView) itemView.findViewById(R.id.ivMedicalPic1);
            this.imageGallery2 = (ImageView) itemView.findViewById(R.id.ivMedicalPic2);
            this.imageGallery3 = (ImageView) itemView.findViewById(R.id.ivMedicalPic3);
            this.imageGallery4 = (ImageView) itemView.findViewById(R.id.ivMedicalPic4);
            this.imageBanner = (ImageView) itemView.findViewById(R.id.bannerad);
            this.imageFeatured = (ImageView) itemView.findViewById(R.id.imgFeatured);
            this.textNoSearchResult = (TextView) itemView.findViewById(R.id.tvNoSearchresult);

            this.imageLike = (ImageView) itemView.findViewById(R.id.imgLike);
            this.textLikeCount = (TextView) itemView.findViewById(R.id.tvLikeCount);
            this.layoutLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            this.textArabicName = (TextView) itemView.findViewById(R.id.text_view_arabic_name);
            this.buttonQuickPayment = (Button) itemView.findViewById(R.id.btnQuickPayment);
            layoutVip = (LinearLayout) itemView.findViewById(R.id.llVip);
            // Gallery thumbnails stay hidden until an image is bound to them.
            this.imageGallery1.setVisibility(View.GONE);
            this.imageGallery2.setVisibility(View.GONE);
            this.imageGallery3.setVisibility(View.GONE);
            this.imageGallery4.setVisibility(View.GONE);
        }
    }
}
