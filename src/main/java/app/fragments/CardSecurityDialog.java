/*
 * Shows a bottom sheet with HTML text passed in through the fragment arguments. The one-argument
 * constructor stores the text in the arguments bundle, onCreate copies it into htmlContent, and
 * setupDialog inflates the sheet, sets its peek height and renders the text. A sheet callback
 * dismisses the fragment once the sheet is swiped fully hidden. The dialog closes on an outside
 * touch, but its key listener swallows the back-key release.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;

/**
 * onCreate must run before setupDialog so that htmlContent is filled before bindSecurityText
 * renders it.
 */
public class CardSecurityDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private View sheetView;
    private String htmlContent;
    private TextView securityText;
    /**
     * Only hidden-state changes matter; slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Close the dialog once the sheet has been swiped away
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, and the
     * arguments bundle is restored with it.
     */
    public CardSecurityDialog() {
    }

    public CardSecurityDialog(String htmlContent) {
        Bundle args = new Bundle();
        args.putString("extra_html_content", htmlContent);
        setArguments(args);
    }

    /**
     * Needs sheetView to be inflated first, so it is only called from setupDialog after the layout
     * is set.
     */
    private void bindSecurityText() {
        securityText = (TextView) sheetView.findViewById(R.id.tvCardSecurity);
        securityText.setText(Html.fromHtml(htmlContent));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Consuming the back-key ACTION_UP stops the dialog's own back handling, so back does not
        // close the sheet. Every other key returns false and keeps its default handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle written by the one-argument constructor.
        htmlContent = getArguments().getString("extra_html_content");
    }

    @Override
    public void setupDialog(Dialog dialog, int i) {
        sheetView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_security, null);
        dialog.setContentView(sheetView);

        // Screen height in pixels from the activity's display metrics.
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        // The integer multiply happens before the divide, so a 2400 px screen gives a peek of 1600
        // px and a 1000 px screen gives 666 px.
        sheetBehavior.setPeekHeight(height * 2 / 3);

        bindSecurityText();

        View view = (View) sheetView.getParent();

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();

        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // If the parent's behavior is not a BottomSheetBehavior, no callback is attached and
        // swiping away does not dismiss the fragment.
        if (behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior sheetBehavior_ = (BottomSheetBehavior) behavior;
            // setBottomSheetCallback replaces any callback set before, so sheetCallback is the
            // only one left on this behavior.
            sheetBehavior_.setBottomSheetCallback(sheetCallback);
        }

    }
}
