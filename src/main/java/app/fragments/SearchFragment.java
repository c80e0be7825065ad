/*
 * Shows a three-column grid of specialities fetched from the server, plus a search box whose text
 * drives a debounced auto-suggestion request. Each outcome opens a new fragment on top of the host
 * activity's frameContainer. onCreateView inflates the layout and initViews wires the views and
 * listeners, including bindSearch, which links a text source to the suggestion API. onResume
 * requests the speciality list while it is empty, and apiResponse fills the grid under request
 * code 206. Suggestion results land in the suggestions list, which onItemClick indexes to open a
 * doctor, firm or speciality screen. Taps on the grid, the firm row or the more row first close an
 * open suggestion panel instead of navigating.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.ResUserError;
import com.pelrelor.httpmodel.SpecialityResponse;
import com.pelrelor.model.AutoSuggestionResponse;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.Logger;
import com.pelrelor.utils.SearchTextWatcher;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.adapters.SpecialityAdapter2;
import app.adapters.SuggestionAdapter;

import app.listeners.DoctorListCallback;

/**
 * The fragment is its own click listener for the firm and more rows, the API callback for the
 * speciality request, and the suggestion adapter's click listener.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse, SuggestionAdapter.OnSuggestionClickListener, DoctorListCallback {

    private FrameLayout moreLayout;
    private RecyclerView specialityList;
    private RelativeLayout firmLayout;
    private View rootView;
    private EditText searchInput;
    private GridLayoutManager layoutManager;
    private SpecialityAdapter2 specialityAdapter;
    private List specialities = new ArrayList<>();
    /**
     * These four views are static so the static nested SearchTextSource can reach
     * suggestionsLayout and noSuggestionsText from its watcher. They are shared by all instances
     * and hold the views from the most recent initViews call.
     */
    private static TextView noSuggestionsText;
    private static RecyclerView suggestionsList;
    private static LinearLayout suggestionsLayout;
    private static  LinearLayout centerLayout;
    private String tag = SearchFragment.class.getSimpleName();
    private int page = 0;
    private SuggestionAdapter suggestionsAdapter;
    /**
     * Holds the entries of the latest suggestion response. Click positions from the suggestion
     * adapter index into it.
     */
    private ArrayList suggestions = new ArrayList();
    private BottomSheetBehavior bottomSheet;
    private View bottomFilterView;
    private ImageView searchIcon, clearIcon;
    private Toolbar searchToolbar;
    /**
     * Preferences named "Medical.Bh". Only their editor is used, and it is passed to
     * logoutAndClearData on the mobile-verification error.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_search, container, false);
        // initViews looks up every view through rootView, so rootView must be assigned first.
        initViews();
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks the window to keep the soft keyboard hidden each time this screen resumes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // apiResponse replaces specialities with the parsed data, so after a load that returns
        // items this test fails and no further request is sent. A null from getData also stops
        // reloads, because of the null check.
        if (specialities != null && specialities.isEmpty()) {
            loadSpecialities();
        }
    }

    /**
     * One suggestion request per search text. The request body carries the text under "searchText", set
     * in bindSearch.
     */
    private Observable createSearchRequest(com.google.gson.JsonObject requestBody) {
        return PelreLorApplication.getInstance().getApiService().autoSuggest(requestBody);
    }

    /**
     * Turns an EditText into a stream of its text. A PublishSubject receives the full text on
     * every change, and bindSearch subscribes to it right away.
     */
    public abstract static class SearchTextSource {

        public static Observable createSearchSource(EditText editText) {

            final io.reactivex.subjects.PublishSubject< String> subject = io.reactivex.subjects.PublishSubject.create();

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Short text hides the panels on the same keystroke, before any debounce,
                    // because the length filter in bindSearch stops such texts from ever producing
                    // a response. For example, deleting "card" back to "ca" hides the list at
                    // once.
                    if (s.toString().length() < 3) {
                        suggestionsLayout.setVisibility(View.GONE);
                        noSuggestionsText.setVisibility(View.GONE);
                    }
                    // Every change is pushed, short ones included, and bindSearch drops them
                    // later.
                    subject.onNext(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            return subject;
        }
    }


    private void loadSpecialities() {
        // Without a connection, only a dialog is shown and nothing is requested. onResume tries
        // again the next time it runs while the list is still empty.
        if (!AppUtils.isNetworkConnected())
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        else {

            JSONObject userJSON = new JSONObject();
            try {
                // The user id comes from preferences named "shared_key", not from prefs. A missing
                // id is sent as an empty string.
                SharedPreferences sharedPreferences = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
                String userId = sharedPreferences.getString("user_id", "");
                userJSON.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The progress dialog shown here is hidden by whichever of apiResponse,
            // apiResponseError or requestTimeout answers request code 206.
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            // Request code 206 is how the callbacks tell this speciality request apart. The body,
            // {"userId": ...}, is sent by POST to /speciality.
            startApiCall("post", getString(R.string.msg_loading), userJSON.toString(), this, 206, "/speciality");
        }
    }

    /**
     * Closes the suggestion UI but leaves the text. If the box regains focus with three or more
     * characters, the focus listener shows the list again.
     */
    private void clearSearch() {
        searchInput.clearFocus();
        noSuggestionsText.setVisibility(View.GONE);
        suggestionsLayout.setVisibility(View.GONE);
        AppUtils.hideKeyboardFromView(getActivity(), searchInput);
    }

    private void initViews() {

        // This is a separate preference file from the "shared_key" one read in loadSpecialities.
        // Its editor is kept for logout.
        prefs = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        specialityList = (RecyclerView) rootView.findViewById(R.id.rvSpeciality);
        // Three columns, scrolling vertically. The scroll listener below uses this manager's
        // counts to decide whether to show the more row.
        layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        specialityList.setLayoutManager(layoutManager);

        firmLayout = rootView.findViewById(R.id.layout_medicalfirm);
        firmLayout.setOnClickListener(this);

        searchInput = rootView.findViewById(R.id.edtglobalSearch);
        moreLayout = rootView.findViewById(R.id.bottomMore);

        suggestionsList = rootView.findViewById(R.id.rvSuggestions);
        noSuggestionsText = rootView.findViewById(R.id.tvNoSuggestions);
        suggestionsLayout = rootView.findViewById(R.id.llSuggestions);
        searchIcon = rootView.findViewById(R.id.ivSearch);
        clearIcon = rootView.findViewById(R.id.ivClear);
        searchToolbar = rootView.findViewById(R.id.searchToolbar);
        centerLayout = rootView.findViewById(R.id.llCenter);

        searchInput.addTextChangedListener(new SearchTextWatcher(searchInput, clearIcon));

        bottomFilterView = rootView.findViewById(R.id.bottom_filter);
        bottomSheet = BottomSheetBehavior.from(bottomFilterView);
        bottomSheet.setState(4);
        bottomSheet.setPeekHeight(0);

        // bindSearch adds its own text listener to searchInput, so it runs only after searchInput
        // is found.
        bindSearch(searchInput);

        // The adapter is created after bindSearch, which is why onNext checks it for null. It
        // receives the suggestions list at construction.
        suggestionsAdapter = new SuggestionAdapter(getActivity(), SearchFragment.this, suggestions);
        suggestionsList.setAdapter(suggestionsAdapter);


        // Keeps letters, digits, '_', '.', '-' and whitespace after the first kept character
        InputFilter filter = new InputFilter() {
            // This state persists across calls. Once a letter, digit, '_', '.' or '-' has been
            // accepted, whitespace is let through too. It resets only when the field is empty at
            // the moment filter runs.
            boolean hasValidChar = false;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // The field still holds the text from before this edit. So " ab" typed into an
                // empty field drops the leading space (the field is still empty, so the flag stays
                // false), then keeps "a" and "b".
                if (searchInput.getText().toString().equals("")) {
                    hasValidChar = false;
                }

                // Builds the replacement from source[start, end). Any other character, such as
                // '@', is dropped. A deletion arrives as an empty range and yields an empty
                // string, so the deletion goes through.
                StringBuilder filteredString = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);

                    if (Character.isLetterOrDigit(currentChar) || currentChar == '_' || currentChar == '.' || currentChar == '-') {
                        filteredString.append(currentChar);
                        hasValidChar = true;
                    }
                    if (Character.isWhitespace(currentChar) && hasValidChar == true) {
                        filteredString.append(currentChar);
                    }
                }
                // A new String is always returned, even when nothing was removed, so the accepted
                // characters replace the source range as text without spans.
                return filteredString.toString();
            }
        };

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Reopens the list that clearSearch hid, but only for three or more characters. It
                // shows whatever suggestions were last loaded.
                if (b && searchInput.getText().toString().length() >= 3) {
                    suggestionsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // setFilters replaces any earlier filters on the field with this single one.
        searchInput.setFilters(new InputFilter[]{filter});
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled. Returning false for other actions
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only text is consumed without a dialog or navigation.
                    if (searchInput.getText().toString().trim().length() == 0) {
                        return true; // consume.
                    }
                    AppUtils.toggleKeyboard();

                    // The three-character rule here uses trimmed text, but the untrimmed text is
                    // passed on. For example, "  ab " has a trimmed length of 2 and gets the error
                    // dialog.
                    if (searchInput.getText().toString().trim().length() >= 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchtxt", v.getText().toString());

                        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment allSearchFragment = new AllSearchFragment();
                        allSearchFragment.setArguments(bundle);
                        // The new fragment is added, not swapped in, so this fragment stays
                        // underneath it. The back stack entry lets Back return here.
                        fragmentTransaction.add(R.id.frameContainer, allSearchFragment);
                        fragmentTransaction.addToBackStack(AllSearchFragment.class.getName());
                        fragmentTransaction.commit();

                        // Clearing the box fires onTextChanged with an empty string, which already
                        // hides both panels. The next line hides the list explicitly as well.
                        searchInput.setText("");
                        suggestionsLayout.setVisibility(View.GONE);
                    } else {

                        AppUtils.showErrorDialog(getActivity(), "", getString(R.string.alert_more_characters));
                    }
                    return true;
                }

                return false;
            }
        });


        // Taps on the toolbar or on the center area only close the suggestion panels.
        searchToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearch();
            }
        });

        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearch();
            }
        });

        specialityList.addOnItemTouchListener(new SpecialityAdapter2.RecyclerTouchListener(getActivity(), specialityList, new SpecialityAdapter2.OnItemTouchListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While suggestions or the empty notice is showing, a grid tap only closes them
                // and does not navigate.
                if (suggestionsLayout.getVisibility() == View.VISIBLE || noSuggestionsText.getVisibility() == View.VISIBLE) {
                    clearSearch();
                    return;
                } else {
                    // Navigation happens only when checkInternetConnection returns false. The firm
                    // row click uses a true result to stop.
                    if (!checkInternetConnection(getActivity())) {

                        DoctorListFragment doctorListFragment = new DoctorListFragment();

                        // The position comes from the grid, whose adapter is always built on
                        // specialities, so it indexes that list.
                        SpecialityResponse.DataBean itemArray = (SpecialityResponse.DataBean) specialities.get(position);

                        Bundle bundle = new Bundle();
                        bundle.putString("speciality", itemArray.getName());
                        // The same id goes under both "speciality_id" and "id". The "searchtxt"
                        // key carries a marker string rather than typed text.
                        bundle.putString("speciality_id", itemArray.getSpecialityID());
                        bundle.putString("type", "speciality");
                        bundle.putString("from", "home");
                        bundle.putString("searchtxt", "fromSpecialityClick");
                        bundle.putString("id", itemArray.getSpecialityID());
                        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        doctorListFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.frameContainer, doctorListFragment);
                        fragmentTransaction.addToBackStack(DoctorListFragment.class.getName());
                        fragmentTransaction.commit();


                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));


        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This check only re-enables a blank field. Both branches below enable it as well.
                if (searchInput.getText().toString().trim().isEmpty())
                    searchInput.setEnabled(true);
                // Length here counts whitespace, unlike the keyboard action. For example, "  a"
                // has three characters and opens AllSearchFragment, while the keyboard action
                // would show the error dialog.
                if (searchInput.getText().toString().length() >= 3) {

                    Bundle bundle = new Bundle();
                    bundle.putString("searchtxt", searchInput.getText().toString());


                    ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment allSearchFragment = new AllSearchFragment();
                    allSearchFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.frameContainer, allSearchFragment);
                    fragmentTransaction.addToBackStack(AllSearchFragment.class.getName());
                    fragmentTransaction.commit();

                    searchInput.setText("");
                    suggestionsLayout.setVisibility(View.GONE);
                    searchInput.setEnabled(true);

                } else {
                    searchInput.setEnabled(true);
                    AppUtils.showErrorDialog(getActivity(), "", getString(R.string.alert_more_characters));

                }
            }
        });


        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which hides both suggestion panels.
                searchInput.setText("");
            }
        });

        specialityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int visibleCount = layoutManager.getChildCount();
                int totalItem = layoutManager.getItemCount();

                // The more row hides once the last item is on screen. With 12 items, first visible
                // position 6 and 6 children, 6 + 6 >= 12 hides it. An empty grid gives 0 + 0 >= 0
                // and hides it too.
                if (layoutManager.findFirstVisibleItemPosition() + visibleCount >= totalItem) {

                    moreLayout.setVisibility(View.GONE);

                } else moreLayout.setVisibility(View.VISIBLE);

            }
        });
        moreLayout.setOnClickListener(this);

    }

    @Override
    public void onFilterCleared() {
        // Only resets the shared flag, with no view change or navigation.
        AppConstants.textSearchFilterApplied = false;
    }

    @Override
    public void apiResponse(String response, int requestCode) {

        // The dialog is hidden first, for every request code, before any parsing.
        hideProgressDialog();
        // Logs only the size of the body, not its content.
        Logger.error("aapiResponse", "==" + response.length() + " chars");
        com.google.gson.Gson parser = new com.google.gson.Gson();

        switch (requestCode) {
            case 206:
                // The list object is replaced, not refilled, so a new adapter is built on it. Both
                // onResume's empty check and setUserVisibleHint read this field afterwards.
                specialities = parser.fromJson(response, SpecialityResponse.class).getData();
                specialityAdapter = new SpecialityAdapter2(getActivity(), specialities);
                specialityList.setAdapter(specialityAdapter);
                specialityAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void apiResponseError(String error, int requestCode) {
        hideProgressDialog();

        switch (requestCode) {
            case 206:

                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The error body is parsed as ResUserError. Only success "0" together with
                // mobileVerification "N" produces a reaction: a dialog whose OK button logs out.
                // Any other error under 206 leaves specialities empty, so the next onResume
                // requests it again.
                ResUserError data = gson.fromJson(error, ResUserError.class);
                if (data.getSuccess().equals("0")) {

                    if (data.getMobileVerification().equals("N")) {
                        {

                            AppUtils.showOkListenerDialog(getContext(), getResources().getString(R.string.app_name), data.getMessage(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    logoutAndClearData(prefsEditor, true);

                                }
                            });

                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The position indexes suggestions, which onNext fills from the same response data it hands to
     * the adapter, so an adapter click position picks the same entry. The id, the name and the
     * getNameAR value are passed on.
     */
    private void openDoctorProfile(int position) {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_doctor_id", ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getId());
        mBundle.putString("extra_doctor_name", ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getName());
        mBundle.putString("extra_doctor_name_ar", ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getNameAR());
        DoctorDetailFragment mFragment = new DoctorDetailFragment();
        mFragment.setArguments(mBundle);
        fragmentTransaction.add(R.id.frameContainer, mFragment);
        fragmentTransaction.addToBackStack(DoctorDetailFragment.class.getName());
        fragmentTransaction.commit();
    }

    private void openMedicalFirm(int position) {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Unlike the doctor and speciality openers, this method hides the fragment currently in
        // frameContainer within the same transaction. Popping the back stack entry reverses the
        // hide.
        Fragment previousFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_medical_firm_id", ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getId());
        mBundle.putString("extra_medical_firm_name", ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getName());
        mBundle.putString("medicalnamear", ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getNameAR());
        MedicalFirmDetailFragment mFragment = new MedicalFirmDetailFragment();
        mFragment.setArguments(mBundle);
        if (previousFragment != null)
            fragmentTransaction.hide(previousFragment);
        fragmentTransaction.add(R.id.frameContainer, mFragment);
        fragmentTransaction.addToBackStack(MedicalFirmDetailFragment.class.getName());
        fragmentTransaction.commit();
    }

    private void openSpeciality(int position) {



        Bundle bundle = new Bundle();
        bundle.putString("speciality", ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getName());
        bundle.putString("id", ((AutoSuggestionResponse.DataBean) suggestions.get(position)).getId());
        bundle.putString("type", "speciality");
        bundle.putString("from", "home");
        // Unlike the grid click, "searchtxt" here is the text still in the box.
        bundle.putString("searchtxt", searchInput.getText().toString());


        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment doctorListFragment = new DoctorListFragment();
        doctorListFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameContainer, doctorListFragment);
        fragmentTransaction.addToBackStack(DoctorListFragment.class.getName());
        fragmentTransaction.commit();

    }

    /**
     * Every text change enters this chain, and 300 ms is passed with the debounce step. The length
     * predicate below drops texts shorter than three characters, so no request is built for them.
     */
    private void bindSearch(EditText editText) {
        // distinctUntilChanged comes before debounce, so an identical consecutive text is dropped
        // at once. debounce then lets a text through only after 300 ms with no newer one; for
        // example, "c", "ca", "car" typed quickly yields only "car".
        SearchTextSource.createSearchSource(editText)
                .distinctUntilChanged()
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter(new io.reactivex.functions.Predicate<String>() {
                    @Override
                    public boolean test(String val) {
                        // Passes every value. The length test below is the real gate.
                        return true;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new io.reactivex.functions.Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) {
                        // Three characters minimum, spaces included, so "a b" passes.
                        return charSequence.length() >= 3;
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .switchMap(new io.reactivex.functions.Function<String, io.reactivex.ObservableSource>() {
                    // switchMap drops an older request once a newer text arrives, so a slow answer
                    // for "car" cannot overwrite the one for "card".
                    @Override
                    public io.reactivex.ObservableSource apply(String txt) {
                        com.google.gson.JsonObject requestBody = new com.google.gson.JsonObject();
                        requestBody.addProperty("searchText", txt);
                        Logger.debug(tag, "" + requestBody.toString());

                        Observable req = createSearchRequest(requestBody);
                        // A failed request becomes an empty stream. That request simply yields
                        // nothing, and the chain keeps listening for later texts.
                        return req.onErrorResumeNext(Observable.empty());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<AutoSuggestionResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AutoSuggestionResponse response) {

                        try {

                            // The box may have been cleared while the request ran. In that case
                            // the response is ignored and the list is hidden.
                            if (editText.getText().toString().trim().isEmpty()) {
                                suggestionsLayout.setVisibility(View.GONE);
                            } else {

                                // suggestions is cleared and refilled rather than replaced, so
                                // click lookups keep using the same list object.
                                suggestions.clear();
                                suggestions.addAll(response.getData());

                                if (suggestionsAdapter != null)
                                    suggestionsAdapter.setSuggestions(response.getData());

                                // An empty result shows the no-suggestions text instead of the
                                // list.
                                if (suggestions.size() > 0) {
                                    noSuggestionsText.setVisibility(View.GONE);
                                    suggestionsLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noSuggestionsText.setVisibility(View.VISIBLE);
                                    suggestionsLayout.setVisibility(View.GONE);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any error reaching this point ends the subscription, after which typing
                        // sends no more requests. Request failures were already absorbed in
                        // switchMap.
                        System.out.print("" + t.getLocalizedMessage());
                    }

                });


    }

    /**
     * The suggestion adapter calls this with a position into suggestions. The flag string picks
     * the screen, and any flag other than "doctor", "medicalfirm" or "speciality" does nothing.
     */
    @Override
    public void onItemClick(int position) {

        AppUtils.toggleKeyboard();

        // Opens a screen only when checkInternetConnection returns false, the same as the grid
        // click.
        if (!checkInternetConnection(getActivity())) {
            if (((AutoSuggestionResponse.DataBean) suggestions.get(position)).getFlag().equals("doctor"))
                openDoctorProfile(position);
            else if (((AutoSuggestionResponse.DataBean) suggestions.get(position)).getFlag().equals("medicalfirm"))
                openMedicalFirm(position);
            else if (((AutoSuggestionResponse.DataBean) suggestions.get(position)).getFlag().equals("speciality"))
                openSpeciality(position);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bottomMore:
                if (suggestionsLayout.getVisibility() == View.VISIBLE || noSuggestionsText.getVisibility() == View.VISIBLE) {
                    clearSearch();
                    return;
                } else {
                    // Scrolls to the last item. Once that item is visible, the scroll listener
                    // hides this row.
                    specialityList.smoothScrollToPosition(layoutManager.getItemCount() - 1);
                }
                break;

            case R.id.layout_medicalfirm:
                // A true result here stops at once, before the suggestion panels are even checked.
                if (checkInternetConnection(getActivity())) {
                    return;
                }
                if (suggestionsLayout.getVisibility() == View.VISIBLE || noSuggestionsText.getVisibility() == View.VISIBLE) {
                    clearSearch();
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // "allFirmClick" is a marker stored under "searchtxt", as the grid click does.
                    bundle.putString("searchtxt", "allFirmClick");
                    MedicalFirmsFragment trainerCategoryFragment = new MedicalFirmsFragment();
                    trainerCategoryFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.frameContainer, trainerCategoryFragment);
                    fragmentTransaction.addToBackStack(MedicalFirmsFragment.class.getName());
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    @Override
    public void onFilterApplied() {

        // Opens AllSearchFragment with only "filter_data" set and no search text.
        if (AppUtils.isNetworkConnected()) {

            Bundle bundle = new Bundle();
            bundle.putBoolean("filter_data", true);
            ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment allSearchFragment = new AllSearchFragment();
            allSearchFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.frameContainer, allSearchFragment);
            fragmentTransaction.addToBackStack(AllSearchFragment.class.getName());
            fragmentTransaction.commit();

        } else
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
    }

    @Override
    public void requestTimeout(int requestCode) {
// Only hides the dialog. The speciality list stays empty, so onResume asks again.
hideProgressDialog();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Rebinds the grid every time the tab becomes visible once its view exists, using whatever
        // specialities holds. Before the first load that is an empty list.
        if (isVisibleToUser && specialities != null && specialityList != null) {
            // load your data here

            Logger.error("activyt created", "=user visibile=" + specialities.size());
            specialityAdapter = new SpecialityAdapter2(getActivity(), specialities);
            specialityList.setAdapter(specialityAdapter);
            specialityAdapter.notifyDataSetChanged();
        }
    }

}
