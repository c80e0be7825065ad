package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.ProfileResponse;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapters.FamilyMemberAdapter;
import app.listeners.AddMemberListener;
import app.listeners.AvatarRemoveListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "My family": the user's family members from viewdetail. A member opens the member editor
 * (MemberProfileFragment2, tag "FamilyMemberTag"); the "add member" cell opens it empty while the
 * member limit allows. The editor reports back through the activity's onFragmentResult
 * ("familyFragment"), which calls handleResult.
 */
public class MemberProfileFragment extends BaseFragment implements AvatarRemoveListener, AddMemberListener {

    private View rootView;
    private TextView infoText;
    private List<ProfileResponse.MemberData> members = new ArrayList<>();
    private FamilyMemberAdapter memberAdapter;

    public MemberProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_profile, container, false);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        infoText = (TextView) rootView.findViewById(R.id.tvFamilyInfo);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rvFamilyMembers);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        memberAdapter = new FamilyMemberAdapter(members, getActivity());
        memberAdapter.setOnMemberListener(this);
        memberAdapter.setOnAddListener(this);
        recyclerView.setAdapter(memberAdapter);

        loadMembers();
        return rootView;
    }

    /**
     * Called when the member editor closes. This fragment is set as the adapter's listener again;
     * with reload (a member was saved or removed) the list is loaded again.
     */
    public void handleResult(boolean reload) {
        if (memberAdapter != null) {
            memberAdapter.setOnMemberListener(this);
            memberAdapter.setOnAddListener(this);
        }
        if (reload) {
            loadMembers();
        }
    }

    private void loadMembers() {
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
                    members = response.body().getMembers_data() != null ? response.body().getMembers_data() : new ArrayList<ProfileResponse.MemberData>();
                    memberAdapter.setMembers(members);
                    infoText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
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

    @Override
    public void onMemberSelected(ProfileResponse.MemberData member) {
        openEditor(member);
    }

    @Override
    public void onAddMember() {
        if (members.size() >= AppUtils.getMemberLimit()) {
            AppUtils.showOkDialog(getActivity(), getString(R.string.app_name),
                    getString(R.string.profile_err_member_limit, AppUtils.getMemberLimit()), null);
            return;
        }
        openEditor(null);
    }

    /**
     * Same arguments as the booking screen passes: the member (none when adding), and the names
     * and relation ids of all members.
     */
    private void openEditor(ProfileResponse.MemberData member) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpdate", member != null);
        if (member != null) {
            bundle.putString("memberId", Integer.toString(member.getId()));
            bundle.putParcelable("memberprofile", member);
        }
        ArrayList<String> memberNameList = new ArrayList<>();
        ArrayList<String> memberRelationIds = new ArrayList<>();
        for (ProfileResponse.MemberData data : members) {
            memberNameList.add(data.getName());
            memberRelationIds.add(data.getRelation().getRelationID());
        }
        bundle.putStringArrayList("membernamelist", memberNameList);
        bundle.putStringArrayList("memberrelatonid", memberRelationIds);

        Fragment editor = new MemberProfileFragment2();
        editor.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameContainer, editor, "FamilyMemberTag");
        transaction.addToBackStack(MemberProfileFragment2.class.getName());
        transaction.commit();
    }
}
