/*
 * Shows search results for doctors and medical firms in one of two modes, picked from the fragment
 * arguments. From home it sends a doctor search, either as plain JSON or as a ReqFindDoctor
 * carrying filter data, and shows the result in one SearchDoctorAdapter list. Otherwise it sends a
 * global search and keeps every firm and doctor in allFirms and allDoctors. It shows ten of each
 * at first and more as the user scrolls, behind two tab buttons. Ads fetched at view creation are
 * stamped onto result items through a round-robin index shared by every list, and like changes,
 * filter callbacks and local broadcasts keep the lists current.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DoctorListAdapter3;
import app.adapters.FirmListAdapter;
import app.adapters.SearchDoctorAdapter;
import app.listeners.DoctorListCallback;
import app.listeners.FirmActionListener;
import app.network.ApiService;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.AdsResponse;
import com.pelrelor.httpmodel.DoctorBean;
import com.pelrelor.httpmodel.FilterFees;
import com.pelrelor.httpmodel.FirmBean;
import com.pelrelor.httpmodel.GetInsurance;
import com.pelrelor.httpmodel.ReqFilter;
import com.pelrelor.httpmodel.ReqSearchFilter;
import com.pelrelor.httpmodel.SearchDataResponse;
import com.pelrelor.model.AllSearchResponse;
import com.pelrelor.model.LikeUnlikeResponse;
import com.pelrelor.model.ReqFindDoctor;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.Logger;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSearchFragment extends BaseFragment implements IBaseApiResponse, SearchDoctorAdapter.SearchActionListener, FirmActionListener, View.OnClickListener, DoctorListAdapter3.ListActionListener, DoctorListCallback {

    /**
     * The next five fields are copied from the fragment arguments in initViews and are read only
     * when loadDoctorsWithFilter builds the home doctor request; a missing argument leaves null or
     * 0.
     */
    private String specialityId;
    private String locationId;
    private int isNearMe;
    private int isOpenNowOnly;
    private String date;
    /**
     * Built only outside home mode, over doctorItems, so it is null from home and every use checks
     * for null first.
     */
    public DoctorListAdapter3 doctorAdapter;
    public FirmListAdapter firmAdapter;
    /**
     * Only emptied by clearLists; nothing in this class adds to it.
     */
    private ArrayList searchedDoctors = new ArrayList();
    /**
     * The visible slice of allDoctors bound to doctorAdapter. Positions reported by the adapter,
     * the like receiver and onBookClick all index into this list, not into allDoctors.
     */
    private ArrayList doctorItems = new ArrayList();
    /**
     * Every doctor from the global search, plain doctors first and then firm doctors. The scroll
     * listener copies from here into doctorItems a batch at a time.
     */
    private ArrayList allDoctors = new ArrayList();
    private ArrayList tempList = new ArrayList();
    /**
     * The visible slice of allFirms bound to firmAdapter; firm positions from onItemClick,
     * onQuickPaymentClick and the firm like receiver index this list.
     */
    private ArrayList firmItems = new ArrayList();
    /**
     * Every firm from the global search; the firm scroll listener moves items from here into
     * firmItems.
     */
    private ArrayList allFirms = new ArrayList();
    private View rootView;
    private Toolbar toolbar;
    private Button doctorsTabButton;
    private Button firmsTabButton;
    private TextView noDoctorsText, noFirmsText;
    private RecyclerView doctorRecycler, firmRecycler;
    private ProgressBar progressBar;
    private LinearLayout tabLayout;
    private LinearLayoutManager doctorLayoutManager, firmLayoutManager;
    /**
     * Page passed to loadSearchResults. It starts at 1 and onFilterCleared sets it back to 1, and
     * page 1 is what makes a response replace the visible slice instead of appending to it.
     */
    private int pageNumber = 1;
    /**
     * Text from the "searchtxt" argument, empty when absent. The filter menu checks whether it is
     * empty before it lets a non-home search open the filter.
     */
    private String searchText = "";
    /**
     * Chooses between the two request branches in loadSearchResults. It comes from the
     * "filter_data" argument, and onFilterApplied and onFilterCleared set it to true.
     */
    private boolean isFilterSearch = false;
    /**
     * One-shot flag set by onFilterCleared. loadSearchResults resets it as it reads it, so only
     * the next filter-branch request goes out without filter data.
     */
    private boolean isTextSearch = false;
    /**
     * Scratch values written by both scroll listeners; they hold the numbers of whichever list
     * scrolled last.
     */
    int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * True when opened from home, read from the "isFromHome" argument. It decides which list,
     * adapter and request every callback uses.
     */
    private boolean isFromHome = false;
    /**
     * Body of the latest global search response, replaced on each HTTP success, including by a
     * null body.
     */
    private SearchDataResponse searchResponse;
    /**
     * Home-mode results, replaced as a whole by each successful requestDoctors call instead of
     * being appended to. Like toggles and onBookClick2 index into it.
     */
    private ArrayList filteredDoctors = new ArrayList();
    private RelativeLayout firmContainer;
    public SearchDoctorAdapter filteredDoctorAdapter;
    /**
     * Set to the hosting activity in onCreateView before initViews runs, because initViews and the
     * methods it starts read preferences and colours through it.
     */
    private Context appContext;
    private int startPage = 1;
    private String TAG = AllSearchFragment.class.getSimpleName();
    /**
     * Ads parsed from the response to request code 229. apiResponse appends to it and nothing here
     * clears it, so a second fetch adds to the ads already held.
     */
    private ArrayList adsList = new ArrayList();
    /**
     * Round-robin cursor into adsList, shared by the firm list, the doctor list and the home list
     * across requests. Each new list continues from where the last one stopped, and it wraps to 0
     * once it equals adsList.size().
     */
    private int adIndex = 0;
    /**
     * Filled from preferences in initViews outside home mode and left at 0 from home. It goes into
     * global search requests and into AppUtils.buildFilter.
     */
    private int userId = 0;

    /*This is the broadcast receiver to get the data sent from the doctor like control*/
    private BroadcastReceiver doctorLikeReceiver = new BroadcastReceiver() {
        // Mirrors a like change made elsewhere back into the list this fragment shows, then
        // redraws the matching adapter.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position arrives as a string and is parsed on each use, so it must be a numeric
            // index that is still in range for the list the current mode uses.
            String doctorPosition = intent.getStringExtra("extra_doctor_position");
            String like = intent.getStringExtra("extra_like");
            String likeTotal = intent.getStringExtra("extra_like_total");
            // An intent that lacks either the like flag or the total changes nothing.
            if (like != null && likeTotal != null) {
                // From home the position indexes filteredDoctors, whose items are response
                // DoctorsArrBean objects; otherwise it indexes doctorItems, which holds DoctorBean
                // objects.
                if (isFromHome) {
                    if (filteredDoctors != null && filteredDoctors.size() > 0) {
                        ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(Integer.parseInt(doctorPosition))).setLike(like);
                        ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(Integer.parseInt(doctorPosition))).setTotal_likes(likeTotal);
                        if (filteredDoctorAdapter != null)
                            filteredDoctorAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (doctorItems != null && doctorItems.size() > 0) {
                        ((DoctorBean) doctorItems.get(Integer.parseInt(doctorPosition))).setLike(like);
                        ((DoctorBean) doctorItems.get(Integer.parseInt(doctorPosition))).setTotal_likes(likeTotal);
                        if (doctorAdapter != null)
                            doctorAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /*This is the broadcast receiver to get the data sent from the firm like control*/
    private BroadcastReceiver firmLikeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position string is the one onItemClick sent as "extra_firm_position". It
            // indexes firmItems and must still be in range.
            String firmPosition = intent.getStringExtra("extra_firm_position");
            String like = intent.getStringExtra("extra_like");
            String likeTotal = intent.getStringExtra("extra_like_total");
            // The like and total are written even if either extra is missing, so a null from the
            // intent replaces the item's current value.
            if (firmItems != null && firmItems.size() > 0) {
                ((FirmBean) firmItems.get(Integer.parseInt(firmPosition))).setLike(like);
                ((FirmBean) firmItems.get(Integer.parseInt(firmPosition))).setTotal_likes(likeTotal);
                if (firmAdapter != null)
                    firmAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Empties both source lists and both visible lists and asks each adapter to clear. Only the
     * successful filter-branch search calls it, so plain-branch results are added to whatever the
     * lists already hold.
     */
    private void clearLists() {
        allFirms.clear();
        firmItems.clear();
        allDoctors.clear();
        searchedDoctors.clear();
        if (doctorAdapter != null)
            doctorAdapter.clear();
        if (firmAdapter != null)
            firmAdapter.clearItems();
    }

    /**
     * Sends the home doctor search. A non-null params object goes to searchDoctorAll as JSON;
     * otherwise reqFindDoctor goes to findDoctor. Callers pass exactly one of the two.
     */
    private void requestDoctors(final com.google.gson.JsonObject params, ReqFindDoctor reqFindDoctor) {
        ApiService apiService = PelreLorApplication.getInstance().getApiService();
        retrofit2.Call<AllSearchResponse> call = params != null ? apiService.searchDoctorAll(params) : apiService.findDoctor(reqFindDoctor);
        call.enqueue(new retrofit2.Callback<AllSearchResponse>() {

            @Override
            public void onResponse(retrofit2.Call<AllSearchResponse> call, final retrofit2.Response<AllSearchResponse> response) {

                // Success code "1" replaces filteredDoctors, stamps ads and rebuilds the adapter.
                // Code "0" shows the server message in a dialog.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getSuccess().equals("1")) {
                        // Takes the server list itself as the new home list, so the ad stamps
                        // below land on the objects the adapter will show.
                        filteredDoctors = response.body().getData().getDoctors_arr();
                        // With three ads and adIndex at 2, doctor 0 gets ad 2 and adIndex becomes
                        // 3. On the next item adIndex equals the size and resets to 0, so doctor 1
                        // gets ad 0. The index moves only when isValideImage accepts the ad.
                        if (adsList.size() > 0) {
                            for (int k = 0; k < filteredDoctors.size(); k++) {
                                if (adsList.size() == adIndex) {
                                    adIndex = 0;
                                }
                                String ad = ((AdsResponse) adsList.get(adIndex)).getHTML().trim();
                                if (isValideImage(ad)) {
                                    if (filteredDoctors.size() > 0) {
                                        ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(k)).setAdurl(ad);
                                        ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(k)).setAdTarget(((AdsResponse) adsList.get(adIndex)).getAdTarget().trim());
                                        adIndex++;
                                    }
                                }
                            }
                        }
                        // Runs whenever the request succeeded with code "1", even when the list is
                        // empty, so the adapter is replaced each time.
                        showFilteredDoctors();
                    } else if (response.body() != null && response.body().getSuccess().equals("0")) {
                        // A message containing "filter" keeps the current filter icon, and
                        // pressing OK reopens the filter. Any other message switches to the
                        // no-record icon, and OK pops the back stack.
                        if (!response.body().getMessage().contains("filter")) {
                            AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.filter_no_record);
                        }
                        AppUtils.showOkDialog(getActivity(), "", response.body().getMessage(), (dialog, which) -> {
                            if (response.body().getMessage().contains("filter")) {
                                showFilter(AllSearchFragment.this);
                            } else {
                                getFragmentManager().popBackStack();
                            }
                        });
                    }
                } else {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so these body
                    // checks usually fail. The dialog then shows the HTTP reason text, or the
                    // no-records string when that text is empty, and OK pops the back stack.
                    if (response.body() != null && !response.body().getMessage().contains("filter")) {
                        AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.filter_no_record);
                    }
                    AppUtils.showOkDialog(getActivity(), "", !response.message().isEmpty() ? response.message() : getResources().getString(R.string.no_records), (dialog, which) -> {
                        if (response.body() != null && response.body().getMessage().contains("filter")) {
                            showFilter(AllSearchFragment.this);
                        } else {
                            getFragmentManager().popBackStack();
                        }
                    });
                }

                // Reached for every HTTP outcome. onFailure only hides the dialog and tells the
                // user nothing.
                hideProgressDialog();
            }

            @Override
            public void onFailure(retrofit2.Call<AllSearchResponse> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Unfiltered home search: with a null filter, loadDoctorsWithFilter takes its JSON branch.
     */
    private void loadDoctors(String message) {
        loadDoctorsWithFilter(message, null);
    }

    /**
     * Reads the user id into a local variable instead of the userId field, because the field stays
     * 0 from home.
     */
    private void loadDoctorsWithFilter(String message, final ReqFilter reqFilter) {
        SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
        int userId = prefs.getInt("user_id", 0);
        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), message);
            // A filter needs the typed ReqFindDoctor request so setFilterData can carry it;
            // without one the same search values go out as a flat JSON object.
            if (reqFilter != null) {
                final ReqFindDoctor reqFindDoctor = new ReqFindDoctor();

                reqFindDoctor.setSpecialityId(specialityId);
                reqFindDoctor.setLocationId(locationId);
                reqFindDoctor.setIsNearMe(isNearMe);
                reqFindDoctor.setIsOpenNowOnly(isOpenNowOnly);
                reqFindDoctor.setCurLatitude(AppConfig.currentLatitude);
                reqFindDoctor.setCurLongitude(AppConfig.currentLongitude);
                reqFindDoctor.setDate(date);
                reqFindDoctor.setUserId(userId);
                reqFindDoctor.setFilterData(reqFilter);
                requestDoctors(null, reqFindDoctor);
            } else {
                final com.google.gson.JsonObject params = new com.google.gson.JsonObject();

                params.addProperty("speciality_id", specialityId);
                params.addProperty("location_id", locationId);
                params.addProperty("is_near_me", isNearMe);
                params.addProperty("is_open_now_only", isOpenNowOnly);
                params.addProperty("cur_latitude", AppConfig.currentLatitude);
                params.addProperty("cur_longitude", AppConfig.currentLongitude);
                params.addProperty("date", date);
                params.addProperty("user_id", userId);
                requestDoctors(params, null);
            }
        } else {
            // Offline, no request is sent; the dialog is hidden and a no-internet message shows.
            hideProgressDialog();
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Sends the global search and turns its response into the firm and doctor lists. With
     * isFilterSearch false, the plain branch sends only the user id and search text and does not
     * clear earlier results first.
     */
    private void loadSearchResults(final int page) {
        if (AppUtils.isNetworkConnected()) {
            // The tab buttons stay disabled while the request is out. They are turned back on by
            // updateTabs, by a "0" success in the filter path, by an error status in the plain
            // path, or by onFailure.
            doctorsTabButton.setEnabled(false);
            firmsTabButton.setEnabled(false);
            ReqSearchFilter reqSearchFilter = new ReqSearchFilter();
            // The filter branch sends either a text-only request, when isTextSearch is set, or a
            // request carrying filter data built from AppConstants.pendingFilter.
            if (isFilterSearch) {
                // Cleared here so that a later filter search, after a filter is cleared, sends the
                // filter again.
                if (isTextSearch) {
                    isTextSearch = false;
                    reqSearchFilter.setUserId(userId);
                    reqSearchFilter.setSearchText(searchText);
                } else {
                    // Only the filter values that were set go into the request: selected
                    // insurances, a non-zero gender, every fee entry and a non-zero sort order.
                    ReqFilter reqFilter = new ReqFilter();

                    //data of insurances
                    if (AppConstants.pendingFilter.getInsurances() != null && !AppConstants.pendingFilter.getInsurances().isEmpty()) {
                        // Only selected insurances are kept, so a non-empty insurance list with
                        // nothing selected still sets an empty list on the request.
                        final ArrayList<String> insuranceIDs = new ArrayList<>();
                        for (GetInsurance getInsurance : AppConstants.pendingFilter.getInsurances()) {
                            if (getInsurance.getSelected())
                                insuranceIDs.add(getInsurance.getInsuranceID());
                        }
                        reqFilter.setInsurance(insuranceIDs);
                    }

                    //data of gender
                    if (AppConstants.pendingFilter.getGender() != 0)
                        reqFilter.setGender(AppConstants.pendingFilter.getGender());


                    //data of fees
                    if (AppConstants.pendingFilter.getFees() != null && !AppConstants.pendingFilter.getFees().isEmpty()) {
                        // Every fee entry is sent, not just chosen ones. Each id is parsed with
                        // Integer.valueOf, which throws NumberFormatException on a non-numeric id.
                        final ArrayList<Integer> feeIds = new ArrayList<>();
                        for (FilterFees filterFee : AppConstants.pendingFilter.getFees()) {
                            feeIds.add(Integer.valueOf(filterFee.getId()));
                        }
                        reqFilter.setFees(feeIds);
                    }

                    reqSearchFilter.setUserId(userId);
                    reqSearchFilter.setSearchText(searchText);

                    //data of sortBy
                    if (AppConstants.pendingFilter.getSortBy() != 0)
                        reqFilter.setSortBy(AppConstants.pendingFilter.getSortBy());

                    reqSearchFilter.setFilterData(reqFilter);
                }

                ApiService apiService = PelreLorApplication.getInstance().getApiService();
                retrofit2.Call<SearchDataResponse> call = apiService.globalSearch(reqSearchFilter);
                call.enqueue(new retrofit2.Callback<SearchDataResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<SearchDataResponse> call, retrofit2.Response<SearchDataResponse> response) {

                        if (response.isSuccessful()) {
                            // A null body falls through to the last else branch, which shows the
                            // empty-response toast and opens the doctors tab.
                            searchResponse = response.body();
                            if (searchResponse != null && searchResponse.getSuccess().equalsIgnoreCase("1")) {
                                // Clearing first makes a filtered result replace the previous
                                // lists rather than add to them.
                                clearLists();
                                // Firms run first through ad stamping, then into allFirms, then
                                // into the visible slice.
                                if (searchResponse.getData().getMedicalfirms() != null && searchResponse.getData().getMedicalfirms().size() != 0) {
                                    ArrayList<FirmBean> list = searchResponse.getData().getMedicalfirms();

                                    //SET ADVERTISE IN MEDICAL FIRM LIST
                                    if (adsList.size() > 0) {
                                        // Shares adIndex with the doctor loop below, so if three
                                        // firms take ads 0, 1 and 2 out of four ads, the first
                                        // doctor starts at ad 3.
                                        for (int k = 0; k < searchResponse.getData().getMedicalfirms().size(); k++) {
                                            if (adsList.size() == adIndex) {
                                                adIndex = 0;
                                            }
                                            String ad = ((AdsResponse) adsList.get(adIndex)).getHTML().trim();
                                            if (isValideImage(ad)) {
                                                if (list.size() > 0) {
                                                    list.get(k).setAdurl(ad);
                                                    list.get(k).setAdTarget(((AdsResponse) adsList.get(adIndex)).getAdTarget().trim());
                                                    adIndex++;
                                                }
                                            }
                                        }
                                    }
                                    allFirms.addAll(list);
                                    // Page 1 shows at most ten items. With 25 firms, firmItems
                                    // gets items 0 to 9, and the scroll listener then adds up to
                                    // nine more at a time.
                                    if (page == 1) {
                                        firmItems.clear();
                                        if (allFirms.size() > 10) {
                                            for (int i = 0; i < 10; i++) {
                                                firmItems.add(allFirms.get(i));
                                            }
                                        } else {
                                            // clearLists has just emptied allFirms, so here it
                                            // holds only this list and adding list gives the same
                                            // result as adding allFirms.
                                            firmItems.addAll(list);
                                        }
                                        noFirmsText.setVisibility(View.GONE);

                                        if (firmAdapter != null) {
                                            firmAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        firmItems.addAll(list);
                                        if (firmAdapter != null) {
                                            firmAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // The doctor tab combines plain doctors and firm doctors. Either
                                // list being non-empty is enough to fill it.
                                if ((searchResponse.getData().getDoctors() != null && searchResponse.getData().getDoctors().size() != 0) || (searchResponse.getData().getMedicalfirmDoctors() != null && searchResponse.getData().getMedicalfirmDoctors().size() != 0)) {
                                    ArrayList list = new ArrayList();
                                    if (searchResponse.getData().getDoctors() != null && searchResponse.getData().getDoctors().size() > 0) {
                                        list.addAll(searchResponse.getData().getDoctors());
                                        // The active tab is forced to "doctor" only when plain
                                        // doctors came back. With only firm doctors, the server's
                                        // active tab value decides which tab opens.
                                        searchResponse.setActiveTab("doctor");
                                    }
                                    if (searchResponse.getData().getMedicalfirmDoctors() != null && searchResponse.getData().getMedicalfirmDoctors().size() > 0) {
                                        list.addAll(searchResponse.getData().getMedicalfirmDoctors());
                                    }

                                    //SET ADVERTISE IN DOCTOR LIST
                                    if (adsList.size() > 0) {
                                        // Items from both server lists are cast to DoctorBean, so
                                        // both must hold DoctorBean objects for the ad stamping to
                                        // work.
                                        int total = list.size();
                                        for (int k = 0; k < total; k++) {
                                            if (adsList.size() == adIndex) {
                                                adIndex = 0;
                                            }
                                            String ad = ((AdsResponse) adsList.get(adIndex)).getHTML().trim();
                                            if (isValideImage(ad)) {
                                                if (list.size() > 0) {
                                                    ((DoctorBean) list.get(k)).setAdurl(ad);
                                                    ((DoctorBean) list.get(k)).setAdTarget(((AdsResponse) adsList.get(adIndex)).getAdTarget().trim());
                                                    adIndex++;
                                                }
                                            }
                                        }
                                    }

                                    //ADD ALL DATA TO Doctors LIST
                                    allDoctors.addAll(list);
                                    // Same ten-item first page as the firms. Later pages would
                                    // append the whole list at once.
                                    if (page == 1) {
                                        doctorItems.clear();
                                        if (allDoctors.size() > 10) {
                                            for (int i = 0; i < 10; i++) {
                                                doctorItems.add(allDoctors.get(i));
                                            }
                                        } else {
                                            doctorItems.addAll(allDoctors);
                                        }

                                        noDoctorsText.setVisibility(View.GONE);
                                    } else {
                                        doctorItems.addAll(list);
                                    }
                                    if (doctorAdapter != null) {
                                        doctorAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // No doctors of either kind shows the empty doctor text.
                                    // updateTabs runs next and sets both empty texts again for the
                                    // chosen tab.
                                    noDoctorsText.setVisibility(View.VISIBLE);
                                    noFirmsText.setVisibility(View.GONE);
                                }
                                // Updates the tab styling and turns the tab buttons back on.
                                updateTabs(searchResponse.getActiveTab());
                            } else if (searchResponse != null && searchResponse.getSuccess().equalsIgnoreCase("0")) {

                                // Code "0" leaves the lists as they were and sends the user back
                                // to the filter through the dialog.
                                firmsTabButton.setEnabled(true);
                                doctorsTabButton.setEnabled(true);
                                AppUtils.showOkDialog(getActivity(), "", searchResponse.getMessage(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showFilter(AllSearchFragment.this);
                                    }
                                });

                            } else {
                                // Any other success code, or a null body: the toast shows, and
                                // updateTabs with a null tab selects the doctors tab.
                                noDoctorsText.setVisibility(doctorItems.size() == 0 ? View.VISIBLE : View.GONE);
                                AppUtils.showShortToast(getContext(), getResources().getString(R.string.empty_response));
                                updateTabs(searchResponse != null ? searchResponse.getActiveTab() : null);
                            }
                            hideProgressDialog();

                        } else {
                            hideProgressDialog();
                            noDoctorsText.setVisibility(doctorItems.size() == 0 ? View.VISIBLE : View.GONE);
                            AppUtils.showShortToast(getContext(), getResources().getString(R.string.empty_response));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<SearchDataResponse> call, Throwable t) {
                        hideProgressDialog();
                        firmsTabButton.setEnabled(true);
                        doctorsTabButton.setEnabled(true);
                    }
                });
            } else {
                // The plain branch sends only the user id and the text. Because clearLists is not
                // called here, a second plain search adds to the lists already held.
                reqSearchFilter.setUserId(userId);
                reqSearchFilter.setSearchText(searchText);
                ApiService apiService = PelreLorApplication.getInstance().getApiService();
                retrofit2.Call<SearchDataResponse> call = apiService.globalSearch(reqSearchFilter);
                call.enqueue(new retrofit2.Callback<SearchDataResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<SearchDataResponse> call, retrofit2.Response<SearchDataResponse> response) {

                        if (response.isSuccessful()) {
                            searchResponse = response.body();
                            if (searchResponse != null && searchResponse.getSuccess().equalsIgnoreCase("1")) {
                                // Unlike the filter branch, these size checks assume the firm and
                                // both doctor lists are present in the response.
                                if (searchResponse.getData().getMedicalfirms().size() != 0) {
                                    ArrayList<FirmBean> list = searchResponse.getData().getMedicalfirms();

                                    //SET ADVERTISE IN MEDICAL FIRM LIST
                                    if (adsList.size() > 0) {
                                        for (int k = 0; k < searchResponse.getData().getMedicalfirms().size(); k++) {
                                            if (adsList.size() == adIndex) {
                                                adIndex = 0;
                                            }
                                            String ad = ((AdsResponse) adsList.get(adIndex)).getHTML().trim();
                                            if (isValideImage(ad)) {
                                                if (list.size() > 0) {
                                                    list.get(k).setAdurl(ad);
                                                    list.get(k).setAdTarget(((AdsResponse) adsList.get(adIndex)).getAdTarget().trim());
                                                    adIndex++;
                                                }
                                            }
                                        }
                                    }
                                    allFirms.addAll(list);
                                    if (page == 1) {
                                        firmItems.clear();
                                        if (allFirms.size() > 10) {
                                            for (int i = 0; i < 10; i++) {
                                                firmItems.add(allFirms.get(i));
                                            }
                                        } else {
                                            firmItems.addAll(list);
                                        }
                                        noFirmsText.setVisibility(View.GONE);

                                        if (firmAdapter != null) {
                                            firmAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        firmItems.addAll(list);
                                        if (firmAdapter != null) {
                                            firmAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Both doctor lists empty switches the toolbar to the no-record
                                // filter icon.
                                if (searchResponse.getData().getDoctors().size() == 0 && searchResponse.getData().getMedicalfirmDoctors().size() == 0) {
                                    AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.filter_no_record);
                                    noDoctorsText.setVisibility(View.VISIBLE);
                                    noFirmsText.setVisibility(View.GONE);
                                } else {
                                    ArrayList list = new ArrayList();
                                    list.addAll(searchResponse.getData().getDoctors());
                                    list.addAll(searchResponse.getData().getMedicalfirmDoctors());

                                    //SET ADVERTISE IN DOCTOR LIST
                                    if (adsList.size() > 0) {
                                        int total = list.size();
                                        for (int k = 0; k < total; k++) {
                                            if (adsList.size() == adIndex) {
                                                adIndex = 0;
                                            }
                                            String ad = ((AdsResponse) adsList.get(adIndex)).getHTML().trim();
                                            if (isValideImage(ad)) {
                                                if (list.size() > 0) {
                                                    ((DoctorBean) list.get(k)).setAdurl(ad);
                                                    ((DoctorBean) list.get(k)).setAdTarget(((AdsResponse) adsList.get(adIndex)).getAdTarget().trim());
                                                    adIndex++;
                                                }
                                            }
                                        }
                                    }

                                    //ADD ALL DATA TO Doctors LIST
                                    allDoctors.addAll(list);
                                    // The same ten-item first page as in the filter branch.
                                    if (page == 1) {
                                        doctorItems.clear();
                                        if (allDoctors.size() > 10) {
                                            for (int i = 0; i < 10; i++) {
                                                doctorItems.add(allDoctors.get(i));
                                            }
                                        } else {
                                            doctorItems.addAll(allDoctors);
                                        }

                                        noDoctorsText.setVisibility(View.GONE);
                                        if (doctorAdapter != null) {
                                            doctorAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        doctorItems.addAll(list);
                                        if (doctorAdapter != null) {
                                            doctorAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else if (searchResponse != null && searchResponse.getSuccess().equalsIgnoreCase("0")) {
                                // Code "0" switches the filter icon to no-record. updateTabs,
                                // which runs next, decides which empty text finally shows.
                                AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.filter_no_record);
                                noFirmsText.setVisibility(View.VISIBLE);
                            }
                            hideProgressDialog();
                            // Runs for every HTTP success here, including a null body. It resets
                            // both empty texts from the list sizes, so it overrides the visibility
                            // set just above.
                            updateTabs(searchResponse != null ? searchResponse.getActiveTab() : null);
                        } else {
                            // An unsuccessful HTTP status leaves the lists untouched; only the
                            // dialog is hidden and the tabs are turned back on.
                            hideProgressDialog();
                            firmsTabButton.setEnabled(true);
                            doctorsTabButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<SearchDataResponse> call, Throwable t) {
                        hideProgressDialog();
                        firmsTabButton.setEnabled(true);
                        doctorsTabButton.setEnabled(true);
                    }
                });
            }

        } else {
            hideProgressDialog();
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Selects a tab from the server's value. Null or "doctor" picks doctors; any other string
     * picks firms. Each empty text is shown only for the selected tab when its visible list is
     * empty. It ends by hiding the progress dialog and turning both tab buttons back on.
     */
    private void updateTabs(String activeTab) {
        if (activeTab != null && !activeTab.equals("doctor")) { //Medical Firms
            firmRecycler.setVisibility(View.VISIBLE);
            doctorRecycler.setVisibility(View.GONE);
            doctorsTabButton.setBackgroundResource(R.drawable.blue_border);
            doctorsTabButton.setTextColor(ContextCompat.getColor(appContext, R.color.colorBlack));
            firmsTabButton.setBackgroundResource(R.drawable.selected_tab_bg);
            firmsTabButton.setTextColor(ContextCompat.getColor(appContext, R.color.colorWhite));
            noDoctorsText.setVisibility(View.GONE);
            noFirmsText.setVisibility(firmItems.size() == 0 ? View.VISIBLE : View.GONE);
        } else { //Doctors
            firmsTabButton.setBackgroundResource(R.drawable.blue_border);
            firmsTabButton.setTextColor(ContextCompat.getColor(appContext, R.color.colorBlack));
            doctorsTabButton.setBackgroundResource(R.drawable.selected_tab_bg);
            doctorsTabButton.setTextColor(ContextCompat.getColor(appContext, R.color.colorWhite));
            noDoctorsText.setVisibility(doctorItems.size() == 0 ? View.VISIBLE : View.GONE);
            noFirmsText.setVisibility(View.GONE);
            firmRecycler.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.VISIBLE);
        }
        hideProgressDialog();
        firmsTabButton.setEnabled(true);
        doctorsTabButton.setEnabled(true);
    }

    /**
     * Reads the arguments, wires the toolbar, both recyclers and the tabs, fetches ads, starts the
     * mode's first search, adds the paging scroll listeners and registers the like receivers. It
     * needs rootView and appContext to be set first.
     */
    private void initViews() {

        // Each value is read only when its key is present, so a missing key keeps the field
        // default: empty text, false flags, 0 ints and null strings.
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("searchtxt"))
                searchText = extras.getString("searchtxt");
            if (extras.containsKey("filter_data"))
                isFilterSearch = extras.getBoolean("filter_data");
            if (extras.containsKey("isFromHome"))
                isFromHome = extras.getBoolean("isFromHome");
            if (extras.containsKey("speciality_id")) {
                specialityId = extras.getString("speciality_id");
            }

            if (extras.containsKey("location_id")) {
                locationId = extras.getString("location_id");
            }

            if (extras.containsKey("is_near_me")) {
                isNearMe = extras.getInt("is_near_me");
            }

            if (extras.containsKey("is_open_now_only")) {
                isOpenNowOnly = extras.getInt("is_open_now_only");
            }

            if (extras.containsKey("date")) {
                date = extras.getString("date");
            }
        }


        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.action_filter) {
                    // Reduced, the filter opens when: from home, there are home results or a home
                    // filter is already applied; or the search text is non-empty and either a text
                    // filter is applied or any doctor or firm is listed. An empty text search
                    // outside home mode never opens it.
                    if ((isFromHome && ((filteredDoctors.size() != 0 && !AppConstants.homeSearchFilterApplied) || AppConstants.homeSearchFilterApplied)) || (!searchText.isEmpty() && !AppConstants.textSearchFilterApplied && (doctorItems.size() != 0 || firmItems.size() != 0)) || (!searchText.isEmpty() && AppConstants.textSearchFilterApplied)) {
                        onFilterClicked();
                    }
                }
                return true;
            }
        });

        // The back arrow shows the activity's fragment container and does not pop this fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TabHostActivity) getActivity()).setFragmentContainerVisible(true);
            }
        });

        doctorsTabButton = (Button) rootView.findViewById(R.id.btnDoctors);
        firmsTabButton = (Button) rootView.findViewById(R.id.btnFirms);

        //initializing controls for doctors tab
        noDoctorsText = (TextView) rootView.findViewById(R.id.tvNoList);
        doctorRecycler = (RecyclerView) rootView.findViewById(R.id.recy_doctor);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // Each recycler has its own layout manager; the scroll listeners below read them to detect
        // the end of the list.
        doctorLayoutManager = new LinearLayoutManager(getActivity());
        doctorRecycler.setLayoutManager(doctorLayoutManager);
        doctorRecycler.setNestedScrollingEnabled(true);

        //initializing controls for firms tab
        noFirmsText = (TextView) rootView.findViewById(R.id.tvNoMedicalList);
        firmRecycler = (RecyclerView) rootView.findViewById(R.id.recy_medical);
        firmLayoutManager = new LinearLayoutManager(getActivity());
        firmRecycler.setLayoutManager(firmLayoutManager);
        firmRecycler.setNestedScrollingEnabled(true);

        firmContainer = (RelativeLayout) rootView.findViewById(R.id.rel_medical_firm);

        //initializing tab layout
        tabLayout = (LinearLayout) rootView.findViewById(R.id.llTab);
        // The ad request runs at the same time as the search. If the search answer arrives first,
        // adsList is still empty and no ads are stamped on that result.
        fetchAds();
        // The userId field is loaded only in this branch. From home it stays 0, which is the value
        // onFilterApplied passes to AppUtils.buildFilter. Both adapters receive the value of
        // AppConfig.adInterval as it is when they are built here.
        if (!isFromHome) {
            SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
            userId = prefs.getInt("user_id", 0);
            //Set up firm adapter
            firmAdapter = new FirmListAdapter(getActivity(), firmItems, AppConfig.adInterval);
            firmAdapter.setListener(this);
            firmRecycler.setAdapter(firmAdapter);
            //Set up doctor adapter
            doctorAdapter = new DoctorListAdapter3(getActivity(), doctorItems, AppConfig.adInterval);
            doctorAdapter.setListener(AllSearchFragment.this);
            doctorRecycler.setAdapter(doctorAdapter);
            tabLayout.setVisibility(View.VISIBLE);
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            // pageNumber is 1 here, so the first answer fills each visible list with its first ten
            // items.
            loadSearchResults(pageNumber);
        } else {
            tabLayout.setVisibility(View.GONE);
            // From home no adapter exists until showFilteredDoctors builds one after the response,
            // and the tab bar stays hidden.
            loadDoctors(getString(R.string.msg_loading));
        }

        // Moves more doctors into view once the last laid-out row is visible. Home mode uses
        // filteredDoctors, so doctorItems and allDoctors stay empty and nothing is added there.
        doctorRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // get the position at first list
                firstVisibleItem = doctorLayoutManager.findFirstVisibleItemPosition();

                // get total number of items in list
                totalItemCount = doctorLayoutManager.getItemCount();

                // get total number items in visible screen
                visibleItemCount = doctorLayoutManager.getChildCount();

                // condition for pagination
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    // k starts at 1 and stops before 10, so each trigger adds at most nine items.
                    // With 10 shown out of 25, the next trigger shows 19 and the one after shows
                    // all 25.
                    if (doctorItems.size() < allDoctors.size()) {
                        //loading the list of data to show in doctor list
                        int k = 1, total = doctorItems.size();
                        for (int i = total; i < allDoctors.size(); i++, k++) {
                            if (k < 10) {
                                doctorItems.add(allDoctors.get(i));
                            } else {
                                break;
                            }
                        }

                        if (doctorAdapter != null) {
                            doctorAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // Same paging as the doctor list, moving firms from allFirms into firmItems nine at a
        // time.
        firmRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // get the position at first list
                firstVisibleItem = firmLayoutManager.findFirstVisibleItemPosition();

                // get total number of items in list
                totalItemCount = firmLayoutManager.getItemCount();

                // get total number items in visible screen
                visibleItemCount = firmLayoutManager.getChildCount();

                // condition for pagination
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    if (firmItems.size() < allFirms.size()) {
                        //loading the list of data to show in firm list
                        int k = 1, total = firmItems.size();
                        for (int i = total; i < allFirms.size(); i++, k++) {
                            if (k < 10) {
                                firmItems.add(allFirms.get(i));
                            } else {
                                break;
                            }
                        }

                        if (firmAdapter != null) {
                            firmAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        doctorsTabButton.setOnClickListener(this);
        firmsTabButton.setOnClickListener(this);

        // Each created view registers both receivers, and onDestroyView removes them, so intents
        // are handled only while the view exists.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(doctorLikeReceiver, new IntentFilter("doctor_like"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(firmLikeReceiver, new IntentFilter("firm_like"));
    }

    /**
     * Sends a like or an unlike for the doctor at this position and copies the server's like flag
     * and total back into the item. From home it reads filteredDoctors; otherwise it reads
     * doctorItems. Nothing is sent when the list is empty, or when the current flag is neither "0"
     * nor "1".
     */
    private void likeDoctor(final int position) {
        if (isFromHome) {
            if (filteredDoctors != null && filteredDoctors.size() > 0) {
                SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
                int userId = prefs.getInt("user_id", 0);
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                // The request carries the doctor id, the flag "doctor" and the stored user id; the
                // same params object suits both the like and the unlike call.
                params.addProperty("id", ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(position)).getDoctorID());
                params.addProperty("flag", "doctor");
                params.addProperty("user_id", userId);
                // "0" means not liked, so the like endpoint is called; "1" goes to the unlike
                // endpoint.
                if (((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(position)).getLike().equals("0")) {
                    ApiService apiService = PelreLorApplication.getInstance().getApiService();
                    retrofit2.Call<LikeUnlikeResponse> call = apiService.likeDoctor(params);
                    call.enqueue(new retrofit2.Callback<LikeUnlikeResponse>() {

                        @Override
                        public void onResponse(retrofit2.Call<LikeUnlikeResponse> call, retrofit2.Response<LikeUnlikeResponse> response) {
                            // Returns early only when there is no activity and the fragment is not
                            // added.
                            if (getActivity() == null && !isAdded()) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                // On "1" the server's like value and total replace the item's; the
                                // total is turned into a string with string concatenation.
                                // Otherwise the row is redrawn from the unchanged item and the
                                // server message shows in an error dialog. An unsuccessful HTTP
                                // status changes nothing.
                                if (response.body().getSuccess().equals("1")) {
                                    ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(position)).setLike(response.body().getLike());
                                    ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(position)).setTotal_likes("" + response.body().getTotalLikes());
                                    if (filteredDoctorAdapter != null)
                                        filteredDoctorAdapter.notifyDataSetChanged();
                                } else {
                                    if (filteredDoctorAdapter != null)
                                        filteredDoctorAdapter.notifyDataSetChanged();
                                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), response.body().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<LikeUnlikeResponse> call, Throwable t) {
                            if (getActivity() == null && !isAdded()) {
                                return;
                            }
                            if (filteredDoctorAdapter != null)
                                filteredDoctorAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(position)).getLike().equals("1")) {

                    ApiService apiService = PelreLorApplication.getInstance().getApiService();
                    retrofit2.Call<LikeUnlikeResponse> call = apiService.unlikeDoctor(params);
                    call.enqueue(new retrofit2.Callback<LikeUnlikeResponse>() {

                        @Override
                        public void onResponse(retrofit2.Call<LikeUnlikeResponse> call, retrofit2.Response<LikeUnlikeResponse> response) {
                            if (response.isSuccessful()) {
                                if (getActivity() == null && !isAdded()) {
                                    return;
                                }
                                if (response.body().getSuccess().equals("1")) {
                                    ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(position)).setLike(response.body().getLike());
                                    ((AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(position)).setTotal_likes("" + response.body().getTotalLikes());
                                    if (filteredDoctorAdapter != null)
                                        filteredDoctorAdapter.notifyDataSetChanged();
                                } else {
                                    if (filteredDoctorAdapter != null)
                                        filteredDoctorAdapter.notifyDataSetChanged();
                                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), response.body().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<LikeUnlikeResponse> call, Throwable t) {
                            if (getActivity() == null && !isAdded()) {
                                return;
                            }
                            if (filteredDoctorAdapter != null)
                                filteredDoctorAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } else {
            // Outside home mode a null like value counts as not liked, so it takes the like
            // branch.
            if (doctorItems != null && doctorItems.size() > 0) {
                SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
                int userId = prefs.getInt("user_id", 0);
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                params.addProperty("id", ((DoctorBean) doctorItems.get(position)).getDoctorID());
                params.addProperty("flag", "doctor");
                params.addProperty("user_id", userId);
                if (((DoctorBean) doctorItems.get(position)).getLike() == null || ((DoctorBean) doctorItems.get(position)).getLike().equals("0")) {
                    ApiService apiService = PelreLorApplication.getInstance().getApiService();
                    retrofit2.Call<LikeUnlikeResponse> call = apiService.likeDoctor(params);
                    call.enqueue(new retrofit2.Callback<LikeUnlikeResponse>() {

                        @Override
                        public void onResponse(retrofit2.Call<LikeUnlikeResponse> call, retrofit2.Response<LikeUnlikeResponse> response) {
                            if (response.isSuccessful()) {
                                if (getActivity() == null && !isAdded()) {
                                    return;
                                }
                                if (response.body().getSuccess().equals("1")) {
                                    ((DoctorBean) doctorItems.get(position)).setLike(response.body().getLike());
                                    ((DoctorBean) doctorItems.get(position)).setTotal_likes("" + response.body().getTotalLikes());
                                    if (doctorAdapter != null)
                                        doctorAdapter.notifyDataSetChanged();
                                } else {
                                    if (doctorAdapter != null)
                                        doctorAdapter.notifyDataSetChanged();
                                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), response.body().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<LikeUnlikeResponse> call, Throwable t) {
                            if (getActivity() == null && !isAdded()) {
                                return;
                            }
                            if (doctorAdapter != null)
                                doctorAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (((DoctorBean) doctorItems.get(position)).getLike().equals("1")) {

                    ApiService apiService = PelreLorApplication.getInstance().getApiService();
                    retrofit2.Call<LikeUnlikeResponse> call = apiService.unlikeDoctor(params);
                    call.enqueue(new retrofit2.Callback<LikeUnlikeResponse>() {

                        @Override
                        public void onResponse(retrofit2.Call<LikeUnlikeResponse> call, retrofit2.Response<LikeUnlikeResponse> response) {
                            if (getActivity() == null && !isAdded()) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                if (response.body().getSuccess().equals("1")) {
                                    ((DoctorBean) doctorItems.get(position)).setLike(response.body().getLike());
                                    ((DoctorBean) doctorItems.get(position)).setTotal_likes("" + response.body().getTotalLikes());
                                    if (doctorAdapter != null)
                                        doctorAdapter.notifyDataSetChanged();
                                } else {
                                    if (doctorAdapter != null)
                                        doctorAdapter.notifyDataSetChanged();
                                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), response.body().getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<LikeUnlikeResponse> call, Throwable t) {

                            if (getActivity() == null && !isAdded()) {
                                return;
                            }
                            if (doctorAdapter != null)
                                doctorAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }

    }

    /**
     * Same toggle as likeDoctor for the firm at this position in firmItems. It calls the same
     * likeDoctor and unlikeDoctor endpoints but sends the flag "firm" and the firm's medical id.
     */
    private void likeFirm(final int position) {
        if (firmItems.size() > 0) {
            SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
            int userId = prefs.getInt("user_id", 0);
            com.google.gson.JsonObject params = new com.google.gson.JsonObject();
            params.addProperty("id", ((FirmBean) firmItems.get(position)).getMedicalID());
            params.addProperty("flag", "firm");
            params.addProperty("user_id", userId);
            // A null or "0" like value sends a like; "1" sends an unlike; any other value sends
            // nothing.
            if (((FirmBean) firmItems.get(position)).getLike() == null || ((FirmBean) firmItems.get(position)).getLike().equals("0")) {
                ApiService apiService = PelreLorApplication.getInstance().getApiService();
                retrofit2.Call<LikeUnlikeResponse> call = apiService.likeDoctor(params);
                call.enqueue(new retrofit2.Callback<LikeUnlikeResponse>() {

                    @Override
                    public void onResponse(retrofit2.Call<LikeUnlikeResponse> call, retrofit2.Response<LikeUnlikeResponse> response) {

                        if (getActivity() == null && !isAdded()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            if (response.body().getSuccess().equals("1")) {
                                ((FirmBean) firmItems.get(position)).setLike(response.body().getLike());
                                ((FirmBean) firmItems.get(position)).setTotal_likes("" + response.body().getTotalLikes());
                                if (firmAdapter != null)
                                    firmAdapter.notifyDataSetChanged();
                            } else {
                                if (firmAdapter != null)
                                    firmAdapter.notifyDataSetChanged();
                                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<LikeUnlikeResponse> call, Throwable t) {
                        if (getActivity() == null && !isAdded()) {
                            return;
                        }
                        if (firmAdapter != null)
                            firmAdapter.notifyDataSetChanged();
                    }
                });
            } else if (((FirmBean) firmItems.get(position)).getLike().equals("1")) {
                ApiService apiService = PelreLorApplication.getInstance().getApiService();
                retrofit2.Call<LikeUnlikeResponse> call = apiService.unlikeDoctor(params);
                call.enqueue(new retrofit2.Callback<LikeUnlikeResponse>() {

                    @Override
                    public void onResponse(retrofit2.Call<LikeUnlikeResponse> call, retrofit2.Response<LikeUnlikeResponse> response) {
                        if (getActivity() == null && !isAdded()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            if (response.body().getSuccess().equals("1")) {
                                ((FirmBean) firmItems.get(position)).setLike(response.body().getLike());
                                ((FirmBean) firmItems.get(position)).setTotal_likes("" + response.body().getTotalLikes());
                                if (firmAdapter != null)
                                    firmAdapter.notifyDataSetChanged();
                            } else {
                                if (firmAdapter != null)
                                    firmAdapter.notifyDataSetChanged();
                                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<LikeUnlikeResponse> call, Throwable t) {

                        if (getActivity() == null && !isAdded()) {
                            return;
                        }
                        if (firmAdapter != null)
                            firmAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Builds a new SearchDoctorAdapter over the current filteredDoctors and puts it on the doctor
     * recycler, hiding the firm container and both empty texts. It runs after each home search and
     * also, from home, when the ad request fails or times out.
     */
    private void showFilteredDoctors() {
        noDoctorsText.setVisibility(View.GONE);
        firmContainer.setVisibility(View.GONE);
        noFirmsText.setVisibility(View.GONE);
        filteredDoctorAdapter = new SearchDoctorAdapter(getActivity(), filteredDoctors, isFromHome, AppConfig.adInterval);
        filteredDoctorAdapter.setListener(this);
        doctorRecycler.setAdapter(filteredDoctorAdapter);
    }

    /**
     * Opens MakePaymentFragment. onItemClick opens MedicalFirmDetailFragment instead.
     */
    private void openFirmDetail(FirmBean item) {
        Bundle args = new Bundle();
        args.putString("extra_medical_firm_id", item.getMedicalID());
        args.putString("extra_firm", item.getName());
        args.putString("extra_medical_firm_name_ar", item.getNameAR());
        args.putString("extra_logo", item.getLogo());
        args.putString("extra_payment_refund_policy", item.getPaymentRefundPolicy());
        args.putString("extra_payment_refund_policy_ar", item.getPaymentRefundPolicyAR());
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        // The new fragment is added above this one, not put in its place, so popping the back
        // stack returns to these results as they were.
        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MakePaymentFragment();
        fragment.setArguments(args);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(MakePaymentFragment.class.getName());
        transaction.commit();
    }

    /**
     * Opens the filter. If the stored string user id is empty, an alert shows first and the filter
     * opens when it is dismissed. This reads a different preferences store from the int user id
     * used by the requests.
     */
    private void onFilterClicked() {
        if (PelreLorApplication.getPreferences("shared_key", 0).getString("user_id", "").isEmpty()) {
            AppUtils.showFilterAlert(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showFilter(AllSearchFragment.this);
                }
            });
        } else {
            showFilter(AllSearchFragment.this);
        }
    }

    /**
     * Opens the firm detail screen. The position goes along as a string so that the detail
     * screen's like broadcast can name the same firmItems row.
     */
    @Override
    public void onItemClick(int position) {
        FirmBean item = (FirmBean) firmItems.get(position);
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("extra_medical_firm_id", item.getMedicalID());
        args.putString("extra_medical_firm_name", item.getName());
        args.putString("extra_medical_slogan", item.getSlogan());
        args.putString("extra_firm_position", "" + position);
        Fragment fragment = new MedicalFirmDetailFragment();
        fragment.setArguments(args);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(MedicalFirmDetailFragment.class.getName());
        transaction.commit();
    }

    /**
     * Asks for repeating square mobile ads. Request code 229 sends the answer to the 229 cases of
     * apiResponse, apiResponseError and requestTimeout.
     */
    public void fetchAds() {
        JSONObject loginJsonObject = null;
        try {
            loginJsonObject = new JSONObject();
            loginJsonObject.put("AdType", "Mobile");
            loginJsonObject.put("AdSize", "Square");
            loginJsonObject.put("AdLocation", "Repeat");
        } catch (JSONException e) {
            Logger.debug(TAG, "" + e.toString());
        }
        if (AppUtils.isNetworkConnected()) {
            // Shows a progress dialog tagged with the ads path, apart from the one the search
            // shows.
            showProgressDialog(getActivity(), getString(R.string.msg_loading), "/ads");
            InventApiCall("post", "", loginJsonObject.toString(), this, 229, "/ads");
        } else {
            hideProgressDialog();
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Opens booking for a global-search doctor taken from doctorItems. onBookClick2 does the same
     * for home results.
     */
    @Override
    public void onBookClick(int position) {
        DoctorBean item = (DoctorBean) doctorItems.get(position);
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("extra_doctor_name", item.getDoctorName());
        args.putString("extra_doctor_id", item.getDoctorID());
        args.putString("extra_doctor_quali", item.getQualifications());
        // The occupation is sent as the two language variants joined by a space.
        args.putString("extra_doctor_occupation", item.getDoctorOccupation() + " " + item.getDoctorOccupationAR());
        args.putString("extra_doctor_speciality", item.getSpecialityName());
        args.putString("extra_medical_id", item.getMedfirmID());
        args.putString("extra_medical_doctor_img", item.getThumb());
        args.putString("extra_medical_firm_name", item.getMedFirmName());
        args.putBoolean("isFromHome", isFromHome);
        // The location remark is appended after a dash when present; otherwise only the address is
        // sent.
        if (item.getLocRemarks() != null)
            args.putString("extra_location_name", item.getLocationAddress() + " - " + item.getLocRemarks());
        else
            args.putString("extra_location_name", item.getLocationAddress());
        args.putString("extra_medical_doc_check", "DoctorAdapter");
        Fragment fragment = new BookingFragment();
        fragment.setArguments(args);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(BookingFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onListEmpty() {

    }

    /**
     * Drops the filter and searches again. From home it clears the home-filter flag and sends the
     * unfiltered doctor search. Otherwise it sets both search flags, so loadSearchResults clears
     * the lists and sends a text-only request. textSearchFilterApplied is left unchanged.
     */
    @Override
    public void onFilterCleared() {
        try {
            AppConstants.homeSearchFilterApplied = false;
            pageNumber = 1;
            // The plain filter icon replaces the applied or no-record icon before the new search.
            AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.filter);
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            if (isFromHome) {
                loadDoctors(getString(R.string.msg_loading));
            } else {
                isFilterSearch = true;
                isTextSearch = true;
                loadSearchResults(pageNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches tabs using the view's tag: "firm" selects firms and any other tag selects doctors.
     * Unlike updateTabs it does not touch the enabled state of the buttons or the progress dialog.
     */
    public void switchTab(View view) {
        if (view.getTag().toString().equals("firm")) {
            doctorsTabButton.setBackgroundResource(R.drawable.blue_border);
            doctorsTabButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            firmsTabButton.setBackgroundResource(R.drawable.selected_tab_bg);
            firmsTabButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            firmRecycler.setVisibility(View.VISIBLE);
            doctorRecycler.setVisibility(View.GONE);
            // On the firm tab, the empty firm text shows only when no firm is visible, and the
            // doctor text is always hidden.
            if (firmItems.size() == 0) {
                noDoctorsText.setVisibility(View.GONE);
                noFirmsText.setVisibility(View.VISIBLE);
            } else {
                noDoctorsText.setVisibility(View.GONE);
                noFirmsText.setVisibility(View.GONE);
            }
        } else {
            firmsTabButton.setBackgroundResource(R.drawable.blue_border);
            firmsTabButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            doctorsTabButton.setBackgroundResource(R.drawable.selected_tab_bg);
            doctorsTabButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            firmRecycler.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.VISIBLE);
            noDoctorsText.setVisibility(doctorItems.size() == 0 ? View.VISIBLE : View.GONE);
            noFirmsText.setVisibility(View.GONE);
        }
    }

    /**
     * Both location callbacks ignore their arguments and call the inherited locationCheck.
     */
    @Override
    public void onLocationClick(String... params) {
        locationCheck();
    }

    @Override
    public void onDistanceClick() {
        locationCheck();
    }

    /**
     * Handles the ad response for request code 229 and ignores any other code.
     */
    @Override
    public void apiResponse(String response, int code) {

        switch (code) {

            case 229:
                try {

                    // Each element must have all six keys. getString throws JSONException on a
                    // missing key, which ends parsing, and the ads already added stay in adsList.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AdsResponse adsResponse = new AdsResponse();
                        adsResponse.setAdID(jsonObject.getString("AdID"));
                        adsResponse.setRepeatFrequency(jsonObject.getString("RepeatFrequency"));
                        adsResponse.setAdDestination(jsonObject.getString("AdDestination"));
                        adsResponse.setUID(jsonObject.getString("UID"));
                        adsResponse.setHTML(jsonObject.getString("HTML"));
                        adsResponse.setAdTarget(jsonObject.getString("AdTarget"));
                        adsList.add(adsResponse);

                        //ADD Ads load frequency
                        AppConfig.adInterval = Integer.parseInt(((AdsResponse) adsList.get(0)).getRepeatFrequency());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void apiResponseError(String error, int code) {
        // Any code other than 229 only hides the progress dialog.
        switch (code) {

            // From home, an ad failure still leads to showFilteredDoctors.
            case 229:
                // Outside home mode an ad error does nothing more; the search goes on without ads.
                if (isFromHome)
                    showFilteredDoctors();
                break;

            default:
                hideProgressDialog();
                break;
        }
    }

    /**
     * Opens the doctor detail screen. params holds name, id and position in that order, plus an
     * Arabic doctor name and an Arabic firm name when there are at least five entries. Fewer than
     * three entries throws an index error.
     */
    @Override
    public void onDoctorSelected(String... params) {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("extra_doctor_id", params[1]);
        args.putString("extra_doctor_name", params[0]);
        args.putBoolean("isFromHome", isFromHome);
        args.putString("extra_doctor_position", params[2]);
        if (params.length >= 5) {
            args.putString("extra_doctor_name_ar", params[3]);
            args.putString("medicalnamear", params[4]);
        }
        Fragment fragment = new DoctorDetailFragment();
        fragment.setArguments(args);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(DoctorDetailFragment.class.getName());
        transaction.commit();
    }

    /**
     * Likes or unlikes a doctor after a 400 ms delay, but only when isUserLoggedIn returns true
     * and the network is up. If not, it redraws the current adapter from the unchanged data and
     * shows a no-internet or a log-in message.
     */
    @Override
    public void onLikeClick(final int position) {
        if (isUserLoggedIn()) {
            if (AppUtils.isNetworkConnected()) {
                // The handler posts to the thread that built it, so likeDoctor runs there after
                // the delay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        likeDoctor(position);
                    }
                }, 400);
            } else {
                if (isFromHome) {
                    if (filteredDoctorAdapter != null)
                        filteredDoctorAdapter.notifyDataSetChanged();
                } else {
                    if (doctorAdapter != null)
                        doctorAdapter.notifyDataSetChanged();
                }
                AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            }
        } else {
            if (isFromHome) {
                if (filteredDoctorAdapter != null)
                    filteredDoctorAdapter.notifyDataSetChanged();
            } else {
                if (doctorAdapter != null)
                    doctorAdapter.notifyDataSetChanged();
            }
            AppUtils.showErrorDialog(getActivity(), "", getString(R.string.login_alert_for_like_doctor));
        }
    }

    @Override
    public void onBookClick2(int position) {
        // Home-mode booking. The position indexes filteredDoctors, whose items are response
        // DoctorsArrBean objects, not DoctorBean objects.
        AllSearchResponse.DataBean.DoctorsArrBean item = (AllSearchResponse.DataBean.DoctorsArrBean) filteredDoctors.get(position);
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("extra_doctor_name", item.getDoctorName());
        args.putString("extra_doctor_id", item.getDoctorID());
        args.putString("extra_doctor_quali", item.getQualifications());
        args.putString("extra_doctor_occupation", item.getDoctorOccupation() + " " + item.getDoctorOccupationAR());
        args.putString("extra_doctor_speciality", item.getSpecialityName());
        args.putString("extra_medical_id", item.getMedfirmID());
        args.putString("extra_medical_doctor_img", item.getThumb());
        args.putString("extra_medical_firm_name", item.getMedFirmName());
        args.putBoolean("isFromHome", isFromHome);
        if (item.getLocRemarks() != null)
            args.putString("extra_location_name", item.getLocationAddress() + " - " + item.getLocRemarks());
        else
            args.putString("extra_location_name", item.getLocationAddress());
        args.putString("extra_medical_doc_check", "DoctorAdapter");
        Fragment fragment = new BookingFragment();
        fragment.setArguments(args);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(BookingFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Sends each tab button to switchTab; any other id is ignored.
        int id = view.getId();
        if (id == R.id.btnDoctors) {
            switchTab(doctorsTabButton);
        } else if (id == R.id.btnFirms) {
            switchTab(firmsTabButton);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // appContext is set before initViews runs, because initViews reads preferences and colours
        // through it.
        rootView = inflater.inflate(R.layout.activity_all_search, container, false);
        appContext = getActivity();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes the next home search open without an applied filter icon.
        AppConstants.homeSearchFilterApplied = false;
        // Removes the receivers registered in initViews, so a broadcast sent after the view is
        // gone is not delivered here.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(doctorLikeReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(firmLikeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From home, the applied-filter icon shows while AppConstants.homeSearchFilterApplied is true.
        if (isFromHome) {
            AppUtils.setMenuIcon(toolbar.getMenu(), AppConstants.homeSearchFilterApplied ? R.drawable.applied_filter : R.drawable.filter);
        }
    }

    /**
     * Applies the pending filter and searches again. From home it builds a ReqFilter with the
     * find-doctors search type and the userId field, and sends it with the doctor search.
     * Otherwise it marks a text filter as applied and sets isFilterSearch, and loadSearchResults
     * builds its own filter from AppConstants.pendingFilter, so the ReqFilter built here goes
     * unused.
     */
    @Override
    public void onFilterApplied() {
        try {
            // The applied icon is set before the request. A later code "0" or empty result may
            // switch it to the no-record icon.
            AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.applied_filter);
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            ReqFilter reqFilter = AppUtils.buildFilter(AppUtils.SearchType.FIND_DOCTORS.getCode(), userId);
            if (isFromHome) {
                AppConstants.homeSearchFilterApplied = true;
                loadDoctorsWithFilter(getString(R.string.msg_loading), reqFilter);
            } else {
                AppConstants.textSearchFilterApplied = true;
                isFilterSearch = true;

                loadSearchResults(pageNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void requestTimeout(int RequestCode) {

        // A timeout on the ad request behaves like an ad error. Every other code, whether 303, 308
        // or any other, only hides the progress dialog.
        switch (RequestCode) {
            case 229:
                if (isFromHome)
                    showFilteredDoctors();
                break;

            case 303:
                hideProgressDialog();
                break;
            case 308:
                hideProgressDialog();
                break;
            default:
                hideProgressDialog();
                break;
        }


    }

    /**
     * Opens the payment screen for the firm at this position in firmItems.
     */
    @Override
    public void onQuickPaymentClick(int position) {
        openFirmDetail((FirmBean) firmItems.get(position));
    }

    /**
     * Same flow as onLikeClick for firms. When logged in and online, likeFirm runs after 400 ms;
     * otherwise the firm adapter is redrawn and a no-internet or log-in message shows.
     */
    @Override
    public void onFirmLikeClick(final int position) {
        if (isUserLoggedIn()) {
            if (AppUtils.isNetworkConnected()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        likeFirm(position);
                    }
                }, 400);
            } else {
                if (firmAdapter != null)
                    firmAdapter.notifyDataSetChanged();
                AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            }
        } else {
            if (firmAdapter != null)
                firmAdapter.notifyDataSetChanged();
            AppUtils.showErrorDialog(getActivity(), "", getString(R.string.login_alert_for_like_firm));
        }
    }
}
