package app.fragments;

import android.content.SharedPreferences;

import com.pelrelor.R;
import com.pelrelor.httpmodel.ReqBookingAppointment;
import com.pelrelor.httpmodel.ResBookingAppointment;
import com.pelrelor.utils.AppUtils;

import nf.d;

/**
 * Handles the VIP validation reply. Success "1" opens payment with the request's date, member id
 * and procedure codes. Success "0" shows the server message. Anything else, including an empty
 * body, shows the generic failure.
 */
class BookAgainResponseCallback implements d {
    final ReqBookingAppointment appointment;
    final BookingSecondFragment fragment;
    final SharedPreferences.Editor editor;

    BookAgainResponseCallback(
            BookingSecondFragment bookingsecondfragment,
            ReqBookingAppointment bookingappointmentdata,
            SharedPreferences.Editor editor) {
        fragment = bookingsecondfragment;
        appointment = bookingappointmentdata;
        this.editor = editor;
    }

    /**
     * Transport failure: generic failure dialog with result code 500.
     */
    @Override
    public void onFailure(final nf.b_2 call, final Throwable t) {
        fragment.hideProgressDialog();
        AppUtils.showResultDialog(fragment.getActivity(), fragment.getString(R.string.app_name), fragment.getResources().getString(R.string.book_again_fail_response), 500);
        AppUtils.dismissProgressDialog();
    }

    @Override
    public void onResponse(final nf.b_2 call, final nf.f0_2 response) {
        if (((ResBookingAppointment)response.a()) != null && ((ResBookingAppointment)response.a()).getSuccess().equals("1")) {
            fragment.openVipPayment(appointment.getBookingDate(), appointment.getMemberID(), appointment.getProcedures());
        } else if(((ResBookingAppointment)response.a()) != null && ((ResBookingAppointment)response.a()).getSuccess().equals("0")) {
            fragment.hideProgressDialog();
            // An unverified mobile ("N") ends in logout after OK. A null verification field falls
            // through to the plain message.
            if (((ResBookingAppointment)response.a()).getMobileVerification() != null && ((ResBookingAppointment)response.a()).getMobileVerification().equals("N")) {
                AppUtils.showOkListenerDialog(fragment.getContext(), fragment.getResources().getString(R.string.app_name),
                        ((ResBookingAppointment)response.a()).getMessage(), new BookAgainLogoutListener(this));
            } else {
                AppUtils.showResultDialog(fragment.getActivity(), fragment.getString(R.string.app_name), ((ResBookingAppointment)response.a()).getMessage(), 500);
                AppUtils.dismissProgressDialog();
            }
        } else {
            fragment.hideProgressDialog();
            AppUtils.showResultDialog(fragment.getActivity(), fragment.getString(R.string.app_name), fragment.getResources().getString(R.string.book_again_fail_response), 500);
            AppUtils.dismissProgressDialog();
        }

    }
}
