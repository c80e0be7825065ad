package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelrelor.R;
import com.pelrelor.activity.LoginActivity;
import com.pelrelor.activity.RegistrationActivity;
import com.pelrelor.activity.SplashActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.server.ReplacementServer;

import app.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, signing in, signing up and verifying the mobile number. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Before
    public void startApp() {
        server.reset();
        AppDriver.newProcess();
        app = new AppDriver().launch(SplashActivity.class);
        app.run(3000);
    }

    private void signIn(String email, String password) {
        app.type("etLoginEmail", email);
        app.type("etLoginPassword", password);
        app.click("btnLogin");
        app.settle();
    }

    @Test
    public void withoutASavedSignInTheSplashOpensLogin() {
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void aVerifiedUserSignsInToTheHomeTab() {
        signIn("sara@example.com", "Passw0rd!");
        assertTrue(app.current() instanceof TabHostActivity);
        assertTrue(((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.frameContainer) instanceof HomeFragment);
        assertNull(app.find("action_bar")); // the tab screen shows its own header only
    }

    @Test
    public void aWrongPasswordStaysOnLoginWithTheServersMessage() {
        signIn("sara@example.com", "wrong");
        assertTrue(app.current() instanceof LoginActivity);
        assertNotNull(app.find("The password you entered is incorrect."));
        app.click("OK"); // the app keeps one message dialog for the whole process
    }

    private void signUp(String email, String mobile) {
        signUp("Noor", email, mobile);
    }

    private void signUp(String firstName, String email, String mobile) {
        app.click("tvRegister");
        app.type("etFirstName", firstName);
        app.type("etLastName", "Hasan");
        app.type("etRegisterEmail", email);
        app.type("etMobileNumber", mobile);
        app.type("etRegisterPassword", "Secret12");
        app.type("etConfirmPassword", "Secret12");
        app.click("btnRegister");
        app.run(3000);
    }

    @Test
    public void aNewUserSignsUpAndVerifiesTheCodeTheServerSent() {
        signUp("noor@example.com", "39123456");
        app.click("btnSubmitOtp");
        app.run(3000);
        assertEquals(app.current().getColor(R.color.colorPrimary), ((TextView) app.find("btnEditNumber")).getCurrentTextColor()); // readable on the white sheet
        assertFalse(server.isMobileVerified("noor@example.com"));
        String code = server.lastCodeFor("39123456");
        app.type("etOTP", code.equals("111111") ? "222222" : "111111");
        app.run(3000);
        assertFalse(server.isMobileVerified("noor@example.com"));
        app.type("etOTP", code);
        app.run(8000);
        assertTrue(server.isMobileVerified("noor@example.com"));
        assertEquals("Y", server.user("noor@example.com").get("mobile_verification").getAsString());
    }

    @Test
    public void aNewUserWithAnArabicNameAndNoCodeGoesOnToTheHomeTab() {
        server.setSetting("UserProfileOTPTimeout", "2"); // "didn't receive the code" shows when the wait is over
        signUp("\u0646\u0648\u0631", "noor@example.com", "39123456");
        assertEquals("\u0646\u0648\u0631", server.user("noor@example.com").get("first_name").getAsString());
        app.click("btnSubmitOtp");
        app.settle();
        app.run(2500);
        app.click("tvLabelDidNotReceiveOtp");
        app.settle();
        assertTrue(app.current() instanceof TabHostActivity);
    }

    @Test
    public void signingUpWithAnEmailInUseIsRefused() {
        signUp("sara@example.com", "39123457");
        assertTrue(app.current() instanceof RegistrationActivity);
        assertNotNull(app.find("This e-mail address is already registered."));
        app.click("OK");
        assertNull(app.find("btnSubmitOtp"));
        app.type("etConfirmPassword", "Secret13");
        app.click("btnRegister");
        assertNotNull(app.find("The passwords do not match."));
    }

    @Test
    public void aNumberOutsideTheCountrysRulesGetsNoCode() {
        signUp("noor@example.com", "12345678");
        app.click("btnSubmitOtp");
        app.run(2000);
        assertNull(server.lastCodeFor("12345678"));
        assertNotNull(app.find("The mobile number must start with 3,6 and have 8 digits."));
        app.click("OK"); // the app keeps one message dialog for the whole process
    }
}
