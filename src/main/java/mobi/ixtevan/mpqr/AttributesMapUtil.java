package mobi.ixtevan.mpqr;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.ixtevan.mpqr.attributes.AdditionalDataField;
import mobi.ixtevan.mpqr.attributes.CRC;
import mobi.ixtevan.mpqr.attributes.CountryCode;
import mobi.ixtevan.mpqr.attributes.MerchantCategoryCode;
import mobi.ixtevan.mpqr.attributes.MerchantCity;
import mobi.ixtevan.mpqr.attributes.MerchantIdentifierMasterCard1;
import mobi.ixtevan.mpqr.attributes.MerchantIdentifierMasterCard2;
import mobi.ixtevan.mpqr.attributes.MerchantIdentifierNetwork3_1;
import mobi.ixtevan.mpqr.attributes.MerchantIdentifierNetwork3_2;
import mobi.ixtevan.mpqr.attributes.MerchantIdentifierVisa1;
import mobi.ixtevan.mpqr.attributes.MerchantIdentifierVisa2;
import mobi.ixtevan.mpqr.attributes.MerchantName;
import mobi.ixtevan.mpqr.attributes.PayloadFormatIndicator;
import mobi.ixtevan.mpqr.attributes.PointOfInitiationMethod;
import mobi.ixtevan.mpqr.attributes.PostalCode;
import mobi.ixtevan.mpqr.attributes.TipConvenienceIndicator;
import mobi.ixtevan.mpqr.attributes.TransactionAmount;
import mobi.ixtevan.mpqr.attributes.TransactionCurrencyCode;
import mobi.ixtevan.mpqr.attributes.ValueOfConvenienceFee;
import mobi.ixtevan.mpqr.attributes.ValueOfConvenienceFeePercentage;

/**
 * The tags of the SDK's MpqrObject, by tag id, with their names.
 */
public class AttributesMapUtil {
    public static final Map<String, String> attributesMap = new LinkedHashMap<>();

    static {
        attributesMap.put(PayloadFormatIndicator.TAG_ID, PayloadFormatIndicator.TAG_NAME);
        attributesMap.put(PointOfInitiationMethod.TAG_ID, PointOfInitiationMethod.TAG_NAME);
        attributesMap.put(MerchantIdentifierVisa1.TAG_ID, MerchantIdentifierVisa1.TAG_NAME);
        attributesMap.put(MerchantIdentifierVisa2.TAG_ID, MerchantIdentifierVisa2.TAG_NAME);
        attributesMap.put(MerchantIdentifierMasterCard1.TAG_ID, MerchantIdentifierMasterCard1.TAG_NAME);
        attributesMap.put(MerchantIdentifierMasterCard2.TAG_ID, MerchantIdentifierMasterCard2.TAG_NAME);
        attributesMap.put(MerchantIdentifierNetwork3_1.TAG_ID, MerchantIdentifierNetwork3_1.TAG_NAME);
        attributesMap.put(MerchantIdentifierNetwork3_2.TAG_ID, MerchantIdentifierNetwork3_2.TAG_NAME);
        attributesMap.put(MerchantCategoryCode.TAG_ID, MerchantCategoryCode.TAG_NAME);
        attributesMap.put(TransactionCurrencyCode.TAG_ID, TransactionCurrencyCode.TAG_NAME);
        attributesMap.put(TransactionAmount.TAG_ID, TransactionAmount.TAG_NAME);
        attributesMap.put(TipConvenienceIndicator.TAG_ID, TipConvenienceIndicator.TAG_NAME);
        attributesMap.put(ValueOfConvenienceFee.TAG_ID, ValueOfConvenienceFee.TAG_NAME);
        attributesMap.put(ValueOfConvenienceFeePercentage.TAG_ID, ValueOfConvenienceFeePercentage.TAG_NAME);
        attributesMap.put(CountryCode.TAG_ID, CountryCode.TAG_NAME);
        attributesMap.put(MerchantName.TAG_ID, MerchantName.TAG_NAME);
        attributesMap.put(MerchantCity.TAG_ID, MerchantCity.TAG_NAME);
        attributesMap.put(PostalCode.TAG_ID, PostalCode.TAG_NAME);
        attributesMap.put(AdditionalDataField.TAG_ID, AdditionalDataField.TAG_NAME);
        attributesMap.put(CRC.TAG_ID, CRC.TAG_NAME);
    }
}
