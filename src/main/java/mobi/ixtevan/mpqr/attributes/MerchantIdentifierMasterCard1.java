/*
 * Attribute for a merchant identifier whose name is supplied by the caller, while the first and
 * fourth arguments it passes to Attribute are fixed strings.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Application$ScanQrActivity;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * global unique identifier of merchant
 */
public class MerchantIdentifierMasterCard1 extends Attribute {

    public static  final String TAG_ID = Application.decryptString("");
    public static  final String TAG_NAME = Application.decryptString("");

    public MerchantIdentifierMasterCard1(String value, MpqrObject parent, String mName) {
        super(Application.decryptString(""), value, mName,
                Application.decryptString(""), parent);
    }

    @Override
    public boolean validate(String v) {
        // Only the shared u check applies here, with no bound on v's measure, unlike in CRC and
        // MerchantCity.
        return (Boolean) Application$ScanQrActivity.u(1053071209, new Object[]{v});
    }
}
