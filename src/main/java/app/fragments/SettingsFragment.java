/*
 * Settings screen that sends taps on its rows to about, contact, FAQ, walkthrough and login, and,
 * for logged-in users only, to change password, profile and logout. Login state is read from the
 * "shared_key" preferences in initViews and onResume and when a local broadcast arrives, and
 * onResume shows or hides rows from it. Logout posts to "/logout". On success, error or timeout
 * alike, resetSession clears both preference stores while keeping a few values, resets the global
 * filters in AppConstants, finishes the activity and opens login. A change-password pk and token
 * passed as arguments open the change-password screen as soon as the view is created.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.FacebookSdk;
import com.pelrelor.R;
import com.pelrelor.activity.LoginActivity;
import com.pelrelor.activity.OnBoardingActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.activity.WebviewActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.model.SelectedFilter;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse {
    private View rootView;
    /**
     * Rows on the settings screen; onClick tells them apart by identity.
     */
    private RelativeLayout profileLayout, loginLayout, changePasswordLayout, aboutLayout, logoutLayout,
            walkThroughLayout, contactUsLayout, faqLayout;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Filled from the arguments and emptied again by openChangePassword, so they apply to one
     * opening only.
     */
    private String changePwdPk = "", changePwdToken = "";
    /**
     * Cached copy of the "islogin" flag. It is refreshed in initViews, in onResume and by
     * loginReceiver, and set to false in resetSession.
     */
    private boolean loggedIn;
    private TextView appVersionText;
    /**
     * Registered in initViews for the "notificationReceived" action and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("login")) {
                // Only a nonempty "login" extra triggers the re-read; when the flag is true and
                // the host is TabHostActivity, it loads appointments with "upcoming" and 1.
                if (!intent.getStringExtra("login").isEmpty()) {
                    loggedIn = PelreLorApplication.getPreferences("shared_key", 0).getBoolean("islogin", false);
                    if (loggedIn) {
                        if (getActivity() instanceof TabHostActivity) {
                            ((TabHostActivity) getActivity()).loadAppointments("upcoming", 1);
                        }
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        // The arguments are read before initViews, so openChangePassword below sees the pk and
        // token.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("extra_change_pwd_pk")) {
                changePwdPk = bundle.getString("extra_change_pwd_pk");
            }
            if (bundle.containsKey("extra_change_pwd_token")) {
                changePwdToken = bundle.getString("extra_change_pwd_token");
            }

            // In debug mode, any arguments bundle also opens the contact screen.
            if(AppConstants.isDebugMode) {
                openContactUs();
            }
        }

        // Both values must be present and nonempty; a lone pk or token opens nothing.
        if (changePwdPk != null && changePwdToken != null && !changePwdPk.equals("") && !changePwdToken.equals("")) {
            hideProgressDialog();
            openChangePassword();

        }
        initViews();
        return rootView;
    }

    private void initViews() {
        // Two stores are in use: "shared_key" through PelreLorApplication holds the login flags
        // and ids, and "Medical.Bh" holds the values that resetSession keeps.
        loggedIn = PelreLorApplication.getPreferences("shared_key", 0).getBoolean("islogin", false);
        prefs = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
        // resetSession later clears the "Medical.Bh" store through this editor.
        prefsEditor = prefs.edit();
        profileLayout = (RelativeLayout) rootView.findViewById(R.id.layout_Profile);
        contactUsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_contact_us);
        changePasswordLayout = (RelativeLayout) rootView.findViewById(R.id.layout_change);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.layout_about);
        appVersionText = (TextView) rootView.findViewById(R.id.tvAppVersion);
        logoutLayout = (RelativeLayout) rootView.findViewById(R.id.layout_logout);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.layout_login);
        walkThroughLayout = (RelativeLayout) rootView.findViewById(R.id.layout_WalkThrough);
        faqLayout = (RelativeLayout) rootView.findViewById(R.id.layout_faq);

        changePasswordLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        walkThroughLayout.setOnClickListener(this);

        appVersionText.setText("V 4.20");

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("notificationReceived"));
    }

    @Override
    public void onClick(View v) {
        // These five rows work without login; any other row goes to the login-gated handler.
        if (v == aboutLayout) {
            openAboutUs();
        } else if (v == loginLayout) {
            openLogin();
        } else if (v == contactUsLayout) {
            openContactUs();
        } else if (v == walkThroughLayout) {
            openOnBoarding();
        } else if (v == faqLayout) {
            openFaq();
        } else
            handleLoggedInClick(v);
    }

    private void handleLoggedInClick(View v) {
        // When logged out, any gated row shows the login prompt instead of acting.
        if (!loggedIn) {
            showLoginRequiredDialog();
        } else if (v == changePasswordLayout) {
            onChangePasswordRequested();
        } else if (v == profileLayout) {
            openProfile();
        } else if (v == logoutLayout) {
            AppUtils.showYesNoDialog(getActivity(), "Logout", getString(R.string.logout_message), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    performLogout();
                }
            });
        }
    }

    private void onChangePasswordRequested() {
        String fbId = PelreLorApplication.getPreferences("shared_key", 0).getString("fb_id", "");
        String googleId = PelreLorApplication.getPreferences("shared_key", 0).getString("gp_id", "");
        // The flag is stored as a string; parseInt throws if it isn't a decimal integer.
        int isSocialMediaLogin = Integer.parseInt(PelreLorApplication.getPreferences("shared_key", 0).getString("is_social_media_login", String.valueOf(0)));


        // Google is checked first. With a flag of "1", an empty Google id and a nonempty Facebook
        // id, the Facebook alert is shown. Only a flag other than 1 reaches the change-password
        // screen.
        if (isSocialMediaLogin == 1 && !googleId.isEmpty()) {
            AppUtils.showErrorDialog(getActivity(), "", getResources().getString(R.string.alert_social_login_google));
        } else if (isSocialMediaLogin == 1 && !fbId.isEmpty()) {
            AppUtils.showErrorDialog(getActivity(), "", getResources().getString(R.string.alert_social_login_facebook));
        } else if (isSocialMediaLogin == 1) {
            AppUtils.showErrorDialog(getActivity(), "", getResources().getString(R.string.alert_social_login));
        } else {
            openChangePassword();
        }
    }

    private void performLogout() {
        // check for network
        if (AppUtils.isNetworkConnected()) {
            JSONObject json = new JSONObject();
            try {
                json.put("userId", PelreLorApplication.getPreferences("shared_key", 0)
                        .getString("user_id", ""));
                json.put("device_type", "ANDROID");
                json.put("device_token", PelreLorApplication.getPreferences("store_device_token_key", 0).getString("device_token", ""));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // The global filters are reset here and again in resetSession.
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            AppConstants.selectedFilter = new SelectedFilter();
            AppConstants.pendingFilter = new SelectedFilter();
            AppConstants.filterInsurances = new ArrayList<>();
            AppConstants.homeSearchFilterApplied = false;
            AppConstants.doctorListFilterApplied = false;
            AppConstants.textSearchFilterApplied = false;
            AppConstants.firmListFilterApplied = false;
            // Request code 302 is passed along, but the three callbacks below ignore it.
            startApiCall("post", "", json.toString(), this, 302, "/logout");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);

        }

    }

    @Override
    public void apiResponse(String response, int requestCode) {
        // Success, error and timeout all end the session locally, whatever the server answered.
        hideProgressDialog();
        resetSession();
    }

    @Override
    public void apiResponseError(String response, int requestCode) {
        hideProgressDialog();
        resetSession();
    }

    @Override
    public void requestTimeout(int requestCode) {
        hideProgressDialog();
        resetSession();
    }


    private void resetSession() {
        try {
            // values that survive the logout are read before the preferences are cleared
            String auth_key = FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh",
                    Context.MODE_PRIVATE).getString("auth_data", "");
            String latestVersion = FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh",
                    Context.MODE_PRIVATE).getString("app_version", "");
            int member_limit = FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh",
                    Context.MODE_PRIVATE).getInt("memberlimit", 0);
            int insurance_limit = FacebookSdk.getApplicationContext().getSharedPreferences("Medical.Bh",
                    Context.MODE_PRIVATE).getInt("insuranelimit", 0);
            // The editor applies clear before the puts on commit, so the values put back below
            // survive it; afterwards "permission" is always "Yes".
            prefsEditor.clear();
            prefsEditor.putString("permission", "Yes");
            prefsEditor.putString("auth_data", auth_key);
            prefsEditor.putString("app_version", latestVersion);
            prefsEditor.putInt("memberlimit", member_limit);
            prefsEditor.putInt("insuranelimit", insurance_limit);
            prefsEditor.commit();
            // Clears "shared_key", so "islogin" reads as false from here on.
            clearSessionPreferences();
            AppConstants.selectedFilter = new SelectedFilter();
            AppConstants.pendingFilter = new SelectedFilter();
            AppConstants.filterInsurances = new ArrayList<>();
            AppConstants.homeSearchFilterApplied = false;
            AppConstants.doctorListFilterApplied = false;
            AppConstants.textSearchFilterApplied = false;
            AppConstants.firmListFilterApplied = false;
            // Hides the host's notification layout only when the host is TabHostActivity.
            if (getActivity() instanceof TabHostActivity) {
                ((TabHostActivity) getActivity()).notificationLayout.setVisibility(View.GONE);
            }
            // This must follow clearSessionPreferences. Written earlier, the clear would remove
            // retryCount again.
            PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE)
                    .putInt("retryCount", 0).apply();

            // With loggedIn false, change password and logout are hidden and login is shown.
            loggedIn = false;
            profileLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            logoutLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);

            if (getActivity() != null) {
                getActivity().finish();
            }
            openLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must be TabHostActivity, since the cast below fails otherwise.
     */
    private void openChangePassword() {
        Bundle args = new Bundle();
        // "from" is set to "home" only when the pk and token came from the arguments; an opening
        // from the row sends them as empty strings.
        if (changePwdPk != null && changePwdToken != null && !changePwdPk.equals("") && !changePwdToken.equals("")) {
            args.putString("from", "home");
        }

        args.putString("extra_change_pwd_pk", changePwdPk);
        args.putString("extra_change_pwd_token", changePwdToken);
        ((TabHostActivity) this.getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        {
            Fragment changePasswordFragment = new ChangePasswordFragment();
            changePasswordFragment.setArguments(args);
            fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out);
            fragmentTransaction.add(R.id.frameContainer, changePasswordFragment);
            // The back stack entry lets Back remove the added fragment and return to this screen.
            fragmentTransaction.addToBackStack(ChangePasswordFragment.class.getName());
            fragmentTransaction.commit();
        }
        // Emptied so that a later opening from the row is not treated as coming from the
        // arguments.
        changePwdPk = "";
        changePwdToken = "";
    }

    private void openOnBoarding() {
        Intent onBoardActivityIntent = new Intent(getActivity(), OnBoardingActivity.class);
        onBoardActivityIntent.putExtra("fromSettings", true);
        if (getActivity() != null) {
            getActivity().startActivity(onBoardActivityIntent);
        }

    }

    private void openLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        if (getActivity() != null) {
            getActivity().startActivity(loginIntent);
        }
    }

    private void showLoginRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.app_name));
        builder.setMessage(getActivity().getString(R.string.login_required_));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton(getActivity().getString(R.string.login), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent loginActivityIntent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(loginActivityIntent);
            }
        });
        builder.setNegativeButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void openProfile() {
        // Unlike the other screens, the profile needs a network connection; offline it shows the
        // no-internet dialog.
        if (AppUtils.isNetworkConnected()) {

            ((TabHostActivity) this.getActivity()).setFragmentContainerVisible(false);
            Bundle args = new Bundle();
            args.putString("from", "home");
            args.putBoolean("isUpdate", true);
            FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
            {
                int frameContainer = R.id.frameContainer;
                Fragment profileFragmentNew = new MemberProfileFragment2();
                profileFragmentNew.setArguments(args);
                // The tag "profileFragment" lets the fragment manager find this instance by tag.
                fragmentTransaction.add(frameContainer, profileFragmentNew, "profileFragment");

                fragmentTransaction.addToBackStack(MemberProfileFragment2.class.getName());

                fragmentTransaction.commit();
            }
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);

        }
    }

    private void openAboutUs() {
        ((TabHostActivity) this.getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();

        {

            // WebPageFragment gets a page key and a localized title; it is added without the fade
            // animations used for contact and change password.
            Bundle args = new Bundle();

            args.putString("extra_data_weburl", "aboutusapp");

            args.putString("extra_data_title", getResources().getString(R.string.about_us));

            Fragment fragmentDetail = new WebPageFragment();

            fragmentDetail.setArguments(args);

            fragmentTransaction.add(R.id.frameContainer, fragmentDetail);
            fragmentTransaction.addToBackStack(WebPageFragment.class.getName());
            fragmentTransaction.commit();

        }

    }

    private void openContactUs() {
        ((TabHostActivity) this.getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();

        {
            fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out);
            Fragment fragmentDetail = new ContactUsFragment();
            fragmentTransaction.add(R.id.frameContainer, fragmentDetail);

            fragmentTransaction.addToBackStack(ContactUsFragment.class.getName());
            fragmentTransaction.commit();

        }
    }

    private void openFaq() {
        // The FAQ opens as a separate activity with the URL from a string resource, not in
        // frameContainer.
        Intent faqIntent = new Intent(getActivity(), WebviewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("extra_data_weburl", getString(R.string.faq_url));
        bundle.putString("extra_data_title", "FAQ");
        faqIntent.putExtras(bundle);
        startActivity(faqIntent);
    }

    @Override
    public void clearSessionPreferences() {

        // commit writes synchronously, so the retryCount put that resetSession makes afterwards is
        // not lost to this clear.
        PelreLorApplication.getPreferencesEditor("shared_key", 0).clear().commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Balances the registration in initViews.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume because login may have changed elsewhere, for instance in
        // LoginActivity.
        loggedIn = PelreLorApplication.getPreferences("shared_key", 0).getBoolean("islogin", false);

        // The profile row is hidden whether or not the user is logged in.
        profileLayout.setVisibility(View.GONE);

		changePasswordLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logoutLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    }

}
