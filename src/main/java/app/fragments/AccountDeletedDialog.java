/*
 * Shows a dialog telling the user an account was deleted. The account name is placed into a
 * formatted message, a cancel button dismisses the dialog and a confirm button opens a link. The
 * name and link travel through the fragment's arguments: the two-argument constructor stores them,
 * onCreate copies them into fields and onViewCreated binds them to the views. Keeping them in
 * arguments lets them survive when the framework recreates the fragment through the empty
 * constructor.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.pelrelor.R;

public class AccountDeletedDialog extends DialogFragment {

    private AppCompatTextView cancelButton;
    private AppCompatTextView confirmButton;
    private TextView messageView;

    private String accountName;
    private String linkUrl;

    /**
     * Used by the framework when it recreates the fragment; the values then come from the saved
     * arguments.
     */
    public AccountDeletedDialog() {
    }

    public AccountDeletedDialog(String accountName, String linkUrl) {
        Bundle args = new Bundle();
        args.putString("extra_account_name", accountName);
        args.putString("extra_link_url", linkUrl);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountName = getArguments().getString("extra_account_name");
        linkUrl = getArguments().getString("extra_link_url");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Returns true only for the back key's release, which consumes that event; other keys pass
        // through, and a touch outside still cancels.
        dialog.setOnKeyListener((dialog1, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog gets its content, which is set
        // after this view is returned.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.account_deleted_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelButton = view.findViewById(R.id.tvCancel);
        confirmButton = view.findViewById(R.id.tvConfirm);
        messageView = view.findViewById(R.id.tvMessage);

        messageView.setText(getString(R.string.account_deleted_message, accountName));

        cancelButton.setOnClickListener(view1 -> dismiss());
        // Confirm launches the link without dismissing, so the dialog is still shown when the user
        // comes back.
        confirmButton.setOnClickListener(view1 -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            requireActivity().startActivity(browserIntent);
        });
    }
}
