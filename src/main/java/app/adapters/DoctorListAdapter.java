/*
 * Shows up to three doctors of a medical firm in a RecyclerView, one row_medicalfirm_doctor row
 * each, filled from the DoctorsBean at the same index of a raw list. bindDoctor sets the name, the
 * occupation in two languages, the picture, the featured border and the VIP marker. It routes taps
 * on the book button, the row and the image to a DoctorActionListener as the bound position. Every
 * list entry must be a MedicalFirmDetailResponse.DataBean.DoctorsBean, since each one is cast on
 * bind.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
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
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.List;

public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.DoctorViewHolder> {

    /**
     * Raw list kept by reference, so later changes the caller makes to it show up on the next
     * bind; entries are cast to DoctorsBean one at a time.
     */
    private List doctors;
    /**
     * May be null; every click handler checks it first and does nothing when it is unset.
     */
    private DoctorActionListener listener;
    Context context;

    public DoctorListAdapter(Context context, List doctors, DoctorActionListener listener) {
        this.doctors = doctors;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DoctorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_medicalfirm_doctor, parent, false);
        return new DoctorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorViewHolder holder, int position) {
        bindDoctor(holder, position);
    }

    // At most three doctors are shown
    @Override
    public int getItemCount() {
        // For example, 5 doctors give 3 rows (positions 0 to 2), 2 doctors give 2 rows, and an
        // empty list gives none.
        return Math.min(doctors.size(), 3);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindDoctor(@NonNull DoctorViewHolder holder, int position) {
        holder.setIsRecyclable(true);
        holder.doctorNameText.setText(((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorName());
        holder.doctorSpecialityText.setText(((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorOccupation());

        // The font is loaded from the app assets on every bind; createFromAsset throws if
        // fonts/arabic_light.otf is missing from assets.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/arabic_light.otf");
        holder.doctorSpecialityArabicText.setTypeface(typeFace);

        holder.doctorSpecialityArabicText.setText(((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorOccupationAR());

        // Picasso loads the picture URL asynchronously into the image view, so the image can
        // appear after the rest of the row has been drawn.
        com.squareup.picasso.Picasso.with(context)
                .load(((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getPicture())
                .into(holder.doctorPictureView);

        // A row counts as featured only when the value is exactly "1"; null or any other string
        // takes the plain border. Both branches set the background and the icon visibility, so a
        // recycled row never keeps the previous doctor's featured look.
        if (((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getFeatured() != null &&
                ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getFeatured().equals("1")) {
            holder.doctorPictureView.setBackground(ContextCompat.getDrawable(context, R.drawable.cirlce_featured_border));
            holder.featuredIcon.setVisibility(View.VISIBLE);
        } else {
            holder.doctorPictureView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_image_border));
            holder.featuredIcon.setVisibility(View.GONE);
        }

        holder.bookButton.setText(context.getString(R.string.txtbooknow1));
        // Each handler reports the position this row was bound at, which the listener uses to
        // index its own copy of the doctor list.
        holder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBookClick(position);
                }
            }
        });

        // Both the text container and the image container report onDoctorClick, so tapping either
        // opens the same doctor; only the button reports onBookClick.
        holder.doctorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDoctorClick(position);
                }
            }
        });

        holder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDoctorClick(position);
                }
            }
        });

        // No divider below the last visible row
        holder.bottomView.setVisibility(position == 2 || position == doctors.size() - 1 ? View.GONE : View.VISIBLE);
        // A null getHasVIPSlots() counts as non-VIP. INVISIBLE keeps the icon's space, so the layout
        // does not shift between VIP and non-VIP rows.
        holder.vipIcon.setVisibility("1".equals(((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getHasVIPSlots()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Callbacks receive the adapter position, which equals the list index because rows map
     * one-to-one onto the first three entries.
     */
    public interface DoctorActionListener {
        void onDoctorClick(int position);
        void onBookClick(int position);
    }

    /**
     * Looks up each row's child views once, when the row is created, so that binds can reuse them;
     * a null from findViewById would fail only when bindDoctor touches that view.
     */
    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        TextView doctorNameText;
        Button bookButton;
        TextView doctorSpecialityText;
        TextView doctorSpecialityArabicText;
        ImageView doctorPictureView;
        ImageView featuredIcon;
        LinearLayout doctorContainer;
        View bottomView;
        ImageView vipIcon;
        RelativeLayout imageContainer;

        DoctorViewHolder(View itemView) {
            super(itemView);
            doctorNameText = itemView.findViewById(R.id.txtdoctorname);
            doctorSpecialityText = itemView.findViewById(R.id.txtDoctorSpeciality);
            doctorSpecialityArabicText = itemView.findViewById(R.id.txtDoctorSpecialityArabic);
            bookButton = itemView.findViewById(R.id.buttonBook);
            doctorPictureView = itemView.findViewById(R.id.imgDoctorPic);
            featuredIcon = itemView.findViewById(R.id.imgFeatured);
            doctorContainer = itemView.findViewById(R.id.linner_doc);
            imageContainer = itemView.findViewById(R.id.lytImage);
            bottomView = itemView.findViewById(R.id.viewBottom);
            vipIcon = itemView.findViewById(R.id.ivVip);
        }
    }
}
