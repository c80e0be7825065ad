package mobi.ixtevan.mpqr.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/**
 * Camera preview with the scanner frame, on the dm7 barcode scanner; decoding is left to subclasses.
 */
public abstract class MpqrBarcodeScannerView extends BarcodeScannerView {
    public MpqrBarcodeScannerView(Context context) {
        super(context);
    }

    public MpqrBarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
