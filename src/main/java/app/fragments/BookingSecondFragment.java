/*
 * Runs the second booking step: it shows the doctor, slot, booker (self or a family member),
 * procedures, note and VIP price, then submits the booking. onCreateView calls readArguments,
 * which copies bundle extras into fields and then calls initViews and populateViews to fill the
 * views and start the member, procedure, message and profile requests. submitBooking takes one of
 * three paths: VIP validation then openVipPayment, a retrofit booking then showBookingResult, or a
 * startApiCall request whose reply comes back through apiResponse, apiResponseError or
 * requestTimeout by request type. The note, booker and procedure choices outlive the screen in
 * static AppConstants fields written by saveBookingState.
 */
package app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.ProcedureListResponse;
import com.pelrelor.httpmodel.ProfileResponse;
import com.pelrelor.httpmodel.ReqBookingAppointment;
import com.pelrelor.httpmodel.ReqProcedure;
import com.pelrelor.httpmodel.ReqVipService;
import com.pelrelor.httpmodel.ReqVipValidate;
import com.pelrelor.httpmodel.ResBookingAppointment;
import com.pelrelor.httpmodel.ResProcedure;
import com.pelrelor.httpmodel.ResUserError;
import com.pelrelor.httpmodel.ResVipServices;
import com.pelrelor.model.BeforeBookingMsgResponse;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.Logger;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.squareup.picasso.Picasso;

import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.FamilyMemberAdapter;
import app.adapters.ProcedureAdapter2;

import app.listeners.ApiResponseListener;
import app.listeners.AvatarRemoveListener;

public class BookingSecondFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse, ApiResponseListener, RadioGroup.OnCheckedChangeListener, AvatarRemoveListener, ProcedureBottomSheetFragment.ProcedureSelectionListener {
    /**
     * Read from the "islogin" preference in readArguments; when it is true, the profile is
     * fetched.
     */
    private boolean isLoggedIn;
    private String logTag = "mytag";
    private ImageView docImageView;
    private TextView doctorDetailView;
    /**
     * Slot time as "dd-MM-yyyy HH:mm"; populateViews parses it for display and submitBooking
     * reformats it with seconds for the request.
     */
    private String bookingTime = "";
    /**
     * Shown as-is in the date view, and through that view's text it also reaches the confirmation
     * dialog.
     */
    private String bookingDay = "";
    private String doctorId = "";
    private String doctorName = "";
    private String doctorOccupation = "";
    private String doctorQualification = "";
    private String userId = "";
    private String doctorImage = "";
    private String medicalDocCheck = "";
    /**
     * JSON body of the last startApiCall booking; requestTimeout hands it to sendApiLog for
     * request type 219.
     */
    private String bookingRequestBody = "";
    private String medicalFirmName = "";
    private String medicalFirmNameAr;
    private String medicalId = "";
    private String medicalFirmLogo = "";
    private String locationName = "";
    private String doctorNameAr = "";
    private String refundPolicy;
    private String refundPolicyAr;
    private RecyclerView procedureRecyclerView;
    private ConstraintLayout procedureLayout;
    /**
     * Raw list of ProfileResponse.MemberData, replaced by the "memberList" extra, by loadMembers
     * or by the request 202 reply. memberAdapter.getSelectedIndex() is used as an index into it,
     * so both must describe the same list.
     */
    private List members = new ArrayList<>();
    /**
     * Relation ids in the same order as members; loadMembers rebuilds them and openEditProfile
     * passes them to the profile editor.
     */
    private ArrayList memberRelationIds = new ArrayList<>();
    private TextView doctorNameView;
    private TextView arabicNameView;
    private TextView bookingDateView;
    private TextView bookingTimeView;
    private EditText usernameEditText;
    private EditText emailEditText;
    private LinearLayout emailLayout;
    private EditText mobileEditText;
    private SharedPreferences.Editor sharedPrefEditor;
    private SharedPreferences sharedPrefs;
    private View rootView;
    private LinearLayout bookLayout;
    private EditText noteEditText;
    private TextView termsView;
    private LinearLayout beforeBookingMsgLayout;
    private TextView msgTitleView;
    private TextView msgContentView;
    private RadioGroup bookingRadioGroup;
    private LinearLayout radioGroupLayout;
    private LinearLayout membersViewLayout;
    private FamilyMemberAdapter memberAdapter;
    private RecyclerView membersRecyclerView;
    private Toolbar toolbar;
    private TextView updateDetailsView;
    private RadioButton memberRadioButton;
    private RelativeLayout rootLayout;
    /**
     * Limit from the procedure reply, passed to ProcedureBottomSheetFragment together with
     * procedures.
     */
    private int maximumProcedures;
    /**
     * Procedures for this doctor. Each item's selected flag decides what confirmAppointment lists
     * and what submitBooking sends as codes, and saveBookingState stores this same list object.
     */
    private ArrayList<ProcedureListResponse.Procedure> procedures = new ArrayList<>();
    private ImageView addProcedureButton;
    private ImageView scrollStartIcon;
    private ImageView scrollEndIcon;
    private ImageView memberInfoIcon;
    private ImageView consultationIcon;
    private TextView consultationText;
    private TextView procedureTitleView;
    private ProcedureAdapter2 procedureAdapter;
    /**
     * Set to this fragment in initViews and given to each procedure bottom sheet, so the user's
     * choice reaches onProceduresChosen.
     */
    ProcedureBottomSheetFragment.ProcedureSelectionListener procedureSelectionListener;
    private ProcedureBottomSheetFragment procedureBottomSheet;
    /**
     * isVip and the VIP strings below are read from the bundle only when "extra_is_vip" is true;
     * otherwise the strings stay empty.
     */
    private boolean isVip = false;
    private String vipFees = "";
    private String currency = "";
    private TextView vipView;
    private String vipSlotId = "";
    private LinearLayout vipLayout;
    private TextView bookNowView;
    private String visitReason = "";
    private String vipIsDiscounted="";
    private String discountAmount ="";
    private String discountPercentage ="";
    /**
     * Booking result dialog built by showBookingResult; showMyAppointments,
     * ConfirmDialogClickListener and VerifyLaterClickListener dismiss it.
     */
    Dialog dialog;
    private ImageView vipInfoIcon;
    /**
     * Activity captured in onCreateView; the isFinishing checks cast it to Activity, so it must be
     * set before any reply arrives.
     */
    private Context context;
    /**
     * Becomes true only from the request 202 reply. It decides whether the email-verification
     * prompt follows a successful booking, and it is passed to the VIP payment screen.
     */
    boolean isEmailVerified;
    private ProfileResponse profileResponse;


    /**
     * Posts a log entry with api_url = params[0], api_response "0" and api_description = params[1]
     * to /apilog as request type 228, so callers must pass at least two arguments. apiResponse has
     * no 228 branch, so a reply only hides the progress dialog and is logged. When offline, the
     * no-internet dialog is shown instead.
     */
    private void sendApiLog(String... params) {
        if (AppUtils.isNetworkConnected()) {
            JSONObject bobj = null;
            try {
                bobj = new JSONObject();
                bobj.put("api_url",params[0]);
                bobj.put("api_response","0");
                bobj.put("api_description",params[1]);

            } catch (JSONException e) {
                Log.d(logTag,""+e.toString());
            }

            startApiCall("post", "",
                    bobj.toString(),
                    BookingSecondFragment.this, 228, "/apilog");
        }
        else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Copies each known extra into its field only when the key is present, so absent keys keep the
     * field defaults: empty strings, or null for medicalFirmNameAr and the two refund policies. It
     * then builds the screen and starts the loads. rootView must already be inflated, because
     * initViews looks its views up there.
     */
    private void readArguments() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("extra_book_day")) {
                bookingDay = bundle.getString("extra_book_day");

            }
            if (bundle.containsKey("extra_book_time")) {
                bookingTime = bundle.getString("extra_book_time");

            }
            if (bundle.containsKey("extra_doctor_id")) {
                doctorId = bundle.getString("extra_doctor_id");

            }

            if (bundle.containsKey("extra_doctor_name")) {
                doctorName = bundle.getString("extra_doctor_name");

            }
            if (bundle.containsKey("extra_doctor_quali")) {
                doctorQualification = bundle.getString("extra_doctor_quali");

            }
            if (bundle.containsKey("extra_doctor_occupation")) {
                doctorOccupation = bundle.getString("extra_doctor_occupation");

            }
            if (bundle.containsKey("extra_medical_id")) {
                medicalId = bundle.getString("extra_medical_id");

            }
            if (bundle.containsKey("extra_medical_firm_logo")) {
                medicalFirmLogo = bundle.getString("extra_medical_firm_logo");

            }
            if (bundle.containsKey("extra_medical_firm_name")) {
                medicalFirmName = bundle.getString("extra_medical_firm_name");

            }
            if (bundle.containsKey("extra_payment_refund_policy")) {
                refundPolicy = bundle.getString("extra_payment_refund_policy");

            }
            if (bundle.containsKey("extra_payment_refund_policy_ar")) {
                refundPolicyAr = bundle.getString("extra_payment_refund_policy_ar");

            }

            if (bundle.containsKey("extra_medical_firm_name_ar")){
                medicalFirmNameAr = bundle.getString("extra_medical_firm_name_ar");

            }

            // Read for every booking here and read again inside the VIP branch; both reads store
            // the same value.
            if (bundle.containsKey("extra_vip_slot_id")) {
                vipSlotId = bundle.getString("extra_vip_slot_id");

            }

            if (bundle.containsKey("extra_location_name")) {
                locationName = bundle.getString("extra_location_name");

            }
            if (bundle.containsKey("extra_is_vip")) {
                isVip = bundle.getBoolean("extra_is_vip");
                    // Fees, currency, discount values and visit reason are taken only for VIP
                    // slots. When the slot is discounted, initViews parses vipFees and
                    // discountAmount as doubles, so both must then be numeric.
                    if (isVip) {
                    if (bundle.containsKey("extra_fees")) {
                        vipFees = bundle.getString("extra_fees");

                    }

                    if (bundle.containsKey("extra_currency")) {
                        currency = bundle.getString("extra_currency");

                    }
                    if (bundle.containsKey("extra_vip_slot_id")) {
                        vipSlotId = bundle.getString("extra_vip_slot_id");

                    }

                    if (bundle.containsKey("extra_vip_is_discounted")) {
                        vipIsDiscounted = bundle.getString("extra_vip_is_discounted"); }
                        if (bundle.containsKey("extra_vip_discount_amount")) {
                        discountAmount = bundle.getString("extra_vip_discount_amount"); }
                        if (bundle.containsKey("extra_vip_discount_percentage")) {
                        discountPercentage = bundle.getString("extra_vip_discount_percentage"); }

                        if (bundle.containsKey("vip_reason")) {
                            visitReason = bundle.getString("vip_reason");
                        }

                }
            }

            // getString is called only after containsKey succeeds; an empty value leaves
            // medicalDocCheck as "".
            if (bundle.containsKey("extra_medical_doc_check")
                    && !bundle.getString("extra_medical_doc_check").isEmpty()) {
                medicalDocCheck = bundle.getString("extra_medical_doc_check");
                Logger.debug(logTag,
                        "In Booking Second Activity Back check Value : " + medicalDocCheck);
            }

            if (bundle.containsKey("extra_doctor_name_ar")) {
                doctorNameAr = bundle.getString("extra_doctor_name_ar");

            }


            // Initial member list, used until loadMembers or the profile reply replaces it; a null
            // list keeps the empty default.
            if (bundle.containsKey("memberList")) {
                ArrayList<? extends Parcelable> parcelableList = bundle.getParcelableArrayList("memberList");
                if (parcelableList != null) {
                    members = (List) parcelableList;
                }
            }

            // An empty image extra keeps doctorImage as "", and that is the value Picasso is then
            // given.
            if (bundle.containsKey("extra_medical_doctor_img")
                    && !bundle.getString("extra_medical_doctor_img").isEmpty()) {
                doctorImage = bundle.getString("extra_medical_doctor_img");


            }

            Logger.debug(logTag, "==date==" + AppUtils.formatRelativeDate(bookingTime, "EEE, dd-MM-yyyy hh:mm"));
        }

        // The views are built only after every field above is set, because initViews reads
        // vipFees, isVip and the discount values, and populateViews reads the doctor and booking
        // fields.
        initViews();
        loadBeforeBookingMessage();

        // Assigns the stored login flag to isLoggedIn and tests it in one expression. Only a
        // logged-in user triggers the request 202 profile fetch, which sets isEmailVerified and
        // members.
        if(isLoggedIn = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getBoolean("islogin", false)) {
            //API call
            fetchUserProfile();
        }

    }

    /**
     * Loads the user's profile through retrofit with the stored "user_id" and refreshes the member
     * strip from its member list. Both callbacks dismiss the global progress dialog that initViews
     * shows before the first call. Success "1" with members replaces members, updates the adapter,
     * enables the member radio button and rebuilds memberRelationIds. An empty or null list
     * disables that button and shows the info icon instead. Any other reply is only logged and
     * leaves the previous state.
     */
    private void loadMembers(final Boolean fillSelectedMember) {
        String userId = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", "");

        HashMap<String, String> params = new HashMap<>();
        params.put("id", userId);

        retrofit2.Call call = PelreLorApplication.getApiClient().getService().getProfile(params);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                AppUtils.dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (((ProfileResponse) response.body()).getSuccess().equals("1")) {
                        members = ((ProfileResponse) response.body()).getMembers_data();
                        if (members != null && members.size() > 0) {
                            membersRecyclerView.setVisibility(View.VISIBLE);
                            memberInfoIcon.setVisibility(View.GONE);
                            // setMembers keeps the selected index as a position in the freshly
                            // loaded list, or the first member when it is past the list's end.
                            memberAdapter.setMembers(members);
                            memberAdapter.notifyDataSetChanged();
                            // True only when called through reloadMembers; if the member option is
                            // checked, the form is refilled from the adapter's selected member in
                            // the new list.
                            if (fillSelectedMember) {
                                //Populate
                                if (bookingRadioGroup.getCheckedRadioButtonId() == R.id.rb_booking_member) {
                                    fillMemberDetails((ProfileResponse.MemberData) members.get(memberAdapter.getSelectedIndex()));
                                }
                            }
                            memberRadioButton.setEnabled(true);
                            // Cleared before refilling so that repeated loads do not pile up ids
                            // from earlier lists.
                            memberRelationIds.clear();
                            for (ProfileResponse.MemberData data : (List<ProfileResponse.MemberData>) members
                            ) {
                                memberRelationIds.add(data.getRelation().getRelationID());
                            }
                        } else {
                            memberRadioButton.setEnabled(false);
                            memberInfoIcon.setVisibility(View.VISIBLE);
                            membersRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Logger.debug("TAG", "Failure");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                AppUtils.dismissProgressDialog();
                Logger.debug("TAG", "onFailure");
            }
        });
    }


    /**
     * Requests the clinic's before-booking message for doctorId. With success "1", the title names
     * medicalFirmName; the message panel is shown with its text only when BeforeAptMsgEnable is
     * "1", and is hidden otherwise. Failures and other replies change nothing. When offline, the
     * no-internet dialog is shown instead.
     */
    private void loadBeforeBookingMessage() {
        if (AppUtils.isNetworkConnected()) {
            com.google.gson.JsonObject requestParams = new com.google.gson.JsonObject();
            requestParams.addProperty("DoctorID", doctorId);
            retrofit2.Call call = PelreLorApplication.getApiClient().getService().getBeforeBookingMessage(requestParams);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (((BeforeBookingMsgResponse) response.body()).getSuccess().equals("1")) {
                            msgTitleView.setText(String.format("Message from ( %s )", medicalFirmName));
                            if (((BeforeBookingMsgResponse) response.body()).getData().getBeforeAptMsgEnable().equals("1")) {
                                beforeBookingMsgLayout.setVisibility(View.VISIBLE);
                                msgContentView.setText(((BeforeBookingMsgResponse) response.body()).getData().getBeforeAptMsg());
                            } else {
                                beforeBookingMsgLayout.setVisibility(View.GONE);
                                msgContentView.setText(getString(R.string.not_available_));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call call, Throwable t) {
                }
            });
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet),null);
        }

    }

    /**
     * Loads this doctor's procedures and fills the procedure section. doctorId must be a decimal
     * integer string, because it is parsed before the request is made. On success "1" it stores
     * the limit and the list, shows or hides the section depending on whether the list is empty,
     * marks the first default procedure as selected and shows it in the consultation row, and
     * hands the list to the adapter. When AppConstants.bookingProcedures holds a saved list, the
     * adapter shows that list and its flags are copied onto the fresh procedures by id.
     */
    private void loadProcedures() {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        ReqProcedure reqProcedure = new ReqProcedure(Integer.parseInt(doctorId));
        retrofit2.Call call = PelreLorApplication.getApiClient().getService().getProcedures(reqProcedure);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                hideProgressDialog();
                if (response.isSuccessful() && ((ResProcedure) response.body()).getSuccess().equals("1")) {
                    if (response.isSuccessful()) {
                        maximumProcedures = ((ResProcedure) response.body()).getData().getMaximumProcedures();
                        procedures = (ArrayList<ProcedureListResponse.Procedure>) ((ResProcedure) response.body()).getData().getProcedures();
                        boolean isDefaultSelected = false;
                        if (!procedures.isEmpty()) {
                            procedureTitleView.setVisibility(View.VISIBLE);
                            procedureLayout.setVisibility(View.VISIBLE);
                        } else {
                            procedureTitleView.setVisibility(View.GONE);
                            procedureLayout.setVisibility(View.GONE);
                        }

                        for (ProcedureListResponse.Procedure procedure : procedures
                        ) {
                            // Only the first procedure whose isDefault is "1" is preselected; the
                            // break stops the loop there.
                            if (procedure.getIsDefault().equals("1")) {
                                procedure.setSelected(true);
                                isDefaultSelected = true;
                                Picasso.with(getActivity()).load(procedure.getIcon()).into(consultationIcon);
                                consultationText.setText(procedure.getName()+" - "+procedure.getNameAR());
                                break;
                            }
                        }
                        procedureAdapter.replaceProcedures(procedures);
                        consultationText.setVisibility(View.VISIBLE);

                        // Example: a list without any "1" default leaves the icon hidden and the
                        // text set to the no-procedure label.
                        if (isDefaultSelected) {
                            consultationIcon.setVisibility(View.VISIBLE);
                        } else {
                            consultationIcon.setVisibility(View.GONE);
                            consultationText.setText(getResources().getString(R.string.label_no_procedure_selected));
                        }


                        // Restores the choices made before the screen was left; flags are matched
                        // onto the freshly loaded procedures by id.
                        if (!AppConstants.bookingProcedures.isEmpty()) {
                            //refresh procedures
                            procedureAdapter.replaceProcedures(AppConstants.bookingProcedures);
                            updateProcedureSelection(AppConstants.bookingProcedures);
                        }

                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                hideProgressDialog();
                Logger.debug(logTag, "Failure");
            }
        });
    }

    /**
     * Dismisses the result dialog if one exists. While the fragment is attached to an activity, it
     * switches TabHostActivity to tab content 4 and selects its more tab.
     */
    private void showMyAppointments(){
        if (dialog != null) {
            dialog.dismiss();
        }
        if (getActivity() != null) {
            ((TabHostActivity) getActivity()).showTabContent(4);
            ((TabHostActivity) getActivity()).selectMoreTab();
        }
    }

    /**
     * Shows the confirmation dialog once the stored profile has a mobile number and a first name;
     * otherwise it shows a dialog whose update button opens the profile editor. The booker label
     * is either the member label with the selected member's name in brackets or the self label.
     * Procedure names come from items whose selected flag is TRUE (null counts as unselected) and
     * are joined by ", "; for example, selected "A" and "B" give "A, B". Date and time are taken
     * from the texts already shown on screen.
     */
    private void confirmAppointment() {
        if (!PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("mobileno", "").isEmpty() && !PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("firstname", "").isEmpty()) {

            String memberName = "";
            String bookingName="";
            // If the member option is checked but no members are loaded, the label falls back to
            // the self label.
            if (bookingRadioGroup.getCheckedRadioButtonId() == R.id.rb_booking_member && members != null && members.size() > 0) {
                bookingName = getResources().getString(R.string.appointment_book_member);
                memberName = ((ProfileResponse.MemberData) members.get(memberAdapter.getSelectedIndex())).getName();
                bookingName = bookingName + " " + "(" + memberName + ")";

            } else {
                bookingName = getResources().getString(R.string.appointment_book_myself);
            }
            List<String> procedureNames = new ArrayList<>();
            for (int i = 0; i < procedures.size(); i++) {
                if (procedures.get(i).getSelected() != null && procedures.get(i).getSelected()) {
                    procedureNames.add(procedures.get(i).getName());
                }
            }

            DialogFragment df = new ConfirmAppointmentDialog(bookingName, doctorName,
                    TextUtils.join(", ", procedureNames).trim(), medicalFirmName, locationName,
                    bookingDateView.getText().toString(), bookingTimeView.getText().toString(), isVip);

            if (getFragmentManager() != null) {
                df.show(getFragmentManager(), "Confirm Appointment");
            }

        } else {
            AppUtils.showCustomButtonDialog(getActivity(), getActivity().getString(R.string.app_name), getActivity().getString(R.string.mobileupdate), getActivity().getString(R.string.update), getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openEditProfile();

                }
            }
            );

        }
    }

    /**
     * Binds every view from rootView, wires the listeners and renders the VIP banner, then calls
     * populateViews and starts loadMembers. The "Medical.Bh" preference editor kept here is the
     * one the request 202 error dialog passes to logoutAndClearData.
     */
    private void initViews() {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharedPrefs = getActivity().getApplicationContext()
                .getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
        sharedPrefEditor = sharedPrefs.edit();
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // Saves the note, member choice and procedures before popping, so the next instance of
        // this screen can restore them.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBookingState();
                getFragmentManager().popBackStack();
            }
        });
        procedureSelectionListener = BookingSecondFragment.this;

        bookLayout = (LinearLayout) rootView.findViewById(R.id.layout_book);
        docImageView = (ImageView) rootView.findViewById(R.id.doc_pic);
        addProcedureButton = (ImageView) rootView.findViewById(R.id.ivAddProcedure);
        consultationIcon = (ImageView) rootView.findViewById(R.id.ivConsultation);
        consultationText = (TextView) rootView.findViewById(R.id.tvConsultation);
        doctorDetailView = (TextView) rootView.findViewById(R.id.tvDoctorDetail);
        doctorNameView = (TextView) rootView.findViewById(R.id.textivew_doc_name);
        arabicNameView = (TextView) rootView.findViewById(R.id.text_view_arabic_name);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_root);
        bookingTimeView = (TextView) rootView.findViewById(R.id.tvBookingTime);
        bookingDateView = (TextView) rootView.findViewById(R.id.tvBookingDate);
        updateDetailsView = (TextView) rootView.findViewById(R.id.tvUpdateDetails);
        termsView = (TextView) rootView.findViewById(R.id.terms);
        usernameEditText = (EditText) rootView.findViewById(R.id.edtUsername);
        emailEditText = (EditText) rootView.findViewById(R.id.edtEmail);
        mobileEditText = (EditText) rootView.findViewById(R.id.edtMobilenumber);
        noteEditText = (EditText) rootView.findViewById(R.id.etNote);
        beforeBookingMsgLayout = (LinearLayout) rootView.findViewById(R.id.llBookingBeforeMsg);
        msgTitleView = (TextView) rootView.findViewById(R.id.tvMsgTitle);
        msgContentView = (TextView) rootView.findViewById(R.id.tvMsgContent);
        membersViewLayout = (LinearLayout) rootView.findViewById(R.id.ln_members_view);
        bookingRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_booking);
        membersRecyclerView = (RecyclerView) rootView.findViewById(R.id.rc_members);
        radioGroupLayout = (LinearLayout) rootView.findViewById(R.id.lnRadioGroup);
        emailLayout = (LinearLayout) rootView.findViewById(R.id.lnEmailLayout);
        scrollStartIcon = (ImageView) rootView.findViewById(R.id.ivStart);
        scrollEndIcon = (ImageView) rootView.findViewById(R.id.ivEnd);
        memberRadioButton = (RadioButton) rootView.findViewById(R.id.rb_booking_member);
        memberInfoIcon = (ImageView) rootView.findViewById(R.id.btnInfo);

        procedureRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvProcedure);
        procedureLayout = (ConstraintLayout) rootView.findViewById(R.id.clProcedure);
        procedureTitleView = (TextView) rootView.findViewById(R.id.tvTitleProcedure);
        vipView = (TextView) rootView.findViewById(R.id.tvVip);
        vipLayout = (LinearLayout) rootView.findViewById(R.id.llVip);
        vipLayout.setOnClickListener(this);

        //vip info
       String vipText = getResources().getString(R.string.this_is_avip_service, vipFees);
       vipView.setText(vipText);
        // A discounted price ("1" or "true") appends the undiscounted price, fees plus discount,
        // after a space and strikes it through in the cancelled colour. Example: vipFees "8" and
        // discountAmount "2" give 10.0, which AppUtils.formatPrice formats. The spans start at
        // vipText.length() + 1, so they cover only the appended price. Non-numeric fees or
        // discount throw NumberFormatException here.
        if (vipIsDiscounted.equals("1") || vipIsDiscounted.equals("true")) {
            double fees = Double.parseDouble(vipFees);
            double _discountAmount = Double.parseDouble(discountAmount);
            double originalPrice = fees + _discountAmount;
            String discountedText = vipText + " " + getResources().getString(R.string.label_amount_bhd, AppUtils.formatPrice(originalPrice));
            vipView.setText(discountedText, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) vipView.getText();
            spannable.setSpan(new StrikethroughSpan(), vipText.length() + 1, discountedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorstatuscancelled)), vipText.length() + 1, discountedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
       vipLayout.setVisibility(isVip?View.VISIBLE:View.GONE);

        bookNowView = (TextView) rootView.findViewById(R.id.tvBooKNow);
        bookNowView.setText(isVip? getResources().getString(R.string.label_pay_n_book) : getResources().getString(R.string.book_now));
        vipInfoIcon = (ImageView) rootView.findViewById(R.id.btnVipInfo);


        // The adapter starts with the still-empty procedures list; loadProcedures later replaces
        // its items.
        procedureAdapter = new ProcedureAdapter2(getActivity(), procedures, false);
        termsView.setOnClickListener(this);
        bookLayout.setOnClickListener(this);
        bookingRadioGroup.setOnCheckedChangeListener(this);


        updateDetailsView.setOnClickListener(this);

        // Any touch on the root layout hides the keyboard and is consumed, because the listener
        // returns true.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(getActivity());
                return true;
            }
        });
        memberInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryBottomSheet bottomSheet = new GalleryBottomSheet();
                Bundle args = new Bundle();
                args.putString("extra_bottom_sheet_title",getResources().getString(R.string.label_information));
                args.putString("extra_bottom_sheet_detail",getResources().getString(R.string.alert_info_family_member));
                bottomSheet.setArguments(args);
                if (getFragmentManager() != null) {
                    bottomSheet.show(getFragmentManager(), "Timing");
                }
            }
        });
        // Caps the note at 250 characters: longer text shows an error and is cut to its first 250
        // characters. Example: pasting 260 characters leaves 250. The setText call re-enters this
        // listener with length 250, which passes the check, so the listener does not loop.
        noteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence cs, final int arg1, final int arg2, final int arg3) {
            }

            @Override
            public void onTextChanged(final CharSequence cs, final int arg1, final int arg2, final int arg3) {
                String sunitValue = noteEditText.getText().toString();
                if (sunitValue.length() > 250) {
                    AppUtils.showErrorDialog(getActivity(),
                            getString(R.string.app_name),
                            getString(R.string.max_data_enter_lmit_msg));
                    noteEditText.setText(noteEditText.getText().toString().substring(0, 250));
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        populateViews();
        // The global progress dialog shown here is dismissed by either callback in loadMembers.
        AppUtils.showProgressDialog(getActivity(), getString(R.string.msg_loading));
        loadMembers(false);

        // Each tap creates a new bottom sheet over the current procedures and limit; the user's
        // choice comes back through onProceduresChosen.
        addProcedureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                procedureBottomSheet = new ProcedureBottomSheetFragment(procedures, maximumProcedures);
                procedureBottomSheet.setSelectionListener(procedureSelectionListener);
                procedureBottomSheet.show(getActivity().getSupportFragmentManager(), "Procedure Bottom Fragment");

            }
        });

    }

    /**
     * Called by BookAgainResponseCallback after VIP validation succeeds. It replaces the frame
     * container with VipPayFragment and puts it on the back stack, passing the clinic, doctor, VIP
     * price and discount, slot, visit reason and email-verified flag. bookingDateTime is the
     * "dd-MM-yyyy HH:mm:ss" value from submitBooking and is stored under "extra_book_day";
     * memberId and listIds come from the same booking request.
     */
    final void openVipPayment(String bookingDateTime, int memberId, ArrayList listIds) {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new VipPayFragment();

        Bundle mBundle = new Bundle();
        mBundle.putString("extra_medical_firm_name", medicalFirmName);
        mBundle.putString("extra_medical_firm_name_ar", medicalFirmNameAr);
        mBundle.putString("extra_payment_refund_policy", refundPolicy);
        mBundle.putString("extra_payment_refund_policy_ar", refundPolicyAr);
        mBundle.putString("extra_medical_id", medicalId);
        mBundle.putString("extra_doctor_id", doctorId);
        mBundle.putString("extra_fees", vipFees);
        mBundle.putString("extra_vip_is_discounted", vipIsDiscounted);
        mBundle.putString("extra_vip_discount_amount", discountAmount);
        mBundle.putString("extra_vip_discount_percentage", discountPercentage);
        mBundle.putString("extra_currency", currency);
        mBundle.putString("extra_book_day", bookingDateTime);
        mBundle.putString("extra_medical_firm_logo", medicalFirmLogo);
        mBundle.putString("extra_vip_slot_id", vipSlotId);
        mBundle.putString("vip_reason", visitReason);
        mBundle.putInt("extra_member_id", memberId);
        // listIds holds the procedure codes that submitBooking collected, so it is stored as a
        // string list.
        mBundle.putStringArrayList("extra_procedure_list", listIds);
        mBundle.putBoolean("extra_email_verified", isEmailVerified);

        fragment.setArguments(mBundle);
        ft.replace(R.id.frameContainer, fragment, "VipPaymentFragment");
        ft.addToBackStack(VipPayFragment.class.getName());
        ft.commit();
    }

    /**
     * Requests the VIP services for this doctor and slot. On success "1" it shows them in a
     * ServicesBottomSheet, with the response data passed as a serializable argument. Failures and
     * other replies show nothing.
     */
    private void loadVipServices(String doctorId, String slotId) {

        ReqVipService reqVipService = new ReqVipService(doctorId,slotId);
        retrofit2.Call call = PelreLorApplication.getApiClient().getService().getVipServices(reqVipService);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                if (response.isSuccessful() && ((ResVipServices) response.body()).getSuccess().equals("1")) {

                    ServicesBottomSheet servicesBottomSheet = new ServicesBottomSheet();
                    Bundle args = new Bundle();
                    args.putSerializable("extra_service_data",(Serializable) ((ResVipServices) response.body()).getData());
                    servicesBottomSheet.setArguments(args);
                    if (getFragmentManager() != null) {
                        servicesBottomSheet.show(getFragmentManager(), "Services Dialog Fragment");
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
            }
        });
    }
    /**
     * Adds the terms web page on top of this fragment instead of replacing it. The transaction
     * goes on the back stack, so pressing back returns here with the form intact.
     */
    private void openTermsPage() {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new WebPageFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_data_weburl", "termsconditionapp");
        mBundle.putString("extra_data_title", "Terms & Conditions");
        fragment.setArguments(mBundle);
        ft.add(R.id.frameContainer, fragment);
        ft.addToBackStack(WebPageFragment.class.getName());
        ft.commit();
    }

    /**
     * Shows the booking result dialog from either reply form: the startApiCall JSON (request 219,
     * with bookingAppointment null) or the retrofit body from BookingResponseCallback (with object
     * null). Both callers here pass exactly one non-null value. The method returns at once when
     * the activity is finishing. The success title and image appear only when isBookingSuccessful
     * holds, and the message comes from the JSON "message" or from the body. The dialog cannot be
     * cancelled, so its OK button, handled by ConfirmDialogClickListener, is the only way out.
     */
    final void showBookingResult(JSONObject object, ResBookingAppointment bookingAppointment) {

        if (((Activity) context).isFinishing()) {
            return;
        }
        AppUtils.dismissProgressDialog();
        hideProgressDialog();
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        TextView infoView = (TextView) dialog.findViewById(R.id.txtMsg);
        TextView infoTitleView = (TextView) dialog.findViewById(R.id.txtMsgTitle);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imgSuccess);
        Button okButton = (Button) dialog.findViewById(R.id.btnOk);
        infoTitleView.setVisibility(isBookingSuccessful(object, bookingAppointment) ? View.VISIBLE : View.GONE);
        imageView.setVisibility(isBookingSuccessful(object, bookingAppointment) ? View.VISIBLE : View.GONE);
        infoTitleView.setText(getResources().getString(R.string.label_success_title));
        String infoData=object!=null ? object.optString("message") : bookingAppointment.getMessage();

        // The server text may contain a backslash followed by n; each such pair is replaced by a
        // real newline, so the message breaks onto a new line at that point.
        infoView.setText(infoData.replace("\\n","\n"));
        okButton.setOnClickListener(new ConfirmDialogClickListener(this, object,bookingAppointment));
        dialog.show();
    }

    /**
     * Sends the user id stored in the "Medical.Bh" preferences (0 when absent) to
     * /sendactivationlink_v2 as request 225. Its reply or error shows a message whose OK button
     * leads to showMyAppointments. When offline, the no-internet dialog is shown instead.
     */
    final void resendActivationLink() {
        SharedPreferences preferences = getActivity().getApplicationContext()
                .getSharedPreferences("Medical.Bh",
                        Context.MODE_PRIVATE);
        int uId = preferences.getInt("user_id", 0);
        JSONObject postStr = new JSONObject();

        if (AppUtils.isNetworkConnected()) {
            try {
                postStr.put("uid", uId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post", "", postStr.toString(), this, 225, "/sendactivationlink_v2");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }


    /**
     * Fills the form from preferences and fields, builds the member and procedure lists and the
     * scroll hints, restores the saved note and booker choice, then calls loadProcedures. The
     * profile update receiver calls it again, which recreates the member adapter and reloads the
     * procedures each time.
     */
    private void populateViews() {
        fillUserDetails();
        doctorDetailView.setText(doctorOccupation + " @ " + medicalFirmName);
        doctorNameView.setText(doctorName);
        if (!doctorNameAr.isEmpty()) {
            arabicNameView.setVisibility(View.VISIBLE);
            arabicNameView.setText(doctorNameAr);
        }
        bookingDateView.setText(bookingDay);
        // Converts the slot time to 12-hour form, so a time of 14:30 shows as "02:30 PM"; a parse
        // failure leaves the time view unchanged.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        try {
            Date date = df.parse(bookingTime);
            DateFormat ft = new SimpleDateFormat("hh:mm a", Locale.US);

            bookingTimeView.setText(ft.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Picasso.with(getActivity()).load(doctorImage).into(docImageView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        membersRecyclerView.setLayoutManager(layoutManager); // set LayoutManager to RecyclerView

        // bookingForMember carries a saved member booking, so the saved bookingMemberIndex is restored.
        if (AppConstants.bookingForMember) {
            memberAdapter = new FamilyMemberAdapter(members, getContext(), AppConstants.bookingMemberIndex);
        } else
            memberAdapter = new FamilyMemberAdapter(members, getContext());

        memberAdapter.setOnMemberListener(BookingSecondFragment.this);
        memberAdapter.enableSelectionMode();
        membersRecyclerView.setAdapter(memberAdapter);
        // The end-scroll hint appears when there are more than four members: five members show it,
        // four hide it.
        if (members.size() > 4) {
            scrollEndIcon.setVisibility(View.VISIBLE);
        } else {
            scrollEndIcon.setVisibility(View.GONE);
        }

        procedureRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        procedureRecyclerView.setAdapter(procedureAdapter);


        membersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Hint rules: the start arrow hides whenever item 0 is the first visible item,
                // rightward scrolling shows it, leftward scrolling shows the end arrow, and
                // reaching the right end hides the end arrow once scrolling settles.
                int visibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (visibleItemPosition == 0) {
                    //index 0 is visible in RecyclerView
                    scrollStartIcon.setVisibility(View.GONE);

                }
                if (dx > 0) {
                    //rightwards scrolling detected
                    scrollStartIcon.setVisibility(View.VISIBLE);

                } else if (dx < 0) {
                    //leftwards scrolling detected
                    scrollEndIcon.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollHorizontally(1)) {

                    //end of the horizontal scroll detected
                    scrollEndIcon.setVisibility(View.GONE);

                }
            }
        });

        // Restores the note saved by saveBookingState; the empty default leaves the field blank.
        if (!AppConstants.bookingNote.isEmpty()) {
            noteEditText.setText(AppConstants.bookingNote);
        }
        // Restores the booker choice. When this changes the checked button, onCheckedChanged fills
        // the form with the user's own details or with the first member's.
        bookingRadioGroup.check(AppConstants.bookingForMember ? R.id.rb_booking_member : R.id.rb_booking_myself);

        loadProcedures();

    }

    /**
     * Fills the name and phone fields from a family member, preferring the secondary phone number
     * when it is non-null and non-empty. The email field is not touched.
     */
    private void fillMemberDetails(ProfileResponse.MemberData memberData) {
        usernameEditText.setText(memberData.getName());

        String phoneMobile = memberData.getPhone_number();

        Boolean isSecondaryNoEmpty = memberData.getSecondary_phone_number() != null && !memberData.getSecondary_phone_number().isEmpty();

        try {
            mobileEditText.setText(isSecondaryNoEmpty ? memberData.getSecondary_phone_number() : phoneMobile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Copies the selected flag of each pending item onto the procedure with the same id, then sets
     * the consultation row. The row follows the default procedure's flag. When no matched pending
     * item is selected, the row shows the no-procedure label instead. When something is selected
     * but no selected pending item is the default, the row is hidden. Example: an unselected
     * default plus another selected item hides the row; a selected default keeps the row visible
     * with its name and icon.
     */
    private void updateProcedureSelection(ArrayList pendingItems) {
        boolean isAnyNonDefSlct = false;
        for (ProcedureListResponse.Procedure procedure : procedures) {

            for (ProcedureListResponse.Procedure amp : (ArrayList<ProcedureListResponse.Procedure>) pendingItems) {
                if (procedure.getId().equals(amp.getId())) {

                    // The flag may be null; wherever it is read, null is treated as unselected.
                    procedure.setSelected(amp.getSelected());
                    if (amp.getSelected() != null && amp.getSelected()) {
                        isAnyNonDefSlct = true;
                    }

                    if (amp.getIsDefault().equals("1")) {

                        consultationText.setVisibility(Boolean.TRUE.equals(amp.getSelected()) ? View.VISIBLE : View.GONE);
                        consultationIcon.setVisibility(Boolean.TRUE.equals(amp.getSelected()) ? View.VISIBLE : View.GONE);
                        if (Boolean.TRUE.equals(amp.getSelected())) {
                            consultationText.setText(amp.getName()+" - "+amp.getNameAR());
                            Picasso.with(getActivity()).load(amp.getIcon()).into(consultationIcon);
                        }

                    }

                }
            }
        }
        if (!isAnyNonDefSlct) {
            consultationText.setVisibility(View.VISIBLE);
            consultationText.setText(getResources().getString(R.string.label_no_procedure_selected));
            return;
        }
        for (ProcedureListResponse.Procedure amp : (ArrayList<ProcedureListResponse.Procedure>) pendingItems) {
            if (Boolean.TRUE.equals(amp.getSelected()) && amp.getIsDefault().equals("1")) {
                // pending items contain default items which showing as default.
                return;
            }
        }
        //default one has not been selected, so hide it.
        consultationText.setVisibility(View.GONE);
        consultationIcon.setVisibility(View.GONE);


    }

    /**
     * Opens the profile editor. For a member it passes the selected member plus all names and
     * relation ids. For self it sets AppConstants.editingOwnProfileFromBooking. The arguments are attached before
     * commit.
     */
    private void openEditProfile() {
        ((TabHostActivity) getActivity()).setFragmentContainerVisible(false);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpdate", true);
        bundle.putBoolean("fromBooking", true);
        Fragment memberprofileFrag = new MemberProfileFragment2();
        if (bookingRadioGroup.getCheckedRadioButtonId() == R.id.rb_booking_member) {
            bundle.putString("memberId", Integer.toString(((ProfileResponse.MemberData) members.get(memberAdapter.getSelectedIndex())).getId()));
            bundle.putParcelable("memberprofile", ((ProfileResponse.MemberData) members.get(memberAdapter.getSelectedIndex())));
            ArrayList<String> memberNameList = new ArrayList<>();
            for (ProfileResponse.MemberData data : (List<ProfileResponse.MemberData>) members
            ) {
                memberNameList.add(data.getName());
            }
            bundle.putStringArrayList("membernamelist", memberNameList);
            bundle.putStringArrayList("memberrelatonid", memberRelationIds);

            transaction.replace(R.id.frameContainer, memberprofileFrag, "secondFragment");
        } else {
            AppConstants.editingOwnProfileFromBooking = true;
            transaction.replace(R.id.frameContainer, memberprofileFrag, "profileFragment");
        }
        memberprofileFrag.setArguments(bundle);
        transaction.addToBackStack(MemberProfileFragment2.class.getName());
        transaction.commit();
    }

    /**
     * Sends the booking. It first stores the doctor and appointment details under feedback_ keys,
     * committing each write. When online with procedures, it builds a ReqBookingAppointment with
     * the selected codes: VIP slots go to VIP validation, which opens payment on success, and
     * other slots go straight to booking. Without procedures, it posts a JSON body to
     * /bookappointment_v2 as request 219 and keeps that body for timeout logging. When offline,
     * only the no-internet dialog is shown, after the preferences have been written.
     */
    public void submitBooking() {

        String note = noteEditText.getText().toString().trim();

        // -1 means booking for self; a member id is taken only when the member option is checked
        // and members is non-empty.
        int memberId = -1;
        if (memberRadioButton.isChecked() && members != null && members.size() > 0) {
            memberId = ((ProfileResponse.MemberData) members.get(memberAdapter.getSelectedIndex())).getId();
        }

        // Adds seconds to the slot time, so a time of 14:30 is sent as 14:30:00.
        String appointmentDateTime = AppUtils.reformatDate(bookingTime,
                "dd-MM-yyyy HH:mm", "dd-MM-yyyy HH:mm:ss");

        SharedPreferences.Editor editor = PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE);
        editor.putString("feedback_for_doctor", doctorName).commit();
        editor.putString("feedback_for_doctor_ar", doctorNameAr).commit();
        editor.putString("feedback_at_firm", medicalFirmName).commit();
        editor.putString("feedback_doctor_qualification", doctorQualification).commit();
        editor.putString("feedback_doctor_image", doctorImage).commit();
        editor.putString("feedback_appointment_date", appointmentDateTime).commit();
        editor.putBoolean("feedback_appointment_confirmed", false).commit();
        editor.putString("feedback_doctor_id", doctorId).commit();

        if (AppUtils.isNetworkConnected()) {
            if (!procedures.isEmpty()) {
                ReqBookingAppointment bookingAppointmentData = new ReqBookingAppointment();
                bookingAppointmentData.setUserId(userId);
                bookingAppointmentData.setDoctorId(doctorId);
                bookingAppointmentData.setBookingDate(appointmentDateTime);
                bookingAppointmentData.setNote(note);
                if (!procedures.isEmpty()) {
                    //add procedures here
                    ArrayList<String> procedureCodes = new ArrayList<>();
                    for (ProcedureListResponse.Procedure procedure : procedures
                    ) {
                        // Only items whose flag is TRUE contribute a code; null and false are
                        // skipped.
                        if (procedure.getSelected() != null && procedure.getSelected()) {
                            procedureCodes.add(procedure.getCodeNum());
                        }
                    }
                    bookingAppointmentData.setProcedures(procedureCodes);
                }
                // For self bookings setMemberID is not called, so the request keeps its own
                // default.
                if (memberId != -1) {
                    bookingAppointmentData.setMemberID(memberId);
                }

                // VIP slots are not booked here. The request is held by BookAgainResponseCallback,
                // and after a success reply its date, member and codes go to openVipPayment. No
                // progress dialog is shown on this path.
                if (isVip) {

                    ReqVipValidate reqVipValidate = new ReqVipValidate();
                    reqVipValidate.setUserID(userId);
                    reqVipValidate.setDoctorID(doctorId);
                    reqVipValidate.setBookingDate(appointmentDateTime);
                    PelreLorApplication.getApiClient().getService().validateVip(reqVipValidate).enqueue(new BookAgainResponseCallback(BookingSecondFragment.this, bookingAppointmentData, editor));

                    return;
                }

                // The non-VIP retrofit path shows the fragment progress dialog, which
                // BookingResponseCallback hides.
                showProgressDialog(getActivity(), getString(R.string.msg_loading));

                PelreLorApplication.getApiClient().getService().bookAppointment(bookingAppointmentData).enqueue(new BookingResponseCallback(BookingSecondFragment.this, editor));



            } else {

                JSONObject postStr = null;

                try {
                    postStr = new JSONObject();
                    postStr.put("userId", userId);
                    postStr.put("doctorId", doctorId);
                    postStr.put("bookingDate", appointmentDateTime);
                    postStr.put("Note", note);
                    if (memberId != -1) {
                        postStr.put("memberID", memberId);
                    }

                    postStr.put("isMobileRequireToValidate",1);

                } catch (JSONException e) {
                    Logger.debug(logTag, "" + postStr.toString());
                }
                // Kept so that requestTimeout can log this body together with the request URL.
                bookingRequestBody = postStr.toString();
                startApiCall("post", "",
                        postStr.toString(),
                        this, 219, "/bookappointment_v2");
            }
        }
        else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }




    /**
     * Fetches the profile as request 202, sending the stored user id under both "id" and "userId".
     * apiResponse then stores the members and sets isEmailVerified; an error reply with mobile
     * verification "N" offers logout.
     */
    public void fetchUserProfile() {
        if (AppUtils.isNetworkConnected()) {

            JSONObject postStr = new JSONObject();
            try {
                postStr.put("id", PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", ""));
                postStr.put("userId", PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", ""));

                postStr.put("isMobileRequireToValidate",1);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post", "",
                    postStr.toString(),
                    this, 202, "/viewdetail");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet),null);
        }
    }


    /**
     * Receives the bottom sheet's choice: the adapter shows the chosen list, and the flags are
     * copied onto procedures by id.
     */
    @Override
    public void onProceduresChosen(ArrayList selectedProcedures) {
        procedureAdapter.replaceProcedures(selectedProcedures);
        updateProcedureSelection(selectedProcedures);
    }

    /**
     * True when either reply form carries success "1"; a null argument just makes its side false.
     * Example: JSON with success "0" and a null body gives false.
     */
    public boolean isBookingSuccessful(JSONObject object, ResBookingAppointment bookingAppointment) {
        return (object != null && object.optString("success").equals("1")) || (bookingAppointment != null && bookingAppointment.getSuccess().equals("1"));
    }

    /**
     * Handles startApiCall replies by request type, always hiding the fragment progress dialog
     * first. Type 211 shows a server error or a 403 message. Type 225 shows the resend-link
     * result, and the OK button of either dialog goes to showMyAppointments. Type 219 passes the
     * JSON to showBookingResult, and 202 reads the profile. Unparseable JSON is printed and
     * otherwise ignored.
     */
    @Override
    public void apiResponse(String response, int requestType) {
        hideProgressDialog();
        Logger.debug(logTag, "==book appointment==" + response);
        if (requestType == 211) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("error")) {
                    // Dialogs are shown only while the activity is not finishing.
                    if (!((Activity) context).isFinishing()) {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), jsonObject.optString("error"));
                    }
                } else if (jsonObject.optString("status").equals("403")) {
                    if (!((Activity) context).isFinishing()) {
                        AppUtils.dismissProgressDialog();
                        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), jsonObject.optString("message"));
                    }
                } else if (!jsonObject.optString("BookingID").isEmpty()) {
                    jsonObject.optString("BookingID");
                }
            } catch (JSONException e) {
                if (!((Activity) context).isFinishing()) {
                    AppUtils.dismissProgressDialog();
                    e.printStackTrace();
                }
            }
        } else if (requestType == 225) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without "success" or "message" throws JSONException, which is caught
                // below, so no dialog appears.
                if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                    AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name), getString(R.string.email_verification_confirmation_), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showMyAppointments();

                        }
                    });
                }
                else {
                    AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name),
                            jsonObject.getString("message").trim(),new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    showMyAppointments();

                                }

                            });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType == 219) {
            try {
                JSONObject object = new JSONObject(response);
                showBookingResult(object,null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestType == 202) {

            // Members are replaced only when the reply lists them. isEmailVerified is set to true
            // here for "y" in any case and is never set back to false.
            profileResponse = new com.google.gson.Gson()
                    .fromJson(response, ProfileResponse.class);
            if (profileResponse.getMembers_data() != null) {
                members = profileResponse.getMembers_data();
            }
            if (profileResponse.getData().getIs_email_verified()
                    .equalsIgnoreCase("y"))
                isEmailVerified = true;
        }
    }

    /**
     * Handles error replies by request type, after checking that the activity is still alive and
     * hiding both progress dialogs. Type 219 shows either the mobile-verification message, whose
     * OK button does nothing, or the server message with result type 201, the type for which
     * onDialogResult pops the back stack. Type 202 with mobile verification "N" offers logout
     * through logoutAndClearData. Type 225 shows the message and then the appointments.
     */
    @Override
    public void apiResponseError(String response, int requestType) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AppUtils.dismissProgressDialog();
        hideProgressDialog();

        if (requestType == 219) {
            JSONObject object = null;

            try {
                object = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //Show dialog here
            if (object != null && object.has("mobile_verification")) {
                ResUserError userError = new com.google.gson.Gson().fromJson(response, ResUserError.class);
                if (userError.getSuccess().equals("0") && userError.getMobileVerification().equals("N")) {
                    AppUtils.showOkListenerDialog(getContext(), getResources().getString(R.string.app_name),
                            userError.getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    return;
                }

            } else {
                // An unparseable body shows an empty message.
                AppUtils.showResultDialog(getActivity(),
                        getString(R.string.app_name),
                        object != null ? object.optString("message") : "",
                        201);
            }

        } else if (requestType == 202) {
            ResUserError userError = new com.google.gson.Gson().fromJson(response, ResUserError.class);
            if (userError.getSuccess().equals("0") && userError.getMobileVerification().equals("N")) {
                AppUtils.showOkListenerDialog(getContext(), getResources().getString(R.string.app_name),
                        userError.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logoutAndClearData(sharedPrefEditor,true);
                            }
                        });
            }
        } else if (requestType == 225) {

            try {
                JSONObject jsonObject = new JSONObject(response);

                    AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name),
                            jsonObject.getString("message").trim(),new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    showMyAppointments();

                                }

                            });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the screen state in static AppConstants fields so the next instance of this fragment
     * can restore it. bookingProcedures keeps the procedures list itself, not a copy.
     */
    public void saveBookingState() {
        AppUtils.hideKeyboard(getActivity());
        AppConstants.bookingNote = noteEditText.getText().toString();
        // The index is saved whichever booker is checked; populateViews uses it only when
        // bookingForMember is true.
        AppConstants.bookingMemberIndex = memberAdapter.getSelectedIndex();
        AppConstants.bookingForMember = bookingRadioGroup.getCheckedRadioButtonId() == R.id.rb_booking_member;

        AppConstants.bookingProcedures = procedures;

    }

    /**
     * Sets userId and the name, email and mobile fields from the "shared_key" preferences. The
     * name is the first and last names joined by one space, so a missing last name leaves a
     * trailing space.
     */
    void fillUserDetails() {
        userId = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE)
                .getString("user_id", "");
        usernameEditText.setText(PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("firstname", "") + " " + PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("lastname", ""));
        emailEditText.setText(PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("email", ""));
        mobileEditText.setText(PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("mobileno", ""));
    }


    /**
     * Adapter callback: the tapped member's name and phone replace the form values.
     */
    @Override
    public void onMemberSelected(ProfileResponse.MemberData member) {
        fillMemberDetails(member);


    }

    /**
     * Re-attaches this fragment as the adapter's listener; it does nothing before populateViews
     * has created the adapter.
     */
    public void refreshMemberAdapter() {
        if (memberAdapter != null) {
            memberAdapter.setOnMemberListener(this);
        }
    }

    /**
     * Reloads the members and, when the member option is checked, refills the form from the
     * selected member.
     */
    public void reloadMembers() {
        loadMembers(true);
    }

    /**
     * Choosing self hides the member strip and refills the user's details. Choosing member shows
     * the strip and fills the form from the first member, index 0, rather than the adapter's
     * selected index; an empty list leaves the fields as they are.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getCheckedRadioButtonId() == R.id.rb_booking_myself) {
            membersViewLayout.setVisibility(View.GONE);
            fillUserDetails();
        } else {
            membersViewLayout.setVisibility(View.VISIBLE);
            if (members != null && members.size() > 0) {
                fillMemberDetails((ProfileResponse.MemberData) members.get(0));
            }

        }
    }

    /**
     * Routes clicks by comparing the view with the stored views; the keyboard is hidden before any
     * action.
     */
    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(getActivity());
        if (view == termsView) {
            openTermsPage();
        } else if (view == bookLayout) {
            confirmAppointment();
        } else if (view == updateDetailsView) {
            AppUtils.hideKeyboard(getActivity());
            openEditProfile();

        } else if (view == vipLayout) {
            AppUtils.hideKeyboard(getActivity());
            loadVipServices(doctorId,vipSlotId);
        }
    }

    // Refreshes the screen when the profile is updated
    private BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        // Registered in onCreateView for the "profileupdated" action and unregistered in
        // onDestroyView; every update refills the whole screen through populateViews.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("profileupdated", "" + intent.getStringExtra("profileupdated"));
            populateViews();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: rootView must be inflated before readArguments builds the views from it,
     * and context must be set before the requests it starts can reply.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_book_second, container, false);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver,
                new IntentFilter("profileupdated"));
        context = getActivity();
        readArguments();


        return rootView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so a destroyed view receives no further
        // refreshes.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Type 201, which the request 219 error dialog passes, pops this screen off the back stack;
     * other types are ignored.
     */
    @Override
    public void onDialogResult(int type) {
        if (type == 201) {
            getFragmentManager().popBackStack();
            return;
        }
    }

    /**
     * Unless the activity is finishing, a request timeout hides both progress dialogs. For booking
     * requests 211 and 219, it also reports the request's URL and the saved request body through
     * sendApiLog.
     */
    @Override
    public void requestTimeout(int type) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AppUtils.dismissProgressDialog();
        hideProgressDialog();

        if (type == 211) {
            //Book an Appointment
            sendApiLog(PelreLorApplication.getBaseUrl() + "/medicalfirm/%s/appointment/book", bookingRequestBody);
        }
        else if (type == 219) {
            sendApiLog(PelreLorApplication.getBaseUrl()+"/bookappointment_v2", bookingRequestBody);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
