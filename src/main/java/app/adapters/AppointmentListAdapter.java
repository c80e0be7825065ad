/*
 * Renders a list of appointment rows in a RecyclerView, with each row bound from an
 * AppointmentListResponse.DataBean and taps passed to an ItemActionListener. onCreateViewHolder
 * inflates a row and AppointmentViewHolder looks up its views once; onBindViewHolder then hands
 * each holder to bindAppointment. That method sets every field from the item, derives a status
 * label from the booking status code, and then picks colors by comparing that label text.
 * getFilter narrows the displayed list by doctor name: it swaps the appointments field for the
 * result, and filteredList keeps the full set taken on the first filter run.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.pelrelor.R;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.EditProfileResponse;
import com.pelrelor.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw List types are used, so every element is cast to AppointmentListResponse.DataBean when read;
 * a list holding anything else fails at bind or filter time.
 */
public class AppointmentListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Receives row, status, feedback and book-again taps together with the adapter position that
     * was bound into the row.
     */
    private final ItemActionListener listener;
    Context context;
    /**
     * Only the value "past" changes behavior: confirmed bookings in that list can show the
     * feedback and book-again buttons.
     */
    private final String listType;
    /**
     * Despite its name this holds the complete, unfiltered list; it stays null until the filter
     * first runs and then keeps the snapshot so later searches start from all items.
     */
    private List filteredList;
    /**
     * The list currently on screen; getFilter replaces it with each result, and getItemCount and
     * binding read from it.
     */
    private List appointments;

    public AppointmentListAdapter(Context context, List appointments, String listType, ItemActionListener listener) {
        this.context = context;
        this.appointments = appointments;
        this.listener = listener;
        this.listType = listType;
    }

    /**
     * Used for the non-confirmed statuses, where neither action applies.
     */
    private void hideFeedbackButtons(AppointmentViewHolder holder) {
        holder.feedbackButton.setVisibility(View.GONE);
        holder.bookAgainButton.setVisibility(View.GONE);
    }

    /**
     * Recycled holders keep the previous row's state, so each visual property here is set on both
     * branches (visible/gone, text, border) rather than only when it applies.
     */
    public void bindAppointment(AppointmentViewHolder holder, final int position) {

        holder.setIsRecyclable(true);

        // Becomes true when either action button is shown, which later swaps readStatusImage for
        // readStatusImageNew.
        boolean isReadStatusSet = false;

        AppointmentListResponse.DataBean appointment = (AppointmentListResponse.DataBean) appointments.get(position);

        holder.nameText.setText(appointment.getName());

        // Without the GONE branch, a recycled row would keep showing another doctor's Arabic name.
        if (appointment.getDoctorNameAR() != null) {
            holder.arabicNameText.setVisibility(View.VISIBLE);
            holder.arabicNameText.setText(appointment.getDoctorNameAR());
        } else {
            holder.arabicNameText.setVisibility(View.GONE);
        }

        holder.bookingIdText.setText(appointment.getAppointmentId());

        // Statuses "4" and "8" show getBookingChangeDate as given; every other status shows the
        // booking date run through AppUtils.formatDateTimeLong, e.g. status "3" shows the
        // formatted booking date.
        holder.bookingTimeText.setText(!appointment.getBookingStatus().equals("4") && !appointment.getBookingStatus().equals("8")
                ? AppUtils.formatDateTimeLong(appointment.getBookingDate()) : appointment.getBookingChangeDate());

        holder.qualificationText.setText(appointment.getDoctorOccupation());

        holder.qualificationArText.setText(appointment.getDoctorOccupationAR());

        // "0" means unread and any other value means read; both images get the same icon because
        // which one is visible is decided further down.
        if (appointment.getIsRead().equals("0")) {
            holder.readStatusImage.setImageResource(R.mipmap.unread_notification);
            holder.readStatusImageNew.setImageResource(R.mipmap.unread_notification);
        } else {
            holder.readStatusImage.setImageResource(R.mipmap.read_notification);
            holder.readStatusImageNew.setImageResource(R.mipmap.read_notification);
        }

        // A featured value of "1" gives the photo the featured border color; anything else uses
        // colorPrimaryDark.
        if (appointment.getDoctorFeatured().equals("1"))
            holder.doctorImage.setBorderColor(context.getResources().getColor(R.color.featured));
        else
            holder.doctorImage.setBorderColor(context.getResources().getColor(R.color.colorPrimaryDark));

        // A null or empty thumbnail URL falls back to the bundled no_image resource, so the image
        // is always reloaded and never left from a recycled row.
        if (appointment.getThumb() != null && !appointment.getThumb().isEmpty())
            Glide.with(context).load(appointment.getThumb())
                    .into(holder.doctorImage);
        else
            Glide.with(context).load(R.mipmap.no_image)
                    .into(holder.doctorImage);


        holder.familyMemberImage.setBorderColor(context.getResources().getColor(R.color.colorGrey));
        // The member badge appears only when the list has a first entry whose profile picture is
        // non-null; only that first member is used.
        if (appointment.getMemberDataList() != null && appointment.getMemberDataList().size() > 0 && appointment.getMemberDataList().get(0).getProfilePic() != null) {
            holder.familyMemberImage.setVisibility(View.VISIBLE);
            EditProfileResponse.MemberData memberData = appointment.getMemberDataList().get(0);

            String url = memberData.getProfilePic();

            // Since the outer condition already requires a non-null picture, the relation icon is
            // loaded only when the picture is an empty string.
            if (url != null && !url.isEmpty())
                Glide.with(context).load(url)
                        .placeholder(R.mipmap.no_image)
                        .into(holder.familyMemberImage);
            else
                Glide.with(context).load(memberData.getRelation().getIcon())
                        .placeholder(R.mipmap.no_image)
                        .into(holder.familyMemberImage);

        } else {
            holder.familyMemberImage.setVisibility(View.GONE);
        }

        // Non-confirmed statuses: each code maps to one label string and both action buttons are
        // hidden.
        if (appointment.getBookingStatus().equals("1") || appointment.getBookingStatus().equals("2") || appointment.getBookingStatus().equals("5") ||
                appointment.getBookingStatus().equals("6") || appointment.getBookingStatus().equals("7") || appointment.getBookingStatus().equals("9")) {
            if (appointment.getBookingStatus().equals("1")) {
                //request
                holder.statusText.setText(R.string.status_requested);
            }
            if (appointment.getBookingStatus().equals("2")) {
                //received
                holder.statusText.setText(R.string.status_received);
            }


            if (appointment.getBookingStatus().equals("5")) {
                //cancelled
                holder.statusText.setText(R.string.status_cancelled);

            }

            if (appointment.getBookingStatus().equals("6")) {
                //user cancelled
                holder.statusText.setText(R.string.status_cancelled_by_user);

            }

            if (appointment.getBookingStatus().equals("7")) {
                //on hold
                holder.statusText.setText(R.string.status_on_hold);

            }

            if (appointment.getBookingStatus().equals("9")) {
                // pending payment
                holder.statusText.setText(R.string.status_pending_payment);

            }

            hideFeedbackButtons(holder);
        }

        // Confirmed variants: "3" plain, "4" confirmed with a changed time, "8" walk-in; only
        // these can show the action buttons.
        if (appointment.getBookingStatus().equals("3") || appointment.getBookingStatus().equals("4") ||
                appointment.getBookingStatus().equals("8")) {
            if (appointment.getBookingStatus().equals("3")) {
                //confirmed
                holder.statusText.setText(R.string.status_confirmed);

            }
            if (appointment.getBookingStatus().equals("4")) {
                //confirmed with date time change
                holder.statusText.setText(R.string.status_confirm_with_time_change_list_text);
            }

            if (appointment.getBookingStatus().equals("8")) {
                //confirmed walk-in
                holder.statusText.setText(R.string.status_confirmed_walk_in);
            }

            // Feedback is offered only in the "past" list, for bookings within the last 7 days
            // where the feedback flag is "0" (compared case-insensitively).
            if (listType.equals("past") && appointment.isLast7Days() && appointment.getIsFeedbackGiven().equalsIgnoreCase("0")) {
                holder.feedbackButton.setVisibility(View.VISIBLE);
                isReadStatusSet = true;
            } else {
                holder.feedbackButton.setVisibility(View.GONE);
            }

            // Book-again needs the flag "1" and the "past" list; either button being shown sets
            // isReadStatusSet.
            if (appointment.getIsBookAgain().equals("1") && listType.equals("past")) {
                holder.bookAgainButton.setVisibility(View.VISIBLE);
                isReadStatusSet = true;
            } else {
                holder.bookAgainButton.setVisibility(View.GONE);
            }

        } else {
            // Reached for status codes outside both groups; the status label is not assigned for
            // them, only the buttons are hidden.
            holder.feedbackButton.setVisibility(View.GONE);
            holder.bookAgainButton.setVisibility(View.GONE);
        }

        // Exactly one of the two read-status images is visible, chosen by whether an action button
        // was shown above.
        if (isReadStatusSet) {
            holder.readStatusImage.setVisibility(View.GONE);
            holder.readStatusImageNew.setVisibility(View.VISIBLE);
        } else {
            holder.readStatusImage.setVisibility(View.VISIBLE);
            holder.readStatusImageNew.setVisibility(View.GONE);
        }


        ShapeDrawable shape = new ShapeDrawable();
        float radius = context.getResources().getDimension(R.dimen.footer_corners);
        // RoundRectShape takes x and y radii for each of the four corners, hence eight equal
        // values for a pill with uniform corners.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rect = new RoundRectShape(radii, null, null);
        shape.setShape(rect);

        // Colors are chosen by matching the label text set above against the localized strings, so
        // a new status must get a label here too; if two status strings were identical the first
        // branch would win. Both cancelled variants share the cancel colors, and pending payment
        // reuses the received colors.
        if (holder.statusText.getText().equals(context.getString(R.string.status_confirmed))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.confirmed_status));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.confirmed_status_bg));
        } else if (holder.statusText.getText().equals(context.getString(R.string.status_confirm_with_time_change_list_text))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.confirmed_time_change_status));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.confirmed_time_change_status_bg));
        } else if (holder.statusText.getText().equals(context.getString(R.string.status_cancelled))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.cancel_status));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.cancel_status_bg));
        } else if (holder.statusText.getText().equals(context.getString(R.string.status_cancelled_by_user))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.cancel_status));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.cancel_status_bg));
        } else if (holder.statusText.getText().equals(context.getString(R.string.status_received))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.received_status));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.received_status_bg));
        } else if (holder.statusText.getText().equals(context.getString(R.string.status_requested))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.requested_status));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.requested_status_bg));
        } else if (holder.statusText.getText().equals(context.getString(R.string.status_on_hold))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.on_hold_font));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.on_hold_background));
        } else if (holder.statusText.getText().equals(context.getString(R.string.status_confirmed_walk_in))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.walk_in_font));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.walk_in_background));
        } else if (holder.statusText.getText().equals(context.getString(R.string.status_pending_payment))) {
            shape.getPaint().setColor(context.getResources().getColor(R.color.received_status));
            holder.statusText.setBackgroundDrawable(shape);
            holder.statusText.setAlpha(1.0f);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.received_status_bg));
        }


        // Listeners are reattached on every bind so that each one captures this bind's position;
        // the position is not re-read when the tap happens.
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatusClick(v, position);
            }
        });

        holder.bookAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBookAgainClick(v, position);
            }
        });

        holder.feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFeedbackClick(v, position);
            }
        });

        // A tap anywhere on the row goes to the same callback as a tap on the status label.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatusClick(v, position);
            }
        });

        // The VIP badge is hidden when the order id is empty or "0" and shown for any other value.
        holder.vipImage.setVisibility((appointment.getOrderID().isEmpty() || appointment.getOrderID().equals("0")) ? View.GONE : View.VISIBLE);
    }


    /**
     * attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
     * only so layout params resolve.
     */
    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_your_appointment, parent, false);

        return new AppointmentViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        // Android's Filter calls performFiltering on a worker thread and publishResults on the UI
        // thread, so only publishResults touches the adapter state seen by the view.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                ArrayList<AppointmentListResponse.DataBean> filterList = new ArrayList<>();
                // saving the original data


                if (filteredList == null) {
                    // The snapshot is taken once, before the first narrowing, so later queries
                    // search all appointments instead of the previous result.
                    filteredList = new ArrayList<>(appointments);
                }

                // if constraint is empty return the original names
                if (charSequence != null && charSequence.length() != 0) {
                    // Both the query and the names are lowercased, making the match
                    // case-insensitive.
                    charSequence = charSequence.toString().toLowerCase();

                    for (int i = 0; i < filteredList.size(); i++) {
                        AppointmentListResponse.DataBean data = (AppointmentListResponse.DataBean) filteredList.get(i);

                        // Substring match on the doctor name; String.valueOf turns a null name
                        // into "null". Example: query "Ah" becomes "ah" and matches "Ahmed".
                        if (String.valueOf(data.getName()).toLowerCase().contains(charSequence.toString())) {
                            filterList.add(data);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    // A null or empty query returns the snapshot list itself, so appointments and
                    // filteredList then point to the same list object.
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result is cast to ArrayList, which holds for both the new filter list and
                // the ArrayList snapshot.
                appointments = (ArrayList<AppointmentListResponse.DataBean>) filterResults.values;
                // A full refresh is used because the result can differ from the old list anywhere.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the currently displayed list, so it reflects the last filter result.
        return appointments.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Adds nothing beyond the base behavior.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppointmentViewHolder.
        bindAppointment((AppointmentViewHolder) holder, position);
    }

    /**
     * Implemented by the screen that owns the list; every callback receives the tapped view and
     * the position captured when the row was bound.
     */
    public interface ItemActionListener {
        void onStatusClick(View view, int position);

        void onFeedbackClick(View view, int position);

        void onBookAgainClick(View view, int position);
    }

    /**
     * Holds view references so each bind skips repeated findViewById lookups.
     */
    public class AppointmentViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView qualificationText;
        TextView qualificationArText;
        TextView bookingIdText;
        TextView bookingTimeText;
        TextView statusText;
        CircleImageView doctorImage;
        CircleImageView familyMemberImage;
        ImageView readStatusImage;
        TextView arabicNameText;
        TextView feedbackButton;
        TextView bookAgainButton;
        ImageView readStatusImageNew;
        ImageView vipImage;

        /**
         * Every id comes from row_your_appointment; feedbackButton and bookAgainButton are
         * TextViews used as buttons.
         */
        AppointmentViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.textview_doc_name);
            qualificationText = (TextView) itemView.findViewById(R.id.tvQualification);
            qualificationArText = (TextView) itemView.findViewById(R.id.tvQualificationAR);

            bookingIdText = (TextView) itemView.findViewById(R.id.tvBookingId);

            bookingTimeText = (TextView) itemView.findViewById(R.id.tvBookingTime);
            statusText = (TextView) itemView.findViewById(R.id.appointment_status);
            doctorImage = (CircleImageView) itemView.findViewById(R.id.ivPhoto);
            familyMemberImage = (CircleImageView) itemView.findViewById(R.id.ivFamilyMemberPhoto);
            readStatusImage = (ImageView) itemView.findViewById(R.id.imgNotitificationReadStatus);
            arabicNameText = (TextView) itemView.findViewById(R.id.text_view_arabic_name);

            feedbackButton = (TextView) itemView.findViewById(R.id.tvFeedback);
            bookAgainButton = (TextView) itemView.findViewById(R.id.tvBookAgain);
            readStatusImageNew = (ImageView) itemView.findViewById(R.id.imgNotificationReadStatusNew);
            vipImage = (ImageView) itemView.findViewById(R.id.ivVip);
        }
    }

}
