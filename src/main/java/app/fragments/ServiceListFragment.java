/*
 * Shows a list from the arguments in a RecyclerView: courses with CourseAdapter when type is
 * exactly "Courses", otherwise awards with AwardAdapter. onCreateView chooses the adapter first
 * and then calls initViews, which wires the toolbar, title and list and attaches whichever adapter
 * was chosen. A missing or empty course list shows a no-record dialog instead and leaves the
 * adapter null.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapters.AwardAdapter;
import app.adapters.CourseAdapter;

public class ServiceListFragment extends Fragment {

    private View rootView;
    private Toolbar toolbar;
    private RecyclerView servicesList;
    /**
     * Null until onCreateView picks one; it stays null when there are no arguments, no data key or
     * no courses.
     */
    private RecyclerView.Adapter adapter;
    List courses = new ArrayList<>();
    List services = new ArrayList<>();
    String type = "";
    private TextView titleText;

    private void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        // The title is the raw type string, already read by onCreateView before this runs.
        titleText.setText(type);

        servicesList = (RecyclerView) rootView.findViewById(R.id.rvServices);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        servicesList.setLayoutManager(manager);
        // May attach null, in which case the list shows no rows.
        servicesList.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_doctor_details_explore_more_action, container, false);

        Bundle data = getArguments();
        if (data != null) {
            if(data.containsKey("type"))
                type = data.getString("type");
            if(data.containsKey("extra_service_data")) {
                // The match is case-sensitive; any other type, including "", goes to the award
                // branch.
                if (type.equals("Courses")) {
                    courses = data.getParcelableArrayList("extra_service_data");
                    // A null or empty course list gets no adapter; a result dialog with the
                    // no-record text and code 301 is shown instead.
                    if (courses != null && courses.size() > 0)
                        adapter = new CourseAdapter(getActivity(), courses);
                    else
                        AppUtils.showResultDialog(getActivity(), getString(R.string.app_name), getString(R.string.txtNoRecordFound), 301);

                } else {
                    services = data.getParcelableArrayList("extra_service_data");
                    adapter = new AwardAdapter(getActivity(), services);
                }
            }
        }

        // Runs after the adapter is chosen so that setAdapter above receives it.
        initViews();

        return rootView;
    }
}
