package com.pelrelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.baseapi.BaseApiResponse;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.SignUpResponse;
import com.pelrelor.utils.AppUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up form. After the account is created the OTP sheet verifies the mobile number and then
 * routes (onboarding through navigateToOnBoarding). The reply arrives through IBaseApiResponse
 * tagged with request code 202.
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener, IBaseApiResponse {

    /**
     * The running sign-up screen; the OTP sheet finishes it or calls navigateToOnBoarding.
     */
    public static RegistrationActivity instance;
    /**
     * Set while the OTP sheet is shown from this screen, so the sheet routes as a registration.
     */
    public static boolean otpShown = false;

    private static final int REQUEST_SIGNUP = 202;

    private LinearLayout formLayout;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private CountryCodePicker countryPicker;
    private EditText mobileField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private Button registerButton;
    private TextView loginLink;

    /**
     * Opened from the filter alert rather than from the login screen.
     */
    private boolean fromFilter = false;
    private int userId = 0;

    private JSONObject requestParams = new JSONObject();
    private String requestBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        instance = this;
        fromFilter = getIntent().getBooleanExtra("fromfilter", false);
        initViews();
    }

    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        formLayout = (LinearLayout) findViewById(R.id.llRegistrationForm);
        firstNameField = (EditText) findViewById(R.id.etFirstName);
        lastNameField = (EditText) findViewById(R.id.etLastName);
        emailField = (EditText) findViewById(R.id.etRegisterEmail);
        countryPicker = (CountryCodePicker) findViewById(R.id.ccpRegister);
        mobileField = (EditText) findViewById(R.id.etMobileNumber);
        passwordField = (EditText) findViewById(R.id.etRegisterPassword);
        confirmPasswordField = (EditText) findViewById(R.id.etConfirmPassword);
        registerButton = (Button) findViewById(R.id.btnRegister);
        loginLink = (TextView) findViewById(R.id.tvLoginLink);

        registerButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
    }

    private void submitSignUp(String firstName, String lastName, String email, String mobile, String password) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(this, "", getString(R.string.msg_no_internet), null);
            return;
        }

        try {
            requestParams.put("first_name", firstName);
            requestParams.put("last_name", lastName);
            requestParams.put("email", email);
            requestParams.put("mobile_code", countryPicker.getSelectedCountryCode().replace("+", ""));
            requestParams.put("mobile_number", mobile);
            requestParams.put("password", password);
            requestParams.put("device_type", "ANDROID");
            requestParams.put("device_token", PelreLorApplication.getPreferences("store_device_token_key", 0).getString("device_token", ""));
            requestBody = requestParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseActivity.showProgressDialog(this, getString(R.string.msg_loading));
        startApiCall("post", "", requestBody, this, REQUEST_SIGNUP, "/signup");
    }

    /**
     * Stores the new session; the user is not verified until the OTP sheet says so.
     */
    private void saveUser(SignUpResponse response) {
        SignUpResponse.DataBean user = response.getData();
        PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE)
                .putString("userlogintoken", response.getUserToken())
                .putString("user_id", String.valueOf(user.getId()))
                .putBoolean("islogin", false)
                .putBoolean("isUserVerified", false)
                .putString("firstname", AppUtils.nullToEmpty(user.getFirstName()))
                .putString("lastname", AppUtils.nullToEmpty(user.getLastName()))
                .putString("email", AppUtils.nullToEmpty(user.getEmail()))
                .putString("mobileno", AppUtils.nullToEmpty(user.getMobileNumber()))
                .putString("countryCode", user.getMobileCode())
                .putString("fb_id", "")
                .putString("gp_id", "")
                .putString("is_social_media_login", "0")
                .putBoolean("isWalkthroughShow", response.getIsWalkthroughShow())
                .commit();
    }

    /**
     * Called by the OTP sheet once the new user's number is verified: the walkthrough opens as a
     * new task and this screen closes.
     */
    public void navigateToOnBoarding() {
        Intent intent = new Intent(RegistrationActivity.this, OnBoardingActivity.class);
        intent.putExtra("userid", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void apiResponse(String result, int requestCode) {
        BaseActivity.hideProgressDialog();
        switch (requestCode) {
            case REQUEST_SIGNUP:
                SignUpResponse response = new Gson().fromJson(result, SignUpResponse.class);
                saveUser(response);
                userId = response.getData().getId();
                otpShown = true;
                showOTPFragment(userId, true, AppUtils.nullToEmpty(response.getData().getMobileCode()));
                break;
        }
    }

    @Override
    public void apiResponseError(String result, int requestCode) {
        BaseActivity.hideProgressDialog();
        switch (requestCode) {
            case REQUEST_SIGNUP:
                BaseApiResponse response = new Gson().fromJson(result, BaseApiResponse.class);
                AppUtils.showErrorDialog(this, getString(R.string.warning), response.getMessage());
                break;
        }
    }

    @Override
    public void requestTimeout(int requestCode) {
        BaseActivity.hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(registerButton)) {
            String firstName = firstNameField.getText().toString().trim();
            String lastName = lastNameField.getText().toString().trim();
            String email = emailField.getText().toString().trim();
            String mobile = mobileField.getText().toString().trim();
            String password = passwordField.getText().toString();
            String confirmPassword = confirmPasswordField.getText().toString();

            if (firstName.isEmpty()) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.signin_msg_alert_first_name));
            } else if (lastName.isEmpty()) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.signin_msg_alert_last_name));
            } else if (email.isEmpty()) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_email));
            } else if (!AppUtils.isValidEmail(email)) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_validemail));
            } else if (mobile.isEmpty()) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_mobile));
            } else if (!Pattern.matches(AppUtils.numberPattern, mobile) || mobile.length() < 6) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_phone));
            } else if (password.isEmpty()) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.signin_msg_alert_password));
            } else if (password.length() < 6) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.pwd_min_length_alert));
            } else if (!password.equals(confirmPassword)) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.new_old_ped_alert));
            } else {
                AppUtils.hideKeyboard(this);
                submitSignUp(firstName, lastName, email, mobile, password);
            }
        } else if (v.equals(loginLink)) {
            // From the login screen it is still underneath; from the filter alert it is opened.
            if (fromFilter) {
                startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
