/*
 * Builds a merchant QR payload from payment details, finds which of three payment app packages are
 * installed and launches one of them for a result with the QR string, ids, amount and a keyed
 * signature. When several apps are installed the user picks one from a dialog; when none is, a
 * separate intent is started instead. The constructor must run before goToBenefitPay, which fills
 * packageHashMap and qrString for openApp to read. The static handleResult later turns the
 * returned intent into a Transaction for the checkout listener, using the app id stored statically
 * by the constructor.
 */
package mobi.ixtevan.benefitinapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.Window;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.benefitinapp.R;
import mobi.ixtevan.benefitinapp.data.Transaction;
import mobi.ixtevan.mpqr.MpqrObject;
import mobi.ixtevan.mpqr.attributes.AdditionalDataField;
import mobi.ixtevan.mpqr.attributes.CountryCode;
import mobi.ixtevan.mpqr.attributes.MerchantCategoryCode;
import mobi.ixtevan.mpqr.attributes.MerchantCity;
import mobi.ixtevan.mpqr.attributes.MerchantIdentifierMasterCard2;
import mobi.ixtevan.mpqr.attributes.MerchantName;
import mobi.ixtevan.mpqr.attributes.PayloadFormatIndicator;
import mobi.ixtevan.mpqr.attributes.PointOfInitiationMethod;
import mobi.ixtevan.mpqr.attributes.TransactionAmount;
import mobi.ixtevan.mpqr.attributes.TransactionCurrencyCode;

import reporting.ExceptionReporter;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Holds one payment request's fields; goToBenefitPay starts the flow and handleResult receives the
 * payment app's reply.
 */
public class BenefitInAppHelper {

    private String PAYMENT_APP_PACKAGE_NAME_DEV = Application.decryptString("");
    private String PAYMENT_APP_PACKAGE_NAME_TEST = Application.decryptString("");
    private String PAYMENT_APP_PACKAGE_NAME_PRODUCTION = Application.decryptString("");

    /**
     * The caller's activity receives the payment app's reply under this request code.
     */
    private final int PAYMENT_IN_APP_REQUEST_CODE = 238;

    private Activity activity;
    private String qrString = "";
    /**
     * Static so that the static handleResult can match replies; each new helper overwrites the
     * value left by the previous one.
     */
    private static String appId = "";
    private String merchantId = "";
    private String secretKey = "";
    private String referenceId = "";
    private String amount = "";
    private String currency = "";
    private MpqrObject mpqrObject;
    /**
     * Maps installed package name to display label, filled in dev, test, production order;
     * insertion order keeps dialog positions aligned with the values list built from it.
     */
    final LinkedHashMap<String,String> packageHashMap = new LinkedHashMap<>();
    /**
     * Stores the request fields; amount, currency and referenceId here feed only the signature,
     * not the QR payload.
     */
    BenefitInAppHelper(Activity activity, String appId, String merchantId, String secretKey, String referenceId, String amount, String currency) {
             this.activity = activity;
             BenefitInAppHelper.appId = appId;
             this.merchantId = merchantId;
             this.secretKey = secretKey;
             this.referenceId = referenceId;
             this.amount = amount;
             this.currency = currency;
    }

    public static void handleResult(Intent data){

        // Only intents carrying the expected action are read; any other intent is ignored without
        // calling the listener.
        if( data != null  && data.getAction().equalsIgnoreCase(Application.decryptString(""))){
            String amount = data.getStringExtra(Application.decryptString(""));
            String merchant = data.getStringExtra(Application.decryptString(""));
            String referenceNumber = data.getStringExtra(Application.decryptString(""));
            String merchantId = data.getStringExtra(Application.decryptString(""));
            String terminalId = data.getStringExtra(Application.decryptString(""));
            String currency = data.getStringExtra(Application.decryptString(""));
            String appId = data.getStringExtra(Application.decryptString(""));
            String cardNumber = data.getStringExtra(Application.decryptString(""));
            String transactionMessage = data.getStringExtra(Application.decryptString(""));
            boolean transactionPaymentStatus  = data.getBooleanExtra(Application.decryptString(""), false);
            // Only results addressed to this app id are reported to the checkout listener
            if(appId.equals(BenefitInAppHelper.appId)) {
                Transaction transaction = new Transaction();
                transaction.setAmount(amount);
                transaction.setMerchant(merchant);
                transaction.setReferenceNumber(referenceNumber);
                transaction.setMerchantId(merchantId);
                transaction.setTerminalId(terminalId);
                transaction.setCurrency(currency);
                transaction.setCardNumber(cardNumber);
                transaction.setTransactionMessage(transactionMessage);
                // A missing status extra defaults to false, so the reply is reported as a failure.
                if (transactionPaymentStatus) {
                    BenefitInAppCheckout.getInstance().getCheckoutListener().onTransactionSuccess(transaction);
                } else {
                    BenefitInAppCheckout.getInstance().getCheckoutListener().onTransactionFail(transaction);
                }
            }
        }
    }


    // Signs the request fields with the merchant's secret key, Base64-encoded
    private String hashingUsingSecretKey(){
            // The currency field is converted through CurrencyUtil before signing, so the signed
            // message carries the converted code rather than the raw field.
            String currencyCode = CurrencyUtil.getCurrencyCodeFromNumericCode(activity, currency);
            // Field values are joined with decrypted separators in a fixed order; changing the
            // order, a separator or any field changes the resulting signature.
            String messageToEncrypt = Application.decryptString("") + appId + Application.decryptString("") + merchantId +
                    Application.decryptString("") + referenceId + Application.decryptString("") + amount +
                    Application.decryptString("") +currencyCode+ Application.decryptString("");
            // The same charset encodes both the key bytes and the message, so the key and message
            // bytes match what the signer expects.
            Charset ch = Charset.forName(Application.decryptString(""));
            Mac mac = null;
            try {
                mac = Mac.getInstance(Application.decryptString(""));
                SecretKeySpec secret_key = new SecretKeySpec(secretKey.getBytes(ch), Application.decryptString(""));
                mac.init(secret_key);
                // NO_WRAP keeps the Base64 signature on a single line with no trailing newline
                // inside the intent extra.
                return Base64.encodeToString(mac.doFinal(messageToEncrypt.getBytes(ch)), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                ExceptionReporter.report(e);
            } catch (InvalidKeyException e) {
                ExceptionReporter.report(e);
            }
        // Reached only after a reported exception; openApp still sends this empty signature.
        return "";
    }


    /**
     * Flags 0 requests only basic package info; NameNotFoundException is how PackageManager
     * signals the package is absent.
     */
    private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reverse-looks up the package name from the chosen label; if two labels were equal the first
     * inserted package wins.
     */
    private void openApp(String paymentApp){
        Intent intent = new Intent();
        String packagePayment = "";
        for(Map.Entry<String, String> entry: packageHashMap.entrySet()){
            if(paymentApp.equals(entry.getValue())){
                packagePayment = entry.getKey();
                break;
            }
        }
        // packagePayment stays empty if no label matched, so the component is then set with an
        // empty package name.
        intent.setClassName(packagePayment, Application.decryptString(""));
        intent.setAction(Application.decryptString(""));
        intent.setFlags(0x00000020);
        intent.putExtra(Application.decryptString(""),true);
        intent.putExtra(Application.decryptString(""), appId);
        intent.putExtra(Application.decryptString(""), merchantId);
        intent.putExtra(Application.decryptString(""), qrString);
        intent.putExtra(Application.decryptString(""), amount);
        // The signature is computed at launch time from the constructor fields, not from
        // goToBenefitPay's arguments.
        intent.putExtra(Application.decryptString(""), hashingUsingSecretKey());
        intent.putExtra(Application.decryptString(""), Application.decryptString(""));
        // The reply comes back to the activity's result callback, which is expected to pass the
        // data to handleResult.
        activity.startActivityForResult(intent, PAYMENT_IN_APP_REQUEST_CODE);
    }

    /**
     * Its amount, currency and referenceId parameters go into the QR payload, while the
     * constructor fields of the same names go into the signature.
     */
    void goToBenefitPay(String merchantType, String amount, String countryCode, String currency, String categoryCode, String merchantName, String merchantCity, String referenceId, String terminalId){
        mpqrObject = new MpqrObject();
        mpqrObject.addAttribute(new PayloadFormatIndicator(Application.decryptString(""), mpqrObject));
        mpqrObject.addAttribute(new PointOfInitiationMethod(Application.decryptString(""), mpqrObject));
        // Length is passed as a decimal string, e.g. a merchantType of "12345" gives "5".
        mpqrObject.addAttribute(new MerchantIdentifierMasterCard2(merchantType, mpqrObject, String.valueOf(merchantType.length())));
        mpqrObject.addAttribute(new MerchantCategoryCode(categoryCode,mpqrObject));
        mpqrObject.addAttribute(new TransactionCurrencyCode(currency, mpqrObject));
        // The amount is already a String, so the length counts its characters, e.g. "10.500" gives
        // "6".
        mpqrObject.addAttribute(new TransactionAmount(String.valueOf(amount), mpqrObject, String.valueOf(String.valueOf(amount).length())));
        mpqrObject.addAttribute(new CountryCode(countryCode, mpqrObject));
        mpqrObject.addAttribute(new MerchantName(merchantName, mpqrObject, String.valueOf(merchantName.length())));
        mpqrObject.addAttribute(new MerchantCity(merchantCity, mpqrObject, String.valueOf(merchantCity.length())));
        // Reference and terminal ids are nested as sub-tags inside one additional data attribute,
        // added last.
        AdditionalDataField additionalDataField = new AdditionalDataField(mpqrObject);
        additionalDataField.addTag(AdditionalDataField.ADDITIONAL_TAG_REFERENCE_ID, referenceId);
        additionalDataField.addTag(AdditionalDataField.ADDITIONAL_TAG_TERMINAL_ID,terminalId);
        mpqrObject.addAttribute(additionalDataField);


            // qrString must be set here before openApp reads it, either directly below or later
            // from the dialog click.
            qrString = mpqrObject.makeQrCode();
            PackageManager packageManager = activity.getPackageManager();
            boolean bInstalled_dev = isPackageInstalled(Application.decryptString(""), packageManager);
            boolean bInstalled_test = isPackageInstalled(Application.decryptString(""),packageManager);
            boolean bInstalled_production = isPackageInstalled(Application.decryptString(""),packageManager);
            // Each installed app adds an entry whose label comes from string resources; that label
            // is what openApp later matches against.
            if(bInstalled_dev) packageHashMap.put(Application.decryptString(""), activity.getString(R.string.dbenefitpay));
            if(bInstalled_test) packageHashMap.put(Application.decryptString(""), activity.getString(R.string.tbenefitpay));
            if(bInstalled_production) packageHashMap.put(Application.decryptString(""), activity.getString(R.string.benefitpay));

            // Several payment apps installed: let the user pick one
            if(packageHashMap.size() > 1){
                final ArrayList<String> values = new ArrayList<>();
                for(String item: packageHashMap.values()){ values.add(item); }
                ArrayAdapter<String> paymentApplications = new ArrayAdapter<>(activity,R.layout.item_alert_dialog,values);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme);
                // Item 0 starts checked, but nothing opens until the user taps an item, which
                // launches that app and closes the dialog.
                builder.setSingleChoiceItems(paymentApplications, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openApp(values.get(which));
                        dialog.dismiss();
                    }
                });
                // The window is resized only after create, and only when create returned a dialog
                // with a window.
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(WRAP_CONTENT, WRAP_CONTENT);
                }
                dialog.show();
            }else if(packageHashMap.size() == 1){
                final ArrayList<String> values = new ArrayList<>();
                for(String item: packageHashMap.values()){ values.add(item); }
                String paymentApplication = values.get(0);
                openApp(paymentApplication);
            } else {
                Intent intent = new Intent(Application.decryptString(""), Uri.parse(Application.decryptString("")));
                activity.startActivity(intent);
            }
    }

}
