/*
 * Collects an email address or a number-pattern entry, validates it, and posts it as JSON to the
 * forgot-password endpoint, then shows the server's message in a dialog. onClick validates the
 * trimmed input and stores it in email; submitForgotPassword builds the body from that field and
 * starts the call; apiResponse or apiResponseError hide the progress dialog and report the
 * outcome. Back, the back icon, the login link and a confirmed success all return to LoginActivity
 * in a fresh task.
 */
package com.pelrelor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.pelrelor.R;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.baseapi.BaseApiResponse;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.ForgotPasswordResponse;
import com.pelrelor.utils.AppUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, IBaseApiResponse {

    private ImageView backButton;
    private Button submitButton;
    private TextView loginLink;
    private EditText emailField;
    private LinearLayout formLayout;

    private String email;

    /**
     * Reused across submissions. Each put overwrites the single "email" key, so the body never
     * carries other keys. If put throws, requestBody keeps whatever value it held before.
     */
    private JSONObject requestParams = new JSONObject();
    private String requestBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initViews();
    }

    private void initViews() {
        // on below line we are getting
        // our action bar.
        ActionBar actionBar = getSupportActionBar();

        actionBar.hide();

        formLayout = (LinearLayout) findViewById(R.id.fortgotLayout);

        emailField = (EditText) findViewById(R.id.edittext_email);
        submitButton = (Button) findViewById(R.id.btSubmit);
        backButton = (ImageView) findViewById(R.id.ivBack);
        loginLink = (TextView) findViewById(R.id.textview_login);

        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
    }

    private void submitForgotPassword() {

        // Checked before the progress dialog, so an offline user sees only the no-internet dialog
        // and no request is sent.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(this, "", getString(R.string.msg_no_internet), null);
            return;
        }

        try {
            requestParams.put("email", email);
            requestBody = requestParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseActivity.showProgressDialog(this, getString(R.string.msg_loading));
        // The callbacks only act on requestCode 204, so this code must stay in step with their
        // case labels.
        startApiCall("post", "", requestBody, this, 204, "/forgotpassword");
    }

    @Override
    public void apiResponse(String result, int requestCode) {
        // Hidden first, so the spinner clears whatever the response holds.
        BaseActivity.hideProgressDialog();

        Gson parser = new Gson();
        // Parsed before the switch. A success value other than 1 or 0 shows nothing and leaves the
        // user on the form.
        ForgotPasswordResponse response = parser.fromJson(result, ForgotPasswordResponse.class);

        switch (requestCode) {
            case 204:
                if (response.getSuccess() == 1) {
                    // Confirming the dialog runs onBackPressed, which here opens LoginActivity
                    // rather than the previous screen.
                    AppUtils.showOkDialog(this, getString(R.string.success), response.getMessage(), (dialog, which) -> onBackPressed());
                } else if (response.getSuccess() == 0) {
                    AppUtils.showErrorDialog(this, getResources().getString(R.string.warning), response.getMessage());
                }
                break;
        }
    }

    @Override
    public void apiResponseError(String result, int requestCode) {
        BaseActivity.hideProgressDialog();
        Gson parser = new Gson();
        switch (requestCode) {
            case 204:
                // Error bodies are read as the plain BaseApiResponse, because only its message is
                // needed.
                BaseApiResponse response = parser.fromJson(result, BaseApiResponse.class);
                AppUtils.showErrorDialog(this, getString(R.string.warning), response.getMessage());
                break;
        }
    }

    @Override
    public void requestTimeout(int requestCode) {
        // A timeout only clears the spinner; no message is shown and the form stays filled.
        BaseActivity.hideProgressDialog();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so pressing back on
        // the login screen cannot return to this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(submitButton)) {

            // Trimmed so that surrounding spaces neither fail the email check nor reach the
            // server.
            email = emailField.getText().toString().trim();

            if (email.equals("")) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_email));
                return;
            } else if (Pattern.matches(AppUtils.numberPattern, email)) {
                if (email.length() < 6) {
                    AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_mobile));
                    return;
                } else {
                    submitForgotPassword();
                }

            } else if (!AppUtils.isValidEmail(email)) {
                AppUtils.showSnackbar(this, formLayout, getString(R.string.msg_alert_validemail));
                return;
            } else {
                submitForgotPassword();
            }
        } else if (v.equals(backButton)) {
            onBackPressed();
        } else if (v.equals(loginLink)) {
            Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first one right after onCreate.
        checkForceUpdate();
    }
}
