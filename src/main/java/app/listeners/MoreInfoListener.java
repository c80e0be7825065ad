package app.listeners;

/**
 * "More info" of a payment method (Tabby instalments) was tapped (PaymentMethodAdapter).
 */
public interface MoreInfoListener {

    void onMoreInfo(int position);
}
