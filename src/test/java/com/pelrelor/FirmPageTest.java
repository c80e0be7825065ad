package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelrelor.activity.YoutubeDialogActivity;
import com.pelrelor.server.ReplacementServer;

import java.util.Arrays;

import app.fragments.DoctorDetailFragment;
import app.fragments.MediaListFragment;
import app.fragments.MedicalFirmDetailFragment;
import app.fragments.SocialMediaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A medical firm's page, its likes, sharing it and exploring its sections. */
@RunWith(RobolectricTestRunner.class)
public class FirmPageTest {
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Before
    public void signIn() {
        server.reset();
        AppDriver.newProcess();
        app = new AppDriver().signIn("sara@example.com", "Passw0rd!");
        app.tab("search");
    }

    private void openFirm(String name) {
        app.click(name);
        app.settle();
        assertTrue(app.shown() instanceof MedicalFirmDetailFragment);
    }

    @Test
    public void aFirmsPageShowsItsDetailsDoctorsAndTimingsAndOpensItsDoctors() {
        app.click("Medical firms");
        app.settle();
        openFirm("Seef Medical Centre");
        assertEquals("Care around the clock", app.text("tvToolbarSubtitle"));
        assertEquals("Building 101, Road 2803, Seef - Ground floor, next to Seef Mall", app.text("tvLocationAddress"));
        assertNotNull(app.find("lytImgViewFeatured"));
        assertNotNull(app.find("btnQuickPayment"));
        assertEquals("Open now", app.text("tvAvailability"));
        assertEquals("12:00 AM-11:59 PM", app.text("tvMorningTimeValue"));
        assertEquals(Arrays.asList("Dr. Huda Salman", "Dr. Ahmed Nasser", "Dr. Reem Qassim"), app.texts("txtdoctorname"));
        assertNull(app.find("btnAllDoctor"));
        assertEquals(4, app.items("rvInsurance"));
        assertEquals(2, app.items("rvServices"));
        assertEquals(2, app.items("rvSpecialities"));
        assertEquals(3, app.items("rvFacility"));
        assertEquals(2, app.items("rvTestimonies"));
        assertEquals(3, ((ViewPager) app.find("viewpager")).getAdapter().getCount() - 2); // the looping pager adds a page at each end
        app.click("tvAllTimings");
        assertEquals(7, app.items("rvTimingList"));
        app.back();

        app.up();
        app.settle();
        assertTrue(app.rowTexts("recy_doctor", R.id.textview_doc_name).contains("Seef Medical Centre")); // the first page again
        app.type("edtglobalSearch", "muharraq");
        app.enter("edtglobalSearch");
        openFirm("Muharraq Family Clinic");
        assertNull(app.find("btnQuickPayment"));
        assertNotNull(app.find("btnAllDoctor"));
        app.click("Dr. Huda Salman");
        app.settle();
        assertTrue(app.shown() instanceof DoctorDetailFragment);
        assertEquals("Muharraq Family Clinic", app.text("tvLocationName"));
    }

    @Test
    public void aFirmLikeCountsPerUserAndTheFirmListBehindShowsIt() {
        app.type("edtglobalSearch", "seef");
        app.click("ivSearch");
        app.settle();
        app.click("btnFirms");
        assertEquals("1", app.rowText("recy_medical", R.id.textview_doc_name, "Seef Medical Centre", R.id.tvLikeCount));
        openFirm("Seef Medical Centre");
        assertEquals("1", app.text("tvLikeCount")); // another user's
        app.click("llLikeUnlike");
        app.settle();
        assertEquals("2", app.text("tvLikeCount"));
        assertEquals(Arrays.asList("2", "1"), server.likedBy("firm", "1"));
        app.click("llLikeUnlike");
        app.settle();
        assertEquals("1", app.text("tvLikeCount"));
        app.click("llLikeUnlike");
        app.settle();

        app.up();
        assertEquals("2", app.rowText("recy_medical", R.id.textview_doc_name, "Seef Medical Centre", R.id.tvLikeCount));
        assertEquals(Arrays.asList("2", "1"), server.likedBy("firm", "1"));
    }

    @Test
    public void sharingAFirmAsksTheServerForItsLink() {
        app.click("Medical firms");
        app.settle();
        openFirm("Seef Medical Centre");
        app.menu("Share");
        app.settle();
        // The server answered the link; Firebase, which would shorten it for the share sheet, cannot be reached here.
        assertNotNull(app.find("The connection timed out. Please try again."));
    }

    @Test
    public void exploreMoreOpensTheBiographySpecialitiesTestimoniesAndSocialMedia() {
        app.click("Medical firms");
        app.settle();
        openFirm("Seef Medical Centre");
        app.click("btnExploremore");
        app.click("Detailed biography");
        assertTrue(app.text("tvDetail").startsWith("Founded in 2009, Seef Medical Centre"));
        app.back();
        app.click("Specialities");
        assertEquals(Arrays.asList("General Practice", "Dentistry"), app.texts("tvServicesName"));
        app.back();

        app.click("Customer testimonies");
        assertTrue(app.shown() instanceof MediaListFragment);
        assertEquals(Arrays.asList("Maryam A.", "Hamad K."), app.texts("txtname"));
        app.click("Maryam A.");
        assertNotNull(app.find("tesimony_image"));
        app.click("Close");
        app.click("Hamad K.");
        app.run(500);
        assertTrue(app.current() instanceof YoutubeDialogActivity);
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", app.current().getIntent().getStringExtra("video"));
        app.click("Close");
        app.run(500);

        app.up();
        assertTrue(app.shown() instanceof MedicalFirmDetailFragment);
        app.click("Social media");
        assertTrue(app.shown() instanceof SocialMediaFragment);
        assertEquals(2, ((ViewPager) app.find("viewpager")).getAdapter().getCount());
        app.run(1000);
        ImageView picture = (ImageView) app.find("viewpager_img");
        assertNotEquals(R.mipmap.noimage, shadowOf(picture.getDrawable()).getCreatedFromResId()); // the page's picture, not the placeholder
    }
}
