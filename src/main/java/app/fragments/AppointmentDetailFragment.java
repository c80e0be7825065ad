/*
 * Shows one appointment's details and lets the user cancel it, book the same doctor again, leave
 * feedback or see feedback already given, and open the doctor, clinic or map. The appointment
 * arrives as a serializable argument and can later be replaced by JSON sent in a
 * "notificationReceived" local broadcast. onCreateView reads the arguments and registers the
 * receiver, then initViews finds the views and calls bindAppointment, which sets button visibility
 * from the appointment type and status strings and starts side requests. Calls through
 * startApiCall carry numeric ids (304 status update, 305 cancellation reasons, 2018 read marker)
 * that come back to apiResponse or apiResponseError, while feedback uses a Retrofit callback. The
 * cancel dialog reads the reason lists filled by the 305 response.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseApiResponse;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.CancellationReasonResponse;
import com.pelrelor.httpmodel.EditProfileResponse;
import com.pelrelor.httpmodel.Feedback;
import com.pelrelor.httpmodel.ProcedureListResponse;
import com.pelrelor.httpmodel.ReqGetFeedback;
import com.pelrelor.httpmodel.ResGetFeedback;
import com.pelrelor.model.ReadNotificationRequest;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.Logger;
import com.pelrelor.utils.RelativeTimeFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.squareup.picasso.Picasso;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import app.adapters.AppointmentStatusAdapter;
import app.adapters.ProcedureAdapter2;

import app.listeners.ApiResponseListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class AppointmentDetailFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse, ApiResponseListener {

    private View rootView;
    private Toolbar toolbar;
    private TextView bookingTimeRemainingText, feedbackButton, bookingTimeText, bookingIdText, doctorDetailText, doctorNameText, locationNameText, locationAddressText, bookAgainButton, cancelButton;
    private ImageView profileImage, mapIcon, emojiImage;
    private RelativeLayout featuredLayout;
    private RecyclerView statusRecyclerView, procedureRecyclerView;
    private LinearLayout buttonLayout, procedureLayout;
    private AppointmentStatusAdapter statusAdapter;
    private TextView doctorNameArabicText;
    private CircleImageView memberPhotoImage;
    /**
     * Raw-typed procedure list of the current appointment; bindAppointment fills it from
     * appointment.getProcedure() and hands it to the procedure adapter.
     */
    private ArrayList procedures;
    private ProcedureAdapter2 procedureAdapter;
    /**
     * The appointment on screen, set from arguments in onCreateView and replaced by
     * refreshAppointment. It must be non-null by the end of onCreateView, because initViews binds
     * it at once and almost every method dereferences it without a check.
     */
    private AppointmentListResponse.DataBean appointment;
    private String logTag = "AppointmentDetail";
    private AlertDialog cancelDialog;
    /**
     * Parallel lists: reasonLabels.get(i) is the label of cancellationReasons.get(i), and once the
     * 305 response arrives index 0 of both is a placeholder. The spinner shows reasonLabels and
     * its position looks up cancellationReasons, so both must keep the same length and order.
     */
    private List cancellationReasons = new ArrayList();
    private List reasonLabels = new ArrayList();
    /**
     * Reason picked in the cancel dialog's spinner, read by cancelAppointment for
     * cancellation_reason_id; it stays null until the spinner reports a selection.
     */
    private CancellationReasonResponse.DataBean selectedReason = null;
    /**
     * Reused for every cancel request; put replaces existing keys, so each request carries the
     * same six keys with fresh values.
     */
    private JSONObject requestBody = new JSONObject();
    /**
     * Taken from the "type" argument. Only the comparison with "past" changes behaviour: it allows
     * book-again and feedback and hides cancellation.
     */
    private String appointmentType = "upcoming";


    /**
     * Rebinds the whole screen with the appointment JSON carried in the "data" extra; it is
     * registered in onCreateView and unregistered in onDestroyView, so it only fires while the
     * view exists.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("data");

            refreshAppointment(status);
        }
    };

    /**
     * Sends request 304 with status "6" for the chosen reason, with change_datetime and comment as
     * empty strings and the note text as reason_message. The confirm button calls it only for a
     * spinner position above zero, so selectedReason holds a real reason. The result arrives in
     * apiResponse or apiResponseError.
     */
    private void cancelAppointment(String notes) {
        AppUtils.toggleKeyboard();
        if (AppUtils.isNetworkConnected()) {
            try {
                requestBody.put("appointment_id", appointment.getAppointmentId());
                requestBody.put("status", "6");
                requestBody.put("change_datetime", "");
                requestBody.put("comment", "");
                requestBody.put("cancellation_reason_id", selectedReason.getCanResNum());
                requestBody.put("reason_message", notes);

                String body = requestBody.toString();

                // apiResponse, apiResponseError and requestTimeout all hide this progress dialog,
                // whichever way the call ends.
                showProgressDialog(getActivity(), getString(R.string.msg_loading));
                startApiCall("post", "", body, this, 304, "/update_bookingstatus");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When offline only a notice appears; the dialog is already dismissed, so the user
            // must open it again to retry.
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Builds the cancel dialog from a custom layout and shows it. The spinner is backed by
     * reasonLabels as it stands when the dialog opens, so if the 305 response has not arrived yet
     * the spinner has no items.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cancel_appointment_lyt, viewGroup, false);
        builder.setView(dialogView);
        Spinner spinReason = (Spinner) dialogView.findViewById(R.id.spinReason);
        final EditText etNote = (EditText) dialogView.findViewById(R.id.etNote);
        TextView tvCancelBtn = (TextView) dialogView.findViewById(R.id.tvCancel);
        TextView tvConfirmBtn = (TextView) dialogView.findViewById(R.id.tvConfirm);

        final ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, reasonLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinReason.setAdapter(adapter);

        spinReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // 1. get selected item.

                selectedReason = (CancellationReasonResponse.DataBean) cancellationReasons.get(i);
                etNote.setText(selectedReason.getMessage());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 2. cancel button listener
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancelDialog is assigned after the listeners are wired but before show, so it is
                // set by the time any button can be tapped.
                if (cancelDialog != null) cancelDialog.dismiss();
            }
        });
        // 3. confirm button listener
        tvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ArrayAdapter uses positions as item ids, so id 0 is the "Choose a reason"
                // placeholder; an empty spinner reports AdapterView.INVALID_ROW_ID, which is
                // negative. Both cases show the error instead of calling the API.
                if (spinReason.getSelectedItemId() <= 0) {
                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), "Please select reason.");
                } else {
                    if (cancelDialog != null) cancelDialog.dismiss();
                    // 4. call cancel appointment API
                    cancelAppointment(etNote.getText().toString().trim());
                }
            }
        });

        cancelDialog = builder.create();
        cancelDialog.show();
    }

    /**
     * Request 305. bindAppointment calls it only when it shows the cancel button, on every bind,
     * and the result replaces both reason lists.
     */
    private void fetchCancellationReasons() {
        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("get", "", null, this, 305, "/cancellationreasons");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Pushes FeedbackFragment through getFragmentManager(), not the activity's support manager
     * that the other screens use, with a back-stack entry named after the class.
     */
    private void openFeedbackScreen() {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.frameContainer, new FeedbackFragment(appointment));
        ft.addToBackStack(FeedbackFragment.class.getName());
        ft.commit();
    }

    /**
     * Must run after rootView is inflated and appointment is set. It finds every view, sends
     * clicks to onClick, then binds the data and reports the appointment as read.
     */
    private void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TabHostActivity) getActivity()).setFragmentContainerVisible(true);
            }
        });
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.llButton);

        profileImage = (ImageView) rootView.findViewById(R.id.profile_pic);
        doctorNameText = (TextView) rootView.findViewById(R.id.textivew_doc_name);
        doctorDetailText = (TextView) rootView.findViewById(R.id.tvDoctorDetail);
        bookingIdText = (TextView) rootView.findViewById(R.id.tvBookingId);
        bookingTimeText = (TextView) rootView.findViewById(R.id.tvBookingTime);
        bookingTimeRemainingText = (TextView) rootView.findViewById(R.id.tvBookingTimeRemaining);
        locationNameText = (TextView) rootView.findViewById(R.id.tvLocationName);
        locationAddressText = (TextView) rootView.findViewById(R.id.tvLocationAddress);
        mapIcon = (ImageView) rootView.findViewById(R.id.imgMapIcon);
        featuredLayout = (RelativeLayout) rootView.findViewById(R.id.lytImgViewFeatured);
        statusRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvAppointmentStatus);
        cancelButton = (TextView) rootView.findViewById(R.id.tvCancelAppointment);
        doctorNameArabicText = (TextView) rootView.findViewById(R.id.text_view_arabic_name);
        memberPhotoImage = (CircleImageView) rootView.findViewById(R.id.ivFamilyMemberPhoto);
        procedureRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvProcedure);
        procedureLayout = (LinearLayout) rootView.findViewById(R.id.llProcedureMain);
        bookAgainButton = (TextView) rootView.findViewById(R.id.tvBookAgain);
        feedbackButton = (TextView) rootView.findViewById(R.id.tvFeedback);
        emojiImage = (ImageView) rootView.findViewById(R.id.ivEmoji);

        // Only these six views use the fragment's onClick; the map icon gets its own listener in
        // bindAppointment.
        locationNameText.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        doctorNameText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        bookAgainButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);

        bindAppointment();
        markNotificationRead();
    }

    /**
     * Hides the host's fragment container, then adds DoctorDetailFragment with the doctor id and
     * both names to frameContainer on the activity's support manager and records it on the back
     * stack.
     */
    private void openDoctorProfile() {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);

        FragmentTransaction ftDoctorDetail = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra_doctor_id", appointment.getDoctorID());
        bundle.putString("extra_doctor_name", appointment.getName());
        bundle.putString("extra_doctor_name_ar", appointment.getDoctorNameAR());

        DoctorDetailFragment doctorDetailFragment = new DoctorDetailFragment();
        doctorDetailFragment.setArguments(bundle);
        ftDoctorDetail.add(R.id.frameContainer, doctorDetailFragment);
        ftDoctorDetail.addToBackStack(DoctorDetailFragment.class.getName());
        ftDoctorDetail.commit();
    }

    /**
     * Request 2018: sends is-read "1", the appointment id and the user id from the "shared_key"
     * preferences, with "" when the key is missing. Its response falls into the default branch of
     * apiResponse, which reloads the host's upcoming list and badge count. When offline it is
     * skipped without notice.
     */
    private void markNotificationRead() {

        if (AppUtils.isNetworkConnected()) {
            try {

                ReadNotificationRequest request = new ReadNotificationRequest();

                request.setIsRead("1");
                request.setAppointmentId(appointment.getAppointmentId());
                request.setUserId(PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", ""));

                Gson parser = new Gson();

                // Gson serializes the request twice, once for this log line and once for the body;
                // both produce the same text.
                Log.d("SB=>", parser.toJson(request));

                startApiCall("post", "", parser.toJson(request), this, 2018, "/readappointment");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs from initViews and on every broadcast, so it must cope with repeat calls. Most
     * visibilities are set in both branches, but the Arabic name, featured badge, member photo and
     * map listener are only ever switched on.
     */
    private void bindAppointment() {

        if (appointment.getIsFeedbackGiven() != null && appointment.getIsFeedbackGiven().equals("1")) {

            // Feedback is fetched only when the flag is exactly "1"; the appointment id must be a
            // decimal integer string or parseInt throws.
            fetchFeedback(Integer.parseInt(appointment.getAppointmentId()));
        }
        Date currentTime = null;
        Date bookingTime = null;
        boolean isButtonVisible = false;

        try {

            // Formatting the current time and parsing it back drops milliseconds, so both dates
            // have whole-second precision in the default time zone. If the booking date does not
            // match the pattern, the exception is logged, bookingTime stays null, and the
            // remaining-time text is left as it was.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //Now
            Calendar cal = Calendar.getInstance();
            currentTime = df.parse(df.format(cal.getTime()));
            bookingTime = df.parse(appointment.getBookingDate());
        } catch (Exception e) {
            Logger.debug(logTag, "" + e.toString());
        }

        // Book-again needs a past appointment, isBookAgain "1" and status "3", "8" or "4". For
        // example, past with "1" and status "8" shows it, while the same with status "6" hides it.
        if ((appointmentType.equals("past")
                && appointment.getIsBookAgain().equals("1")) &&
                (appointment.getBookingStatus().equals("3")
                        || appointment.getBookingStatus().equals("8")
                        || appointment.getBookingStatus().equals("4"))) {
            bookAgainButton.setVisibility(View.VISIBLE);
            isButtonVisible = true;
        } else {
            bookAgainButton.setVisibility(View.GONE);
        }

        // Feedback is offered only for past appointments within isLast7Days whose flag is exactly
        // "0"; a null flag hides the button.
        if (appointmentType.equals("past")
                && appointment.isLast7Days()
                && appointment.getIsFeedbackGiven() != null && appointment.getIsFeedbackGiven().equals("0")) {

            feedbackButton.setVisibility(View.VISIBLE);
            isButtonVisible = true;
        } else {
            feedbackButton.setVisibility(View.GONE);
        }

        // The button row collapses when neither button is shown.
        buttonLayout.setVisibility(isButtonVisible ? View.VISIBLE : View.GONE);

        locationAddressText.setText(appointment.getLocationAddress() + " - " + appointment.getLocRemarks());
        bookingIdText.setText(appointment.getAppointmentId());
        doctorDetailText.setText(appointment.getDoctorOccupation() + " " + appointment.getDoctorOccupationAR());
        doctorNameText.setText(appointment.getName());
        if (appointment.getDoctorNameAR() != null) {
            doctorNameArabicText.setVisibility(View.VISIBLE);
            doctorNameArabicText.setText(appointment.getDoctorNameAR());
        }


        // Status "4" shows the booking change date instead of the appointment date.
        if (appointment.getBookingStatus().equals("4")) {
            bookingTimeText.setText(appointment.getBookingChangeDate());
        } else {
            bookingTimeText.setText(appointment.getAppointmentDate());
        }

        if (appointment != null) {
            // Cancel is shown only when cancellation is not "0", the status is neither "5" nor "6"
            // (the value cancelAppointment sends), the type is not past, and the order id is null,
            // empty or "0". For example, order id "0" keeps the button, while "123" hides it.
            if (!appointment.getAllowBookingCancellation().equals("0")
                    && !appointment.getBookingStatus().equals("5")
                    && !appointment.getBookingStatus().equals("6")
                    && !appointmentType.equals("past")
                    && !(appointment.getOrderID() != null && !appointment.getOrderID().isEmpty() && !appointment.getOrderID().equals("0"))) {
                fetchCancellationReasons();
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
        locationNameText.setText("   " + appointment.getMedfirmName());
        if (appointment.getDoctorFeatured().equals("1")) {
            featuredLayout.setVisibility(View.VISIBLE);
        }
        // The map listener is attached whenever the location string is not empty. A tap splits it
        // on commas and uses the first two parts, so "25.2,55.3" becomes "geo:25.2,55.3?q=" plus
        // the encoded clinic name, and the intent is aimed at the Google Maps package.
        if (!appointment.getLocation().isEmpty() || appointment.getLocation().equals(",")) {
            mapIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String geocode = appointment.getLocation();
                        String[] latlongg = geocode.split(",");
                        Uri gmmIntentUri = Uri.parse("geo:" + latlongg[0] + "," + latlongg[1] + "?q=" + Uri.encode(appointment.getMedfirmName()));
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        // If no installed app handles the intent, the tap does nothing; a value
                        // with fewer than two parts throws, which the catch below prints.
                        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(mapIntent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        // Only the first member in the list supplies the photo.
        List<EditProfileResponse.MemberData> list = appointment.getMemberDataList();
        if (list != null && list.size() > 0) {
            String imageUrl = list.get(0).getProfilePic();
            if (imageUrl != null) {
                memberPhotoImage.setVisibility(View.VISIBLE);
                // An empty URL falls back to the member's relation icon, while a null URL leaves
                // the photo view as it was.
                if (!imageUrl.isEmpty()) {
                    ((RequestBuilder) Glide.with(getActivity()).load(imageUrl).placeholder(R.mipmap.no_image)).into(memberPhotoImage);
                } else {
                    ((RequestBuilder) Glide.with(getActivity()).load(list.get(0).getRelation().getIcon()).placeholder(R.mipmap.no_image)).into(memberPhotoImage);
                }
            }
        }

        // The remaining-time text is set only when both dates parsed; RelativeTimeFormatter builds
        // it from the current time and the booking time.
        if (bookingTime != null && currentTime != null) {
            RelativeTimeFormatter timeFormatter = new RelativeTimeFormatter(currentTime, bookingTime);
            bookingTimeRemainingText.setText(timeFormatter.getText());
        }
        Picasso.with(getActivity()).load(appointment.getThumb()).into(profileImage);

        // A new status adapter is made on every bind, so feedback set through showFeedbackDialog
        // goes to the newest one. Retrofit delivers Android callbacks on the main thread, so the
        // fetch started at the top can reach statusAdapter only after this method returns.
        this.statusAdapter = new AppointmentStatusAdapter(getActivity(), appointment);
        statusRecyclerView.setAdapter(statusAdapter);

        // The procedure section is hidden when the appointment has no procedures or a null list.
        procedures = (ArrayList<ProcedureListResponse.Procedure>) appointment.getProcedure();
        if (procedures != null && !procedures.isEmpty()) {

            procedureRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            procedureAdapter = new ProcedureAdapter2(getActivity(), procedures, true);
            procedureRecyclerView.setAdapter(procedureAdapter);
            procedureLayout.setVisibility(View.VISIBLE);
        } else {
            procedureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Parses through JSONObject first, so malformed text throws JSONException before appointment
     * is touched. The old appointment is then kept and still rebound; valid JSON replaces it
     * through Gson.
     */
    private void refreshAppointment(String status) {

        try {

            JSONObject reader = new JSONObject(status);
            Gson parser = new Gson();
            appointment = null;
            appointment = parser.fromJson(reader.toString(), AppointmentListResponse.DataBean.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        bindAppointment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the booking and its type from the arguments, then registers the receiver before
        // initViews so that later pushes rebind the new views.
        rootView = inflater.inflate(R.layout.activity_appointment_detail, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("extra_booking_details")) {
                appointment = (AppointmentListResponse.DataBean) bundle.getSerializable("extra_booking_details");
                appointmentType = bundle.getString("type");
            }
        }

        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(notificationReceiver, new IntentFilter("notificationReceived"));

        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView, so each new view registers the
        // receiver once and drops it again here.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onDialogResult(int requestCode) {
        // Only result code 121 acts, by popping the back stack; other codes are ignored.
        switch (requestCode) {
            case 121:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Hides the host's fragment container and adds MedicalFirmDetailFragment with the clinic id
     * and name on the activity's support manager, recorded on the back stack.
     */
    public void openLocationScreen() {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);

        FragmentTransaction ftLocationDetail = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra_medical_firm_id", appointment.getMedfirmID());
        bundle.putString("extra_medical_firm_name", appointment.getMedfirmName());
        MedicalFirmDetailFragment medicalFirmDetailFragment = new MedicalFirmDetailFragment();
        medicalFirmDetailFragment.setArguments(bundle);
        ftLocationDetail.add(R.id.frameContainer, medicalFirmDetailFragment);
        ftLocationDetail.addToBackStack(MedicalFirmDetailFragment.class.getName());
        ftLocationDetail.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.profile_pic:
            case R.id.textivew_doc_name:
                openDoctorProfile();
                break;
            case R.id.tvLocationName:
                openLocationScreen();
                break;

            // Opens BookingFragment with the doctor and clinic details of this appointment. Unlike
            // the doctor and clinic screens, it leaves the host container visibility alone.
            case R.id.tvBookAgain:

                FragmentTransaction ftDoctorDetail = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();

                bundle.putString("extra_doctor_name", appointment.getName());
                bundle.putString("extra_doctor_name_ar", appointment.getDoctorNameAR());
                bundle.putString("extra_doctor_id", appointment.getDoctorID());
                bundle.putString("extra_doctor_quali", appointment.getQualifications());
                bundle.putString("extra_doctor_occupation", appointment.getDoctorOccupation() + " " + appointment.getDoctorOccupationAR());
                bundle.putString("extra_doctor_speciality", appointment.getSpecialityName());
                bundle.putString("extra_medical_id", appointment.getMedfirmID());
                bundle.putString("extra_medical_doctor_img", appointment.getThumb());
                bundle.putString("extra_medical_firm_name", appointment.getMedfirmName());
                // The location name includes the remarks only when they are non-null, otherwise
                // just the address.
                if (appointment.getLocRemarks() != null)
                    bundle.putString("extra_location_name", appointment.getLocationAddress() + " - " + appointment.getLocRemarks());
                else
                    bundle.putString("extra_location_name", appointment.getLocationAddress());
                bundle.putString("extra_medical_doc_check", "DoctorAdapter");

                BookingFragment bookingFragment = new BookingFragment();
                bookingFragment.setArguments(bundle);
                ftDoctorDetail.add(R.id.frameContainer, bookingFragment);
                ftDoctorDetail.addToBackStack(BookingFragment.class.getName());
                ftDoctorDetail.commit();
                break;
            case R.id.tvCancelAppointment:
                showCancelDialog();
                break;
            case R.id.tvFeedback:
                openFeedbackScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void apiResponse(String response, int responseId) {
        // The progress dialog is hidden first for every response id, including 2018, which never
        // showed one.
        hideProgressDialog();

        switch (responseId) {

            case 304:

                Gson parser = new Gson();
                BaseApiResponse baseResponse = parser.fromJson(response, BaseApiResponse.class);

                // On success ("1", any case) and after OK is pressed, each AppointmentListFragment
                // found among the activity's fragments causes one back-stack pop and a
                // fetchAppointments("upcoming", 1, "") call on that fragment.
                if (baseResponse.getSuccess().equalsIgnoreCase("1")) {
                    AppUtils.showOkListenerDialogSecondary(getActivity(), getString(R.string.app_name), baseResponse.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
                            for (Fragment fragment : fragmentList) {
                                if (fragment instanceof AppointmentListFragment) {
                                    getFragmentManager().popBackStack();

                                    ((AppointmentListFragment) fragment).fetchAppointments("upcoming", 1, "");
                                }
                            }
                        }
                    });
                } else {
                    // A failure message is shown with no further action, and the appointment on
                    // screen is unchanged.
                    AppUtils.showOkListenerDialogSecondary(getActivity(), getString(R.string.app_name), baseResponse.getMessage(), null);
                }
                break;
            case 305:
                Gson cancelParser = new Gson();
                CancellationReasonResponse cancellationRes = cancelParser.fromJson(response, CancellationReasonResponse.class);
                cancellationReasons.clear();
                reasonLabels.clear();
                // Only reasons with isHidden "0" are kept. For example, three reasons with one
                // hidden leave the placeholder plus two, at positions 0 to 2 in both lists.
                if (cancellationRes.getData().size() > 0) {
                    for (int i = 0; i < cancellationRes.getData().size(); i++) {
                        if (cancellationRes.getData().get(i).getIsHidden().equalsIgnoreCase("0")) {
                            reasonLabels.add(cancellationRes.getData().get(i).getReason());
                            cancellationReasons.add(cancellationRes.getData().get(i));
                        }}
                }
                // The placeholder is inserted after filtering, so it exists even when no visible
                // reasons come back, and real reasons shift to positions 1 and up to match the
                // spinner.
                reasonLabels.add(0, "Choose a reason");
                cancellationReasons.add(0, new CancellationReasonResponse.DataBean());
                break;
            default:
                // Covers 2018 and any other id: it logs the raw response and reloads the upcoming
                // appointments and badge count, but only when the host is a TabHostActivity.
                Log.d("SB=>", response);
                if (getActivity() instanceof TabHostActivity) {
                    ((TabHostActivity) getActivity()).loadAppointments("upcoming", 1);
                    ((TabHostActivity) getActivity()).loadBadgeCount();
                }
                break;

        }

    }

    @Override
    public void apiResponseError(String response, int responseId) {
        // Only a failed 304 shows its message, through a result dialog with code 120; any other
        // failing id only hides progress, so a failed 305 leaves the reason lists as they were.
        hideProgressDialog();

        switch (responseId) {

            case 304:
                Gson parser = new Gson();
                BaseApiResponse baseResponse = parser.fromJson(response, BaseApiResponse.class);
                AppUtils.showResultDialog(getActivity(), getString(R.string.app_name), baseResponse.getMessage(), 120);
                break;
        }

    }

    /**
     * Fetches saved feedback for the given appointment through the Retrofit API service; both
     * callbacks hide the progress dialog shown here.
     */
    public void fetchFeedback(int appointmentID) {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));

        PelreLorApplication.getInstance().getApiService().getFeedback(new ReqGetFeedback(appointmentID)).enqueue(new retrofit2.Callback<ResGetFeedback>() {
            @Override
            public void onResponse(retrofit2.Call<ResGetFeedback> call, retrofit2.Response<ResGetFeedback> response) {

                hideProgressDialog();

                if (response.isSuccessful()) {
                    // Needs a 2xx response with a body whose success is "1". Otherwise the body's
                    // message is shown, or the empty_response text when there is no body.
                    if (response.body() != null && response.body().getSuccess().equals("1")) {
                        Feedback f = response.body().getData().getFeedback();

                        String feedbackReaction = f.getFeedbackReaction();
                        if (feedbackReaction != null) {
                            // Each known reaction code maps to a label, drawable and colour:
                            // excellent and very good are green, good is orange, sad and very sad
                            // are red. A null or unknown code changes nothing.
                            if (feedbackReaction.equals(AppUtils.ReviewRating.EXCELLENT.getCode())) {

                                showFeedbackDialog(getResources().getString(R.string.feedback_extremely_satisfied), f.getFeedbackText(), R.drawable.f_excellent, R.color.green);

                            } else if (feedbackReaction.equals(AppUtils.ReviewRating.VERY_GOOD.getCode())) {

                                showFeedbackDialog(getResources().getString(R.string.feedback_satisfied), f.getFeedbackText(), R.drawable.f_very_good, R.color.green);

                            } else if (feedbackReaction.equals(AppUtils.ReviewRating.GOOD.getCode())) {

                                showFeedbackDialog(getResources().getString(R.string.feedback_fairly_satisfied), f.getFeedbackText(), R.drawable.f_good, R.color.orange);

                            } else if (feedbackReaction.equals(AppUtils.ReviewRating.SAD.getCode())) {

                                showFeedbackDialog(getResources().getString(R.string.feedback_not_satisfied), f.getFeedbackText(), R.drawable.f_sad, R.color.red);

                            } else if (feedbackReaction.equals(AppUtils.ReviewRating.VERY_SAD.getCode())) {

                                showFeedbackDialog(getResources().getString(R.string.feedback_extremely_unsatisfied), f.getFeedbackText(), R.drawable.f_very_sad, R.color.red);

                            }

                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), response.body() != null ? response.body().getMessage() : getResources().getString(R.string.empty_response), null);
                    }
                } else {
                    // A non-2xx response and a network failure both show the same generic
                    // empty_response error.
                    AppUtils.showErrorDialog(getContext(), getResources().getString(R.string.empty_response), null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResGetFeedback> call, Throwable t) {
                hideProgressDialog();
                AppUtils.showErrorDialog(getContext(), getResources().getString(R.string.empty_response), null);
            }

        });
    }

    /**
     * Despite its name it opens no dialog: it hides the feedback button and passes the label,
     * note, emoji and colour to statusAdapter, which must already exist.
     */
    public void showFeedbackDialog(String feedback, String note, int emoji, int color) {


        feedbackButton.setVisibility(View.GONE);
        statusAdapter.setFeedback(feedback, note, emoji, color);

    }

    /**
     * A timeout only hides the progress dialog with no message, so a timed-out cancel leaves the
     * screen unchanged.
     */
    @Override
    public void requestTimeout(int requestId) {
        hideProgressDialog();
    }
}
