/*
 * Attribute for the check value of a scanned code, built from three fixed strings from
 * decryptString plus its value and parent.
 */
package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.mpqr.Application$ScanQrActivity;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * CRC Cyclic Redundancy Check : to verify the correctness
 * of the scanned code data.
 */
public class CRC extends Attribute {
    public static  final String TAG_ID = Application.decryptString("");
    public static  final String TAG_NAME = Application.decryptString("");

    public CRC(String value, MpqrObject parent) {
        super(Application.decryptString(""), value,
                Application.decryptString(""),
                Application.decryptString(""), parent);
    }

    @Override
    public boolean validate(String v) {
        // Passes only when u accepts v and v's measure under key 583702798 does not exceed a bound
        // derived from this attribute's field -1307011226 through u and key -140798100; the &&
        // skips the bound when the first check fails.
        return (Boolean) Application$ScanQrActivity.u(1053071209, new Object[]{v})
                && ((Integer) Application$ScanQrActivity.lzjryvxfFD(v, 583702798, null)).intValue()
                <= ((Integer) Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.u(-1567123601,
                new Object[]{Application$ScanQrActivity.pAsqHlpkIi(this, -1307011226)}), -140798100, null)).intValue();
    }
}
