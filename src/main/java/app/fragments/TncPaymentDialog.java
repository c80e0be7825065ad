/*
 * Bottom sheet that fetches payment terms in English and Arabic from the pages API and shows them
 * in a WebView. Two tabs switch the language and a cancel button closes the sheet. setupDialog
 * inflates the layout and starts the request; the reply or the failure then runs bindTerms, which
 * finds the views, wires listeners and loads the English text. Both terms strings start empty and
 * are filled only by a successful reply, so otherwise each tab shows empty content.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.httpmodel.PagesResponse;
import com.pelrelor.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TncPaymentDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private View dialogView;
    /**
     * Assigned only in bindTerms, so these stay null until the request returns.
     */
    private Button egButton,arButton,cancelButton;
    WebView termsWebView;
    private AppUtils appUtils;
    private TextView arabicTermsView;
    private String paymentTermsEn="";
    private String paymentTermsAr="";

    /**
     * Views, listeners and appUtils are set up on every reply and on failure; the terms stay empty
     * unless the reply has success "1".
     */
    private void loadPaymentTerms() {

        PelreLorApplication.getInstance().getApiService().getPages().enqueue(new Callback<PagesResponse>() {
            @Override
            public void onResponse(Call<PagesResponse> call, Response<PagesResponse> response) {
                AppUtils.dismissProgressDialog();
                // Success needs both an HTTP success status and a body whose success field is "1".
                if(response.isSuccessful() && response.body().getSuccess().equals("1")) {
                    paymentTermsAr = response.body().getData().getPayment_terms_ar();
                    paymentTermsEn = response.body().getData().getPayment_terms();
                }
                bindTerms();
            }

            @Override
            public void onFailure(Call<PagesResponse> call, Throwable t) {
                AppUtils.dismissProgressDialog();
                bindTerms();
            }
        });
    }

    /**
     * Shows the English terms first; the Arabic text is loaded only when the Arabic tab is tapped.
     */
    private void bindTerms(){

        appUtils = new AppUtils();

        termsWebView = dialogView.findViewById(R.id.webview_terms);

        egButton = dialogView.findViewById(R.id.btnEg);
        arButton = dialogView.findViewById(R.id.btnAr);
        cancelButton = dialogView.findViewById(R.id.btnCancel);

        arabicTermsView = dialogView.findViewById(R.id.txtTncAR);

        egButton.setOnClickListener(this);
        arButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The Arabic label uses a bold font read from the app assets at fonts/arabic_bold.otf each
        // time this runs.
        Typeface arabicBold = Typeface.createFromAsset(dialogView.getContext().getAssets(), "fonts/arabic_bold.otf");
        arabicTermsView.setTypeface(arabicBold);

        appUtils.loadWebContent(dialogView.getContext(), termsWebView, paymentTermsEn);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key release is claimed as handled by this listener, while touching outside
                // still cancels.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            }
        });

        return dialog;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Each tab reloads the WebView with its own terms string and swaps the selected and
            // unselected backgrounds and text colors between the two buttons.
            case R.id.btnEg:
                appUtils.loadWebContent(dialogView.getContext(), termsWebView, paymentTermsEn);


                arButton.setBackgroundResource(R.drawable.unselected_tab_bg);
                arButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));

                egButton.setBackgroundResource(R.drawable.selected_tab_bg_tnc);
                egButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorWhite));

                break;
            case R.id.btnAr:
                appUtils.loadWebContent(dialogView.getContext(), termsWebView, paymentTermsAr);


                arButton.setBackgroundResource(R.drawable.selected_tab_bg_tnc);
                arButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorWhite));

                egButton.setBackgroundResource(R.drawable.unselected_tab_bg);
                egButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                break;
            case R.id.btnCancel:
                dismiss();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        dialogView = View.inflate(getContext(), R.layout.dailog_tnc_payment, null);

        // The request starts before setContentView, but Retrofit on Android delivers the callback
        // later on the main thread, after this method returns, and bindTerms needs only
        // dialogView, which is already assigned.
        loadPaymentTerms();


        dialog.setContentView(dialogView);

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int maxHeight;
        // Integer two thirds of the screen height; 1280 pixels gives 2560 / 3 = 853.
        maxHeight = (screenHeight * 2 / 3);

        // The parent container exists only after setContentView, so this lookup must come after
        // it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());

        behavior.setPeekHeight(maxHeight);

    }
}
