/*
 * Bottom sheet that shows a working copy of a procedure list in a RecyclerView and hands that copy
 * back through ProcedureSelectionListener. The two-argument constructor copies each item with
 * clone, setupDialog builds the content and sets the adapter, and onViewCreated forces the sheet
 * to open fully. The copy goes back to the listener when Done is tapped or the sheet is cancelled,
 * so the caller gets the adapter's edits either way.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.httpmodel.ProcedureListResponse;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ProcedureSelectAdapter;

@SuppressLint("ValidFragment")
public class ProcedureBottomSheetFragment extends BottomSheetDialogFragment
{

    /**
     * Holds clones made in the constructor; the adapter and the listener both get this same list.
     */
    private ArrayList procedures;
    private int selectedPosition;
    private ProcedureSelectionListener selectionListener;
    private TextView listTitle;
    private TextView doneButton;

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback()
    {

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset)
        {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState)
        {

            // Dragging the sheet fully down dismisses the fragment instead of leaving a hidden,
            // empty dialog.
            if (newState == BottomSheetBehavior.STATE_HIDDEN){
                dismiss();
            }
        }
    };

    /**
     * With this constructor procedures stays null and selectedPosition 0.
     */
    public ProcedureBottomSheetFragment()
    {
    }

    public ProcedureBottomSheetFragment(List procedures, int selectedPosition)
    {

        this.procedures = (ArrayList) copyProcedures(procedures);
        this.selectedPosition = selectedPosition;
    }

    /**
     * Every element must be a ProcedureListResponse.Procedure, or the loop's cast fails.
     */
    static List copyProcedures(List procedures){

        List copy = new ArrayList(procedures.size());
        for(ProcedureListResponse.Procedure procedure : (List<ProcedureListResponse.Procedure>) procedures){
            copy.add(procedure.clone());
        }

        return copy;
    }

    public void setSelectionListener(ProcedureSelectionListener selectionListener)
    {

        this.selectionListener = selectionListener;
    }

    /**
     * A cancel (back press or outside tap) still delivers the list, unlike Done, and only when a
     * listener has been set.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        if (selectionListener != null)
        {
            selectionListener.onProceduresChosen(procedures);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public interface ProcedureSelectionListener
    {

        void onProceduresChosen(ArrayList procedures);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The listener is never removed, so every layout pass expands the sheet again and sets its
        // peek height to 0.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                View dialogView = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(dialogView);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
            }
        });
    }

    @Override
    public void setupDialog(Dialog dialog, int style)
    {
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_location, null);

        dialog.setContentView(contentView);

        // The initial peek height is two thirds of the screen: a 1920-pixel-tall display gives
        // 1920 * 2 / 3 = 1280 pixels.
        int windowHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(windowHeight * 2 / 3);

        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rvlistLocation);
        listTitle = (TextView) dialog.findViewById(R.id.listTypeTitle);
        doneButton = (TextView) dialog.findViewById(R.id.tvDone);
        doneButton.setVisibility(View.VISIBLE);

        listTitle.setText(R.string.label_procedure_title);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // selectedPosition is passed to the adapter, which works directly on the copied list.
        list.setAdapter(new ProcedureSelectAdapter(getActivity(), procedures, selectedPosition));

        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Done returns the edited list and then closes the sheet; setSelectionListener
                // must have been called first.
                selectionListener.onProceduresChosen(procedures);
                dismiss();
            }
        });
    }
}
