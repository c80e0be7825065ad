package app.listeners;

/**
 * OK button of the payment result dialogs (AppUtils.showPaymentDialog/showPaymentStatusDialog).
 */
public interface PaymentGatewayListener {

    void onPaymentResult(int resultId, String refId);

    // pending payment (status "4")
    void onPaymentStatus(int resultId, String refId, String status);
}
