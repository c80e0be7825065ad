/*
 * Shows the detail screen of one medical firm. onCreateView reads the firm id, name, list position
 * and from-tab flag from the arguments, then initViews binds the views and posts the detail
 * request with code 212. apiResponse fills the screen from the parsed MedicalFirmDetailResponse
 * and then asks for today's timing with code 220. The parsed response stays in firmDetail, and the
 * like toggle, map, quick payment, sharing, the explore sheet and most adapter callbacks read it
 * later. Sharing goes through a 301 request whose reply is handed to AppUtils.shareDoctorOrFirm,
 * and a like or unlike reply updates the count and sends a local "firm_like" broadcast. Taps open
 * bottom sheets, or add doctor, booking, payment, media and social fragments over this one in
 * frameContainer on the activity's back stack.
 */
package app.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.ft.PageIndicatorView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelrelor.R;
import com.pelrelor.activity.MapActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.Facility;
import com.pelrelor.httpmodel.GalleryViewModel;
import com.pelrelor.httpmodel.Insurance;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;
import com.pelrelor.httpmodel.TimingDetailsResponse;
import com.pelrelor.model.LikeUnlikeResponse;
import com.pelrelor.model.MarkerDetailModel;
import com.pelrelor.model.ShareResponse;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.DoctorListAdapter;
import app.adapters.FacilityAdapter;
import app.adapters.GalleryAdapter2;
import app.adapters.InsuranceAdapter4;
import app.adapters.ServiceAdapter;
import app.adapters.SpecialityAdapter3;
import app.adapters.TestimonyAdapter2;

import app.listeners.FirmActionListener;
import app.listeners.GalleryClickListener;
import app.listeners.InsuranceClickListener;

public class MedicalFirmDetailFragment extends BaseFragment implements View.OnClickListener, IBaseApiResponse, FirmActionListener, InsuranceClickListener, GalleryClickListener, DoctorListAdapter.DoctorActionListener, FacilityAdapter.OnFacilityClickListener, SpecialityAdapter3.SpecialityClickListener, ServiceAdapter.OnServiceClickListener, TestimonyAdapter2.TestimonyListener {
    /**
     * Starts from the extra_medical_firm_name argument so the toolbar has a title before loading,
     * then is replaced by the name in the 212 response.
     */
    private String firmName = "";
    /**
     * Tag used for the debug log lines and for the Logger call that prints the raw 212 response.
     */
    private String logTag = "mytag";
    /**
     * Raw list from the 220 timing response. Element 0 drives the morning, afternoon and evening
     * rows, and the whole list goes to onAllTimingClick. Until that reply arrives it is the empty
     * initial list.
     */
    List timingList = new ArrayList<TimingDetailsResponse>();
    /**
     * Comes from extra_medical_firm_id and is sent as MedfirmID in the 212 request. The 212 branch
     * then overwrites it with the response's medical id, and that value is later used as the like
     * or unlike id, as the doctor list id and as the booking extra.
     */
    private String firmId = "";
    /**
     * Created on the first openExploreFirm call with the firmDetail of that moment, then shown
     * again on later calls. openSection dismisses it in cases 2 and 3.
     */
    LocationBottomSheet2 exploreDialog;
    /**
     * Rebuilt from the first gallery group on each 212 response. The same list object is given to
     * GalleryAdapter2 and to the image bottom sheet as its list argument.
     */
    private ArrayList galleryItems = new ArrayList<GalleryViewModel>();
    /**
     * These text views and the layouts, images and lists below are looked up from rootView in
     * initViews, so they stay null until onCreateView has inflated the layout.
     */
    private TextView morningTimeText, afternoonTimeText, eveningTimeText, hospitalNameText, shortBioText, locationAddressText, toolbarSubtitle, allDocText, readMoreText;
    private LinearLayout exploreMoreButton, doctorListContainer, allDoctorButton, bioContainer, likeContainer, facilityContainer, specialitiesContainer, serviceContainer, quickPaymentContainer, testimoniesContainer;
    ImageView mapImage;
    private ImageView infoImage, likeImage, facilityEndArrow, facilityStartArrow, specialitiesStartArrow, specialitiesEndArrow, availabilityDot, servicesEndArrow, servicesStartArrow, testimoniesEndArrow, testimoniesStartArrow, insuranceStartArrow, insuranceEndArrow;
    private TextView allTimingsText, toolbarTitle, likeCountText, availabilityText;
    private RecyclerView doctorsList, testimoniesList, insuranceList, facilityList, specialitiesList, servicesList;
    private RelativeLayout featuredLayout;
    /**
     * Body of the last 212 request, kept so that requestTimeout can send it to the api log along
     * with the url.
     */
    private String requestJson = "";
    private DoctorListAdapter doctorsAdapter;
    private Toolbar toolbar;
    private Button quickPaymentButton;
    /**
     * One scroller that snaps to the start edge, shared by the insurance, service, speciality,
     * facility and testimony lists. Each use sets its own target position just before
     * startSmoothScroll.
     */
    RecyclerView.SmoothScroller smoothScroller;
    /**
     * Filled from the 212 response by fillMarkerDetail and serialised with toJson as the extra for
     * the map screen.
     */
    private MarkerDetailModel markerDetail = new MarkerDetailModel();
    /**
     * Position string from extra_firm_position, sent back unchanged in the firm_like broadcast
     * together with the new like state.
     */
    private String firmPosition;
    private View rootView;
    /**
     * Replaced by the response's doctor list in the 212 branch. onDoctorClick and onBookClick
     * index it by adapter position and cast each element to DoctorsBean.
     */
    private List doctors = new ArrayList<>();
    private View facilityDivider, specialitiesDivider, serviceDivider, testimoniesDivider;
    /**
     * Holds the social media list of the last 212 response. openSection case 3 reads the list from
     * firmDetail directly.
     */
    List socialMediaList = new ArrayList<>();
    /**
     * Last parsed reply of the 301 share request. Its success flag and share url are passed to
     * AppUtils.shareDoctorOrFirm.
     */
    private ShareResponse shareResponse;
    /**
     * Null until the first 212 response is parsed. toggleLike, the bio tap, the like gif test and
     * fetchShareLink check it for null before reading it.
     */
    MedicalFirmDetailResponse firmDetail;
    /**
     * Set by the toolbar menu handler before the share request is sent and read in the 301 branch,
     * so the chosen share kind survives the network round trip.
     */
    private AppUtils.ShareType shareType;
    /**
     * Package chosen in shareToWhatsapp and passed to the share helper in the 301 branch. The
     * plain share action does not reset it.
     */
    private String shareTargetPackage;
    private GalleryAdapter2 galleryAdapter;
    private PageIndicatorView pageIndicator;
    /**
     * Only assigned at its declaration, so every share request sends "0" as doc_id next to the
     * firm id.
     */
    private String docId = "0";
    /**
     * Bound in the 212 branch rather than in initViews, so onPause and onResume check it for null
     * before they pause or resume auto scroll.
     */
    LoopingViewPager loopingPager;
    /**
     * Set when openSection leaves the explore sheet for a full screen. resumeExploreIfNeeded
     * clears it and reopens the sheet.
     */
    public boolean resumeExploreFlag = false;
    /**
     * Read from the extra_from_tab argument when that key is present, otherwise false.
     */
    private boolean fromTab = false;
    /**
     * Behaviour of the persistent bottom_sheet view. initViews starts it collapsed with a peek
     * height of 0.
     */
    private BottomSheetBehavior bottomSheet;


    /**
     * Empty public constructor, which the Android fragment framework needs to recreate the
     * fragment. All input arrives through the arguments bundle instead.
     */
    public MedicalFirmDetailFragment() {
    }

    /**
     * Runs from onCreateView once the arguments are read. It builds the shared scroller, wires the
     * toolbar back and share actions, binds the views, hides the bottom sheet and registers this
     * fragment as click listener. It starts the detail request last, so the views are bound before
     * any response can arrive.
     */
    private void initViews() {
        // SNAP_TO_START aligns each smooth scroll's target item with the list's start edge, which
        // the arrow paging below uses to step through the lists.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation pops the fragment back stack instead of finishing the activity,
                // returning to whatever screen added this fragment.
                getFragmentManager().popBackStack();
            }
        });
        // The toolbar inflates its own copy of menu_share, and the listener below handles those
        // taps. onOptionsItemSelected only defers to the base class.
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The plain share needs no app choice: it records NormalShare and asks the server
                // for a share link at once.
                if (item.getItemId() == R.id.action_share) {
                    shareType = AppUtils.ShareType.NormalShare;
                    fetchShareLink();
                }
                // The two item checks are independent. Any other item id matches neither check and
                // is still reported as handled by returning true.
                if (item.getItemId() == R.id.action_share_whatsapp) {
                    AppUtils.preventDoubleClick(getView());
                    if (AppUtils.isNetworkConnected()) {
                        shareType = AppUtils.ShareType.WhatsappShare;
                        // Connectivity is tested here before picking an app. The plain share
                        // relies on the network test inside fetchShareLink.
                        shareToWhatsapp();
                    } else {
                        AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                    }
                }
                return true;
            }
        });
        toolbarTitle = rootView.findViewById(R.id.tvToolbartitle);
        toolbarSubtitle = rootView.findViewById(R.id.tvToolbarSubtitle);
        toolbarTitle.setText(firmName);
        exploreMoreButton = rootView.findViewById(R.id.btnExploremore);
        doctorListContainer = rootView.findViewById(R.id.llDoctorList);
        shortBioText = rootView.findViewById(R.id.tvShortBioValue);
        locationAddressText = rootView.findViewById(R.id.tvLocationAddress);
        morningTimeText = rootView.findViewById(R.id.tvMorningTimeValue);
        afternoonTimeText = rootView.findViewById(R.id.tvAfternoonTimeValue);

        eveningTimeText = rootView.findViewById(R.id.tvEveningTimeValue);
        hospitalNameText = rootView.findViewById(R.id.txthospitalname);
        allDocText = rootView.findViewById(R.id.textview_all_doc);
        allDoctorButton = rootView.findViewById(R.id.btnAllDoctor);
        featuredLayout = rootView.findViewById(R.id.lytImgViewFeatured);
        allTimingsText = rootView.findViewById(R.id.tvAllTimings);
        mapImage = rootView.findViewById(R.id.imgmap);
        infoImage = rootView.findViewById(R.id.imgViewInfo);
        bioContainer = rootView.findViewById(R.id.llBio);
        readMoreText = rootView.findViewById(R.id.txt_readMore_bio);
        likeImage = rootView.findViewById(R.id.imgLike);
        likeCountText = rootView.findViewById(R.id.tvLikeCount);
        likeContainer = rootView.findViewById(R.id.llLikeUnlike);
        doctorsList = rootView.findViewById(R.id.rvhospitaldoctors);
        doctorsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        insuranceList = rootView.findViewById(R.id.rvInsurance);
        facilityList = rootView.findViewById(R.id.rvFacility);
        facilityContainer = rootView.findViewById(R.id.llFacility);
        facilityDivider = rootView.findViewById(R.id.vFacility);
        specialitiesDivider = rootView.findViewById(R.id.vSpecialities);
        facilityEndArrow = rootView.findViewById(R.id.ivFacilityEnd);
        facilityStartArrow = rootView.findViewById(R.id.ivFacilityStart);
        insuranceEndArrow = rootView.findViewById(R.id.ivFirmInsuranceEnd);
        insuranceStartArrow = rootView.findViewById(R.id.ivFirmInsuranceStart);
        specialitiesEndArrow = rootView.findViewById(R.id.ivSpecialitiesEnd);
        specialitiesStartArrow = rootView.findViewById(R.id.ivSpecialitiesStart);
        specialitiesList = rootView.findViewById(R.id.rvSpecialities);
        specialitiesContainer = rootView.findViewById(R.id.llSpecialities);
        availabilityDot = rootView.findViewById(R.id.ivAvailability);
        availabilityText = rootView.findViewById(R.id.tvAvailability);
        servicesList = rootView.findViewById(R.id.rvServices);
        servicesStartArrow = rootView.findViewById(R.id.ivServicesStart);
        servicesEndArrow = rootView.findViewById(R.id.ivServicesEnd);
        serviceDivider = rootView.findViewById(R.id.vService);
        serviceContainer = rootView.findViewById(R.id.llService);
        testimoniesContainer = rootView.findViewById(R.id.llTestimonies);
        testimoniesDivider = rootView.findViewById(R.id.vTestimonies);
        testimoniesList = rootView.findViewById(R.id.rvTestimonies);
        testimoniesEndArrow = rootView.findViewById(R.id.ivFirmTestimoniesEnd);
        testimoniesStartArrow = rootView.findViewById(R.id.ivFirmTestimoniesStart);
        quickPaymentContainer = rootView.findViewById(R.id.llQuickPayment);
        quickPaymentButton = rootView.findViewById(R.id.btnQuickPayment);
        View persistentBottomSheet = rootView.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws if the view's layout params do not carry a
        // BottomSheetBehavior, so the layout must place bottom_sheet in a CoordinatorLayout with
        // that behaviour.
        bottomSheet = BottomSheetBehavior.from(persistentBottomSheet);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // STATE_COLLAPSED with a peek height of 0 leaves the sheet fully hidden until something
        // expands it.
        bottomSheet.setPeekHeight(0);
        // The all-doctors text and button both route to openAllDoctors through the shared onClick
        // switch.
        allDocText.setOnClickListener(this);
        exploreMoreButton.setOnClickListener(this);
        allDoctorButton.setOnClickListener(this);
        allTimingsText.setOnClickListener(this);
        infoImage.setOnClickListener(this);
        bioContainer.setOnClickListener(this);
        mapImage.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        quickPaymentButton.setOnClickListener(this);
        // Called last so that apiResponse finds every view bound when the 212 result comes back.
        fetchFirmDetail();
    }

    /**
     * Picks the call from the loaded like flag: "0" sends like, "1" sends unlike, and any other
     * value or a null firmDetail sends nothing. The container is disabled while a call is in
     * flight and re-enabled in both onResponse and onFailure, which blocks repeated taps. On
     * success the flag, icon and count come from the server reply and are broadcast. A reply whose
     * success is not "1" restores the icon and shows the server message.
     */
    private void toggleLike() {
        if (firmDetail != null) {
            // User id is read from the app's shared preferences opened in mode 0, which is private
            // mode. A missing entry gives 0, and 0 is sent as user_id.
            int userId = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", 0).getInt("user_id", 0);
            com.google.gson.JsonObject params = new com.google.gson.JsonObject();
            params.addProperty("id", firmId);
            params.addProperty("flag", "firm");
            params.addProperty("user_id", userId);
            if (firmDetail.getData().getLike().equals("0")) {
                likeContainer.setEnabled(false);
                PelreLorApplication.getInstance().getApiService().likeDoctor(params).enqueue(new Callback() {
                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                        // A reply that is not successful at the HTTP level skips both branches and
                        // only re-enables the container. The icon stays as it is, which may be the
                        // heartbeat gif started in onClick.
                        if (response.isSuccessful()) {
                            if (((LikeUnlikeResponse) response.body()).getSuccess().equals("1")) {
                                likeImage.setImageResource(R.mipmap.like);
                                // The server's like value becomes the new local flag, so the next
                                // tap picks the opposite call.
                                firmDetail.getData().setLike(((LikeUnlikeResponse) response.body()).getLike());
                                likeCountText.setText(((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                sendLikeBroadcast(((LikeUnlikeResponse) response.body()).getLike(), ((LikeUnlikeResponse) response.body()).getTotalLikes() + "");

                            } else {
                                // Rejected like: the unliked image shown before the gif is put
                                // back.
                                likeImage.setImageResource(R.mipmap.unlike);
                                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), ((LikeUnlikeResponse) response.body()).getMessage());
                            }
                        }
                        // Re-enabled after every reply, successful or not, so the user can tap
                        // again.
                        likeContainer.setEnabled(true);
                    }

                    @Override
                    public void onFailure(retrofit2.Call call, Throwable throwable) {
                        likeContainer.setEnabled(true);
                        // A failed like call also puts the unliked image back, replacing the gif.
                        likeImage.setImageResource(R.mipmap.unlike);
                    }
                });
            } else if (firmDetail.getData().getLike().equals("1")) {
                likeContainer.setEnabled(false);
                PelreLorApplication.getInstance().getApiService().unlikeDoctor(params).enqueue(new Callback() {
                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                        if (response.isSuccessful()) {
                            if (((LikeUnlikeResponse) response.body()).getSuccess().equals("1")) {
                                likeImage.setImageResource(R.mipmap.unlike);
                                // Storing the returned like value, normally "0" here, makes the
                                // next tap send a like call.
                                firmDetail.getData().setLike(((LikeUnlikeResponse) response.body()).getLike());
                                likeCountText.setText(((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                                sendLikeBroadcast(((LikeUnlikeResponse) response.body()).getLike(), ((LikeUnlikeResponse) response.body()).getTotalLikes() + "");
                            } else {
                                // Rejected unlike: the liked image is restored because the server
                                // state did not change.
                                likeImage.setImageResource(R.mipmap.like);
                                AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), ((LikeUnlikeResponse) response.body()).getMessage());
                            }
                        }
                        likeContainer.setEnabled(true);
                    }

                    @Override
                    public void onFailure(retrofit2.Call call, Throwable throwable) {
                        // A failed unlike call keeps showing the liked image, matching the
                        // unchanged flag.
                        likeImage.setImageResource(R.mipmap.like);
                        likeContainer.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * Adds DoctorListFragment for this firm over the current screen. The current toolbar title
     * goes in as the speciality text, with type "medicalfirm" and the firm id. Returns early
     * without navigating when checkInternetConnection returns true.
     */
    private void openAllDoctors() {
        if (checkInternetConnection(getActivity())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("speciality", toolbarTitle.getText().toString());
        bundle.putString("type", "medicalfirm");
        bundle.putString("id", firmId);

        ((TabHostActivity) getActivity()).setTabBarVisible(false);

        // add instead of replace keeps this fragment alive underneath, and addToBackStack lets
        // back return to it. The tab bar is hidden just before the transaction.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new DoctorListFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameContainer, fragment);
        fragmentTransaction.addToBackStack(DoctorListFragment.class.getName());
        fragmentTransaction.commit();

    }

    /**
     * Passes the loaded firm's id, both name fields, logo and both refund policy texts to
     * MakePaymentFragment, which is added over this screen on the back stack.
     */
    private void openQuickPayment() {
        MedicalFirmDetailResponse.DataBean firmDetailObj = firmDetail.getData();


        Bundle bundle = new Bundle();
        bundle.putString("extra_medical_firm_id", firmDetailObj.getMedicalID());
        bundle.putString("extra_firm", firmDetailObj.getName());
        bundle.putString("extra_medical_firm_name_ar", firmDetailObj.getNameAR());
        bundle.putString("extra_logo", firmDetailObj.getLogo());
        bundle.putString("extra_payment_refund_policy", firmDetailObj.getPaymentRefundPolicy());
        bundle.putString("extra_payment_refund_policy_ar", firmDetailObj.getPaymentRefundPolicyAR());
        ((TabHostActivity) getActivity()).setTabBarVisible(false);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MakePaymentFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameContainer, fragment);
        fragmentTransaction.addToBackStack(MakePaymentFragment.class.getName());
        fragmentTransaction.commit();
    }

    /**
     * Opens MapActivity with markerDetail as JSON, and only when checkInternetConnection returns
     * false. The location string must be neither empty nor a lone comma, the same test the 212
     * branch uses before loading the static map image.
     */
    private void openMap() {
        if (!checkInternetConnection(getActivity())) {
            if (!firmDetail.getData().getLocation().isEmpty() && !firmDetail.getData().getLocation().equals(",")) {
                try {
                    String markerJson = markerDetail.toJson();
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_marker_latlng", markerJson);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // overridePendingTransition(0, 0) turns off the enter and exit animations for
                    // this activity switch.
                    getActivity().overridePendingTransition(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Chooses the target package from what isWhatsappInstalled and isWhatsappBusinessInstalled
     * report. If both apps are present, the user chooses in a three-button dialog; if one is
     * present, it is used directly; if neither is, an install prompt is shown. Each path that sets
     * a package then calls fetchShareLink, and the 301 reply uses that package.
     */
    private void shareToWhatsapp() {
        boolean whatsappAppInstalled = AppUtils.isWhatsappInstalled(getActivity());
        boolean whatsappAppBInstalled = AppUtils.isWhatsappBusinessInstalled(getActivity());
        if (getActivity() != null) {
            if (whatsappAppInstalled && whatsappAppBInstalled) {
                AppUtils.showThreeButtonDialog(getContext(), getResources().getString(R.string.app_name), getResources().getString(R.string.label_select_app_to_share),
                        getResources().getString(R.string.label_whatsApp), getResources().getString(R.string.label_whatsApp_business),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each dialog button stores its package before requesting the
                                // link, so shareTargetPackage is set by the time the 301 branch
                                // reads it.
                                shareTargetPackage = "com.whatsapp";
                                fetchShareLink();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                shareTargetPackage = "com.whatsapp.w4b";
                                fetchShareLink();
                            }
                        });
            } else if (whatsappAppInstalled) {
                shareTargetPackage = "com.whatsapp";
                fetchShareLink();
            } else if (whatsappAppBInstalled) {
                shareTargetPackage = "com.whatsapp.w4b";
                fetchShareLink();
            } else {
                AppUtils.showWhatsappInstallDialog(getActivity());
            }
        } else {
            AppUtils.showWhatsappInstallDialog(getActivity());
        }
    }

    /**
     * Publishes the new like state through LocalBroadcastManager, so only receivers in this app
     * process get the "firm_like" action. The extras carry the firm position from the arguments,
     * the like flag and the total count, all as strings.
     */
    private void sendLikeBroadcast(String like, String likeCount) {
        Intent intent = new Intent("firm_like");
        intent.putExtra("extra_firm_position", firmPosition);
        intent.putExtra("extra_like", like);
        intent.putExtra("extra_like_total", likeCount);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }


    /**
     * Copies the fields the map screen needs from the response into markerDetail, with each null
     * string turned into an empty one by AppUtils.nullToEmpty. isMedicalFirm is always set to 1
     * here.
     */
    private void fillMarkerDetail(MedicalFirmDetailResponse.DataBean dataBean) {
        markerDetail.setHospitalName(AppUtils.nullToEmpty(dataBean.getName()));
        markerDetail.setHospitalNameAR(AppUtils.nullToEmpty(dataBean.getNameAR()));
        markerDetail.setThumb(AppUtils.nullToEmpty(dataBean.getLogo()));
        markerDetail.setFeatured(AppUtils.nullToEmpty(dataBean.getFeatured()));
        markerDetail.setLike(AppUtils.nullToEmpty(dataBean.getLike()));
        markerDetail.setLocRemarks(AppUtils.nullToEmpty(dataBean.getLocRemarks()));
        markerDetail.setTotal_likes(AppUtils.nullToEmpty(dataBean.getTotal_likes()));
        markerDetail.setLocationAddress(AppUtils.nullToEmpty(dataBean.getAddress()));
        markerDetail.setIsMedicalFirm(1);
        markerDetail.setLocation(AppUtils.nullToEmpty(dataBean.getLocation()));
        markerDetail.setSlogan(AppUtils.nullToEmpty(dataBean.getSlogan()));
        markerDetail.setTiming(AppUtils.nullToEmpty(dataBean.getTiming()));
    }

    /**
     * Shared text sheet used by the timing info icon, the bio tap and text testimonies. Title and
     * detail travel as bundle arguments, and the sheet is shown only when getFragmentManager() is
     * non-null.
     */
    private void showInfoSheet(String title, String detail) {
        GalleryBottomSheet bottomSheetFragment = new GalleryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("extra_bottom_sheet_title", title);
        bundle.putString("extra_bottom_sheet_detail", detail);
        bottomSheetFragment.setArguments(bundle);
        if (getFragmentManager() != null) {
            bottomSheetFragment.show(getFragmentManager(), "Information");
        }
    }

    /**
     * Opens the gallery sheet in image mode with the whole galleryItems list and the tapped
     * position as the starting item.
     */
    private void showImageSheet(int position) {
        GalleryBottomSheet bottomSheetFragment = new GalleryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_bottom_sheet_image", true);
        bundle.putParcelableArrayList("extra_bottom_sheet_image_list", galleryItems);
        bundle.putInt("extra_bottom_sheet_image_position", position);
        bottomSheetFragment.setArguments(bundle);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager();
            bottomSheetFragment.show(getActivity().getSupportFragmentManager(), getString(R.string.bootomsheet_tag));
        }
    }

    // Reports a failed request (url, request body) to the server-side api log
    private void logApiFailure(String... args) {
        JSONObject jsonObject = null;

        if (AppUtils.isNetworkConnected()) {
            try {
                jsonObject = new JSONObject();
                // args[0] is the url and args[1] the request body. api_response is always sent as
                // "0", which marks the entry as a failure.
                jsonObject.put("api_url", args[0]);
                jsonObject.put("api_response", "0");
                jsonObject.put("api_description", args[1]);
            } catch (JSONException e) {
                Log.d(logTag, "" + e.toString());
            }

            // The reply to this request uses code 228, which matches no branch in apiResponse, so
            // its only effect there is hiding the progress dialog.
            startApiCall("post", "", jsonObject.toString(), this, 228, "/apilog");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Asks for the loaded firm's timing for the current day with code 220. The date is formatted
     * as day, month and year with Locale.US, so the digits stay ASCII whatever the device locale
     * is.
     */
    private void fetchTiming() {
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

            // The path embeds the medical id from the 212 response, and this method is only called
            // from the 212 branch. No progress dialog is shown for this request.
            InventApiCall("post", "", jsonObject.toString(), this, 220, String.format("/medicalfirm/%s/timing", firmDetail.getData().getMedicalID()));
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Posts MedfirmID and user_id with code 212 while a loading dialog is shown. apiResponse or
     * apiResponseError hides the dialog. The body is kept in requestJson for timeout reporting.
     */
    private void fetchFirmDetail() {
        // A missing user id entry in preferences gives 0, which is then sent as user_id.
        int userId = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", 0).getInt("user_id", 0);
        if (AppUtils.isNetworkConnected()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("MedfirmID", firmId);
                jsonObject.put("user_id", userId);
            } catch (JSONException e) {
                Log.d(logTag, "" + e.toString());
            }
            requestJson = jsonObject.toString();
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post", "", jsonObject.toString(), this, 212, "/medicalfirmdetail");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    @Override
    public void onServiceClick(int position) {
        // Uses the adapter position as an index into the loaded service list, so the adapter must
        // show that same list in the same order, as set up in the 212 branch.
        MedicalFirmDetailResponse.DataBean.ServiceBean serviceBean = firmDetail.getData().getService().get(position);
        // The last argument of ServiceSheetFragment is always an empty string here.
        new ServiceSheetFragment(serviceBean.getServiceIconURL(), serviceBean.getName(), serviceBean.getNameAR(), serviceBean.getDescription(), "").show(getFragmentManager(), "Services");
    }

    @Override
    public void onGalleryItemClick(int position) {
        showImageSheet(position);
    }

    /**
     * Taps reported through onItemClick are ignored in this fragment.
     */
    @Override
    public void onItemClick(int position) {
    }

    /**
     * Adds DoctorDetailFragment with the doctor's id and both name fields. It returns early when
     * checkInternetConnection returns true. The position indexes the same doctors list that was
     * given to DoctorListAdapter.
     */
    @Override
    public void onDoctorClick(int position) {
        if (checkInternetConnection(getActivity())) {
            return;
        }
        ((TabHostActivity) getActivity()).setTabBarVisible(false);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra_doctor_id", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorID());
        bundle.putString("extra_doctor_name", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorName());
        bundle.putString("extra_doctor_name_ar", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorNameAR());
        Fragment fragment = new DoctorDetailFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameContainer, fragment);
        fragmentTransaction.addToBackStack(DoctorDetailFragment.class.getName());
        fragmentTransaction.commit();
    }

    /**
     * Single handler for the views registered in initViews. Ids not listed here fall through and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExploremore:
                openExploreFirm();
                break;
            case R.id.tvAllTimings:
                // Passes the raw timing list. Before the 220 reply arrives this is the empty list
                // the field started with.
                onAllTimingClick(timingList, AppUtils.DetailType.MEDICALDETAIL);
                break;
            case R.id.btnAllDoctor:
            case R.id.textview_all_doc:
                openAllDoctors();
                break;
            case R.id.llLikeUnlike:
                // Checks run in order: login, then network, then the request. Each failed check
                // shows its own dialog and sends nothing.
                if (isUserLoggedIn()) {
                    if (AppUtils.isNetworkConnected()) {
                        // The heartbeat gif plays only when a like is about to be sent. An unlike
                        // keeps the current icon until the reply arrives.
                        if (firmDetail != null && firmDetail.getData().getLike().equals("0")) {
                            Glide.with(getActivity()).asGif().load(R.mipmap.heartbeat_1).into(likeImage);
                        }
                        // toggleLike disables the container when it sends a request, and only the
                        // like and unlike callbacks turn it back on.
                        toggleLike();
                    } else {
                        AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getActivity(), "", getString(R.string.login_alert_for_like_firm));
                }
                break;
            case R.id.imgViewInfo:
                showInfoSheet(getResources().getString(R.string.label_information), getResources().getString(R.string.label_detail_timing));
                break;
            case R.id.llBio:
                // The bio tap opens the full short bio only while the read-more label is visible,
                // which the 212 branch sets when the bio ran past two lines.
                if (firmDetail != null) {
                    if (readMoreText.getVisibility() == View.VISIBLE) {
                        showInfoSheet(getResources().getString(R.string.shortbio_alert_title), firmDetail.getData().getShortBio());
                    }
                }
                break;
            case R.id.imgmap:
                openMap();
                break;
            case R.id.btnQuickPayment:
                openQuickPayment();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
    }

    /**
     * Each argument is read only when its key is present, so absent keys keep the field defaults:
     * empty id and name, null position and fromTab false. initViews runs before the view is
     * returned, which also starts the 212 request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_medical_firm_detail, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("extra_medical_firm_id")) {
                firmId = bundle.getString("extra_medical_firm_id");
            }
            if (bundle.containsKey("extra_medical_firm_name")) {
                firmName = bundle.getString("extra_medical_firm_name");
            }
            if (bundle.containsKey("extra_firm_position")) {
                firmPosition = bundle.getString("extra_firm_position");
            }
            if (bundle.containsKey("extra_from_tab")) {
                fromTab = bundle.getBoolean("extra_from_tab");

            }
        }
        initViews();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gallery auto scroll is paused here and resumed in onResume, so it does not run while the
     * fragment is paused. Both methods check for null because the pager is bound only on the 212
     * response.
     */
    @Override
    public void onPause() {
        if (loopingPager != null) {
            loopingPager.pauseAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (loopingPager != null) {
            loopingPager.resumeAutoScroll();
        }
    }

    /**
     * Single callback for the requests this fragment starts, told apart by request code: 212
     * detail, 220 timing, 301 share link. Any other code only hides the progress dialog. A new
     * Gson instance parses each reply.
     */
    @Override
    public void apiResponse(String result, int requestCode) {
        hideProgressDialog();
        com.google.gson.Gson parser = new com.google.gson.Gson();
        if (requestCode == 212) {
            com.pelrelor.utils.Logger.error(logTag, "==response==" + result);
            firmDetail = parser.fromJson(result, MedicalFirmDetailResponse.class); /* holds whole detail of the firm*/
            // fillMarkerDetail runs first, so the map extra built from markerDetail always matches
            // the latest response.
            fillMarkerDetail(firmDetail.getData());
            // The server's id replaces the id from the arguments for later like, doctor list and
            // booking requests.
            firmId = firmDetail.getData().getMedicalID();
            if (firmDetail.getData().getSlogan() != null && !firmDetail.getData().getSlogan().isEmpty()) {
                toolbarSubtitle.setText(firmDetail.getData().getSlogan());
            } else {
                toolbarSubtitle.setVisibility(View.GONE);
                // Without a slogan the subtitle is removed, and the title gets a fixed height of
                // 120 pixels and centred gravity.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbarTitle.getLayoutParams();
                layoutParams.height = 120;
                toolbarTitle.setLayoutParams(layoutParams);
                toolbarTitle.setGravity(Gravity.CENTER);
            }
            // Quick payment is shown only for the exact string "1". Any other value, including
            // "0", hides it.
            quickPaymentContainer.setVisibility(firmDetail.getData().getQuickPayment().equals("1") ? View.VISIBLE : View.GONE);
            if (firmDetail.getData().getLike().equals("1")) {
                likeImage.setImageResource(R.mipmap.like);
            } else {
                likeImage.setImageResource(R.mipmap.unlike);
            }
            likeCountText.setText(firmDetail.getData().getTotal_likes());
            firmName = firmDetail.getData().getName();
            toolbarTitle.setText(firmName);
            hospitalNameText.setText(firmDetail.getData().getName());
            shortBioText.setText(firmDetail.getData().getShortBio());
            // getLineCount returns 0 while the text view has no layout yet, which takes the else
            // branch and hides read-more.
            if (shortBioText.getLineCount() > 2) {
                // With more than two lines, the bio is clamped to two and the read-more label is
                // shown. The llBio tap checks that label.
                shortBioText.setMaxLines(2);
                readMoreText.setVisibility(View.VISIBLE);
            } else {
                readMoreText.setVisibility(View.GONE);
            }
            socialMediaList = firmDetail.getData().getSocialMedia();
            // Only the exact string "1" shows the featured badge.
            if (firmDetail.getData().getFeatured().equals("1")) {
                featuredLayout.setVisibility(View.VISIBLE);
            } else {
                featuredLayout.setVisibility(View.GONE);
            }
            //Insurance
            if (firmDetail.getData().getInsurance() != null) {
                GridLayoutManager layoutManager;
                // More than six insurers use two horizontal rows and six or fewer use one row: for
                // example 7 gives span 2 and 6 gives span 1. The arrow step below depends on this
                // span.
                if (firmDetail.getData().getInsurance().size() > 6) {
                    layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
                } else {
                    layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);
                }
                insuranceList.setLayoutManager(layoutManager);
                InsuranceAdapter4 insuranceAdapter = new InsuranceAdapter4(getActivity(), firmDetail.getData().getInsurance());
                insuranceAdapter.setListener(this);
                insuranceList.setAdapter(insuranceAdapter);

                // The delayed runnable and the arrow and scroll listeners below all act on this
                // same layout manager.
                GridLayoutManager finalLayoutManager = layoutManager;
                // One second after binding, each list smoothly scrolls to position 0 with the
                // shared start-snapping scroller. new Handler() posts to the looper of the thread
                // running apiResponse.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(0);
                        finalLayoutManager.startSmoothScroll(smoothScroller);
                    }
                }, 1000);
                insuranceEndArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Page size for the right arrow: 4 positions when getSpanCount() returns 1, 8
                        // otherwise, counted from findLastCompletelyVisibleItemPosition(). The target is clamped to the last index.
                        // Example: 10 items, last visible at 3, span count not 1 gives min(9, 11) = 9.
                        int position = layoutManager.getSpanCount() == 1 ? layoutManager.findLastCompletelyVisibleItemPosition() + 4 : layoutManager.findLastCompletelyVisibleItemPosition() + 8;
                        smoothScroller.setTargetPosition(Math.min(firmDetail.getData().getInsurance().size() - 1, position));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                insuranceStartArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of the right arrow: 4 or 8 positions back from findFirstCompletelyVisibleItemPosition(), never below
                        // 0. Example: first visible at 5 with a step of 8 gives max(0, -3) = 0.
                        int position = layoutManager.getSpanCount() == 1 ? layoutManager.findFirstCompletelyVisibleItemPosition() - 4 : layoutManager.findFirstCompletelyVisibleItemPosition() - 8;
                        smoothScroller.setTargetPosition(Math.max(0, position));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                // The right arrow starts hidden for fewer than 5 insurers and for exactly 8, and
                // visible otherwise: 4 hides, 5 shows, 8 hides, 9 shows.
                insuranceEndArrow.setVisibility(firmDetail.getData().getInsurance().size() < 5 || firmDetail.getData().getInsurance().size() == 8 ? View.GONE : View.VISIBLE);
                insuranceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // canScrollHorizontally(1) is false once the list cannot move further
                        // right, so the right arrow hides when a scroll settles at the end.
                        if (!recyclerView.canScrollHorizontally(1)) {
                            insuranceEndArrow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The left arrow hides when the first completely visible item is 0. A positive dx in the same callback
                        // shows it again, so the dx checks take effect last.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            insuranceStartArrow.setVisibility(View.GONE);
                        }
                        if (dx > 0) {
                            insuranceStartArrow.setVisibility(View.VISIBLE);
                        } else if (dx < 0) {
                            insuranceEndArrow.setVisibility(View.VISIBLE);
                        }
                    }
                });


            }

            // Same pattern as insurance, always with one row. The section appears only for a
            // non-empty list, and the arrows page 8 positions from the first or last completely
            // visible item.
            if (firmDetail.getData().getService() != null && !firmDetail.getData().getService().isEmpty()) {
                serviceContainer.setVisibility(View.VISIBLE);
                serviceDivider.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);
                servicesList.setLayoutManager(layoutManager);
                ServiceAdapter servicesAdapter = new ServiceAdapter(getActivity(), firmDetail.getData().getService());
                servicesAdapter.setOnItemClickListener(this);
                servicesList.setAdapter(servicesAdapter);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(0);
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                }, 1000);
                servicesEndArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: 12 services with position 2 as the last completely visible item
                        // gives min(11, 10) = 10.
                        smoothScroller.setTargetPosition(Math.min(firmDetail.getData().getService().size() - 1, layoutManager.findLastCompletelyVisibleItemPosition() + 8));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                servicesStartArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: first completely visible item at 6 gives max(0, -2) = 0, back
                        // to the start.
                        smoothScroller.setTargetPosition(Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition() - 8));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                // The right arrow starts hidden for fewer than 4 services: 3 hides it and 4 shows
                // it.
                servicesEndArrow.setVisibility(firmDetail.getData().getService().size() < 4 ? View.GONE : View.VISIBLE);
                servicesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (!recyclerView.canScrollHorizontally(1)) {
                            servicesEndArrow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            servicesStartArrow.setVisibility(View.GONE);
                        }
                        // A scroll to the right reveals the left arrow, and a scroll to the left
                        // reveals the right arrow again after it was hidden at the end.
                        if (dx > 0) {
                            servicesStartArrow.setVisibility(View.VISIBLE);
                        } else if (dx < 0) {
                            servicesEndArrow.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                serviceContainer.setVisibility(View.GONE);
                serviceDivider.setVisibility(View.GONE);
            }
            // Same one-row, eight-step pattern as services. SpecialityAdapter3 reports taps to
            // this fragment as its listener.
            if (firmDetail.getData().getSpeciality() != null && !firmDetail.getData().getSpeciality().isEmpty()) {
                specialitiesContainer.setVisibility(View.VISIBLE);
                specialitiesDivider.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);
                specialitiesList.setLayoutManager(layoutManager);
                SpecialityAdapter3 specialityAdapter = new SpecialityAdapter3(getActivity(), firmDetail.getData().getSpeciality());
                specialityAdapter.setListener(this);
                specialitiesList.setAdapter(specialityAdapter);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(0);
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                }, 1000);
                specialitiesEndArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: 5 specialities with position 3 as the last completely visible
                        // item gives min(4, 11) = 4, the last index.
                        smoothScroller.setTargetPosition(Math.min(firmDetail.getData().getSpeciality().size() - 1, layoutManager.findLastCompletelyVisibleItemPosition() + 8));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                specialitiesStartArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smoothScroller.setTargetPosition(Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition() - 8));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                // Fewer than 4 specialities start with the right arrow hidden.
                specialitiesEndArrow.setVisibility(firmDetail.getData().getSpeciality().size() < 4 ? View.GONE : View.VISIBLE);
                specialitiesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (!recyclerView.canScrollHorizontally(1)) {
                            specialitiesEndArrow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            specialitiesStartArrow.setVisibility(View.GONE);
                        }
                        if (dx > 0) {
                            specialitiesStartArrow.setVisibility(View.VISIBLE);
                        } else if (dx < 0) {
                            specialitiesEndArrow.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                specialitiesContainer.setVisibility(View.GONE);
                specialitiesDivider.setVisibility(View.GONE);

            }

            // Same one-row, eight-step pattern again. Facility taps reach onFacilityClick through
            // this fragment.
            if (firmDetail.getData().getFacility() != null && !firmDetail.getData().getFacility().isEmpty()) {
                facilityContainer.setVisibility(View.VISIBLE);
                facilityDivider.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);
                facilityList.setLayoutManager(layoutManager);
                FacilityAdapter facilityAdapter = new FacilityAdapter(getActivity(), firmDetail.getData().getFacility());
                facilityAdapter.setOnItemClickListener(this);
                facilityList.setAdapter(facilityAdapter);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(0);
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                }, 1000);

                facilityEndArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: 20 facilities with position 4 as the last completely visible
                        // item gives min(19, 12) = 12.
                        smoothScroller.setTargetPosition(Math.min(firmDetail.getData().getFacility().size() - 1, layoutManager.findLastCompletelyVisibleItemPosition() + 8));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                facilityStartArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smoothScroller.setTargetPosition(Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition() - 8));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                // Fewer than 4 facilities start with the right arrow hidden.
                facilityEndArrow.setVisibility(firmDetail.getData().getFacility().size() < 4 ? View.GONE : View.VISIBLE);
                facilityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (!recyclerView.canScrollHorizontally(1)) {
                            facilityEndArrow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            facilityStartArrow.setVisibility(View.GONE);
                        }
                        if (dx > 0) {
                            facilityStartArrow.setVisibility(View.VISIBLE);
                        } else if (dx < 0) {
                            facilityEndArrow.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                facilityContainer.setVisibility(View.GONE);
                facilityDivider.setVisibility(View.GONE);
            }
            // Testimonies use the same one-row layout, but their arrows step one item at a time
            // instead of eight.
            if (firmDetail.getData().getCustomerTestimony() != null && !firmDetail.getData().getCustomerTestimony().isEmpty()) {
                testimoniesContainer.setVisibility(View.VISIBLE);
                testimoniesDivider.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);
                testimoniesList.setLayoutManager(layoutManager);
                TestimonyAdapter2 testimonyAdapter = new TestimonyAdapter2(getActivity(), firmDetail.getData().getCustomerTestimony());
                testimonyAdapter.setListener(this);
                testimoniesList.setAdapter(testimonyAdapter);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(0);
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                }, 1000);

                testimoniesEndArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: 3 testimonies with position 0 as the last completely visible
                        // item gives min(2, 1) = 1.
                        smoothScroller.setTargetPosition(Math.min(firmDetail.getData().getCustomerTestimony().size() - 1, layoutManager.findLastCompletelyVisibleItemPosition() + 1));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                testimoniesStartArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: first completely visible item at 0 gives max(0, -1) = 0, so the
                        // list stays at the start.
                        smoothScroller.setTargetPosition(Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition() - 1));
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                });
                // The right arrow starts hidden only for exactly one testimony. Two or more show
                // it.
                testimoniesEndArrow.setVisibility(firmDetail.getData().getCustomerTestimony().size() == 1 ? View.GONE : View.VISIBLE);
                testimoniesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (!recyclerView.canScrollHorizontally(1)) {
                            testimoniesEndArrow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            testimoniesStartArrow.setVisibility(View.GONE);
                        }
                        if (dx > 0) {
                            testimoniesStartArrow.setVisibility(View.VISIBLE);
                        } else if (dx < 0) {
                            testimoniesEndArrow.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                testimoniesContainer.setVisibility(View.GONE);
                testimoniesDivider.setVisibility(View.GONE);
            }

            // The static map url is the AppConstants prefix, the raw location string and the
            // AppConstants suffix, and Picasso loads it into mapImage. An empty location or a lone
            // comma leaves the image unchanged.
            if (!firmDetail.getData().getLocation().isEmpty() && !firmDetail.getData().getLocation().equals(",")) {
                String url = AppConstants.staticMapUrl + firmDetail.getData().getLocation() + AppConstants.mapsApiKeySuffix;
                com.squareup.picasso.Picasso.with(getActivity()).load(url).into(mapImage);
            }
            doctors = firmDetail.getData().getDoctors();
            // No doctors hides the whole doctor block. One to three hide both all-doctors
            // controls, and four or more show the button. The adapter is set in every case.
            if (doctors.size() == 0) {
                doctorListContainer.setVisibility(View.GONE);
            } else if (doctors.size() <= 3) {
                allDocText.setVisibility(View.GONE);
                allDoctorButton.setVisibility(View.GONE);

            } else {
                allDoctorButton.setVisibility(View.VISIBLE);
            }

            doctorsAdapter = new DoctorListAdapter(getActivity(), doctors, this);
            doctorsList.setAdapter(doctorsAdapter);
            // Only the first gallery group is read. The list is cleared before refilling so a
            // repeated 212 response does not duplicate entries. When there are no groups, the
            // previous items stay.
            if (firmDetail.getData().getMedfirmGallery().size() > 0) {
                galleryItems.clear();
                for (int i = 0; i < firmDetail.getData().getMedfirmGallery().get(0).getGallery().size(); i++) {
                    GalleryViewModel model = new GalleryViewModel();
                    model.setThumb(firmDetail.getData().getMedfirmGallery().get(0).getGallery().get(i).getThumb());
                    model.setUrl(firmDetail.getData().getMedfirmGallery().get(0).getGallery().get(i).getURL());
                    model.setVideo(false);
                    model.setType(firmDetail.getData().getMedfirmGallery().get(0).getGallery().get(i).getType());
                    model.setTitle(firmDetail.getData().getMedfirmGallery().get(0).getGallery().get(i).getTitle());
                    // Only the type "VIDEO" in that exact case marks an entry as video, and its
                    // URL is also stored as the video link. Every other type stays a plain image
                    // entry.
                    if (firmDetail.getData().getMedfirmGallery().get(0).getGallery().get(i).getType().equals("VIDEO")) {
                        model.setVideolink(firmDetail.getData().getMedfirmGallery().get(0).getGallery().get(i).getURL());
                        model.setVideo(true);
                        model.setType(firmDetail.getData().getMedfirmGallery().get(0).getGallery().get(i).getType());
                        model.setTitle(firmDetail.getData().getMedfirmGallery().get(0).getGallery().get(i).getTitle());

                    }
                    galleryItems.add(model);
                }
            }
            // The pager and indicator are bound here, and the adapter is attached even when
            // galleryItems is empty.
            loopingPager = (LoopingViewPager) rootView.findViewById(R.id.viewpager);
            pageIndicator = (PageIndicatorView) rootView.findViewById(R.id.indicator);
            galleryAdapter = new GalleryAdapter2(getActivity(), galleryItems, true, this);
            loopingPager.setAdapter(galleryAdapter);
            // The indicator count is taken from the pager after the adapter is set, so it reflects
            // the gallery items just attached.
            pageIndicator.setCount(loopingPager.getIndicatorCount());
            loopingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected position is shifted down by one and clamped into 0..count-1
                    // before it is shown. For example, with 4 pages 1 maps to 0, 0 maps to 0 and 5
                    // maps to 3.
                    position = androidx.core.math.MathUtils.clamp(position - 1, 0, pageIndicator.getCount() - 1);
                    pageIndicator.setSelection(position);
                }
            });

            // Address and location remarks are joined with " - ". String concatenation prints a
            // null part as "null".
            locationAddressText.setText(firmDetail.getData().getAddress() + " - " + firmDetail.getData().getLocRemarks());
            // Timing is requested only after the detail has arrived, because its path needs the
            // response's medical id.
            fetchTiming();

        } else if (requestCode == 220) {
            // Any exception while parsing or filling the timing is caught and ignored, so the rows
            // stay as far as they were filled.
            try {
                // TypeToken keeps the List<TimingDetailsResponse> type, so Gson builds typed
                // elements that the casts below rely on.
                Type type = new com.google.gson.reflect.TypeToken<List<TimingDetailsResponse>>() {
                }.getType();
                timingList = parser.fromJson(result, type);

                // Only the first entry is shown. An empty list leaves the timing rows and the
                // availability label unchanged.
                if (!timingList.isEmpty()) {
                    if (((TimingDetailsResponse) timingList.get(0)).getTiming().getMorning().getEnabled().equalsIgnoreCase("1")) {
                        // A period shows its formatted range when enabled is "1" in any case, and
                        // the n_a text otherwise. Times are parsed with the HH:mm:ss pattern.
                        morningTimeText.setText(AppUtils.formatTimeRange(((TimingDetailsResponse) timingList.get(0)).getTiming().getMorning().getTimeFrom(), ((TimingDetailsResponse) timingList.get(0)).getTiming().getMorning().getTimeTo(), "HH:mm:ss", false));
                    } else {
                        morningTimeText.setText(getString(R.string.n_a));
                    }
                    if (((TimingDetailsResponse) timingList.get(0)).getTiming().getAfternoon().getEnabled().equalsIgnoreCase("1")) {
                        afternoonTimeText.setText(AppUtils.formatTimeRange(((TimingDetailsResponse) timingList.get(0)).getTiming().getAfternoon().getTimeFrom(), ((TimingDetailsResponse) timingList.get(0)).getTiming().getAfternoon().getTimeTo(), "HH:mm:ss", false));
                    } else {
                        afternoonTimeText.setText(getString(R.string.n_a));
                    }
                    if (((TimingDetailsResponse) timingList.get(0)).getTiming().getEvening().getEnabled().equalsIgnoreCase("1")) {
                        eveningTimeText.setText(AppUtils.formatTimeRange(((TimingDetailsResponse) timingList.get(0)).getTiming().getEvening().getTimeFrom(), ((TimingDetailsResponse) timingList.get(0)).getTiming().getEvening().getTimeTo(), "HH:mm:ss", false));
                    } else {
                        eveningTimeText.setText(getString(R.string.n_a));
                    }
                    // The open-now flag picks both the label text and the red or green dot.
                    if (!((TimingDetailsResponse) timingList.get(0)).isOpenNow()) {
                        availabilityText.setText(R.string.closed);
                        availabilityDot.setBackgroundResource(R.drawable.ic_dot_red);
                    } else {
                        availabilityText.setText(R.string.open_now);
                        availabilityDot.setBackgroundResource(R.drawable.ic_dot_green);
                    }

                    // When no period is enabled, only the morning row stays visible, turned red
                    // and set to the not_available text.
                    if (!((TimingDetailsResponse) timingList.get(0)).getTiming().getEvening().getEnabled().equals("1") && !((TimingDetailsResponse) timingList.get(0)).getTiming().getAfternoon().getEnabled().equals("1") && !((TimingDetailsResponse) timingList.get(0)).getTiming().getMorning().getEnabled().equals("1")) {
                        eveningTimeText.setVisibility(View.GONE);
                        afternoonTimeText.setVisibility(View.GONE);
                        morningTimeText.setVisibility(View.VISIBLE);
                        morningTimeText.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.red));
                        morningTimeText.setText(getString(R.string.not_available));
                    } else {
                        // Otherwise a row hides only when its text is empty, so rows set to the
                        // n_a text stay visible.
                        String evening = eveningTimeText.getText().toString();
                        String morning = morningTimeText.getText().toString();
                        String afternoon = afternoonTimeText.getText().toString();
                        eveningTimeText.setVisibility(evening.isEmpty() ? View.GONE : View.VISIBLE);
                        morningTimeText.setVisibility(morning.isEmpty() ? View.GONE : View.VISIBLE);
                        afternoonTimeText.setVisibility(afternoon.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }
            } catch (Exception exp) {
            }
        } else if (requestCode == 301) {
            // The share reply goes to AppUtils.shareDoctorOrFirm with the share kind and target
            // package stored before the request. Nothing happens if the activity is gone or the
            // firm is not loaded.
            shareResponse = parser.fromJson(result, ShareResponse.class);
            if (getActivity() != null && firmDetail != null) {
                AppUtils.shareDoctorOrFirm(getActivity(), shareResponse.getSuccess(), shareResponse.getShare_url(), shareType, false, firmDetail.getData().getName(), firmDetail.getData().getSlogan(), firmDetail.getData().getLogo(), null, firmDetail, shareTargetPackage, 0);
            }
        }
    }

    /**
     * An error only hides the loading dialog. No message is shown and no field changes.
     */
    @Override
    public void apiResponseError(String msg, int requestCode) {
        hideProgressDialog();
    }

    /**
     * Only a timeout of the 212 detail request is reported, with the full url and the saved
     * request body. Other codes are ignored.
     */
    @Override
    public void requestTimeout(int requestCode) {
        switch (requestCode) {
            case 212:
                logApiFailure(PelreLorApplication.getBaseUrl() + "/medicalfirmdetail", requestJson);
                break;
        }
    }


    /**
     * Adapter-driven quick payment reaches the same screen as the quick payment button.
     */
    @Override
    public void onQuickPaymentClick(int pos) {
        openQuickPayment();
    }

    /**
     * Handles the explore sheet's choice by index: 0 shows the long bio, 1 lists specialities in
     * ServiceSheet, 2 opens customer testimonies in MediaListFragment and 3 opens social media in
     * SocialMediaFragment. Other indexes do nothing. A transaction is begun on every call but
     * committed only in cases 2 and 3.
     */
    public void openSection(int position) {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                showShortBio();
                break;

            case 1:
                ServiceSheet serviceSheet = new ServiceSheet();
                Bundle args = new Bundle();
                // The raw list from the response is cast to ArrayList, as putParcelableArrayList
                // requires.
                args.putParcelableArrayList("extra_service_data", (ArrayList) firmDetail.getData().getSpeciality());
                args.putString("type", "Speciality");
                serviceSheet.setArguments(args);
                if (getFragmentManager() != null) {
                    serviceSheet.show(getFragmentManager(), "Services Dialog Fragment");
                }
                break;
            case 2:
                // The explore sheet is dismissed before switching screens, and the flag is set so
                // resumeExploreIfNeeded can reopen it.
                resumeExploreFlag = true;
                exploreDialog.dismiss();
                bundle.putParcelableArrayList("extra_service_data", (ArrayList) firmDetail.getData().getCustomerTestimony());
                bundle.putString("type", "CustomerTestimony");
                // The fragment currently in frameContainer is hidden under the media list. Case 3
                // adds its fragment without hiding anything.
                Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frameContainer);
                Fragment fragment = new MediaListFragment();
                fragment.setArguments(bundle);
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.add(R.id.frameContainer, fragment);
                fragmentTransaction.addToBackStack(MediaListFragment.class.getName());
                fragmentTransaction.commit();
                break;
            case 3:
                resumeExploreFlag = true;
                exploreDialog.dismiss();
                bundle.putString("extra_service_data_type", "Social Media");
                bundle.putParcelableArrayList("extra_service_data", (ArrayList) firmDetail.getData().getSocialMedia());
                Fragment socialFragment = new SocialMediaFragment();
                socialFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.frameContainer, socialFragment);
                fragmentTransaction.addToBackStack(SocialMediaFragment.class.getName());
                fragmentTransaction.commit();
                break;

            default:
                break;
        }

    }

    @Override
    public void onInsuranceClick(int position) {
        // Hands a new empty Insurance, the firm's whole insurance list and the tapped position to
        // showBottomClicked.
        showBottomClicked(new Insurance(), (ArrayList) firmDetail.getData().getInsurance(), position);
    }

    @Override
    public void onFacilityClick(int position) {
        // Same call shape as the insurance tap, with a new empty Facility and the facility list.
        showBottomClicked(new Facility(), (ArrayList) firmDetail.getData().getFacility(), position);

    }

    @Override
    public void onItemSelected(int position) {
        // Explore sheet callback that forwards its index to openSection.
        openSection(position);
    }

    /**
     * Creates the sheet only once, with the firmDetail of that moment. Later calls show the same
     * instance, which keeps the firmDetail reference it was built with.
     */
    public void openExploreFirm() {
        if (exploreDialog == null) {

            exploreDialog = new LocationBottomSheet2(firmDetail, this);
        }
        if (getFragmentManager() != null) {
            exploreDialog.show(getFragmentManager(), "Explore Firm");
        }
    }

    /**
     * Shows the long bio under the explore title. It is reached from openSection case 0.
     */
    public void showShortBio() {
        GalleryBottomSheet bottomSheetFragment = new GalleryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("extra_bottom_sheet_title", getString(R.string.button_explore1));
        bundle.putString("extra_bottom_sheet_detail", firmDetail.getData().getLongBio());
        bottomSheetFragment.setArguments(bundle);
        if (getFragmentManager() != null) {
            bottomSheetFragment.show(getFragmentManager(), "Short Bio");
        }
    }

    @Override
    public void onTestimonyClick(int position) {
        // A testimony whose media type is "video" in any case opens the image sheet with a
        // one-item list built from the media URL, customer name and picture, with "2" passed as
        // the model's type. Other testimonies show the customer name and text in the info sheet.
        if (firmDetail.getData().getCustomerTestimony().get(position).getMediaType().equalsIgnoreCase("video")) {
            GalleryBottomSheet bottomSheetFragment = new GalleryBottomSheet();
            Bundle bundle = new Bundle();
            ArrayList arr = new ArrayList();
            MedicalFirmDetailResponse.DataBean.CustomerTestimonyBean data = firmDetail.getData().getCustomerTestimony().get(position);
            arr.add(new GalleryViewModel(data.getMediaURL(), true, data.getCustomerName(), "2", data.getPicture()));

            bundle.putBoolean("extra_bottom_sheet_image", true);
            bundle.putParcelableArrayList("extra_bottom_sheet_image_list", arr);
            bundle.putInt("extra_bottom_sheet_image_position", 0);
            bottomSheetFragment.setArguments(bundle);
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager();
                bottomSheetFragment.show(getActivity().getSupportFragmentManager(), getString(R.string.bootomsheet_tag));
            }
        } else {
            MedicalFirmDetailResponse.DataBean.CustomerTestimonyBean data = firmDetail.getData().getCustomerTestimony().get(position);
            showInfoSheet(data.getCustomerName(), data.getText());
        }
    }

    /**
     * Reopens the explore sheet once after openSection left it for a full screen. Clearing the
     * flag first makes later calls do nothing until the flag is set again.
     */
    public void resumeExploreIfNeeded() {
        if (resumeExploreFlag) {
            resumeExploreFlag = false;

            openExploreFirm();
        }
    }

    /**
     * Posts doc_id and firm_id with code 301 while a loading dialog is shown. The reply goes to
     * the 301 branch of apiResponse, which uses the share kind and package stored beforehand.
     */
    private void fetchShareLink() {
        JSONObject jsonObject = new JSONObject();
        String jsonString = null;
        if (AppUtils.isNetworkConnected()) {
            try {
                // With firmDetail still null the request body is "{}". The 301 handler shares only
                // once firmDetail is loaded, since it reads the name, slogan and logo from it.
                if (firmDetail != null) {
                    jsonObject.put("doc_id", docId);
                    jsonObject.put("firm_id", firmDetail.getData().getMedicalID());
                }
                jsonString = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            startApiCall("post", "", jsonString, this,
                    301, "/redirection");
        } else {
            AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
        }
    }

    /**
     * Adds BookingFragment with the tapped doctor's details, the firm id and the on-screen
     * address. Occupation is getDoctorOccupation and getDoctorOccupationAR joined by a space.
     * Returns early when checkInternetConnection returns true.
     */
    @Override
    public void onBookClick(int position) {
        if (checkInternetConnection(getActivity())) {
            return;
        }
        ((TabHostActivity) getActivity()).setTabBarVisible(false);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra_doctor_name", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorName());
        bundle.putString("extra_doctor_name_ar", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorNameAR());
        bundle.putString("extra_doctor_id", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorID());
        bundle.putString("extra_doctor_quali", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getQualifications());
        bundle.putString("extra_doctor_occupation", (((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorOccupation()) + " " + ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getDoctorOccupationAR());
        bundle.putString("extra_doctor_speciality", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getSpecialtyName());
        bundle.putString("extra_medical_id", firmId);
        bundle.putString("extra_medical_doctor_img", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getThumb());
        bundle.putString("extra_medical_firm_name", ((MedicalFirmDetailResponse.DataBean.DoctorsBean) doctors.get(position)).getMedicalfirmName());
        // The location extra is read from the address label, so it is the address and remarks text
        // set by the 212 branch, trimmed.
        bundle.putString("extra_location_name", locationAddressText.getText().toString().trim());
        // The fixed string "MedicalFirmDetailActivity" is passed as extra_medical_doc_check.
        bundle.putString("extra_medical_doc_check", "MedicalFirmDetailActivity");
        Fragment fragment = new BookingFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameContainer, fragment);
        fragmentTransaction.addToBackStack(BookingFragment.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onLocationPermission() {
        locationCheck();
    }
}
