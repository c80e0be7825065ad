package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * MasterCard template : globally unique identifier, payment network data and merchant id, each a
 * nested tag-length-value field
 */
public class MasterCardTemplate extends Attribute {
    public static final String TAG_ID = Application.decryptString("");
    public static final String TAG_NAME = Application.decryptString("");

    public MasterCardTemplate(String value, MpqrObject parent, String len) {
        super(TAG_ID, value, len, TAG_NAME, parent);
    }

    public String getTemplateAttributes(String tagId) {
        return tags().get(tagId);
    }

    @Override
    public boolean validate(String v) {
        return v != null && !v.isEmpty() && v.length() <= 99;
    }
}
