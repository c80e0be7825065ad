package com.pelrelor.utils;

import com.pelrelor.httpmodel.GetInsurance;
import com.pelrelor.httpmodel.ProcedureListResponse;
import com.pelrelor.model.SelectedFilter;

import java.util.ArrayList;

/**
 * App-wide constants and the screen state shared between fragments.
 */
public class AppConstants {

    // Query keys and values of the card page's callback URLs (AddCardFragment)
    public static final String KeyAction = "action";
    public static final String KeyCancel = "cancel";
    public static final String KeyClose = "close";
    public static final String KeyLoading = "loading";
    public static final String KeyMessage = "message";
    public static final String KeyMsg = "msg";
    public static final String KeyOpen = "open";
    public static final String KeyPopup = "popup";
    public static final String KeyRef = "ref";
    public static final String KeySecurity = "security";
    public static final String KeySuccess = "success";
    public static final String KeyTerms = "terms";
    public static final String KeyType = "type";
    public static final String KeyWebview = "webview";

    // BenefitPay checkout: country code and ISO 4217 numeric currency (BHD)
    public static final String bahrainCountryCode = "BH";
    public static final String bahrainCurrencyCode = "048";

    // Share links
    public static final String dynamicLinkDomain = "https://pelrelor.page.link";
    public static final String packageName = "com.pelrelor";

    // Static map image: staticMapUrl + "lat,lng" + mapsApiKeySuffix (placeholder host)
    public static final String staticMapUrl = "https://maps.example/staticmap?zoom=15&size=600x300&markers=";
    public static final String mapsApiKeySuffix = "&key=none";

    // Specialities shown on the onboarding page
    public static final String specialityJson = "{\"success\":\"1\",\"message\":\"\",\"data\":["
            + "{\"SpecialityID\":\"1\",\"Name\":\"General Practice\",\"NameAR\":\"طب عام\",\"OrderNo\":\"1\"},"
            + "{\"SpecialityID\":\"2\",\"Name\":\"Dentistry\",\"NameAR\":\"طب الأسنان\",\"OrderNo\":\"2\"},"
            + "{\"SpecialityID\":\"3\",\"Name\":\"Pediatrics\",\"NameAR\":\"طب الأطفال\",\"OrderNo\":\"3\"},"
            + "{\"SpecialityID\":\"4\",\"Name\":\"Dermatology\",\"NameAR\":\"الأمراض الجلدية\",\"OrderNo\":\"4\"},"
            + "{\"SpecialityID\":\"5\",\"Name\":\"Ophthalmology\",\"NameAR\":\"طب العيون\",\"OrderNo\":\"5\"},"
            + "{\"SpecialityID\":\"6\",\"Name\":\"Orthopedics\",\"NameAR\":\"جراحة العظام\",\"OrderNo\":\"6\"}]}";

    // Phone rules of the chosen country: number length ("0" = any) and the digits it starts with
    public static String countryPhoneLength = "0";
    public static String countryMobileStartDigits = "";

    public static boolean isDebugMode = false;
    public static boolean isTestMode = false;
    public static boolean doctorListFilterApplied = false;
    public static boolean firmListFilterApplied = false;
    public static boolean bookingForMember = false;
    public static boolean homeSearchFilterApplied = false;
    public static boolean textSearchFilterApplied = false;
    public static boolean editingOwnProfileFromBooking = false;

    // Filter sheet: working copy and committed filter
    public static SelectedFilter selectedFilter = new SelectedFilter();
    public static SelectedFilter pendingFilter = new SelectedFilter();
    // Insurances offered in the filter sheet
    public static ArrayList<GetInsurance> filterInsurances = new ArrayList<>();

    // Booking screen state kept while the user leaves it
    public static ArrayList<ProcedureListResponse.Procedure> bookingProcedures = new ArrayList<>();
    public static String bookingNote = "";
    public static int bookingMemberIndex = 0;
}
