/*
 * Lets a user set a new password in one of two modes: change mode, which asks for the old
 * password, or reset mode, which uses a pk and token passed in the arguments and hides the
 * old-password row. onCreateView reads the arguments and calls setupViews, which wires the views
 * and picks the mode by hiding that row or leaving it shown. A submit click runs validateInput,
 * which calls submitPasswordChange only when every check passes, and that posts to the endpoint
 * for the current mode. Replies come back through apiResponse, apiResponseError and
 * requestTimeout, keyed by request code. A successful change or reset leads into logout, and the
 * logout reply pops the back stack and clears stored data.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.ChangePasswordResponse;
import com.pelrelor.httpmodel.ErrorResponse;
import com.pelrelor.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse {
    private View rootView;
    private RelativeLayout rootLayout;
    private LinearLayout oldPasswordLayout;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private LinearLayout submitButton;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * Read from preferences key "user_id", or 0 when none is stored; sent only in change mode.
     */
    private int userId;

    /**
     * One JSON object serves every submit for the fragment's lifetime; a later submit in the same
     * mode overwrites the same keys with new values.
     */
    private JSONObject requestBody = new JSONObject();
    private String requestJson;

    // preferences
    private SharedPreferences preferences;
    /**
     * Handed to logoutAndClearData when the logout request succeeds, fails or times out.
     */
    private SharedPreferences.Editor preferencesEditor;

    private Toolbar toolbar;
    /**
     * These default to empty strings so the equals and isEmpty checks below work when the
     * arguments lack the keys.
     */
    private String fromScreen = "";
    /**
     * Reset mode is chosen only when both resetPk and resetToken are non-empty; both are cleared
     * after any change or reset reply.
     */
    private String resetPk = "";
    private String resetToken = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_change_password, container, false);

        // Each key is copied only when present, so absent keys leave the empty defaults in place.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                fromScreen = bundle.getString("from");
            }
            if (bundle.containsKey("extra_change_pwd_pk")) {
                resetPk = bundle.getString("extra_change_pwd_pk");
            }
            if (bundle.containsKey("extra_change_pwd_token")) {
                resetToken = bundle.getString("extra_change_pwd_token");
            }
        }
        setupViews();
        return rootView;
    }

    private void submitPasswordChange() {
        // Without a network only a dialog is shown and no request is sent.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }

        // The row's visibility marks the mode. When it is visible, user_id and the three passwords
        // go to /changepassword with code 205. Otherwise pk, token and the new password go to
        // /reset_password with code 309. apiResponse uses the code to tell the replies apart.
        if (oldPasswordLayout.getVisibility() == View.VISIBLE) {
            try {
                requestBody.put("user_id", userId);
                requestBody.put("old_password", oldPassword);
                requestBody.put("new_password", newPassword);
                requestBody.put("confirm_password", confirmPassword);
                requestJson = requestBody.toString();
            } catch (JSONException e) {
                // A JSONException is only printed, and the request below is still sent with
                // whatever requestJson holds.
                e.printStackTrace();
            }

            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post", "", requestJson, this, 205, "/changepassword");
        } else {
            try {
                requestBody.put("pk", resetPk);
                requestBody.put("token", resetToken);
                requestBody.put("new_password", newPassword);
                requestJson = requestBody.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post", "", requestJson, this, 309, "/reset_password");
        }
    }


    private void setupViews() {
        // With ADJUST_RESIZE the window shrinks when the keyboard opens, instead of the keyboard
        // covering the lower fields and the submit button.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // preferences
        preferences = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        userId = preferences.getInt("user_id", 0);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                // When opened from "home", the back arrow shows the tab host's fragment container
                // again instead of popping the back stack; the cast requires the host to be a
                // TabHostActivity.
                if (fromScreen.equals("home")) {
                    ((TabHostActivity) getActivity()).setFragmentContainerVisible(true);
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        });

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_root);
        oldPasswordLayout = (LinearLayout) rootView.findViewById(R.id.llOldPwd);
        oldPasswordInput = (EditText) rootView.findViewById(R.id.edit_old_password);
        newPasswordInput = (EditText) rootView.findViewById(R.id.edit_new_password);
        confirmPasswordInput = (EditText) rootView.findViewById(R.id.edit_confirm_password);

        submitButton = (LinearLayout) rootView.findViewById(R.id.layout_submit);

        // Both values must be non-null and non-empty to hide the row. For example, a pk with an
        // empty token stays in change mode and still asks for the old password.
        if (resetPk != null && resetToken != null && !resetPk.isEmpty() && !resetToken.isEmpty()) {
            oldPasswordLayout.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(this);

    }

    private void logout() {
        if (AppUtils.isNetworkConnected()) {
            JSONObject requestBody = new JSONObject();
            try {
                // The logout body takes userId as a string from the "shared_key" preferences, and
                // device_type is fixed. Code 302 routes the reply to the logout branches below.
                requestBody.put("userId", PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", ""));
                requestBody.put("device_type", "ANDROID");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post", "", requestBody.toString(), this, 302, "/logout");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    private void validateInput() {
        AppUtils.hideKeyboard(getActivity());
        // Values are read again on every submit and kept in fields for submitPasswordChange to
        // send.
        oldPassword = oldPasswordInput.getText().toString();
        newPassword = newPasswordInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();

        // Checks run in order and stop at the first failure, each showing one snackbar: old
        // password (change mode only), new password not empty, new password at least 6 characters,
        // confirmation not empty, confirmation equal to the new password.
        if (oldPasswordLayout.getVisibility() == View.VISIBLE) {
            if (oldPassword.equals("")) {
                AppUtils.showSnackbar(getActivity(), rootLayout, getString(R.string.old_pwd_alert));
                return;
            }
        }

        if (newPassword.equals("")) {
            AppUtils.showSnackbar(getActivity(), rootLayout, getString(R.string.new_pwd_alert));
            return;
        }

        // For example, "abc12" is 5 characters and fails here before the confirmation is checked.
        if (newPassword.length() < 6) {
            AppUtils.showSnackbar(getActivity(), rootLayout, getString(R.string.pwd_min_length_alert));
            return;
        }

        if (confirmPassword.equals("")) {
            AppUtils.showSnackbar(getActivity(), rootLayout, getString(R.string.confirm_pwd_alert));
            return;
        }

        // This is an exact, case-sensitive comparison, so "Secret1" and "secret1" do not match.
        if (!confirmPassword.equals(newPassword)) {
            AppUtils.showSnackbar(getActivity(), rootLayout, getString(R.string.new_old_ped_alert));
            return;
        }

        submitPasswordChange();
    }

    @Override
    public void apiResponse(String resp, int reqCode) {
        hideProgressDialog();
        // Every reply body is parsed as ChangePasswordResponse, including the logout reply, whose
        // fields the 302 branch never reads.
        ChangePasswordResponse response = new Gson().fromJson(resp, ChangePasswordResponse.class);
        switch (reqCode) {
            case 205:
            case 309:
                // The reset values are cleared on both success and failure. The row's visibility
                // was fixed once in setupViews, so it does not change here.
                resetPk = "";
                resetToken = "";
                // Only a "1" opens the dialog whose OK button starts logout, and "0" shows a
                // warning. Any other value shows nothing beyond closing the progress dialog.
                if (response.getSuccess().equals("1")) {
                    AppUtils.showOkDialog(getActivity(), "Success", response.getMessage().trim(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppUtils.hideKeyboard(getActivity());
                            ChangePasswordFragment.this.logout();
                        }
                    });
                } else if (response.getSuccess().equals("0")) {
                    AppUtils.hideKeyboard(getActivity());
                    AppUtils.showErrorDialog(getActivity(), "Warning", response.getMessage().trim());
                }
                break;
            case 302:
                // A logout request ends the same way whether it succeeds, fails or times out: the
                // activity's back stack is popped and stored data is cleared.
                getActivity().getSupportFragmentManager().popBackStack();
                logoutAndClearData(preferencesEditor);
                break;
        }
    }

    @Override
    public void apiResponseError(String resp, int reqErrCode) {
        hideProgressDialog();

        switch (reqErrCode) {
            case 302:
                getActivity().getSupportFragmentManager().popBackStack();
                logoutAndClearData(preferencesEditor);
                break;

            default:
                // Every code other than logout parses the error body as ErrorResponse and shows
                // its message.
                ErrorResponse errorResponse = new Gson().fromJson(resp, ErrorResponse.class);

                AppUtils.showOkDialog(getActivity(), "", errorResponse.getMessage(), null);
        }
    }

    @Override
    public void requestTimeout(int reqErrCode) {
        // A timeout on a change or reset request only closes the progress dialog; only a logout
        // timeout navigates away and clears data.
        hideProgressDialog();
        switch (reqErrCode) {
            case 302:
                getActivity().getSupportFragmentManager().popBackStack();
                logoutAndClearData(preferencesEditor);
                break;
        }
    }

    public boolean isFromHome() {
        // This uses the same "home" test as the back arrow.
        return fromScreen.equals("home");
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener in setupViews.
        if (v.equals(submitButton)) {
            validateInput();
        }
    }
}
