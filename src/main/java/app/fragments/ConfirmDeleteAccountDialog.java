/*
 * Asks the user to confirm deleting the account in a titleless dialog with Cancel and Confirm
 * labels. Cancel only dismisses. Confirm searches the hosting activity's fragments for a
 * MemberProfileFragment2, hands the deletion to it, and then dismisses. The dialog closes on an
 * outside touch, but the back-key release is consumed.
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

import java.util.List;

public class ConfirmDeleteAccountDialog extends DialogFragment {
    private androidx.appcompat.widget.AppCompatTextView confirmButton, cancelButton;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Returns true only for the back-key release, which stops the dialog from handling back.
        // Any other key event returns false.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it happens
        // here, before the view is inflated.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.dialog_confirm_delete_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelButton = view.findViewById(R.id.tvCancel);
        confirmButton = view.findViewById(R.id.tvConfirm);

        cancelButton.setOnClickListener(v -> dismiss());

        confirmButton.setOnClickListener(v -> {

            if (getActivity() != null) {
                // Only fragments added directly to the activity's support fragment manager are
                // searched. Child fragments nested inside them are not.
                List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof MemberProfileFragment2) {
                        ((MemberProfileFragment2)fragment).deleteAccountConfirmed();
                        // Stops at the first match, so deleteAccountConfirmed runs at most once
                        // per tap.
                        break;
                    }
                }
            }

            // Runs even when the activity is gone or no matching fragment exists, so the dialog
            // still closes.
            dismiss();
        });
    }
}
