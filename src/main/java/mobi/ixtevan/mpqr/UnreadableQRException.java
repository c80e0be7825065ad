/*
 * Checked exception that ScanResultHandler catches around the hand-over of a scanned string; it
 * carries a fixed stored message, a given message or a cause.
 */
package mobi.ixtevan.mpqr;

import mobi.ixtevan.benefitinapp.Application;

/**
 * exception for invalid qr result
 */
public class UnreadableQRException extends Exception {

    public UnreadableQRException() {
        super(Application.decryptString(""));
    }

    public UnreadableQRException(String s) {
        super(s);
    }

    public UnreadableQRException(Throwable throwable) {
        super(throwable);
    }
}
