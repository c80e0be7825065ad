/*
 * Shows a bottom sheet holding the quick-payment layout, opened to two thirds of the screen
 * height. An outside touch cancels it, but the back key's release is consumed.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;

public class QuickPaymentSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private View contentView;


    @Override
    public void onClick(View v) {

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        contentView = View.inflate(getContext(), R.layout.dailog_quick_payment, null);
        bindViews();
        // The view gets its bottom-sheet parent only once it is set as content, so this must come
        // before BottomSheetBehavior.from reads getParent().
        dialog.setContentView(contentView);
        int deviceHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Multiplying before dividing keeps integer precision: a 1920 px screen gives 3840 / 3 =
        // 1280 px, while 2 / 3 alone would be 0.
        mBehavior.setPeekHeight(deviceHeight * 2 / 3);
    }

    private void bindViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
