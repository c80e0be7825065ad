package app.listeners;

/**
 * A payment method row was chosen (PaymentMethodAdapter).
 */
public interface TransactionListener {

    void onSelect(int position);
}
