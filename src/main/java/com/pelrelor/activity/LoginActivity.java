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
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.baseapi.BaseApiResponse;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.LoginResponse;
import com.pelrelor.utils.AppUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with e-mail (or mobile number) and password. A user whose mobile number is verified
 * goes to the Home tab; any other user gets the OTP sheet, which routes once the number is
 * verified. The reply arrives through IBaseApiResponse tagged with request code 201.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IBaseApiResponse {

    /**
     * The running login screen; the OTP sheet finishes it after the number is verified.
     */
    public static LoginActivity instance;
    /**
     * Set while the OTP sheet is shown from this screen, so the sheet routes as a login.
     */
    public static boolean otpShown = false;

    private static final int REQUEST_LOGIN = 201;

    private LinearLayout formLayout;
    private EditText emailField;
    private EditText passwordField;
    private Button loginButton;
    private TextView forgotPasswordLink;
    private TextView registerLink;

    private String email;
    private String password;

    private JSONObject requestParams = new JSONObject();
    private String requestBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        initViews();
    }

    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        formLayout = (LinearLayout) findViewById(R.id.llLoginForm);
        emailField = (EditText) findViewById(R.id.etLoginEmail);
        passwordField = (EditText) findViewById(R.id.etLoginPassword);
        loginButton = (Button) findViewById(R.id.btnLogin);
        forgotPasswordLink = (TextView) findViewById(R.id.tvForgotPassword);
        registerLink = (TextView) findViewById(R.id.tvRegister);

        loginButton.setOnClickListener(this);
        forgotPasswordLink.setOnClickListener(this);
        registerLink.setOnClickListener(this);
    }

    /**
     * The caller must set email and password after validating them.
     */
    private void submitLogin() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(this, "", getString(R.string.msg_no_internet), null);
            return;
        }

        try {
            requestParams.put("email", email);
            requestParams.put("password", password);
            requestParams.put("device_type", "ANDROID");
            requestParams.put("device_token", PelreLorApplication.getPreferences("store_device_token_key", 0).getString("device_token", ""));
            requestBody = requestParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseActivity.showProgressDialog(this, getString(R.string.msg_loading));
        startApiCall("post", "", requestBody, this, REQUEST_LOGIN, "/login");
    }

    /**
     * Stores the session the rest of the app reads. An e-mail sign-in has no social ids.
     */
    private void saveUser(String token, LoginResponse.DataBean user, boolean verified) {
        PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE)
                .putString("userlogintoken", token)
                .putString("user_id", String.valueOf(user.getId()))
                .putBoolean("islogin", verified)
                .putBoolean("isUserVerified", verified)
                .putString("firstname", AppUtils.nullToEmpty(user.getFirstName()))
                .putString("lastname", AppUtils.nullToEmpty(user.getLastName()))
                .putString("email", AppUtils.nullToEmpty(user.getEmail()))
                .putString("mobileno", AppUtils.nullToEmpty(user.getMobileNumber()))
                .putString("countryCode", user.getMobileCode())
                .putString("fb_id", "")
                .putString("gp_id", "")
                .putString("is_social_media_login", "0")
                .putBoolean("isWalkthroughShow", user.getIsWalkthroughShow())
                .commit();
        PelreLorApplication.getPreferencesEditor("Medical.Bh", Context.MODE_PRIVATE)
                .putInt("user_id", user.getId())
                .putString("firstname", user.getFirstName())
                .putString("lastname", user.getLastName())
                .putString("email", user.getEmail())
                .commit();
    }

    /**
     * Opens the tabs (Home tab) as a new task; an e-mail activation token that asked for this
     * login is passed on so the tabs can verify it.
     */
    private void openHome() {
        Intent intent = new Intent(LoginActivity.this, TabHostActivity.class);
        if (getIntent().hasExtra("extra_token")) {
            intent.putExtra("extra_token", getIntent().getStringExtra("extra_token"));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void apiResponse(String result, int requestCode) {
        BaseActivity.hideProgressDialog();
        switch (requestCode) {
            case REQUEST_LOGIN:
                LoginResponse response = new Gson().fromJson(result, LoginResponse.class);
                LoginResponse.DataBean user = response.getData();
                // mobile_verification is "Y" once the number is verified.
                boolean verified = "Y".equals(user.getMobileVerification());
                saveUser(response.getUserToken(), user, verified);
                if (verified) {
                    openHome();
                } else {
                    otpShown = true;
                    showOTPFragment(user.getId(), false, AppUtils.nullToEmpty(user.getMobileCode()));
                }
                break;
        }
    }

    @Override
    public void apiResponseError(String result, int requestCode) {
        BaseActivity.hideProgressDialog();
        switch (requestCode) {
            case REQUEST_LOGIN:
                // Wrong password or unknown user: the server's message, and the form stays.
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
        if (v.equals(loginButton)) {
            email = emailField.getText().toString().trim();
            password = passwordField.getText().toString();

            // As on the forgot-password screen, a mobile number (at least 6 digits) may stand for
            // the e-mail; either is sent under "email".
            if (email.equals("")) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_email));
            } else if (Pattern.matches(AppUtils.numberPattern, email) && email.length() < 6) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_mobile));
            } else if (!Pattern.matches(AppUtils.numberPattern, email) && !AppUtils.isValidEmail(email)) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_validemail));
            } else if (password.isEmpty()) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.signin_msg_alert_password));
            } else {
                AppUtils.hideKeyboard(this);
                submitLogin();
            }
        } else if (v.equals(forgotPasswordLink)) {
            startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
        } else if (v.equals(registerLink)) {
            startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Gone without a verified number (the user went to "Contact us"): the sheet, dismissed
        // with this screen, no longer routes as a login.
        if (instance == this) {
            instance = null;
            otpShown = false;
        }
        super.onDestroy();
    }
}
