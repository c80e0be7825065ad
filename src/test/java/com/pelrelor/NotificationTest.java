package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelor.activity.SplashActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.FeedbackNotificationModel;
import com.pelrelor.server.ReplacementServer;

import app.fragments.AppointmentDetailFragment;
import app.fragments.BookingFragment;
import app.fragments.ChangePasswordFragment;
import app.fragments.FeedbackFragment;
import app.fragments.DoctorDetailFragment;
import app.fragments.HomeFragment;
import app.fragments.MedicalFirmDetailFragment;
import app.fragments.PaymentDetailsFragment;
import app.fragments.PaymentRequestFragment;
import app.fragments.ReferrerDialogFragment;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes, their notifications and badges, the push token, and the links the app opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private static final String SARA = "sara@example.com";
    private static final String MONA = "mona@example.com";
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Before
    public void resetServer() {
        server.reset();
        AppDriver.newProcess();
    }

    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return data;
    }

    private String message() {
        return ((TextView) app.find("message")).getText().toString();
    }

    private static String pref(String file, String key) {
        return PelreLorApplication.getPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The intent the newest notification opens when tapped. */
    private Intent tapTarget() {
        return shadowOf(app.newestNotification().getNotification().contentIntent).getSavedIntent();
    }

    private void pushPaymentRequest(String orderId) {
        app.push(data("type", "Payment Request", "OrderID", orderId, "title", "Seef Medical Centre", "message", "A payment request is waiting for you.",
                "Logo", ReplacementServer.BASE_URL + "/web/img/firm-1.png", "isFeatured", "1", "badge", "1"));
        app.settle();
    }

    @Test
    public void eachKindOfPushPostsItsNotificationTellsTheOpenScreensAndSetsTheBadge() {
        app = new AppDriver().launch(SplashActivity.class);
        app.run(3000);
        List<Intent> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("notificationReceived"));

        app.push(data("type", "statusChange", "title", "Appointment confirmed", "message", "Dr. Huda Salman confirmed your appointment.", "badge", "2",
                "appointmentDetail", "{\"appointmentId\":\"41\",\"Name\":\"Dr. Huda Salman\",\"bookingStatus\":\"3\"}"));
        assertEquals("Appointment confirmed", app.newestNotification().getNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("default_channel", app.newestNotification().getNotification().getChannelId());
        assertEquals(TabHostActivity.class.getName(), tapTarget().getComponent().getClassName());
        assertEquals("41", ((AppointmentListResponse.DataBean) tapTarget().getSerializableExtra("fromAppointmentNotification")).getAppointmentId());
        assertEquals(2, app.launcherBadge());

        app.push(data("type", "appointment_feedback", "title", "How was your visit?", "message", "Tell us about your visit to Dr. Huda Salman.",
                "doctor", "{\"appointment_id\":\"40\",\"DoctorID\":\"1\",\"Name\":\"Dr. Huda Salman\"}"));
        assertEquals("How was your visit?", app.newestNotification().getNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("40", ((FeedbackNotificationModel) tapTarget().getSerializableExtra("fromFeedbackNotification")).getAppointmentId());

        app.push(data("type", "Payment Cancel Request", "OrderID", "1001", "title", "Payment request cancelled", "message", "Seef Medical Centre cancelled its request.",
                "Logo", ReplacementServer.BASE_URL + "/web/img/firm-1.png", "isFeatured", "0", "badge", "5"));
        assertEquals("1001", tapTarget().getStringExtra("fromPaymentNotification"));
        assertEquals(5, app.launcherBadge());

        app.push(data("title", "PelreLor", "message", "New clinics have joined PelreLor."));
        assertEquals("New clinics have joined PelreLor.", app.newestNotification().getNotification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), tapTarget().getComponent().getClassName());

        assertEquals(4, told.size());
        assertTrue(told.get(0).hasExtra("fromAppointmentNotification"));
        assertEquals("1001", told.get(2).getStringExtra("OrderID"));
    }

    @Test
    public void aPaymentPushOffersTheRequestInTheAppAndItsNotificationOpensItToo() {
        app = new AppDriver().signIn(MONA, "Passw0rd!");
        app.back(); // the request that opened at start
        pushPaymentRequest("1001");
        app.click("Seef Medical Centre"); // the snackbar at the top
        app.settle();
        assertTrue(app.shown() instanceof PaymentRequestFragment);
        assertEquals("PR-1001", app.shown().getArguments().getString("extra_order_payment_id"));
        app.back();
        app.tapNotification();
        app.settle();
        assertTrue(app.shown() instanceof PaymentRequestFragment);
        assertEquals("1001", app.shown().getArguments().getString("extra_order_id"));
    }

    @Test
    public void withNoRequestPendingTheTapOpensTheOrderToPayAgainOrMyPayments() {
        server.markPaid("1001");
        app = new AppDriver().signIn(MONA, "Passw0rd!");
        pushPaymentRequest("1003"); // rejected, may be paid again
        app.tapNotification();
        app.settle();
        assertTrue(app.shown() instanceof PaymentRequestFragment);
        assertTrue(app.shown().getArguments().getBoolean("flag_tryagain"));
        app.back();
        pushPaymentRequest("1001"); // paid now
        app.tapNotification();
        app.settle();
        assertTrue(app.shown() instanceof PaymentDetailsFragment);
        assertEquals("PR-1001", app.text("tvOrderId")); // its payment sheet
        app.rotate();
        assertEquals("PR-1001", app.text("tvOrderId"));
    }

    @Test
    public void aStatusNotificationOrItsCardOpensTheAppointment() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        app.push(data("type", "statusChange", "title", "New time", "message", "Dr. Omar Khalil moved your appointment.", "badge", "1",
                "appointmentDetail", server.listedAppointment(SARA, "4")));
        app.click("Dr. Omar Khalil"); // the card at the top
        app.settle();
        assertTrue(app.shown() instanceof AppointmentDetailFragment);
        assertEquals("4", ((TextView) app.find("tvBookingId")).getText().toString());
        app.back();
        app.tapNotification();
        app.settle();
        assertTrue(app.shown() instanceof AppointmentDetailFragment);
        assertEquals("4", ((TextView) app.find("tvBookingId")).getText().toString());
    }

    @Test
    public void aFeedbackNotificationOpensTheFeedbackOfThatVisit() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        app.push(data("type", "appointment_feedback", "title", "How was your visit?", "message", "Tell us about your visit to Dr. Huda Salman.",
                "doctor", "{\"appointment_id\":\"1\",\"DoctorID\":\"1\",\"Name\":\"Dr. Huda Salman\",\"MedicalfirmName\":\"Seef Medical Centre\"}"));
        app.tapNotification();
        app.settle();
        assertTrue(app.shown() instanceof FeedbackFragment);
        app.click("ivVeryGood");
        app.click("btnSubmit");
        app.settle();
        assertTrue(message().startsWith("Thank you for your feedback!"));
        for (JsonElement a : server.appointments(SARA)) {
            if (a.getAsJsonObject().get("appointmentId").getAsString().equals("1")) {
                assertEquals("2", a.getAsJsonObject().getAsJsonObject("_feedback").get("feedbackReaction").getAsString());
            }
        }
    }

    private void addPendingOrder(String id) {
        server.addRecord("orders", "{\"OrderID\": \"" + id + "\", \"_user_id\": \"3\", \"OrderPaymentID\": \"PR-" + id + "\", \"Type\": \"1\", \"MedFirmID\": \"1\", "
                + "\"OrderReasonID\": \"1\", \"Amount\": \"10.000\", \"Currency\": \"BHD\", \"StatusName\": \"Pending\", \"Status\": \"1\", \"IsRead\": 0, "
                + "\"OrderRepay\": true, \"CreatedOn\": \"2025-12-11 10:00:00\", \"paymentHistory\": []}");
    }

    private String profileBadge() {
        return app.texts("count").isEmpty() ? "" : app.texts("count").get(0);
    }

    @Test
    public void theProfileTabAndTheLauncherCountTheUnreadOrdersAfterStartTabChangesAndPushes() {
        app = new AppDriver().signIn(MONA, "Passw0rd!"); // the request that opens at start is read
        assertEquals("", profileBadge());
        assertEquals(0, app.launcherBadge());
        addPendingOrder("1006");
        app.back();
        app.tab("search");
        assertEquals("1", profileBadge());
        assertEquals(1, app.launcherBadge());
        addPendingOrder("1007");
        pushPaymentRequest("1007");
        assertEquals("2", profileBadge());
        assertEquals(2, app.launcherBadge());
    }

    private void openLink(String url) {
        app.link(url);
        app.run(3000); // the splash's two seconds
        app.settle();
    }

    @Test
    public void doctorAndFirmLinksOpenTheirPagesAndAnUnknownLinkTheHomeTab() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        openLink(ReplacementServer.BASE_URL + "/web/?doc_id=25&firm_id=2");
        assertTrue(app.shown() instanceof DoctorDetailFragment);
        assertNotNull(app.find("Dr. Huda Salman"));
        assertNotNull(app.find("Muharraq Family Clinic"));
        openLink(ReplacementServer.BASE_URL + "/web/?doc_id=0&firm_id=1");
        assertTrue(app.shown() instanceof MedicalFirmDetailFragment);
        assertNotNull(app.find("Seef Medical Centre"));
        openLink(ReplacementServer.BASE_URL + "/web/aboutusapp");
        assertTrue(app.current() instanceof TabHostActivity);
        assertTrue(app.shown() instanceof HomeFragment);
    }

    @Test
    public void aReferralLinkAsksToConfirmTheReferrerThatThenGoesWithTheRequests() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        openLink(ReplacementServer.BASE_URL + "/web/?source=bahraincare");
        assertTrue(((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("Application Referrer Prompt") instanceof ReferrerDialogFragment);
        assertNotNull(app.find("ivMedia"));
        assertEquals("insurance", pref("on_application_referrer", "application_referrer_type"));
        assertEquals("2", pref("on_application_referrer", "application_referrer_id"));
        app.click("btnConfirm");
        app.settle();
        assertNull(app.find("btnConfirm"));
        assertEquals("bahraincare", server.referrer(SARA, true));
        assertEquals("bahraincare", server.referrer(SARA, false));
    }

    @Test
    public void theReferrerPromptComesBackWithARotatedScreenAndConfirms() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        openLink(ReplacementServer.BASE_URL + "/web/?source=bahraincare");
        app.rotate();
        app.click("btnConfirm");
        app.settle();
        assertEquals("bahraincare", server.referrer(SARA, true));
    }

    /** Layla holds insurances 1 and 2; Dr. Mariam Yusuf takes 1 only. */
    private void bookMariamYusuf() {
        app.openSuggestion("Muharraq", "Muharraq Family Clinic");
        app.clickNear("Dr. Mariam Yusuf", "buttonBook");
        app.settle();
        assertTrue(app.shown() instanceof BookingFragment);
    }

    @Test
    public void aReferredInsuranceIsTheOnlyOneTheBookingChecks() {
        app = new AppDriver().signIn("layla@example.com", "Passw0rd!");
        bookMariamYusuf();
        assertNull(app.find("btnConfirm"));
        openLink(ReplacementServer.BASE_URL + "/web/?source=bahraincare");
        app.click("btnConfirm");
        app.settle();
        bookMariamYusuf();
        assertNotNull(app.find("btnConfirm")); // the insurance warning
    }

    private void signInHere(String email) {
        app.type("etLoginEmail", email);
        app.type("etLoginPassword", "Passw0rd!");
        app.click("btnLogin");
        app.settle();
    }

    @Test
    public void aNewPushTokenGoesToTheServerAtTheNextStartAndLoggingOutForgetsIt() {
        app = new AppDriver().launch(SplashActivity.class);
        app.run(3000);
        app.newToken("token-1");
        signInHere(SARA);
        assertEquals("token-1", server.pushToken(SARA));
        app.newToken("token-2");
        assertEquals("token-2", pref("store_device_token_key", "device_token"));
        app.quit();
        app = new AppDriver().launch(SplashActivity.class);
        app.run(3000);
        app.settle();
        assertEquals("ANDROID token-2", server.pushToken(SARA));
        assertFalse(PelreLorApplication.getPreferences("store_device_token_key", Context.MODE_PRIVATE).getBoolean("change_device_token", true));
        app.tab("settings");
        app.click("layout_logout");
        app.click("Yes");
        app.settle();
        assertEquals("ANDROID", server.pushToken(SARA));
    }

    private void setPasswordFromLink(String link) {
        openLink(link);
        assertTrue(app.shown() instanceof ChangePasswordFragment);
        assertNull(app.find("edit_old_password"));
        app.type("edit_new_password", "Secret99");
        app.type("edit_confirm_password", "Secret99");
        app.click("layout_submit");
        app.settle();
    }

    @Test
    public void theResetLinkSetsANewPasswordWithoutTheOldOneAndLogsOut() {
        app = new AppDriver().launch(SplashActivity.class);
        app.run(3000);
        app.newToken("token-1");
        app.click("tvForgotPassword");
        app.type("edittext_email", SARA);
        app.click("btSubmit");
        app.settle();
        app.click("OK");
        signInHere(SARA);
        setPasswordFromLink(server.resetLink(SARA));
        assertEquals("Your password has been reset. Please log in with your new password.", message());
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof HomeFragment);
        assertEquals("", pref("shared_key", "user_id"));
        assertEquals("", server.pushToken(SARA)); // forgotten, though the log-out named no token
        assertTrue(server.signsIn(SARA, "Secret99"));
    }

    @Test
    public void aResetLinkWithAWrongTokenIsRefused() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        setPasswordFromLink(ReplacementServer.BASE_URL + "/web/reset_password?pk=1&token=0123456789abcdef");
        assertEquals("This link to reset your password is not valid any more. Please ask for a new one.", message());
        assertTrue(server.signsIn(SARA, "Passw0rd!"));
    }

    @Test
    public void theActivationLinkVerifiesTheEmailOfTheSignedInUser() {
        app = new AppDriver().signIn("layla@example.com", "Passw0rd!");
        openLink(ReplacementServer.BASE_URL + "/web/useractivation?token=7f3c9a1e5b2d4c68");
        assertEquals("Thank you. Your e-mail address layla@example.com has been verified.", message());
        assertEquals("Y", server.user("layla@example.com").get("email_verification").getAsString());
    }
}
