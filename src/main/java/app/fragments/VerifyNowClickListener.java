/*
 * Handles the verify-now button of the email prompt: it asks the fragment to resend the activation
 * link as request 225, then dismisses the prompt.
 */
package app.fragments;

import android.content.DialogInterface;

class VerifyNowClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener confirmListener;

    VerifyNowClickListener(ConfirmDialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        confirmListener.fragment.resendActivationLink();
        dialog.dismiss();
    }
}
