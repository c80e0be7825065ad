package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * country code of the merchant : ISO 3166-1 alpha 2
 */
public class CountryCode extends Attribute {
    public static final String TAG_ID = Application.decryptString("");
    public static final String TAG_NAME = Application.decryptString("");

    public CountryCode(String value, MpqrObject parent) {
        super(TAG_ID, value, String.format("%02d", value.length()), TAG_NAME, parent);
    }

    @Override
    public boolean validate(String v) {
        return v != null && v.length() == 2;
    }
}
