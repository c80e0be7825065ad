package mobi.ixtevan.benefitinapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.benefitinapp.R;
import mobi.ixtevan.benefitinapp.utils.CurrencyUtil;

public class TransactionStatusActivity extends Activity {
    private LinearLayout successDialog;
    private ImageView successIcon;
    private TextView transactionSuccessText;
    private TextView transactionMessage;
    private TextView amountTextView;
    private TextView merchantTextView;
    private TextView cardUsedTextView;
    private TextView doneButton;
    private boolean isSuccess = false;
    private String failedMessage;
    private String amount;
    private String merchant;
    private String cardNumber;
    private String currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_status);
        isSuccess = getIntent().getBooleanExtra(Application.decryptString(""), false);
        failedMessage = getIntent().getStringExtra(Application.decryptString(""));
        amount = getIntent().getStringExtra(Application.decryptString(""));
        merchant = getIntent().getStringExtra(Application.decryptString(""));
        currency = getIntent().getStringExtra(Application.decryptString(""));
        cardNumber = getIntent().getStringExtra(Application.decryptString(""));

        successDialog = findViewById(R.id.success_dialog);
        successIcon = findViewById(R.id.success_icon);
        transactionSuccessText = findViewById(R.id.transaction_success_text);
        transactionMessage = findViewById(R.id.transaction_message);
        amountTextView = findViewById(R.id.amount_text_view);
        merchantTextView = findViewById(R.id.merchant_text_view);
        cardUsedTextView = findViewById(R.id.card_used_text_view);

        if (isSuccess) {
            successIcon.setImageResource(R.drawable.approve);
            transactionSuccessText.setText(getString(R.string.transaction_completed));
        } else {
            if (failedMessage != null && !failedMessage.isEmpty())
                transactionMessage.setText(failedMessage);
            successIcon.setImageResource(R.drawable.failed);
            transactionSuccessText.setText(getString(R.string.transaction_failed));
        }
        if (amount != null && !amount.isEmpty())
            amountTextView.setText(CurrencyUtil.getCurrencyCodeFromNumericCode(getBaseContext(), currency) + Application.decryptString("") + amount);
        if (merchant != null && !merchant.isEmpty())
            merchantTextView.setText(merchant);
        if (cardNumber != null && !cardNumber.isEmpty())
            cardUsedTextView.setText(getString(R.string.card_used) + Application.decryptString("") + cardNumber.substring(12) + Application.decryptString(""));

    }
}
