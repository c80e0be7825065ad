/*
 * Displays a refund policy bottom sheet whose four strings pass from the constructor through the
 * arguments into fields in onCreate, then into views in bindViews. The fragment lifecycle runs
 * onCreate before setupDialog, so the fields are filled by the time setupDialog inflates the
 * layout and calls bindViews. The sheet opens at two thirds of the screen height, an outside touch
 * cancels it, and the back key's release is consumed.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;

/**
 * Bottom sheet showing the refund policy in Arabic and English side by side. The four strings are
 * kept in the arguments and bound when the dialog is set up.
 */
public class RefundPolicySheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private View contentView;
    private String titleEn;
    private String titleAr;
    private String descEn;
    private String descAr;


    /**
     * Used by the framework on recreation; the strings then come from the saved arguments.
     */
    public RefundPolicySheet() {
    }

    public RefundPolicySheet(String titleEn, String titleAr, String descEn, String descAr) {
        Bundle args = new Bundle();
        args.putString("extra_title_en", titleEn);
        args.putString("extra_title_ar", titleAr);
        args.putString("extra_desc_en", descEn);
        args.putString("extra_desc_ar", descAr);
        setArguments(args);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        contentView = View.inflate(getContext(), R.layout.dailog_payment_refund_policy, null);
        // Binding works before the view is attached because each lookup runs on contentView
        // itself; the parent is only needed later for the behavior.
        bindViews();
        dialog.setContentView(contentView);
        int deviceHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Integer math, for example a 2340 px height gives 4680 / 3 = 1560 px of peek.
        mBehavior.setPeekHeight(deviceHeight * 2 / 3);
    }

    private void bindViews() {
        TextView tv_refund_policy_title_ar = contentView.findViewById(R.id.tvRefundPolicyARTitle);
        TextView tv_refund_policy_desc_ar = contentView.findViewById(R.id.tvRefundPolicyARDesc);
        TextView tv_refund_policy_title = contentView.findViewById(R.id.tvRefundPolicyTitle);
        TextView tv_refund_policy_desc = contentView.findViewById(R.id.tvRefundPolicyDesc);
        // Each title is formatted through a string resource that takes the title as its argument,
        // while each description is shown exactly as passed in.
        tv_refund_policy_title_ar.setText(getActivity().getResources().getString(R.string.refund_policy_ar, titleAr));
        tv_refund_policy_desc_ar.setText(descAr);

        tv_refund_policy_title.setText(getActivity().getResources().getString(R.string.refund_policy_en, titleEn));
        tv_refund_policy_desc.setText(descEn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written in the constructor; a mismatch would leave the
        // field null.
        titleEn = getArguments().getString("extra_title_en");
        titleAr = getArguments().getString("extra_title_ar");
        descEn = getArguments().getString("extra_desc_en");
        descAr = getArguments().getString("extra_desc_ar");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //Prevent the dialog to close from the back button
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            }
        });
        return dialog;
    }

}
