/*
 * Contact-us screen that loads inquiry categories from the server, lets the user pick one from a
 * toggled drop-down list, and posts a trimmed message with an email, user id and category id.
 * onCreateView inflates the layout and calls initViews, which wires the listeners and starts the
 * category request; the submit tap runs validateAndSubmit, which either asks a logged-out user for
 * an email or calls submitContactRequest directly. Both network calls answer through apiResponse,
 * apiResponseError or requestTimeout, told apart by the request ids 214 and 215. The selected
 * category arrives through the adapter callback onSpecialitySelected and is kept in categoryId
 * until submission.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SpecialityAdapter;
import com.google.gson.Gson;
import app.listeners.FirmActionListener;

import com.pelrelor.R;
import com.pelrelor.activity.LoginActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.ContactCategoryResponse;
import com.pelrelor.httpmodel.ContactUsResponse;
import com.pelrelor.model.StringWithTag;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse, FirmActionListener {

    private View rootView;
    private RelativeLayout rootLayout;
    private Toolbar toolbar;
    private RecyclerView contactList;
    private LinearLayout submitLayout;
    private EditText messageInput;
    /**
     * Category names paired with their ids, rebuilt on each successful category response; the
     * adapter itself is given the raw response data.
     */
    private List categories;
    SpecialityAdapter categoryAdapter;
    private RelativeLayout categoryLayout, dropDownLayout;
    private TextView categoryLabel;
    /**
     * Stays "0" until the adapter reports a selection; submitContactRequest refuses to send while
     * it still equals "0".
     */
    String categoryId = "0";
    /**
     * One JSON object is reused across submits, so each put overwrites the previous attempt's
     * value for the same key.
     */
    private JSONObject requestParams = new JSONObject();
    /**
     * Read once in initViews from the "islogin" flag; decides in validateAndSubmit whether an
     * email prompt is shown.
     */
    private boolean loggedIn = false;
    /**
     * Stays empty for logged-in users and is filled only by the email dialog in validateAndSubmit
     * before submitting.
     */
    private String email = "";

    public ContactUsFragment() {}

    /**
     * Must run after rootView is inflated, since every view lookup goes through it; it ends by
     * starting the category request so the list can fill asynchronously.
     */
    private void initViews() {

        // Resize mode shrinks the window when the keyboard opens, so the message box and submit
        // button stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loggedIn = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("islogin", false);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation has three outcomes: in debug mode the flag is cleared and the
                // login prompt shown, in test mode the activity handles back, otherwise the host
                // TabHostActivity shows its fragment container again.
                if (AppConstants.isDebugMode){
                    AppConstants.isDebugMode = false;
                    showLoginRequired();
                }else if(AppConstants.isTestMode){
                    if(getActivity() != null){
                        getActivity().onBackPressed();
                    }
                }
                else{
                    if(getActivity() != null) {
                        ((TabHostActivity)getActivity()).setFragmentContainerVisible(true);
                    }
                }
            }
        });
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_root);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_root);
        categoryLayout = (RelativeLayout)rootView. findViewById(R.id.rel_category);
        dropDownLayout = (RelativeLayout)rootView. findViewById(R.id.rel_drop_down_list);
        contactList = (RecyclerView) rootView.findViewById(R.id.rv_contact_list);
        categoryLabel = (TextView) rootView.findViewById(R.id.tv_selectcategory);
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        dropDownLayout.setVisibility(View.GONE);

        messageInput = (EditText) rootView.findViewById(R.id.edit_message);
        messageInput.setHorizontallyScrolling(false);

        submitLayout = (LinearLayout) rootView.findViewById(R.id.layout_submit);
        submitLayout.setOnClickListener(this);

        // Any touch on the background hides the keyboard; returning true consumes the event so the
        // root layout does not pass it on.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getActivity().getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }

                return true;
            }
        });

        // Each tap flips the drop-down between shown and hidden, starting from the hidden state
        // set above.
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                if(dropDownLayout.getVisibility() == View.VISIBLE){
                    dropDownLayout.setVisibility(View.GONE);
                }else{
                    dropDownLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        if (AppUtils.isNetworkConnected()) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            // Request id 214 routes the reply to the category branch of apiResponse or
            // apiResponseError; the progress dialog opened here is closed in those callbacks or on
            // timeout.
            startApiCall("get", "", null, ContactUsFragment.this,
                    214,
                    "/categorylist");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * On OK the current activity is finished, all "shared_key" preferences are cleared, and the
     * login screen is started.
     */
    private void showLoginRequired(){
        AppUtils.showOkDialog(getActivity(),
                getResources().getString(R.string.app_name),
                getResources().getString(R.string.label_login_first),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null)
                            getActivity().finish();
                        PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).clear().apply();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * Callers have already checked the message; this step checks the category and connectivity,
     * then builds the JSON body and posts it.
     */
    private void submitContactRequest(){

        AppUtils.toggleKeyboard();

         if(categoryId.equals("0")){

            AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getString(R.string.inquiry_type_alert));

        }else if (AppUtils.isNetworkConnected()) {


            try {
                SharedPreferences sharedPrefs =
                        getActivity().getApplicationContext()
                                .getSharedPreferences("Medical.Bh",
                                        Context.MODE_PRIVATE);
                // The user id comes from a separate preferences file and falls back to 0 when
                // absent; it is sent as text.
                int userId = sharedPrefs.getInt("user_id", 0);
                String userIdText = "" + userId;

                // All values are sent as strings; the message is trimmed the same way it was
                // validated.
                requestParams.put("email", email);
                requestParams.put("userId", "" + userIdText);
                requestParams.put("categoryId", "" + categoryId);
                requestParams.put("message", "" + messageInput.getText().toString().trim());

                String requestString = requestParams.toString();
                showProgressDialog(getActivity(), getString(R.string.msg_loading));
                // Request id 215 routes the reply to the contact-us branches of the response
                // callbacks.
                startApiCall("post", "", requestString, ContactUsFragment.this,
                        215,
                        "/contactus");
            } catch (JSONException e) {
                // A JSONException here skips the request entirely, so no progress dialog is left
                // open.
                e.printStackTrace();
            }

        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }

    }
    /**
     * Runs on the submit tap. The message must be non-empty after trimming and have at least 10
     * characters once spaces are removed; then logged-out users must give an email first.
     */
    private void validateAndSubmit(){

        if(messageInput.getText().toString().trim().isEmpty()){
            AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getString(R.string.message_alert));
        }else if(messageInput.getText().toString().trim().replace(" ", "").length() < 10){
            AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), getString(R.string.msg_length_alert));

        } else if(!loggedIn){

            // The dialog cannot be cancelled by tapping outside, so the user must choose Done or
            // Cancel; the entered email is kept in the field for submitContactRequest.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView =  inflater.inflate(R.layout.alert_mail_contactus, null);
            final EditText editText = (EditText) dialogView.findViewById(R.id.contact_us_email);
            alertDialog.setView(dialogView);

            alertDialog.setTitle(getActivity().getString(R.string.email_required_));

            alertDialog.setIcon(R.mipmap.ic_launcher);
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton(getActivity().getString(R.string.done),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            email = editText.getText().toString().trim();
                            // An empty or invalid email shows an error and sends nothing; the user
                            // must tap submit again to reopen the prompt.
                            if (!TextUtils.isEmpty(email) && AppUtils.isValidEmail(email)) {
                                submitContactRequest();
                            }else{
                                AppUtils.showErrorDialog(getActivity(),getString(R.string.app_name),getResources().getString(R.string.msg_alert_validemail));
                            }

                        }
                    });

            alertDialog.setNegativeButton(getActivity().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });
            alertDialog.show();

        }else{
            submitContactRequest();
        }
    }

    @Override
    public void onSpecialitySelected(int position) {
        // The reported adapter position is stored as text and sent as categoryId, so a selection
        // is tracked only by position.
        categoryId = String.valueOf(position);
    }

    @Override
    public void onOptionSelected(int position) {

    }

    @Override
    public void onOptionRemoved(int position) {

    }

    @Override
    public void onListCleared() {

    }

    @Override
    public void apiResponse(String response, int id) {
        // The progress dialog is closed first for either request id, before the reply is parsed.
        hideProgressDialog();
        Gson parser = new Gson();
        if (id == 214) {

            ContactCategoryResponse contactCategoryResponse = parser.fromJson(response,
                    ContactCategoryResponse.class);

            // The server marks success with the string "1"; any other value shows the server's
            // message instead.
            if (contactCategoryResponse.getSuccess().equals("1")) {

                categories = new ArrayList();
                for (ContactCategoryResponse.DataBean category : contactCategoryResponse.getData()) {

                    StringWithTag stringWithTag = new StringWithTag(category.getCategoryName(), category.getId());
                    categories.add(stringWithTag);
                }

                // The adapter writes the chosen name into categoryLabel and controls
                // dropDownLayout itself, so selecting an item updates the label and the list
                // visibility without code here.
                if (categories != null && categories.size() > 0) {

                    categoryAdapter = new SpecialityAdapter(getActivity(), contactCategoryResponse.getData(), categoryLabel, dropDownLayout);
                    categoryAdapter.setSpecialityListener(this);
                    contactList.setAdapter(categoryAdapter);

                    // In debug or test mode a default category is selected automatically, so the
                    // user does not have to pick one.
                    if(AppConstants.isDebugMode || AppConstants.isTestMode){
                        categoryAdapter.selectDefaultSpeciality();
                    }
                }

            } else {
                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name),
                        contactCategoryResponse.getMessage());
            }

        } else if (215 == id) {

            ContactUsResponse contactUsResponse = parser.fromJson(response,
                    ContactUsResponse.class);

            // The success dialog decides where to go next; debug mode logs the user out as
            // showLoginRequired does, test mode goes back, and normal mode pops this fragment and
            // returns to the home tab.
            if (contactUsResponse.getSuccess().equals("1")) {

                AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), getString(R.string.Contact_us_sucess_message),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if(AppConstants.isDebugMode){
                                    AppConstants.isDebugMode = false;
                                    if (getActivity() != null)
                                        getActivity().finish();
                                    PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE).clear().apply();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }else if(AppConstants.isTestMode){
                                    if(getActivity() != null){
                                        getActivity().onBackPressed();
                                    }
                                }
                                else{
                                    getFragmentManager().popBackStack();
                                    ((TabHostActivity)getActivity()).setFragmentContainerVisible(true);
                                    ((TabHostActivity)getActivity()).selectHomeTab();
                                }

                            }
                        });
            }
        }
    }

    @Override
    public void apiResponseError(String response, int id) {
        // Error bodies are parsed with the same response classes so the server's message can be
        // shown for each request id.
        hideProgressDialog();

        Gson parser = new Gson();

        if (id == 214) {

            ContactCategoryResponse contactCategoryResponse = parser.fromJson(response,
                    ContactCategoryResponse.class);
            AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name),
                    contactCategoryResponse.getMessage());

        } else if (215 == id) {
            ContactUsResponse contactUsResponse = parser.fromJson(response,
                    ContactUsResponse.class);
            AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name),
                    contactUsResponse.getMessage());
        }
    }

    @Override
    public void requestTimeout(int id) {
        hideProgressDialog();
        // A timeout for either request gets the same generic message; the request is not retried.
        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name),
                getString(R.string.connection_timeout));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Only the submit layout is registered with this listener, in initViews.
            case R.id.layout_submit:

                validateAndSubmit();

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container, and initViews runs before
        // the view is returned so the listeners and the request are set up on first display.
        rootView = inflater.inflate(R.layout.activity_contact_us, container, false);
        initViews();
        return rootView;
    }
}
