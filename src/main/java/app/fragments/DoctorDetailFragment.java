/*
 * Shows a doctor's profile screen and keeps it in step with a chain of server calls. On view
 * creation it reads the launch arguments, wires the views and posts the detail request. The detail
 * response fills the profile and selects the firm whose doctor id matches, and showing that firm
 * posts the timing request, whose response in turn posts the insurance request. Responses to the
 * base class's request helper all arrive in apiResponse and are told apart by request code: 213
 * detail, 220 timing, 301 share link and 228 error log. The parsed response, the firm list, the
 * selected firm index and the map marker model are shared state read by the like, share, booking,
 * map and location-change actions.
 */
package app.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ExploreMoreAdapter;
import app.adapters.GalleryAdapter;
import app.adapters.InsuranceAdapter4;
import app.adapters.LocationAdapter2;
import app.adapters.ProcedureAdapter;
import app.listeners.FirmActionListener;
import app.listeners.GalleryClickListener;
import app.listeners.InsuranceClickListener;
import app.listeners.LocationSelectListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelrelor.R;
import com.pelrelor.activity.MapActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.activity.YoutubeDialogActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.DoctorDetailsResponse;
import com.pelrelor.httpmodel.GalleryViewModel;
import com.pelrelor.httpmodel.Insurance;
import com.pelrelor.httpmodel.MedicalFirmItem;
import com.pelrelor.httpmodel.ProcedureListResponse;
import com.pelrelor.httpmodel.ReqGetDoctorInsurance;
import com.pelrelor.httpmodel.ResGetDoctorInsurance;
import com.pelrelor.httpmodel.TimingDetailsResponse;
import com.pelrelor.model.LikeUnlikeResponse;
import com.pelrelor.model.MarkerDetailModel;
import com.pelrelor.model.ShareResponse;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click handler, the API-response receiver and the listener for every
 * adapter and dialog it creates, so all callbacks come back into this one instance. The
 * onScrollStateChanged and onPageChanged overrides further down are left empty.
 */
public class DoctorDetailFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse, FirmActionListener,
        InsuranceClickListener, GalleryAdapter.OnGalleryClickListener, GalleryClickListener,
        LocationSelectListener, ProcedureAdapter.OnProcedureClickListener {
    /**
     * Raw list of timing entries parsed from the 220 response. It starts empty, so a tap on the
     * all-timings view before that response arrives passes an empty list on. Each timing response
     * replaces it rather than appending to it.
     */
    List timings = new ArrayList();
    TextView morningTime, eveningTime, afternoonTime, holidayTime, allTimingsView;
    InsuranceAdapter4 insuranceAdapter;
    Dialog listDialog;
    private ImageView insuranceStartArrow;
    private String logTag = "doctordetail";
    /**
     * Whole parsed detail response. It stays null until the first 213 response, and most click
     * paths check it before acting. It is assigned even when the response's success flag is not
     * "1".
     */
    DoctorDetailsResponse doctorResponse;
    ShareResponse shareResponse;
    /**
     * Gallery entries rebuilt from each detail response in server order, so an index here matches
     * the same index in the response's gallery list. The image bottom sheet receives this list,
     * and onGalleryItemClick reads it to decide whether an entry is a video.
     */
    ArrayList<GalleryViewModel> galleryList = new ArrayList<>();
    private TextView degreeView, timingView;
    private ImageView infoImage;
    private TextView bookButton;
    private TextView locationNameView;
    private TextView locationAddressView;
    private CircleImageView doctorPic;
    private TextView doctorNameView;
    private TextView arabicNameView;
    private TextView doctorQualificationView;
    ImageView timingInfoImage;
    private TextView biographyView;
    /**
     * Numeric id of the selected firm, 0 until a detail response matches a firm or a location is
     * picked. It keys the insurance request and fills the share request's firm_id.
     */
    private int medicalFirmId = 0;
    private View procedureDivider;
    private BottomSheetBehavior bottomSheet;
    LinearLayout exploreMoreLayout;
    private TextView readMoreView;
    private TextView readMoreExpView;
    private TextView experienceView;
    private ArrayList<MedicalFirmItem> firmList;
    private LinearLayout locationDetailLayout, procedureLayout, vipLayout;
    private ProcedureAdapter procedureAdapter;
    private LinearLayout moreImagesLayout;
    private LinearLayout likeLayout;
    private LinearLayout biographyLayout;
    private LinearLayout experienceLayout;
    ImageView mapImage, featuredImage;
    private TextView insuranceHospitalView;
    private TextView feesView;
    private ExploreMoreAdapter listDialogAdapter;
    private RecyclerView galleryView, insuranceView, procedureView;
    /**
     * doctorId starts empty, then comes from the arguments, each detail response and each location
     * choice, and keys the detail, timing, like and share requests. requestBody keeps the last
     * detail request body for timeout logging.
     */
    private String doctorId = "", requestBody = "";
    /**
     * Set by the menu handler before a share request and read only when the 301 response arrives,
     * so it tells that response which kind of share was asked for.
     */
    private AppUtils.ShareType shareType;
    private Toolbar toolbar;
    private ImageView availabilityDot, likeImage, insuranceEndArrow, procedureStartArrow, procedureEndArrow;
    private TextView availabilityText, likeCountView;
    TextView locationText;
    GridLayoutManager procedureLayoutManager;
    /**
     * The data part of a successful detail response. setupInsurance writes the latest insurance
     * list into it, and the insurance arrow handlers read that list to clamp their scroll target.
     */
    private DoctorDetailsResponse.DataBean doctorData;
    private LocationAdapter2 firmAdapter;
    private String doctorName;
    private String doctorNameAr = "";
    private RecyclerView locationRecycler;
    /**
     * Created up front and refilled by fillBookingData each time a firm is shown. openMap
     * serialises it for the map screen, and the like callbacks update its like fields in place.
     */
    private MarkerDetailModel markerModel = new MarkerDetailModel();
    private String medicalNameAr = "";
    /**
     * Both flags default to false when the arguments lack them. fromTab decides how the toolbar's
     * back icon closes the screen; fromHome is only forwarded to the booking screen.
     */
    private boolean fromHome, fromTab = false;
    /**
     * Package chosen in shareWhatsapp and read when the 301 response arrives. A normal share does
     * not reset it, so it keeps whatever an earlier choice stored.
     */
    private String sharePackage;
    /**
     * One scroller instance is shared by the procedure row and the insurance row. Each arrow tap
     * sets a new target position on it before starting it.
     */
    RecyclerView.SmoothScroller smoothScroller;
    private View rootView;
    /**
     * Taken from the arguments and copied into every like broadcast, so receivers can tell which
     * list item the change belongs to.
     */
    private String doctorPosition;

    /**
     * Requests the current doctor's timings for today. The date uses a two-digit day and month
     * with a four-digit year, formatted with Locale.US so the digits stay ASCII whatever the
     * device locale. The reply comes back through apiResponse with code 220. This method opens no
     * progress dialog itself, because showFirm opens one before calling it. Without a connection
     * it only shows the no-internet dialog.
     */
    private void loadTimings()
    {
        Date today = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(today);

        if (AppUtils.isNetworkConnected()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("Date", formattedDate);
            } catch (JSONException e) {
                Log.d(logTag, "" + e.toString());
            }
            // The doctor id goes into the path, so id "42" gives "/doctor/42/timing", and the JSON
            // body carries only the date.
            InventApiCall("post", "", jsonObject.toString(),
                    this, 220,
                    String.format("/doctor/%s/timing", doctorId));
        } else
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
    }

    /**
     * Fetches the selected firm's insurance list through the Retrofit service, keyed by
     * medicalFirmId, and hands it to setupInsurance. It runs after every timing response, so the
     * insurance row is redrawn each time a firm is shown. A non-successful HTTP status or a
     * network failure leaves the current row unchanged and shows nothing.
     */
    private void loadInsurance()
    {
        PelreLorApplication.getInstance().getApiService().getFirmInsurance(new ReqGetDoctorInsurance(medicalFirmId))
                .enqueue(new retrofit2.Callback() {
                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                        if (response.isSuccessful()) {
                            // Only a body whose success field is "1" redraws the row. Any other
                            // value shows the server's message in an error dialog titled with the
                            // app name.
                            if (response.body() != null && ((ResGetDoctorInsurance) response.body()).getSuccess().equals("1")) {
                                setupInsurance(((ResGetDoctorInsurance) response.body()).getData().getInsurance());
                            } else {
                                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name),
                                        ((ResGetDoctorInsurance) response.body()).getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call call, Throwable t) {

                    }

                });

    }

    private void setupViews() {

        // Snapping to start puts the target item at the row's leading edge rather than just inside
        // the visible area. The arrow handlers rely on this to move through the row in steps of 4
        // or 8 items.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Single-row horizontal grid for the procedures. It is built once here and attached to the
        // list only when a matched firm has procedures.
        procedureLayoutManager
                = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);

        Bundle bundle = getArguments();

        // Each argument is read only when its key is present, so a missing key keeps the field's
        // default: an empty doctor id, empty doctorNameAr and medicalNameAr, false flags, and a
        // null doctorName and doctorPosition.
        if (bundle != null) {
            if (bundle.containsKey("extra_doctor_name")) {
                doctorName = getArguments().getString("extra_doctor_name");
            }
            if (bundle.containsKey("extra_doctor_id")) {
                doctorId = getArguments().getString("extra_doctor_id");
            }
            if (bundle.containsKey("isFromHome")) {
                fromHome = getArguments().getBoolean("isFromHome");
            }
            if (bundle.containsKey("extra_doctor_position")) {
                doctorPosition = getArguments().getString("extra_doctor_position");
            }
            if (bundle.containsKey("extra_doctor_name_ar")) {
                doctorNameAr = getArguments().getString("extra_doctor_name_ar");
            }
            if (bundle.containsKey("medicalnamear")) {
                medicalNameAr = getArguments().getString("medicalnamear");
            }
            if (bundle.containsKey("extra_from_tab")) {
                fromTab = getArguments().getBoolean("extra_from_tab");
            }
        }

        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the tab host the activity's own back handling is used. Otherwise popping
                // the back stack undoes the transaction that added this fragment.
                if (fromTab) {
                    ((TabHostActivity) getActivity()).onBackPressed();
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        });

        mapImage = rootView.findViewById(R.id.imgmap);

        // Both share entries end in the same 301 request. shareType records which entry was
        // picked, and returning true marks every menu click as handled.
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_share) {
                    shareType = AppUtils.ShareType.NormalShare;
                    shareDoctor();
                }
                if (item.getItemId() == R.id.action_share_whatsapp) {
                    // The messaging share guards against a double tap on the fragment's view and
                    // checks connectivity before choosing a package. shareDoctor also checks
                    // connectivity, which matters for the normal share path.
                    AppUtils.preventDoubleClick(getView());
                    if (AppUtils.isNetworkConnected()) {
                        shareType = AppUtils.ShareType.WhatsappShare;
                        shareWhatsapp();
                    } else {
                        AppUtils.showOkListenerDialogSecondary(getActivity(), "",
                                getString(R.string.msg_no_internet), null);
                    }
                }
                return true;
            }
        });

        galleryView = rootView.findViewById(R.id.rvGallery);
        galleryView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        insuranceView = rootView.findViewById(R.id.rvInsurance);

        // In the collapsed state with a peek height of 0, no part of the sheet is visible until
        // its state is changed.
        bottomSheet = BottomSheetBehavior.from(rootView.findViewById(R.id.bottom_sheet));
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.setPeekHeight(0);

        allTimingsView = rootView.findViewById(R.id.tvAlltimingclick);
        doctorNameView = rootView.findViewById(R.id.textview_doc_name);
        arabicNameView = rootView.findViewById(R.id.text_view_arabic_name);
        doctorQualificationView = rootView.findViewById(R.id.textview_doctor_qualification);
        biographyView = rootView.findViewById(R.id.txt_biography);
        readMoreView = rootView.findViewById(R.id.txt_readMore);
        readMoreExpView = rootView.findViewById(R.id.txt_readMore_exp);
        degreeView = rootView.findViewById(R.id.textview_degree);
        experienceView = rootView.findViewById(R.id.txt_experience);
        locationNameView = rootView.findViewById(R.id.tvLocationName);
        locationAddressView = rootView.findViewById(R.id.tvLocationAddress);
        feesView = rootView.findViewById(R.id.tvDoctorFees);
        insuranceHospitalView = rootView.findViewById(R.id.tvInsuranceHospitalName);
        featuredImage = rootView.findViewById(R.id.ivFeatured);
        insuranceEndArrow = rootView.findViewById(R.id.ivDoctorInsuranceEnd);
        insuranceStartArrow = rootView.findViewById(R.id.ivDoctorInsuranceStart);
        locationText = rootView.findViewById(R.id.tvLocationText);
        procedureDivider = rootView.findViewById(R.id.vProcedure);
        procedureLayout = rootView.findViewById(R.id.llProcedure);
        vipLayout = rootView.findViewById(R.id.llVip);
        infoImage = rootView.findViewById(R.id.imgViewInfo);
        locationDetailLayout = rootView.findViewById(R.id.llLocationDetail);
        moreImagesLayout = rootView.findViewById(R.id.llMoreImages);
        biographyLayout = rootView.findViewById(R.id.llBiography);
        experienceLayout = rootView.findViewById(R.id.llExperience);
        eveningTime = rootView.findViewById(R.id.txt_timeevening);
        afternoonTime = rootView.findViewById(R.id.txt_timeafternoon);
        morningTime = rootView.findViewById(R.id.txt_timemorning);
        holidayTime = rootView.findViewById(R.id.txt_time_holiday);
        doctorPic = rootView.findViewById(R.id.doc_pic);
        bookButton = rootView.findViewById(R.id.button_book);
        exploreMoreLayout = rootView.findViewById(R.id.btnExploremore);
        likeImage = rootView.findViewById(R.id.imgLike);
        likeCountView = rootView.findViewById(R.id.tvLikeCount);
        likeLayout = rootView.findViewById(R.id.llLikeUnlike);
        locationRecycler = rootView.findViewById(R.id.rvLocation);
        availabilityText = rootView.findViewById(R.id.tvAvailability);
        availabilityDot = rootView.findViewById(R.id.ivAvailability);
        procedureStartArrow = rootView.findViewById(R.id.ivDoctorProcedureStart);
        procedureEndArrow = rootView.findViewById(R.id.ivDoctorProcedureEnd);
        procedureView = rootView.findViewById(R.id.rvProcedure);
        timingView = rootView.findViewById(R.id.tvTiming);
        timingInfoImage = rootView.findViewById(R.id.imgTimingViewInfo);

        // The name from the arguments fills the header at once. The detail response later replaces
        // it with the server's name.
        doctorNameView.setText(doctorName);

        // The Arabic name view is shown, in bold, only when doctorNameAr is non-empty. Otherwise
        // it is set to GONE and takes no space.
        if (!AppUtils.isNullOrEmpty(doctorNameAr)) {
            arabicNameView.setVisibility(View.VISIBLE);
            arabicNameView.setText(doctorNameAr);
            arabicNameView.setTypeface(null, Typeface.BOLD);
        } else {
            arabicNameView.setVisibility(View.GONE);
        }

        exploreMoreLayout.setOnClickListener(this);
        allTimingsView.setOnClickListener(this);
        infoImage.setOnClickListener(this);
        feesView.setOnClickListener(this);
        moreImagesLayout.setOnClickListener(this);
        biographyLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        locationNameView.setOnClickListener(this);
        mapImage.setOnClickListener(this);
        doctorPic.setOnClickListener(this);
        likeLayout.setOnClickListener(this);

        // The detail request is posted before the permission check below, so the profile loads
        // whatever location permission has been granted.
        loadDoctorDetail();

        // The timing row becomes clickable only when fine or coarse location has been granted.
        // With both denied the method returns here, and the two timing views get no listeners for
        // the life of this view.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
        ) {
            return;
        } else {
            timingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimingInfo();
                }
            });

            timingInfoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimingInfo();
                }
            });
        }

    }

    /**
     * Chooses like or unlike from the selected firm's like flag, not the doctor-level flag. It
     * posts the doctor id, the fixed flag "doctor" and the stored user id, which is 0 when none is
     * stored. On success the response's like value and total are copied into the firm entry, the
     * count view, the marker model and a local broadcast. Only the values "0" and "1" send a
     * request. Each callback path re-enables the like layout that onClick disabled.
     */
    private void toggleLike() {
        if (doctorResponse != null) {

            SharedPreferences shared = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
            shared.edit();
            int userId = shared.getInt("user_id", 0);

            com.google.gson.JsonObject requestParams = new com.google.gson.JsonObject();
            requestParams.addProperty("id", doctorId);
            requestParams.addProperty("flag", "doctor");
            requestParams.addProperty("user_id", userId);

            // Captured once as a final value, so both callbacks update the firm that was selected
            // at tap time even if the selection changes before the reply.
            final int position = firmAdapter.getSelectedIndex();

            if (firmList.get(position).getLike().equals("0")) {
                PelreLorApplication.getInstance().getApiService().likeDoctor(requestParams)
                        .enqueue(new retrofit2.Callback() {
                            @Override
                            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                                if (response.isSuccessful()) {
                                    if (((LikeUnlikeResponse) response.body()).getSuccess().equals("1")) {
                                        likeImage.setImageResource(R.mipmap.like);
                                        firmList.get(position).setLike(((LikeUnlikeResponse) response.body()).getLike());
                                        firmList.get(position).setTotalLikes(((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                        likeCountView.setText(((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                        if (markerModel != null) {
                                            markerModel.setLike(((LikeUnlikeResponse) response.body()).getLike());
                                            markerModel.setTotal_likes(((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                        }
                                        broadcastLike(((LikeUnlikeResponse) response.body()).getLike(),
                                                ((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                    } else {
                                        // A reply whose success flag is not "1" puts the icon back
                                        // to its pre-tap state, here unliked, and shows the
                                        // server's message.
                                        likeImage.setImageResource(R.mipmap.unlike);
                                        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name),
                                                ((LikeUnlikeResponse) response.body()).getMessage());
                                    }
                                }

                                likeLayout.setEnabled(true);
                            }

                            @Override
                            public void onFailure(retrofit2.Call call, Throwable t) {
                                // A network failure only restores the unliked icon and re-enables
                                // the layout; the counts stay as they were.
                                likeImage.setImageResource(R.mipmap.unlike);
                                likeLayout.setEnabled(true);
                            }
                        });
            } else if (firmList.get(position).getLike().equals("1")) {
                PelreLorApplication.getInstance().getApiService().unlikeDoctor(requestParams)
                        .enqueue(new retrofit2.Callback() {
                            @Override
                            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                                if (response.isSuccessful()) {
                                    if (((LikeUnlikeResponse) response.body()).getSuccess().equals("1")) {
                                        likeImage.setImageResource(R.mipmap.unlike);
                                        // The unlike path also writes the new flag into the
                                        // doctor-level data. onClick reads that flag to decide
                                        // whether to play the heart animation.
                                        doctorResponse.getData().setLike(((LikeUnlikeResponse) response.body()).getLike());
                                        firmList.get(position).setLike(((LikeUnlikeResponse) response.body()).getLike());
                                        firmList.get(position).setTotalLikes(((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                        likeCountView.setText(((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                        if (markerModel != null) {
                                            markerModel.setLike(((LikeUnlikeResponse) response.body()).getLike());
                                            markerModel.setTotal_likes(((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                        }
                                        broadcastLike(((LikeUnlikeResponse) response.body()).getLike(),
                                                ((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                    } else {
                                        // A failed unlike puts the liked icon back, the reverse of
                                        // the like path above.
                                        likeImage.setImageResource(R.mipmap.like);
                                        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name),
                                                ((LikeUnlikeResponse) response.body()).getMessage());
                                    }
                                }

                                likeLayout.setEnabled(true);
                            }

                            @Override
                            public void onFailure(retrofit2.Call call, Throwable t) {
                                likeImage.setImageResource(R.mipmap.like);
                                likeLayout.setEnabled(true);
                            }
                        });
            }
        }
    }

    /**
     * Continues only when checkInternetConnection returns false and a detail response exists. It
     * then stacks a BookingFragment over this one, passing the doctor's names, ids, image and
     * occupation, the selected firm id and the whole firm list. Because add is used rather than
     * replace, this fragment stays underneath, and leaving the booking screen returns here with
     * its state intact. The tab bar is hidden before the transaction.
     */
    private void openBooking() {
        if (!checkInternetConnection(getActivity())) {
            if (doctorResponse != null) {
                ((TabHostActivity) getActivity()).setTabBarVisible(false);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fts = fm.beginTransaction();
                Bundle args = new Bundle();
                args.putBoolean("isFromHome", fromHome);
                args.putString("extra_doctor_name", doctorResponse.getData().getDoctorName());
                args.putString("extra_doctor_name_ar", doctorNameAr);
                args.putString("extra_doctor_id", doctorResponse.getData().getDoctorID());
                args.putString("extra_doctor_quali", doctorResponse.getData().getQualifications());
                args.putString("extra_doctor_occupation", doctorResponse.getData().getDoctorOccupation() + " " + doctorResponse.getData().getDoctorOccupationAR());
                args.putString("extra_doctor_speciality", doctorResponse.getData().getSpecialityName());
                args.putString("extra_medical_id", doctorResponse.getData().getMedfirmID());
                args.putString("extra_medical_doctor_img", doctorResponse.getData().getThumb());
                args.putString("extra_medical_firm_name", doctorResponse.getData().getHospitalName());
                // The selected firm comes from the location adapter, so firmAdapter must exist,
                // which needs a detail response that matched a firm.
                args.putString("selected_firm_id", firmAdapter.getSelectedLocation().getMedicalID());
                args.putParcelableArrayList("extra_locations", firmList);
                // The location label gets " - " and the remarks only when the remarks are
                // non-null, so address "X" with remarks "Y" gives "X - Y", and null remarks give
                // just "X".
                if (doctorResponse.getData().getLocRemarks() != null) {
                    args
                            .putString("extra_location_name",
                                    doctorResponse.getData().getLocationAddress() + " - " + doctorResponse.getData().getLocRemarks());
                } else {
                    args
                            .putString("extra_location_name",
                                    doctorResponse.getData().getLocationAddress());
                }

                args.putString("extra_medical_doc_check", "DoctorDetailActivity");
                BookingFragment bUploadFragment = new BookingFragment();
                bUploadFragment.setArguments(args);
                fts.add(R.id.frameContainer, bUploadFragment);
                fts.addToBackStack(BookingFragment.class.getName());
                fts.commit();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View view) {
        // One handler serves every view registered in setupViews, and the info icon and the fees
        // text share a case. The biography and experience rows open their full text only when
        // their read-more label is visible, which the detail response sets only when the text ran
        // past two lines.
        switch (view.getId()) {
            case R.id.tvLocationName:
                openMedicalFirm();
                break;
            case R.id.btnExploremore:
                showListDialog();
                break;
            case R.id.imgViewInfo:
            case R.id.tvDoctorFees:
                showInformation();
                break;
            case R.id.imgmap:
                openMap();
                break;
            case R.id.button_book:
                openBooking();
                break;
            case R.id.tvAlltimingclick:
                // Passes the whole timing list, which stays empty until the first 220 response.
                onAllTimingClick(timings, AppUtils.DetailType.DOCTORDETAIL);
                break;
            case R.id.llBiography:
                if (doctorResponse != null) {
                    if (readMoreView.getVisibility() == View.VISIBLE) {
                        // The local name shadows the field of the same name; this one is a new
                        // bottom sheet that shows the full biography.
                        GalleryBottomSheet bottomSheet = new GalleryBottomSheet();
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_bottom_sheet_title", getString(R.string.about_doctor_title));
                        bundle.putString("extra_bottom_sheet_detail", doctorResponse.getData().getBiography());
                        bottomSheet.setArguments(bundle);
                        if (getActivity() != null && getActivity().getSupportFragmentManager() != null)
                            bottomSheet.show(getActivity().getSupportFragmentManager(), getString(R.string.bootomsheet_tag));
                    }
                }
                break;
            case R.id.llExperience:
                if (doctorResponse != null) {
                    if (readMoreExpView.getVisibility() == View.VISIBLE) {
                        showExpandDialog(doctorResponse.getData().getExperience(), getString(R.string.experience_alert_title));
                    }
                }
                break;
            case R.id.doc_pic:
                showImages(0);
                break;
            case R.id.llLikeUnlike:
                // Liking needs a logged-in user, a connection and a loaded response, checked in
                // that order. The heartbeat GIF plays only when the doctor-level like flag is "0".
                // The layout is disabled before toggleLike, and its callbacks re-enable it.
                if (isUserLoggedIn()) {
                    if (AppUtils.isNetworkConnected()) {
                        if (doctorResponse != null) {
                            if (doctorResponse.getData().getLike().equals("0")) {
                                com.bumptech.glide.Glide.with(getActivity()).asGif()
                                        .load(R.mipmap.heartbeat_1)
                                        .into(likeImage);
                            }
                        }
                        if (doctorResponse != null) {
                            likeLayout.setEnabled(false);
                            toggleLike();
                        }
                    } else {
                        AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getActivity(), "", getString(R.string.login_alert_for_like_doctor));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // rootView must be assigned before setupViews runs, because every view lookup there goes
        // through it.
        rootView = inflater.inflate(R.layout.activity_doctor_detail, container, false);

        setupViews();

        return rootView;
    }

    /**
     * Opens MapActivity with the marker model serialised to JSON in a single extra. It continues
     * only when checkInternetConnection returns false and the doctor's location is neither empty
     * nor a lone comma. A zero-duration transition replaces the activity switch animation. It
     * reads doctorData directly, so it must only be reached after a successful detail response.
     */
    private void openMap() {
        if (!checkInternetConnection(getActivity())) {
            if (!doctorData.getLocation().isEmpty() && !doctorData.getLocation().equals(",")) {
                String latLng = markerModel.toJson();
                Intent intent = new Intent(getActivity(), MapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("extra_marker_latlng", latLng);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Stacks MedicalFirmDetailFragment over this one. The firm id and name come from the
     * doctor-level data, not from the location picked in the firm list. It returns early whenever
     * checkInternetConnection returns true.
     */
    private void openMedicalFirm() {
        if (checkInternetConnection(getActivity())) {
            return;
        }
        ((TabHostActivity) getActivity()).setTabBarVisible(false);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fts = fm.beginTransaction();
        Bundle args = new Bundle();
        args.putString("extra_medical_firm_id", doctorData.getMedfirmID());
        args.putString("extra_medical_firm_name", doctorData.getHospitalName());

        MedicalFirmDetailFragment doctorDetailFragmentFragment = new MedicalFirmDetailFragment();
        doctorDetailFragmentFragment.setArguments(args);
        fts.add(R.id.frameContainer, doctorDetailFragmentFragment);
        fts.addToBackStack(MedicalFirmDetailFragment.class.getName());
        fts.commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When fragment visible hide keyboard
        if (isVisibleToUser && isResumed()) {
            AppUtils.hideKeyboard(getActivity());
        }
    }

    /**
     * Copies the text into a builder and, when the text contains the localised more word, attaches
     * a clickable span over its first occurrence. Tapping the span opens the expand dialog with
     * title as the message and type as the heading. When type equals "Qualification" the link
     * colour becomes the white colour resource; other types keep the default link colour. Text
     * without the word comes back with no span attached.
     */
    private SpannableStringBuilder makeReadMoreSpan(TextView textView, final String title, SpannableString spannableString, final String type, int start, int end) {

        String plainText = spannableString.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannableString);

        if (plainText.contains(getActivity().getString(R.string.more))) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    if (type.equals("Qualification")) {
                        ds.setColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                    }
                }

                @Override
                public void onClick(View widget) {
                    showExpandDialog(title, type);
                }
            }, plainText.indexOf(getActivity().getString(R.string.more)), plainText.indexOf(getActivity().getString(R.string.more)) + getActivity().getString(R.string.more).length(), 0);
        }
        return ssb;
    }

    @Override
    public void onAction(int position) {
        openAwardsOrCourses(position);
    }

    /**
     * Position 0 opens courses and 1 opens awards, the same order as the arrays in showListDialog.
     * The explore dialog is dismissed and the tab bar hidden before the switch. The list is cast
     * to ArrayList to go into the bundle, so the data bean must hold ArrayList instances or the
     * cast throws.
     */
    private void openAwardsOrCourses(int position) {
        listDialog.dismiss();
        ((TabHostActivity) getActivity()).setTabBarVisible(false);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fts = fm.beginTransaction();
        ServiceListFragment serviceListFragment = new ServiceListFragment();
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putParcelableArrayList("extra_service_data", (ArrayList) doctorResponse.getData().getCourse());
                bundle.putString("type", "Courses");
                serviceListFragment.setArguments(bundle);
                fts.add(R.id.frameContainer, serviceListFragment);
                fts.addToBackStack(ServiceListFragment.class.getName());
                fts.commit();
                break;
            case 1:
                bundle.putParcelableArrayList("extra_service_data", (ArrayList) doctorResponse.getData().getAward());
                bundle.putString("type", "Awards");
                serviceListFragment.setArguments(bundle);
                fts.add(R.id.frameContainer, serviceListFragment);
                fts.addToBackStack(ServiceListFragment.class.getName());
                fts.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInsuranceClick(int position) {
        // The position indexes the insurances on show, which setupInsurance keeps in doctorData.
        Insurance insurance = new Insurance();
        ArrayList<Insurance> insuranceArrayList = (ArrayList<Insurance>) doctorResponse.getData().getInsurance();
        // The position and the full insurance list go to showBottomClicked, an inherited helper
        // that shows the chosen entry.
        showBottomClicked(insurance, insuranceArrayList, position);
    }

    @Override
    public void onGalleryClick(int parentPosition, int position) {
        // The adapter's parent position becomes the index the image bottom sheet opens at.
        showImages(parentPosition);
    }

    /**
     * Builds the explore dialog with two rows, courses then awards, each with its icon and its
     * item count from the detail response. Row taps come back through onAction. Nothing happens
     * before a detail response exists. The fully transparent window background leaves only the
     * layout's own drawing visible.
     */
    private void showListDialog() {
        if (doctorResponse != null) {
            String[] detailNames = {
                    getString(R.string.courses),
                    getString(R.string.awards)

            };
            final int[] detailIcons = {R.mipmap.ic_course, R.mipmap.ic_award};

            int[] itemCount = {doctorResponse.getData().getCourse().size(),
                    doctorResponse.getData().getAward().size()};
            listDialogAdapter = new ExploreMoreAdapter(getActivity(), detailNames, detailIcons, itemCount);
            listDialogAdapter.setOnExploreClickListener(this);
            listDialog = new Dialog(getActivity());
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            listDialog.setContentView(R.layout.dialog_listlyt);
            RecyclerView lv = listDialog.findViewById(R.id.rvlist);
            TextView title = listDialog.findViewById(R.id.tvtitleDialog);
            title.setText(getString(R.string.button_doctor));
            lv.setLayoutManager(new LinearLayoutManager(getActivity()));
            lv.setAdapter(listDialogAdapter);

            ImageView iv_close = listDialog.findViewById(R.id.ivclose);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listDialog.dismiss();
                }
            });
            listDialog.show();
        }
    }

    /**
     * Single entry point for the base class's responses, chosen by request code. 213 parses the
     * detail and redraws the profile. 301 builds the share, but only when the firm list, its
     * adapter and the detail response are all present. 220 parses the timing list and then
     * requests insurance. The progress dialog is hidden after every code, including 228 and any
     * code without a branch.
     */
    @Override
    public void apiResponse(String responseJson, int requestCode) {
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if (requestCode == 213) {

            doctorResponse = jsonParser.fromJson(responseJson, DoctorDetailsResponse.class);
            // The field is assigned before the success check, so a failed detail response still
            // replaces the previous one and the click guards see it as loaded.
            if (doctorResponse.getSuccess().equals("1")) {
                doctorData = doctorResponse.getData();
                galleryList.clear();
                // Later timing, like and share requests use the id the server returned.
                doctorId = doctorData.getDoctorID();

                // A book-again value of "1" switches both the label and the background. Any other
                // non-null value shows the book-now label on the blue background. A null value
                // only sets the book-now label and leaves the current background.
                if (doctorData.getIsBookAgain() != null) {
                    bookButton.setText(doctorData.getIsBookAgain().equals("1") ?
                            getResources().getString(R.string.label_book_again) :
                            getResources().getString(R.string.book_now));
                    bookButton.setBackground
                            (ContextCompat.getDrawable(getActivity(),
                                    doctorData.getIsBookAgain().equals("1") ?
                                            R.drawable.rounded_book_again_find :
                                            R.drawable.rounded_blue_find));
                } else {
                    bookButton.setText(getResources().getString(R.string.book_now));
                }

                if (doctorData.getLike().equals("1")) {
                    likeImage.setImageResource(R.mipmap.like);
                } else {
                    likeImage.setImageResource(R.mipmap.unlike);
                }

                likeCountView.setText(doctorData.getTotal_likes());

                allTimingsView.setText(getString(R.string.all_timings_text));

                // The location picker row appears only when the doctor is listed at more than one
                // firm. With a single firm, showFirm still fills the one location's details.
                if (doctorData.getMedicalFirm().size() > 1) {
                    locationText.setVisibility(View.VISIBLE);
                    locationRecycler.setVisibility(View.VISIBLE);
                } else {
                    locationText.setVisibility(View.GONE);
                    locationRecycler.setVisibility(View.GONE);
                }

                if (!doctorData.getPicture().isEmpty())
                    com.squareup.picasso.Picasso.with(getActivity()).load(doctorData.getPicture()).into(doctorPic);

                doctorNameView.setText(doctorData.getName());

                // With one firm the line reads occupation, a space, getDoctorOccupationAR, " @ "
                // and the hospital name. With several firms the two occupations joined by a space
                // become the argument of the label_detail_multiple_firm format instead.
                degreeView.setText(doctorData.getMedicalFirm().size() == 1 ? (doctorData.getDoctorOccupation()
                        + " " + doctorData.getDoctorOccupationAR() + " @ "
                        + doctorData.getHospitalName()) :
                        getResources().getString(R.string.label_detail_multiple_firm,
                                doctorData.getDoctorOccupation()
                                        + " " + doctorData.getDoctorOccupationAR()));

                experienceView.setText(doctorData.getExperience());

                // Text over two lines is clipped to two and the read-more label shown. onClick
                // checks that label's visibility before opening the full experience.
                if (experienceView.getLineCount() > 2) {
                    experienceView.setMaxLines(2);
                    readMoreExpView.setVisibility(View.VISIBLE);
                } else {
                    readMoreExpView.setVisibility(View.GONE);
                }

                // An empty fee shows the not-available text, "0" shows the free text, and "150"
                // shows "150" followed by a space and the currency. showFirm applies the same rule
                // to the selected firm's fee and overwrites this value.
                if (doctorData.getDocFees().isEmpty()) {
                    feesView.setText(getString(R.string.not_available));
                } else if (doctorData.getDocFees().equals("0")) {
                    feesView.setText(getString(R.string.free_text));
                } else {
                    feesView.setText(doctorData.getDocFees() + " " + doctorData.getCurrency());
                }

                biographyView.setText(doctorData.getBiography());

                if (biographyView.getLineCount() > 2) {
                    biographyView.setMaxLines(2);
                    readMoreView.setVisibility(View.VISIBLE);
                } else {
                    readMoreView.setVisibility(View.GONE);
                }

                doctorQualificationView.setText(doctorData.getQualifications());
                // Qualifications get an inline clickable more link instead of a separate label;
                // applyReadMore measures the text after layout.
                applyReadMore(doctorQualificationView, doctorData.getQualifications(), getString(R.string.qualification_title));

                // The location detail block is hidden when the doctor-level location string is
                // empty.
                if (doctorData.getLocation().isEmpty()) {
                    locationDetailLayout.setVisibility(View.GONE);
                } else {
                    locationDetailLayout.setVisibility(View.VISIBLE);
                }

                for (DoctorDetailsResponse.DataBean.DocGallery gallery : doctorData.getDocGallery()) {
                    GalleryViewModel galleryViewModel = new GalleryViewModel();
                    // A type of "1" marks an image, and every other value is treated as a video.
                    if (gallery.getType().equals("1")) {
                        galleryViewModel.setVideo(false);
                    } else {
                        galleryViewModel.setVideo(true);
                    }

                    galleryViewModel.setVideolink(gallery.getUrl());
                    galleryViewModel.setThumb(gallery.getThumb());
                    galleryViewModel.setUrl(gallery.getUrl());
                    galleryViewModel.setTitle(gallery.getTitle());
                    galleryViewModel.setType(gallery.getType());

                    galleryList.add(galleryViewModel);
                }

                // The adapter gets the raw gallery list, and galleryList was built in the same
                // order, so the indices in click callbacks point at the same entry in both.
                GalleryAdapter galleryAdapter = new GalleryAdapter(getActivity(), doctorData.getDocGallery());
                galleryAdapter.setOnGalleryClickListener(this);
                galleryView.setAdapter(galleryAdapter);

                // The insurance row is first drawn from the detail response. loadInsurance later
                // replaces it with the firm's list once the timing response arrives.
                setupInsurance(doctorData.getInsurance());

                if (doctorData.getMedicalFirm() != null) {
                    // The firm whose doctor id equals the response's doctor id becomes the
                    // selected location. The adapter is created only on a match, so with no match
                    // firmAdapter keeps an earlier adapter, or stays null on the first load. If
                    // several firms match, each one rebuilds the adapter and calls showFirm, so
                    // the last match wins. The firm id is read with Integer.parseInt, so a
                    // non-numeric id throws.
                    firmList = new ArrayList<>();
                    firmList.clear();
                    firmList.addAll(doctorData.getMedicalFirm());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    locationRecycler.setLayoutManager(layoutManager);
                    for (int position = 0; position < firmList.size(); position++) {
                        if (firmList.get(position).getDoctorID().equals(doctorData.getDoctorID())) {
                            doctorId = firmList.get(position).getDoctorID();
                            firmAdapter = new LocationAdapter2(getActivity(), firmList);
                            firmAdapter.setListener(this);
                            locationRecycler.setAdapter(firmAdapter);
                            medicalFirmId =  Integer.parseInt(firmList.get(position).getMedicalID());
                            firmAdapter.selectLocation(firmList.get(position).getMedicalID());
                            firmAdapter.notifyDataSetChanged();
                            // showFirm posts a timing request, so each matched firm starts one
                            // timing and insurance round.
                            showFirm(position);

                            // The VIP block changes only when the firm sends a flag: "1" shows it,
                            // any other value hides it, and a null flag leaves it as it was.
                            if (firmList.get(position).getHasVIPSlots() != null) {
                                vipLayout.setVisibility(firmList.get(position).getHasVIPSlots().equals("1") ? View.VISIBLE : View.GONE);
                            }

                            if (firmList.get(position).getProcedures() != null
                                    && firmList.get(position).getProcedures().size() > 0) {

                                procedureDivider.setVisibility(View.VISIBLE);
                                procedureLayout.setVisibility(View.VISIBLE);

                                procedureView.setLayoutManager(procedureLayoutManager);
                                procedureAdapter = new ProcedureAdapter(getActivity(),
                                        firmList.get(position).getProcedures());
                                procedureAdapter.setOnProcedureClickListener(this);
                                procedureView.setAdapter(procedureAdapter);

                                // Scrolls the procedure row back to its first item 1000 ms later,
                                // on the looper of the thread that created this Handler.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        smoothScroller.setTargetPosition(0);
                                        procedureLayoutManager.startSmoothScroll(smoothScroller);
                                    }
                                }, 1000);

                                procedureEndArrow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // For example, with the last fully visible index at 3 and
                                        // 10 procedures in the doctor-level list, the target is
                                        // min(10, 7) = 7.
                                        smoothScroller.setTargetPosition(Math.min(doctorData.getProcedures().size()
                                                , procedureLayoutManager.findLastCompletelyVisibleItemPosition() + 4));
                                        procedureLayoutManager.startSmoothScroll(smoothScroller);
                                    }
                                });

                                procedureStartArrow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // For example, with the first fully visible index at 6 the
                                        // target is max(0, 2) = 2, and from 2 it is max(0, -2) =
                                        // 0.
                                        smoothScroller.setTargetPosition(Math.max(0,
                                                procedureLayoutManager.findFirstCompletelyVisibleItemPosition() - 4));
                                        procedureLayoutManager.startSmoothScroll(smoothScroller);
                                    }
                                });

                                // The end arrow starts visible only when the doctor-level
                                // procedure list has 5 or more items.
                                procedureEndArrow.setVisibility(doctorData.getProcedures()
                                        .size() >= 5 ? View.VISIBLE : View.GONE);

                                // Clearing first keeps repeated detail responses from stacking
                                // extra listeners on the same list.
                                procedureView.clearOnScrollListeners();
                                procedureView.addOnScrollListener(
                                        new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrolled(RecyclerView rv, int dx, int dy) {
                                                super.onScrolled(rv, dx, dy);

                                                // Reaching the first item hides the start arrow, but
                                                // a rightward scroll in the same callback shows it
                                                // again, and a leftward scroll shows the end arrow.
                                                if (procedureLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                                    procedureStartArrow.setVisibility(View.GONE);
                                                }

                                                if (dx > 0) {
                                                    //Scrolling right
                                                    procedureStartArrow.setVisibility(View.VISIBLE);
                                                } else {
                                                    if (dx < 0) {
                                                        procedureEndArrow.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                // canScrollHorizontally(1) is false once the row has
                                                // reached its right end, so the end arrow is hidden
                                                // whenever the scroll state changes there.
                                                if (!recyclerView.canScrollHorizontally(1)) {
                                                    procedureEndArrow.setVisibility(View.GONE);
                                                }
                                            }
                                        });

                            } else {
                                procedureDivider.setVisibility(View.GONE);
                                procedureLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // The explore button stays clickable when there is at least one course or award;
                // the three branches give the same result. With neither, it is removed from the
                // layout.
                if (doctorResponse != null && doctorResponse.getData().getCourse().size() > 0 &&
                        doctorResponse.getData().getAward().size() > 0) {
                    exploreMoreLayout.setClickable(true);
                } else if (doctorResponse != null && doctorResponse.getData().getCourse().size() > 0) {
                    exploreMoreLayout.setClickable(true);
                } else if (doctorResponse != null && doctorResponse.getData().getAward().size() > 0) {
                    exploreMoreLayout.setClickable(true);
                } else {
                    exploreMoreLayout.setVisibility(View.GONE);
                }

            } else {
                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), doctorResponse.getMessage());
            }
        } else if (requestCode == 301 && firmList != null && firmAdapter != null && doctorResponse != null) {

            // The share names the selected firm, and falls back to the doctor-level firm name when
            // that name is null or empty.
            String medicalName = firmList.get(firmAdapter.getSelectedIndex()).getName();
            if (medicalName == null || medicalName.isEmpty()) {
                medicalName = doctorResponse.getData().getMedicalfirmName();
            }
            shareResponse = jsonParser.fromJson(responseJson, ShareResponse.class);
            // The share is built only while the fragment is attached. Its subtitle is the doctor's
            // title, " @ " and the firm name, and the selected firm index is passed on.
            if (getActivity() != null)
                AppUtils.shareDoctorOrFirm(getActivity(),
                        shareResponse.getSuccess(), shareResponse.getShare_url(),
                        shareType,
                        true,
                        doctorResponse.getData().getDoctorName(),
                        doctorResponse.getData().getTitle() + " @ " + medicalName,
                        doctorResponse.getData().getPicture(),
                        doctorResponse,
                        null,
                        sharePackage,
                        firmAdapter.getSelectedIndex());
        } else if (requestCode == 220) {
            try {
                // Gson parses the body as a list of TimingDetailsResponse through a TypeToken, so
                // the elements are typed objects rather than maps. Only the first entry fills the
                // three slot labels.
                timings = (List) jsonParser.fromJson(responseJson, new com.google.gson.reflect.TypeToken<List<TimingDetailsResponse>>() {
                }.getType());
                if (timings != null) {

                    TimingDetailsResponse.TimingBean t = ((TimingDetailsResponse) timings.get(0)).getTiming();

                    // Each slot shows its from-to range, parsed with the HH:mm:ss pattern, when
                    // its enabled flag is "1", and the n/a string otherwise.
                    if (t.getEvening().getEnabled().equals("1")) {
                        eveningTime.setText(AppUtils.formatTimeRange(t.getEvening().getTimeFrom(),
                                ((TimingDetailsResponse) timings.get(0)).getTiming().getEvening().getTimeTo(),
                                "HH:mm:ss", false));
                    } else {
                        eveningTime.setText(getString(R.string.n_a));
                    }

                    if (t.getAfternoon().getEnabled().equals("1")) {
                        afternoonTime.setText(AppUtils.formatTimeRange(t.getAfternoon().getTimeFrom(),
                                ((TimingDetailsResponse) timings.get(0)).getTiming().getAfternoon().getTimeTo(),
                                "HH:mm:ss", false));
                    } else {
                        afternoonTime.setText(getString(R.string.n_a));
                    }

                    if (t.getMorning().getEnabled().equals("1")) {
                        morningTime.setText(AppUtils.formatTimeRange(t.getMorning().getTimeFrom(),
                                t.getMorning().getTimeTo(),
                                "HH:mm:ss", false));
                    } else {
                        morningTime.setText(getString(R.string.n_a));
                    }

                    // When the doctor is not available now, all slot views and the holiday view
                    // are hidden and the dot turns red; otherwise only the holiday view is hidden
                    // and the dot turns green. The visibility pass below runs afterwards and shows
                    // any slot whose text is non-empty, so it sets the final slot visibility in
                    // both cases.
                    if (!((TimingDetailsResponse) timings.get(0)).isAvailableNow()) {

                        eveningTime.setVisibility(View.GONE);
                        morningTime.setVisibility(View.GONE);
                        afternoonTime.setVisibility(View.GONE);
                        holidayTime.setVisibility(View.GONE);

                        availabilityDot.setBackgroundResource(R.drawable.ic_dot_red);
                        availabilityText.setText(getString(R.string.not_available));

                    } else {

                        holidayTime.setVisibility(View.GONE);

                        availabilityDot.setBackgroundResource(R.drawable.ic_dot_green);
                        availabilityText.setText(getString(R.string.label_available));
                    }

                    String evening = eveningTime.getText().toString();
                    String morning = morningTime.getText().toString();
                    String afternoon = afternoonTime.getText().toString();

                    ArrayList<TimingDetailsResponse> timingModels = new ArrayList<>();

                    eveningTime.setVisibility(evening.isEmpty() ? View.GONE : View.VISIBLE);
                    morningTime.setVisibility(morning.isEmpty() ? View.GONE : View.VISIBLE);
                    afternoonTime.setVisibility(afternoon.isEmpty() ? View.GONE : View.VISIBLE);

                    // Entries with all three slots at "0" are skipped. For example, with three
                    // entries where two are all "0" and one has morning "1", one entry remains, so
                    // the all-timings view is enabled.
                    for (TimingDetailsResponse response : (List<TimingDetailsResponse>) timings) {
                        if (response.getTiming().getMorning().getEnabled().equals("0")
                                && response.getTiming().getAfternoon().getEnabled().equals("0")
                                && response.getTiming().getEvening().getEnabled().equals("0")) {
                            continue;
                        }
                        timingModels.add(response);
                    }

                    allTimingsView.setEnabled(timingModels.size() > 0);
                }
            } catch (Exception e) {
            }
            // Called after the try block, so insurance is requested even when the timing body
            // fails to parse or the list is empty. Any such exception is swallowed, and the labels
            // keep their earlier text.
            loadInsurance();
        }
        hideProgressDialog();
    }

    /**
     * Posts the doctor and firm ids to "/redirection" with code 301 after opening the progress
     * dialog, and the 301 branch of apiResponse builds the share. Without a connection it returns
     * before opening the dialog. Before a detail response exists, the body is an empty JSON
     * object.
     */
    private void shareDoctor() {
        JSONObject jsonObject = new JSONObject();
        String output = null;
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
            return;
        }
        try {
            if (doctorResponse != null) {
                jsonObject.put("doc_id", doctorId);
                jsonObject.put("firm_id", medicalFirmId);
            }
            output = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        startApiCall("post", "", output, this,
                301, "/redirection");
    }


    /**
     * Hides the progress dialog for every code, but shows a message only for the detail request,
     * parsing the error body as a detail response and using its message.
     */
    @Override
    public void apiResponseError(String responseJson, int requestCode) {
        hideProgressDialog();
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if (requestCode == 213) {
            DoctorDetailsResponse doctorResponse = jsonParser.fromJson(responseJson, DoctorDetailsResponse.class);
            AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), doctorResponse.getMessage());
        }
    }

    /**
     * Shows a bottom sheet with the fixed information title and the timing explanation text, under
     * the tag "Timing". It does nothing when getFragmentManager returns null.
     */
    private void showTimingInfo() {
        GalleryBottomSheet bottomSheetDialogFragment = new GalleryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("extra_bottom_sheet_title",
                getResources().getString(R.string.label_information));
        bundle.putString("extra_bottom_sheet_detail",
                getResources().getString(R.string.label_detail_timing));
        bottomSheetDialogFragment.setArguments(bundle);
        if (getFragmentManager() != null)
            bottomSheetDialogFragment.show(getFragmentManager(), "Timing");
    }

    /**
     * Checks which of the two messaging packages AppUtils can detect. With both installed, a
     * three-button dialog lets the user pick, and each choice stores its package and calls
     * shareDoctor. With one installed, that package is used directly; with none, the install
     * prompt is shown. The stored package is read when the 301 response arrives.
     */
    private void shareWhatsapp() {
        boolean isWhatsappInstalled = AppUtils.isWhatsappInstalled(getActivity());
        boolean isWhatsappBusinessInstalled = AppUtils.isWhatsappBusinessInstalled(getActivity());

        if (getActivity() != null) {
            if (isWhatsappInstalled && isWhatsappBusinessInstalled) {
                //Both WhatsApps are installed
                AppUtils.showThreeButtonDialog(getContext(),
                        getResources().getString(R.string.app_name),
                        getResources().getString(R.string.label_select_app_to_share),
                        getResources().getString(R.string.label_whatsApp),
                        getResources().getString(R.string.label_whatsApp_business),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sharePackage = "com.whatsapp";
                                shareDoctor();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sharePackage = "com.whatsapp.w4b";
                                shareDoctor();
                            }
                        });
            } else if (isWhatsappInstalled) {
                //Only WhatsApp is installed
                sharePackage = "com.whatsapp";
                shareDoctor();
            } else if (isWhatsappBusinessInstalled) {
                //Only WhatsApp Business is installed
                sharePackage = "com.whatsapp.w4b";
                shareDoctor();
            } else {
                //No WhatsApp installed, prompt to install
                AppUtils.showWhatsappInstallDialog(getActivity());
            }
        } else {
            AppUtils.showWhatsappInstallDialog(getActivity());
        }
    }

    /**
     * Sends a local broadcast with the action "doctor_like", the list position from the arguments
     * and the new like flag and total. LocalBroadcastManager delivers it only to receivers
     * registered in this app process.
     */
    private void broadcastLike(String like, String like_total) {
        Intent intent = new Intent("doctor_like");
        intent.putExtra("extra_doctor_position", doctorPosition);

        intent.putExtra("extra_like", like);
        intent.putExtra("extra_like_total", like_total);

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Does nothing for a null list. More than 6 entries lay out in two horizontal rows, otherwise
     * one. The list is written into doctorData, so a detail response must have set doctorData
     * first. Each call builds a new adapter, arrow handlers and scroll listener bound to this
     * call's layout manager.
     */
    private void setupInsurance(List<Insurance> insurance) {
        if (insurance != null) {

            GridLayoutManager gridLayoutManager;

            if (insurance.size() > 6) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
            }

            insuranceView.setLayoutManager(gridLayoutManager);
            doctorData.setInsurance(insurance);
            insuranceAdapter = new InsuranceAdapter4(getActivity(), insurance);
            insuranceAdapter.setListener(this);
            insuranceView.setAdapter(insuranceAdapter);

            GridLayoutManager finalGridLayoutManager = gridLayoutManager;
            insuranceEndArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nextPosition;

                    // The step is 4 items in one row and 8 in two rows, since two rows hold two
                    // items per column. For example, with two rows, the last fully visible index
                    // at 7 and 20 insurances, the target is min(19, 15) = 15.
                    if (finalGridLayoutManager.getSpanCount() == 1) {
                        nextPosition = finalGridLayoutManager.findLastCompletelyVisibleItemPosition() + 4;
                    } else {
                        nextPosition = finalGridLayoutManager.findLastCompletelyVisibleItemPosition() + 8;
                    }

                    smoothScroller.setTargetPosition(Math.min(doctorData.getInsurance().size() - 1, nextPosition));
                    finalGridLayoutManager.startSmoothScroll(smoothScroller);
                }
            });

            insuranceStartArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int lastPosition;

                    // For example, in one row with the first fully visible index at 6 the target
                    // is max(0, 2) = 2.
                    if (finalGridLayoutManager.getSpanCount() == 1) {
                        lastPosition = finalGridLayoutManager.findFirstCompletelyVisibleItemPosition() - 4;
                    } else {
                        lastPosition = finalGridLayoutManager.findFirstCompletelyVisibleItemPosition() - 8;
                    }

                    smoothScroller.setTargetPosition(Math.max(0, lastPosition));
                    finalGridLayoutManager.startSmoothScroll(smoothScroller);
                }
            });

            // The end arrow is hidden with fewer than 5 insurances or exactly 8, and shown
            // otherwise: 4 hides it, 7 shows it, 8 hides it, 9 shows it.
            insuranceEndArrow.setVisibility(insurance.size() < 5 ||
                    insurance.size() == 8 ? View.GONE : View.VISIBLE);

            // Same arrow rules as the procedure row: the first item hides the start arrow, a right
            // scroll shows it, a left scroll shows the end arrow, and reaching the right end hides
            // the end arrow.
            insuranceView.clearOnScrollListeners();
            insuranceView.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView rv, int dx, int dy) {
                            super.onScrolled(rv, dx, dy);

                            if (finalGridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                insuranceStartArrow.setVisibility(View.GONE);
                            }

                            if (dx > 0) {
                                //Scrolling right
                                insuranceStartArrow.setVisibility(View.VISIBLE);
                            } else {
                                if (dx < 0) {
                                    insuranceEndArrow.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (!recyclerView.canScrollHorizontally(1)) {
                                insuranceEndArrow.setVisibility(View.GONE);
                            }
                        }
                    });

        }
    }

    /**
     * Redraws the location-specific parts for one firm index. It opens the progress dialog and
     * requests timings, whose response hides the dialog and requests insurance. It then fills the
     * address, name, static map, featured badge, like state, fees, marker model and procedures.
     * doctorResponse must be loaded and firmList must hold the index.
     */
    private void showFirm(int position) {

        showProgressDialog(getActivity(), getString(R.string.msg_loading));

        loadTimings();

        MedicalFirmItem firmItem = firmList.get(position);

        // City "A" with empty remarks gives "A", and with remarks "B" gives "A - B".
        locationAddressView.setText(firmItem.getCity() +
                (firmItem.getLocRemarks().isEmpty() ? "" : " - ") + firmItem.getLocRemarks());

        locationNameView.setText(firmItem.getName());

        // The map image URL is the fixed prefix from AppConstants, then "latitude,longitude", then
        // the fixed suffix.
        String mapUrl = AppConstants.staticMapUrl + firmItem.getLatitude() + "," + firmItem.getLongitude() +
                AppConstants.mapsApiKeySuffix;
        com.squareup.picasso.Picasso.with(getActivity()).load(mapUrl).into(mapImage);

        // The featured badge is shown only when the firm's flag is "1".
        featuredImage.setVisibility(firmItem.getDocFeatured().equals("1") ? View.VISIBLE : View.GONE);

        if (firmItem.getLike().equals("1")) {
            likeImage.setImageResource(R.mipmap.like);
        } else {
            likeImage.setImageResource(R.mipmap.unlike);
        }

        likeCountView.setText(firmItem.getTotalLikes());

        fillBookingData(doctorResponse.getData(), firmItem);

        if (firmItem.getDocFees().isEmpty()) {
            feesView.setText(getString(R.string.not_available));
        } else if (firmItem.getDocFees().equals("0")) {
            feesView.setText(getString(R.string.free_text));
        } else {
            feesView.setText(firmItem.getDocFees() + " " + firmItem.getCurrency());
        }

        // The procedure adapter is updated only when it already exists and this firm has
        // procedures. A firm without procedures leaves the previous items in the adapter.
        if (firmItem.getProcedures() != null && firmItem.getProcedures().size() > 0) {
            if (procedureAdapter != null)
                procedureAdapter.setProcedures(firmItem.getProcedures());
        }
    }

    /**
     * Copies firm-specific fields (name, featured flag, like state, remarks, city, location, VIP
     * flag) and doctor-level fields into the marker model used by openMap. Most strings pass
     * through nullToEmpty, but the like flag and total are copied as they are. The VIP flag is
     * written only when the firm sends one, so otherwise the previous firm's value stays.
     */
    private void fillBookingData(DoctorDetailsResponse.DataBean dataBean, MedicalFirmItem firmItem) {
        markerModel.setHospitalName(AppUtils.nullToEmpty(firmItem.getName()));
        markerModel.setThumb(AppUtils.nullToEmpty(dataBean.getThumb()));
        markerModel.setFeatured(AppUtils.nullToEmpty(firmItem.getDocFeatured()));
        markerModel.setLike(firmItem.getLike());
        markerModel.setLocRemarks(AppUtils.nullToEmpty(firmItem.getLocRemarks()));
        markerModel.setTotal_likes(firmItem.getTotalLikes());
        markerModel.setLocationAddress(AppUtils.nullToEmpty(firmItem.getCity()));
        markerModel.setIsMedicalFirm(0);
        markerModel.setLocation(AppUtils.nullToEmpty(firmItem.getLocation()));
        markerModel.setDoctorName(AppUtils.nullToEmpty(dataBean.getDoctorName()));
        markerModel.setDoctorOccupation(AppUtils.nullToEmpty(dataBean.getDoctorOccupation()));
        markerModel.setDoctorOccupationAR(AppUtils.nullToEmpty(dataBean.getDoctorOccupationAR()));
        markerModel.setExperience(AppUtils.nullToEmpty(dataBean.getExperience()));
        markerModel.setTiming(AppUtils.nullToEmpty(dataBean.getLocRemarks()));
        markerModel.setQualifications(AppUtils.nullToEmpty(dataBean.getQualifications()));
        markerModel.setDoctorNameAR(doctorNameAr);

        if (firmItem.getHasVIPSlots() != null) {
            markerModel.setHasVIPSlots(firmItem.getHasVIPSlots());
        }
    }

    /**
     * Switches the doctor id and firm id to the chosen entry, redraws that firm, then reloads the
     * detail for that doctor id. The reloaded response rebuilds the firm list and reselects the
     * matching firm, so one selection posts two timing requests: one here and one from the reload.
     */
    @Override
    public void onLocationSelected(int position) {
        doctorId = firmList.get(position).getDoctorID();
        medicalFirmId = Integer.parseInt(firmList.get(position).getMedicalID());
        showFirm(position);
        loadDoctorDetail();
    }

    @Override
    public void onScrollStateChanged(int newState) {

    }

    @Override
    public void onPageChanged(int firmId) {

    }

    /**
     * Once layout has run, text longer than two lines is clipped to two. It is replaced with the
     * start of title up to the visible end of line two, less room for an ellipsis and the more
     * word, followed by the clickable span. For example, a visible end of 80 and a four-character
     * more word give substring(0, 72) plus "..." plus the word, 79 characters in all. The visible
     * end must be at least the word's length plus 4, or substring throws.
     */
    private void applyReadMore(final TextView textView, final String title, final String type) {
        //Posted so the line count is known after layout
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView.getLineCount() > 2) {

                    int lineEndIndex = textView.getLayout().getLineVisibleEnd(1);
                    //Set textView Max lines to 2
                    textView.setMaxLines(2);

                    String readMore = getActivity().getString(R.string.more);
                    String text = title.substring(0, lineEndIndex - readMore.length() - 4) + "..." + readMore;

                    SpannableString spannableString = new SpannableString(text);
                    int start = text.indexOf(readMore);
                    int end = start + readMore.length();

                    //Make span and set
                    textView.setText(makeReadMoreSpan(textView,
                            title, spannableString, type, start, end), TextView.BufferType.SPANNABLE);
                }
            }
        });
    }

    /**
     * Opens the image bottom sheet with the whole gallery list and a start index. The list is
     * empty before the first detail response. The sheet is shown only while the fragment is
     * attached to an activity.
     */
    private void showImages(int position) {
        GalleryBottomSheet bottomSheetDialogFragment = new GalleryBottomSheet();
        Bundle bundle = new Bundle();

        bundle.putBoolean("extra_bottom_sheet_image", true);
        bundle.putParcelableArrayList("extra_bottom_sheet_image_list", galleryList);
        bundle.putInt("extra_bottom_sheet_image_position", position);
        bottomSheetDialogFragment.setArguments(bundle);

        if (getActivity() != null) {
            getActivity().getSupportFragmentManager();
            bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), getString(R.string.bootomsheet_tag));
        }
    }

    /**
     * Shows a bottom sheet with the fixed information title and the large_text resource as its
     * body, under the tag "Information". It does nothing when getFragmentManager returns null.
     */
    private void showInformation() {
        GalleryBottomSheet bottomSheetDialogFragment = new GalleryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("extra_bottom_sheet_title",
                getResources().getString(R.string.label_information));
        bundle.putString("extra_bottom_sheet_detail",
                getResources().getString(R.string.large_text));
        bottomSheetDialogFragment.setArguments(bundle);
        if (getFragmentManager() != null)
            bottomSheetDialogFragment.show(getFragmentManager(), "Information");
    }

    /**
     * The position indexes the detail response's gallery list. That entry's URL and title go to
     * YoutubeDialogActivity as extras.
     */
    private void openVideo(int position) {
        Intent videoIntent = new Intent(getActivity(), YoutubeDialogActivity.class);
        videoIntent.putExtra("video", doctorResponse.getData().getDocGallery().get(position).getUrl());
        videoIntent.putExtra("title", doctorResponse.getData().getDocGallery().get(position).getTitle());
        startActivity(videoIntent);
    }

    /**
     * args[0] is the failing URL and args[1] the request body sent as the description, and
     * api_response is always "0". The log is posted with code 228, which apiResponse handles only
     * by hiding the progress dialog. Without a connection it shows the no-internet dialog.
     */
    private void logApiError(String... args) {
        JSONObject jsonObject = null;
        if (AppUtils.isNetworkConnected()) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("api_url", args[0]);
                jsonObject.put("api_response", "0");
                jsonObject.put("api_description", args[1]);
            } catch (JSONException e) {
                Log.d(logTag, "" + e.toString());
            }
            startApiCall("post", "", jsonObject.toString(), this,
                    228, "/apilog");
        } else
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
    }

    /**
     * Only a timeout of the detail request is logged, using the base URL plus "/doctordetail" and
     * the body saved in requestBody.
     */
    @Override
    public void requestTimeout(int requestCode) {
        if (requestCode == 213) {
            logApiError(PelreLorApplication.getBaseUrl() + "/doctordetail", requestBody);
        }
    }

    /**
     * Opens a non-cancellable dialog with alertType as the heading and msg as the body, so only
     * its OK button closes it. The experience row passes the experience text and the experience
     * title; the read-more span passes the full qualifications and its type string.
     */
    private void showExpandDialog(String msg, String alertType) {
        final Dialog expandDialog = new Dialog(getActivity());
        expandDialog.setContentView(R.layout.expand_experience);
        expandDialog.setCancelable(false);
        TextView txtMessageTitle = expandDialog.findViewById(R.id.txtMsgTitle);
        TextView txtMessage = expandDialog.findViewById(R.id.txtMsg);
        Button dialogButton = expandDialog.findViewById(R.id.btnOk);
        txtMessageTitle.setText(alertType);
        txtMessage.setText(msg);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandDialog.dismiss();
            }
        });
        expandDialog.show();
    }

    /**
     * Posts the doctor id and the stored user id, 0 when none is stored, to "/doctordetail" with
     * code 213 after opening the progress dialog. The body is saved in requestBody before sending,
     * so a timeout can log exactly what was sent.
     */
    private void loadDoctorDetail() {

        SharedPreferences shared = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
        int userId = shared.getInt("user_id", 0);

        if (AppUtils.isNetworkConnected()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("DoctorID", doctorId);
                jsonObject.put("user_id", userId);
            } catch (JSONException e) {
                Log.d(logTag, "" + e.toString());
            }
            requestBody = jsonObject.toString();
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post",
                    "", jsonObject.toString(), this, 213,
                    "/doctordetail");
        } else
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
    }

    @Override
    public void onGalleryItemClick(int position) {
        // Only video entries open a player. Image taps reach showImages through onGalleryClick
        // instead.
        if (galleryList.get(position).isVideo()) {
            galleryList.get(position).setVideo(true);
            openVideo(position);
        }
    }

    @Override
    public void onProcedureClick(int position) {
        // The position indexes the selected firm's procedures, the list showFirm gives the
        // adapter. firmAdapter must exist, which needs a detail response that matched a firm.
        ProcedureListResponse.Procedure procedure
                = firmList.get(firmAdapter.getSelectedIndex())
                .getProcedures().get(position);
        ServiceSheetFragment sheet =
                 new ServiceSheetFragment(procedure.getIcon(),
                procedure.getName(), procedure.getNameAR(),
                procedure.getDescript(), procedure.getDescriptAR());
        sheet.show(getFragmentManager(), "Procedure");

    }

    @Override
    public void onLocationPermission() {
        // Delegates to the inherited locationCheck.
        locationCheck();
    }
}
