package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.TimingDetailsResponse;
import com.pelrelor.utils.AppUtils;

import java.util.List;

/**
 * One row per day of the "all timings" sheet: the morning, afternoon and evening slots, a holiday
 * note, and the open/available mark with the wording of the detail screen it was opened from.
 */
public class TimingAdapter extends RecyclerView.Adapter<TimingAdapter.TimingViewHolder> {

    Activity context;
    private List timings;
    private AppUtils.DetailType detailType;

    public TimingAdapter(Activity context, List timings, AppUtils.DetailType detailType) {
        this.context = context;
        this.timings = timings;
        this.detailType = detailType;
    }

    @Override
    public TimingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timing, parent, false);
        return new TimingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TimingViewHolder holder, int position) {
        TimingDetailsResponse timing = (TimingDetailsResponse) timings.get(position);
        TimingDetailsResponse.TimingBean slots = timing.getTiming();

        holder.dayText.setText(slots.getMorning().getWeekDay());
        holder.dateText.setText(timing.getDate());

        // A slot flagged "1" shows its "HH:mm:ss" range, any other flag shows n/a, as on the
        // detail screens.
        holder.morningText.setText(slotText(slots.getMorning().getEnabled(), slots.getMorning().getTimeFrom(), slots.getMorning().getTimeTo()));
        holder.afternoonText.setText(slotText(slots.getAfternoon().getEnabled(), slots.getAfternoon().getTimeFrom(), slots.getAfternoon().getTimeTo()));
        holder.eveningText.setText(slotText(slots.getEvening().getEnabled(), slots.getEvening().getTimeFrom(), slots.getEvening().getTimeTo()));

        if (timing.isIsHoliday()) {
            String note = timing.getHolidayNote() != null ? (String) timing.getHolidayNote() : "";
            holder.holidayText.setText(note.isEmpty() ? context.getString(R.string.adapter_holiday) : note);
            holder.holidayText.setVisibility(View.VISIBLE);
        } else {
            holder.holidayText.setVisibility(View.GONE);
        }

        // A firm is marked "open now", a doctor "available today"; days without the flag get no
        // mark.
        boolean isFirm = detailType == AppUtils.DetailType.MEDICALDETAIL;
        boolean isOpen = isFirm ? timing.isOpenNow() : timing.isAvailableNow();
        holder.statusText.setText(isFirm ? R.string.open_now : R.string.label_available);
        holder.statusText.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    private String slotText(String enabled, String from, String to) {
        if ("1".equals(enabled)) {
            return AppUtils.formatTimeRange(from, to, "HH:mm:ss", false);
        }
        return context.getString(R.string.n_a);
    }

    @Override
    public int getItemCount() {
        return timings.size();
    }

    public static class TimingViewHolder extends RecyclerView.ViewHolder {
        TextView dayText, dateText, statusText, morningText, afternoonText, eveningText, holidayText;

        TimingViewHolder(View view) {
            super(view);
            dayText = view.findViewById(R.id.tvTimingDay);
            dateText = view.findViewById(R.id.tvTimingDate);
            statusText = view.findViewById(R.id.tvTimingStatus);
            morningText = view.findViewById(R.id.tvTimingMorning);
            afternoonText = view.findViewById(R.id.tvTimingAfternoon);
            eveningText = view.findViewById(R.id.tvTimingEvening);
            holidayText = view.findViewById(R.id.tvTimingHoliday);
        }
    }
}
