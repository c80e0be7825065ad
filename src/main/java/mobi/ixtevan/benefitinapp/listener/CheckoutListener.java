package mobi.ixtevan.benefitinapp.listener;

import mobi.ixtevan.benefitinapp.data.Transaction;

/**
 * Receives the outcome of a BenefitPay checkout.
 */
public interface CheckoutListener {
    void onTransactionSuccess(Transaction transaction);

    void onTransactionFail(Transaction transaction);
}
