package com.pelrelor.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a text header above every row the callback marks as a header position. When sticky, the
 * header of the first visible row stays at the top until the next header pushes it out.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final int headerHeight;
    private final boolean sticky;
    private final StickyHeaderCallback callback;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyHeaderDecoration(int headerHeight, boolean sticky, StickyHeaderCallback callback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callback = callback;
        backgroundPaint.setColor(Color.rgb(240, 240, 240));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(headerHeight / 2f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && callback.isHeaderPosition(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int stickyTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !callback.isHeaderPosition(position)) {
                continue;
            }
            int top = child.getTop() - headerHeight;
            drawHeader(c, parent, top, callback.getHeaderText(position));
            // A header right below the sticky one pushes it up.
            if (i > 0 && top < headerHeight && stickyTop == 0) {
                stickyTop = top - headerHeight;
            }
        }
        if (sticky && parent.getChildCount() > 0) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(0));
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            while (position > 0 && !callback.isHeaderPosition(position)) {
                position--;
            }
            drawHeader(c, parent, Math.min(0, stickyTop), callback.getHeaderText(position));
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, CharSequence text) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, backgroundPaint);
        if (text != null) {
            float baseline = top + (headerHeight - textPaint.descent() - textPaint.ascent()) / 2f;
            c.drawText(text.toString(), parent.getPaddingLeft() + headerHeight / 2f, baseline, textPaint);
        }
    }

    public interface StickyHeaderCallback {

        boolean isHeaderPosition(int position);

        CharSequence getHeaderText(int position);
    }
}
