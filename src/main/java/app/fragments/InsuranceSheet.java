/*
 * Shows a bottom sheet that lists insurances for selection, working on a copied list. The copy
 * comes from the constructor or setSelectedInsurances, and the adapter edits it. The copy goes to
 * the InsuranceChangeListener both when Done is pressed and when the sheet is cancelled. The
 * listener must be set before either event, since both call it directly.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.httpmodel.InsuranceListResponse.Insurance;

import java.util.ArrayList;
import java.util.List;

import app.adapters.InsuranceAdapter2;
import app.listeners.InsuranceChangeListener;

/**
 * The lint suppression covers the constructor that takes a list.
 */
@SuppressLint("ValidFragment")
public class InsuranceSheet extends BottomSheetDialogFragment {
    private TextView titleView;
    private TextView doneView;
    private ArrayList<Insurance> selectedInsurances;

    /**
     * Builds a new ArrayList holding each element's clone() result, so the sheet's list does not
     * share the caller's list object.
     */
    static List<Insurance> cloneList(List<Insurance> list) {
        List<Insurance> clone = new ArrayList<Insurance>(list.size());
        for (Insurance item : list) clone.add(item.clone());
        return clone;
    }
    private InsuranceChangeListener selectionListener;
    void setSelectedInsurances(List<Insurance> in){
        // The cast holds because cloneList always builds an ArrayList.
        selectedInsurances = (ArrayList<Insurance>) cloneList(in);
    }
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

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel by back press or outside touch reports the current selection just as Done does.
        selectionListener.onInsurancesSelected(selectedInsurances);
    }

    public void setSelectionListener(InsuranceChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The framework recreates fragments through this constructor, which leaves selectedInsurances
     * null unless setSelectedInsurances is called afterwards.
     */
    public InsuranceSheet() {
    }

    public InsuranceSheet(List<Insurance> list) {
        selectedInsurances = (ArrayList<Insurance>) cloneList(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // load the custom layout
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_location, null);
        // set the custom layout
        dialog.setContentView(contentView);
        int deviceHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The peek height is two thirds of the screen height, for example 1280 px on a 1920 px
        // display.
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(deviceHeight * 2 / 3);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rvlistLocation);
        titleView = (TextView) dialog.findViewById(R.id.listTypeTitle);
        doneView = (TextView) dialog.findViewById(R.id.tvDone);
        doneView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.select_insurance);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the copied list itself, so the list the listener later receives
        // reflects the adapter's edits.
        recyclerView.setAdapter(new InsuranceAdapter2(getActivity(),selectedInsurances));
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not go through onCancel, so Done reports the selection once.
                selectionListener.onInsurancesSelected(selectedInsurances);
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
