/*
 * Attribute for the merchant city; unlike CRC, its name comes from the caller, so only two of its
 * strings are fixed.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Application$ScanQrActivity;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * merchant city
 */
public class MerchantCity extends Attribute {
    public static  final String TAG_ID = Application.decryptString("");
    public static  final String TAG_NAME = Application.decryptString("");

    public MerchantCity(String value, MpqrObject mpqrObject, String name) {
        super(Application.decryptString(""), value, name,
                Application.decryptString(""), mpqrObject);
    }

    @Override
    public boolean validate(String v) {
        // Shares CRC's first u check and then caps v's measure under key 583702798 at 15, so a
        // value measuring 16 fails.
        return (Boolean) Application$ScanQrActivity.u(1053071209, new Object[]{v})
                && ((Integer) Application$ScanQrActivity.lzjryvxfFD(v, 583702798, null)).intValue() <= 15;
    }
}
