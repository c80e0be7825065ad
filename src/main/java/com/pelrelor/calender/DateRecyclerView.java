package com.pelrelor.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import models.DateItem;

/**
 * Horizontal strip of days, one week wide. It reports scrolling, tapped days and page changes to
 * its DatePickerListener.
 */
public class DateRecyclerView extends RecyclerView {
    /* Number of day cells that share the strip's width. */
    public static final int DAYS_PER_PAGE = 7;
    private DatePickerListener datePickerListener;

    public DateRecyclerView(Context context) {
        this(context, null);
    }

    public DateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setAdapter(DateAdapter adapter) {
        adapter.dateList = this;
        super.setAdapter(adapter);
    }

    public DateAdapter getDateAdapter() {
        return (DateAdapter) getAdapter();
    }

    public void setDatePickerListener(DatePickerListener datePickerListener) {
        this.datePickerListener = datePickerListener;
    }

    /**
     * Brings the day at position to the start of the strip, selects it and reports the new page.
     */
    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        getDateAdapter().setSelectedPosition(position);
        if (datePickerListener != null) {
            datePickerListener.onPageChanged(position);
        }
    }

    /* Called by DateAdapter when a day cell is tapped. */
    void onDateTapped(int position) {
        if (datePickerListener != null) {
            datePickerListener.onDateSelected(getDateAdapter().getItem(position), position);
        }
    }

    /**
     * Reports the first visible day with how far it has scrolled out, as a fraction of a cell and
     * in pixels.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (datePickerListener != null && getChildCount() > 0) {
            View first = getChildAt(0);
            int offsetPixels = getPaddingLeft() - first.getLeft();
            datePickerListener.onScrolled(getChildAdapterPosition(first), (float) offsetPixels / first.getWidth(), offsetPixels);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (datePickerListener != null) {
            datePickerListener.onScrollStateChanged(state);
        }
    }

    public interface DatePickerListener {
        void onScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onDateSelected(DateItem date, int position);

        void onPageChanged(int position);

        void onScrollStateChanged(int state);
    }
}
