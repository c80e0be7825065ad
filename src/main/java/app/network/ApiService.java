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

import oc.e_2;

import pf.f_2;
import pf.l_2;
import pf.o_2;
import pf.p_2;
import pf.q_2;
import pf.r_2;
import pf.s_2;
import pf.u_2;

import ra.i_2;

import ue.c0_2;
import ue.y_2;

public interface ApiService {

    @o_2("sendotp")
    nf.b_2<ResSendOTP> sendOtp(@pf.a_2 ReqSendOTP body);

    @o_2("verifyotp")
    nf.b_2<ResVerifyOTP> verifyOtp(@pf.a_2 ReqVerifyOTP body);

    @o_2("doctor")
    nf.b_2<SpecialityDoctorListResponse> getSpecialityDoctors(@pf.a_2 ReqDoctor body);

    @o_2("referrer/confirm")
    nf.b_2<ResGeneral> confirmReferrer(@pf.a_2 ReqConfirmApplicationReferrerAction body);

    @o_2("order/getorderreasons_v2")
    nf.b_2<ResDispute> getOrderReasons(@pf.a_2 ReqOrderReasons requestParams);

    @o_2("getinsurance")
    nf.b_2<UserGetInsuranceResponse> getInsurance(@pf.a_2 HashMap<String, String> params);

    @o_2("order/orders")
    nf.b_2<ResOrders> getOrders(@pf.a_2 ReqOrders params);

    @f_2("order/paymentsettings")
    nf.b_2<ResGetSettings> getPaymentSettings();

    @f_2("pages")
    nf.b_2<PagesResponse> getPages();

    @o_2("order/mycards")
    nf.b_2<ResMyCards> getMyCards(@pf.a_2 ReqCheckInvoice req);

    @o_2("order/quickpay")
    nf.b_2<ResQuickPay> quickPay(@pf.a_2 ReqQuickPay params);

    @f_2("forceupdate")
    nf.b_2<ResForceUpdate> getForceUpdate();

    @o_2("order/defaultcard")
    nf.b_2<ResDefaultCard> setDefaultCard(@pf.a_2 ReqDefaultCard req);

    @f_2("referrer")
    nf.b_2<ResApplicationReferrer> getApplicationReferrer(@u_2 Map<String, String> map);

    @o_2("numebrofdownloads")
    nf.b_2<NumberOfDownloadResponse> getNumberOfDownloads(@pf.a_2 i_2 requestParams);

    @o_2("before_appointment")
    nf.b_2<BeforeBookingMsgResponse> getBeforeBookingMessage(@pf.a_2 i_2 requestParams);

    @o_2("getotpvalidation")
    nf.b_2<ResValidateOTP> getOtpValidation();

    @o_2("feedback")
    nf.b_2<ResSubmitFeedback> submitFeedback(@pf.a_2 ReqSubmitFeedback req);

    @o_2("doctor_firms")
    nf.b_2<ResFirmLocations> getFirmLocations(@pf.a_2 ReqFirmLocation req);

    @o_2("order/vippay")
    nf.b_2<ResQuickPay> vipPay(@pf.a_2 ReqVip params);

    @o_2("find_doctor")
    nf.b_2<AllSearchResponse> searchDoctorAll(@pf.a_2 i_2 map);

    @o_2("getfeedback")
    nf.b_2<ResGetFeedback> getFeedback(@pf.a_2 ReqGetFeedback params);

    @o_2("like")
    nf.b_2<LikeUnlikeResponse> likeDoctor(@pf.a_2 i_2 map);

    @o_2("order/getbadgecount")
    nf.b_2<ResBadgeCount> getBadgeCount(@pf.a_2 ReqBadgeCount params);

    @o_2("unlike")
    nf.b_2<LikeUnlikeResponse> unlikeDoctor(@pf.a_2 i_2 map);

    @o_2("v2/orders/{order}/checkout")
    nf.b_2<ResPostPaymentCheckout> checkoutOrder(@s_2("order") long orderId, @pf.a_2 ReqPaymentCheckout req);

    @o_2("order/seenorder")
    nf.b_2<ResCheckOrder> checkOrderSeen(@pf.a_2 ReqCheckOrder req);

    @o_2("viewdetail")
    nf.b_2<ProfileResponse> getProfile(@pf.a_2 HashMap<String, String> params);

    @l_2
    @o_2("addmemberprofile")
    nf.b_2<AddMemberResponse> addMember(@r_2 Map<String, c0_2> fields, @q_2 y_2.c_2 files);


    @o_2("order/getdefaultcard")
    nf.b_2<ResGetDefaultCard> getDefaultCard(@pf.a_2 ReqCheckInvoice req);

    @f_2("getinsurancedata")
    nf.b_2<InsuranceListResponse> getInsuranceData();

    @o_2("order/deletecard")
    nf.b_2<ResDefaultCard> deleteCard(@pf.a_2 ReqDefaultCard req);

    @o_2("getavailableslots")
    nf.b_2<ResAvailableTimeSlots> getAvailableSlots(@pf.a_2 ReqGetAvailableDate params);

    @o_2("definition")
    nf.b_2<LimitResponse> getDefinition(@pf.a_2 HashMap<String, String> hashMap);

    @o_2("order/orderdetail")
    nf.b_2<ResOrderDetails> getOrderDetails(@pf.a_2 ReqOrderDetails reqCheckInvoice);

    @f_2("order/credimaxwebtoken")
    nf.b_2<ResGetToken> getCredimaxToken();

    @o_2("account/delete-initiate")
    nf.b_2<ResAccountDeleteInitiate> initiateAccountDeletion(@pf.a_2 Map<String,String> reason);

    @o_2("account/delete-confirm")
    nf.b_2<ResAccountDeleteConfirm> confirmAccountDeletion(@pf.a_2 Map<String,String> otp);

    @o_2("autosuggestion")
    e_2<AutoSuggestionResponse> autoSuggest(@pf.a_2 i_2 map);

    @o_2("globalsearch_v3")
    nf.b_2<SearchDataResponse> globalSearch(@pf.a_2 ReqSearchFilter requestParams);

    @o_2("order/vipvalidation")
    nf.b_2<ResBookingAppointment> validateVip(@pf.a_2 ReqVipValidate request);

    @o_2("get-firm-insurance")
    nf.b_2<ResGetDoctorInsurance> getFirmInsurance(@pf.a_2 ReqGetDoctorInsurance params);

    @o_2("order/benifitpayment")
    nf.b_2<ResBenfitPay> payBenefit(@pf.a_2 ReqBenefitPay req);

    @o_2("order/initbenifitpayment")
    nf.b_2<ResInitBenefit> initBenefitPayment(@pf.a_2 ReqInitBenefit req);

    @o_2("doctordetail")
    nf.b_2<ResDoctorDetail> getDoctorDetail(@pf.a_2 Map<String, String> req);


    @o_2("bookappointment_v2")
    nf.b_2<ResBookingAppointment> bookAppointment(@pf.a_2 ReqBookingAppointment params);

    @o_2("setwalkthrough")
    nf.b_2<ResSetWalkthrough> setWalkthrough(@pf.a_2 SetWallkthroughRequest params);

    @o_2("getrelations")
    nf.b_2<RelationResponse> getRelations();

    @o_2("find_doctor")
    nf.b_2<AllSearchResponse> findDoctor(@pf.a_2 ReqFindDoctor params);

    @o_2("medicalfirm")
    nf.b_2<MedicalFirmsListResponse> getMedicalFirms(@pf.a_2 ReqMedicalFirm request);

    @o_2("order/checkorder")
    nf.b_2<ResOrderDetails> checkOrder(@pf.a_2 ReqOrderCheck req);

    @f_2("v2/orders/{order}/payment-methods")
    nf.b_2<ResGetOrderPaymentMethods> getPaymentMethods(@s_2("order") long orderId);

    @o_2("doctor_procedures")
    nf.b_2<ResProcedure> getProcedures(@pf.a_2 ReqProcedure req);

    @o_2("getcoutries")
    nf.b_2<ResGetCountries> getCountries(@pf.a_2 ReqGetCountries reqGetCountries);

    @o_2("order/getvipservices")
    nf.b_2<ResVipServices> getVipServices(@pf.a_2 ReqVipService request);

    @p_2("removefamilymember")
    nf.b_2<RemoveMemberResponse> removeFamilyMember(@pf.a_2 i_2 requestParams);

    @l_2
    @o_2("editmemberprofile")
    nf.b_2<EditMemberResponse> editMember(@r_2 Map<String, c0_2> fields, @q_2 y_2.c_2 files);
}
