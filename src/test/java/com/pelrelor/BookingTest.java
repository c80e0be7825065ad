package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrelor.server.ReplacementServer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.fragments.AppointmentListFragment;
import app.fragments.BookingFragment;
import app.fragments.BookingSecondFragment;
import app.fragments.AllSearchFragment;
import app.fragments.MemberProfileFragment2;
import app.fragments.VipPayFragment;
import app.fragments.WebPageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Booking, VIP slots, the e-mail activation link and the booking terms: Dr. Huda Salman works at Seef Medical Centre
 * (Sun-Tue 08:00-13:00, VIP slots at 12:00 and 12:30, procedures, the clinic's message) and at Muharraq
 * Family Clinic (Mon, Wed 10:00-18:00). Slots are every 30 minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.US);
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Before
    public void newProcess() {
        server.reset();
        AppDriver.newProcess();
    }

    /** The first day after today on one of these weekdays: all its slots are still ahead. */
    private static LocalDate next(DayOfWeek... days) {
        LocalDate day = LocalDate.now().plusDays(1);
        while (!Arrays.asList(days).contains(day.getDayOfWeek())) day = day.plusDays(1);
        return day;
    }

    /** The first day from today with a free slot at the doctor's place, as the server counts them. */
    private LocalDate firstFreeDay(String doctorId) {
        LocalDate day = LocalDate.now();
        while (server.freeSlots(doctorId, dmy(day)).isEmpty()) day = day.plusDays(1);
        return day;
    }

    private static String dmy(LocalDate day) {
        return day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** The free slots of the day before 17:00, as the morning and afternoon grids show them. */
    private List<String> shown(String doctorId, LocalDate day) {
        List<String> times = new ArrayList<>();
        for (String time : server.freeSlots(doctorId, dmy(day))) {
            if (time.compareTo("17:00") < 0) {
                times.add(LocalTime.parse(time).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)));
            }
        }
        return times;
    }

    /** Taps the day in the booking screen's strip of days. */
    private void pickDay(LocalDate day) {
        app.click(day.format(DateTimeFormatter.ofPattern("dd")));
        app.settle();
    }

    private void openHudaFromTheGeneralPracticeList() {
        app.tab("search");
        app.click("General Practice");
        app.settle();
        app.clickNear("Dr. Huda Salman", "button_book");
        app.settle();
    }

    @Test
    public void theBookingScreenShowsThePlacesTheFirstFreeDayAndItsSlots() {
        app = new AppDriver().signIn("sara@example.com", "Passw0rd!");
        app.openSuggestion("Huda", "Dr. Huda Salman");
        app.click("button_book");
        app.settle();
        assertTrue(app.shown() instanceof BookingFragment);
        assertEquals(Arrays.asList("Seef Medical Centre", "Muharraq Family Clinic"), app.texts("text_view_location"));
        assertTrue(app.text("textview_date").endsWith(firstFreeDay("1").format(HEADER)));

        LocalDate day = next(DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY);
        pickDay(day);
        app.click("layout_mrng_top");
        app.click("layout_after_top");
        assertEquals(Arrays.asList("08:00 AM", "08:30 AM", "09:00 AM", "09:30 AM", "10:00 AM", "10:30 AM", "11:00 AM", "11:30 AM"), app.texts("tvtime"));
        assertEquals(Arrays.asList("12:00 PM", "12:30 PM"), app.texts("tvtimeVip"));
        pickDay(day.with(java.time.temporal.TemporalAdjusters.next(DayOfWeek.WEDNESDAY))); // no hours at Seef
        assertEquals(Arrays.asList(), app.texts("tvtime"));

        app.clickNear("Muharraq Family Clinic", "image_logo");
        app.settle();
        assertEquals("General Practitioner طبيب عام @ Muharraq Family Clinic", app.text("tvDoctorDetail"));
        LocalDate first = firstFreeDay("25");
        assertTrue(app.text("textview_date").endsWith(first.format(HEADER)));
        assertEquals(shown("25", first), app.texts("tvtime"));
        assertTrue(app.texts("tvtimeVip").isEmpty());
    }

    @Test
    public void aSlotBookedFromTheListIsRequestedWithItsProceduresAndIsNoLongerFree() {
        app = new AppDriver().signIn("sara@example.com", "Passw0rd!");
        openHudaFromTheGeneralPracticeList();
        assertNull(app.find("btnConfirm")); // she takes Sara's insurance: no warning
        LocalDate day = next(DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY);
        pickDay(day);
        app.click("layout_mrng_top");
        app.click("09:00 AM");
        app.settle();
        assertTrue(app.shown() instanceof BookingSecondFragment);
        assertEquals("Please come 15 minutes early and bring your CPR card and insurance card.", app.text("tvMsgContent"));
        assertEquals("Consultation - استشارة", app.text("tvConsultation"));
        app.click("ivAddProcedure");
        app.click("Vaccination - تطعيم");
        app.click("tvDone");
        app.type("etNote", "First visit");
        app.click("layout_book");
        assertEquals("Procedure: Consultation, Vaccination", app.text("tvProcedure"));
        app.click("tvConfirm");
        app.settle();
        assertEquals("Your appointment request has been sent to Seef Medical Centre.\nWe will let you know once it is confirmed.", app.text("txtMsg"));
        app.click("btnOk");
        app.settle();
        assertTrue(app.shown() instanceof AppointmentListFragment);

        JsonArray appointments = server.appointments("sara@example.com");
        JsonObject booked = appointments.get(appointments.size() - 1).getAsJsonObject();
        assertEquals("Requested", app.rowText("recy_your_appointment", R.id.tvBookingId, booked.get("appointmentId").getAsString(), R.id.appointment_status));
        assertEquals(day + " 09:00:00", booked.get("bookingDate").getAsString());
        assertEquals("[\"1\",\"2\"]", booked.get("_procedure_ids").toString());
        assertEquals("First visit", booked.get("Note").getAsString());
        openHudaFromTheGeneralPracticeList();
        pickDay(day);
        app.click("layout_mrng_top");
        assertFalse(app.texts("tvtime").contains("09:00 AM"));
        assertTrue(app.texts("tvtime").contains("09:30 AM"));
    }

    @Test
    public void aDoctorWhoTakesNoneOfTheUsersInsurancesIsWarnedOf() {
        app = new AppDriver().signIn("sara@example.com", "Passw0rd!");
        app.tab("search");
        app.type("edtglobalSearch", "Fatima");
        app.click("ivSearch");
        app.settle();
        app.clickNear("Dr. Fatima Ali", "button_book");
        app.settle();
        app.click("btnConfirm");
        assertTrue(app.shown() instanceof BookingFragment);
        app.up();
        app.clickNear("Dr. Fatima Ali", "button_book");
        app.settle();
        app.click("btnCancel");
        assertTrue(app.shown() instanceof AllSearchFragment);
        app.clickNear("Dr. Fatima Ali", "button_book");
        app.settle();
        app.rotate(); // the warning comes back with the screen
        assertNotNull(app.find("btnConfirm"));
    }

    @Test
    public void aVipSlotShowsItsServicesAndIsPaidBeforeItIsBooked() {
        app = new AppDriver().signIn("sara@example.com", "Passw0rd!");
        openHudaFromTheGeneralPracticeList();
        LocalDate day = next(DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY);
        pickDay(day);
        app.click("layout_after_top");
        app.click("12:30 PM");
        app.settle();
        assertEquals("Pay and book", app.text("tvBooKNow"));
        app.click("llVip");
        app.settle();
        assertEquals(Arrays.asList("Seen at your time, without waiting", "A private waiting lounge", "Parking at the door"), app.texts("tvServicesDescription"));
        app.back();
        app.click("layout_book");
        app.click("Confirm and pay");
        app.settle();
        assertTrue(app.shown() instanceof VipPayFragment);
        assertEquals("BHD 20.000", app.text("tvTotalAmount"));
        assertEquals("25.000 BHD (discount 20%)", app.text("tvDiscountAmount"));

        server.setDown(true);
        app.click("btnApprovePayment");
        app.settle();
        server.setDown(false);
        assertNull(app.find("Loading…")); // without a network the payment is not made, and that is told
        assertEquals("The server sent no answer.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        app.click("btnApprovePayment");
        app.settle();
        String url = shadowOf(app.webView()).getLastLoadedUrl();
        assertTrue(url, url.contains("VIPSlotID=2&DoctorID=1&BookingDate=" + dmy(day) + " 12:30:00"));
        app.webAction("Pay");
        assertTrue(app.text("txtMsg"), app.text("txtMsg").startsWith("The VIP payment failed: No money was taken"));
        assertTrue(server.freeSlots("1", dmy(day)).contains("12:30"));
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof VipPayFragment);

        app.click("btnApprovePayment");
        app.settle();
        String order = shadowOf(app.webView()).getLastLoadedUrl().replaceAll(".*[?&]OrderID=(\\d+).*", "$1");
        server.markPaid(order);
        app.webAction("Continue");
        app.settle();
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof AppointmentListFragment);
        JsonArray appointments = server.appointments("sara@example.com");
        JsonObject booked = appointments.get(appointments.size() - 1).getAsJsonObject();
        assertEquals(order, booked.get("OrderID").getAsString());
        assertEquals("3", booked.get("bookingStatus").getAsString());
        assertFalse(server.freeSlots("1", dmy(day)).contains("12:30"));
    }

    @Test
    public void aBookingFromAFirmsPageWithAnUnverifiedEmailOffersTheActivationLink() {
        app = new AppDriver().signIn("layla@example.com", "Passw0rd!");
        app.openSuggestion("Muharraq", "Muharraq Family Clinic");
        app.clickNear("Dr. Mariam Yusuf", "buttonBook");
        app.settle();
        LocalDate day = next(DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY);
        pickDay(day);
        app.click("layout_mrng_top");
        app.click("08:00 AM");
        app.settle();
        assertFalse(app.find("clProcedure") != null);
        app.click("layout_book");
        app.click("tvConfirm");
        app.settle();
        app.click("btnOk");
        String signUpLink = server.activationLink("layla@example.com");
        app.click("Verify now");
        app.settle();
        assertNotEquals(signUpLink, server.activationLink("layla@example.com"));
        assertNotNull(app.find("We have sent you an e-mail with a link to verify your address."));
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof AppointmentListFragment);
        JsonArray appointments = server.appointments("layla@example.com");
        assertEquals(1, appointments.size());
        assertEquals("3", appointments.get(0).getAsJsonObject().get("DoctorID").getAsString());
        assertEquals(day + " 08:00:00", appointments.get(0).getAsJsonObject().get("bookingDate").getAsString());
    }

    @Test
    public void theBookingFormOpensTheTermsAndAsksForAMissingFirstName() {
        app = new AppDriver().signIn("haddad@example.com", "Passw0rd!");
        openHudaFromTheGeneralPracticeList();
        pickDay(next(DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY));
        app.click("layout_mrng_top");
        app.click("09:00 AM");
        app.settle();
        app.click("terms");
        app.settle();
        assertTrue(app.shown() instanceof WebPageFragment);
        assertEquals(ReplacementServer.BASE_URL + "/web/termsconditionapp", shadowOf(app.webView()).getLastLoadedUrl());
        app.back();
        app.click("layout_book");
        assertNull(app.find("tvConfirm"));
        app.click("Update");
        app.settle();
        assertTrue(app.shown() instanceof MemberProfileFragment2);
        app.up();
        app.settle();
        assertNull(app.find("Loading…")); // the booking screen, made again under the form, has its slots
    }
}
