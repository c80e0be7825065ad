/*
 * Takes a payment from the signed-in user to the firm named in the arguments. It loads the payment
 * reasons for the spinner, then the saved default card, and only after that the payment settings
 * that fill the method list. Approving checks the amount, then posts a quick-pay order; the reply
 * either triggers the in-app checkout button or fetches a token and opens a web payment page.
 * Checkout results come back through the listener callbacks and are reported to the server, which
 * leads to a pending overlay, a status dialog or the payment details screen. disputeReasons and
 * reasonLabels share the spinner's indexes, and quickPay must be set before checkout can start.
 */
package app.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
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
import com.pelrelor.httpmodel.DefaultCard;
import com.pelrelor.httpmodel.DisputeReasonItem;
import com.pelrelor.httpmodel.Log;
import com.pelrelor.httpmodel.Merchant;
import com.pelrelor.httpmodel.QuickPay;
import com.pelrelor.httpmodel.ReqBenefitPay;
import com.pelrelor.httpmodel.ReqCheckInvoice;
import com.pelrelor.httpmodel.ReqOrderReasons;
import com.pelrelor.httpmodel.ReqQuickPay;
import com.pelrelor.httpmodel.ResDispute;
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

import retrofit2.Callback;

/**
 * Passes itself as the listener to the checkout button, the checkout library, the method adapter
 * and the payment dialogs, so results from those components return to this one instance and act on
 * its fields.
 */
public class MakePaymentFragment extends BaseFragment implements BenefitInAppButtonListener, CheckoutListener,
        PaymentGatewayListener, TransactionListener, PaymentStatusListener {
    private View rootView;
    private RecyclerView recyclerView;
    private PaymentMethodAdapter paymentAdapter;
    private TextView nameView, manageCardsView, tcAcceptView, refundPolicyView, refundPolicyArView;
    private Button approveButton;
    private Button cancelButton;
    private Spinner reasonSpinner;
    private EditText amountField;
    TextView notesView, notesTitleView;
    private ImageView doctorPicView, notesTooltipView, refundTooltipView;
    private BenefitInAppButton checkoutButton;
    private Toolbar toolbar;
    /**
     * Given to PaymentMethodAdapter when it is built; onStatusInfo looks up a disabled method here
     * by the adapter position it receives.
     */
    private ArrayList paymentMethods = new ArrayList<LegacyPaymentMethod>();
    /**
     * Spinner labels built in the same order as disputeReasons, so a spinner position indexes both
     * lists.
     */
    private List reasonLabels = new ArrayList();
    /**
     * Replaced wholesale by the server's reason list; the approve click, submitQuickPay and
     * onButtonClicked index it by the spinner's selected position.
     */
    private List disputeReasons = new ArrayList<DisputeReasonItem>();
    /**
     * The firm fields come from the arguments and may stay null; userId comes from preferences as
     * text and is parsed to an int only when a request is built.
     */
    private String medicalFirmId, userId, firmName, firmNameAr, logoUrl, refundPolicy, refundPolicyAr;
    /**
     * Set from a successful quick-pay reply; onButtonClicked and onTransactionResult read its
     * order, reference and merchant data.
     */
    private QuickPay quickPay;
    /**
     * Recomputed on every approve click, so installing the app while this screen is open is picked
     * up on the next tap.
     */
    private boolean benefitPayInstalled = false;
    /**
     * Holds the order id of the last failure shown through showPaymentFailure.
     */
    private String pendingOrderId;
    /**
     * The full-screen overlay shared by showPaymentToast and showPendingToast; each call replaces
     * it, and its delayed runnable dismisses whichever dialog the field holds at that moment.
     */
    Dialog progressDialog;
    /**
     * Saved card from loadDefaultCard; when non-null, openWebPayment builds the card-code URL
     * carrying its card id instead of the plain card URL.
     */
    private DefaultCard defaultCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_make_payment, container, false);
        Bundle bundle = getArguments();
        // Each key is read only when present, so a missing argument leaves its field null;
        // openRefundPolicy checks for those nulls before showing the sheet.
        if (bundle != null) {
            if (bundle.containsKey("extra_medical_firm_id")) {
                medicalFirmId = bundle.getString("extra_medical_firm_id");
            }
            if (bundle.containsKey("extra_firm")) {
                firmName = bundle.getString("extra_firm");
            }
            if (bundle.containsKey("extra_medical_firm_name_ar")) {
                firmNameAr = bundle.getString("extra_medical_firm_name_ar");
            }
            if (bundle.containsKey("extra_logo")) {
                logoUrl = bundle.getString("extra_logo");
            }
            if (bundle.containsKey("extra_payment_refund_policy")) {
                refundPolicy = bundle.getString("extra_payment_refund_policy");
            }
            if (bundle.containsKey("extra_payment_refund_policy_ar")) {
                refundPolicyAr = bundle.getString("extra_payment_refund_policy_ar");
            }
        }
        SharedPreferences preferences = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        // A user who was never stored gets an empty string here, which the later Integer.parseInt
        // calls on userId receive unchanged.
        userId = preferences.getString("user_id", "");

        // initViews must come first because setupRecyclerView creates paymentAdapter, and
        // loadDefaultCard's callback ends in loadPaymentMethods, which writes into that adapter.
        initViews();
        loadDisputeReasons();
        loadDefaultCard();
        loadDoctorInfo();
        return rootView;
    }

    /**
     * Looks up every view, attaches the click handlers and creates the method adapter; no network
     * work happens here.
     */
    private void initViews() {
        manageCardsView = rootView.findViewById(R.id.tvManageCards);
        recyclerView = rootView.findViewById(R.id.rvMethods);
        nameView = rootView.findViewById(R.id.tvName);
        doctorPicView = rootView.findViewById(R.id.imgDoctorPic);
        tcAcceptView = rootView.findViewById(R.id.tvTCAcceptPayment);
        refundPolicyView = rootView.findViewById(R.id.tvPaymentRefundPolicy);
        refundPolicyArView = rootView.findViewById(R.id.tvPaymentRefundPolicyAR);
        refundTooltipView = rootView.findViewById(R.id.ivPaymentRefundPolicyTooltip);
        approveButton = rootView.findViewById(R.id.btnApprovePayment);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        checkoutButton = rootView.findViewById(R.id.checkout_btn);
        // Registers this fragment with the checkout button; submitQuickPay later fires the button
        // with callOnClick once a quick-pay order exists.
        checkoutButton.setListener(this);
        toolbar = rootView.findViewById(R.id.toolbar);
        reasonSpinner = rootView.findViewById(R.id.spReason);
        amountField = rootView.findViewById(R.id.tvAmount);
        notesView = rootView.findViewById(R.id.tvNotes);
        notesTitleView = rootView.findViewById(R.id.tvNotesTitle);
        notesTooltipView = rootView.findViewById(R.id.ivTooltip);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // Back navigation hides the keyboard and pops this screen; any exception is only printed,
        // so a failed pop leaves the screen in place.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AppUtils.hideKeyboard(getActivity());
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Builds paymentAdapter now so that the asynchronous settings reply always finds an
        // adapter to fill.
        setupRecyclerView();

        notesTooltipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the notes tooltip sheet; nothing is shown when the fragment is detached
                // and has no fragment manager.
                DialogFragment termsNCondition = new QuickPaymentSheet();
                if (getFragmentManager() != null) {
                    termsNCondition.show(getFragmentManager(), "Terms And Condtion");
                }
            }
        });

        tcAcceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the payment terms dialog under the same guard as the notes tooltip.
                DialogFragment tncPaymentDialog = new TncPaymentDialog();
                if (getFragmentManager() != null) {
                    tncPaymentDialog.show(getFragmentManager(), "Terms And Condtion");
                }
            }
        });

        // The English link, the Arabic link and the tooltip icon all open the same refund sheet,
        // which appears only when all four firm and policy strings were passed in.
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
        refundTooltipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRefundPolicy();
            }
        });

        manageCardsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the cards screen on top of this one instead of replacing it, so this
                // fragment keeps its state; the back stack entry lets Back return here.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                MyCardsFragment cardFrag = new MyCardsFragment();
                transaction.add(R.id.frameContainer, cardFrag, "myPaymentFragment");
                transaction.addToBackStack(MyCardsFragment.class.getName());
                transaction.commit();
            }
        });

        // Validates the reason and amount, then either sends the user to the store for the missing
        // wallet app or submits the quick-pay order.
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or unloaded spinner reports -1 (AdapterView.INVALID_POSITION), and
                // indexing disputeReasons with it would throw, so the click is ignored.
                if (reasonSpinner.getSelectedItemPosition() < 0) {
                    return;
                }
                String offerId = ((DisputeReasonItem) disputeReasons.get(reasonSpinner.getSelectedItemPosition())).getOfferID();
                boolean isOfferAmountNotGreaterthanZero = false;

                // The minimum check runs only for reasons without an offer (offer id null, empty
                // or not above zero), because offer reasons fill the field with a labelled amount
                // that is not meant to be parsed.
                if (!amountField.getText().toString().isEmpty() &&
                        (offerId == null || offerId.isEmpty() ||
                                Integer.parseInt(offerId) <= 0)) {
                    String amount = AppUtils.convertArabicDigits(amountField.getText().toString());

                    if (!amount.isEmpty()) {
                        // Amounts below 0.1 are rejected: "0.05" gives true and shows the
                        // minimum-amount dialog, while "0.1" gives false and continues.
                        isOfferAmountNotGreaterthanZero = Double.parseDouble(amount) < 0.1;
                    }
                }

                // An empty field only turns red, with no dialog; the red background stays until a
                // later click passes both checks.
                if (amountField.getText().toString().isEmpty()) {
                    amountField.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_error));
                } else if (isOfferAmountNotGreaterthanZero) {
                    AppUtils.showOkDialog(getActivity(), getActivity().getResources().getString(R.string.label_error),
                            getString(R.string.msg_alert_min_amount), null);
                    amountField.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_error));
                } else {
                    amountField.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_edittext));
                    PackageManager packageManager = getActivity().getPackageManager();
                    String packageName = getActivity().getResources().getString(R.string.benefitpay_package);
                    benefitPayInstalled = isPackageInstalled(packageName, packageManager);
                    // Reaches the store only when the selected name matches the BENEFIT_PAY label
                    // and the package is missing; every other case goes on to submitQuickPay.
                    if (paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.benefit_pay)) && !benefitPayInstalled) {
                        packageName = getActivity().getResources().getString(R.string.benefitpay_package_store);
                        try {
                            // A device without a store app throws ActivityNotFoundException here,
                            // which is shown as an alert instead of crashing.
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            AppUtils.showOkDialog(getActivity(), getActivity().getResources().getString(R.string.label_error),
                                    getString(R.string.msg_alert_benefitpay), null);
                        }
                    } else {
                        submitQuickPay();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AppUtils.hideKeyboard(getActivity());
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        // Flags 0 asks only whether the package exists; NameNotFoundException is the signal that
        // it is not installed.
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fetches the reasons for this firm and, on success code "1", rebuilds both parallel lists and
     * the spinner; any other outcome leaves the spinner without an adapter, so approve does
     * nothing.
     */
    private void loadDisputeReasons() {
        // The firm id from the arguments is parsed here, so it must be numeric text.
        ReqOrderReasons reqOrderReasons = new ReqOrderReasons(Integer.parseInt(medicalFirmId));
        retrofit2.Call disputeCall = PelreLorApplication.getInstance().getApiService().getOrderReasons(reqOrderReasons);
        disputeCall.enqueue(new Callback() {
            @Override
            public void onResponse(retrofit2.Call calldispute, retrofit2.Response disputes) {
                if (disputes.isSuccessful()) {
                    if (((ResDispute) disputes.body()).getSuccess().equals("1")) {
                        disputeReasons = ((ResDispute) disputes.body()).getData();
                        // Labels are cleared before refilling so they keep matching disputeReasons
                        // one-to-one; an empty server list gives an empty spinner.
                        reasonLabels.clear();
                        if (disputeReasons.size() > 0) {
                            for (int i = 0; i < disputeReasons.size(); i++) {
                                reasonLabels.add(((DisputeReasonItem) disputeReasons.get(i)).getReason());
                            }
                        }
                        setupReasonSpinner();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call calldispute, Throwable throwable) {
            }
        });
    }

    /**
     * Builds the method list from the server settings, marks switched-off methods disabled and
     * preselects the default gateway; an empty cardName means there is no saved card to show.
     */
    private void loadPaymentMethods(String cardName, String cardLogo) {
        // Skipped when the fragment has already detached, since the settings reply needs the
        // activity for strings, drawables and the package manager.
        if (getActivity() != null) {
            showProgressDialog(getActivity(), getString(R.string.msg_loading));
            retrofit2.Call callback = PelreLorApplication.getInstance().getApiService().getPaymentSettings();
            callback.enqueue(new Callback() {
                @Override
                public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                    hideProgressDialog();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        // The plain flags decide whether a method appears (1 means listed), while
                        // the Enabled flags decide whether a listed method is disabled (0 means
                        // switched off).
                        int isBenefitPay = ((ResGetSettings) response.body()).getData().getBenifitPay();
                        int isCreditCard = ((ResGetSettings) response.body()).getData().getCreditCard();
                        int isDebitCard = ((ResGetSettings) response.body()).getData().getDebitCard();
                        int isBenefitPayEnabled = ((ResGetSettings) response.body()).getData().getIsBenefitPayEnabled();
                        int isCreditCardEnabled = ((ResGetSettings) response.body()).getData().getIsCreditCardEnabled();
                        int isDebitCardEnabled = ((ResGetSettings) response.body()).getData().getIsDebitCardEnabled();

                        // List order is fixed as BENEFIT_PAY, debit, credit: for example flags 1,
                        // 0, 1 give a two-item list with BENEFIT_PAY at 0 and credit at 1.
                        ArrayList methodList = new ArrayList<LegacyPaymentMethod>();

                        if (isBenefitPay == 1) {
                            LegacyPaymentMethod legacyPaymentMethod = new LegacyPaymentMethod(AppUtils.CardPaymentMethod.BENEFIT_PAY.getCode(), getString(R.string.benefit_pay),
                                    getActivity().getResources().getDrawable(R.drawable.ic_benefitpay), null);
                            methodList.add(legacyPaymentMethod);
                        }
                        if (isDebitCard == 1) {
                            LegacyPaymentMethod legacyPaymentMethod = new LegacyPaymentMethod(AppUtils.CardPaymentMethod.DEBIT_CARD.getCode(), getString(R.string.debit_card),
                                    getActivity().getResources().getDrawable(R.drawable.ic_debitcard), null);
                            methodList.add(legacyPaymentMethod);
                        }
                        if (isCreditCard == 1) {
                            // With no saved card the credit row uses the generic label and icon;
                            // otherwise it shows the card text built in loadDefaultCard with its
                            // logo URL and no drawable.
                            if (cardName.isEmpty()) {
                                LegacyPaymentMethod legacyPaymentMethod = new LegacyPaymentMethod(AppUtils.CardPaymentMethod.CREDIT_CARD.getCode(), getResources().getString(R.string.credit_card),
                                        getResources().getDrawable(R.drawable.ic_cridetcard), null);
                                methodList.add(legacyPaymentMethod);
                            } else {
                                LegacyPaymentMethod legacyPaymentMethod = new LegacyPaymentMethod(AppUtils.CardPaymentMethod.CREDIT_CARD.getCode(), cardName, null, cardLogo);
                                methodList.add(legacyPaymentMethod);
                            }
                        }

                        paymentAdapter.replaceMethods(methodList);

                        PackageManager packageManager = getActivity().getPackageManager();
                        String selectedPaymentGateway = ((ResGetSettings) response.body()).getData().getDefaultPaymentGateway();
                        // Fall back to the next gateway when the default one is switched off
                        if (AppUtils.CardPaymentMethod.BENEFIT_PAY.getCode().equals(selectedPaymentGateway)) {
                            // The checks run in sequence, so a default of BENEFIT_PAY with both
                            // BENEFIT_PAY and debit listed but switched off moves to debit and
                            // then on to credit. A method whose listed flag is 0 never triggers
                            // the fallback.
                            if (isBenefitPay == 1 && isBenefitPayEnabled == 0) {
                                selectedPaymentGateway = AppUtils.CardPaymentMethod.DEBIT_CARD.getCode();
                            }
                        }
                        if (AppUtils.CardPaymentMethod.DEBIT_CARD.getCode().equals(selectedPaymentGateway)) {
                            if (isDebitCard == 1 && isDebitCardEnabled == 0) {
                                selectedPaymentGateway = AppUtils.CardPaymentMethod.CREDIT_CARD.getCode();
                            }
                        }
                        // Switched-off methods stay in the list but are marked disabled. Their
                        // index is looked up by code in the same methodList given to replaceMethods, so
                        // the two must not diverge.
                        if (isBenefitPayEnabled == 0) {
                            paymentAdapter.addCheckedPosition(paymentAdapter.indexOfMethod(AppUtils.CardPaymentMethod.BENEFIT_PAY.getCode(), methodList));
                        }
                        if (isDebitCardEnabled == 0) {
                            paymentAdapter.addCheckedPosition(paymentAdapter.indexOfMethod(AppUtils.CardPaymentMethod.DEBIT_CARD.getCode(), methodList));
                        }
                        if (isCreditCardEnabled == 0) {
                            paymentAdapter.addCheckedPosition(paymentAdapter.indexOfMethod(AppUtils.CardPaymentMethod.CREDIT_CARD.getCode(), methodList));
                        }
                        // With no default gateway nothing is preselected and this branch's
                        // notifyDataSetChanged is skipped.
                        if (selectedPaymentGateway != null) {
                            if (selectedPaymentGateway.equals(AppUtils.CardPaymentMethod.BENEFIT_PAY.getCode()) &&
                                    isBenefitPay == 1) {
                                // A gateway is preselected only if its method is listed; a default
                                // whose method is absent leaves nothing selected.
                                paymentAdapter.setSelected(paymentAdapter.indexOfMethod(selectedPaymentGateway, methodList), getString(R.string.benefit_pay));
                            } else if (selectedPaymentGateway.equals(AppUtils.CardPaymentMethod.DEBIT_CARD.getCode()) &&
                                    isDebitCard == 1) {
                                paymentAdapter.setSelected(paymentAdapter.indexOfMethod(selectedPaymentGateway, methodList), getString(R.string.debit_card));
                            } else if (selectedPaymentGateway.equals(AppUtils.CardPaymentMethod.CREDIT_CARD.getCode()) &&
                                    isCreditCard == 1) {
                                // The saved-card text is passed as the selected name so it matches
                                // the row; submitQuickPay maps any name that is neither the
                                // BENEFIT_PAY nor the debit label to credit, so a card text still
                                // pays by credit.
                                paymentAdapter.setSelected(paymentAdapter.indexOfMethod(selectedPaymentGateway, methodList),
                                        cardName.isEmpty() ? getResources().getString(R.string.credit_card) : cardName);
                            }
                            paymentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On an unsuccessful or empty reply the method list is left as it was and
                        // position 0 is marked selected under the BENEFIT_PAY label.
                        paymentAdapter.setSelected(0, getString(R.string.benefit_pay));
                        paymentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call call, Throwable t) {
                    // A network failure only hides the progress dialog; the list stays as it was.
                    hideProgressDialog();
                }
            });
        }

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The fragment is passed twice as a listener (it implements both callback interfaces)
        // together with the shared paymentMethods list.
        paymentAdapter = new PaymentMethodAdapter(this, this, null, getActivity(), paymentMethods);
        recyclerView.setAdapter(paymentAdapter);

        paymentAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the firm name and loads the logo URL into the picture, with the no-image placeholder
     * while the image loads.
     */
    private void loadDoctorInfo() {
        nameView.setText(firmName);

        Picasso.with(getContext())
                .load(logoUrl)
                .placeholder(getActivity().getResources().getDrawable(R.mipmap.no_image))
                .into(doctorPicView);
    }

    /**
     * Binds reasonLabels to the spinner and switches the amount and notes fields between a locked
     * offer view and free entry, depending on the chosen reason.
     */
    private void setupReasonSpinner() {

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, reasonLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(adapter);

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // A reason counts as an offer only when its offer id is non-empty and parses above
                // zero; the same test appears in the approve click, submitQuickPay and
                // onButtonClicked.
                String offerId = ((DisputeReasonItem) disputeReasons.get(position)).getOfferID();
                if (offerId != null && !offerId.isEmpty() && Integer.parseInt(offerId) > 0) {
                    String offerAmountTotal = ((DisputeReasonItem) disputeReasons.get(position)).getOfferAmount();
                    String notes = ((DisputeReasonItem) disputeReasons.get(position)).getNote();
                    // The offer amount must be numeric text; it is formatted into the labelled
                    // amount string that fills the field.
                    double total = Double.parseDouble(offerAmountTotal);
                    String totalAmountWithLabel = getResources().getString(R.string.label_amount_bhd, AppUtils.formatPrice(total));

                    boolean isOfferDiscount = ((DisputeReasonItem) disputeReasons.get(position)).getOfferIsDiscounted().equals("1");
                    // The limit is widened because the field now holds labelled text, and with
                    // discounts two amounts, which the 12-character entry limit would cut off.
                    amountField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                    amountField.setText(totalAmountWithLabel);
                    if (isOfferDiscount) {
                        String offerAmountDiscount = ((DisputeReasonItem) disputeReasons.get(position)).getOfferDiscountAmt();
                        double totalDiscount = Double.parseDouble(offerAmountDiscount);
                        // For a discounted offer the struck-out price is total plus discount: an
                        // amount of 8 with a discount of 2 shows the label for 8, a space, then
                        // the label for 10 struck through.
                        String totalDiscountAmountWithLabel = getResources().getString(R.string.label_amount_bhd, AppUtils.formatPrice(total + totalDiscount));
                        String fullString = totalAmountWithLabel + " " + totalDiscountAmountWithLabel;
                        amountField.setText(fullString, TextView.BufferType.SPANNABLE);

                        Spannable spannableAmountField = amountField.getText();
                        // The span starts one past the first label to skip the joining space and
                        // ends at the end of the text, so only the original price is struck and
                        // coloured.
                        int startPosition =totalAmountWithLabel.length() + 1;
                        int endPosition = fullString.length();
                        int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
                        spannableAmountField.setSpan(new StrikethroughSpan(), startPosition, endPosition, spanFlags);
                        spannableAmountField.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorstatuscancelled)), startPosition, endPosition, spanFlags);
                    }
                    // Offer amounts and notes come from the server and are locked, and the notes
                    // title switches to the offer wording.
                    amountField.setEnabled(false);
                    amountField.setClickable(false);
                    amountField.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_notes));
                    notesView.setText(notes);
                    notesView.setEnabled(false);
                    notesView.setClickable(false);
                    notesView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_notes));
                    notesTitleView.setText(getResources().getString(R.string.label_payment_notes_offer));
                } else {
                    // Back to free entry: the 12-character limit, an empty editable field,
                    // editable notes and the optional-notes title.
                    amountField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    amountField.setText("");
                    amountField.setEnabled(true);
                    amountField.setClickable(true);
                    amountField.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_edittext));
                    notesView.setText("");
                    notesView.setEnabled(true);
                    notesView.setClickable(true);
                    notesView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_edittext));
                    notesTitleView.setText(getResources().getString(R.string.label_payment_notes_optional));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Collects the reason, amount, notes and method code, then posts the quick-pay order and
     * routes its reply to the matching payment flow.
     */
    private void submitQuickPay() {
        String reasonId = ((DisputeReasonItem) disputeReasons.get(reasonSpinner.getSelectedItemPosition())).getReasonID();
        String amount = AppUtils.convertArabicDigits(amountField.getText().toString());
        String notes = notesView.getText().toString().trim();

        String offerId = ((DisputeReasonItem) disputeReasons.get(reasonSpinner.getSelectedItemPosition())).getOfferID();
        // For an offer the server amount replaces the field text, which holds labelled display
        // text, and notes are sent empty because the field only shows the offer note.
        if (offerId != null && !offerId.isEmpty() && Integer.parseInt(offerId) > 0) {
            amount = ((DisputeReasonItem) disputeReasons.get(reasonSpinner.getSelectedItemPosition())).getOfferAmount();
            amount = AppUtils.convertArabicDigits(amount);
            notes = "";
        }
        // The method code comes from the selected row's name: the BENEFIT_PAY label maps to the
        // BENEFIT_PAY code, the debit label to debit, and anything else, including a saved card's
        // text, to credit.
        String pMethod = paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.benefit_pay)) ? AppUtils.CardType.BENEFIT_PAY.getCode() :
                paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.debit_card)) ? AppUtils.CardType.DEBIT_CARD.getCode() :
                        AppUtils.CardType.CREDIT_CARD.getCode();

        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        // The reason id and user id are parsed to ints, so both must be numeric; the firm id is
        // sent as text and the currency is fixed to "BHD".
        ReqQuickPay reqQuickPay = new ReqQuickPay(Integer.parseInt(reasonId), Integer.parseInt(userId), amount, notes, pMethod, medicalFirmId, "BHD");
        retrofit2.Call payCall = PelreLorApplication.getInstance().getApiService().quickPay(reqQuickPay);
        payCall.enqueue(new Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (((ResQuickPay) response.body()).getSuccess().equals("1")) {
                        // The order is stored before branching because the checkout and
                        // transaction callbacks read it later.
                        quickPay = ((ResQuickPay) response.body()).getData();
                        if (paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.benefit_pay))) {
                            // The wallet flow continues in onButtonClicked through the checkout
                            // button rather than in a web page.
                            checkoutButton.callOnClick();
                            return;
                        } else if (paymentAdapter.getSelectedName().equalsIgnoreCase(getString(R.string.debit_card))) {
                            if (quickPay != null) {
                                // Debit passes true, which makes openWebPayment build the
                                // benefitapp URL and sets the from-debit-card flag for the next
                                // screen; credit passes false.
                                openWebPayment(quickPay.getMBHRefID(), quickPay.getOrderID(), quickPay.getCardSecurityText(), true);
                            }
                            return;
                        } else if (quickPay != null) {
                            openWebPayment(quickPay.getMBHRefID(), quickPay.getOrderID(), quickPay.getCardSecurityText(), false);
                            return;
                        }
                    } else {
                        // A reply that is not "1" shows the server's message; an unsuccessful HTTP
                        // reply only hides the progress dialog.
                        AppUtils.showErrorDialog(getActivity(), getString(R.string.label_error), ((ResQuickPay) response.body()).getMessage());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Reports a checkout result to the server and, from its reply, shows the pending overlay,
     * opens the order details or shows a failed or pending dialog. The iSuccess argument is not
     * read here.
     */
    private void processBenefitPay(ReqBenefitPay reqBenefitPay, boolean iSuccess, String orderId, boolean fromBenefitApp) {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        retrofit2.Call registerUserCall = PelreLorApplication.getInstance().getApiService().payBenefit(reqBenefitPay);
        registerUserCall.enqueue(new Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                hideProgressDialog();
                // A refused report is told as a failed one is.
                if (response.body() == null) {
                    AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
                    return;
                }
                // On success, a result from the checkout flow shows the five-second pending
                // overlay before the details screen; otherwise the details screen opens at once.
                if (((ResBenfitPay) response.body()).getSuccess().equals("1")) {
                    if (fromBenefitApp) {
                        showPendingToast(orderId);
                    } else {
                        navigateToOrderDetail(orderId);
                    }
                } else {
                    String statusFlag = ((ResBenfitPay) response.body()).getStatus();
                    // Failure dialogs appear only for checkout-flow results, and only for status
                    // "3" (failed) or "4" (pending); any other status shows nothing.
                    if (fromBenefitApp) {
                        if (statusFlag != null && statusFlag.equals("3")) {
                            String message = getResources().getString(R.string.transaction_failed_debit);

                            // The server text is used only with success "0" and a non-empty
                            // message, alongside an id built as order id, dash, reference: order
                            // 120 and reference 77 give "120-77".
                            if (((ResBenfitPay) response.body()).getSuccess().equals("0") && !((ResBenfitPay) response.body()).getMessage().isEmpty()) {
                                message = String.format(getResources().getString(R.string.transaction_failed_quickpayment_with_orderid),
                                        ((ResBenfitPay) response.body()).getMessage(), reqBenefitPay.getOrderID() + "-" + reqBenefitPay.getMBHRefID());
                            }
                            AppUtils.showPaymentDialog(getActivity(), getString(R.string.app_name), message, 0, null,
                                    MakePaymentFragment.this);
                        } else if (statusFlag != null && statusFlag.equals("4")) {
                            String message = String.format(getResources().getString(R.string.transaction_pending_with_orderid), reqBenefitPay.getOrderID() + "-" + reqBenefitPay.getMBHRefID());
                            // The dialog is tagged with type "4" so that its action comes back
                            // through onPaymentStatus.
                            AppUtils.showPaymentStatusDialog(getActivity(), getString(R.string.app_name), message, 0,
                                    null, MakePaymentFragment.this, "4");
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                hideProgressDialog();
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
            }
        });
    }

    /**
     * Pops this screen and pushes the payment details for the given order, so Back from the
     * details does not return to the payment form.
     */
    private void navigateToOrderDetail(String orderId) {
        getFragmentManager().popBackStack();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment orderDetailFrag = new PaymentDetailsFragment();
        Bundle args = new Bundle();
        orderDetailFrag.setArguments(args);
        args.putString("extra_order_id", orderId);
        transaction.add(R.id.frameContainer, orderDetailFrag);
        transaction.addToBackStack(PaymentDetailsFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onPaymentStatus(int position, String message, String type) {
        if (type != null && type.equals("4")) {
            if (message != null && !message.isEmpty()) {
                navigateToOrderDetail(message);
            }
        }
    }

    @Override
    public void onPaymentResult(int position, String message) {
    }

    /**
     * Explains why a disabled method cannot be used. Positions outside paymentMethods keep the
     * general message; names other than the BENEFIT_PAY and debit labels, such as a saved card's
     * text, get the credit-card message.
     */
    @Override
    public void onStatusInfo(int position) {
        String message = getString(R.string.payment_gateway_disabled_general);
        if (position < paymentMethods.size()) {
            LegacyPaymentMethod paymentMethod = (LegacyPaymentMethod) paymentMethods.get(position);
            String paymentName = paymentMethod.getName();
            if (paymentName != null && paymentName.equals(getString(R.string.benefit_pay))) {
                // The two literals fill the English and Arabic placeholders of the same resource
                // string.
                message = getString(R.string.payment_gateway_disabled, "BenefitPay App", "تطبيق بنفت باي");
            } else if (paymentName != null && paymentName.equals(getString(R.string.debit_card))) {
                message = getString(R.string.payment_gateway_disabled, "debit card", "بطاقة الخصم");
            } else {
                message = getString(R.string.payment_gateway_disabled, "credit card", "بطاقة الائتمان");
            }
        }
        // The explanation is shown in a bottom sheet that takes its title and text from arguments;
        // nothing is shown once the fragment manager is gone.
        GalleryBottomSheet gallerySheet = new GalleryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("extra_bottom_sheet_title", "Information");
        bundle.putString("extra_bottom_sheet_detail", message);
        gallerySheet.setArguments(bundle);
        if (getFragmentManager() != null) {
            gallerySheet.show(getFragmentManager(), "Information");
        }
    }

    /**
     * Fetches a web token, builds the payment page URL and pushes the web screen. fromBenefit
     * picks the benefitapp path; otherwise a saved default card picks the card-code path with
     * CardID, and with no card the plain card path is used.
     */
    private void openWebPayment(String mbhRefId, String orderId, String desc, boolean fromBenefit) {
        showProgressDialog(getActivity(), getString(R.string.msg_loading));
        SharedPreferences preferences = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        // User id is re-read from preferences into a local that hides the field of the same name.
        String userId = preferences.getString("user_id", "");
        retrofit2.Call tokenCall = PelreLorApplication.getInstance().getApiService().getCredimaxToken();
        tokenCall.enqueue(new Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                hideProgressDialog();
                // A failed or empty token reply silently stays on this screen after hiding the
                // progress dialog.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String webToken = ((ResGetToken) response.body()).getToken();
                String cardUrl = getString(R.string.server_weblinks_url) + "credimaxapp?UserID=" + userId + "&OrderID=" + orderId + "&MBHRef=" + mbhRefId + "&WebToken=" + webToken;
                cardUrl = defaultCard != null ? getString(R.string.server_weblinks_url) + "credimaxappcode?UserID=" +
                        userId + "&OrderID=" + orderId + "&MBHRef=" + mbhRefId + "&WebToken=" + webToken + "&CardID=" + defaultCard.getCardID()
                        : cardUrl;
                // Each URL uses the configured base plus a path and query parameters for user,
                // order, MBH reference and token; the values are joined as they are.
                String url = fromBenefit ? getString(R.string.server_weblinks_url) + "benefitapp?UserID=" + userId + "&OrderID=" + orderId + "&MBHRef=" + mbhRefId + "&WebToken=" + webToken :
                        cardUrl;

                ((TabHostActivity) getActivity()).setTabBarVisible(true);

                Fragment addCardFragment = new AddCardFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", url);
                bundle.putString("extra_secure_data", desc);
                bundle.putBoolean("extra_from_payment", false);
                bundle.putString("extra_order_id", orderId);
                // The order-payment id uses the same order-dash-reference form as the failure
                // dialogs, for example "120-77".
                bundle.putString("extra_order_payment_id", orderId + "-" + mbhRefId);
                // The from-debit-card flag carries fromBenefit, which is true only for the debit
                // route in submitQuickPay.
                bundle.putBoolean("extra_from_debit_card", fromBenefit);
                addCardFragment.setArguments(bundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.frameContainer, addCardFragment);
                transaction.addToBackStack(AddCardFragment.class.getName());
                transaction.commit();
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable throwable) {
                hideProgressDialog();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onButtonClicked() {
        String amount = AppUtils.convertArabicDigits(amountField.getText().toString());

        String offerId = ((DisputeReasonItem) disputeReasons.get(reasonSpinner.getSelectedItemPosition())).getOfferID();
        if (offerId != null && !offerId.isEmpty() && Integer.parseInt(offerId) > 0) {
            amount = ((DisputeReasonItem) disputeReasons.get(reasonSpinner.getSelectedItemPosition())).getOfferAmount();
            amount = AppUtils.convertArabicDigits(amount);
        }
        if (quickPay != null) {
            Merchant merchant = quickPay.getMerchant();
            Secretdata secretdata = quickPay.getMerchant().getSecretdata();
            BenefitInAppCheckout.newInstance(
                    getActivity(),
                    secretdata.getPGAppID(),
                    quickPay.getPaymentUID(),
                    secretdata.getPGMerchantID(),
                    secretdata.getPGSecretKey(),
                    amount,
                    AppConstants.bahrainCountryCode,
                    AppConstants.bahrainCurrencyCode,
                    secretdata.getPGMCC() != null ? secretdata.getPGMCC() : merchant.getMerchantCategotyCode(),
                    merchant.getMerchantName(),
                    secretdata.getPGCity() != null ? secretdata.getPGCity() : merchant.getMerchantCity(),
                    this);
        }
    }

    /**
     * Turns a checkout result into a server report: a Log built from the transaction fields plus
     * the stored order, merchant and reference. Response code 1 marks success and 0 failure;
     * quickPay must be set and userId numeric.
     */
    public void onTransactionResult(Transaction transaction, int responseCode, boolean showToast) {
        SharedPreferences preferences = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", "");
        Log log = new Log(transaction.getAmount(), transaction.getMerchantId(),
                transaction.getReferenceNumber(), transaction.getMerchant(), transaction.getCurrency(),
                transaction.getTerminalId(), transaction.getCardNumber(), transaction.getTransactionMessage());
        ReqBenefitPay reqBenefitPay = new ReqBenefitPay(Integer.parseInt(userId), "", log,
                transaction.getReferenceNumber(),
                quickPay.getMerchant().getMerchantID(), Integer.parseInt(quickPay.getOrderID()),
                responseCode, quickPay.getMBHRefID());
        // Both checkout callbacks in this fragment pass showToast as true, so their reports take
        // the pending-overlay and status-dialog paths in processBenefitPay.
        processBenefitPay(reqBenefitPay, responseCode == 1, quickPay.getOrderID(), showToast);
    }

    @Override
    public void onTransactionSuccess(Transaction transaction) {
        onTransactionResult(transaction, 1, true);
    }

    @Override
    public void onTransactionFail(Transaction transaction) {
        onTransactionResult(transaction, 0, true);
    }

    @Override
    public void onFail(int responseCode) {
        // A checkout start failure is only logged with its code; the user sees no message.
        android.util.Log.d("onFail", String.valueOf(responseCode));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the refund sheet only when the names and policies in both languages were passed in;
     * any null keeps it hidden.
     */
    public void openRefundPolicy() {
        if (firmName != null && firmNameAr != null && refundPolicy != null && refundPolicyAr != null) {
            RefundPolicySheet refundPolicySheet = new RefundPolicySheet(firmName, firmNameAr, refundPolicy, refundPolicyAr);
            if (getFragmentManager() != null) {
                refundPolicySheet.show(getFragmentManager(), "Refund Policy");
            }
        }
    }

    /**
     * Shows the payment overlay for five seconds, then clears the payment screens and opens the
     * details for the order.
     */
    public void showPaymentToast(String orderId, String message) {
        progressDialog = new Dialog(getContext());
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The overlay cannot be dismissed by tapping outside, so it stays for the full delay.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.payment_toast_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // Pops are queued, not run at once, so the loop below still sees these screens:
                // with a request screen and this screen present the total is 1 + 2 = 3 pops.
                getFragmentManager().popBackStack();
                try {
                    for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof MakePaymentFragment || fragment instanceof PaymentRequestFragment || fragment instanceof PaymentDetailsFragment) {
                            getFragmentManager().popBackStack();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ((TabHostActivity) getActivity()).updateTabIcons(2);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment paymentDetailsFrag = new PaymentDetailsFragment();
                Bundle args = new Bundle();
                args.putString("extra_order_id", orderId);
                paymentDetailsFrag.setArguments(args);
                transaction.add(R.id.frameContainer, paymentDetailsFrag);
                transaction.addToBackStack(PaymentDetailsFragment.class.getName());
                transaction.commit();
            }
        }, 5000);
    }

    /**
     * Shows the same overlay, then after five seconds cancels it and opens the order details
     * through navigateToOrderDetail.
     */
    public void showPendingToast(String orderId) {
        progressDialog = new Dialog(getContext());
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.payment_toast_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                navigateToOrderDetail(orderId);
            }
        }, 5000);
    }

    /**
     * Picks the failure text: for the two gateway messages, the generic debit text, with the
     * order-payment id when one is given; for any other message, that message with the id or
     * without it. failedMessage must not be null.
     */
    public void showPaymentFailure(String orderId, String orderPaymentId, String failedMessage) {
        pendingOrderId = orderId;
        String message = getResources().getString(R.string.transaction_failed_debit);
        if (failedMessage.equals(getResources().getString(R.string.transaction_failed_gateway_failure))
                || failedMessage.equals(getResources().getString(R.string.transaction_failed_gateway_general))) {
            if (orderPaymentId != null && !orderPaymentId.isEmpty()) {
                message = String.format(getResources().getString(R.string.transaction_failed_debit_with_orderid), orderPaymentId);
            }

        } else {
            if (orderPaymentId != null && !orderPaymentId.isEmpty()) {
                message = String.format(getResources().getString(R.string.transaction_failed_quickpayment_with_orderid), failedMessage, orderPaymentId);
            } else {
                message = String.format(getResources().getString(R.string.transaction_failed_quickpayment), failedMessage);
            }
        }
        AppUtils.showPaymentDialog(getActivity(), getString(R.string.app_name), message, 0, null,
                MakePaymentFragment.this);
    }

    @Override
    public void onSelect(int i) {
    }

    /**
     * Loads the user's default card, then always starts loadPaymentMethods, with the card text and
     * logo when a card exists and empty strings otherwise.
     */
    public void loadDefaultCard() {
        SharedPreferences preferences = PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", "");
        // The stored user id is parsed here, so this request needs a numeric id.
        ReqCheckInvoice reqCheckInvoice = new ReqCheckInvoice(Integer.parseInt(userId));
        retrofit2.Call defaultCardCall = PelreLorApplication.getInstance().getApiService().getDefaultCard(reqCheckInvoice);
        defaultCardCall.enqueue(new Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                // The payment method list is filled only from this callback. Without card data,
                // or when the call fails, it is filled without a saved card.
                if (response != null && response.isSuccessful()) {
                    if (((ResGetDefaultCard) response.body()).getSuccess().equals("1")) {
                        defaultCard = ((ResGetDefaultCard) response.body()).getData();
                        if (defaultCard != null) {
                            // The credit row then shows the card number, " | Expires in " and the
                            // expiry, and its logo.
                            loadPaymentMethods(defaultCard.getCardNumber() + " | Expires in " + defaultCard.getCardExpiry(), defaultCard.getLogo());
                        } else {
                            loadPaymentMethods("", "");
                        }
                    } else {
                        // Clearing the card here makes openWebPayment fall back to the plain card
                        // URL.
                        defaultCard = null;
                        loadPaymentMethods("", "");
                    }
                } else {
                    defaultCard = null;
                    loadPaymentMethods("", "");
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                // A network failure is treated like a missing card, so the method list still
                // loads.
                defaultCard = null;
                loadPaymentMethods("", "");
            }
        });
    }
}
