/*
 * Handles the reply to the retrofit booking request that submitBooking sends for non-VIP bookings
 * with procedures. Success "1" passes the parsed body to showBookingResult, which builds the
 * result dialog. Success "0" hides the progress and shows the server message; when mobile
 * verification is "N", the dialog's OK button logs the user out through BookingLogoutListener,
 * which uses the editor kept here. A null body, any other success value or a transport failure
 * shows the generic book-again failure message.
 */
package app.fragments;

import android.content.SharedPreferences;

import com.pelrelor.R;
import com.pelrelor.httpmodel.ResBookingAppointment;
import com.pelrelor.utils.AppUtils;

import retrofit2.Callback;

class BookingResponseCallback implements Callback {
    final SharedPreferences.Editor editor;
    final BookingSecondFragment fragment;

    BookingResponseCallback(
            BookingSecondFragment fragment,
            SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public void onFailure(final retrofit2.Call call, final Throwable t) {
        fragment.hideProgressDialog();
        AppUtils.showResultDialog(fragment.getActivity(), fragment.getString(R.string.app_name), fragment.getResources().getString(R.string.book_again_fail_response), 500);
        AppUtils.dismissProgressDialog();
    }

    @Override
    public void onResponse(final retrofit2.Call call, final retrofit2.Response response) {
        // Both branches are guarded by the same null check, so a null body always reaches the
        // final else.
        if (((ResBookingAppointment)response.body()) != null && ((ResBookingAppointment)response.body()).getSuccess().equals("1")) {
            fragment.showBookingResult(null, ((ResBookingAppointment)response.body()));
        } else if(((ResBookingAppointment)response.body()) != null && ((ResBookingAppointment)response.body()).getSuccess().equals("0")) {
            fragment.hideProgressDialog();
            if (((ResBookingAppointment)response.body()).getMobileVerification() != null && ((ResBookingAppointment)response.body()).getMobileVerification().equals("N")) {
                AppUtils.showOkListenerDialog(fragment.getContext(), fragment.getResources().getString(R.string.app_name),
                        ((ResBookingAppointment)response.body()).getMessage(), new BookingLogoutListener(this));
            } else {
                AppUtils.showResultDialog(fragment.getActivity(), fragment.getString(R.string.app_name), ((ResBookingAppointment)response.body()).getMessage(), 500);
                AppUtils.dismissProgressDialog();
            }

        } else {
            fragment.hideProgressDialog();
            AppUtils.showResultDialog(fragment.getActivity(), fragment.getString(R.string.app_name), fragment.getResources().getString(R.string.book_again_fail_response), 500);
            AppUtils.dismissProgressDialog();
        }

    }
}
