/*
 * Shows the profile hub as a three-column grid of tiles: profile, family, appointments and
 * payments. The appointment and payment tiles show badge counts from the server. refreshBadgeCount
 * runs on resume and whenever a local "notificationReceived" broadcast arrives. It stores the
 * counts on TabHostActivity, refreshes the activity's badges and rebuilds the tiles from those
 * counts. A tapped tile is matched by its title text and opens the matching screen over the frame
 * container, on the back stack.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ProfileTabAdapter;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.ReqBadgeCount;
import com.pelrelor.httpmodel.ResBadgeCount;
import com.pelrelor.model.ProfileModel;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse, ProfileTabAdapter.OnProfileTabClickListener {

	/**
	 * Holds the simple class name.
	 */
	private String tag = MyProfileFragment.class.getSimpleName();
	private View rootView;
	private RecyclerView recycleView;

	/**
	 * Replaced with a new list by each buildMenuItems call, never edited in place; the adapter
	 * receives the new list through setItems.
	 */
	private ArrayList menuItems;
	private ProfileTabAdapter menuAdapter;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_myprofile, container, false);

		setupRecycler();

		// Registered with each view creation and unregistered in onDestroyView, so a broadcast
		// only refreshes badges while this fragment has a view.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(notificationReceiver,
				new IntentFilter("notificationReceived"));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(notificationReceiver);
		super.onDestroyView();
	}

	/**
	 * Any "notificationReceived" broadcast triggers a badge refetch; the intent's contents are not
	 * read.
	 */
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshBadgeCount();
		}
	};

	@Override
	public void apiResponseError(String errorMsg, int reqCode) {

	}

	@Override
	public void requestTimeout(int reqCode) {

	}

	@Override
	public void apiResponse(String response, int reqCode) {

	}

	/**
	 * Sends the stored user id as it is, with no parsing. The counts are written to the activity
	 * only for a success flag of "1" while the fragment is attached; errors and network failures
	 * are ignored.
	 */
	public void refreshBadgeCount() {
		String userId = PelreLorApplication.getPreferences("shared_key", 0).
				getString("user_id", "");

		ReqBadgeCount param = new ReqBadgeCount(userId);

		PelreLorApplication.getApiClient().getService().getBadgeCount(param).
				enqueue(new Callback() {
					@Override
					public void onResponse(Call call, Response response) {

						if (response.isSuccessful()) {
							if (((ResBadgeCount) response.body()).getSuccess().equals("1")) {
								if (getActivity() != null) {
									((TabHostActivity) getActivity()).orderCount = ((ResBadgeCount) response.body()).getData().getOrders();
									((TabHostActivity) getActivity()).appointmentCount = ((ResBadgeCount) response.body()).getData().getAppointments();
									((TabHostActivity) getActivity()).totalCount = ((ResBadgeCount) response.body()).getData().getTotal();
								}

								// Refreshes the activity's badges, then replaces the adapter's
								// items with freshly built tiles. Any exception here is caught and
								// printed.
								try {

									if (getActivity() != null) {
										((TabHostActivity) getActivity()).updateBadgeCount();

										buildMenuItems();

										if (menuAdapter != null)
											menuAdapter.setItems(menuItems);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					}

					@Override
					public void onFailure(Call call, Throwable t) {
					}
				});
	}

	/**
	 * Builds the tiles before creating the adapter, so the grid opens with whatever counts the
	 * activity already holds; onResume then fetches new ones.
	 */
	private void setupRecycler() {
		recycleView = (RecyclerView) rootView.findViewById(R.id.recycleTab);
		buildMenuItems();
		//Initialize with the data
		menuAdapter = new ProfileTabAdapter(getActivity(), menuItems, this);
		recycleView.setAdapter(menuAdapter);

		// Three columns, so the four tiles fill one row of three and one row with a single tile.
		GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
		recycleView.setLayoutManager(mLayoutManager);
	}

	/**
	 * Does nothing when the fragment is detached and keeps the previous list. Profile and family
	 * always show "0"; appointments and payments take the counts stored on TabHostActivity.
	 */
	void buildMenuItems() {
		if (getActivity() != null) {
			menuItems = new ArrayList<>();
			//Load menu items into the menu items array
			menuItems.add(new ProfileModel(getResources().getString(R.string.profile_title),
					R.drawable.ic_myprofile, getResources().getDrawable(R.drawable.bg_pink), "0"));

			menuItems.add(new ProfileModel(getResources().getString(R.string.title_my_family),
					R.drawable.ic_myfamily, getResources().getDrawable(R.drawable.bg_yellow), "0"));

			menuItems.add(new ProfileModel(getResources().getString(R.string.myappointments_title),
					R.drawable.ic_myappointment,
					getResources().getDrawable(R.drawable.bg_green),
					((TabHostActivity) getActivity()).appointmentCount));

			menuItems.add(new ProfileModel(getResources().getString(R.string.title_my_payment),
					R.drawable.ic_payment,
					getResources().getDrawable(R.drawable.bg_blue),
					((TabHostActivity) getActivity()).orderCount));
		}
	}

	private void openProfile() {

		// Without a network connection, an OK dialog with the no-internet message is shown and
		// nothing opens.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
			return;
		} else {
			((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
			Bundle args = new Bundle();
			args.putString("from", "home");
			args.putBoolean("isUpdate", true);
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			Fragment profileFragment = new ProfileEditFragment();
			profileFragment.setArguments(args);
			transaction.add(R.id.frameContainer, profileFragment,
					"profileFragment");
			transaction.addToBackStack(ProfileEditFragment.class.getName());
			transaction.commit();
		}
	}

	/**
	 * Same flow as openProfile, under the "familyFragment" tag that TabHostActivity reports to.
	 */
	private void openFamily() {

		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
			return;
		} else {
			((TabHostActivity) getActivity()).setFragmentContainerVisible(false);

			Bundle args = new Bundle();
			args.putString("from", "home");
			args.putBoolean("isUpdate", true);
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			Fragment profileFragment = new MemberProfileFragment();
			profileFragment.setArguments(args);
			transaction.add(R.id.frameContainer, profileFragment,
					"familyFragment");
			transaction.addToBackStack(MemberProfileFragment.class.getName());
			transaction.commit();
		}
	}


	/**
	 * Opens the appointment list under the "MyAppointmentFragment" tag, with no network check and
	 * no arguments.
	 */
	private void openAppointments() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment profileFragment = new AppointmentListFragment();
		transaction.add(R.id.frameContainer, profileFragment,
				"MyAppointmentFragment");
		transaction.addToBackStack(AppointmentListFragment.class.getName());
		transaction.commit();
	}

	/**
	 * Opens the payment details screen with an empty "extra_order_id".
	 */
	private void openPaymentDetail() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

		Bundle bundle = new Bundle();
		Fragment profileFragment = new PaymentDetailsFragment();
		profileFragment.setArguments(bundle);

		bundle.putString("extra_order_id", "");

		transaction.add(R.id.frameContainer, profileFragment,
				"paymentDetailFragment");
		transaction.addToBackStack(PaymentDetailsFragment.class.getName());
		transaction.commit();
	}

	/**
	 * Opens the saved-cards screen under the "myPaymentFragment" tag.
	 */
	private void openCards() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment profileFragment = new MyCardsFragment();
		transaction.add(R.id.frameContainer, profileFragment,
				"myPaymentFragment");
		transaction.addToBackStack(MyCardsFragment.class.getName());
		transaction.commit();
	}

	/**
	 * Tiles are matched by title text, so a tile opens a screen only if its title in
	 * buildMenuItems equals one of these strings; an unmatched title does nothing.
	 */
	@Override
	public void onTabClicked(ProfileModel item) {
		if (item.text.equals(getResources().getString(R.string.profile_title)))
			openProfile();
		else if (item.text.equals(getResources().getString(R.string.myappointments_title))) {
			openAppointments();
		} else if (item.text.equals(getResources().getString(R.string.title_my_family))) {
			openFamily();
		} else if (item.text.equals(getResources().getString(R.string.title_my_payment))) {
			openPaymentDetail();
		} else if (item.text.equals(getResources().getString(R.string.title_my_Cards))) {
			openCards();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches the counts each time the fragment resumes, for example after returning from a
		// screen opened from a tile.
		refreshBadgeCount();
	}
}
