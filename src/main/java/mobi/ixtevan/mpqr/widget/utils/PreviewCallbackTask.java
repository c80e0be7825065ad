/*
 * Second step after CameraOpenTask: it holds the Camera it was given, possibly null, and when run
 * it passes that Camera with the camera id, through dispatched calls, to an object obtained from
 * the owning WalletCameraHandlerThread.
 */
package mobi.ixtevan.mpqr.widget.utils;

import android.hardware.Camera;

import mobi.ixtevan.mpqr.Application$ScanQrActivity;

class PreviewCallbackTask implements Runnable {
    final Camera camera;
    final CameraOpenTask outer;
    PreviewCallbackTask(CameraOpenTask outer, Camera camera){
        this.outer = outer;
        this.camera = camera;
    }

    @Override
    public void run() {
        Object scannerView = Application$ScanQrActivity.invokeStatic(2047001097, new Object[]{outer.thread});
        Object cameraArgument = Application$ScanQrActivity.invokeStatic(-599866868,
                new Object[]{camera, outer.cameraId});
        Application$ScanQrActivity.invokeVirtual(scannerView, 1552990733, new Object[]{cameraArgument});
    }
}
