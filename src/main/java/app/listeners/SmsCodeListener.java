package app.listeners;

/**
 * Result of the SMS Retriever (SmsRetrieverReceiver).
 */
public interface SmsCodeListener {

    void setOtpText(String otp);

    void onSmsCancelled();
}
