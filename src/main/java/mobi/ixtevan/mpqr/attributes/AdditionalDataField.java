package mobi.ixtevan.mpqr.attributes;

import java.util.Map;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * additional data field template : bill number, mobile number, store, loyalty, reference, consumer,
 * terminal, purpose and network data, each a nested tag-length-value field
 */
public class AdditionalDataField extends Attribute {
    public static final String TAG_ID = Application.decryptString("");
    public static final String TAG_NAME = Application.decryptString("");

    public static final String ADDITIONAL_TAG_BILL_NUMBER = Application.decryptString("");
    public static final String ADDITIONAL_TAG_MOBILE_NUMBER = Application.decryptString("");
    public static final String ADDITIONAL_TAG_STORE_ID = Application.decryptString("");
    public static final String ADDITIONAL_TAG_LOYALTY_NUMBER = Application.decryptString("");
    public static final String ADDITIONAL_TAG_REFERENCE_ID = Application.decryptString("");
    public static final String ADDITIONAL_TAG_CONSUMER_ID = Application.decryptString("");
    public static final String ADDITIONAL_TAG_TERMINAL_ID = Application.decryptString("");
    public static final String ADDITIONAL_TAG_PURPOSE = Application.decryptString("");
    public static final String ADDITIONAL_TAG_VISA1 = Application.decryptString("");
    public static final String ADDITIONAL_TAG_VISA2 = Application.decryptString("");
    public static final String ADDITIONAL_TAG_MASTERCARD1 = Application.decryptString("");
    public static final String ADDITIONAL_TAG_MASTERCARD2 = Application.decryptString("");
    public static final String ADDITIONAL_TAG_NETWORK3_1 = Application.decryptString("");
    public static final String ADDITIONAL_TAG_NETWORK3_2 = Application.decryptString("");

    public AdditionalDataField(String value, MpqrObject parent, String len) {
        super(TAG_ID, value, len, TAG_NAME, parent);
    }

    public AdditionalDataField(String value, MpqrObject parent) {
        this(value, parent, String.format("%02d", value.length()));
    }

    public AdditionalDataField(MpqrObject parent) {
        this("", parent);
    }

    /** Appends a nested field and updates the length. */
    public void addTag(String tagId, String tagValue) {
        info = value = value + tagId + String.format("%02d", tagValue.length()) + tagValue;
        len = length = String.format("%02d", value.length());
    }

    public String getTagValueById(String tagId) {
        return tags().get(tagId);
    }

    public String getTemplateAttributes(String tagId) {
        return getTagValueById(tagId);
    }

    /** Sets a nested field, replacing its old value. */
    public void setTemplateAttributes(String tagId, String tagValue) {
        Map<String, String> tags = tags();
        tags.put(tagId, tagValue);
        info = value = "";
        for (Map.Entry<String, String> tag : tags.entrySet()) addTag(tag.getKey(), tag.getValue());
    }

    @Override
    public boolean validate(String v) {
        return v != null && v.length() <= 99;
    }
}
