/*
 * Gives screens a shared way to call HTTP endpoints off the main thread and hand the reply back
 * through IBaseApiResponse, plus a few UI helpers. Each of the three entry methods (startApiCall,
 * InventApiCall, startApiCallDatForm) checks connectivity, casts the supplied context to
 * IBaseApiResponse and starts one of three AsyncTask inner classes. The tasks differ in base URL,
 * headers, body encoding and how they judge a reply. Each task's doInBackground returns {body,
 * requestCode} or null, and its onPostExecute, on the main thread, routes to apiResponse,
 * apiResponseError or requestTimeout, or only shows a dialog. One static progress dialog is shared
 * by all instances, and checkForceUpdate uses versionCompare to decide whether to show the update
 * screen.
 */
package com.pelrelor.baseapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.ResForceUpdate;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.fragments.OtpBottomSheetFragment;
import app.fragments.ForceUpdateFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * Every API entry method casts params[3] to both Context and IBaseApiResponse, so the object
 * passed there must be both or a ClassCastException is thrown before any request starts.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "mytag";
    /**
     * Static, so one dialog is shared by every BaseActivity: showing a new one dismisses whichever
     * is up, even if another activity created it.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Holds only the latest BackgroundAsyncTask; it is the only task that onStop cancels.
     */
    private BackgroundAsyncTask mBgTask = null;
    /**
     * Replaced on each InventApiCall without cancelling the earlier task, which keeps running and
     * still calls back.
     */
    private InventAsyncTask inventAsyncTask = null;
    /**
     * Replaced on each startApiCallDatForm without cancelling the earlier task.
     */
    private DataFormAsyncTask dataFormAsyncTask = null;
    /**
     * Overwritten by each entry method with the caller-supplied context from params[3].
     */
    Context context;
    /**
     * Holds the force-update dialog right after it is shown, so a response arriving while it is
     * held does not build a second one.
     */
    ForceUpdateFragment forceUpdateDialog = null;
    OtpBottomSheetFragment bottomSheetOTPFragment;

    /**
     * Does nothing visible when no dialog is up, and always clears the reference so the next show
     * builds a fresh dialog; it is also called from the tasks' worker threads inside their catch
     * blocks.
     */
    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * The context must be an Activity because of the cast. Nothing happens if it is finishing or
     * if msg is exactly "", and in that case any dialog already showing stays up. The dialog is
     * not cancelable, so only hideProgressDialog removes it.
     */
    public static void showProgressDialog(Context context, String msg) {
        if (!((Activity) context).isFinishing()) {
            Logger.error(TAG, "===showProgressDialog===");
            if (!"".equals(msg)) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage(msg);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }
    }

    /**
     * Expects params as [0] "get" or "post" (any case), [1] a message string, [2] the request
     * body, [3] a context implementing IBaseApiResponse, [4] an Integer request code and [5] the
     * path appended to the API URL.
     */
    public void InventApiCall(Object... params) {
        this.context = (Context) params[3];
        IBaseApiResponse objIBaseApiResponse = (IBaseApiResponse) context;
        int requestCode = (int) params[4];
        if (AppUtils.isNetworkConnected()) {
            String method = (String) params[0];
            String message = (String) params[1];
            String path = (String) params[5];
            inventAsyncTask = new InventAsyncTask(objIBaseApiResponse, requestCode);
            // The task receives the values reordered as (path, method, body), matching the indices
            // its doInBackground reads.
            inventAsyncTask.execute(path, method, params[2]);
        } else {
            AppUtils.showErrorDialog(context, getString(R.string.title_msg_network_title), getString(R.string.msg_no_internet));
            // Without a connection the callback fires synchronously, before this method returns,
            // and no task is created.
            objIBaseApiResponse.requestTimeout(requestCode);
        }
    }

    /**
     * Asks the server for the current Android version and compares it with the fixed "4.20". The
     * dialog opens only when versionCompare returns 1 or -1. Example: "4.21" gives tokens 14 vs
     * 14, then 121 vs 120, so 1 and the dialog shows. "4.20" is textually equal, so 0 and nothing
     * shows. "4.3" gives 13 vs 120, so 2 and nothing shows.
     */
    public void checkForceUpdate() {
        PelreLorApplication.getInstance().getApiService().getForceUpdate().enqueue(new Callback<ResForceUpdate>() {
            // Retrofit delivers this on the Android main thread, so the fragment transaction can
            // run directly; a non-2xx status or a null body leaves the screen unchanged.
            @Override
            public void onResponse(Call<ResForceUpdate> call, Response<ResForceUpdate> response) {
                if (response.isSuccessful()) {
                    ResForceUpdate resForceUpdate = response.body();
                    if (resForceUpdate != null) {
                        String appVersion = resForceUpdate.getData().getAndroidVersion();
                        // Only results 1 and -1 pass this test; 2 (server version lower) and 0
                        // (identical strings) skip to the reset below.
                        if (versionCompare(appVersion, "4.20") != 2 && versionCompare(appVersion, "4.20") != 0) {
                            if (forceUpdateDialog == null) {
                                forceUpdateDialog = new ForceUpdateFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_force_update_version", appVersion);
                                forceUpdateDialog.setArguments(bundle);
                                forceUpdateDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
                                // Returning here skips the reset below, so forceUpdateDialog keeps
                                // pointing at the dialog just shown.
                                forceUpdateDialog.show(getSupportFragmentManager().beginTransaction(), forceUpdateDialog.getTag());
                                return;
                            }
                        }
                        // Reached when no update is needed or a dialog was already held; either
                        // way the reference is cleared.
                        forceUpdateDialog = null;
                    }
                }
            }

            // Network or conversion failures are ignored: no dialog and no retry.
            @Override
            public void onFailure(Call<ResForceUpdate> call, Throwable t) {

            }
        });

    }

    /**
     * The TextView must already be laid out (getLayout non-null) and lineCount must be at least 1,
     * since it is turned into a zero-based line index; the result is a prefix of content that the
     * caller finishes with its own suffix.
     */
    public String getDisplayContent(TextView textView, int lineCount, String content) {
        int endPos;
        String substring;
        // Example: if line index 1 ends at offset 80 and the "more" string has 4 characters, the
        // cut is 80 - 4 - 4 = 72, so the first 72 characters are returned; Math.max turns a
        // negative cut into an empty string.
        endPos = textView.getLayout().getLineVisibleEnd(lineCount - 1);
        // Cut the content to leave room for the ellipsis and the "more" label
        substring = content.substring(0, Math.max(0, endPos - getString(R.string.more).length() - 4));
        return substring;
    }

    /**
     * Calls the base URL with a fixed TOKEN header and a Bearer token from preferences; it is the
     * only task that reads the JSON success field before calling back.
     */
    class BackgroundAsyncTask extends AsyncTask<Object, Void, Object[]> {
        private IBaseApiResponse objIBaseApiResponse;
        private int requestCode;

        public BackgroundAsyncTask(IBaseApiResponse base, int requestCode) {
            this.objIBaseApiResponse = base;
            this.requestCode = requestCode;
        }

        /**
         * Reads params as (path, method, body). It returns null on a 401, on any exception, on a
         * null stream or on a method that is neither "get" nor "post", and onPostExecute turns
         * null into an error dialog plus requestTimeout.
         */
        @Override
        protected Object[] doInBackground(Object... params) {
            String urlStr = null;
            String method = (String) params[1];
            if (method.equalsIgnoreCase("post")) {
                HttpURLConnection urlConnection = null;
                try {
                    urlStr = PelreLorApplication.getBaseUrl() + params[0];
                    Logger.info(TAG, "URL=>" + urlStr);
                    // The body is sent as its toString() text, with no encoding added here, under
                    // a form-urlencoded content type, so the caller must pass already-encoded form
                    // text.
                    String postDataStr = params[2].toString();
                    Logger.info(TAG, "request=>" + postDataStr.length() + " chars");
                    // If no login token is stored the header is sent as "Bearer " followed by
                    // nothing.
                    String userLoginToken = PelreLorApplication.getPreferences("shared_key", 0).getString("userlogintoken", "");
                    URL url = new URL(urlStr);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("TOKEN", "bWVkaWNhbGJoOm1lZGljYWxAI2Jo");
                    urlConnection.setRequestProperty("Authorization", "Bearer " + userLoginToken);
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Both read and connect time out after 90 seconds.
                    urlConnection.setReadTimeout(90000);
                    urlConnection.setConnectTimeout(90000);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setUseCaches(true);
                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.write(postDataStr.getBytes(StandardCharsets.UTF_8));
                    wr.flush();
                    wr.close();
                    // The 401 check comes before getInputStream, which throws an IOException for
                    // status codes of 400 and above; other error codes therefore land in the catch
                    // and also return null.
                    if (urlConnection.getResponseCode() == 401)
                        return null;
                    InputStream is = urlConnection.getInputStream();
                    if (is != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        // Only the first line is read, so a reply spread over several lines
                        // arrives cut at the first line break.
                        String response = reader.readLine();
                        return new Object[]{response, requestCode};
                    }
                } catch (Exception ex) {
                    // The shared dialog is dismissed from the worker thread here, before
                    // onPostExecute reports the failure.
                    BaseActivity.hideProgressDialog();
                    Logger.error(TAG, "doInBackground() POST Exception=>" + ex);
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            } else if (method.equalsIgnoreCase("get")) {
                // GET sends no body, times out on reads after 20 seconds and keeps the platform's
                // default connect timeout.
                Logger.info(TAG, "GET");
                HttpURLConnection urlConnection = null;
                try {
                    urlStr = PelreLorApplication.getBaseUrl() + params[0];
                    Logger.info(TAG, "URL=>" + urlStr);
                    String userLoginToken = PelreLorApplication.getPreferences("shared_key", 0).getString("userlogintoken", "");
                    URL url = new URL(urlStr);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("TOKEN", "bWVkaWNhbGJoOm1lZGljYWxAI2Jo");
                    urlConnection.setRequestProperty("Authorization", "Bearer " + userLoginToken);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setReadTimeout(20000);
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                    if (urlConnection.getResponseCode() == 401)
                        return null;
                    InputStream is = urlConnection.getInputStream();
                    if (is != null) {
                        // Unlike the POST branch, the whole stream goes through
                        // AppUtils.readStream rather than a single readLine.
                        String response = AppUtils.readStream(is);
                        return new Object[]{response, requestCode};
                    }
                } catch (Exception ex) {
                    BaseActivity.hideProgressDialog();
                    Logger.error(TAG, "doInBackground() GET Exception=>" + ex);
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
            // Reached for an unknown method and after either catch block, which leads to the
            // timeout path in onPostExecute.
            return null;
        }

        /**
         * Runs on the main thread. An HTML page or "SMTP Error" text only shows a dialog; JSON
         * goes to apiResponse or apiResponseError by its success field; an empty body only shows a
         * dialog; a null result shows a dialog and calls requestTimeout.
         */
        @Override
        protected void onPostExecute(Object[] result) {
            if (result != null) {
                String response = (String) result[0];
                final int requestCode = (int) result[1];
                if (response != null && !response.equals("")) {
                    Logger.info(TAG, "Response inside =>" + response.length() + " chars");
                    // On this path no callback is made and the progress dialog is not hidden here.
                    if (response.contains("DOCTYPE html PUBLIC") || response.contains("SMTP Error")) {
                        if (AppUtils.isNetworkConnected()) {
                            AppUtils.showErrorDialog(BaseActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                        } else {
                            AppUtils.showOkListenerDialogSecondary(BaseActivity.this, "",
                                    getString(R.string.msg_no_internet), null);
                        }
                    } else {
                        Gson parser = new Gson();
                        BaseApiResponse bresponse = null;
                        try {
                            // Gson's JsonSyntaxException extends JsonParseException, so a body
                            // that is not valid JSON reaches the same catch as a reply missing the
                            // success field.
                            bresponse = parser.fromJson(response, BaseApiResponse.class);
                            if (bresponse == null || bresponse.getSuccess() == null)
                                throw new JsonParseException("no success field");
                            String successCode = bresponse.getSuccess();
                            // Only a success value of exactly "1" goes to apiResponse; any other
                            // value goes to apiResponseError with the raw body, and a reply without
                            // one counts as malformed.
                            if (successCode.equals("1"))
                                objIBaseApiResponse.apiResponse(response, requestCode);
                            else
                                objIBaseApiResponse.apiResponseError(response, requestCode);
                        } catch (JsonParseException e) {
                            BaseActivity.hideProgressDialog();
                            e.printStackTrace();
                            // A malformed reply is reported as a timeout, not as an API error.
                            objIBaseApiResponse.requestTimeout(requestCode);
                        }
                    }
                } else {
                    // An empty body hides the dialog and shows a message but sends no callback, so
                    // the caller is never told this request finished.
                    BaseActivity.hideProgressDialog();
                    if (AppUtils.isNetworkConnected()) {
                        AppUtils.showErrorDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.empty_response));
                    } else {
                        AppUtils.showOkListenerDialogSecondary(BaseActivity.this, "",
                                getString(R.string.msg_no_internet), null);
                    }
                }
            } else {
                // The dialog text depends on connectivity at this moment, not at send time.
                BaseActivity.hideProgressDialog();
                if (AppUtils.isNetworkConnected()) {
                    AppUtils.showErrorDialog(BaseActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                } else {
                    AppUtils.showOkListenerDialogSecondary(BaseActivity.this, "",
                            getString(R.string.msg_no_internet), null);
                }
                objIBaseApiResponse.requestTimeout(requestCode);
            }
        }
    }

    /**
     * Calls the API URL with a JSON content type and an Authorization header taken verbatim from
     * the "auth_data" preference; it sends no TOKEN header and no Bearer prefix.
     */
    class InventAsyncTask extends AsyncTask<Object, Void, Object[]> {
        private IBaseApiResponse objIBaseApiResponse;
        private int requestCode;

        public InventAsyncTask(IBaseApiResponse base, int requestCode) {
            this.objIBaseApiResponse = base;
            this.requestCode = requestCode;
        }

        /**
         * Same (path, method, body) contract and null-on-failure rule as
         * BackgroundAsyncTask.doInBackground.
         */
        @Override
        protected Object[] doInBackground(Object... params) {
            String urlStr = null;
            String method = (String) params[1];
            if (method.equalsIgnoreCase("post")) {
                HttpURLConnection urlConnection = null;
                try {
                    urlStr = PelreLorApplication.getApiUrl() + params[0];
                    String jsonPostData = params[2].toString();
                    Logger.info(TAG, "req=>" + urlStr + "\n" + jsonPostData.length() + " chars");
                    URL url = new URL(urlStr);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // If "auth_data" was never stored, the header is sent with an empty value.
                    urlConnection.addRequestProperty("Authorization", getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE).getString("auth_data", ""));
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    // Read and connect each time out after 50 seconds.
                    urlConnection.setReadTimeout(50000);
                    urlConnection.setConnectTimeout(50000);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setUseCaches(true);
                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.write(jsonPostData.getBytes(StandardCharsets.UTF_8));
                    wr.flush();
                    wr.close();
                    if (urlConnection.getResponseCode() == 401)
                        return null;
                    InputStream is = urlConnection.getInputStream();
                    if (is != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        // Only the first line of the reply is kept.
                        String response = reader.readLine();
                        return new Object[]{response, requestCode};
                    }
                } catch (Exception ex) {
                    BaseActivity.hideProgressDialog();
                    Logger.error(TAG, "doInBackground() POST Exception=>" + ex);
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            } else if (method.equalsIgnoreCase("get")) {
                HttpURLConnection urlConnection = null;
                try {
                    urlStr = PelreLorApplication.getApiUrl() + params[0];
                    Logger.info(TAG, "URL=>GET" + urlStr);
                    URL url = new URL(urlStr);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("Authorization", getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE).getString("auth_data", ""));
                    urlConnection.setRequestMethod("GET");
                    // GET only sets a 20-second read timeout; the connect timeout stays at the
                    // platform default.
                    urlConnection.setReadTimeout(20000);
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                    if (urlConnection.getResponseCode() == 401)
                        return null;
                    InputStream is = urlConnection.getInputStream();
                    if (is != null) {
                        String response = AppUtils.readStream(is);
                        Log.d("JSON--", response.length() + " chars");
                        return new Object[]{response, requestCode};
                    }
                } catch (Exception ex) {
                    BaseActivity.hideProgressDialog();
                    Logger.error(TAG, "doInBackground() GET Exception=>" + ex);
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
            return null;
        }

        /**
         * No JSON is parsed here, so any non-empty non-HTML body goes to apiResponse even if it
         * reports a failure inside. An HTML page yields apiResponseError with the literal "API
         * Error" instead of the body, and "SMTP Error" text is not checked.
         */
        @Override
        protected void onPostExecute(Object[] result) {
            if (result != null) {
                String response = (String) result[0];
                final int requestCode = (int) result[1];
                if (response != null && !response.equals("")) {
                    Logger.info(TAG, "Response inside =>" + response.length() + " chars");
                    if (response.contains("DOCTYPE html PUBLIC")) {
                        if (AppUtils.isNetworkConnected()) {
                            AppUtils.showErrorDialog(BaseActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                        } else {
                            AppUtils.showOkListenerDialogSecondary(BaseActivity.this, "",
                                    getString(R.string.msg_no_internet), null);
                        }
                        objIBaseApiResponse.apiResponseError("API Error", requestCode);
                    } else {
                        objIBaseApiResponse.apiResponse(response, requestCode);
                    }
                } else {
                    // An empty body shows a message but sends no callback.
                    BaseActivity.hideProgressDialog();
                    if (AppUtils.isNetworkConnected()) {
                        AppUtils.showErrorDialog(BaseActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                    } else {
                        AppUtils.showOkListenerDialogSecondary(BaseActivity.this, "",
                                getString(R.string.msg_no_internet), null);
                    }
                }
            } else {
                // Unlike the other two tasks, a null result calls requestTimeout without showing
                // any dialog.
                BaseActivity.hideProgressDialog();
                objIBaseApiResponse.requestTimeout(requestCode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * cancel(true) interrupts the worker, and a cancelled AsyncTask runs onCancelled instead of
     * onPostExecute, so the caller receives no callback for that request; Invent and DataForm
     * tasks keep running past onStop.
     */
    @Override
    public void onStop() {
        Logger.error(TAG, "=======onStop========");
        if (mBgTask != null && mBgTask.getStatus() == AsyncTask.Status.RUNNING) {
            mBgTask.cancel(true);
        }
        super.onStop();
    }



    /**
     * The given activity only supplies the package name; the settings screen is started from this
     * activity with request code 1004, so the result arrives in this activity's onActivityResult.
     */
    public void redirectSetting(Activity mActivity) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        i.setData(uri);
        startActivityForResult(i, 1004);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The sheet is not cancelable, so it can only be closed by its own code. The null check uses
     * the framework fragment manager while show uses the support one.
     */
    public void showOTPFragment(int id, boolean userType, String phoneNumber) {
        bottomSheetOTPFragment = new OtpBottomSheetFragment(id, userType, phoneNumber);
        bottomSheetOTPFragment.setCancelable(false);
        if (getFragmentManager() != null) {
            bottomSheetOTPFragment.show(getSupportFragmentManager(), "OTP Dialog Fragment");
        }
    }

    /**
     * Same as the other overload but also hands a login id and email to the sheet; both overloads
     * use the same tag "OTP Dialog Fragment".
     */
    public void showOTPFragment(int id, String loginId, boolean userType, String phoneNumber,String email) {
        bottomSheetOTPFragment = new OtpBottomSheetFragment(id, loginId, userType, phoneNumber,email);
        bottomSheetOTPFragment.setCancelable(false);
        if (getFragmentManager() != null) {
            bottomSheetOTPFragment.show(getSupportFragmentManager(), "OTP Dialog Fragment");
        }
    }

    /**
     * Same params layout as InventApiCall, but the base URL is used and the task is kept in
     * mBgTask so onStop can cancel it; no progress dialog is shown here.
     */
    public void startApiCall(Object... params) {
        this.context = (Context) params[3];
        IBaseApiResponse objIBaseApiResponse = (IBaseApiResponse) context;
        int requestCode = (int) params[4];
        if (AppUtils.isNetworkConnected()) {
            String method = (String) params[0];
            String message = (String) params[1];
            String path = (String) params[5];
            mBgTask = new BackgroundAsyncTask(objIBaseApiResponse, requestCode);
            mBgTask.execute(path, method, params[2]);
        } else {
            AppUtils.showErrorDialog(context, getString(R.string.title_msg_network_title), getString(R.string.msg_no_internet));
            objIBaseApiResponse.requestTimeout(requestCode);
        }
    }

    /**
     * Same params layout, except that params[1] is shown in the progress dialog and params[2] must
     * be a HashMap<String, String> (or null) for POST, because the task casts it.
     */
    public void startApiCallDatForm(Object... params) {
        this.context = (Context) params[3];
        IBaseApiResponse objIBaseApiResponse = (IBaseApiResponse) context;
        int requestCode = (int) params[4];
        if (AppUtils.isNetworkConnected()) {
            String method = (String) params[0];
            String msg = (String) params[1];
            String path = (String) params[5];
            // The dialog is shown on this activity, not on the passed context. No success path in
            // DataFormAsyncTask hides it; only its failure paths call hideProgressDialog.
            showProgressDialog(this, msg);
            dataFormAsyncTask = new DataFormAsyncTask(objIBaseApiResponse, requestCode);
            dataFormAsyncTask.execute(path, method, params[2]);
        } else {
            AppUtils.showErrorDialog(context, getString(R.string.title_msg_network_title), getString(R.string.msg_no_internet));
            objIBaseApiResponse.requestTimeout(requestCode);
        }
    }

    /**
     * Sends a key/value map as a form-encoded POST to the base URL, or a GET with no auth headers;
     * the response body is read only when the status is exactly 200.
     */
    class DataFormAsyncTask extends AsyncTask<Object, Void, Object[]> {
        private IBaseApiResponse objIBaseApiResponse;
        private int requestCode;

        public DataFormAsyncTask(IBaseApiResponse base, int requestCode) {
            this.objIBaseApiResponse = base;
            this.requestCode = requestCode;
        }

        @Override
        protected Object[] doInBackground(Object... params) {
            String urlStr = null;
            String method = (String) params[1];
            if (method.equalsIgnoreCase("post")) {
                try {
                    urlStr = PelreLorApplication.getBaseUrl() + params[0];
                    Logger.info(TAG, "URL=>" + urlStr);
                    // Kept as Object so that a null value can skip the body entirely; it is cast
                    // to a map only when writing.
                    Object postDataStr = params[2];
                    Logger.info("TAG", "POST REQMy Server Request JsonString=>" + postDataStr);
                    String userLoginToken = "";
                    HttpURLConnection conn = null;
                    try {
                        userLoginToken = PelreLorApplication.getPreferences("shared_key", 0).getString("userlogintoken", "");
                        URL url = new URL(urlStr);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setReadTimeout(50000);
                        conn.setConnectTimeout(60000);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("TOKEN", "bWVkaWNhbGJoOm1lZGljYWxAI2Jo");
                        conn.setRequestProperty("Authorization", "Bearer " + userLoginToken);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        // With a null map the request is still a POST but carries no body.
                        if (postDataStr != null) {
                            @SuppressWarnings("unchecked")
                            final OutputStream os = conn.getOutputStream();
                            final OutputStreamWriter osw = new OutputStreamWriter(os, StandardCharsets.UTF_8);
                            final BufferedWriter writer = new BufferedWriter(osw);
                            // A value that is not a HashMap<String, String> throws a
                            // ClassCastException, caught by the inner catch, and the task returns
                            // null.
                            writer.write(getPostData((HashMap<String, String>) postDataStr));
                            writer.flush();
                            writer.close();
                            os.close();
                        }
                        // getOutputStream has already opened the connection when a body was
                        // written, and connect is ignored on an already-connected
                        // HttpURLConnection.
                        conn.connect();
                        int responseCode = conn.getResponseCode();
                        Logger.error(TAG, "responseCode" + conn.getContent());
                        // Any status other than 200, such as 201 or 204, falls through and returns
                        // null, which onPostExecute reports as a timeout.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            InputStream inputStream = conn.getInputStream();
                            if (inputStream != null) {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                                StringBuilder sringBuilder = new StringBuilder();
                                String responseStr = "";
                                String line = null;
                                while ((line = bufferedReader.readLine()) != null) {
                                    // Every line is kept and each one gets a trailing '\n', so the
                                    // returned text always ends with a newline.
                                    sringBuilder.append(line).append('\n');
                                }
                                responseStr = sringBuilder.toString();
                                return new Object[]{responseStr, requestCode};
                            }
                        }
                    } catch (Exception e) {
                        BaseActivity.hideProgressDialog();
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                } catch (Exception ex) {
                    BaseActivity.hideProgressDialog();
                    Logger.error(TAG, "doInBackground() POST Exception=>" + ex);
                }
            } else if (method.equalsIgnoreCase("get")) {
                Logger.info(TAG, "GET");
                try {
                    urlStr = PelreLorApplication.getBaseUrl() + params[0];
                    Logger.error(TAG, "URL=>" + urlStr);
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(urlStr);
                        conn = (HttpURLConnection) url.openConnection();
                        // GET sends no TOKEN or Authorization header, times out on reads after 10
                        // seconds and on connect after 50.
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(50000);
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        conn.setDoOutput(false);
                        conn.setUseCaches(false);
                        int responseCode = conn.getResponseCode();
                        Logger.error(TAG, "responseCode" + responseCode);
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            InputStream inputStream = conn.getInputStream();
                            if (inputStream != null) {
                                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                                // Only the first line is kept, decoded as UTF-8.
                                String responseStr = rd.readLine();
                                Logger.error(TAG, "responseStr" + responseStr);
                                return new Object[]{responseStr, requestCode};
                            }
                        }
                    } catch (Exception e) {
                        BaseActivity.hideProgressDialog();
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                } catch (Exception ex) {
                    BaseActivity.hideProgressDialog();
                    Logger.error(TAG, "doInBackground() GET Exception=>" + ex);
                }
            }
            return null;
        }

        /**
         * Same routing as InventAsyncTask.onPostExecute, except that a null result also shows a
         * connectivity-dependent dialog before requestTimeout.
         */
        @Override
        protected void onPostExecute(Object[] result) {
            if (result != null) {
                String response = (String) result[0];
                final int requestCode = (int) result[1];
                if (response != null && !response.equals("")) {
                    Logger.info(TAG, "Response inside =>" + response.length() + " chars");
                    if (response.contains("DOCTYPE html PUBLIC")) {
                        if (AppUtils.isNetworkConnected()) {
                            AppUtils.showErrorDialog(BaseActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                        } else {
                            AppUtils.showOkListenerDialogSecondary(BaseActivity.this, "",
                                    getString(R.string.msg_no_internet), null);
                        }
                        objIBaseApiResponse.apiResponseError("API Error", requestCode);
                    } else {
                        objIBaseApiResponse.apiResponse(response, requestCode);
                    }
                } else {
                    BaseActivity.hideProgressDialog();
                    if (AppUtils.isNetworkConnected()) {
                        AppUtils.showErrorDialog(BaseActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                    } else {
                        AppUtils.showOkListenerDialogSecondary(BaseActivity.this, "",
                                getString(R.string.msg_no_internet), null);
                    }
                }
            } else {
                BaseActivity.hideProgressDialog();
                if (AppUtils.isNetworkConnected()) {
                    AppUtils.showErrorDialog(BaseActivity.this, getString(R.string.server_response), getString(R.string.empty_response));
                } else {
                    AppUtils.showOkListenerDialogSecondary(BaseActivity.this, "",
                            getString(R.string.msg_no_internet), null);
                }
                objIBaseApiResponse.requestTimeout(requestCode);
            }
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded string: the flag keeps the "&" off the first
     * pair. Example: {"a b": "x&y", "n": "1"} gives "a+b=x%26y&n=1", with pairs in the HashMap's
     * iteration order, which is unspecified. An empty map gives "".
     */
    public String getPostData(HashMap<String, String> p) {
        StringBuilder sb = new StringBuilder();

        boolean flag = true;
        for (Map.Entry<String, String> entry : p.entrySet()) {
            if (flag) {
                flag = false;
            } else {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {

            }
        }
        Logger.error(TAG, "postdata" + sb.toString());
        return sb.toString();
    }

    /**
     * Compares dotted versions token by token, turning each token into an integer string before
     * comparing. It returns 0 when the padded strings are textually identical and -1 when every
     * token compares equal as a number.
     */
    public  int versionCompare(String str1, String str2)
    {
        int dotSearchAfterFirstWord1_Count = StringUtils.countMatches(str1, ".");
        int dotSearchAfterFirstWord2_Count = StringUtils.countMatches(str2, ".");

        // The shorter dot count is padded with ".0" tokens, so "4.2.1" against "4.2" compares
        // "4.2.1" with "4.2.0".
        if (dotSearchAfterFirstWord1_Count != dotSearchAfterFirstWord2_Count)
        {
            int diffCount = Math.abs(dotSearchAfterFirstWord1_Count - dotSearchAfterFirstWord2_Count);

            if (dotSearchAfterFirstWord1_Count > dotSearchAfterFirstWord2_Count)
            {
                for (int i = 1; i <= diffCount; i++)
                {
                    str2 = str2 + ".0";
                }
            }
            else
            {
                for (int i = 1; i <= diffCount; i++)
                {
                    str1 = str1 + ".0";
                }
            }
        }

        // Textual equality after padding returns 0, which is separate from the -1 returned when
        // only the numeric values match.
        if (str1.equals(str2))
        {
            return 0;
        }

        String[] firstVersionTokens = StringUtils.split(str1, ".");
        String[] secondVersionTokens = StringUtils.split(str2, ".");

        // Iterates over the first version's tokens and indexes the second array at the same
        // positions.
        for (int i = 0; i < firstVersionTokens.length; i++)
        {
            String str1FirstCharToInt = "";
            for (char c : firstVersionTokens[i].toCharArray())
            {
                int intAscii = (int) c;
                // Digits are kept as they are, and a lowercase letter becomes its two-digit
                // alphabet position (c - 96), so "2b" becomes "202" and "z" becomes "26".
                if (Character.isLetter(c))
                {
                    intAscii = intAscii - 96;
                    if (intAscii < 10)
                    {
                        str1FirstCharToInt += String.valueOf("0" + intAscii);
                    }
                    else
                    {
                        str1FirstCharToInt += String.valueOf(intAscii);
                    }
                }
                else
                {
                    str1FirstCharToInt += String.valueOf(c);
                }

            }

            String str2FirstCharToInt = "";
            for (char c : secondVersionTokens[i].toCharArray())
            {
                int intAscii = (int) c;
                if (Character.isLetter(c))
                {
                    intAscii = intAscii - 96;
                    if (intAscii < 10)
                    {
                        str2FirstCharToInt += String.valueOf("0" + intAscii);
                    }
                    else
                    {
                        str2FirstCharToInt += String.valueOf(intAscii);
                    }
                }
                else
                {
                    str2FirstCharToInt += String.valueOf(c);
                }
            }

            // The leading "1" keeps leading zeros significant: "05" becomes 105 and "5" becomes
            // 15, so they differ.
            firstVersionTokens[i] = "1" + str1FirstCharToInt;
            secondVersionTokens[i] = "1" + str2FirstCharToInt;

            if (Integer.parseInt(firstVersionTokens[i]) != Integer.parseInt(secondVersionTokens[i]))
            {
                // Example: "4.2b" against "4.20" gives 14 vs 14, then 1202 vs 120, so this returns
                // 1.
                return (Integer.parseInt(firstVersionTokens[i]) > Integer.parseInt(secondVersionTokens[i])) ? 1 : 2;
            }
        }

        // Reached only when every token pair parsed to the same integer.
        return -1;

        /**
         * return values:
         *
         * int result = -1 means version1 and version2 are equal
         *
         * int result = 1 means version1 is greater than version2
         *
         * int result = 2 means version1 is smaller than version2
         **/

    }

}
