/*
 * Shows a booking summary for the user to confirm before the booking is submitted. The eight
 * values come in through the second constructor. They are written out in onSaveInstanceState, read
 * back in onCreate, and rendered into formatted strings in onViewCreated. Cancel only dismisses.
 * Confirm finds the first BookingSecondFragment in the activity's fragment manager, calls its
 * submitBooking, then dismisses.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelrelor.R;

public class ConfirmAppointmentDialog extends DialogFragment {
    String appointmentFor;
    String providerName;
    String procedure;
    String medicalFirm;
    String location;
    String day;
    String time;
    /**
     * Chooses the confirm label: confirm_and_pay when true, confirm otherwise.
     */
    boolean payNow = false;
    private AppCompatTextView appointmentForView;
    private AppCompatTextView providerNameView;
    private AppCompatTextView procedureView;
    private AppCompatTextView medicalFirmView;
    private AppCompatTextView locationView;
    private AppCompatTextView dayView;
    private AppCompatTextView timeView;
    private AppCompatTextView cancelButton;
    private AppCompatTextView confirmButton;
    /**
     * Row holding the procedure line, hidden when procedure is empty.
     */
    LinearLayout procedureLayout;

    /**
     * The fields are set by the second constructor and restored from saved state when the
     * fragment is recreated.
     */
    public ConfirmAppointmentDialog(){}

    public ConfirmAppointmentDialog(String appointmentFor, String providerName, String procedure, String medicalFirm, String location, String day, String time, boolean payNow){
        this.appointmentFor = appointmentFor;
        this.providerName = providerName;
        this.procedure = procedure;
        this.medicalFirm = medicalFirm;
        this.location = location;
        this.day = day;
        this.time = time;
        this.payNow = payNow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written in onSaveInstanceState. With no saved state, the
        // values from the constructor are kept.
        if (savedInstanceState != null) {
            appointmentFor = savedInstanceState.getString("appointmentFor");
            providerName = savedInstanceState.getString("providerName");
            procedure = savedInstanceState.getString("procedure");
            medicalFirm = savedInstanceState.getString("medicalFirm");
            location = savedInstanceState.getString("location");
            day = savedInstanceState.getString("day");
            time = savedInstanceState.getString("time");
            payNow = savedInstanceState.getBoolean("payNow");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("appointmentFor", appointmentFor);
        outState.putString("providerName", providerName);
        outState.putString("procedure", procedure);
        outState.putString("medicalFirm", medicalFirm);
        outState.putString("location", location);
        outState.putString("day", day);
        outState.putString("time", time);
        outState.putBoolean("payNow", payNow);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it happens here, before the view is returned. The null checks cover the fragment being
        // shown without a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_confirm_appointment, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appointmentForView = (AppCompatTextView)view.findViewById(R.id.tvAppointmentFor);
        providerNameView = (AppCompatTextView)view.findViewById(R.id.tvProviderName);
        procedureView = (AppCompatTextView)view.findViewById(R.id.tvProcedure);
        medicalFirmView = (AppCompatTextView)view.findViewById(R.id.tvMedicalFirm);
        locationView = (AppCompatTextView)view.findViewById(R.id.tvLocation);
        dayView = (AppCompatTextView)view.findViewById(R.id.tvDay);
        timeView = (AppCompatTextView)view.findViewById(R.id.tvTime);
        cancelButton = (AppCompatTextView)view.findViewById(R.id.tvCancel);
        confirmButton = (AppCompatTextView)view.findViewById(R.id.tvConfirm);
        procedureLayout = (LinearLayout)view.findViewById(R.id.llProcedure);
        // Each value is passed as the format argument of its own string resource, so the label
        // text around the value comes from resources.
        appointmentForView.setText(getResources().getString(R.string.booking_confirmation_message_1, appointmentFor));
        providerNameView.setText(getResources().getString(R.string.booking_confirmation_message_2, providerName));
        procedureView.setText(getResources().getString(R.string.booking_confirmation_message_3, procedure));

        medicalFirmView.setText(getResources().getString(R.string.booking_confirmation_message_4, medicalFirm));
        locationView.setText(getResources().getString(R.string.booking_confirmation_message_5, location));
        dayView.setText(getResources().getString(R.string.booking_confirmation_message_6, day));
        timeView.setText(getResources().getString(R.string.booking_confirmation_message_7, time));
        // Only the procedure row can be hidden; an empty procedure removes it from the layout with
        // GONE.
        procedureLayout.setVisibility(procedure.isEmpty() ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        confirmButton.setText(payNow ? getResources().getString(R.string.confirm_and_pay) : getResources().getString(R.string.confirm));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    // Only the first BookingSecondFragment found is asked to submit. If none is
                    // attached, or the activity is gone, confirming just dismisses the dialog.
                    for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof BookingSecondFragment) {
                            BookingSecondFragment bookingSecondFragment = (BookingSecondFragment) fragment;
                            bookingSecondFragment.submitBooking();
                            break;
                        }
                    }
                }
               dismiss();
            }
        });

    }
}
