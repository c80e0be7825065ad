/*
 * Drives the payment screen for a VIP booking. It reads booking and price details from the
 * fragment arguments and shows them, then fetches the user's default card and the server's payment
 * settings to fill the list of payment methods. Tapping approve creates a VIP payment order on the
 * server, and the returned QuickPay data is kept in a field. That data then either starts the
 * BenefitInApp checkout through the hidden button or opens a web payment page in AddCardFragment.
 * Checkout results are reported back to the server, whose answer picks a success, failed or
 * pending dialog, and unverified users are offered an activation email before being sent to the
 * appointments tab.
 */
package app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PaymentMethodAdapter;
import app.listeners.PaymentStatusListener;
import app.listeners.TransactionListener;
import app.listeners.PaymentGatewayListener;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.baseapi.IBaseApiResponse;
import com.pelrelor.httpmodel.DefaultCard;
import com.pelrelor.httpmodel.Log;
import com.pelrelor.httpmodel.Merchant;
import com.pelrelor.httpmodel.QuickPay;
import com.pelrelor.httpmodel.ReqBenefitPay;
import com.pelrelor.httpmodel.ReqCheckInvoice;
import com.pelrelor.httpmodel.ReqVip;
import com.pelrelor.httpmodel.ResGetDefaultCard;
import com.pelrelor.httpmodel.ResGetSettings;
import com.pelrelor.httpmodel.ResGetToken;
import com.pelrelor.httpmodel.ResQuickPay;
import com.pelrelor.httpmodel.Secretdata;
import com.pelrelor.model.LegacyPaymentMethod;
import com.pelrelor.model.ResBenfitPay;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

import mobi.ixtevan.benefitinapp.data.Transaction;
import mobi.ixtevan.benefitinapp.listener.BenefitInAppButtonListener;
import mobi.ixtevan.benefitinapp.listener.CheckoutListener;
import mobi.ixtevan.benefitinapp.utils.BenefitInAppButton;
import mobi.ixtevan.benefitinapp.utils.BenefitInAppCheckout;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment passes itself as the listener to the payment adapter, the BenefitInApp button and
 * checkout, the payment dialogs and startApiCall, so every callback in this class runs on this one
 * instance and shares its fields.
 */
public class VipPayFragment extends BaseFragment implements CheckoutListener,BenefitInAppButtonListener,PaymentGatewayListener,IBaseApiResponse,TransactionListener,PaymentStatusListener{
    private View rootView;
    private TextView manageCardsView;
    private TextView nameView;
    private BenefitInAppButton benefitPayButton;
    private TextView termsView;
    /**
     * Backs the adapter built in setupPaymentAdapter; onStatusInfo reads its rows by
     * adapter position.
     */
    private ArrayList methods = new ArrayList();
    private final List items = new ArrayList();
    private Button approveButton;
    private TextView amountView;
    private PaymentMethodAdapter paymentAdapter;
    /**
     * Sent unchanged in the ReqVip body by submitVipPayment.
     */
    private String medicalId;
    private String firmName;
    private Toolbar toolbar;
    private TextView expiryView;
    private String firmLogo;
    private DefaultCard defaultCard;
    private String doctorId;
    /**
     * Kept as text from the arguments. populateViews shows it as is and parses it with
     * Double.parseDouble for the discount line, while submitVipPayment and onButtonClicked first
     * pass it through AppUtils.convertArabicDigits.
     */
    private String fees;
    private ImageView doctorPicView;
    private Button cancelButton;
    private TextView totalAmountView;
    private TextView reasonView;
    private TextView notesView;
    /**
     * Counts as discounted only when it equals "1" or "true"; any other value shows and sends no
     * discount.
     */
    private String isDiscounted;
    private String discountAmount;
    private String discountPercentage;
    private String currency;
    private String firmNameAr;
    private String refundPolicy;
    private String refundPolicyAr;
    private TextView refundPolicyView, refundPolicyArView;
    private ImageView refundPolicyTooltip;
    private String pendingOrderId;

    private String bookingDate;
    /**
     * Stays 0 when the arguments carry no member id. handleBenefitTransaction leaves the member
     * out of the report only for -1, so a 0 here is still sent.
     */
    private int memberId =0;
    /**
     * Replaced by the argument list when one is given. It is joined with commas into the web
     * payment URL and passed as a list in the wallet report.
     */
    private ArrayList procedures = new ArrayList();
    private String vipSlotId;
    private String visitReason;
    private TextView discountAmountView;
    private boolean emailVerified = false;
    /**
     * Read from the "shared_key" preferences in onCreateView and sent in the ReqVip request.
     */
    private String userId;
    private TextView dateView;

    @Override
    public void onStatusInfo(int position) {

        String message = getString(R.string.payment_gateway_disabled_general);
        if(position < methods.size()) {
            String method = ((LegacyPaymentMethod) methods.get(position)).getName();
            if (method != null && method.equals(getString(R.string.benefit_pay))) {
                message = getString(R.string.payment_gateway_disabled, "BenefitPay App", "تطبيق بنفت بي");
            } else if (method != null && method.equals(getString(R.string.debit_card))) {
                message = getString(R.string.payment_gateway_disabled, "debit card", "بطاقة الخصم");
            } else {
                message = getString(R.string.payment_gateway_disabled, "credit card", "بطاقة الائتمان");
            }
        }
        // The sheet reads its title and text from these two argument keys.
        GalleryBottomSheet bottomSheet = new GalleryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("extra_bottom_sheet_title", "Information");
        bundle.putString("extra_bottom_sheet_detail", message);
        bottomSheet.setArguments(bundle);

        // The fragment manager is null while the fragment is detached, so the sheet is then not
        // shown at all.
        if (getFragmentManager() != null) {
            bottomSheet.show(getFragmentManager(),"Information");
        }
    }


    @Override
    public void onFail(int responseCode) {
        // Only logs the code; the user sees nothing from this callback.
        android.util.Log.d("onFail","" + responseCode);
    }

    @Override
    public void onTransactionFail(Transaction transaction) {
        // Status 0 is passed on; a failed checkout is still reported to the server, which decides
        // the dialog shown.
        handleBenefitTransaction(transaction, 0);
    }

    @Override
    public void onTransactionSuccess(Transaction transaction) {
        // Status 1 marks a successful checkout in the report sent by handleBenefitTransaction.
        handleBenefitTransaction(transaction,1);
    }

    @Override
    public void onPaymentStatus(int code, String title, String message) {

    }

    @Override
    public void onPaymentResult(int errorCode, String errorMessage) {

    }

    /**
     * Bound in bindViews and given its adapter in setupPaymentAdapter.
     */
    RecyclerView methodsList;

    @Override
    public void apiResponse(String response, int id) {

        AppUtils.dismissProgressDialog();
        // Two progress mechanisms are in use (AppUtils and BaseFragment), so both are closed
        // before the outcome is shown.
        hideProgressDialog();
        JSONObject object = null;

        if(id == 225){
            try {
                object = new JSONObject(response);

                if( object.getString("success").equalsIgnoreCase("1")) {
                    AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name), getString(R.string.email_verification_confirmation_), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(VipPayFragment.this.dialog != null){
                                VipPayFragment.this.dialog.dismiss();
                            }
                            if(getActivity() != null) {
                                showMyAppointments();
                            }
                        }
                    });
                }else {
                    AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name), object.getString("message").trim(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(VipPayFragment.this.dialog != null){
                                VipPayFragment.this.dialog.dismiss();
                            }
                            if(getActivity() != null) {
                                showMyAppointments();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiResponseError(String error, int id) {
        AppUtils.dismissProgressDialog();
        hideProgressDialog();
        JSONObject object = null;

        if(id == 225){
            try {
                object = new JSONObject(error);
                AppUtils.showOkListenerDialog(getActivity(), getString(R.string.app_name), object.getString("message").trim(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(VipPayFragment.this.dialog != null){
                            VipPayFragment.this.dialog.dismiss();
                        }
                        if(getActivity() != null) {
                            showMyAppointments();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the success dialog built in showSuccessDialog. The activation-link callbacks dismiss
     * it through VipPayFragment.this.dialog, which is why they first check it for null.
     */
    Dialog dialog;

    /**
     * Needs rootView already inflated, so it runs from onCreateView after the layout is inflated.
     */
    private void bindViews() {
        manageCardsView = (TextView) rootView.findViewById(R.id.tvManageCards);
        methodsList = (RecyclerView) rootView.findViewById(R.id.rvMethods);
        nameView = (TextView) rootView.findViewById(R.id.tvName);
        benefitPayButton = rootView.findViewById(R.id.btBenifitPay);
        // Makes onButtonClicked fire when submitVipPayment triggers this button with callOnClick.
        benefitPayButton.setListener(this);
        termsView = (TextView) rootView.findViewById(R.id.tvTCAcceptPayment);

        refundPolicyView = rootView.findViewById(R.id.tvPaymentRefundPolicy);
        refundPolicyArView = rootView.findViewById(R.id.tvPaymentRefundPolicyAR);
        refundPolicyTooltip = rootView.findViewById(R.id.ivPaymentRefundPolicyTooltip);

        approveButton = (Button) rootView.findViewById(R.id.btnApprovePayment);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        expiryView = (TextView) rootView.findViewById(R.id.tvPaymentExpiry);
        amountView = (TextView) rootView.findViewById(R.id.tvAmount);
        totalAmountView = (TextView) rootView.findViewById(R.id.tvTotalAmount);
        discountAmountView = (TextView) rootView.findViewById(R.id.tvDiscountAmount);
        reasonView = (TextView) rootView.findViewById(R.id.tvReason);
        notesView = (TextView) rootView.findViewById(R.id.tvNotes);
        doctorPicView = (ImageView) rootView.findViewById(R.id.imgDoctorPic);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
        dateView = (TextView) rootView.findViewById(R.id.tvDate);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception from popping the back stack is only logged, so a failed pop leaves
                // this screen in place.
                try {
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after methodsList is bound above, since setupPaymentAdapter sets the layout manager
        // and adapter on it.
        setupPaymentAdapter();
        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TncPaymentDialog dialog = new TncPaymentDialog();

                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), "Terms And Condtion");
                }
            }
        });

        // The English label, the Arabic label and the tooltip icon all open the same refund policy
        // sheet.
        refundPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRefundPolicy();

            }
        });

        refundPolicyArView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRefundPolicy();

            }
        });
        refundPolicyTooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRefundPolicy();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // MyCardsFragment is added on top of this one with a back stack entry, so going back
        // returns to this screen rather than recreating it.
        manageCardsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new MyCardsFragment();
                ft.add(R.id.frameContainer, fragment, "myPaymentFragment");
                ft.addToBackStack(MyCardsFragment.class.getName());
                ft.commit();
            }
        });

        // The method name shown by the adapter is compared case-insensitively with the localized
        // strings to choose a card type code. Any name that is neither the wallet nor the debit
        // string, such as a default card label, is sent as CREDIT_CARD.
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardPaymentType;
                if (paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.benefit_pay))) {
                    cardPaymentType = AppUtils.CardType.BENEFIT_PAY.getCode();
                } else if (paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.debit_card))) {
                    cardPaymentType = AppUtils.CardType.DEBIT_CARD.getCode();
                } else {
                    cardPaymentType = AppUtils.CardType.CREDIT_CARD.getCode();
                }

                PackageManager pm = getActivity().getPackageManager();
                // Checked again on every tap, so installing the app while this screen is open is
                // picked up on the next try.
                benefitPayInstalled = isPackageInstalled(getActivity().getResources().getString(R.string.benefitpay_package), pm);

                if (paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.benefit_pay)) && benefitPayInstalled == false) {
                    String package_name = getActivity().getResources().getString(R.string.benefitpay_package_store);
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                    } catch (ActivityNotFoundException anfe) {
                        AppUtils.showOkDialog(getActivity(), getActivity().getResources().getString(R.string.label_error), getString(R.string.msg_alert_benefitpay), null);
                    }
                    return;
                }
                submitVipPayment(cardPaymentType);
            }
        });
    }



    /**
     * Written only by the approve handler just before it is read there.
     */
    private boolean benefitPayInstalled = false;

    private void setupPaymentAdapter(){
        methodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment as two listeners and the shared methods list.
        // loadPaymentMethods later swaps in the real rows through replaceMethods, so the list
        // starts empty.
        paymentAdapter = new PaymentMethodAdapter(this, this, null, getActivity(), methods);
        methodsList.setAdapter(paymentAdapter);
        paymentAdapter.notifyDataSetChanged();
    }


    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // getPackageInfo throws NameNotFoundException when no package of that name is visible,
        // which is turned into false.
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Pops this fragment and then switches the host to tab content 4 and the More tab. It casts
     * the activity, so the host must be a TabHostActivity.
     */
    private void showMyAppointments(){
        if (getActivity() != null) {
            getFragmentManager().popBackStack();
            ((TabHostActivity) getActivity()).showTabContent(4);
            ((TabHostActivity) getActivity()).selectMoreTab();
        }
    }
    private void showSuccessDialog(String successMessage) {
        // Builds a non-cancelable dialog and keeps it in the dialog field so the activation-link
        // callbacks can dismiss it later.
        hideProgressDialog();
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        TextView txtMsg = (TextView)dialog.findViewById(R.id.txtMsg); //txt success message
        TextView txtMsgTitle = (TextView) dialog.findViewById(R.id.txtMsgTitle); // Title success header
        ImageView okImage = (ImageView) dialog.findViewById(R.id.imgSuccess); // ok image
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        txtMsgTitle.setVisibility(View.VISIBLE);
        okImage.setVisibility(View.VISIBLE);
        txtMsgTitle.setText(getResources().getString(R.string.label_success_title));
        // Server messages may hold a backslash followed by n as two literal characters. These are
        // turned into real line breaks, so "Paid\\nThanks" shows as two lines.
        txtMsg.setText(successMessage.replace("\\n", "\n"));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unverified users get a choice before leaving. Verify now sends the activation
                // link, and navigation waits for apiResponse or apiResponseError for request 225.
                // Verify later navigates at once. The return skips the direct navigation below.
                if(!emailVerified) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getActivity().getString(R.string.app_name));
                    builder.setMessage(getActivity().getString(R.string.email_not_verified));
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getActivity().getString(R.string.verify_now), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            resendActivationLink();
                            dialog.dismiss();

                        }
                    });

                    builder.setNegativeButton(getActivity().getString(R.string.verify_later), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showMyAppointments();
                            VipPayFragment.this.dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // AlertDialog buttons exist only after show(), so this styling has to follow
                    // alertDialog.show().
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);

                    return;
                }
                    // Verified users go straight to the appointments tab, the same steps as
                    // showMyAppointments.
                    if (getActivity() != null) {
                    getFragmentManager().popBackStack();
                    ((TabHostActivity) getActivity()).showTabContent(4);
                    ((TabHostActivity)getActivity()).selectMoreTab();
                 }
            }
        });
        dialog.show();
    }

    /**
     * Reports a finished wallet checkout to the server, which decides the outcome. A "success" of
     * "1" shows the success dialog. Otherwise status "3" shows a failed-payment dialog and "4" a
     * pending one. Any other status ends with only the progress dialog closed.
     */
    private void submitBenefitPay(ReqBenefitPay reqBenefit, boolean isSuccess) {

        showProgressDialog(getActivity(),getString(R.string.msg_loading));

        Call<ResBenfitPay> resBenefitcall =  PelreLorApplication.getInstance().getApiService().payBenefit(reqBenefit);

        resBenefitcall.enqueue(new Callback<ResBenfitPay>() {
            @Override
            public void onResponse(Call<ResBenfitPay> call, Response<ResBenfitPay> response) {
                hideProgressDialog();
                // A refused report is told as a failed one is.
                if (!response.isSuccessful() || response.body() == null) {
                    AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
                    return;
                }
                if(response.body().getSuccess().equals("1")) {
                    showSuccessDialog(response.body().getMessage());
                } else {
                    String benefitPayStatus = response.body().getStatus();
                    if(benefitPayStatus != null && benefitPayStatus.equals("3")){
                        String message = getResources().getString(R.string.transaction_failed_debit);
                        if(response.body().getSuccess().equals("0") && !response.body().getMessage().isEmpty()){
                            // The server message is used only when "success" is "0" and the
                            // message is non-empty. The order reference is built as orderID and
                            // MBHRefID joined by a hyphen, so a message "Declined" with IDs 123
                            // and ABC fills the template with "Declined" and "123-ABC".
                            message = String.format(getResources().getString(R.string.transaction_failed_quickpayment_with_orderid), response.body().getMessage(), reqBenefit.getOrderID() + "-" + reqBenefit.getMBHRefID());
                        }
                        AppUtils.showPaymentDialog(getActivity(),getString(R.string.app_name),message, 0, null, VipPayFragment.this);
                    }else if(benefitPayStatus != null && benefitPayStatus.equals("4")){
                        //pending
                        String message = String.format(getResources().getString(R.string.transaction_pending_with_orderid), reqBenefit.getOrderID() + "-" + reqBenefit.getMBHRefID());
                        AppUtils.showPaymentStatusDialog(getActivity(),getString(R.string.app_name),message, 0, null, VipPayFragment.this, "4");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResBenfitPay> call, Throwable t) {
                hideProgressDialog();
                // Network or parsing failures show the same empty-response toast as a refused
                // report.
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
            }
        });
    }

    /**
     * Chooses the failure text by comparing the message with the two localized gateway strings.
     * For those, the generic debit text is used, or its order-id form when an id is given. Any
     * other message is embedded in the VIP templates, with the order payment id when one is
     * present.
     */
    public void showTransactionFailure(String orderId, String orderPaymentId, String message) {
        pendingOrderId = orderId;
        String msg = getResources().getString(R.string.transaction_failed_debit);
        if(message.equals(getResources().getString(R.string.transaction_failed_gateway_failure)) || message.equals(getResources().getString(R.string.transaction_failed_gateway_general))){
            if(orderPaymentId != null && !orderPaymentId.isEmpty())
                msg = String.format(getResources().getString(R.string.transaction_failed_debit_with_orderid), orderPaymentId);
        } else {
            if(orderPaymentId != null && !orderPaymentId.isEmpty())
                msg = String.format(getResources().getString(R.string.transaction_failed_vip_with_orderid), message, orderPaymentId);
            else
                msg = String.format(getResources().getString(R.string.transaction_failed_vip), message);
        }
        AppUtils.showPaymentDialog(getActivity(),getString(R.string.app_name),msg, 0, null, this);
    }

    /**
     * The order id is not used; only the message reaches the success dialog.
     */
    public void showTransactionSuccess(String orderId, String message) {
        showSuccessDialog(message);
    }

    /**
     * Creates the VIP payment order and then starts the chosen payment path. quickPay is stored
     * before the hidden wallet button is clicked because onButtonClicked and
     * handleBenefitTransaction read it. The debit card goes to the web page with isDebitCard true,
     * and every other method goes with false. A non-2xx response only closes the progress dialog.
     */
    private void submitVipPayment(final String paymentType) {
        String feesText = AppUtils.convertArabicDigits(fees);
        // Uses the same "1" or "true" rule as populateViews, so the discount shown and the
        // discount sent agree.
        boolean isDiscountedVip = isDiscounted.equals("1") || isDiscounted.equals("true");
        ReqVip reqVip = new ReqVip(doctorId, bookingDate, userId, currency, feesText, paymentType,medicalId,isDiscountedVip,discountAmount, discountPercentage);
        showProgressDialog(getActivity(),getString(R.string.msg_loading));
        Call<ResQuickPay> resQuickPayCall  =  PelreLorApplication.getInstance().getApiService().vipPay(reqVip);
        resQuickPayCall.enqueue(new Callback<ResQuickPay>() {
            @Override
            public void onResponse(Call<ResQuickPay> call, Response<ResQuickPay> response) {

                hideProgressDialog();
                if(response.isSuccessful()) {

                    if (response.body().getSuccess().equals("1")) {
                        quickPay = response.body().getData();
                        if (quickPay != null) {
                            if ( paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.benefit_pay))) {
                                benefitPayButton.callOnClick();
                            } else if (paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.debit_card))) {
                                openPaymentWebPage(quickPay.getMBHRefID(), quickPay.getOrderID(), quickPay.getCardSecurityText(), true);
                            } else {
                                openPaymentWebPage(quickPay.getMBHRefID(), quickPay.getOrderID(), quickPay.getCardSecurityText(), false);
                            }
                        }
                    } else {
                        // A "success" other than "1" shows the server message and leaves the user
                        // on this screen to try again.
                        AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), response.body().getMessage());
                    }

                }
            }
            @Override
            public void onFailure(Call<ResQuickPay> call, Throwable t) {
                hideProgressDialog();
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
            }
        });
    }

    /**
     * Reads the user id as an int from a different preferences file than the "shared_key" one used
     * elsewhere, with 0 when it is absent. Offline, it shows a dialog and sends nothing. Request
     * id 225 ties the reply to apiResponse and apiResponseError.
     */
    private void resendActivationLink() {
        if (getActivity() != null) {
            SharedPreferences preference = getActivity().getApplicationContext().getSharedPreferences("Medical.Bh", Context.MODE_PRIVATE);
            int uid = preference.getInt("user_id", 0);
            JSONObject jsonObj = new JSONObject();
            if (!AppUtils.isNetworkConnected()) {
                AppUtils.showOkListenerDialogSecondary(getActivity(), "", getString(R.string.msg_no_internet), null);
                return;
            } else {
                try {
                    jsonObj.put("uid", uid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                showProgressDialog(getActivity(), getString(R.string.msg_loading));
                // The response goes to apiResponse or apiResponseError with id 225; both of these
                // close the success dialog and navigate.
                startApiCall("post", "", jsonObj.toString(), this, 225, "/sendactivationlink_v2");
            }
        }
    }

    /**
     * Fills the screen from the argument fields, so it must run after onCreateView has read the
     * bundle.
     */
    private void populateViews() {
        nameView.setText(firmName);

        Picasso.with(getContext()).load(firmLogo).placeholder(getActivity().getResources().getDrawable(R.mipmap.no_image))
                .into(doctorPicView);
        totalAmountView.setText(currency + " " + fees);
        reasonView.setText(" " +visitReason);
        // The booking date is expected as "dd-MM-yyyy HH:mm:ss" and is shown as "dd/MM/yyyy -
        // HH:mm a".
        notesView.setText(" " + AppUtils.reformatDate(bookingDate, "dd-MM-yyyy HH:mm:ss", "dd/MM/yyyy - HH:mm a"));
        boolean isDiscountedVip = isDiscounted.equals("1") || isDiscounted.equals("true");
        discountAmountView.setVisibility((isDiscountedVip)?View.VISIBLE:View.GONE);
        if(isDiscountedVip)
        {
            // The struck-through price is the full price before discount. For example, fees
            // "8.000" and a discount amount "2.000" give 10.0, formatted by AppUtils.formatPrice
            // into the BHD label.
            String strike = getResources().getString(R.string.label_amount_bhd, AppUtils.formatPrice(Double.parseDouble(fees) + Double.parseDouble(discountAmount)));
            String label = "";
            // A non-empty percentage is preferred for the label, shown with one optional decimal;
            // otherwise the label shows the discount amount.
            if(discountPercentage != null && !discountPercentage.isEmpty()) {
                label = " (" + getResources().getString(R.string.label_discount_percentage_amount, AppUtils.formatNumber(Double.parseDouble(discountPercentage), "###,###,###.#")) + ")";
            } else{
               label = " (" + getResources().getString(R.string.label_discount_amount, AppUtils.formatPrice(Double.parseDouble(discountAmount))) + ")";
            }

            String labelRaw = strike + label;
            discountAmountView.setText(labelRaw, TextView.BufferType.SPANNABLE);
            // The cast holds because the text was set with BufferType.SPANNABLE just above.
            Spannable spanRange  = (Spannable) discountAmountView.getText();
            // Both spans cover only the original price, so the discount label after it stays
            // plain.
            spanRange.setSpan(new StrikethroughSpan(), 0, strike.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanRange.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorstatuscancelled)),0,strike.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }

    /**
     * Null until submitVipPayment gets a "success" of "1". onButtonClicked does nothing while it
     * is null, and handleBenefitTransaction reads its merchant, order and reference ids.
     */
    private QuickPay quickPay;

    /**
     * Fetches a web token first and only then builds the payment URL, so the page gets a token
     * issued for this payment. If the token call fails or returns no body, only the progress
     * dialog is closed and no page opens.
     */
    private void openPaymentWebPage(final String mbhRefID, final String orderId, final String secureMessage, final boolean isDebitCard ) {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        SharedPreferences preference = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        // Read again here rather than taken from the userId field, and captured in a final local
        // for the callback.
        String uid = preference.getString("user_id", "");
        final String userId = uid;

        Call<ResGetToken> getTokenCall = PelreLorApplication.getInstance().getApiService().getCredimaxToken();
        getTokenCall.enqueue(new Callback<ResGetToken>() {
            @Override
            public void onResponse(Call<ResGetToken> call, Response<ResGetToken> response) {
                hideProgressDialog();
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }

                String web_token = response.body().getToken();

                String url_link = null;
                url_link = getString(R.string.server_weblinks_url)
                        + "credimaxapp?UserID=" + userId + "&OrderID=" + orderId + "&MBHRef=" + mbhRefID + "&WebToken=" + web_token
                        + "&VIPSlotID=" + vipSlotId + "&DoctorID=" + doctorId + "&BookingDate=" + bookingDate + "&MemberID=" + memberId + "&Procedures=" + TextUtils.join(",", procedures);

                // A saved default card switches to the second path, which adds CardID so the
                // stored card can be charged.
                if(defaultCard != null) {
                    url_link = getString(R.string.server_weblinks_url)
                            + "credimaxappcode?UserID=" + userId + "&OrderID=" + orderId + "&MBHRef=" + mbhRefID + "&WebToken=" + web_token
                            +"&VIPSlotID=" + vipSlotId + "&DoctorID=" + doctorId + "&BookingDate=" + bookingDate + "&MemberID=" + memberId + "&Procedures=" + TextUtils.join(",", procedures)
                            +"&CardID=" + defaultCard.getCardID();
                }

                // The debit card path is chosen last and overrides both card URLs, even when a
                // default card exists.
                if(isDebitCard) {
                    url_link = getString(R.string.server_weblinks_url)
                            + "benefitapp?UserID=" + userId + "&OrderID=" + orderId + "&MBHRef=" + mbhRefID + "&WebToken=" + web_token
                            + "&VIPSlotID=" + vipSlotId + "&DoctorID=" + doctorId + "&BookingDate=" + bookingDate + "&MemberID=" + memberId + "&Procedures=" + TextUtils.join(",", procedures);
                }

                ((TabHostActivity)getActivity()).setTabBarVisible(true);
                // AddCardFragment is added on top with a back stack entry. Its arguments carry the
                // URL, the secure text and flags that mark this as a VIP payment and tell it
                // whether email is verified and whether the card is a debit card.
                Fragment fragment = new AddCardFragment();
                FragmentManager manager = (getActivity()).getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("extra_url",url_link);
                bundle.putString("extra_secure_data",secureMessage);
                bundle.putBoolean("extra_from_payment", false);
                // Same "orderId-mbhRefID" reference format as the wallet failure and pending
                // messages.
                bundle.putString("extra_order_payment_id", orderId + "-" + mbhRefID);
                bundle.putBoolean("extra_from_vippayment", true);
                bundle.putBoolean("extra_email_verified", emailVerified);
                bundle.putBoolean("extra_from_debit_card", isDebitCard);
                fragment.setArguments(bundle);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(R.id.frameContainer, fragment);
                ft.addToBackStack(AddCardFragment.class.getName());
                ft.commit();
            }

            @Override
            public void onFailure( Call<ResGetToken> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Builds the method rows in a fixed order: wallet, debit, then credit, each only when the
     * settings flag is 1. A non-empty defaultCardText replaces the credit row's label and drawable
     * with the card text and the logo URL from checkDefaultCard.
     */
    private void loadPaymentMethods(String defaultCardText, String cardLogo) {

        if (getActivity() != null) {
            showProgressDialog(getActivity(),getString(R.string.msg_loading));
            Call<ResGetSettings> resCall = PelreLorApplication.getInstance().getApiService().getPaymentSettings();

            resCall.enqueue(new Callback<ResGetSettings>() {
                @Override
                public void onResponse(Call<ResGetSettings> call, Response<ResGetSettings> response) {

                    hideProgressDialog();

                    // A non-2xx response or an empty body falls to the else branch, which selects
                    // position 0 as the wallet.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        int benefitPay = response.body().getData().getBenifitPay();
                        int creditCard = response.body().getData().getCreditCard();
                        int debitCard = response.body().getData().getDebitCard();
                        int isBenefitPayEnabled = response.body().getData().getIsBenefitPayEnabled();
                        int isCreditCardEnabled = response.body().getData().getIsCreditCardEnabled();
                        int isDebitCardEnabled = response.body().getData().getIsDebitCardEnabled();
                        // A local list separate from the methods field; it is handed to
                        // replaceMethods and used for the position lookups below.
                        ArrayList methods = new ArrayList();

                        if (benefitPay == 1) {
                            methods.add(new LegacyPaymentMethod(AppUtils.CardPaymentMethod.BENEFIT_PAY.getCode(), getString(R.string.benefit_pay), getActivity().getResources().getDrawable(R.drawable.ic_benefitpay), null));
                        }

                        if (debitCard == 1) {
                            methods.add(new LegacyPaymentMethod(AppUtils.CardPaymentMethod.DEBIT_CARD.getCode(), getString(R.string.debit_card), getActivity().getResources().getDrawable(R.drawable.ic_debitcard), null));
                        }

                        if (creditCard == 1) {
                            if(defaultCardText.isEmpty())
                                methods.add(new LegacyPaymentMethod(AppUtils.CardPaymentMethod.CREDIT_CARD.getCode(), getResources().getString(R.string.credit_card), getResources().getDrawable(R.drawable.ic_cridetcard), null));
                            else
                                methods.add(new LegacyPaymentMethod(AppUtils.CardPaymentMethod.CREDIT_CARD.getCode(), defaultCardText, null, cardLogo));
                        }

                        paymentAdapter.replaceMethods(methods);
                        getActivity().getPackageManager();

                        // The server's default method falls back along the order wallet, debit,
                        // credit when it is offered but disabled. For example, a wallet default
                        // with the wallet offered but disabled moves to debit. If debit is also
                        // offered but disabled, it then moves to credit. A disabled credit default
                        // is not moved.
                        String defaultGateway = response.body().getData().getDefaultPaymentGateway();
                        if (AppUtils.CardPaymentMethod.BENEFIT_PAY.getCode().equals(defaultGateway) && benefitPay == 1 && isBenefitPayEnabled == 0) {
                            defaultGateway = AppUtils.CardPaymentMethod.DEBIT_CARD.getCode();
                        }

                        if (AppUtils.CardPaymentMethod.DEBIT_CARD.getCode().equals(defaultGateway) && debitCard == 1 && isDebitCardEnabled == 0) {
                            defaultGateway = AppUtils.CardPaymentMethod.CREDIT_CARD.getCode();
                        }

                        // Offered but disabled methods are still listed; addCheckedPosition is
                        // given their positions so a tap reaches onStatusInfo.
                        if(isBenefitPayEnabled == 0){
                            paymentAdapter.addCheckedPosition(paymentAdapter.indexOfMethod(AppUtils.CardPaymentMethod.BENEFIT_PAY.getCode(), methods));
                        }

                        if(isDebitCardEnabled == 0){
                            paymentAdapter.addCheckedPosition(paymentAdapter.indexOfMethod(AppUtils.CardPaymentMethod.DEBIT_CARD.getCode(), methods));
                        }

                        if(isCreditCardEnabled == 0){
                            paymentAdapter.addCheckedPosition(paymentAdapter.indexOfMethod(AppUtils.CardPaymentMethod.CREDIT_CARD.getCode(), methods));
                        }

                        // A default is selected only when its method is also offered. Otherwise no
                        // row is selected here, though the list is still refreshed.
                        if (defaultGateway != null) {
                            if (AppUtils.CardPaymentMethod.BENEFIT_PAY.getCode().equals(defaultGateway) && benefitPay == 1) {
                                paymentAdapter.setSelected(paymentAdapter.indexOfMethod(defaultGateway, methods), getString(R.string.benefit_pay));
                            } else if (AppUtils.CardPaymentMethod.DEBIT_CARD.getCode().equals(defaultGateway) && debitCard == 1) {
                                paymentAdapter.setSelected(paymentAdapter.indexOfMethod(defaultGateway, methods), getString(R.string.debit_card));
                            } else if (AppUtils.CardPaymentMethod.CREDIT_CARD.getCode().equals(defaultGateway) && creditCard == 1) {
                                // The selected name must match what the approve handler compares,
                                // so the credit row is selected with the card text when one
                                // exists.
                                paymentAdapter.setSelected(paymentAdapter.indexOfMethod(defaultGateway, methods), defaultCardText.isEmpty()?getResources().getString(R.string.credit_card):defaultCardText);
                            }
                            paymentAdapter.notifyDataSetChanged();

                        }
                    } else {
                        paymentAdapter.setSelected(0, getString(R.string.benefit_pay));
                        paymentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ResGetSettings> call, Throwable t) {
                    hideProgressDialog();

                }
            });
        }
    }

    /**
     * Turns the checkout Transaction into a report for submitBenefitPay. It needs quickPay from
     * submitVipPayment, since the merchant id, order id and reference come from it. The user id
     * from preferences and the order id are parsed as ints.
     */
    public void handleBenefitTransaction(Transaction transaction, int status)
    {
        Log log = new Log(transaction.getAmount(), transaction.getMerchantId(), transaction.getReferenceNumber(), transaction.getMerchant(), transaction.getCurrency(), transaction.getTerminalId(), transaction.getCardNumber(), transaction.getTransactionMessage());
        SharedPreferences preference = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        String uid = preference.getString("user_id", "");

        ReqBenefitPay reqBenefit = new ReqBenefitPay(Integer.parseInt(uid), "", log, transaction.getReferenceNumber(), quickPay.getMerchant().getMerchantID(), Integer.parseInt(quickPay.getOrderID()), status, quickPay.getMBHRefID());
        reqBenefit.setDoctorID(doctorId);
        // Only -1 leaves the member out, so the default 0 is still reported.
        if(memberId != -1) {
            reqBenefit.setMemberID(memberId);
        }
        reqBenefit.setProcedures(procedures);
        reqBenefit.setBookingDate(bookingDate);
        reqBenefit.setvIPSlotID(vipSlotId);
        // status 1 marks success and 0 failure, as passed by the two transaction callbacks.
        submitBenefitPay(reqBenefit, status == 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must be inflated before bindViews runs, since every view is looked up from
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_vip_pay, container, false);

        Bundle bundle = getArguments();

        // Each value is copied only when its key is present, so missing keys keep the field
        // defaults: null strings, member 0, an empty procedures list and email not verified.
        if (bundle != null) {

            if (bundle.containsKey("extra_medical_id")) {
                medicalId = bundle.getString("extra_medical_id");
            }

            if (bundle.containsKey("extra_medical_firm_name")) {
                firmName = bundle.getString("extra_medical_firm_name");
            }
            if (bundle.containsKey("extra_medical_firm_name_ar")) {
                firmNameAr = bundle.getString("extra_medical_firm_name_ar");
            }
            if (bundle.containsKey("extra_payment_refund_policy")) {
                refundPolicy = bundle.getString("extra_payment_refund_policy");
            }
            if (bundle.containsKey("extra_payment_refund_policy_ar")) {
                refundPolicyAr = bundle.getString("extra_payment_refund_policy_ar");
            }

            if (bundle.containsKey("extra_medical_firm_logo")) {
                firmLogo = bundle.getString("extra_medical_firm_logo");
            }

            if (bundle.containsKey("extra_doctor_id")) {
                doctorId = bundle.getString("extra_doctor_id");
            }
            if (bundle.containsKey("extra_fees")) {
                fees = bundle.getString("extra_fees");
            }
            if (bundle.containsKey("extra_vip_is_discounted")) {
                isDiscounted = bundle.getString("extra_vip_is_discounted");
            }
            if (bundle.containsKey("extra_vip_discount_amount")) {
                discountAmount  = bundle.getString("extra_vip_discount_amount");
            }
            if (bundle.containsKey("extra_vip_discount_percentage")) {
                discountPercentage  = bundle.getString("extra_vip_discount_percentage");
            }
            if (bundle.containsKey("extra_currency")) {
                currency = bundle.getString("extra_currency");
            }
            if (bundle.containsKey("extra_book_day")) {
                bookingDate = bundle.getString("extra_book_day");

            }
            if (bundle.containsKey("extra_member_id")) {
                memberId = bundle.getInt("extra_member_id");
            }
            if (bundle.containsKey("extra_procedure_list")) {
                procedures = bundle.getStringArrayList("extra_procedure_list");

            }
            if (bundle.containsKey("extra_vip_slot_id")) {
                vipSlotId = bundle.getString("extra_vip_slot_id");

            }
            if (bundle.containsKey("vip_reason")) {
                visitReason = bundle.getString("vip_reason");
            }
            if (bundle.containsKey("extra_email_verified")) {
                emailVerified = bundle.getBoolean("extra_email_verified");
            }
        }

        // userId is read before populateViews and any request so submitVipPayment has it.
        SharedPreferences preference = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        userId = preference.getString("user_id", "");

        // Closes any progress dialog still open from a previous screen before this one starts its
        // own requests.
        hideProgressDialog();

        // The order matters: views are bound, then filled from the arguments, and then
        // checkDefaultCard starts the request chain that loads the payment methods.
        bindViews();
        populateViews();

        checkDefaultCard();
        return rootView;

    }

    public void openRefundPolicy() {
        // The sheet is opened only when both firm names and both policy texts arrived in the
        // arguments; otherwise a tap does nothing.
        if(firmName != null && firmNameAr != null && refundPolicy != null && refundPolicyAr != null) {
            RefundPolicySheet sheet = new RefundPolicySheet(firmName, firmNameAr, refundPolicy, refundPolicyAr);
            if (getFragmentManager() != null) {
                sheet.show(getFragmentManager(), "Refund Policy");
            }
        }
    }

    @Override
    public void onSelect(int status) {

    }

    @Override
    public void onButtonClicked() {

        String feesText = "";
        if(fees != null && !fees.isEmpty()) {
            feesText = AppUtils.convertArabicDigits(fees);
        }

        if(quickPay != null)
        {
            Merchant merchant = quickPay.getMerchant();
            Secretdata secretdata = quickPay.getMerchant().getSecretdata();
            // The gateway's MCC and city are used when present; otherwise the merchant's own
            // category code and city fill in.
            BenefitInAppCheckout.newInstance(getActivity(), secretdata.getPGAppID(),
                    quickPay.getPaymentUID(), secretdata.getPGMerchantID(), secretdata.getPGSecretKey(), feesText, AppConstants.bahrainCountryCode,
                    AppConstants.bahrainCurrencyCode,
                    (secretdata.getPGMCC() != null) ? secretdata.getPGMCC() : merchant.getMerchantCategotyCode(), merchant.getMerchantName(),
                    (secretdata.getPGCity() != null) ? secretdata.getPGCity() : merchant.getMerchantCity(),this);
        }
    }

    @Override
    public void requestTimeout(int id) {

    }
    /**
     * Loads the user's default card and then always calls loadPaymentMethods, whether the reply
     * carries a card, carries none, reports failure, is non-2xx or never arrives. A found card
     * becomes the credit row label as its number, "| Expires in " and its expiry, for example
     * "**** 4321| Expires in MM/YY".
     */
    public void checkDefaultCard() {

        SharedPreferences preference = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        String uid = preference.getString("user_id", "");
        // The user id stored as a string is parsed to an int for the request body.
        ReqCheckInvoice reqCheckInvoice = new ReqCheckInvoice(Integer.parseInt(uid));

        Call<ResGetDefaultCard> checkDefaultCardCall = PelreLorApplication.getInstance().getApiService().getDefaultCard(reqCheckInvoice);
        checkDefaultCardCall.enqueue(new Callback<ResGetDefaultCard>() {
            @Override
            public void onResponse(Call<ResGetDefaultCard> call, Response<ResGetDefaultCard> response) {

                if(response.isSuccessful()) {

                    if (response.body().getSuccess().equals("1")) {
                        defaultCard = response.body().getData();
                        if (defaultCard != null) {

                            loadPaymentMethods(defaultCard.getCardNumber() + "| Expires in " + defaultCard.getCardExpiry(), defaultCard.getLogo());
                        } else {
                            loadPaymentMethods("", "");
                        }
                    } else {
                        // defaultCard is cleared on every failing path so openPaymentWebPage picks
                        // the plain card URL without CardID.
                        defaultCard = null;
                        loadPaymentMethods("", "");
                    }

                } else {
                    defaultCard = null;
                    loadPaymentMethods("", "");
                }

            }

            @Override
            public void onFailure(Call<ResGetDefaultCard> call, Throwable t) {
                defaultCard = null;
                loadPaymentMethods("", "");

            }
        });
    }


}
