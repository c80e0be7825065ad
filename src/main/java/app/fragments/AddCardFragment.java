/*
 * Shows a card-entry or payment web page in a WebView and turns what that page reports back into
 * native actions for whichever flow opened this screen. Launch arguments set the start URL and the
 * flow flags. loadWebPage configures the WebView and runs again for each link the page follows.
 * Results arrive either as followed links or as calls to the JSBridge object, and handleUrl parses
 * them, shows dialogs and loading states, and on a closing result pops this screen and passes the
 * outcome to the add-card, VIP, make-payment or payment-request screen found in the activity. The
 * gateway listener callbacks instead pop the screen or, for a payment request, ask the server for
 * the order's state before choosing the next screen.
 */
package app.fragments;

import static com.pelrelor.utils.AppConstants.KeyAction;
import static com.pelrelor.utils.AppConstants.KeyCancel;
import static com.pelrelor.utils.AppConstants.KeyClose;
import static com.pelrelor.utils.AppConstants.KeyLoading;
import static com.pelrelor.utils.AppConstants.KeyMessage;
import static com.pelrelor.utils.AppConstants.KeyMsg;
import static com.pelrelor.utils.AppConstants.KeyOpen;
import static com.pelrelor.utils.AppConstants.KeyPopup;
import static com.pelrelor.utils.AppConstants.KeyRef;
import static com.pelrelor.utils.AppConstants.KeySecurity;
import static com.pelrelor.utils.AppConstants.KeySuccess;
import static com.pelrelor.utils.AppConstants.KeyTerms;
import static com.pelrelor.utils.AppConstants.KeyType;
import static com.pelrelor.utils.AppConstants.KeyWebview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseFragment;
import com.pelrelor.httpmodel.ReqCheckInvoice;
import com.pelrelor.httpmodel.ReqOrderDetails;
import com.pelrelor.httpmodel.ResOrderDetails;
import com.pelrelor.utils.FileChooserChromeClient;
import com.pelrelor.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import app.listeners.PaymentGatewayListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCardFragment extends BaseFragment implements View.OnClickListener, PaymentGatewayListener {

    private View rootView;
    private TextView titleView;
    private WebView webView;
    private Toolbar toolbar;
    /**
     * Created on the first loadWebPage call and reused for every later navigation; it is shown
     * again at each page start and dismissed when a page finishes.
     */
    ProgressDialog loadingDialog;
    /**
     * url keeps the start address from the arguments and later navigation never changes it, so
     * isOwnPage always compares against the first page's host; its "" default keeps Uri.parse from
     * getting null. secureData is only handed to the card-security dialog, and orderId and
     * orderPaymentId are passed on to the result screens.
     */
    private String title, url = "", secureData = "", orderId, orderPaymentId;
    /**
     * The flags pick who receives a result in handleUrl: fromPayment is tested first, then
     * fromVipPayment, then fromPaymentRequest chooses between the make-payment and payment-request
     * screens; fromDebitCard turns on link interception, the debit-card title and the
     * cancel-by-user shortcut.
     */
    boolean fromPayment = false;
    boolean fromVipPayment = false;
    boolean fromPaymentRequest = false;
    private boolean fromDebitCard=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.dailog_enter_card, null);

        // Each value is read only when its key is present, so absent keys keep the field defaults;
        // with no bundle at all url stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("extra_url")) {
                url = bundle.getString("extra_url");
            }
            if (bundle.containsKey("extra_secure_data")) {
                secureData = bundle.getString("extra_secure_data");
            }
            if (bundle.containsKey("extra_from_payment")) {
                fromPayment = bundle.getBoolean("extra_from_payment");
            }
            if (bundle.containsKey("extra_from_vippayment")) {
                fromVipPayment = bundle.getBoolean("extra_from_vippayment");
            }
            if (bundle.containsKey("extra_order_id")) {
                orderId = bundle.getString("extra_order_id");
            }
            if (bundle.containsKey("extra_order_payment_id")) {
                orderPaymentId = bundle.getString("extra_order_payment_id");
            }
            if (bundle.containsKey("extra_from_payment_request")) {
                fromPaymentRequest = bundle.getBoolean("extra_from_payment_request");
            }
            if (bundle.containsKey("extra_from_debit_card")) {
                fromDebitCard = bundle.getBoolean("extra_from_debit_card");
            }
            // This key and extra_from_debit_card both write fromDebitCard; this one is read last,
            // so when both are present its value wins.
            if (bundle.containsKey("extra_for_hosted_payment_checkout")) {
                fromDebitCard = bundle.getBoolean("extra_for_hosted_payment_checkout");
            }

        }

        setupViews();
        return rootView;
    }

    private void setupViews() {
        titleView = rootView.findViewById(R.id.tvTitle);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Only the add-card flow gets a back arrow; it hides the keyboard before popping this
        // screen.
        if (fromPayment) {
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            AddCardFragment fragment = this;
            toolbar.setNavigationOnClickListener(v -> {
                AppUtils.hideKeyboard(fragment.getActivity());
                fragment.getFragmentManager().popBackStack();

            });
        }
        // The title falls back from the argument to the add-card title, then to the debit-card
        // title; if none applies, the layout's own text stays.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        } else {
            if (fromPayment)
                titleView.setText(getResources().getString(R.string.title_addcard));
            else if (fromDebitCard) {
                titleView.setText(getResources().getString(R.string.title_debitcard));
            }
        }
        webView = rootView.findViewById(R.id.webviewAddCard);
        loadWebPage(rootView.getContext(), webView, url);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Exposed to page script under the name JSBridge; the page passes a result URL whose query has
     * the same format handleUrl parses.
     */
    class JsBridge {
        @JavascriptInterface
        public void showMessageInNative(final String url) {
            // JavaScript interface methods are called off the main thread, so the work is posted
            // to the UI thread, where webView.getUrl() can be read and views changed; the host
            // check uses the page showing when the runnable runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isOwnPage(webView.getUrl()))
                        handleUrl(url);
                }
            });
        }
    }

    /**
     * Only a page on the host of the page this screen opened may report results or close it, through
     * the bridge or an inapp link; the gateway's and banks' own pages still load in place.
     */
    private boolean isOwnPage(String pageUrl) {
        // The same host gives true; a page on another host, a null page URL, or a start or page
        // URL with no host gives false.
        String host = Uri.parse(url).getHost();
        return pageUrl != null && host != null && host.equals(Uri.parse(pageUrl).getHost());
    }

    /**
     * Shows the loading dialog, checks the network, applies the WebView settings, installs the
     * clients and loads url; shouldOverrideUrlLoading calls it again for each followed link, so
     * all of this is redone on every navigation.
     */
    public void loadWebPage(Context context, WebView webView, String url) {
        if (loadingDialog == null)
            loadingDialog = ProgressDialog.show(context, "", "Loading...");
        // Being cancelable lets the user close the loading dialog with back while a page is slow.
        loadingDialog.setCancelable(true);
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();

        // Without a connection the dialog is closed, an error is shown, and the WebView is neither
        // configured nor loaded.
        if (!AppUtils.isNetworkConnected()) {
            loadingDialog.dismiss();
            AppUtils.showErrorDialog(context, "", context.getString(R.string.msg_no_internet));
            return;
        }

        // Cookies from hosts other than the top page's are accepted for this WebView, so embedded
        // pages from other hosts can keep cookie state.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // File access is off, and the never-allow mixed-content mode blocks plain http resources
        // inside an https page.
        webView.getSettings().setAllowFileAccess(false);
        webView.addJavascriptInterface(new JsBridge(),"JSBridge");
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // One AlertDialog per loadWebPage call, shared by every error reported during that load;
        // each error overwrites its title, message and button.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // A resource whose URL contains this text also raises the shared AppUtils progress
                // dialog, which is separate from loadingDialog; onPageFinished closes both.
                if (url.contains("credimaxpay")) {
                    AppUtils.showProgressDialog(getActivity(), "Loading");
                }
                Log.d("Webview URl Action", "url  onLoadResource" + url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Log.d("Webview URl Action", "url  onPageCommitVisible" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppUtils.dismissProgressDialog();
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                Log.d("Webview URl Action", "url  onPageFinished" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("Webview URl Action", "url  onPageStarted" + url);
                if (loadingDialog != null && !loadingDialog.isShowing())
                    loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The dialog is skipped while the activity is finishing, because its window can no
                // longer show one; context must be an Activity for this cast.
                if (((Activity) context).isFinishing())
                    return;
                Log.e("Webview URl Action", "Error: " + description);

                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // OK only closes the dialog and leaves the page as it is.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("Webview URl Action", "url" + url);
                // In the debit-card flow every link followed from a page on the start host is
                // parsed by handleUrl first; other flows get results here only through the bridge.
                if(fromDebitCard && isOwnPage(view.getUrl())){
                    handleUrl(url);
                }

                // Links starting with inapp are never loaded; any other link goes through
                // loadWebPage, and returning true stops the WebView from loading it a second time
                // itself.
                if (!url.startsWith("inapp")){
                    loadWebPage(getActivity(), view, url);
                }

                return true;
            }


        });
        // The cast requires this screen to be hosted by TabHostActivity.
        webView.setWebChromeClient(new FileChooserChromeClient((TabHostActivity) getActivity()));
        webView.loadUrl(url);
    }

    @Override
    public void onPaymentResult(int responseCode, String result) {
        if(fromPaymentRequest){
            checkOrderStatus();
        }else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Routes exactly like onPaymentResult; the status arguments are not read.
     */
    @Override
    public void onPaymentStatus(int httpResCode,
                  String result,
                  String dataField) {
        if(fromPaymentRequest){
            checkOrderStatus();
        }else {
            getFragmentManager().popBackStack();
        }
    }


    /**
     * Fetches the order by orderId for the stored user and chooses the next screen from its repay
     * flag; a failed HTTP response or a success value other than "1" leaves the screens unchanged.
     */
    private void checkOrderStatus() {

        // user_id is read as text and also parsed as an int for ReqCheckInvoice, so it has to hold
        // digits.
        String userId = PelreLorApplication.getPreferences("shared_key", 0).getString("user_id", "");
        ReqCheckInvoice reqCheckInvoice = new ReqCheckInvoice(Integer.parseInt(userId));
        PelreLorApplication.getInstance().getApiService().getOrderDetails(new ReqOrderDetails(userId, orderId)).enqueue(new Callback<ResOrderDetails>() {
            @Override
            public void onResponse(Call<ResOrderDetails> call, Response<ResOrderDetails> response) {
                if (response.isSuccessful()) {
                    ResOrderDetails details = response.body();
                    if (details.getSuccess().equals("1")) {
                        if (details.getData() != null) {
                            // A non-repayable order ends the payment: this screen and the earlier
                            // payment screens are removed and a details screen is opened.
                            if (!details.getData().isOrderRepay()) {
                                getFragmentManager().popBackStack();
                                // popBackStack only queues a pop, so this loop still sees the old
                                // fragment list and queues one more pop for each payment-request
                                // or payment-details screen in it; any exception is logged and the
                                // details screen still opens.
                                try {
                                    for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
                                        if (activeFragment instanceof  PaymentRequestFragment|| activeFragment instanceof PaymentDetailsFragment) {
                                            getFragmentManager().popBackStack();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The payment id from the arguments is kept; the server's value is
                                // used only when none was passed.
                                if(orderPaymentId == null) {
                                    orderPaymentId = details.getData().getOrderPaymentID();
                                }
                                // The new details screen is added over frameContainer after the
                                // queued pops and recorded on the back stack under its class name.
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                PaymentDetailsFragment fragmentPage = new PaymentDetailsFragment();
                                Bundle args = new Bundle();
                                args.putString("extra_order_id", orderId);
                                args.putString("extra_order_payment_id", orderPaymentId);
                                fragmentPage.setArguments(args);
                                fragmentTransaction.add(R.id.frameContainer, fragmentPage);
                                fragmentTransaction.addToBackStack(PaymentDetailsFragment.class.getName());
                                fragmentTransaction.commit();
                            } else {
                                getFragmentManager().popBackStack();
                                // Every PaymentRequestFragment found is refreshed, not only the
                                // first.
                                for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
                                    if (activeFragment instanceof PaymentRequestFragment) {
                                        // The order can still be repaid: reload the payment request screen.
                                        PaymentRequestFragment detailsView =(PaymentRequestFragment) activeFragment;
                                        detailsView.loadOrderAndBind();
                                        detailsView.tryAgainFlag = false;
                                    }
                                }
                            }
                        } else {
                            // A success reply with no data only shows the empty-response toast.
                            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.empty_response));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResOrderDetails> call, Throwable t) {

            }
        });
    }

    /**
     * Parses a result URL's query into a map and acts on fixed combinations of KeyAction, KeyRef,
     * KeyType and KeySuccess; the checks run in order and most of them return, so the first match
     * decides.
     */
    void handleUrl(String url){

        // With no '?', indexOf returns -1, so the whole string is treated as the query.
        String qqq = url.substring(url.indexOf('?')+1);
        Map<String,String> paramMap = new HashMap<>();
        StringTokenizer tokenizer = new StringTokenizer(qqq,"&");

        while (tokenizer.hasMoreElements()){
            String token = tokenizer.nextToken();
            // Tokens without '=' are dropped, and a repeated key keeps its last value.
            if(!TextUtils.isEmpty(token) && token.contains("=")){
                // split drops trailing empty parts, so "k=" yields one part and an empty value,
                // while "k=a=b" keeps only "a"; apart from the message, values are not decoded.
                String[] splits = token.split("=");
                if(splits.length == 1){
                    paramMap.put(splits[0], "");
                }else{
                    paramMap.put(splits[0], splits[1]);
                }
            }
        }

        // The cancelled case needs the raw, undecoded KeyMessage value to equal the cancelled text
        // from resources exactly.
        boolean transactionCancelled = paramMap.containsKey(KeyAction) && paramMap.get(KeyAction).equals(KeyClose) && paramMap.containsKey(KeyMessage) && paramMap.get(KeyMessage).equals(getResources().getString(R.string.trnasaction_cancelled_url_param));
        boolean closeTab = paramMap.containsKey(KeyAction) && paramMap.get(KeyAction).equals(KeyClose) && paramMap.containsKey(KeyRef) && paramMap.get(KeyRef).equals(KeyWebview);
        boolean securityInfo = paramMap.containsKey(KeyAction) && paramMap.get(KeyAction).equals(KeySecurity)&& paramMap.containsKey(KeyRef) && paramMap.get(KeyRef).equals(KeyPopup);
        boolean tncInfo = paramMap.containsKey(KeyAction) && paramMap.get(KeyAction).equals(KeyTerms)&& paramMap.containsKey(KeyRef) && paramMap.get(KeyRef).equals(KeyPopup);
        boolean errorMessage = paramMap.containsKey(KeyAction) && paramMap.get(KeyAction).equals(KeyOpen)&& paramMap.containsKey(KeyRef) && paramMap.get(KeyRef).equals(KeyMsg);
        // Only this close-with-message combination gets past the early checks to the per-flow
        // handling below.
        boolean result = paramMap.containsKey(KeyAction) && paramMap.get(KeyAction).equals(KeyClose)&& paramMap.containsKey(KeyRef) && paramMap.get(KeyRef).equals(KeyMsg);
        boolean loading = paramMap.containsKey(KeyAction) && paramMap.get(KeyAction).equals(KeyOpen) && paramMap.containsKey(KeyRef) && paramMap.get(KeyRef).equals(KeyLoading);
        boolean loadingDone =  paramMap.containsKey(KeyAction) && paramMap.get(KeyAction).equals(KeyClose) && paramMap.containsKey(KeyRef) && paramMap.get(KeyRef).equals(KeyLoading);
        // A user cancel changes the outcome only for a failed result in the debit-card flow, where
        // it just pops this screen.
        boolean transactionCancellByUser = paramMap.containsKey(KeyType) && paramMap.get(KeyType).equals(KeyCancel);
        String message = "";
        try {
            // A literal backslash-n in the message becomes a line break before UTF-8 URL decoding;
            // a missing key gives an empty message.
            message = paramMap.containsKey(KeyMessage) ? URLDecoder.decode(paramMap.get(KeyMessage).replace("\\n", "\n"),"UTF-8") :"";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The cancel notice pops this screen only after the user taps OK.
        if(transactionCancelled){
            ((TabHostActivity) getActivity()).setTabBarVisible(false);
            AppUtils.dismissProgressDialog();
            AppUtils.showOkListenerDialog(getContext(),
                    getResources().getString(R.string.app_name),
                    getResources().getString(R.string.trnasaction_cancelled),
                    (dialog, which) -> {
                        try {
                            if(getFragmentManager() != null) {
                                getFragmentManager().popBackStack();
                                return;
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    });
            return;
        }

        // closeTab pops without returning, so the checks below still run on the same map.
        if(closeTab){
            ((TabHostActivity) getActivity()).setTabBarVisible(false);
            AppUtils.dismissProgressDialog();

            try {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // These two combinations only open or close the shared progress dialog.
        if(loading){
            AppUtils.showProgressDialog(getActivity(), "Loading");
            return;
        }
        if(loadingDone){
            AppUtils.dismissProgressDialog();
            return;
        }

        // Each dialog here is skipped when the fragment has no fragment manager.
        if(securityInfo) {
            AppUtils.dismissProgressDialog();
            DialogFragment customDialog = new CardSecurityDialog(secureData);
            if (getFragmentManager() != null) {
                customDialog.show(getFragmentManager(), "BottomSheetCardSecurity");
            }
            return;
        }

        if(tncInfo){
            AppUtils.dismissProgressDialog();
            DialogFragment customDialog = new TncPaymentDialog();
            if(getFragmentManager() != null) {
                customDialog.show(getFragmentManager(), "Terms And Condtion");
            }
            return;
        }

        if(errorMessage){
            AppUtils.dismissProgressDialog();
            // The error dialog appears only when the page sent a non-empty message.
            if(!TextUtils.isEmpty(message)) {
                AppUtils.showCapitalizedOkDialog(getActivity(), getString(R.string.label_error),   message, null);
            }
            return;
        }

        // Any other combination just closes the progress dialog.
        if(!result){
            AppUtils.dismissProgressDialog();
            return;
        }

        // From here on the tab bar is hidden; if KeySuccess is missing or is neither "0" nor "1",
        // no flow changes the screens.
        AppUtils.dismissProgressDialog();
        ((TabHostActivity) getActivity()).setTabBarVisible(false);

        // In the add-card flow a failure keeps this screen open behind an error dialog, and only
        // the success dialog's OK leaves it.
        if (fromPayment) {
            if (paramMap.containsKey(KeySuccess) && paramMap.get(KeySuccess).equals("0")) {
                AppUtils.showCapitalizedOkDialog(getActivity(), getString(R.string.label_error), message, null);
            } else if (paramMap.containsKey(KeySuccess) && paramMap.get(KeySuccess).equals("1")) {

                AppUtils.showCapitalizedOkDialog(getActivity(), getString(R.string.label_sucess),
                        message,    (dialog, which) -> {
                            // If a MyCardsFragment exists, this screen is popped and that list
                            // reloads its cards; otherwise a new MyCardsFragment is added on top
                            // and put on the back stack.
                            Fragment fragment = findPaymentFragment();
                            if (fragment != null) {
                                getFragmentManager().popBackStack();
                                ((MyCardsFragment) fragment).reloadCards();
                            } else {
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                MyCardsFragment fragmentPage = new MyCardsFragment();
                                fragmentTransaction.add(R.id.frameContainer, fragmentPage);
                                fragmentTransaction.addToBackStack(MyCardsFragment.class.getName());
                                fragmentTransaction.commit();
                            }
                        });
            }
        } else if (fromVipPayment) {
            // Failure pops this screen and reports orderId, orderPaymentId and the decoded message
            // to each VipPayFragment; success reports orderId and the message.
            if (paramMap.containsKey(KeySuccess) && paramMap.get(KeySuccess).equals("0")) {
                if (fromDebitCard && transactionCancellByUser) {
                    getFragmentManager().popBackStack();
                } else {
                    getFragmentManager().popBackStack();
                    for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
                        if (activeFragment instanceof VipPayFragment) {
                            ((VipPayFragment) activeFragment).showTransactionFailure(orderId, orderPaymentId, message);
                        }
                    }
                }
            } else if (paramMap.containsKey(KeySuccess) && paramMap.get(KeySuccess).equals("1")) {
                getFragmentManager().popBackStack();
                for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
                    if (activeFragment instanceof VipPayFragment) {
                        ((VipPayFragment) activeFragment).showTransactionSuccess(orderId,message);
                    }
                }
            }
        }else if (!fromPaymentRequest){
            // Same pattern as the VIP flow, aimed at MakePaymentFragment, whose success toast gets
            // an empty message.
            if (paramMap.containsKey(KeySuccess) && paramMap.get(KeySuccess).equals("0")) {
                if(fromDebitCard && transactionCancellByUser) {
                    getFragmentManager().popBackStack();
                }else {
                    getFragmentManager().popBackStack();
                    for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
                        if (activeFragment instanceof MakePaymentFragment) {
                            ((MakePaymentFragment) activeFragment).showPaymentFailure(orderId, orderPaymentId, message);
                        }
                    }
                }
            } else if (paramMap.containsKey(KeySuccess) && paramMap.get(KeySuccess).equals("1")) {
                getFragmentManager().popBackStack();
                for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
                    if (activeFragment instanceof MakePaymentFragment) {
                        ((MakePaymentFragment) activeFragment).showPaymentToast(orderId,"");
                    }
                }
            }
        }else{
            // The payment-request flow reports a fixed failure text from resources instead of the
            // page's message.
            if (paramMap.containsKey(KeySuccess) && paramMap.get(KeySuccess).equals("0")) {
                if(fromDebitCard && transactionCancellByUser) {
                    getFragmentManager().popBackStack();
                }else {
                    getFragmentManager().popBackStack();
                    for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
                        if (activeFragment instanceof PaymentRequestFragment) {
                            ((PaymentRequestFragment) activeFragment).showPaymentFailed(orderId, orderPaymentId, getResources().getString(R.string.transaction_failed_debit));
                        }
                    }
                }
            } else if (paramMap.containsKey(KeySuccess) && paramMap.get(KeySuccess).equals("1")) {
                getFragmentManager().popBackStack();
                for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
                    if (activeFragment instanceof PaymentRequestFragment) {
                        ((PaymentRequestFragment) activeFragment).showSuccessToastThenNavigate(orderId,"");
                    }
                }
            }
        }
    }

    /**
     * Returns the first MyCardsFragment among the activity's fragments, or null; the add-card
     * success path casts the result to MyCardsFragment.
     */
    public Fragment findPaymentFragment() {

        for (Fragment activeFragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (activeFragment instanceof MyCardsFragment) {
                return activeFragment;
            }
        }
        return null;
    }

    public boolean isFromPayment() {
        return fromPayment;
    }


}
