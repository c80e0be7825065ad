/*
 * Renders one booking's progress as a fixed four-row timeline, choosing each row's text, icons,
 * colours and visibility from the booking status string and the row position. onCreateViewHolder
 * inflates the same item layout for every row, and onBindViewHolder resets a few views before
 * handing off to bindStatus, which holds the whole status-by-position table. Statuses "1" and "2"
 * fill rows 0 to 2 and collapse row 3. Statuses "3" to "9" share rows 0 and 1, choose row 2's
 * content by status, and use row 3 for feedback. setFeedback stores the feedback text, note,
 * colour and emoji in fields and rebinds every row.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.EditProfileResponse;
import com.pelrelor.utils.AppUtils;

import java.util.List;

public class AppointmentStatusAdapter extends RecyclerView.Adapter<AppointmentStatusAdapter.AppointmentViewHolder> {
    private Context context;
    /**
     * Booking whose status, firm name, dates, member list, order id and messages drive every row;
     * when it is null, bindStatus changes nothing and rows keep the layout defaults or whatever
     * the last bind set.
     */
    private AppointmentListResponse.DataBean booking;
    /**
     * Feedback label and optional note, set only through setFeedback; row 3 shows them for
     * statuses 3 to 9, and a null feedback also keeps row 2's dot hidden.
     */
    String feedback,note;
    /**
     * Both values are resource ids, not resolved values: textColor is passed to getColor for the
     * feedback text, and backgroundRes is set as the emoji view's background.
     */
    int textColor,backgroundRes;

    /**
     * The context is kept for inflating rows and loading strings and colours; the booking is held
     * by reference, so changes made to that object appear on the next rebind.
     */
    public AppointmentStatusAdapter(Context context, AppointmentListResponse.DataBean booking) {
        this.context = context;
        this.booking = booking;
    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, and with attachToRoot false
        // because RecyclerView attaches the row itself.
        return new AppointmentViewHolder(LayoutInflater.from(context).inflate(R.layout.appointment_detail_item, parent, false));
    }

    /**
     * Stores all four values and calls notifyDataSetChanged so every row rebinds. Row 3 reads
     * feedback, note, colour and emoji; row 2 only checks whether feedback is null. Example: a
     * feedback label with a null note shows the feedback row with its popup hidden.
     */
    public void setFeedback(String feedback, String note, int backgroundRes, int textColor) {
        this.feedback = feedback;
        this.textColor = textColor;
        this.note = note;
        this.backgroundRes = backgroundRes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always four rows: request, receipt, current status or next action, and feedback. A row
        // with nothing to show is collapsed by hideOptionalViews rather than removed from the
        // count.
        return 4;
    }

    @Override
    public void onBindViewHolder(AppointmentViewHolder holder, int position) {
        // Undoes two changes an earlier bind may have left on a reused holder: the half-opacity
        // row and the title and description hidden by hideOptionalViews. Other view properties
        // keep whatever the last bind set, so each status branch sets the ones it depends on.
        holder.itemView.setAlpha(1f);
        holder.titleLayout.setVisibility(View.VISIBLE);
        holder.descriptionLayout.setVisibility(View.VISIBLE);
        bindStatus(holder, position);
    }

    /**
     * Collapses a row so nothing in it shows, by hiding both lines, the popup, the title, the
     * description and the dot. It is used for row 3 whenever there is no feedback row to draw.
     */
    private void hideOptionalViews(AppointmentViewHolder holder) {
        holder.upLine.setVisibility(View.GONE);
        holder.popupLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.descriptionLayout.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
        holder.dotView.setVisibility(View.GONE);
    }

    /**
     * Matches the status string exactly, so "3" and "03" are different cases. The "1" and "2"
     * cases set rows 0 to 2 themselves. Cases "3" to "9" fall through to one shared block, where
     * only row 2 switches on the status again. A status string outside "1" to "9" leaves the row
     * as onBindViewHolder left it.
     */
    public void bindStatus(AppointmentViewHolder holder, int position) {
        if (booking != null) {
            String status=booking.getBookingStatus();
            switch (status) {
                case "1":
                    holder.dotView.setVisibility(View.GONE);
                    holder.popupLayout.setVisibility(View.GONE);
                    // Row 0 of a new request: the title says whether it was made for a family
                    // member, judged only by whether the member list is non-empty.
                    if (position == 0) {
                        List<EditProfileResponse.MemberData> members = booking.getMemberDataList();
                        holder.statusTitle.setText(context.getString(!members.isEmpty() ? R.string.requested_on_behalf_of_family : R.string.requested));
                        holder.bottomLine.setAlpha(0.5f);
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        String medfirmName = booking.getMedfirmName();
                        String date = booking.getAppointmentDate();

                        // With no members, the description is the formatted request text, with the
                        // firm name and date filling the string resource's two placeholders.
                        if (members.isEmpty()) {
                            String dummyString = String.format(context.getString(R.string.request_sent_medical_firm), medfirmName, date);
                            holder.statusDescription.setText(dummyString);
                        } else {
                            String dummyString = String.format(context.getString(R.string.request_sent_medical_firm_member), medfirmName, date);
                            // Only the first member is shown, built as " for " + name + ", " +
                            // relation name. Example: name X and relation Y give " for X, Y",
                            // which is nine characters.
                            String memberName = " for " + members.get(0).getName().concat(", ") + members.get(0).getRelation().getName();

                            StyleSpan styleSpanBold = new StyleSpan(Typeface.NORMAL);
                            StyleSpan styleSpanNormal = new StyleSpan(Typeface.BOLD);

                            // Ends the text with " )" after the member part, adding two characters
                            // beyond the formatted text and member part.
                            String text = dummyString + memberName + " )";

                            SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);
                            ForegroundColorSpan foreCol = new ForegroundColorSpan(Color.BLACK);

                            // Span ranges come from string lengths. Example: with a 40-character
                            // formatted text and the nine-character member part, characters 40 to
                            // 49 get the Typeface.BOLD span held in styleSpanNormal plus black
                            // colour, and the text before and after keeps normal weight.
                            spanTxt.setSpan(styleSpanBold, 0, dummyString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spanTxt.setSpan(styleSpanNormal, dummyString.length(), dummyString.length() + memberName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spanTxt.setSpan(foreCol, dummyString.length(), dummyString.length() + memberName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spanTxt.setSpan(styleSpanBold, dummyString.length() + memberName.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                            holder.statusDescription.setText(spanTxt);
                        }
                        // Row 0 starts the timeline, so it has no line above it.
                        holder.upLine.setVisibility(View.GONE);
                    } else if (position == 1) {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        holder.itemView.setAlpha(0.5f);
                        holder.statusTitle.setText(context.getString(R.string.received));
                        holder.statusDescription.setText(context.getString(R.string.received_by_firm, booking.getMedfirmName()));
                        holder.statusIndicator.setImageResource(R.mipmap.initial_status);
                    } else if (position == 2) {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        holder.itemView.setAlpha(0.5f);
                        holder.bottomLine.setVisibility(View.GONE);
                        holder.statusTitle.setText(R.string.status_action);
                        holder.statusDescription.setText(R.string.status_action_content1);
                        holder.statusIndicator.setImageResource(R.mipmap.initial_status);
                    } else if (position == 3) {
                        // Status "1" has no feedback row, so row 3 is collapsed.
                        hideOptionalViews(holder);
                    }
                    break;
                case "2":
                    holder.dotView.setVisibility(View.GONE);
                    holder.popupLayout.setVisibility(View.GONE);
                    // Status "2" row 0 keeps full row opacity but fades its title and description,
                    // and uses the after-selection icon instead of the initial one.
                    if (position == 0) {
                        holder.statusTitle.setAlpha(0.5f);
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        holder.statusDescription.setAlpha(0.5f);
                        holder.statusTitle.setText(context.getString(R.string.requested));
                        holder.statusDescription.setText(String.format(context.getString(R.string.request_sent_medical_firm), booking.getMedfirmName(), booking.getAppointmentDate()));
                        holder.upLine.setVisibility(View.GONE);
                        holder.statusIndicator.setImageResource(R.mipmap.after_selection_status);
                    } else if (position == 1) {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        holder.statusTitle.setText(context.getString(R.string.received));
                        holder.bottomLine.setAlpha(0.5f);
                        holder.statusDescription.setText(context.getString(R.string.pending_by_medical_firm, booking.getMedfirmName()));
                    } else if (position == 2) {
                        // Row 2 is dimmed, shows the second action text, and hides its bottom line
                        // as the last visible row.
                        holder.itemView.setAlpha(0.5f);
                        holder.bottomLine.setVisibility(View.GONE);
                        holder.statusTitle.setText(R.string.status_action);
                        holder.statusDescription.setText(R.string.status_action_content2);
                        holder.statusIndicator.setImageResource(R.mipmap.initial_status);
                    } else if (position == 3) {
                        hideOptionalViews(holder);
                    }
                    break;
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":
                case "9":
                    // Statuses "3" to "9" share rows 0, 1 and 3; the member list is read here once
                    // for row 0.
                    List<EditProfileResponse.MemberData> members = booking.getMemberDataList();
                    // Row 0 repeats the request text of status "1", including the family-member
                    // form, but uses a faded title, a full bottom line and the after-selection
                    // icon. The emoji and dot are hidden because the holder may have been a
                    // feedback row before.
                    if (position == 0) {
                        holder.emojiView.setVisibility(View.GONE);
                        holder.dotView.setVisibility(View.GONE);
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        String medfirmName = booking.getMedfirmName();
                        String date = booking.getAppointmentDate();
                        holder.statusTitle.setAlpha(0.5f);
                        holder.statusTitle.setText(members.isEmpty() ? context.getString(R.string.requested) : context.getString(R.string.requested_on_behalf_of_family));
                        holder.bottomLine.setAlpha(1f);
                        if (members.isEmpty()) {
                            String dummyString = String.format(context.getString(R.string.request_sent_medical_firm), medfirmName, date);
                            holder.statusDescription.setText(dummyString);
                        } else {
                            String dummyString = String.format(context.getString(R.string.request_sent_medical_firm_member), medfirmName, date);
                            String memberName = " for " + members.get(0).getName().concat(", ") + members.get(0).getRelation().getName();

                            StyleSpan styleSpanBold = new StyleSpan(Typeface.NORMAL);
                            StyleSpan styleSpanNormal = new StyleSpan(Typeface.BOLD);

                            String text = dummyString + memberName + " )";

                            SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);
                            ForegroundColorSpan foreCol = new ForegroundColorSpan(Color.BLACK);

                            spanTxt.setSpan(styleSpanBold, 0, dummyString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spanTxt.setSpan(styleSpanNormal, dummyString.length(), dummyString.length() + memberName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spanTxt.setSpan(foreCol, dummyString.length(), dummyString.length() + memberName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spanTxt.setSpan(styleSpanBold, dummyString.length() + memberName.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                            holder.statusDescription.setText(spanTxt);
                        }
                        holder.upLine.setVisibility(View.GONE);
                        holder.statusIndicator.setImageResource(R.mipmap.after_selection_status);
                        holder.popupLayout.setVisibility(View.GONE);
                    } else if (position == 1) {
                        // Row 1 shows the received-by-firm text with the after-selection icon and
                        // full-strength lines, hiding the emoji, dot and popup left from other
                        // rows.
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        holder.emojiView.setVisibility(View.GONE);
                        holder.dotView.setVisibility(View.GONE);
                        holder.statusTitle.setAlpha(0.5f);
                        holder.upLine.setAlpha(1f);
                        holder.bottomLine.setAlpha(1f);
                        holder.statusTitle.setText(context.getString(R.string.received));
                        holder.popupLayout.setVisibility(View.GONE);
                        holder.statusIndicator.setImageResource(R.mipmap.after_selection_status);
                        holder.statusDescription.setText(context.getString(R.string.received_by_medical_firm, booking.getMedfirmName()));
                    } else if (position == 2) {
                        holder.emojiView.setVisibility(View.GONE);
                        holder.bottomLine.setVisibility(View.GONE);
                        holder.dotView.setVisibility(feedback == null ? View.GONE : View.VISIBLE);
                        holder.popupLayout.setVisibility(View.VISIBLE);
                        holder.upLine.setAlpha(1f);

                        // A second switch on the same status picks the title, colours, popup time
                        // and note; only statuses "3" to "9" can reach it.
                        switch (booking.getBookingStatus()) {
                            case "3":
                                holder.statusTitle.setText(context.getString(R.string.status_confirmed));
                                holder.statusTitle.setTextColor(context.getResources().getColor(R.color.colorstatusconfirm));
                                // Status "3" shows the booking date through
                                // AppUtils.formatDateTimeLong, while "4" and "8" put the
                                // change-date string in unchanged.
                                holder.popupTimeValue.setText(AppUtils.formatDateTimeLong(booking.getBookingDate()));
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.confirm_popup), PorterDuff.Mode.SRC_IN);
                                holder.popupNoteValue.setText(booking.getBookingMessage());
                                holder.statusDescription.setText(String.format(context.getString(R.string.request_confirm), booking.getMedfirmName()));
                                // An order id that is non-null, non-empty and not "0" selects the
                                // payment variant of the title and shows the VIP icon. Example:
                                // "0" or "" keeps the plain confirmed title with the icon hidden.
                                if ((booking.getOrderID() != null) && !booking.getOrderID().isEmpty() && !booking.getOrderID().equals("0")) {
                                    holder.statusTitle.setText(context.getString(R.string.status_confirmed_payment));
                                    holder.vipView.setVisibility(View.VISIBLE);
                                } else {
                                    holder.vipView.setVisibility(View.GONE);
                                }
                                break;
                            case "4":
                                holder.statusTitle.setText(context.getString(R.string.status_confirm_with_time_change));
                                holder.popupTimeValue.setText(booking.getBookingChangeDate());
                                holder.popupNoteValue.setText(booking.getBookingMessage());
                                holder.statusTitle.setTextColor(context.getResources().getColor(R.color.colorstatusconfirm));
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.confirm_popup), PorterDuff.Mode.SRC_IN);
                                holder.statusDescription.setText(String.format(context.getString(R.string.request_confirm), booking.getMedfirmName()));
                                // Same order-id rule as status "3", switching to the paid form of
                                // the time-change title.
                                if (!booking.getOrderID().isEmpty() && !booking.getOrderID().equals("0")) {
                                    holder.statusTitle.setText(context.getString(R.string.status_confirmed_payment_with_time_change));
                                    holder.vipView.setVisibility(View.VISIBLE);
                                } else {
                                    holder.vipView.setVisibility(View.GONE);
                                }
                                break;
                            case "5":
                                // Cancelled: the date and time row is hidden, the content block
                                // and popup icon take the cancel colour, and the booking message
                                // becomes the note.
                                holder.statusTitle.setText(context.getString(R.string.status_cancelled));
                                holder.dateTimeLayout.setVisibility(View.GONE);
                                holder.bookingContentLayout.setBackgroundColor(context.getResources().getColor(R.color.cancel_popup));
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.cancel_popup), PorterDuff.Mode.SRC_IN);
                                holder.popupNoteValue.setText(booking.getBookingMessage());
                                holder.statusTitle.setTextColor(context.getResources().getColor(R.color.colorstatuscancelled));
                                holder.statusDescription.setText(String.format(context.getString(R.string.your_request_canceled)));
                                break;
                            case "6":
                                holder.statusTitle.setText(context.getString(R.string.status_cancelled_by_user_));
                                holder.dateTimeLayout.setVisibility(View.GONE);
                                holder.bookingContentLayout.setBackgroundColor(context.getResources().getColor(R.color.cancel_popup));
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.cancel_popup), PorterDuff.Mode.SRC_IN);
                                // Cancelled by the user: the note joins the reason title and the
                                // reason note with " - ".
                                holder.popupNoteValue.setText(booking.getReason_title() + " - " + booking.getReason_Note());
                                holder.statusTitle.setTextColor(context.getResources().getColor(R.color.colorstatuscancelled));
                                holder.statusDescription.setText(String.format(context.getString(R.string.your_request_canceled)));
                                break;
                            case "7":
                                holder.statusTitle.setText(context.getString(R.string.status_on_hold));
                                holder.dateTimeLayout.setVisibility(View.GONE);
                                holder.bookingContentLayout.setBackgroundColor(context.getResources().getColor(R.color.cancel_popup));
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.cancel_popup), PorterDuff.Mode.SRC_IN);
                                holder.popupNoteValue.setText(booking.getBookingMessage());
                                holder.statusTitle.setTextColor(context.getResources().getColor(R.color.on_hold_font));
                                // On hold: the description is formatted with the reason title and
                                // coloured like the title.
                                holder.statusDescription.setText(context.getString(R.string.appointment_on_hold, booking.getReason_title()));
                                holder.statusDescription.setTextColor(context.getResources().getColor(R.color.on_hold_font));
                                break;
                            case "8":
                                // Walk-in confirmation uses its own background and title colours,
                                // the change date, and the same order-id rule for the paid title.
                                holder.statusTitle.setText(context.getString(R.string.status_confirmed_walk_in));
                                holder.popupTimeValue.setText(booking.getBookingChangeDate());
                                holder.bookingContentLayout.setBackgroundColor(context.getResources().getColor(R.color.walk_in_background));
                                holder.popupNoteValue.setText(booking.getBookingMessage());
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.confirm_popup), PorterDuff.Mode.SRC_IN);
                                holder.statusTitle.setTextColor(context.getResources().getColor(R.color.walk_in_font));
                                holder.statusDescription.setText(String.format(context.getString(R.string.request_confirm), booking.getMedfirmName()));
                                if (!booking.getOrderID().isEmpty() && !booking.getOrderID().equals("0")) {
                                    holder.statusTitle.setText(context.getString(R.string.status_confirmed_payment_walk_in));
                                    holder.vipView.setVisibility(View.VISIBLE);
                                } else {
                                    holder.vipView.setVisibility(View.GONE);
                                }
                                break;
                            case "9":
                                // Pending payment hides the date and time row, the popup image,
                                // the booking content block and the description, so the title and
                                // VIP icon are what show.
                                holder.statusTitle.setText(context.getString(R.string.status_pending_payment));
                                holder.dateTimeLayout.setVisibility(View.GONE);
                                holder.popupImage.setVisibility(View.GONE);
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.cancel_popup), PorterDuff.Mode.SRC_IN);
                                holder.bookingContentLayout.setVisibility(View.GONE);
                                holder.bookingContentLayout.setBackgroundColor(context.getResources().getColor(R.color.received_status_bg));
                                holder.popupNoteValue.setText(booking.getBookingMessage());
                                holder.statusTitle.setTextColor(context.getResources().getColor(R.color.received_status));
                                holder.statusDescription.setVisibility(View.GONE);
                                holder.statusDescription.setText(context.getString(R.string.appointment_pending_payment));
                                holder.statusDescription.setTextColor(context.getResources().getColor(R.color.received_status));
                                // The order-id rule here only toggles the VIP icon; the title
                                // stays the pending-payment text.
                                if (!booking.getOrderID().isEmpty() && !booking.getOrderID().equals("0")) {
                                    holder.vipView.setVisibility(View.VISIBLE);
                                } else {
                                    holder.vipView.setVisibility(View.GONE);
                                }
                                break;
                        }
                    } else if (position == 3) {
                        // Row 3 is the feedback row. With null or empty feedback it collapses;
                        // otherwise it shows the feedback label, emoji and an optional note.
                        if (AppUtils.isNullOrEmpty(feedback)) {
                            hideOptionalViews(holder);
                        } else {
                            holder.dotView.setVisibility(View.GONE);
                            holder.upLine.setVisibility(View.GONE);
                            holder.dotUpView.setVisibility(View.VISIBLE);
                            holder.emojiView.setVisibility(View.VISIBLE);
                            holder.titleLayout.setVisibility(View.VISIBLE);
                            holder.descriptionLayout.setVisibility(View.VISIBLE);
                            holder.bottomLine.setVisibility(View.GONE);
                            holder.noteView.setVisibility(View.GONE);
                            holder.statusDescription.setText(feedback);
                            // The colour comes from the textColor resource id passed to
                            // setFeedback, resolved through the item view's resources.
                            holder.statusDescription.setTextColor(holder.itemView.getResources().getColor(textColor));
                            if (AppUtils.isNullOrEmpty(note)) {
                                holder.popupLayout.setVisibility(View.GONE);
                            } else {
                                holder.popupLayout.setVisibility(View.VISIBLE);
                                holder.popupNoteValue.setText(note);
                            }
                            // Change background & drawable here
                            if (feedback.equalsIgnoreCase(context.getString(R.string.feedback_extremely_satisfied)) ||
                                    feedback.equalsIgnoreCase(context.getString(R.string.feedback_satisfied))) {
                                // Labels are compared to string resources ignoring case. Extremely
                                // satisfied or satisfied gets the satisfied colour, fairly
                                // satisfied gets the on-hold colour, and the two unsatisfied
                                // labels get the cancel colour. A label matching none of them
                                // leaves the content block's current background.
                                holder.bookingContentLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.satisfied_background));
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.satisfied_background), PorterDuff.Mode.SRC_IN);
                            } else if (feedback.equalsIgnoreCase(context.getString(R.string.feedback_fairly_satisfied))) {
                                holder.bookingContentLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.on_hold_background));
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.on_hold_background), PorterDuff.Mode.SRC_IN);
                            } else if (feedback.equalsIgnoreCase(context.getString(R.string.feedback_extremely_unsatisfied)) ||
                                    feedback.equalsIgnoreCase(context.getString(R.string.feedback_not_satisfied))) {
                                holder.bookingContentLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.cancel_popup));
                                holder.popupImage.setColorFilter(ContextCompat.getColor(context, R.color.cancel_popup), PorterDuff.Mode.SRC_IN);
                            }
                            // The emoji background is the drawable from setFeedback, and the title
                            // becomes the view-feedback label in black.
                            holder.emojiView.setBackgroundResource(backgroundRes);
                            holder.dateTimeLayout.setVisibility(View.GONE);
                            holder.statusTitle.setText(context.getString(R.string.label_view_feedback));
                            holder.statusTitle.setTextColor(context.getResources().getColor(R.color.colorBlack));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Each field is looked up once per inflated row, and bindStatus reads them directly; an id
     * missing from appointment_detail_item leaves its field null.
     */
    public class AppointmentViewHolder extends RecyclerView.ViewHolder {
        private TextView upLine, bottomLine, statusTitle, statusDescription, popupTimeValue, popupNoteValue;
        private ImageView statusIndicator, popupImage, emojiView;
        private LinearLayout popupLayout, bookingContentLayout, dateTimeLayout, descriptionLayout, titleLayout;
        private View dotView, dotUpView;
        /**
         * The note view is touched only in the feedback row, where it is hidden.
         */
        private TextView noteView;
        private ImageView vipView;

        public AppointmentViewHolder(View view) {
            super(view);
            upLine = view.findViewById(R.id.tvUpLine);
            statusIndicator = view.findViewById(R.id.statusIndicator);
            bottomLine = view.findViewById(R.id.tvBottomLine);
            statusTitle = view.findViewById(R.id.statusTitle);
            statusDescription = view.findViewById(R.id.statusDescription);
            popupTimeValue = view.findViewById(R.id.popupTimeValue);
            popupNoteValue = view.findViewById(R.id.popupNoteValue);
            popupLayout = view.findViewById(R.id.llPopup);
            bookingContentLayout = view.findViewById(R.id.llBookingContent);
            dateTimeLayout = view.findViewById(R.id.llDateTime);
            popupImage = view.findViewById(R.id.popupImage);
            emojiView = view.findViewById(R.id.ivEmoji);
            descriptionLayout = view.findViewById(R.id.llDescription);
            titleLayout = view.findViewById(R.id.llTitle);
            noteView = view.findViewById(R.id.tvNote);
            dotView = view.findViewById(R.id.viewDot);
            dotUpView = view.findViewById(R.id.viewDotUp);
            vipView = view.findViewById(R.id.ivVip);
        }
    }
}
