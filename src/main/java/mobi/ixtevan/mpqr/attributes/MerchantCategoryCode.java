/*
 * Attribute for the merchant category code, built from three fixed strings plus its value and
 * parent.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Application$ScanQrActivity;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * merchant category code : ISO 18245 for retail financial services
 */
public class MerchantCategoryCode extends Attribute {
    public static  final String TAG_ID = Application.decryptString("");
    public static  final String TAG_NAME = Application.decryptString("");

    public MerchantCategoryCode(String value, MpqrObject parent) {
        super(Application.decryptString(""), value,
                Application.decryptString(""),
                Application.decryptString(""), parent);
    }

    @Override
    public boolean validate(String v) {
        // Uses a different u check from CRC and MerchantCity, and requires v's measure under key
        // 583702798 to be exactly 4, the same measure MerchantCity caps at 15.
        return (Boolean) Application$ScanQrActivity.u(1374984048, new Object[]{v})
                && ((Integer) Application$ScanQrActivity.lzjryvxfFD(v, 583702798, null)).intValue() == 4;
    }
}
