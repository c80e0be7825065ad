/*
 * Handles the OK button of the booking result dialog. It dismisses the dialog and acts further
 * only when isBookingSuccessful says the booking succeeded. With a verified email it moves to tab
 * content 4 and selects the more tab. With an unverified email it opens a non-cancelable prompt:
 * the verify-now button resends the activation link, and the verify-later button moves to the
 * appointments. Both reply fields are kept so that VerifyLaterClickListener can test success
 * again.
 */
package app.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.httpmodel.ResBookingAppointment;

import org.json.JSONObject;

class ConfirmDialogClickListener implements View.OnClickListener {
    final BookingSecondFragment fragment;

    ConfirmDialogClickListener(
            BookingSecondFragment fragment,
            JSONObject bookingReply,
            ResBookingAppointment bookingAppointment) {
        this.fragment = fragment;
        this.bookingReply = bookingReply;
        this.bookingAppointment = bookingAppointment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
        if (fragment.isBookingSuccessful(bookingReply, bookingAppointment)) {
            if (!fragment.isEmailVerified) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(fragment.getActivity().getString(R.string.app_name));
                builder.setMessage(fragment.getActivity().getString(R.string.email_not_verified));

                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(false);
                builder.setPositiveButton(fragment.getActivity().getString(R.string.verify_now),
                        new VerifyNowClickListener(this));

                builder.setNegativeButton(fragment.getActivity().getString(R.string.verify_later),
                        new VerifyLaterClickListener(this));

                AlertDialog dialog = builder.create();

                dialog.show();
                // getButton is called only after show(), because the dialog's buttons are created
                // when it is shown. Both buttons are set to normal case and text size 17.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);


            } else {
                if (fragment.getActivity() != null) {
                    ((TabHostActivity) fragment.getActivity()).showTabContent(4);
                }
                ((TabHostActivity) fragment.getActivity()).selectMoreTab();
            }
        }
    }

    final JSONObject bookingReply;
    final ResBookingAppointment bookingAppointment;
}
