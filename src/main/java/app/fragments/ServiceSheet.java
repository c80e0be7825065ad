/*
 * Shows a bottom sheet that lists either a firm's services or its specialities, chosen by the
 * "type" argument. The type is also used as the sheet's title. setupDialog inflates the layout,
 * sets the peek height and calls setupList, which builds the matching adapter from the
 * "extra_service_data" argument. In services mode, selecting a service opens a dialog with its
 * description. A media tap opens MediaGalleryFragment for that service's supporting media. Swiping
 * the sheet to hidden dismisses it.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.ArrayList;

import app.adapters.ServiceNameAdapter;
import app.adapters.ServicesAdapter;
import app.listeners.FirmActionListener;

public class ServiceSheet extends BottomSheetDialogFragment implements FirmActionListener , ServicesAdapter.OnServiceSelectedListener{
    /**
     * The list starts empty and is replaced only in "Services" mode; onMediaClick and
     * onServiceSelected index into it.
     */
    ArrayList<MedicalFirmDetailResponse.DataBean.ServiceBean> services = new ArrayList<>();
    ArrayList specialities = new ArrayList<>();
    private RecyclerView recyclerView;
    private ServicesAdapter serviceAdapter;
    private ServiceNameAdapter specialityAdapter;
    /**
     * The default "" matches neither mode, so without a type no adapter is set and the title is
     * empty.
     */
    private String type ="";
    TextView titleView;
    private View contentView;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_service, null);
        dialog.setContentView(contentView);
        int deviceHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The peek height is two thirds of the screen height, for example 1280 px on a 1920 px
        // display.
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(deviceHeight * 2 / 3);
        setupList();
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if(behavior instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
    }

    private void setupList() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rvServices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("type")) {
                type = args.getString("type");
            }
            if (args.containsKey("extra_service_data")) {
                // The data is read only when the type is "Services" or "Speciality"; any other
                // type leaves the list without an adapter.
                if (type.equals("Services")){
                    services = args.getParcelableArrayList("extra_service_data");
                    // The services adapter gets this sheet both as its selection listener and as
                    // its media listener.
                    serviceAdapter = new ServicesAdapter(getActivity(),services,type,ServiceSheet.this);
                    serviceAdapter.setOnMediaListener(this);
                    recyclerView.setAdapter(serviceAdapter);
                }
                else if (type.equals("Speciality")){
                    specialities = args.getParcelableArrayList("extra_service_data");
                    specialityAdapter = new ServiceNameAdapter(getActivity(),specialities);
                    recyclerView.setAdapter(specialityAdapter);
                }
            }
        }
        titleView.setText(type);
    }

    /**
     * Of the FirmActionListener methods, only onMediaClick acts; item click, refresh and long
     * click do nothing.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onMediaClick(int position) {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra_service_data_type", services.get(position).getName());
        // The gallery receives the service name as "extra_service_data_type" and its supporting
        // media under "extra_service_data".
        bundle.putParcelableArrayList("extra_service_data", (ArrayList) services.get(position).getSupportingMedia());
        Fragment fragment = new MediaGalleryFragment();
        fragment.setArguments(bundle);
        // The gallery is added on top and put on the back stack, so back pops it. This sheet is
        // not dismissed here.
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(MediaGalleryFragment.class.getName());
        transaction.commit();

    }

    @Override
    public void onServiceSelected(int position) {
        // The description dialog cannot be cancelled, so only the OK button closes it. Its title
        // is the sheet's type, not the service name.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.expand_experience);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.txtMsgTitle);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
        Button okButton = (Button) dialog.findViewById(R.id.btnOk);
        title.setText(type);
        txtMsg.setText(services.get(position).getDescription());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
