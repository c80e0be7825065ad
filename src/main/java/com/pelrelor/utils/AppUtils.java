/*
 * Gathers static helpers shared across the app's screens: locale-fixed date, time and number
 * formatting, regex input checks, keyboard and tap control, and a family of AlertDialog builders.
 * Each dialog helper keeps its dialog in one of several static slots and returns early while that
 * slot's dialog is still showing, so helpers that share a slot block one another. Sharing starts
 * in shareDoctorOrFirm, which asks Firebase Dynamic Links for a short link and, once the link
 * arrives, builds the bilingual message and hands it to shareText. buildFilter turns the app-wide
 * pending filter into a request object, and the nested enums fix the codes and labels callers pass
 * around. The one instance method, loadWebContent, sets up a WebView and keeps its context and
 * loading dialog in instance fields.
 */
package com.pelrelor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelrelor.R;
import com.pelrelor.activity.RegistrationActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.DoctorDetailsResponse;
import com.pelrelor.httpmodel.FilterFees;
import com.pelrelor.httpmodel.GetInsurance;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;
import com.pelrelor.httpmodel.ReqFilter;
import com.pelrelor.model.SelectedFilter;
import app.listeners.ApiResponseListener;
import app.listeners.PaymentGatewayListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

public class AppUtils {

    /**
     * Slots for the dialog helpers below; each helper checks its slot and returns if that dialog
     * is still showing. alertDialog, infoDialog, actionDialog, confirmDialog and choiceDialog are
     * each used by two or more helpers, so an open dialog from one helper silently blocks the
     * others on the same slot.
     */
    private static AlertDialog alertDialog, actionDialog, messageDialog, choiceDialog, infoDialog, confirmDialog;
    /**
     * Package-visible slot used by showOkListenerDialogSecondary, so that dialog can appear while
     * the alertDialog slot is busy.
     */
    static AlertDialog notifyDialog;
    /**
     * Holds the last screen cast to ApiResponseListener by an OK tap in showErrorDialog or
     * showResultDialog; each such tap overwrites it.
     */
    private static ApiResponseListener callback;
    /**
     * Single shared progress dialog: showProgressDialog replaces it and dismissProgressDialog
     * clears it.
     */
    private static ProgressDialog progressDialog;
    /**
     * Set by loadWebContent to the context it was given; the WebView error callback reads the
     * captured parameter rather than this field.
     */
    Context context;
    /**
     * Loading indicator for loadWebContent, shown when a load starts and dismissed when a page
     * finishes.
     */
    ProgressDialog loadingDialog;

    /**
     * One or more ASCII digits; with matches(), "123" passes and "12a" fails.
     */
    public static String numberPattern = "[0-9]+";

    //***** Show progress dialog
    public static void showProgressDialog(Context context, String message) {
        // An empty message skips the dialog and leaves any current one showing; a null message is
        // not equal to "" and still shows a dialog.
        if ("".equals(message))
            return;
        // The static field is about to be replaced, so an old dialog still on screen is dismissed
        // first; afterwards nothing could reach it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so it stays up until dismissProgressDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.show();


    }

    /**
     * Goes through showCustomTwoListenerDialog, so nothing appears while another actionDialog is
     * showing. The register button opens RegistrationActivity with the boolean extra "fromfilter"
     * set to true; the skip button runs the caller's listener.
     */
    public static void showFilterAlert(Activity activity, DialogInterface.OnClickListener listener){
        showCustomTwoListenerDialog(activity, activity.getString(R.string.app_name), activity.getResources().getString(R.string.msg_alert_filter),
                activity.getResources().getString(R.string.filter_alert_button_register),
                activity.getResources().getString(R.string.filter_alert_button_skip),

        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i=new Intent(activity, RegistrationActivity.class);
                Bundle b=new Bundle();
                b.putBoolean("fromfilter", true);
                i.putExtras(b);
                activity.startActivity(i);
            }
        },listener);

    }

    public static String convertArabicDigits(String s) {
        // Converts Arabic-Indic digits to ASCII digits, then formats the result as a decimal
        String result = "";

        try{
            // Code points 1632 to 1641 are the Arabic-Indic digits zero to nine; subtracting 1632
            // and adding 48 maps each onto the ASCII digit of the same value, so 1635 becomes 51,
            // the character '3'. Every other character is copied unchanged.
            for (char c : s.toCharArray()) {

                if (c >= 1632 && c <= 1641) {
                    result = result + (char) (c - 1632 + 48);
                }
                else
                    result = result + c;
            }
        }catch (Exception e){
            // A null input throws NullPointerException at toCharArray and ends here with "".
            e.printStackTrace();
            return "";
        }

       // Empty input returns ""; otherwise formatDecimal parses the text, so code points 1633 then
       // 1634 give "12" and then "12.0", and text that is not a number gives "0.0".
       return !result.isEmpty()? formatDecimal(result):"";

    }

    public static int getInsuranceLimit() {
        // Both limits come from the "Medical.Bh" preferences file; a key that was never written
        // reads as 0.
        SharedPreferences prefs = PelreLorApplication.getPreferences("Medical.Bh", Context.MODE_PRIVATE);

        return prefs.getInt("insuranelimit", 0);
    }


    public static int getMemberLimit() {
        SharedPreferences prefs = PelreLorApplication.getPreferences("Medical.Bh", Context.MODE_PRIVATE);

        return prefs.getInt("memberlimit", 0);
    }

    /**
     * Turns the dotted lower-case markers into the AM/PM form used by Locale.US patterns, e.g.
     * "10:30 p.m." becomes "10:30 PM".
     */
    public static String normalizeAmPm(String time) {
        return time.replace("a.m.", "AM").replace("p.m.", "PM");
    }


    public static String formatTime24To12(String date) {

        // Expects a date and a time separated by a space and converts only the time part; input
        // without a space throws ArrayIndexOutOfBoundsException, which is not caught here.
        String[] words = date.split(" ");

        DateFormat df = new SimpleDateFormat("HH:mm", Locale.US);
        DateFormat outputformat = new SimpleDateFormat("hh:mm a", Locale.US);

        Date convertedDate = null;
        String date2String = "";
        try {
            // parse reads from the start and ignores trailing text, so "14:30:00" is read as 14:30
            // and formatted as "02:30 PM". An unparsable time leaves the result "".
            convertedDate = df.parse(words[1]);
            date2String = outputformat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2String;
    }

    public static String formatDateLong(String fromDate, String format) {

        // The caller supplies the input pattern; the output is day, full English month name and
        // four-digit year. On ParseException the method returns "".
        DateFormat df = new SimpleDateFormat(format, Locale.US);
        DateFormat outputformat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

        Date convertedDate = null;
        String date2String = "";
        try {
            convertedDate = df.parse(fromDate);
            date2String = outputformat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2String;
    }

    public static String formatDateTimeLong(String fromDate) {

        // Input must start with the pattern yyyy-MM-dd HH:mm:ss; the output adds a comma and a
        // 12-hour time such as "02:05 PM". A parse failure returns "".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        DateFormat outputformat = new SimpleDateFormat("dd MMMM yyyy, hh:mm a", Locale.US);

        Date convertedDate = null;
        String date2String = "";
        try {
            convertedDate = df.parse(fromDate);
            date2String = outputformat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2String;
    }



    public static String reformatDate(String fromDate, String oldFormat, String newFormat) {

        // General form of the neighbouring converters: both patterns come from the caller, and
        // Locale.US keeps month names and digits in English whatever the device language. A parse
        // failure returns "".
        DateFormat df = new SimpleDateFormat(oldFormat, Locale.US);
        DateFormat outputformat = new SimpleDateFormat(newFormat, Locale.US);

        Date convertedDate = null;
        String date2String = "";
        try {
            convertedDate = df.parse(fromDate);
            date2String = outputformat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2String;
    }

    public static String reformatDateTime(String fromDate) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The output keeps 24-hour time and puts two spaces between the date and the time.
        DateFormat outputformat = new SimpleDateFormat("dd-MM-yyyy  HH:mm:ss", Locale.US);

        Date convertedDate = null;
        String date2String = "";
        try {
            convertedDate = df.parse(fromDate);
            date2String = outputformat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2String;
    }

    public static String formatDateTimeDisplay(String fromDate) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The output uses slashes in the date, then " - " and a 12-hour time with AM/PM.
        DateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy - hh:mm a", Locale.US);

        Date convertedDate = null;
        String date2String = "";
        try {
            convertedDate = df.parse(fromDate);
            date2String = outputformat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2String;
    }


    /**
     * Builds the medium-quality thumbnail image address for a video id; the id is inserted as
     * given, without encoding.
     */
    public static String youtubeThumbnailUrl(String youtubeId) {
        return "https://img.youtube.com/vi/" + youtubeId + "/mqdefault.jpg";
    }

    /**
     * pos selects an entry in the doctor's medical firm list and must be a valid index into it.
     */
    private static String buildDoctorShareText(Activity activity, Uri uri, DoctorDetailsResponse doctorDetailsResponse, int pos) {
        String doctorArabicName = doctorDetailsResponse.getData().getDoctorNameAR();
        String hospitalArabicName;
        // Prefers the Arabic name of the firm at pos and falls back to the doctor-level Arabic
        // firm name when that is null.
        if(doctorDetailsResponse.getData().getMedicalFirm().get(pos).getNameAR() == null){
            hospitalArabicName = doctorDetailsResponse.getData().getMedicalfirmNameAR();
        }else {
            hospitalArabicName = doctorDetailsResponse.getData().getMedicalFirm().get(pos).getNameAR();
        }

        String welcomeStr = activity.getResources().getString(R.string.static_text_welcome_ar);
        String companyNameStr = activity.getResources().getString(R.string.static_text_company_ar);

        // A missing Arabic doctor name or hospital name becomes "", so the template shows nothing
        // in its place.
        if (doctorArabicName == null) {
            doctorArabicName = "";
        }
        // The occupation falls back to "" in both languages.
        String doctorOccupationAr = doctorDetailsResponse.getData().getDoctorOccupationAR() != null
                ? doctorDetailsResponse.getData().getDoctorOccupationAR() : "";
        if (hospitalArabicName == null) {
            hospitalArabicName = "";
        }
        String shareTitleStr = activity.getResources().getString(R.string.static_text_share_provider_ar);


        String doctorEnName = doctorDetailsResponse.getData().getDoctorName();
        String hospitalEnName;

        // Same preference as for the Arabic name: the firm at pos first, then the doctor-level
        // hospital name.
        if(doctorDetailsResponse.getData().getMedicalFirm().get(pos).getName() == null){
            hospitalEnName = doctorDetailsResponse.getData().getHospitalName();
        }else {
            hospitalEnName = doctorDetailsResponse.getData().getMedicalFirm().get(pos).getName();
        }

        String doctorOccupationEn = doctorDetailsResponse.getData().getDoctorOccupation() != null
                ? doctorDetailsResponse.getData().getDoctorOccupation() : "";


        //Arabic title creation
        String arabicTitle = String.format(activity.getResources().getString(R.string.provider_arabic_title)
                , welcomeStr, shareTitleStr, doctorArabicName, "\u060c", hospitalArabicName, "\u060c", doctorOccupationAr, companyNameStr);


        //English title creation
        String englishTitle = String.format(activity.getResources().getString(R.string.provider_english_title)
                , doctorEnName, hospitalEnName, doctorOccupationEn);

        String downloadTextArabic = activity.getResources().getString(R.string.static_download_text_ar);

        // Fills the shared share template with the Arabic title, the English title, the short link
        // and the Arabic download line, in that order; buildMedicalFirmShareText fills the same
        // template.
        return String.format(activity.getResources().getString(R.string.whatsapp_share_provider), arabicTitle, englishTitle, uri.toString(), downloadTextArabic);

    }

    private static String buildMedicalFirmShareText(Activity activity, Uri uri, MedicalFirmDetailResponse medicalFirmDetailResponse) {

        // Uses the medical share heading and the "in" connector, together with the same welcome
        // and company strings as the doctor message.
        String welcomeStr = activity.getResources().getString(R.string.static_text_welcome_ar);
        String companyNameStr = activity.getResources().getString(R.string.static_text_company_ar);
        String shareTitleStr = activity.getResources().getString(R.string.static_text_share_medical_ar);
        String descriptionStr = activity.getResources().getString(R.string.in_text_ar);



        String medicalFirmNameAr, medicalFirmNameEN, medicalFirmLocationAr, medicalFirmLocationEn, medicalFirmLocRemarksAr, medicalFirmLocRemarksEn;
        medicalFirmNameEN = medicalFirmDetailResponse.getData().getName();
        medicalFirmLocationEn = medicalFirmDetailResponse.getData().getAddress();
        medicalFirmLocRemarksEn = medicalFirmDetailResponse.getData().getLocRemarks();

        // Each Arabic field falls back to its English counterpart when the response has no Arabic
        // value.
        if (medicalFirmDetailResponse.getData().getHospitalNameAR() != null) {
            medicalFirmNameAr = medicalFirmDetailResponse.getData().getHospitalNameAR();
        } else {
            medicalFirmNameAr = medicalFirmNameEN;
        }
        if (medicalFirmDetailResponse.getData().getLocationNameAR() != null) {
            medicalFirmLocationAr = medicalFirmDetailResponse.getData().getLocationNameAR();
        } else {
            medicalFirmLocationAr = medicalFirmLocationEn;
        }
        if (medicalFirmDetailResponse.getData().getLocRemarksAR() != null) {
            medicalFirmLocRemarksAr = medicalFirmDetailResponse.getData().getLocRemarksAR();
        } else {
            medicalFirmLocRemarksAr = medicalFirmLocRemarksEn;
        }
        if (medicalFirmLocationEn == null)
            medicalFirmLocationEn = "";

        //Arabic title creation
        String arabicTitle = String.format(activity.getResources().getString(R.string.medical_arabic_title),
                welcomeStr, shareTitleStr, medicalFirmNameAr, "\u060c", descriptionStr, medicalFirmLocationAr, medicalFirmLocRemarksAr, companyNameStr);


        //English title creation
        if (medicalFirmLocRemarksEn == null)
            medicalFirmLocRemarksEn = "";

        // English remarks are trimmed so stray whitespace does not pad the message; the null check
        // just above is what lets trim be called.
        String englishTitle = String.format(activity.getResources().getString(R.string.medical_english_title),
                medicalFirmNameEN, medicalFirmLocationEn, medicalFirmLocRemarksEn.trim());

        String downloadTextArabic = activity.getResources().getString(R.string.static_download_text_ar);

        return String.format(activity.getResources().getString(R.string.whatsapp_share_provider), arabicTitle, englishTitle, uri.toString(), downloadTextArabic);

    }

    public static String getYoutubeVideoId(String youtubeUrl) {
        // Handles watch URLs with a v= parameter and short youtu.be links; any other form returns
        // null.
        Log.d("", "getYoutubeVideoIdFromUrl : " + youtubeUrl);
        String video_id = null;
        try {
            if (youtubeUrl.contains("v=")) {
                int position = youtubeUrl.indexOf("v=");
                // The id runs from just after "v=" up to the next '&', so a URL ending
                // "watch?v=abc123&t=10" gives "abc123"; with no '&' the id runs to the end of the
                // URL.
                int ampersandPosition = youtubeUrl.indexOf('&', position);
                Log.d("", "v= not found " + position);
                if (ampersandPosition < 0) {
                    Log.d("", "& not found " + ampersandPosition);
                    video_id = youtubeUrl.substring(position + 2);
                } else {
                    Log.d("", "& found at " + ampersandPosition);
                    video_id = youtubeUrl.substring(position + 2, ampersandPosition);
                }
            } else if (youtubeUrl.contains("youtu.be/")) {
                // split takes a regex in which the dot matches any character; the id is the part
                // after the marker, including any query text that follows it.
                String[] splitVal = youtubeUrl.split("youtu.be/");
                video_id = splitVal[1];
            }
        } catch (Exception ex) {
            // A null URL throws inside the try and ends here, so the method returns null.
            Log.e("Failed to get the vid " + ex.getMessage(), String.valueOf(ex));
        }

        Log.d("", "vid : " + video_id);

        return video_id;
    }


    public static String formatPrice(double inPrice) {

        // Fixed US symbols give a dot decimal and comma grouping on every device, and three
        // decimals are always shown: 1234.5 becomes "1,234.500" and 0 becomes "0.000".
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat formatter = new DecimalFormat("###,###,##0.000", otherSymbols);
        return formatter.format(inPrice);

    }

    public static String formatNumber(double inNumber, String formatString) {

        // formatString is a DecimalFormat pattern applied with US symbols, e.g. "#.00" with 3
        // gives "3.00".
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat formatter = new DecimalFormat(formatString, otherSymbols);
        return formatter.format(inNumber);


    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        // Spherical law of cosines: the central angle between the two points, converted back to
        // degrees.
        double distance = radiansToDegrees(Math.acos(Math.sin(degreesToRadians(lat1)) * Math.sin(degreesToRadians(lat2)) +
                Math.cos(degreesToRadians(lat1)) * Math.cos(degreesToRadians(lat2)) *
                        Math.cos(degreesToRadians(lng1 - lng2))));
        // One degree of arc is taken as 60 nautical miles; 1.1515 converts that to statute miles
        // and 1.60934 to kilometres.
        distance = distance * 60 * 1.1515 * 1.60934;
        // Rounds to two decimals: 12.3456 km scales to 1234.56, rounds to 1235 and comes back as
        // 12.35.
        distance = Math.round(distance * 100.0) / 100.0;
        return distance;
    }

    static double radiansToDegrees(double radians) {
        return (radians * 180) / Math.PI;
    }

    static double degreesToRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * It hides the keyboard.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focus = context.getCurrentFocus();

        // With nothing focused, a fresh unattached View stands in so the window-token lookup does
        // not dereference null.
        if (focus == null) {
            focus = new View(context);
        }

        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideKeyboardFromView(Activity mActivity, View view) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Takes the window token from the given view instead of from the activity's current focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String formatDecimal(String amount) {
        try {
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
            // At most three decimals and no grouping; a whole number gains ".0", so "5" becomes
            // "5.0", "2.5" stays "2.5" and "1.23456" rounds to "1.235".
            DecimalFormat df = new DecimalFormat("#.###", otherSymbols);
            String formattedAmount = df.format(Double.parseDouble(amount));
            String[] split = formattedAmount.split("\\.");
            if (split.length < 2) {
                formattedAmount = formattedAmount + ".0";
            }
            return formattedAmount;

        } catch (NumberFormatException | NullPointerException e) {
            // Unparsable text and null both come back as "0.0".
            return 0 + ".0";
        }
    }

    public static void dismissProgressDialog() {
        // Works whether or not a dialog is showing, and the slot is always cleared so the next
        // showProgressDialog starts fresh.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Toggles instead of showing, so calling it while the keyboard is up hides it.
     */
    public static void toggleKeyboard() {
        ((InputMethodManager) PelreLorApplication.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static Boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Unlike isNullOrEmpty, a null argument throws NullPointerException; "n/a" in any letter case
     * counts as empty.
     */
    public static Boolean isEmptyOrNA(String str) {
        return str.isEmpty() || str.equalsIgnoreCase("N/A");
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) PelreLorApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting also counts as connected; no active network gives
        // false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null, empty and whitespace-only input are rejected before the platform email pattern is
        // matched against the untrimmed text.
        return !(target == null || target.toString().trim().length() == 0) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Prefix is provided in string with comma separator, for example 3,4.
     * Length should be provided as string.
     */

    public static boolean isValidPrefixedNumber(String prefix, String length, EditText edt) {
        // With prefix "3,6" and length "8" the regex becomes ^(?:3|6)[0-9]{7}$, so an
        // eight-character entry starting with 3 or 6 passes.
        String[] split = prefix.split(",");

        StringBuilder sb = new StringBuilder();
        // The prefix counts as one of the length digits, so one is subtracted; a length of "0"
        // stays 0 rather than -1, which would make the {n} quantifier invalid.
        int digitCount = Integer.parseInt(length) == 0 ? 0 : Integer.parseInt(length) - 1;

        String regex;
        if (split.length > 1) {
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    sb.append(split[i]);
                } else {
                    sb.append("|").append(split[i]);
                }
            }
            regex = "^(?:" + sb + ")[0-9]{" + (digitCount) + "}$";
        } else {
            // A single prefix goes into a character class, so its characters are alternatives for
            // one leading character: "5" with length "8" gives ^[5][0-9]{7}$.
            regex = "^[" + new StringBuilder(prefix) + "][0-9]{" + (digitCount) + "}$";
        }
        // matches() requires the whole field text to fit the pattern.
        return Pattern.compile(regex).matcher(edt.getText().toString()).matches();
    }

    public static boolean isValidDigitCount(String digitCount, EditText edt) {
        // matches() makes this an exact count, so "8" accepts exactly eight ASCII digits; a
        // non-numeric count throws NumberFormatException.
        return Pattern.compile("[0-9]{" + (Integer.parseInt(digitCount)) + "}$").matcher(edt.getText().toString()).matches();
    }

    public static boolean isValidPrefixedDigit(String prefix, EditText edt) {
        String[] split = prefix.split(",");
        StringBuilder sb = new StringBuilder();
        String regex;
        if (split.length > 1) {
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    sb.append(split[i]);
                } else {
                    sb.append("|").append(split[i]);
                }
            }
            // Same prefix handling as isValidPrefixedNumber, but any number of digits may follow,
            // including none, so the prefix alone also passes.
            regex = "^(?:" + sb + ")[0-9]*$";
        } else {
            regex = "^[" + new StringBuilder(prefix) + "][0-9]*$";
        }
        return Pattern.compile(regex).matcher(edt.getText().toString()).matches();
    }

    public static void setMenuIcon(Menu menu, int drawable)
    {
        // Changes only the first item, so the menu must contain at least one.
        MenuItem item = menu.getItem(0);
        item.setIcon(drawable);
    }

    public static void shareText(Activity activity, String shareBody, ShareType shareType, String packageName) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);

        // For WhatsApp the intent is pinned to the given package so it goes straight to that app;
        // other share types let the system offer its choices.
        if (shareType == ShareType.WhatsappShare) {
            sharingIntent.setPackage(packageName);
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");

        try {
            // When no app can handle the intent, nothing happens and no message is shown.
            if (sharingIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(sharingIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showErrorDialog(final Context context, String title, String message) {
        // The context must be an Activity, as the cast throws ClassCastException otherwise; a
        // finishing activity gets no dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }

        // One error dialog at a time: a call while one is showing is dropped along with its
        // message.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }

        messageDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // If the screen implements ApiResponseListener it receives result code
                        // 103; for other screens the ClassCastException is swallowed and the
                        // dialog simply closes.
                        try {
                            if (context != null) {
                                callback = (ApiResponseListener) context;
                                callback.onDialogResult(103);
                            }
                        } catch (ClassCastException e) {
                            // ignore
                        }
                        dialog.dismiss();
                    }
                }).create();
        messageDialog.show();
    }

    public static void showOkDialog(final Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Shares the infoDialog slot with showCapitalizedOkDialog; the caller's listener handles
        // OK, and a null listener leaves the button just closing the dialog.
        if (infoDialog != null && infoDialog.isShowing()) {
            return;
        }

        infoDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("OK", listener).create();
        infoDialog.show();
    }

    public static void showCapitalizedOkDialog(final Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        if (infoDialog != null && infoDialog.isShowing()) {
            return;
        }

        // capitalize lower-cases everything after the first character, so names and acronyms in
        // the message lose their capitals. This variant shows no icon.
        infoDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(capitalize(message))
                .setCancelable(false)
                .setPositiveButton("OK", listener).create();
        infoDialog.show();
    }

    public static void showCustomButtonDialog(final Context context, String title, String message, String yesButton, String noButton, DialogInterface.OnClickListener okOnClick) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Shares actionDialog with showCustomTwoListenerDialog, so showFilterAlert and
        // showWhatsappInstallDialog are blocked while this is open and the other way round; the
        // negative button only closes.
        if (actionDialog != null && actionDialog.isShowing()) {
            return;
        }

        actionDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton(yesButton, okOnClick)
                .setNegativeButton(noButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        actionDialog.show();
    }

    public static void showResultDialog(final Context context, String title, String message, final int resultID) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Shares alertDialog with showOkListenerDialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (context != null) {
                                // A screen that implements ApiResponseListener receives the
                                // caller's resultID on OK; any other screen just sees the dialog
                                // close.
                                callback = (ApiResponseListener) context;
                                callback.onDialogResult(resultID);
                            }
                        } catch (ClassCastException ignored) {
                        }
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    // Disables the view's clicks for a short moment to prevent double taps
    public static void preventDoubleClick(final View view) {
        // Null or already disabled views are left alone, so another tap during the lockout does
        // not schedule a second re-enable.
        if (view == null || !view.isClickable()) {
            return;
        }
        view.setClickable(false);
        // Clickability comes back after 900 ms through a runnable posted on the view itself.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 900L);
    }

    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds, shared by every caller of
     * canProceed across the app.
     */
    private static long lastProceedTime;

    // Tap throttle: false for a tap within a second of the last accepted one
    public static boolean canProceed() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime does not jump when the wall clock is changed. Example: after a tap
        // accepted at 5000 ms, one at 5800 is refused (800 < 1000) without moving the mark, and
        // one at 6000 is accepted.
        if (now - lastProceedTime < 1000) {
            return false;
        }
        lastProceedTime = now;
        return true;
    }

    public static String capitalize(String str) {
        // Null and empty give ""; otherwise the first character is upper-cased and the rest
        // lower-cased, so "hELLO World" gives "Hello world".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1).toLowerCase();
    }

    public static String readStream(InputStream inputStream) {
        // The reader decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Each line, the last included, is followed by a newline, so carriage-return line
                // endings are dropped and a final newline is added even when the source had none.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even after a read failure, and the text read before the failure
            // is still returned.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String nullToEmpty(String data) {
        return data != null ? data : "";
    }

    public static String formatAmount(double amount) {
        // Unlike formatPrice, this uses the device locale's symbols and drops trailing zeros: with
        // US-style symbols 1234.5 gives "1,234.5" and 1200 gives "1,200".
        DecimalFormat formatter = new DecimalFormat("#,###,###.##");
        return formatter.format(amount);
    }

    public static void showOkListenerDialog(final Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Shares alertDialog with showResultDialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("OK", listener)
                .create();
        alertDialog.show();
    }


    public static void showConfirmCancelDialog(final Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Shares confirmDialog with showConfirmYesNoDialog; Confirm runs the listener and Cancel
        // only closes.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        confirmDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Confirm", listener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        confirmDialog.show();
    }

    public static void showConfirmYesNoDialog(final Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Same slot as showConfirmCancelDialog; this variant has no icon.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        confirmDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", listener)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        confirmDialog.show();
    }

    public static void showYesNoDialog(final Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Shares choiceDialog with showThreeButtonDialog.
        if (choiceDialog != null && choiceDialog.isShowing()) {
            return;
        }

        choiceDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("Yes", listener)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        choiceDialog.show();
    }

    public static void showThreeButtonDialog(final Context context, String title, String message, String buttonNegative, String buttonPositive,
                                             DialogInterface.OnClickListener listnerPositive,DialogInterface.OnClickListener listnerNegative) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        if (choiceDialog != null && choiceDialog.isShowing()) {
            return;
        }

        // The buttonNegative text goes on the positive button with listnerPositive, and the
        // buttonPositive text on the negative button with listnerNegative; the neutral Cancel only
        // closes.
        choiceDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(buttonNegative, listnerPositive)
                .setNegativeButton(buttonPositive, listnerNegative)
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        choiceDialog.show();
    }

    public static void showOkListenerDialogSecondary(final Context context, String title, String message, DialogInterface.OnClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Has its own notifyDialog slot, so it can appear alongside dialogs held in the other
        // slots.
        if (notifyDialog != null && notifyDialog.isShowing()) {
            return;
        }

        notifyDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("OK", listener)
                .create();
        notifyDialog.show();
    }

    public static boolean isWhatsappInstalled(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // what yields false; isWhatsappBusinessInstalled does the same for the business
            // package.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static boolean isWhatsappBusinessInstalled(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void showWhatsappInstallDialog(Activity activity) {
        // Uses the actionDialog slot; Install opens the store link from resources with a VIEW
        // intent, and Close only dismisses.
        AppUtils.showCustomButtonDialog(activity, activity.getResources().getString(R.string.app_name),
                activity.getResources().getString(R.string.whatsapp_install_message), activity.getResources().getString(R.string.install),
                activity.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getResources().getString(R.string.whatsapp_play_store_link))));
                    }
                });
    }

    /**
     * Sort choices, each with the numeric code returned by getCode.
     */
    public enum SortOrder {
        EXPERIENCE(1), POPULARITY(2);

        private int code;

        SortOrder(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static void showCustomTwoListenerDialog(final Context context, String title, String message, String yesButton, String noButton,
                                                   DialogInterface.OnClickListener okOnClick, DialogInterface.OnClickListener noOnClick) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Both buttons take caller-supplied listeners; a null listener leaves that button only
        // closing the dialog.
        if (actionDialog != null && actionDialog.isShowing()) {
            return;
        }

        actionDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton(yesButton, okOnClick)
                .setNegativeButton(noButton, noOnClick)
                .create();
        actionDialog.show();


    }

    public static void pruneCache(final Context context, final int days) {
        Log.i("webview", String.format("Starting cache prune, deleting files older than %d days", days));
        // Prunes the app's internal cache directory recursively and logs how many entries were
        // removed.
        final int numDeletedFiles = deleteOldFiles(context.getCacheDir(), days);
        Log.i("webview", String.format("Cache pruning completed, %d files deleted", numDeletedFiles));
    }

    static int deleteOldFiles(final File file, final int days) {
        int numDeletedFiles = 0;
        // A plain file or null returns 0 by itself; whether it is deleted is decided by the
        // parent's loop, which checks each child's age.
        if (file != null && file.isDirectory()) {
            try {
                for (final File child : file.listFiles()) {
                    // Recursing first removes old files inside a subdirectory, so that directory
                    // can then be deleted if it is old too, since File.delete removes only empty
                    // directories.
                    numDeletedFiles += deleteOldFiles(child, days);

                    // days * DAY_IN_MILLIS is long arithmetic, so large day counts do not
                    // overflow; with 7 days the cutoff is now minus 604,800,000 ms.
                    if (child.lastModified() < new Date().getTime() - (days * DateUtils.DAY_IN_MILLIS)) {
                        if (child.delete()) {
                            numDeletedFiles++;
                        }
                    }
                }
            } catch (final Exception e) {
                // A null listFiles result, as for an unreadable directory, throws in the loop
                // header and lands here, returning whatever was counted at this level.
                Log.e("webview", String.format("Failed to clean the cache, error %s", e.getMessage()));
            }
        }

        return numDeletedFiles;
    }


    public static SpannableStringBuilder makeBoldColoredText(String str, int from, int to, int color) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString styled = new SpannableString(str);
        // from is inclusive and to exclusive, so "Total: 5" with 7 and 8 styles only "5"; indices
        // out of range make setSpan throw.
        styled.setSpan(new StyleSpan(Typeface.BOLD), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // color is a color resource id, resolved through the application context rather than the
        // current screen's theme.
        styled.setSpan(new ForegroundColorSpan(ContextCompat
                .getColor(PelreLorApplication.getInstance().getApplicationContext(), color)), from, to,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(styled);

        return ssb;

    }

    public static String saveBitmap(Context context, Bitmap bmp, String imageName) {
        // Images go to an "SV" folder in the app-specific external cache, created on first use.
        File storageDir = new File(context.getExternalCacheDir() + "/SV");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File imageFile = new File(storageDir, imageName);
        Logger.error("Utils", "===file" + imageFile.toString());
        // An existing file with the same name is deleted so the new image replaces it.
        if (imageFile.exists()) {
            imageFile.delete();
            Logger.error("Utils", "===file deleted");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            // JPEG at quality 100; the second compress writes the same image into an in-memory
            // buffer.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            fos.flush();
            fos.close();
            // Tells the media scanner about the new file, then also sends the legacy scan
            // broadcasts for the pictures folder and for the file.
            MediaScannerConnection.scanFile(context,
                    new String[]{imageFile.toString()}, null, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File("file://"
                    + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            Uri contentUri = Uri.fromFile(f);
            intent.setData(contentUri);
            context.sendBroadcast(intent);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(imageFile)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded.
        return imageFile.toString();
    }

    public static void shareDoctorOrFirm(Activity activity, String mode, String paramLink, ShareType shareType, boolean isDoctorClick,
                                         String doctorTitleDescription, String doctorNameStr, String doctorProfileFolderFullPath,
                                         DoctorDetailsResponse doctorDetailsResponse, MedicalFirmDetailResponse medicalFirmResponse,
                                         String whatsappPackageName, int pos) {

        // Forced redirect sends an opened link straight to its target instead of an intermediate
        // preview page.
        DynamicLink.NavigationInfoParameters.Builder navigationInfo = new DynamicLink.NavigationInfoParameters.Builder();
        navigationInfo.setForcedRedirectEnabled(true);

        String medicalfirmId = "";
        // For a doctor the firm id comes from the firm at pos, falling back to the doctor's own
        // firm id when that is null or empty; for a firm share it stays "" and the firm response's
        // id is used below.
        if (isDoctorClick) {
            medicalfirmId = doctorDetailsResponse.getData().getMedicalFirm().get(pos).getMedicalID();
            if (medicalfirmId == null || medicalfirmId.isEmpty()) {
                medicalfirmId = doctorDetailsResponse.getData().getMedfirmID();
            }
        } else {
            medicalfirmId = "";
        }

        // Example: a doctor with id 12 at firm 5 gives "?doc_id=12&firm_id=5"; a share for firm 7
        // gives "?doc_id=0&firm_id=7".
        String param = "?doc_id=" + (isDoctorClick ? doctorDetailsResponse.getData().getDoctorID() : 0) + "&firm_id=" + (!isDoctorClick ? medicalFirmResponse.getData().getMedicalID() : medicalfirmId);
        String link = activity.getResources().getString(R.string.server_new_weblinks_url) + param;
        // Both platform parameters fall back to paramLink when the app is absent, and the social
        // tags set the title, description and image shown in link previews. The short link is
        // built asynchronously, and the listener is bound to the activity, so it is removed if the
        // activity stops first.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link)).setDomainUriPrefix(AppConstants.dynamicLinkDomain).setNavigationInfoParameters(navigationInfo.build()).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.packageName)
                .setFallbackUrl(Uri.parse(paramLink))
                .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.packageName)
                        .setFallbackUrl(Uri.parse(paramLink))
                        .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(doctorTitleDescription)
                        .setDescription(doctorNameStr)
                        .setImageUrl(Uri.parse(doctorProfileFolderFullPath))
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener() {

                    @Override
                    public void onComplete(Task task) {
                        // A failed task and a result without a short link both end in the
                        // connection-timeout error dialog.
                        if (task.isSuccessful()) {
                            ShortDynamicLink shortlink = (ShortDynamicLink) task.getResult();
                            Uri mInvitationUrl = null;
                            if (shortlink != null)
                                mInvitationUrl = shortlink.getShortLink();

                            if (mInvitationUrl != null) {

                                String shareText = "";
                                // WhatsApp shares get the full bilingual message; normal shares
                                // send only the short link.
                                if (shareType == ShareType.WhatsappShare) {

                                    if (isDoctorClick) {

                                        shareText = buildDoctorShareText(activity, mInvitationUrl, doctorDetailsResponse, pos);
                                    } else {

                                        shareText = buildMedicalFirmShareText(activity, mInvitationUrl, medicalFirmResponse);
                                    }

                                } else {
                                    shareText = mInvitationUrl.toString();

                                }

                                // Only mode "1" shares; any other mode builds the link and the
                                // text without using them.
                                if (mode.equals("1"))
                                    AppUtils.shareText(activity, shareText, shareType, whatsappPackageName);

                            } else {
                                AppUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.connection_timeout));
                            }
                        } else {
                            AppUtils.showErrorDialog(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.connection_timeout));
                        }
                    }
                });
    }

    public static void showPaymentDialog(final Context context, final String title, final String message, final int resultID, final String refId, final PaymentGatewayListener paymentGatewayListener) {//show dialog

        // A fresh Dialog is built from the payment layout on every call, so unlike the AlertDialog
        // helpers nothing stops two of them from stacking.
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.custom_alert_payment);
        dialog.setCancelable(false);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
        TextView txtMsgTitle = (TextView) dialog.findViewById(R.id.txtMsgTitle);
        GifImageView gif = (GifImageView)  dialog.findViewById(R.id.gifImageView);

        Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
        // resultID 0 swaps in the failed image; any other value keeps the image the layout
        // declares.
        if(resultID == 0){
            gif.setImageResource(R.drawable.failed_dialog);
        }
        txtMsgTitle.setText(title);
        txtMsg.setText(message);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                // The dialog closes first, then the listener, if given, receives resultID and
                // refId.
                if (paymentGatewayListener != null) {
                    paymentGatewayListener.onPaymentResult(resultID, refId);
                }
            }
        });

        dialog.show();

    }

    public static void showPaymentStatusDialog(final Context context, final String title, final String message, final int resultID, final String refId, final PaymentGatewayListener paymentGatewayListener, String status) {//show dialog

        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.custom_alert_payment);
        dialog.setCancelable(false);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
        TextView txtMsgTitle = (TextView) dialog.findViewById(R.id.txtMsgTitle);
        GifImageView gif = (GifImageView)  dialog.findViewById(R.id.gifImageView);

        Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
        // Only resultID 0 with status "4" shows the pending image; every other combination,
        // including a nonzero resultID, shows the failed image.
        if (resultID == 0 && status != null && status.equals("3")) {
            gif.setImageResource(R.drawable.failed_dialog);
        } else if (resultID == 0 && status != null && status.equals("4")) {

            gif.setImageResource(R.drawable.pending_dialog);
        } else {
            gif.setImageResource(R.drawable.failed_dialog);
        }
        txtMsgTitle.setText(title);
        txtMsg.setText(message);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                if (paymentGatewayListener != null) {
                    // The pending case goes to onPaymentStatus together with the status; all other
                    // cases go to onPaymentResult.
                    if (resultID==0 && status != null && status.equals("4")) {
                        paymentGatewayListener.onPaymentStatus(resultID,refId,status);
                    }else {
                        paymentGatewayListener.onPaymentResult(resultID, refId);
                    }
                }
            }
        });

        dialog.show();

    }

    public static void showShortToast(Context context, String strMsg) {

        Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
    }


    public static void showLongToast(Context context, String strMsg) {

        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
    }

    public static void showSnackbar(Context context, View main, String message) {

        final Snackbar snackbar = Snackbar.make(main, message, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        // The background comes from the colorButton resource, and the message may wrap to up to
        // three lines.
        view.setBackgroundColor(context.getResources().getColor(R.color.colorButton));
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setMaxLines(3);
        snackbar.show();
    }

    public  static Spannable colorText(String txt, int color) {
        Spannable spannable = new SpannableString(txt);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Colouring starts at index 5 and runs to the end, so "Paid 20.000" colours only "20.000";
        // text shorter than five characters makes setSpan throw.
        spannable.setSpan(colorSpan, 5, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Each constant carries the display label returned by getLabel; APPROVED's label is "Paid",
     * not its constant name.
     */
    public enum PaymentStatus {
        CREATED("Created"),
        SENT_SMS("Sent_SMS"),
        SENT_LINKED("Sent_linked"),
        PENDING("Pending"),
        APPROVED("Paid"),
        REJECTED("Rejected"),
        EXPIRED("Expired"),
        CANCELLED("Cancelled"),
        PROCESSING("Processing"),
        DISPUTE_RAISED("Dispute - Raised"),
        DISPUTE_PROCESSED("Dispute - Processed"),
        DISPUTE_REJECTED("Dispute - Rejected"),
        DISPUTE_ON_HOLD("Dispute - On Hold"),
        DISPUTE_PENDING_BANK("Dispute - Pending Bank"),
        DISPUTE_CLOSED("Dispute - Closed"),
        DISPUTE_RESOLVED("Dispute - Resolved");

        private String label;

        PaymentStatus(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Snake_case codes; CardPaymentMethod below has the same three card methods written without
     * underscores, so the two sets of codes do not match.
     */
    public enum PaymentMethod2 {
        BENEFIT_PAY("benefit_pay"),
        CREDIT_CARD("credit_card"),
        DEBIT_CARD("debit_card"),
        TABBY("tabby");

        private String code;

        PaymentMethod2(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public enum CardPaymentMethod {
        BENEFIT_PAY("benefitpay"),
        CREDIT_CARD("creditcard"),
        DEBIT_CARD("debitcard");

        private String code;

        CardPaymentMethod(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * MEDICAL_FIRM's code 2 is the value buildFilter compares its search_type against.
     */
    public enum SearchType {
        ADVANCED_SEARCH(1), MEDICAL_FIRM(2), DOCTORS(3), FIND_DOCTORS(4);

        private int code;

        SearchType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

    public enum DetailType {
        MEDICALDETAIL, DOCTORDETAIL
    }

    /**
     * Codes start at 1 for ANY; buildFilter treats a stored gender of 0 as unset.
     */
    public enum GenderFilter {
        ANY(1), MALE(2), FEMALE(3);

        private int code;

        GenderFilter(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes rise as the rating falls: EXCELLENT is "1" and VERY_SAD is "5".
     */
    public enum ReviewRating {
        EXCELLENT("1"), VERY_GOOD("2"), GOOD("3"), SAD("4"), VERY_SAD("5");

        private String code;

        ReviewRating(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public enum SubmitMode {
        SUBMIT, SUBMIT_LAST_TRY, RESEND
    }

    /**
     * shareText and shareDoctorOrFirm test for WhatsappShare; any other value is handled as a
     * normal share.
     */
    public enum ShareType {
        WhatsappShare, NormalShare
    }


    public static ReqFilter buildFilter(int search_type, int userId) {

        ReqFilter reqFilter = new ReqFilter();
        // Reads the app-wide pending filter, which must not be null; the request carries only the
        // fields the user actually set.
        SelectedFilter sfilter = AppConstants.pendingFilter;

        // Only selected insurances are sent, by id, so A selected and B not gives [A]; a null or
        // empty list leaves insurance unset.
        if (sfilter.getInsurances() != null && !sfilter.getInsurances().isEmpty()) {
            ArrayList<String> insurances = new ArrayList<>();
            for (GetInsurance g : sfilter.getInsurances()) {
                if (g.getSelected()) {
                    insurances.add(g.getInsuranceID());
                }
            }
            reqFilter.setInsurance(insurances);
        }
        // A medical firm search returns here with gender 0, no fees and the firm sort order, and
        // userId is never set.
        if (search_type == SearchType.MEDICAL_FIRM.getCode()) {
            reqFilter.setGender(0);
            reqFilter.setFees(null);
            reqFilter.setSortBy(sfilter.getSortByMedicalFirm());
            return reqFilter;
        }
        // Gender and sort are copied only when non-zero, so 0 means no preference and the request
        // keeps its default.
        if (sfilter.getGender() != 0) {
            reqFilter.setGender(sfilter.getGender());
        }

        if (sfilter.getFees() != null && !sfilter.getFees().isEmpty()) {
            ArrayList<Integer> fees = new ArrayList<>();
            // Every stored fee id is sent; unlike insurances, there is no selected check.
            for (FilterFees g : sfilter.getFees()) {
                fees.add(g.getId());
            }
            reqFilter.setFees(fees);
        }

        reqFilter.setUserId(userId);

        if (sfilter.getSortBy() != 0) {
            reqFilter.setSortBy(sfilter.getSortBy());
        }

        return reqFilter;

    }

    /**
     * timePattern is the pattern the two inputs are parsed with. Output looks like "09:00 AM-05:00
     * PM". If either value fails to parse, "" is returned.
     */
    public static String formatTimeRange(final String startDate, final String endDate, final String timePattern, boolean isCurrency) {

        SimpleDateFormat inputFormat = new SimpleDateFormat(timePattern,Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        Date startConvertedDate = null;
        Date endConvertedDate = null;
        String date2String = "";
        try {
            // Both ends are parsed before anything is formatted, so one bad value empties the
            // whole result.
            startConvertedDate = inputFormat.parse(startDate);
            endConvertedDate = inputFormat.parse(endDate);
            date2String = outputFormat.format(startConvertedDate) + "-" + outputFormat.format(endConvertedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2String;
    }

    public static String formatRelativeDate(String dtStart, String inputFormat) {

        String relativeDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                inputFormat, Locale.US);
        // The three calendars keep the current time of day, but only the formatted day is
        // compared, so the time plays no part.
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);

        try {
            Date date = dateFormat.parse(dtStart);

            SimpleDateFormat dateFormatResponse = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

            relativeDate = dateFormatResponse.format(date);

            // Comparing formatted strings matches day, month and year together; a date that is not
            // today, yesterday or tomorrow comes back as day, full month name and year.
            if(relativeDate.equals(dateFormatResponse.format(today.getTime()))){

                return  "Today";
            }else if(relativeDate.equals(dateFormatResponse.format(yesterday.getTime()))){

                return  "Yesterday";

            }else if(relativeDate.equals(dateFormatResponse.format(tomorrow.getTime()))){

                return  "Tomorrow";
            }



        } catch (Exception e) {
            // A parse failure leaves relativeDate as "", which is what gets returned.
            e.printStackTrace();
        }


        return relativeDate;
    }

    /**
     * String codes "1" to "4" in declaration order.
     */
    public enum PaymentRequestType {
        Payment_Request("1"),Quick_Pay("2"),Offer("3"),INAPP("4");

        private String code;

        PaymentRequestType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * The same three methods as CardPaymentMethod, but with numeric string codes.
     */
    public enum CardType {
        BENEFIT_PAY("1"), CREDIT_CARD("2"), DEBIT_CARD("3");

        private String code;

        CardType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public void loadWebContent(Context context, WebView webView, String linkUrl) {

        // Instance method: it stores the context and the loading dialog in fields of this object,
        // so each call replaces them.
        this.context = context;

        // When offline, it shows the shared error dialog with an empty title and loads nothing.
        if (isNetworkConnected()) {

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);

            webView.setWebChromeClient(new WebChromeClient() {
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Grants every origin's geolocation request for this session without
                    // remembering the choice.
                    callback.invoke(origin, true, false);
                }
            });


            // This local dialog hides the static alertDialog field inside the callbacks; it is
            // created once per load and reused for every error.
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            // Cancelable, so the user can dismiss it before the page finishes.
            loadingDialog = ProgressDialog.show(context, "", "Loading...");
            loadingDialog.setCancelable(true);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();

                    view.invalidate();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // Error callback in the form that takes an error code; a finishing activity gets
                // no dialog, otherwise the description is shown with an OK button that only closes
                // it.
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    Log.e("mytag", "Error: " + description);
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage(description);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    alertDialog.show();
                }


                // Every link is loaded inside this WebView instead of an external browser, and
                // returning true tells WebView the navigation was handled.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //Handle the url
                    view.loadUrl(url);

                    return true;
                }

            });
            // Loading starts only after both clients are set, so the first page already reports
            // its finish and errors to them.
            webView.loadUrl(linkUrl);
        } else {
            showErrorDialog(context, "", context.getString(R.string.msg_no_internet));
        }
    }


}
