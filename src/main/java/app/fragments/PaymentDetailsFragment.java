/*
 * Shows a user's payment orders as a paged list grouped by date, with a horizontal strip of firm
 * filters, a list of pending orders and a search box. Each load goes through loadPayments, which
 * sends one page request; handleOrdersResponse then merges the returned orders into
 * dateToPayments, flattens them into the adapter and rebuilds the firm strip when medicalsList is
 * empty. Tapping an order runs loadOrderDetails, which opens either PaymentRequestFragment or an
 * OrderPaymentSheet and reloads the list. The fields pageIndex, totalPages, canLoadMore and
 * selectedMedicalId are shared by the scroll, search, firm and refresh handlers, and initViews
 * must run before the first loadPayments because that method reads searchEdit.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.FirmAdapter;
import app.adapters.OrderListAdapter;
import app.adapters.OrderListAdapter2;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.DataItem;
import com.pelrelor.httpmodel.Filter;
import com.pelrelor.httpmodel.MedicalsItem;
import com.pelrelor.httpmodel.OrderData;
import com.pelrelor.httpmodel.OrderDetail;
import com.pelrelor.httpmodel.OrdersItem;
import com.pelrelor.httpmodel.PaymentHistory;
import com.pelrelor.httpmodel.ReqCheckInvoice;
import com.pelrelor.httpmodel.ReqOrderDetails;
import com.pelrelor.httpmodel.ReqOrders;
import com.pelrelor.httpmodel.ResOrderDetails;
import com.pelrelor.httpmodel.ResOrders;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.listeners.DoctorListCallback;

/**
 * Receives order clicks from both adapters and routes them to loadOrderDetails; onClick,
 * onFilterApplied and onFilterCleared have empty bodies here.
 */
public class PaymentDetailsFragment extends BaseFragment implements DoctorListCallback, OrderListAdapter.OnOrderClickListener, View.OnClickListener, OrderListAdapter2.OnOrderActionListener {
    /**
     * Zero-based page last requested; the scroll handler raises it, a failed later page lowers it
     * again, and refresh, search, firm changes and reloadAll reset it to 0.
     */
    int pageIndex = 0;
    /**
     * Copied from each successful response; it stays 0 until the first one arrives, so no further
     * page is requested before then.
     */
    int totalPages;

    /**
     * Order id from the arguments, given only to the first load so the matching order opens itself
     * once the list arrives; later loads pass "".
     */
    String userId, orderId = "";
    private NestedScrollView scrollView;
    private RecyclerView firmsRecycler;
    private RecyclerView detailsRecycler, pendingRecycler;
    View rootView;
    private ImageView firmsStartIcon;
    private ImageView firmsEndIcon;
    private boolean isTransaction = false;
    FirmAdapter medicalsAdapter;
    OrderListAdapter paymentAdapter;
    OrderListAdapter2 pendingAdapter;
    ArrayList paymentsList = new ArrayList();
    ArrayList pendingList = new ArrayList();
    /**
     * Handed to FirmAdapter at construction; the firm click handler reads the selected
     * MedicalsItem from this list by index.
     */
    ArrayList medicalsItems = new ArrayList();
    /**
     * Firm entries built by handleOrdersResponse: one "all" item at index 0, followed by the
     * server's medicals; the strip is rebuilt only while this list is empty.
     */
    ArrayList medicalsList = new ArrayList();
    /**
     * An empty id means no firm filter, because loadPayments only adds a medical filter for a
     * non-empty id.
     */
    private String selectedMedicalId = "";
    LinearLayoutManager detailsLayoutManager;
    LinearLayoutManager pendingLayoutManager;
    GridLayoutManager horizontalLayoutManager;
    /**
     * Maps each date key to its orders; insertion order keeps dates in the order they first
     * arrived across pages, which fixes the order of the flattened list.
     */
    LinkedHashMap dateToPayments = new LinkedHashMap();
    /**
     * Position in the firm strip; 0 is the "all" entry.
     */
    private int selectedMedicalIndex = 0;
    private int totalItemCount;
    private int firstVisiblePosition;
    private int visibleItemCount;
    /**
     * Drives the firm arrow buttons; the overridden snap preference returns LinearSmoothScroller's
     * start value.
     */
    RecyclerView.SmoothScroller smoothScroller;
    private ProgressBar loadMoreProgress;

    private LinearLayout noDataLayout;
    TextView noDataView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set to false when the bottom is reached and back to true when a response or failure arrives,
     * so one scroll gesture sends at most one page request.
     */
    private boolean canLoadMore = true;
    private TextView noSearchResultView;

    private EditText searchEdit;
    private ImageView searchIcon, clearIcon;

    private Toolbar toolbar;

    public PaymentDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onFilterApplied() {
    }

    /**
     * Reads the arguments, wires the views, then requests page 0 with the argument order id so
     * that order can be opened automatically.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_payment_details, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // Back navigation pops this fragment off the back stack.
        toolbar.setNavigationOnClickListener(v -> getFragmentManager().popBackStack());
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("extra_order_id"))
                orderId = args.getString("extra_order_id");
             if (args.containsKey("extra_transaction"))
                isTransaction = args.getBoolean("extra_transaction");

        }
        initViews();
        if (getActivity() != null)
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
        // Must follow initViews: loadPayments reads searchEdit, and its callback writes to the
        // adapters created there.
        loadPayments(pageIndex, "", orderId);

        return rootView;
    }

    /**
     * Finds every view, creates the three adapters and attaches the search, refresh, firm and
     * scroll listeners that feed loadPayments.
     */
    private void initViews() {
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            // snap the target item to the start
            @Override
            protected int getHorizontalSnapPreference() {
                return -1;
            }
        };
        // Read once here for loadPayments; an absent preference gives "".
        userId = PelreLorApplication.getPreferences
                (
                        "shared_key",
                        Context.MODE_PRIVATE
                ).getString("user_id", "");
        scrollView = rootView.findViewById(R.id.nScrollView);
        loadMoreProgress = rootView.findViewById(R.id.pbLoadMore);
        noDataView = rootView.findViewById(R.id.tvNoData);
        noSearchResultView = rootView.findViewById(R.id.tvNoSearchresult);
        noDataLayout = rootView.findViewById(R.id.ll_noData);
        searchEdit = rootView.findViewById(R.id.edPaymentSearch);
        searchIcon = rootView.findViewById(R.id.ivSearch);
        clearIcon = rootView.findViewById(R.id.ivClear);
        firmsRecycler = rootView.findViewById(R.id.rvFirms);
        firmsStartIcon = rootView.findViewById(R.id.ivFirmsStart);
        firmsEndIcon = rootView.findViewById(R.id.ivFirmsEnd);
        swipeRefresh = rootView.findViewById(R.id.ivRefresh);
        detailsRecycler = rootView.findViewById(R.id.rvPaymentDetails);
        pendingRecycler = rootView.findViewById(R.id.rvPendingPayments);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A blank query consumes the search action and sends nothing; any other action
                // returns false so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText().toString().trim().length() == 0)
                        return true;
                    AppUtils.toggleKeyboard();
                    pageIndex = 0;
                    AppUtils.hideKeyboardFromView(getActivity(), searchEdit);
                    // Sends an empty order id, so searching never opens an order by itself.
                    loadPayments(pageIndex, selectedMedicalId, "");

                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Emptying the box reloads page 0; the search text is then empty, so only the firm
                // filter remains.
                if (charSequence.length() == 0)
                    refresh();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon appears from two characters, counting spaces, while a load needs
                // two characters after trimming: "ab" loads page 0, " a" shows the icon but loads
                // nothing.
                clearIcon.setVisibility(editable.toString().length() > 1 ? View.VISIBLE : View.GONE);
                if (editable.toString().trim().length() >= 2) {
                    pageIndex = 0;
                    loadPayments(pageIndex, selectedMedicalId, "");
                }
            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
                refresh();
            }
        });

        // Reloads page 0 with whatever text and firm are current.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reloadAll resets the cached lists; the spinner is stopped in both loadPayments
                // callbacks.
                reloadAll();
            }
        });

        // One span laid out horizontally gives a single scrolling row of firms.
        horizontalLayoutManager = new GridLayoutManager(getActivity(), 1,
                GridLayoutManager.HORIZONTAL, false);
        medicalsAdapter = new FirmAdapter(getActivity(), medicalsItems, new FirmAdapter.OnFirmClickListener() {
            @Override
            public void onFirmClick(int selectedPosition) {
                AppUtils.hideKeyboardFromView(getActivity(), searchEdit);
                // Tapping the firm that is already selected does nothing.
                if (selectedMedicalIndex != selectedPosition) {
                    selectedMedicalIndex = selectedPosition;
                    medicalsAdapter.setSelectedPosition(selectedPosition);
                    // The list is scrolled to the top because it is about to be replaced by page 0
                    // of the new filter.
                    scrollView.fullScroll(View.FOCUS_UP);
                    scrollView.smoothScrollTo(0, 0);
                    pageIndex = 0;
                    showProgressDialog(getActivity(), getString(R.string.msg_loading));
                    // Position 0 is the "all" entry, so it clears the firm filter instead of
                    // reading an id.
                    if (selectedPosition == 0) {
                        selectedMedicalId = "";
                        loadPayments(pageIndex, "", "");
                    } else {
                        selectedMedicalId = ((MedicalsItem) medicalsItems.get(selectedMedicalIndex)).getMedicalID();
                        loadPayments(pageIndex, ((MedicalsItem) medicalsItems.get(selectedMedicalIndex)).getMedicalID(), "");
                    }
                }
            }
        });
        firmsRecycler.setLayoutManager(horizontalLayoutManager);
        firmsRecycler.setAdapter(medicalsAdapter);


        detailsLayoutManager = new LinearLayoutManager(getActivity());
        paymentAdapter = new OrderListAdapter(getLayoutInflater(), paymentsList, R.layout.row_payment_detail, this);
        detailsRecycler.setLayoutManager(detailsLayoutManager);
        // The same adapter is handed to the decoration as well as to the list.
        StickyHeaderDecoration dividerDecoration = new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.order_divider), true, paymentAdapter);


        detailsRecycler.addItemDecoration(dividerDecoration);

        detailsRecycler.setAdapter(paymentAdapter);
        scrollView.setSmoothScrollingEnabled(true);
        // The order list lives inside this NestedScrollView, so reaching the end is judged from
        // the scroll view, not from the RecyclerView.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                if (view != null) {
                    // Child height minus viewport height is the largest scrollY: content 3000 px
                    // tall in a 1800 px view gives 1200, and a downward scroll reaching 1200
                    // triggers the next page.
                    int diff = (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight());
                    if (canLoadMore && diff <= scrollY) {
                        if (scrollY > oldScrollY) {
                            // If no page is left, canLoadMore stays false until another load
                            // completes, so further scrolling at the bottom sends nothing.
                            canLoadMore = false;
                            firstVisiblePosition = detailsLayoutManager.findFirstVisibleItemPosition();
                            visibleItemCount = detailsLayoutManager.getChildCount();
                            totalItemCount = detailsLayoutManager.getItemCount();
                            // With totalPages 3, pageIndex 1 requests page 2; at pageIndex 2, 3 <
                            // 3 fails and nothing is sent.
                            if (pageIndex + 1 < totalPages) {
                                pageIndex++;
                                loadMoreProgress.setVisibility(View.VISIBLE);
                                loadPayments(pageIndex, selectedMedicalId, "");
                            }
                        }
                    }
                }
            }
        });
        pendingLayoutManager = new LinearLayoutManager(getActivity());
        // Pending orders use the same row layout; their taps arrive through onOrderAction, which
        // also carries the try-again flag.
        pendingAdapter = new OrderListAdapter2(getLayoutInflater(), pendingList, R.layout.row_payment_detail, this);
        pendingRecycler.setLayoutManager(pendingLayoutManager);
        pendingRecycler.setAdapter(pendingAdapter);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onOrderAction(DataItem order, int position, boolean tryAgain) {
        String statusName = order.getStatusName();
        String orderId = order.getOrderID();
        loadOrderDetails(orderId, statusName, tryAgain);


    }

    @Override
    public void onFilterCleared() {
    }

    @Override
    public void onOrderSelected(DataItem order, int position) {
        String statusName = order.getStatusName();
        String orderId = order.getOrderID();
        AppUtils.hideKeyboardFromView(getActivity(), searchEdit);
        loadOrderDetails(orderId, statusName, false);
    }

    /**
     * Fetches one order's details and chooses the screen: PaymentRequestFragment when the status
     * is pending or rejected, or approved with more than one history entry, and the history has no
     * approved entry and the order allows repayment; otherwise an OrderPaymentSheet.
     */
    private void loadOrderDetails(String orderId, String statusname, boolean tryAgain) {
        String userId = PelreLorApplication.getPreferences
                (
                        "shared_key",
                        Context.MODE_PRIVATE
                ).getString("user_id", "");
        // Integer.parseInt throws NumberFormatException for an empty or non-numeric user id,
        // before any request is sent.
        ReqCheckInvoice reqCheckInvoice = new ReqCheckInvoice(Integer.parseInt(userId));
        ReqOrderDetails reqOrderDetails = new ReqOrderDetails(userId, orderId);
        PelreLorApplication.getInstance().getApiService().getOrderDetails(reqOrderDetails).enqueue(new retrofit2.Callback<ResOrderDetails>() {


            @Override
            public void onResponse(retrofit2.Call<ResOrderDetails> call, retrofit2.Response<ResOrderDetails> response) {
                // A list the user has left has no screen to open the order on.
                if (!isAdded())
                    return;
                // Both the HTTP status and a success field of "1" are required; other responses,
                // like failures, change nothing on screen.
                if ((response.isSuccessful()) && response.body().getSuccess().equals("1")) {
                    if (response.body().getData() != null) {
                        OrderDetail detail = response.body().getData();
                            // Example: an order whose status is the approved label but whose
                            // history has a single entry fails this test and goes straight to the
                            // sheet.
                            if ((detail.getHistory() != null && detail.getHistory().size() > 1 && AppUtils.PaymentStatus.APPROVED.getLabel().equals(statusname)) || (AppUtils.PaymentStatus.PENDING.getLabel().equals(statusname) || (AppUtils.PaymentStatus.REJECTED.getLabel().equals(statusname)))) {
                            boolean isApproved = false;
                            List<PaymentHistory> history = detail.getHistory();
                            if (history != null && detail.getHistory().size() > 0) {
                                // The whole history is scanned; any approved entry sends the order
                                // to the sheet instead of the repayment screen.
                                for (int i = 0; i < detail.getHistory().size(); i++) {
                                    if (detail.getHistory().get(i).getStatusName().equals(AppUtils.PaymentStatus.APPROVED.getLabel())) {
                                        isApproved = true;
                                    }
                                }
                            }
                            if (!isApproved) {
                                if (detail.isOrderRepay()) {
                                    Fragment fragment;
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("flag_tryagain", tryAgain);
                                    bundle.putString("extra_order_id", orderId);
                                    // The payment id comes from the same details response.
                                    bundle.putString("extra_order_payment_id", response.body().getData().getOrderPaymentID());

                                    fragment = new PaymentRequestFragment();
                                    fragment.setArguments(bundle);
                                    // setArguments keeps a reference to this bundle, so the order
                                    // data added after it still reaches the new fragment.
                                    bundle.putSerializable("extra_order_data", detail);
                                    // add, not replace, leaves this fragment underneath, so
                                    // popping the back stack returns to the list.
                                    fragmentTransaction.add(R.id.frameContainer, fragment);
                                    fragmentTransaction.addToBackStack(fragmentManager.getClass().getName());
                                    fragmentTransaction.commit();
                                } else {
                                    OrderPaymentSheet bottomSheetFragment = new OrderPaymentSheet(orderId, detail);
                                    bottomSheetFragment.show(getFragmentManager(), "Bottom sheet fragment");
                                    // The list behind the sheet is refreshed at once, and again
                                    // when the sheet closes once the delayed listener is in place.
                                    reloadAll();
                                    showBottomSheetDelayed(bottomSheetFragment);
                                }
                            } else {
                                OrderPaymentSheet bottomSheetFragment = new OrderPaymentSheet(orderId, detail);
                                bottomSheetFragment.show(getFragmentManager(), "Bottom sheet fragment");
                                reloadAll();
                                showBottomSheetDelayed(bottomSheetFragment);
                            }
                        } else {
                            OrderPaymentSheet bottomSheetFragment = new OrderPaymentSheet(orderId, detail);
                            bottomSheetFragment.show(getFragmentManager(), "Bottom sheet fragment");
                            reloadAll();
                            showBottomSheetDelayed(bottomSheetFragment);
                        }

                    } else {
                        AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
                    }
                    ((TabHostActivity) getActivity()).loadBadgeCount();

                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResOrderDetails> call, Throwable t) {

            }
        });
    }

    /**
     * show() commits a transaction that runs later, so the sheet's dialog can still be null right
     * after it; waiting 1000 ms gives it time to exist. If it is still null, no listener is set
     * and closing the sheet does not reload the list.
     */
    private void showBottomSheetDelayed(OrderPaymentSheet bottomSheetFragment) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = bottomSheetFragment.getDialog();
                if (dialog != null) {
                    // This replaces the dismiss listener DialogFragment sets on its dialog, so the
                    // call is forwarded to the sheet's onDismiss before reloading.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            bottomSheetFragment.onDismiss(dialogInterface);
                            reloadAll();
                        }
                    });
                }
            }
        }, 1000);
    }

    /**
     * Keeps the selected firm and current search text; dateToPayments is cleared later by
     * handleOrdersResponse because pageIndex is 0.
     */
    public void refresh() {
        pageIndex = 0;
        AppUtils.hideKeyboardFromView(getActivity(), searchEdit);
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        loadPayments(pageIndex, selectedMedicalId, "");
    }


    /**
     * Requests one page of 10 orders; the order id is used only to open a matching order once the
     * page is merged.
     */
    public void loadPayments(int pageIndex, String medicalId, String orderId) {
        ReqOrders reqOrders = new ReqOrders();
        reqOrders.setUserID(userId);
        reqOrders.setPageSize(10);
        Filter filter = null;
        // Integer.parseInt needs a numeric firm id; with neither a firm nor search text, no filter
        // is sent at all.
        if (!AppUtils.isNullOrEmpty(medicalId)) {
            filter = new Filter();
            filter.setMedicalID(Integer.parseInt(medicalId));
        }
        // Captured at call time so the empty-result message matches the text this request was made
        // with.
        final String searchText = searchEdit.getText().toString().trim();
        if (!AppUtils.isNullOrEmpty(searchText)) {
            if (filter == null)
                filter = new Filter();
            filter.setSearch(searchText);
        }
        if (filter != null)
            reqOrders.setFilter(filter);
        reqOrders.setPage(pageIndex);

        PelreLorApplication.getInstance().getApiService().getOrders(reqOrders).enqueue(new retrofit2.Callback<ResOrders>() {

            @Override
            public void onResponse(retrofit2.Call<ResOrders> call, retrofit2.Response<ResOrders> response) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // Re-arms the scroll trigger whether or not the page held data.
                canLoadMore = true;
                hideProgressDialog();
                // The views are updated only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    loadMoreProgress.setVisibility(View.GONE);
                    if (response.body() != null && response.body().getSuccess().equals("1")) {
                        if (response.body().getData() != null) {
                            firmsRecycler.setVisibility(View.VISIBLE);
                            handleOrdersResponse(response.body().getData(), orderId);
                        }
                        // The empty-state layout is hidden even when the data object is null.
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        // A null body or a success field other than "1" both land here and empty
                        // both lists.
                        paymentAdapter.setOrders(new ArrayList<>());
                        pendingAdapter.replaceItems(new ArrayList<>());
                        noDataLayout.setVisibility(View.VISIBLE);
                        if (!AppUtils.isNullOrEmpty(searchText)) {
                            noSearchResultView.setText(getResources().getString(R.string.no_paymet_history_search));
                            // With search text the firm strip is hidden and the search-specific
                            // message is shown; without it both no-data messages are set.
                            firmsRecycler.setVisibility(View.GONE);
                        } else {
                            noSearchResultView.setText(getResources().getString(R.string.no_paymet_history));
                            noDataView.setText(getResources().getString(R.string.no_paymet_request));
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResOrders> call, Throwable t) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                hideProgressDialog();
                canLoadMore = true;
                // A later page that failed keeps the orders shown and is asked for again at the
                // next scroll.
                if (pageIndex > 0) {
                    PaymentDetailsFragment.this.pageIndex--;
                    loadMoreProgress.setVisibility(View.GONE);
                    return;
                }
                // A failed first page empties both lists and shows the empty-state layout.
                paymentAdapter.setOrders(new ArrayList<>());
                pendingAdapter.replaceItems(new ArrayList<>());
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Dropping medicalsList and dateToPayments makes the next response rebuild the firm strip and
     * the order list from page 0, keeping the selected firm; no progress dialog is shown.
     */
    public void reloadAll() {
        paymentsList = new ArrayList();
        pendingList = new ArrayList();
        medicalsList = new ArrayList();
        dateToPayments = new LinkedHashMap();
        if (selectedMedicalId == null) {
            selectedMedicalId = "";
        }
        pageIndex = 0;
        loadPayments(pageIndex, selectedMedicalId, "");
    }

    /**
     * Empties all three adapters at once and shows progress; the keyword is sent only as the order
     * id to open, while the search filter itself still comes from searchEdit.
     */
    public void searchPayments(String keyword) {
        paymentsList = new ArrayList();
        pendingList = new ArrayList();
        medicalsList = new ArrayList();
        dateToPayments = new LinkedHashMap();
        medicalsAdapter.replaceItems(new ArrayList<>());
        paymentAdapter.setOrders(new ArrayList<>());
        pendingAdapter.replaceItems(new ArrayList<>());
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        if (selectedMedicalId == null) {
            selectedMedicalId = "";
        }
        pageIndex = 0;
        loadPayments(pageIndex, selectedMedicalId, keyword);
    }

    /**
     * Reads the field pageIndex, not the page of the response, to decide between replacing and
     * appending.
     */
    private void handleOrdersResponse(OrderData data, String otOrderId) {
        totalPages = data.getTotalPages();
        if (pageIndex == 0) {
            dateToPayments.clear();
        }
        // The firm strip is built once per cleared medicalsList, so later pages do not add
        // duplicate firms.
        if (medicalsList.isEmpty()) {
            MedicalsItem item = new MedicalsItem();
            item.setAll(true);
            medicalsList.add(item);
            medicalsList.addAll(data.getMedicals());
            setupFirms(medicalsList);
        }
        if (dateToPayments.isEmpty()) {
            if (data.getOrders() != null) {
                for (OrdersItem item : data.getOrders()) {
                    dateToPayments.put(item.getDate(), item.getData());
                }
            }
        } else {
            // Orders for a date already present are appended to that date's list in place; new
            // dates go to the end of the map.
            if (data.getOrders() != null) {
                for (OrdersItem item : data.getOrders()) {
                    if (dateToPayments.containsKey(item.getDate())) {
                        ArrayList<DataItem> dataItems = (ArrayList<DataItem>) item.getData();
                        List<DataItem> list = (List) dateToPayments.get(item.getDate());
                        list.addAll(dataItems);
                    } else
                        dateToPayments.put(item.getDate(), item.getData());
                }
            }
        }
        ArrayList<DataItem> paymentItems = new ArrayList();
        // Flattens the map in date order and stamps each item with the date key it was grouped
        // under.
        for (Map.Entry pair : (Set<Map.Entry>) dateToPayments.entrySet()) {
            List<DataItem> dpList = (List) pair.getValue();
            for (DataItem dp : dpList) {
                dp.setOrderForDate((String) pair.getKey());
                paymentItems.add(dp);
            }
        }
        if (pageIndex == 0) {
            setPaymentItems(paymentItems);
            if(paymentItems.size() > 0) {
                for(int i=0;i<paymentItems.size();i++) {
                    if(paymentItems.get(i).getOrderID().equals(otOrderId)) {
                        onOrderSelected(paymentItems.get(i),i);
                    }
                }
            }

        } else {
            // Example: page 0 held D1 [a, b] and D2 [c]; page 1 brings D2 [d] and D3 [e]. The
            // flattened list is [a, b, c, d, e], the adapter holds 3, so [d, e] are appended.
            int index = paymentAdapter.getItemCount();
            ArrayList newOrders = new ArrayList();
            while (index < paymentItems.size()) {
                newOrders.add(paymentItems.get(index));
                index++;
            }
            paymentAdapter.addOrders(newOrders);
            if(newOrders.size() > 0) {
                // Every match triggers a call, and i is the position within the new items, not
                // within the adapter.
                for(int i=0;i<newOrders.size();i++) {
                    if(((DataItem) newOrders.get(i)).getOrderID().equals(otOrderId)) {
                        onOrderSelected((DataItem) newOrders.get(i),i);
                    }
                }
            }
        }
        // Pending orders come only with page 0; later pages leave that list as it is.
        if (pageIndex == 0) {

            if (data.getPendingOrders() != null && data.getPendingOrders().size() > 0) {
                pendingList = (ArrayList) data.getPendingOrders();
                // A matching pending order is opened through onOrderAction with tryAgain false.
                setPendingItems(pendingList);
                if(pendingList.size() > 0) {
                    for(int j=0;j<pendingList.size();j++) {
                        if(((DataItem) pendingList.get(j)).getOrderID().equals(otOrderId)) {
                            onOrderAction((DataItem) pendingList.get(j),j,false);
                        }
                    }
                }
            } else {
                pendingList = new ArrayList<>();
                pendingAdapter.addItems(pendingList);
                if(pendingList.size() > 0) {
                    for(int i=0;i<pendingList.size();i++) {
                        if(((DataItem) pendingList.get(i)).getOrderID().equals(otOrderId)) {
                            onOrderAction((DataItem) pendingList.get(i),i,false);
                        }
                    }
                }
            }
        }
    }


    /**
     * Binds the adapter to medicalsList; the firms parameter only sizes the arrow targets and the
     * end arrow's first visibility.
     */
    void setupFirms(List firms) {

        medicalsAdapter.replaceItems(medicalsList);
        firmsEndIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves four positions right of the last fully visible firm, capped at the list
                // size: last visible 5 of 12 targets 9.
                smoothScroller.setTargetPosition(Math.min(firms.size(), horizontalLayoutManager.findLastCompletelyVisibleItemPosition() + 4));
                horizontalLayoutManager.startSmoothScroll(smoothScroller);
            }
        });
        firmsStartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves four positions left of the first fully visible firm, never below 0: first
                // visible 2 targets 0.
                smoothScroller.setTargetPosition(Math.max(0, horizontalLayoutManager.findFirstCompletelyVisibleItemPosition() - 4));
                horizontalLayoutManager.startSmoothScroll(smoothScroller);
            }
        });
        // The end arrow is hidden when there are fewer than four entries, the "all" entry
        // included.
        firmsEndIcon.setVisibility(firms.size() < 4 ? View.GONE : View.VISIBLE);
        firmsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // hide the end arrow once the list cannot scroll further right
                if (!recyclerView.canScrollHorizontally(1)) {
                    firmsEndIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The dx checks run afterwards, so a rightward scroll that still shows position 0
                // in full leaves the start arrow visible.
                if (horizontalLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    firmsStartIcon.setVisibility(View.GONE);
                }
                // Moving right reveals earlier firms to go back to; moving left reveals later
                // ones.
                if (dx > 0) {
                    firmsStartIcon.setVisibility(View.VISIBLE);
                } else if (dx < 0) {
                    firmsEndIcon.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Replaces the whole payment list, as page 0 requires.
     */
    void setPaymentItems(ArrayList paymentItems) {
        if (paymentAdapter != null)
            paymentAdapter.setOrders(paymentItems);
    }


    /**
     * The list must be an ArrayList at runtime because of this cast.
     */
    void setPendingItems(List pendingItems) {

        if (pendingAdapter != null)
            pendingAdapter.replaceItems((ArrayList<DataItem>) pendingItems);
    }


}
