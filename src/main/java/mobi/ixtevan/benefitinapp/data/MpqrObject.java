/*
 * Holds a merchant-presented QR payload as a list of tag-length-value attributes and converts
 * between that list and the encoded string. parseQR splits the input into two-character tags,
 * two-digit lengths and values, and builds a typed attribute for each recognised tag. It then
 * calls makeQrCode, which sorts the attributes by numeric tag, re-encodes them and appends a
 * freshly computed checksum, and finally runs validateTransaction. The getters read single
 * attributes from the shared list, some through the nested additional data field. The attributes
 * list and the cached qrString are the shared state, so edits to the list reach qrString only when
 * makeQrCode runs again.
 */
package mobi.ixtevan.benefitinapp.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.AttributesMapUtil;
import mobi.ixtevan.mpqr.UnreadableQRException;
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
 * Overrides the base class's accessors so that each one is answered from the local attribute list.
 */
public class MpqrObject extends mobi.ixtevan.mpqr.MpqrObject {
    /**
     * Attributes stay in insertion order until makeQrCode sorts them in place. The list is public,
     * so callers can edit it directly, and qrString is then stale until makeQrCode runs.
     */
    public ArrayList<Attribute> attributes = new ArrayList<>();
    /**
     * Holds only the body without its checksum while makeQrCode calls generateCRC, and holds the
     * full encoded string once parseQR finishes.
     */
    private String qrString;

    /**
     * Leaves the list empty and qrString null, so getQrString returns null until makeQrCode or
     * parseQR runs.
     */
    public MpqrObject() {
    }

    /**
     * Parses at once and lets UnreadableQRException propagate, so an object built this way has
     * passed validateTransaction.
     */
    public MpqrObject(String str) throws UnreadableQRException {
        parseQR(str);
    }

    /**
     * Returns null when the payload has no additional data field. The cast relies on parseQR
     * storing an AdditionalDataField for this tag.
     */
    private AdditionalDataField getAdditionalDataField() {
        String str = AdditionalDataField.TAG_ID;
        return (AdditionalDataField) getAttribute(str);
    }

    private ArrayList<String> getMerchantIdentifiers() {
        ArrayList<String> networks = new ArrayList<>();
        networks.add(getAttribute(MerchantIdentifierVisa1.TAG_ID).value);
        networks.add(getAttribute(MerchantIdentifierVisa2.TAG_ID).value);
        networks.add(getAttribute(MerchantIdentifierMasterCard1.TAG_ID).value);
        networks.add(getAttribute(MerchantIdentifierMasterCard2.TAG_ID).value);
        networks.add(getAttribute(MerchantIdentifierNetwork3_1.TAG_ID).value);
        networks.add(getAttribute(MerchantIdentifierNetwork3_2.TAG_ID).value);
        return networks;
    }

    private ArrayList<String> getNetworkInfo() {
        ArrayList<String> networks = new ArrayList<>();
        networks.add(getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_VISA1));
        networks.add(getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_VISA2));
        networks.add(getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_MASTERCARD1));
        networks.add(getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_MASTERCARD2));
        networks.add(getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_NETWORK3_1));
        networks.add(getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_NETWORK3_2));
        return networks;
    }

    /**
     * Returns a two-character value whose characters getCodeDataType and getCodeInterfaceType
     * split apart.
     */
    private String getPointOfInitiationMethod() {
        return getOptionalValue(PointOfInitiationMethod.TAG_ID);
    }

    /**
     * Hashes qrString followed by the checksum tag and a fixed suffix, so qrString must already
     * hold the body without its checksum; makeQrCode sets it just before this call.
     */
    public String generateCRC() {
        byte[] byteArray = (this.qrString + CRC.TAG_ID + Application.decryptString("")).getBytes();
        // The register starts with all sixteen bits set.
        int b = 65535;
        // CRC-16/CCITT over the payload
        for (int i = 0; i < byteArray.length; i++) {
            // Swaps the register's two bytes, then XORs in the next input byte; masking with 255
            // maps Java's signed bytes to the range 0 to 255 first.
            b = (((b << 8) | (b >>> 8)) & 65535) ^ (byteArray[i] & 255);
            // These three shift-and-XOR steps apply the polynomial a byte at a time without a
            // lookup table, and each left shift is masked so no bit escapes past bit 15.
            b ^= (b & 255) >> 4;
            b ^= (b << 12) & 65535;
            b ^= ((b & 255) << 5) & 65535;
        }
        b &= 65535;
        String formatted = String.format(Application.decryptString(""), Integer.valueOf(b));
        // Keeps only the last four characters of the formatted value, which gives the checksum a
        // fixed width of four.
        return "" + formatted.substring(formatted.length() - 4);
    }

    @Override
    public Attribute getAttribute(String str) {
        Iterator it = attributes.iterator();

        while (it.hasNext()) {
            Attribute attribute = (Attribute) it.next();
            if (attribute.tagId.equals(str)) {
                return attribute;
            }
        }
        return null;
    }

    @Override
    public String getBillNumber() {
        // Returns null when the payload has no additional data field; the other additional-data
        // getters below use the same guard.
        return getAdditionalDataField() != null ? getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_BILL_NUMBER) : null;
    }

    @Override
    public String getCodeDataType() {
        // For example, the value "12" gives data type "1" here and interface type "2" in
        // getCodeInterfaceType. A missing value, or any length other than two, yields the empty
        // string rather than null.
        String pointOfInitiationMethod = getPointOfInitiationMethod();
        if (pointOfInitiationMethod == null || pointOfInitiationMethod.length() != 2) {
            return "";
        }
        return String.valueOf(pointOfInitiationMethod.charAt(0));
    }

    @Override
    public String getCodeInterfaceType() {
        String pointOfInitiationMethod = getPointOfInitiationMethod();
        if (pointOfInitiationMethod == null || pointOfInitiationMethod.length() != 2) {
            return "";
        }
        return String.valueOf(pointOfInitiationMethod.charAt(1));
    }

    @Override
    public String getConsumerId() {
        return getAdditionalDataField() != null ? getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_CONSUMER_ID) : null;
    }

    @Override
    public String getConvenienceFeePercentage() {
        return getOptionalValue(ValueOfConvenienceFeePercentage.TAG_ID);
    }

    @Override
    public String getConvenienceFeeValue() {
        return getOptionalValue(ValueOfConvenienceFee.TAG_ID);
    }

    @Override
    public String getCountryCode() {
        // getAttribute returns null for a missing tag, so this getter and the other direct lookups
        // throw NullPointerException unless the tag is present.
        return getAttribute(CountryCode.TAG_ID).value;
    }

    @Override
    public String getIndicatorTipConvenience() {
        return getOptionalValue(TipConvenienceIndicator.TAG_ID);
    }

    @Override
    public String getLoyaltyNumber() {
        return getAdditionalDataField() != null ? getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_LOYALTY_NUMBER) : null;
    }

    @Override
    public String getMerchantCategoryCode() {
        return getAttribute(MerchantCategoryCode.TAG_ID).value;
    }

    @Override
    public String getMerchantCity() {
        return getAttribute(MerchantCity.TAG_ID).value;
    }

    @Override
    public String getMerchantId() {
        // Reads only the second MasterCard identifier tag, not the Visa or third-network tags.
        return getOptionalValue(MerchantIdentifierMasterCard2.TAG_ID);
    }

    @Override
    public String getMerchantName() {
        return getAttribute(MerchantName.TAG_ID).value;
    }

    @Override
    public String getMobileNumber() {
        return getAdditionalDataField() != null ? getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_MOBILE_NUMBER) : null;
    }

    @Override
    public String getPostalCode() {
        return getOptionalValue(PostalCode.TAG_ID);
    }

    @Override
    public String getPurpose() {
        return getAdditionalDataField() != null ? getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_PURPOSE) : null;
    }

    @Override
    public String getQrString() {
        return this.qrString;
    }

    @Override
    public String getReferenceId() {
        return getAdditionalDataField() != null ? getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_REFERENCE_ID) : null;
    }

    @Override
    public String getStoreId() {
        return getAdditionalDataField() != null ? getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_STORE_ID) : null;
    }

    @Override
    public String getTerminalId() {
        return getAdditionalDataField() != null ? getAdditionalDataField().getTagValueById(AdditionalDataField.ADDITIONAL_TAG_TERMINAL_ID) : null;
    }

    @Override
    public String getTransactionAmount() {
        return getOptionalValue(TransactionAmount.TAG_ID);
    }

    @Override
    public String getTransactionCurrencyCode() {
        return getAttribute(TransactionCurrencyCode.TAG_ID).value;
    }

    @Override
    public String getVersion() {
        return getAttribute(PayloadFormatIndicator.TAG_ID).value;
    }

    @Override
    public boolean hasAttribute(String str) {
        Iterator it = attributes.iterator();

        while (it.hasNext()) {
            if (((Attribute) it.next()).tagId.equals(str)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAttributeMandatory(String str) {
        // The tag must be numeric: parseInt runs first, so a non-numeric tag throws
        // NumberFormatException before any list is checked.
        int parseInt = Integer.parseInt(str);
        // Tags in this list are mandatory whatever the payload contains.
        if (str.equals(PayloadFormatIndicator.TAG_ID) || str.equals(Application.decryptString("")) || str.equals(Application.decryptString("")) || str.equals(Application.decryptString("")) || str.equals(Application.decryptString("")) || str.equals(Application.decryptString("")) || str.equals(Application.decryptString(""))) {
            return true;
        }
        // Tags in this list are optional; the check runs before the range rules below, so it
        // overrides them.
        if (str.equals(Application.decryptString("")) || str.equals(Application.decryptString("")) || str.equals(Application.decryptString("")) || str.equals(Application.decryptString("")) || str.equals(Application.decryptString(""))) {
            return false;
        }
        // A tag from 2 to 51 is mandatory only while the payload has no attribute in that range.
        // For example, with tag 04 present, asking about 26 returns false; with none present, any
        // tag from 02 to 51 returns true.
        if (parseInt >= 2 && parseInt <= 51) {
            for (int i = 0; i < this.attributes.size(); i++) {
                // Every stored tag is parsed as an integer, so a non-numeric stored tag also
                // throws here.
                int parseInt2 = Integer.parseInt(this.attributes.get(i).tagId);
                if (parseInt2 >= 2 && parseInt2 <= 51) {
                    return false;
                }
            }
            return true;
        } else if (parseInt != 56) {
            return false;
        } else {
            // Tag 56 becomes mandatory only when the tip or convenience indicator attribute
            // carries one specific value.
            for (int i = 0; i < this.attributes.size(); i++) {
                Attribute attribute = this.attributes.get(i);
                if (attribute.tagId.equals(TipConvenienceIndicator.TAG_ID) && attribute.value.equals(Application.decryptString(""))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public String makeQrCode() {
        //sort
        Collections.sort(this.attributes, new Comparator<Attribute>() {
            @Override
            public int compare(Attribute attribute, Attribute attribute2) {
                int parseInt = Integer.parseInt(attribute.tagId);
                int parseInt2 = Integer.parseInt(attribute2.tagId);
                if (parseInt > parseInt2) {
                    return 1;
                }
                return parseInt < parseInt2 ? -1 : 0;
            }
        });

        String str = "";
        Iterator it = this.attributes.iterator();
        while (it.hasNext()) {
            Attribute attribute = (Attribute) it.next();

            // Leaves out the checksum attribute because the checksum covers everything before it
            // and is appended separately.
            if (!attribute.tagId.equals(CRC.TAG_ID)) {
                // Writes each entry as tag, length field and value, in ascending tag order.
                str = str + attribute.tagId + attribute.length + attribute.value;
            }
        }
        // Stores the body before computing the checksum because generateCRC reads qrString.
        this.qrString = str;
        String generateCRC = generateCRC();
        // Appends a fixed string and then the four-character checksum to the body.
        String str2 = str + Application.decryptString("") + generateCRC;
        ArrayList<Attribute> arrayList = this.attributes;
        // Adds a checksum attribute to the list after encoding, so it sits at the end of the list
        // until the next sort.
        arrayList.add(new CRC(generateCRC, this));
        return str2;
    }

    @Override
    public void parseQR(String str) throws UnreadableQRException {
        try {
            // Replaces the list so that attributes from an earlier parse never mix with the new
            // ones.
            this.attributes = new ArrayList<>();
            int i = 0;
            int length = str.length();
            while (i < length) {
                // i2 ends the two-character tag and i3 ends the two-digit length. Both bounds are
                // checked before any substring call, so a truncated header fails as unreadable
                // rather than with an index error.
                int i2 = i + 2;
                if (i2 > length) {
                    throw new UnreadableQRException();
                }
                int i3 = i + 4;
                if (i3 > length) {
                    throw new UnreadableQRException();
                }
                String substring = str.substring(i, i2);
                String substring2 = str.substring(i2, i3);
                // Parses the length as decimal; a non-numeric length throws NumberFormatException,
                // which the catch below wraps.
                int parseInt = Integer.parseInt(substring2);
                // Rejects a value that would run past the end of the input.
                if (i3 + parseInt > length) {
                    throw new UnreadableQRException();
                }
                // Skips the four header characters and the value. For example, "000201" reads tag
                // "00", length 2 and value "01", and moves i from 0 to 6. A negative length makes
                // substring fail, and the catch wraps that too.
                i = i + parseInt + 4;
                String substring3 = str.substring(i3, i);
                // A tag with no matching branch is dropped silently and does not appear in the
                // rebuilt string. Some constructors also receive the raw length text.
                if (substring.equals(AdditionalDataField.TAG_ID)) {
                    this.attributes.add(new AdditionalDataField(substring3, this));
                } else if (substring.equals(CountryCode.TAG_ID)) {
                    this.attributes.add(new CountryCode(substring3, this));
                } else if (substring.equals(MerchantCategoryCode.TAG_ID)) {
                    this.attributes.add(new MerchantCategoryCode(substring3, this));
                } else if (substring.equals(MerchantCity.TAG_ID)) {
                    this.attributes.add(new MerchantCity(substring3, this, substring2));
                } else if (substring.equals(MerchantIdentifierMasterCard1.TAG_ID)) {
                    this.attributes.add(new MerchantIdentifierMasterCard1(substring3, this, substring2));
                } else if (substring.equals(MerchantIdentifierMasterCard2.TAG_ID)) {
                    this.attributes.add(new MerchantIdentifierMasterCard2(substring3, this, substring2));
                } else if (substring.equals(MerchantIdentifierNetwork3_1.TAG_ID)) {
                    this.attributes.add(new MerchantIdentifierNetwork3_1(substring3, this, substring2));
                } else if (substring.equals(MerchantIdentifierNetwork3_2.TAG_ID)) {
                    this.attributes.add(new MerchantIdentifierNetwork3_2(substring3, this, substring2));
                } else if (substring.equals(MerchantIdentifierVisa1.TAG_ID)) {
                    this.attributes.add(new MerchantIdentifierVisa1(substring3, this, substring2));
                } else if (substring.equals(MerchantIdentifierVisa2.TAG_ID)) {
                    this.attributes.add(new MerchantIdentifierVisa2(substring3, this, substring2));
                } else if (substring.equals(MerchantName.TAG_ID)) {
                    this.attributes.add(new MerchantName(substring3, this, substring2));
                } else if (substring.equals(PayloadFormatIndicator.TAG_ID)) {
                    this.attributes.add(new PayloadFormatIndicator(substring3, this));
                } else if (substring.equals(PointOfInitiationMethod.TAG_ID)) {
                    this.attributes.add(new PointOfInitiationMethod(substring3, this));
                } else if (substring.equals(PostalCode.TAG_ID)) {
                    this.attributes.add(new PostalCode(substring3, this, substring2));
                } else if (substring.equals(TipConvenienceIndicator.TAG_ID)) {
                    this.attributes.add(new TipConvenienceIndicator(substring3, this));
                } else if (substring.equals(TransactionAmount.TAG_ID)) {
                    this.attributes.add(new TransactionAmount(substring3, this, substring2));
                } else if (substring.equals(TransactionCurrencyCode.TAG_ID)) {
                    this.attributes.add(new TransactionCurrencyCode(substring3, this));
                } else if (substring.equals(ValueOfConvenienceFee.TAG_ID)) {
                    this.attributes.add(new ValueOfConvenienceFee(substring3, this, substring2));
                } else if (substring.equals(ValueOfConvenienceFeePercentage.TAG_ID)) {
                    this.attributes.add(new ValueOfConvenienceFeePercentage(substring3, this, substring2));
                } else if (substring.equals(CRC.TAG_ID)) {
                    this.attributes.add(new CRC(substring3, this));
                }
            }
            // Re-encodes from the sorted attributes with a recomputed checksum, so qrString
            // reflects the parsed content rather than the raw input.
            this.qrString = makeQrCode();
            UnreadableQRException validateTransaction = validateTransaction();
            if (validateTransaction != null) {
                // This throw sits inside the try, so the caller receives it wrapped as the cause
                // of a new UnreadableQRException.
                throw validateTransaction;
            }
        } catch (Exception e) {
            // Wraps every failure, including runtime exceptions from number parsing or attribute
            // constructors, in the one checked exception type.
            throw new UnreadableQRException(e);
        }

    }

    @Override
    public void removeTag(String str) {
        Iterator it = this.attributes.iterator();
        Attribute attribute = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Attribute attribute2 = (Attribute) it.next();
            if (str.equals(attribute2.tagId)) {
                attribute = attribute2;
                break;
            }
        }
        if (attribute != null) {
            this.attributes.remove(attribute);
        }
    }

    @Override
    public String toString() {
        // Joins the list's own string form and the cached qrString between fixed text.
        return Application.decryptString("") + this.attributes + Application.decryptString("") + this.qrString + "";
    }

    @Override
    public UnreadableQRException validateTransaction() {
        UnreadableQRException unreadableQRException = null;
        // Checks every tag known to AttributesMapUtil; which missing tag is reported first follows
        // the map's key iteration order.
        Iterator it = AttributesMapUtil.attributesMap.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String str = (String) it.next();
            if (isAttributeMandatory(str) && !hasAttribute(str)) {
                int parseInt = Integer.parseInt(str);
                // A missing tag outside the span of merchant identifier tags gets a message naming
                // the attribute from the map. Missing identifiers inside the span share one
                // message that names no specific tag.
                if (parseInt < Integer.parseInt(MerchantIdentifierVisa1.TAG_ID) || parseInt > Integer.parseInt(MerchantIdentifierNetwork3_2.TAG_ID)) {
                    unreadableQRException = new UnreadableQRException(Application.decryptString("") + ((String) AttributesMapUtil.attributesMap.get(str)) + Application.decryptString(""));
                } else {
                    unreadableQRException = new UnreadableQRException(Application.decryptString(""));
                }
                break;
            }
        }
        // Runs the per-attribute value checks only when no mandatory tag is missing; the first
        // attribute whose validate rejects its value ends the loop.
        if (unreadableQRException == null) {
            Iterator it2 = this.attributes.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Attribute attribute = (Attribute) it2.next();
                if (!attribute.validate(attribute.value)) {
                    unreadableQRException = new UnreadableQRException(Application.decryptString("") + ((String) AttributesMapUtil.attributesMap.get(attribute.tagId)) + Application.decryptString(""));
                    break;
                }
            }
        }
        return unreadableQRException;
    }
}
