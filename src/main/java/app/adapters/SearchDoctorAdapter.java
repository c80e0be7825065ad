/*
 * Binds search-result doctors (DataBean.DoctorsArrBean) into the row_doctor layout for a
 * RecyclerView, with a banner ad every adInterval rows. onCreateViewHolder inflates a row and
 * SearchViewHolder looks up its views. onBindViewHolder passes each holder to bindDoctor, which
 * fills the texts, computes distance from a "lat,lng" location string, loads images with Picasso
 * and wires the click handlers. Taps go to the SearchActionListener set through setListener,
 * except banner taps, which open the ad target with an ACTION_VIEW intent.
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
import com.pelrelor.model.AllSearchResponse.DataBean;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/********************************************************************************************
 * Adapter for displaying doctors list data
 *********************************************************************************************/

public class SearchDoctorAdapter extends RecyclerView.Adapter {

    //---------------------------local var declaration--------------------------------------------

    private SearchActionListener listener;
    /**
     * Used for resources, image loading and starting the ad intent.
     */
    private Context context;
    /**
     * Items are cast to DataBean.DoctorsArrBean on every read.
     */
    private ArrayList doctors;
    /**
     * One-based index of the row bound last, used only for the banner test.
     */
    private int displayIndex = 0;
    private boolean showAds;
    /**
     * Rows whose one-based index is a multiple of this value show a banner; zero or less turns
     * banners off.
     */
    private int adInterval;

    //--------------------------interface for click implementation---------------------------------
    public interface SearchActionListener {
        /**
         * Receives the doctor name, doctor ID, row position as a string, Arabic doctor name and
         * Arabic firm name, in that order.
         */
        void onDoctorSelected(String... arg);
        /**
         * Called with no arguments when the distance text is tapped.
         */
        void onLocationClick(String... arg);
        /**
         * Receives the adapter position of the row whose book button was tapped.
         */
        void onBookClick2(int pos);
        /**
         * Receives the adapter position of the row whose like area was tapped.
         */
        void onLikeClick(int pos);
    }

    /**
     * Must be set before rows are tapped: the distance, book, picture and detail handlers call it
     * without a null check.
     */
    public void setListener(SearchActionListener listener) {
        this.listener = listener;
    }

    public SearchDoctorAdapter(Context context, ArrayList doctors, boolean showAds, int adInterval) {
        new ArrayList<>();
        this.context = context;
        // The caller's list is kept by reference, so changes the caller makes show up after a
        // notify call.
        this.doctors = doctors;
        this.showAds = showAds;
        this.adInterval = adInterval;
    }

    //---------------------------create view holder by inflating the layout-----------------------
    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type inflates the same row layout, detached, because RecyclerView attaches
        // it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_doctor, viewGroup, false);
        return new SearchDoctorAdapter.SearchViewHolder(view);
    }

    //---------------------------holder class for initializing views from xml--------------------
    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        TextView experienceText;
        TextView arabicNameText;
        TextView durationText;
        TextView firmNameText;
        TextView specialityArText;
        TextView specialityText;
        TextView doctorNameText;
        TextView addressText;
        Button bookButton;
        LinearLayout detailLayout;
        ImageView doctorPicView;
        RelativeLayout imageLayout;
        ImageView featuredImage;
        RelativeLayout featuredLayout;
        RelativeLayout doctorInfoLayout;
        ImageView bannerAdView;
        ImageView likeImage;
        TextView likeCountText;
        LinearLayout likeLayout;
        LinearLayout vipLayout;

        /**
         * Resolves each child view once per holder so binding does not search the view tree again.
         */
        SearchViewHolder(View rootView) {
            super(rootView);
            experienceText = (TextView) rootView.findViewById(R.id.textview_experience);
            arabicNameText = (TextView) rootView.findViewById(R.id.text_view_arabic_name);
            durationText = (TextView) rootView.findViewById(R.id.tvDuration);
            firmNameText = (TextView) rootView.findViewById(R.id.textview_firm_name);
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

    //---------------------------on attach to recyclerview---------------------------------------
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    //------------------------on bind view holde to set data on views from model class-----------
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        // The cast relies on every holder coming from onCreateViewHolder above.
        bindDoctor((SearchViewHolder) holder, pos);

    }
    public void bindDoctor(final SearchViewHolder doctorViewHolder, final int itemPos) {
        // A local final copy, captured by the click handlers so each handler keeps the position it
        // was bound with.
        int position = itemPos;
        displayIndex = position + 1;
        // A non-recyclable holder is not handed to another position, so the banner state and
        // listeners stay with this row.
        doctorViewHolder.setIsRecyclable(false);
        // With adInterval 4, positions 3 and 7 give displayIndex 4 and 8 and show the banner; the
        // adInterval > 0 test also keeps the modulo from dividing by zero.
        if (adInterval > 0 && displayIndex % adInterval == 0) {
            doctorViewHolder.bannerAdView.setVisibility(View.VISIBLE);
            doctorViewHolder.bannerAdView.requestLayout();
            // Height is 83 percent of the screen width in integer pixels: 720 * 83 / 100 = 597 on
            // a 720-pixel-wide screen.
            doctorViewHolder.bannerAdView.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 83 / 100;
            // Picasso loads the ad image only when a non-empty URL is present.
            if (((DataBean.DoctorsArrBean) doctors.get(position)).getAdurl() != null && !((DataBean.DoctorsArrBean) doctors.get(position)).getAdurl().isEmpty())
                Picasso.with(context).load(((DataBean.DoctorsArrBean) doctors.get(position)).getAdurl()).into(doctorViewHolder.bannerAdView);

            doctorViewHolder.bannerAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean again at tap time and opens the target only when it is
                    // non-empty.
                    if (((DataBean.DoctorsArrBean) doctors.get(position)).getAdTarget() != null
                            && !((DataBean.DoctorsArrBean) doctors.get(position)).getAdTarget().isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((DataBean.DoctorsArrBean) doctors.get(position)).getAdTarget()));
                        context.startActivity(browserIntent);
                    }
                }
            });
        }
        // "1" marks a featured row with a bordered frame and visible badges; getFeatured must not
        // be null here.
        if (((DataBean.DoctorsArrBean) doctors.get(position)).getFeatured().equals("1")) {
            doctorViewHolder.imageLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.featured_image_border));
            doctorViewHolder.featuredImage.setVisibility(View.VISIBLE);
            doctorViewHolder.featuredLayout.setVisibility(View.VISIBLE);
        } else {
            doctorViewHolder.imageLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.square_doc));
            doctorViewHolder.featuredImage.setVisibility(View.GONE);
            doctorViewHolder.featuredLayout.setVisibility(View.GONE);
        }
        // A null experience becomes an empty string.
        doctorViewHolder.experienceText.setText(((DataBean.DoctorsArrBean) doctors.get(position)).getExperience() != null
                ? ((DataBean.DoctorsArrBean) doctors.get(position)).getExperience() : "");
        // Kept in a local variable because it also decides the address visibility further down.
        String locationAddress = ((DataBean.DoctorsArrBean) doctors.get(position)).getLocationAddress();
        doctorViewHolder.addressText.setText(locationAddress);

        // Distance is handled only for a location string containing a comma; otherwise
        // durationText keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(((DataBean.DoctorsArrBean) doctors.get(position)).getLocation())
                && ((DataBean.DoctorsArrBean) doctors.get(position)).getLocation().contains(",")) {
            // "24.7,46.6" splits into two parts; "24.7," splits into one, because split drops
            // trailing empty strings, which leads to the ask-for-distance prompt below.
            String[] lt = ((DataBean.DoctorsArrBean) doctors.get(position)).getLocation().split(",");
            String howFarText = context.getResources().getString(R.string.label_ask_for_distance);

            // The device coordinates must be non-null here, since isEmpty is called on them
            // directly.
            if (!AppConfig.currentLatitude.isEmpty() && !AppConfig.currentLongitude.isEmpty()) {
                if (lt.length > 1) {
                    // Double.parseDouble throws NumberFormatException on non-numeric parts, and
                    // nothing here catches it.
                    double lat = Double.parseDouble(lt[0]);
                    double lng = Double.parseDouble(lt[1]);
                    double distance = AppUtils.distanceKm(Double.parseDouble(AppConfig.currentLatitude), Double.parseDouble(AppConfig.currentLongitude), lat, lng);
                    // The styled span runs from 0 to just past the last '.', so text like 3.2 km
                    // styles "3."; with no '.' the end index is 0.
                    String formattedDistance = context.getResources().getString(R.string.listing_km, AppUtils.formatAmount(distance));
                    doctorViewHolder.durationText.setText(AppUtils.makeBoldColoredText(formattedDistance, 0,
                            formattedDistance.lastIndexOf('.') + 1, R.color.bottomLineColor));
                } else {

                    // The prompt is searched for itself, so the start is 0 and the whole prompt is
                    // styled.
                    doctorViewHolder.durationText.setText(AppUtils.makeBoldColoredText(howFarText, howFarText.indexOf(context.getResources().getString(R.string.label_ask_for_distance))
                            , howFarText.length(), R.color.bluetext));
                }

            } else {
                doctorViewHolder.durationText.setText(AppUtils.makeBoldColoredText(howFarText, howFarText.indexOf(context.getResources().getString(R.string.label_ask_for_distance))
                        , howFarText.length(), R.color.bluetext));
            }
        }
        // trim strips surrounding whitespace from server text, and getMedFirmName must not be
        // null.
        doctorViewHolder.firmNameText.setText(((DataBean.DoctorsArrBean) doctors.get(position)).getMedFirmName().trim());
        boolean isWorkingMultiple = ((DataBean.DoctorsArrBean) doctors.get(position)).isWorkingMultiple();
        // The address shows only when non-empty and the doctor works at a single location; several
        // locations replace the firm line with a generic label and hide the distance.
        doctorViewHolder.addressText.setVisibility(!locationAddress.isEmpty() && !isWorkingMultiple ? View.VISIBLE : View.GONE);
        if (isWorkingMultiple) {
            doctorViewHolder.firmNameText.setText(context.getResources().getString(R.string.label_multiple_locations));
            doctorViewHolder.durationText.setVisibility(View.GONE);
        }
        String arDocName = ((DataBean.DoctorsArrBean) doctors.get(position)).getDoctorNameAR();
        // The Arabic name is shown trimmed, and hidden when it is null or empty.
        if (!AppUtils.isNullOrEmpty(arDocName)) {
            doctorViewHolder.arabicNameText.setText(arDocName.trim());
            doctorViewHolder.arabicNameText.setVisibility(View.VISIBLE);
        } else
            doctorViewHolder.arabicNameText.setVisibility(View.GONE);


        doctorViewHolder.doctorNameText.setText(((DataBean.DoctorsArrBean) doctors.get(position)).getDoctorName().trim());

        // The Arabic speciality is hidden when null or empty; the English speciality below is
        // trimmed and must not be null.
        if (!AppUtils.isNullOrEmpty(((DataBean.DoctorsArrBean) doctors.get(position)).getDoctorOccupationAR())) {
            doctorViewHolder.specialityArText.setVisibility(View.VISIBLE);
            doctorViewHolder.specialityArText.setText(((DataBean.DoctorsArrBean) doctors.get(position)).getDoctorOccupationAR().trim());
        } else
            doctorViewHolder.specialityArText.setVisibility(View.GONE);
        doctorViewHolder.specialityText.setText(((DataBean.DoctorsArrBean) doctors.get(position)).getDoctorOccupation().trim());
        // Here the distance text, not the address, reports location taps.
        doctorViewHolder.durationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLocationClick();
            }
        });
        String thumb = ((DataBean.DoctorsArrBean) doctors.get(position)).getThumb();
        if (thumb == null || !thumb.trim().isEmpty())
            Picasso.with(context).load(thumb).into(doctorViewHolder.doctorPicView);

        // getLike must not be null here; only "1" shows the liked icon.
        if (((DataBean.DoctorsArrBean) doctors.get(position)).getLike().equals("1")) {
            doctorViewHolder.likeImage.setImageResource(R.mipmap.like);
        } else {
            doctorViewHolder.likeImage.setImageResource(R.mipmap.unlike);
        }

        doctorViewHolder.likeCountText.setText(((DataBean.DoctorsArrBean) doctors.get(position)).getTotal_likes());
        doctorViewHolder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                listener.onBookClick2(position);
            }
        });

        // "1" gives the book-again text on a blue background and other values the book-now text on
        // a square background; null sets only the text.
        final String isBookAgain = ((DataBean.DoctorsArrBean) doctors.get(position)).getIsBookAgain();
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
        // The picture and the detail area report the same selection, with the position as a
        // decimal string.
        doctorViewHolder.doctorPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBean.DoctorsArrBean doctorsBean = (DataBean.DoctorsArrBean) doctors.get(position);
                listener.onDoctorSelected(doctorsBean.getDoctorName(), doctorsBean.getDoctorID(), "" + position, doctorsBean.getDoctorNameAR(), doctorsBean.getMedFirmNameAR());
            }
        });

        doctorViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBean.DoctorsArrBean doctorsBean = (DataBean.DoctorsArrBean) doctors.get(position);
                listener.onDoctorSelected(doctorsBean.getDoctorName(), doctorsBean.getDoctorID(), "" + position, doctorsBean.getDoctorNameAR(), doctorsBean.getMedFirmNameAR());
            }
        });
        // Calling equals on the literal tolerates a null value; only "1" shows the VIP badge.
        doctorViewHolder.vipLayout.setVisibility("1".equals(((DataBean.DoctorsArrBean) doctors.get(position)).getHasVIPSlots()) ? View.VISIBLE : View.GONE);
        doctorViewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only this handler checks for a null listener; a row whose like is "0" plays the
                // heartbeat GIF with Glide before the listener is told, and the bean itself is
                // left unchanged here.
                if (listener != null) {
                    if (((DataBean.DoctorsArrBean) doctors.get(position)).getLike().equals("0")) {
                        Glide.with(context).asGif().load(R.mipmap.heartbeat_1).into(doctorViewHolder.likeImage);
                    }
                    listener.onLikeClick(position);
                }
            }
        });
    }

    //---------------------------item count getter-----------------------------------------------
    @Override
    public int getItemCount() {
        // Counts list items only; banners live inside rows, not as separate items.
        return doctors.size();
    }
}
