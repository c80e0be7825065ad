/*
 * Lists medical firms one page at a time, splices ads between the rows, and lets the user search,
 * filter, like a firm or open its detail or payment screen. setupViews wires the toolbar, search
 * box and scroll listener, asks for the ad list and requests page 1. A later page may be requested
 * when the last row scrolls into view. Failed loads step pageNumber back so the same page is asked
 * for again. pageNumber, canLoadMore and existingFirmIds are shared by the JSON path, the Retrofit
 * path and the scroll listener. Like replies and "firm_like" broadcasts update rows of firms in
 * place.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.AdsResponse;
import com.pelrelor.httpmodel.MedicalFirmsListResponse;
import com.pelrelor.httpmodel.ReqFilter;
import com.pelrelor.model.LikeUnlikeResponse;
import com.pelrelor.model.ReqMedicalFirm;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.Logger;
import com.pelrelor.utils.SearchTextWatcher;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapters.MedicalFirmsAdapter;

import app.listeners.DoctorListCallback;
import app.listeners.FirmActionListener;

/**
 * Paged list of medical firms with ads mixed into the rows, plus search, filter and like handling.
 * With no filter active, pages come from the JSON "/medicalfirm" call; with one active, they come
 * from getMedicalFirms. Both paths end in handleFirmsResponse.
 */
public class MedicalFirmsFragment extends BaseFragment implements IBaseApiResponse, FirmActionListener, DoctorListCallback {
    /**
     * Bundle keys under which onFirmClicked passes the chosen firm's ID, name and slogan to the
     * detail fragment.
     */
    private static final String EXTRA_MEDICAL_FIRM_ID = "extra_medical_firm_id";
    private static final String EXTRA_MEDICAL_FIRM_NAME = "extra_medical_firm_name";
    private static final String EXTRA_MEDICAL_SLOGAN = "extra_medical_slogan";
    private String logTag = "medicalfirms";
    /**
     * Comma-separated IDs of firms received so far, built by handleFirmsResponse and sent with
     * both kinds of page request. After firms 4 and 9 it holds "4,9". A page-1 load, a filter
     * change or a cleared filter empties it.
     */
    private String existingFirmIds = "";
    /**
     * Search text from the "searchtxt" argument, kept as given. Its only use is to decide whether
     * a page-1 adapter is built in searching mode.
     */
    private String searchTextArg = "";

    private View rootView;
    private Context context;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on each page-1 result in insertAds and null until the first page
     * arrives, so callers check it before notifying.
     */
    public MedicalFirmsAdapter adapter;
    private ProgressBar progressBar;
    /**
     * AdsResponse objects filled from the 229 reply. insertAds cycles through them with adIndex.
     */
    private ArrayList ads = new ArrayList<>();
    /**
     * The page last requested, starting at 1. The scroll listener raises it before loading, and
     * failed later pages lower it again.
     */
    private int pageNumber = 1;
    private int totalPages = 1;
    /**
     * Lets only one next-page load start at a time. The scroll listener clears it when it starts a
     * load, and it is set again when the page arrives or the load fails.
     */
    private boolean canLoadMore = true;
    private EditText searchEditText;
    private String searchText = "";
    /**
     * Body of the last unfiltered request, kept so a timeout can be logged with it.
     */
    private String lastRequestBody = "";

    /**
     * Counts read by the scroll listener on each scroll event.
     */
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    private Toolbar toolbar;

    /**
     * The rows the adapter shows: firm entries mixed with ad entries. Positions reported by the
     * adapter index this list, ads included.
     */
    private List<MedicalFirmsListResponse.DataBean> firms = new ArrayList<>();
    private MedicalFirmsListResponse firmsResponse;
    /**
     * Set by the search actions. While true, unfiltered requests send an empty ExistingFirmIds
     * instead of the collected list.
     */
    private boolean isNewSearch = false;
    private TextView noListText;
    /**
     * Index of the next ad to splice in. It carries over between pages so ads keep rotating, and
     * it wraps to 0 past the end of ads.
     */
    int adIndex = 0;
    /**
     * Read from preferences in setupViews, or 0 when none is stored. It goes into list, filter and
     * like requests.
     */
    private int userId = 0;
    /**
     * Shown while a like request is pending. Both like and unlike callbacks hide it again.
     */
    private ImageView restrictView;
    /**
     * Registered for "firm_like" local broadcasts in setupViews and unregistered in onDestroyView.
     * It copies the broadcast's like state and total into the matching row and redraws the list.
     */
    private final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position arrives as a string, the same form onFirmClicked sends it in, and is
            // parsed back into an index of the mixed list.
            String firmPosition = intent.getStringExtra("extra_firm_position");
            String like = intent.getStringExtra("extra_like");
            String totalLikes = intent.getStringExtra("extra_like_total");

            // Nothing changes unless both values are present and the list has rows.
            if (firms != null && firms.size() > 0 && like != null && totalLikes != null) {
                firms.get(Integer.parseInt(firmPosition)).setLike(like);
                firms.get(Integer.parseInt(firmPosition)).setTotal_likes(totalLikes);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Unfiltered load. Passing a null filter makes loadFirms build the JSON body instead of the
     * Retrofit body.
     */
    private void loadPage(int page, String loadingMessage) {
        loadFirms(page, loadingMessage, null);
    }

    /**
     * Starts one page request. With request null, the body holds the user, page, search text and
     * known IDs and goes out through the base call. Otherwise the filter is wrapped in
     * ReqMedicalFirm and sent through Retrofit, with the reply handled in the callback below.
     * Without network only a dialog is shown.
     */
    private void loadFirms(final int page, String loadingMessage, ReqFilter request) {
        noListText.setVisibility(View.GONE);
        // A first page starts a fresh listing, so no earlier IDs are sent to be left out.
        if (page == 1)
            existingFirmIds = "";
        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), loadingMessage);
            JSONObject jsonObject = null;
            // The box's current text is read here, not the text captured when a search was
            // submitted.
            searchText = searchEditText.getText().toString();
            if (request == null) {
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("user_id", userId);
                    jsonObject.put("page", page);
                    // When the box holds exactly "allFirmClick", the searchText key is left out of
                    // the body.
                    if (!searchText.equals("allFirmClick")) {
                        jsonObject.put("searchText", searchText);
                    }
                    // A new search sends an empty exclusion list so its results are not narrowed
                    // by the earlier listing.
                    if (isNewSearch) {
                        jsonObject.put("ExistingFirmIds", "");
                    } else {
                        jsonObject.put("ExistingFirmIds", existingFirmIds);
                    }
                } catch (JSONException e) {
                    Log.d(logTag, "" + e.toString());
                }
                lastRequestBody = jsonObject.toString();
                // The reply is matched by request code 208 in apiResponse, apiResponseError and
                // requestTimeout.
                startApiCall("post", loadingMessage, jsonObject.toString(), this, 208, "/medicalfirm");
            } else {
                ReqMedicalFirm body = new ReqMedicalFirm();
                body.setUserId(userId);
                body.setExistingFirmIds(existingFirmIds);
                body.setFilterData(request);
                body.setPage(page);
                // Retrofit runs the call off the main thread and delivers these callbacks on it,
                // so the views can be touched directly.
                Call<MedicalFirmsListResponse> call = PelreLorApplication.getInstance().getApiService().getMedicalFirms(body);
                call.enqueue(new Callback<MedicalFirmsListResponse>() {
                    @Override
                    public void onResponse(Call<MedicalFirmsListResponse> call,
                                           Response<MedicalFirmsListResponse> response) {
                        if (response.isSuccessful()) {
                            // Only a body whose success field is "1" counts. An HTTP error or any
                            // other value falls through to restoring paging.
                            if (response.body() != null && response.body().getSuccess().equals("1")) {
                                handleFirmsResponse(response.body());
                                return;
                            }
                        }
                        hideProgressDialog();
                        progressBar.setVisibility(View.GONE);
                        // Steps back so the next scroll asks for the same page again. For example,
                        // a failed page 3 leaves pageNumber at 2, and the scroll listener raises
                        // it to 3 once more.
                        if (page > 1) {
                            pageNumber = page - 1;
                        }
                        canLoadMore = true;
                    }

                    @Override
                    public void onFailure(Call<MedicalFirmsListResponse> call, Throwable t) {
                        hideProgressDialog();
                        // A failed first page empties the list and shows the no-firms text. A
                        // failed later page keeps its rows and only restores paging.
                        if (page == 1) {
                            noListText.setVisibility(View.VISIBLE);
                            noListText.setText(getString(R.string.txtNoMedicalFound));
                            firms.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            pageNumber = page - 1;
                            canLoadMore = true;
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    // region private methods
    private void setupViews() {

        // Sets up the screen once for each created view: toolbar, preferences, views, arguments,
        // the first loads, the listeners and the like receiver.
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.inflateMenu(R.menu.menu_filter);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.action_filter) {
                    openFilter();
                }
                // Every menu click is reported as handled, not only the filter item.
                return true;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back puts AppConfig.searchText into the box and shows the activity's main
                // container again.
                resetSearch();
                ((TabHostActivity) getActivity()).setFragmentContainerVisible(true);
            }
        });

        // Stored under "user_id" in the "Medical.Bh" preferences. 0 stands in when no value is
        // stored.
        userId = context.getApplicationContext()
                .getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE)
                .getInt("user_id", 0);
        noListText = rootView.findViewById(R.id.tvNoList);
        searchEditText = rootView.findViewById(R.id.edtglobalSearch);
        searchEditText.addTextChangedListener(new SearchTextWatcher(searchEditText));
        progressBar = rootView.findViewById(R.id.progressbar);
        recyclerView = rootView.findViewById(R.id.recy_doctor);
        restrictView = rootView.findViewById(R.id.llRestrictView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        pageNumber = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A "searchtxt" argument fills the box, so it becomes the searchText of the first
            // request.
            if (bundle.containsKey("searchtxt")) {
                searchText = bundle.getString("searchtxt");
                searchTextArg = bundle.getString("searchtxt");
                searchEditText.setText(searchText);
            }

            if (bundle.getBoolean("isfromsearch")) {
                loadPage(pageNumber, getString(R.string.msg_loading));
            }
        }

        // Ads are requested first. insertAds splices in only the ads already in the list when a
        // page arrives.
        if (isAdded()) {
            loadAds();
            loadPage(pageNumber, getString(R.string.msg_loading));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A load starts once the last adapter row is visible. For example, 8 visible rows
                // from position 12 reach 20, which meets a total of 20 rows.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (canLoadMore) {
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // canLoadMore is cleared and pageNumber raised before any request, so
                        // further scroll events while a load runs start nothing.
                        canLoadMore = false;
                        pageNumber++;

                        // Past the last page, pageNumber still grows and canLoadMore stays false,
                        // so scrolling starts nothing until a new page-1 result sets it again.
                        if (pageNumber <= totalPages) {
                            progressBar.setVisibility(View.VISIBLE);
                            if (AppConstants.firmListFilterApplied) {
                                // The filter is rebuilt from the current settings for each page,
                                // using the medical-firm search type.
                                ReqFilter filter = AppUtils.buildFilter(AppUtils.SearchType.MEDICAL_FIRM.getCode(), userId);
                                loadFirms(pageNumber, getString(R.string.msg_loading), filter);
                            } else {
                                loadPage(pageNumber, "");
                            }
                        }
                    }
                }
            }
        });

        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final int DRAWABLE_RIGHT = 2;
                    // Index 2 of getCompoundDrawables is the right-hand drawable, which must be
                    // set on the box. A release at or right of its left edge counts as tapping the
                    // search icon. For example, a 600-pixel box with a 48-pixel icon triggers for
                    // x of 552 or more.
                    int right = searchEditText.getWidth() - searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width();

                    if (event.getX() >= right) {
                        AppUtils.hideKeyboard(getActivity());
                        // A search needs at least 3 characters. Shorter text only shows an alert
                        // and sends nothing.
                        if (searchEditText.getText().toString().length() >= 3) {
                            pageNumber = 1;
                            searchText = searchEditText.getText().toString();
                            isNewSearch = true;
                            loadPage(pageNumber, getString(R.string.msg_loading));
                        } else {
                            AppUtils.showErrorDialog(
                                getActivity(), "",
                                getString(R.string.alert_more_characters)
                            );
                        }

                        // The icon tap is consumed. Other touches return false and reach the text
                        // field as usual.
                        return true;
                    }
                }
                return false;
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search action runs the same 3-character check and page-1 search
                // as the icon tap.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.toggleKeyboard();
                    if (searchEditText.getText().toString().length() >= 3) {
                        pageNumber = 1;
                        searchText = v.getText().toString();
                        isNewSearch = true;
                        loadPage(pageNumber, getString(R.string.msg_loading));
                    } else {
                        AppUtils.showErrorDialog(
                            getActivity(),
                            "",
                            getString(R.string.alert_more_characters)
                        );
                    }
                    return true;
                }
                return false;
            }
        });

        // Paired with the unregister in onDestroyView, since this runs once for each created view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(likeReceiver, new IntentFilter("firm_like"));

    }

    /**
     * Splices ads into one page and hands it to the adapter. A counter rises once for each row
     * passed. When it equals count, the next ad is inserted at that index and the counter restarts
     * at -1, so the ad itself is not counted. With count 3, five firms become F1 F2 F3 Ad F4 F5.
     * Because the loop reaches index == size, three firms with count 3 end with an ad.
     */
    private void insertAds(List list, int count) {
        int currentCount = 0;
        for (int index = 0; index <= list.size(); index++) {
            if (index != 0) {
                currentCount++;
            }
            if (count == currentCount) {
                // Wraps before reading, so ads repeat in order across pages.
                if (adIndex >= ads.size()) {
                    adIndex = 0;
                }
                if (ads.size() > 0) {
                    boolean isValideImage = isValideImage(((AdsResponse) ads.get(adIndex)).getHTML().trim());
                    // If the ad's HTML fails isValideImage, the counter keeps rising past count,
                    // so no further ad is placed on this page.
                    if (isValideImage) {
                        // An ad row is a DataBean with only the ad URL and target set.
                        MedicalFirmsListResponse.DataBean item = new MedicalFirmsListResponse.DataBean();
                        item.setAdUrl(((AdsResponse) ads.get(adIndex)).getHTML().trim());
                        item.setAdTarget(((AdsResponse) ads.get(adIndex)).getAdTarget().trim());
                        list.add(index, item);
                        adIndex++;
                        currentCount = -1;
                    }
                }
            }
        }

        boolean isSearching = !(searchTextArg.isEmpty());

        // Page 1 builds a new adapter on this page's list, so firms becomes that same list object.
        // Later pages are appended to it.
        if (pageNumber == 1) {
            firms.clear();
            firms = list;
            adapter = new MedicalFirmsAdapter(getActivity(), firms, isSearching);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            firms.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends like when the row's flag is "0" and unlike when it is "1". Any other flag sends
     * nothing. Both send the firm ID, the "firm" flag and userId. On success they copy the
     * returned like state and total into the row. position must point at a firm row, not an ad.
     */
    private void toggleLike(int position) {
        if (firms.size() > 0) {
            com.google.gson.JsonObject params = new com.google.gson.JsonObject();
            params.addProperty("id", firms.get(position).getMedicalID());
            params.addProperty("flag", "firm");
            params.addProperty("user_id", userId);


            if (firms.get(position).getLike().equals("0")) {
                PelreLorApplication.getInstance().getApiService().likeDoctor(params).enqueue(new Callback<LikeUnlikeResponse>() {
                    @Override
                    public void onResponse(Call<LikeUnlikeResponse> call, Response<LikeUnlikeResponse> response) {
                        restrictView.setVisibility(View.GONE);
                        if (getActivity() != null || isAdded()) {
                            if (response.isSuccessful()) {
                                if (response.body().getSuccess().equals("1")) {
                                    firms.get(position).setLike(response.body().getLike());
                                    firms.get(position).setTotal_likes("" + response.body().getTotalLikes());
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A refused change still redraws the rows from unchanged data,
                                    // then shows the server's message.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    AppUtils.showErrorDialog(
                                        getActivity(),
                                        getString(R.string.app_name),
                                        response.body().getMessage()
                                    );
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<LikeUnlikeResponse> call, Throwable t) {
                        restrictView.setVisibility(View.GONE);
                        if (getActivity() != null || isAdded()) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else if (firms.get(position).getLike().equals("1")) {
                PelreLorApplication.getInstance().getApiService().unlikeDoctor(params).enqueue(new Callback<LikeUnlikeResponse>() {
                    @Override
                    public void onResponse(Call<LikeUnlikeResponse> call, Response<LikeUnlikeResponse> response) {
                        hideProgressDialog();
                        restrictView.setVisibility(View.GONE);
                        if (getActivity() != null || isAdded()) {

                            if (response.isSuccessful()) {
                                if (response.body().getSuccess().equals("1")) {
                                    firms.get(position).setLike(response.body().getLike());
                                    firms.get(position).setTotal_likes("" + response.body().getTotalLikes());
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    AppUtils.showErrorDialog(
                                        getActivity(),
                                        getString(R.string.app_name),
                                        response.body().getMessage()
                                    );
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<LikeUnlikeResponse> call, Throwable t) {
                        hideProgressDialog();
                        restrictView.setVisibility(View.GONE);
                        if (getActivity() != null || isAdded()) {

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * Opens MakePaymentFragment with the firm's ID, names, logo and refund policies. It is added
     * on top of this fragment rather than replacing it, and put on the back stack, after the
     * activity's main container is hidden.
     */
    private void openFirmDetail(MedicalFirmsListResponse.DataBean medicalFirm) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_medical_firm_id", medicalFirm.getMedicalID());
        bundle.putString("extra_firm", medicalFirm.getName());
        bundle.putString("extra_medical_firm_name_ar", medicalFirm.getNameAR());
        bundle.putString("extra_logo", medicalFirm.getLogo());
        bundle.putString("extra_payment_refund_policy", medicalFirm.getPaymentRefundPolicy());
        bundle.putString("extra_payment_refund_policy_ar", medicalFirm.getPaymentRefundPolicyAR());

        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment frag = new MakePaymentFragment();
        frag.setArguments(bundle);
        ft.add(R.id.frameContainer, frag);
        ft.addToBackStack(MakePaymentFragment.class.getName());
        ft.commit();
    }

    /**
     * With no "user_id" string in the "shared_key" preferences, an alert comes first and the
     * filter opens from its button. Otherwise the filter opens at once. This local userId hides
     * the int field.
     */
    private void openFilter() {
        SharedPreferences pref = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        String userId = pref.getString("user_id", "");
        if (userId.isEmpty()) {
            AppUtils.showFilterAlert(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showFilter(MedicalFirmsFragment.this);
                }
            });
        } else {
            showFilter(MedicalFirmsFragment.this);
        }
    }


    /**
     * Shared end of both load paths. IDs are appended before ads are spliced in, so only firm IDs
     * are listed: "" plus IDs 4 and 9 gives "4,9". Paging is re-enabled and total_pages recorded.
     * The rows then go to insertAds with the interval set by the ad reply.
     */
    private void handleFirmsResponse(MedicalFirmsListResponse firmsResponse) {
        for (int i = 0; i < firmsResponse.getData().size(); i++) {
            if (!existingFirmIds.isEmpty()) {
                existingFirmIds += "," + firmsResponse.getData().get(i).getMedicalID();
            } else {
                existingFirmIds = firmsResponse.getData().get(i).getMedicalID();
            }
        }
        canLoadMore = true;
        totalPages = firmsResponse.getTotal_pages();
        insertAds(firmsResponse.getData(), AppConfig.adInterval);
        progressBar.setVisibility(View.GONE);
        hideProgressDialog();
    }

    /* Reports a timed-out request to the API log endpoint. */
    private void logApiError(String... args) {
        // args[0] is the URL and args[1] the description. The log goes out as request 228, which
        // has no case in apiResponse.
        if (AppUtils.isNetworkConnected()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("api_url", args[0]);
                jsonObject.put("api_response", "0");
                jsonObject.put("api_description", args[1]);
            } catch (JSONException e) {
                Log.d(logTag, "" + e.toString());
            }
            startApiCall("post", "", jsonObject.toString(), this, 228, "/apilog");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Rows are cleared only when pageNumber is 1. For later pages they are kept so the new page is
     * appended.
     */
    private void clearAdapter() {
        if (adapter != null && pageNumber == 1) {
            adapter.clearItems();
            firms.clear();
        }
    }

    private void loadAds() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Asks for the repeating square mobile ads. Their reply, code 229, fills ads and sets
            // AppConfig.adInterval.
            jsonObject.put("AdType", "Mobile");
            jsonObject.put("AdSize", "Square");
            jsonObject.put("AdLocation", "Repeat");

        } catch (JSONException e) {
            Logger.debug(logTag, "" + e.toString());
        }
        if (AppUtils.isNetworkConnected()) {
            // Sent with request code 229 and no loading message.
            InventApiCall("post", "", jsonObject.toString(), this, 229, "/ads");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }
    // endregion

    @Override
    public void onFirmClicked(int position) {
        // Opens the detail screen for the tapped row. Nothing opens when checkInternetConnection
        // returns true. The position travels as a string under "extra_firm_position". Unlike
        // openFirmDetail, the current container fragment is removed before the detail is added,
        // and the transaction goes on the back stack.
        AppUtils.hideKeyboard(getActivity());
        if (checkInternetConnection(getActivity()))
            return;
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MEDICAL_FIRM_ID, firms.get(position).getMedicalID());
        bundle.putString(EXTRA_MEDICAL_FIRM_NAME, firms.get(position).getName());
        bundle.putString(EXTRA_MEDICAL_SLOGAN, firms.get(position).getSlogan());
        bundle.putString("extra_firm_position", "" + position);
        Fragment frag = new MedicalFirmDetailFragment();
        frag.setArguments(bundle);
        ft.remove(currentFragment);
        ft.add(R.id.frameContainer, frag);
        ft.addToBackStack(MedicalFirmDetailFragment.class.getName());
        ft.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The activity is kept as context before setupViews runs, since setupViews reads preferences
     * through it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_medical_firm, container, false);
        context = getActivity();
        setupViews();
        return rootView;
    }

    /**
     * Leaving the screen clears the shared filter flag and stops listening for like broadcasts.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppConstants.firmListFilterApplied = false;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(likeReceiver);
    }

    /**
     * The filter icon follows the shared firmListFilterApplied flag each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        int menuItemResId = R.drawable.filter;
        if (AppConstants.firmListFilterApplied)
            menuItemResId = R.drawable.applied_filter;
        AppUtils.setMenuIcon(toolbar.getMenu(), menuItemResId);
    }

    /**
     * Restores AppConfig.searchText in the box. No request is started.
     */
    public void resetSearch() {
        searchEditText.setText(AppConfig.searchText);
    }

    /**
     * Returns to unfiltered paging from page 1 with an empty ID list, passing null to loadFirms so
     * the JSON path is used. Any exception is printed and swallowed.
     */
    @Override
    public void onFilterCleared() {
        try {
            AppConstants.firmListFilterApplied = false;
            existingFirmIds = "";
            pageNumber = 1;
            AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.filter);
            AppUtils.buildFilter(AppUtils.SearchType.MEDICAL_FIRM.getCode(), userId);
            loadFirms(pageNumber, getString(R.string.msg_loading), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared flag so later scroll pages also use the filter. It then resets paging and
     * the ID list and loads page 1 through the Retrofit path. Any exception is printed and
     * swallowed.
     */
    @Override
    public void onFilterApplied() {
        try {
            AppUtils.setMenuIcon(toolbar.getMenu(), R.drawable.applied_filter);
            existingFirmIds = "";
            AppConstants.firmListFilterApplied = true;
            pageNumber = 1;
            ReqFilter filter = AppUtils.buildFilter(AppUtils.SearchType.MEDICAL_FIRM.getCode(), userId);
            loadFirms(pageNumber, getString(R.string.msg_loading), filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles base-call replies by request code: 208 is an unfiltered firms page and 229 is the ad
     * list. Other codes are ignored.
     */
    @Override
    public void apiResponse(String response, int requestCode) {
        com.google.gson.Gson parser = new com.google.gson.Gson();
        switch (requestCode) {
            case 208:
                firmsResponse = parser.fromJson(response, MedicalFirmsListResponse.class);
                // A missing body or a success of "0" on page 1 shows the no-result message and
                // then opens the filter. On a later page it only hides the footer spinner.
                if (firmsResponse == null || firmsResponse.getSuccess().equalsIgnoreCase("0")) {
                    hideProgressDialog();
                    if (pageNumber == 1) {
                        AppUtils.showOkDialog(getActivity(), "", getResources().getString(R.string.no_filter_result),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showFilter(MedicalFirmsFragment.this);
                                    }
                                });
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // Only a page-1 success clears the old rows before the new ones are shown.
                    clearAdapter();
                    handleFirmsResponse(firmsResponse);
                }
                break;
            case 229:
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        AdsResponse ad = new AdsResponse();
                        ad.setAdID(json.getString("AdID"));
                        ad.setRepeatFrequency(json.getString("RepeatFrequency"));
                        ad.setAdDestination(json.getString("AdDestination"));
                        ad.setUID(json.getString("UID"));
                        ad.setHTML(json.getString("HTML"));
                        ad.setAdTarget(json.getString("AdTarget"));
                        ads.add(ad);
                        // The interval comes from the first ad's RepeatFrequency and applies to
                        // every ad. A value of "5" puts an ad after every fifth firm row.
                        AppConfig.adInterval = Integer.parseInt(((AdsResponse) ads.get(0)).getRepeatFrequency());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A failed first page of request 208 shows the no-firms text and empties the list. For later
     * pages and other codes, only the spinners are hidden.
     */
    @Override
    public void apiResponseError(String error, int requestCode) {
        hideProgressDialog();
        if (requestCode == 208 && pageNumber == 1) {
            noListText.setVisibility(View.VISIBLE);
            noListText.setText(getString(R.string.txtNoMedicalFound));
            firms.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void requestTimeout(int requestCode) {
        hideProgressDialog();
        switch (requestCode) {
            case 208:
                // Only request 208 has timeout handling. Its URL and last body go to logApiError.
                logApiError(PelreLorApplication.getBaseUrl() + "/medicalfirm", lastRequestBody);
                // A later page that failed is asked for again at the next scroll.
                progressBar.setVisibility(View.GONE);
                if (pageNumber > 1) {
                    pageNumber--;
                    canLoadMore = true;
                }
                break;
        }
    }

    /**
     * position counts ad rows too, since firms holds both kinds.
     */
    @Override
    public void onQuickPaymentClicked(int position) {
        openFirmDetail(firms.get(position));
    }

    /**
     * A logged-in user with network gets restrictView shown at once, and toggleLike runs 400 ms
     * later. Otherwise the rows are redrawn from unchanged data and a no-internet or login alert
     * is shown.
     */
    @Override
    public void onLikeClicked(int position) {
        if (isUserLoggedIn()) {
            if (AppUtils.isNetworkConnected()) {
                restrictView.setVisibility(View.VISIBLE);
                // A Handler created without a Looper binds to the current thread, here the one
                // that delivered the click.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleLike(position);
                    }
                }, 400);
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            }
        } else {
            if (adapter != null) {
                firms.set(position, firms.get(position));
                adapter.notifyDataSetChanged();
            }
            AppUtils.showErrorDialog(
                getActivity(),
                "",
                getString(R.string.login_alert_for_like_firm)
            );
        }
    }

    /**
     * Handing off to locationCheck changes no list or paging state.
     */
    @Override
    public void onDistanceClicked() {
        locationCheck();
    }

}
