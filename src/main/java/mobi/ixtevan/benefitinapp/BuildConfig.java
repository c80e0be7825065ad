package mobi.ixtevan.benefitinapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static int VERSION_CODE = 1;
    public final static String VERSION_NAME = Application.decryptString("");
    public final static String APPLICATION_ID = Application.decryptString("");
    public final static String BUILD_TYPE = Application.decryptString("");
    public final static String FLAVOR = Application.decryptString("");
}
