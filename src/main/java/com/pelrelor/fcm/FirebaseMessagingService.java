/*
 * Handles Firebase Cloud Messaging callbacks for this app: incoming data messages, delivery
 * intents and token refreshes. When a message's data map is non-empty, onMessageReceived first
 * sends an in-process broadcast with the payload. It then calls showNotification, which posts a
 * system notification whose tap target and extras depend on the "type" key. handleIntent runs
 * ahead of the library's own dispatch and sets the launcher badge from a "badge" extra. onNewToken
 * keeps the latest token in private preferences.
 */
package com.pelrelor.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pelrelor.R;
import com.pelrelor.activity.SplashActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.FeedbackNotificationModel;
import com.pelrelor.utils.Logger;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {


    private final String logTag = "messaging service";
    /**
     * Set from the system service inside showNotification before each notify call; no other method
     * reads it.
     */
    private NotificationManager notificationManager;
    String channelId = "MedicalChannelId";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(logTag, "From: " + remoteMessage.getFrom());
        Log.d(logTag, "Remote msg: " + remoteMessage.toString());

        Log.d(logTag, "Message notification payload: " + remoteMessage.getData());

        // Only data messages reach the broadcast and notification steps; an empty data map makes
        // this method do nothing beyond logging.
        if (remoteMessage.getData().size() > 0) {
            Log.d(logTag, "Message data payload: " + remoteMessage.getMessageId());
            // Receivers registered through LocalBroadcastManager for the "notificationReceived"
            // action get this intent. The "data" extra is the raw appointmentDetail JSON string
            // for every type, or null when that key is missing.
            Intent intent = new Intent("notificationReceived");
            intent.putExtra("data", remoteMessage.getData().get("appointmentDetail"));
            // The null check on "type" comes first so that equals is never called on a missing
            // key. Both payment types copy their fields as plain strings.
            if (remoteMessage.getData().get("type") != null && (remoteMessage.getData().get("type").equals("Payment Request") || remoteMessage.getData().get("type").equals("Payment Cancel Request"))) {
                intent.putExtra("OrderID", remoteMessage.getData().get("OrderID"));
                intent.putExtra("title", remoteMessage.getData().get("title"));
                intent.putExtra("message", remoteMessage.getData().get("message"));
                intent.putExtra("Logo", remoteMessage.getData().get("Logo"));
                intent.putExtra("isFeatured", remoteMessage.getData().get("isFeatured"));
            } else if (remoteMessage.getData().get("type") != null && remoteMessage.getData().get("type").equals("statusChange")) {
                // DataBean is Serializable, so putExtra stores the parsed appointment as a
                // Serializable extra. Gson returns null for a null JSON string and throws
                // JsonSyntaxException on malformed JSON.
                AppointmentListResponse.DataBean bookingData = new Gson().fromJson(remoteMessage.getData().get("appointmentDetail"), AppointmentListResponse.DataBean.class);
                intent.putExtra("fromAppointmentNotification", bookingData);
            }

            // The broadcast goes out before the notification is built, for every non-empty data
            // message whatever its type.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            showNotification(remoteMessage.getData());

        }


    }

    // Stores the refreshed token and flags a change from the previously stored one.
    @Override
    public void onNewToken(String token) {
        Log.d(logTag, "Refreshed token: " + token);

        // The default "" means a first install reads an empty string. The change flag is then set
        // only when a previous non-empty token differs. For example, stored "A" and new "B" sets
        // change_device_token to true; stored "" sets nothing. This method never clears the flag.
        String previousTokenStored = PelreLorApplication.getPreferences("store_device_token_key", Context.MODE_PRIVATE).getString("device_token", "");

        if (previousTokenStored != null && !previousTokenStored.isEmpty()) {
            if (!previousTokenStored.equals(token)) {
                PelreLorApplication.getPreferencesEditor("store_device_token_key", Context.MODE_PRIVATE).putBoolean(
                        "change_device_token", true).commit();
            }
        }

        // The token is written on every call, even when it equals the stored one; commit writes
        // synchronously.
        PelreLorApplication.getPreferencesEditor("store_device_token_key", Context.MODE_PRIVATE).putString(
                "device_token", token).commit();
    }

    /**
     * Title and message come from the "title" and "message" keys, and "type" picks the activity
     * opened on tap and the extras it receives.
     */
    private void showNotification(Map<String, String> messageBody) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent();
        if (messageBody.get("type") != null) {
            if (messageBody.get("type").equals("statusChange")) {
                i = new Intent(this, TabHostActivity.class);
                i.putExtra("fromAppointmentNotification", new Gson().fromJson(messageBody.get("appointmentDetail"), AppointmentListResponse.DataBean.class));
                // The "badge" value must be a decimal integer string, because Integer.parseInt
                // throws NumberFormatException on null or non-numeric text.
                ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(messageBody.get("badge")));
            } else if (messageBody.get("type").equals("appointment_feedback")) {
                i = new Intent(this, TabHostActivity.class);
                // For feedback, the "doctor" key holds JSON parsed into FeedbackNotificationModel;
                // no badge is set here.
                i.putExtra("fromFeedbackNotification", new Gson().fromJson(messageBody.get("doctor"), FeedbackNotificationModel.class));
            } else if (messageBody.get("type").equals("Payment Request") || messageBody.get("type").equals("Payment Cancel Request")) {
                i = new Intent(this, TabHostActivity.class);
                ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(messageBody.get("badge")));
                // The order id goes through as a plain string extra, and the badge follows the
                // same parse rule as statusChange.
                i.putExtra("fromPaymentNotification", messageBody.get("OrderID"));

            }
        } else {
            // A message with no type opens the splash activity with no extras.
            i = new Intent(this, SplashActivity.class);
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // If the target activity is already in the task, the activities above it are finished. The
        // existing instance then receives the intent in onNewIntent instead of being recreated.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is the current time truncated to an int, so consecutive notifications
        // normally get distinct PendingIntents. FLAG_UPDATE_CURRENT would otherwise overwrite an
        // earlier notification's extras whenever a request code repeated.
        PendingIntent intent = PendingIntent.getActivity(
                getApplicationContext(), (int) System.currentTimeMillis(), i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification = null;

        if (android.os.Build.VERSION.SDK_INT >= 26) {
            notification = new Notification.Builder(getApplicationContext(), "default_channel")
                    .setContentText(messageBody.get("message"))
                    .setContentTitle(messageBody.get("title"))
                    .setContentIntent(intent)
                    .setTicker("Notification")
                    .setStyle(new Notification.BigTextStyle().bigText(messageBody.get("message")))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.notification_icon).setAutoCancel(true).build();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Creating a channel whose id already exists does not change its importance, sound or
            // vibration, so these settings take effect only the first time. On API 26 and above,
            // channel importance replaces the builder's PRIORITY_MAX.
            NotificationChannel notificationChannel = new NotificationChannel("default_channel",
                    "Primary Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(alarmSound, audioAttributes);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationManager.createNotificationChannel(notificationChannel);
            // Math.random() is in [0, 1), so ids run 0 to 99; 0.4271 gives 42. A later
            // notification that draws the same id replaces the earlier one.
            int notificationId = (int) (Math.random() * 100);
            notificationManager.notify(notificationId, notification);
        } else {
            int notificationCount = 0;
            // On older versions, only "Payment Request" shows a count through setNumber; every
            // other type shows 0.
            if ("Payment Request".equals(messageBody.get("type"))) {
                notificationCount = Integer.parseInt(messageBody.get("badge"));
            }


            notification = new NotificationCompat.Builder(
                    getApplicationContext())
                    .setContentText(messageBody.get("message"))
                    .setContentTitle(messageBody.get("title"))
                    .setContentIntent(intent)
                    .setTicker("Notification")
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(1)
                    .setAutoCancel(true)
                    .setStyle(
                            new NotificationCompat.BigTextStyle().bigText(messageBody.get("message")))
                    .setPriority(Notification.PRIORITY_MAX).setSmallIcon(R.drawable.notification_icon)
                    .setNumber(notificationCount).build();
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // The fixed id 1 makes each new notification replace the previous one on these
            // versions, unlike the random ids above.
            notificationManager.notify(1, notification);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        Logger.error("handleIntent", "handleIntent================>>>>>>>>>>>>>>" + intent.getExtras());

        // Updates the launcher badge from the 'badge' extra before the default handling
        if (intent.getExtras() != null && intent.getExtras().containsKey("badge")) {
            // Bundle.getString returns null when the value is not a String, and then the badge is
            // left unchanged. Otherwise the text must parse as an int.
            String badge = intent.getExtras().getString("badge");
            if (badge != null) {
                ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(badge));
            }
        }

        // The superclass call performs the library's normal dispatch to callbacks such as
        // onMessageReceived, so removing it would stop those callbacks.
        super.handleIntent(intent);
    }
}
