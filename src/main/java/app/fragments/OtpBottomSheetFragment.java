/*
 * Runs a phone-number check inside a bottom sheet: the user picks a country, types a number, asks
 * the server to send a one-time code, then enters that six-digit code by hand or has it filled
 * from an SMS. setupDialog first calls loadCountries, which on success calls validateOtpConfig,
 * and only then is the entry layout shown, because the timer needs the server timeout and retry
 * limit. The resend count and the start time of a lockout are stored in the "shared_key"
 * preferences, so the limits still apply after the sheet is reopened. On dismiss, the sheet either
 * reports the number to a profile fragment in the tab host or checks for an order and routes the
 * login or registration flow onward.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hbb20.CountryCodePicker;
import com.pelrelor.R;
import com.pelrelor.activity.LoginActivity;
import com.pelrelor.activity.OnBoardingActivity;
import com.pelrelor.activity.RegistrationActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.Countries;
import com.pelrelor.httpmodel.GetCountries;
import com.pelrelor.httpmodel.OTPValidations;
import com.pelrelor.httpmodel.ReqGetCountries;
import com.pelrelor.httpmodel.ReqOrderCheck;
import com.pelrelor.httpmodel.ReqSendOTP;
import com.pelrelor.httpmodel.ReqVerifyOTP;
import com.pelrelor.httpmodel.ResGetCountries;
import com.pelrelor.httpmodel.ResOrderDetails;
import com.pelrelor.httpmodel.ResSendOTP;
import com.pelrelor.httpmodel.ResValidateOTP;
import com.pelrelor.httpmodel.ResVerifyOTP;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.SmsRetrieverReceiver;

import app.listeners.SmsCodeListener;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as click listener for its own buttons and as the SmsCodeListener that the SMS receiver
 * calls back with a retrieved code.
 */
public class OtpBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener, SmsCodeListener {


    /**
     * Elements
     */
    private TextView titleText;
    private TextView messageText;
    private TextView invalidNumberLabel;
    private TextView resendLabel;
    private TextView didNotReceiveLabel;
    private TextView timerText;
    private EditText otpEdit;
    private EditText phoneEdit;
    private Button resendButton;
    private Button editNumberButton;
    private Button submitButton;
    /**
     * Captured from the code field in setupDialog.
     */
    private String initialOtp;
    private CountryCodePicker countryPicker;
    private LinearLayout otpLayout;
    private RelativeLayout progressLayout;
    /**
     * Registered in setupDialog and unregistered in onDismiss; this fragment is set as its
     * listener so retrieved codes reach setOtpText.
     */
    private SmsRetrieverReceiver smsReceiver;
    /**
     * Replaced by a new instance on each createCountdownTimer call; cancelTimer calls cancel on it
     * without a null check, so a timer must have been created before anything cancels it.
     */
    private CountDownTimer countDownTimer;
    private ImageView closeIcon;
    ConstraintLayout rootLayout;
    /**
     * Success dialog built by showVerifiedDialog and closed by a posted runnable 5000 ms after it
     * appears.
     */
    Dialog verifiedDialog;
    /**
     * Captured in setupDialog and used to launch activities in routeAfterVerify, which can run
     * after the sheet has been dismissed.
     */
    private FragmentActivity hostActivity;
    /**
     * Preferences to save data to continue the session.
     */
    private SharedPreferences prefs;
    /**
     * Editor on the fragment's own preferences; verifyOtp writes the user's name, email and id
     * through it and commits them synchronously.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Server Configurations
     */
    private String serverTimeout;
    /**
     * Countdown length in seconds, held as a string; empty until validateOtpConfig copies in
     * serverTimeout, "300" during the lockout, and reset to serverTimeout after each successful
     * resend. createCountdownTimer parses it, so it must be numeric before any timer is built.
     */
    private String timeoutSeconds = "";
    /**
     * Resend limit, replaced by the server value in validateOtpConfig; with the default "2", the
     * lockout starts when the timer ends after the second resend.
     */
    private String maxResendAttempts = "2";
    /**
     * Preset number from the five-argument constructor, or else the number the server returns in
     * loadCountries.
     */
    private String mobileNumber = "";
    /**
     * Digits a number must start with for the selected country; empty means no prefix check in
     * onClick.
     */
    private String mobileStartWith = "";
    /**
     * Required digit count for the selected country as a string; empty or "0" means no fixed
     * length, and the phone field then accepts up to 15 characters.
     */
    private String phoneLength = AppConstants.countryPhoneLength;
    /**
     * Dialling code given by the caller; loadCountries matches it against the server list to
     * preselect that country, and onDismiss reports it together with registeredNumber.
     */
    private String phoneCode = "";
    /**
     * ISO code of the country whose phone code matched phoneCode, used to reset the picker before
     * the preset number is filled in.
     */
    private String isoCode = "";
    /**
     * Raw list of Countries objects from the server, searched by ISO code whenever the user
     * changes country.
     */
    List countries;
    /**
     * Number of codes requested beyond the first, restored from "retryCount" in setupDialog and
     * written back on each increase.
     */
    int resendCount = 0;
    /**
     * Set only by the close icon; when true, onDismiss in the profile flow neither reports the
     * number nor triggers a save.
     */
    boolean closedByUser = false;
    /**
     * Set when the entered number equals registeredNumber; onDismiss then reports the registered
     * number and phoneCode instead of the typed one.
     */
    boolean usingSameNumber = false;
    /**
     * User information
     */
    private int userId = 0;
    /**
     * Number the latest code was requested or verified for; submitting the same number again skips
     * the request and returns to code entry. It is cleared when the server refuses to send.
     */
    private String lastSentNumber = "";
    /**
     * Filled by checkOrder before routeAfterVerify reads it; stays false when the order check
     * fails.
     */
    private boolean hasOrder = false;
    /**
     * isRegistration adds the "1" flag to the send request; maxAttemptsReached marks the
     * five-minute lockout phase; isVerified is set after a successful check; skipVerification
     * selects how onDismiss reports the number.
     */
    boolean isRegistration, maxAttemptsReached, isVerified, skipVerification;
    /**
     * True only for the five-argument constructor; it shows the close icon and sends users who
     * give up to the contact-us screen instead of the tab host.
     */
    private boolean hasPresetNumber = false;
    private String registeredNumber;
    /**
     * Epoch milliseconds at which the lockout began, read from preferences in setupDialog; 0 means
     * no lockout is pending.
     */
    long otpTimeStart;
    /**
     * Whole minutes since otpTimeStart, computed in submitPhone by integer division.
     */
    int minutesElapsed;

    /**
     * Leaves every setting at its default: user id 0, not a registration, empty phone code and no
     * preset number.
     */
    public OtpBottomSheetFragment() {
    }

    /**
     * Constructor for creating OTP UI and fill the preset phone number.
     *
     * @param userId         : Logged in user Id.
     * @param mobileNumber   : Phone number to fill in.
     * @param phoneCode      : Phone code of the preset number.
     * @param skipVerif      : Flag passed back to the profile after verification.
     * @param preferredPhone : Number that needs no new verification.
     */
    public OtpBottomSheetFragment(int userId, String mobileNumber, boolean skipVerif, String preferredPhone, String phoneCode) {
        // loadCountries fills the phone field from the server only when this is empty, so a preset
        // number here takes precedence over the server's value.
        this.mobileNumber = mobileNumber;
        this.skipVerification = skipVerif;
        this.userId = userId;
        // Marks this sheet as opened from a profile in the tab host; several close and give-up
        // paths depend on it.
        this.hasPresetNumber = true;
        this.registeredNumber = preferredPhone;
        this.phoneCode = phoneCode;
    }

    /**
     * Constructor for creating Otp bottomsheet to display on start
     *
     * @param userId         : Logged in user Id.
     * @param isToRegister   : Whether the OTP is sent for a registration.
     * @param phoneCode      : Default country code.
     */
    public OtpBottomSheetFragment(int userId, boolean isToRegister, String phoneCode) {
        // Only the registration flag is taken here; the number itself comes from the server in
        // loadCountries.
        this.isRegistration = isToRegister;
        this.userId = userId;
        this.phoneCode = phoneCode;
    }

    /**
     * Reset to enter phone number screen.
     */
    private void resetToPhoneEntry() {
        // Stops the countdown so its onFinish cannot reveal the resend controls while the user is
        // editing the number.
        cancelTimer();
        countryPicker.setCcpClickable(true);
        countryPicker.setCcpClickable(true);
        progressLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.msg_otp_detail));
        // Re-enables the phone field and restores the gray backgrounds that showOtpEntryState and
        // startSmsRetrieval removed.
        phoneEdit.setEnabled(true);
        phoneEdit.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
        phoneEdit.requestFocus();
        countryPicker.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
        resendLabel.setVisibility(View.GONE);
        didNotReceiveLabel.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        otpEdit.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        editNumberButton.setVisibility(View.GONE);
        // Also hides the did-not-receive label, which setResendEnabled ties to its clickable
        // state.
        setResendEnabled(false);
        resendButton.setVisibility(View.GONE);
        this.invalidNumberLabel.setVisibility(View.GONE);
    }

    /**
     * Navigate away from the OTP sheet when the user gives up on verification.
     */
    private void navigateAfterClose() {
        // hostActivity is only set in setupDialog, so before that no navigation happens.
        if (this.hostActivity != null) {
            if (this.hostActivity instanceof TabHostActivity) {
                if (hasPresetNumber) {
                    // The tab host flag set here is read in onDismiss, where it stops the profile
                    // fragment from being told about the number.
                    AppConstants.isTestMode = true;
                }
                ((TabHostActivity) this.hostActivity).showContactUsFragment();
            } else if (this.hostActivity instanceof LoginActivity || this.hostActivity instanceof RegistrationActivity) {
                // Login and registration hosts go straight to a fresh tab host task and the sheet
                // is closed; that dismissal runs onDismiss, which goes on to checkOrder unless
                // TabHostActivity.otpShown is set.
                AppConstants.isDebugMode = true;
                this.openTabHost();
                dismiss();
            }
        }
    }

    /**
     * Route from registration or login.
     */
    private void routeAfterVerify() {
        // The static otpShown flags on the host activities tell which flow opened the sheet; each
        // branch resets its own flag so the routing is not repeated on a later dismissal.
        if (RegistrationActivity.otpShown) {
            RegistrationActivity.otpShown = false; //Reset flag
            // With an order, both the login and registration screens are closed, and the tab host
            // starts in a cleared task so back does not return to them.
            if (hasOrder) { //If the user has an order
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                Intent intent = new Intent(hostActivity, TabHostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                hostActivity.startActivity(intent);
                if (RegistrationActivity.instance != null) {
                    RegistrationActivity.instance.finish();
                }
            } else {
                // isUserVerified is written 500 ms after a successful check, while the sheet is
                // dismissed at 5200 ms, so by the time this runs after verification the flag is
                // already stored.
                boolean userVerified = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("isUserVerified", false);
                if (RegistrationActivity.instance != null && userVerified && !hasOrder) { //If verified, redirect to onboarding
                    RegistrationActivity.instance.navigateToOnBoarding();
                } else if (RegistrationActivity.instance != null) {
                    RegistrationActivity.instance.finish();
                }
            }
        }
        // In the login flow the stored walkthrough flag, when there is no order, sends the user to
        // onboarding with the user id as the "userid" extra; otherwise to the tab host. Both paths
        // clear the task and finish the login screen.
        if (LoginActivity.otpShown) {
            if (PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("isWalkthroughShow", false) && !hasOrder) { //If walkthrough is enabled, redirect to onboarding
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                Intent intent = new Intent(hostActivity, OnBoardingActivity.class);
                intent.putExtra("userid", userId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                hostActivity.startActivity(intent);
                LoginActivity.otpShown = false;
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
            } else { //Otherwise redirect to Tabhost
                Intent intent = new Intent(hostActivity, TabHostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                hostActivity.startActivity(intent);
                LoginActivity.otpShown = false;
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
            }
        }
    }

    /**
     * Route to tabhost.
     */
    private void openTabHost() {
        // Launches through the fragment rather than hostActivity, so this must run while the
        // fragment is still attached.
        Intent intent = new Intent(hostActivity, TabHostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Send OTP for verification
     *
     * @param submitMode : Submit mode to proceed based on either Submitted, Resent or Attempts exceeded last attempt.
     */
    private void sendOtp(AppUtils.SubmitMode submitMode) {
        // The progress overlay also blocks a second submit, since onClick only sends when it is
        // hidden.
        progressLayout.setVisibility(View.VISIBLE);
        // The country code is sent without its plus sign, so "+44" becomes "44"; the registration
        // flag is "1" or an empty string, and the platform is always "android".
        ReqSendOTP request = new ReqSendOTP(countryPicker.getSelectedCountryCode().replace("+", ""),
                String.valueOf(userId), isRegistration ? "1" : "",
                this.phoneEdit.getText().toString(), "android");
        Call call = PelreLorApplication.getApiClient().getService().sendOtp(request);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                progressLayout.setVisibility(View.GONE);
                // A non-successful HTTP status only hides the progress overlay and shows nothing
                // else.
                if (response.isSuccessful()) {
                    ResSendOTP resSignUp = (ResSendOTP) response.body();
                    if ((resSignUp != null) && resSignUp.getSuccess().equals("1")) {
                        // SUBMIT_LAST_TRY follows an expired lockout: code entry starts and the
                        // edit and invalid-number controls are hidden so the number cannot change
                        // on the final try.
                        if (submitMode == AppUtils.SubmitMode.SUBMIT_LAST_TRY) {
                            startSmsRetrieval();
                            hideResendButtons();
                        } else if (submitMode == AppUtils.SubmitMode.SUBMIT) {
                            startSmsRetrieval();
                        } else if (submitMode == AppUtils.SubmitMode.RESEND) {
                            // A resend counts only once the server confirms it, and the count is
                            // persisted so closing and reopening the sheet does not reset the
                            // limit.
                            resendCount++;
                            PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).putInt("retryCount", resendCount).apply();
                            showResendWait();
                            // Restores the server timeout in case the 300-second lockout value was
                            // still in use.
                            timeoutSeconds = serverTimeout;
                            // The old timer is cancelled before being replaced; otherwise both
                            // would tick into timerText and both would run onFinish.
                            cancelTimer();
                            createCountdownTimer();
                            countDownTimer.start();
                        }
                    } else {
                        // Clearing this lets the same number be submitted again; otherwise onClick
                        // would treat it as already sent and jump to code entry.
                        lastSentNumber = "";
                        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), resSignUp != null ? resSignUp.getMessage() : getResources().getString(R.string.empty_response));
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network failures end the same way as an empty server reply.
                progressLayout.setVisibility(View.GONE);
                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getResources().getString(R.string.empty_response));
            }
        });
    }

    /**
     * Toggle the "did not receive OTP" label.
     */
    private void setResendEnabled(boolean enabled) {
        // Clickability and visibility change together, so the label can only be tapped while it is
        // shown.
        this.didNotReceiveLabel.setClickable(enabled);
        this.didNotReceiveLabel.setFocusable(enabled);
        this.didNotReceiveLabel.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Show max attempts reached
     */
    private void showMaxAttemptDialog() {
        // Resets both the stored resend count and the lockout start, so the next time the sheet
        // opens the limits start from zero.
        PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).putInt("retryCount", 0).apply();
        PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).putLong("otpTimeStart", 0).apply();
        // Offers two choices, each with its own listener: the first gives up through
        // navigateAfterClose, and the second logs the user out.
        AppUtils.showCustomTwoListenerDialog(getActivity(), getResources().getString(R.string.app_name),
                getResources().getString(R.string.label_after_max_attempt),
                getResources().getString(R.string.contact_title),
                getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // navigateAfterClose runs before dismiss, so the give-up flags are already
                        // set when onDismiss reads them.
                        navigateAfterClose();
                        dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears every value in "shared_key", including the login data verifyOtp
                        // stored, so the user is signed out.
                        PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).clear().apply();
                        dismiss();
                        // Only tab host and registration hosts are replaced by the login screen; a
                        // login host stays where it is.
                        if (hostActivity instanceof TabHostActivity || hostActivity instanceof RegistrationActivity) {
                            hostActivity.finish();
                            Intent intent = new Intent(hostActivity, LoginActivity.class);
                            startActivity(intent);
                        }
                        // The tab host's static instance is finished as well, in case it sits
                        // behind the current host.
                        if (TabHostActivity.instance != null) {
                            TabHostActivity.instance.finish();
                        }
                    }
                });
    }

    /**
     * Show keyboard for OTP or phone input
     *
     * @param view : EditText selected.
     */
    private void showKeyboard(View view) {
        // Uses getActivity, so it only works while the fragment is attached.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Show OTP entry UI
     */
    private void showOtpEntryState() {
        // Reuses the existing timer if there is one; CountDownTimer.start restarts it from its
        // full length. This path runs when the same number is resubmitted, so no new code is
        // requested.
        if (countDownTimer != null) {
            countDownTimer.start();
        } else {
            createCountdownTimer();
            countDownTimer.start();
        }
        this.titleText.setVisibility(View.GONE);
        this.messageText.setText(getResources().getString(R.string.label_verify_otp));
        this.countryPicker.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        // Locks the country and number while a code is pending; resetToPhoneEntry unlocks them
        // again.
        this.countryPicker.setCcpClickable(false);
        this.countryPicker.setCcpClickable(false);
        this.phoneEdit.setEnabled(false);
        this.phoneEdit.setClickable(false);
        this.phoneEdit.setTextColor(getResources().getColor(R.color.colorBlack));
        this.phoneEdit.setBackground(null);
        this.resendLabel.setVisibility(View.VISIBLE);
        this.didNotReceiveLabel.setVisibility(View.VISIBLE);
        setResendEnabled(false);
        this.timerText.setVisibility(View.VISIBLE);
        this.otpEdit.setVisibility(View.VISIBLE);
        this.submitButton.setVisibility(View.GONE);
        this.editNumberButton.setVisibility(View.VISIBLE);
        // In code-entry state the invalid-number label is shown next to the edit button; the
        // lockout paths hide both.
        this.invalidNumberLabel.setVisibility(View.VISIBLE);
        this.otpEdit.requestFocus();
        showKeyboard(otpEdit);
    }

    /**
     * Create the OTP countdown timer
     */
    private void createCountdownTimer() {
        // Duration is timeoutSeconds times 1000 with one tick per second, so a timeout of "60"
        // gives 60000 ms and 60 ticks.
        countDownTimer = new CountDownTimer(Integer.parseInt(timeoutSeconds) * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Used for formatting digit to be in 2 digits only
                DateFormat dFormat = new SimpleDateFormat("mm:ss", Locale.US);
                // Formatting in UTC makes the remaining milliseconds read as a plain duration:
                // 90000 ms shows as "01:30" in every time zone.
                dFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String mTime = dFormat.format(new Date(millisUntilFinished));
                timerText.setText(mTime);
            }

            // When the wait ends, the resend controls replace the timer.
            public void onFinish() {
                resendButton.setVisibility(View.VISIBLE);
                setResendEnabled(true);
                timerText.setVisibility(View.GONE);
                resendLabel.setVisibility(View.GONE);
                // Lockout phase: with a limit of "2", the count is 2 when the lockout starts, so 2
                // - 1 is below the limit and one more resend is offered; after that resend the
                // count is 3, and the next expiry opens the max-attempt dialog.
                if (maxAttemptsReached) {
                    if ((resendCount - 1) >= Integer.parseInt(maxResendAttempts)) {
                        showMaxAttemptDialog();
                    } else {
                        resendButton.setVisibility(View.VISIBLE);
                    }

                    // During and after the lockout the number cannot be edited.
                    editNumberButton.setVisibility(View.INVISIBLE);
                    invalidNumberLabel.setVisibility(View.INVISIBLE);
                } else {
                    // Normal phase: nothing extra happens until the count reaches the limit.
                    if (resendCount >= Integer.parseInt(maxResendAttempts)) { //Once the resend limit is reached
                        // Reached when the final try from submitPhone has also expired: the count
                        // is then one above the limit, for example 3 with a limit of 2.
                        if ((resendCount - 1) >= Integer.parseInt(maxResendAttempts)) {
                            showMaxAttemptDialog();
                        } else {
                            // Starts the 300-second lockout: the flag is set, and a new timer is
                            // built with the new length and started.
                            timeoutSeconds = "300";
                            maxAttemptsReached = true;
                            cancelTimer();
                            createCountdownTimer();
                            countDownTimer.start();
                            AppUtils.showOkDialog(getActivity(), getResources().getString(R.string.app_name),
                                    getResources().getString(R.string.err_max_resend_attempt, 5), null);
                            // The lockout start is stored so submitPhone can enforce the
                            // five-minute wait even after the sheet is reopened.
                            Date exceededTime = new Date();
                            long currentTimeOtpLong = exceededTime.getTime();
                            timerText.setVisibility(View.VISIBLE);
                            resendLabel.setVisibility(View.VISIBLE);
                            editNumberButton.setVisibility(View.INVISIBLE);
                            setResendEnabled(false);
                            resendButton.setVisibility(View.GONE);
                            invalidNumberLabel.setVisibility(View.INVISIBLE);
                            PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).putLong("otpTimeStart", currentTimeOtpLong).apply();
                        }
                    }
                }
            }
        };
    }

    /**
     * Cancel the timer. This happens on verification, change phone number or after resend attempts are exceeded.
     */
    private void cancelTimer() {
        // Has no null check; see the countDownTimer field for the required call order.
        countDownTimer.cancel();
    }

    /**
     * Verify OTP to finalize authentication.
     */
    private void verifyOtp() {
        // Recording the number here means a later submit of the same number goes straight back to
        // code entry.
        lastSentNumber = this.phoneEdit.getText().toString();
        // The code from the field is parsed as an int; the TextWatcher only calls this once the
        // field holds six characters.
        ReqVerifyOTP request = new ReqVerifyOTP(Integer.parseInt(otpEdit.getText().toString()), userId, phoneEdit.getText().toString(), countryPicker.getSelectedCountryCode().replace("+", ""));
        Call call = PelreLorApplication.getApiClient().getService().verifyOtp(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    ResVerifyOTP resVerifyOTP = (ResVerifyOTP) response.body();
                    // On success the resend count is reset, the flag that onDismiss checks is set,
                    // and the timer is stopped so onFinish cannot show resend controls under the
                    // success dialog.
                    if ((resVerifyOTP != null) && resVerifyOTP.getSuccess().equals("1")) {
                        PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).putInt("retryCount", 0).apply();
                        isVerified = true;
                        cancelTimer();
                        // The registration section of the success dialog appears only in the
                        // registration flow.
                        showVerifiedDialog(RegistrationActivity.otpShown);
                        // Writes the profile to the fragment's own preferences, then the same
                        // details plus "islogin" and the phone data to "shared_key"; both use
                        // commit, so the values are stored before the delayed steps below run.
                        prefsEditor.putString("login", "reg");
                        prefsEditor.putString("firstname", resVerifyOTP.getData().getUser().getFirstName());
                        prefsEditor.putString("lastname", resVerifyOTP.getData().getUser().getLastName());
                        prefsEditor.putString("email", resVerifyOTP.getData().getUser().getEmail());
                        prefsEditor.putInt("user_id", userId);
                        prefsEditor.commit();
                        PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE)
                                .putString("user_id", String.valueOf(userId))
                                .putString("firstname", resVerifyOTP.getData().getUser().getFirstName())
                                .putString("lastname", resVerifyOTP.getData().getUser().getLastName())
                                .putString("email", resVerifyOTP.getData().getUser().getEmail())
                                .putBoolean("islogin", true)
                                .putString("mobileno", resVerifyOTP.getData().getUser().getMobileNumber())
                                .putString("countryCode", resVerifyOTP.getData().getUser().getMobileCode())
                                .commit();
                        // Runs 500 ms after success, well before the 5200 ms dismiss, so
                        // routeAfterVerify sees the verified flag.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //Mark user as verified.
                                PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).putBoolean("isUserVerified", true).apply();
                            }
                        }, 500);
                        // 5200 ms lets the 5000 ms success dialog close first; dismissing then
                        // triggers onDismiss and, outside the profile flow, checkOrder.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 5200);
                    } else {
                        // On a refused code the server message is shown and the field cleared for
                        // a new try; clearing leaves zero characters, so the watcher does not
                        // verify again.
                        if (response.body() != null) {
                            AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name),
                                    ((ResVerifyOTP) response.body()).getMessage(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            otpEdit.setText("");
                                            otpEdit.requestFocus();
                                            showKeyboard(otpEdit);
                                        }
                                    });
                        }
                    }
                    // The overlay is hidden whether the code was accepted or refused.
                    progressLayout.setVisibility(View.GONE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getResources().getString(R.string.empty_response));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name),
                        getResources().getString(R.string.empty_response), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                otpEdit.setText("");
                                otpEdit.requestFocus();
                                showKeyboard(otpEdit);
                            }
                        });
            }
        });
    }

    /**
     * Check whether the user has an order, then route.
     */
    private void checkOrder() {
        // hasOrder becomes true only for a success reply that has data; other replies with a
        // successful HTTP status set it false.
        ReqOrderCheck request = new ReqOrderCheck(userId);
        Call call = PelreLorApplication.getApiClient().getService().checkOrder(request);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    ResOrderDetails orderDetails = (ResOrderDetails) response.body();
                    if (orderDetails != null && orderDetails.getSuccess().equals("1")) {
                        hasOrder = (orderDetails.getData() != null);
                    } else {
                        hasOrder = false;
                    }
                }
                // Routing runs after any response and also after a network failure, so the user is
                // never left on the dismissed sheet.
                routeAfterVerify();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                routeAfterVerify();
            }
        });
    }

    /**
     * Start SMS Retriever and accept OTP from SMS.
     */
    private void startSmsRetrieval() {
        // Asks Play services to watch for an SMS meant for this app; a match arrives as a
        // broadcast to smsReceiver, which passes the code to setOtpText.
        Task task = SmsRetriever.getClient(getActivity())
                .startSmsRetriever();
        // Both listeners are empty, so whether retrieval starts has no effect on the screen; the
        // user can still type the code.
        task.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
        // A new timer is built on each send, with the current timeoutSeconds.
        createCountdownTimer();
        countDownTimer.start();
        // The remaining steps put the sheet into the same code-entry layout as showOtpEntryState,
        // so layout changes there apply here as well.
        this.titleText.setVisibility(View.GONE);
        this.messageText.setText(getResources().getString(R.string.label_verify_otp));
        this.countryPicker.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        this.countryPicker.setCcpClickable(false);
        this.countryPicker.setCcpClickable(false);
        this.phoneEdit.setEnabled(false);
        this.phoneEdit.setClickable(false);
        this.phoneEdit.setTextColor(getResources().getColor(R.color.colorBlack));
        this.phoneEdit.setBackground(null);
        this.resendLabel.setVisibility(View.VISIBLE);
        this.didNotReceiveLabel.setVisibility(View.VISIBLE);
        setResendEnabled(false);
        this.timerText.setVisibility(View.VISIBLE);
        this.otpEdit.setVisibility(View.VISIBLE);
        this.submitButton.setVisibility(View.GONE);
        this.editNumberButton.setVisibility(View.VISIBLE);
        this.invalidNumberLabel.setVisibility(View.VISIBLE);
        this.otpEdit.requestFocus();
        showKeyboard(otpEdit);
    }


    /**
     * SMS listener callbacks.
     */
    @Override
    public void onSmsCancelled() {
    }

    /**
     * Set OTP from SMS.
     */
    @Override
    public void setOtpText(String otp) {
        // A code is only filled in while the code field is shown; setting the text triggers the
        // TextWatcher, so a six-character code is verified at once.
        if (this.otpEdit.getVisibility() == View.VISIBLE) {
            this.otpEdit.setText(otp);
        }
    }

    /**
     * Show visible check OTP verification
     *
     * @param doOnBoard : Show the registration section.
     */
    public void showVerifiedDialog(boolean doOnBoard) {
        // A plain dialog over the sheet with a transparent window background and no title.
        verifiedDialog = new Dialog(getContext());
        if (verifiedDialog.getWindow() != null) {
            verifiedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        verifiedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifiedDialog.setContentView(R.layout.toast_layout);
        // It cannot be closed by touching outside; the runnable below closes it after 5000 ms,
        // before verifyOtp dismisses the sheet at 5200 ms.
        verifiedDialog.setCanceledOnTouchOutside(false);
        ImageView imageView = verifiedDialog.findViewById(R.id.ivToastImage);
        imageView.setImageResource(R.drawable.ic_check_mark);
        TextView message = verifiedDialog.findViewById(R.id.tvToastText);
        message.setText(getResources().getString(R.string.otp_verified));
        LinearLayout registerLayout = verifiedDialog.findViewById(R.id.llRegistration);
        // The registration section is shown only when doOnBoard is true.
        registerLayout.setVisibility(doOnBoard ? View.VISIBLE : View.GONE);
        verifiedDialog.show();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                verifiedDialog.dismiss();
            }
        }, 5000);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Enables hardware acceleration on the sheet's window; onDismiss clears the same flag
            // from the activity window.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        //Prevent back button behaviour
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Only the key-up of back is consumed, which is where the dialog would act on it,
                // so back never closes the sheet; the key-down returns false and is ignored.
                if (keyCode == KeyEvent.KEYCODE_BACK && arg2.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }


    /**
     * Handles submit, resend and edit number clicks.
     *
     * @param view : Clicked view.
     */
    @Override
    public void onClick(View view) {
        // The submit button only acts while its label equals the send-code text.
        if (view.getId() == R.id.btnSubmitOtp) {
            if (this.submitButton.getText().toString().equals(getResources().getString(R.string.action_sent_otp))) {
                if (AppUtils.isNullOrEmpty(this.phoneEdit.getText().toString())) {
                    AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), getString(R.string.msg_alert_phone), null);
                } else if (this.phoneEdit.getText().toString().equals(registeredNumber)) {
                    this.usingSameNumber = true;
                    dismiss();
                } else if (this.phoneEdit.getText().toString().equals(this.lastSentNumber)) {
                    showOtpEntryState();
                } else if (this.progressLayout.getVisibility() == View.GONE) {
                    otpEdit.setText("");
                    // Four cases by whether a length and a prefix are known for the country; each
                    // check goes to AppUtils, and the last case, with neither rule, sends without
                    // checking.
                    if (hasPhoneLength() && !mobileStartWith.isEmpty()) {
                        if (AppUtils.isValidPrefixedNumber(mobileStartWith, phoneLength, this.phoneEdit)) {
                            submitPhone();
                        } else {
                            AppUtils.showOkDialog(getActivity(), getString(R.string.app_name),
                                    getString(R.string.err_invalid_phone_number, mobileStartWith, phoneLength), null);
                        }
                    } else if (!hasPhoneLength() && !mobileStartWith.isEmpty()) {
                        if (AppUtils.isValidPrefixedDigit(mobileStartWith, this.phoneEdit)) {
                            submitPhone();
                        } else {
                            AppUtils.showOkDialog(getActivity(), getString(R.string.app_name),
                                    getString(R.string.err_invalid_phone_number2, mobileStartWith), null);
                        }
                    } else if (hasPhoneLength() && mobileStartWith.isEmpty()) {
                        if (AppUtils.isValidDigitCount(phoneLength, this.phoneEdit)) {
                            submitPhone();
                        } else {
                            AppUtils.showOkDialog(getActivity(), getString(R.string.app_name),
                                    getString(R.string.err_invalid_phone_number3, phoneLength), null);
                        }
                    } else {
                        submitPhone();
                    }
                }
            }
        } else if (view.getId() == R.id.btnResendOtp) { //Resend OTP
            // During the lockout phase the limit check is skipped, which allows the one resend
            // offered after the lockout expires.
            if (maxAttemptsReached) {
                sendOtp(AppUtils.SubmitMode.RESEND);
            } else {
                // Outside the lockout, resends stop once the count reaches the limit, for example
                // 2 of 2.
                if (resendCount >= Integer.parseInt(maxResendAttempts)) {
                    AppUtils.showOkDialog(getActivity(), getResources().getString(R.string.app_name),
                            getResources().getString(R.string.err_max_resend_attempt, 5), null);
                } else {
                    sendOtp(AppUtils.SubmitMode.RESEND);
                }
            }
        } else if (view.getId() == R.id.btnEditNumber) { //Edit phone function
            // The timer is stopped before the reset; resetToPhoneEntry cancels again, which has no
            // further effect.
            cancelTimer();
            resetToPhoneEntry();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the keyboard, drops the window flag set in onCreateDialog and unregisters the SMS
        // receiver, undoing setupDialog.
        AppUtils.hideKeyboard(getActivity());
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); //Clear hardware acceleration flag
        }
        if (getActivity() != null) { //Release receiver
            getActivity().unregisterReceiver(smsReceiver);
        }
        // The tab host's static flag marks the profile flow; everything else is treated as login
        // or registration.
        if (TabHostActivity.otpShown) { //Handle dismiss otp bottom sheet
            // isTestMode, set by the give-up paths, stops the profile fragment from hearing about
            // the number.
            if (!AppConstants.isTestMode && TabHostActivity.instance != null) { //Notify from Tabhost
                List<Fragment> fragments = getFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MemberProfileFragment2) {
                        // Three outcomes: a verified number with skipVerification reports the
                        // typed number and picker code; a matching registered number reports it
                        // with phoneCode; otherwise, unless the close icon was used, the typed
                        // number is reported and validateAndSave(true) is called.
                        if (skipVerification && isVerified) {
                            ((MemberProfileFragment2) fragment).onPhoneVerified(this.phoneEdit.getText().toString(), this.countryPicker.getSelectedCountryCode());
                        } else {
                            if (usingSameNumber) {
                                ((MemberProfileFragment2) fragment).onPhoneVerified(registeredNumber, phoneCode);
                            } else {
                                if (!closedByUser) {
                                    ((MemberProfileFragment2) fragment).onPhoneVerified(this.phoneEdit.getText().toString(), this.countryPicker.getSelectedCountryCode());
                                    ((MemberProfileFragment2) fragment).validateAndSave(true);
                                }
                            }
                        }
                    }
                }
            }
            // Reset so a later sheet from another flow is not treated as the profile flow.
            TabHostActivity.otpShown = false;
        } else { //Handle Otp bottom sheet from Login or Registration
            // Login and registration flows look up orders first; routeAfterVerify then picks the
            // next screen.
            checkOrder(); //Check whether user has any booking in order.
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The layout is set up here rather than in onCreateView, so every view lookup below goes
        // through the dialog.
        View contentView = View.inflate(getContext(), R.layout.fragment_otp_bottom_sheet, null);
        dialog.setContentView(contentView);
        // The receiver listens for the Play services SMS_RETRIEVED action for as long as the sheet
        // is open.
        smsReceiver = new SmsRetrieverReceiver();
        IntentFilter smsIntentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Android 13 and later require a receiver registered at runtime to declare whether it is
        // exported; older versions use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 33) getActivity().registerReceiver(smsReceiver, smsIntentFilter, Context.RECEIVER_EXPORTED); // sent by Play services
        else getActivity().registerReceiver(smsReceiver, smsIntentFilter);
        smsReceiver.setListener(this);
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        // Peek height is two thirds of the screen height, so a 2400-pixel screen gives 1600.
        int maxHeight = height * 2 / 3;
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(maxHeight);
        // Captured here because later routing may happen after the fragment has been dismissed.
        this.hostActivity = getActivity();
        // The fragment's own preferences file, separate from the "shared_key" store used
        // elsewhere.
        prefs = hostActivity.getSharedPreferences(
                "Medical.Bh", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        this.titleText = dialog.findViewById(R.id.tvMsgOtpTitle);
        this.closeIcon = dialog.findViewById(R.id.ivClose);
        this.timerText = dialog.findViewById(R.id.tvOtpTimer);
        this.invalidNumberLabel = dialog.findViewById(R.id.tvInvalidNumber);
        this.didNotReceiveLabel = dialog.findViewById(R.id.tvLabelDidNotReceiveOtp);
        this.resendButton = dialog.findViewById(R.id.btnResendOtp);
        this.editNumberButton = dialog.findViewById(R.id.btnEditNumber);
        this.progressLayout = dialog.findViewById(R.id.rlProgressbar);
        this.otpLayout = dialog.findViewById(R.id.llOtp);
        this.resendLabel = dialog.findViewById(R.id.tvLabelResendOtp);
        this.messageText = dialog.findViewById(R.id.tvMsgOtp);
        this.otpEdit = dialog.findViewById(R.id.etOTP);
        this.phoneEdit = dialog.findViewById(R.id.etPhoneNumber);
        phoneEdit.setLongClickable(false); //Disable long click selection
        phoneEdit.setTextIsSelectable(false);
        phoneEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() { //Disable text selection
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // Returning true consumes the long press, so no selection or paste popup appears.
        phoneEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.submitButton = dialog.findViewById(R.id.btnSubmitOtp);
        this.countryPicker = dialog.findViewById(R.id.ccPicker);
        this.rootLayout = dialog.findViewById(R.id.clRoot);
        // The root takes the full screen width and height.
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels,
                height));
        this.submitButton.setOnClickListener(this);
        this.resendLabel.setOnClickListener(this);
        this.editNumberButton.setOnClickListener(this);
        this.resendButton.setOnClickListener(this);
        this.initialOtp = this.otpEdit.getText().toString();
        // Only sheets opened with a preset number can be closed by the user.
        this.closeIcon.setVisibility(hasPresetNumber ? View.VISIBLE : View.GONE);
        // Restores the resend count so limits carry over between openings.
        resendCount = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getInt("retryCount", 0);
        // The overlay stays visible until validateOtpConfig finishes, so nothing can be sent
        // before the timeout and limit are known.
        this.progressLayout.setVisibility(View.VISIBLE);
        this.didNotReceiveLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a preset number the host must be TabHostActivity for the cast below; the
                // user is sent to contact-us and the sheet is closed.
                if (hasPresetNumber) {
                    AppConstants.isTestMode = true;
                    if (getActivity() != null) {
                        ((TabHostActivity) getActivity()).showContactUsFragment();
                    }
                    dismiss();
                } else {
                    // Without a preset number the user goes straight to a fresh tab host task.
                    AppConstants.isDebugMode = true;
                    openTabHost();
                }
            }
        });
        this.otpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification starts exactly when the field reaches six characters; programmatic
                // fills from setOtpText take the same path.
                if (s.toString().length() == 6) {
                    progressLayout.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        AppUtils.toggleKeyboard();
                    }
                    verifyOtp();
                }
            }
        });

        // Returning false lets the field handle the touch normally after the keyboard is
        // requested.
        this.otpEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                otpEdit.requestFocus();
                showKeyboard(otpEdit);
                return false;
            }
        });

        // Changing country clears the number and applies that country's prefix and length rules
        // from the server list.
        this.countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                phoneEdit.setText("");
                if (countries != null && !countries.isEmpty()) {
                    String iso = countryPicker.getSelectedCountryNameCode();
                    for (Object object : countries) {
                        Countries country = (Countries) object;
                        if (country.getISO().equals(iso)) {
                            mobileStartWith = country.getMobileStartWith();
                            phoneLength = country.getPhoneLength();
                            // The global copies matter: hasPhoneLength reads
                            // AppConstants.countryPhoneLength, not the field.
                            AppConstants.countryMobileStartDigits = country.getMobileStartWith();
                            AppConstants.countryPhoneLength = phoneLength;
                            // A length of "8" limits the field to 8 characters; an empty length or
                            // "0" falls back to 15.
                            if (!phoneLength.isEmpty() && Integer.parseInt(phoneLength) != 0) {
                                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(phoneLength))});
                            } else {
                                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                            }
                        }
                    }
                }
            }
        });
        // Configuration loads only after countries succeed, because loadCountries calls
        // validateOtpConfig from its success path.
        loadCountries(); //Load Countries then Load configuration
        // A non-zero value means a lockout started earlier; submitPhone checks how long ago.
        this.otpTimeStart = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getLong("otpTimeStart", 0);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marking the close lets onDismiss skip reporting the number.
                closedByUser = true;
                dismiss();
            }
        });
    }

    /**
     * Submit phone number for verification
     */
    public void submitPhone() {
        // Remembered before sending; sendOtp clears it again if the server refuses.
        lastSentNumber = this.phoneEdit.getText().toString();
        // With a lockout pending, whole minutes are counted by integer division: 3 minutes gives
        // an error with 5 - 3 = 2, and 4 min 59 s still counts as 4.
        if (otpTimeStart != 0) {
            Date currentTimeOTP = new Date();
            long currentTimeOtpLong = currentTimeOTP.getTime();
            minutesElapsed = (int) ((currentTimeOtpLong - otpTimeStart) / (1000 * 60));
            // After five minutes the lockout ends and the count rises by one, to 3 with a limit of
            // 2, so the timer that follows opens the max-attempt dialog when it expires.
            if (minutesElapsed >= 5) {
                maxAttemptsReached = false; //Reset lock flag
                resendCount++; //Increase for first retry attempt.
                PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).putInt("retryCount", resendCount).apply();
                sendOtp(AppUtils.SubmitMode.SUBMIT_LAST_TRY);
            } else {
                AppUtils.showErrorDialog(getContext(), getResources().getString(R.string.app_name),
                        getResources().getString(R.string.err_max_resend_attempt, 5 - minutesElapsed));
            }
        } else {
            // With no lockout pending, this is an ordinary first send.
            sendOtp(AppUtils.SubmitMode.SUBMIT);
        }
    }

    /**
     * Whether a phone length is set for the selected country.
     */
    private boolean hasPhoneLength() {
        // Reads the global copy, kept in step with the field by loadCountries and the country
        // listener; an empty string or "0" means no length rule.
        return !AppConstants.countryPhoneLength.isEmpty() && Integer.parseInt(AppConstants.countryPhoneLength) != 0;
    }

    /**
     * Hide buttons when max wait interval is reached.
     */
    private void hideResendButtons() {
        // Used on the final try so the number cannot be changed.
        editNumberButton.setVisibility(View.INVISIBLE);
        invalidNumberLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Show during resend event
     */
    private void showResendWait() {
        // Puts the timer and its label back in place of the resend controls while the new
        // countdown runs.
        setResendEnabled(false);
        resendButton.setVisibility(View.GONE);
        timerText.setVisibility(View.VISIBLE);
        resendLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Load countries provided by the server.
     */
    private void loadCountries() {
        ReqGetCountries request = new ReqGetCountries(userId);
        Call call = PelreLorApplication.getApiClient().getService().getCountries(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    ResGetCountries resGetCountries = (ResGetCountries) response.body();
                    if ((resGetCountries != null) && resGetCountries.getSuccess().equals("1")) {
                        GetCountries getCountries = resGetCountries.getData();
                        // The server's number is used only when no preset number was given.
                        if (mobileNumber.isEmpty()) {
                            mobileNumber = getCountries.getMobileNumber();
                        }
                        countries = getCountries.getCountries();
                        if (!countries.isEmpty()) {
                            StringBuilder isoList = new StringBuilder();
                            for (Object object : countries) {
                                Countries country = (Countries) object;
                                // The server's default country sets the picker and the prefix,
                                // length and input-filter rules.
                                if (country.getIsDefault().equals("1")) {
                                    countryPicker.setDefaultCountryUsingNameCode(country.getISO());
                                    countryPicker.resetToDefaultCountry();
                                    mobileStartWith = country.getMobileStartWith();
                                    phoneLength = country.getPhoneLength();
                                    AppConstants.countryMobileStartDigits = mobileStartWith;
                                    AppConstants.countryPhoneLength = phoneLength;
                                    if (!phoneLength.isEmpty() && Integer.parseInt(phoneLength) != 0) {
                                        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(phoneLength))});
                                    } else {
                                        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                                    }
                                }
                                // When a phone code was given, the matching country's rules are
                                // recorded too; if both a default and a match exist, whichever
                                // comes later in the list leaves its prefix and length in place.
                                if (!phoneCode.isEmpty()) {
                                    if (country.getPhoneCode().equals(phoneCode)) {
                                        isoCode = country.getISO();
                                        mobileStartWith = country.getMobileStartWith();
                                        phoneLength = country.getPhoneLength();
                                        AppConstants.countryMobileStartDigits = mobileStartWith;
                                        AppConstants.countryPhoneLength = phoneLength;
                                    }
                                }
                                // Builds a comma-separated ISO list such as "GB,US" with no
                                // leading comma.
                                if (isoList.length() == 0) {
                                    isoList.append(country.getISO());
                                } else {
                                    isoList.append(",").append(country.getISO());
                                }
                            }

                            // Limit the picker to the countries provided by the server.
                            countryPicker.setCustomMasterCountries(isoList.toString());
                        }
                        // The preset or server number is put in after the picker reset, since any
                        // country-change callback from the reset would clear the phone field; the
                        // rules are then reloaded from the global copies.
                        if (mobileNumber != null && !mobileNumber.isEmpty()) {
                            if (isoCode != null && !isoCode.isEmpty()) {
                                countryPicker.setDefaultCountryUsingNameCode(isoCode);
                                countryPicker.resetToDefaultCountry();
                            }
                            phoneEdit.setText(mobileNumber);
                            mobileStartWith = AppConstants.countryMobileStartDigits;
                            phoneLength = AppConstants.countryPhoneLength;
                            if (!phoneLength.isEmpty() && Integer.parseInt(phoneLength) != 0) {
                                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(phoneLength))});
                            } else {
                                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                            }
                        }
                        // Reached only on a success reply; on failure the overlay is hidden and
                        // the entry layout stays hidden.
                        validateOtpConfig();
                    } else {
                        progressLayout.setVisibility(View.GONE);
                        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), resGetCountries != null ? resGetCountries.getMessage() : getResources().getString(R.string.empty_response));
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getResources().getString(R.string.empty_response));
            }
        });
    }

    /**
     * Load the OTP timeout and retry settings from the server.
     */
    private void validateOtpConfig() {
        Call call = PelreLorApplication.getApiClient().getService().getOtpValidation();
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    if ((response.body() != null) && ((ResValidateOTP) response.body()).getSuccess().equals("1")) {
                        OTPValidations otpValidations = ((ResValidateOTP) response.body()).getData();
                        // timeoutSeconds takes the server value only while it is empty, which is
                        // the case on first load.
                        serverTimeout = otpValidations.getUserProfileOTPTimeout();
                        if (timeoutSeconds.isEmpty()) {
                            timeoutSeconds = serverTimeout;
                        }
                        maxResendAttempts = otpValidations.getUserProfileOTPRetrial();
                        // The code can only be sent once its timeout and retry limit are known.
                        otpLayout.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), response.body() != null ? ((ResValidateOTP) response.body()).getMessage() : getResources().getString(R.string.empty_response));
                    }
                }
                // The overlay from setupDialog is hidden for every response; without a success
                // reply the entry layout stays hidden and nothing can be sent.
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure leaves the layout hidden and reports an empty response.
                progressLayout.setVisibility(View.GONE);
                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getResources().getString(R.string.empty_response));
            }
        });
    }

}
