package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.server.ReplacementServer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.fragments.DoctorListFragment;
import app.fragments.HomeFragment;
import app.fragments.MedicalFirmDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding doctors and medical firms from the Home and Search tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Before
    public void signIn() {
        server.reset();
        AppDriver.newProcess();
        app = new AppDriver().signIn("sara@example.com", "Passw0rd!");
    }

    private static String next(DayOfWeek day) {
        return LocalDate.now().with(TemporalAdjusters.next(day)).toString();
    }

    /** The text that each row of the list shows in the view with that id (rows without it left out). */
    private List<String> rows(String list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : app.boundRows(list)) {
            TextView text = row.findViewById(textId);
            if (text.getVisibility() == View.VISIBLE && text.getText().length() > 0) texts.add(text.getText().toString());
        }
        return texts;
    }

    private void findOnHome(String speciality, String city, String day) {
        app.click("llLookingFor");
        app.click(speciality);
        app.click("llLocationLyt");
        app.click(city);
        app.click("llPickDateLyt");
        app.type("datePicker", day);
        app.click("OK");
        app.click("btnFind");
        app.settle();
    }

    @Test
    public void homeFormFindsTheDoctorsOfTheSpecialityCityAndWeekdayAndIsKept() {
        findOnHome("Dermatology", "Isa Town", next(DayOfWeek.TUESDAY));
        assertEquals(Arrays.asList("Dr. Faisal Kooheji"), app.texts("textview_doc_name"));

        app.back();
        app.tab("search");
        app.tab("home");
        assertTrue(app.shown() instanceof HomeFragment);
        assertEquals(Arrays.asList("Dermatology - الأمراض الجلدية"), app.texts("tvLookforvalue"));
        assertEquals(Arrays.asList("Isa Town - مدينة عيسى"), app.texts("tvLocationValue"));
    }

    @Test
    public void noMatchOnHomeShowsTheNoResultDialogAndGoesBack() {
        findOnHome("Dermatology", "Isa Town", next(DayOfWeek.THURSDAY));
        assertNotNull(app.find("No doctors were found for this search. Try another day or location."));
        app.click("OK");
        assertTrue(app.shown() instanceof HomeFragment);
    }

    @Test
    public void specialityGridListsItsDoctorsPageByPageWithNoDoctorRepeated() {
        app.tab("search");
        app.click("General Practice");
        app.settle();
        assertTrue(app.shown() instanceof DoctorListFragment);
        assertEquals(10, ((RecyclerView) app.find("recy_doctor")).getAdapter().getItemCount());

        app.scroll("recy_doctor");
        List<String> doctors = rows("recy_doctor", R.id.textview_doc_name);
        assertEquals(12, doctors.size());
        assertEquals(12, new HashSet<>(doctors).size());
        assertTrue(doctors.contains("Dr. Sara Mansoor"));

        app.type("edtglobalSearch", "Huda");
        app.enter("edtglobalSearch");
        assertEquals(Arrays.asList("Dr. Huda Salman"), rows("recy_doctor", R.id.textview_doc_name));
    }

    @Test
    public void typeAheadSuggestsMatchingNamesAndOpensTheSpeciality() {
        app.tab("search");
        app.type("edtglobalSearch", "zzz");
        app.run(500);
        app.settle();
        assertNotNull(app.find("tvNoSuggestions"));

        app.type("edtglobalSearch", "derm");
        app.run(500);
        app.settle();
        assertEquals(Arrays.asList("Manama Dermatology Centre", "Dermatology"), app.texts("tvDocName"));
        EditText field = (EditText) app.find("edtglobalSearch");
        field.setText("de"); // under 3 letters the suggestions hide,
        field.setText("derm"); // and the same text typed back at once shows them again
        app.run(500);
        app.settle();
        assertEquals(Arrays.asList("Manama Dermatology Centre", "Dermatology"), app.texts("tvDocName"));
        ((RecyclerView) app.find("rvSuggestions")).getChildAt(1).performClick();
        app.settle();
        assertTrue(app.shown() instanceof DoctorListFragment);
        assertEquals(Arrays.asList("Dr. Hala Mattar", "Dr. Faisal Kooheji", "Dr. Maryam Zayani", "Dr. Tariq Mulla"),
                rows("recy_doctor", R.id.textview_doc_name));
    }

    @Test
    public void globalSearchShowsTenDoctorsThenMoreOnScrollAndTheFirmsTab() {
        app.permission(false); // the Home tab's location prompt
        app.tab("search");
        app.type("edtglobalSearch", "Dr.");
        app.click("ivSearch");
        app.settle();
        assertEquals(10, ((RecyclerView) app.find("recy_doctor")).getAdapter().getItemCount());
        app.scroll("recy_doctor");
        assertEquals(24, ((RecyclerView) app.find("recy_doctor")).getAdapter().getItemCount());

        app.back();
        app.type("edtglobalSearch", "town");
        app.click("ivSearch");
        app.settle();
        assertEquals(Arrays.asList("Dr. Noora Jassim", "Dr. Sara Mansoor", "Dr. Faisal Kooheji", "Dr. Maryam Zayani"),
                rows("recy_doctor", R.id.textview_doc_name));
        app.click("btnFirms");
        assertEquals(Arrays.asList("Isa Town Skin Clinic", "Isa Town Family Practice"), rows("recy_medical", R.id.textview_doc_name));

        app.clickNear("Isa Town Skin Clinic", "tvDuration"); // "How far?" asks for the location
        app.permission(false);
        app.clickNear("Isa Town Skin Clinic", "tvDuration"); // denied for good: the app's own alert
        assertNotNull(app.find("Location services are off. Turn them on to find doctors near you."));
        app.click("Cancel");
        app.location(26.1736, 50.5478); // at Isa Town Skin Clinic
        assertEquals("Building 77, Road 1815, Isa Town - 0 km", app.rowText("recy_medical", R.id.textview_doc_name, "Isa Town Skin Clinic", R.id.textview_location));
    }

    @Test
    public void filterNarrowsTheDoctorsOfASpecialityByGenderAndFees() {
        app.tab("search");
        app.click("General Practice");
        app.settle();
        app.click("action_filter");
        app.settle();
        app.click("Gulf Health Cover"); // Sara's own insurance comes chosen: take it off
        app.click("Female");
        app.click("Up to 10 BHD");
        app.click("btnApply");
        app.settle();
        assertEquals(Arrays.asList("Dr. Huda Salman", "Dr. Fatima Ali"), rows("recy_doctor", R.id.textview_doc_name));
        Toolbar toolbar = (Toolbar) app.find("toolbar");
        assertEquals(R.drawable.applied_filter, shadowOf(toolbar.getMenu().getItem(0).getIcon()).getCreatedFromResId());
        app.back();
        app.click("Medical firms");
        app.settle();
        app.click("action_filter");
        app.settle();
        // The firms' sheet shows the chosen fee, and cannot change it.
        CompoundButton fee = (CompoundButton) app.rowView("rvConsultationFees", R.id.tvCbText, "Up to 10 BHD", R.id.cbAcceptedInsurance);
        assertTrue(fee.isChecked() && !fee.isEnabled());
        app.rotate(); // the sheet comes back with the screen, still for the firms
        assertFalse(app.find("rbFemale").isEnabled());
        app.click("btnApply");
        assertNull(app.find("btnApply"));
    }

    @Test
    public void filterNarrowsTheFirmsByInsurance() {
        app.tab("search");
        app.click("Medical firms");
        app.settle();
        app.click("action_filter");
        app.settle();
        app.click("Gulf Health Cover"); // Sara's own insurance comes chosen: take it off
        app.click("MedNet Gulf");
        app.click("btnApply");
        app.settle();
        List<String> medNetFirms = Arrays.asList("Arad Health Centre", "East Riffa Medical", "Isa Town Family Practice");
        assertEquals(medNetFirms, rows("recy_doctor", R.id.textview_doc_name));

        app.click("action_filter");
        app.settle();
        app.click("Gulf Health Cover");
        app.back(); // closed without applying: the choice is not kept
        app.click("action_filter");
        app.settle();
        app.click("btnApply");
        app.settle();
        assertEquals(medNetFirms, rows("recy_doctor", R.id.textview_doc_name));

        app.click("action_filter");
        app.settle();
        app.click("btnReset");
        app.settle();
        server.setDown(true); // after a reset, the insurances fail to load
        app.click("action_filter");
        app.settle();
        app.click("btnApply");
        server.setDown(false);
        assertNull(app.find("btnApply"));
    }

    @Test
    public void nearMeAndDistancesComeFromTheDevicesLocation() {
        app.click("llLookingFor");
        app.click("General Practice");
        app.click("cbNearBy");
        app.permission(true);
        app.click("cbNearBy");
        assertNotNull(app.find("Please turn on GPS."));
        app.click("Cancel");

        app.location(26.2365, 50.5330);
        app.click("cbNearBy");
        app.click("btnFind");
        app.settle();
        List<String> doctors = app.texts("textview_doc_name");
        assertTrue(doctors.contains("Dr. Ahmed Nasser"));
        assertTrue(app.texts("textview_firm_name").stream().allMatch("Seef Medical Centre"::equals));
        assertTrue(app.texts("tvDuration").contains("0.08 km"));

        app.back();
        app.tab("search");
        app.tab("home");
        assertTrue(((CompoundButton) app.find("cbNearBy")).isChecked());
    }

    @Test
    public void tappingAnAdOpensItsTargetOutsideTheApp() {
        app.tab("search");
        app.click("General Practice");
        app.settle();
        app.scroll("recy_doctor");
        RecyclerView list = (RecyclerView) app.find("recy_doctor");
        View banner = list.getLayoutManager().findViewByPosition(11).findViewById(R.id.bannerad);
        assertTrue(banner.isShown());
        banner.performClick();
        app.run(100);
        assertEquals(Intent.ACTION_VIEW, app.lastOutsideIntent().getAction());
        assertTrue(app.lastOutsideIntent().getDataString().matches("http://127.0.0.1:8089/web/ad-\\d"));
    }

    @Test
    public void medicalFirmsArePagedSearchedAndOpenTheFirmsPage() {
        app.tab("search");
        app.click("Medical firms");
        app.settle();
        app.scroll("recy_doctor");
        List<String> firms = rows("recy_doctor", R.id.textview_doc_name);
        assertEquals(12, firms.size());
        assertEquals(12, new HashSet<>(firms).size());
        app.click(firms.get(11)); // back from a firm's page after a scroll, the list is there again
        app.up();
        app.settle();
        assertTrue(rows("recy_doctor", R.id.textview_doc_name).contains(firms.get(0)));

        app.type("edtglobalSearch", "isa town");
        app.enter("edtglobalSearch");
        assertEquals(Arrays.asList("Isa Town Skin Clinic", "Isa Town Family Practice"), rows("recy_doctor", R.id.textview_doc_name));
        app.click("Isa Town Skin Clinic");
        assertTrue(app.shown() instanceof MedicalFirmDetailFragment);
        assertEquals("7", app.shown().getArguments().getString("extra_medical_firm_id"));
    }

    @Test
    public void aFirmsAllDoctorsListsTheDoctorsWhoWorkThere() {
        app.location(26.2572, 50.6119); // at Muharraq Family Clinic
        app.tab("search");
        app.click("Medical firms");
        app.settle();
        app.type("edtglobalSearch", "muharraq");
        app.enter("edtglobalSearch");
        assertEquals("Building 220, Road 1505, Muharraq - 0 km", app.rowText("recy_doctor", R.id.textview_doc_name, "Muharraq Family Clinic", R.id.textview_location));
        app.click("Muharraq Family Clinic");
        app.settle();
        app.click("btnAllDoctor"); // a firm page offers it from four doctors on
        app.settle();
        assertTrue(app.shown() instanceof DoctorListFragment);
        assertEquals(Arrays.asList("Dr. Huda Salman", "Dr. Mariam Yusuf", "Dr. Hassan Abbas", "Dr. Mohamed Janahi"), rows("recy_doctor", R.id.textview_doc_name));
    }
}
