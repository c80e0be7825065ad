/*
 * Home search screen that collects a speciality, a location, a date and the near-me and open-now
 * flags, keeps them in a HomeSearchData object saved as Gson JSON in shared preferences, and opens
 * AllSearchFragment with them. onCreateView builds the views, restores the saved search, resets
 * its date to today and starts the ads and limit requests; onResume then loads the speciality list
 * and auth details. Server replies come back through apiResponse, keyed by the request code each
 * call passed. Picker sheets report back through onItemSelected, which reads pickerType to know
 * which sheet was open, so pickerType must be set before a sheet is shown.
 */
package app.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.AdsResponse;
import com.pelrelor.httpmodel.LimitResponse;
import com.pelrelor.httpmodel.ResUserError;
import com.pelrelor.model.AuthDataResponse;
import com.pelrelor.model.HomeSearchData;
import com.pelrelor.model.ListModel;
import com.pelrelor.model.SpecialityLocationResponse;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.LocationService;
import com.pelrelor.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.FirmActionListener;
import com.google.gson.Gson;

public class HomeFragment extends BaseFragment implements IBaseApiResponse, View.OnClickListener, FirmActionListener,
        CompoundButton.OnCheckedChangeListener {

    private View rootView;
    private LinearLayout lookingForLayout, locationLayout, dateLayout;
    private TextView specialityText, locationText, findMoreText;
    private CheckBox openNowCheckBox, nearByCheckBox;
    private Button findButton;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    LocationBottomSheet locationPicker;
    final ArrayList locationItems = new ArrayList();
    /**
     * Specialities from the 306 reply, each carrying its own locations; empty until that reply
     * arrives, and while empty onResume requests them again.
     */
    private List<SpecialityLocationResponse.DataBean> specialities = new ArrayList<>();
    private SpecialityPickerSheet specialityPicker;
    /**
     * Locations of the currently selected speciality only; refilled when a speciality is picked or
     * the saved one is restored, and read by index in onItemSelected.
     */
    private List<SpecialityLocationResponse.DataBean.LocationsBean> locations = new ArrayList<>();
    private List<ListModel> listItems = new ArrayList<>();
    /**
     * Set to "Speciality" or "Location" by onClick before the matching sheet opens; onItemSelected
     * switches on it, so with the initial empty value any selection is ignored.
     */
    private String pickerType = "";
    private boolean nearMe = false;
    private boolean openNow = false;
    HomeSearchData searchData;
    String userId;

    /**
     * An empty string means no location chosen; the near-by switch and a newly picked speciality
     * both reset it to empty.
     */
    private String locationId = "";
    private String specialityId = "";

    private TextView dateText;
    /**
     * Date in yyyy-MM-dd form for the server; passSelectedDate holds the same day as dd-MM-yyyy,
     * the form showDatePicker parses.
     */
    private String apiDate = "";

    /**
     * Display text the date had when last reset (today), or "-" once open-now is unchecked; the
     * Find button compares the date label to it to tell whether the user changed the date.
     */
    private String dateDisplay = "";
    private String passSelectedDate = "";

    private ArrayList<AdsResponse> adResponses = new ArrayList<>();

    private View bottomSheetView;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Captured when the fragment is constructed; its time is the earliest moment the date picker
     * allows.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Locale.US keeps month abbreviations and digits fixed whatever the device language, so the
     * formatted strings compare and parse the same way everywhere.
     */
    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat passFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the speciality sheet with the loaded specialities under extra_service_data; does
     * nothing while the list is empty, i.e. before the 306 reply has arrived.
     */
    private void showSpecialityPicker() {
        if (!specialities.isEmpty()) {
            specialityPicker = new SpecialityPickerSheet(this);
            Bundle b = new Bundle();
            b.putParcelableArrayList("extra_service_data", (ArrayList<? extends Parcelable>) specialities);
            specialityPicker.setArguments(b);
            specialityPicker.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be assigned before initViews, which looks up every view from it.
        rootView = inflater.inflate(R.layout.new_home_fragment, container, false);

        initViews();
        return rootView;
    }

    private void showDatePicker(String sDate) {
        // Expects dd-MM-yyyy as produced by passFormat: day 7 and month 11 give day 7 and, after
        // the minus one below, month index 10, because DatePickerDialog counts months from 0. A
        // string of any other shape fails to parse here.
        String[] arrDate = sDate.split("-");
        int day = Integer.valueOf(arrDate[0]);
        int month = Integer.valueOf(arrDate[1]);
        int year = Integer.valueOf(arrDate[2]);

        DatePickerDialog picker = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);

                        // setTodayDate is called for this comparison and, as a side effect, resets
                        // searchData's dates to today and saves; the assignments after it
                        // overwrite them with the picked day, so they must stay below. Any day
                        // other than today clears open-now, which only applies to today.
                        if (!displayFormat.format(newDate.getTime()).equals(setTodayDate())) {
                            // If the box was checked, unchecking fires onCheckedChanged, which
                            // blanks the date label and apiDate; the lines below then put the
                            // picked date back.
                            openNowCheckBox.setChecked(false);
                            openNow = openNowCheckBox.isChecked();
                            searchData.setOpennow(openNow);
                        }

                        dateText.setText(displayFormat.format(newDate.getTime()));
                        apiDate = apiFormat.format(newDate.getTime());
                        passSelectedDate = passFormat.format(newDate.getTime());
                        searchData.setDate(dateText.getText().toString());
                        searchData.setApiDate(apiDate);
                        searchData.setPassSelectedDate(passSelectedDate);
                        saveSearchData();
                    }
                }, year, month - 1, day);
        // Days before the time held in calendar cannot be picked.
        picker.getDatePicker().setMinDate(calendar.getTimeInMillis());
        picker.show();
    }

    /**
     * Serializes the whole searchData to JSON and commits it synchronously under homesearchdata in
     * shared_key; restoreSearchData reads the same file and key.
     */
    private void saveSearchData() {
        Gson parser = new Gson();
        String content = parser.toJson(searchData);
        SharedPreferences.Editor editor = PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE);
        editor.putString("homesearchdata", content).commit();
    }

    private void showNoSelectionAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.select_value))
                .setCancelable(false)

                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void fetchAuthDetails() {

        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            // GET with request code 230; apiResponse stores the returned basic auth.
            startApiCall("get", "", "", this, 230, "/getauthenticationdetails");
        } else {
            AppUtils.showOkDialog(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Requests the repeating square mobile ads; the reply arrives in apiResponse under request
     * code 229.
     */
    public void fetchAds() {

        JSONObject obj = null;
        obj = new JSONObject();
        try {
            obj.put("AdType", "Mobile");
            obj.put("AdSize", "Square");
            obj.put("AdLocation", "Repeat");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading), "/ads");
            InventApiCall("post", "", obj.toString(), this, 229, "/ads");
        } else {
            hideProgressDialog();
            AppUtils.showOkDialog(getActivity(), "", getString(R.string.msg_no_internet), null);
        }

    }

    // Resets the search date to today and returns it in display format.
    private String setTodayDate() {
        // Also updates the apiDate and passSelectedDate fields and saves searchData, so calling it
        // just to read today's text still changes the stored search.
        Date date = Calendar.getInstance().getTime();
        apiDate = apiFormat.format(date.getTime());
        passSelectedDate = passFormat.format(date.getTime());
        searchData.setApiDate(apiDate);
        searchData.setStartDate(displayFormat.format(date));
        searchData.setDate(displayFormat.format(date));
        searchData.setPassSelectedDate(passSelectedDate);
        saveSearchData();
        return displayFormat.format(date);
    }

    private void turnOnGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.turn_on_gps))
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Opens the system location settings; the near-by box was already
                        // unchecked by onCheckedChanged, so the user has to tick it again after
                        // enabling location.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        nearByCheckBox.setChecked(false);
                        nearMe = false;
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rebuilds searchData from the saved JSON and mirrors it into the views; with nothing saved it
     * starts a blank HomeSearchData and leaves the views as they are. Runs from initViews and
     * again when the 306 reply arrives, and only that second pass can fill locations.
     */
    private void restoreSearchData() {
        Gson parser = new Gson();
        SharedPreferences authPrefs = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        String msg = authPrefs.getString("homesearchdata", "");

        if (msg.isEmpty()) {
            searchData = new HomeSearchData();
        } else {
            searchData = parser.fromJson(msg, HomeSearchData.class);

            // An empty saved value shows "-" as the placeholder, the same text onClick treats as
            // nothing selected.
            if (searchData.getDate().isEmpty())
                dateText.setText("-");
            else
                dateText.setText(searchData.getDate());


            passSelectedDate = searchData.getPassSelectedDate();

            if (searchData.getLocation_name().isEmpty())
                locationText.setText("-");
            else
                locationText.setText(searchData.getLocation_name());

            if (searchData.getSpeciality_name().isEmpty())
                specialityText.setText("-");
            else
                specialityText.setText(searchData.getSpeciality_name());


            nearByCheckBox.setChecked(searchData.isNearme());
            openNowCheckBox.setChecked(searchData.isOpennow());
            specialityId = searchData.getSpeciality_id();
            locationId = searchData.getLocation_id();
            apiDate = searchData.getApiDate();
            apiDate = searchData.getApiDate();


            // Locations can only be rebuilt once specialities are loaded; the saved speciality id
            // picks whose locations become selectable, so an id not found in the list leaves
            // locations empty.
            if (specialities.size() > 0) {

                locations.clear();
                for (int i = 0; i < specialities.size(); i++) {
                    if (specialities.get(i).getSpecialityID().equals(specialityId)) {
                        locations.addAll(specialities.get(i).getLocations());
                    }
                }

            }

        }
    }

    // Loads a named limit from the server and stores it under the given preference key.
    private void fetchLimitAndStore(String name, final String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Name", name);
        retrofit2.Call call = PelreLorApplication.getInstance()
                .getApiService()
                .getDefinition(params);

        // Runs asynchronously; on a successful reply the value string is parsed as a decimal
        // integer and committed to the Medical.Bh preferences under key, while a failed or
        // unsuccessful reply stores nothing.
        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                // The progress dialog is dismissed on both outcomes.
                AppUtils.dismissProgressDialog();
                if (response.isSuccessful()) {
                    PelreLorApplication.getPreferencesEditor("Medical.Bh", Context.MODE_PRIVATE)
                            .putInt(key, Integer.parseInt(((LimitResponse) response.body()).getValue()))
                            .commit();
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                AppUtils.dismissProgressDialog();
            }
        });
    }

    private void fetchLocations() {

        // Posts userId, which initViews has already read because onResume runs after onCreateView;
        // the reply under request code 306 fills specialities.
        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading));

            JSONObject obj = new JSONObject();

            try {
                obj.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startApiCall("post", "", obj.toString(), this, 306, "/getlocations_speciality");
        } else {
            AppUtils.showOkDialog(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Binds and wires every clickable view and checkbox to this fragment, then restores the saved
     * search before setTodayDate, so the date always starts as today even when another day was
     * saved.
     */
    private void initViews() {
        lookingForLayout = rootView.findViewById(R.id.llLookingFor);
        locationLayout = rootView.findViewById(R.id.llLocationLyt);
        specialityText = rootView.findViewById(R.id.tvLookforvalue);
        locationText = rootView.findViewById(R.id.tvLocationValue);
        findMoreText = rootView.findViewById(R.id.tvfindmore);

        openNowCheckBox = rootView.findViewById(R.id.cbOpenNow);
        nearByCheckBox = rootView.findViewById(R.id.cbNearBy);
        findButton = rootView.findViewById(R.id.btnFind);

        dateText = rootView.findViewById(R.id.tvdate);
        dateLayout = rootView.findViewById(R.id.llPickDateLyt);

        bottomSheetView = rootView.findViewById(R.id.bottom_sheet_location);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        bottomSheetBehavior.setState(4);
        bottomSheetBehavior.setPeekHeight(0);


        lookingForLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        findButton.setOnClickListener(this);
        findMoreText.setOnClickListener(this);
        // Listeners are attached before restoreSearchData, so restoring a checked box also runs
        // onCheckedChanged, which saves searchData again.
        nearByCheckBox.setOnCheckedChangeListener(this);
        openNowCheckBox.setOnCheckedChangeListener(this);

        restoreSearchData();
        // Replaces whatever date was restored with today and remembers that text as dateDisplay
        // for the Find check.
        dateDisplay = setTodayDate();
        dateText.setText(dateDisplay);

        SharedPreferences prefsGlobal = PelreLorApplication.getPreferences
                ("shared_key", Context.MODE_PRIVATE);

        // Must be read before onResume calls fetchLocations, which posts it.
        userId = prefsGlobal.getString("user_id", "");
        if (userId != null && !userId.isEmpty() && !userId.equals("0")) {
            isPermissionRequired();
        }
        isPermissionRequired();

        fetchAds();

        // Two independent asynchronous requests, each storing its number under its own key.
        fetchLimitAndStore("UserFamilyMemberLimit", "memberlimit");
        fetchLimitAndStore("UserInsuranceLimit", "insuranelimit");
    }

    /**
     * Shows the location sheet for the current speciality's locations only; with none (no
     * speciality chosen or restored yet) nothing opens. The sheet reports the tapped index back
     * through onItemSelected.
     */
    private void showLocationPicker(String pickerType) {
        listItems.clear();
        locationItems.clear();
        ListModel listModel;

        if (!locations.isEmpty()) {
            for (SpecialityLocationResponse.DataBean.LocationsBean item : locations) {
                listModel = new ListModel();
                listModel.id = item.getId();
                listModel.name = item.getLocationName();
                listModel.arabic = item.getNameAR();
                listItems.add(listModel);
            }
            locationPicker = new LocationBottomSheet(locations, this);
            if (getFragmentManager() != null)
                locationPicker.show(getFragmentManager(), "Location Fragment");
        }

    }

    private void openFindMore() {
        TabHostActivity activity = (TabHostActivity) getActivity();
        activity.selectFindMoreTab();
    }

    @Override
    public void onSelectionCleared(int position) {

    }

    @Override
    public void onItemSelected(int position) {
        // Handles a tap from whichever sheet pickerType names; position indexes specialities or
        // locations accordingly.
        switch (pickerType) {
            case "Speciality":
                specialityPicker.dismiss();
                specialityId = specialities.get(position).getSpecialityID();
                // The label joins the name and its Arabic name with " - "; this same text is saved
                // as speciality_name and shown again on restore.
                specialityText.setText(specialities.get(position).getName() + " - " + specialities.get(position).getNameAR());

                searchData.setSpeciality_id(specialityId);
                searchData.setSpeciality_name(specialityText.getText().toString());
                // A new speciality invalidates the chosen location, so it is cleared here and the
                // location list replaced with this speciality's.
                locationText.setText("-");
                locationId = "";
                searchData.setLocation_id(locationId);
                searchData.setLocation_name(locationText.getText().toString());
                saveSearchData();

                locations.clear();
                locations.addAll(specialities.get(position).getLocations());
                break;

            case "Location":
                if (locationPicker != null)
                    locationPicker.dismiss();

                // Unchecking near-by first matters: if it was checked, onCheckedChanged runs and
                // clears the location, which the lines below then set; doing it afterwards would
                // wipe the new choice.
                nearByCheckBox.setChecked(false);
                searchData.setNearme(nearMe);

                // An index outside the current list changes nothing.
                if (position < locations.size()) {
                    locationId = locations.get(position).getId();
                    locationText.setText(locations.get(position).getLocationName() + " - " + locations.get(position).getNameAR());

                    searchData.setLocation_id(locationId);
                    searchData.setLocation_name(locationText.getText().toString());
                    saveSearchData();
                }
                break;

        }
    }

    @Override
    public void onDismissed(int position) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void apiResponse(String response, int requestCode) {
        hideProgressDialog();
        Gson parser = new Gson();
        // Dispatches on the request code given when the call started: 306 speciality list, 230
        // auth details, 229 ads.
        switch (requestCode) {
            case 306:
                SpecialityLocationResponse obj = parser.fromJson(response, SpecialityLocationResponse.class);
                specialities = obj.getData();
                // Run again now that specialities exist, so locations are refilled for the saved
                // speciality.
                restoreSearchData();
                break;

            case 230:
                AuthDataResponse loginResponse = parser.fromJson(response, AuthDataResponse.class);

                // Also assigns prefsEditor, the editor apiResponseError later passes to
                // logoutAndClearData.
                prefs = FacebookSdk.getApplicationContext().getSharedPreferences
                        ("Medical.Bh", Context.MODE_PRIVATE);
                prefsEditor = prefs.edit();
                prefsEditor.putString("auth_data", loginResponse.getBasicAuth());
                prefsEditor.commit();
                break;

            case 229:
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject adObj = array.getJSONObject(i);
                        AdsResponse adsResponse = new AdsResponse();

                        adsResponse.setAdID(adObj.getString("AdID"));
                        adsResponse.setRepeatFrequency(adObj.getString("RepeatFrequency"));
                        adsResponse.setAdDestination(adObj.getString("AdDestination"));
                        adsResponse.setUID(adObj.getString("UID"));
                        adsResponse.setHTML(adObj.getString("HTML"));
                        adsResponse.setAdTarget(adObj.getString("AdTarget"));

                        adResponses.add(adsResponse);
                        // The ad interval always comes from the first ad's RepeatFrequency, parsed
                        // as a decimal integer; an empty array leaves AppConfig.adInterval
                        // unchanged, and a missing key stops parsing at that ad while earlier ads
                        // stay added.
                        AppConfig.adInterval = Integer.parseInt(adResponses.get(0).getRepeatFrequency());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void apiResponseError(String response, int requestCode) {
        hideProgressDialog();
        // Only the speciality-list request has error handling: a reply with success "0" and mobile
        // verification "N" shows the server message and logs out when OK is pressed.
        if (requestCode == 306) {

            Gson parser = new Gson();
            ResUserError resError = parser.fromJson(response, ResUserError.class);

            if (resError.getSuccess().equals("0") && resError.getMobileVerification().equals("N")) {
                AppUtils.showOkListenerDialog(getContext(), getResources().getString(R.string.app_name), resError.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutAndClearData(prefsEditor, true);
                    }
                });
            }

        }
    }

    @Override
    public void requestTimeout(int requestCode) {
        hideProgressDialog();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnFind:
                if (AppUtils.isNetworkConnected()) {
                    // Disabled while the search fragment is built so a second tap cannot add it
                    // twice; re-enabled on both branches.
                    findButton.setEnabled(false);

                    // Nothing chosen means the date label still equals dateDisplay and the
                    // speciality label is the "-" placeholder: opening the screen with today's
                    // date and no speciality gets the alert, while picking another day alone is
                    // enough to search.
                    if (dateText.getText().toString().trim().equals(dateDisplay) && specialityText.getText().toString().trim().equals("-")) {
                        findButton.setEnabled(true);
                        showNoSelectionAlert();
                    } else {

                        TabHostActivity activity = (TabHostActivity) getActivity();
                        activity.setFragmentContainerVisible(false);


                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("speciality_id", specialityId);
                        bundle.putString("location_id", locationId);
                        // The flags go as 1 or 0 read from the checkboxes rather than nearMe or
                        // openNow; date is the API form and is blank when open-now was unchecked.
                        bundle.putInt("is_near_me", nearByCheckBox.isChecked() ? 1 : 0);
                        bundle.putInt("is_open_now_only", openNowCheckBox.isChecked() ? 1 : 0);
                        bundle.putString("date", searchData.getApiDate());
                        bundle.putBoolean("isFromHome", true);

                        Fragment fragment = new AllSearchFragment();
                        fragment.setArguments(bundle);

                        // Added over frameContainer and pushed on the back stack, so Back returns
                        // to this screen.
                        ft.add(R.id.frameContainer, fragment);
                        ft.addToBackStack(AllSearchFragment.class.getName());

                        ft.commit();
                        findButton.setEnabled(true);
                    }
                    // Runs on both branches, saving whatever the date label currently shows.
                    searchData.setDate(dateText.getText().toString());
                    saveSearchData();


                } else {
                    AppUtils.showOkDialog(getActivity(), "", getString(R.string.msg_no_internet), null);
                }
                break;
            case R.id.llLookingFor:
                pickerType = "Speciality";
                showSpecialityPicker();
                break;
            case R.id.llLocationLyt:
                pickerType = "Location";
                showLocationPicker("Location");
                break;

            case R.id.llPickDateLyt:
                // passSelectedDate is dd-MM-yyyy, the format showDatePicker splits.
                showDatePicker(passSelectedDate);
                break;

            case R.id.tvfindmore:
                openFindMore();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 98 re-checks permissions; code 99 walks each result: a denied fine-location
        // permission unchecks near-by and records whether the system would still show a rationale,
        // and a granted one starts location updates through the host activity when its Google API
        // client is connected.
        if (requestCode == 98) {
            isPermissionRequired();
        } else if (requestCode == 99) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                        nearByCheckBox.setChecked(false);
                        showRationale =
                                shouldShowRequestPermissionRationale(permission);
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showRationale = true;

                    // Objects.requireNonNull throws if the fragment is no longer attached to an
                    // activity.
                    if (((TabHostActivity) Objects.requireNonNull(getActivity())).googleApiClient.isConnected()) {
                        ((TabHostActivity) Objects.requireNonNull(getActivity())).requestLocationUpdates();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The speciality list is fetched only until it has loaded, while auth details are fetched
        // on every resume.
        if (specialities.isEmpty())
            fetchLocations();
        fetchAuthDetails();
    }

    /**
     * Only updates the field; the checkbox and searchData keep their values.
     */
    public void setNearMe(Boolean nearMe) {
        this.nearMe = nearMe;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbNearBy:
                nearMe = isChecked;

                LocationService locationService = new LocationService(getActivity());
                // A false result from isPermissionRequired is the path where location can be read;
                // a newly checked box with no location fix is undone and the GPS prompt shown,
                // returning before anything is saved.
                if (!isPermissionRequired()) {
                    if (locationService.getLocation() == null && isChecked) {
                        nearByCheckBox.setChecked(false);
                        turnOnGps();
                        return;
                    } else {
                        // Near-me and an explicit location exclude each other, so switching
                        // near-by on or off clears the location and saves.
                        nearByCheckBox.setChecked(isChecked);
                        searchData.setNearme(this.nearMe);
                        locationId = "";
                        locationText.setText("-");
                        searchData.setLocation_id(locationId);
                        searchData.setLocation_name(locationText.getText().toString());
                        saveSearchData();
                    }
                } else {
                    // Without permission the box is forced off and break skips the final save; the
                    // location alert appears only when showRationale is false.
                    nearByCheckBox.setChecked(false);
                    if (!showRationale) {
                        showLocationAlert();
                    }
                    break;
                }
                searchData.setNearme(this.nearMe);
                saveSearchData();
                break;

            case R.id.cbOpenNow:
                openNow = isChecked;
                // Open-now means today: checking it resets the date to today, unchecking blanks
                // the label and apiDate so the search sends no date, and dateDisplay follows so
                // the Find check stays consistent.
                if (isChecked) {
                    dateDisplay = setTodayDate();
                    dateText.setText(dateDisplay);
                } else {
                    dateDisplay = "-";
                    dateText.setText("-");
                    searchData.setApiDate("");
                }

                searchData.setOpennow(openNow);
                saveSearchData();
                break;
        }
    }
}
