/*
 * Shows a web page in a WebView under a toolbar title. onCreateView reads the URL path and title
 * from the arguments and then calls initViews, which loads the server base URL string resource
 * followed by that path through AppUtils.loadWebContent. Back navigation depends on the title: the
 * about-us title asks TabHostActivity to show its fragment container, any other title pops the
 * back stack.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.utils.AppUtils;

public class WebPageFragment extends Fragment {

    private View rootView;
    private Toolbar toolbar;
    WebView webView;
    /**
     * Defaults to "", so without arguments only the base URL is loaded.
     */
    private String url = "";
    private String title = "";
    private TextView titleText;

    private void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        titleText = (TextView) rootView.findViewById(R.id.tvActionTitle);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        titleText.setText(title);

        toolbar.setNavigationOnClickListener(view -> {
            // Compared with the localized about-us string; that branch casts the host to
            // TabHostActivity and does not pop the back stack.
            if (title.equals(getResources().getString(R.string.about_us))){
                ((TabHostActivity)getActivity()).setFragmentContainerVisible(true);
            } else {
                getFragmentManager().popBackStack();
            }

        });

        webView = (WebView) rootView.findViewById(R.id.webview_terms);
        AppUtils uiUtils = new AppUtils();
        // The path is appended directly with no separator added, so it must fit the base URL
        // string as given.
        uiUtils.loadWebContent(getActivity(), webView, getString(R.string.server_new_weblinks_url) + url);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_terms_and_condition, container, false);



        Bundle data = getArguments();
        if (data != null) {
            if(data.containsKey("extra_data_weburl")) {
                url = data.getString("extra_data_weburl");
                // Both values are read only when the URL key is present; otherwise the "" defaults
                // stay.
                title = data.getString("extra_data_title");
            }
        }

        initViews();

        return rootView;
    }

}
