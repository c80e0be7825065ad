/*
 * Shows a full-screen splash, saves the Firebase Cloud Messaging token, parses an incoming
 * Firebase dynamic link, and after a two-second timer routes the user to the login screen or the
 * tab host. handleDynamicLink resolves the link asynchronously and writes what it finds into the
 * shared fields (docId, firmId, token, changePwdParts, hasDeepLink) and into the "on_dynamiclink"
 * preferences. navigateNext later reads those fields to choose intent extras, so it only sees a
 * link that resolved before it runs. When the launch intent has a "type" extra, the link's success
 * listener also calls navigateNext itself. The activity finishes itself in onPause.
 */
package com.pelrelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.FeedbackNotificationModel;
import com.pelrelor.utils.Logger;

public class SplashActivity extends AppCompatActivity {
    /**
     * Split results from link parsing; they stay empty arrays when no matching link was seen.
     */
    String[] firmIdParts = new String[0];
    String[] pkParts = new String[0];
    /**
     * After a reset_password link, index 0 holds the pk and index 1 holds the token.
     */
    String[] changePwdParts = new String[0];

    String[] tokenParts=new String[0];
    String docId = "";
    String firmId = "";
    String token = "";
    /**
     * Set when any route or a "source" query parameter matched; reset to false if parsing throws.
     */
    private boolean hasDeepLink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the splash only when this activity is the root of its task or was started with
        // extras; otherwise it finishes at once, so a relaunch over an existing task does not
        // replay the splash.
        if (isTaskRoot() || getIntent().getExtras() != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Portrait orientation is requested only below API 26.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.activity_splash);

            registerDeviceToken();
            // Clears any referrer source from an earlier launch before the current link can store
            // a new one.
            PelreLorApplication.getPreferencesEditor("on_application_referrer", 0)
                    .clear().commit();
            if (getIntent() != null) {
                handleDynamicLink(getIntent());
            }
            // The timer starts right away and does not wait for the link lookup to return.
            scheduleNavigation();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        // Parses a link from an intent delivered to the running instance; no new navigation is
        // scheduled here.
        super.onNewIntent(intent);
        if(intent != null){
            handleDynamicLink(intent);
        }
    }

    /**
     * Routes are picked by substring checks in the order useractivation, reset_password, doc_id,
     * firm_id, and only the first match applies. Results go both to fields and to preferences.
     */
    private void handleDynamicLink(Intent intent) {

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this, pendingDynamicLinkData -> {

                    if( pendingDynamicLinkData != null) {
                        Uri deepLinkUri = pendingDynamicLinkData.getLink();
                        if (deepLinkUri != null) {
                            try {
                                String mLink = deepLinkUri.toString();
                                Uri deepLink = Uri.parse(deepLinkUri.toString());
                                                         //split route by using this method
                                     if (mLink.contains("useractivation")) {
                                         hasDeepLink=true;
                                          // For "...useractivation?token=abc", the split gives
                                          // ["...useractivation?", "abc"], so token is everything
                                          // after the first "token=".
                                          tokenParts = mLink.split("token=");
                                          token = tokenParts[1];
                                         // url structure: "pk=$id&token=$token"
                                      } else if (mLink.contains("reset_password")) {
                                         hasDeepLink=true;
                                          // For "...reset_password?pk=12&token=xyz", pkParts[1] is
                                          // "12&token=xyz" and changePwdParts becomes ["12",
                                          // "xyz"]. With no "&token=" it has one element, and the
                                          // read of index 1 below throws into the catch.
                                          pkParts = mLink.split("pk=");
                                          changePwdParts=pkParts[1].split("&token=");
                                     // links carrying a zero doc_id or firm_id are not treated as deep links
                                 }else if (!mLink.contains("doc_id=0") && mLink.contains("doc_id")) {
                                     hasDeepLink=true;
                                            String[] parts = mLink.split("doc_id=");
                                            // For "doc_id=5&firm_id=9", docIdParts is ["5", "9"]
                                            // and docId is "5". firmId is not set in this branch,
                                            // so it keeps its earlier value.
                                            String[] docIdParts = parts[1].split("&firm_id=");
                                            docId = docIdParts[0];
                                 } else if (!mLink.contains("firm_id=0") && mLink.contains("firm_id")) {
                                     hasDeepLink=true;
                                            // firmId takes all the text after "firm_id=".
                                            firmIdParts = mLink.split("firm_id=");
                                            firmId = firmIdParts[1];
                                     } 
                                     // A "source" parameter marks a deep link even when no route
                                     // matched, and a non-empty value is saved as the referrer.
                                     if (deepLink.getQueryParameter("source") != null) {
                                         hasDeepLink=true;
                                         String applicationReferrer = deepLink.getQueryParameter("source");
                                         if (!applicationReferrer.isEmpty())
                                             PelreLorApplication.getPreferencesEditor("on_application_referrer", 0)
                                                     .putString("application_referrer_source", applicationReferrer).commit();
                                     }
                                    if(hasDeepLink) {
                                        // Without a usable docId, the stored value follows the
                                        // precedence firm_id, then activation token, then the
                                        // password-reset pair. With a docId, both doc_id and
                                        // firm_id are stored.
                                        if (docId.isEmpty() || docId.equals("0")) {
                                            if (!firmId.isEmpty()) {
                                                PelreLorApplication.getPreferencesEditor("on_dynamiclink", 0).putString("firm_id", firmId).commit();
                                            }else if (!token.isEmpty()) {
                                                PelreLorApplication.getPreferencesEditor("on_dynamiclink", 0).putString("extra_token", token).commit();
                                            } else if (changePwdParts.length > 0) {
                                                PelreLorApplication.getPreferencesEditor("on_dynamiclink", 0).putString("extra_change_pwd_pk", changePwdParts[0]).putString("extra_change_pwd_token", changePwdParts[1]).commit();
                                            }
                                        } else {
                                            PelreLorApplication.getPreferencesEditor("on_dynamiclink", 0).putString("doc_id", docId).putString("firm_id", firmId).commit();
                                        }
                                    }
                            } catch (Exception  e) {
                                // An index error, such as a marker with nothing after it, clears
                                // the flag, but fields already assigned keep their values.
                                hasDeepLink=false;
                                Logger.debug("Splash", e + "");
                            }
                            // For intents with a "type" extra, navigation also happens here once
                            // the link resolves, in addition to the timer. This is reached only
                            // when both link data and URI are non-null.
                            if (getIntent().getExtras() != null && getIntent().getExtras().get("type") != null) {
                                navigateNext();
                            }

                        }
                    }
                })
                .addOnFailureListener(this, e -> Log.w(TAG, "getDynamicLink:onFailure", e));
    }

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Fetches the token asynchronously and does nothing if the task fails. change_device_token is
     * set when a stored token differs from the new one, or when a verified user with an id has
     * none stored. The new token is then stored in either case.
     */
    private void registerDeviceToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    // Get new FCM registration token
                    String token = task.getResult();
                    String uid = PelreLorApplication.getPreferences("shared_key", 0).getString("user_id", "");
                    boolean isUserVeriDfied = PelreLorApplication.getPreferences("shared_key", 0).getBoolean("isUserVerified", false);
                    String storeTocken = PelreLorApplication.getPreferences("store_device_token_key", 0).getString("device_token", "");
                    if (!storeTocken.isEmpty() && !storeTocken.equals(token)) {
                        PelreLorApplication.getPreferencesEditor("store_device_token_key", 0)
                                .putBoolean("change_device_token", true).commit();
                    } else if (!uid.isEmpty() && isUserVeriDfied && storeTocken.isEmpty()) {
                        PelreLorApplication.getPreferencesEditor("store_device_token_key", 0)
                                .putBoolean("change_device_token", true).commit();

                    }
                    PelreLorApplication.getPreferencesEditor("store_device_token_key", 0)
                            .putString("device_token", token).commit();
                });
    }

    /**
     * With no login token, LoginActivity opens with isUserVerified. A token without a user id or
     * without verification also opens LoginActivity, but with no extras. Otherwise TabHostActivity
     * opens, with extras taken from deep-link fields or from the notification payload.
     */
    private void navigateNext() {
        String uid = PelreLorApplication.getPreferences("shared_key", 0).getString("user_id", "");
        boolean isuserveri = PelreLorApplication.getPreferences("shared_key", 0).getBoolean("isUserVerified", false);
        String loginToken = PelreLorApplication.getPreferences("shared_key", 0).getString("userlogintoken", "");
        if (loginToken.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUserVerified", isuserveri);
            Intent i = new Intent(this, LoginActivity.class);
            i.putExtras(bundle);

            startActivity(i);
        } else {
            if (!uid.isEmpty() && isuserveri) {
                Intent i = new Intent(this, TabHostActivity.class);
                if (hasDeepLink) {
                    // Deep-link extras follow the precedence docId, firmId, activation token,
                    // password-reset pair. "hasdeeplink" is 0 for the doc route and 1 for the firm
                    // route.
                    if (docId != null && !docId.isEmpty() && !docId.equals("0")) {
                        i.putExtra("hasdeeplink", 0);
                        i.putExtra("docId", docId);
                        i.putExtra("firmId", firmId);

                        startActivity(i);
                    } else if (firmId != null && !firmId.isEmpty()) {
                        i.putExtra("hasdeeplink", 1);
                        i.putExtra("firmId", firmId);

                        startActivity(i);
                    } else if (token != null && !token.isEmpty()) {
                        i.putExtra("extra_token", token);

                        startActivity(i);
                    } else if (changePwdParts != null && changePwdParts.length > 0) {
                        i.putExtra("extra_change_pwd_pk", changePwdParts[0]);
                        // This needs two elements; a one-element array throws here.
                        i.putExtra("extra_change_pwd_token", changePwdParts[1]);
                        startActivity(i);
                    } else {
                    startActivity(i);
                    }

                } else {
                    // With no deep link, the notification "message" is forwarded as "msg", and
                    // "type" selects which payload, if any, is attached.
                    Bundle extras = getIntent().getExtras();

                if(extras!=null && extras.get("message")!=null) {
                        i.putExtra("msg", String.valueOf(getIntent().getExtras().get("message")));

                        if(extras.get("type")!=null){
                                if(extras.get("type").equals("statusChange")) {
                                    Gson gson = new Gson();
                                    // The appointmentDetail JSON string is parsed by Gson into a
                                    // DataBean and passed as an extra.
                                    AppointmentListResponse.DataBean data = gson.fromJson(extras.getString("appointmentDetail"), AppointmentListResponse.DataBean.class);
                                    i.putExtra("fromAppointmentNotification", data);
                                }else  if (extras.get("type").equals("appointment_feedback")) {
                                Gson gson = new Gson();
                                FeedbackNotificationModel feedbackNotificationModel = gson.fromJson(extras.getString("doctor"), FeedbackNotificationModel.class);

                                i.putExtra("fromFeedbackNotification", feedbackNotificationModel);
                            } else if (extras.get("type").equals("Payment Request") ||(extras.get("type").equals("Payment Cancel Request"))) {
                            String orderID = extras.getString("OrderID");

                            i.putExtra("fromPaymentNotification", orderID);
                        }

                        }

                    }

                        // The tab host starts even when there is no "message" extra.
                        startActivity(i);

                }

            } else {
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash out of the back stack once the next screen covers
        // it.
        finish();
    }

    private void scheduleNavigation() {

        getSupportActionBar().hide();
        final SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Medical.Bh", MODE_PRIVATE);
        getApplicationContext().getSharedPreferences("on_boarding", MODE_PRIVATE);
        getApplicationContext().getSharedPreferences("on_dynamiclink", MODE_PRIVATE);

        sharedPreferences.edit();

        // Sleeps 2000 ms off the main thread. navigateNext sits in finally, so an interruption
        // still leads to navigation.
        Thread splashTimer = new Thread() {

            public void run() {

                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    navigateNext();
                }
            }

        };

        splashTimer.start();
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on the splash screen
    }

}
