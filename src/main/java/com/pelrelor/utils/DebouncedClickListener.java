package com.pelrelor.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeat taps within a second of the last handled one.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }
}
