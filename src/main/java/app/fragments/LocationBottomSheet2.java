/*
 * Shows a bottom sheet that lists four explore entries built from a firm detail response, and
 * passes the position of a tapped entry to the listener given at construction. setupDialog
 * inflates the layout and sets the peek height from the screen height. It fills a RecyclerView
 * with an ExploreMoreAdapter whose clicks come back through onAction. It also attaches a callback
 * that dismisses the fragment once the sheet is hidden. setupDialog reads firmDetail, so the sheet
 * has to be built with the two-argument constructor.
 */
package app.fragments;

import android.annotation.SuppressLint;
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
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import app.adapters.ExploreMoreAdapter;
import app.listeners.FirmActionListener;

@SuppressLint("ValidFragment")
public class LocationBottomSheet2 extends BottomSheetDialogFragment implements FirmActionListener {
    /**
     * Supplies the four counts; only the two-argument constructor sets it.
     */
    private MedicalFirmDetailResponse  firmDetail;
    private TextView listTypeTitle;
    private FirmActionListener selectListener;

    public LocationBottomSheet2() {
    }

    /**
     * The adapter reaches this through setOnExploreClickListener(this) in setupDialog; the
     * position it passes goes unchanged to the outside listener's onItemSelected.
     */
    @Override
    public void onAction(int pos) {
        selectListener.onItemSelected(pos);
    }

    /**
     * The other listener callbacks do nothing in this sheet.
     */
    @Override
    public void onItemChanged(int pos) {
    }

    @Override
    public void onItemRemoved(int pos) {
    }

    @Override
    public void onItemsCleared() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public LocationBottomSheet2(MedicalFirmDetailResponse  response, FirmActionListener selectListener) {
        firmDetail = response;
        this.selectListener = selectListener;
    }
    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_location, null);
        dialog.setContentView(contentView);

        // Multiplying before dividing keeps the remainder: a 1001-pixel screen gives 2002 / 3 =
        // 667, where 1001 / 3 * 2 would give 666.
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The inflated view's parent is the sheet container that carries the BottomSheetBehavior,
        // not the inflated view itself.
        BottomSheetBehavior from = BottomSheetBehavior.from(((View) contentView.getParent()));
        from.setPeekHeight(height * 2 / 3);
        RecyclerView rvlistLocation = (RecyclerView) dialog.findViewById(R.id.rvlistLocation);
        listTypeTitle = (TextView) dialog.findViewById(R.id.listTypeTitle);
        listTypeTitle.setText(R.string.button_explore);

        rvlistLocation.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Titles and counts are matched by index. Entry 0 counts the long bio's characters, not
        // items; entries 1 to 3 are list sizes.
        String[] titleArray = new String[]{getString(R.string.detailed_bio_title),  getString(R.string.speciality_title), getString(R.string.customer_testimony_title), getString(R.string.social_media_title)};
        // Each icon pairs with the title at the same index.
        int[] icons = new int[]{R.mipmap.ic_service,R.mipmap.ic_shortbio, R.mipmap.ic_promoclips, R.mipmap.ic_customertestimonial};
        int[] counts = new int[]{ firmDetail.getData().getLongBio().length(), firmDetail.getData().getSpeciality().size(), firmDetail.getData().getCustomerTestimony().size(), firmDetail.getData().getSocialMedia().size()};
        ExploreMoreAdapter exploreMoreAdapter = new ExploreMoreAdapter(getActivity(), titleArray, icons, counts);
        exploreMoreAdapter.setOnExploreClickListener(this);

        rvlistLocation.setAdapter(exploreMoreAdapter);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Attaching the callback lets a swipe to the hidden state close the whole fragment.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }

    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Other states, including collapsed at the peek height, leave the dialog open.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


}
