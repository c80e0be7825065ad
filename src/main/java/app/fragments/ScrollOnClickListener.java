/*
 * On a click, waits 400 ms on the calling thread's looper and then runs ScrollRunnable, which
 * scrolls the fragment's member list through this layout manager.
 */
package app.fragments;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

class ScrollOnClickListener implements View.OnClickListener {
    final MemberProfileFragment2 fragment;
    final LinearLayoutManager manager;

    ScrollOnClickListener(MemberProfileFragment2 fragment, LinearLayoutManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        new Handler().postDelayed(new ScrollRunnable(this), 400);
    }
}
