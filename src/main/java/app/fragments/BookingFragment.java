/*
 * Shows the bookable times for one doctor and hands a chosen time to BookingSecondFragment.
 * onCreateView runs initViews, which reads the doctor and date arguments, builds a date strip from
 * the start of the current week to three years ahead, and calls loadFirmLocations; that reply
 * fills the location list and calls refreshBooking, which resets the strip and calls loadSlots.
 * The loadSlots reply marks the days before the first open day as unavailable and scrolls there.
 * Single days are loaded by loadSlotsForSelectedDate and drawn by renderSlots into morning,
 * afternoon and evening grids; while awaitingSlots is still true, an empty day is marked
 * unavailable and the strip moves one day on, up to a limit. A tapped slot goes through
 * openBookingForm, which asks a guest to log in, while loadProfile fills the member list and
 * loadInsurance with checkInsurance may warn about insurance.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LocationAdapter2;

import com.pelrelor.R;
import com.pelrelor.activity.LoginActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.calender.DateAdapter;
import com.pelrelor.calender.DateRecyclerView;
import com.pelrelor.httpmodel.AvailableSlotsResponse;
import com.pelrelor.httpmodel.GetInsurance;
import com.pelrelor.httpmodel.Insurance;
import com.pelrelor.httpmodel.NextAvailability;
import com.pelrelor.httpmodel.ProfileResponse;
import com.pelrelor.httpmodel.ReqFirmLocation;
import com.pelrelor.httpmodel.ReqGetAvailableDate;
import com.pelrelor.httpmodel.ReqVipService;
import com.pelrelor.httpmodel.ResAvailableTimeSlots;
import com.pelrelor.httpmodel.ResDoctorDetail;
import com.pelrelor.httpmodel.ResFirmLocations;
import com.pelrelor.httpmodel.ResUserError;
import com.pelrelor.httpmodel.ResVipServices;
import com.pelrelor.httpmodel.UserGetInsuranceResponse;
import com.pelrelor.model.HomeSearchData;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.DateScrollHelper;
import com.pelrelor.utils.Logger;
import com.pelrelor.utils.AppUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.squareup.picasso.Picasso;

import app.listeners.LocationSelectListener;

import models.DateItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: View.OnClickListener for the period headers, info icons and VIP row;
 * IBaseApiResponse for startApiCall replies, told apart by request code; and
 * LocationSelectListener, so that a location picked in firmAdapter runs refreshBooking. Retrofit
 * replies come back through anonymous callbacks instead. Several of these check getContext() or
 * isAdded() before touching views, because a reply can arrive after the fragment has left the
 * screen.
 */
public class BookingFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse, LocationSelectListener {
    private String TAG = BookingFragment.class.getSimpleName();
    /* This is view object */
    private View rootView;
    /* This is toolbar object */
    private Toolbar toolbar;
    /* This is textview which holds Date  */
    private TextView dateText;
    /* This is textview which holds Doctor name */
    private TextView doctorNameText;
    /* This is textview which holds Arabic name */
    private TextView arabicNameText;
    /**
     * Shows occupation, " @ " and the firm name; bindDoctorInfo writes it first, and
     * refreshBooking writes it again whenever the selected location changes.
     */
    private TextView doctorDetailText;
    private ImageView doctorPic;
    /**
     * Period headers; renderSlots hides a header when its period has no slots, and onClick toggles
     * the matching time layout below it.
     */
    private RelativeLayout morningTopLayout, afternoonTopLayout, eveningTopLayout;
    private ImageView morningArrow, afternoonArrow, eveningArrow;
    private RelativeLayout morningTimeLayout, afternoonTimeLayout, eveningTimeLayout;
    /**
     * Containers that renderSlots empties and then refills with one new three-column GridLayout
     * per period.
     */
    private GridLayout morningGrid, afternoonGrid, eveningGrid;
    /**
     * Made visible when a day has no slot in any period, on a holiday, or when loadSlots gets a
     * "0" reply.
     */
    private TextView noSlotText;
    /* This is string variable which holds Doctor name */
    private String doctorName = "";
    /* This is string variable which holds Doctor id */
    private String doctorId = "";
    /* This is string variable which holds Doctor qualification */
    private String doctorQualification = "";
    /* This is string variable which holds Doctor occupation */
    private String doctorOccupation = "";
    /* This is string variable which holds Doctor speciality */
    private String doctorSpeciality = "";
    /**
     * Toggle state per period. "open" means the next tap on the header expands the time layout and
     * sets the state to an empty string; any other value means the next tap collapses it and
     * restores "open".
     */
    private String morningState = "open";
    private String afternoonState = "open";
    private String eveningState = "open";
    /* This is shared preference object */
    private SharedPreferences prefs;
    /* This is shared preference editor object */
    private SharedPreferences.Editor prefsEditor;
    /* This is int variable which holds current date indexed */
    private int currentDateIndex;
    /* This is Date object which holds start date */
    Date startDate;
    /* This is Date object which holds end date */
    Date endDate;
    /* This is Date object which holds selected date */
    Date selectedDate;
    /* This is int variable which holds base date indexed */
    private int baseDateIndex;
    /* This is custom date recyclerview object */
    DateRecyclerView dateList;
    /* This is date adapter object */
    DateAdapter dateAdapter;
    /* This is string variable which holds appointment date */
    private String appointmentDate = "";
    /* This is string variable which holds medical id */
    private String medicalId = "";
    /* This is available time slots object of AvailableSlotsResponse class */
    private AvailableSlotsResponse availableSlots;
    /* This is string variable which holds firm name */
    private String firmName = "";
    private String locationName = "";
    /* This is string variable which holds doctor image */
    private String doctorImage = "";
    /* This is string variable which holds Back check value */
    private String medicalDocCheck = "";
    /* This is shared preference file name*/
    private String prefFileKey = "shared_key";
    /* This is string variable which holds last request  */
    private String lastRequest = "";
    /* This is boolean variable which holds email verified */
    private boolean emailVerified = false;
    /* This is boolean variable which holds profile complete */
    private boolean profileComplete = false;
    private boolean unusedFlag = false;
    /**
     * Info icons on the period headers; onClick shows the same appointment alert for all three.
     */
    private ImageView morningInfoImage, nightInfoImage, eveningImage, vipInfoButton;
    /**
     * Header texts whose wording loadFirmLocations picks by whether more than one location came
     * back.
     */
    private TextView timeSlotOneText, chooseTimeText;
    /* This is profile object of ProfileResponse class */
    private ProfileResponse profile;
    private TextView vipText;
    /**
     * Tapping this row sends the current doctorId to loadVipServices, which lists the VIP services
     * in a bottom sheet.
     */
    LinearLayout vipLayout;
    /**
     * Taken from the isFromHome argument; when true and the stored home search has a real date,
     * initViews starts the strip on that date instead of the search's start date.
     */
    private boolean fromHome = false;
    /**
     * Long day text "EEE, dd MMMM yyyy" for the chosen day, sent to the next screen as
     * extra_book_day; initViews first sets it to the short header form.
     */
    private String dayText = "";
    /**
     * Reason text from the last non-holiday slot reply; openBookingForm passes it as vip_reason,
     * and only for VIP slots.
     */
    private String reason = "";
    private String doctorNameAr = "";
    /* This is boolean variable which holds awaiting slots */
    private boolean awaitingSlots = true;
    /* This is boolean variable which holds logged in */
    private boolean loggedIn;
    /* This is Array List object which contains the medical firms */
    private ArrayList firmList = new ArrayList<>();

    /**
     * Firm id from the selected_firm_id argument, null when that key is absent; each location list
     * from loadFirmLocations goes through firmAdapter.selectLocation with it.
     */
    private String selectedFirmId;

    /**
     * Adapter over firmList. Its selected location supplies the doctor and firm ids for every slot
     * request and the firm details passed to the booking form, so those calls need a location to
     * be selected.
     */
    private LocationAdapter2 firmAdapter;
    /* This is list object which holds the members */
    private List memberList = new ArrayList();
    /**
     * Counts days that renderSlots found empty while awaitingSlots was true; refreshBooking resets
     * it to 0, and the 31st such day ends the search.
     */
    private int noSlotCount = 0;
    /* This is int variable which holds selected day indexed */
    private int selectedDayIndex = 0;
    /**
     * Both are hidden unless the doctor has more than one location.
     */
    private RelativeLayout locationLayout;
    private RecyclerView locationList;

    /**
     * Reports a failed slot request to the /apilog endpoint: param[0] is the request URL, param[1]
     * the request body, and api_response is always "0". It goes through startApiCall with request
     * code 228, which apiResponse has no branch for, so nothing here acts on the reply. With no
     * network it shows the no-internet dialog and posts nothing.
     */
    private void logApiCall(String... param) {
                                                            //----- ApiLog parameters -----//
        if (AppUtils.isNetworkConnected()) {
            JSONObject jsonOBJ = null;
            try {
                jsonOBJ = new JSONObject();
                jsonOBJ.put("api_url", param[0]);
                jsonOBJ.put("api_response", "0");
                jsonOBJ.put("api_description", param[1]);
            } catch (JSONException e) {
                Log.d(TAG, "" + e.toString());
            }
            startApiCall("post", "", jsonOBJ.toString(), BookingFragment.this, 228, "/apilog");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Shows the insurance alert when the doctor takes none of the insurances in the list. A zero id skips the
     * request, and failures are ignored.
     */
    private void checkInsurance(Integer userId, Integer doctorId, List insuranceList) {

        if (userId == 0 || doctorId == 0) return;
        Map<String, String> params = new HashMap<>();
        try {
            params.put("user_id", String.valueOf(userId));
            params.put("DoctorID", String.valueOf(doctorId));
        } catch (Exception e) {
            return;
        }

        PelreLorApplication.getApiClient().getService().getDoctorDetail(params).enqueue(new Callback<ResDoctorDetail>() {
            @Override
            public void onResponse(Call<ResDoctorDetail> call, Response<ResDoctorDetail> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        // A success reply without data or without an insurance list shows nothing.
                        if (response.body().getData() == null || response.body().getData().getInsurance() == null) {
                            return;
                        }
                        // A doctor whose insurance list is empty takes none, so the alert is shown
                        // without any comparison.
                        if (response.body().getData().getInsurance().size() == 0) {
                            showInsuranceAlert(insuranceList);
                        } else {
                            List<Insurance> list = response.body().getData().getInsurance();
                            Boolean flag = false;
                            // flag turns true as soon as any of the user's insurances has an
                            // InsuranceID equal to one the doctor takes. break only leaves the
                            // inner loop, so the outer loop keeps scanning but can never clear
                            // flag. Example: user insurances {A, B} against doctor list {B} match
                            // at B and no alert is shown; user {A} against doctor {C} shows the
                            // alert.
                            for (GetInsurance item : (List<GetInsurance>) insuranceList) {
                                for (Insurance valid : list) {
                                    if (item.getInsuranceID().equals(valid.getInsuranceID())) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (!flag) {
                                showInsuranceAlert(insuranceList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResDoctorDetail> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the slots of appointmentDate at the selected location and draws them through
     * renderSlots. The request body is also kept as JSON in lastRequest, so that a "0" reply, a
     * transport failure or a timeout in requestTimeout can be reported through logApiCall. The
     * caller opens the progress dialog, and both reply paths hide it. The selected location's
     * doctor and firm ids must parse as ints.
     */
    private void loadSlotsForSelectedDate() {
                                                            //----- ApiLog parameters -----//
        JSONObject jsonOBJ = null;
        try {
            jsonOBJ = new JSONObject();
            jsonOBJ.put("Date", appointmentDate);
            jsonOBJ.put("DoctorID", firmAdapter.getSelectedLocation().getDoctorID());
            jsonOBJ.put("MedfirmID", firmAdapter.getSelectedLocation().getMedicalID());
        } catch (JSONException e) {
            Log.d(TAG, "" + e.toString());
        }
        lastRequest = jsonOBJ.toString();

        PelreLorApplication.getApiClient().getService().getAvailableSlots(new ReqGetAvailableDate(Integer.parseInt(firmAdapter.getSelectedLocation().getDoctorID()), Integer.parseInt(firmAdapter.getSelectedLocation().getMedicalID()), appointmentDate)).enqueue(new Callback<ResAvailableTimeSlots>() {
            @Override
            public void onResponse(Call<ResAvailableTimeSlots> call, Response<ResAvailableTimeSlots> response) {
                // The dialog is hidden before the context check, so it closes even when the
                // fragment is no longer attached.
                hideProgressDialog();
                if (getContext() != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null)
                            if (response.body().getSuccess().equals("1")) {
                                availableSlots = response.body().getData();
                                // Drawing is skipped once the fragment is no longer added, because
                                // renderSlots inflates views through getActivity().
                                if (availableSlots == null || !isAdded()) return;
                                renderSlots();
                            } else if (response.body() != null)
                                if (response.body().getSuccess().equals("0")) {
                                    logApiCall(PelreLorApplication.getBaseUrl() + "/medicalfirm/%s/appointment ", lastRequest);
                                }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResAvailableTimeSlots> call, Throwable t) {
                hideProgressDialog();
                logApiCall(PelreLorApplication.getBaseUrl() + "/medicalfirm/%s/appointment ", lastRequest);
            }
        });
    }

    /**
     * Uses a new SimpleDateFormat in Locale.US on each call, so day and month names stay in
     * English whatever the device language is; "EEE, dd MMM yyyy" gives a three-letter day, a
     * two-digit day of month, a three-letter month and the year.
     */
    private String formatDate(String format, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(date);

    }

    /**
     * doctorId must be numeric here. On success the firm list is replaced and the saved firm id is
     * applied before refreshBooking, because refreshBooking reads getSelectedLocation(). On failure
     * only the progress dialog is closed.
     */
    private void loadFirmLocations() {
        PelreLorApplication.getApiClient().getService().getFirmLocations(new ReqFirmLocation(Integer.parseInt(doctorId))).enqueue(new Callback<ResFirmLocations>() {
            @Override
            public void onResponse(Call<ResFirmLocations> call, Response<ResFirmLocations> response) {
                if (getContext() != null) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess().equals("1")) {

                        // The list is cleared and refilled in place because firmAdapter was built
                        // over this same firmList object in initViews; assigning a new list would
                        // leave the adapter showing the old one.
                        firmList.clear();
                        firmList.addAll(response.body().getData().getMedicalFirm());
                        firmAdapter.selectLocation(selectedFirmId);
                        firmAdapter.notifyDataSetChanged();
                        refreshBooking();

                        // With only one location there is nothing to choose, so the picker row is
                        // hidden and the headers use the single-location wording.
                        locationLayout.setVisibility(firmList.size() > 1 ? View.VISIBLE : View.GONE);
                        locationList.setVisibility(firmList.size() > 1 ? View.VISIBLE : View.GONE);

                        // Html.fromHtml turns the <u> tags into an underline around the resource
                        // text.
                        String timeslotUpperText = getResources().getString(firmList.size() > 1 ? R.string.timeslot_title_upper : R.string.timeslot_title_upper1);
                        timeSlotOneText.setText(Html.fromHtml(
                                "<u>" + timeslotUpperText + "</u>"));

                        String timeslotbelowtext = getResources().getString(firmList.size() > 1 ? R.string.timeslot_title_below : R.string.timeslot_title_below1);
                        chooseTimeText.setText(Html.fromHtml(
                                "<u>" + timeslotbelowtext + "</u>"));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResFirmLocations> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Asks for the selected location's slots with a null date and uses the reply only to mark the
     * date strip; it draws no slots. On "1", countSkipped moves the start: with baseDateIndex 7
     * and countSkipped 2, currentDateIndex becomes 9, days 0 to 8 are marked unavailable, and a
     * five-entry nextAvailability list sets days 9 to 13 by whether each entry's availability is
     * 1. On "0" the server message is shown and every day before baseDateIndex + 30 is marked
     * unavailable.
     */
    private void loadSlots() {
        PelreLorApplication.getApiClient().getService().getAvailableSlots(new ReqGetAvailableDate(Integer.parseInt(firmAdapter.getSelectedLocation().getDoctorID()), Integer.parseInt(firmAdapter.getSelectedLocation().getMedicalID()), null)).enqueue(new Callback<ResAvailableTimeSlots>() {
            @Override
            public void onResponse(Call<ResAvailableTimeSlots> call, Response<ResAvailableTimeSlots> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // All period headers are hidden before the reply is read, so a new search
                    // never shows the grids of an earlier day.
                    noSlotText.setVisibility(View.GONE);
                    morningTopLayout.setVisibility(View.GONE);
                    afternoonTopLayout.setVisibility(View.GONE);
                    eveningTopLayout.setVisibility(View.GONE);

                    if (response.body() != null)
                        if (response.body().getSuccess().equals("1")) {
                            noSlotText.setVisibility(View.GONE);
                            // awaitingSlots turns false here, so from now on page changes load
                            // single days through loadSlotsForSelectedDate instead of calling
                            // loadSlots again.
                            awaitingSlots = false;
                            availableSlots = response.body().getData();
                            currentDateIndex = baseDateIndex + availableSlots.getCountSkipped();

                            for (int i = 0; i < currentDateIndex; i++) {
                                dateAdapter.getItem(i).setAvailable(false);
                                dateAdapter.notifyItemChanged(i, dateAdapter.getItem(i));
                            }
                            List<NextAvailability> availabilities = availableSlots.getNextAvailability();
                            if (availabilities != null && !availabilities.isEmpty()) {
                                // Marks the days from the current index on with the returned availability
                                for (int i = currentDateIndex, j = 0; i < currentDateIndex + availabilities.size(); i++) {
                                    if (i >= 0)
                                        dateAdapter.getItem(i).setAvailable(availabilities.get(j++).getAvailability() == 1);
                                }
                            }
                            // Brings the first day that was not skipped into view on the strip.
                            dateList.scrollToPosition(currentDateIndex);
                        } else if (response.body() != null && response.body().getSuccess().equals("0")) {
                            if (getContext() == null) return;
                            AppUtils.showOkDialog(getContext(), getResources().getString(R.string.app_name), response.body().getMessage(), null);
                            awaitingSlots = false;
                            // On a "0" reply the index and the header jump to thirty days past the
                            // selected day.
                            currentDateIndex = baseDateIndex + 30;
                            for (int i = 0; i < currentDateIndex; i++) {
                                dateAdapter.getItem(i).setAvailable(false);
                            }
                            for (int i = 0; i < currentDateIndex; i++) {
                                dateAdapter.getItem(i).setAvailable(false);
                                dateAdapter.notifyItemChanged(i, dateAdapter.getItem(i));
                            }
                            // getItem(currentDateIndex) needs the strip to reach thirty days past
                            // the selected day, which the three-year range covers.
                            String dateHeader = formatDate("EEE, dd MMM yyyy", dateAdapter.getItem(currentDateIndex).getDate());
                            dateText.setText(dateHeader);
                            noSlotText.setVisibility(View.VISIBLE);
                        }
                }
            }

            @Override
            public void onFailure(Call<ResAvailableTimeSlots> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Restarts the slot search for the selected location. The guard skips this once slots have
     * been found and there is either at most one location or the selected location has the same
     * doctor id as now; the first call after initViews always passes, because awaitingSlots is set
     * to true there. Once past the guard it resets the strip's range and selection, moves
     * currentDateIndex back to baseDateIndex, clears noSlotCount and calls loadSlots, whose reply
     * closes the progress dialog opened here.
     */
    private void refreshBooking() {
        if (!awaitingSlots && (firmAdapter.locations.size() <= 1 || doctorId.equals(firmAdapter.getSelectedLocation().getDoctorID()))) {
            return;
        }

        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        // Each location carries its own DoctorID, so doctorId follows the chosen location; the
        // guard above compares against this value on the next pick, and loadVipServices sends it.
        doctorId = firmAdapter.getSelectedLocation().getDoctorID();
        dateAdapter.setDateRange(startDate, endDate, selectedDate);
        currentDateIndex = baseDateIndex;
        awaitingSlots = true;
        noSlotCount = 0;
        firmName = firmAdapter.getSelectedLocation().getName();
        doctorDetailText.setText(
                doctorOccupation + " @ " + firmName);
        loadSlots();
    }

    /**
     * Runs on every onCreateView and needs rootView to be inflated already. Any argument key that
     * is absent leaves its field at the default, which for most fields is an empty string. It ends
     * by opening the progress dialog and calling loadFirmLocations, which starts the slot search.
     */
    private void initViews() {
        // prefs serves here only to create prefsEditor, which apiResponseError passes to
        // logoutAndClearData; the login flag and the user id are read from the prefFileKey
        // preferences instead.
        prefs = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", 0); // 0 - for private mode
        prefsEditor = prefs.edit();
        loggedIn = PelreLorApplication.getPreferences(prefFileKey, Context.MODE_PRIVATE).getBoolean("islogin", false);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("isFromHome")) {
                fromHome = args.getBoolean("isFromHome");
            }
            if (args.containsKey("extra_doctor_name")) {
                doctorName = args.getString("extra_doctor_name");
            }
            if (args.containsKey("extra_doctor_id")) {
                doctorId = args.getString("extra_doctor_id");
            }
            if (args.containsKey("extra_doctor_quali")) {
                doctorQualification = args.getString("extra_doctor_quali");
            }
            if (args.containsKey("extra_doctor_occupation")) {
                doctorOccupation = args.getString("extra_doctor_occupation");
            }
            if (args.containsKey("extra_doctor_speciality")) {
                doctorSpeciality = args.getString("extra_doctor_speciality");
            }
            if (args.containsKey("extra_medical_id")) {
                medicalId = args.getString("extra_medical_id");
            }
            if (args.containsKey("extra_medical_firm_name")) {
                // The firm name from the arguments is only the first value shown; refreshBooking
                // replaces it with the selected location's name.
                firmName = args.getString("extra_medical_firm_name");
            }
            if (args.containsKey("extra_location_name")) {
                locationName = args.getString("extra_location_name");
            }
            // Empty image and back-check values are ignored, so these fields only ever hold a
            // non-empty value or their empty default.
            if (args.containsKey("extra_medical_doctor_img")) {
                if (!args.getString("extra_medical_doctor_img").isEmpty())
                    doctorImage = args.getString("extra_medical_doctor_img");
            }
            if (args.containsKey("extra_medical_doc_check")) {
                if (!args.getString("extra_medical_doc_check").isEmpty()) {
                    medicalDocCheck = args.getString("extra_medical_doc_check");
                    Logger.debug(TAG, "In Booking Activity Back check Value : " + medicalDocCheck);
                }
            }
            if (args.containsKey("extra_doctor_name_ar")) {
                doctorNameAr = args.getString("extra_doctor_name_ar");
            }
            if (args.containsKey("selected_firm_id")) {
                selectedFirmId = args.getString("selected_firm_id");
            }
        }
        //Toolbar
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // Back clears the booking note, member index, member flag and procedures held in
        // AppConstants before popping, so the next booking does not start with this one's choices.
        toolbar.setNavigationOnClickListener((View v) -> {
            AppConstants.bookingNote = "";
            AppConstants.bookingMemberIndex = 0;
            AppConstants.bookingForMember = false;
            AppConstants.bookingProcedures.clear();
            getFragmentManager().popBackStack();
        });
        dateList = (DateRecyclerView) rootView.findViewById(R.id.date_list);
        doctorPic = (ImageView) rootView.findViewById(R.id.doc_pic);
        doctorDetailText = (TextView) rootView.findViewById(R.id.tvDoctorDetail);
        doctorNameText = (TextView) rootView.findViewById(R.id.textivew_doc_name);

        morningTopLayout = (RelativeLayout) rootView.findViewById(R.id.layout_mrng_top);
        morningTimeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_mrng_time);
        morningArrow = (ImageView) rootView.findViewById(R.id.img_mrng);
        morningInfoImage = (ImageView) rootView.findViewById(R.id.ivInfoMrng);
        nightInfoImage = (ImageView) rootView.findViewById(R.id.ivInfonoon);
        eveningImage = (ImageView) rootView.findViewById(R.id.imgViewEvening);
        locationLayout = rootView.findViewById(R.id.rl_location);
        timeSlotOneText = rootView.findViewById(R.id.tv_time_slot_one);
        chooseTimeText = rootView.findViewById(R.id.tvChooseTime);
        vipLayout = (LinearLayout) rootView.findViewById(R.id.llVip);
        vipLayout.setOnClickListener(this);
        vipText = (TextView) rootView.findViewById(R.id.tvVip);

        vipInfoButton = (ImageView) rootView.findViewById(R.id.btnVipInfo);
        vipInfoButton.setOnClickListener(this);
        morningInfoImage.setOnClickListener(this);
        nightInfoImage.setOnClickListener(this);
        eveningImage.setOnClickListener(this);
        morningTopLayout.setOnClickListener(this);
        afternoonTopLayout = (RelativeLayout) rootView.findViewById(R.id.layout_after_top);
        afternoonTimeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_afternoon_time);
        afternoonArrow = (ImageView) rootView.findViewById(R.id.imgafternoon);
        afternoonTopLayout.setOnClickListener(this);
        eveningTopLayout = (RelativeLayout) rootView.findViewById(R.id.layout_night_top);
        eveningTimeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_evening_time);
        eveningArrow = (ImageView) rootView.findViewById(R.id.ivEvening);
        eveningTopLayout.setOnClickListener(this);

        morningGrid = (GridLayout) rootView.findViewById(R.id.linner_morning);
        afternoonGrid = (GridLayout) rootView.findViewById(R.id.linner_afternoon);
        eveningGrid = (GridLayout) rootView.findViewById(R.id.linner_evening);
        dateText = (TextView) rootView.findViewById(R.id.textview_date);
        noSlotText = (TextView) rootView.findViewById(R.id.txt_noslot);
        locationList = rootView.findViewById(R.id.rvLocation);

        arabicNameText = (TextView) rootView.findViewById(R.id.text_view_arabic_name);
        com.google.gson.Gson parser = new com.google.gson.Gson();
        String userdata_string = PelreLorApplication.getPreferences(prefFileKey, Context.MODE_PRIVATE).getString("homesearchdata", "");
        // The stored home search picks the first day. When the screen was not opened from home, or
        // the search has no chosen date ("-" or empty), its start date is used and appointmentDate
        // is derived from it; otherwise its chosen date is used together with its stored
        // passSelectedDate. Without stored search data the strip starts on today and
        // appointmentDate stays empty until a date is picked.
        if (!userdata_string.isEmpty()) {
            HomeSearchData homeSearchData = parser.fromJson(userdata_string, HomeSearchData.class);
            if (!fromHome || (homeSearchData.getDate().equals("-") || homeSearchData.getDate().isEmpty())) {
                selectedDate = getGmtFormattedTime(homeSearchData.getStartDate());
                appointmentDate = getAppointmentDate(homeSearchData.getStartDate());
            } else {
                selectedDate = getGmtFormattedTime(homeSearchData.getDate());
                appointmentDate = homeSearchData.getPassSelectedDate();
            }
        } else {
            selectedDate = Calendar.getInstance().getTime();
        }
        // startDate is the first day of the current week according to this Calendar's locale,
        // written as a day-only string and turned back into a Date by getGmtFormattedTime.
        Calendar calStart = Calendar.getInstance(new Locale("en", "UK"));
        calStart.set(Calendar.DAY_OF_WEEK, calStart.getFirstDayOfWeek());
        startDate = getGmtFormattedTime(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(calStart.getTime()));

        // baseDateIndex is the selected day's place on the strip, counted in whole days from
        // startDate; a selectedDate ten days after startDate gives 10. Both dates pass through
        // formatDateSlash because daysBetween parses "dd/MM/yyyy".
        baseDateIndex = this.daysBetween(this.formatDateSlash(startDate), this.formatDateSlash(selectedDate));
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The strip ends three years after today; only the year field is raised, so the month and
        // the day of month stay as they are today.
        end.set(Calendar.YEAR, start.get(Calendar.YEAR) + 3);
        endDate = end.getTime();

        // DateScrollHelper is attached to dateList; its onSnapped callback below reloads
        // availability from the date the strip snaps to.
        DateScrollHelper dateScrollHelper = new DateScrollHelper(1);
        dateScrollHelper.attachToRecyclerView(dateList);

        dateScrollHelper.setListener(new DateScrollHelper.ScrollListener() {
            @Override
            public void onScrolled(int position) {

            }

            @Override
            public void onSnapped(int position) {
                Date date = dateList.getDateAdapter().getItem(position).getDate();

                showProgressDialog(getActivity(), getString(R.string.msg_loading));

                // Dates are sent as "dd-MM-yyyy" in Locale.US.
                loadSlotsForDate(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date));

                // This is set after the request has started; loadSlotsForDate reads it only when
                // the reply arrives later, so it marks the seven days from this position.
                selectedDayIndex = position;
            }
        });

        // Built with startDate as both the first and the selected date; refreshBooking later calls
        // setDateRange with the real selectedDate.
        dateAdapter = new DateAdapter(startDate, endDate, startDate);
        dateList.setAdapter(dateAdapter);
        dateList.setDatePickerListener(new DateRecyclerView.DatePickerListener() {
            @Override
            public void onScrolled(int scrollState, float positionOffset, int positionOffsetPixels) {

            }

            // The "Today - " label marks the tapped date when it equals today's date.
            // appointmentDate and dayText follow the tapped date.
            @Override
            public void onDateSelected(DateItem date, int position) {
                // currentDateIndex follows the tapped day, so if that day is empty while the
                // search is still running, renderSlots marks it and steps on from it.
                currentDateIndex = position;
                morningTopLayout.setVisibility(View.GONE);
                afternoonTopLayout.setVisibility(View.GONE);
                eveningTopLayout.setVisibility(View.GONE);
                appointmentDate = getAppointmentDate(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date.getDate()));

                String dateRangeDisplay = formatDate("EEE, dd MMM yyyy", date.getDate());
                String todayHeader = formatDate("EEE, dd MMM yyyy", Calendar.getInstance().getTime());
                dayText = formatDate("EEE, dd MMMM yyyy", date.getDate());
                if (dateRangeDisplay.equals(todayHeader))
                    dateText.setText("Today - " + dateRangeDisplay);
                else
                    dateText.setText(dateRangeDisplay);


                showProgressDialog(getActivity(), getString(R.string.msg_loading));

                loadSlotsForSelectedDate();


            }

            @Override
            public void onPageChanged(int position) {
                // A page change takes appointmentDate and dayText from the page's date. While the
                // search for the first open day is still running it calls loadSlots again; after
                // that it loads only this day's slots.
                DateItem date = dateAdapter.dates.get(position);
                appointmentDate = getAppointmentDate(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date.getDate()));
                dayText = formatDate("EEE, dd MMMM yyyy", date.getDate());
                if (awaitingSlots) {
                    loadSlots();
                } else {
                    if (getContext() != null) {
                        showProgressDialog(getActivity(), getString(R.string.msg_loading));
                    }
                    loadSlotsForSelectedDate();
                }
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
        dateAdapter.setListener(new DateAdapter.DateAdapterListener() {
            @Override
            public void onDateClicked(Date date) {


            }
        });
        // The header starts on selectedDate, with the "Today - " prefix when that is today;
        // dayText takes the same short form until a date is tapped or paged to.
        String dateHeader = formatDate("EEE, dd MMM yyyy", selectedDate);
        String dateRangeDisplay = formatDate("EEE, dd MMM yyyy", Calendar.getInstance().getTime());
        if (dateRangeDisplay.equals(dateHeader))
            dateText.setText("Today - " + dateHeader);
        else
            dateText.setText(dateHeader);

        dayText = dateHeader;

        // The profile is requested only for a logged-in user; its reply fills memberList and the
        // email and profile flags.
        if (loggedIn) {
            loadProfile();
        }

        bindDoctorInfo();

        String uid = PelreLorApplication.getPreferences(prefFileKey, Context.MODE_PRIVATE).getString("user_id", null);
        // Insurance is checked only when a user id is stored and a doctor id was passed in; an id
        // that is not numeric is caught and the check is skipped.
        if (uid != null && doctorId != "") {                            ///get_user_insurance ////
            try {
                loadInsurance(Integer.parseInt(uid), Integer.parseInt(doctorId));
            } catch (NumberFormatException e) {
            }
        }
        // This dialog is closed by hideProgressDialog in a later reply, such as a slot reply or
        // the loadFirmLocations failure handler.
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        locationList.setLayoutManager(layoutManager);
        // firmAdapter wraps firmList itself, which loadFirmLocations refills in place; picks in
        // the list come back to this fragment through onLocationSelected.
        firmAdapter = new LocationAdapter2(getActivity(), firmList);
        firmAdapter.setListener(this);
        locationList.setAdapter(firmAdapter);
        // Locations and slots are loaded each time the view is made: a view made again on back from
        // the profile editor or the VIP payment screen has empty grids and waits for a slot reply.
        awaitingSlots = true;
        loadFirmLocations();
    }

    /**
     * Hands a tapped slot to BookingSecondFragment. s is the booking time text; fees and the
     * discount values are numeric strings for VIP slots and empty strings otherwise. A guest only
     * gets a dialog whose register button opens LoginActivity. For a logged-in user the form opens
     * only when checkInternetConnection returns false. The doctor and firm details come from the
     * selected location, not from the arguments, so a location changed since opening is carried
     * over.
     */
    private void openBookingForm(String s, String fees, Boolean isVip, String currency, String vipSlotId, String isDiscounted, String discountAmt, String discountPercentage) {
        if (!loggedIn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getString(R.string.app_name));
            builder.setMessage(getActivity().getString(R.string.login_required_booking));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(false);
            builder.setPositiveButton(getActivity().getString(R.string.register), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            builder.setNegativeButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            if (checkInternetConnection(getActivity())) {
                return;
            }
            ((TabHostActivity) getActivity()).setTabBarVisible(false);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("extra_book_time", s);
            bundle.putString("extra_doctor_id", firmAdapter.getSelectedLocation().getDoctorID());
            bundle.putString("extra_doctor_name", doctorName);
            bundle.putString("extra_doctor_name_ar", doctorNameAr);
            bundle.putString("extra_doctor_speciality", doctorSpeciality);
            bundle.putString("extra_doctor_quali", doctorQualification);
            bundle.putString("extra_doctor_occupation", doctorOccupation);
            bundle.putString("extra_medical_id", firmAdapter.getSelectedLocation().getMedicalID());
            bundle.putString("extra_medical_doctor_img", doctorImage);
            bundle.putString("extra_medical_doc_check", medicalDocCheck);
            bundle.putString("extra_medical_firm_name", firmAdapter.getSelectedLocation().getName());
            bundle.putString("extra_medical_firm_name_ar", firmAdapter.getSelectedLocation().getNameAR());
            bundle.putString("extra_payment_refund_policy", firmAdapter.getSelectedLocation().getPaymentRefundPolicy());
            bundle.putString("extra_payment_refund_policy_ar", firmAdapter.getSelectedLocation().getPaymentRefundPolicyAR());
            bundle.putString("extra_medical_firm_logo", firmAdapter.getSelectedLocation().getLogo());
            bundle.putString("extra_location_name", firmAdapter.getSelectedLocation().getCity() + " - " + firmAdapter.getSelectedLocation().getLocRemarks());
            bundle.putString("extra_book_day", dayText);
            bundle.putBoolean("extra_is_vip", isVip);
            // The VIP extras are added only for VIP slots. fees must parse as a double; a null or
            // empty discount amount or percentage becomes an empty string instead of being parsed,
            // and each parsed number goes through formatPrice.
            if (isVip) {
                bundle.putString("extra_fees", AppUtils.formatPrice(Double.parseDouble(fees)));
                bundle.putString("extra_currency", currency);
                bundle.putString("extra_vip_slot_id", vipSlotId);
                bundle.putString("extra_vip_is_discounted", isDiscounted);
                bundle.putString("extra_vip_discount_amount", discountAmt != null && !discountAmt.isEmpty() ? AppUtils.formatPrice(Double.parseDouble(discountAmt)) : "");
                bundle.putString("extra_vip_discount_percentage", discountPercentage != null && !discountPercentage.isEmpty() ? AppUtils.formatPrice(Double.parseDouble(discountPercentage)) : "");
                bundle.putString("vip_reason", reason);
            }

            // The cast needs memberList to be an ArrayList of Parcelable items; it starts as an
            // empty ArrayList and is replaced by the profile's member list when one arrives.
            bundle.putParcelableArrayList("memberList", (ArrayList<? extends Parcelable>) memberList);
            Fragment fragment = new BookingSecondFragment();
            fragment.setArguments(bundle);
            // add, not replace, keeps this fragment underneath the form, and the back-stack entry
            // lets back remove the form and show this screen again.
            fragmentTransaction.add(R.id.frameContainer, fragment, "bookingFragment");
            fragmentTransaction.addToBackStack(BookingSecondFragment.class.getName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Fetches the doctor's VIP services and shows them in a ServicesBottomSheet, passing the reply
     * data as a Serializable argument. Only a "1" reply shows the sheet; other replies and
     * failures show nothing. The sheet is also skipped when the fragment has no FragmentManager at
     * the time of the reply.
     */
    private void loadVipServices(String doctor_id) {
        ReqVipService reqVipService = new ReqVipService(doctor_id);
        PelreLorApplication.getApiClient().getService().getVipServices(reqVipService).enqueue(new Callback<ResVipServices>() {
            @Override
            public void onResponse(Call<ResVipServices> call, Response<ResVipServices> response) {
                if (response.isSuccessful() && response.body().getSuccess().equals("1")) {
                    ServicesBottomSheet servicesBottomSheet = new ServicesBottomSheet();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_service_data", (Serializable) response.body().getData());
                    servicesBottomSheet.setArguments(bundle);
                    if (getFragmentManager() != null)
                        servicesBottomSheet.show(getFragmentManager(), "Services Dialog Fragment");
                }
            }

            @Override
            public void onFailure(Call<ResVipServices> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the doctor header from the argument fields. The Arabic name view is made visible only
     * for a non-empty name and otherwise keeps the visibility set in the layout; Picasso loads the
     * photo only when an image URL was passed in, so doctorPic otherwise keeps its layout image.
     */
    private void bindDoctorInfo() {
        if (!doctorNameAr.isEmpty()) {
            arabicNameText.setVisibility(View.VISIBLE);
            arabicNameText.setText(doctorNameAr);
        }
        doctorDetailText.setText(
                doctorOccupation + " @ " + firmName);
        doctorNameText.setText(doctorName);
        if (!doctorImage.isEmpty() && doctorImage != null) {
            Picasso.with(getActivity()).load(doctorImage).into(doctorPic);
        }
    }

    /**
     * Refreshes the availability marks for seven days from a snapped date without drawing any
     * slots; date is in the form "dd-MM-yyyy". On a "1" reply the first seven nextAvailability
     * entries set the seven days starting at selectedDayIndex, so the reply must carry at least
     * seven entries and the strip must reach seven days past that index. A "0" reply is reported
     * through logApiCall, and the progress dialog is hidden on every reply.
     */
    private void loadSlotsForDate(String date) {

        JSONObject jsonOBJ = null;
        try {
            jsonOBJ = new JSONObject();
            jsonOBJ.put("Date", date);
            jsonOBJ.put("DoctorID", firmAdapter.getSelectedLocation().getDoctorID());
            jsonOBJ.put("MedfirmID", firmAdapter.getSelectedLocation().getMedicalID());
        } catch (JSONException e) {
            Log.d(TAG, "" + e.toString());
        }
        lastRequest = jsonOBJ.toString();
        PelreLorApplication.getApiClient().getService().getAvailableSlots(
                new ReqGetAvailableDate(Integer.parseInt(firmAdapter.getSelectedLocation().getDoctorID()), Integer.parseInt(firmAdapter.getSelectedLocation().getMedicalID()), date)).enqueue(new Callback<ResAvailableTimeSlots>() {
            @Override
            public void onResponse(Call<ResAvailableTimeSlots> call, Response<ResAvailableTimeSlots> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getSuccess().equals("1")) {
                        availableSlots = response.body().getData();
                        if (availableSlots != null && isAdded()) {
                            List<NextAvailability> availabilities = availableSlots.getNextAvailability();
                            if (availabilities != null && !availabilities.isEmpty()) {
                                for (int i = selectedDayIndex, j = 0; i < selectedDayIndex + 7; i++) {

                                    dateAdapter.getItem(i).setAvailable(availabilities.get(j++).getAvailability() == 1);
                                    dateAdapter.notifyItemChanged(i, dateAdapter.getItem(i));
                                }
                            }
                        }
                    } else if (response.body() != null && response.body().getSuccess().equals("0")) {
                        logApiCall(PelreLorApplication.getBaseUrl() + "/medicalfirm/%s/appointment ", lastRequest);
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<ResAvailableTimeSlots> call, Throwable t) {
                hideProgressDialog();
                logApiCall(PelreLorApplication.getBaseUrl() + "/medicalfirm/%s/appointment ", lastRequest);
            }
        });
    }

    //Display slot function
    private void renderSlots() {
        // Draws availableSlots into the three period grids. A holiday shows only the no-slot text
        // and ends the search. Otherwise each period with slots gets a fresh three-column
        // GridLayout of inflated slot views, with count / 3 + 1 rows, so seven slots give 3 rows;
        // a period without slots is hidden and counted in hide. On a non-holiday reply the reason
        // object must be present, because its text is read first.
        if (!availableSlots.isIsHoliday()) {
            reason = availableSlots.getReason().getReason();

            boolean hasVip = false;
            int hide = 0;
            if (availableSlots.getTiming() != null && availableSlots.getTiming().getMorning().size() > 0) {
                morningTopLayout.setVisibility(View.VISIBLE);
                GridLayout linearLayout = new GridLayout(getActivity());

                int dataCount = availableSlots.getTiming().getMorning().size();
                int rowPerCount = dataCount / 3;
                linearLayout.setColumnCount(3);
                linearLayout.setRowCount(rowPerCount + 1);
                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                // A single slot is aligned to the left; two or more are centred.
                if (dataCount == 1) {
                    param.setGravity(Gravity.LEFT);
                } else {
                    param.setGravity(Gravity.CENTER);
                }
                linearLayout.setLayoutParams(param);
                // The old content is removed before the new grid is added, so drawing a day again
                // does not stack grids.
                morningGrid.removeAllViews();
                for (final AvailableSlotsResponse.TimingBean.MorningBean morning : availableSlots.getTiming().getMorning()) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.layout_time, null);
                    final TextView timeView = (TextView) view.findViewById(R.id.tvtime);
                    final LinearLayout vipIcon = (LinearLayout) view.findViewById(R.id.ivVip);
                    final TextView vipTimeView = (TextView) view.findViewById(R.id.tvtimeVip);
                    // VIP slots show the VIP text view and the VIP icon, and ordinary slots show
                    // the plain text view. The icon is INVISIBLE rather than GONE, so ordinary
                    // slots keep its space and line up with VIP slots.
                    vipTimeView.setVisibility(morning.isVIP() ? View.VISIBLE : View.GONE);
                    timeView.setVisibility(morning.isVIP() ? View.GONE : View.VISIBLE);
                    vipIcon.setVisibility(morning.isVIP() ? View.VISIBLE : View.INVISIBLE);

                    if (morning.isVIP()) {
                        timeView.setGravity(Gravity.CENTER);
                        timeView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_vip));
                        morning.getVIP();
                    } else {
                        timeView.setGravity(Gravity.CENTER);
                        timeView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_booking));
                    }
                    // Slots arrive as 24-hour "HH:mm" and are shown as 12-hour "hh:mm aa": "14:30"
                    // is shown as "02:30 PM" and "09:05" as "09:05 AM".
                    DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                    DateFormat output = new SimpleDateFormat("hh:mm aa", Locale.US);
                    Date date = null;
                    try {
                        date = sdf.parse(morning.getSlot());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String str = output.format(date);
                    Log.e("oputput,", "" + str);
                    timeView.setText(str);
                    // timeView gets the text even when it is hidden for a VIP slot, because the
                    // click handler reads the time back from timeView.
                    vipTimeView.setText(str);
                    linearLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The booking time is rebuilt from the displayed text when the slot is
                            // tapped, not when it is drawn, so it uses whatever appointmentDate is
                            // current at that moment. appointmentDate must be "dd-MM-yyyy", and
                            // normalizeAmPm's output must match "hh:mm aa". For example, "02:30 PM"
                            // turns into "14:30".
                            String timeDate = "";
                            timeDate = appointmentDate + " " +
                                    AppUtils.normalizeAmPm(timeView.getText().toString());
                            java.text.SimpleDateFormat fromUser = new java.text.SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.US);
                            java.text.SimpleDateFormat myFormat = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
                            Date parsed = null;
                            try {
                                parsed = fromUser.parse(timeDate);
                                System.out.println(parsed);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String sqlType = myFormat.format(parsed);
                            // The VIP values come from the slot's VIP object; for an ordinary slot
                            // each is an empty string, and openBookingForm adds no VIP extras.
                            String fees = morning.isVIP() ? morning.getVIP().getFee() : "";
                            String currency = morning.isVIP() ? morning.getVIP().getCurrency() : "";
                            String vipSlotId = morning.isVIP() ? morning.getVIP().getVIPSlotID() : "";
                            String isDiscounted = morning.isVIP() ? morning.getVIP().getIsDiscounted() : "";
                            String discountAmt = morning.isVIP() ? morning.getVIP().getDiscountAmt() : "";
                            String discountPercentage = morning.isVIP() ? morning.getVIP().getDiscountPercentage() : "";
                            openBookingForm(sqlType, fees, morning.isVIP(), currency, vipSlotId, isDiscounted, discountAmt, discountPercentage);
                        }
                    });
                    if (morning.isVIP() && !hasVip) hasVip = true;
                }
                morningGrid.addView(linearLayout);
            } else {
                hide += 1;
                morningTopLayout.setVisibility(View.GONE);
            }
            // The afternoon is drawn like the morning: the same grid sizing, slot views, time
            // conversion and click handling, applied to the afternoon list.
            if (availableSlots.getTiming() != null && availableSlots.getTiming().getAfternoon().size() > 0) {
                afternoonTopLayout.setVisibility(View.VISIBLE);
                GridLayout linearLayout = new GridLayout(getActivity());

                int dataCount = availableSlots.getTiming().getAfternoon().size();
                int rowPerCount = dataCount / 3;
                linearLayout.setColumnCount(3);
                linearLayout.setRowCount(rowPerCount + 1);

                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                if (dataCount == 1) {
                    param.setGravity(Gravity.LEFT);
                } else {
                    param.setGravity(Gravity.CENTER);
                }
                linearLayout.setLayoutParams(param);
                afternoonGrid.removeAllViews();
                for (final AvailableSlotsResponse.TimingBean.AfternoonBean afternoonBean : availableSlots.getTiming().getAfternoon()) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.layout_time, null);
                    final TextView timeView = (TextView) view.findViewById(R.id.tvtime);
                    final LinearLayout vipIcon = (LinearLayout) view.findViewById(R.id.ivVip);
                    final TextView vipTimeView = (TextView) view.findViewById(R.id.tvtimeVip);
                    vipTimeView.setVisibility(afternoonBean.isVIP() ? View.VISIBLE : View.GONE);
                    vipIcon.setVisibility(afternoonBean.isVIP() ? View.VISIBLE : View.INVISIBLE);
                    timeView.setVisibility(afternoonBean.isVIP() ? View.GONE : View.VISIBLE);
                    if (afternoonBean.isVIP()) {
                        timeView.setGravity(Gravity.CENTER);
                        timeView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_vip));
                        afternoonBean.getVIP();
                    } else {
                        timeView.setGravity(Gravity.CENTER);
                        timeView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_booking));
                    }
                    DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                    DateFormat output = new SimpleDateFormat("hh:mm aa", Locale.US);
                    Date date = null;
                    try {
                        date = sdf.parse(afternoonBean.getSlot());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String str = output.format(date);
                    Log.e("oputput,", "" + str);
                    timeView.setText(str);
                    vipTimeView.setText(str);

                    linearLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String timeDate = "";
                            timeDate = appointmentDate + " " +
                                    AppUtils.normalizeAmPm(timeView.getText().toString());
                            java.text.SimpleDateFormat fromUser = new java.text.SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.US);
                            java.text.SimpleDateFormat myFormat = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
                            Date parsed = null;
                            try {
                                parsed = fromUser.parse(timeDate);
                                System.out.println(parsed);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String sqlType = myFormat.format(parsed);
                            String fees = afternoonBean.isVIP() ? afternoonBean.getVIP().getFee() : "";
                            String currency = afternoonBean.isVIP() ? afternoonBean.getVIP().getCurrency() : "";
                            String vipSlotId = afternoonBean.isVIP() ? afternoonBean.getVIP().getVIPSlotID() : "";
                            String isDiscounted = afternoonBean.isVIP() ? afternoonBean.getVIP().getIsDiscounted() : "";
                            String discountAmt = afternoonBean.isVIP() ? afternoonBean.getVIP().getDiscountAmt() : "";
                            String discountPercentage = afternoonBean.isVIP() ? afternoonBean.getVIP().getDiscountPercentage() : "";
                            openBookingForm(sqlType, fees, afternoonBean.isVIP(), currency, vipSlotId, isDiscounted, discountAmt, discountPercentage);
                        }
                    });
                    if (afternoonBean.isVIP() && !hasVip) hasVip = true;
                }
                afternoonGrid.addView(linearLayout);
            } else {
                hide += 1;
                afternoonTopLayout.setVisibility(View.GONE);
            }
            // The evening repeats the same steps; here the layout params are prepared before the
            // row count is set, which gives the same result.
            if (availableSlots.getTiming() != null && availableSlots.getTiming().getEvening().size() > 0) {
                eveningTopLayout.setVisibility(View.VISIBLE);
                GridLayout linearLayout = new GridLayout(getActivity());

                int dataCount = availableSlots.getTiming().getEvening().size();
                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                if (dataCount == 1) {
                    param.setGravity(Gravity.LEFT);
                } else {
                    param.setGravity(Gravity.CENTER);
                }
                int rowPerCount = dataCount / 3;
                linearLayout.setColumnCount(3);
                linearLayout.setRowCount(rowPerCount + 1);
                linearLayout.setLayoutParams(param);
                eveningGrid.removeAllViews();
                for (final AvailableSlotsResponse.TimingBean.EveningBean evening : availableSlots.getTiming().getEvening()) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.layout_time, null);
                    final TextView timeView = (TextView) view.findViewById(R.id.tvtime);
                    final LinearLayout vipIcon = (LinearLayout) view.findViewById(R.id.ivVip);
                    final TextView vipTimeView = (TextView) view.findViewById(R.id.tvtimeVip);
                    vipTimeView.setVisibility(evening.isVIP() ? View.VISIBLE : View.GONE);
                    timeView.setVisibility(evening.isVIP() ? View.GONE : View.VISIBLE);
                    vipIcon.setVisibility(evening.isVIP() ? View.VISIBLE : View.INVISIBLE);

                    if (evening.isVIP()) {
                        timeView.setGravity(Gravity.CENTER);
                        timeView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_vip));
                        evening.getVIP();
                    } else {
                        timeView.setGravity(Gravity.CENTER);
                        timeView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_booking));
                    }
                    DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                    DateFormat output = new SimpleDateFormat("hh:mm aa", Locale.US);
                    Date date = null;
                    try {
                        date = sdf.parse(evening.getSlot());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String str = output.format(date);
                    timeView.setText(str);
                    vipTimeView.setText(str);
                    linearLayout.addView(view);
                    if (evening.isVIP() && !hasVip) hasVip = true;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String timeDate = "";
                            timeDate = appointmentDate + " " +
                                    AppUtils.normalizeAmPm(timeView.getText().toString());
                            java.text.SimpleDateFormat fromUser = new java.text.SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.US);
                            java.text.SimpleDateFormat myFormat = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
                            Date parsed = null;
                            try {
                                parsed = fromUser.parse(timeDate);
                                System.out.println(parsed);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String sqlType = myFormat.format(parsed);
                            String fees = evening.isVIP() ? evening.getVIP().getFee() : "";
                            String currency = evening.isVIP() ? evening.getVIP().getCurrency() : "";
                            String vipSlotId = evening.isVIP() ? evening.getVIP().getVIPSlotID() : "";
                            String isDiscounted = evening.isVIP() ? evening.getVIP().getIsDiscounted() : "";
                            String discountAmt = evening.isVIP() ? evening.getVIP().getDiscountAmt() : "";
                            String discountPercentage = evening.isVIP() ? evening.getVIP().getDiscountPercentage() : "";
                            openBookingForm(sqlType, fees, evening.isVIP(), currency, vipSlotId, isDiscounted, discountAmt, discountPercentage);
                        }
                    });
                }
                eveningGrid.addView(linearLayout);
            } else {
                hide += 1;
                eveningTopLayout.setVisibility(View.GONE);
            }

            // hide is 3 only when all three periods are empty. While awaitingSlots is true the
            // current day is marked unavailable and the strip moves on one day; the 31st such day
            // since the last refreshBooking stops the search, puts the current day in the header
            // and shows the unavailable message. With awaitingSlots false an empty day only shows
            // the no-slot text.
            if (hide == 3) {
                noSlotText.setVisibility(View.VISIBLE);
                if (awaitingSlots) {
                    if (++noSlotCount > 30 && getContext() != null) {
                        awaitingSlots = false;
                        String dateHeader = formatDate("EEE, dd MMM yyyy",
                                dateAdapter.getItem(currentDateIndex).getDate());
                        dateText.setText(dateHeader);
                        hideProgressDialog();
                        AppUtils.showOkDialog(getContext(), getResources().getString(R.string.app_name), getResources().getString(R.string.label_provider_slot_unavailable), null);
                    } else {
                        dateAdapter.getItem(currentDateIndex).setAvailable(false);
                        // The index is raised before scrolling, so the next empty day drawn during
                        // the search is marked at the following position.
                        dateList.scrollToPosition(++currentDateIndex);
                    }
                }
            } else {
                // A day with slots ends the search: the strip is redrawn, a Handler on this thread
                // hides the progress dialog half a second later, and the header shows the current
                // day without the "Today - " prefix.
                dateAdapter.notifyDataSetChanged();
                noSlotText.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                }, 500);
                awaitingSlots = false;
                String dateHeader = formatDate("EEE, dd MMM yyyy",
                        dateAdapter.getItem(currentDateIndex).getDate());
                dateText.setText(dateHeader);
            }

        } else {
            // A holiday ends the search at once; no day on the strip is marked, and the three
            // period headers are hidden.
            awaitingSlots = false;
            hideProgressDialog();

            noSlotText.setVisibility(View.VISIBLE);
            morningTopLayout.setVisibility(View.GONE);
            afternoonTopLayout.setVisibility(View.GONE);
            eveningTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * firmAdapter calls this when a location is picked. The index is not used, because
     * refreshBooking reads the adapter's selected location itself and its guard decides whether a
     * new search is needed.
     */
    @Override
    public void onLocationSelected(int index) {
        refreshBooking();
    }

    /**
     * Fetches the user's insurances, keeps those marked selected ("1") and passes them to
     * checkInsurance for this doctor. Only user_id is sent; doctorid serves the zero check and the
     * later call. A stored referrer of type "insurance" with an id narrows the list to that one
     * insurance: a stored id A keeps only insurance A. An empty reply list, an empty kept list or
     * a failure ends without any alert.
     */
    public void loadInsurance(final Integer userid, final Integer doctorid) {

        if (userid == 0 || doctorid == 0) return;
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("user_id", String.valueOf(userid));
        } catch (Exception e) {
            return;
        }

        PelreLorApplication.getApiClient().getService().getInsurance(params).enqueue(new Callback<UserGetInsuranceResponse>() {
            @Override
            public void onResponse(Call<UserGetInsuranceResponse> call, Response<UserGetInsuranceResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getData() != null && response.body().getData().getInsurance() != null) {
                        if (response.body().getData().getInsurance().size() == 0) {
                            return;
                        } else {
                            List<GetInsurance> list = new ArrayList<>();
                            String id = PelreLorApplication.getPreferences("on_application_referrer", Context.MODE_PRIVATE).getString("application_referrer_type", null);
                            String uid = PelreLorApplication.getPreferences("on_application_referrer", Context.MODE_PRIVATE).getString("application_referrer_id", null);

                            for (GetInsurance item : response.body().getData().getInsurance()) {
                                // An insurance referrer only lets its own insurance through
                                if (item.getIsSelected().equals("1") && !(id != null && uid != null && id.equals("insurance") && !item.getInsuranceID().equals(uid))) {
                                    list.add(item);
                                }
                            }

                            if (list.size() != 0)
                                checkInsurance(userid, doctorid, list);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserGetInsuranceResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Gives the day-only "dd/MM/yyyy" form, the same pattern daysBetween parses, so the two
     * patterns must change together.
     */
    public String formatDateSlash(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return sdf.format(date);
    }

    /**
     * Counts the days from fromDate to toDate, both given as "dd/MM/yyyy". TimeUnit.DAYS.convert
     * truncates, so only whole 24-hour spans are counted.
     */
    public int daysBetween(String fromDate, String toDate) {

        DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date to = null;
        Date from = null;
        long diff = 0;
        try {
            from = format.parse(fromDate);
            to = format.parse(toDate);
            diff = to.getTime() - from.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both dates are parsed from day-only strings, so time of day does not count. Two dates
        // three days apart give 3. The result is negative when toDate is before fromDate, and 0
        // when either string fails to parse.
        return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /*Load the profile*/
    public void loadProfile() {

        // Posts the stored user id under both id and userId, with isMobileRequireToValidate set to
        // 1, to /viewdetail as request code 202; apiResponse or apiResponseError then handles the
        // reply. Offline it only shows the no-internet dialog and sends nothing.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        } else {
            JSONObject jsonOBJ = new JSONObject();
            try {
                jsonOBJ.put("id", PelreLorApplication.getPreferences(prefFileKey, Context.MODE_PRIVATE).getString("user_id", ""));
                jsonOBJ.put("userId", PelreLorApplication.getPreferences(prefFileKey, Context.MODE_PRIVATE).getString("user_id", ""));
                jsonOBJ.put("isMobileRequireToValidate", Integer.valueOf(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post", "", jsonOBJ.toString(), BookingFragment.this, 202, "/viewdetail");
        }
    }

    /**
     * Handles startApiCall replies by request code and ignores them once the fragment has no
     * context. Code 221 parses and draws slots the same way loadSlotsForSelectedDate does, 202
     * reads the profile, and 225 shows a result dialog; any other code, such as 228 from
     * logApiCall, matches no branch.
     */
    @Override
    public void apiResponse(String response, int requestCode) {
        if (getContext() != null) {
            com.google.gson.Gson parser = new com.google.gson.Gson();
            if (requestCode == 221) {
                Logger.error(TAG, "==slots===" + response);
                availableSlots = parser.fromJson(response, AvailableSlotsResponse.class);
                if (availableSlots == null || !isAdded()) return;
                renderSlots();
            } else if (requestCode == 202) {
                // memberList keeps its earlier value when the profile has no members;
                // emailVerified and profileComplete are only ever set to true here and never back
                // to false.
                profile = parser.fromJson(response, ProfileResponse.class);
                if (profile.getMembers_data() != null) {
                    memberList = profile.getMembers_data();
                }
                if (profile.getData().getIs_email_verified().equalsIgnoreCase("y")) {
                    emailVerified = true;
                }
                // Gender "N", in either case, counts as incomplete; any other value marks the
                // profile complete.
                if (!profile.getData().getGender().equalsIgnoreCase("N")) {
                    profileComplete = true;
                }
            } else if (requestCode == 225) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String status = jsonObj.getString("success");
                    if (status.equalsIgnoreCase("1")) {
                        // Both outcomes use result dialog code 111; success shows the fixed
                        // confirmation text, and any other status shows the server's trimmed
                        // message.
                        AppUtils.showResultDialog(getActivity(), getString(R.string.app_name), getString(R.string.email_verification_confirmation_), 111);
                    } else {
                        AppUtils.showResultDialog(getActivity(), getString(R.string.app_name), jsonObj.getString("message").trim(), 111);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void apiResponseError(String error, int requestCode) {
        // The progress dialog is hidden for every error code. For 202 only a reply with success
        // "0" and mobileVerification "N" leads to an action: the OK button of its dialog logs the
        // user out and clears data through prefsEditor.
        hideProgressDialog();
        if (requestCode == 225) {
            try {
                JSONObject jsonObj = new JSONObject(error);
                AppUtils.showResultDialog(getActivity(), getString(R.string.app_name), jsonObj.getString("message").trim(), 111);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 202) {
            com.google.gson.Gson parser = new com.google.gson.Gson();
            ResUserError userError = parser.fromJson(error, ResUserError.class);
            if (userError.getSuccess().equals("0"))
                if (userError.getMobileVerification().equals("N"))
                    if (getContext() != null)
                        AppUtils.showOkListenerDialog(getContext(), getResources().getString(R.string.app_name), userError.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                logoutAndClearData(prefsEditor, true);
                            }
                        });
        }
    }

    /* This is method which shows appointment alert */
    public void showAppointmentAlert() {
        // Shows the same appointment-slot alert for all three info icons.
        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getString(R.string.alert_appointment_slot1));
    }

    /* This is method which shows Insurance alert */
    public void showInsuranceAlert(List list) {
        // InsuranceAlertDialog receives the list of the user's kept insurances; it is shown only
        // while the fragment has an activity.
        DialogFragment fragment = new InsuranceAlertDialog(list);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager();
            fragment.show(getActivity().getSupportFragmentManager(), "Insurance Alert");
        }
    }

    /* This is a onClick listener method */
    @Override
    public void onClick(View view) {
        // Each period header toggles its own time layout and arrow, and the states are
        // independent, so several periods can be open at once. A tapped TextView is read as an
        // "HH:mm" time on appointmentDate and opened as an ordinary booking with seconds added, so
        // "14:30" becomes "14:30:00" after the date. The info icons show the slot alert, and the
        // VIP row loads the VIP services.
        if (view == morningTopLayout) {
            if (morningState.equals("open")) {
                morningState = "";
                morningTimeLayout.setVisibility(View.VISIBLE);
                morningArrow.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.up));
            } else {
                morningState = "open";
                morningTimeLayout.setVisibility(View.GONE);
                morningArrow.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.down));
            }

        } else if (view == afternoonTopLayout) {
            if (afternoonState.equals("open")) {
                afternoonState = "";
                afternoonTimeLayout.setVisibility(View.VISIBLE);
                afternoonArrow.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.up));
            } else {
                afternoonState = "open";
                afternoonTimeLayout.setVisibility(View.GONE);
                afternoonArrow.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.down));
            }
        } else if (view == eveningTopLayout) {
            if (eveningState.equals("open")) {
                eveningState = "";
                eveningTimeLayout.setVisibility(View.VISIBLE);
                eveningArrow.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.up));
            } else {
                eveningState = "open";
                eveningTimeLayout.setVisibility(View.GONE);
                eveningArrow.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.down));
            }
        } else if (view instanceof TextView) {
            // This path expects 24-hour text, unlike the slot views in renderSlots, which show
            // 12-hour text and convert it back in their own handlers.
            String timeDate = (appointmentDate + " " + (((TextView) view).getText()));
            java.text.SimpleDateFormat fromUser = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
            java.text.SimpleDateFormat myFormat = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
            Date parsed = null;
            try {
                parsed = fromUser.parse(timeDate);
                System.out.println(parsed);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String sqlType = myFormat.format(parsed);
            openBookingForm(sqlType, "", false, "", "", "", "", "");
        } else if (view == morningInfoImage) {
            showAppointmentAlert();
        } else if (view == eveningImage) {
            showAppointmentAlert();
        } else if (view == nightInfoImage) {
            showAppointmentAlert();
        } else if (view == vipLayout) {
            AppUtils.hideKeyboard(getActivity());
            loadVipServices(doctorId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initViews runs, because every view lookup there goes through
        // it.
        rootView = inflater.inflate(R.layout.activity_booking, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A timed-out startApiCall request closes the dialog; for code 221 the last slot request body
     * is reported, the same way as for a failed Retrofit slot call.
     */
    @Override
    public void requestTimeout(int requestCode) {
        hideProgressDialog();
        if (requestCode == 221) {
            logApiCall(PelreLorApplication.getBaseUrl() + "/medicalfirm/%s/appointment ", lastRequest);
        }
    }
}
