// Stands in for LoopingViewPager of com.asksira.android:loopingviewpager (not served by any
// registry): a ViewPager that loops over the pages of a LoopingPagerAdapter and turns to the next
// page every few seconds, with the members the app calls. Page-change listeners see the raw pager
// positions (the first real item is page 1); on reaching an extra end page the pager jumps to the
// real page it copies.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    private static final long SCROLL_INTERVAL_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paused = false;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            scheduleAutoScroll();
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) jumpFromExtraPage();
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter) adapter).isLooping()) {
            setCurrentItem(1, false);
        }
        scheduleAutoScroll();
    }

    /** Number of dots an indicator needs: the real items, without the extra pages. */
    public int getIndicatorCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) return ((LoopingPagerAdapter) adapter).getListCount();
        return adapter == null ? 0 : adapter.getCount();
    }

    public void pauseAutoScroll() {
        paused = true;
        handler.removeCallbacks(autoScroll);
    }

    public void resumeAutoScroll() {
        paused = false;
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        handler.removeCallbacks(autoScroll);
        if (!paused && isAttachedToWindow()) handler.postDelayed(autoScroll, SCROLL_INTERVAL_MS);
    }

    private void jumpFromExtraPage() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof LoopingPagerAdapter) || !((LoopingPagerAdapter) adapter).isLooping()) return;
        int last = adapter.getCount() - 1;
        if (getCurrentItem() == 0) setCurrentItem(last - 1, false);
        else if (getCurrentItem() == last) setCurrentItem(1, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
