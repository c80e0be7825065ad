package app.listeners;

/**
 * OK of a result dialog shown by AppUtils, with the dialog's result id.
 */
public interface ApiResponseListener {

    void onDialogResult(int resultId);
}
