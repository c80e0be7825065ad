/*
 * Bottom sheet showing the icons of one or two insurances, with Confirm and Cancel buttons. The
 * insurance list travels in the arguments bundle set by the one-argument constructor and is read
 * back in onCreate. setupDialog then inflates the layout, binds the icons and sizes the sheet.
 * Cancel also pops the host's back stack before the sheet closes.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.httpmodel.GetInsurance;

import java.util.ArrayList;
import java.util.List;

public class InsuranceAlertDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private View dialogView;
    private Button btnConfirm, btnCancel;
    private List insurances;

    public InsuranceAlertDialog() {
    }

    public InsuranceAlertDialog(List insurances) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList and stored as a Serializable argument so onCreate
        // can read it again after recreation; its elements must be Serializable for the bundle to
        // be saved.
        args.putSerializable("extra_insurances", new ArrayList(insurances));
        setArguments(args);
    }

    /**
     * Nothing is bound for an empty list, and elements are cast to GetInsurance. The first element
     * fills the first icon; the second icon and the and/or label stay only when the list has
     * exactly two elements, so with one, or with three or more, only the first icon shows.
     */
    private void bindInsuranceIcons() {

        if (insurances.size() == 0)
            return;

        ImageView ivIcon1 = dialogView.findViewById(R.id.ivMedia1);
        ImageView ivIcon2 = dialogView.findViewById(R.id.ivMedia2);
        TextView tvAndOr = dialogView.findViewById(R.id.tvMediaAndOr);
        GetInsurance insurance = (GetInsurance) insurances.get(0);
        Glide.with(getActivity()).load(insurance.getIcon()).into(ivIcon1);
        if (insurances.size() == 2) {
            GetInsurance insurance2 = (GetInsurance) insurances.get(1);
            Glide.with(getActivity()).load(insurance2.getIcon()).into(ivIcon2);
        } else {
            ivIcon2.setVisibility(View.GONE);
            tvAndOr.setVisibility(View.GONE);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Returning true for the back key's release marks that event as handled by this listener
        // before the dialog's own key handling sees it; a touch outside still cancels the sheet.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Confirm only dismisses; Cancel pops the host's back stack first and then dismisses.
        if (view.getId() == R.id.btnCancel) {
            getFragmentManager().popBackStack();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the one-argument constructor having set the arguments; with none set,
        // getArguments returns null and this line throws.
        insurances = (List) getArguments().getSerializable("extra_insurances");
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        dialogView = View.inflate(getContext(), R.layout.dailog_insurance_alert, null);

        // Icons are bound on the still-detached inflated view before setContentView, which works
        // because findViewById searches dialogView itself.
        bindInsuranceIcons();

        dialog.setContentView(dialogView);

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int maxHeight;
        // Peek height is two thirds of the screen height in pixels using integer division; a
        // 1920-pixel screen gives 1280.
        maxHeight = (screenHeight * 2 / 3);

        // The sheet container becomes dialogView's parent only through setContentView, so this
        // lookup must follow that call.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        behavior.setPeekHeight(maxHeight);

        btnConfirm = dialog.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);

        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
    }
}
