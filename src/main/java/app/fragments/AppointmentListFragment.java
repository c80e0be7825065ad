/*
 * Shows the user's appointments as a paged list with two tabs, and opens detail, feedback or
 * rebooking screens from list rows. Every load goes through fetchAppointments, which posts the
 * page and type to the appointments endpoint. apiResponse, apiResponseError or requestTimeout then
 * settle the shared state: currentPage, totalPages, canLoadMore, the appointments list and the tab
 * buttons, which are disabled before most fetches and re-enabled by every reply. Page 1 replaces
 * the list and builds a new adapter, while later pages are appended. Loads start from onResume, a
 * tab click, a local refresh broadcast, or scrolling to the end of the list.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.ResUserError;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.Logger;

import app.adapters.AppointmentListAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentListFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse {
    private String TAG = AppointmentListFragment.class.getSimpleName();
    private View rootView;
    private AppointmentListAdapter appointmentAdapter;
    private RecyclerView recyclerView;
    private Button pastButton, upcomingButton;
    private ProgressBar progressBar;
    private TextView noListText;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Sent as the request's type field; onTabClick overwrites it with the tapped button's tag, and
     * the detail screen receives it as an argument.
     */
    private String appointmentType = "upcoming";
    /**
     * Rows are AppointmentListResponse.DataBean objects. Page 1 replaces this reference with the
     * list parsed from the response, which is the list handed to the new adapter, and later pages
     * are appended to that same list.
     */
    private List appointments = new ArrayList();
    private LinearLayoutManager layoutManager;
    /**
     * Scratch values rewritten by the scroll listener on every scroll event.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * currentPage counts from 1, and totalPages is overwritten by every response. canLoadMore is
     * cleared when a next page is requested and set back when a page response, error or timeout
     * arrives, so one scroll burst asks for at most one page.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    private boolean canLoadMore = true;
    private Toolbar toolbar;

    public AppointmentListFragment() {
    }

    /**
     * Reloads the first page of the current tab when a local "notificationReceived" broadcast
     * arrives. It passes an empty message and, unlike the other load paths, leaves the tab buttons
     * enabled.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            currentPage = 1;
            fetchAppointments(appointmentType, currentPage, "");
        }
    };

    /**
     * Opens the detail screen for the row at position, which indexes appointments directly. The
     * row is marked read locally by setting its flag to "1" and the adapter redraws, the tab bar
     * is hidden, and the detail fragment is added over frameContainer with the booking and the
     * current type. Adding instead of replacing keeps this list underneath, and the back-stack
     * entry lets back remove only the detail screen.
     */
    private void openAppointmentDetails(int position) {
        AppointmentListResponse.DataBean bookingDetails = (AppointmentListResponse.DataBean) appointments.get(position);
        ((AppointmentListResponse.DataBean) appointments.get(position)).setIsRead("1");
        if (appointmentAdapter != null) appointmentAdapter.notifyDataSetChanged();
        ((TabHostActivity) getActivity()).setTabBarVisible(false);
        // Call Fragment Here
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle arg = new Bundle();
        arg.putSerializable("extra_booking_details", bookingDetails);
        arg.putString("type", appointmentType);
        Fragment fragment = new AppointmentDetailFragment();
        fragment.setArguments(arg);
        // Fade in and fade out are used both when the detail screen enters and when it is popped
        // off the back stack.
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(AppointmentDetailFragment.class.getName());
        transaction.commit();
    }

    /**
     * Binds views and listeners from rootView, so it must run after inflation in onCreateView. It
     * also opens the preferences editor that apiResponseError later hands to logoutAndClearData.
     * The layout manager is created here, but it is attached to the RecyclerView only when the
     * first page arrives in apiResponse.
     */
    private void setupViews() {
        currentPage = 1;

        prefs = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        pastButton = (Button) rootView.findViewById(R.id.btnPast);
        upcomingButton = (Button) rootView.findViewById(R.id.btnUpcoming);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        noListText = (TextView) rootView.findViewById(R.id.tvNoList);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // The back arrow pops the top back-stack entry; any exception from the pop is printed and
        // swallowed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_your_appointment);
        layoutManager = new LinearLayoutManager(getActivity());

        pastButton.setOnClickListener(this);
        upcomingButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Get Current Item of view
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();
                // Requests the next page once the last item is on screen. For example, first
                // visible position 7, 3 visible children and 10 items give 7 + 3 >= 10, so
                // canLoadMore is cleared and currentPage goes from 1 to 2. Clearing the flag first
                // stops later scroll events from sending duplicate requests before the reply
                // arrives.
                if (canLoadMore) {
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        canLoadMore = false;
                        Logger.error("...", "Last Item Wow !");
                        currentPage = currentPage + 1;
                        Logger.error("totalpages", String.valueOf(totalPages));
                        // When the incremented page passes totalPages, no request is sent.
                        // canLoadMore then stays false, and currentPage stays one past the last
                        // page, until a later fetch sets the page again and its reply restores the
                        // flag.
                        if (currentPage <= totalPages) {
                            // The tabs stay locked and the footer spinner stays visible until
                            // apiResponse, apiResponseError or requestTimeout undoes this. The
                            // empty message gives the progress dialog no loading text.
                            pastButton.setEnabled(false);
                            upcomingButton.setEnabled(false);
                            progressBar.setVisibility(View.VISIBLE);
                            fetchAppointments(appointmentType, currentPage, "");
                        }
                    }
                }
            }
        });
    }

    /**
     * Switches tabs by the tapped view's tag: "past" styles the past button as selected, and any
     * other tag styles the upcoming one. The tag itself becomes appointmentType, so the buttons'
     * tags are exactly what is sent as the type field. Both buttons stay disabled until the reply,
     * and the list restarts at page 1 with the loading message.
     */
    public void onTabClick(View view){
        if(view.getTag().toString().equals("past")){
            upcomingButton.setBackgroundResource(R.drawable.blue_border);
            upcomingButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            pastButton.setBackgroundResource(R.drawable.selected_tab_bg);
            pastButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            pastButton.setEnabled(false);
            upcomingButton.setEnabled(false);
        }else{
            pastButton.setBackgroundResource(R.drawable.blue_border);
            pastButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            upcomingButton.setBackgroundResource(R.drawable.selected_tab_bg);
            upcomingButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            upcomingButton.setEnabled(false);
            pastButton.setEnabled(false);
        }
        currentPage = 1;
        appointmentType = view.getTag().toString();
        fetchAppointments(appointmentType, currentPage, getString(R.string.msg_loading));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pairs with the registration in onCreateView, so the receiver only fires while this fragment
     * has a view. Its reload path touches that view's widgets.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_your_appointment, container, false);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("notificationReceived"));
        // setupViews reads from rootView, so it has to run after the inflation above.
        setupViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        pastButton.setEnabled(false);
        upcomingButton.setEnabled(false);
        fetchAppointments(appointmentType, currentPage, getString(R.string.msg_loading));
    }

    @Override
    public void apiResponse(String response, int requestCode) {
        hideProgressDialog();
        Gson jsonParser = new Gson();
        noListText.setVisibility(View.GONE);
        Logger.error(TAG, "==response::" + response);
        final AppointmentListResponse appointmentsListResp = jsonParser.fromJson(response, AppointmentListResponse.class);
        canLoadMore = true;
        totalPages = appointmentsListResp.getTotal_pages();
        if (currentPage == 1) {
            // The previous list object is emptied before the field is pointed at the new page's
            // data.
            appointments.clear();
            appointments = appointmentsListResp.getData();
            appointmentAdapter = new AppointmentListAdapter(getActivity(), appointments, appointmentType, new AppointmentListAdapter.ItemActionListener() {
                @Override
                public void onStatusClick(View view, int viewtype) {
                    openAppointmentDetails(viewtype);
                }

                @Override
                public void onFeedbackClick(View view, int viewtype) {
                    // The feedback screen for the tapped row is added over frameContainer, keeping
                    // this list underneath, and back removes it.
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(R.id.frameContainer, new FeedbackFragment((AppointmentListResponse.DataBean) appointments.get(viewtype)));
                    transaction.addToBackStack(FeedbackFragment.class.getName());
                    transaction.commit();
                }

                @Override
                public void onBookAgainClick(View view, int viewtype) {
                    // Rebooking is offered only for booking status codes "3", "4" and "8"; for any
                    // other status the tap does nothing. The row's doctor, firm and location
                    // fields are copied into the BookingFragment arguments.
                    AppointmentListResponse.DataBean appointment = (AppointmentListResponse.DataBean) appointments.get(viewtype);
                    if (appointment.getBookingStatus().equals("3") || appointment.getBookingStatus().equals("4") || appointment.getBookingStatus().equals("8")) {
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        Bundle arg = new Bundle();
                        arg.putString("extra_doctor_name", appointment.getName());
                        arg.putString("extra_doctor_name_ar", appointment.getDoctorNameAR());
                        arg.putString("extra_doctor_id", appointment.getDoctorID());
                        arg.putString("extra_doctor_quali", appointment.getQualifications());
                        // Joins the two occupation fields with a single space.
                        arg.putString("extra_doctor_occupation", appointment.getDoctorOccupation() + " " + appointment.getDoctorOccupationAR());
                        arg.putString("extra_doctor_speciality", appointment.getSpecialityName());
                        arg.putString("extra_medical_id", appointment.getMedfirmID());
                        arg.putString("extra_medical_doctor_img", appointment.getThumb());
                        arg.putString("extra_medical_firm_name", appointment.getMedfirmName());

                        // When remarks are present they are appended after " - ", giving "address
                        // - remarks"; otherwise only the address is passed.
                        if (appointment.getLocRemarks() != null) {
                            arg.putString("extra_location_name", appointment.getLocationAddress() + " - " + appointment.getLocRemarks());
                        } else {
                            arg.putString("extra_location_name", appointment.getLocationAddress());
                        }
                        arg.putString("extra_medical_doc_check", "DoctorAdapter");
                        Fragment fragment = new BookingFragment();
                        fragment.setArguments(arg);
                        transaction.add(R.id.frameContainer, fragment);
                        transaction.addToBackStack(BookingFragment.class.getName());
                        transaction.commit();
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(appointmentAdapter);
        } else {
            appointments.addAll(appointmentsListResp.getData());
        }
        // The adapter is notified after a 100 ms delay through a Handler bound to the looper of
        // the thread running apiResponse. This covers both a freshly built adapter and an appended
        // page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appointmentAdapter.notifyDataSetChanged();
            }
        }, 100);
        ((TabHostActivity) getActivity()).loadBadgeCount();
        progressBar.setVisibility(View.GONE);
        upcomingButton.setEnabled(true);
        pastButton.setEnabled(true);
    }

    @Override
    public void apiResponseError(String response, int requestCode) {
        hideProgressDialog();
        progressBar.setVisibility(View.GONE);
        canLoadMore = true;
        upcomingButton.setEnabled(true);
        pastButton.setEnabled(true);
        if (currentPage == 1) {
            noListText.setVisibility(View.VISIBLE);
            appointments.clear();
            if (appointmentAdapter != null) {
                appointmentAdapter.notifyDataSetChanged();
            }
        } else {
            currentPage = currentPage - 1;
        }
        Gson jsonParser = new Gson();

        // Only a body that mentions mobile_verification is parsed as ResUserError. When it has
        // success "0" and verification "N", a dialog is shown, and its OK logs the user out using
        // the editor from setupViews. Any other error body just reloads the badge count.
        if (response.contains("mobile_verification")) {
            final ResUserError resError = jsonParser.fromJson(response, ResUserError.class);
            if (resError.getSuccess().equals("0") && resError.getMobileVerification().equals("N")) {
                AppUtils.showOkListenerDialog(getContext(), getResources().getString(R.string.app_name), resError.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutAndClearData(prefsEditor, true);
                    }
                });
            }
        } else {
            ((TabHostActivity) getActivity()).loadBadgeCount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPast:
                onTabClick(pastButton);
                break;
            case R.id.btnUpcoming:
                onTabClick(upcomingButton);
                break;
        }
    }

    @Override
    public void requestTimeout(int request_code) {
        upcomingButton.setEnabled(true);
        pastButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        canLoadMore = true;
        if (currentPage > 1) {
            currentPage = currentPage - 1;
        }
        hideProgressDialog();
        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getString(R.string.connection_timeout));
    }

    /**
     * Stores PAGE as currentPage first, so the reply handlers work against the page actually
     * requested. The body holds page, type, isMobileRequireToValidate set to 1, and the user id
     * read from "user_id" in the "shared_key" preferences, which is empty when absent. The request
     * is a POST to /myappointments with request code 218 and this fragment as the listener.
     * Without a network connection, only a no-internet dialog is shown and no reply handler runs.
     */
    public void fetchAppointments(String TYPE, int PAGE, String message) {
        currentPage = PAGE;
        if (AppUtils.isNetworkConnected()) {
            JSONObject jsonObject = null;
            SharedPreferences pref;
            try {
                pref = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
                String userId = pref.getString("user_id", "");
                jsonObject = new JSONObject();
                jsonObject.put("page", PAGE);
                jsonObject.put("type", TYPE);
                jsonObject.put("isMobileRequireToValidate", 1);
                jsonObject.put("userId", userId);
                Logger.debug(TAG, "" + jsonObject.toString());
            } catch (JSONException e) {
                Logger.debug(TAG, "" + e.toString());
            }
            showProgressDialog(getActivity(), message);
            startApiCall("post", "", jsonObject.toString(), this, 218, "/myappointments");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }
}
