/*
 * A bottom-sheet dialog lets the user pick gender, sort order, consultation fees and accepted
 * insurances for a doctor list. Edits go into the shared working copy AppConstants.selectedFilter,
 * which is seeded from the filter captured at construction from AppConstants.pendingFilter. Apply
 * copies the working fields into pendingFilter and calls the listener's onFilterApplied; Reset
 * replaces both objects and calls onFilterCleared. Insurances arrive asynchronously from the API
 * service, so their adapter and paging buttons are wired only in the reply. When opened by a
 * MedicalFirmsFragment the sheet is locked: gender and fee controls are disabled and a
 * medical-firm popularity checkbox takes the place of the sort group.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.FilterFees;
import com.pelrelor.httpmodel.GetInsurance;
import com.pelrelor.httpmodel.UserGetInsuranceResponse;
import com.pelrelor.model.SelectedFilter;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.listeners.DoctorListCallback;

import app.adapters.FilterFeesAdapter;
import app.adapters.InsuranceAdapter;

/**
 * Lint flags fragments with non-default constructors; here the listener comes through the
 * one-argument constructor, and onCreate recovers it from the target fragment when the system
 * re-creates the sheet through the empty one.
 */
@SuppressLint("ValidFragment")
public class FilterBottomSheet extends BottomSheetDialogFragment
        implements View.OnClickListener,
        InsuranceAdapter.InsuranceSelectedListener,
        FilterFeesAdapter.OnFeeClickListener {
    /**
     * One scroller is shared by the delayed initial scroll and both paging buttons; its start snap
     * puts the target item at the left edge of the list.
     */
    RecyclerView.SmoothScroller scroller;
    private DoctorListCallback listener;
    /**
     * Holds the object that AppConstants.pendingFilter referred to at construction; Reset assigns
     * a new object to pendingFilter but leaves this field on the old one.
     */
    private SelectedFilter initialFilter;

    /**
     * True only when the listener is a MedicalFirmsFragment; it disables gender and fee choices
     * and swaps the sort controls.
     */
    private boolean isLocked;
    private Button applyButton, resetButton;
    private RadioGroup genderGroup, experienceGroup;
    private RadioButton anyRadio, maleRadio, femaleRadio, experienceRadio, popularityRadio;
    private CheckBox popularityCheck;
    private RecyclerView insuranceList, feeList;
    private InsuranceAdapter insuranceAdapter;
    private FilterFeesAdapter feeAdapter;
    private ImageView prevButton, nextButton;
    /**
     * Horizontal grid with 4 rows for the insurance list, so the paging step of 8 items moves the
     * list by two columns.
     */
    private GridLayoutManager layoutManager;

    private ProgressBar progressBar;
    private LinearLayout filterLayout;
    RelativeLayout medicalFirmLayout;

    /**
     * Raw list filled with GetInsurance items by loadInsurances; it is handed to the insurance
     * adapter and cast item by item in createInsuranceList.
     */
    ArrayList insurances = new ArrayList<>();
    /**
     * Dismisses the fragment once the sheet is dragged fully hidden, so onDismiss clears the
     * working copy as it does for the other ways of closing.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {


                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }

                @Override
                public void onStateChanged(View bottomSheet, int newState) {


                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }
            };
    TextView popularityText;

    /**
     * Builds five fixed fee options with IDs 1 to 5 and marks selected those whose name equals a
     * fee in initialFilter; new objects are made on each call, so earlier flags are not carried
     * over.
     */
    private ArrayList createFeeList() {
        ArrayList<FilterFees> fees = new ArrayList<>();
        // Add fee option for free
        fees.add(new FilterFees(1, getResources().getString(R.string.fees_free)));
        fees.add(new FilterFees(2, getResources().getString(R.string.fees_2)));
        fees.add(new FilterFees(3, getResources().getString(R.string.fees_3)));
        fees.add(new FilterFees(4, getResources().getString(R.string.fees_4)));
        fees.add(new FilterFees(5, getResources().getString(R.string.fees_undefined)));


        // Matching is by display name, not ID; a null or empty saved fee list leaves all five
        // options unselected, and the inner break stops at the first name match.
        for (FilterFees fee : fees)
            if (initialFilter.getFees() != null && !initialFilter.getFees().isEmpty())
                for (FilterFees selectedFee : initialFilter.getFees())
                    if (selectedFee.getName().equals(fee.getName())) {
                        fee.setSelected(true);
                        break;
                    }

        return fees;
    }

    /**
     * Copies the loaded insurances into a typed list and clears their selected flags; the objects
     * are the same ones the current adapter holds, so the flags are cleared in place.
     */
    private ArrayList createInsuranceList() {
        ArrayList<GetInsurance> insuranceList = new ArrayList<>();
        for (Object obj : insurances) {
            GetInsurance insurance = (GetInsurance) obj;
            insurance.setSelected(false);
            insuranceList.add(insurance);
        }
        return insuranceList;
    }

    /**
     * Needed for system re-creation; listener, initialFilter and isLocked are then filled in
     * onCreate.
     */
    public FilterBottomSheet() {
    }

    public FilterBottomSheet(final DoctorListCallback listener) {
        this.listener = listener;
        this.initialFilter = AppConstants.pendingFilter;
        this.isLocked = listener instanceof MedicalFirmsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Re-created by the system through the no-argument constructor: the list that opened
            // the sheet is its target fragment.
            listener = (DoctorListCallback) getTargetFragment();
            initialFilter = AppConstants.pendingFilter;
            isLocked = listener instanceof MedicalFirmsFragment;
        }
    }

    /**
     * Closing the sheet discards the working copy; pendingFilter keeps only what Apply copied into
     * it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AppConstants.selectedFilter = new SelectedFilter();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Inflates the layout, wires every control, then seeds selectedFilter from initialFilter and
     * sets the radios. The listeners are attached before the setChecked calls below, so those
     * calls also fire them and write the same codes back into selectedFilter; in the locked state
     * the gender listener skips that write.
     */
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        scroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_filter, null);
        dialog.setContentView(contentView);

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Peek height is two thirds of the screen, multiplied before the integer division; a
        // 1920-pixel screen gives 2 * 1920 / 3 = 1280 pixels.
        bottomSheetBehavior.setPeekHeight(2 * screenHeight / 3);

        prevButton = dialog.findViewById(R.id.ivStart);
        nextButton = dialog.findViewById(R.id.ivEnd);

        applyButton = dialog.findViewById(R.id.btnApply);
        resetButton = dialog.findViewById(R.id.btnReset);
        genderGroup = dialog.findViewById(R.id.rgGender);
        experienceGroup = dialog.findViewById(R.id.rgExperience);
        anyRadio = dialog.findViewById(R.id.rbAny);
        maleRadio = dialog.findViewById(R.id.rbMale);
        femaleRadio = dialog.findViewById(R.id.rbFemale);
        experienceRadio = dialog.findViewById(R.id.rbExperience);
        popularityRadio = dialog.findViewById(R.id.rbPopularity);
        insuranceList = dialog.findViewById(R.id.rvAcceptedInsurance);
        feeList = dialog.findViewById(R.id.rvConsultationFees);
        progressBar = dialog.findViewById(R.id.pbFilter);
        filterLayout = dialog.findViewById(R.id.llFilter);

        medicalFirmLayout = dialog.findViewById(R.id.rlMedicalFirmPopularity);
        popularityText = dialog.findViewById(R.id.tvCbPopularityText);
        popularityCheck = dialog.findViewById(R.id.cbPopularity);

        ArrayList<FilterFees> feesList = createFeeList();
        // This grid manager belongs to the insurance list; the fee list gets its own vertical
        // linear manager a few lines below.
        layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.HORIZONTAL, false);

        // The adapter gets isLocked to govern its rows and this sheet as the receiver of
        // onFeeClicked.
        feeAdapter = new FilterFeesAdapter(getActivity(), feesList, isLocked, this);


        // Starts the request and returns at once; the insurance list has no adapter until the
        // reply arrives, so code that touches insuranceAdapter before then must check for null.
        loadInsurances();

        feeList.setLayoutManager(new LinearLayoutManager(requireContext()));
        feeList.setAdapter(feeAdapter);

        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }

        // Copies the five working fields into pendingFilter. sortByMedicalFirm is not seeded in
        // the initialization block, so its value comes only from the checkbox listeners of this
        // session.
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppConstants.pendingFilter.setInsurances(AppConstants.selectedFilter.getInsurances());
                AppConstants.pendingFilter.setFees(AppConstants.selectedFilter.getFees());
                AppConstants.pendingFilter.setGender(AppConstants.selectedFilter.getGender());
                AppConstants.pendingFilter.setSortBy(AppConstants.selectedFilter.getSortBy());
                AppConstants.pendingFilter.setSortByMedicalFirm(AppConstants.selectedFilter.getSortByMedicalFirm());

                // Brings the shared filterInsurances flags in line with the committed selection:
                // an item stays selected only if it was already flagged and its ID is in the
                // selection. With A and B flagged and a selection of {B, C}, A is cleared and B
                // stays set.
                for (GetInsurance insurance : AppConstants.filterInsurances) {
                    // No list (none loaded since a reset) counts as an empty selection.
                    if (AppConstants.selectedFilter.getInsurances() == null || AppConstants.selectedFilter.getInsurances().isEmpty()) {
                        insurance.setSelected(false);
                    } else {
                        boolean isFound = false;
                        for (GetInsurance selectedInsurance : AppConstants.selectedFilter.getInsurances()) {
                            if (insurance.getSelected() && insurance.getInsuranceID().equals(selectedInsurance.getInsuranceID())) {
                                isFound = true;
                                break;
                            }
                        }
                        insurance.setSelected(isFound);
                    }
                }
                // A fresh working copy is installed before the listener runs, and onDismiss
                // installs another one; the listener reads the committed values from
                // pendingFilter.
                AppConstants.selectedFilter = new SelectedFilter();
                dismiss();
                listener.onFilterApplied();

            }
        });
        // Resetting both filter objects at once means the next sheet starts empty, not from the
        // last applied state.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These calls fire the group listeners, which write ANY and EXPERIENCE into the
                // working copy that is replaced a few lines later.
                genderGroup.check(R.id.rbAny);
                experienceGroup.check(R.id.rbExperience);


                AppConstants.selectedFilter = new SelectedFilter();
                AppConstants.pendingFilter = new SelectedFilter();

                // The shared flags are cleared too, otherwise the next insurance load would
                // restore them through the filterInsurances pass.
                for (Object obj : AppConstants.filterInsurances) {
                    GetInsurance insurance = (GetInsurance) obj;
                    insurance.setSelected(false);
                }
                // The insurance adapter is null while the request is still pending, so that branch
                // is skipped if Reset is pressed first.
                if (feeAdapter != null)
                    feeAdapter.setFees(createFeeList());
                if (insuranceAdapter != null)
                    insuranceAdapter.setInsurances(createInsuranceList());
                // The listener is notified before dismiss runs, and after both filters and the shared
                // insurance flags are cleared.
                listener.onFilterCleared();
                dismiss();
            }
        });
        // Ignored when locked. Any checked ID other than the any and male buttons maps to the
        // female code.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (!isLocked) {
                    RadioButton selectedRadioButton = (RadioButton) group.findViewById(checkedId);
                    if (selectedRadioButton != null && selectedRadioButton.isChecked()) {
                        if (selectedRadioButton.getId() == R.id.rbAny) {
                            AppConstants.selectedFilter.setGender(AppUtils.GenderFilter.ANY.getCode());
                        } else if (selectedRadioButton.getId() == R.id.rbMale) {
                            AppConstants.selectedFilter.setGender(AppUtils.GenderFilter.MALE.getCode());
                        } else {
                            AppConstants.selectedFilter.setGender(AppUtils.GenderFilter.FEMALE.getCode());
                        }
                    }
                }
            }
        });

        // Any checked ID other than the experience button maps to the popularity code.
        experienceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectedRadioButton = (RadioButton) group.findViewById(checkedId);
                if (selectedRadioButton != null && selectedRadioButton.isChecked()) {
                    if (selectedRadioButton.getId() == R.id.rbExperience) {
                        AppConstants.selectedFilter.setSortBy(AppUtils.SortOrder.EXPERIENCE.getCode());
                    } else {
                        AppConstants.selectedFilter.setSortBy(AppUtils.SortOrder.POPULARITY.getCode());
                    }
                }
            }
        });

        // A checked box stores the popularity code and an unchecked one stores 0.
        popularityCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                AppConstants.selectedFilter.setSortByMedicalFirm(isChecked ? AppUtils.SortOrder.POPULARITY.getCode() : 0);


            }
        });


        // setChecked fires the checkbox listener above, which already stores the value, so the
        // next line writes the same code a second time.
        popularityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popularityCheck.setChecked(!popularityCheck.isChecked());
                AppConstants.selectedFilter.setSortByMedicalFirm(popularityCheck.isChecked() ? AppUtils.SortOrder.POPULARITY.getCode() : 0);

            }
        });

        // Initialize with current filters
        AppConstants.selectedFilter.setInsurances(initialFilter.getInsurances());
        AppConstants.selectedFilter.setFees(initialFilter.getFees());
        AppConstants.selectedFilter.setGender(initialFilter.getGender());
        AppConstants.selectedFilter.setSortBy(initialFilter.getSortBy());

        // A stored gender code matching none of the three leaves the radios as the layout set
        // them; each setChecked here also triggers the gender listener.
        if (AppConstants.selectedFilter.getGender() == AppUtils.GenderFilter.ANY.getCode()) {
            anyRadio.setChecked(true);
        } else if (AppConstants.selectedFilter.getGender() == AppUtils.GenderFilter.MALE.getCode()) {
            maleRadio.setChecked(true);
        } else if (AppConstants.selectedFilter.getGender() == AppUtils.GenderFilter.FEMALE.getCode()) {
            femaleRadio.setChecked(true);
        }

        // An unknown sort code leaves both sort radios unchanged.
        if (AppConstants.selectedFilter.getSortBy() == AppUtils.SortOrder.EXPERIENCE.getCode()) {
            experienceRadio.setChecked(true);
        } else if (AppConstants.selectedFilter.getSortBy() == AppUtils.SortOrder.POPULARITY.getCode()) {
            popularityRadio.setChecked(true);
        }

        // Runs last so the locked state overrides the radio choices made above.
        updateEnabledState();


    }

    /**
     * When unlocked this only makes the gender radios and fee list enabled and clickable. When
     * locked it dims the gender radios to 30 percent opacity, shows the medical-firm row in place
     * of the sort group and sets the checkbox from the committed filter.
     */
    private void updateEnabledState() {
        anyRadio.setClickable(!isLocked);
        anyRadio.setEnabled(!isLocked);
        maleRadio.setClickable(!isLocked);
        maleRadio.setEnabled(!isLocked);
        femaleRadio.setClickable(!isLocked);
        femaleRadio.setEnabled(!isLocked);

        // These flags act on the RecyclerView itself; the rows take their locked state from the
        // isLocked value passed to the fee adapter.
        feeList.setClickable(!isLocked);
        feeList.setEnabled(!isLocked);
        if (isLocked) {
            anyRadio.setAlpha(0.3f);
            maleRadio.setAlpha(0.3f);
            femaleRadio.setAlpha(0.3f);
            genderGroup.check(0);

            medicalFirmLayout.setVisibility(View.VISIBLE);
            experienceGroup.setVisibility(View.GONE);

            // Reads the committed pendingFilter, since the working copy is never seeded with this
            // field.
            popularityCheck.setChecked(AppConstants.pendingFilter.getSortByMedicalFirm() == AppUtils.SortOrder.POPULARITY.getCode());

        }
    }


    /**
     * Sends the stored user ID, or "0" when none is stored, and requests the insurance list;
     * Retrofit's enqueue returns at once and on Android delivers the reply on the main thread.
     */
    public void loadInsurances() {
        HashMap<String, String> user_data = new HashMap<>();
        SharedPreferences prefs = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        user_data.put("user_id", prefs.getString("user_id", "0"));


        Call<UserGetInsuranceResponse> userCall = PelreLorApplication.getInstance().getApiService().getInsurance(user_data);


        userCall.enqueue(new Callback<UserGetInsuranceResponse>() {
            @Override
            public void onResponse(Call<UserGetInsuranceResponse> call, Response<UserGetInsuranceResponse> response) {
                // A sheet dismissed before the reply has nothing left to fill.
                if (!isAdded())
                    return;
                // Only a reply with every level present fills the list; otherwise nothing in this
                // branch runs.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getInsurance() != null) {

                    ArrayList<GetInsurance> selectedInsurances = new ArrayList<>();
                    // Checked once before the loop, so only a load that finds filterInsurances
                    // empty seeds it with the items the server marked selected.
                    boolean emptyList = AppConstants.filterInsurances.isEmpty();

                    for (GetInsurance insurance : response.body().getData().getInsurance()) {
                        // The server marks a selected insurance with "1"; any other value means
                        // unselected.
                        insurance.setSelected(insurance.getIsSelected().equals("1"));
                        if (insurance.getSelected()) {
                            selectedInsurances.add(insurance);
                            if (emptyList) {
                                AppConstants.filterInsurances.add(insurance);
                            }
                        }

                        // Each item's flag is set in three passes and the last match wins: the
                        // server flag, then the shared filterInsurances flag for the same ID, then
                        // the flag from initialFilter. An item the server marks selected but
                        // stored unselected in filterInsurances, and absent from initialFilter,
                        // ends unselected.
                        for (GetInsurance selectedInsurance : AppConstants.filterInsurances) {
                            if (selectedInsurance.getInsuranceID().equals(insurance.getInsuranceID())) {
                                insurance.setSelected(selectedInsurance.getSelected());
                            }
                        }

                        // The saved filter has the last word for any ID it contains; the inner
                        // break stops at the first match.
                        if (initialFilter.getInsurances() != null && !initialFilter.getInsurances().isEmpty()) {
                            for (GetInsurance selected : initialFilter.getInsurances()) {
                                if (insurance.getInsuranceID().equals(selected.getInsuranceID())) {
                                    insurance.setSelected(selected.getSelected());
                                    selected.setSelected(selected.getSelected());
                                    break;
                                }
                            }
                        }
                        insurances.add(insurance);
                    }

                    // With no saved insurance list, the server's selected items become the working
                    // selection; any saved list, even an empty one, is kept.
                    if (initialFilter.getInsurances() == null) {
                        AppConstants.selectedFilter.setInsurances(selectedInsurances);
                    } else {
                        AppConstants.selectedFilter.setInsurances(initialFilter.getInsurances());
                    }
                    // Below 8 items, two columns of the 4-row grid, the next button is hidden from
                    // the start.
                    if (insurances.size() < 8)

                        nextButton.setVisibility(View.GONE);


                    // The adapter reports taps through onInsuranceToggled on this sheet.
                    insuranceAdapter = new InsuranceAdapter(getActivity(), insurances, FilterBottomSheet.this);
                    insuranceList.setLayoutManager(layoutManager);
                    insuranceList.setAdapter(insuranceAdapter);

                    progressBar.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.VISIBLE);
                    // After one second the list scrolls to position 0 using the start-snapping
                    // scroller; the Handler is bound to the looper of the callback thread.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            scroller.setTargetPosition(0);
                            layoutManager.startSmoothScroll(scroller);

                        }
                    }, 1000);
                    nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clamped to the last index. With 20 insurances and the last visible at 15,
                            // the target is min(19, 23) = 19.
                            scroller.setTargetPosition(Math.min(insurances.size() - 1, layoutManager.findLastCompletelyVisibleItemPosition() + 8));
                            layoutManager.startSmoothScroll(scroller);

                        }
                    });
                    prevButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clamped at 0. With the first visible at 5, the target is max(0, -3) = 0.
                            scroller.setTargetPosition(Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition() - 8));
                            layoutManager.startSmoothScroll(scroller);
                        }
                    });
                    // Keeps the paging buttons in line with the scroll position and direction.
                    insuranceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // When no further scroll to the right is possible, the last column is
                            // in view.
                            if (!recyclerView.canScrollHorizontally(1)) {
                                // Last item is visible, hide the next button
                                nextButton.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                // First item is visible, hide the prev button
                                prevButton.setVisibility(View.GONE);
                            }
                            // Any move right means earlier items exist, and any move left means
                            // later ones exist, so the matching button is shown again.
                            if (dx > 0) {
                                // Scrolling right, show the prev button
                                prevButton.setVisibility(View.VISIBLE);
                            } else if (dx < 0) {
                                // Scrolling left, show the next button
                                nextButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }


            }

            @Override
            public void onFailure(Call<UserGetInsuranceResponse> call, Throwable t) {
                // On a failed request the layout is still revealed, with an empty insurance list,
                // and a short message is shown.
                if (!isAdded())
                    return;

                progressBar.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                AppUtils.showShortToast(getContext(), getResources().getString(R.string.empty_response));


            }

        });


    }

    @Override
    public void onInsuranceToggled(GetInsurance insurance) {
        // Works on a copy, as onFeeClicked does, so a cancelled sheet leaves the committed list
        // shared with pendingFilter as it was. Toggling removes a matching ID, or marks the
        // insurance selected and adds it.
        ArrayList<GetInsurance> list = AppConstants.selectedFilter.getInsurances() != null && !AppConstants.selectedFilter.getInsurances().isEmpty() ? new ArrayList<>(AppConstants.selectedFilter.getInsurances()) : new ArrayList<>();
        // Removing during the for-each is followed at once by a break, so the iterator is never
        // advanced after the change.
        boolean isFound = false;
        for (GetInsurance storedInsurance : list)
            if (storedInsurance.getInsuranceID().equals(insurance.getInsuranceID())) {
                list.remove(storedInsurance);
                isFound = true;
                break;
            }

        // Only a newly added insurance has its flag set here; removal leaves the object's selected
        // flag as it was.
        if (!isFound) {
            insurance.setSelected(true);
            list.add(insurance);
        }

        AppConstants.selectedFilter.setInsurances(list);

    }

    @Override
    public void onFeeClicked(FilterFees fee) {
        // Toggles by numeric ID on a copy of the working list: with {1, 3} stored, clicking 3
        // gives {1} and clicking 2 gives {1, 3, 2}. Unlike createFeeList, which matches by name,
        // no selected flag is changed here.
        ArrayList<FilterFees> list = AppConstants.selectedFilter.getFees() != null && !AppConstants.selectedFilter.getFees().isEmpty() ? new ArrayList<>(AppConstants.selectedFilter.getFees()) : new ArrayList<>();

        boolean isFound = false;
        for (FilterFees storedFee : list)
            if (storedFee.getId() == fee.getId()) {
                list.remove(storedFee);
                isFound = true;
                break;
            }

        if (!isFound) {
            list.add(fee);
        }

        AppConstants.selectedFilter.setFees(list);
    }
}
