/*
 * Handles the reply to the VIP validation request that submitBooking sends for VIP bookings. A
 * reply with success "1" hands the held booking request's date, member id and procedure codes to
 * openVipPayment instead of booking directly. A reply with success "0" shows the server message;
 * when mobile verification is "N", the dialog's OK button logs the user out through
 * BookAgainLogoutListener, which reads the editor kept here. Null bodies, other success values and
 * transport failures all show the same book-again failure message.
 */
package app.fragments;

import android.content.SharedPreferences;

import com.pelrelor.R;
import com.pelrelor.httpmodel.ReqBookingAppointment;
import com.pelrelor.httpmodel.ResBookingAppointment;
import com.pelrelor.utils.AppUtils;

import retrofit2.Callback;

class BookAgainResponseCallback implements Callback {
    /**
     * The booking request built by submitBooking; only its date, member id and procedure list are
     * read, and only on success.
     */
    final ReqBookingAppointment appointment;
    final BookingSecondFragment fragment;
    final SharedPreferences.Editor editor;

    BookAgainResponseCallback(
            BookingSecondFragment fragment,
            ReqBookingAppointment appointment,
            SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.appointment = appointment;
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
        // body() is re-cast for each test; a null body skips both branches and lands in the final
        // failure branch.
        if (((ResBookingAppointment)response.body()) != null && ((ResBookingAppointment)response.body()).getSuccess().equals("1")) {
            fragment.openVipPayment(appointment.getBookingDate(), appointment.getMemberID(), appointment.getProcedures());
        } else if(((ResBookingAppointment)response.body()) != null && ((ResBookingAppointment)response.body()).getSuccess().equals("0")) {
            fragment.hideProgressDialog();
            if (((ResBookingAppointment)response.body()).getMobileVerification() != null && ((ResBookingAppointment)response.body()).getMobileVerification().equals("N")) {
                AppUtils.showOkListenerDialog(fragment.getContext(), fragment.getResources().getString(R.string.app_name),
                        ((ResBookingAppointment)response.body()).getMessage(), new BookAgainLogoutListener(this));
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
