/*
 * Renders one onboarding page chosen by position. Positions 0 to 2 share one layout and show one
 * of its sections. Position 3 shows a grid of specialities parsed from a bundled JSON string.
 * Position 4 shows a three-column grid of profile tiles. newInstance writes the position into both
 * the field and the arguments, and onCreateView reads it back from the arguments before inflating.
 * onViewCreated then binds the views for that same position.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelrelor.R;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.SpecialityResponse;
import com.pelrelor.model.ProfileModel;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.CustomGridLayoutManager;

import app.adapters.ProfileTabAdapter;
import app.adapters.SpecialityAdapter2;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class OnboardingFragment extends BaseFragment {
    /**
     * Each inflated page view is kept, so later onCreateView calls on this instance return it
     * rather than inflating again.
     */
    private View pageOneView;
    private View pageFourView;
    private View pageFiveView;
    private RecyclerView specialityRecycler;
    private RecyclerView tabRecycler;
    private TabLayout tabLayout;
    private ConstraintLayout pageOneLayout;
    private Group pageTwoGroup;
    private Group pageThreeGroup;
    /**
     * Set by newInstance, which also stores it in the arguments bundle so it survives recreation.
     */
    public int position = 0;
    private List specialities = new ArrayList<>();
    private ArrayList profileItems = new ArrayList();

    /**
     * The position is written into the arguments so it is still there when the framework recreates
     * the fragment with the no-argument constructor and the field is back at 0.
     */
    public static OnboardingFragment newInstance(int position) {
        OnboardingFragment myFragment = new OnboardingFragment();

        Bundle args = new Bundle();
        myFragment.position = position;
        args.putInt("position", position);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Builds a new list on every call, so calling it again replaces the tiles instead of appending
     * a second set of five. It returns early when the fragment is detached, because getResources
     * needs an activity.
     */
    void populateProfileItems() {
        if (getActivity() == null) return;
        profileItems= new ArrayList<>();
        profileItems.add(new ProfileModel(getResources().getString(R.string.profile_title), R.drawable.ic_myprofile, getResources().getDrawable(R.drawable.bg_pink), "0"));
        profileItems.add(new ProfileModel(getResources().getString(R.string.title_my_family), R.drawable.ic_myfamily, getResources().getDrawable(R.drawable.bg_yellow), "0"));
        profileItems.add(new ProfileModel(getResources().getString(R.string.myappointments_title), R.drawable.ic_myappointment, getResources().getDrawable(R.drawable.bg_green), "0"));
        profileItems.add(new ProfileModel(getResources().getString(R.string.title_my_payment), R.drawable.ic_payment, getResources().getDrawable(R.drawable.bg_blue), "5"));
        profileItems.add(new ProfileModel(getResources().getString(R.string.title_my_Cards), R.drawable.ic_my_cards_icon, getResources().getDrawable(R.drawable.bg_purple), "0"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing "position" key falls back to the current field value. For example,
        // newInstance(3) stores 3, which selects the page-four layout.
        if (getArguments() != null) position = getArguments().getInt("position", position);
        // Positions 0, 1 and 2 inflate the same layout into pageOneView; onViewCreated decides
        // which section is shown.
        if (position == 0) {
            if (pageOneView == null)
                pageOneView = inflater.inflate(R.layout.onboarding_page1_fragment, container, false);
            return pageOneView;
        } else if (position == 1) {
            if (pageOneView == null)
                pageOneView = inflater.inflate(R.layout.onboarding_page1_fragment, container, false);
            return pageOneView;
        } else if (position == 2) {
            if (pageOneView == null)
                pageOneView = inflater.inflate(R.layout.onboarding_page1_fragment, container, false);
            return pageOneView;
        }  else if (position == 3) {
            if (pageFourView == null)
                pageFourView = inflater.inflate(R.layout.onboarding_page4_fragment, container, false);
            return pageFourView;
        } else {
            if (pageFiveView == null)
                pageFiveView = inflater.inflate(R.layout.onboarding_page5_fragment, container, false);
            return pageFiveView;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared layout holds all three sections, and exactly one matches the position. For
        // position 1, clPage1 and group3 become GONE and group2 becomes VISIBLE.
        if (position == 0 || position ==1 || position ==2) {
            pageOneLayout = view.findViewById(R.id.clPage1);
            pageTwoGroup = view.findViewById(R.id.group2);
            pageThreeGroup  = view.findViewById(R.id.group3);
            tabLayout = view.findViewById(R.id.tabLayout);

            pageOneLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            pageTwoGroup.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            pageThreeGroup.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            // With listeners cleared and every touchable tab view disabled below, the tab strip
            // only reflects the current page.
            tabLayout.clearOnTabSelectedListeners();
            // The tabs only show the current page and cannot be tapped
            ArrayList<View> touchables = tabLayout.getTouchables();
            for ( View tab : touchables) {
               tab.setEnabled(false);
            }
        } else if (position == 3) {
            specialityRecycler = view.findViewById(R.id.rvSpeciality);
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(),3,
                    RecyclerView.VERTICAL,false);
            specialityRecycler.setLayoutManager(layoutManager);

            // The JSON constant is parsed with Gson each time this page's view is created, and its
            // data list becomes the adapter's items.
            SpecialityResponse specialityResponse = new Gson().fromJson(AppConstants.specialityJson, SpecialityResponse.class);
            specialities =  specialityResponse.getData();

            SpecialityAdapter2 specialityAdapter = new SpecialityAdapter2(getActivity(),specialities);
            specialityRecycler.setAdapter(specialityAdapter);
        } else if (position == 4) {
            tabRecycler = view.findViewById(R.id.recycleTab);
            populateProfileItems();

            ProfileTabAdapter profileTabAdapter = new ProfileTabAdapter(getActivity(), profileItems, null);
            tabRecycler.setAdapter(profileTabAdapter);
            // Three columns, vertical, not reversed. The five tiles from populateProfileItems fill
            // one row of three and a second row of two.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
            tabRecycler.setLayoutManager(layoutManager);
            profileTabAdapter.notifyDataSetChanged();
        }

    }
}
