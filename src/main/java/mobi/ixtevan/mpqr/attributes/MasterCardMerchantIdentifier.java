package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * merchant account information of the MasterCard network
 */
public class MasterCardMerchantIdentifier extends Attribute {
    public static final String TAG_ID = Application.decryptString("");
    public static final String TAG_NAME = Application.decryptString("");

    public MasterCardMerchantIdentifier(String value, MpqrObject parent, String len) {
        super(TAG_ID, value, len, TAG_NAME, parent);
    }

    @Override
    public boolean validate(String v) {
        return v != null && !v.isEmpty() && v.length() <= 99;
    }
}
