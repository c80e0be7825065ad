package mobi.ixtevan;

import static mobi.ixtevan.HiddenStrings.stopsAtHiddenString;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import mobi.ixtevan.benefitinapp.utils.CurrencyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Currency codes with the app's resources. CurrencyUtil's table is keyed by hidden numeric
 * codes, so the class cannot load: neither a known nor an unknown code gets an answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK needs none of the app
public class CurrencyUtilTest {

    @Test
    public void currencyLookupStopsAtTheHiddenTableKeys() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(stopsAtHiddenString(assertThrows(LinkageError.class,
                () -> CurrencyUtil.getCurrencyCodeFromNumericCode(context, "048"))));
        assertTrue(stopsAtHiddenString(assertThrows(LinkageError.class, () -> CurrencyUtil.validate("999"))));
    }
}
