// Stands in for Tabby's ai.tabby.android.ui.TabbyInstallmentsWidget (tabby-android, not served by any
// registry): a text view that shows the amount split into Tabby's four interest-free payments.
package ai.tabby.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ai.tabby.android.data.Currency;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TabbyInstallmentsWidget extends TextView {

    private static final int INSTALLMENTS = 4;

    private BigDecimal amount;
    private Currency currency;

    public TabbyInstallmentsWidget(Context context) {
        super(context);
    }

    public TabbyInstallmentsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
        showSplit();
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
        showSplit();
    }

    // For example 12.500 BHD shows "or 4 interest-free payments of 3.125 BHD".
    private void showSplit() {
        if (amount == null || currency == null) {
            return;
        }
        int digits = java.util.Currency.getInstance(currency.name()).getDefaultFractionDigits();
        BigDecimal part = amount.divide(BigDecimal.valueOf(INSTALLMENTS), digits, RoundingMode.HALF_UP);
        setText("or " + INSTALLMENTS + " interest-free payments of " + part.toPlainString() + " " + currency.name());
    }
}
