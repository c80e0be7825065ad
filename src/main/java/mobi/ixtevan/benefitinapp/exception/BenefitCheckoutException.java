package mobi.ixtevan.benefitinapp.exception;

/**
 * A checkout that cannot start, e.g. a button without a listener.
 */
public class BenefitCheckoutException extends Exception {
    public BenefitCheckoutException(String message) {
        super(message);
    }
}
