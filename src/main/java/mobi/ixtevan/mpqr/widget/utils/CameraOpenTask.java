/*
 * Opens a camera as a Runnable, with every call going through numeric keys on
 * Application$ScanQrActivity. It first gets a Camera for the stored id, then hands a
 * PreviewCallbackTask carrying that Camera to an object built by the dispatcher.
 */
package mobi.ixtevan.mpqr.widget.utils;

import android.hardware.Camera;

import mobi.ixtevan.mpqr.Application$ScanQrActivity;

class CameraOpenTask implements Runnable {
    final int cameraId;
    final WalletCameraHandlerThread thread;
    CameraOpenTask(WalletCameraHandlerThread t, int cm){
        this.thread = t;
        this.cameraId = cm;
    }

    @Override
    public void run() {
        Camera camera = null;
        int id = cameraId;
        camera = (Camera) Application$ScanQrActivity.invokeStatic(-622935542, new Object[]{id});
        // A null Camera does not end the method: after the extra dispatched call on the thread, a
        // PreviewCallbackTask is still handed on with the null Camera.
        if(null == camera)
            Application$ScanQrActivity.invokeVirtual(Application$ScanQrActivity.invokeStatic(-1619345325,
                    new Object[]{thread}), 1309721104, null);

        Object handler = Application$ScanQrActivity.newInstance(1605419517,
                new Object[]{Application$ScanQrActivity.invokeStatic(-599866884, null)});
        Application$ScanQrActivity.invokeVirtual(handler, -555499005,
                new Object[]{new PreviewCallbackTask(this, camera)});
    }
}
