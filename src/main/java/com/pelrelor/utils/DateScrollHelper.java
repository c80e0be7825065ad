package com.pelrelor.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.pelrelor.calender.DateRecyclerView;

/**
 * Snaps the date strip so a day lines up with its start edge. A fling moves the strip by whole
 * weeks, at most pagesPerFling of them. The listener hears the first visible day while scrolling
 * and the day the strip settles on.
 */
public class DateScrollHelper extends SnapHelper {
    private final int pagesPerFling;
    private ScrollListener listener;
    /* Set by a user scroll, cleared once the strip has settled on a day. */
    private boolean scrolled = false;

    public DateScrollHelper(int pagesPerFling) {
        this.pagesPerFling = pagesPerFling;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(DateRecyclerView dateList) {
        super.attachToRecyclerView(dateList);
        // Added after SnapHelper's own listener, so on idle the snapping scroll has already been
        // started when the strip is not yet lined up.
        dateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dx == 0 && dy == 0) return;
                scrolled = true;
                View snapView = findSnapView(recyclerView.getLayoutManager());
                if (listener != null && snapView != null) {
                    listener.onScrolled(recyclerView.getChildAdapterPosition(snapView));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolled) return;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View snapView = findSnapView(layoutManager);
                if (snapView == null || calculateDistanceToFinalSnap(layoutManager, snapView)[0] != 0) return;
                scrolled = false;
                if (listener != null) {
                    listener.onSnapped(recyclerView.getChildAdapterPosition(snapView));
                }
            }
        });
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        return new int[]{layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft(), 0};
    }

    /**
     * The day whose left edge is closest to the start of the strip.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(layoutManager.getDecoratedLeft(child) - layoutManager.getPaddingLeft());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View snapView = findSnapView(layoutManager);
        if (snapView == null) return RecyclerView.NO_POSITION;
        int step = pagesPerFling * DateRecyclerView.DAYS_PER_PAGE;
        int target = layoutManager.getPosition(snapView) + (velocityX > 0 ? step : -step);
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }

    public interface ScrollListener {
        void onScrolled(int position);

        void onSnapped(int position);
    }
}
