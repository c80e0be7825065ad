/*
 * Pages through items from the "extra_service_data" argument with ImagePagerAdapter in a
 * ViewPager, reusing the fragment_social_media layout. onCreateView inflates the layout and then
 * calls initViews, which reads the arguments and sets the adapter; without the argument the
 * adapter receives the empty default list.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelrelor.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ImagePagerAdapter;

public class SocialMediaFragment extends Fragment {

    private View rootView;
    /**
     * Replaced by the argument list when present; otherwise the pager gets this empty list.
     */
    private List items = new ArrayList<>();
    ViewPager pager;

    public void initViews() {

        pager = (ViewPager) rootView.findViewById(R.id.viewpager);

        Bundle data = getArguments();
        if (data != null) {
            if(data.containsKey("extra_service_data")) {
                items = data.getParcelableArrayList("extra_service_data");
            }
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), items);
        pager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_social_media, container, false);
        // initViews must run after rootView is assigned because it looks up the pager from it.
        initViews();
        return rootView;
    }
}
