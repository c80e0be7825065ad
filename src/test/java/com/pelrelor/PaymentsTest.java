package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.pelrelor.R;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.server.ReplacementServer;

import app.fragments.AddCardFragment;
import app.fragments.MakePaymentFragment;
import app.fragments.MyCardsFragment;
import app.fragments.PaymentDetailsFragment;
import app.fragments.PaymentRequestFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Payments, cards and the BenefitPay button: Mona (seeded) has a payment request waiting, which the app opens
 * at start, paid and repayable orders, and two saved cards. The gateways' pages are the server's stand-ins:
 * they take no money, and an order is paid only when the test marks it so.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Before
    public void signInWithAPaymentRequestWaiting() {
        server.reset();
        AppDriver.newProcess();
        app = new AppDriver().signIn("mona@example.com", "Passw0rd!");
    }

    private String pageUrl() {
        return shadowOf(app.webView()).getLastLoadedUrl();
    }

    private String defaultCardId() {
        for (JsonElement card : server.cards("mona@example.com")) {
            if ("1".equals(card.getAsJsonObject().get("IsDefault").getAsString())) return card.getAsJsonObject().get("CardID").getAsString();
        }
        return null;
    }

    private void approve() {
        app.click("btnApprovePayment");
        app.settle();
    }

    /** The Quick payment screen of Juffair Medical Centre, from its row in the Search tab's firm list. */
    private void openQuickPayment() {
        app.back();
        app.tab("search");
        app.click("Medical firms");
        app.settle();
        app.type("edtglobalSearch", "juffair");
        app.enter("edtglobalSearch");
        app.clickNear("Juffair Medical Centre", "btnQuickPayment");
        app.settle();
    }

    private String pageOrderId() {
        return pageUrl().replaceAll(".*[?&]OrderID=(\\d+).*", "$1");
    }

    @Test
    public void aQuickPaymentFromAFirmRowMakesAnOrderAndAnUnpaidCardPageFails() {
        openQuickPayment();
        assertTrue(app.shown() instanceof MakePaymentFragment);
        assertEquals("Juffair Medical Centre", app.text("tvName"));
        app.click("tvPaymentRefundPolicy");
        assertEquals("Payments are refunded within 10 days when a visit is cancelled at least 12 hours before.", app.text("tvRefundPolicyDesc"));
        app.back();
        app.type("tvAmount", "12.5");
        approve();
        assertTrue(pageUrl(), pageUrl().matches(".*/web/credimaxappcode\\?UserID=3&OrderID=\\d+&.*&CardID=1"));
        String id = pageOrderId();
        assertEquals("QP-" + id, server.order(id).get("OrderPaymentID").getAsString());
        assertEquals("12.500", server.order(id).get("Amount").getAsString());
        app.webAction("Pay");
        assertEquals("The quick payment failed: No money was taken: this gateway is a stand-in. Order ID: " + id + "-"
                + server.order(id).get("MBHRefID").getAsString(), app.text("txtMsg"));
        assertEquals("Pending", server.order(id).get("StatusName").getAsString());
    }

    @Test
    public void aPaidOfferFromTheSearchResultsFirmTabLeadsToMyPayments() {
        app.back();
        app.tab("search");
        app.type("edtglobalSearch", "east riffa");
        app.click("ivSearch");
        app.settle();
        app.click("btnFirms");
        app.clickNear("East Riffa Medical", "btnQuickPayment");
        app.settle();
        assertEquals("Physiotherapy session offer", app.text("text1"));
        approve();
        String id = pageOrderId();
        assertEquals("OF-" + id, server.order(id).get("OrderPaymentID").getAsString());
        assertEquals("20.000", server.order(id).get("Amount").getAsString());
        server.markPaid(id);
        app.webAction("Continue");
        app.run(5500);
        app.settle();
        assertTrue(app.shown() instanceof PaymentDetailsFragment);
        assertNotNull(app.find("Order ID: OF-" + id));
    }

    @Test
    public void theQuickPaymentAmountIsCheckedByTheScreenAndTheServer() {
        openQuickPayment();
        approve();
        assertEquals(R.drawable.bg_error, shadowOf(app.find("tvAmount").getBackground()).getCreatedFromResId());
        app.type("tvAmount", "0.05");
        approve();
        assertNotNull(app.find("Please enter a valid amount."));
        app.click("OK");
        app.type("tvAmount", "5000");
        approve();
        assertNotNull(app.find("A quick payment may be at most 1000 BHD."));
        assertNull(app.webView());
    }

    @Test
    public void thePendingRequestOpensAtStartAndIsSeen() {
        assertTrue(app.shown() instanceof PaymentRequestFragment);
        assertEquals("Seef Medical Centre", app.text("tvName"));
        assertEquals("25.000 BHD", app.text("tvTotalAmount"));
        assertEquals("22.727 BHD+VAT 2.273 BHD", app.text("tvAmount"));
        assertEquals("30.000 BHD (discount 5.000 BHD)", app.text("tvDiscountAmount"));
        assertTrue(app.text("tvPaymentExpiry").startsWith("Expires in 48 hr"));
        assertEquals(1, server.order("1001").get("IsRead").getAsInt());
        assertEquals("0", ((TabHostActivity) app.current()).orderCount);
    }

    @Test
    public void theSavedCardLabelsTheCardRowAndAnUnpaidPageEndsInTheFailureDialog() {
        assertNotNull(app.find("4111 XXXX XXXX 1111 | Expires in 12/27"));
        approve();
        assertTrue(app.shown() instanceof AddCardFragment);
        assertTrue(pageUrl(), pageUrl().startsWith(ReplacementServer.BASE_URL + "/web/credimaxappcode?UserID=3&CardID=1&OrderID=1001&WebToken="));
        app.webAction("Pay");
        assertEquals("The payment failed. Order ID: PR-1001", app.text("txtMsg"));
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof PaymentRequestFragment);
        assertEquals("Pending", server.order("1001").get("StatusName").getAsString());
    }

    @Test
    public void anOrderMarkedPaidLeadsToMyPayments() {
        approve();
        server.markPaid("1001");
        app.webAction("Continue");
        app.run(5500);
        app.settle();
        assertTrue(app.shown() instanceof PaymentDetailsFragment);
        assertNotNull(app.find("Order ID: PR-1001"));
        assertEquals("PR-1001", app.text("PR-1001")); // its receipt opens on top
        assertEquals("Paid", app.text("tvStatus"));
    }

    @Test
    public void anExpiredRequestIsNotPaid() {
        server.expireOrder("1001");
        approve();
        assertTrue(app.shown() instanceof PaymentDetailsFragment);
        assertNull(app.webView());
        assertEquals("Expired", server.order("1001").get("StatusName").getAsString());
    }

    @Test
    public void tabbyShowsTheInstalmentsAndOpensItsCheckout() {
        app.click("Tabby");
        assertEquals("or 4 interest-free payments of 6.250 BHD", app.text("tabby_installments_widget"));
        app.click("More information");
        assertEquals("https://checkout.tabby.ai/promos/product-page/installments/en/?installmentsCount=4&price=25.000&currency=BHD", pageUrl());
        app.click("btnCancel");
        approve();
        assertTrue(pageUrl(), pageUrl().startsWith(ReplacementServer.BASE_URL + "/web/tabbycheckout?UserID=3&OrderID=1001&WebToken="));
        app.webAction("Cancel");
        assertTrue(app.shown() instanceof PaymentRequestFragment);
        app.click("More information");
        app.rotate(); // the sheet comes back with the screen
        assertEquals("https://checkout.tabby.ai/promos/product-page/installments/en/?installmentsCount=4&price=25.000&currency=BHD", pageUrl());
    }

    @Test
    public void myPaymentsListsPendingAndPastOrdersPagedByFirmAndSearch() {
        for (int day = 1; day <= 8; day++) { // paid orders of late October, between OF-1004 and PR-1005
            server.addRecord("orders", "{\"OrderID\": \"" + (2000 + day) + "\", \"_user_id\": \"3\", \"OrderPaymentID\": \"QP-" + (2000 + day)
                    + "\", \"Type\": \"2\", \"MedFirmID\": \"1\", \"OrderReasonID\": \"4\", \"Amount\": \"5.000\", \"Currency\": \"BHD\", \"Note\": \"Check-up.\", "
                    + "\"StatusName\": \"Paid\", \"Status\": \"2\", \"IsRead\": 1, \"OrderRepay\": false, \"CreatedOn\": \"2025-10-" + (29 + day / 4) + " 1" + day + ":00:00\"}");
        }
        app.back();
        app.click("My payments");
        app.settle();
        assertTrue(app.shown() instanceof PaymentDetailsFragment);
        assertNotNull(app.find("Order ID: PR-1001"));
        assertNotNull(app.find("Pay again"));
        assertNotNull(app.find("Order ID: QP-1002"));
        assertNotNull(app.find("Order ID: OF-1004"));
        assertNotNull(app.find("Order ID: QP-2008")); // a page holds ten orders
        assertNull(app.find("Order ID: PR-1005")); // on the second page
        int shown = app.items("rvPaymentDetails");
        server.setDown(true);
        app.scroll("nScrollView");
        server.setDown(false);
        assertEquals(shown, app.items("rvPaymentDetails")); // a later page that fails keeps the orders shown
        app.find("nScrollView").scrollTo(0, 0); // and is asked for again when the list is scrolled down again
        app.scroll("nScrollView");
        app.settle();
        assertNotNull(app.find("Order ID: PR-1005"));
        app.clickItem("rvFirms", 3); // Riffa Smile Dental
        app.settle();
        assertNotNull(app.find("Order ID: PR-1003"));
        assertNull(app.find("Order ID: PR-1001"));
        app.clickItem("rvFirms", 0);
        app.settle();
        app.type("edPaymentSearch", "vaccin");
        app.settle();
        assertNotNull(app.find("Order ID: PR-1005"));
        assertNull(app.find("Order ID: QP-1002"));
        assertNull(app.find("Order ID: PR-1001")); // no pending request found: the pending list empties
    }

    @Test
    public void aPastOrderShowsItsReceiptAndARejectedOneCanBePaidAgain() {
        app.back();
        app.click("My payments");
        app.settle();
        server.setDelay(1000);
        app.click("Order ID: QP-1002");
        app.back(); // the list is left before the order's details come
        app.settle();
        server.setDelay(0);
        assertNull(app.find("tvTotalAmount"));
        app.click("My payments");
        app.settle();
        app.click("Order ID: QP-1002");
        app.settle();
        assertEquals(" Quick payment", app.text("tvType"));
        assertEquals(" 12.500 BHD", app.text("tvTotalAmount"));
        app.back();
        app.click("Order ID: PR-1003");
        app.settle();
        assertTrue(app.shown() instanceof PaymentRequestFragment);
        assertEquals("Riffa Smile Dental", app.text("tvName"));
        assertNotNull(app.find("Rejected: Insufficient funds"));
        assertNull(app.find("btnApprovePayment"));
        app.click("btnPayAgain");
        assertNotNull(app.find("btnApprovePayment"));
    }

    @Test
    public void aCardMadeDefaultIsTheOneTheCardPageGets() {
        app.click("tvManageCards");
        app.settle();
        assertTrue(app.shown() instanceof MyCardsFragment);
        assertNotNull(app.find("Visa4111 XXXX XXXX 1111"));
        app.clickNear("Mastercard5555 XXXX XXXX 4444", "ivDefault");
        assertNotNull(app.find("Make this card your default card?"));
        app.click("Yes");
        app.settle();
        assertEquals("2", defaultCardId());
        View mastercardRow = (View) app.find("Mastercard5555 XXXX XXXX 4444").getParent().getParent();
        assertTrue(((CheckBox) mastercardRow.findViewById(R.id.ivDefault)).isChecked());
        app.back();
        app.settle();
        assertNotNull(app.find("5555 XXXX XXXX 4444 | Expires in 08/26"));
        approve();
        assertTrue(pageUrl(), pageUrl().contains("credimaxappcode?UserID=3&CardID=2&"));
    }

    @Test
    public void deletingTheDefaultCardLeavesThePlainCardPage() {
        app.click("tvManageCards");
        app.settle();
        app.swipeLeft("Visa4111 XXXX XXXX 1111");
        app.tapAt("Visa4111 XXXX XXXX 1111", 0.95f, 0.7f);
        assertNotNull(app.find("Remove this card?"));
        app.click("Yes");
        app.settle();
        assertNull(app.find("Visa4111 XXXX XXXX 1111"));
        assertNull(defaultCardId());
        assertEquals(1, server.cards("mona@example.com").size());
        app.back();
        app.settle();
        assertNull(app.find("4111 XXXX XXXX 1111 | Expires in 12/27"));
        approve();
        assertTrue(pageUrl(), pageUrl().contains("/credimaxapp?UserID=3&OrderID=1001&"));
    }

    @Test
    public void addingACardGoesThroughTheBanksPage() {
        app.click("tvManageCards");
        app.settle();
        app.click("Add a new card");
        app.settle();
        assertTrue(pageUrl(), pageUrl().startsWith(ReplacementServer.BASE_URL + "/web/credimaxapp?UserID=3&WebToken="));
        WebView page = app.webView();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> { }, null); // the page's file input
        app.run(100);
        Intent camera = (Intent) app.lastOutsideIntent().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        app.webAction("Card security");
        assertNotNull(app.find("Your card details are entered on the bank's page and are never stored by the app. Only the last four digits of a saved card are kept."));
        app.back();
        app.webAction("Done");
        assertEquals("No card was saved.", app.text("No card was saved."));
        app.click("OK");
        server.saveCard("mona@example.com", "Visa", "4000 XXXX XXXX 0002", "01/29");
        app.webAction("Continue");
        app.click("OK");
        app.settle();
        assertTrue(app.shown() instanceof MyCardsFragment);
        assertNotNull(app.find("Visa4000 XXXX XXXX 0002"));

        app.click("Add a new card");
        app.settle();
        app.webAction("Card security");
        app.web("https://offers.example.com/cards"); // a link to another site's page
        app.js("inapp://result?action=close&ref=msg&success=1&message=Saved.");
        assertNull(app.find("Saved.")); // which cannot report a result
        app.rotate(); // the sheet comes back with the screen
        assertNotNull(app.find("Your card details are entered on the bank's page and are never stored by the app. Only the last four digits of a saved card are kept."));
    }

    @Test
    public void thePaymentTermsRefundPolicyAndDisabledMethodInfoOpen() {
        server.setDown(true);
        app.click("tvTCAcceptPayment");
        app.settle();
        server.setDown(false);
        app.click("btnCancel"); // without the terms the sheet still closes
        assertNull(app.find("btnEg"));
        app.click("tvTCAcceptPayment");
        app.settle();
        assertEquals(ReplacementServer.BASE_URL + "/web/paymenttermsapp", pageUrl());
        app.click("btnAr");
        assertEquals(ReplacementServer.BASE_URL + "/web/paymenttermsapp_ar", pageUrl());
        app.click("btnCancel");
        app.click("tvPaymentRefundPolicy");
        assertEquals("Payments are refunded within 14 days when a visit is cancelled at least 24 hours before.", app.text("tvRefundPolicyDesc"));
        app.rotate();
        assertEquals("Payments are refunded within 14 days when a visit is cancelled at least 24 hours before.", app.text("tvRefundPolicyDesc"));
        app.back();
        app.clickNear("Debit card", "ivTooltip");
        assertEquals("Debit card payments are paused for maintenance.", app.text("tvDetail"));
    }

    @Test
    public void theBenefitPayButtonShowsAndWithoutTheAppTheStoreOpens() {
        assertNotNull(app.find("btBenifitPay"));
        app.click("BenefitPay");
        approve();
        assertEquals("market://details?id=com.benefit.pay.wallet",
                app.lastOutsideIntent().getData().toString());
    }
}
