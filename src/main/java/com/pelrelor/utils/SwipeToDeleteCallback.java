/*
 * Keeps a swiped RecyclerView row parked partway open over a red DELETE button instead of letting
 * the swipe remove it, and reports a tap on that button to a SwipeListener. ItemTouchHelper drives
 * onChildDraw. On the first left-swipe frame it installs a move listener that sets swipeState to
 * RIGHT_VISIBLE, after which convertToAbsoluteDirection returns 0 so the swipe never completes,
 * and onChildDraw holds the row at least 300px open. Each touch stage replaces the RecyclerView's
 * single touch listener with the next: move, then touch-down, then touch-up, which closes the row
 * and fires the listener if the tap landed in buttonRect. drawSwipedButton must be called
 * separately for the button to be painted and its hit rectangle recorded.
 */
package com.pelrelor.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Set by the move listener once a swipe gesture is under way; while true,
     * convertToAbsoluteDirection reports no allowed direction.
     */
    private boolean swiping = false;
    /**
     * GONE means no button is showing and rows draw normally; RIGHT_VISIBLE makes onChildDraw
     * clamp the row open and lets a tap on the button count.
     */
    private VisibilityState swipeState = VisibilityState.GONE;
    /**
     * Hit area for the tap test in the touch-up listener; non-null only after drawDeleteButton ran
     * while swipeState was RIGHT_VISIBLE.
     */
    private RectF buttonRect = null;
    /**
     * Last view holder passed to onChildDraw, cleared when the row closes; drawSwipedButton paints
     * nothing while it is null.
     */
    private RecyclerView.ViewHolder swipedViewHolder = null;
    private SwipeListener listener;

    public SwipeToDeleteCallback(SwipeListener deleteListener) {
        //no drag directions, swiping towards left only
        super(0, ItemTouchHelper.LEFT);
        // May be null; the touch-up listener checks it before calling onSwiped.
        listener = deleteListener;
    }

    private void drawDeleteButton(Canvas c, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
// set paint
        Paint paint = new Paint();
        // The button is 300px wide, flush with the row's right edge, and inset 40px from the top.
        // The 300 matches the clamp on dX in onChildDraw.
        RectF buttonRect = new RectF((float) itemView.getRight() - 300, (float) itemView.getTop() + 40, (float) itemView.getRight(), (float) itemView.getBottom());
        paint.setColor(Color.RED);
        c.drawRoundRect(buttonRect, 0, 0, paint);
//draw text
        String text = "DELETE";
        drawButtonText(text, c, buttonRect, paint);
        // Cleared on every draw so a rectangle kept from an earlier frame cannot accept taps once
        // swipeState is no longer RIGHT_VISIBLE.
        this.buttonRect = null;
        if (swipeState == VisibilityState.RIGHT_VISIBLE)
            this.buttonRect = buttonRect;
    }

    private void drawButtonText(String text, Canvas c, RectF buttonRect, Paint paint) {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(40);
        float textWidth = paint.measureText(text);
        // drawText places text on its baseline, so x is shifted left by half the measured width
        // and y lowered by 20, half the 40px text size, to roughly centre the label in the button.
        c.drawText(text, buttonRect.centerX() - (textWidth / 2), buttonRect.centerY() + 20, paint);
    }

    private void setChildrenClickable(RecyclerView recyclerView, boolean clickable) {

        // Only rows currently attached as RecyclerView children are changed; rows bound later keep
        // whatever clickable state they are given.
        for (int c = 0; c < recyclerView.getChildCount(); c++) {
            recyclerView.getChildAt(c).setClickable(clickable);
        }
    }

    private void attachTouchDownListener(final Canvas cMain, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolderMain
            , final float dXMain, final float dYMain, final int actionStateMain, final boolean isCurrentlyActiveMain) {
        // setOnTouchListener replaces any previous listener, so this ends the move stage; the next
        // ACTION_DOWN moves on to the touch-up stage.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    attachTouchUpListener(cMain, recyclerView, viewHolderMain, dXMain, dYMain, actionStateMain, isCurrentlyActiveMain);
                }

                // Returning false leaves the event unconsumed, so the RecyclerView and
                // ItemTouchHelper still receive it.
                return false;
            }
        });
    }

    private void attachMoveListener(final Canvas cMain, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolderMain
            , final float dXMain, final float dYMain, final int actionStateMain, final boolean isCurrentlyActiveMain) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                swiping = event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_MOVE;
                if (swiping) {
                    // dXMain is the offset captured in the frame that attached this listener; a
                    // leftward swipe gives a negative value, which passes this test.
                    if (dXMain < 300) {
                        swipeState = VisibilityState.RIGHT_VISIBLE;
                    }

                    if (swipeState != VisibilityState.GONE) {
                        attachTouchDownListener(cMain, recyclerView, viewHolderMain, dXMain, dYMain, actionStateMain, isCurrentlyActiveMain);
                        // Rows stop taking clicks while the button is open, so a tap meant for the
                        // button does not also trigger a row's own click handling.
                        setChildrenClickable(recyclerView, false);
                    }
                }
                return false;
            }
        });
    }

    private void attachTouchUpListener(final Canvas cMain, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolderMain
            , final float dXMain, final float dYMain, final int actionStateMain, final boolean isCurrentlyActiveMain) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {


                    // Redraws the row at dX 0 on the canvas captured at attach time to put it back
                    // in place.
                    SwipeToDeleteCallback.super.onChildDraw(cMain, recyclerView, viewHolderMain, 0, dYMain, actionStateMain, isCurrentlyActiveMain);
                    // A listener that does nothing ends the chain; the next swipe starts again
                    // from onChildDraw with swipeState GONE.
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {

                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    setChildrenClickable(recyclerView, true);

                    swiping = false;

                    // The tap counts only if the lifting finger is inside the drawn button; an UP
                    // anywhere else just closes the row.
                    if (listener != null && buttonRect != null && buttonRect.contains(event.getX(), event.getY())) {
                        if (swipeState == VisibilityState.RIGHT_VISIBLE) {
                            listener.onSwiped(viewHolderMain.getAdapterPosition());
                        }
                    }
                    swipeState = VisibilityState.GONE;
                    swipedViewHolder = null;
                }
                return false;
            }

            ;
        });
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //means we are not interested in drag and drop, and instead wanted swipe to action like delete
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {

        // Returning 0 tells ItemTouchHelper no swipe direction is allowed, so the row is not
        // swiped away and stays at the offset onChildDraw clamps.
        if (swiping) {
            if (swipeState != VisibilityState.GONE) {
                swiping = true;
            } else {
                swiping = false;
            }
            return 0;
        }

        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // Drag is disabled in the movement flags, so no move is accepted.
        return false;
    }

    /**
     * Nothing happens on a finished swipe; deletion is reported only from the button tap.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (swipeState != VisibilityState.GONE) {
                if (swipeState == VisibilityState.RIGHT_VISIBLE) {
                    // Holds the row at least 300px open: a dX of -120 is drawn at -300, while -450
                    // stays at -450.
                    dX = Math.min(dX, -300);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                // The first swipe frame while no button shows installs the move listener; the row
                // itself is still drawn by the GONE branch below.
                attachMoveListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        if (swipeState == VisibilityState.GONE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        }
        // Recorded on every call, so drawSwipedButton follows whichever row ItemTouchHelper drew
        // last.
        swipedViewHolder = viewHolder;
    }

    /**
     * Draws nothing until onChildDraw has recorded a view holder.
     */
    public void drawSwipedButton(Canvas c) {
        if (swipedViewHolder != null) {
            drawDeleteButton(c, swipedViewHolder);
        }
    }

}
