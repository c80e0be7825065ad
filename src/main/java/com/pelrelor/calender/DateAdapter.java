package com.pelrelor.calender;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import models.DateItem;

/**
 * Builds one cell per day from the start date to the end date, both included. The selected day is
 * highlighted, and days marked unavailable are greyed out.
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    public List<DateItem> dates = new ArrayList<>();
    private int selectedPosition = RecyclerView.NO_POSITION;
    private DateAdapterListener listener;
    /* Set by DateRecyclerView.setAdapter, so a tapped day reaches its DatePickerListener. */
    DateRecyclerView dateList;

    public DateAdapter(Date start, Date end, Date selected) {
        buildDates(start, end, selected);
    }

    /**
     * Rebuilds the days, so every day is available again and the selection moves to selected.
     */
    public void setDateRange(Date start, Date end, Date selected) {
        buildDates(start, end, selected);
        notifyDataSetChanged();
    }

    private void buildDates(Date start, Date end, Date selected) {
        dates.clear();
        selectedPosition = RecyclerView.NO_POSITION;
        Calendar day = Calendar.getInstance();
        day.setTime(start);
        Calendar last = Calendar.getInstance();
        last.setTime(end);
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(selected);
        while (!day.after(last) || isSameDay(day, last)) {
            if (isSameDay(day, chosen)) {
                selectedPosition = dates.size();
            }
            dates.add(new DateItem(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public DateItem getItem(int position) {
        return dates.get(position);
    }

    public void setListener(DateAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the highlight to position; only the old and the new cell are redrawn.
     */
    void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
        // Seven cells share the strip's width, so one week shows at a time. The layout manager
        // knows that width already while the strip is first measured; without one the layout's
        // own cell width is kept.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        int cellWidth = (layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight())
                / DateRecyclerView.DAYS_PER_PAGE;
        if (cellWidth > 0) {
            view.getLayoutParams().width = cellWidth;
        }
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, int position) {
        DateItem item = dates.get(position);
        holder.dayNameText.setText(new SimpleDateFormat("EEE", Locale.US).format(item.getDate()));
        holder.dayNumberText.setText(new SimpleDateFormat("dd", Locale.US).format(item.getDate()));
        holder.monthText.setText(new SimpleDateFormat("MMM", Locale.US).format(item.getDate()));

        boolean selected = position == selectedPosition;
        int textColor = ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.colorWhite : item.isAvailable() ? R.color.colorBlack : R.color.colorHint);
        holder.dayNameText.setTextColor(textColor);
        holder.dayNumberText.setTextColor(textColor);
        holder.monthText.setTextColor(textColor);
        holder.itemView.setBackgroundColor(selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary) : 0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tapped = holder.getAdapterPosition();
                setSelectedPosition(tapped);
                if (listener != null) {
                    listener.onDateClicked(dates.get(tapped).getDate());
                }
                if (dateList != null) {
                    dateList.onDateTapped(tapped);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        final TextView dayNameText;
        final TextView dayNumberText;
        final TextView monthText;

        DateViewHolder(View itemView) {
            super(itemView);
            dayNameText = itemView.findViewById(R.id.tvDayName);
            dayNumberText = itemView.findViewById(R.id.tvDayNumber);
            monthText = itemView.findViewById(R.id.tvMonth);
        }
    }

    public interface DateAdapterListener {
        void onDateClicked(Date date);
    }
}
