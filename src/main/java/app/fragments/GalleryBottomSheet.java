/*
 * Shows a bottom sheet with either a title and detail text or a looping pager of gallery items,
 * all taken from the arguments. onCreate copies the arguments into fields, and setupDialog
 * inflates the layout and sets the peek height. setupDialog then picks the text or image mode. In
 * image mode it also wires the adapter, the page indicator and a page listener that keeps the
 * indicator and caption in step with swipes. Tapping a video item opens YoutubeDialogActivity.
 * Swiping the sheet to hidden dismisses the fragment.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.ft.PageIndicatorView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.activity.YoutubeDialogActivity;
import com.pelrelor.httpmodel.GalleryViewModel;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;

import app.adapters.GalleryAdapter2;
import app.listeners.GalleryClickListener;
import androidx.core.math.MathUtils;

public class GalleryBottomSheet extends BottomSheetDialogFragment implements GalleryClickListener {
    private String title;
    private String detail;
    private boolean showImage;
    private boolean center;
    private ArrayList<GalleryViewModel> galleryItems;
    /**
     * This is a 0-based index into galleryItems, and getInt gives 0 when the key is absent.
     */
    private int startPosition;

    private TextView titleView;
    private TextView detailView;
    private TextView imageTitleView;
    private LoopingViewPager galleryPager;
    private PageIndicatorView pageIndicator;
    private RelativeLayout simpleLayout;
    private RelativeLayout imageLayout;

    /**
     * Dismissing on STATE_HIDDEN makes a sheet swiped off screen also end the fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    private void updateImageTitle(int position) {
        // The caption is shown for a video item whose type is "2" or "VIDEO", or for any item with
        // a non-empty title, so a video with an empty title still shows a blank caption.
        // INVISIBLE, unlike GONE, keeps the caption's space in the layout.
        if ((galleryItems.get(position).isVideo() && (galleryItems.get(position).getType().equals("2") ||
                galleryItems.get(position).getType().equals("VIDEO"))) ||
                !AppUtils.isNullOrEmpty(galleryItems.get(position).getTitle())) {
            imageTitleView.setVisibility(View.VISIBLE);
            imageTitleView.setText(galleryItems.get(position).getTitle());
        } else imageTitleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The strings default to "" when absent, and the image list is whatever parcelable
            // list was stored under its key.
            title = bundle.getString("extra_bottom_sheet_title", "");
            detail = bundle.getString("extra_bottom_sheet_detail", "");
            showImage = bundle.getBoolean("extra_bottom_sheet_image", false);
            galleryItems = bundle.getParcelableArrayList("extra_bottom_sheet_image_list");
            startPosition = bundle.getInt("extra_bottom_sheet_image_position");
            center = bundle.getBoolean("extra_bottom_sheet_center");
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_common_bottom_sheet, null);
        dialog.setContentView(contentView);
        int deviceHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The peek height is two thirds of the screen height, for example 1280 px on a 1920 px
        // display. The multiplication runs before the integer division.
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(deviceHeight * 2 / 3);

        titleView = (TextView) dialog.findViewById(R.id.tvTitle);
        detailView = (TextView) dialog.findViewById(R.id.tvDetail);
        imageTitleView = (TextView) dialog.findViewById(R.id.tvImageTitle);
        galleryPager = (LoopingViewPager) dialog.findViewById(R.id.galleryViewPager);
        pageIndicator = (PageIndicatorView) dialog.findViewById(R.id.galleryIndicator);
        simpleLayout = (RelativeLayout) dialog.findViewById(R.id.lSimple);
        imageLayout = (RelativeLayout) dialog.findViewById(R.id.lImage);

        // The text views are only filled when there is text, so otherwise they keep their layout
        // defaults.
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        }
        if (detail != null && !detail.isEmpty()) {
            detailView.setText(detail);
        }
        // The text block is hidden only when both the title and the detail are null or empty.
        simpleLayout.setVisibility(AppUtils.isNullOrEmpty(title) && AppUtils.isNullOrEmpty(detail) ? View.GONE : View.VISIBLE);

        // Text mode is used when images are not requested or the list is empty; otherwise image
        // mode hides the title and detail views.
        if (!showImage || galleryItems.isEmpty()) {
            imageLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.VISIBLE);
            imageTitleView.setVisibility(View.GONE);
            galleryPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            imageTitleView.setVisibility(View.VISIBLE);
            galleryPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);

            GalleryAdapter2 adapter = new GalleryAdapter2(getActivity(), galleryItems, true, this, center);
            galleryPager.setAdapter(adapter);

            // The indicator count comes from the pager rather than from the list size.
            pageIndicator.setCount(galleryPager.getIndicatorCount());
            // The +1 skips the pager's extra leading page, the same shift the page listener
            // undoes: startPosition 0 selects pager item 1 and indicator dot 0.
            galleryPager.setCurrentItem(startPosition+1);
            pageIndicator.setSelected(startPosition);

            // This sets the caption for the first page now, because the page listener only runs on
            // later page changes.
            updateImageTitle(startPosition);

            // Set slider on scroll/swipe listener
            galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageSelected(int position) {
                    // the looping pager has an extra leading page, so shift back by one
                    int pos = MathUtils.clamp(position - 1, 0, pageIndicator.getCount() - 1);
                    pageIndicator.setSelection(pos);
                    updateImageTitle(pos);
                }
            });
        }
        // The hide-to-dismiss callback is attached only when the sheet's parent uses a
        // BottomSheetBehavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
    }

    private void openVideo(int position) {
        Intent intent = new Intent(getActivity(), YoutubeDialogActivity.class);
        // The player activity receives the item's URL as "video" and its title as "title".
        intent.putExtra("video", galleryItems.get(position).getUrl());
        intent.putExtra("title", galleryItems.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    public void onGalleryItemClick(int position) {
        // Only items flagged as video react to a tap; tapping an image does nothing.
        if (galleryItems.get(position).isVideo()) {
            galleryItems.get(position).setVideo(true);
            openVideo(position);
        }
    }
}
