/*
 * Runs the app's main screen: a four-tab TabLayout whose selection swaps fragments in one frame
 * container, plus back-press routing, notification handling, badge counts and location updates.
 * onCreate calls initViews, which builds the tabs and shows the home content. It then prepares the
 * location client and reports the app version, which leads on to the pending-order check and the
 * badge refresh. Tab indices 0–3 map to content positions 2–5 in showTabContent, which also offers
 * positions 0, 1, 6 and 7 for deep links and helpers. Notifications arrive two ways: a local
 * "notificationReceived" broadcast, shown as a tappable snackbar, or launch-intent extras read in
 * onStart and onNewIntent, which open the target screen directly. State is shared through static
 * fields here and in AppConstants/AppConfig, and through the "shared_key" preferences, where
 * "user_id" and "islogin" gate most calls.
 */
package com.pelrelor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.AddCardFragment;
import app.fragments.AllSearchFragment;
import app.fragments.AppointmentDetailFragment;
import app.fragments.AppointmentListFragment;
import app.fragments.BookingFragment;
import app.fragments.BookingSecondFragment;
import app.fragments.ChangePasswordFragment;
import app.fragments.ContactUsFragment;
import app.fragments.DoctorDetailFragment;
import app.fragments.DoctorListFragment;
import app.fragments.FeedbackFragment;
import app.fragments.HomeFragment;
import app.fragments.MakePaymentFragment;
import app.fragments.MediaListFragment;
import app.fragments.MedicalFirmDetailFragment;
import app.fragments.MedicalFirmsFragment;
import app.fragments.MemberProfileFragment;
import app.fragments.ProfileEditFragment;
import app.fragments.MemberProfileFragment2;
import app.fragments.MyCardsFragment;
import app.fragments.MyProfileFragment;
import app.fragments.PaymentDetailsFragment;
import app.fragments.PaymentRequestFragment;
import app.fragments.ReferrerDialogFragment;
import app.fragments.SearchFragment;
import app.fragments.ServiceSheet;
import app.fragments.SettingsFragment;
import app.fragments.SocialMediaFragment;
import app.fragments.VipPayFragment;
import app.fragments.WebPageFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.baseapi.BaseApiResponse;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.FeedbackNotificationModel;
import com.pelrelor.httpmodel.NumberOfDownloadResponse;
import com.pelrelor.httpmodel.OrderDetail;
import com.pelrelor.httpmodel.ReqBadgeCount;
import com.pelrelor.httpmodel.ReqCheckInvoice;
import com.pelrelor.httpmodel.ReqOrderCheck;
import com.pelrelor.httpmodel.ReqOrderDetails;
import com.pelrelor.httpmodel.ResApplicationReferrer;
import com.pelrelor.httpmodel.ResApplicationReferrerAction;
import com.pelrelor.httpmodel.ResBadgeCount;
import com.pelrelor.httpmodel.ResOrderDetails;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.Logger;
import com.pelrelor.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.squareup.picasso.Picasso;

import app.listeners.ApiResponseListener;
import app.listeners.FragmentListener;

import me.leolin.shortcutbadger.ShortcutBadger;

import mobi.ixtevan.benefitinapp.utils.BenefitInAppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for tab changes, Google API client connection events and fused
 * location updates. It also receives the BaseActivity API callbacks (apiResponse,
 * apiResponseError, requestTimeout) and the results that fragments and dialogs report upward.
 */
public class TabHostActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, IBaseApiResponse, FragmentListener, ApiResponseListener {

    /**
     * Single host for every screen. findFragmentById(R.id.frameContainer) is used throughout to
     * get the fragment currently on top.
     */
    private FrameLayout frameContainer;
    /**
     * Filled from the "extra_token", "firmId" and "docId" intent extras in initViews. An empty
     * string means the extra was absent. firmId and doctorId feed content positions 1 and 0, and
     * token is passed on to LoginActivity.
     */
    private String token = "",firmId = "", doctorId = "";
    /**
     * Static, so it lasts as long as the process rather than this activity. This class only ever
     * sets it to true, in onResume after opening the OTP screen.
     */
    public static boolean otpShown = false;
    private TabLayout tabLayout;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object. This
     * keeps an older instance being destroyed from nulling a newer one.
     */
    public static TabHostActivity instance;
    /**
     * Pending file-chooser callback, answered in onActivityResult for request code 101. It is then
     * dropped, so it is answered at most once.
     */
    public ValueCallback uploadCallback;
    /**
     * Fallback answer for request code 101 when the result carries no data intent, as happens
     * after taking a photo.
     */
    public String cameraImageUri;
    /**
     * Password-reset values from intent extras. onResume blanks them before re-reading, and they
     * travel to SettingsFragment as arguments. While both are empty, showing the home content also
     * loads appointments.
     */
    private String changePwdPk = "", changePwdToken = "";
    /**
     * Cached copy of the "islogin" preference. It is refreshed in showTabContent and onResume, and
     * read by updateTabIcons without being refreshed there.
     */
    private boolean isLoggedIn;
    /**
     * orderCount and appointmentCount are stored as strings from the badge response. Only
     * totalCount below drives the visible badge.
     */
    public String orderCount = "";
    public String appointmentCount = "";
    public int totalCount = 0;
    /**
     * badgeView and notificationLayout point into tab 2's custom view. They are looked up in
     * initViews and again on every updateBadgeCount.
     */
    private TextView badgeView;
    public LinearLayout notificationLayout;

    /**
     * Built in buildGoogleApiClient, connected in onStart and disconnected in onStop. onConnected
     * then starts location updates with locationRequest.
     */
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;

    /**
     * Reports the stored install-referrer source with the user id. The server may answer with
     * actions; the details of the chosen action are saved, and a ReferrerDialogFragment is shown
     * only when one action is a "prompt".
     */
    private void handleApplicationReferrer(String source) {
        SharedPreferences sharedPreferences = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        String userID = sharedPreferences.getString("user_id", "");
        // Without a saved user id nothing is sent and the source is lost, because initViews has
        // already cleared it before calling here.
        if (!userID.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            try {
                map.put("user_id", userID);
            } catch (Exception e) {
                return;
            }
            map.put("referrer", source);
            // Network failures are ignored: nothing is saved and no dialog appears.
            PelreLorApplication.getApiClient().getService().getApplicationReferrer(map).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable throwable) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null && ((ResApplicationReferrer) response.body()).getSuccess()) {
                            // An empty action list ends here, leaving the preference file as
                            // initViews cleared it.
                            if (!((ResApplicationReferrer) response.body()).getActions().isEmpty()) {
                                ResApplicationReferrerAction promptAction = null;
                                String referrerType = null;
                                String referrerId = null;
                                String name = null;
                                String mediaUrl = null;
                                // Each pass overwrites the four fields, so the saved values come
                                // from the first "prompt" action or, if there is none, from the
                                // last action. Example: actions [open, prompt, open] stop at the
                                // second, so its values are saved and it is prompted; with [open,
                                // open] the second one's values are saved and no dialog follows.
                                for (ResApplicationReferrerAction action : ((ResApplicationReferrer) response.body()).getActions()) {
                                    referrerType = action.getReferrerType();
                                    referrerId = action.getReferrerId();
                                    name = action.getName();
                                    mediaUrl = action.getMediaUrl();
                                    if (action.getAction().equals("prompt")) {
                                        promptAction = action;
                                        break;
                                    }
                                }
                                // Save data for later
                                SharedPreferences.Editor editor = PelreLorApplication.getPreferencesEditor("on_application_referrer", Context.MODE_PRIVATE);
                                editor.putString("application_referrer", source);
                                editor.putString("application_referrer_type", referrerType);
                                editor.putString("application_referrer_id", referrerId);
                                editor.putString("application_referrer_name", name);
                                editor.putString("application_referrer_media_url", mediaUrl);
                                editor.apply();
                                // Saving happens before this check, so referrer details are stored
                                // even when no prompt is shown.
                                if (promptAction == null) return;
                                // The stored user id must be numeric, because Integer.parseInt
                                // throws otherwise.
                                DialogFragment fragment = new ReferrerDialogFragment(Integer.parseInt(userID), source, promptAction);
                                if (getFragmentManager() != null) {
                                    fragment.show(getSupportFragmentManager(), "Application Referrer Prompt");
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the server whether the user has an order awaiting payment. If so, it switches to the
     * profile content and stacks a PaymentRequestFragment over it. initViews reaches this through
     * checkAppVersion, on every launch path.
     */
    private void checkOrderPayment() {
        SharedPreferences sharedPreferences = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        String userID = sharedPreferences.getString("user_id", "");
        boolean change_device_token = PelreLorApplication.getPreferences("store_device_token_key", Context.MODE_PRIVATE).getBoolean("change_device_token", false);
        String device_token = PelreLorApplication.getPreferences("store_device_token_key", Context.MODE_PRIVATE).getString("device_token", "");
        // Without a user_id no check is made. A non-numeric value throws NumberFormatException,
        // before any request is made.
        if (userID.isEmpty()) return;
        ReqOrderCheck reqOrderCheck = new ReqOrderCheck(Integer.parseInt(userID));
        // The device token is attached only while the "change_device_token" flag is set, so a
        // changed token is sent once and not on every launch.
        if (change_device_token) {
            reqOrderCheck.setDeviceToken(device_token);
            reqOrderCheck.setDeviceType("ANDROID");
        }
        // Failures are dropped silently. The flag below then stays set, so the token is sent again
        // next time.
        PelreLorApplication.getApiClient().getService().checkOrder(reqOrderCheck).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // The flag is cleared on any successful HTTP reply, whatever the success field
                    // says. commit() writes it synchronously.
                    if (change_device_token) {
                        SharedPreferences.Editor editor = PelreLorApplication.getPreferencesEditor("store_device_token_key", Context.MODE_PRIVATE);
                        editor.putBoolean("change_device_token", false);
                        editor.commit();
                    }
                    // A success value other than "1" means no pending order, and nothing is shown.
                    if (((ResOrderDetails) response.body()).getSuccess().equals("1")) {
                        if (((ResOrderDetails) response.body()).getData() != null) {
                            // Content position 4 puts MyProfileFragment in the container, and icon
                            // index 2 highlights the profile tab. The payment screen is then added
                            // on top with a back-stack entry, so back returns to the profile.
                            showTabContent(4);
                            updateTabIcons(2);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_order_id", ((ResOrderDetails) response.body()).getData().getOrderID());
                            bundle.putString("extra_order_payment_id", ((ResOrderDetails) response.body()).getData().getOrderPaymentID());
                            bundle.putSerializable("extra_order_data", ((ResOrderDetails) response.body()).getData());
                            Fragment fragment = new PaymentRequestFragment();
                            fragment.setArguments(bundle);
                            // The tag lets other code find this fragment by name;
                            // findDetailFragment finds it by type instead.
                            transaction.add(R.id.frameContainer, fragment, "paymentRequestFragment");
                            transaction.addToBackStack(PaymentRequestFragment.class.getName());
                            transaction.commit();
                        } else {
                            AppUtils.showShortToast(TabHostActivity.this, getResources().getString(R.string.empty_response));
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the static booking draft (note, member index, member flag, procedures) so a
     * reselected tab starts a fresh booking. The BookingFragment branch of onBackPressed performs
     * the same four resets inline.
     */
    private void resetOrderState() {
        AppConstants.bookingNote = "";
        AppConstants.bookingMemberIndex = 0;
        AppConstants.bookingForMember = false;
        AppConstants.bookingProcedures.clear();
    }

    /**
     * Registered in onCreate for the local action "notificationReceived" and unregistered in
     * onDestroy. Every broadcast refreshes the badge. One intent can raise both snackbars if it
     * carries both extras.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadBadgeCount();
            // The order snackbar appears only for a non-null, non-empty OrderID.
            if (intent.hasExtra("OrderID")) {
                String order_id = intent.getStringExtra("OrderID");
                if (order_id != null && !order_id.isEmpty()) {
                    showOrderSnackbar(TabHostActivity.this, intent, order_id);
                }
            }
            if (intent.hasExtra("fromAppointmentNotification")) {
                showAppointmentSnackbar(TabHostActivity.this, intent);
            }
        }
    };

    /**
     * Loads one order by id and chooses between two screens. If repayment is allowed and the
     * status label is neither APPROVED nor CANCELLED, it opens PaymentRequestFragment with
     * flag_tryagain. Otherwise it opens the read-only PaymentDetailsFragment.
     */
    private void loadOrderDetails(String orderID) {
        String userID = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        ReqCheckInvoice reqCheckInvoice = new ReqCheckInvoice(Integer.parseInt(userID));
        PelreLorApplication.getApiClient().getService().getOrderDetails(new ReqOrderDetails(userID, orderID)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the HTTP status is checked before body() is dereferenced, so a successful
                // reply is expected to always carry a body.
                if (response.isSuccessful()) {
                    if (((ResOrderDetails) response.body()).getSuccess().equals("1")) {
                        if (((ResOrderDetails) response.body()).getData() != null) {
                            OrderDetail orderDetail = ((ResOrderDetails) response.body()).getData();
                            // Example: isOrderRepay true with a pending status leads to the retry
                            // screen; isOrderRepay true but APPROVED, or isOrderRepay false, leads
                            // to the details screen.
                            if (orderDetail.isOrderRepay() && !orderDetail.getStatusName().equals(AppUtils.PaymentStatus.APPROVED.getLabel()) && !orderDetail.getStatusName().equals(AppUtils.PaymentStatus.CANCELLED.getLabel())) {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_order_id", ((ResOrderDetails) response.body()).getData().getOrderID());
                                bundle.putString("extra_order_payment_id", ((ResOrderDetails) response.body()).getData().getOrderPaymentID());
                                bundle.putSerializable("extra_order_data", ((ResOrderDetails) response.body()).getData());
                                // Marks the payment screen as a retry, unlike the copy opened from
                                // checkOrderPayment.
                                bundle.putBoolean("flag_tryagain", true);
                                Fragment fragment = new PaymentRequestFragment();
                                fragment.setArguments(bundle);
                                transaction.add(R.id.frameContainer, fragment, "paymentRequestFragment");
                                transaction.addToBackStack(PaymentRequestFragment.class.getName());
                                transaction.commit();
                            } else {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                Fragment fragment = new PaymentDetailsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_order_id", orderID);
                                bundle.putString("extra_order_payment_id", orderDetail.getOrderPaymentID());
                                fragment.setArguments(bundle);
                                transaction.add(R.id.frameContainer, fragment);
                                transaction.addToBackStack(PaymentDetailsFragment.class.getName());
                                transaction.commit();
                            }
                        } else {
                            AppUtils.showShortToast(TabHostActivity.this, getResources().getString(R.string.empty_response));
                        }
                    }
                }
            }
        });
    }

    /**
     * Used when a payment notification is tapped. A pending order reported by checkOrder takes
     * priority; only when the server's success field is not "1" is the order named by the
     * notification loaded through loadOrderDetails.
     */
    private void openPaymentFromNotification(final String orderID) {
        String userID = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        ReqOrderCheck reqOrderCheck = new ReqOrderCheck(Integer.parseInt(userID));
        PelreLorApplication.getApiClient().getService().checkOrder(reqOrderCheck).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // Example: success "1" with data opens the server's pending order, which may
                    // differ from orderID. Success "1" without data shows the empty-response
                    // toast. Success "0" opens the profile and then orderID's own screen.
                    if (((ResOrderDetails) response.body()).getSuccess().equals("1")) {
                        if (((ResOrderDetails) response.body()).getData() != null) {
                            showTabContent(4);
                            updateTabIcons(2);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_order_id", ((ResOrderDetails) response.body()).getData().getOrderID());
                            bundle.putString("extra_order_payment_id", ((ResOrderDetails) response.body()).getData().getOrderPaymentID());
                            bundle.putSerializable("extra_order_data", ((ResOrderDetails) response.body()).getData());
                            Fragment fragment = new PaymentRequestFragment();
                            fragment.setArguments(bundle);
                            transaction.add(R.id.frameContainer, fragment, "paymentRequestFragment");
                            transaction.addToBackStack(PaymentRequestFragment.class.getName());
                            transaction.commit();
                        } else {
                            AppUtils.showShortToast(TabHostActivity.this, getResources().getString(R.string.empty_response));
                        }
                    } else {
                        // The profile is switched in first so the order screen loaded later stacks
                        // over it.
                        showTabContent(4);
                        updateTabIcons(2);
                        loadOrderDetails(orderID);
                    }
                }
            }
        });
    }

    /**
     * Opens the appointment detail straight from notification data, with no server call. It is
     * added over the current screen with a back-stack entry.
     */
    private void showAppointmentNotification(Intent intent) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The extra is expected to be a serialized AppointmentListResponse.DataBean. A different
        // type would make this cast throw.
        AppointmentListResponse.DataBean appointmentListData = (AppointmentListResponse.DataBean) intent.getSerializableExtra("fromAppointmentNotification");
        Fragment fragment = new AppointmentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_booking_details", appointmentListData);
        // Always opens the detail as an upcoming appointment.
        bundle.putString("type", "upcoming");
        fragment.setArguments(bundle);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(AppointmentDetailFragment.class.getName());
        transaction.commit();
    }

    /**
     * FeedbackFragment takes an appointment DataBean, so the fields the notification carries are
     * copied into a new one. Fields the notification lacks stay at their DataBean defaults.
     */
    private void showFeedbackNotification(Intent intent) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FeedbackNotificationModel feedbackData = (FeedbackNotificationModel) intent.getSerializableExtra("fromFeedbackNotification");
        AppointmentListResponse.DataBean appointmentListData = new AppointmentListResponse.DataBean();
        appointmentListData.setAppointmentId(feedbackData.getAppointmentId());
        appointmentListData.setDoctorID(feedbackData.getDoctorID());
        appointmentListData.setName(feedbackData.getName());
        appointmentListData.setDoctorNameAR(feedbackData.getNameAR());
        appointmentListData.setQualifications(feedbackData.getQualifications());
        appointmentListData.setDoctorOccupation(feedbackData.getDoctorOccupation());
        appointmentListData.setDoctorOccupationAR(feedbackData.getDoctorOccupationAR());
        appointmentListData.setMedfirmName(feedbackData.getMedicalfirmName());
        appointmentListData.setThumb(feedbackData.getThumb());
        // The data goes through the constructor, not through arguments.
        transaction.add(R.id.frameContainer, new FeedbackFragment(appointmentListData));
        transaction.addToBackStack(FeedbackFragment.class.getName());
        transaction.commit();
    }

    /**
     * Must run before requestLocationUpdates, which passes locationRequest to the fused provider.
     * initViews calls it before buildGoogleApiClient for that reason.
     */
    private void createLocationRequest() {
        // Creating an instance of location request
        locationRequest = LocationRequest.create();

        // Asks for a fix roughly every 2000 ms with high accuracy. It also accepts updates as
        // often as every 500 ms when they are available sooner.
        locationRequest.setInterval(2000L);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationRequest.setFastestInterval(500L);

    }

    /**
     * Modal prompt used by content positions 4 and 7 when logged out. It cannot be cancelled by
     * tapping outside, so the user must choose Login or Cancel.
     */
    private void showLoginRequiredDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getString(R.string.login), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(TabHostActivity.this, LoginActivity.class);
                // The email-verification token from the launch intent goes along to LoginActivity.
                // This activity is not finished and stays underneath.
                intent.putExtra("extra_token", token);
                startActivity(intent);
            }
        });

        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Sends a one-time download report, keyed on the "app_version" stored in the "Medical.Bh"
     * preferences. Both the early-return path and the normal path then run the pending-order check
     * and the badge refresh, in that order.
     */
    private void checkAppVersion() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "Medical.Bh", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        String app_version = pref.getString("app_version", "");
        String modifiedBy = "4.20";
        // Once "4.20" is stored, this returns early. That skips only the download report.
        if (app_version.equals("4.20")) {
            checkOrderPayment();
            loadBadgeCount();
            return;
        }
        // Example: stored "" sends app_version "4.20", and stored "4.10" sends "4.10". When the
        // reply's success is "1", "4.20" is stored, and later launches take the early return.
        JsonObject requestParams = new JsonObject();
        // Identifies the device by its Settings.Secure ANDROID_ID.
        String android_id = Settings.Secure.getString(getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            // The report is always anonymous here, with user_id "0".
            requestParams.addProperty("user_id", "0");
            requestParams.addProperty("device_id", android_id);
            requestParams.addProperty("device_type", "ANDROID");
            requestParams.addProperty("os_version", Build.VERSION.RELEASE);
            requestParams.addProperty("app_version", app_version.isEmpty() ? modifiedBy : app_version);
            PelreLorApplication.getApiClient().getService().getNumberOfDownloads(requestParams).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable throwable) {
                    Logger.debug("TabHostActivity", "Failure");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        if (((NumberOfDownloadResponse) response.body()).getSuccess().equals("1")) {
                            // The editor was created before the request. It is committed only
                            // inside the async callback, so a failed or rejected report leaves the
                            // version unset and the report is retried next launch.
                            editor.putString("app_version", modifiedBy);
                            editor.commit();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These run right after enqueuing, without waiting for the report. They also run if
        // building the request throws.
        checkOrderPayment();
        loadBadgeCount();
    }

    /**
     * Posts the launch token to /verifyemailtoken under request code 307. The server's message
     * comes back through apiResponse or apiResponseError. Offline, it shows a no-internet dialog
     * and makes no call.
     */
    private void verifyEmailToken() {
        JSONObject obj_login = new JSONObject();
        if (AppUtils.isNetworkConnected()) {
            try {
                obj_login.put("token", token);
                BaseActivity.showProgressDialog(TabHostActivity.this, getString(R.string.msg_loading));
                // The progress dialog opened just above is closed by apiResponseError or
                // requestTimeout.
                startApiCall("post", "", obj_login.toString(), TabHostActivity.this, 307, "/verifyemailtoken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showOkDialog(TabHostActivity.this, "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Routes BaseActivity responses by the request code given when each call started: 218 from
     * loadAppointments, 307 from verifyEmailToken and 229 from loadAds.
     */
    @Override
    public void apiResponse(String result, int requestCode) {
        switch (requestCode) {
            // The appointments body is not read here; a finished appointments call only triggers a
            // badge refresh.
            case 218:
                loadBadgeCount();
                break;
            case 307:
                // Any reply to email verification is shown as its message in an OK dialog.
                BaseApiResponse response = new Gson().fromJson(result, BaseApiResponse.class);
                AppUtils.showOkListenerDialog(this, getString(R.string.app_name), response.getMessage(), null);
                break;
            case 229:
                break;
            default:
                break;
        }
    }


    /**
     * The client reports back to this activity's onConnected and onConnectionFailed. It must exist
     * before onStart, which calls connect(), and onCreate builds it through initViews.
     */
    protected synchronized void buildGoogleApiClient() {
        // Creating an instance of Google Api Client with
        // google api client callbacks and google api client connect fail listener
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory, presumably for a camera
     * capture.
     */
    public File createImageFile() throws IOException {
        // The timestamp makes names readable to the second. File.createTempFile adds its own
        // random part, so two calls within one second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // If getExternalFilesDir returns null, createTempFile falls back to the default temporary
        // directory.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    /**
     * Same routing as apiResponse, but the progress dialog is always hidden first. Unknown codes
     * fall through the switch with no action.
     */
    @Override
    public void apiResponseError(String result, int requestCode) {
        BaseActivity.hideProgressDialog();
        switch (requestCode) {
            case 218:
                loadBadgeCount();
                break;
            case 307:
                BaseApiResponse response = new Gson().fromJson(result, BaseApiResponse.class);
                AppUtils.showOkListenerDialog(this, getString(R.string.app_name), response.getMessage(), null);
                break;
            case 229:
                break;

        }
    }

    /**
     * Going by the code, true hides the tab bar and false shows it.
     */
    public void setTabBarVisible(boolean flag) {
        if (flag) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only true has an effect: it hides the keyboard, pops the top back-stack entry and makes sure
     * the container is visible. Callers passing false, such as showTabContent and the tab
     * callbacks, get no change from this call.
     */
    public void setFragmentContainerVisible(boolean flag) {
        if (flag) {
            AppUtils.hideKeyboard(this);
            // popBackStack is asynchronous, so the popped fragment is still attached until the
            // manager next runs its pending transactions.
            getSupportFragmentManager().popBackStack();
            frameContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used as a refresh trigger: the reply to request code 218 only reloads the badge count.
     * Nothing is sent when offline.
     */
    public void loadAppointments(String type, int page) {
        if (AppUtils.isNetworkConnected()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("page", page);
                jsonObject.put("type", type);
                // The JSONObject exists before any put, so a JSONException still leaves a valid,
                // partly filled object to send.
                jsonObject.put("isMobileRequireToValidate", 1);
                jsonObject.put("userId", PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", ""));
            } catch (JSONException ex) {
            }
            // Example: loadAppointments("upcoming", 1) posts page 1, type "upcoming",
            // isMobileRequireToValidate 1 and the stored user id.
            startApiCall("post", "", jsonObject.toString(), TabHostActivity.this, 218,
                    "/myappointments");
        }
    }

    /**
     * Requests the mobile square ads under request code 229. apiResponse and apiResponseError do
     * nothing with that code.
     */
    public void loadAds() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("AdType", "Mobile");
            jsonObject.put("AdSize", "Square");
            jsonObject.put("AdLocation", "Repeat");
        } catch (JSONException e) {
            Logger.debug("", "" + e.toString());
        }
        if (AppUtils.isNetworkConnected()) {
            // Goes through InventApiCall, not the startApiCall used by the other BaseActivity
            // requests here.
            InventApiCall("post", "", jsonObject.toString(), this, 229, "/ads");
        } else {
            AppUtils.showOkDialog(this, "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Fetches order, appointment and total counts for the stored user id, stores them and redraws
     * the badge. The local named order_id actually holds the user id.
     */
    public void loadBadgeCount() {
        String order_id = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        ReqBadgeCount request = new ReqBadgeCount(order_id);
        PelreLorApplication.getApiClient().getService().getBadgeCount(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The progress dialog is hidden on any HTTP reply, successful or not, but not on
                // network failure.
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (((ResBadgeCount) response.body()).getSuccess().equals("1")) {
                        // Example: orders "2", appointments "1", total 3 stores those values, and
                        // updateBadgeCount shows "3" on the profile tab.
                        orderCount = ((ResBadgeCount) response.body()).getData().getOrders();
                        appointmentCount = ((ResBadgeCount) response.body()).getData().getAppointments();
                        totalCount = ((ResBadgeCount) response.body()).getData().getTotal();
                        updateBadgeCount();
                    }
                }
            }
        });
    }

    /**
     * Returns the first payment-entry fragment (card payment, payment request or VIP payment)
     * among those the support manager holds, or null. onBackPressed uses it after the card list
     * closes, so the screen underneath reloads its card.
     */
    public Fragment findDetailFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // getFragments lists fragments in the manager's own order, so with several matches the
        // first listed wins.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MakePaymentFragment || fragment instanceof PaymentRequestFragment || fragment instanceof VipPayFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Returns the first PaymentDetailsFragment held by the support manager, or null. onBackPressed
     * uses it to refresh the payment list after a pop.
     */
    public Fragment findOrderDetailFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof PaymentDetailsFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Used in debug or test mode. It hides the tab bar and stacks the contact page with fade
     * transitions; onBackPressed shows the tab bar again when leaving it.
     */
    public void showContactUsFragment() {
        tabLayout.setVisibility(View.GONE);
        setFragmentContainerVisible(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animators cover enter, exit, pop-enter and pop-exit, so both opening and going
        // back fade.
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out); //To set transition animation
        Fragment fragment = new ContactUsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(ContactUsFragment.class.getName());
        transaction.commit();
    }

    /**
     * Shows a content position in the container. Positions 0, 1, 2, 3 and 5 replace the container
     * without a back-stack entry; position 7 adds on top with one. Any position outside 0–7 leaves
     * the transaction uncommitted, so nothing changes.
     */
    public void showTabContent(int position) {
        // Any search text from the previous screen is cleared on every content switch.
        AppConfig.searchText = "";
        isLoggedIn = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("islogin", false);
        setFragmentContainerVisible(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The current top fragment lets positions 2, 3, 4 and 7 skip rebuilding a screen of the
        // same type that is already showing. Positions 0, 1 and 5 always create a new one.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        switch (position) {
            // Doctor and firm detail take their ids from launch extras; an empty id is passed as
            // it is. The extra_from_tab flag is set for these screens.
            case 0:
                fragment = new DoctorDetailFragment();
                Bundle bundleForDoctor = new Bundle();
                bundleForDoctor.putString("extra_doctor_id", doctorId);
                bundleForDoctor.putBoolean("extra_from_tab", true);
                fragment.setArguments(bundleForDoctor);
                transaction.replace(R.id.frameContainer, fragment);
                transaction.commit();
                loadAppointments("upcoming", 1);
                break;
            case 1:
                fragment = new MedicalFirmDetailFragment();
                Bundle bundleForMedicalFirm = new Bundle();
                bundleForMedicalFirm.putString("extra_medical_firm_id", firmId);
                bundleForMedicalFirm.putBoolean("extra_from_tab", true);
                fragment.setArguments(bundleForMedicalFirm);
                transaction.replace(R.id.frameContainer, fragment);
                transaction.commit();
                loadAppointments("upcoming", 1);
                break;
            // Example: tapping tab 0 while HomeFragment is on top maps here and changes nothing,
            // so no reload happens.
            case 2:
                if (!(fragment instanceof HomeFragment)) {
                    fragment = new HomeFragment();
                    transaction.replace(R.id.frameContainer, fragment);
                    transaction.commit();
                    // Appointments are not loaded on the home screen while password-reset data is
                    // present.
                    if (changePwdToken.isEmpty() && changePwdPk.isEmpty()) {
                        loadAppointments("upcoming", 1);
                    }
                }
                break;
            // Offline, the current screen stays and a dialog explains why.
            case 3:
                if (!(fragment instanceof SearchFragment)) {
                    if (AppUtils.isNetworkConnected()) {
                        fragment = new SearchFragment();
                        transaction.replace(R.id.frameContainer, fragment);
                        transaction.commit();
                        loadAppointments("upcoming", 1);
                    } else {
                        AppUtils.showOkDialog(this, "", getString(R.string.msg_no_internet), null);
                    }
                }
                break;
            // Logged-out users get the login prompt and the current screen stays. This is the
            // content behind tab 2 and the screen that notification flows switch to first.
            case 4:
                if (isLoggedIn) {
                    if (!(fragment instanceof MyProfileFragment)) {
                        fragment = new MyProfileFragment();
                        transaction.replace(R.id.frameContainer, fragment);
                        transaction.commit();
                    }
                } else {
                    showLoginRequiredDialog(getString(R.string.login_required_list));
                }
                break;
            case 5:
                fragment = new SettingsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_change_pwd_pk", changePwdPk);
                bundle.putString("extra_change_pwd_token", changePwdToken);
                fragment.setArguments(bundle);
                transaction.replace(R.id.frameContainer, fragment);
                transaction.commit();
                loadAppointments("upcoming", 1);
                break;
            // Commits an empty transaction, leaving the container as it is.
            case 6:
                transaction.commit();
                break;
            // Unlike the tab positions, the appointment list is added over the current screen with
            // a back-stack entry, so back returns to what was showing.
            case 7:
                if (isLoggedIn) {
                    if (!(fragment instanceof AppointmentListFragment)) {
                        fragment = new AppointmentListFragment();
                        transaction.add(R.id.frameContainer, fragment);
                        transaction.addToBackStack(AppointmentListFragment.class.getName());
                        transaction.commit();
                        loadAppointments("upcoming", 1);
                    }
                } else {
                    showLoginRequiredDialog(getString(R.string.login_required_list));
                }
                break;
        }
    }

    /**
     * Each helper pairs a tab-icon highlight with a content position without changing the
     * TabLayout's selected tab. selectMoreTab highlights the profile icon and opens the
     * appointment list.
     */
    public void selectMoreTab() {
        updateTabIcons(2);
        showTabContent(7);
    }

    public void selectHomeTab() {
        updateTabIcons(0);
        showTabContent(2);
    }

    public void selectFindMoreTab() {
        updateTabIcons(1);
        showTabContent(3);
    }

    /**
     * Recolors the tab icons so that position (0–3) looks active and refreshes the profile badge.
     * While logged out, a request to highlight the profile tab returns early and leaves the
     * previous colors, badge included.
     */
    public void updateTabIcons(int position) {
        if (!isLoggedIn) {
            if (position == 2) {
                return;
            }
        }
        // "#919191" is the inactive color and "#141C30" the active one throughout this class. Tab
        // 2 is left out here because its icon lives in a custom view.
        tabLayout.getTabAt(0).getIcon().setColorFilter(Color.parseColor("#919191"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(Color.parseColor("#919191"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(3).getIcon().setColorFilter(Color.parseColor("#919191"), PorterDuff.Mode.SRC_IN);
        // Tab 2's custom layout, set in initViews, holds its own image and badge text. Those are
        // colored and filled here instead of through getIcon().
        ImageView ivUserProfile = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.ivUserProfile);
        TextView count = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.count);
        // The badge is hidden whenever totalCount is 0. The text is still set, so it is current
        // when the count rises.
        notificationLayout.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
        count.setText("" + totalCount);
        // Example: position 3 leaves tabs 0 and 1 and the profile image inactive and turns tab 3
        // active; position 2 turns only the profile image active.
        if (position == 2) {
            ivUserProfile.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#141C30"), PorterDuff.Mode.SRC_IN));
        } else {
            ivUserProfile.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#919191"), PorterDuff.Mode.SRC_IN));
            tabLayout.getTabAt(position).getIcon().setColorFilter(Color.parseColor("#141C30"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Maps the tapped tab index to a content position: 0 to 2 (home), 1 to 3 (search), 2 to 4
     * (profile), 3 to 5 (settings).
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        setFragmentContainerVisible(false);
        AppConfig.searchText = "";
        // Icons are recolored before the content switch. For a logged-out profile tap,
        // updateTabIcons returns early and showTabContent shows the login prompt.
        updateTabIcons(position);
        switch (position) {
            case 0: //Home Tab
                showTabContent(2);
                break;
            case 1: // FindMore Tab
                showTabContent(3);
                break;
            case 2: // Profile Tab
                showTabContent(4);
                break;
            case 3: // Settings Tab
                showTabContent(5);
                break;
        }
    }

    /**
     * Shows a tappable top banner for an order notification, built from the title, message, Logo
     * and isFeatured extras. A tap dismisses it and runs openPaymentFromNotification. Any
     * exception while building it is caught and printed, so the broadcast handling carries on.
     */
    public void showOrderSnackbar(Context context, Intent intent, final String order_id) {
        try {
            String name = " ";
            // Missing extras fall back to a single space for the title, empty text for the message
            // and logo, and "0", meaning not featured.
            if (intent.hasExtra("title")) {
                name = intent.getStringExtra("title");
            }
            String subName = "";
            if (intent.hasExtra("message")) {
                subName = intent.getStringExtra("message");
            }
            String doctorPic = "";
            if (intent.hasExtra("Logo")) {
                doctorPic = intent.getStringExtra("Logo");
            }
            // Only "1" shows the featured badge and the featured border; any other value uses the
            // normal border.
            String isFeatured = "0";
            if (intent.hasExtra("isFeatured")) {
                isFeatured = intent.getStringExtra("isFeatured");
            }
            Snackbar snackbar;
            // The context must be an Activity, since the snackbar is anchored to its content view;
            // the receiver passes this activity.
            snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "", Snackbar.LENGTH_INDEFINITE);
            // setDuration replaces LENGTH_INDEFINITE with 15000 ms, so the banner disappears on
            // its own after 15 seconds.
            snackbar.setDuration(15000);
            View snackbarView = snackbar.getView();
            View customView = getLayoutInflater().inflate(R.layout.custom_snack, null);

            // The stock snackbar background is made transparent, so only the custom layout's own
            // look shows.
            snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(10, 10, 10, 10);
            TextView tvName = customView.findViewById(R.id.tvName);
            TextView tvSubName = customView.findViewById(R.id.tvSubName);
            ImageView hospital_pic = (ImageView) customView.findViewById(R.id.hospital_pic);
            ImageView imgFeatured = customView.findViewById(R.id.imgFeatured);
            RelativeLayout layoutImage = customView.findViewById(R.id.lytImage);

            tvName.setText(name);
            tvSubName.setText(subName);
            Picasso.with(context).load(doctorPic).into(hospital_pic);
            imgFeatured.setVisibility(isFeatured.equals("1") ? View.VISIBLE : View.GONE);
            layoutImage.setBackground(isFeatured.equals("1") ? ContextCompat.getDrawable(context, R.drawable.featured_image_border) : ContextCompat.getDrawable(context, R.drawable.selected_blue_border_notification));
            // The click listener reads the snackbar and order_id from the enclosing scope, which
            // is why both are effectively final.
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    openPaymentFromNotification(order_id);
                }
            });
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
            // Pins the banner to the top center instead of the snackbar's default bottom position,
            // with a 10-pixel margin.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            TypedValue tv = new TypedValue();
            if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());

            }
            params.setMargins(10, 10, 10, 10);
            // Inserting at index 0 places the custom layout before the snackbar's built-in message
            // views.
            snackbarLayout.addView(customView, 0);
            snackbarView.setLayoutParams(params);
            snackbar.setAnimationMode(1);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    /**
     * Same mapping as onTabSelected. It also clears the booking draft, so tapping the active tab
     * again rebuilds the tab content from a clean state; positions 2, 3 and 4 skip the rebuild if
     * that screen is already on top.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        setFragmentContainerVisible(false);
        resetOrderState();
        updateTabIcons(position);
        switch (position) {
            case 0: //Home Tab
                showTabContent(2);
                break;
            case 1: // FindMore Tab
                showTabContent(3);
                break;
            case 2: // Profile Tab
                showTabContent(4);
                break;
            case 3: // Settings Tab
                showTabContent(5);
                break;
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * A timed-out request only closes the progress dialog; nothing is retried.
     */
    @Override
    public void requestTimeout(int requestCode) {
        BaseActivity.hideProgressDialog();
    }

    /**
     * LOCATION CALLBACKS
     */

    @Override
    public void onConnected(Bundle bundle) {
        // With neither location permission granted, the client stays connected but no updates are
        // requested. onRequestPermissionsResult calls requestLocationUpdates again once a grant
        // arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        requestLocationUpdates();
    }

    /**
     * Also reached from the permission callback, so it repeats the permission check before
     * subscribing. Updates use the request built in createLocationRequest and are delivered to
     * onLocationChanged.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {

        // Either fine or coarse location is enough to continue.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        // Request location updates using static settings
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

    }

    /**
     * Stop location updates without disconnecting the GoogleApiClient object.
     */
    protected void stopLocationUpdates() {
        // Removing updates needs a connected client, so nothing is done otherwise.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Fragments report a finished step by tag, and the activity forwards it to the fragment
     * registered under that tag. "profileFragment" and "familyFragment" get handleResult; any
     * other tag is treated as a booking screen and refreshes its member list.
     */
    @Override
    public void onFragmentResult(String fragmentTag, boolean isInstance) {
        if (fragmentTag.equals("profileFragment")) {
            MemberProfileFragment2 fragment = (MemberProfileFragment2) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null)
                fragment.handleResult(isInstance);
        } else if (fragmentTag.equals("familyFragment")) {
            MemberProfileFragment fragment = (MemberProfileFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null)
                fragment.handleResult(isInstance);
        } else {
            // The tag must belong to a BookingSecondFragment, or this cast throws. A missing
            // fragment is simply skipped.
            BookingSecondFragment fragment = (BookingSecondFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null)
                fragment.refreshMemberAdapter();
        }
    }

    /**
     * AppUtils' result dialogs report to the activity; the result goes on to the fragment showing.
     */
    @Override
    public void onDialogResult(int resultId) {
        // Only the fragment currently in the container is told, and only if it implements
        // ApiResponseListener; otherwise the result is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        if (fragment instanceof ApiResponseListener) {
            ((ApiResponseListener) fragment).onDialogResult(resultId);
        }
    }

    /**
     * Shows totalCount on the profile tab badge and on the launcher icon. Exceptions from the view
     * lookups are caught and printed, leaving the tab as it was.
     */
    public void updateBadgeCount() {
        try {
            // The badge views are looked up again from tab 2's view on each call instead of
            // reusing the fields.
            View profileTab = tabLayout.getTabAt(2).view;
            badgeView = profileTab.findViewById(R.id.count);
            notificationLayout = profileTab.findViewById(R.id.linner_notification);
            if (totalCount > 0) {
                notificationLayout.setVisibility(View.VISIBLE);
                badgeView.setText("" + totalCount);
            } else {
                notificationLayout.setVisibility(View.GONE);
            }
            // The launcher badge is set even when the count is 0.
            ShortcutBadger.applyCount(getApplicationContext(), totalCount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles file-chooser results for request code 101. Other successful results go to
     * BenefitInAppHelper unless a member-profile screen is on top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // && binds tighter than ||, so this branch runs for code 101 with a waiting callback, or
        // for any non-OK result. Example: a cancelled result with another code enters the branch
        // but matches nothing inside, so it is dropped.
        if (requestCode == 101 && uploadCallback != null || resultCode != Activity.RESULT_OK) {
            if (requestCode == 101 && uploadCallback != null) {
                Uri[] uris = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraImageUri != null) {
                            uris = new Uri[]{Uri.parse(cameraImageUri)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            uris = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                // The callback is answered even on cancel, with null, so the chooser that asked
                // for it is released.
                uploadCallback.onReceiveValue(uris);
                uploadCallback = null;
            }
        } else if (!(fragment instanceof MemberProfileFragment) && !(fragment instanceof MemberProfileFragment2)) {
            // The two member-profile screens handle their own results, so successful results are
            // not passed on while they are showing.
            BenefitInAppHelper.handleResult(data);
        }
    }

    /**
     * Chooses what back does from the type of the fragment on top. Some screens return to the
     * tabs, some just pop one level with side effects, and the tab root goes to the home tab
     * before letting the activity finish.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // Search, firm list, web page and contact screens return to the tab content.
        // setFragmentContainerVisible(true) pops them and hides the keyboard.
        if (fragment instanceof AllSearchFragment ||
                (fragment instanceof MedicalFirmsFragment)
                || (fragment instanceof WebPageFragment)
                || (fragment instanceof ContactUsFragment)) {
            // In debug mode the first back clears the flag and asks whether to log in. Confirming
            // wipes the "shared_key" preferences and restarts at LoginActivity. The pop below
            // happens whatever the answer.
            if (AppConstants.isDebugMode) {
                AppConstants.isDebugMode = false;
                AppUtils.showConfirmCancelDialog(TabHostActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.label_login_first), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE);
                        editor.clear().apply();
                        Intent intent = new Intent(TabHostActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            // Leaving the contact page ends test mode, so the next resume shows the normal
            // screens.
            if (fragment instanceof ContactUsFragment && AppConstants.isTestMode) {
                AppConstants.isTestMode = false;
            }
            // The tab bar is restored because showContactUsFragment hid it.
            tabLayout.setVisibility(View.VISIBLE);
            setFragmentContainerVisible(true);
        } else if (fragment instanceof DoctorListFragment) {
            // Both branches pop the doctor list; coming from home only adds the keyboard hide that
            // setFragmentContainerVisible(true) performs.
            DoctorListFragment doctorFragment = (DoctorListFragment) getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            if (doctorFragment.isFromHome()) {
                setFragmentContainerVisible(true);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (fragment instanceof ChangePasswordFragment) {
            // Same rule as the doctor list: both branches pop, and from home the keyboard is also
            // hidden.
            ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            if (changePasswordFragment.isFromHome()) {
                setFragmentContainerVisible(true);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (fragment instanceof MemberProfileFragment2) {
            // The family-member form, tagged "FamilyMemberTag", handles its own back step.
            // Otherwise the profile either returns to the tabs or, when opened from a booking,
            // returns to the booking screen.
            MemberProfileFragment2 profileFragment = (MemberProfileFragment2) getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase("FamilyMemberTag"))
                profileFragment.handleFamilyMemberBack();
            else {
                // When the profile was not opened from the tabs, the booking's edit flag is
                // cleared and the booking screen reloads its members. Then both the framework and
                // the support back stacks are popped.
                if (profileFragment.shouldReturnToTabs()) setFragmentContainerVisible(true);
                else {
                    AppConstants.editingOwnProfileFromBooking = false;
                    Fragment bookingFragment = getSupportFragmentManager().findFragmentByTag("bookingFragment");
                    if (bookingFragment != null) {
                        if (bookingFragment instanceof BookingSecondFragment)
                            ((BookingSecondFragment) bookingFragment).reloadMembers();
                    }

                    getFragmentManager().popBackStack();
                    getSupportFragmentManager().popBackStack();
                }
            }
        } else if (fragment instanceof BookingFragment) {
            // Leaving the first booking step clears the same draft fields as resetOrderState, so
            // the next booking starts empty.
            AppConstants.bookingNote = "";
            AppConstants.bookingMemberIndex = 0;
            AppConstants.bookingForMember = false;
            AppConstants.bookingProcedures.clear();
            getSupportFragmentManager().popBackStack();
        } else {
            // Every detail-style screen in this list goes back one level. Some also refresh the
            // screen they return to.
            if (fragment instanceof MedicalFirmDetailFragment || fragment instanceof DoctorDetailFragment
                    || fragment instanceof BookingSecondFragment || fragment instanceof SocialMediaFragment ||
                    fragment instanceof MediaListFragment || fragment instanceof ServiceSheet || fragment instanceof FeedbackFragment ||
                    fragment instanceof PaymentRequestFragment || fragment instanceof MakePaymentFragment || fragment instanceof MemberProfileFragment || fragment instanceof ProfileEditFragment
                    || fragment instanceof PaymentDetailsFragment || fragment instanceof VipPayFragment
                    || fragment instanceof MyCardsFragment
                    || fragment instanceof AppointmentListFragment
                    || fragment instanceof AppointmentDetailFragment
            ) {
                // The second booking step saves its state before it is popped, so returning to it
                // can restore the draft.
                if (fragment instanceof BookingSecondFragment) {
                    ((BookingSecondFragment) fragment).saveBookingState();
                }
                // When a media list or service sheet closes, any firm detail still held with
                // resumeExploreFlag set is told to resume its explore flow.
                if (fragment instanceof MediaListFragment || fragment instanceof ServiceSheet) {
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    for (Fragment stackedFragment : fragmentList) {
                        if (stackedFragment instanceof MedicalFirmDetailFragment) {
                            if (((MedicalFirmDetailFragment) stackedFragment).resumeExploreFlag) {
                                ((MedicalFirmDetailFragment) stackedFragment).resumeExploreIfNeeded();
                            }
                        }
                    }
                }
                // The pop is asynchronous, so the lookups below still see the closing fragment.
                // They search by other types, so it does not affect them.
                getSupportFragmentManager().popBackStack();
                try {
                    // After the card list closes, the payment screen underneath reloads its
                    // default card or invoice, whichever type it is.
                    if (fragment instanceof MyCardsFragment) {
                        Fragment detail = findDetailFragment();
                        if (detail instanceof MakePaymentFragment)
                            ((MakePaymentFragment) detail).loadDefaultCard();
                        else if (detail instanceof PaymentRequestFragment)
                            ((PaymentRequestFragment) detail).loadInvoice();
                        else if (detail instanceof VipPayFragment)
                            ((VipPayFragment) detail).checkDefaultCard();
                    }
                    // Any payment-details screen still held reruns its search with empty text
                    // after every pop in this branch, not only after the card list.
                    Fragment orderDetail = findOrderDetailFragment();
                    if (orderDetail instanceof PaymentDetailsFragment) {
                        ((PaymentDetailsFragment) orderDetail).searchPayments("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fragment instanceof AddCardFragment)
            {
                // The add-card screen is popped only when opened from a payment; otherwise back
                // has no effect on it.
                if (((AddCardFragment) fragment).isFromPayment()) {
                    getSupportFragmentManager().popBackStack();
                }
            }
                else {
                // At a tab root, back first returns to tab 0; selecting it fires onTabSelected,
                // which shows home. Only on tab 0 does the default back close the activity.
                if (tabLayout.getSelectedTabPosition() != 0) {
                    tabLayout.getTabAt(0).select();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * instance is set before initViews so code run during setup can already reach this activity.
     * The receiver is registered last, after the views it updates exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_host);
        // Static handle other screens can use to reach the live tab host.
        instance = this;
        initViews();
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("notificationReceived"));
    }

    /**
     * Tears down what onCreate set up: the progress dialog, location updates, the stored home
     * search data and the notification receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseActivity.hideProgressDialog();
        stopLocationUpdates();
        SharedPreferences.Editor editor = PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE);
        // Blanks the saved home search so the next launch starts with an empty search.
        editor.putString("homesearchdata", "").commit();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        // A newer instance may already have replaced the static handle, so it is cleared only if
        // it still points here.
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * Called when location has changed.
     *
     * @param location The new location, as a Location object.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Every fix updates the shared coordinates as strings. Only the first fix, when the
        // latitude was still empty, redraws the visible list adapters so their distances appear.
        if (location != null) {
            // Later fixes find a non-empty latitude and update the values without redrawing.
            boolean flag = AppConfig.currentLatitude.isEmpty();
            AppConfig.currentLatitude = String.valueOf(location.getLatitude());
            AppConfig.currentLongitude = String.valueOf(location.getLongitude());
            // Example: the first fix arrives while the doctor list is on top, so its adapter
            // redraws. A second fix only changes the stored coordinates.
            if (flag) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameContainer);
                if (fragment instanceof DoctorListFragment) {
                    RecyclerView.Adapter adapter = ((DoctorListFragment) fragment).adapter;
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if (fragment instanceof MedicalFirmsFragment) {
                    RecyclerView.Adapter adapter = ((MedicalFirmsFragment) fragment).adapter;
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if (fragment instanceof AllSearchFragment) {
                    RecyclerView.Adapter adapterDoctor = ((AllSearchFragment) fragment).doctorAdapter;
                    if (adapterDoctor != null) adapterDoctor.notifyDataSetChanged();
                    RecyclerView.Adapter adapterFirm = ((AllSearchFragment) fragment).firmAdapter;
                    if (adapterFirm != null) adapterFirm.notifyDataSetChanged();
                    RecyclerView.Adapter searchAdapter = ((AllSearchFragment) fragment).filteredDoctorAdapter;
                    if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
                } else if (MapActivity.instance != null) {
                    // The map screen is refreshed only when none of the three list screens is on
                    // top.
                    MapActivity.instance.refreshDistanceText();
                }
            }
        }
    }

    /**
     * Handles a relaunch of the running activity. It shows the profile, or the contact page in
     * debug or test mode, then opens any notification target and refreshes the badge.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so later getIntent calls see its extras.
        setIntent(intent);
        // In normal mode the profile is shown and highlighted first, so a notification screen
        // opened below stacks over it.
        if (!AppConstants.isDebugMode && !AppConstants.isTestMode) {
            showTabContent(4);
            updateTabIcons(2);
        } else {
            showContactUsFragment();
        }
        // Only one target opens, checked in the order feedback, appointment, payment, the same
        // order onStart uses.
        if (intent.hasExtra("fromFeedbackNotification")) {
            showFeedbackNotification(intent);
        } else if (intent.hasExtra("fromAppointmentNotification")) {
            showAppointmentNotification(intent);
        } else if (intent.hasExtra("fromPaymentNotification")) {
            openPaymentFromNotification(intent.getStringExtra("fromPaymentNotification"));
        }
        // The extras, action, data and flags are wiped after use, so onStart and onResume reading
        // the same intent do not open the target a second time.
        intent.replaceExtras(new Bundle());
        intent.setAction("");
        intent.setData(null);
        intent.setFlags(0);
        loadBadgeCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Permission results are routed by the fragment on top. The member profile handles camera and
     * gallery codes; the doctor list, firm list and search screens handle location codes 99 and
     * 10. Other screens only get the superclass handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // For camera and gallery, one denied permission stops the flow. The user then either gets
        // the system prompt again later or, if it can no longer be shown, a dialog leading to the
        // app settings.
        if (fragment instanceof MemberProfileFragment2) {
            if (requestCode == MemberProfileFragment2.REQUEST_CAMERA) {
                // An empty permissions array leaves the camera and gallery closed.
                if (permissions.length != 0) {
                    if (grantResults.length > 0) {
                        // Any denied entry returns early; openCamera runs only after the loop
                        // finds no denial.
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                // Decides between "ask again later" and "never ask again" by
                                // whether Android would still show a rationale for the first
                                // requested permission.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(TabHostActivity.this, permissions[0])) {
                                    System.out.println("denied" + permissions[0]);
                                } else {
                                    if (ContextCompat.checkSelfPermission(TabHostActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                                        System.out.println("allowed" + permissions[0]);
                                    } else {
                                        System.out.println("set to never ask again" + permissions[0]);
                                        AppUtils.showCustomButtonDialog(TabHostActivity.this, getString(R.string.permission), getString(R.string.camera_permission_message), getString(R.string.go_to_setting),
                                                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        redirectSetting(TabHostActivity.this);
                                                    }
                                                });
                                    }
                                }
                                // Leaving here skips openCamera below.
                                return;
                            }
                        }
                    }
                    //proceed further
                    ((MemberProfileFragment2) fragment).openCamera();
                }
            } else if (requestCode == MemberProfileFragment2.REQUEST_GALLERY) {
                if (permissions.length != 0) {
                    if (grantResults.length > 0) {
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(TabHostActivity.this, permissions[0])) {
                                    System.out.println("denied" + permissions[0]);
                                } else {
                                    if (ContextCompat.checkSelfPermission(TabHostActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                                        System.out.println("allowed" + permissions[0]);
                                    } else {
                                        System.out.println("set to never ask again" + permissions[0]);
                                        AppUtils.showCustomButtonDialog(TabHostActivity.this, getString(R.string.permission), getString(R.string.gallery_permission_message), getString(R.string.go_to_setting),
                                                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        redirectSetting(TabHostActivity.this);
                                                    }
                                                });
                                    }
                                }
                                return;
                            }
                        }
                    }
                    //proceed further
                    ((MemberProfileFragment2) fragment).openGallery();
                }
            }
        } else {
            // For the list screens, each result entry is checked on its own. Denying fine location
            // leads to the rationale or the settings dialog, and any granted entry starts location
            // updates.
            if (fragment instanceof DoctorListFragment
                    || fragment instanceof MedicalFirmsFragment || fragment instanceof AllSearchFragment) {
                switch (requestCode) {
                    // Codes 99 and 10 are treated the same.
                    case 99:
                    case 10: {
                        // Example: [FINE denied, COARSE granted] shows the dialog path for FINE,
                        // then requests updates for COARSE. The coarse grant passes the permission
                        // check in requestLocationUpdates.
                        for (int i = 0, len = permissions.length; i < len; i++) {
                            String permission = permissions[i];
                            int grantResult = grantResults[i];
                            // A denied coarse-location entry alone shows nothing.
                            if (grantResult == PackageManager.PERMISSION_DENIED) {
                                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(TabHostActivity.this, permissions[0])) {
                                        System.out.println("denied" + permissions[0]);
                                    } else {
                                        if (ContextCompat.checkSelfPermission(TabHostActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                                            System.out.println("allowed" + permissions[0]);
                                        } else {
                                            System.out.println("set to never ask again" + permissions[0]);
                                            AppUtils.showCustomButtonDialog(TabHostActivity.this, getString(R.string.permission), getString(R.string.location_permission_message), getString(R.string.go_to_setting),
                                                    getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            redirectSetting(TabHostActivity.this);
                                                        }
                                                    });
                                        }
                                    }
                                }
                            } else if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                // Called once for each granted entry, so granting both permissions
                                // requests updates twice with the same listener.
                                requestLocationUpdates();
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Refreshes login state and the password-reset extras, then, in normal mode, sends users
     * without an id to login and unverified users to the OTP screen once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Blanked on every resume, so reset data survives only while the current intent still
        // carries it.
        changePwdPk = "";
        changePwdToken = "";
        isLoggedIn = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("islogin", false);
        // onStart clears the intent with setIntent(null), so this can be null here.
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras must be present; then the settings content opens with the reset data and
            // tab 3 is highlighted.
            if (intent.hasExtra("extra_change_pwd_pk") && intent.hasExtra("extra_change_pwd_token")) {
                changePwdPk = intent.getStringExtra("extra_change_pwd_pk");
                changePwdToken = intent.getStringExtra("extra_change_pwd_token");
                showTabContent(5);
                updateTabIcons(3);
            }
        }
        // The login and verification checks are skipped in debug and test mode.
        if (!AppConstants.isDebugMode && !AppConstants.isTestMode) {
            String user_id = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
            // A missing user id starts LoginActivity without finishing this activity.
            if (user_id == null || user_id.isEmpty()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else if (!PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("isUserVerified", false) && !otpShown) {
                // The flag is set before showing so later resumes in the same process do not open
                // the OTP screen again. The stored id must be numeric for parseInt.
                otpShown = true;
                showOTPFragment(Integer.parseInt(user_id), false, "");
            }
        } else {
            // In debug or test mode every resume shows ContactUsFragment through showContactUsFragment.
            showContactUsFragment();
        }
    }

    /**
     * Connects the location client, then opens at most one notification target from the launch
     * intent. The intent is then cleared so a later start does not repeat it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // call connect to try to connect Google API client
        googleApiClient.connect();
        // The intent is read after connect() so a launch from a notification still starts
        // location.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("fromFeedbackNotification")) {
                showFeedbackNotification(intent);
            } else if (intent.hasExtra("fromAppointmentNotification")) {
                showAppointmentNotification(intent);
            } else if (intent.hasExtra("fromPaymentNotification")) {
                openPaymentFromNotification(intent.getStringExtra("fromPaymentNotification"));
            }
            // Clearing the intent also means onResume sees null and skips its reset-extras check.
            setIntent(null);
        }
    }

    /**
     * Disconnecting in onStop pairs with connect in onStart. Location updates stop while the
     * activity is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        // onConnected starts updates again on the next onStart.
        googleApiClient.disconnect();
    }

    /**
     * The setup order matters: tabs must exist before any getTabAt call, and the listener is
     * attached after them. Home content is shown before intent extras are read, and the location
     * request is created before the client is built.
     */
    public void initViews() {
        frameContainer = findViewById(R.id.frameContainer);
        tabLayout = findViewById(R.id.tabLayout);
        // Tab order is home, find more, profile (with a badge) and settings, matching the indices
        // used in onTabSelected and updateTabIcons.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_tab_home));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_tab_findmore));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_customertestimonial));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_tab_settings));
        // The custom view must be set before the badge views are looked up from tab 2 below.
        tabLayout.getTabAt(2).setCustomView(R.layout.custombadgetab);
        // Starts with tab 0 in the active color and the rest inactive, as updateTabIcons(0) would
        // leave them.
        tabLayout.getTabAt(0).getIcon().setColorFilter(Color.parseColor("#141C30"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(Color.parseColor("#919191"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).getIcon().setColorFilter(Color.parseColor("#919191"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(3).getIcon().setColorFilter(Color.parseColor("#919191"), PorterDuff.Mode.SRC_IN);
        // Initial badge lookup; updateBadgeCount repeats it each time.
        View profileTab = tabLayout.getTabAt(2).view;
        badgeView = profileTab.findViewById(R.id.count);
        notificationLayout = profileTab.findViewById(R.id.linner_notification);
        // TabLayout selects the first tab added, and since the listener is attached only now, that
        // selection does not fire onTabSelected.
        tabLayout.addOnTabSelectedListener(this);

        frameContainer.setVisibility(View.VISIBLE);
        // Home is shown before the extras are read, so a deep link or password reset below
        // replaces it.
        showTabContent(2);
        // The request must exist before the client connects in onStart and onConnected subscribes.
        createLocationRequest();
        buildGoogleApiClient();
        checkAppVersion();
        // firmId and docId are read before the deep link, so deep-link positions 0 and 1 see them.
        Intent intent = getIntent();
        if (intent.hasExtra("firmId")) {
            firmId = intent.getStringExtra("firmId");
        }
        if (intent.hasExtra("docId")) {
            doctorId = intent.getStringExtra("docId");
        }
        if (intent.hasExtra("extra_token")) {
            token = intent.getStringExtra("extra_token");
        }
        // The deep link gives a content position directly, e.g. 1 opens the firm detail for
        // firmId.
        if (intent.hasExtra("hasdeeplink")) {
            showTabContent(intent.getIntExtra("hasdeeplink", 0));
        }
        // A password reset opens the settings content and highlights tab 3, overriding home or a
        // deep link.
        if (intent.hasExtra("extra_change_pwd_pk") && intent.hasExtra("extra_change_pwd_token")) {
            changePwdPk = intent.getStringExtra("extra_change_pwd_pk");
            changePwdToken = intent.getStringExtra("extra_change_pwd_token");
            showTabContent(5);
            updateTabIcons(3);
        }
        // The ad request is fired whether or not its result is used; offline it shows the
        // no-internet dialog.
        loadAds();
        // With a token, a logged-in user is verified at once. A logged-out user sees an alert, and
        // the token then goes along when the login prompt opens LoginActivity.
        if (!token.isEmpty() && PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("islogin", false))
            verifyEmailToken();
        else if (!token.isEmpty())
            AppUtils.showOkDialog(this, getString(R.string.app_name), getString(R.string.verification_login_alert), null);
        // Runs after every back-stack change. Only when MyProfileFragment becomes the top screen
        // does it act, calling its onResume directly so the profile refreshes.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            if (fragment instanceof AllSearchFragment) {

            } else if (fragment instanceof DoctorListFragment) {
                DoctorListFragment doctorFragment = (DoctorListFragment) getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            } else if (fragment instanceof MedicalFirmsFragment) {
                MedicalFirmsFragment medicalFirmsFragment = (MedicalFirmsFragment) getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            } else if (fragment instanceof SearchFragment) {
                SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            } else if (fragment instanceof MyProfileFragment) {
                ((MyProfileFragment) getSupportFragmentManager().findFragmentById(R.id.frameContainer)).onResume();
            }
        });

        // Handle on application referrers
        SharedPreferences preferences = PelreLorApplication.getPreferences("on_application_referrer", Context.MODE_PRIVATE);
        // The source is read, then the whole "on_application_referrer" file is cleared before any
        // request, so each stored source is handled at most once. handleApplicationReferrer writes
        // its results back to that file after the reply.
        String source = preferences.getString("application_referrer_source", null);
        // Make sure referrers are only handled once
        PelreLorApplication.getPreferencesEditor("on_application_referrer", Context.MODE_PRIVATE).clear().commit();
        if (source != null) {
            handleApplicationReferrer(source);
        }
    }
    
    /**
     * Shows a tappable top banner for an appointment notification, using the serialized
     * appointment in the intent. The subtitle is a status message, and a tap opens the appointment
     * detail. Any exception, such as a missing extra, is caught and printed.
     */
    public void showAppointmentSnackbar(Context context, Intent intent) {
        try {
            // A missing extra gives null here, and the next line then throws into the catch, so no
            // banner appears.
            AppointmentListResponse.DataBean appointmentListData = (AppointmentListResponse.DataBean) intent.getSerializableExtra("fromAppointmentNotification");

            String name = appointmentListData.getName();
            String subName = "";
            String status = appointmentListData.getBookingStatus();
            // A null status leaves the subtitle empty.
            if (status != null) {
                if (status.equals("1")) {
                    status = getResources().getString(R.string.status_requested);
                }
                if (status.equals("2")) {
                    status = getResources().getString(R.string.status_received);
                }
                if (status.equals("3")) {
                    status = getResources().getString(R.string.status_confirmed);
                }
                if (status.equals("4")) {
                    status = getResources().getString(R.string.status_confirm_with_time_change_list_text);
                }
                if (status.equals("8")) {
                    status = getResources().getString(R.string.status_confirmed_walk_in);
                }
                if (status.equals("5")) {
                    status = getResources().getString(R.string.status_cancelled);
                }
                if (status.equals("6")) {
                    status = getResources().getString(R.string.status_cancelled_by_user);
                }
                if (status.equals("7")) {
                    status = getResources().getString(R.string.status_on_hold);
                }
                // Example: status "3" becomes the confirmed text, which is then formatted into
                // request_your_appointment. A code outside 1–8 is formatted as the raw code.
                subName = getResources().getString(R.string.request_your_appointment, status);
            }

            String doctorPic = appointmentListData.getThumb();
            // Final because the click listener below dismisses it.
            final Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "", Snackbar.LENGTH_INDEFINITE);
            snackbar.setDuration(15000);
            View snackbarView = snackbar.getView();
            // Uses its own layout with a doctor image and no featured badge, unlike the order
            // banner.
            View customView = getLayoutInflater().inflate(R.layout.custom_snack_appointment, null);

            snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(10, 10, 10, 10);
            TextView tvName = customView.findViewById(R.id.tvName);
            TextView tvSubName = customView.findViewById(R.id.tvSubName);
            ImageView doctorPicView = (ImageView) customView.findViewById(R.id.imgDoctorPic);
            tvName.setText(name);
            tvSubName.setText(subName);
            Picasso.with(context).load(doctorPic).into(doctorPicView);
            // A tap dismisses the banner and opens the detail screen from the same intent.
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    showAppointmentNotification(intent);
                }
            });
            // Pinned to the top center like the order banner, but with no margins.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            TypedValue tv = new TypedValue();
            if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());

            }
            params.setMargins(0, 0, 0, 0);
            snackbarLayout.addView(customView, 0);
            snackbarView.setLayoutParams(params);
            snackbar.setAnimationMode(1);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
