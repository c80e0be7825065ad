/*
 * Asks the user to confirm deleting their account. Confirming asks the first
 * MemberProfileFragment2 in the hosting activity to start the deletion and then closes the dialog;
 * cancelling only closes it.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelrelor.R;

public class DeleteAccountDialog extends DialogFragment {

    private AppCompatTextView cancelButton, confirmButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog can be closed by cancelling or by touching outside it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Swallow the back key release so the dialog ignores it
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Only the back key's release is consumed; other keys and the back press itself return
            // false and get the dialog's default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
            }
            return false;
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, so it is done
        // here, before the view is returned.
        if ( getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_delete_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DeleteAccountDialog fragment = this;

        cancelButton = (AppCompatTextView) view.findViewById(R.id.tvCancel);
        confirmButton = (AppCompatTextView) view.findViewById(R.id.tvConfirm);

        cancelButton.setOnClickListener(v -> fragment.dismiss());
        // Confirm reaches only the first MemberProfileFragment2 found and then dismisses either
        // way; with no activity or no such screen it just dismisses.
        confirmButton.setOnClickListener(v -> {
            if (fragment.getActivity() != null) {
                for (Fragment activeFragment : fragment.getActivity().getSupportFragmentManager().getFragments()) {
                    if (activeFragment instanceof MemberProfileFragment2) {
                        ((MemberProfileFragment2) activeFragment).initiateAccountDelete();
                        break;
                    }
                }
            }
            fragment.dismiss();
        });
    }
}
