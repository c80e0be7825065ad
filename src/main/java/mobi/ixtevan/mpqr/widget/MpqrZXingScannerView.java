package mobi.ixtevan.mpqr.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The QR scanner view of ScanQrActivity: a ZXing camera scanner.
 */
public class MpqrZXingScannerView extends ZXingScannerView {
    public MpqrZXingScannerView(Context context) {
        super(context);
    }

    public MpqrZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
