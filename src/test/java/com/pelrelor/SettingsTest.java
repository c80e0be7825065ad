package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrelor.activity.ForgotPasswordActivity;
import com.pelrelor.activity.LoginActivity;
import com.pelrelor.activity.OnBoardingActivity;
import com.pelrelor.activity.SplashActivity;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.activity.WebviewActivity;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.server.ReplacementServer;

import app.fragments.ContactUsFragment;
import app.fragments.HomeFragment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The walkthrough, help without the code, passwords, logging out, the forced update, contact us and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String SARA = "sara@example.com";
    private static final String ALI = "ali@example.com";
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Rule
    public TestWatcher closeApp = new TestWatcher() {
        @Override
        protected void finished(Description d) {
            if (app != null) app.quit();
        }
    };

    @Before
    public void resetServer() {
        server.reset();
        AppDriver.newProcess();
    }

    private void signInToSettings() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        app.tab("settings");
    }

    private String message() {
        return ((TextView) app.find("message")).getText().toString();
    }

    private static String userId() {
        return PelreLorApplication.getPreferences("shared_key", Context.MODE_PRIVATE).getString("user_id", "");
    }

    /** Ali's number is not verified: signing in opens the one-time-code sheet, which sends a code. */
    private void signInAsAliAndSendTheCode() {
        server.setSetting("UserProfileOTPTimeout", "2"); // "didn't receive the code" shows when the wait is over
        app = new AppDriver().signIn(ALI, "Passw0rd!");
        app.click("btnSubmitOtp");
        app.settle();
        app.run(2500);
    }

    @Test
    public void afterTheCodeTheWalkthroughShowsAndTheServerRecordsIt() {
        signInAsAliAndSendTheCode();
        app.type("etOTP", server.lastCodeFor("36123456"));
        app.settle();
        app.run(5500); // the sheet shows "verified" for 5.2 s
        app.settle();
        assertTrue(app.current() instanceof OnBoardingActivity);
        assertFalse(server.user(ALI).get("isWalkthroughShow").getAsBoolean());
        app.click("tvSkip");
        assertTrue(app.current() instanceof TabHostActivity);
    }

    @Test
    public void theWalkthroughFromSettingsIsLeftBySwipingPastTheLastPage() {
        signInToSettings();
        app.click("layout_WalkThrough");
        assertTrue(app.current() instanceof OnBoardingActivity);
        assertNull(app.find("action_bar")); // full screen, no title bar
        for (int page = 0; page < 5; page++) swipeLeft(app.find("viewPager"));
        assertTrue(app.current() instanceof TabHostActivity);
    }

    /** A finger moving from right to left across the view. */
    private void swipeLeft(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f;
        long start = android.os.SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + step * 10, action, at[0] + v.getWidth() * (0.9f - 0.08f * step), y, 0);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        app.run(300);
    }

    @Test
    public void withoutTheCodeTheUserWritesToUsAsAGuestAndIsSignedOut() {
        signInAsAliAndSendTheCode();
        app.click("tvLabelDidNotReceiveOtp");
        app.settle();
        assertTrue(app.shown() instanceof ContactUsFragment);
        assertFalse(app.current().findViewById(R.id.tabLayout).isShown());
        assertEquals("I did not receive the verification code", ((TextView) app.find("tv_selectcategory")).getText().toString());
        app.type("edit_message", "The code never arrived on my phone.");
        app.click("layout_submit");
        app.type("contact_us_email", "ali.hasan@example.net");
        app.click("Done");
        app.settle();
        app.click("OK");
        app.run(100);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", userId());
        JsonObject sent = server.contactMessages().get(0).getAsJsonObject();
        assertEquals("ali.hasan@example.net", sent.get("email").getAsString());
        assertEquals("I did not receive the verification code", sent.get("category").getAsString());
    }

    @Test
    public void backFromContactUsWithoutTheCodeAsksToSignInFirst() {
        signInAsAliAndSendTheCode();
        app.click("tvLabelDidNotReceiveOtp");
        app.settle();
        app.back();
        assertEquals("Please log in first.", message());
        app.click("Confirm");
        app.run(100);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", userId());
    }

    private void openContactUs() {
        signInToSettings();
        app.click("layout_contact_us");
        app.settle();
        app.click("rel_category");
        app.click("Payments");
    }

    @Test
    public void aMessageIsSentToUsAndTheHomeTabFollows() {
        openContactUs();
        app.type("edit_message", "Where can I find the receipt of my last visit?");
        app.click("layout_submit");
        app.settle();
        assertEquals("Thank you. Your message has been sent; we will get back to you soon.", message());
        app.click("OK");
        assertTrue(app.shown() instanceof HomeFragment);
        JsonArray sent = server.contactMessages();
        assertEquals(1, sent.size());
        assertEquals(SARA, sent.get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("Payments", sent.get(0).getAsJsonObject().get("category").getAsString());
    }

    @Test
    public void aMessageShorterThanTenCharactersIsNotSent() {
        openContactUs();
        app.type("edit_message", "hi there !");
        app.click("layout_submit");
        app.settle();
        assertEquals("The message must have at least 10 characters.", message());
        app.click("OK");
        assertEquals(0, server.contactMessages().size());
    }

    private void askForAResetLink(String login) {
        app = new AppDriver().launch(SplashActivity.class);
        app.run(3000);
        app.click("tvForgotPassword");
        assertTrue(app.current() instanceof ForgotPasswordActivity);
        app.type("edittext_email", login);
        app.click("btSubmit");
        app.settle();
    }

    @Test
    public void aForgottenPasswordSendsTheResetLinkAndReturnsToSignIn() {
        askForAResetLink("33123456");
        assertEquals("We have sent a link to reset your password to the e-mail address of your account.", message());
        app.click("OK");
        assertTrue(app.current() instanceof LoginActivity);
        assertTrue(server.resetLink(SARA).startsWith(ReplacementServer.BASE_URL + "/web/reset_password?pk=1&token="));
    }

    @Test
    public void anUnknownAccountGetsNoResetLink() {
        askForAResetLink("nobody@example.com");
        assertEquals("No account is registered with this e-mail or mobile number.", message());
        app.click("OK");
        assertTrue(app.current() instanceof ForgotPasswordActivity);
    }

    private void changePassword(String oldPassword) {
        signInToSettings();
        app.click("layout_change");
        app.type("edit_old_password", oldPassword);
        app.type("edit_new_password", "Secret99");
        app.type("edit_confirm_password", "Secret99");
        app.click("layout_submit");
        app.settle();
    }

    @Test
    public void aChangedPasswordSignsInAndTheOldOneNoLonger() {
        changePassword("Passw0rd!");
        assertEquals("Your password has been changed. Please log in with your new password.", message());
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof HomeFragment);
        assertEquals("", userId());
        app.quit();

        app = new AppDriver().signIn(SARA, "Passw0rd!");
        assertNotNull(app.find("The password you entered is incorrect."));
        app.click("OK");
        app.quit();
        app = new AppDriver().signIn(SARA, "Secret99");
        assertTrue(app.current() instanceof TabHostActivity);
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        changePassword("Wrong123");
        assertEquals("Your old password is incorrect.", message());
        app.click("OK");
        assertEquals("1", userId()); // still signed in, on the form
        assertNotNull(app.find("edit_old_password"));
        app.type("edit_new_password", "Jasmine#77");
        app.type("edit_confirm_password", "Jasmine#78");
        app.click("layout_submit");
        assertNotNull(app.find("The passwords do not match."));
        // Its snackbar times out first: one queued behind it is held only weakly, and a GC can drop it.
        app.run(2000);
        app.type("edit_confirm_password", "");
        app.click("layout_submit");
        assertNotNull(app.find("Please confirm your new password."));
    }

    @Test
    public void loggingOutClearsTheDataButTheLimitsAndOpensSignIn() {
        signInToSettings();
        app.click("layout_logout");
        app.click("Yes");
        app.settle();
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", userId());
        assertEquals(5, PelreLorApplication.getPreferences("Medical.Bh", Context.MODE_PRIVATE).getInt("memberlimit", 0));
    }

    @Test
    public void aReplyThatTheNumberIsUnverifiedSignsTheUserOut() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        server.markMobileUnverified(SARA);
        app.tab("settings");
        app.tab("home");
        assertEquals("Please verify your mobile number to continue.", message());
        app.click("OK");
        app.run(100);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", userId());
    }

    @Test
    public void aNewerAndroidVersionForcesTheUpdate() {
        server.setSetting("android_version", "4.21");
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        View update = app.find("btnUpdate");
        assertFalse(update != null && update.isShown());
        app.run(4000);
        app.back(); // the dialog stays
        app.click("btnUpdate");
        assertEquals("market://details?id=com.pelrelor", app.lastOutsideIntent().getDataString());
    }

    private static String served(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void aboutUsLoadsTheServersPage() throws Exception {
        signInToSettings();
        app.click("layout_about");
        String url = shadowOf((WebView) app.find("webview_terms")).getLastLoadedUrl();
        assertEquals(ReplacementServer.BASE_URL + "/web/aboutusapp", url);
        assertTrue(served(url).contains("About us"));
    }

    @Test
    public void theFaqLoadsTheServersPage() throws Exception {
        signInToSettings();
        app.click("layout_faq");
        assertTrue(app.current() instanceof WebviewActivity);
        String url = shadowOf((WebView) app.find("webview_terms")).getLastLoadedUrl();
        assertEquals(ReplacementServer.BASE_URL + "/web/faqapp", url);
        assertTrue(served(url).contains("FAQ"));
    }
}
