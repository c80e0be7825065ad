/*
 * Shows one list of items from the fragment arguments in two pagers of the same layout: a plain
 * ViewPager backed by ImagePagerAdapter2, and a LoopingViewPager carousel backed by
 * MediaCarouselAdapter whose selected page drives a PageIndicatorView. onCreateView inflates the
 * layout and then calls initViews, which needs rootView already set. The title comes from the
 * "extra_service_data_type" argument. onPause and onResume stop and restart the carousel's
 * auto-scroll once initViews has created it.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.ft.PageIndicatorView;
import com.pelrelor.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ImagePagerAdapter2;
import app.adapters.MediaCarouselAdapter;
import androidx.core.math.MathUtils;

public class MediaGalleryFragment extends Fragment {

    private View rootView;
    private Toolbar toolbar;
    ViewPager pager;
    /**
     * Replaced by the argument list when "extra_service_data" is present; otherwise both adapters
     * get this empty list.
     */
    private List items = new ArrayList<>();
    private TextView titleText;
    private MediaCarouselAdapter mediaAdapter;
    private LoopingViewPager mediaPager;
    private PageIndicatorView indicator;
    private String type;

    @Override
    public void onPause() {
        // mediaPager stays null until initViews runs, so a pause before the view exists is
        // skipped.
        if (mediaPager != null)
            mediaPager.pauseAutoScroll();

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        if (mediaPager != null)
            mediaPager.resumeAutoScroll();
    }

    public void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        titleText = (TextView) rootView.findViewById(R.id.txt_tital);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns to whatever fragment is below this one on the back stack.
                getFragmentManager().popBackStack();
            }
        });

        pager = (ViewPager) rootView.findViewById(R.id.viewpager);

        Bundle data = getArguments();
        if (data != null) {
            if(data.containsKey("extra_service_data")) {
                items = data.getParcelableArrayList("extra_service_data");
            }
            if(data.containsKey("extra_service_data_type")){
                type = data.getString("extra_service_data_type");
            }
        }

        titleText.setText(type);

        ImagePagerAdapter2 adapter = new ImagePagerAdapter2(getContext(), items);
        pager.setAdapter(adapter);


        mediaPager = (LoopingViewPager) rootView.findViewById(R.id.mediaViewPager);
        indicator = (PageIndicatorView) rootView.findViewById(R.id.mediaIndicator);
        // The same items list backs both the plain pager and this carousel.
        mediaAdapter = new MediaCarouselAdapter(getActivity(), items, true);
        mediaPager.setAdapter(mediaAdapter);
        // The dot count comes from the looping pager's indicator count, not from the adapter.
        indicator.setCount(mediaPager.getIndicatorCount());

        mediaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The looping pager reports positions shifted by one
                int j = MathUtils.clamp(i - 1, 0, indicator.getCount() - 1);
                // Example with three items (count 3): i=1 selects dot 0 and i=3 selects dot 2,
                // while i=0 and i=4 are clamped to dots 0 and 2.
                indicator.setSelection(j);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Only a single item hides the dots; any other size, including zero, leaves them visible.
        if (items.size() == 1)
            indicator.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_social_media, container, false);
        initViews();
        return rootView;
    }
}
