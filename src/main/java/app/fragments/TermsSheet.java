/*
 * Shows the given content in a WebView inside a bottom sheet, with a cancel button that dismisses
 * it. The content travels through the fragment arguments, so onCreate reads it before setupDialog
 * builds the view. onCreateDialog makes outside touches cancel the sheet and intercepts the back
 * key.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.utils.AppUtils;

public class TermsSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    WebView webView;
    private View rootView;
    private AppUtils appUtils;
    private String content;
    private Button cancelButton;

    public TermsSheet() {
    }

    public TermsSheet(String content) {
        Bundle args = new Bundle();
        // Keeping the content in the arguments, not only in a field, lets onCreate read it after
        // the fragment is recreated.
        args.putString("extra_content", content);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getArguments().getString("extra_content");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        rootView = View.inflate(getContext(), R.layout.dialog_web_view, null);
        // The views are looked up in the inflated rootView, so this can run before the view is set
        // on the dialog.
        setupWebView();
        dialog.setContentView(rootView);
        int deviceHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        // rootView has a parent only after setContentView, so the peek height must be set after
        // that call. For example, it is 1280 px on a 1920 px display.
        BottomSheetBehavior.from((View) rootView.getParent()).setPeekHeight(deviceHeight * 2 / 3);
    }

    private void setupWebView() {
        appUtils = new AppUtils();
        webView = (WebView) rootView.findViewById(R.id.webview_terms);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        appUtils.loadWebContent(rootView.getContext(), webView,content);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // consume the back key release so the sheet is only closed by its button or an outside touch
        dialog.setOnKeyListener((arg0, keyCode, event) -> {
            // A back press returns true only for the release, so the release is consumed; the
            // press itself and every other key are passed on.
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                return event.getAction() == KeyEvent.ACTION_UP;
            } else {
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener.
        if (v.getId() == R.id.btnCancel)
            dismiss();
    }
}
