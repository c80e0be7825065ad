package mobi.ixtevan;

import mobi.ixtevan.benefitinapp.Application;

/**
 * Where the SDK's hidden strings stop a job. Their decoder, Application.decryptString, throws on every
 * call here: the caller frame it keys on is never found and its initial block is empty in these sources.
 */
final class HiddenStrings {
    private HiddenStrings() {
    }

    /** True when a throwable of the chain was thrown by the hidden decoder, Application.decryptString. */
    static boolean stopsAtHiddenString(Throwable t) {
        for (; t != null; t = t.getCause()) {
            StackTraceElement[] trace = t.getStackTrace();
            if (trace.length > 0 && trace[0].getClassName().equals(Application.class.getName())
                    && trace[0].getMethodName().equals("decryptString")) {
                return true;
            }
        }
        return false;
    }
}
