/*
 * Subclass of the barcode-scanner library's CameraHandlerThread that keeps its own scanner view
 * and listener. It starts the camera by handing a CameraOpenTask, through numeric-key dispatch on
 * Application$ScanQrActivity, to an object built from a value taken from this thread.
 */
package mobi.ixtevan.mpqr.widget.utils;

import me.dm7.barcodescanner.core.CameraHandlerThread;

import mobi.ixtevan.mpqr.Application$ScanQrActivity;
import mobi.ixtevan.mpqr.widget.MpqrBarcodeScannerView;

public class WalletCameraHandlerThread extends CameraHandlerThread {
    private MpqrBarcodeScannerView mScannerView;
    private CameraListener listener;

    public WalletCameraHandlerThread(MpqrBarcodeScannerView scannerView, CameraListener cameraListener) {
        super(scannerView);
        mScannerView = scannerView;
        listener = cameraListener;
    }

    /**
     * Package-visible static accessor for the private listener field.
     */
    static CameraListener getListener(WalletCameraHandlerThread thread) {
        return thread.listener;
    }

    static MpqrBarcodeScannerView getScannerView(WalletCameraHandlerThread thread) {
        return thread.mScannerView;
    }

    /**
     * Returns once the task is handed over; the camera is opened later, when the CameraOpenTask
     * runs, and that task in turn hands on a PreviewCallbackTask.
     */
    public void startCamera(int cameraId){
        // Calls are dispatched by numeric key through Application$ScanQrActivity
        Object handler = Application$ScanQrActivity.newInstance(1605419517,
                new Object[]{Application$ScanQrActivity.invokeVirtual(this, -309149644, null)});
        Application$ScanQrActivity.invokeVirtual(handler, -555499005,
                new Object[]{new CameraOpenTask(this, cameraId)});
    }
}
