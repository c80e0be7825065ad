/*
 * Bottom sheet dialog that lists timing entries. onCreate reads the entry list and a DetailType
 * from the arguments; setupDialog then inflates the layout, sets the peek height to two thirds of
 * the screen height, drops entries whose morning, afternoon and evening are all disabled, and
 * hands the rest to TimingAdapter. A callback on the sheet's behavior dismisses the fragment once
 * the sheet is dragged to hidden, so swiping it away also closes the dialog.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.httpmodel.TimingDetailsResponse;
import com.pelrelor.utils.AppUtils;

import app.adapters.TimingAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimingBottomSheet extends BottomSheetDialogFragment {

    private TextView titleText;
    private List serviceData = new ArrayList<>();
    /**
     * Only passed through to TimingAdapter.
     */
    private AppUtils.DetailType timingScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // There is no null check, so the fragment must be created with arguments carrying both the
        // list and the "timingscreen" value.
        Bundle argument = getArguments();
        serviceData = argument.getParcelableArrayList("extra_service_data");
        timingScreen = (AppUtils.DetailType) argument.getSerializable("timingscreen");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        dialog.setContentView(contentView);

        // Screen height in pixels; for example 1920 gives a peek height of 1920*2/3 = 1280.
        int MAX_HEIGHT = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The content view's parent is the sheet container, which exists only after setContentView
        // above.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setPeekHeight(MAX_HEIGHT*2/3);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rvTimingList);
        titleText = (TextView) dialog.findViewById(R.id.tvTitle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        List timings = new ArrayList<>();
        for (int i = 0; i < serviceData.size(); i++){
            TimingDetailsResponse detail = (TimingDetailsResponse)serviceData.get(i);

            // Enabled flags are strings; an entry is kept if any of the three periods holds a
            // value other than "0".
            if (detail.getTiming().getMorning().getEnabled().equals("0") &&
                    detail.getTiming().getAfternoon().getEnabled().equals("0") &&
                    detail.getTiming().getEvening().getEnabled().equals("0")){
            } else {
                timings.add(detail);
            }
        }
        TimingAdapter adapter = new TimingAdapter(getActivity(), timings, timingScreen);
        // The title is a fixed literal, not taken from the arguments.
        titleText.setText("All timings");
        recyclerView.setAdapter(adapter);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior parentBehavior = layoutParams.getBehavior();
        // instanceof already rejects null, so the check passes only for a BottomSheetBehavior.
        if (parentBehavior != null && parentBehavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) parentBehavior).setBottomSheetCallback(sheetCallback);
        }
    }

    /**
     * Built with the fragment, so it is ready before setupDialog attaches it.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only the hidden state matters; dragging, settling, collapsing and expanding are
            // ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                TimingBottomSheet.this.dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) { }

    };

}
