/*
 * Renders a list of doctor entries, each cast to SpecialityDoctorListResponse.DataBean, as
 * RecyclerView rows built from row_doctor. Every row also carries its own banner ad slot, distance
 * text, like, book and VIP state. onBindViewHolder hands each row to bindDoctorRow, which fills
 * the DoctorViewHolder's cached views from the item at that position and attaches click handlers.
 * Most taps go to the DoctorActionListener given through setListener; while it is null they do
 * nothing, except that a banner tap opens its ad target directly. Distance is computed against the
 * shared coordinates held in AppConfig.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.pelrelor.httpmodel.SpecialityDoctorListResponse;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorListAdapter2 extends RecyclerView.Adapter<DoctorListAdapter2.DoctorViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so clearItems and any outside change act on the
     * same list; every element must be a DataBean or the casts in bindDoctorRow throw
     * ClassCastException.
     */
    private List doctors;
    Context context;
    DoctorActionListener listener;
    /**
     * Set to position + 1 on each bind so that ad placement counts rows from one.
     */
    private int displayPosition = 0;
    /**
     * Only records the position last bound; nothing in this class reads it back.
     */
    int currentPosition = 0;
    private boolean showNoResultFlag;
    private int noResultThreshold;
    private int adInterval;
    /**
     * showNoResult and noResultThreshold together decide whether the last row shows the no-result
     * text; an adInterval of zero or less turns banner ads off.
     */
    public DoctorListAdapter2(Context context, List list, boolean showNoResult, int noResultThreshold,int adInterval) {
        this.context = context;
        this.doctors = list;
        showNoResultFlag = showNoResult;
        this.noResultThreshold = noResultThreshold;
        this.adInterval = adInterval;
    }
    /**
     * Empties the shared list itself and redraws, so the caller's reference is empty afterwards
     * too.
     */
    public void clearItems() {
        doctors.clear();
        notifyDataSetChanged();
    }
    public DoctorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View row;
        row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_doctor, viewGroup, false);
        return new DoctorViewHolder(row);
    }
    public void setListener(DoctorActionListener listener) {
        this.listener = listener;
    }
    public void bindDoctorRow(final DoctorViewHolder holder, final int position) {
        currentPosition = position;
        displayPosition = position + 1;
        // Keeps this holder out of the recycled pool while it is in use, because several views
        // below are only changed in one branch and are never reset.
        holder.setIsRecyclable(false);
        Resources res;
        res = holder.itemView.getResources();
        // Checking for a positive interval first also keeps the modulo below from dividing by
        // zero.
        if (adInterval > 0) {
            // Every adInterval-th row also shows a banner ad
            if ((displayPosition) % adInterval == 0) {
                holder.bannerAd.setVisibility(View.VISIBLE);

                //Delivers responsive layout
                holder.bannerAd.requestLayout();
                // Sets the banner height to 83 percent of the screen width with integer division,
                // e.g. a width of 1080 gives 1080 * 83 / 100 = 896 pixels.
                holder.bannerAd.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 83 / 100;

                if(((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getAdurl() != null && !((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getAdurl().isEmpty()) {
                    Picasso.with(context)
                            .load(((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getAdurl())
                            .into(holder.bannerAd);
                }
                holder.bannerAd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The target is read when the tap happens, from the position captured at
                        // bind time, and an empty or null target makes the tap do nothing.
                        if(((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getAdTarget()!=null && !((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getAdTarget().isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse( ((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getAdTarget()));
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
        holder.doctorInfoLayout.setVisibility(View.VISIBLE);

        // Only the exact string "1" counts as featured; null or any other value takes the plain
        // border and hides both featured views.
        if (((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getFeatured()!=null && ((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getFeatured().equals("1")) {
            holder.imageLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.featured_image_border));
            holder.featuredImage.setVisibility(View.VISIBLE);
            holder.featuredLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.imageLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.square_doc));
            holder.featuredImage.setVisibility(View.GONE);
            holder.featuredLayout.setVisibility(View.GONE);
        }
        if (((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getExperience()!=null)
            holder.experienceText.setText(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getExperience());
        else
            holder.experienceText.setText("");
        holder.addressText.setText(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getLocationAddress());

        // Location is expected as "latitude,longitude" text, e.g. "24.7,46.6" gives 24.7 and 46.6;
        // a non-numeric part makes Double.parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getLocation()) &&
                ((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getLocation().split(",").length > 1){
            String[] latlong =  ((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getLocation().split(",");
            double latitude = Double.parseDouble(latlong[0]);
            double longitude = Double.parseDouble(latlong[1]);
            // Both stored coordinates must be non-empty strings before they are parsed, otherwise
            // the row asks the user for a distance instead.
            if(!AppConfig.currentLatitude.isEmpty() && !AppConfig.currentLongitude.isEmpty()){

                double km = AppUtils.distanceKm(Double.parseDouble(AppConfig.currentLatitude),Double.parseDouble(AppConfig.currentLongitude),latitude,longitude);
                String formatedAmt = AppUtils.formatAmount(km);
                String distance = context.getResources().getString(R.string.listing_km,formatedAmt);
                // Styles the text from its start through the last dot, e.g. for "12.5 km" the
                // range 0 to 3 covers "12."; with no dot the range is 0 to 0 and nothing is
                // styled.
                holder.durationText.setText(AppUtils.makeBoldColoredText(distance,0,distance.lastIndexOf(".")+1,R.color.bottomLineColor));
            }else{
                String distance = context.getResources().getString(R.string.label_ask_for_distance);
                // The text is searched for within itself, so the start index is 0 and the whole
                // string is coloured.
                holder.durationText.setText(AppUtils.makeBoldColoredText(distance, distance.indexOf(
                        context.getResources().getString(R.string.label_ask_for_distance)), distance.length(), R.color.bluetext));
            }

            }
        holder.durationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoctorListAdapter2.this.listener != null) {
                    // Called with no arguments, so the varargs parameter receives an empty array.
                    DoctorListAdapter2.this.listener.onLocationClick();
                }
            }
        });

        holder.firmName.setText(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getMedicalfirmName());
        boolean isWorkingMultiple = ((SpecialityDoctorListResponse.DataBean)doctors.get(position)).isWorkingMultiple();

        // Throws NullPointerException if the address is null. The address is shown only when it is
        // non-empty and the doctor does not work at several places.
        if(!((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getLocationAddress().isEmpty() && !isWorkingMultiple)
            holder.addressText.setVisibility(View.VISIBLE);
        else
            holder.addressText.setVisibility(View.GONE);

        // Overrides the firm name set a few lines above and hides the distance, since one distance
        // has no meaning for several locations.
        if(isWorkingMultiple){
            holder.firmName.setText(context.getResources().getString(R.string.label_multiple_locations));
            holder.durationText.setVisibility(View.GONE);
        }

        // Each name and occupation getter must return non-null, because trim is called on it
        // directly.
        holder.doctorName.setText(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getDoctorName().trim());
        holder.arabicName.setVisibility(View.VISIBLE);
        holder.arabicName.setText(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getDoctorNameAR().trim());
        holder.specialityName.setText(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getDoctorOccupation().trim());
        holder.specialityNameArabic.setText(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getDoctorOccupationAR().trim());

        if (((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getThumb()!=null && !((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getThumb().trim().isEmpty()) {
            Picasso.with(context)
                    .load(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getThumb())
                    .into(holder.doctorPic);
        }
        // getLike must be non-null; "1" means liked and any other value shows the unliked icon.
        if (((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getLike().equals("1"))
            holder.likeIcon.setImageResource(R.mipmap.like);
        else
            holder.likeIcon.setImageResource(R.mipmap.unlike);

        holder.likeCount.setText(((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getTotal_likes());

        String isBookAgain = ((SpecialityDoctorListResponse.DataBean)doctors.get(position)).getIsBookAgain();
        // A null flag sets only the text and leaves the layout's button background untouched.
        if (isBookAgain!=null) {
            if (isBookAgain.equals("1")) {
                holder.bookButton.setText(res.getString(R.string.label_book_again));
                holder.bookButton.setBackgroundResource(R.drawable.rounded_button_blue);
            } else {
                holder.bookButton.setText(res.getString(R.string.txtbooknow1));
                holder.bookButton.setBackgroundResource(R.drawable.square_button);
            }
        } else {
            holder.bookButton.setText(res.getString(R.string.txtbooknow1));
        }

        holder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialityDoctorListResponse.DataBean item = (SpecialityDoctorListResponse.DataBean) doctors.get(position);
                if (listener != null) {
                    // Passes the bind-time position, so the listener must look the item up in its
                    // own list with it.
                    listener.onBookClick(position);
                }
            }
        });

        holder.doctorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialityDoctorListResponse.DataBean item = (SpecialityDoctorListResponse.DataBean) doctors.get(position);
                if (listener != null) {
                    // Arguments go in this order: name, doctor ID, position as a string, Arabic
                    // name, Arabic firm name, group ID. The detail layout below sends the same
                    // call.
                    listener.onDoctorClick(item.getDoctorName(),item.getDoctorID(),position + "",item.getDoctorNameAR(),item.getMedicalFirmNameAR(),item.getDoctorGroupID());
                }
            }
        });

        holder.detailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpecialityDoctorListResponse.DataBean item = (SpecialityDoctorListResponse.DataBean) doctors.get(position);
                if (listener != null) {
                    listener.onDoctorClick(item.getDoctorName(),item.getDoctorID(),position + "",item.getDoctorNameAR(),item.getMedicalFirmNameAR(),item.getDoctorGroupID());
                }
            }
        });

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The heartbeat animation plays only when the item is not yet liked ("0");
                    // updating the like state itself is left to onLikeClick.
                    if(((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getLike().equals("0")){
                        Glide.with(context)
                                .asGif()
                                .load(R.mipmap.heartbeat_1)
                                .into(holder.likeIcon);
                    }

                    listener.onLikeClick(position);
                }
            }
        });
        // A null flag leaves the VIP layout at its layout default; otherwise only "1" shows it.
        if(((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getHasVIPSlots() != null ){
            holder.vipLayout.setVisibility("1".equals(((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getHasVIPSlots()) ? View.VISIBLE : View.GONE);
        }

        // Appears only on the last row, when the flag is on and the list has at least
        // noResultThreshold items, e.g. a threshold of 10 and 12 items show it on position 11.
        if((doctors.size() >= noResultThreshold) && (doctors.size() - 1) == position && showNoResultFlag){
            holder.noResultText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * All binding goes through bindDoctorRow, so both entry points render a row the same way.
     */
    public void onBindViewHolder(DoctorViewHolder viewHolder, int listPosition) {
        bindDoctorRow(viewHolder, listPosition);
    }
    // Create a custom view holder to hold reference to views of each row
    public static class DoctorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per row in the constructor so that binding does not search the
         * layout again.
         */
        TextView experienceText,firmName,specialityName,specialityNameArabic,durationText,doctorName,addressText,likeCount,noResultText,arabicName;
        Button bookButton;
        RelativeLayout doctorInfoLayout,imageLayout,featuredLayout;
        LinearLayout detailLayout,likeLayout,vipLayout;
        ImageView doctorPic,featuredImage, bannerAd,likeIcon;

        /**
         * Each id must exist in row_doctor; findViewById returns null for a missing one, and
         * binding then fails on that field.
         */
        DoctorViewHolder(final View v) {
            super(v);
            experienceText = v.findViewById(R.id.textview_experience);
            firmName = v.findViewById(R.id.textview_firm_name);
            specialityName = v.findViewById(R.id.textview_speciality_name);
            specialityNameArabic = v.findViewById(R.id.textview_speciality_name_ar);
            doctorName = v.findViewById(R.id.textview_doc_name);
            durationText = v.findViewById(R.id.tvDuration);
            addressText = v.findViewById(R.id.txtAddress);
            bookButton = v.findViewById(R.id.button_book);
            doctorInfoLayout = v.findViewById(R.id.doctorInfo);
            imageLayout = v.findViewById(R.id.lytImage);
            featuredLayout = v.findViewById(R.id.lytImgViewFeatured);
            detailLayout = v.findViewById(R.id.layouut_detail);
            doctorPic = v.findViewById(R.id.doc_pic);
            bannerAd = v.findViewById(R.id.bannerad);
            featuredImage = v.findViewById(R.id.imgFeatured);
            noResultText = v.findViewById(R.id.tvNoSearchresult);
            likeIcon = v.findViewById(R.id.imgLike);
            likeCount = v.findViewById(R.id.tvLikeCount);
            likeLayout = v.findViewById(R.id.llLike);
            arabicName = v.findViewById(R.id.text_view_arabic_name);
            vipLayout  = v.findViewById(R.id.llVip);
        }
    }
    @Override
    public int getItemCount() {
        // Ads sit inside doctor rows rather than adding rows of their own, so the count is the
        // list size.
        return doctors.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The implementer receives row positions from this adapter and must resolve them against the
     * same list the adapter holds.
     */
    public interface DoctorActionListener{
        void onLikeClick(int position);
        void onBookClick(int position);
        /**
         * Receives string values in the order given where this method is called in the pic and
         * detail handlers.
         */
        void onDoctorClick(String... params);
        void onLocationClick(String... params);
    }
}
