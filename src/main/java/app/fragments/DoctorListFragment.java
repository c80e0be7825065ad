/*
 * Shows a paged list of doctors for a group, type or search text, and lets the user search,
 * filter, like, open or book a doctor. onCreateView runs initViews, which reads the fragment
 * arguments, wires the toolbar, search box and scroll listener, then requests the ads and the
 * first page. Each successful page goes through showDoctors, which records the shown IDs, attaches
 * ads to entries, collects doctorGroups and creates or refreshes the adapter. Scrolling near the
 * end asks for the next page while canLoadMore is true, and filter changes reset paging and
 * refetch page 1. A local "doctor_like" broadcast updates one row's like state.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DoctorListAdapter2;
import app.listeners.DoctorListCallback;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.AdsResponse;
import com.pelrelor.httpmodel.DoctorGroups;
import com.pelrelor.httpmodel.ReqFilter;
import com.pelrelor.httpmodel.SpecialityDoctorListResponse;
import com.pelrelor.model.LikeUnlikeResponse;
import com.pelrelor.model.ReqDoctor;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.Logger;
import com.pelrelor.utils.SearchTextWatcher;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own API results (apiResponse, apiResponseError, requestTimeout), adapter row events
 * (showDoctors passes this to setListener) and filter results (showFilter is given this), so all
 * list state lives in these fields.
 */
public class DoctorListFragment extends BaseFragment implements IBaseApiResponse, DoctorListAdapter2.DoctorActionListener, DoctorListCallback {

    /**
     * Filled from the layout manager on each scroll, and read only by the next-page check in
     * onScrolled.
     */
    int firstVisibleItem, totalItemCount, visibleItemCount;
    private ProgressBar progressBar;
    private Context context;
    private TextView emptyView;
    private LinearLayoutManager layoutManager;
    private EditText searchEdit;
    private Toolbar toolbar;
    private ImageView restrictView;

    private String logTag = "doctorlist";
    /**
     * Raw list whose items are SpecialityDoctorListResponse.DataBean and are cast at each use. On
     * page 1 showDoctors points it at the response's own data list and hands it to the new
     * adapter. Later pages addAll onto it.
     */
    List doctors = new ArrayList<>();
    public DoctorListAdapter2 adapter;

    /**
     * Stays -1 until the first page arrives. The scroll listener pages only while doctors.size() <
     * totalRecords, and no size is below -1, so nothing is paged before then.
     */
    int totalRecords = -1;
    /**
     * One-based page index. It is raised before a scroll request and set back by onFailure when
     * that page fails. totalPages comes from each response.
     */
    private int currentPage = 1;
    private int totalPages = 1;

    /**
     * existingDoctorIds is a comma-separated list of every doctor ID shown so far, and each
     * request sends it. Pages with IDs 4 and 9, then 12, give "4,9,12". onFilterApplied and
     * onFilterCleared set it back to empty.
     */
    private String existingDoctorIds = "", groupId = "", doctorType = "", searchText = "", fromScreen = "", retryUrlSuffix = "", originalSearchText = "";
    private boolean isFiltered = false;
    /**
     * Lets only one next-page request run at a time. The scroll listener clears it when it asks
     * for a page. showDoctors sets it again on success, and onFailure does so for a failed later
     * page.
     */
    private boolean canLoadMore = true;

    private View rootView;

    /**
     * Filled by the request id 229 branch of apiResponse. adIndex rotates through it across pages,
     * so ads carry on from where the last page stopped.
     */
    private ArrayList adList = new ArrayList();
    private int adIndex = 0;
    private int userId = 0;
    private RecyclerView recyclerView;
    private boolean filterApplied = false;
    private SpecialityDoctorListResponse lastResponse;
    /**
     * Pairs of doctor ID and group ID. requestDoctors sends them only when the list is non-empty.
     */
    ArrayList doctorGroups = new ArrayList();


    /**
     * Posts the failing URL (info[0]) and a description (info[1]) to "/apilog" under request id
     * 228, with api_response fixed at "0". Callers must pass at least two values. Without a
     * network it shows the no-internet dialog instead.
     */
    private void logApiCall(String... info) {
        JSONObject params = null;

        if (AppUtils.isNetworkConnected()) {
            try {
                params = new JSONObject();
                params.put("api_url", info[0]);
                params.put("api_response", "0");
                params.put("api_description", info[1]);
            } catch (JSONException ex_) {
                Log.d(logTag, "" + ex_.toString());
            }
            startApiCall("post", "", params.toString(), this, 228, "/apilog");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Empties both the backing list and the adapter only when page 1 is current. A fresh or failed
     * first load then shows no stale rows, while later pages keep what is already shown.
     */
    private void clearListIfFirstPage() {
        if (adapter != null && currentPage == 1) {

            doctors.clear();
            adapter.clearItems();
        }
    }

    /**
     * Asks for square, repeating mobile ads with an empty access token under request id 229. The
     * reply is parsed into adList by apiResponse, and the progress dialog is keyed by "/ads".
     */
    private void loadAds() {
        JSONObject _reqAd = null;
        try {
            _reqAd = new JSONObject();
            _reqAd.put("AdType", "Mobile");
            _reqAd.put("AdSize", "Square");
            _reqAd.put("AdLocation", "Repeat");
        } catch (JSONException ex_) {
            Logger.debug(logTag, "" + ex_.toString());
        }
        String accessToken = "";
        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading), "/ads");
            InventApiCall("post", accessToken, _reqAd.toString(), this, 229, "/ads");
        } else {
            hideProgressDialog();
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Requests a page with no filter data. Searches and plain paging use it; filtered paging calls
     * requestDoctors directly.
     */
    private void loadDoctorPage(int page, String dialogMessage) {
        requestDoctors(page, dialogMessage, null);
    }

    /**
     * Builds one ReqDoctor from the current fields (group id, type, search text, user id, excluded
     * IDs, doctorGroups and an optional filter) and sends it asynchronously. The callbacks update
     * the list, the spinners and the paging counters.
     */
    private void requestDoctors(final int page, String dialogMessage, ReqFilter filter) {

        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), dialogMessage);
            ReqDoctor reqDoctors = new ReqDoctor();
            reqDoctors.setId(groupId);
            // A first page must not exclude doctors from an earlier listing, so the ID list
            // restarts empty.
            if (page == 1)
                existingDoctorIds = "";
            reqDoctors.setExistingDoctorIds(existingDoctorIds);

            if (!doctorGroups.isEmpty())
                reqDoctors.setDoctorGroups(doctorGroups);

            if (filter != null)
                reqDoctors.setFilterData(filter);

            reqDoctors.setPage(page);
            reqDoctors.setType(doctorType);
            // "fromSpecialityClick" is a marker, not a query: no search text is sent for it.
            reqDoctors.setSearchText(searchText.equals("fromSpecialityClick") ? "" : searchText);
            reqDoctors.setUserId(userId);
            PelreLorApplication.getInstance().getApiService().getSpecialityDoctors(reqDoctors).enqueue(new retrofit2.Callback() {
                @Override
                public void onFailure(retrofit2.Call call, Throwable t) {
                    hideProgressDialog();
                    progressBar.setVisibility(View.GONE);
                    // Rolls paging back only for the latest later-page request, so the next scroll
                    // asks for the same page again. If page 3 fails while currentPage is 3,
                    // currentPage becomes 2 and canLoadMore turns true; the next scroll raises it
                    // to 3 and retries.
                    if (page > 1 && page == currentPage) {
                        currentPage--;
                        canLoadMore = true;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    // On a failed first page the empty view stays visible over a cleared list.
                    clearListIfFirstPage();
                }

                @Override
                public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                    emptyView.setVisibility(View.GONE);
                    hideProgressDialog();
                    if (response.isSuccessful()) {
                        // A success flag of "1" means data: page 1 drops the old rows first, then
                        // showDoctors merges the page.
                        if ((response.body() != null) && (((SpecialityDoctorListResponse) response.body()).getSuccess().equals("1"))) {
                            clearListIfFirstPage();
                            showDoctors((SpecialityDoctorListResponse) response.body());
                        } else if (response.body() != null && ((SpecialityDoctorListResponse) response.body()).getSuccess().equals("0")) {
                            hideProgressDialog();
                            if (page == 1)
                                AppUtils.showOkDialog(getActivity(), "", getResources().getString(R.string.no_filter_result), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showFilter(DoctorListFragment.this);
                                    }
                                });
                            else
                                progressBar.setVisibility(View.GONE);

                        }
                    } else {
                        // An HTTP 210 status is reported through logApiCall with retryUrlSuffix as
                        // the description. Nothing else in the UI changes.
                        if (response.code() == 210) {
                            logApiCall(PelreLorApplication.getBaseUrl() + "/doctor", retryUrlSuffix);
                        }
                    }
                }
            });
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Reads the arguments "id", "type", "searchtxt" and "from" into fields, so requestDoctors and
     * the back handling see them. It then binds views and listeners and starts the ad and
     * first-page requests. searchText keeps changing with later searches, while originalSearchText
     * keeps the opening value for the adapter flag.
     */
    private void initViews() {
        Bundle extras = getArguments();

        if (extras != null) {
            if (extras.containsKey("id"))
                groupId = extras.getString("id");
            if (extras.containsKey("type"))
                doctorType = extras.getString("type");
            if (extras.containsKey("searchtxt")) {
                searchText = extras.getString("searchtxt");
                originalSearchText = extras.getString("searchtxt");
            }
            if (extras.containsKey("from"))
                fromScreen = extras.getString("from");
        }

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search box is reset before leaving. When opened from "home", the tab host's
                // container is shown again instead of popping the back stack.
                clearSearch();

                if (fromScreen.equals("home")) {

                    ((TabHostActivity) getActivity()).setFragmentContainerVisible(true);
                }else{
                    getFragmentManager().popBackStack();
                }
            }
        });

        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_filter) {
                    showFilterOrLogin();
                }
                return true;
            }
        });

        searchEdit = (EditText) rootView.findViewById(R.id.edtglobalSearch);
        searchEdit.addTextChangedListener(new SearchTextWatcher(searchEdit));

        emptyView = (TextView) rootView.findViewById(R.id.tvNoList);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_doctor);
        restrictView = (ImageView) rootView.findViewById(R.id.llRestrictView);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


          searchEdit.addTextChangedListener(new SearchTextWatcher(searchEdit));
        // Only a search text of at least two characters is put into the box. An empty or
        // one-character value leaves it blank.
        if (searchText.length() > 1) {
            searchEdit.setText(searchText);
        }

        // Read as an int from the "Medical.Bh" preferences, 0 when absent. It is sent with every
        // doctor request and filter.
        userId = getActivity().getApplicationContext()
                .getSharedPreferences("Medical.Bh", 0).getInt("user_id", 0);
        // Requests start only while the fragment is attached, because both use getActivity() and
        // getString.
        if (isAdded()) {
            loadAds();
            loadDoctorPage(currentPage, getString(R.string.msg_loading));
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stops paging once every record the server reported is loaded.
                if (doctors.size() < totalRecords) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();

                    if (canLoadMore) {
                        // Triggers when the last visible row reaches the end of the adapter. With
                        // first visible row 10, 6 rows visible and 16 items, 10 + 6 >= 16 fires
                        // the next page.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            canLoadMore = false;
                            currentPage++;
                            // currentPage is raised before this check. Past totalPages nothing is
                            // requested and canLoadMore stays false, so later scrolls do nothing.
                            if (currentPage <= totalPages) {
                                isFiltered = false;
                                progressBar.setVisibility(View.VISIBLE);
                                // While a filter is applied, each later page rebuilds the same
                                // filter from AppUtils.buildFilter, so the extra pages match page
                                // 1.
                                if (filterApplied) {
                                    ReqFilter filter = AppUtils.buildFilter(AppUtils.SearchType.DOCTORS.getCode(), userId);
                                    requestDoctors(currentPage, "", filter);
                                } else {
                                    loadDoctorPage(currentPage, "");
                                }

                            }

                        }
                    }

                }
            }
        });

        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 of getCompoundDrawables() is the right drawable, so this relies on the
                // box having a right-hand drawable set.
                final int DRAWABLE_RIGHT = 2;
                // a tap on the right-hand search icon starts the search
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the raw touch x with the box's right edge minus the icon width.
                    // Only a release over the icon counts, and it consumes the event.
                    if (event.getRawX() >= (searchEdit.getRight() - searchEdit.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        AppUtils.hideKeyboard(getActivity());
                        // Searches need at least three characters. A new search restarts at page
                        // 1, which also resets existingDoctorIds in requestDoctors.
                        if (searchEdit.getText().toString().length() >= 3) {
                            searchText = searchEdit.getText().toString();
                            currentPage = 1;
                            isFiltered = true;
                            loadDoctorPage(currentPage, getString(R.string.msg_loading));
                        } else {
                            AppUtils.showErrorDialog(getActivity(), "", getString(R.string.alert_more_characters));
                        }


                        return true;
                    }
                }
                return false;
            }

        });

        // The keyboard's search action follows the same three-character rule and page-1 restart as
        // the icon tap.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.toggleKeyboard();
                    if (searchEdit.getText().toString().length() >= 3) {
                        searchText = v.getText().toString();
                        currentPage = 1;
                        isFiltered = true;
                        loadDoctorPage(currentPage, getString(R.string.msg_loading));
                    } else {
                        AppUtils.showErrorDialog(getActivity(), "", getString(R.string.alert_more_characters));
                    }


                    return true;
                }
                return false;
            }

        });

        // Registered here and unregistered in onDestroyView, so the receiver lives only as long as
        // this view.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(likeReceiver, new IntentFilter("doctor_like"));

    }

    /**
     * Reads the row's current like state to choose the call. "0" sends a like, "1" sends an
     * unlike, and any other value sends nothing. Both calls post the doctor ID, the flag "doctor"
     * and the stored user id, then hide restrictView, which onLikeClick showed. position must
     * still index doctors when this runs, 400 ms after the tap.
     */
    private void toggleLike(int position) {
        if (doctors != null) {
            final int pos = position;
            int user_id = context.getApplicationContext()
                    .getSharedPreferences("Medical.Bh", 0).getInt("user_id", 0);

            com.google.gson.JsonObject params = new com.google.gson.JsonObject();

            params.addProperty("id", ((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getDoctorID());
            params.addProperty("flag", "doctor");
            params.addProperty("user_id", user_id);
            if (((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getLike().equals("0")) {
                PelreLorApplication.getInstance().getApiService().likeDoctor(params).enqueue(new retrofit2.Callback() {
                    @Override
                    public void onFailure(retrofit2.Call call, Throwable t) {

                        restrictView.setVisibility(View.GONE);
                        if (getActivity() != null || isAdded()) {
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {

                        restrictView.setVisibility(View.GONE);
                        if (getActivity() != null || isAdded()) {
                            if (response.isSuccessful()) {
                                // On success the row takes the server's like state and total.
                                // Otherwise the rows are redrawn from the unchanged data and the
                                // server message is shown.
                                if (((LikeUnlikeResponse) response.body()).getSuccess().equals("1")) {

                                    ((SpecialityDoctorListResponse.DataBean) doctors.get(pos)).setLike(((LikeUnlikeResponse) response.body()).getLike());
                                    ((SpecialityDoctorListResponse.DataBean) doctors.get(pos)).setTotal_likes(String.valueOf(((LikeUnlikeResponse) response.body()).getTotalLikes()));
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();

                                    }


                                } else {
                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();
                                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), ((LikeUnlikeResponse) response.body()).getMessage());
                                }
                            }
                        }
                    }
                });

            } else if (((SpecialityDoctorListResponse.DataBean) doctors.get(position)).getLike().equals("1")) {
                PelreLorApplication.getInstance().getApiService().unlikeDoctor(params).enqueue(new retrofit2.Callback() {
                    @Override
                    public void onFailure(retrofit2.Call call, Throwable t) {

                        restrictView.setVisibility(View.GONE);
                        if (getActivity() != null || isAdded()) {
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                        restrictView.setVisibility(View.GONE);
                        if (getActivity() != null || isAdded()) {
                            if (response.isSuccessful()) {


                                if (((LikeUnlikeResponse) response.body()).getSuccess().equals("1")) {
                                    ((SpecialityDoctorListResponse.DataBean) doctors.get(pos)).setLike(((LikeUnlikeResponse) response.body()).getLike());
                                    ((SpecialityDoctorListResponse.DataBean) doctors.get(pos)).setTotal_likes(String.valueOf(((LikeUnlikeResponse) response.body()).getTotalLikes()));
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();

                                    }

                                } else {
                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();
                                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), ((LikeUnlikeResponse) response.body()).getMessage());
                                }
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Checks the "user_id" string in the "shared_key" preferences. When it is empty, the filter
     * alert is shown first and the filter opens from its button. Otherwise the filter opens at
     * once.
     */
    private void showFilterOrLogin() {
        if (PelreLorApplication.getPreferences("shared_key", 0).getString("user_id", "").isEmpty()) {
            AppUtils.showFilterAlert(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showFilter(DoctorListFragment.this);
                }
            });
        } else {
            showFilter(this);
        }
    }

    /**
     * Merges one successful page into the list. It appends the new IDs, reopens paging, attaches
     * ads, replaces or extends doctors, collects doctorGroups, updates totalRecords and refreshes
     * the adapter, which it builds on page 1.
     */
    private void showDoctors(SpecialityDoctorListResponse response) {



        // Appends each new ID after a comma, or starts the string when it is empty.
        for (int i = 0; i < response.getData().size(); i++) {
            if (!existingDoctorIds.isEmpty()) {
                existingDoctorIds += "," + response.getData().get(i).getDoctorID();
            } else {
                existingDoctorIds = response.getData().get(i).getDoctorID();
            }
        }

        totalPages = response.getTotal_pages();
        canLoadMore = true;
        List<SpecialityDoctorListResponse.DataBean> dummy = response.getData();
        // Ads are handed out in turn to doctors on this page. With 2 valid ads and 3 doctors, the
        // doctors get ad 0, ad 1 and ad 0, and adIndex ends at 1, so the next page starts with ad
        // 1. When the current ad fails isValideImage, adIndex stays put and the same ad is checked
        // for the next doctor.
        if (adList.size() > 0) {
            for (int i = 0; i < response.getData().size(); i++) {
                if (adList.size() == adIndex) {
                    adIndex = 0;
                }

                if (isValideImage(((AdsResponse) adList.get(adIndex)).getHTML().trim()) && dummy.size() > 0) {
                    dummy.get(i).setAdurl(((AdsResponse) adList.get(adIndex)).getHTML().trim());
                    dummy.get(i).setAdTarget(((AdsResponse) adList.get(adIndex)).getAdTarget().trim());
                    adIndex++;
                }
            }
        }
        // Page 1 replaces the list with this response's list. Later pages append to it.
        if (currentPage == 1) {
            doctors.clear();
            doctors = dummy;
        } else {
            doctors.addAll(dummy);
        }

        for(SpecialityDoctorListResponse.DataBean i:(List<SpecialityDoctorListResponse.DataBean>)doctors){
            if (!AppUtils.isNullOrEmpty(i.getDoctorGroupID())){
                // Both IDs go through Integer.parseInt, so a non-numeric doctor or group ID throws
                // NumberFormatException. The loop runs over the whole list on every page, and
                // doctorGroups is cleared only by onFilterApplied and onFilterCleared.
                doctorGroups.add(new DoctorGroups(Integer.parseInt(i.getDoctorID()),Integer.parseInt(i.getDoctorGroupID())));
            }
        }




        totalRecords = response.getTotal_record();
        if (currentPage == 1) {
            // The adapter is created only on page 1, and later pages reuse it. The third argument
            // is true when the fragment was opened with a search text and not from "allSearch".
            // AppConfig.adInterval is set from the first ad's RepeatFrequency, so its value depends on
            // whether the ads have arrived yet.
            adapter = new DoctorListAdapter2(getActivity(), doctors,
                    (!originalSearchText.isEmpty() && !fromScreen.equalsIgnoreCase("allSearch")), totalRecords, AppConfig.adInterval);
            // Routes the row's doctor, like and book events back to this fragment.
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // Reflects only this page, so an empty later page also shows the empty view over the
        // loaded rows.
        emptyView.setVisibility(dummy.isEmpty() ? View.VISIBLE : View.GONE);
        hideProgressDialog();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Puts AppConfig.searchText back in the box. The back navigation calls it before leaving.
     */
    private void clearSearch() {
        this.searchEdit.setText(AppConfig.searchText);
    }

    public boolean isFromHome() {
        return fromScreen.equals("home");
    }

    /**
     * Drops the filter state (groups, flags, excluded IDs, page) and refetches page 1 without
     * filter data. Exceptions are only printed.
     */
    @Override
    public void onFilterCleared() {
        try {
            doctorGroups.clear();
            filterApplied = false;
            // AppConstants.doctorListFilterApplied is static. onResume picks the filter icon from it, so
            // every list sees this value.
            AppConstants.doctorListFilterApplied=false;
            existingDoctorIds = "";
            currentPage = 1;
            AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.filter);
            requestDoctors(currentPage, getString(R.string.msg_loading), null);
        } catch (Exception ex_) {
            ex_.printStackTrace();
        }
    }

    @Override
    public void onLocationClick(String... params) {
        locationCheck();
    }

    /**
     * Handles replies delivered through the base API class. Request id 210 is parsed as a doctor
     * list and merged like a Retrofit page, and 229 is parsed as the ad array.
     */
    @Override
    public void apiResponse(String webResponse, int apiRequestId) {
        com.google.gson.Gson parser = new com.google.gson.Gson();
        if (apiRequestId == 210) {
            emptyView.setVisibility(View.GONE);
            lastResponse = parser.fromJson(webResponse, SpecialityDoctorListResponse.class);

            showDoctors(lastResponse);
        } else {
            if (apiRequestId == 229) {
                try {
                    // Each ad needs all six keys. A missing key throws JSONException, which ends
                    // the loop, and the ads added before it stay in adList.
                    JSONArray array = new JSONArray(webResponse);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objAds = array.getJSONObject(i);
                        AdsResponse adsResponse = new AdsResponse();
                        adsResponse.setAdID(objAds.getString("AdID"));
                        adsResponse.setRepeatFrequency(objAds.getString("RepeatFrequency"));
                        adsResponse.setAdDestination(objAds.getString("AdDestination"));
                        adsResponse.setUID(objAds.getString("UID"));
                        adsResponse.setHTML(objAds.getString("HTML"));
                        adsResponse.setAdTarget(objAds.getString("AdTarget"));
                        adList.add(adsResponse);
                        // AppConfig.adInterval comes from the first ad only. A non-numeric
                        // RepeatFrequency throws NumberFormatException, which this catch does not
                        // handle.
                        AppConfig.adInterval = Integer.parseInt(((AdsResponse) adList.get(0)).getRepeatFrequency());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An error of the doctor list request empties the list, whatever page was loading.
     */
    @Override
    public void apiResponseError(String error, int apiRequestId) {
        hideProgressDialog();
        progressBar.setVisibility(View.GONE);
        // Errors from other requests only hide the spinners.
        if (apiRequestId != 210)
            return;
        emptyView.setVisibility(View.VISIBLE);
        doctors.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Expects at least five params in the order name, ID, position, Arabic-suffixed name and
     * medical name. It returns early when checkInternetConnection returns true. Otherwise it hides
     * the tab host container and adds DoctorDetailFragment onto frameContainer with a back-stack
     * entry.
     */
    @Override
    public void onDoctorClick(String... params) {
        if (checkInternetConnection(getActivity()))
            return;
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra_doctor_id", params[1]);
        bundle.putString("extra_doctor_name", params[0]);
        bundle.putString("extra_doctor_position", params[2]);
        bundle.putString("extra_doctor_name_ar", params[3]);
        bundle.putString("medicalnamear", params[4]);

        DoctorDetailFragment profileFragment = new DoctorDetailFragment();
        profileFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameContainer, profileFragment);
        fragmentTransaction.addToBackStack(DoctorDetailFragment.class.getName());
        fragmentTransaction.commit();
    }

    /**
     * A logged-in user with a network gets restrictView shown, and toggleLike runs 400 ms later on
     * this thread's Handler. Without a network, or without login, the rows are redrawn from the
     * unchanged data and a dialog explains why.
     */
    @Override
    public void onLikeClick(final int position) {
        if (isUserLoggedIn()) {
            if (AppUtils.isNetworkConnected()) {
                restrictView.setVisibility(View.VISIBLE);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleLike(position);
                    }
                }, 400);
            } else {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            }
        } else {
            if (adapter != null) {
                doctors.set(position, doctors.get(position));
                adapter.notifyDataSetChanged();
            }
            AppUtils.showErrorDialog(getActivity(), "", getString(R.string.login_alert_for_like_doctor));
        }
    }

    /**
     * Copies the tapped doctor's fields into the booking arguments and adds BookingFragment onto
     * frameContainer with a back-stack entry. It does nothing when checkInternetConnection returns
     * true.
     */
    @Override
    public void onBookClick(int position) {

        if (checkInternetConnection(getActivity()))
            return;

        SpecialityDoctorListResponse.DataBean specialityDoctorListResponse = (SpecialityDoctorListResponse.DataBean) doctors.get(position);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra_doctor_name", specialityDoctorListResponse.getDoctorName());
        bundle.putString("extra_doctor_name_ar", specialityDoctorListResponse.getDoctorNameAR());
        bundle.putString("extra_doctor_id", specialityDoctorListResponse.getDoctorID());
        bundle.putString("extra_doctor_quali", specialityDoctorListResponse.getQualifications());
        // The two occupation fields are joined with a single space.
        bundle.putString("extra_doctor_occupation", specialityDoctorListResponse.getDoctorOccupation() + " " + specialityDoctorListResponse.getDoctorOccupationAR());
        bundle.putString("extra_doctor_speciality", specialityDoctorListResponse.getSpecialityName());
        bundle.putString("extra_medical_id", specialityDoctorListResponse.getMedfirmID());
        bundle.putString("extra_medical_doctor_img", specialityDoctorListResponse.getThumb());
        bundle.putString("extra_medical_firm_name", specialityDoctorListResponse.getMedicalfirmName());

        // Location remarks are added after " - " only when present, so a null remark adds nothing.
        if (specialityDoctorListResponse.getLocRemarks() != null) {
            bundle.putString("extra_location_name", specialityDoctorListResponse.getLocationAddress() + " - " + specialityDoctorListResponse.getLocRemarks());
        } else {
            bundle.putString("extra_location_name", specialityDoctorListResponse.getLocationAddress());
        }
        bundle.putString("extra_medical_doc_check", "DoctorAdapter");
        Fragment bookingFragment = new BookingFragment();
        bookingFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameContainer, bookingFragment);
        fragmentTransaction.addToBackStack(BookingFragment.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * context has to be set before initViews, because toggleLike later reads the user id through
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.activity_doctor, container, false);

        context = getActivity();
        initViews();

        return rootView;
    }

    /**
     * Resets the shared filter flag, so the next doctor list starts with the plain icon, and
     * unregisters the like receiver registered in initViews.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppConstants.doctorListFilterApplied=false;
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(likeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the icon from the static flag, so it shows the state set by onFilterApplied or
        // onFilterCleared.
        AppUtils.setMenuIcon(toolbar.getMenu(), AppConstants.doctorListFilterApplied ? R.drawable.applied_filter : R.drawable.filter);
    }

    /**
     * Like onFilterCleared, but it marks the filter as applied and sends the filter from
     * AppUtils.buildFilter with the page-1 request. The scroll listener rebuilds that filter for
     * later pages.
     */
    @Override
    public void onFilterApplied() {
        try {
            doctorGroups.clear();
            filterApplied = true;
            AppConstants.doctorListFilterApplied=true;
            existingDoctorIds = "";
            AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.applied_filter);
            currentPage = 1;
            ReqFilter filter = AppUtils.buildFilter(AppUtils.SearchType.DOCTORS.getCode(), userId);
            requestDoctors(currentPage, getString(R.string.msg_loading), filter);
        } catch (Exception ex_) {
            ex_.printStackTrace();
        }
    }

    @Override
    public void requestTimeout(int apiRequestId) {
        // Only a timeout of the doctor request (id 210) is logged. Other timeouts are ignored.
        if (apiRequestId == 210) {
            logApiCall(PelreLorApplication.getBaseUrl() + "/doctor", retryUrlSuffix);
        }
    }

    /**
     * Updates one row's like state from another screen's broadcast. "extra_doctor_position" must
     * be a numeric string that indexes doctors, and both "extra_like" and "extra_like_total" must
     * be present, or nothing changes.
     */
    private BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String position = intent.getStringExtra("extra_doctor_position");
            String like = intent.getStringExtra("extra_like");
            String like_total = intent.getStringExtra("extra_like_total");
            if (doctors != null && doctors.size() > 0) {
                if (like != null && like_total != null) {
                    ((SpecialityDoctorListResponse.DataBean) doctors.get(Integer.parseInt(position))).setLike(like);
                    ((SpecialityDoctorListResponse.DataBean) doctors.get(Integer.parseInt(position))).setTotal_likes(like_total);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        }
    };
}
