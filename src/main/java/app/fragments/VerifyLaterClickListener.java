/*
 * Handles the verify-later button of the email prompt: it dismisses the prompt, moves to tab
 * content 4 when the booking succeeded, selects the more tab and dismisses the fragment's result
 * dialog.
 */
package app.fragments;

import android.content.DialogInterface;

import com.pelrelor.activity.TabHostActivity;

class VerifyLaterClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener confirmListener;

    VerifyLaterClickListener(ConfirmDialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        BookingSecondFragment fragment = confirmListener.fragment;
        if (fragment.isBookingSuccessful(confirmListener.bookingReply, confirmListener.bookingAppointment)) {
            ((TabHostActivity) fragment.getActivity()).showTabContent(4);
        }
        ((TabHostActivity) fragment.getActivity()).selectMoreTab();
        fragment.dialog.dismiss();
    }
}
