package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelrelor.activity.MapActivity;
import com.pelrelor.activity.YoutubeDialogActivity;
import com.pelrelor.server.ReplacementServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.fragments.DoctorDetailFragment;
import app.fragments.ServiceListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor's page, his likes, sharing, map, photos and videos, courses and awards, and its sheets. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPageTest {
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Before
    public void signIn() {
        server.reset();
        AppDriver.newProcess();
        app = new AppDriver().signIn("sara@example.com", "Passw0rd!");
    }

    /** Opens the doctor's page from the Search tab's suggestions, as a user does. */
    private void openDoctor(String typed, String name) {
        app.openSuggestion(typed, name);
        assertTrue(app.shown() instanceof DoctorDetailFragment);
    }

    @Test
    public void aDoctorsPageShowsHisDetailsTodaysTimingsAndTheInsurancesOfHisPlace() {
        openDoctor("Ahmed", "Dr. Ahmed Nasser");
        assertEquals("MBBS, MRCGP", app.text("textview_doctor_qualification"));
        assertEquals("General Practitioner طبيب عام @ Seef Medical Centre", app.text("textview_degree"));
        assertEquals("20 BHD", app.text("tvDoctorFees"));
        assertEquals("Manama - Walk-in clinic", app.text("tvLocationAddress"));
        assertEquals(Arrays.asList("Consultation", "Vaccination"), app.texts("tvName"));
        assertEquals(1, app.items("rvGallery"));
        // He works around the clock, so he is available now, whatever the day.
        assertEquals("Available today", app.text("tvAvailability"));
        assertEquals("12:00 AM-11:59 PM", app.text("txt_timemorning"));
        // His page lists his own insurances, then those of the firm he works at.
        assertEquals(4, app.items("rvInsurance"));
        assertNull(app.find("llVip"));
    }

    @Test
    public void choosingAnotherPlaceReloadsItsTimingsFeesAndInsurances() {
        openDoctor("Huda", "Dr. Huda Salman");
        assertEquals("Seef Medical Centre", app.text("tvLocationName"));
        assertNotNull(app.find("llVip"));
        app.click("tvAlltimingclick");
        assertEquals(Arrays.asList("Sunday", "Monday", "Tuesday"), sorted(app.texts("tvTimingDay")));
        assertTrue(app.texts("tvTimingMorning").stream().allMatch("08:00 AM-01:00 PM"::equals));
        app.back();

        app.clickNear("Muharraq Family Clinic", "image_logo");
        app.settle();
        assertEquals("Muharraq Family Clinic", app.text("tvLocationName"));
        assertEquals("Muharraq - Room 4", app.text("tvLocationAddress"));
        assertEquals("8 BHD", app.text("tvDoctorFees"));
        assertEquals(2, app.items("rvInsurance"));
        app.clickNth("ivImage", 3); // the place's second insurance, after a procedure
        assertEquals("Pearl Medical Plan", app.text("tvImageTitle"));
        app.back();
        assertNull(app.find("llVip"));
        app.click("tvAlltimingclick");
        assertEquals(Arrays.asList("Monday", "Wednesday"), sorted(app.texts("tvTimingDay")));
        assertTrue(app.texts("tvTimingMorning").stream().allMatch("10:00 AM-06:00 PM"::equals));
    }

    /** The days in the order of the week (the sheet lists them from today on). */
    private static List<String> sorted(List<String> days) {
        List<String> week = Arrays.asList("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");
        days.sort(Comparator.comparingInt(week::indexOf));
        return days;
    }

    @Test
    public void aLikeRaisesTheCountAndTheListBehindShowsIt() {
        app.tab("search");
        app.click("General Practice");
        app.settle();
        app.clickNear("Dr. Huda Salman", "llLike");
        app.settle();
        assertEquals(Collections.singletonList("1"), server.likedBy("doctor", "1"));

        app.click("Dr. Huda Salman");
        app.settle();
        assertEquals("1", app.text("tvLikeCount"));
        app.click("llLikeUnlike");
        app.settle();
        assertEquals("0", app.text("tvLikeCount"));
        assertTrue(server.likedBy("doctor", "1").isEmpty());
        app.click("llLikeUnlike");
        app.settle();
        assertEquals("1", app.text("tvLikeCount"));

        app.back();
        assertEquals("1", app.rowText("recy_doctor", R.id.textview_doc_name, "Dr. Huda Salman", R.id.tvLikeCount));
        assertEquals(Collections.singletonList("1"), server.likedBy("doctor", "1"));
    }

    @Test
    public void sharingAsksTheServerForTheLinkAndWhatsAppNeedsTheApp() {
        openDoctor("Huda", "Dr. Huda Salman");
        app.menu("Share on WhatsApp");
        assertNotNull(app.find("WhatsApp is not installed. Install it now?"));
        app.click("Install");
        assertEquals(Intent.ACTION_VIEW, app.lastOutsideIntent().getAction());
        assertTrue(app.lastOutsideIntent().getDataString().contains("com.whatsapp"));

        app.install("com.whatsapp");
        app.menu("Share on WhatsApp");
        app.settle();
        // The server answered the link; Firebase, which would shorten it for the share sheet, cannot be reached here.
        assertNotNull(app.find("The connection timed out. Please try again."));
    }

    @Test
    public void theMapShowsThePlaceAndOpensItInGoogleMaps() {
        openDoctor("Huda", "Dr. Huda Salman");
        app.click("imgmap");
        app.run(500);
        assertTrue(app.current() instanceof MapActivity);
        assertEquals("Provider", app.text("tvTitle"));
        app.click("ivMap");
        assertTrue(app.lastOutsideIntent() == null || !"geo".equals(app.lastOutsideIntent().getScheme())); // without Google Maps nothing opens

        app.install("com.google.android.apps.maps");
        app.click("ivMap");
        assertEquals("geo:26.2361,50.5323?q=Seef%20Medical%20Centre", app.lastOutsideIntent().getDataString());
        assertEquals("com.google.android.apps.maps", app.lastOutsideIntent().getPackage());
    }

    @Test
    public void photosPageInTheGalleryAndAVideoOpensThePlayer() {
        openDoctor("Huda", "Dr. Huda Salman");
        app.clickNth("ivImage", 8); // 3 procedures, 4 insurances, then the gallery's first picture
        assertEquals("At the clinic", app.text("tvImageTitle"));
        app.back();

        app.clickNth("ivImage", 10);
        assertEquals("Living with diabetes", app.text("tvImageTitle"));
        app.clickPage("galleryViewPager");
        app.run(500);
        assertTrue(app.current() instanceof YoutubeDialogActivity);
        assertEquals("https://www.youtube.com/watch?v=jNQXAC9IVRw", app.current().getIntent().getStringExtra("video"));
        assertEquals("Living with diabetes", app.text("videoTitle"));
    }

    @Test
    public void exploreMoreListsTheCoursesAndTheAwards() {
        openDoctor("Huda", "Dr. Huda Salman");
        app.click("btnExploremore");
        app.click("Courses");
        assertTrue(app.shown() instanceof ServiceListFragment);
        assertEquals(Arrays.asList("Diabetes care in general practice", "Women's health"), app.texts("txt_tital"));
        app.up();
        assertTrue(app.shown() instanceof DoctorDetailFragment);
        app.click("btnExploremore");
        app.click("Awards");
        assertEquals(Collections.singletonList("Family doctor of the year"), app.texts("txt_tital"));
    }

    @Test
    public void theDetailSheetsShowTheFullTexts() {
        openDoctor("Ahmed", "Dr. Ahmed Nasser");
        app.click("tvDoctorFees");
        assertTrue(app.text("tvDetail").startsWith("The fee is the clinic's charge"));
        app.back();
        app.click("llExperience");
        assertTrue(app.text("txtMsg").startsWith("20 years of general practice"));
        app.click("btnOk");
        app.clickNear("Vaccination", "ivImage");
        assertEquals("A vaccine given by the nurse after the doctor's check.", app.text("tvDetail"));
        app.back();
        app.clickNth("ivImage", 3); // the first insurance, after the 2 procedures
        assertEquals("Gulf Health Cover", app.text("tvImageTitle"));
        app.back();

        app.back();
        openDoctor("Huda", "Dr. Huda Salman");
        app.click("llBiography");
        assertTrue(app.text("tvDetail").endsWith("on Sunday to Tuesday mornings."));
        app.back();
        app.clickNear("Vaccination", "ivImage");
        app.rotate(); // the procedure's sheet comes back with the screen
        assertEquals("A vaccine given by the nurse after the doctor's check.", app.text("tvDetail"));
    }
}
