package app.fragments;

import com.pelrelor.R;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.utils.AppUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hides the progress dialog on every outcome. Success and network failure both call dismiss straight
 * away.
 */
class ReferrerConfirmCallback implements Callback {
    final ReferrerDialogFragment referrerDialog;

    ReferrerConfirmCallback(ReferrerDialogFragment referrerDialog) {
        this.referrerDialog = referrerDialog;
    }

    @Override
    public void onResponse(Call call, Response response) {
        BaseActivity.hideProgressDialog();
        if (response.isSuccessful()) {
            referrerDialog.dismiss();
        } else {
            // Shows the server's "message" field, and dismiss runs when OK is pressed. If the body is
            // not JSON or has no message, the HTTP status is shown instead.
            try {
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                AppUtils.showOkDialog(referrerDialog.getContext(), referrerDialog.getResources().getString(R.string.app_name), jsonObject.getString("message"),
                        (dialog, which) -> referrerDialog.dismiss());
            } catch (JSONException | IOException e) {
                AppUtils.showOkDialog(referrerDialog.getContext(), referrerDialog.getResources().getString(R.string.app_name), response.code() + " " + response.message(),
                        (dialog, which) -> referrerDialog.dismiss());
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        BaseActivity.hideProgressDialog();
        referrerDialog.dismiss();
    }
}
