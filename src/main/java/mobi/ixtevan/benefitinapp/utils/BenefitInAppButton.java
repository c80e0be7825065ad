/*
 * An image button showing the pay drawable that runs the checkout flow when tapped. It clears the
 * shared BenefitInAppCheckout instance, asks its listener to build a new one, validates that
 * instance's parameters and starts checkout. Failures go back to the listener as reason codes. A
 * static flag blocks repeat checkouts for five seconds after one starts, and setOnClickListener is
 * overridden so outside code cannot replace this handler.
 */
package mobi.ixtevan.benefitinapp.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import mobi.ixtevan.benefitinapp.Application;
import mobi.ixtevan.benefitinapp.R;
import mobi.ixtevan.benefitinapp.exception.BenefitCheckoutException;
import mobi.ixtevan.benefitinapp.listener.BenefitInAppButtonListener;

import reporting.ExceptionReporter;

public class BenefitInAppButton extends AppCompatImageView {

    BenefitInAppButtonListener listener;
    /**
     * Static, so the five-second lock is shared by every button in the process rather than kept
     * per button.
     */
    public static boolean onButtonClicked;

    public BenefitInAppButton(Context context) {
        super(context);
        init(context);
    }

    public void setListener(BenefitInAppButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setOnClickListener(View.OnClickListener l) {
        // Ignored so the built-in checkout click handler cannot be replaced
    }

    public BenefitInAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BenefitInAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Installs the click handler through super, because the overridden setOnClickListener discards
     * its argument.
     */
    private void init(Context context) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Clearing first means an instance from an earlier click is never reused. The
                    // listener must call BenefitInAppCheckout.newInstance inside onButtonClicked;
                    // otherwise getInstance returns null and onFail receives
                    // REASON_CHECKOUT_NOT_INITIALIZED.
                    BenefitInAppCheckout.removeInstance();
                    listener.onButtonClicked();
                    if (BenefitInAppCheckout.getInstance() == null) {
                        listener.onFail(BenefitInAppCheckout.REASON_CHECKOUT_NOT_INITIALIZED);
                        return;
                    }

                    // Validation runs on every click, even during the lock, so missing parameters
                    // are still reported while checkout is suppressed.
                    int reason = BenefitInAppCheckout.getInstance().checkParams();

                    if (reason != BenefitInAppCheckout.NO_REASON) {
                        listener.onFail(reason);
                        return;
                    }

                    // While the flag is set, further clicks skip checkout entirely until the
                    // delayed reset clears it.
                    if (!onButtonClicked) {
                        onButtonClicked = true;

                        BenefitInAppCheckout.getInstance().checkout();

                        Runnable clickResetTask = new Runnable() {
                            @Override
                            public void run() {
                                onButtonClicked = false;
                            }
                        };

                        // A Handler built with no arguments binds to the calling thread's looper,
                        // here the UI thread delivering the click, so the reset runs there 5000 ms
                        // later.
                        Handler handler = new Handler();
                        handler.postDelayed(clickResetTask, 5000L);
                    }
                } else {
                    // With no listener there is nobody to notify, so the exception is handed to
                    // ExceptionReporter instead of escaping the click handler.
                    try {
                        throw new BenefitCheckoutException(Application.decryptString(""));
                    } catch (BenefitCheckoutException e) {
                        ExceptionReporter.report(e);
                    }
                }

            }
        });
        setImageResource(R.drawable.benefit_pay);
    }
}
