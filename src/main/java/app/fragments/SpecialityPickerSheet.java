/*
 * Shows a bottom sheet listing the parcelable items passed in the arguments, with a fixed title,
 * in a RecyclerView backed by DialogListAdapter. The sheet opens to a peek height of two thirds of
 * the screen and closes itself when dragged to hidden. Tapping an item sends its position to the
 * listener given to the constructor, or, without one, just dismisses the sheet.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.DialogListAdapter;
import app.listeners.FirmActionListener;

/**
 * Lint's ValidFragment check is suppressed because of the listener constructor. A sheet built with
 * the no-argument constructor, as when the system re-creates it, closes on a tap.
 */
@SuppressLint("ValidFragment")
public class SpecialityPickerSheet extends BottomSheetDialogFragment {

    /**
     * Replaced in onCreate by the argument list; setupDialog hands whatever it holds to the
     * adapter.
     */
    private List serviceData = new ArrayList<>();
    private TextView titleView;


    private FirmActionListener listener;

    /**
     * Calls dismiss once the sheet reaches STATE_HIDDEN. Slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {

            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    public SpecialityPickerSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs arguments to be set before the sheet is created, or getArguments returns null and
        // this throws.
        serviceData = getArguments().getParcelableArrayList("extra_service_data");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_location, null);
        dialog.setContentView(contentView);

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        // Integer maths: a 1920 px tall screen gives 1920 * 2 / 3 = 1280 px of peek height.
        int maxHeight = screenHeight * 2 / 3;

        BottomSheetBehavior mBehavior =
                BottomSheetBehavior.from((View) contentView.getParent());

        mBehavior.setPeekHeight(maxHeight);

        RecyclerView recyclerView = dialog.findViewById(R.id.rvlistLocation);
        titleView = dialog.findViewById(R.id.listTypeTitle);

        titleView.setText(R.string.speciality_title_);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DialogListAdapter adapter = new DialogListAdapter(getActivity(), serviceData);
        // A listener from the constructor is kept as is and does not dismiss by itself; only this
        // fallback closes the sheet on a tap.
        if (listener == null) {
            listener = new FirmActionListener() {
                @Override
                public void onItemSelected(int position) {
                    dismiss();
                }
            };
        }
        adapter.setListener(listener);

        recyclerView.setAdapter(adapter);

        View view = (View) contentView.getParent();
        // The content's parent must carry CoordinatorLayout.LayoutParams, or this cast throws. The
        // callback is only added for a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams checkedParams = (CoordinatorLayout.LayoutParams) (view).getLayoutParams();
        CoordinatorLayout.Behavior behavior = checkedParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
    }

    /**
     * The listener is not saved in the arguments, so a re-created sheet falls back to the
     * dismiss-only listener.
     */
    public SpecialityPickerSheet(FirmActionListener listener) {
        this.listener = listener;
    }
}
