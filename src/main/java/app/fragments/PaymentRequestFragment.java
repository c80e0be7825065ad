/*
 * Shows a single payment request for an order and takes the user through paying it. onCreateView
 * reads the order from its arguments or fetches it, bindOrderDetail fills the amount, discount,
 * merchant, expiry and history views, and loadInvoice fetches the saved default card and then the
 * order's payment methods. Approving re-fetches the order in checkOrderAndPay and then branches to
 * the BenefitInApp checkout, a hosted checkout, or one of three token-built web pages, each shown
 * in an AddCardFragment. Results come back through the listener callbacks and end in a
 * PaymentDetailsFragment. Fields such as orderDetail, orderId, mbhRefId, paymentUid, merchantId
 * and defaultCard carry state between these asynchronous steps.
 */
package app.fragments;

import ai.tabby.android.ui.TabbyInstallmentsWidget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PaymentHistoryAdapter2;
import app.adapters.PaymentMethodAdapter;

import ai.tabby.android.data.Currency;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.DefaultCard;
import com.pelrelor.httpmodel.Log;
import com.pelrelor.httpmodel.Medicalfirm;
import com.pelrelor.httpmodel.MerchantItem;
import com.pelrelor.httpmodel.OrderDetail;
import com.pelrelor.httpmodel.PaymentHistory;
import com.pelrelor.httpmodel.PaymentMethod;
import com.pelrelor.httpmodel.ReqBenefitPay;
import com.pelrelor.httpmodel.ReqCheckInvoice;
import com.pelrelor.httpmodel.ReqCheckOrder;
import com.pelrelor.httpmodel.ReqInitBenefit;
import com.pelrelor.httpmodel.ReqOrderDetails;
import com.pelrelor.httpmodel.ReqPaymentCheckout;
import com.pelrelor.httpmodel.ResCheckOrder;
import com.pelrelor.httpmodel.ResGetDefaultCard;
import com.pelrelor.httpmodel.ResGetOrderPaymentMethods;
import com.pelrelor.httpmodel.ResGetToken;
import com.pelrelor.httpmodel.ResInitBenefit;
import com.pelrelor.httpmodel.ResOrderDetails;
import com.pelrelor.httpmodel.ResPostPaymentCheckout;
import com.pelrelor.httpmodel.Secretdata;
import com.pelrelor.model.LegacyPaymentMethod;
import com.pelrelor.model.ResBenfitPay;
import com.pelrelor.utils.AppConstants;
import com.pelrelor.utils.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.squareup.picasso.Picasso;

import mobi.ixtevan.benefitinapp.data.Transaction;
import mobi.ixtevan.benefitinapp.listener.BenefitInAppButtonListener;
import mobi.ixtevan.benefitinapp.listener.CheckoutListener;
import mobi.ixtevan.benefitinapp.utils.BenefitInAppButton;
import mobi.ixtevan.benefitinapp.utils.BenefitInAppCheckout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.listeners.PaymentGatewayListener;

import app.listeners.MoreInfoListener;
import app.listeners.PaymentStatusListener;
import app.listeners.TransactionListener;

/**
 * Payment request fragment
 */
public class PaymentRequestFragment extends BaseFragment implements CheckoutListener,
        BenefitInAppButtonListener, PaymentGatewayListener, TransactionListener, PaymentStatusListener, MoreInfoListener {
    /**
     * Inflated layout root; initViews and every binding method find their views through it, so it
     * must be set before initViews runs.
     */
    private View rootView;
    private TextView expiryText, amountText, totalAmountText, discountAmountText, reasonText, notesText,
            nameText, termsText, refundPolicyText, refundPolicyArText, dateText;
    private Toolbar toolbar;
    private ImageView doctorPicImage;
    private Button approvePaymentButton, cancelButton;
    private String orderId;
    /**
     * Raw list handed to PaymentMethodAdapter in setupMethodsList; updateTabbyVisibility,
     * onStatusInfo and onMoreInfo read it by position and cast each entry to LegacyPaymentMethod,
     * so they check positions from the adapter against its size first.
     */
    private ArrayList paymentMethods = new ArrayList();
    private PaymentMethodAdapter paymentMethodAdapter;
    RecyclerView methodsList;
    /**
     * Both come from the order's amount string: totalAmount is that amount as parsed, and
     * amountExcludingVat subtracts the VAT amount from it. onButtonClicked sends totalAmount to
     * the in-app checkout.
     */
    private double amountExcludingVat, totalAmount;

    /**
     * True when the latest fetched order's status name equals the CANCELLED label;
     * loadOrderAndBind and checkOrderAndPay set it from each fresh response.
     */
    private boolean cancelledFlag = false;

    private BenefitInAppButton benefitPayButton;
    private OrderDetail orderDetail;
    /**
     * Recomputed from the package manager on every approve tap rather than being kept from an
     * earlier check.
     */
    private boolean benefitPayInstalled = false;
    /**
     * mbhRefId and paymentUid are filled by a successful initBenefitPay response; onButtonClicked
     * passes paymentUid to the checkout, while submitTransaction, showTransactionFailed and
     * showTransactionPending use mbhRefId.
     */
    private String mbhRefId;
    private String paymentUid;
    /**
     * Set in onButtonClicked from the chosen merchant entry and reported back in
     * submitTransaction, so it only has a value once the in-app checkout has been started.
     */
    private String merchantId;
    private TextView manageCardsText;
    private String merchantName, merchantNameAr, refundPolicy, refundPolicyAr;
    private ImageView refundPolicyTooltipIcon;

    // History variables
    private PaymentHistoryAdapter2 historyAdapter;
    /**
     * Given to PaymentHistoryAdapter2 when it is created; later history reaches the adapter
     * through updateHistory rather than through changes to this list here.
     */
    private final List historyItems = new ArrayList<>();
    private LinearLayout transactionHistoryLayout, expiryLayout;
    private Button payAgainButton;
    private RecyclerView transactionHistoryList;
    private LinearLayout paymentRequestLayout;

    /**
     * Shared by showSuccessToast and showSuccessToastThenNavigate; each call replaces it with a
     * new dialog, which that call's own delayed task dismisses.
     */
    Dialog loadingDialog;
    /**
     * Taken from the arguments and copied into the arguments of the PaymentDetailsFragment built
     * by openPaymentResult, openResultFragment and showSuccessToastThenNavigate.
     */
    private String orderPaymentId;

    /**
     * When true, bindOrderDetail shows the payment form even if the order has history.
     * refreshOrderStatus sets it back to false right after asking for a reload, so the rebinding
     * done in that reload's response can show the history panel.
     */
    boolean tryAgainFlag;

    /**
     * Saved card from loadInvoice, or null when that request was not successful. checkOrderAndPay
     * uses it to choose openCardCodeWeb over openWebCheckout for card payments.
     */
    private DefaultCard defaultCard;
    /**
     * Starts hidden; updateTabbyVisibility shows it only while the selected position holds the
     * method carrying the TABBY code.
     */
    private TabbyInstallmentsWidget tabbyWidget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_payment_request, container,
                false);
        Bundle bundle = getArguments();

        // Each argument is read only if its key is present, so a missing key leaves the field at
        // its default of null or false.
        if (bundle != null) {
            if (bundle.containsKey("extra_order_id")) {
                orderId = bundle.getString("extra_order_id");
            }
            if (bundle.containsKey("extra_order_payment_id")) {
                orderPaymentId = bundle.getString("extra_order_payment_id");
            }
            if (bundle.containsKey("extra_order_data")) {
                orderDetail = (OrderDetail) bundle.getSerializable("extra_order_data");
            }
            if (bundle.containsKey("flag_tryagain")) {
                tryAgainFlag = bundle.getBoolean("flag_tryagain");
            }
        }

        // Views must be found before any binding, because bindOrderDetail writes into them
        // straight away when order data was passed in.
        initViews();
        // With order data in the arguments the screen binds at once and only marks the order seen;
        // without it, the order is fetched by id and bound in the response, which also marks it
        // seen.
        if (orderDetail != null) {
            bindOrderDetail(orderDetail);
            if (orderId != null) {
                checkOrder();
            }
        } else {
            loadOrderAndBind();
        }
        // Runs in both cases. Its payment-method step calls loadPaymentMethods, which does nothing
        // while orderDetail is null, so the method list only loads if the order is present when
        // the invoice check answers.
        loadInvoice();
        return rootView;
    }

    private void initViews() {
        manageCardsText = rootView.findViewById(R.id.tvManageCards);
        methodsList = rootView.findViewById(R.id.rvMethods);
        nameText = rootView.findViewById(R.id.tvName);

        benefitPayButton = rootView.findViewById(R.id.btBenifitPay);
        // The fragment is this button's BenefitInAppButtonListener, which is how onButtonClicked
        // is reached in the in-app flow.
        benefitPayButton.setListener(this);

        termsText = rootView.findViewById(R.id.tvTCAcceptPayment);
        refundPolicyText = rootView.findViewById(R.id.tvPaymentRefundPolicy);
        refundPolicyArText = rootView.findViewById(R.id.tvPaymentRefundPolicyAR);
        refundPolicyTooltipIcon = rootView.findViewById(R.id.ivPaymentRefundPolicyTooltip);
        approvePaymentButton = rootView.findViewById(R.id.btnApprovePayment);
        toolbar = rootView.findViewById(R.id.toolbar);
        expiryText = rootView.findViewById(R.id.tvPaymentExpiry);
        amountText = rootView.findViewById(R.id.tvAmount);
        totalAmountText = rootView.findViewById(R.id.tvTotalAmount);
        discountAmountText = rootView.findViewById(R.id.tvDiscountAmount);
        reasonText = rootView.findViewById(R.id.tvReason);
        notesText = rootView.findViewById(R.id.tvNotes);
        doctorPicImage = rootView.findViewById(R.id.imgDoctorPic);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        dateText = rootView.findViewById(R.id.tvDate);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackToOrders();
            }
        });
        setupMethodsList("");
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms dialog is shown only while a fragment manager is available; once the
                // fragment is detached the tap does nothing.
                DialogFragment dialog = new TncPaymentDialog();
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), "Terms And Condtion");
                }
            }
        });
        // The English text, the Arabic text and the tooltip icon all open the same refund policy
        // sheet through openRefundPolicy.
        refundPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRefundPolicy();
            }
        });
        refundPolicyArText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRefundPolicy();
            }
        });
        refundPolicyTooltipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRefundPolicy();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackToOrders();
            }
        });
        manageCardsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // MyCardsFragment is added on top of this screen and placed on the back stack, so
                // going back returns here with this fragment's state intact.
                androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                MyCardsFragment fragment = new MyCardsFragment();
                transaction.add(R.id.frameContainer, fragment, "myPaymentFragment");
                transaction.addToBackStack(MyCardsFragment.class.getName());
                transaction.commit();

            }
        });

        approvePaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The installed check only matters when the selected method's display name matches
                // the benefit_pay string; any other method goes straight to checkOrderAndPay.
                PackageManager pm = getActivity().getPackageManager();

                String package_name = getActivity().getResources().getString(R.string.benefitpay_package);
                benefitPayInstalled = isPackageInstalled(package_name, pm);

                if (paymentMethodAdapter.getSelectedName().equalsIgnoreCase(
                        getString(R.string.benefit_pay)) && !benefitPayInstalled) {
                    final String appName = getActivity().getResources().getString(R.string.benefitpay_package_store);
                    // Opens the store listing through a market URI; when no app can handle it,
                    // ActivityNotFoundException is caught and an error dialog is shown instead.
                    // Either way no payment is started on this tap.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + appName)));
                    } catch (ActivityNotFoundException anfe) {
                        AppUtils.showOkDialog(getActivity(),
                                getActivity()
                                        .getResources()
                                        .getString(
                                                R.string.label_error),
                                getString(R.string.msg_alert_benefitpay),
                                null);
                    }
                    return;
                }
                checkOrderAndPay();
            }
        });

        // History list views
        transactionHistoryLayout = rootView.findViewById(R.id.llTransactionHistory);
        payAgainButton = rootView.findViewById(R.id.btnPayAgain);
        transactionHistoryList = rootView.findViewById(R.id.rvTransactionHistory);
        paymentRequestLayout = rootView.findViewById(R.id.llPaymentRequest);
        // History list for past attempts; its adapter starts with an empty OrderDetail and
        // receives the real order and its history through updateHistory.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        transactionHistoryList.setLayoutManager(layoutManager);
        this.historyAdapter = new PaymentHistoryAdapter2(PaymentRequestFragment.this.getLayoutInflater(),
                historyItems, null, new OrderDetail());
        transactionHistoryList.setAdapter(historyAdapter);

        // Swaps the history panel for the payment form so a new attempt can be made;
        // bindOrderDetail hides this button when any history entry is approved.
        payAgainButton.setOnClickListener(view -> {
            transactionHistoryLayout.setVisibility(View.GONE);
            paymentRequestLayout.setVisibility(View.VISIBLE);
        });

        // Expiry layout
        expiryLayout = rootView.findViewById(R.id.llExp);

        // The widget stays hidden until a loaded method list or a selection makes the tabby method
        // current.
        this.tabbyWidget = (TabbyInstallmentsWidget) rootView.findViewById(
                R.id.tabby_installments_widget);
        tabbyWidget.setVisibility(View.GONE);
    }

    /**
     * Replaces the adapter on each call, binding it to the shared paymentMethods list and passing
     * this fragment three times as its listeners; the current selection lives in the adapter, not
     * in this fragment.
     */
    private void setupMethodsList(String query) {
        methodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        paymentMethodAdapter = new PaymentMethodAdapter(this, this, this, getActivity(), paymentMethods);
        methodsList.setAdapter(paymentMethodAdapter);
        paymentMethodAdapter.notifyDataSetChanged();
    }

    private void bindOrderDetail(OrderDetail orderDetail) {
        // Builds the expiry time from the hours and minutes fields, with the string resources
        // supplying the unit labels between them.
        String timeString = orderDetail.getExpireOn() + " " + getString(R.string.label_hr) + " " + orderDetail.getExpireOnMin() + getString(R.string.label_mm);

        // Set a span with a bold style around the time portion of the string
        String timeRemainingString = getResources().getString(R.string.label_payment_expiry_time, timeString);
        SpannableStringBuilder s = new SpannableStringBuilder(timeRemainingString);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // The bold span runs from where timeString begins to the end of the whole message, so any
        // text the resource places after the time is bold as well.
        int expiryTimeStart = timeRemainingString.indexOf(timeString);
        int expiryTimeEnd = timeRemainingString.length();
        s.setSpan(bss, expiryTimeStart, expiryTimeEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        expiryText.setText(s);
        // The whole expiry row is hidden when the order has no expiry hours, even though the text
        // above was still built.
        expiryLayout.setVisibility(orderDetail.getExpireOn() == null ? View.GONE : View.VISIBLE);

        Medicalfirm medicalfirm = orderDetail.getMedicalfirm();
        // Picasso loads the firm's logo asynchronously and shows the no_image placeholder until it
        // arrives.
        Picasso
                .with(getContext())
                .load(medicalfirm.getLogo())
                .placeholder(getActivity().getResources().getDrawable(R.mipmap.no_image))
                .into(doctorPicImage);

        // These four values are kept for openRefundPolicy, which only opens the sheet when all of
        // them are non-null.
        merchantName = medicalfirm.getName();
        merchantNameAr = medicalfirm.getNameAR();
        refundPolicy = medicalfirm.getPaymentRefundPolicy();
        refundPolicyAr =  medicalfirm.getPaymentRefundPolicyAR();

        nameText.setText(medicalfirm.getName());

        // Both values are decimal strings. Example: amount "10.500" and VAT "0.500" give
        // amountExcludingVat 10.0 and totalAmount 10.5.
        amountExcludingVat = Double.parseDouble(orderDetail.getAmount()) - Double.parseDouble(orderDetail.getVatAmt());
        totalAmount = Double.parseDouble(orderDetail.getAmount());

        String vatString = "+" + getResources().getString(R.string.label_vat_bhd,
                AppUtils.formatPrice(Double.parseDouble(orderDetail.getVatAmt())));
        // When isVAT is not "1" the VAT suffix is dropped and the net amount line is hidden,
        // leaving only the total on screen.
        if (!orderDetail.getIsVAT().equals("1")) {
            vatString = "";
        }
        amountText.setVisibility(orderDetail.getIsVAT().equals("1") ? View.VISIBLE : View.GONE);
        amountText.setText(getResources().getString(R.string.label_amount_bhd,
                AppUtils.formatPrice(amountExcludingVat)) + vatString);
        totalAmountText.setText(getResources().getString(R.string.label_amount_bhd,
                AppUtils.formatPrice(Double.parseDouble(orderDetail.getAmount()))));
        // The discount flag is the string "1"; any other value hides the discount line and skips
        // the span work below.
        boolean isDiscounted = orderDetail.getIsDiscounted().equals("1");
        discountAmountText.setVisibility(isDiscounted ? View.VISIBLE : View.GONE);
        if (isDiscounted) {
            // The struck-through figure is the price before discount, amount plus discount.
            // Example: amount 90 and discountAmt 10 show 100, followed by the percentage label
            // when discountPercentage is non-empty, otherwise the discount-amount label.
            String discountBeforeAmount = getResources().getString(R.string.label_amount_bhd,
                    AppUtils.formatPrice(Double.parseDouble(orderDetail.getAmount()) + Double.parseDouble(orderDetail.getDiscountAmt())));
            String discountText;
            if(orderDetail.getDiscountPercentage() != null && !orderDetail.getDiscountPercentage().isEmpty()){
                discountText = " (" + getResources().getString(R.string.label_discount_percentage_amount,
                        AppUtils.formatNumber(Double.parseDouble(orderDetail.getDiscountPercentage()), "###,###,###.#")) + ")";
            } else {
                discountText = " (" + getResources().getString(R.string.label_discount_amount,
                        AppUtils.formatPrice(Double.parseDouble(orderDetail.getDiscountAmt()))) + ")";
            }
            discountAmountText.setText(discountBeforeAmount + discountText, TextView.BufferType.SPANNABLE);
            // The text was set as SPANNABLE so the view's text can be cast to Spannable and styled
            // in place; the strike and the cancelled colour cover only the before-discount part.
            Spannable text = (Spannable) discountAmountText.getText();

            text.setSpan(new StrikethroughSpan(), 0,
                    discountBeforeAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorstatuscancelled)), 0,
                    discountBeforeAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        reasonText.setText(orderDetail.getOrderReason().getReason());
        notesText.setText(orderDetail.getNote());
        dateText.setText(AppUtils.reformatDateTime(orderDetail.getCreatedOn()));

        // A non-null history list shows the history panel instead of the form unless this is a
        // retry; the loop hides pay-again when any entry's status equals the APPROVED label, so an
        // already paid order offers no new attempt.
        if (orderDetail.getHistory() != null && !tryAgainFlag) {
            transactionHistoryLayout.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.GONE);
            updateHistory(orderDetail.getHistory(), orderDetail);
            for (int i = 0; i < orderDetail.getHistory().size(); i++) {
                if (orderDetail.getHistory().get(i).getStatusName().equals(AppUtils.PaymentStatus.APPROVED.getLabel())) {
                    payAgainButton.setVisibility(View.GONE);
                }
            }

            paymentRequestLayout.setVisibility(View.GONE);
        } else {
            transactionHistoryLayout.setVisibility(View.GONE);
            paymentRequestLayout.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.GONE);
        }

        // The widget gets the full order amount formatted with the pattern "#.000" and parsed into
        // a BigDecimal, and its currency is always BHD here.
        tabbyWidget.setAmount(new BigDecimal(AppUtils.formatNumber(Double.parseDouble(orderDetail.getAmount()), "#.000")));
        tabbyWidget.setCurrency(Currency.BHD);

    }

    @Override
    public void onFail(int i) {
     
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList; the update is skipped when
     * initViews has not yet created the adapter.
     */
    void updateHistory(List<PaymentHistory> historyItems, OrderDetail orderDetail) {
        if (this.historyAdapter != null) {
            this.historyAdapter.updateData((ArrayList<PaymentHistory>) historyItems, orderDetail);
        }
    }

    /**
     * Turns server methods into adapter entries. Unavailable methods are dropped entirely;
     * available ones get a local logo by method code, with the credit card icon as the default for
     * any code not matched below.
     */
    private void bindPaymentMethods(List<PaymentMethod> paymentMethods) {
        ArrayList<LegacyPaymentMethod> methods = new ArrayList<LegacyPaymentMethod>();
        for (PaymentMethod method : paymentMethods) {
            if (!method.getAvailable()) continue;

            Drawable logo = getActivity().getResources().getDrawable(R.drawable.ic_cridetcard);
            if (method.getMethod().equals(AppUtils.PaymentMethod2.BENEFIT_PAY.getCode())) {
                logo = getActivity().getResources().getDrawable(R.drawable.ic_benefitpay);
            } else if (method.getMethod().equals(AppUtils.PaymentMethod2.DEBIT_CARD.getCode())) {
                logo = getActivity().getResources().getDrawable(R.drawable.ic_debitcard);
            } else if (method.getMethod().equals(AppUtils.PaymentMethod2.TABBY.getCode())) {
                logo = getActivity().getResources().getDrawable(R.drawable.ic_tabby_logo);
            }

            LegacyPaymentMethod legacyMethod = new LegacyPaymentMethod(method.getMethod(), method.getName(), logo, method.getLogoUrl());
            // Subtitle and error text are copied only when non-empty, so an empty server value
            // leaves the entry's own value in place.
            if (StringUtils.isNotEmpty(method.getSubtitle())) {
                legacyMethod.setSubtitle(method.getSubtitle());
            }
            if (StringUtils.isNotEmpty(method.getErrorMessage())) {
                legacyMethod.setErrorMessage(method.getErrorMessage());
            }

            methods.add(legacyMethod);
        }

        paymentMethodAdapter.replaceMethods(methods);

        // Each method with enabled false has its position passed to addCheckedPosition. Positions
        // are looked up by method code in the filtered list, so dropped methods shift them.
        // Example: with A unavailable, B disabled and C default, B is position 0 and C is position
        // 1.
        for (PaymentMethod method : paymentMethods) {
            if (!method.getEnabled()) {
                paymentMethodAdapter.addCheckedPosition(paymentMethodAdapter.indexOfMethod(method.getMethod(), methods));
            }
        }

        // Only the first method flagged as default is selected; the break stops a later default
        // from overriding it, and the tabby widget follows that position.
        for (PaymentMethod method : paymentMethods) {
            if (method.getDefault()) {
                int selectedIndex = paymentMethodAdapter.indexOfMethod(method.getMethod(), methods);
                paymentMethodAdapter.setSelected(selectedIndex, method.getMethod());
                updateTabbyVisibility(selectedIndex);
                break;
            }
        }
        // One refresh after replacing, marking and selecting redraws the whole list.
        paymentMethodAdapter.notifyDataSetChanged();
    }

    /**
     * Pops this screen, then either reuses an existing PaymentDetailsFragment by having it search
     * for the order or, when none is found, adds a new one on the back stack.
     */
    private void openPaymentResult(String orderId) {
        getFragmentManager().popBackStack();

        Fragment detailsFragment = findPaymentResultFragment();

        if (detailsFragment != null) {
            ((PaymentDetailsFragment) detailsFragment).searchPayments(orderId);
            return;
        }

        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new PaymentDetailsFragment();
        Bundle bundle = new Bundle();
        // setArguments keeps the same Bundle object, so the values put into it on the following
        // lines still reach the new fragment.
        fragment.setArguments(bundle);
        bundle.putString("extra_order_id", orderId);
        bundle.putString("extra_order_payment_id", orderPaymentId);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(PaymentDetailsFragment.class.getName());
        transaction.commit();
    }

    /**
     * Hidden first, so any selection other than the tabby method, or a position past the end of
     * the list, leaves the widget hidden.
     */
    private void updateTabbyVisibility(int selectedIndex) {
        tabbyWidget.setVisibility(View.GONE);
        if (selectedIndex < paymentMethods.size()) {
            LegacyPaymentMethod method = (LegacyPaymentMethod) paymentMethods.get(selectedIndex);
            String methodText = method.getMethod();
            if (!StringUtils.isEmpty(methodText) && methodText.equals(AppUtils.PaymentMethod2.TABBY.getCode())) {
                tabbyWidget.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Card checkout page: a token is fetched, then the server_weblinks_url base is joined with the
     * card payment path and the user id, order id and token as query values. A failed call, an
     * unsuccessful status or an empty body only closes the progress dialog.
     */
    private void openWebCheckout(final LegacyPaymentMethod paymentMethod) {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        // The user id comes from shared preferences and is an empty string when none was saved.
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        PelreLorApplication.getApiClient().getService().getCredimaxToken().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                hideProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) {
                hideProgressDialog();
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String token = ((ResGetToken) response.body()).getToken();
                ((TabHostActivity) getActivity()).setTabBarVisible(true);
                // Example: user 7, order 512 and token T give the base URL, the path, and
                // UserID=7&OrderID=512&WebToken=T.
                String weblink = getString(R.string.server_weblinks_url) + "credimaxapp?UserID=" + userId + "&OrderID=" + orderId + "&" + "WebToken=" + token;

                // AddCardFragment receives the URL, the order's card security text and both ids;
                // only this variant also sets a title built from the method name, for example
                // "Card Payment" for a method named Card.
                Fragment fragment = new AddCardFragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("title", String.format("%s Payment", paymentMethod.getName()));
                bundle.putString("extra_url", weblink);
                bundle.putString("extra_secure_data", orderDetail.getCardSecurityText());
                bundle.putBoolean("extra_from_payment", false);
                bundle.putString("extra_order_id", orderId);
                bundle.putString("extra_order_payment_id", orderDetail.getOrderPaymentID());
                bundle.putBoolean("extra_from_payment_request", true);
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.frameContainer, fragment);
                transaction.addToBackStack(AddCardFragment.class.getName());
                transaction.commit();
            }

        });
    }

    /**
     * Same token-then-page flow as openWebCheckout, but with the debit path, extra_from_debit_card
     * set to true and no title.
     */
    private void openDebitCardWeb() {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        PelreLorApplication.getApiClient().getService().getCredimaxToken().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                hideProgressDialog();
            }


            @Override
            public void onResponse(Call call, Response response) {
                hideProgressDialog();
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String token = ((ResGetToken) response.body()).getToken();
                ((TabHostActivity) getActivity()).setTabBarVisible(true);
                String weblink = getString(R.string.server_weblinks_url) + "benefitapp?UserID=" + userId + "&OrderID=" + orderId + "&" + "WebToken=" + token;

                Fragment fragment = new AddCardFragment();
                FragmentManager fm = getActivity()
                        .getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", weblink);
                bundle.putString("extra_secure_data", orderDetail.getCardSecurityText());
                bundle.putBoolean("extra_from_payment", false);
                bundle.putString("extra_order_id", orderId);
                bundle.putString("extra_order_payment_id", orderDetail.getOrderPaymentID());
                bundle.putBoolean("extra_from_payment_request", true);
                bundle.putBoolean("extra_from_debit_card", true);
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction transaction = fm
                        .beginTransaction();
                transaction.add(R.id.frameContainer, fragment);
                transaction.addToBackStack(AddCardFragment.class
                        .getName());
                transaction.commit();
            }
        });
    }

    /**
     * Same flow for a saved card: the URL adds CardID from defaultCard, which checkOrderAndPay
     * only lets happen when loadInvoice has stored a card.
     */
    private void openCardCodeWeb() {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        PelreLorApplication.getApiClient().getService().getCredimaxToken().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                hideProgressDialog();
            }


            @Override
            public void onResponse(Call call, Response response) {
                hideProgressDialog();
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String token = ((ResGetToken) response.body()).getToken();
                ((TabHostActivity) getActivity()).setTabBarVisible(true);
                // defaultCard is read when the token arrives, not when this flow began.
                String cardId = defaultCard.getCardID();
                String weblink = getString(R.string.server_weblinks_url) + "credimaxappcode?UserID=" + userId + "&CardID=" + cardId + "&OrderID=" + orderId + "&" + "WebToken=" + token;

                Fragment fragment = new AddCardFragment();
                FragmentManager fm = getActivity()
                        .getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", weblink);
                bundle.putString("extra_secure_data", orderDetail.getCardSecurityText());
                bundle.putBoolean("extra_from_payment", false);
                bundle.putBoolean("extra_from_payment_request", true);
                bundle.putString("extra_order_id", orderId);
                bundle.putString("extra_order_payment_id", orderDetail.getOrderPaymentID());
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction transaction = fm
                        .beginTransaction();
                transaction.add(R.id.frameContainer, fragment);
                transaction.addToBackStack(AddCardFragment.class
                        .getName());
                transaction.commit();
            }
        });
    }

    /**
     * The checkout URL comes from the server rather than being built here. The hosted page opens
     * only when there is a body and StringUtils.isEmpty is false for its URL. Anything else shows the
     * empty_response toast.
     */
    private void startTabbyCheckout(final LegacyPaymentMethod paymentMethod) {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        // The request carries only the method code, and the orderId string is parsed as a long for
        // the checkout call.
        ReqPaymentCheckout req = new ReqPaymentCheckout(paymentMethod.getMethod());
        PelreLorApplication.getApiClient().getService().checkoutOrder(Long.parseLong(orderId), req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                hideProgressDialog();
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
            }

            @Override
            public void onResponse(Call call, Response response) {
                hideProgressDialog();
                // The HTTP status is not checked here; only a body with a non-empty checkout URL
                // opens the page.
                if (response.body() != null && !StringUtils.isEmpty(((ResPostPaymentCheckout) response.body()).getCheckoutUrl())) {
                    ((TabHostActivity) getActivity()).setTabBarVisible(true);
                    Fragment fragment = new AddCardFragment();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", String.format("%s Payment", paymentMethod.getName()));
                    bundle.putString("extra_url", ((ResPostPaymentCheckout) response.body()).getCheckoutUrl());
                    bundle.putString("extra_secure_data", orderDetail.getCardSecurityText());
                    bundle.putBoolean("extra_from_payment", false);
                    bundle.putString("extra_order_id", orderId);
                    bundle.putString("extra_order_payment_id", orderDetail.getOrderPaymentID());
                    bundle.putBoolean("extra_from_payment_request", true);
                    // This flag is set only for the hosted checkout; the three token-built pages
                    // never set it.
                    bundle.putBoolean("extra_for_hosted_payment_checkout", true);
                    fragment.setArguments(bundle);
                    androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(R.id.frameContainer, fragment);
                    transaction.addToBackStack(AddCardFragment.class.getName());
                    transaction.commit();
                } else {
                    AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
                }
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception becomes a false result.
     */
    private boolean isPackageInstalled(String package_name, PackageManager pm) {
        try {
            pm.getPackageInfo(package_name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Starts the in-app flow: the server creates the payment and returns its reference ids. The
     * stored user id string is parsed as an int for the request.
     */
    private void initBenefitPay(String orderId) {
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        ReqInitBenefit req = new ReqInitBenefit(Integer.parseInt(userId), orderId);
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().initBenefitPayment(req).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                hideProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) {
                hideProgressDialog();
                // On success the ids are stored before the click is triggered, because the click
                // leads to onButtonClicked, which reads paymentUid. A "0" result shows the server
                // message, and any other value does nothing more than close the dialog.
                if (((ResInitBenefit) response.body()).getSuccess().equals("1")) {
                    mbhRefId = ((ResInitBenefit) response.body()).getData().getMBHRefID();
                    paymentUid = ((ResInitBenefit) response.body()).getData().getPaymentUID();
                    benefitPayButton.callOnClick();
                } else if (((ResInitBenefit) response.body()).getSuccess().equals("0")) {
                    AppUtils.showErrorDialog(getActivity(), getString(R.string.app_name), ((ResInitBenefit) response.body()).getMessage());
                }
            }
        });
    }

    /**
     * Reports the in-app result to the server. showDialog chooses between the success dialog with
     * delayed navigation and going to the result screen at once, and failure statuses are only
     * shown when it is true.
     */
    private void submitBenefitPay(ReqBenefitPay req, final boolean showDialog) {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().payBenefit(req).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                hideProgressDialog();
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
            }

            @Override
            public void onResponse(Call call, Response response) {
                hideProgressDialog();
                // A refused report is told as a failed one is.
                if (!response.isSuccessful() || response.body() == null) {
                    AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
                    return;
                }
                if (((ResBenfitPay) response.body()).getSuccess().equals("1")) {
                    if (showDialog) {
                        showSuccessToast(orderId);
                    } else {
                        openPaymentResult(orderId);
                    }
                } else {
                    // Status "3" shows the failed dialog and "4" the pending dialog; any other
                    // status, or showDialog false, shows nothing.
                    String status = ((ResBenfitPay) response.body()).getStatus();
                    if (showDialog) {
                        if (status != null && status.equals("3")) {
                            showTransactionFailed(null);
                        } else if (status != null && status.equals("4")) {
                            showTransactionPending(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * The callback arguments are ignored, and the server's order status decides where the user
     * goes next. The same applies to onPaymentResult.
     */
    @Override
    public void onPaymentStatus(int paymentId, String pan, String trandac) {
        refreshOrderStatus();
    }

    @Override
    public void onPaymentResult(int paymentId, String orderId) {
        refreshOrderStatus();
    }

    /**
     * Re-reads the order after a payment callback. If the order cannot be repaid, this screen and
     * the matching fragments are popped and a new PaymentDetailsFragment opens with the order
     * payment id from the response; if it can, the screen reloads and stays.
     */
    private void refreshOrderStatus() {
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        ReqCheckInvoice req = new ReqCheckInvoice(Integer.parseInt(userId));
        PelreLorApplication.getApiClient().getService().getOrderDetails(new ReqOrderDetails(userId, orderId)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                
            }


            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    if (((ResOrderDetails) response.body()).getSuccess().equals("1")) {
                        if (((ResOrderDetails) response.body()).getData() != null) {
                            final OrderDetail orderInfo = ((ResOrderDetails) response.body()).getData();
                            if (!orderInfo.isOrderRepay()) {
                                // popBackStack is queued, so getFragments still lists the
                                // fragments present before it; one more pop is queued for each
                                // PaymentRequestFragment or PaymentDetailsFragment found, this one
                                // included.
                                getFragmentManager().popBackStack();
                                try {
                                    List<Fragment> stackList = getActivity().getSupportFragmentManager().getFragments();
                                    for (Fragment fragment : stackList) {
                                        if (fragment instanceof PaymentRequestFragment
                                                || fragment instanceof PaymentDetailsFragment) {
                                            getFragmentManager().popBackStack();
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                Fragment fragment = new PaymentDetailsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_order_id", orderId);
                                bundle.putString("extra_order_payment_id", orderInfo.getOrderPaymentID());

                                fragment.setArguments(bundle);
                                transaction.add(R.id.frameContainer, fragment);
                                transaction.addToBackStack(PaymentDetailsFragment.class
                                        .getName());
                                transaction.commit();
                            } else {
                                // tryAgainFlag is cleared before the reload's response arrives, so
                                // that rebinding shows the history panel when the order has
                                // history.
                                loadOrderAndBind();
                                tryAgainFlag = false;
                            }
                        } else {
                            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));

                        }
                    }
                }
            }
        });
    }

    /**
     * Both outcomes from the in-app checkout go through submitTransaction with showDialog true;
     * only the status differs, 0 for failure and 1 for success.
     */
    @Override
    public void onTransactionFail(Transaction transaction) {
        submitTransaction(transaction, 0, true);
    }

    @Override
    public void onTransactionSuccess(Transaction transaction) {
        submitTransaction(transaction, 1, true);
    }

    /**
     * Builds the server report from the in-app transaction. merchantId comes from onButtonClicked
     * and mbhRefId from initBenefitPay, and both the user id and orderId are parsed as integers.
     */
    public void submitTransaction(Transaction transaction, int status, boolean showDialog) {
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        Log log = new Log(transaction.getAmount(), transaction.getMerchantId(),
                transaction.getReferenceNumber(), transaction.getMerchant(), transaction.getCurrency(),
                transaction.getTerminalId(), transaction.getCardNumber(), transaction.getTransactionMessage());
        ReqBenefitPay req = new ReqBenefitPay(Integer.parseInt(userId), "", log, transaction.getReferenceNumber(),
                merchantId, Integer.parseInt(orderId), status, mbhRefId);
        submitBenefitPay(req, showDialog);
    }

    /**
     * Explains why a method can't be used. The server's error message wins; without one, a
     * per-method message is built, with the credit card wording as the default for unmatched codes
     * and a general message for the tabby method.
     */
    @Override
    public void onStatusInfo(final int position) {
        if (position < paymentMethods.size()) {
            LegacyPaymentMethod method = (LegacyPaymentMethod) paymentMethods.get(position);
            String methodText = method.getMethod();
            String errorMessage = method.getErrorMessage();
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.payment_gateway_disabled, "credit card", "بطاقة الائتمان");
                if (methodText != null && methodText.equals(AppUtils.PaymentMethod2.BENEFIT_PAY.getCode())) {
                    errorMessage = getString(R.string.payment_gateway_disabled, "BenefitPay App", "تطبيق بنفت بي");
                } else if (methodText != null && methodText.equals(AppUtils.PaymentMethod2.DEBIT_CARD.getCode())) {
                    errorMessage = getString(R.string.payment_gateway_disabled, "debit card", "بطاقة الخصم");
                } else if (methodText != null && methodText.equals(AppUtils.PaymentMethod2.TABBY.getCode())) {
                    errorMessage = getString(R.string.payment_gateway_disabled_general);
                }
            }
            // The text is shown in a GalleryBottomSheet with a fixed title, and nothing is shown
            // once the fragment manager is gone.
            GalleryBottomSheet bottomSheetDialog = new GalleryBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putString("extra_bottom_sheet_title", "Information");
            bundle.putString("extra_bottom_sheet_detail", errorMessage);
            bottomSheetDialog.setArguments(bundle);
            if (getFragmentManager() != null) {
                bottomSheetDialog.show(getFragmentManager(), "Information");
            }

        }
    }

    /**
     * A new selection only changes the tabby widget here; the chosen method is read from the
     * adapter when approve is tapped.
     */
    @Override
    public void onSelect(int position) {
        updateTabbyVisibility(position);
    }

    /**
     * Leaves this screen and tells any PaymentDetailsFragment to search with an empty string; a
     * null activity or any other exception is caught and only printed.
     */
    private void popBackToOrders() {
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
            List<Fragment> stackList = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment fragment : stackList) {
                if (fragment instanceof PaymentDetailsFragment) {
                    ((PaymentDetailsFragment) fragment).searchPayments("");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the order as seen on the server; on success the host activity reloads its badge count,
     * which is skipped when the fragment is no longer attached.
     */
    private void checkOrder() {
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        ReqCheckOrder req = new ReqCheckOrder(Integer.parseInt(userId), orderId);
        PelreLorApplication.getApiClient().getService().checkOrderSeen(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

            }


            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    if (((ResCheckOrder) response.body()).getSuccess().equals("1")) {
                        if (getActivity() != null) {
                            ((TabHostActivity) getActivity()).loadBadgeCount();
                        }
                    }
                }
            }
        });
    }

    /**
     * Re-fetches the order right before paying so its current status decides the outcome, then
     * dispatches by the selected method.
     */
    private boolean checkOrderAndPay() {
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        ReqCheckInvoice req = new ReqCheckInvoice(Integer.parseInt(userId));
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        PelreLorApplication.getApiClient().getService().getOrderDetails(new ReqOrderDetails(userId, orderId)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                hideProgressDialog();
            }


            @Override
            public void onResponse(Call call, Response response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (((ResOrderDetails) response.body()).getSuccess().equals("1")) {
                        if (((ResOrderDetails) response.body()).getData() != null) {
                            // Both orderDetail and orderId are replaced with the fresh values, so
                            // every later step uses the server's order id.
                            orderDetail = ((ResOrderDetails) response.body()).getData();
                            orderId = ((ResOrderDetails) response.body()).getData().getOrderID();
                            cancelledFlag = AppUtils.PaymentStatus.CANCELLED.getLabel().equals(orderDetail.getStatusName());

                            if (cancelledFlag) {
                                // A cancelled order shows a dialog naming the merchant and opens
                                // the result screen only after the user presses OK.
                                AppUtils.showOkListenerDialog(getActivity(),
                                        getResources().getString(R.string.app_name),
                                        getResources().getString(R.string.canceled_transaction_msg, merchantName),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                openResultFragment();
                                            }
                                        });
                            } else {
                                // Approved and expired orders, and rejected orders that cannot be
                                // repaid, go straight to the result screen; a rejected order that
                                // can be repaid falls through to payment.
                                if (AppUtils.PaymentStatus.APPROVED.getLabel().equals(orderDetail.getStatusName())
                                        || AppUtils.PaymentStatus.EXPIRED.getLabel().equals(orderDetail.getStatusName())
                                        || (AppUtils.PaymentStatus.REJECTED.getLabel().equals(orderDetail.getStatusName()) && !orderDetail.isOrderRepay())) {
                                    openResultFragment();
                                    return;
                                }

                                LegacyPaymentMethod selectedMethod = paymentMethodAdapter.getSelectedMethod();

                                // BenefitPay and debit card are matched by display name against
                                // string resources, and the tabby method by code; any other
                                // selection is treated as a card payment.
                                if (paymentMethodAdapter.getSelectedName().equalsIgnoreCase(
                                        getString(R.string.benefit_pay))) {
                                    initBenefitPay(orderId);
                                    return;
                                } else if (paymentMethodAdapter.getSelectedName().equalsIgnoreCase(
                                        getString(R.string.debit_card))) {
                                    openDebitCardWeb();
                                    return;
                                } else if (selectedMethod != null && selectedMethod.getMethod().equals(AppUtils.PaymentMethod2.TABBY.getCode())) {
                                    startTabbyCheckout(selectedMethod);
                                    return;
                                }

                                // Card payments use the saved-card page when loadInvoice found a
                                // default card, otherwise the full card entry page.
                                if(defaultCard == null) {
                                    openWebCheckout(selectedMethod);
                                } else {
                                    openCardCodeWeb();
                                }
                            }
                        } else {
                            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));

                        }
                    }
                }
            }
        });
        return cancelledFlag;
    }

    /**
     * Starts two independent requests with the same user id: the default card, and the invoice
     * check whose success loads the payment methods. Their answers can arrive in either order.
     */
    public void loadInvoice() {
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        ReqCheckInvoice req = new ReqCheckInvoice(Integer.parseInt(userId));
        PelreLorApplication.getApiClient().getService().getDefaultCard(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // With a saved default card, the card page is opened for that card (openCardCodeWeb).
                defaultCard = response.isSuccessful() ? ((ResGetDefaultCard) response.body()).getData() : null;
            }
        });
        PelreLorApplication.getApiClient().getService().checkInvoice(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

            }


            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    loadPaymentMethods();
                }
            }
        });
    }

    /**
     * Needs both an attached activity and orderDetail, because the order id sent in the request
     * comes from orderDetail rather than from the orderId field.
     */
    private void loadPaymentMethods() {
        if (getActivity() != null && orderDetail != null) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            PelreLorApplication.getApiClient().getService()
                    .getPaymentMethods(Long.parseLong(orderDetail.getOrderID())).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    hideProgressDialog();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    hideProgressDialog();
                    // When the body or its data is missing, the first row is selected under the
                    // benefit_pay name and the list is redrawn.
                    if (response.body() != null && ((ResGetOrderPaymentMethods) response.body()).getData() != null) {
                        bindPaymentMethods(((ResGetOrderPaymentMethods) response.body()).getData());
                        return;
                    }
                    // Fall back to BenefitPay as the selected method
                    paymentMethodAdapter.setSelected(0, getString(R.string.benefit_pay));
                    updateTabbyVisibility(0);
                    paymentMethodAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Fetches the order by the orderId field and binds it. A success with no data shows the
     * empty-response toast; a failed call or an unsuccessful result only closes the progress
     * dialog.
     */
    void loadOrderAndBind() {
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");
        new ReqCheckInvoice(Integer.parseInt(userId));
        if (getActivity() != null) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            PelreLorApplication.getApiClient().getService().getOrderDetails(new ReqOrderDetails(userId, orderId)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    hideProgressDialog();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    hideProgressDialog();
                    if (response.isSuccessful() && ((ResOrderDetails) response.body()).getSuccess().equals("1")) {
                        if (((ResOrderDetails) response.body()).getData() != null) {
                            orderDetail = ((ResOrderDetails) response.body()).getData();
                            cancelledFlag = AppUtils.PaymentStatus.CANCELLED.getLabel().equals(orderDetail.getStatusName());
                            if (orderDetail != null) {
                                bindOrderDetail(orderDetail);
                            }
                            // The order is marked seen only after a successful fetch with data.
                            checkOrder();
                            return;
                        }
                        AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onMoreInfo(int position) {
        // Only the tabby method has extra information here; taps on other positions, or positions
        // past the end of the list, do nothing.
        if (position < paymentMethods.size()) {
            LegacyPaymentMethod method = (LegacyPaymentMethod) paymentMethods.get(position);
            String methodText = method.getMethod();
            if (!StringUtils.isEmpty(methodText) && methodText.equals(AppUtils.PaymentMethod2.TABBY.getCode())) {
                // Tabby's promo page is always asked for 4 installments. For example, amount "30"
                // sends price=30.000. The currency falls back to BHD when StringUtils.isNotEmpty rejects the
                // order's currency. Uri.Builder encodes the query values.
                final String url = Uri.parse("https://checkout.tabby.ai/promos/product-page/installments/en/")
                        .buildUpon()
                        .appendQueryParameter("installmentsCount", "4")
                        .appendQueryParameter("price", AppUtils.formatNumber(Double.parseDouble(orderDetail.getAmount()), "#.000"))
                        .appendQueryParameter("currency", StringUtils.isNotEmpty(orderDetail.getCurrency()) ? orderDetail.getCurrency() : "BHD")
                        .build()
                        .toString();

                // The sheet is shown only while a fragment manager is available.
                TermsSheet termsSheet = new TermsSheet(url);
                if (getFragmentManager() != null) {
                    termsSheet.show(getFragmentManager(), "Information");
                }
            }
        }
    }

    /**
     * Same navigation as openPaymentResult: pop this screen, then either refresh an existing
     * PaymentDetailsFragment or add one built from orderId and orderPaymentId.
     */
    public void openResultFragment() {
        getFragmentManager().popBackStack();

        Fragment detailsFragment = findPaymentResultFragment();

        if (detailsFragment != null) {
            ((PaymentDetailsFragment) detailsFragment).searchPayments(orderId);
            return;
        }

        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new PaymentDetailsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        bundle.putString("extra_order_id", orderId);
        bundle.putString("extra_order_payment_id", orderPaymentId);
        transaction.add(R.id.frameContainer, fragment);
        transaction.addToBackStack(PaymentDetailsFragment.class.getName());
        transaction.commit();
    }

    /**
     * Searches the activity's fragment manager for the first PaymentDetailsFragment and returns
     * null when there is none.
     */
    public Fragment findPaymentResultFragment() {
        List<Fragment> stackList = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment fragment : stackList) {
            if (fragment instanceof PaymentDetailsFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Picks the failure message: gateway failure reasons use the debit wording and other reasons
     * the payment-request wording, each with the transaction number only when it is non-empty;
     * without one, the plain debit message stays.
     */
    public void showPaymentFailed(String orderId, String appTransNum, String reason) {
        this.orderId = orderId;

        String message = getResources().getString(R.string.transaction_failed_debit);

        if (reason.equals(getResources().getString(R.string.transaction_failed_gateway_failure))
                || reason.equals(getResources().getString(R.string.transaction_failed_gateway_general))) {
            if (appTransNum != null && !appTransNum.isEmpty()) {
                message = String.format(getResources().getString(R.string.transaction_failed_debit_with_orderid), appTransNum);
            }
        } else {
            if (appTransNum != null && !appTransNum.isEmpty()) {
                message = String.format(getResources().getString(R.string.transaction_failed_paymentrequest_with_orderid), appTransNum);
            }
        }

        AppUtils.showPaymentDialog(getActivity(), getString(R.string.app_name),
                message, 0, null, this);
    }

    public void showTransactionFailed(Transaction transaction) {
        // The reference shown is orderId and mbhRefId joined by a hyphen; for example order 512
        // with reference 9001 shows 512-9001. The transaction argument is not read.
        String message = String.format(getResources().getString(R.string.transaction_failed_paymentrequest_with_orderid), orderId + "-" + mbhRefId);
        AppUtils.showPaymentDialog(getActivity(), getString(R.string.app_name),
                message, 0, null, this);
    }

    /**
     * Shows the payment toast layout as an untitled dialog that a tap outside cannot close, then
     * after 5000 ms dismisses it, clears the payment screens and opens a new
     * PaymentDetailsFragment.
     */
    public void showSuccessToastThenNavigate(final String orderId, String appnum) {
        loadingDialog = new Dialog(getContext());
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.payment_toast_layout);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // new Handler() binds to the calling thread's looper, so the delayed task runs on that
        // thread after five seconds.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over

                loadingDialog.dismiss();

                getFragmentManager().popBackStack();
                try {
                    List<Fragment> stackList = getActivity().getSupportFragmentManager()
                            .getFragments();
                    for (Fragment fragment : stackList) {
                        // Because pops are queued, the list still holds the screens being popped;
                        // one more pop is queued per MakePaymentFragment, PaymentRequestFragment
                        // or PaymentDetailsFragment found.
                        if (fragment instanceof MakePaymentFragment
                                || fragment instanceof PaymentRequestFragment
                                || fragment instanceof PaymentDetailsFragment) {
                            getFragmentManager().popBackStack();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((TabHostActivity) getActivity()).updateTabIcons(2);

                // The new result fragment gets orderPaymentId from this fragment's field, not from
                // any server response.
                androidx.fragment.app.FragmentTransaction trans = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                Fragment fragment = new PaymentDetailsFragment();
                Bundle b = new Bundle();
                b.putString("extra_order_id", orderId);
                b.putString("extra_order_payment_id", orderPaymentId);
                fragment.setArguments(b);
                trans.add(R.id.frameContainer, fragment);
                trans.addToBackStack(PaymentDetailsFragment.class
                        .getName());
                trans.commit();
            }
        }, 5000);

    }

    /**
     * Same five-second dialog, but afterwards it calls openPaymentResult, which reuses an existing
     * PaymentDetailsFragment when one is present.
     */
    public void showSuccessToast(final String orderId) {
        loadingDialog = new Dialog(getContext());
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.payment_toast_layout);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over

                loadingDialog.dismiss();
                openPaymentResult(orderId);
            }
        }, 5000);

    }

    /**
     * The pending message uses the same orderId-mbhRefId reference as the failure dialog; the
     * status dialog is passed "4", the code submitBenefitPay treats as pending.
     */
    public void showTransactionPending(Transaction transaction) {
        String message = String.format(getResources().getString(R.string.transaction_pending_with_orderid), orderId + "-" + mbhRefId);
        AppUtils.showPaymentStatusDialog(getActivity(), getString(R.string.app_name),
                message, 0, null, this, "4");
    }

    /**
     * The refund sheet needs all four merchant values from bindOrderDetail; until an order is
     * bound, or while any of them is null, the taps do nothing.
     */
    public void openRefundPolicy() {
        if (merchantName != null && merchantNameAr != null && refundPolicy != null && refundPolicyAr != null) {
            RefundPolicySheet refundPolicySheet = new RefundPolicySheet(merchantName, merchantNameAr, refundPolicy, refundPolicyAr);
            if (getFragmentManager() != null) {
                refundPolicySheet.show(getFragmentManager(), "Refund Policy");
            }
        }
    }

    /**
     * Called by the BenefitInAppButton. It starts the in-app checkout with the total amount as
     * text; for example totalAmount 12.5 becomes "12.5" before convertArabicDigits.
     */
    @Override
    public void onButtonClicked() {
        final String userId = PelreLorApplication.getPreferences("shared_key", 0)
                .getString("user_id", "");

        String amount = AppUtils.convertArabicDigits(String.valueOf((totalAmount)));

        List<MerchantItem> MerchantItemList = orderDetail.getMerchant();
        MerchantItem merchantItem = new MerchantItem();

        // Takes the last merchant entry whose method is "1"; if none matches, the new empty
        // MerchantItem is used, and its secret data is read below.
        for (int i = 0; i < MerchantItemList.size(); i++) {
            if (MerchantItemList.get(i).getMethod().equals("1")) {
                merchantItem = MerchantItemList.get(i);
            }
        }

        Secretdata secretdata = merchantItem.getSecretdata();
        // merchantId is stored here so the later submitTransaction report can include it.
        merchantId = merchantItem.getMerchantID();

        // The paymentUid from initBenefitPay is passed through. MCC and city fall back to the
        // merchant entry's own values when the secret data has none, and the country and currency
        // codes are fixed constants. This fragment receives the result as CheckoutListener.
        BenefitInAppCheckout.newInstance(
                getActivity(),
                secretdata.getPGAppID(),
                paymentUid,
                secretdata.getPGMerchantID(),
                secretdata.getPGSecretKey(),
                amount,
                AppConstants.bahrainCountryCode,
                AppConstants.bahrainCurrencyCode,
                secretdata.getPGMCC() != null ? secretdata.getPGMCC() : merchantItem.getMerchantCategotyCode(),
                merchantItem.getMerchantName(),
                secretdata.getPGCity() != null ? secretdata.getPGCity() : merchantItem.getMerchantCity(),
                this);
    }

}
