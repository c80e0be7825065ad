// Stands in for LoopingPagerAdapter of com.asksira.android:loopingviewpager (not served by any
// registry): only what GalleryAdapter2 and MediaCarouselAdapter use. When looping, one extra page
// copies the last item before the first and another copies the first item after the last.
package com.asksira.loopingviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class LoopingPagerAdapter extends PagerAdapter {

    private final List<?> itemList;
    private final boolean isInfinite;

    public LoopingPagerAdapter(List<?> itemList, boolean isInfinite) {
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    /** Number of real items, without the two extra pages. */
    public int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /** Loops only when asked to and there is more than one item to loop over. */
    public boolean isLooping() {
        return isInfinite && getListCount() > 1;
    }

    /** Maps a pager page to the index of the item it shows. */
    public int getListPosition(int page) {
        if (!isLooping()) return page;
        if (page == 0) return getListCount() - 1;
        if (page == getListCount() + 1) return 0;
        return page - 1;
    }

    @Override
    public int getCount() {
        return isLooping() ? getListCount() + 2 : getListCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
