package mobi.ixtevan;

import static mobi.ixtevan.HiddenStrings.stopsAtHiddenString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import mobi.ixtevan.mpqr.MpqrObject;
import mobi.ixtevan.mpqr.UnreadableQRException;
import mobi.ixtevan.mpqr.attributes.PayloadFormatIndicator;

import org.junit.Test;

/**
 * Merchant QR payloads through the SDK's own MpqrObject, as far as its hidden strings
 * let them run. A class whose tag id is hidden fails to load (first use: ExceptionInInitializerError,
 * later: NoClassDefFoundError), so those are asserted as LinkageError.
 */
public class MpqrPayloadTest {
    private static final String BROKEN_CRC =
            "000201010211520458125303048540510.005802BH5905Store6006Manama6304FFFF";

    /** Building a payload: the first attribute cannot be made (hidden tag id) and makeQrCode stops at the hidden CRC tag. */
    @Test
    public void buildingAPayloadStopsAtTheHiddenTagIds() {
        MpqrObject qr = new MpqrObject();
        assertTrue(stopsAtHiddenString(assertThrows(LinkageError.class,
                () -> qr.addAttribute(new PayloadFormatIndicator("01", qr)))));
        assertTrue(qr.attributes.isEmpty());
        assertTrue(stopsAtHiddenString(assertThrows(NullPointerException.class, qr::makeQrCode)));
    }

    /** Reading a payload: a payload with a broken CRC is refused, at its first tag, before the CRC is ever checked. */
    @Test
    public void aPayloadWithABrokenCrcIsRefusedAtItsFirstHiddenTag() {
        UnreadableQRException e = assertThrows(UnreadableQRException.class, () -> new MpqrObject(BROKEN_CRC));
        assertTrue(stopsAtHiddenString(e));
        assertEquals("parseQR", e.getCause().getStackTrace()[1].getMethodName());
        // the SDK's own subclass fails to load its hidden tag ids, and that error is not wrapped
        assertTrue(stopsAtHiddenString(assertThrows(LinkageError.class,
                () -> new mobi.ixtevan.benefitinapp.data.MpqrObject(BROKEN_CRC))));
    }

    /** A field longer than the rest of the payload is caught; building its exception hits the hidden message. */
    @Test
    public void aTruncatedPayloadIsRefused() {
        UnreadableQRException e = assertThrows(UnreadableQRException.class, () -> new MpqrObject("0005AB"));
        assertTrue(stopsAtHiddenString(e));
        assertEquals(UnreadableQRException.class.getName(), e.getCause().getStackTrace()[1].getClassName());
    }

    @Test
    public void aPayloadWithANonNumericLengthIsRefused() {
        UnreadableQRException e = assertThrows(UnreadableQRException.class, () -> new MpqrObject("00AB01"));
        assertTrue(e.getCause() instanceof NumberFormatException);
    }
}
