package mobi.ixtevan.mpqr;

/**
 * exception for invalid qr result
 */
public class UnreadableQRException extends Exception {

    public UnreadableQRException() {
        super(MpqrListener$Application$MpqrListener.u(""));
    }

    public UnreadableQRException(String s) {
        super(s);
    }

    public UnreadableQRException(Throwable throwable) {
        super(throwable);
    }
}
