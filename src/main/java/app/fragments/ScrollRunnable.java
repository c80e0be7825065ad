/*
 * Smooth-scrolls the member list a few rows past the last fully visible row, using the click
 * listener's fragment scroller and layout manager.
 */
package app.fragments;

class ScrollRunnable implements Runnable {
    final ScrollOnClickListener clickListener;

    ScrollRunnable(ScrollOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        int firstPosition = clickListener.manager.findLastCompletelyVisibleItemPosition();
        int nextPosition = firstPosition + 4;
        // The target is four past the last fully visible position, capped at the member count plus
        // one; with position 5 and 6 members, 9 is capped to 7.
        int minVal = Math.min(clickListener.fragment.members.size() + 1, nextPosition);
        clickListener.fragment.smoothScroller.setTargetPosition(minVal);
        clickListener.manager.startSmoothScroll(clickListener.fragment.smoothScroller);
    }
}
