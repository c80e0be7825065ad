package mobi.ixtevan.mpqr.attributes;

import mobi.ixtevan.mpqr.Application$ScanQrActivity;
import mobi.ixtevan.mpqr.Attribute;
import mobi.ixtevan.mpqr.MpqrObject;

/**
 * global unique identifier of merchant
 */
public class MerchantIdentifierMasterCard1 extends Attribute {

    public static  final String TAG_ID = MerchantIdentifierMasterCard2$MerchantIdentifierVisa2.validate("");
    public static  final String TAG_NAME = MerchantIdentifierMasterCard2$MerchantIdentifierVisa2.validate("");

    public MerchantIdentifierMasterCard1(String value, MpqrObject parent, String mName) {
        super(MerchantIdentifierMasterCard2$MerchantIdentifierVisa2.validate(""), value, mName,
                MerchantIdentifierMasterCard2$MerchantIdentifierVisa2.validate(""), parent);
    }

    @Override
    public boolean validate(String v) {
        return (Boolean) Application$ScanQrActivity.u(1053071209, new Object[]{v});
    }
}
