/*
 * Bottom sheet listing locations in a RecyclerView under a fixed title. The list and the
 * FirmActionListener come through the two-argument constructor and reach a LocationAdapter built
 * in setupDialog. The sheet opens at two thirds of the screen height and closes itself when swiped
 * to the hidden state.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LocationAdapter;
import app.listeners.FirmActionListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;

import java.util.List;

/**
 * The lint check for fragments with non-default constructors is suppressed because this class
 * receives its data through one.
 */
@SuppressLint("ValidFragment")
public class LocationBottomSheet extends BottomSheetDialogFragment {

    /**
     * Both values live only in plain fields, not in arguments, so an instance made by the
     * no-argument constructor passes null for each to the adapter.
     */
    private FirmActionListener listener;
    private TextView titleView;
    private List locations;

    public LocationBottomSheet() {
    }

    public LocationBottomSheet(List socials, FirmActionListener listener) {
        this.listener = listener;
        this.locations = socials;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        View dialogView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_location, null);
        dialog.setContentView(dialogView);


        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int maxHeight;
        // Integer two thirds of the screen height; 2400 pixels gives 1600.
        maxHeight = (screenHeight * 2 / 3);

        // dialogView's parent is the sheet container created by setContentView, so this must
        // follow that call.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        behavior.setPeekHeight(maxHeight);

        RecyclerView rvSocials = dialog.findViewById(R.id.rvlistLocation);
        titleView = dialog.findViewById(R.id.listTypeTitle);
        titleView.setText(R.string.location);
        rvSocials.setLayoutManager(new LinearLayoutManager(getActivity()));

        LocationAdapter adapter = new LocationAdapter(getActivity(), locations);
        // The adapter receives the listener, so item actions reach the caller through it.
        adapter.setListener(listener);
        rvSocials.setAdapter(adapter);

        // The same parent's layout params supply the coordinator behavior, and the callback is
        // attached only when that behavior is a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) dialogView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior parentBehavior = params.getBehavior();
        if (parentBehavior != null && parentBehavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) parentBehavior).setBottomSheetCallback(sheetCallback);

        }
    }

    /* Dismisses the dialog once the sheet is hidden */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        // Slide progress is ignored; only the final hidden state matters.
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
