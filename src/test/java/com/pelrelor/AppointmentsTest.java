package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.server.ReplacementServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import app.fragments.AppointmentDetailFragment;
import app.fragments.AppointmentListFragment;
import app.fragments.BookingFragment;
import app.fragments.DoctorDetailFragment;
import app.fragments.FeedbackFragment;
import app.fragments.MedicalFirmDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My appointments: Sara's appointments (seeded, relative to today). Upcoming: Dr. Ahmed Nasser in 2 days at
 * 10:00, confirmed; Dr. Omar Khalil for her son in 3 days, moved from 10:00 to 11:00 and not read yet.
 * Past: Dr. Huda Salman 2 days ago, Dr. Mariam Yusuf 10 days ago (moved), Dr. Ahmed Nasser 20 days ago,
 * cancelled by her.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    private static final String SARA = "sara@example.com";
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Before
    public void openMyAppointments() {
        server.reset();
        AppDriver.newProcess();
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        app.tab("profile");
        app.click("My appointments");
        app.settle();
    }

    private String status(String bookingId) {
        return app.rowText("recy_your_appointment", R.id.tvBookingId, bookingId, R.id.appointment_status);
    }

    private JsonObject appointment(String id) {
        for (com.google.gson.JsonElement a : server.appointments(SARA)) {
            if (a.getAsJsonObject().get("appointmentId").getAsString().equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    private static String inDays(int days, String format) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(format, Locale.US));
    }

    @Test
    public void theListShowsUpcomingAndPastAppointmentsWithTheirStatusAndRefreshesOnANotification() {
        assertTrue(app.shown() instanceof AppointmentListFragment);
        assertEquals(Arrays.asList("5", "4"), app.rowTexts("recy_your_appointment", R.id.tvBookingId));
        assertEquals("Confirmed", status("5"));
        assertEquals("Confirmed (new time)", status("4"));
        assertEquals(inDays(3, "dd MMMM yyyy") + ", 11:00 AM", app.rowText("recy_your_appointment", R.id.tvBookingId, "4", R.id.tvBookingTime));
        ImageView dot = (ImageView) app.rowView("recy_your_appointment", R.id.tvBookingId, "4", R.id.imgNotitificationReadStatus);
        assertEquals(R.mipmap.unread_notification, shadowOf(dot.getDrawable()).getCreatedFromResId());

        server.changeAppointmentStatus("5", "7");
        LocalBroadcastManager.getInstance(app.current()).sendBroadcast(new Intent("notificationReceived"));
        app.settle();
        assertEquals("On hold", status("5"));

        app.click("btnPast");
        app.settle();
        assertEquals("Confirmed", status("1"));
        assertEquals("Confirmed (new time)", status("2"));
        assertEquals("Cancelled by you", status("3"));
    }

    @Test
    public void anAppointmentShowsItsDetailsIsReadAndOpensTheDoctorTheFirmAndMaps() {
        assertEquals("1", ((TabHostActivity) app.current()).appointmentCount);
        app.scroll("recy_your_appointment");
        app.click("Dr. Omar Khalil");
        app.settle();
        assertTrue(app.shown() instanceof AppointmentDetailFragment);
        assertEquals("4", app.text("tvBookingId"));
        assertEquals(inDays(3, "dd MMMM yyyy") + ", 11:00 AM", app.text("tvBookingTime"));
        assertTrue(app.find("ivFamilyMemberPhoto").isShown());
        assertEquals("Your appointment moved to 11:00 AM: the clinic opens later that day.", app.text("popupNoteValue"));
        assertEquals("Request sent to Riffa Smile Dental on " + inDays(3, "dd MMMM yyyy") + ", 10:00 AM ( for Yusuf Ahmed, Son )",
                app.rowText("rvAppointmentStatus", R.id.statusTitle, "Requested on behalf of a family member", R.id.statusDescription));
        assertEquals("1", appointment("4").get("isRead").getAsString());
        assertEquals("0", ((TabHostActivity) app.current()).appointmentCount);

        app.install("com.google.android.apps.maps");
        app.click("imgMapIcon");
        assertTrue(app.lastOutsideIntent().getDataString(), app.lastOutsideIntent().getDataString().startsWith("geo:26.13,50.555?q=Riffa"));

        app.click("textivew_doc_name");
        app.settle();
        assertTrue(app.shown() instanceof DoctorDetailFragment);
        assertEquals("Dr. Omar Khalil", app.text("textview_doc_name"));
        app.up();
        app.settle();
        app.click("tvLocationName");
        app.settle();
        assertTrue(app.shown() instanceof MedicalFirmDetailFragment);
    }

    @Test
    public void anUpcomingAppointmentIsCancelledWithAReasonAndItsSlotIsFreeAgain() {
        String day = inDays(2, "dd-MM-yyyy");
        assertFalse(server.freeSlots("4", day).contains("10:00"));
        app.scroll("recy_your_appointment"); // to its end and back: the list counts past its one page
        app.find("recy_your_appointment").scrollBy(0, -100_000);
        app.click("Dr. Ahmed Nasser");
        app.settle();
        app.click("tvCancelAppointment");
        app.select("spinReason", 1);
        assertEquals("Something came up and I cannot come at this time.", app.text("etNote"));
        app.click("tvConfirm");
        app.settle();
        assertEquals("Your appointment of " + inDays(2, "dd MMMM yyyy") + ", 10:00 AM has been cancelled.", app.text("message"));
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof AppointmentListFragment);
        assertEquals(Arrays.asList("5", "4"), app.rowTexts("recy_your_appointment", R.id.tvBookingId));
        assertEquals("Cancelled by you", status("5"));
        assertEquals("I can no longer come", appointment("5").get("Reason_title").getAsString());
        assertEquals("[\"3\",\"6\"]", appointment("5").getAsJsonArray("_history").toString().replaceAll("\\{\"status\":(\"\\d\"),\"at\":\"[^\"]*\"}", "$1"));
        assertTrue(server.freeSlots("4", day).contains("10:00"));
    }

    @Test
    public void aPastVisitIsBookedAgain() {
        app.click("btnPast");
        app.settle();
        app.clickNear("Dr. Huda Salman", "tvBookAgain");
        app.settle();
        assertTrue(app.shown() instanceof BookingFragment);
        assertEquals("General Practitioner طبيب عام @ Seef Medical Centre", app.text("tvDoctorDetail"));
    }

    @Test
    public void feedbackOnARecentVisitIsSentAndShownButNotOfferedAfterSevenDays() {
        app.click("btnPast");
        app.settle();
        assertEquals(View.VISIBLE, pastRow("1", R.id.tvFeedback).getVisibility());
        assertEquals(View.GONE, pastRow("2", R.id.tvFeedback).getVisibility());
        app.click("Dr. Huda Salman");
        app.settle();
        app.click("tvFeedback");
        app.settle();
        assertTrue(app.shown() instanceof FeedbackFragment);
        app.click("ivVeryGood");
        app.type("etComments", "Very kind and on time.");
        app.click("btnSubmit");
        app.settle();
        assertEquals("Thank you for your feedback!\nIt helps Seef Medical Centre to care for you better.", app.text("message"));
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof AppointmentDetailFragment);
        assertEquals(View.GONE, app.shown().getView().findViewById(R.id.tvFeedback).getVisibility());
        assertEquals("Satisfied", app.rowText("rvAppointmentStatus", R.id.statusTitle, "View feedback", R.id.statusDescription));
        assertEquals("2", appointment("1").getAsJsonObject("_feedback").get("feedbackReaction").getAsString());
        assertEquals("Very kind and on time.", appointment("1").getAsJsonObject("_feedback").get("feedbackText").getAsString());
    }

    /** The view with this id in the list row of the appointment, as the list binds it. */
    private View pastRow(String bookingId, int id) {
        return app.rowView("recy_your_appointment", R.id.tvBookingId, bookingId, id);
    }
}
