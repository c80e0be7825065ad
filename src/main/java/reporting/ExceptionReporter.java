package reporting;

/**
 * Where the SDK reports exceptions it recovers from; here they go to the log.
 */
public class ExceptionReporter {
    public static void report(Throwable throwable) {
        throwable.printStackTrace();
    }
}
