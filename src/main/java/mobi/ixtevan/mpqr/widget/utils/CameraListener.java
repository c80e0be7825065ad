package mobi.ixtevan.mpqr.widget.utils;

/**
 * Listener that WalletCameraHandlerThread keeps for the camera it opens.
 */
public interface CameraListener {
}
