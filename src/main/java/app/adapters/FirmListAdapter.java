/*
 * Binds a list of firm records to RecyclerView rows, filling each row's name, Arabic name, timing,
 * address with distance, logo, featured border, like state, quick payment and VIP markers, and up
 * to four gallery thumbnails. A row whose 1-based position is a multiple of the interval also
 * shows a full-width banner image, which opens its target link when tapped. Taps on details, logo,
 * like, distance and quick payment go to the FirmActionListener given through setListener.
 * Distance uses device coordinates held in AppConfig and appears only when both the device and the
 * firm have coordinates.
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

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.FirmBean;

import java.util.ArrayList;

import app.listeners.FirmActionListener;

/**
 * Ads are not separate rows: a banner is switched on inside the firm row that falls on the
 * interval, so the row count and the item positions stay the same.
 */
public class FirmListAdapter extends RecyclerView.Adapter<FirmListAdapter.FirmViewHolder> {

    /**
     * Raw list kept by reference, not copied. Every element is cast to FirmBean during binding, so
     * any other element type throws ClassCastException.
     */
    private ArrayList items;
    private FirmActionListener listener;
    Context context;

    /**
     * Zero or a negative value turns ads off. With 5, the rows at positions 4, 9, 14 (the 5th,
     * 10th and 15th firms) carry a banner.
     */
    private int adInterval = 0;

    public FirmListAdapter(Context context, ArrayList items, int interval) {
        this.context = context;
        this.adInterval = interval;
        this.items = items;
    }

    /**
     * The list is the one passed to the constructor, so this also empties the caller's list. A
     * full redraw follows because every row is removed at once.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the 1-based position of the row bound most recently. It is only read inside
     * onBindViewHolder, just after it is set.
     */
    private int currentPosition = 0;

    @Override
    public void onBindViewHolder(FirmViewHolder firmViewHolder, int position) {

        // Counting from 1 puts the first ad after a full interval rather than on the top row. With
        // interval 3, position 2 gives 3 % 3 == 0, so the third firm shows a banner.
        currentPosition = position + 1;

        // RecyclerView will not put this holder back in its pool for reuse by another firm.
        firmViewHolder.setIsRecyclable(false);



        // every adInterval-th row shows a banner ad
        if (adInterval > 0) {
            if (currentPosition %adInterval == 0) {
                firmViewHolder.adImage.setVisibility(View.VISIBLE);
                firmViewHolder.adImage.requestLayout();
                // Height is 83% of the screen width, computed in integers with the multiply first.
                // On a 1080 px wide screen this gives 1080 * 83 / 100 = 896 px.
                firmViewHolder.adImage.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 83 / 100;
                // The image is loaded only for a non-null, non-empty ad URL. Otherwise the view
                // stays visible with no new image.
                if(((FirmBean) items.get(position)).getAdurl() != null && !((FirmBean)items.get(position)).getAdurl().isEmpty()) {
                    com.bumptech.glide.Glide.with(context).load(((FirmBean) items.get(position)).getAdurl()).into(firmViewHolder.adImage);
                }

                // The handler reads the position captured at bind time. If the target is null or
                // empty, a tap does nothing. Otherwise it is parsed as a URI and opened with
                // ACTION_VIEW.
                firmViewHolder.adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(((FirmBean)items.get(position)).getAdTarget() != null && !((FirmBean)items.get(position)).getAdTarget().isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(((FirmBean) items.get(position)).getAdTarget()));
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

        // The address must be non-null, because isEmpty is called on it directly. An empty address
        // hides the location line, although its text is still set below.
        firmViewHolder.locationText.setVisibility(((FirmBean) items.get(position)).getAddress().isEmpty() ? View.GONE : View.VISIBLE);
        firmViewHolder.nameText.setText(((FirmBean) items.get(position)).getName());
        firmViewHolder.sloganText.setText(((FirmBean) items.get(position)).getSlogan());
        // The slogan text is set but the view is always hidden.
        firmViewHolder.sloganText.setVisibility(View.GONE);
        firmViewHolder.timingText.setText(((FirmBean) items.get(position)).getTiming());

        String finalString = ((FirmBean) items.get(position)).getAddress();
        // All four coordinate strings must be non-empty to show a distance. Text that is not
        // numeric makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(com.pelrelor.utils.AppConfig.currentLatitude) && !TextUtils.isEmpty(com.pelrelor.utils.AppConfig.currentLongitude) &&
                !TextUtils.isEmpty(((FirmBean) items.get(position)).getLatitude()) && !TextUtils.isEmpty(((FirmBean) items.get(position)).getLongitude())) {
            double endlat = Double.parseDouble(((FirmBean) items.get(position)).getLatitude());
            double endlong = Double.parseDouble(((FirmBean) items.get(position)).getLongitude());
            double startlat = Double.parseDouble(com.pelrelor.utils.AppConfig.currentLatitude);
            double startlong = Double.parseDouble(com.pelrelor.utils.AppConfig.currentLongitude);
            // Start is the device, end is the firm, and the result is in kilometres.
            double distance = com.pelrelor.utils.AppUtils.distanceKm(startlat, startlong, endlat, endlong);
            // If the address is "Main St" and the resource gives "2.5 km", the text is "Main St -
            // 2.5 km": 16 characters long, with its last '-' at index 8.
            finalString = finalString + " - " + (context.getResources().getString(R.string.listing_km, com.pelrelor.utils.AppUtils.formatAmount(distance)));
            // The location's styled span runs from the last '-' to the end (the distance); the
            // distance's runs to just past the last '.', and to 0 if the text has no '.'.
            firmViewHolder.locationText.setText(com.pelrelor.utils.AppUtils.makeBoldColoredText(finalString, finalString.lastIndexOf('-'), finalString.length(), R.color.bottomLineColor));
            firmViewHolder.distanceText.setText(com.pelrelor.utils.AppUtils.makeBoldColoredText(finalString, 0, finalString.lastIndexOf('.') + 1, R.color.bottomLineColor));
        } else {
            // Without coordinates, the ask-for-distance label is appended. Both views style it in
            // blue from where indexOf first finds it to the end of the text. If the address
            // already contains the label text, the span starts at that earlier match.
            finalString = finalString + " - " + context.getResources().getString(R.string.label_ask_for_distance);
            firmViewHolder.locationText.setText(com.pelrelor.utils.AppUtils.makeBoldColoredText(finalString, finalString.indexOf(context.getResources().getString(R.string.label_ask_for_distance)), finalString.length(), R.color.bluetext));
            firmViewHolder.distanceText.setText(com.pelrelor.utils.AppUtils.makeBoldColoredText(finalString, finalString.indexOf(context.getResources().getString(R.string.label_ask_for_distance)), finalString.length(), R.color.bluetext));
        }

        // Distance taps pass no position. The listener only learns that the distance was tapped.
        firmViewHolder.distanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDistanceClick();

            }
        });

        // Only null hides the Arabic name. An empty string still shows the view, with no text.
        if (((FirmBean) items.get(position)).getNameAR() != null) {
            firmViewHolder.arabicNameText.setVisibility(View.VISIBLE);
            firmViewHolder.arabicNameText.setText(((FirmBean) items.get(position)).getNameAR());
        } else {
            firmViewHolder.arabicNameText.setVisibility(View.GONE);
        }

        // The logo must be non-null. An empty logo starts no load, so logoImage keeps whatever it
        // already shows.
        if (!((FirmBean) items.get(position)).getLogo().isEmpty()) {
            com.bumptech.glide.Glide.with(context).load(((FirmBean) items.get(position)).getLogo()).into(firmViewHolder.logoImage);
        }

        // Only the exact string "1" counts as featured. Featured rows get the featured border and
        // badge, and any other value gets the plain background with the badge hidden. A null value
        // throws.
        if (((FirmBean) items.get(position)).getFeatured().equals("1")) {
            firmViewHolder.imageLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.featured_image_border));
            firmViewHolder.featuredImage.setVisibility(View.VISIBLE);
            firmViewHolder.featuredLayout.setVisibility(View.VISIBLE);
        } else {
            firmViewHolder.imageLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.square_doc));
            firmViewHolder.featuredImage.setVisibility(View.GONE);
            firmViewHolder.featuredLayout.setVisibility(View.GONE);
        }

        // Only "1" shows the filled heart. A null value or any other string shows the empty one.
        if (((FirmBean) items.get(position)).getLike() != null) {
            if (((FirmBean) items.get(position)).getLike().equals("1")) {
                firmViewHolder.likeImage.setImageResource(R.mipmap.like);
            } else {
                firmViewHolder.likeImage.setImageResource(R.mipmap.unlike);
            }
        } else {
            firmViewHolder.likeImage.setImageResource(R.mipmap.unlike);
        }


        // Passes the position bound at the time, not one looked up when the tap happens.
        firmViewHolder.quickPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onQuickPaymentClick(position);
            }
        });

        // The button is visible only for "1". The value must be non-null because equals is called
        // on it.
        firmViewHolder.quickPaymentButton.setVisibility(((FirmBean) items.get(position)).getQuickPayment().equals("1") ? View.VISIBLE : View.GONE);

        // A null VIP flag leaves the layout's visibility as it was inflated.
        if (((FirmBean) items.get(position)).getHasVIPSlots() != null) {
            firmViewHolder.vipLayout.setVisibility(((FirmBean) items.get(position)).getHasVIPSlots().equals("1") ? View.VISIBLE : View.GONE);
        }

        firmViewHolder.likeCountText.setText(((FirmBean) items.get(position)).getTotal_likes());
        // Tapping the detail area or the logo fires the same onItemClick with the row position.
        firmViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        firmViewHolder.logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        firmViewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The heartbeat image plays only when the firm is not yet liked. A null like
                    // value counts as not liked, as in binding.
                    if (((FirmBean) items.get(position)).getLike() == null || ((FirmBean) items.get(position)).getLike().equals("0")) {
                        com.bumptech.glide.Glide.with(context).asGif().load(R.mipmap.heartbeat_1).into(firmViewHolder.likeImage);
                    }
                    // The adapter does not change the like value itself. The listener receives
                    // only the position.
                    listener.onFirmLikeClick(position);
                }
            }
        });
        // Only the first gallery entry's images are drawn. The size of the outer list decides
        // which trailing slots become INVISIBLE, which keeps their space. For example, with one
        // entry holding one thumbnail, slots 2 to 4 turn INVISIBLE and slot 1 shows that
        // thumbnail.
        if (((FirmBean) items.get(position)).getMedfirmGallery() != null) {
            if (((FirmBean) items.get(position)).getMedfirmGallery().size() > 0) {
                if (((FirmBean) items.get(position)).getMedfirmGallery().size() == 1) {
                    firmViewHolder.galleryImage2.setVisibility(View.INVISIBLE);
                    firmViewHolder.galleryImage3.setVisibility(View.INVISIBLE);
                    firmViewHolder.galleryImage4.setVisibility(View.INVISIBLE);
                } else if (((FirmBean) items.get(position)).getMedfirmGallery().size() == 2) {
                    firmViewHolder.galleryImage3.setVisibility(View.INVISIBLE);
                    firmViewHolder.galleryImage4.setVisibility(View.INVISIBLE);
                } else if (((FirmBean) items.get(position)).getMedfirmGallery().size() == 3) {
                    firmViewHolder.galleryImage4.setVisibility(View.INVISIBLE);
                }

                // Indexes 0 to 3 map to the four image views in order. Any image past the fourth
                // matches no branch and is skipped.
                for (int i = 0; i < ((FirmBean) items.get(position)).getMedfirmGallery().get(0).getGallery().size(); i++) {
                    if (i == 0) {
                        firmViewHolder.galleryImage1.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(context).load(((FirmBean) items.get(position)).getMedfirmGallery().get(0).getGallery().get(i).getThumb()).into(firmViewHolder.galleryImage1);
                    } else if (i == 1) {
                        firmViewHolder.galleryImage2.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(context).load(((FirmBean) items.get(position)).getMedfirmGallery().get(0).getGallery().get(i).getThumb()).into(firmViewHolder.galleryImage2);
                    } else if (i == 2) {
                        firmViewHolder.galleryImage3.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(context).load(((FirmBean) items.get(position)).getMedfirmGallery().get(0).getGallery().get(i).getThumb()).into(firmViewHolder.galleryImage3);
                    } else if (i == 3) {
                        firmViewHolder.galleryImage4.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(context).load(((FirmBean) items.get(position)).getMedfirmGallery().get(0).getGallery().get(i).getThumb()).into(firmViewHolder.galleryImage4);
                    }
                }
            }
        }
    }

    @Override
    public FirmListAdapter.FirmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical, parent, false);
        return new FirmListAdapter.FirmViewHolder(itemView);
    }

    /**
     * Click handlers read this field when a tap happens, not when the row is bound. Setting the
     * listener after rows are bound therefore still reaches their handlers.
     */
    public void setListener(FirmActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Ads add no rows, so the count is exactly the number of firms.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up every row view once per inflated layout, so binding only reads these fields.
     */
    public static class FirmViewHolder extends RecyclerView.ViewHolder {
        LinearLayout likeLayout, detailLayout, vipLayout;
        TextView locationText, timingText, nameText, sloganText, likeCountText, arabicNameText, distanceText;
        RelativeLayout featuredLayout, imageLayout;
        ImageView logoImage, galleryImage1, galleryImage2, galleryImage3, galleryImage4, featuredImage, likeImage, adImage;
        Button quickPaymentButton;

        FirmViewHolder(View itemView) {
            super(itemView);

            locationText = itemView.findViewById(R.id.textview_location);
            timingText = itemView.findViewById(R.id.textview_timing);
            nameText = itemView.findViewById(R.id.textview_doc_name);
            sloganText = itemView.findViewById(R.id.textview_slogan);
            distanceText = itemView.findViewById(R.id.tvDuration);
            detailLayout = itemView.findViewById(R.id.layouut_detail);
            logoImage = itemView.findViewById(R.id.hospital_pic);
            galleryImage1 = itemView.findViewById(R.id.ivMedicalPic1);
            galleryImage2 = itemView.findViewById(R.id.ivMedicalPic2);
            galleryImage3 = itemView.findViewById(R.id.ivMedicalPic3);
            galleryImage4 = itemView.findViewById(R.id.ivMedicalPic4);
            imageLayout = itemView.findViewById(R.id.lytImage);
            featuredImage = itemView.findViewById(R.id.imgFeatured);
            adImage = itemView.findViewById(R.id.bannerad);
            featuredLayout = itemView.findViewById(R.id.lytImgViewFeatured);
            likeImage = itemView.findViewById(R.id.imgLike);
            likeCountText = itemView.findViewById(R.id.tvLikeCount);
            likeLayout = itemView.findViewById(R.id.llLike);
            arabicNameText = itemView.findViewById(R.id.text_view_arabic_name);
            quickPaymentButton = itemView.findViewById(R.id.btnQuickPayment);
            vipLayout = itemView.findViewById(R.id.llVip);

            // Gallery slots start GONE, so a row with no gallery takes no space for them. Binding
            // makes each slot VISIBLE as a thumbnail is loaded into it.
            galleryImage1.setVisibility(View.GONE);
            galleryImage2.setVisibility(View.GONE);
            galleryImage3.setVisibility(View.GONE);
            galleryImage4.setVisibility(View.GONE);


        }
    }
}
