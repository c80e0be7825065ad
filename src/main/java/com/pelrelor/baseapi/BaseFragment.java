/*
 * Base class for the app's fragments: it runs HTTP calls and reports each result to a fragment
 * that implements IBaseApiResponse, and it also handles location permission and GPS prompts,
 * logout and session clearing, bottom sheets and small text and date helpers. A call starts in
 * startApiCall or InventApiCall, which unpack a positional Object array and run one of two
 * AsyncTask types. Each task fetches a body on a worker thread, and its onPostExecute sends it to
 * apiResponse, apiResponseError or requestTimeout. The progress dialog is shared by all calls in
 * one fragment. The showRationale flag is written by permission results and read by locationCheck.
 */
package com.pelrelor.baseapi;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelrelor.R;
import com.pelrelor.activity.LoginActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.Facility;
import com.pelrelor.httpmodel.GalleryViewModel;
import com.pelrelor.httpmodel.Insurance;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;
import com.pelrelor.httpmodel.ProcedureListResponse;
import com.pelrelor.httpmodel.TimingDetailsResponse;
import com.pelrelor.model.SelectedFilter;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.LocationService;
import com.pelrelor.utils.Logger;

import app.fragments.FilterBottomSheet;
import app.fragments.GalleryBottomSheet;
import app.fragments.HomeFragment;
import app.fragments.TimingBottomSheet;
import app.listeners.DoctorListCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getName();
    /**
     * Created on the first showProgressDialog with a non-empty message and reused after that. The
     * task failure paths and hideProgressDialog dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds only the most recent primary-API task, because each startApiCall overwrites it; onStop
     * cancels only this one.
     */
    private BackgroundAsyncTask mBgTask = null;
    /**
     * Holds the most recent secondary-API task. onStop never cancels it, so its onPostExecute can
     * run after the fragment stops.
     */
    private InventAsyncTask inventAsyncTask = null;
    private FilterBottomSheet bottomSheetFilterFragment;
    /**
     * Set by startApiCall and InventApiCall from params[3] and then cast to IBaseApiResponse, so
     * that argument must be a Fragment that implements the interface.
     */
    Fragment context;
    /**
     * Starts true. After a denial it takes the value of shouldShowRequestPermissionRationale, and
     * after a grant it goes back to true; locationCheck shows the settings alert only while it is
     * false.
     */
    public boolean showRationale = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // If no context is available, locationManager stays null and onResume skips its GPS check.
        if (getContext() != null){
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }


    /**
     * Shows a dialog that only its buttons can close: Settings opens the system location-source
     * screen, and Cancel just closes the dialog without changing any state.
     */
    private void turnOnGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.turn_on_gps)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Set once in onCreate and read in onResume to find out whether the GPS provider is on.
     */
    private LocationManager locationManager;

    @Override
    public void onResume() {
        Log.e("base onresume called", "==");
        super.onResume();
        AppUtils.hideKeyboard(getActivity());
        // Sends a local broadcast on every resume; only receivers registered for the
        // "appointment_booked" action in this process get it.
        Intent intent = new Intent("appointment_booked");
        intent.putExtra("email_verified", "email_verified");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        ((BaseActivity) getActivity()).checkForceUpdate();
        if (locationManager != null) {
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // While GPS is off, the shared AppConfig coordinates are set to empty strings, so code
            // that reads them later finds no position.
            if (!enabled) {
                AppConfig.currentLatitude = "";
                AppConfig.currentLongitude = "";
            }
        }

    }

    /**
     * When permission is missing, isPermissionRequired has already started the system request. The
     * settings alert is added only when showRationale is false, meaning an earlier denial left the
     * system unwilling to ask again. When permission is granted and LocationService returns no
     * location, the GPS prompt is shown.
     */
    public void locationCheck() {
        LocationService locationService = new LocationService(getActivity());
        if (isPermissionRequired()) {
            if (!showRationale)
                showLocationAlert();
        } else {
            if (locationService.getLocation() == null) {
                turnOnGps();
            }
        }
    }

    /**
     * Reads the "islogin" flag from the "shared_key" preferences and defaults to false.
     * clearSessionPreferences wipes that file, so after logout this returns false.
     */
    public boolean isUserLoggedIn() {
        return PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("islogin", false);
    }



    @Override
    public void onStop() {
        Logger.error(TAG, "=======onStop========");
        if (mBgTask != null) {
            // cancel(true) may interrupt the worker thread. AsyncTask then calls onCancelled
            // rather than onPostExecute, so the callback gets neither a response nor
            // requestTimeout.
            if (mBgTask.getStatus() == AsyncTask.Status.RUNNING) {
                mBgTask.cancel(true);
            }
        }
        super.onStop();
    }

    /**
     * An empty message does nothing. The dialog's context is fixed by the first call, and later
     * calls leave the text unchanged while the dialog is already showing, so at most one dialog
     * and one message are on screen. The showError values are only logged.
     */
    public void showProgressDialog(final Context context, String msg,
                                   String... showError) {
        Logger.error(TAG, "===showProgressDialog===");
        Logger.error(TAG, "===showProgressDialog===" + showError);
        if (!"".equals(msg)) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);

            }

            if (!mProgressDialog.isShowing()) {
                mProgressDialog.setMessage(msg);
                mProgressDialog.show();
            }

        }
    }

    public void hideProgressDialog() {
        // No dismiss happens while the activity is finishing; when the fragment has no activity
        // the null check fails and the dismiss still runs.
        if (getActivity() != null && getActivity().isFinishing()) {

        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                this.mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Positional layout: params[0] is the method ("post" or "get", any case), params[2] is the
     * request body for POST, params[3] is the callback fragment, params[4] is the int request code
     * and params[5] is the path added after the base URL. They are passed to execute in the order
     * path, method, body, which is the order doInBackground reads. With no network no task is
     * created: an error dialog is shown and requestTimeout is called at once.
     */
    public void startApiCall(Object... params) {
        context = (Fragment) params[3];
        IBaseApiResponse frag = (IBaseApiResponse) context;
        int requestCode = (int) params[4];
        if (AppUtils.isNetworkConnected()) {
            mBgTask = new BackgroundAsyncTask(frag, requestCode);
            mBgTask.execute((String) params[5], (String) params[0], params[2]);
        } else {
            AppUtils.showErrorDialog(getActivity(),
                    getString(R.string.title_msg_network_title),
                    getString(R.string.msg_no_internet));
            frag.requestTimeout(requestCode);
        }
    }

    /**
     * Takes the same positional layout as startApiCall, but runs InventAsyncTask, which uses the
     * secondary base URL and sends the body as JSON with the stored auth_data header.
     */
    public void InventApiCall(Object... params) {
        context = (Fragment) params[3];
        IBaseApiResponse frag = (IBaseApiResponse) context;
        int requestCode = (int) params[4];
        if (AppUtils.isNetworkConnected()) {
            inventAsyncTask = new InventAsyncTask(frag, requestCode);
            inventAsyncTask.execute((String) params[5], (String) params[0], params[2]);
        } else {
            AppUtils.showErrorDialog(getActivity(),
                    getString(R.string.title_msg_network_title),
                    getString(R.string.msg_no_internet));
            frag.requestTimeout(requestCode);
        }
    }

    /**
     * The result is inverted compared with the name: it returns true when there is no network,
     * after showing the no-internet dialog, and false when connected.
     */
    public boolean checkInternetConnection(Context context) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return true;
        }
        return false;
    }

    public boolean isPermissionRequired() {
        return isPermissionRequired(false);
    }
    /**
     * Checks only ACCESS_FINE_LOCATION. If it is missing, the request is started with code 99 and
     * true is returned at once; the user's answer arrives later in onRequestPermissionsResult.
     */
    public boolean isPermissionRequired(boolean isOpenSetting) {
        final List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (listPermissionsNeeded.size() == 0) {
            return false;
        }
        requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 99);
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 99 from isPermissionRequired. permissions[i] and
        // grantResults[i] belong to the same entry, so the loop indexes both arrays together.
        if (requestCode == 99) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // user rejected the permission
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                        // Android returns false here after the user has chosen not to be asked
                        // again, and that is what makes locationCheck switch to the settings
                        // alert.
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        this.showRationale = showRationale;
                    }

                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    this.showRationale = true;
                    // requireNonNull throws NullPointerException if the fragment was detached
                    // before the result arrived. Location updates start only when the host is a
                    // TabHostActivity.
                    if (Objects.requireNonNull(getActivity()) instanceof TabHostActivity) {
                        ((TabHostActivity) Objects.requireNonNull(getActivity())).requestLocationUpdates();
                    }
                }
            }
        }
    }

    /**
     * Opens this app's system details page, where the user can grant the location permission by
     * hand; request code 98 identifies the launch.
     */
    public void moveToSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 98);
    }

    /**
     * Rebuilt on every showLocationAlert call, so each dialog has fresh button listeners.
     */
    AlertDialog.Builder locationDialog;

    /**
     * A dialog that only its buttons can close. Cancel also finds HomeFragment by its class-name
     * tag and turns off its near-me mode, so that screen stops waiting for a location.
     */
    public void showLocationAlert() {
        locationDialog = new AlertDialog.Builder(getActivity());
        locationDialog.setTitle(getString(R.string.app_name));
        locationDialog.setMessage(getString(R.string.location_alert));
        locationDialog.setIcon(R.mipmap.ic_launcher);
        locationDialog.setCancelable(false);
        locationDialog.setPositiveButton(getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveToSettings();
            }
        });

        locationDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The fragment manager is null once the fragment is detached, and in that case
                // only the dismiss happens.
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    Fragment f = fm.findFragmentByTag(HomeFragment.class.getName());
                    if (f instanceof HomeFragment) {
                        ((HomeFragment) f).setNearMe(false);
                    }
                }

            }
        });


        locationDialog.show();

    }


    /**
     * Secondary-API task. Its inputs are path, method and body as queued by InventApiCall. It
     * yields {body text, requestCode}, or null on 401, a missing stream, any exception, or a
     * method other than post or get.
     */
    class InventAsyncTask extends AsyncTask<Object, Void, Object[]> {
        private IBaseApiResponse objIBaseApiResponse;
        private int requestCode;

        public InventAsyncTask(IBaseApiResponse objIBaseApiResponse,
                               int requestCode) {
            this.objIBaseApiResponse = objIBaseApiResponse;
            this.requestCode = requestCode;
        }

        @Override
        protected Object[] doInBackground(Object... params) {
            HttpURLConnection urlConn;
            String strRequest;
            String strMethod = (String) params[1];
            if (strMethod.equalsIgnoreCase("post")) {
                try {
                    String strUrl = PelreLorApplication.getSecondaryBaseUrl() + params[0];
                    strRequest = params[2].toString();
                    Logger.info(TAG, "req=>" + strUrl + "\n" + strRequest.length() + " chars");
                    urlConn = (HttpURLConnection) new URL(strUrl).openConnection();
                    // The Authorization value is the raw "auth_data" string from the "Medical.Bh"
                    // preferences, with no scheme prefix; if the key is absent an empty header is
                    // sent.
                    urlConn.addRequestProperty("Authorization", FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE).getString("auth_data", ""));
                    urlConn.setRequestProperty("Content-Type", "application/json");
                    urlConn.setReadTimeout(50000);
                    urlConn.setConnectTimeout(50000);
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoInput(true);
                    urlConn.setDoOutput(true);
                    urlConn.setUseCaches(true);

                    DataOutputStream printout;
                    // The body is written as UTF-8 bytes and the stream is closed before
                    // getResponseCode, which sends the request and waits for the status.
                    printout = new DataOutputStream(urlConn.getOutputStream());
                    printout.write(strRequest.getBytes(StandardCharsets.UTF_8));
                    printout.flush();
                    printout.close();
                    InputStream in;
                    int code = urlConn.getResponseCode();
                    // A 401 skips the reading step and ends in a null result, so the callback gets
                    // requestTimeout. A 400 reads the error stream, so the server's error body
                    // still reaches apiResponse. Other statuses of 400 and above make
                    // getInputStream throw, which the catch turns into null.
                    if (code != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                            in = urlConn.getErrorStream();
                        } else {
                            in = urlConn.getInputStream();
                        }
                        if (in != null) {
                            BufferedReader input = new BufferedReader(
                                    new InputStreamReader(in));
                            // readLine keeps only the first line of the body and returns null for
                            // an empty one; onPostExecute then just hides the dialog and makes no
                            // callback.
                            return new Object[]{input.readLine(), requestCode};
                        }
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    Logger.error(TAG, "doInBackground() POST Exception=>" + e);
                }
            } else if (strMethod.equalsIgnoreCase("get")) {
                try {
                    // GET sets a 20-second read timeout and no connect timeout. Unlike POST, it
                    // reads the whole stream through AppUtils.readStream, so multi-line bodies
                    // stay whole.
                    String strUrl = PelreLorApplication.getSecondaryBaseUrl() + params[0];
                    Logger.info(TAG, "URL=>GET" + strUrl);
                    urlConn = (HttpURLConnection) new URL(strUrl).openConnection();
                    urlConn.setRequestProperty("Authorization", FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE).getString("auth_data", ""));
                    urlConn.setRequestMethod("GET");
                    // Allow read a response from server
                    urlConn.setReadTimeout(20000);
                    urlConn.setDoInput(true);
                    // Make URL connection
                    urlConn.connect();
                    InputStream in = null;
                    if (urlConn.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        in = urlConn.getInputStream();
                        if (in != null) {
                            String json = AppUtils.readStream(in);
                            Log.d("JSON--", json.length() + " chars");
                            return new Object[]{json, requestCode};
                        }
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    Logger.error(TAG, "doInBackground() GET Exception=>" + e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] params) {
            // A null result hides the dialog and calls requestTimeout. An empty or null body only
            // hides the dialog, and the callback gets nothing.
            if (params != null) {
                String response = (String) params[0];
                int requestCode = (int) params[1];

                if (response == null || response.equals("")) {
                    hideProgressDialog();
                } else {
                    Logger.info(TAG, "Response inside =>" + response.length() + " chars");
                    // An HTML page in place of JSON counts as a server failure. A dialog is shown
                    // while the fragment still has its activity (this task is not cancelled in
                    // onStop), and the callback gets requestTimeout.
                    if (response.contains("DOCTYPE html PUBLIC")) {
                        if (getActivity() != null) {
                            if (AppUtils.isNetworkConnected()) {
                                AppUtils.showErrorDialog(getActivity(),
                                        getString(R.string.server_response),
                                        getString(R.string.empty_response));
                            } else {
                                AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                            }
                        }
                        objIBaseApiResponse.requestTimeout(requestCode);
                    } else {
                        // Any body that is not HTML is passed on as is, without checking a success
                        // field, unlike BackgroundAsyncTask.
                        objIBaseApiResponse
                                .apiResponse(response, requestCode);
                    }
                }
            } else {
                hideProgressDialog();
                objIBaseApiResponse.requestTimeout(requestCode);
            }
        }
    }

    /**
     * Primary-API task. It uses the main base URL, a form-encoded POST body and a Bearer token
     * from "userlogintoken" in the "shared_key" preferences, and it sorts replies by their JSON
     * success field.
     */
    class BackgroundAsyncTask extends AsyncTask<Object, Void, Object[]> {
        private IBaseApiResponse objIBaseApiResponse;
        private int requestCode;

        public BackgroundAsyncTask(IBaseApiResponse objIBaseApiResponse,
                                   int requestCode) {
            this.objIBaseApiResponse = objIBaseApiResponse;
            this.requestCode = requestCode;
        }

        @Override
        protected Object[] doInBackground(Object... params) {
            HttpURLConnection urlConn;
            String strRequest;
            String strMethod = (String) params[1];
            if (strMethod.equalsIgnoreCase("post")) {
                try {
                    String strUrl = PelreLorApplication.getBaseUrl() + params[0];
                    Logger.info(TAG, "URL=>" + strUrl);
                    strRequest = params[2].toString();
                    Logger.info(TAG, "request=>" + strRequest.length() + " chars");
                    // An absent token gives an Authorization header of just "Bearer " followed by
                    // nothing.
                    String token = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("userlogintoken", "");
                    urlConn = (HttpURLConnection) new URL(strUrl).openConnection();
                    // The same fixed TOKEN header goes out with the Bearer header on both POST and
                    // GET.
                    urlConn.setRequestProperty("TOKEN", "YOUR_API_TOKEN");
                    urlConn.setRequestProperty("Authorization",
                            "Bearer " + token);
                    urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // POST allows 180 seconds for both connect and read, far longer than the
                    // 20-second read limit on GET.
                    urlConn.setReadTimeout(180000);
                    urlConn.setConnectTimeout(180000);
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoInput(true);
                    urlConn.setDoOutput(true);
                    urlConn.setUseCaches(true);
                    OutputStreamWriter wr = new OutputStreamWriter(urlConn.getOutputStream(), StandardCharsets.UTF_8);
                    wr.write(strRequest);
                    wr.flush();
                    wr.close();
                    InputStream in;
                    int code = urlConn.getResponseCode();
                    // No error stream is read here, so a 400 throws from getInputStream like any
                    // other failing status, and the call ends as null and then requestTimeout.
                    if (code != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        in = urlConn.getInputStream();

                        if (in != null) {
                            BufferedReader input = new BufferedReader(
                                    new InputStreamReader(in));
                            // Only the first line of the body is kept; a body that spreads its
                            // JSON over several lines reaches Gson cut short and usually fails to
                            // parse.
                            return new Object[]{input.readLine(), requestCode};
                        }
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    Logger.error(TAG, "doInBackground() POST Exception=>" + e);
                }
            } else if (strMethod.equalsIgnoreCase("get")) {
                Logger.info(TAG, "GET");
                try {
                    String strUrl = PelreLorApplication.getBaseUrl() + params[0];
                    Logger.info(TAG, "URL=>" + strUrl);
                    String token = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("userlogintoken", "");
                    urlConn = (HttpURLConnection) new URL(strUrl).openConnection();
                    urlConn.setRequestProperty("TOKEN", "YOUR_API_TOKEN");
                    urlConn.setRequestProperty("Authorization",
                            "Bearer " + token);

                    urlConn.setRequestMethod("GET");
                    // Allow read a response from server
                    urlConn.setReadTimeout(20000);
                    urlConn.setDoInput(true);
                    // Make URL connection
                    urlConn.connect();
                    InputStream in = null;
                    // A 401 gives a null result; any other status of 400 or above throws from
                    // getInputStream and is caught the same way.
                    if (urlConn.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        in = urlConn.getInputStream();
                        if (in != null) {
                            String json = AppUtils.readStream(in);
                            return new Object[]{json, requestCode};
                        }
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    Logger.error(TAG, "doInBackground() GET Exception=>" + e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] params) {
            // A request code equal to HTTP_MOVED_TEMP (302) suppresses every error dialog in this
            // method, while the callbacks still run. For example, code 302 with a null result
            // hides the progress dialog, shows nothing and calls requestTimeout.
            if (params != null) {
                String response = (String) params[0];
                int requestCode = (int) params[1];
                // An empty body shows the server or no-internet dialog but makes no callback, so
                // the caller never learns that the call finished.
                if (response == null || response.equals("")) {
                    hideProgressDialog();
                    if (requestCode != HttpURLConnection.HTTP_MOVED_TEMP) {
                        if (AppUtils.isNetworkConnected()) {
                            AppUtils.showErrorDialog(getActivity(),
                                    getString(R.string.server_response),
                                    getString(R.string.empty_response));
                        } else {
                            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                        }
                    }

                } else {
                    Logger.info(TAG, "Response inside =>" + response.length() + " chars");
                    // HTML pages and bodies that mention an SMTP error both count as server
                    // failures, are reported to the callback as requestTimeout and never reach the
                    // JSON check.
                    if (response.contains("DOCTYPE html PUBLIC") || response.contains("SMTP Error")) {
                        if (requestCode != HttpURLConnection.HTTP_MOVED_TEMP) {
                            if (AppUtils.isNetworkConnected()) {
                                AppUtils.showErrorDialog(getActivity(),
                                        getString(R.string.server_response),
                                        getString(R.string.empty_response));
                            } else {
                                AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                            }
                        }
                        objIBaseApiResponse.requestTimeout(requestCode);
                    } else {
                        Gson parser = new Gson();
                        try {
                            // A non-HTML reply must be JSON whose success field equals "1" to
                            // reach apiResponse. Any other value goes to apiResponseError; a reply
                            // without one counts as malformed.
                            BaseApiResponse baseResponse = parser.fromJson(response, BaseApiResponse.class);
                            if (baseResponse == null || baseResponse.getSuccess() == null)
                                throw new JsonSyntaxException("no success field");
                            String success = baseResponse.getSuccess();
                            // Example: {"success":"1"} goes to apiResponse, {"success":"0"} goes
                            // to apiResponseError, and {"data":[]} has no success value, so it
                            // throws and becomes requestTimeout.
                            if (success.equals("1")) {
                                objIBaseApiResponse.apiResponse(response, requestCode);
                            } else {
                                objIBaseApiResponse.apiResponseError(response, requestCode);
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON hides the dialog and counts as a timeout.
                            hideProgressDialog();
                            e.printStackTrace();
                            objIBaseApiResponse.requestTimeout(requestCode);
                        }

                    }
                }
            } else {
                hideProgressDialog();
                // Only this branch checks that the fragment is still attached before building
                // dialogs with getString.
                if (getActivity() != null && requestCode != HttpURLConnection.HTTP_MOVED_TEMP) {
                    if (AppUtils.isNetworkConnected()) {
                        AppUtils.showErrorDialog(getActivity(),
                                getString(R.string.server_response),
                                getString(R.string.empty_response));
                    } else {
                        AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                    }
                }
                objIBaseApiResponse.requestTimeout(requestCode);
            }
        }
    }

    /**
     * A null list does nothing. The cast requires an ArrayList and throws ClassCastException for
     * any other List type. The source type is stored under "timingscreen" so the sheet knows where
     * it was opened.
     */
    public void onAllTimingClick(List<TimingDetailsResponse> timingDetailsModels, AppUtils.DetailType source) {
        if (timingDetailsModels != null) {
            TimingBottomSheet bottomSheet = new TimingBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putSerializable("timingscreen", source);
            ArrayList<TimingDetailsResponse> list = (ArrayList<TimingDetailsResponse>) timingDetailsModels;
            bundle.putParcelableArrayList("extra_service_data", list);
            bottomSheet.setArguments(bundle);
            bottomSheet.show(getActivity().getSupportFragmentManager(), getString(R.string.bootomsheet_tag));
        }

    }

    /**
     * The type of model, not of each element, decides how every item in lst is converted, and each
     * item is cast to that same type, so lst must hold only model's type. Facility, speciality and
     * procedure items show the name and the Arabic name on two lines. Insurance items show the
     * name only, and gallery items are copied. A model of any other type gives an empty sheet.
     */
    public void showBottomClicked(Object model, ArrayList<?> lst, int position) {
        ArrayList<GalleryViewModel> listGallery = new ArrayList<>();
        for (Object o : lst) {
            if (model instanceof Facility) {
                Facility doctorHospital = (Facility) o;
                listGallery.add(new GalleryViewModel(doctorHospital.getIcon(), false, doctorHospital.getName() + "\n" + doctorHospital.getNameAR()));
            } else if (model instanceof MedicalFirmDetailResponse.DataBean.SpecialityBean) {
                MedicalFirmDetailResponse.DataBean.SpecialityBean procedure = (MedicalFirmDetailResponse.DataBean.SpecialityBean) o;
                listGallery.add(new GalleryViewModel(procedure.getIcon(), false, procedure.getName() + "\n" + procedure.getNameAR()));
            } else if (model instanceof Insurance) {
                Insurance insurance = (Insurance) o;
                listGallery.add(new GalleryViewModel(insurance.getIcon(), false, insurance.getName()));
            } else if (model instanceof ProcedureListResponse.Procedure) {
                ProcedureListResponse.Procedure procedure = (ProcedureListResponse.Procedure) o;
                listGallery.add(new GalleryViewModel(procedure.getIcon(), false, procedure.getName() + "\n" + procedure.getNameAR()));
            } else if (model instanceof GalleryViewModel) {
                GalleryViewModel doctorHospital = (GalleryViewModel) o;
                listGallery.add(new GalleryViewModel(doctorHospital.getUrl(), false, doctorHospital.getTitle()));
            }
        }
        // An empty insurance list gets one text-only entry with a null image, so the sheet is not
        // blank.
        if (lst.size() == 0 && model instanceof Insurance) {
            listGallery.add(new GalleryViewModel(null, false, getResources().getString(R.string.no_insurance_text)));
        }
        GalleryBottomSheet bottomSheet = new GalleryBottomSheet();
        Bundle bundle = new Bundle();

        bundle.putBoolean("extra_bottom_sheet_image", true);
        bundle.putBoolean("extra_bottom_sheet_center", true);
        bundle.putParcelableArrayList("extra_bottom_sheet_image_list", listGallery);
        // position picks the item the sheet opens on, as an index into listGallery, which has the
        // same order as lst.
        bundle.putInt("extra_bottom_sheet_image_position", position);


        bottomSheet.setArguments(bundle);
        // When the fragment is detached the sheet is built but never shown.
        if (getActivity() != null) {
            bottomSheet.show(getActivity().getSupportFragmentManager(), getString(R.string.bootomsheet_tag));
        }
    }


    /**
     * Clears the whole "shared_key" file, which includes the "islogin" flag and the
     * "userlogintoken" read by the primary-API task.
     */
    public void clearSessionPreferences() {
        PelreLorApplication
                .getPreferencesEditor("shared_key", Context.MODE_PRIVATE).clear().apply();
    }

    /**
     * The callback must also be a Fragment, because it is cast and set as the sheet's target
     * fragment; each call replaces the stored sheet reference.
     */
    public void showFilter(DoctorListCallback callback) {
        this.bottomSheetFilterFragment = new FilterBottomSheet(callback);
        this.bottomSheetFilterFragment.setTargetFragment((Fragment) callback, 0);
        this.bottomSheetFilterFragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");

    }

    public void logoutAndClearData(SharedPreferences.Editor editor) {
        logoutAndClearData(editor, false);
    }

    /**
     * auth_data, memberlimit and insuranelimit are read from "Medical.Bh" and written back through
     * the caller's editor. Because an Editor applies clear() before its puts, those three keys and
     * "permission" survive if the editor is for that file. The global filters are then reset and
     * the session preferences wiped. Any exception is caught and printed, including the
     * ClassCastException from selectHomeTab when the host is not a TabHostActivity.
     */
    public void logoutAndClearData(SharedPreferences.Editor editor, boolean isGotoLogin) {
        try {
            String authData = FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE).getString("auth_data", "");
            int memberLimit = FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE).getInt("memberlimit", 0);
            int insuranceLimit = FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE).getInt("insuranelimit", 0);
            editor.clear();
            editor.putString("permission", "Yes");
            editor.putString("auth_data", authData);
            editor.putInt("memberlimit", memberLimit);
            editor.putInt("insuranelimit", insuranceLimit);
            editor.apply();
            AppConstants.selectedFilter = new SelectedFilter();
            AppConstants.pendingFilter = new SelectedFilter();
            AppConstants.homeSearchFilterApplied = false;
            AppConstants.doctorListFilterApplied = false;
            AppConstants.textSearchFilterApplied = false;
            AppConstants.firmListFilterApplied = false;

            clearSessionPreferences();

            if (getActivity() instanceof TabHostActivity) {
                ((TabHostActivity) getActivity()).notificationLayout.setVisibility(View.GONE);
            }

            if (!isGotoLogin) {
                ((TabHostActivity) getActivity()).selectHomeTab();
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // cannot return to the logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * end is the character offset where line lineCount-1 stops, less room for the "more" label
     * plus 4. For example, an end of 120 with a 4-character label gives substring(0, 112). The
     * TextView must already be laid out, or getLayout() returns null.
     */
    public String getDisplayContent(TextView textView, int lineCount, String content) {
        int start = 0;
        int end = textView.getLayout().getLineVisibleEnd(lineCount - 1);
        // Math.max clamps the cut at zero. For example, an end of 6 with a 4-character label gives
        // -2, which becomes substring(0, 0), an empty string. If content is shorter than the
        // computed cut, substring throws.
        return content.substring(start, Math.max(start, end - getActivity().getString(R.string.more).length() - 4));
    }

    /**
     * Checks only the URL's syntax against Patterns.WEB_URL, not whether it points to an image;
     * null gives false.
     */
    public boolean isValideImage(String url) {
        if (url != null) {
            return Patterns.WEB_URL.matcher(url).matches();
        } else {
            return false;
        }
    }

    /**
     * Turns a date written as day, three-letter English month and year into day-month-year with a
     * numeric month. Locale.US makes month names parse in English on any device; text that does
     * not parse prints a stack trace and gives null.
     */
    public String getAppointmentDate(String txt) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date date = null;
        try {
            date = formatter.parse(txt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null)
            return null;

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return outputFormat.format(date);
    }

    /**
     * Parses the same day, month-name and year text in the device's default time zone, so the Date
     * is local midnight of that day; text that does not parse gives null.
     */
    public Date getGmtFormattedTime(String cDate) {

        String date = "yyyy-MM-dd" + " " + "HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date pickUpDate = null;
        try {
            pickUpDate = formatter.parse(cDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (pickUpDate == null)
            return null;

        SimpleDateFormat writeFormat = new SimpleDateFormat(date, Locale.US);
        writeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));


        return pickUpDate;
    }
}
