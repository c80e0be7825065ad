/*
 * Holds the merchant and payment parameters for one checkout in a single static instance, which
 * newInstance replaces and removeInstance clears. The button calls checkParams first, which
 * returns the reason constant for the first missing or invalid field, or NO_REASON. Only then does
 * it call checkout, which passes the stored values to a new BenefitInAppHelper to open the
 * payment. getCheckoutListener exposes the listener given at creation.
 */
package mobi.ixtevan.benefitinapp.utils;

import android.app.Activity;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.benefitinapp.listener.CheckoutListener;

public class BenefitInAppCheckout {

    /**
     * Reason codes are passed to the button listener's onFail; NO_REASON marks a check that
     * passed.
     */
    public static final int NO_REASON = -1;
    public static final int REASON_CHECKOUT_NOT_INITIALIZED = 0;
    public static final int REASON_MISSING_APP_ID = 1;
    public static final int REASON_MISSING_MERCHANT_ID = 2;
    public static final int REASON_MISSING_AMOUNT = 3;
    public static final int REASON_MISSING_CURRENCY_CODE = 4;
    public static final int REASON_INVALID_CURRENCY_CODE = 5;
    public static final int REASON_INVALID_AMOUNT = 6;
    public static final int REASON_MISSING_COUNTRY_CODE = 7;
    public static final int REASON_MISSING_MERCHANT_NAME = 8;
    public static final int REASON_MISSING_MERCHANT_CITY = 9;
    public static final int REASON_MISSING_MERCHANT_CATEGORY_CODE = 10;
    public static final int REASON_MISSING_TERMINAL_ID = 11;
    public static final int REASON_MISSING_REFERENCE_ID = 12;
    public static final int REASON_MISSING_SECRET_KEY = 13;

    /**
     * Only one checkout exists at a time; each call to newInstance silently overwrites the
     * previous instance.
     */
    private static BenefitInAppCheckout mInstance;

    String appId;
    String merchantId;
    String amount;
    String country;
    String currency;
    String merchantCategoryCode;
    String merchantName;
    String merchantCity;
    String terminalId;
    String referenceId;
    String secret;

    CheckoutListener checkoutListener;
    Activity activity;

    private static final String VERSION_NAME = Application.decryptString("");

    private BenefitInAppCheckout(Activity activity, String appId, String referenceId, String merchantId, String secret, String amount, String country, String currency, String merchantCategoryCode, String merchantName, String merchantCity, CheckoutListener checkoutListener) {
        this.activity = activity;
        this.appId = appId;
        this.merchantId = merchantId;
        this.secret = secret;
        this.amount = amount;
        this.country = country;
        this.currency = currency;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantName = merchantName;
        this.merchantCity = merchantCity;
        this.checkoutListener = checkoutListener;
        // terminalId has no parameter of its own and is copied from appId, so it is missing
        // exactly when appId is. Because a null appId already fails earlier in checkParams,
        // REASON_MISSING_TERMINAL_ID is returned only for an empty appId.
        this.terminalId = appId;
        this.referenceId = referenceId;
    }

    /**
     * Package-private; code outside this package reaches the instance only through newInstance's
     * return value.
     */
    static BenefitInAppCheckout getInstance(){
        return mInstance;
    }

    /**
     * Decrypts on every call, whereas VERSION_NAME is computed once when the class loads.
     */
    public static String getSdkVersionName() {
        return Application.decryptString("");
    }

    public static BenefitInAppCheckout newInstance(Activity activity, String appId, String referenceId, String merchantId, String secret, String amount, String country, String currency, String merchantCategoryCode, String merchantName, String merchantCity, CheckoutListener checkoutListener) {
        mInstance = new BenefitInAppCheckout(activity, appId, referenceId, merchantId, secret, amount, country, currency, merchantCategoryCode, merchantName, merchantCity, checkoutListener);
        return mInstance;
    }

    static void removeInstance(){
        mInstance = null;
    }

    /**
     * Checks run in a fixed order and the first failure is returned. appId and merchantId are
     * checked only for null, so empty strings pass those two steps. For example, with an empty
     * amount and a null secret, the result is REASON_MISSING_AMOUNT.
     */
    public int checkParams() {
        if (appId == null)
            return REASON_MISSING_APP_ID;

        if (merchantId == null)
            return REASON_MISSING_MERCHANT_ID;

        if (amount == null || amount.isEmpty())
            return REASON_MISSING_AMOUNT;

        if (country == null || country.isEmpty())
            return REASON_MISSING_COUNTRY_CODE;

        if (currency == null || currency.isEmpty())
            return REASON_MISSING_CURRENCY_CODE;

        if (merchantCategoryCode == null || merchantCategoryCode.isEmpty())
            return REASON_MISSING_MERCHANT_CATEGORY_CODE;

        if (merchantCity == null || merchantCity.isEmpty())
            return REASON_MISSING_MERCHANT_CITY;

        if (merchantName == null || merchantName.isEmpty())
            return REASON_MISSING_MERCHANT_NAME;

        if (terminalId == null || terminalId.isEmpty())
            return REASON_MISSING_TERMINAL_ID;

        if (referenceId == null || referenceId.isEmpty())
            return REASON_MISSING_REFERENCE_ID;

        if (secret == null || secret.isEmpty())
            return REASON_MISSING_SECRET_KEY;

        // Currency format is checked with CurrencyUtil only after every presence check passes, so
        // an unrecognised currency together with a missing secret reports
        // REASON_MISSING_SECRET_KEY.
        if (!CurrencyUtil.validate(currency))
            return REASON_INVALID_CURRENCY_CODE;

        return NO_REASON;
    }

    /**
     * Does no validation of its own, so callers must get NO_REASON from checkParams first. Each
     * call builds a fresh BenefitInAppHelper from the stored fields.
     */
    void checkout() {
        BenefitInAppHelper helper = new BenefitInAppHelper(activity, appId, merchantId, secret, referenceId, amount, currency);
        helper.goToBenefitPay(merchantId, amount, country, currency, merchantCategoryCode, merchantName, merchantCity, referenceId, appId);
    }

    /**
     * Protected, so subclasses and classes in this package can reach the listener that was given
     * to newInstance.
     */
    protected CheckoutListener getCheckoutListener() {
        return checkoutListener;
    }
}
