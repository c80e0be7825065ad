package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * transaction currency : ISO 4217 numeric code
 */
public class TransactionCurrencyCode extends Attribute {
    public static final String TAG_ID = Application.decryptString("");
    public static final String TAG_NAME = Application.decryptString("");

    public TransactionCurrencyCode(String value, MpqrObject parent) {
        super(TAG_ID, value, String.format("%02d", value.length()), TAG_NAME, parent);
    }

    @Override
    public boolean validate(String v) {
        return v != null && v.length() == 3 && v.matches("[0-9]+");
    }
}
