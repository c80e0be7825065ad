package mobi.ixtevan.benefitinapp.listener;

/**
 * Told when the BenefitPay button is tapped (the host then creates the checkout), or why the checkout
 * cannot start (a BenefitInAppCheckout.REASON_* code).
 */
public interface BenefitInAppButtonListener {
    void onButtonClicked();

    void onFail(int errorCode);
}
