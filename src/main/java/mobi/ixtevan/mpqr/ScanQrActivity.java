/*
 * Screen that hosts a QR scanner view and gates it behind a runtime permission check, with almost
 * every step done through Application$ScanQrActivity calls keyed by integers and with strings from
 * Application.decryptString. onCreate stores the scanner object under key 320771984 and a second
 * object under 1527551922. It then ends with the call keyed -578054207, which
 * onRequestPermissionsResult repeats once the permission is granted. showQrScanner sets the
 * Boolean under key -1020553290, and onPause makes its extra calls only while that Boolean is
 * true. ScanResultHandler reads these same keyed objects back from the activity when a scan
 * arrives.
 */
package mobi.ixtevan.mpqr;

import mobi.ixtevan.benefitinapp.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobi.ixtevan.mpqr.widget.MpqrZXingScannerView;

public class ScanQrActivity extends AppCompatActivity {

    /**
     * Request code passed along with the app-settings intent in onRequestPermissionsResult;
     * permission results themselves are matched on request code 0 instead.
     */
    private static final int REQUEST_PERMISSION_SETTING = 245;
    MpqrZXingScannerView scannerView;
    MpqrObject mpqrObject;
    boolean openedCamera;
    String qrString;

    /**
     * Starts with an empty string under key -1325885515, which ScanResultHandler overwrites with a
     * value taken from the scan Result, and FALSE under -1020553290, so onPause skips its extra
     * calls until showQrScanner has run.
     */
    public ScanQrActivity() throws Throwable {
        Application$ScanQrActivity.EHtkg(this, -1325885515, "");
        Application$ScanQrActivity.EHtkg(this, -1020553290, Boolean.FALSE);
    }

    /**
     * Returns without starting anything when the permission check is not PERMISSION_GRANTED; the
     * array and the 0 handed over there match the requestCode == 0 branch of
     * onRequestPermissionsResult.
     */
    private void showQrScanner() throws Throwable {
        String permission = Application.decryptString("");
        if (((Integer) Application$ScanQrActivity.u(1786877886, new Object[]{this, permission})).intValue()
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Application.decryptString("")};
            Application$ScanQrActivity.u(467900391, new Object[]{this, permissions, 0});
            return;
        }
        try {
            // The flag is set before the scanner call, so it is already TRUE even if that call
            // throws and the catch runs.
            Application$ScanQrActivity.EHtkg(this, -1020553290, Boolean.TRUE);
            Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.pAsqHlpkIi(this, 320771984), -130377756,
                    null);
        } catch (RuntimeException e) {
            // A RuntimeException from the scanner call does not end the method: an object is built
            // from a stored message and 0, and then called.
            String message = Application.decryptString("");
            Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.u(-1545168923,
                    new Object[]{this, message, 0}), 557291490, null);
        }
        // Runs on both the normal path and the RuntimeException path, passing the scanner object a
        // value built from this activity.
        Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.pAsqHlpkIi(this, 320771984), -742352920,
                new Object[]{Application$ScanQrActivity.mAbptFHfhE(-180447253, new Object[]{this})});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A lifecycle override cannot declare checked exceptions, so any throwable from these
        // calls is rethrown unchanged through rethrow.
        try {
            Application$ScanQrActivity.lzjryvxfFD(this, -2097309761, new Object[]{savedInstanceState});
            // The ids come from Goxxro rather than from R constants; the first is applied to the
            // activity, and the lookup of the second becomes the scanner object under 320771984.
            int layoutId = (Integer) Application$ScanQrActivity.Goxxro(1425250236);
            Application$ScanQrActivity.lzjryvxfFD(this, -1302554691, new Object[]{layoutId});
            int scannerViewId = (Integer) Application$ScanQrActivity.Goxxro(-1010788422);
            Application$ScanQrActivity.EHtkg(this, 320771984,
                    Application$ScanQrActivity.lzjryvxfFD(this, 309696451, new Object[]{scannerViewId}));
            Application$ScanQrActivity.EHtkg(this, 1527551922, Application$ScanQrActivity.mAbptFHfhE(-1018718272, null));
            Application$ScanQrActivity.lzjryvxfFD(this, -578054207, null);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        Application$ScanQrActivity.lzjryvxfFD(this, -1100048407, null);
        // Only after showQrScanner has set the flag do the scanner object and the activity get
        // their extra calls; the activity call keyed -682649672 is the same one ScanResultHandler
        // makes after every scan.
        if ((Boolean) Application$ScanQrActivity.pAsqHlpkIi(this, -1020553290)) {
            Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.pAsqHlpkIi(this, 320771984), 1846450103,
                    null);
            Application$ScanQrActivity.lzjryvxfFD(this, -682649672, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Application$ScanQrActivity.lzjryvxfFD(this, 696489958, new Object[]{requestCode, permissions, grantResults});
        if (requestCode == 0) {
            // An empty grantResults, which Android delivers when the request is interrupted, fails
            // both this check and the granted check below, so nothing happens.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                String permission = Application.decryptString("");
                // The Boolean from u chooses between a titled message chain with the platform
                // alert icon and the settings route; in the chain, each call's result is the
                // receiver of the next.
                if ((Boolean) Application$ScanQrActivity.u(-26641, new Object[]{this, permission})) {
                    Object builder = Application$ScanQrActivity.mAbptFHfhE(-2144167956, new Object[]{this});
                    int titleId = (Integer) Application$ScanQrActivity.Goxxro(1828165613);
                    Object titledBuilder = Application$ScanQrActivity.lzjryvxfFD(builder, 106797034,
                            new Object[]{titleId});
                    int messageId = (Integer) Application$ScanQrActivity.Goxxro(2079889331);
                    Application$ScanQrActivity.lzjryvxfFD(Application$ScanQrActivity.lzjryvxfFD(
                            Application$ScanQrActivity.lzjryvxfFD(titledBuilder, -824928272, new Object[]{messageId}),
                            1333893105, new Object[]{android.R.drawable.ic_dialog_alert}), 919574510, null);
                } else {
                    // send the user to the app's settings screen
                    Object intent = Application$ScanQrActivity.mAbptFHfhE(998414359,
                            new Object[]{Application.decryptString("")});
                    String scheme = Application.decryptString("");
                    // The package name is joined with the scheme to form the value set on the
                    // intent, and REQUEST_PERMISSION_SETTING is passed along with that intent.
                    Object packageName = Application$ScanQrActivity.lzjryvxfFD(this, -163801068, null);
                    Application$ScanQrActivity.lzjryvxfFD(intent, -924215278,
                            new Object[]{Application$ScanQrActivity.u(-2099734507,
                                    new Object[]{scheme, packageName, null})});
                    Application$ScanQrActivity.lzjryvxfFD(this, 1391106075,
                            new Object[]{intent, REQUEST_PERMISSION_SETTING});
                }
            } else {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A granted result repeats the last call made in onCreate.
                    Application$ScanQrActivity.lzjryvxfFD(this, -578054207, null);
                }
            }
        }
    }

    /**
     * Private forwarders to the AppCompatActivity implementations; the overrides above never call
     * super directly.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed, and
        // the RuntimeException return type lets callers write throw rethrow(...) to end the path.
        throw (T) thrown;
    }

}
