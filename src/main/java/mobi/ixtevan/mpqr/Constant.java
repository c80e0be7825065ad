package mobi.ixtevan.mpqr;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.ixtevan.mpqr.attributes.AdditionalDataField;
import mobi.ixtevan.mpqr.attributes.AmexMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.CRC;
import mobi.ixtevan.mpqr.attributes.ConvenienceFeeValue;
import mobi.ixtevan.mpqr.attributes.CountryCode;
import mobi.ixtevan.mpqr.attributes.DiscoverMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.EmvcoMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.IndicatorTipConvenience;
import mobi.ixtevan.mpqr.attributes.JcbMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.MasterCardMerchantIdentifier;
import mobi.ixtevan.mpqr.attributes.MasterCardTemplate;
import mobi.ixtevan.mpqr.attributes.MerchantCategoryCode;
import mobi.ixtevan.mpqr.attributes.MerchantCity;
import mobi.ixtevan.mpqr.attributes.MerchantId;
import mobi.ixtevan.mpqr.attributes.MerchantName;
import mobi.ixtevan.mpqr.attributes.PointOfInitiationMethod;
import mobi.ixtevan.mpqr.attributes.TransactionAmount;
import mobi.ixtevan.mpqr.attributes.TransactionCurrencyCode;
import mobi.ixtevan.mpqr.attributes.Version;
import mobi.ixtevan.mpqr.attributes.VisaMerchantIdentifier;

/**
 * The tags MpqrObject knows, by tag id, with their names.
 */
class Constant {
    static final Map<String, String> TAG_NAMES = new LinkedHashMap<>();

    static {
        TAG_NAMES.put(Version.TAG_ID, Version.TAG_NAME);
        TAG_NAMES.put(PointOfInitiationMethod.TAG_ID, PointOfInitiationMethod.TAG_NAME);
        TAG_NAMES.put(MerchantId.TAG_ID, MerchantId.TAG_NAME);
        TAG_NAMES.put(MasterCardTemplate.TAG_ID, MasterCardTemplate.TAG_NAME);
        TAG_NAMES.put(VisaMerchantIdentifier.TAG_ID, VisaMerchantIdentifier.TAG_NAME);
        TAG_NAMES.put(MasterCardMerchantIdentifier.TAG_ID, MasterCardMerchantIdentifier.TAG_NAME);
        TAG_NAMES.put(EmvcoMerchantIdentifier.TAG_ID, EmvcoMerchantIdentifier.TAG_NAME);
        TAG_NAMES.put(DiscoverMerchantIdentifier.TAG_ID, DiscoverMerchantIdentifier.TAG_NAME);
        TAG_NAMES.put(AmexMerchantIdentifier.TAG_ID, AmexMerchantIdentifier.TAG_NAME);
        TAG_NAMES.put(JcbMerchantIdentifier.TAG_ID, JcbMerchantIdentifier.TAG_NAME);
        TAG_NAMES.put(AdditionalDataField.TAG_ID, AdditionalDataField.TAG_NAME);
        TAG_NAMES.put(MerchantCategoryCode.TAG_ID, MerchantCategoryCode.TAG_NAME);
        TAG_NAMES.put(TransactionCurrencyCode.TAG_ID, TransactionCurrencyCode.TAG_NAME);
        TAG_NAMES.put(TransactionAmount.TAG_ID, TransactionAmount.TAG_NAME);
        TAG_NAMES.put(IndicatorTipConvenience.TAG_ID, IndicatorTipConvenience.TAG_NAME);
        TAG_NAMES.put(ConvenienceFeeValue.TAG_ID, ConvenienceFeeValue.TAG_NAME);
        TAG_NAMES.put(CountryCode.TAG_ID, CountryCode.TAG_NAME);
        TAG_NAMES.put(MerchantName.TAG_ID, MerchantName.TAG_NAME);
        TAG_NAMES.put(MerchantCity.TAG_ID, MerchantCity.TAG_NAME);
        TAG_NAMES.put(CRC.TAG_ID, CRC.TAG_NAME);
    }
}
