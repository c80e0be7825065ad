package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.InsuranceListResponse;
import com.pelrelor.httpmodel.ProfileResponse;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapters.InsuranceAdapter3;
import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "My profile": the user's details from viewdetail, with a button that opens the profile editor
 * (MemberProfileFragment2). The editor's "profileupdated" broadcast reloads the details.
 */
public class ProfileEditFragment extends BaseFragment {

    private View rootView;
    private CircleImageView photoImage;
    private TextView nameText, emailText, mobileText, genderText, dobText, noInsuranceText;
    private InsuranceAdapter3 insuranceAdapter;

    public ProfileEditFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_edit, container, false);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        photoImage = (CircleImageView) rootView.findViewById(R.id.ivProfilePhoto);
        nameText = (TextView) rootView.findViewById(R.id.tvProfileName);
        emailText = (TextView) rootView.findViewById(R.id.tvProfileEmail);
        mobileText = (TextView) rootView.findViewById(R.id.tvProfileMobile);
        genderText = (TextView) rootView.findViewById(R.id.tvProfileGender);
        dobText = (TextView) rootView.findViewById(R.id.tvProfileDob);
        noInsuranceText = (TextView) rootView.findViewById(R.id.tvNoInsurance);

        RecyclerView insuranceRecycler = (RecyclerView) rootView.findViewById(R.id.rvProfileInsurance);
        insuranceRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        insuranceAdapter = new InsuranceAdapter3(getActivity(), new ArrayList<InsuranceListResponse.Insurance>());
        insuranceRecycler.setAdapter(insuranceAdapter);

        Button editButton = (Button) rootView.findViewById(R.id.btnEditProfile);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor();
            }
        });

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver,
                new IntentFilter("profileupdated"));

        loadProfile();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
    }

    // The editor sends this after a successful save.
    private BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadProfile();
        }
    };

    /**
     * Opens the editor for the user's own profile on top of this screen. Its back returns here.
     */
    private void openEditor() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        Bundle args = new Bundle();
        args.putString("from", "home");
        args.putBoolean("isUpdate", true);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment editor = new MemberProfileFragment2();
        editor.setArguments(args);
        transaction.add(R.id.frameContainer, editor, "profileFragment");
        transaction.addToBackStack(MemberProfileFragment2.class.getName());
        transaction.commit();
    }

    private void loadProfile() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        String userId = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", userId);
        params.put("userId", userId);
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().getProfile(params).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getSuccess())) {
                    showProfile(response.body());
                } else if (response.body() != null) {
                    AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), response.body().getMessage(), null);
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() == null) return;
                AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), getString(R.string.empty_response), null);
            }
        });
    }

    private void showProfile(ProfileResponse profile) {
        ProfileResponse.DataBean data = profile.getData();
        nameText.setText((AppUtils.nullToEmpty(data.getFirstName()) + " " + AppUtils.nullToEmpty(data.getLastName())).trim());
        emailText.setText(AppUtils.nullToEmpty(data.getEmail()));
        if (AppUtils.isNullOrEmpty(data.getMobileNumber())) {
            mobileText.setText("");
        } else {
            mobileText.setText("+" + data.getMobileCode() + " " + data.getMobileNumber());
        }
        if ("M".equalsIgnoreCase(data.getGender())) {
            genderText.setText(R.string.profile_label_male);
        } else if ("F".equalsIgnoreCase(data.getGender())) {
            genderText.setText(R.string.profile_label_female);
        } else {
            genderText.setText("");
        }
        dobText.setText(AppUtils.nullToEmpty(data.getDob()));
        Glide.with(this).load(data.getProfilePic()).placeholder(R.mipmap.no_image).into(photoImage);

        List<InsuranceListResponse.Insurance> insurances = profile.getUserInsuranceList();
        if (insurances == null) insurances = new ArrayList<>();
        insuranceAdapter.setIcons(insurances);
        noInsuranceText.setVisibility(insurances.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
