/*
 * Maps each method to an HTTP endpoint relative to the base URL that ApiClient passes to the
 * Retrofit builder. The paths have no leading slash, so they resolve under that base URL's path.
 * Request objects, maps and JsonObjects are sent as JSON bodies through the Gson converter, except
 * in the two multipart methods, which send form parts. Every method returns a Call except
 * autoSuggest, which returns an Observable through the RxJava2 call adapter. A caller runs a Call
 * once with execute or enqueue, or clones it to run it again.
 */
package app.network;

import com.pelrelor.httpmodel.AddMemberResponse;
import com.pelrelor.httpmodel.InsuranceListResponse;
import com.pelrelor.httpmodel.LimitResponse;
import com.pelrelor.httpmodel.MedicalFirmsListResponse;
import com.pelrelor.httpmodel.NumberOfDownloadResponse;
import com.pelrelor.httpmodel.PagesResponse;
import com.pelrelor.httpmodel.ProfileResponse;
import com.pelrelor.httpmodel.RelationResponse;
import com.pelrelor.httpmodel.RemoveMemberResponse;
import com.pelrelor.httpmodel.ReqBadgeCount;
import com.pelrelor.httpmodel.ReqBenefitPay;
import com.pelrelor.httpmodel.ReqBookingAppointment;
import com.pelrelor.httpmodel.ReqCheckInvoice;
import com.pelrelor.httpmodel.ReqCheckOrder;
import com.pelrelor.httpmodel.ReqConfirmApplicationReferrerAction;
import com.pelrelor.httpmodel.ReqDefaultCard;
import com.pelrelor.httpmodel.ReqFirmLocation;
import com.pelrelor.httpmodel.ReqGetAvailableDate;
import com.pelrelor.httpmodel.ReqGetCountries;
import com.pelrelor.httpmodel.ReqGetDoctorInsurance;
import com.pelrelor.httpmodel.ReqGetFeedback;
import com.pelrelor.httpmodel.ReqInitBenefit;
import com.pelrelor.httpmodel.ReqOrderCheck;
import com.pelrelor.httpmodel.ReqOrderDetails;
import com.pelrelor.httpmodel.ReqOrderReasons;
import com.pelrelor.httpmodel.ReqOrders;
import com.pelrelor.httpmodel.ReqPaymentCheckout;
import com.pelrelor.httpmodel.ReqProcedure;
import com.pelrelor.httpmodel.ReqQuickPay;
import com.pelrelor.httpmodel.ReqSearchFilter;
import com.pelrelor.httpmodel.ReqSendOTP;
import com.pelrelor.httpmodel.ReqSubmitFeedback;
import com.pelrelor.httpmodel.ReqVerifyOTP;
import com.pelrelor.httpmodel.ReqVip;
import com.pelrelor.httpmodel.ReqVipService;
import com.pelrelor.httpmodel.ReqVipValidate;
import com.pelrelor.httpmodel.ResAccountDeleteConfirm;
import com.pelrelor.httpmodel.ResAccountDeleteInitiate;
import com.pelrelor.httpmodel.ResApplicationReferrer;
import com.pelrelor.httpmodel.ResAvailableTimeSlots;
import com.pelrelor.httpmodel.ResBadgeCount;
import com.pelrelor.httpmodel.ResBookingAppointment;
import com.pelrelor.httpmodel.ResCheckInvoice;
import com.pelrelor.httpmodel.ResCheckOrder;
import com.pelrelor.httpmodel.ResDefaultCard;
import com.pelrelor.httpmodel.ResDispute;
import com.pelrelor.httpmodel.ResDoctorDetail;
import com.pelrelor.httpmodel.ResFirmLocations;
import com.pelrelor.httpmodel.ResForceUpdate;
import com.pelrelor.httpmodel.ResGeneral;
import com.pelrelor.httpmodel.ResGetCountries;
import com.pelrelor.httpmodel.ResGetDefaultCard;
import com.pelrelor.httpmodel.ResGetDoctorInsurance;
import com.pelrelor.httpmodel.ResGetFeedback;
import com.pelrelor.httpmodel.ResGetOrderPaymentMethods;
import com.pelrelor.httpmodel.ResGetSettings;
import com.pelrelor.httpmodel.ResGetToken;
import com.pelrelor.httpmodel.ResInitBenefit;
import com.pelrelor.httpmodel.ResMyCards;
import com.pelrelor.httpmodel.ResOrderDetails;
import com.pelrelor.httpmodel.ResOrders;
import com.pelrelor.httpmodel.ResPostPaymentCheckout;
import com.pelrelor.httpmodel.ResProcedure;
import com.pelrelor.httpmodel.ResQuickPay;
import com.pelrelor.httpmodel.ResSendOTP;
import com.pelrelor.httpmodel.ResSetWalkthrough;
import com.pelrelor.httpmodel.ResSubmitFeedback;
import com.pelrelor.httpmodel.ResValidateOTP;
import com.pelrelor.httpmodel.ResVerifyOTP;
import com.pelrelor.httpmodel.ResVipServices;
import com.pelrelor.httpmodel.SearchDataResponse;
import com.pelrelor.httpmodel.SetWallkthroughRequest;
import com.pelrelor.httpmodel.SpecialityDoctorListResponse;
import com.pelrelor.httpmodel.UserGetInsuranceResponse;
import com.pelrelor.model.AllSearchResponse;
import com.pelrelor.model.AutoSuggestionResponse;
import com.pelrelor.model.BeforeBookingMsgResponse;
import com.pelrelor.model.EditMemberResponse;
import com.pelrelor.model.LikeUnlikeResponse;
import com.pelrelor.model.ReqDoctor;
import com.pelrelor.model.ReqFindDoctor;
import com.pelrelor.model.ReqMedicalFirm;
import com.pelrelor.model.ResBenfitPay;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public interface ApiService {

    /**
     * The ReqSendOTP fields are serialized by Gson into the JSON body; the reply is parsed into
     * ResSendOTP.
     */
    @POST("sendotp")
    Call<ResSendOTP> sendOtp(@Body ReqSendOTP body);

    @POST("verifyotp")
    Call<ResVerifyOTP> verifyOtp(@Body ReqVerifyOTP body);

    @POST("doctor")
    Call<SpecialityDoctorListResponse> getSpecialityDoctors(@Body ReqDoctor body);

    @POST("referrer/confirm")
    Call<ResGeneral> confirmReferrer(@Body ReqConfirmApplicationReferrerAction body);

    @POST("order/getorderreasons_v2")
    Call<ResDispute> getOrderReasons(@Body ReqOrderReasons requestParams);

    /**
     * The map is sent as a flat JSON object of string pairs, so an empty map sends {}.
     */
    @POST("getinsurance")
    Call<UserGetInsuranceResponse> getInsurance(@Body HashMap<String, String> params);

    @POST("order/orders")
    Call<ResOrders> getOrders(@Body ReqOrders params);

    /**
     * This is a GET with no body or parameters; the reply is parsed straight into ResGetSettings.
     */
    @GET("order/paymentsettings")
    Call<ResGetSettings> getPaymentSettings();

    @GET("pages")
    Call<PagesResponse> getPages();

    /**
     * This uses the same ReqCheckInvoice request type as getDefaultCard and checkInvoice.
     */
    @POST("order/mycards")
    Call<ResMyCards> getMyCards(@Body ReqCheckInvoice req);

    @POST("order/quickpay")
    Call<ResQuickPay> quickPay(@Body ReqQuickPay params);

    @GET("forceupdate")
    Call<ResForceUpdate> getForceUpdate();

    @POST("order/defaultcard")
    Call<ResDefaultCard> setDefaultCard(@Body ReqDefaultCard req);

    /**
     * Each map entry becomes a URL-encoded query parameter; Retrofit throws
     * IllegalArgumentException for a null map, key or value.
     */
    @GET("referrer")
    Call<ResApplicationReferrer> getApplicationReferrer(@QueryMap Map<String, String> map);

    /**
     * The JsonObject is written as the body exactly as built, with no typed request class.
     */
    @POST("numebrofdownloads")
    Call<NumberOfDownloadResponse> getNumberOfDownloads(@Body JsonObject requestParams);

    @POST("before_appointment")
    Call<BeforeBookingMsgResponse> getBeforeBookingMessage(@Body JsonObject requestParams);

    @POST("getotpvalidation")
    Call<ResValidateOTP> getOtpValidation();

    @POST("feedback")
    Call<ResSubmitFeedback> submitFeedback(@Body ReqSubmitFeedback req);

    @POST("doctor_firms")
    Call<ResFirmLocations> getFirmLocations(@Body ReqFirmLocation req);

    /**
     * This shares the ResQuickPay response type with quickPay.
     */
    @POST("order/vippay")
    Call<ResQuickPay> vipPay(@Body ReqVip params);

    /**
     * This posts to the same path as findDoctor, but with a free-form JsonObject instead of a
     * ReqFindDoctor.
     */
    @POST("find_doctor")
    Call<AllSearchResponse> searchDoctorAll(@Body JsonObject map);

    @POST("getfeedback")
    Call<ResGetFeedback> getFeedback(@Body ReqGetFeedback params);

    /**
     * This takes the same body and response types as unlikeDoctor; only the path differs.
     */
    @POST("like")
    Call<LikeUnlikeResponse> likeDoctor(@Body JsonObject map);

    @POST("order/getbadgecount")
    Call<ResBadgeCount> getBadgeCount(@Body ReqBadgeCount params);

    @POST("unlike")
    Call<LikeUnlikeResponse> unlikeDoctor(@Body JsonObject map);

    /**
     * The orderId replaces {order} in decimal form: for example, 42 yields v2/orders/42/checkout.
     */
    @POST("v2/orders/{order}/checkout")
    Call<ResPostPaymentCheckout> checkoutOrder(@Path("order") long orderId, @Body ReqPaymentCheckout req);

    @POST("order/seenorder")
    Call<ResCheckOrder> checkOrderSeen(@Body ReqCheckOrder req);

    @POST("viewdetail")
    Call<ProfileResponse> getProfile(@Body HashMap<String, String> params);

    /**
     * Each PartMap entry becomes a form part named by its key, and Retrofit rejects null keys or
     * values there. A null files part is left out of the request.
     */
    @Multipart
    @POST("addmemberprofile")
    Call<AddMemberResponse> addMember(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part files);


    @POST("order/getdefaultcard")
    Call<ResGetDefaultCard> getDefaultCard(@Body ReqCheckInvoice req);

    @GET("getinsurancedata")
    Call<InsuranceListResponse> getInsuranceData();

    /**
     * This shares both request and response types with setDefaultCard.
     */
    @POST("order/deletecard")
    Call<ResDefaultCard> deleteCard(@Body ReqDefaultCard req);

    @POST("getavailableslots")
    Call<ResAvailableTimeSlots> getAvailableSlots(@Body ReqGetAvailableDate params);

    @POST("definition")
    Call<LimitResponse> getDefinition(@Body HashMap<String, String> hashMap);

    @POST("order/orderdetail")
    Call<ResOrderDetails> getOrderDetails(@Body ReqOrderDetails reqCheckInvoice);

    @GET("order/credimaxwebtoken")
    Call<ResGetToken> getCredimaxToken();

    /**
     * The map goes out as a JSON object of string pairs.
     */
    @POST("account/delete-initiate")
    Call<ResAccountDeleteInitiate> initiateAccountDeletion(@Body Map<String,String> reason);

    /**
     * The map goes out as a JSON object of string pairs.
     */
    @POST("account/delete-confirm")
    Call<ResAccountDeleteConfirm> confirmAccountDeletion(@Body Map<String,String> otp);

    /**
     * Each subscription clones and runs its own request on the subscribing thread, because the
     * call adapter factory is created without a scheduler.
     */
    @POST("autosuggestion")
    Observable<AutoSuggestionResponse> autoSuggest(@Body JsonObject map);

    @POST("globalsearch_v3")
    Call<SearchDataResponse> globalSearch(@Body ReqSearchFilter requestParams);

    /**
     * The reply is parsed into the same type bookAppointment returns.
     */
    @POST("order/vipvalidation")
    Call<ResBookingAppointment> validateVip(@Body ReqVipValidate request);

    @POST("get-firm-insurance")
    Call<ResGetDoctorInsurance> getFirmInsurance(@Body ReqGetDoctorInsurance params);

    @POST("order/benifitpayment")
    Call<ResBenfitPay> payBenefit(@Body ReqBenefitPay req);

    @POST("order/initbenifitpayment")
    Call<ResInitBenefit> initBenefitPayment(@Body ReqInitBenefit req);

    @POST("doctordetail")
    Call<ResDoctorDetail> getDoctorDetail(@Body Map<String, String> req);


    @POST("bookappointment_v2")
    Call<ResBookingAppointment> bookAppointment(@Body ReqBookingAppointment params);

    @POST("setwalkthrough")
    Call<ResSetWalkthrough> setWalkthrough(@Body SetWallkthroughRequest params);

    /**
     * This is a POST with no parameters, so an empty body is sent.
     */
    @POST("getrelations")
    Call<RelationResponse> getRelations();

    /**
     * This posts to the same path as searchDoctorAll and parses into the same AllSearchResponse
     * type.
     */
    @POST("find_doctor")
    Call<AllSearchResponse> findDoctor(@Body ReqFindDoctor params);

    @POST("medicalfirm")
    Call<MedicalFirmsListResponse> getMedicalFirms(@Body ReqMedicalFirm request);

    /**
     * The reply is parsed into the same ResOrderDetails type that getOrderDetails returns.
     */
    @POST("order/checkorder")
    Call<ResOrderDetails> checkOrder(@Body ReqOrderCheck req);

    /**
     * This is a GET with no body; the orderId fills {order} the same way as in checkoutOrder.
     */
    @GET("v2/orders/{order}/payment-methods")
    Call<ResGetOrderPaymentMethods> getPaymentMethods(@Path("order") long orderId);

    @POST("doctor_procedures")
    Call<ResProcedure> getProcedures(@Body ReqProcedure req);

    @POST("getcoutries")
    Call<ResGetCountries> getCountries(@Body ReqGetCountries reqGetCountries);

    @POST("order/getvipservices")
    Call<ResVipServices> getVipServices(@Body ReqVipService request);

    /**
     * This is the only PUT; the JsonObject is sent as the body.
     */
    @PUT("removefamilymember")
    Call<RemoveMemberResponse> removeFamilyMember(@Body JsonObject requestParams);

    /**
     * The parts are built the same way as in addMember: a null files part is left out.
     */
    @Multipart
    @POST("editmemberprofile")
    Call<EditMemberResponse> editMember(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part files);

    @POST("order/checkinvoice")
    Call<ResCheckInvoice> checkInvoice(@Body ReqCheckInvoice req);
}
