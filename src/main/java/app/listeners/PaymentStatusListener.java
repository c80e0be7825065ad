package app.listeners;

/**
 * The tooltip of an unavailable payment method was tapped (PaymentMethodAdapter).
 */
public interface PaymentStatusListener {

    void onStatusInfo(int position);
}
