package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * payload format indicator : version of the payload
 */
public class Version extends Attribute {
    public static final String TAG_ID = Application.decryptString("");
    public static final String TAG_NAME = Application.decryptString("");

    public Version(String value, MpqrObject parent) {
        super(TAG_ID, value, String.format("%02d", value.length()), TAG_NAME, parent);
    }

    @Override
    public boolean validate(String v) {
        return v != null && v.length() == 2 && v.matches("[0-9]+");
    }
}
