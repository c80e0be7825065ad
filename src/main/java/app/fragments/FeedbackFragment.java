/*
 * Shows one appointment's doctor details and lets the user pick one of five reaction icons and add
 * a comment, then posts that feedback to the API. onCreateView calls bindViews to fill the header
 * and wire the listeners. It then calls loadFeedback, which fetches any feedback already stored
 * for the appointment and replays it through the same onClick handler the icons use. The fields
 * selectedReaction and feedbackId carry state from these steps into submitFeedback. A successful
 * submit passes the result to any AppointmentDetailFragment held by the fragment manager and pops
 * this screen; Skip blanks the stored feedback-prompt keys and pops too.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.AppointmentListResponse;
import com.pelrelor.httpmodel.Feedback;
import com.pelrelor.httpmodel.ReqGetFeedback;
import com.pelrelor.httpmodel.ReqSubmitFeedback;
import com.pelrelor.httpmodel.ResGetFeedback;
import com.pelrelor.httpmodel.ResSubmitFeedback;
import com.pelrelor.utils.AppUtils;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the two buttons and the five reaction icons, and onClick tells
 * them apart by view id.
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Toolbar toolbar;
    private TextView tvDoctorName,tvDoctorSpecialization,tvFeedbackTitle,tvDoctorNameAr;
    private EditText etComments;
    private ImageView ivVerySad,ivSad,ivGood,ivVeryGood,ivExcellent,ivDocPic;
    private Button btnSubmit,btnSkip;
    private String doctorId;
    /**
     * Reaction sent if the user submits without tapping an icon; onClick and loadFeedback
     * overwrite it with another ReviewRating code, which submitFeedback parses as an integer.
     */
    private String selectedReaction= AppUtils.ReviewRating.EXCELLENT.getCode();
    /**
     * Set only by the one-argument constructor and not stored in the arguments bundle, so an
     * instance built through the no-argument constructor has it null and onCreateView leaves at
     * once.
     */
    private AppointmentListResponse.DataBean appointment;
    private String doctorNameAr = "";
    /**
     * -1 means no stored feedback was found; loadFeedback replaces it with the server's id, and
     * submitFeedback sends the id only when it differs from -1.
     */
    int feedbackId = -1;

    public FeedbackFragment(AppointmentListResponse.DataBean appointment){
        this.appointment = appointment;
    }

    public FeedbackFragment() {
    }

    /**
     * Must run after rootView is inflated and only when appointment is non-null, since nearly
     * every line dereferences one of them.
     */
    private void bindViews() {
        toolbar = rootView.findViewById(R.id.toolbar);
        tvDoctorName = rootView.findViewById(R.id.tvDoctorName);
        tvDoctorSpecialization = rootView.findViewById(R.id.tvDoctorSpecialization);
        tvFeedbackTitle = rootView.findViewById(R.id.tvFeedbackTitle);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSkip = rootView.findViewById(R.id.btnSkip);
        ivSad = rootView.findViewById(R.id.ivSad);
        ivGood = rootView.findViewById(R.id.ivGood);
        ivVeryGood = rootView.findViewById(R.id.ivVeryGood);
        ivExcellent = rootView.findViewById(R.id.ivExcellent);
        ivDocPic = rootView.findViewById(R.id.ivDocPic);
        etComments = rootView.findViewById(R.id.etComments);
        tvDoctorNameAr = rootView.findViewById(R.id.tvDoctorNameAR);
        ivVerySad = rootView.findViewById(R.id.ivVerySad);

        // Registering a click listener also marks each view clickable, so the clickable flags set
        // further down must come after these calls to take effect.
        btnSubmit.setOnClickListener(this);
        btnSkip.setOnClickListener(this);

        ivSad.setOnClickListener(this);
        ivGood.setOnClickListener(this);
        ivVeryGood.setOnClickListener(this);
        ivExcellent.setOnClickListener(this);
        ivVerySad.setOnClickListener(this);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown while popping is printed and swallowed, so in that case the
                // screen simply stays open.
                try {
                    getFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        String doctorName = appointment.getName();
        doctorNameAr = appointment.getDoctorNameAR();
        String firmName = appointment.getMedfirmName();
        // English and Arabic occupation are joined with one space into a single line.
        String specialization = appointment.getDoctorOccupation() + " " + appointment.getDoctorOccupationAR();
        String docImage = appointment.getThumb();
        doctorId = appointment.getDoctorID();

        tvDoctorName.setText(doctorName);
        // The Arabic name view is made visible here only when a non-empty name exists; otherwise
        // it keeps the visibility the layout gives it.
        if(doctorNameAr!=null && !doctorNameAr.isEmpty()) {
            tvDoctorNameAr.setVisibility(View.VISIBLE);
            tvDoctorNameAr.setText(doctorNameAr);
        }

        tvDoctorSpecialization.setText(specialization);

        // The doctor and firm names are formatted into the title resource, then found again with
        // indexOf so the bold spans can be placed over them.
        String feedbackTitle = getResources().getString(R.string.label_feedback_title, doctorName, firmName);
        Spannable wordtoSpan = new SpannableString(feedbackTitle);

        // Bold the doctor and firm names in the title
        if(doctorName!=null && firmName!=null) {
            // indexOf gives the first match, so a doctor name of length 5 first found at index 12
            // is bolded over 12 to 17; SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's
            // end join the bold run.
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), feedbackTitle.indexOf(doctorName), feedbackTitle.indexOf(doctorName) + doctorName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), feedbackTitle.indexOf(firmName), feedbackTitle.indexOf(firmName) + firmName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Picasso loads the picture asynchronously only when an image URL string is present;
        // otherwise ivDocPic keeps its layout image.
        if (docImage != null && !docImage.isEmpty()) {

            Picasso.with(getActivity()).load(docImage).into(ivDocPic);
        }

        tvFeedbackTitle.setText(wordtoSpan);

        // The value "1" marks the appointment as already reviewed: both buttons hide and the
        // inputs stop taking taps, turning the screen read-only while loadFeedback still fills in
        // the stored reaction and comment.
        if (appointment.getIsFeedbackGiven() != null && appointment.getIsFeedbackGiven().equals("1")) {
            btnSkip.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            etComments.setClickable(false);
            etComments.setFocusable(false);
            ivVerySad.setClickable(false);
            ivSad.setClickable(false);
            ivGood.setClickable(false);
            ivVeryGood.setClickable(false);
            ivExcellent.setClickable(false);
        }
        else {
            // Any other value, including null, leaves the form editable with both buttons shown.
            ivVerySad.setClickable(true);
            ivSad.setClickable(true);
            ivGood.setClickable(true);
            ivVeryGood.setClickable(true);
            ivExcellent.setClickable(true);
            btnSkip.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            etComments.setClickable(true);
            etComments.setFocusable(true);
        }

    }

    /**
     * Builds the request from the appointment id, selectedReaction and the comment box; both ids
     * must be decimal integer strings, or Integer.parseInt throws NumberFormatException before any
     * request is made.
     */
    private void submitFeedback() {

        showProgressDialog(getActivity(), getString(R.string.msg_loading));

        ReqSubmitFeedback reqBody = new ReqSubmitFeedback();

        reqBody.setAppointmentId(Integer.parseInt(appointment.getAppointmentId()));

        reqBody.setFeedbackReaction(Integer.parseInt(selectedReaction));

        // The comment is trimmed and set only when AppUtils.isNullOrEmpty reports the raw text as
        // non-empty; otherwise the request carries no feedback text.
        if (!AppUtils.isNullOrEmpty(etComments.getText().toString())) {
            reqBody.setFeedbackText(etComments.getText().toString().trim());
        }

        // Including the id ties this submission to the feedback loaded earlier by loadFeedback;
        // without a loaded record, the request carries no id.
        if(feedbackId != -1){
            reqBody.setFeedbackId(feedbackId);
        }

        PelreLorApplication.getInstance().getApiService().submitFeedback(reqBody).enqueue(new Callback<ResSubmitFeedback>() {
            @Override
            public void onResponse(Call<ResSubmitFeedback> call, Response<ResSubmitFeedback> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {

                    // The server signals success with the string "1" in the body; any other value
                    // shows an error dialog with the server's own message.
                    if (response.body() != null && response.body().getSuccess().equals("1")) {

                        // The server message may contain literal backslash-n pairs, which are
                        // turned into real line breaks before display.
                        AppUtils.showOkListenerDialogSecondary(getContext(), getResources().getString(R.string.app_name), response.body().getMessage().replace("\\n", "\n"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Runs only after the user taps OK. Each AppointmentDetailFragment
                                // held by the fragment manager receives the label, comment, icon
                                // and color for the submitted code; for example "3" gives the
                                // fairly satisfied label, the f_good icon and orange.
                                for (Fragment fragment : getFragmentManager().getFragments()) {
                                    if (fragment instanceof AppointmentDetailFragment) {
                                        String comments = etComments.getText().toString().trim();
                                        switch (selectedReaction) {
                                            case "1":
                                                ((AppointmentDetailFragment) fragment).showFeedbackDialog(getResources().getString(R.string.feedback_extremely_satisfied), comments, R.drawable.f_excellent, R.color.green);
                                                break;
                                            case "2":
                                                ((AppointmentDetailFragment) fragment).showFeedbackDialog(getResources().getString(R.string.feedback_satisfied), comments, R.drawable.f_very_good, R.color.green);
                                                break;
                                            case "3":
                                                ((AppointmentDetailFragment) fragment).showFeedbackDialog(getResources().getString(R.string.feedback_fairly_satisfied), comments, R.drawable.f_good, R.color.orange);
                                                break;
                                            case "4":
                                                ((AppointmentDetailFragment) fragment).showFeedbackDialog(getResources().getString(R.string.feedback_not_satisfied), comments, R.drawable.f_sad, R.color.red);
                                                break;
                                            case "5":
                                                ((AppointmentDetailFragment) fragment).showFeedbackDialog(getResources().getString(R.string.feedback_extremely_unsatisfied), comments, R.drawable.f_very_sad, R.color.red);
                                                break;

                                        }
                                    }
                                }

                                // Guarded because getFragmentManager returns null once the
                                // fragment is detached, which can happen before the dialog is
                                // closed.
                                if (getFragmentManager() != null)
                                    getFragmentManager().popBackStack();
                            }
                        });

                    } else {
                        AppUtils.showErrorDialog(getContext(), response.body().getMessage(), null);

                    }
                } else {
                    // A non-2xx HTTP status and a network failure both show the same generic
                    // empty_response message.
                    AppUtils.showErrorDialog(getContext(), getResources().getString(R.string.empty_response), null);
                }
            }

            @Override
            public void onFailure(Call<ResSubmitFeedback> call, Throwable t) {
                hideProgressDialog();
                AppUtils.showErrorDialog(getContext(), getResources().getString(R.string.empty_response), null);
            }
        });


    }

    /**
     * The caller shows the progress dialog first, as onCreateView does, because every callback
     * path begins by hiding it. Icons are selected through callOnClick, which runs the attached
     * listener directly even when bindViews made the icons non-clickable, so the stored reaction's
     * border also appears in read-only mode.
     */
    public void loadFeedback(int appointmentId) {

        PelreLorApplication.getInstance().getApiService().getFeedback(new ReqGetFeedback(appointmentId)).enqueue(new Callback<ResGetFeedback>() {
            @Override
            public void onResponse(Call<ResGetFeedback> call, Response<ResGetFeedback> response) {
                hideProgressDialog();

                if (response.isSuccessful()) {

                    if (response.body() != null && response.body().getSuccess().equals("1")) {

                        Feedback feedback = response.body().getData().getFeedback();

                        // The reaction, comment and id are applied only when the stored feedback
                        // has a reaction; a code matching none of the five keeps the default
                        // selection but still fills the comment and id.
                        if(feedback.getFeedbackReaction()!=null) {

                            if (feedback.getFeedbackReaction().equals(AppUtils.ReviewRating.EXCELLENT.getCode())) {
                                ivExcellent.callOnClick();
                            } else if (feedback.getFeedbackReaction().equals(AppUtils.ReviewRating.VERY_GOOD.getCode())) {
                                ivVeryGood.callOnClick();
                            } else if (feedback.getFeedbackReaction().equals(AppUtils.ReviewRating.GOOD.getCode())) {
                                ivGood.callOnClick();
                            } else if (feedback.getFeedbackReaction().equals(AppUtils.ReviewRating.SAD.getCode())) {
                                ivSad.callOnClick();
                            } else if (feedback.getFeedbackReaction().equals(AppUtils.ReviewRating.VERY_SAD.getCode())) {
                                ivVerySad.callOnClick();
                            }

                            etComments.setText(feedback.getFeedbackText());
                            // Kept so a later submit sends this id with the request.
                            feedbackId = feedback.getId();
                        }

                    } else {
                        AppUtils.showErrorDialog(getContext(), response.body().getMessage(), null);

                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), getResources().getString(R.string.empty_response), null);
                }
            }

            @Override
            public void onFailure(Call<ResGetFeedback> call, Throwable t) {
                hideProgressDialog();
                AppUtils.showErrorDialog(getContext(), getResources().getString(R.string.empty_response), null);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:

                // Submitting is attempted only with a connection; otherwise a no-internet dialog
                // appears and nothing is sent.
                if (AppUtils.isNetworkConnected()) {
                    submitFeedback();
                } else {
                    AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                }
                break;
            case R.id.btnSkip:

                // Skip blanks each stored feedback-prompt string and sets the confirmed flag to
                // false, committing synchronously after each put, then leaves the screen.
                SharedPreferences.Editor mPref=PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE);
                mPref.putString("feedback_for_doctor","").commit();
                mPref.putString("feedback_at_firm","").commit();
                mPref.putString("feedback_doctor_qualification","").commit();
                mPref.putString("feedback_doctor_image","").commit();
                mPref.putString("feedback_appointment_date","").commit();
                mPref.putBoolean("feedback_appointment_confirmed",false).commit();
                mPref.putString("feedback_doctor_id","").commit();
                mPref.putString("feedback_for_doctor_ar","").commit();

                getFragmentManager().popBackStack();
                break;
            // Each icon case stores its rating code and gives only that icon the black border;
            // passing 0 to setBackgroundResource removes the other four backgrounds, so exactly
            // one icon is outlined after any tap.
            case R.id.ivVerySad:
                selectedReaction = AppUtils.ReviewRating.VERY_SAD.getCode();
                ivVerySad.setBackgroundResource(R.drawable.feedback_black_border);
                ivSad.setBackgroundResource(0);
                ivGood.setBackgroundResource(0);
                ivVeryGood.setBackgroundResource(0);
                ivExcellent.setBackgroundResource(0);
                break;
            case R.id.ivSad:
                selectedReaction = AppUtils.ReviewRating.SAD.getCode();
                ivVerySad.setBackgroundResource(0);
                ivSad.setBackgroundResource(R.drawable.feedback_black_border);
                ivGood.setBackgroundResource(0);
                ivVeryGood.setBackgroundResource(0);
                ivExcellent.setBackgroundResource(0);
                break;
            case R.id.ivGood:
                selectedReaction = AppUtils.ReviewRating.GOOD.getCode();
                ivVerySad.setBackgroundResource(0);
                ivSad.setBackgroundResource(0);
                ivGood.setBackgroundResource(R.drawable.feedback_black_border);
                ivVeryGood.setBackgroundResource(0);
                ivExcellent.setBackgroundResource(0);
                break;
            case R.id.ivVeryGood:
                selectedReaction = AppUtils.ReviewRating.VERY_GOOD.getCode();
                ivVerySad.setBackgroundResource(0);
                ivSad.setBackgroundResource(0);
                ivGood.setBackgroundResource(0);
                ivVeryGood.setBackgroundResource(R.drawable.feedback_black_border);
                ivExcellent.setBackgroundResource(0);
                break;
            case R.id.ivExcellent:
                selectedReaction = AppUtils.ReviewRating.EXCELLENT.getCode();
                ivVerySad.setBackgroundResource(0);
                ivSad.setBackgroundResource(0);
                ivGood.setBackgroundResource(0);
                ivVeryGood.setBackgroundResource(0);
                ivExcellent.setBackgroundResource(R.drawable.feedback_black_border);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        // With no appointment, as after creation through the no-argument constructor, the fragment
        // pops itself and returns the bare layout without binding or loading.
        if (appointment == null) {
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
            return rootView;
        }
        // bindViews must run before loadFeedback, because the load callback relies on the icon
        // listeners and views that it sets up.
        bindViews();
        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            loadFeedback(Integer.parseInt(appointment.getAppointmentId()));
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }

        return rootView;
    }
}
