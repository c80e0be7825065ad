/*
 * Receives each decoded Result from the ZXing scanner view and routes it through the activity's
 * keyed state. First come three calls on the scanner object. The Result's value is then stored in
 * the activity under -1325885515 and handed to the object under 1527551922. If Goxxro(-630548578)
 * yields a listener, it is given either that object plus an extra value or the
 * UnreadableQRException thrown during the hand-over, and the final activity call runs on both
 * outcomes.
 */
package mobi.ixtevan.mpqr;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

    class ScanResultHandler implements ZXingScannerView.ResultHandler {

    /**
     * Activity whose keyed objects are read on every result; the handler keeps no state of its
     * own.
     */
    final ScanQrActivity activity;

    ScanResultHandler(ScanQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(Result rawResult) {
        try {
            // The first call passes 8 and the next two pass nothing; the third is the same call
            // onPause makes on this object.
            Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.pAsqHlpkIi(activity, 320771984),
                    1133942673, new Object[]{8});
            Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.pAsqHlpkIi(activity, 320771984),
                    -1637836914, null);
            Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.pAsqHlpkIi(activity, 320771984),
                    1846450103, null);
            // handle result
            Application$ScanQrActivity.EHtkg(activity, -1325885515,
                    Application$ScanQrActivity.lzjryvxfFD(rawResult, 1380620212, null));
            try {
                // lets the catch below compile; the dispatched call may throw it
                if (false) {
                    throw (UnreadableQRException) null;
                }
                // Hands over the string stored just above; if this throws, the success call on the
                // listener is skipped.
                Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.pAsqHlpkIi(activity, 1527551922),
                        941463423, new Object[]{Application$ScanQrActivity.pAsqHlpkIi(activity, -1325885515)});
                // With no listener, the outcome of the hand-over is dropped without any call.
                if (Application$ScanQrActivity.Goxxro(-630548578) != null) {
                    Object listener = Application$ScanQrActivity.Goxxro(-630548578);
                    Object mpqrObject = Application$ScanQrActivity.pAsqHlpkIi(activity, 1527551922);
                    Object extra = Application$ScanQrActivity.Goxxro(1890949019);
                    Application$ScanQrActivity.lzjryvxfFD(listener, 94869435, new Object[]{mpqrObject, extra});
                }
            } catch (UnreadableQRException e) {
                if (Application$ScanQrActivity.Goxxro(-630548578) != null) {
                    Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.Goxxro(-630548578), 1717934009,
                            new Object[]{e});
                }
            }
            // Reached on both the success path and the UnreadableQRException path; any other
            // throwable skips it and leaves through rethrow.
            Application$ScanQrActivity.lzjryvxfFD(activity, -682649672, null);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
