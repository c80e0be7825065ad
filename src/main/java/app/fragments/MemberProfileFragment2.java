package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseApiResponse;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.InsuranceListResponse;
import com.pelrelor.httpmodel.ProfileResponse;
import com.pelrelor.httpmodel.Relation;
import com.pelrelor.httpmodel.RelationResponse;
import com.pelrelor.httpmodel.ResAccountDeleteConfirm;
import com.pelrelor.httpmodel.ResAccountDeleteInitiate;
import com.pelrelor.utils.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapters.FamilySelectAdapter;
import app.adapters.InsuranceAdapter3;
import app.adapters.RelationAdapter;
import app.listeners.AddMemberListener;
import app.listeners.AvatarRemoveListener;
import app.listeners.FragmentListener;
import app.listeners.InsuranceChangeListener;
import app.listeners.InsuranceClickListener;
import app.listeners.PhotoActionListener;
import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Editor of the user's profile or of one family member, with photo and insurances.
 * <ul>
 * <li>User (no "memberId", "isUpdate" true; tags "profileFragment"): names, e-mail, mobile number
 * (a changed number is verified by the OTP sheet first), gender, date of birth, account deletion.</li>
 * <li>Member ("memberId" = edit, "isUpdate" false = add; tags "FamilyMemberTag", "secondFragment"):
 * a strip of all members to switch between them or start a new one, name, relation, e-mail,
 * optional mobile number, gender, date of birth, removal.</li>
 * </ul>
 * Everything is saved through editmemberprofile / addmemberprofile; after a successful save or
 * removal the screen closes through the activity's back handling.
 */
public class MemberProfileFragment2 extends BaseFragment implements PhotoActionListener, InsuranceChangeListener,
        InsuranceClickListener, AvatarRemoveListener, AddMemberListener {

    public static final int REQUEST_CAMERA = 1888;
    public static final int REQUEST_GALLERY = 9;
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    // Read by ScrollRunnable: the member strip's list and scroller.
    List<ProfileResponse.MemberData> members = new ArrayList<>();
    RecyclerView.SmoothScroller smoothScroller;

    private View rootView;
    private RecyclerView memberRecycler;
    private CircleImageView photoImage;
    private EditText firstNameEdit, lastNameEdit, memberNameEdit, emailEdit, mobileEdit, memberMobileEdit;
    private TextView mobileCodeText, dobText, noInsuranceText, removeMemberText;
    private Spinner relationSpinner;
    private RadioGroup genderGroup;
    private InsuranceAdapter3 insuranceAdapter;
    private FamilySelectAdapter familyAdapter;

    private String fromScreen = "";
    private boolean memberMode;
    private ProfileResponse.MemberData currentMember;
    private ArrayList<String> memberNames = new ArrayList<>();
    private ArrayList<String> memberRelationIds = new ArrayList<>();
    private List<Relation> relations = new ArrayList<>();
    private List<InsuranceListResponse.Insurance> selectedInsurances = new ArrayList<>();
    private String registeredMobile = "";
    private String mobileCode = "";
    private String dob = "";
    private String photoUrl = "";
    private File photoFile;
    private boolean photoRemoved;
    private boolean changed;
    private String authorizationCode = "";

    public MemberProfileFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_profile2, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        fromScreen = AppUtils.nullToEmpty(args.getString("from"));
        memberMode = args.getString("memberId") != null || !args.getBoolean("isUpdate", true);
        if (args.getStringArrayList("membernamelist") != null)
            memberNames = args.getStringArrayList("membernamelist");
        if (args.getStringArrayList("memberrelatonid") != null)
            memberRelationIds = args.getStringArrayList("memberrelatonid");

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        ((TextView) rootView.findViewById(R.id.tvEditorTitle)).setText(memberMode ? R.string.profile_title_member : R.string.profile_title_edit);

        photoImage = (CircleImageView) rootView.findViewById(R.id.ivEditorPhoto);
        firstNameEdit = (EditText) rootView.findViewById(R.id.etFirstName);
        lastNameEdit = (EditText) rootView.findViewById(R.id.etLastName);
        memberNameEdit = (EditText) rootView.findViewById(R.id.etMemberName);
        relationSpinner = (Spinner) rootView.findViewById(R.id.spRelation);
        emailEdit = (EditText) rootView.findViewById(R.id.etEditorEmail);
        mobileCodeText = (TextView) rootView.findViewById(R.id.tvMobileCode);
        mobileEdit = (EditText) rootView.findViewById(R.id.etMobile);
        memberMobileEdit = (EditText) rootView.findViewById(R.id.etMemberMobile);
        genderGroup = (RadioGroup) rootView.findViewById(R.id.rgGender);
        dobText = (TextView) rootView.findViewById(R.id.tvDob);
        noInsuranceText = (TextView) rootView.findViewById(R.id.tvEditorNoInsurance);
        removeMemberText = (TextView) rootView.findViewById(R.id.tvRemoveMember);
        TextView deleteAccountText = (TextView) rootView.findViewById(R.id.tvDeleteAccount);

        View.OnClickListener photoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerSheet sheet = new PhotoPickerSheet(photoFile != null || (!photoRemoved && !photoUrl.isEmpty()));
                sheet.setListener(MemberProfileFragment2.this);
                sheet.show(getActivity().getSupportFragmentManager(), "PhotoPickerSheet");
            }
        };
        photoImage.setOnClickListener(photoClick);
        rootView.findViewById(R.id.tvChangePhoto).setOnClickListener(photoClick);

        dobText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });

        RecyclerView insuranceRecycler = (RecyclerView) rootView.findViewById(R.id.rvEditorInsurance);
        insuranceRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        insuranceAdapter = new InsuranceAdapter3(getActivity(), selectedInsurances);
        insuranceAdapter.setListener(this);
        insuranceRecycler.setAdapter(insuranceAdapter);
        rootView.findViewById(R.id.tvSelectInsurance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInsuranceSheet();
            }
        });

        ((Button) rootView.findViewById(R.id.btnSaveProfile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSave(false);
            }
        });
        removeMemberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemoveMember();
            }
        });
        deleteAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteAccountDialog().show(getActivity().getSupportFragmentManager(), "DeleteAccountDialog");
            }
        });

        if (memberMode) {
            rootView.findViewById(R.id.layoutUserName).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutMobile).setVisibility(View.GONE);
            deleteAccountText.setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutMemberName).setVisibility(View.VISIBLE);
            memberMobileEdit.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layoutMemberStrip).setVisibility(View.VISIBLE);

            memberRecycler = (RecyclerView) rootView.findViewById(R.id.rvFamilySelect);
            LinearLayoutManager stripManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            memberRecycler.setLayoutManager(stripManager);
            smoothScroller = new LinearSmoothScroller(getActivity());
            ImageView nextArrow = (ImageView) rootView.findViewById(R.id.ivMembersNext);
            nextArrow.setOnClickListener(new ScrollOnClickListener(this, stripManager));

            if (args.getParcelable("memberprofile") != null) {
                fillMember((ProfileResponse.MemberData) args.getParcelable("memberprofile"));
            } else {
                clearMember();
            }
            loadRelations();
        }
        loadProfile();
        return rootView;
    }

    /**
     * The activity's onFragmentResult calls this for the "profileFragment" tag (a screen reporting
     * back to this editor). This editor is set as the strip's listener again; with reload the
     * data is loaded again.
     */
    public void handleResult(boolean reload) {
        if (familyAdapter != null) {
            familyAdapter.setOnMemberListener(this);
            familyAdapter.setOnAddListener(this);
        }
        if (reload) {
            loadProfile();
        }
    }

    /**
     * Back of the "FamilyMemberTag" instance: closes and lets the family list reload when a member
     * was saved or removed.
     */
    public void handleFamilyMemberBack() {
        FragmentActivity activity = getActivity();
        AppUtils.hideKeyboard(activity);
        activity.getSupportFragmentManager().popBackStack();
        ((FragmentListener) activity).onFragmentResult("familyFragment", changed);
    }

    /**
     * Opened from the tabs ("from" = "home"): back returns there. Otherwise (booking) the activity
     * refreshes the booking screen before popping.
     */
    public boolean shouldReturnToTabs() {
        return "home".equals(fromScreen);
    }

    // Back and close go through the activity, which knows where this screen returns to.
    private void close() {
        AppUtils.hideKeyboard(getActivity());
        getActivity().onBackPressed();
    }

    private String getUserId() {
        return PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
    }

    // ---------------------------------------------------------------- loading

    private void loadProfile() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUserId());
        params.put("userId", getUserId());
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().getProfile(params).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getSuccess())) {
                    if (memberMode) {
                        showMembers(response.body().getMembers_data());
                    } else {
                        fillUser(response.body().getData(), response.body().getUserInsuranceList());
                    }
                } else if (response.body() != null) {
                    AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), response.body().getMessage(), null);
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() == null) return;
                AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), getString(R.string.empty_response), null);
            }
        });
    }

    private void loadRelations() {
        PelreLorApplication.getApiClient().getService().getRelations().enqueue(new Callback<RelationResponse>() {
            @Override
            public void onResponse(Call<RelationResponse> call, Response<RelationResponse> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getSuccess())) {
                    relations = new ArrayList<>();
                    // Position 0 is the adapter's hint.
                    relations.add(new Relation(getString(R.string.profile_hint_relation)));
                    relations.addAll(response.body().getData());
                    RelationAdapter relationAdapter = new RelationAdapter(getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1, relations);
                    relationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    relationSpinner.setAdapter(relationAdapter);
                    selectRelation();
                }
            }

            @Override
            public void onFailure(Call<RelationResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the strip with all members; the member being edited (or the add cell) is highlighted.
     */
    private void showMembers(List<ProfileResponse.MemberData> list) {
        members = list != null ? list : new ArrayList<ProfileResponse.MemberData>();
        memberNames = new ArrayList<>();
        memberRelationIds = new ArrayList<>();
        int selected = -1;
        for (int i = 0; i < members.size(); i++) {
            memberNames.add(members.get(i).getName());
            memberRelationIds.add(members.get(i).getRelation().getRelationID());
            if (currentMember != null && members.get(i).getId() == currentMember.getId()) {
                selected = i;
            }
        }
        familyAdapter = new FamilySelectAdapter(members, getActivity(), selected);
        familyAdapter.setOnMemberListener(this);
        familyAdapter.setOnAddListener(this);
        memberRecycler.setAdapter(familyAdapter);
        if (selected != -1) {
            fillMember(members.get(selected));
        }
    }

    // ---------------------------------------------------------------- form

    private void fillUser(ProfileResponse.DataBean data, List<InsuranceListResponse.Insurance> insurances) {
        firstNameEdit.setText(AppUtils.nullToEmpty(data.getFirstName()));
        lastNameEdit.setText(AppUtils.nullToEmpty(data.getLastName()));
        emailEdit.setText(AppUtils.nullToEmpty(data.getEmail()));
        registeredMobile = AppUtils.nullToEmpty(data.getMobileNumber());
        mobileCode = AppUtils.nullToEmpty(data.getMobileCode());
        mobileEdit.setText(registeredMobile);
        mobileCodeText.setText(mobileCode.isEmpty() ? "" : "+" + mobileCode);
        fillCommon(data.getGender(), data.getDob(), data.getProfilePic(), insurances);
    }

    private void fillMember(ProfileResponse.MemberData member) {
        currentMember = member;
        memberNameEdit.setText(AppUtils.nullToEmpty(member.getName()));
        emailEdit.setText(AppUtils.nullToEmpty(member.getEmail()));
        memberMobileEdit.setText(AppUtils.nullToEmpty(member.getSecondary_phone_number()));
        selectRelation();
        fillCommon(member.getGender(), member.getDob(), member.getProfilePic(), member.getInsuranceList());
        removeMemberText.setVisibility(View.VISIBLE);
    }

    // An empty form for a new member.
    private void clearMember() {
        currentMember = null;
        memberNameEdit.setText("");
        emailEdit.setText("");
        memberMobileEdit.setText("");
        selectRelation();
        fillCommon("", "", "", null);
        removeMemberText.setVisibility(View.GONE);
    }

    private void fillCommon(String gender, String birthDate, String picture, List<InsuranceListResponse.Insurance> insurances) {
        if ("M".equalsIgnoreCase(gender)) {
            genderGroup.check(R.id.rbMale);
        } else if ("F".equalsIgnoreCase(gender)) {
            genderGroup.check(R.id.rbFemale);
        } else {
            genderGroup.clearCheck();
        }
        dob = AppUtils.nullToEmpty(birthDate);
        dobText.setText(dob);
        photoUrl = AppUtils.nullToEmpty(picture);
        photoFile = null;
        photoRemoved = false;
        Glide.with(this).load(photoUrl.isEmpty() ? null : photoUrl).placeholder(R.mipmap.no_image).into(photoImage);
        showInsurances(insurances != null ? insurances : new ArrayList<InsuranceListResponse.Insurance>());
    }

    // Selects the current member's relation once both are known; the hint otherwise.
    private void selectRelation() {
        if (relations.isEmpty()) return;
        int position = 0;
        if (currentMember != null && currentMember.getRelation() != null) {
            for (int i = 1; i < relations.size(); i++) {
                if (relations.get(i).getRelationID().equals(currentMember.getRelation().getRelationID())) {
                    position = i;
                }
            }
        }
        relationSpinner.setSelection(position);
    }

    private void showInsurances(List<InsuranceListResponse.Insurance> insurances) {
        selectedInsurances = new ArrayList<>(insurances);
        insuranceAdapter.setIcons(selectedInsurances);
        noInsuranceText.setVisibility(selectedInsurances.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String getGender() {
        if (genderGroup.getCheckedRadioButtonId() == R.id.rbMale) return "M";
        if (genderGroup.getCheckedRadioButtonId() == R.id.rbFemale) return "F";
        return "";
    }

    private void pickDate() {
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            if (!dob.isEmpty()) calendar.setTime(format.parse(dob));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                dob = format.format(picked.getTime());
                dobText.setText(dob);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    // ---------------------------------------------------------------- member strip

    @Override
    public void onMemberSelected(ProfileResponse.MemberData member) {
        fillMember(member);
    }

    @Override
    public void onAddMember() {
        if (members.size() >= AppUtils.getMemberLimit()) {
            AppUtils.showOkDialog(getActivity(), getString(R.string.app_name),
                    getString(R.string.profile_err_member_limit, AppUtils.getMemberLimit()), null);
            return;
        }
        clearMember();
    }

    // ---------------------------------------------------------------- insurance

    @Override
    public void onInsuranceClick(int position) {
        openInsuranceSheet();
    }

    /**
     * Loads every insurance, marks the chosen ones and lets the user change the choice in the
     * sheet (InsuranceAdapter2 keeps it within the insurance limit).
     */
    private void openInsuranceSheet() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().getInsuranceData().enqueue(new Callback<InsuranceListResponse>() {
            @Override
            public void onResponse(Call<InsuranceListResponse> call, Response<InsuranceListResponse> response) {
                hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getSuccess())) {
                    List<InsuranceListResponse.Insurance> all = response.body().getData();
                    for (InsuranceListResponse.Insurance insurance : all) {
                        insurance.setSelected(false);
                        for (InsuranceListResponse.Insurance chosen : selectedInsurances) {
                            if (chosen.getInsuranceID() == insurance.getInsuranceID()) {
                                insurance.setSelected(true);
                            }
                        }
                    }
                    InsuranceSheet sheet = new InsuranceSheet(all);
                    sheet.setSelectionListener(MemberProfileFragment2.this);
                    sheet.show(getActivity().getSupportFragmentManager(), "InsuranceSheet");
                } else if (response.body() != null) {
                    AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), response.body().getMessage(), null);
                }
            }

            @Override
            public void onFailure(Call<InsuranceListResponse> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() == null) return;
                AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), getString(R.string.empty_response), null);
            }
        });
    }

    @Override
    public void onInsurancesSelected(ArrayList<InsuranceListResponse.Insurance> insurances) {
        List<InsuranceListResponse.Insurance> chosen = new ArrayList<>();
        for (InsuranceListResponse.Insurance insurance : insurances) {
            if (Boolean.TRUE.equals(insurance.getSelected())) chosen.add(insurance);
        }
        showInsurances(chosen);
    }

    // ---------------------------------------------------------------- photo

    @Override
    public void capturePhoto() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The activity passes the result back to openCamera.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void uploadPhoto() {
        // The picker needs no storage permission from Android 13 on.
        if (Build.VERSION.SDK_INT >= 33 || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY);
        }
    }

    @Override
    public void removePhoto() {
        photoFile = null;
        photoRemoved = true;
        photoImage.setImageResource(R.mipmap.no_image);
    }

    public void openCamera() {
        startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openGallery() {
        startPicker(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    private void startPicker(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            AppUtils.showShortToast(getActivity(), getString(R.string.profile_err_no_app));
        }
    }

    /**
     * The camera returns a thumbnail, the gallery a content uri. Either picture is saved as a JPEG
     * file that the next save uploads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            try {
                InputStream stream = getActivity().getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            photoFile = new File(AppUtils.saveBitmap(getActivity(), bitmap, "profile_photo.jpg"));
            photoRemoved = false;
            photoImage.setImageBitmap(bitmap);
        }
    }

    // ---------------------------------------------------------------- save

    /**
     * Called by the OTP sheet after the new number is verified.
     */
    public void onPhoneVerified(String phone, String countryCode) {
        mobileEdit.setText(phone);
        registeredMobile = phone;
        mobileCode = countryCode;
        mobileCodeText.setText(mobileCode.isEmpty() ? "" : "+" + mobileCode);
    }

    /**
     * Checks the form and saves it. A user's changed mobile number is first verified through the
     * OTP sheet (preset-number constructor), which calls back with phoneVerified true.
     */
    public void validateAndSave(boolean phoneVerified) {
        AppUtils.hideKeyboard(getActivity());
        String error = memberMode ? validateMember() : validateUser();
        if (error != null) {
            AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), error, null);
            return;
        }
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        String mobile = mobileEdit.getText().toString().trim();
        if (!memberMode && !phoneVerified && !mobile.equals(registeredMobile)) {
            TabHostActivity.otpShown = true;
            ((TabHostActivity) getActivity()).showOTPFragment(Integer.parseInt(getUserId()), mobile, false, registeredMobile, mobileCode);
            return;
        }
        if (memberMode) saveMember(); else saveUser();
    }

    private String validateUser() {
        if (firstNameEdit.getText().toString().trim().isEmpty()) return getString(R.string.profile_err_first_name);
        if (lastNameEdit.getText().toString().trim().isEmpty()) return getString(R.string.profile_err_last_name);
        if (emailEdit.getText().toString().trim().isEmpty()) return getString(R.string.msg_alert_email);
        if (!AppUtils.isValidEmail(emailEdit.getText().toString().trim())) return getString(R.string.msg_alert_validemail);
        if (mobileEdit.getText().toString().trim().isEmpty()) return getString(R.string.msg_alert_mobile);
        if (getGender().isEmpty()) return getString(R.string.profile_err_gender);
        if (dob.isEmpty()) return getString(R.string.profile_err_dob);
        return null;
    }

    /**
     * Names must differ from the other members' names; a relation that allows no duplicate
     * ("AllowDuplicate" "0") may be held by one member only.
     */
    private String validateMember() {
        String name = memberNameEdit.getText().toString().trim();
        if (name.isEmpty()) return getString(R.string.profile_err_name);
        if (relationSpinner.getSelectedItemPosition() <= 0) return getString(R.string.profile_err_relation);
        String email = emailEdit.getText().toString().trim();
        if (!email.isEmpty() && !AppUtils.isValidEmail(email)) return getString(R.string.msg_alert_validemail);
        if (getGender().isEmpty()) return getString(R.string.profile_err_gender);
        if (dob.isEmpty()) return getString(R.string.profile_err_dob);

        List<String> otherNames = new ArrayList<>(memberNames);
        List<String> otherRelations = new ArrayList<>(memberRelationIds);
        if (currentMember != null) {
            otherNames.remove(currentMember.getName());
            if (currentMember.getRelation() != null) otherRelations.remove(currentMember.getRelation().getRelationID());
        }
        for (String other : otherNames) {
            if (other.equalsIgnoreCase(name)) return getString(R.string.profile_err_duplicate_name);
        }
        Relation relation = relations.get(relationSpinner.getSelectedItemPosition());
        if ("0".equals(relation.getAllowDuplicate()) && otherRelations.contains(relation.getRelationID())) {
            return getString(R.string.profile_err_duplicate_relation, relation.getName());
        }
        return null;
    }

    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private MultipartBody.Part photoPart() {
        if (photoFile == null) return null;
        return MultipartBody.Part.createFormData("profile_pic", photoFile.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), photoFile));
    }

    private String insuranceIds() {
        StringBuilder ids = new StringBuilder();
        for (InsuranceListResponse.Insurance insurance : selectedInsurances) {
            if (ids.length() > 0) ids.append(",");
            ids.append(insurance.getInsuranceID());
        }
        return ids.toString();
    }

    private Map<String, RequestBody> commonFields() {
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("userId", text(getUserId()));
        fields.put("email", text(emailEdit.getText().toString().trim()));
        fields.put("gender", text(getGender()));
        fields.put("dob", text(dob));
        fields.put("insurance", text(insuranceIds()));
        fields.put("remove_pic", text(photoRemoved ? "1" : "0"));
        return fields;
    }

    // The user's own profile: editmemberprofile without a memberId.
    private void saveUser() {
        final String firstName = firstNameEdit.getText().toString().trim();
        final String lastName = lastNameEdit.getText().toString().trim();
        final String email = emailEdit.getText().toString().trim();
        final String mobile = mobileEdit.getText().toString().trim();
        Map<String, RequestBody> fields = commonFields();
        fields.put("first_name", text(firstName));
        fields.put("last_name", text(lastName));
        fields.put("mobile_number", text(mobile));
        fields.put("mobile_code", text(mobileCode));
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().editMember(fields, photoPart()).enqueue(new SaveCallback() {
            @Override
            void onSaved() {
                PelreLorApplication.getPreferencesEditor("shared_key", Context.MODE_PRIVATE)
                        .putString("firstname", firstName)
                        .putString("lastname", lastName)
                        .putString("email", email)
                        .putString("mobileno", mobile)
                        .putString("countryCode", mobileCode)
                        .apply();
                PelreLorApplication.getPreferencesEditor("Medical.Bh", Context.MODE_PRIVATE)
                        .putString("firstname", firstName)
                        .putString("lastname", lastName)
                        .putString("email", email)
                        .apply();
                Intent intent = new Intent("profileupdated");
                intent.putExtra("profileupdated", "profileupdated");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });
    }

    // A family member: addmemberprofile for a new one, editmemberprofile with memberId otherwise.
    private void saveMember() {
        Map<String, RequestBody> fields = commonFields();
        fields.put("name", text(memberNameEdit.getText().toString().trim()));
        fields.put("relation_id", text(relations.get(relationSpinner.getSelectedItemPosition()).getRelationID()));
        fields.put("phone_number2", text(memberMobileEdit.getText().toString().trim()));
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        if (currentMember == null) {
            PelreLorApplication.getApiClient().getService().addMember(fields, photoPart()).enqueue(new SaveCallback());
        } else {
            fields.put("memberId", text(Integer.toString(currentMember.getId())));
            PelreLorApplication.getApiClient().getService().editMember(fields, photoPart()).enqueue(new SaveCallback());
        }
    }

    private void confirmRemoveMember() {
        if (currentMember == null) return;
        AppUtils.showConfirmCancelDialog(getActivity(), getString(R.string.app_name),
                getString(R.string.profile_msg_remove_member, currentMember.getName()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeMember();
                    }
                });
    }

    private void removeMember() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("userId", getUserId());
        params.addProperty("memberId", Integer.toString(currentMember.getId()));
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().removeFamilyMember(params).enqueue(new SaveCallback());
    }

    /**
     * Reply of a save or removal: success "1" marks the data changed and, after the message,
     * closes the screen; otherwise the server's message is shown.
     */
    private class SaveCallback implements Callback {
        void onSaved() {
        }

        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            if (getActivity() == null) return;
            BaseApiResponse body = (BaseApiResponse) response.body();
            if (response.isSuccessful() && body != null && "1".equals(body.getSuccess())) {
                changed = true;
                onSaved();
                AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name), body.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close();
                    }
                });
            } else {
                AppUtils.showOkDialog(getActivity(), getString(R.string.app_name),
                        body != null ? body.getMessage() : getString(R.string.empty_response), null);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            if (getActivity() == null) return;
            AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), getString(R.string.empty_response), null);
        }
    }

    // ---------------------------------------------------------------- account deletion

    /**
     * DeleteAccountDialog confirmed: asks the server for an authorization code, then for the
     * final confirmation (ConfirmDeleteAccountDialog).
     */
    public void initiateAccountDelete() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().initiateAccountDeletion(params).enqueue(new Callback<ResAccountDeleteInitiate>() {
            @Override
            public void onResponse(Call<ResAccountDeleteInitiate> call, Response<ResAccountDeleteInitiate> response) {
                hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && Boolean.TRUE.equals(response.body().getSuccess())) {
                    authorizationCode = response.body().getAuthorizationCode();
                    new ConfirmDeleteAccountDialog().show(getActivity().getSupportFragmentManager(), "ConfirmDeleteAccountDialog");
                } else {
                    AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), response.body() != null && response.body().getMessage() != null
                            ? response.body().getMessage() : getString(R.string.profile_err_delete_account), null);
                }
            }

            @Override
            public void onFailure(Call<ResAccountDeleteInitiate> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() == null) return;
                AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), getString(R.string.empty_response), null);
            }
        });
    }

    /**
     * ConfirmDeleteAccountDialog confirmed: the account is deleted with the authorization code,
     * local data is cleared (home tab) and AccountDeletedDialog shows the server's link.
     */
    public void deleteAccountConfirmed() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("authorization_code", authorizationCode);
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().confirmAccountDeletion(params).enqueue(new Callback<ResAccountDeleteConfirm>() {
            @Override
            public void onResponse(Call<ResAccountDeleteConfirm> call, Response<ResAccountDeleteConfirm> response) {
                hideProgressDialog();
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                if (response.isSuccessful() && response.body() != null && Boolean.TRUE.equals(response.body().getSuccess())) {
                    String accountName = emailEdit.getText().toString().trim();
                    if (accountName.isEmpty()) {
                        accountName = (firstNameEdit.getText().toString() + " " + lastNameEdit.getText().toString()).trim();
                    }
                    logoutAndClearData(PelreLorApplication.getPreferencesEditor("Medical.Bh", Context.MODE_PRIVATE), false);
                    new AccountDeletedDialog(accountName, response.body().getUrl()).show(activity.getSupportFragmentManager(), "AccountDeletedDialog");
                } else {
                    AppUtils.showOkDialog(activity, getString(R.string.app_name), response.body() != null && response.body().getMessage() != null
                            ? response.body().getMessage() : getString(R.string.profile_err_delete_account), null);
                }
            }

            @Override
            public void onFailure(Call<ResAccountDeleteConfirm> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() == null) return;
                AppUtils.showOkDialog(getActivity(), getString(R.string.app_name), getString(R.string.empty_response), null);
            }
        });
    }
}
