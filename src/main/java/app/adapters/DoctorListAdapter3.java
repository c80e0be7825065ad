/*
 * Binds a list of DoctorBean items into the row_doctor layout for a RecyclerView. Each row shows
 * the doctor's names, specialities, firm, distance, like state and book-button text, and a banner
 * ad appears every adInterval rows. onCreateViewHolder inflates a row, and ListViewHolder looks up
 * its views once. onBindViewHolder hands each holder to bindDoctor, which reads the bean at that
 * position and wires the click handlers. Taps go to the ListActionListener given through
 * setListener, except banner taps, which open the ad target in another activity.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.DoctorBean;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/********************************************************************************************
 * Adapter for displaying doctors list data
 *********************************************************************************************/

public class DoctorListAdapter3 extends RecyclerView.Adapter {

    //---------------------------local var declaration--------------------------------------------
    private int adInterval;
    /**
     * doctors holds DoctorBean items and is cast on every read; displayIndex is the one-based
     * index of the row bound last and drives the banner test.
     */
    ListActionListener listener; Context context; private ArrayList doctors; private int displayIndex = 0;

    /**
     * Overwritten on every bind, so it holds whichever position was bound most recently, not any
     * particular row.
     */
    int position = 0;

    //--------------------------interface for click implementation---------------------------------
    public interface ListActionListener {
        /**
         * Receives, in order, the doctor name, doctor ID, row position as a decimal string, Arabic
         * doctor name and Arabic firm name.
         */
        void onDoctorSelected(String... arg);

        /**
         * Called with no arguments when the address text is tapped, so the row is not identified.
         */
        void onLocationClick(String... arg);

        /**
         * Receives the adapter position of the row whose book button was tapped.
         */
        void onBookClick(int pos);

        /**
         * Receives the adapter position of the row whose like area was tapped.
         */
        void onLikeClick(int pos);
    }

    /**
     * Must be set before any row is tapped, since the address, book, picture and detail handlers
     * call the listener without a null check.
     */
    public void setListener(ListActionListener listener) {
        this.listener = listener;
    }

    //----------------------------constructor for passing list data and context----------------------------
    public DoctorListAdapter3(Context context, ArrayList doctors, int adInterval) {
        // The list is stored by reference rather than copied, so changes the caller makes and
        // clear() both change what is shown; an adInterval of zero or less turns banners off.
        this.context = context;
        this.doctors = doctors;
        this.adInterval = adInterval;

    }

    //---------------------------create view holder by inflating the layout-----------------------
    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type inflates the same row; attachToRoot is false because RecyclerView adds
        // the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_doctor, viewGroup, false);
        return new ListViewHolder(view);
    }

    //---------------------------holder class for initializing views from xml--------------------
    public static class ListViewHolder extends RecyclerView.ViewHolder {

        TextView experienceText; TextView arabicNameText; TextView durationText; TextView firmNameText; TextView specialityArText; TextView specialityText; TextView doctorNameText; TextView addressText; Button bookButton; LinearLayout detailLayout; ImageView doctorPicView; RelativeLayout imageLayout; ImageView featuredImage; RelativeLayout featuredLayout; RelativeLayout doctorInfoLayout; ImageView bannerAdView; ImageView likeImage; TextView likeCountText; LinearLayout likeLayout; LinearLayout vipLayout;

        /**
         * Resolves every child view once, so each bind can set values without searching the view
         * tree again.
         */
        ListViewHolder(View rootView) {
            super(rootView);
            experienceText = (TextView) rootView.findViewById(R.id.textview_experience);
            durationText = (TextView) rootView.findViewById(R.id.tvDuration);
            firmNameText = (TextView) rootView.findViewById(R.id.textview_firm_name);
            arabicNameText = (TextView) rootView.findViewById(R.id.text_view_arabic_name);
            specialityArText = (TextView) rootView.findViewById(R.id.textview_speciality_name_ar);
            specialityText = (TextView) rootView.findViewById(R.id.textview_speciality_name);
            doctorNameText = (TextView) rootView.findViewById(R.id.textview_doc_name);
            addressText = (TextView) rootView.findViewById(R.id.txtAddress);
            bookButton = (Button) rootView.findViewById(R.id.button_book);
            detailLayout = (LinearLayout) rootView.findViewById(R.id.layouut_detail);
            doctorPicView = (ImageView) rootView.findViewById(R.id.doc_pic);
            imageLayout = (RelativeLayout) rootView.findViewById(R.id.lytImage);
            featuredImage = (ImageView) rootView.findViewById(R.id.imgFeatured);
            featuredLayout = (RelativeLayout) rootView.findViewById(R.id.lytImgViewFeatured);
            doctorInfoLayout = (RelativeLayout) rootView.findViewById(R.id.doctorInfo);
            bannerAdView = (ImageView) rootView.findViewById(R.id.bannerad);
            likeImage = (ImageView) rootView.findViewById(R.id.imgLike);
            likeCountText = (TextView) rootView.findViewById(R.id.tvLikeCount);
            likeLayout = (LinearLayout) rootView.findViewById(R.id.llLike);
            vipLayout = (LinearLayout) rootView.findViewById(R.id.llVip);
        }
    }

    /**
     * Empties the shared list in place and redraws, after which getItemCount returns 0.
     */
    public void clear() {
        doctors.clear();
        notifyDataSetChanged();
    }

    //---------------------------on attach to recyclerview---------------------------------------
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    //------------------------on bind view holde to set data on views from model class-----------
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        // The cast relies on every holder having been created by onCreateViewHolder above.
        bindDoctor((ListViewHolder) holder, pos);
    }

    public void bindDoctor(final ListViewHolder doctorViewHolder, final int itemPos)
    {
        position = itemPos;
        // One-based, so the banner test counts rows from 1 rather than 0.
        displayIndex = itemPos + 1;

        // A holder marked non-recyclable is not handed to another position, so the banner
        // visibility and listeners set below stay with this row.
        doctorViewHolder.setIsRecyclable(false);
        // With adInterval 5, positions 4, 9 and 14 give displayIndex 5, 10 and 15 and show the
        // banner; checking adInterval > 0 first also keeps the modulo from dividing by zero.
        if (adInterval > 0 && displayIndex % adInterval == 0) {
            doctorViewHolder.bannerAdView.setVisibility(View.VISIBLE);
            doctorViewHolder.bannerAdView.requestLayout();
            // Banner height is 83 percent of the screen width in integer pixels: a 1080-pixel-wide
            // screen gives 1080 * 83 / 100 = 896.
            doctorViewHolder.bannerAdView.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 83 / 100;
            // The ad image is loaded only when a non-empty URL is present; otherwise the banner is
            // made visible with no image loaded into it.
            if (((DoctorBean) doctors.get(itemPos)).getAdurl() != null && !((DoctorBean) doctors.get(itemPos)).getAdurl().isEmpty())
                Glide.with(context).load(((DoctorBean) doctors.get(itemPos)).getAdurl()).into(doctorViewHolder.bannerAdView);

            doctorViewHolder.bannerAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean again at tap time by the captured position and starts an
                    // ACTION_VIEW intent only for a non-empty target.
                    if (((DoctorBean) doctors.get(itemPos)).getAdTarget() != null
                            && !((DoctorBean) doctors.get(itemPos)).getAdTarget().isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((DoctorBean) doctors.get(itemPos)).getAdTarget()));
                        context.startActivity(browserIntent);
                    }
                }
            });
        }
        // Featured rows, marked "1", get a bordered image frame and the featured badge; other rows
        // get the plain frame and both badge views are removed from layout.
        if (((DoctorBean) doctors.get(itemPos)).getFeatured().equals("1")) {
            doctorViewHolder.imageLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.featured_image_border));
            doctorViewHolder.featuredImage.setVisibility(View.VISIBLE);
            doctorViewHolder.featuredLayout.setVisibility(View.VISIBLE);
        } else {
            doctorViewHolder.imageLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.square_doc));
            doctorViewHolder.featuredImage.setVisibility(View.GONE);
            doctorViewHolder.featuredLayout.setVisibility(View.GONE);
        }
        // The Arabic name line is removed from layout when empty; getDoctorNameAR is expected to
        // be non-null here.
        doctorViewHolder.arabicNameText.setVisibility(((DoctorBean) doctors.get(itemPos)).getDoctorNameAR().isEmpty() ? View.GONE : View.VISIBLE);

        doctorViewHolder.arabicNameText.setText(((DoctorBean) doctors.get(itemPos)).getDoctorNameAR());
        // A null experience is shown as an empty string.
        doctorViewHolder.experienceText.setText(((DoctorBean) doctors.get(itemPos)).getExperience() != null
                ? ((DoctorBean) doctors.get(itemPos)).getExperience() : "");

        doctorViewHolder.addressText.setText(((DoctorBean) doctors.get(itemPos)).getLocationAddress());
        // Distance is computed only when the device location and the doctor's coordinates are all
        // non-empty; Double.parseDouble throws NumberFormatException on non-numeric text, and
        // nothing here catches it.
        if (!TextUtils.isEmpty(AppConfig.currentLatitude) && !TextUtils.isEmpty(AppConfig.currentLongitude)
                && !TextUtils.isEmpty(((DoctorBean) doctors.get(itemPos)).getLatitude())
                && !TextUtils.isEmpty(((DoctorBean) doctors.get(itemPos)).getLongitude())) {
            double lat = Double.parseDouble(((DoctorBean) doctors.get(itemPos)).getLatitude());
            double lng = Double.parseDouble(((DoctorBean) doctors.get(itemPos)).getLongitude());
            double distance = AppUtils.distanceKm(Double.parseDouble(AppConfig.currentLatitude),
                    Double.parseDouble(AppConfig.currentLongitude), lat, lng);

            // The styled span runs from 0 to just past the last '.', so for text like 12.5 km it
            // covers "12."; with no '.', lastIndexOf gives -1 and the span ends at 0.
            String formattedDistance = context.getResources().getString(R.string.listing_km, AppUtils.formatAmount(distance));
            doctorViewHolder.durationText.setText(AppUtils.makeBoldColoredText(formattedDistance, 0,
                    formattedDistance.lastIndexOf(".") + 1, R.color.bottomLineColor));
        } else {
            // The string is searched for itself, so indexOf returns 0 and the styling covers the
            // whole prompt.
            String howFarText = context.getResources().getString(R.string.label_ask_for_distance);
            doctorViewHolder.durationText.setText(AppUtils.makeBoldColoredText(howFarText, howFarText.indexOf(context.getResources().getString(R.string.label_ask_for_distance))
                    , howFarText.length(), R.color.bluetext));
        }

        doctorViewHolder.addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLocationClick();
            }
        });
        doctorViewHolder.firmNameText.setText(((DoctorBean) doctors.get(itemPos)).getMedFirmName());
        boolean isWorkingMultiple = ((DoctorBean) doctors.get(itemPos)).isWorkingMultiple();
        // The address shows only when it is non-empty and the doctor works at a single location;
        // for several locations the firm line is replaced by a generic label and the distance is
        // hidden.
        doctorViewHolder.addressText.setVisibility(!((DoctorBean) doctors.get(itemPos)).getLocationAddress().isEmpty()
                && !isWorkingMultiple ? View.VISIBLE : View.GONE);
        if (isWorkingMultiple) {
            doctorViewHolder.firmNameText.setText(context.getResources().getString(R.string.label_multiple_locations));
            doctorViewHolder.durationText.setVisibility(View.GONE);
        }
        doctorViewHolder.doctorNameText.setText(((DoctorBean) doctors.get(itemPos)).getDoctorName());

        doctorViewHolder.specialityArText.setText(((DoctorBean) doctors.get(itemPos)).getDoctorOccupationAR());
        doctorViewHolder.specialityText.setText(((DoctorBean) doctors.get(itemPos)).getDoctorOccupation());
        // Glide loads the thumbnail asynchronously into the picture view.
        Glide.with(context).load(((DoctorBean) doctors.get(itemPos)).getThumb()).into(doctorViewHolder.doctorPicView);

        // Only "1" shows the liked icon; null or any other value shows the unliked one.
        if (((DoctorBean) doctors.get(itemPos)).getLike() != null && ((DoctorBean) doctors.get(itemPos)).getLike().equals("1")) {
            doctorViewHolder.likeImage.setImageResource(R.mipmap.like);
        } else {
            doctorViewHolder.likeImage.setImageResource(R.mipmap.unlike);
        }

        // "1" gives the book-again text on a blue background and any other value gives the
        // book-now text on a square background; null sets only the text and keeps the layout's own
        // background.
        String isBookAgain = ((DoctorBean) doctors.get(itemPos)).getIsBookAgain();
        if (isBookAgain != null) {
            if (isBookAgain.equals("1")) {
                doctorViewHolder.bookButton.setText(doctorViewHolder.itemView.getResources().getString(R.string.label_book_again));
                doctorViewHolder.bookButton.setBackgroundResource(R.drawable.rounded_button_blue);
            } else {
                doctorViewHolder.bookButton.setText(doctorViewHolder.itemView.getResources().getString(R.string.txtbooknow1));
                doctorViewHolder.bookButton.setBackgroundResource(R.drawable.square_button);
            }
        } else{
            doctorViewHolder.bookButton.setText(doctorViewHolder.itemView.getResources().getString(R.string.txtbooknow1));
        }

        doctorViewHolder.likeCountText.setText(((DoctorBean) doctors.get(itemPos)).getTotal_likes());

        doctorViewHolder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                listener.onBookClick(itemPos);
            }
        });

        // The picture and the detail area report the same selection, with the position converted
        // to a decimal string.
        doctorViewHolder.doctorPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorBean doctorsBean = (DoctorBean) doctors.get(itemPos);
                listener.onDoctorSelected(doctorsBean.getDoctorName(), doctorsBean.getDoctorID(), "" + itemPos
                        , doctorsBean.getDoctorNameAR(), doctorsBean.getMedFirmNameAR());
            }
        });
        doctorViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DoctorBean doctorsBean = (DoctorBean) doctors.get(itemPos);
                listener.onDoctorSelected(doctorsBean.getDoctorName(), doctorsBean.getDoctorID(), "" + itemPos
                        , doctorsBean.getDoctorNameAR(), doctorsBean.getMedFirmNameAR());
            }
        });

        doctorViewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only this handler checks for a null listener. An unliked row (null or "0") plays
                // the heartbeat GIF on the like icon before the listener is told, and this handler
                // does not change the bean's like value itself.
                if (listener != null) {
                    if (((DoctorBean) doctors.get(itemPos)).getLike() == null || ((DoctorBean) doctors.get(itemPos)).getLike().equals("0")) {
                        Glide.with(context).asGif().load(R.mipmap.heartbeat_1).into(doctorViewHolder.likeImage);
                    }
                    listener.onLikeClick(itemPos);
                }
            }
        });
        // Calling equals on the literal avoids a NullPointerException when getHasVIPSlots is null;
        // only "1" shows the VIP badge.
        doctorViewHolder.vipLayout.setVisibility("1".equals(((DoctorBean) doctors.get(itemPos)).getHasVIPSlots()) ? View.VISIBLE : View.GONE);
    }

    //---------------------------item count getter-----------------------------------------------
    @Override
    public int getItemCount() {
        // Counts only list items; banners are drawn inside rows, not as extra items.
        return doctors.size();
    }
}
