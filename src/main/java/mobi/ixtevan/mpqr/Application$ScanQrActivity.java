package mobi.ixtevan.mpqr;

/**
 * The SDK's hidden-call dispatcher (calls, fields and constants looked up by numeric key). The
 * table behind the keys is hidden and is not rebuilt: every call does nothing and answers null.
 */
public class Application$ScanQrActivity {
    public static Object u(int key, Object[] args) {
        return null;
    }

    public static Object lzjryvxfFD(Object target, int key, Object[] args) {
        return null;
    }

    public static Object mAbptFHfhE(int key, Object[] args) {
        return null;
    }

    public static Object pAsqHlpkIi(Object target, int key) {
        return null;
    }

    public static void EHtkg(Object target, int key, Object value) {
    }

    public static Object Goxxro(int key) {
        return null;
    }

    public static Object invokeStatic(int key, Object[] args) {
        return null;
    }

    public static Object invokeVirtual(Object target, int key, Object[] args) {
        return null;
    }

    public static Object newInstance(int key, Object[] args) {
        return null;
    }
}
