/*
 * Presents a list of services, passed in the arguments under "extra_service_data", in a bottom
 * sheet. setupDialog builds the view, sets the peek height and wires the list, the more button and
 * the sheet callback. The more button shows while the end of the list is off screen and scrolls to
 * the last item when tapped. The sheet callback closes the fragment once the sheet is hidden.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;

import app.adapters.VipServicesAdapter;

import java.util.ArrayList;

public class ServicesBottomSheet extends BottomSheetDialogFragment{
    private View sheetView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    TextView titleView;
    private FrameLayout moreButton;
    private VipServicesAdapter serviceAdapter;
    /**
     * Replaced by the arguments list when one is given; otherwise it stays empty and no adapter is
     * set.
     */
    ArrayList services = new ArrayList();
    private String serviceType = "";

    public ServicesBottomSheet() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * setContentView has to come before BottomSheetBehavior.from, because the sheet's parent,
     * which carries the behavior, only exists once the content is placed in the dialog. For
     * example, a screen 1920 pixels tall gives a peek height of 1920 * 2 / 3 = 1280.
     */
    @Override public void setupDialog(Dialog dialog, int style) {

        // setup dialog view
        sheetView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_vip_services, null);
        dialog.setContentView(sheetView);

        // two thirds of the screen height
        int rh = getActivity().getResources().getDisplayMetrics().heightPixels;
        BottomSheetBehavior.from((View) sheetView.getParent()).setPeekHeight(rh * 2 / 3);


        setupViews();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) sheetView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The callback is attached only when the parent's behavior is a BottomSheetBehavior.
        if (behavior instanceof BottomSheetBehavior) (( BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
    }

    private void setupViews() {
        recyclerView = (RecyclerView) sheetView.findViewById(R.id.rvServices);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        titleView = (TextView) sheetView.findViewById(R.id.tvTitle);
        moreButton = (FrameLayout) sheetView.findViewById(R.id.bottomMore);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Get Current Item of view
                int firstVisibleItem = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                // Adds the number of attached children to the first visible position and compares
                // the sum with the item count. With 12 items, 5 children and first visible
                // position 7, the sum is 12 >= 12, so the more button is hidden. First visible
                // position 3 gives 8, so the button is shown.
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    moreButton.setVisibility(View.GONE);
                } else {
                    moreButton.setVisibility(View.VISIBLE);
                }
            }

        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls smoothly to the last item; the scroll events this produces let the
                // listener above hide the button.
                recyclerView.smoothScrollToPosition(layoutManager.getItemCount() - 1);
            }
        });

        Bundle bundle = getArguments();
        // Without this key no adapter is set, so the list shows nothing.
        if (bundle != null && bundle.containsKey("extra_service_data")) {
            services = (ArrayList) bundle.getSerializable("extra_service_data");
            serviceAdapter = new VipServicesAdapter(getActivity(), services);
            recyclerView.setAdapter(serviceAdapter);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override public void onStateChanged(View bottomSheet, int newState) {

                    // dismiss once the sheet is hidden
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override public void onSlide(View bottomSheet, float slideOffset) {}
            };
}
