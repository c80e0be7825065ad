// The replacement server's payment paths: orders and payment requests,
// saved cards, payment settings and methods, order reasons and offers, the payment terms, and plain
// stand-ins for the pages of the card, debit card (BenefitPay web), and Tabby gateways, which are not
// rebuilt and never take money. An order becomes paid only through a test's own call
// (ReplacementServer.markPaid), and a card is saved only through ReplacementServer.saveCard; until
// then every page answers that nothing was paid or saved, and offers the links and script messages
// that the app reads (result, cancelled, close, security popup, terms popup).
package com.pelrelor.server;

import static com.pelrelor.server.Backend.fail;
import static com.pelrelor.server.Backend.find;
import static com.pelrelor.server.Backend.ok;
import static com.pelrelor.server.Backend.pub;
import static com.pelrelor.server.Backend.str;
import static com.pelrelor.server.Backend.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class PaymentApi {
    private static final String PAID = "Paid";
    private static final String REJECTED = "Rejected";
    private static final String EXPIRED = "Expired";
    /** History and card method codes as the app reads them: BenefitPay, credit card, debit card, Tabby. */
    private static final Map<String, String> METHOD_NAMES = Map.of("1", "BenefitPay", "2", "Credit card", "3", "Debit card", "5", "Tabby");

    private final Backend b;
    /** Web tokens of the gateway pages: token -> {user id, time issued}. */
    private final Map<String, String[]> webTokens = new HashMap<>();

    PaymentApi(Backend b) {
        this.b = b;
        b.route("order/orders", this::orders);
        b.route("order/orderdetail", this::orderDetail);
        b.route("order/checkorder", this::checkOrder);
        b.route("order/seenorder", this::seen);
        b.route("order/checkinvoice", this::invoices);
        b.route("v2/orders/{id}/payment-methods", this::paymentMethods);
        b.route("v2/orders/{id}/checkout", this::checkout);
        b.route("order/getorderreasons_v2", this::reasons);
        b.route("order/paymentsettings", c -> with(ok(""), "data", pub(b.seed.getAsJsonObject("payment_settings"))));
        b.route("pages", c -> pages());
        b.route("order/mycards", this::cards);
        b.route("order/getdefaultcard", this::defaultCard);
        b.route("order/defaultcard", this::setDefaultCard);
        b.route("order/deletecard", this::deleteCard);
        b.route("order/credimaxwebtoken", this::webToken);
        b.route("order/quickpay", c -> newOrder(c, false));
        b.route("order/vippay", c -> newOrder(c, true));
        b.route("order/initbenifitpayment", this::initBenefit);
        b.route("order/benifitpayment", this::benefitResult);
        for (String page : new String[]{"credimaxapp", "credimaxappcode", "benefitapp", "tabbycheckout"}) {
            b.webPage(page, q -> gatewayPage(page, q));
        }
        b.onReset(this::load);
    }

    /** Seeded requests expire a given time after the start; web tokens are forgotten. */
    private void load() {
        webTokens.clear();
        for (JsonElement e : b.seed.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.has("_expires_in_minutes")) {
                order.addProperty("ExpireOn", format(new Date(System.currentTimeMillis() + order.get("_expires_in_minutes").getAsLong() * 60_000)));
            }
        }
    }

    // ---- orders ----

    private JsonElement orders(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        if (user == null) {
            return fail("User not found.");
        }
        JsonObject filter = c.params.has("Filter") && c.params.get("Filter").isJsonObject() ? c.params.getAsJsonObject("Filter") : new JsonObject();
        String firmId = str(filter, "medicalID").equals("0") ? "" : str(filter, "medicalID");
        String search = str(filter, "search").toLowerCase(Locale.ROOT);
        List<JsonObject> mine = b.owned("orders", user);
        mine.sort(Comparator.comparing((JsonObject o) -> str(o, "CreatedOn")).reversed());
        JsonArray medicals = new JsonArray();
        List<String> firmIds = new ArrayList<>();
        List<JsonObject> pending = new ArrayList<>();
        List<JsonObject> history = new ArrayList<>();
        for (JsonObject order : mine) {
            refresh(order);
            if (!firmIds.contains(str(order, "MedFirmID"))) {
                firmIds.add(str(order, "MedFirmID"));
                medicals.add(medical(str(order, "MedFirmID")));
            }
            JsonObject row = row(order);
            String text = (str(row.getAsJsonObject("medicalfirm"), "Name") + " " + str(row.getAsJsonObject("orderReason"), "Reason")
                    + " " + str(order, "OrderPaymentID") + " " + str(order, "Note")).toLowerCase(Locale.ROOT);
            if ((!firmId.isEmpty() && !firmId.equals(str(order, "MedFirmID"))) || !text.contains(search)) {
                continue;
            }
            boolean payable = Backend.UNPAID.contains(str(order, "StatusName")) || (REJECTED.equals(str(order, "StatusName")) && order.get("OrderRepay").getAsBoolean());
            (payable ? pending : history).add(row);
        }
        if (pending.isEmpty() && history.isEmpty()) {
            return fail(search.isEmpty() ? "You have no payments yet." : "No payment matches your search.");
        }
        int page = c.get("Page").isEmpty() ? 0 : Integer.parseInt(c.get("Page"));
        int size = c.get("PageSize").isEmpty() ? Backend.PAGE_SIZE : Math.max(1, Integer.parseInt(c.get("PageSize")));
        // One page of the history, grouped by the day the orders were made, newest first.
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject row : history.subList(Math.min(history.size(), page * size), Math.min(history.size(), (page + 1) * size))) {
            days.computeIfAbsent(day(str(row, "CreatedOn")), k -> new JsonArray()).add(row);
        }
        JsonArray groups = new JsonArray();
        days.forEach((date, rows) -> {
            JsonObject group = new JsonObject();
            group.addProperty("date", date);
            group.add("data", rows);
            groups.add(group);
        });
        JsonArray pendingRows = new JsonArray();
        pending.forEach(pendingRows::add);
        JsonObject data = new JsonObject();
        data.add("medicals", medicals);
        data.add("orders", groups);
        data.add("pendingOrders", pendingRows);
        data.addProperty("totalPages", (history.size() + size - 1) / size);
        return with(ok(""), "data", data);
    }

    private JsonElement orderDetail(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        JsonObject order = user == null ? null : order(user, c.get("OrderID"));
        if (order == null) {
            return fail("This order was not found.");
        }
        return with(ok(""), "data", detail(order));
    }

    /** The payment request waiting for the user, if any (the app opens it at start). */
    private JsonElement checkOrder(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        if (user == null) {
            return fail("User not found.");
        }
        if (!c.get("device_token").isEmpty()) {
            user.addProperty("_device_token", c.get("device_token"));
            user.addProperty("_device_type", c.get("device_type"));
        }
        for (JsonObject order : b.owned("orders", user)) {
            refresh(order);
            if ("1".equals(str(order, "Type")) && Backend.UNPAID.contains(str(order, "StatusName"))) {
                return with(ok(""), "data", detail(order));
            }
        }
        return fail("There is no pending order.");
    }

    private JsonElement seen(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        JsonObject order = user == null ? null : order(user, c.get("OrderID"));
        if (order == null) {
            return fail("This order was not found.");
        }
        order.addProperty("IsRead", 1);
        return ok("");
    }

    /** The user's payment requests still to pay, as invoices. */
    private JsonElement invoices(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        if (user == null) {
            return fail("User not found.");
        }
        JsonArray invoices = new JsonArray();
        for (JsonObject order : b.owned("orders", user)) {
            refresh(order);
            if (Backend.UNPAID.contains(str(order, "StatusName"))) {
                JsonObject invoice = new JsonObject();
                invoice.addProperty("id", str(order, "OrderID"));
                invoice.addProperty("InvoiceID", str(order, "OrderPaymentID"));
                invoice.addProperty("UserID", str(user, "id"));
                invoice.addProperty("InvoiceReasonID", str(order, "OrderReasonID"));
                for (String key : new String[]{"Amount", "Currency", "IsVAT", "Note", "Status", "CreatedOn"}) {
                    invoice.addProperty(key, str(order, key));
                }
                invoice.addProperty("VAT", str(order, "VatAmt"));
                invoice.addProperty("ExpiredDate", str(order, "ExpireOn"));
                invoices.add(invoice);
            }
        }
        return with(ok(""), "data", invoices);
    }

    /** The methods the order may be paid by; the credit card row names the user's default card. */
    private JsonElement paymentMethods(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        JsonObject order = user == null ? null : order(user, c.get("path_id"));
        if (order == null) {
            throw new Backend.Refusal(404, "This order was not found.");
        }
        JsonObject card = defaultCardOf(user);
        JsonArray methods = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("payment_methods")) {
            JsonObject method = pub(e.getAsJsonObject());
            method.addProperty("is_available", amount(order).compareTo(new BigDecimal(str(e.getAsJsonObject(), "_min_amount"))) >= 0);
            if ("credit_card".equals(str(method, "method")) && card != null) {
                method.addProperty("subtitle", cardLabel(card));
            }
            methods.add(method);
        }
        return with(new JsonObject(), "data", methods);
    }

    /** Tabby's hosted checkout for the order: the URL of the stand-in page. */
    private JsonElement checkout(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        JsonObject order = user == null ? null : order(user, c.get("path_id"));
        if (order == null || !Backend.UNPAID.contains(str(order, "StatusName")) && !REJECTED.equals(str(order, "StatusName"))) {
            throw new Backend.Refusal(404, "This order cannot be paid.");
        }
        JsonObject tabby = find(b.seed.getAsJsonArray("payment_methods"), "method", c.get("method"));
        if (tabby == null || amount(order).compareTo(new BigDecimal(str(tabby, "_min_amount"))) < 0) {
            throw new Backend.Refusal(422, "This order cannot be paid by " + c.get("method") + ".");
        }
        String url = ReplacementServer.BASE_URL + "/web/tabbycheckout?UserID=" + str(user, "id") + "&OrderID=" + str(order, "OrderID")
                + "&WebToken=" + issueWebToken(user);
        return with(new JsonObject(), "checkout_url", url);
    }

    private JsonElement reasons(Backend.Call c) {
        JsonArray reasons = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("order_reasons")) {
            if (str(e.getAsJsonObject(), "_medfirm_id").equals(c.get("MedicalID"))) {
                reasons.add(pub(e.getAsJsonObject()));
            }
        }
        return reasons.size() == 0 ? fail("This medical firm takes no quick payments.") : with(ok(""), "data", reasons);
    }

    /** The addresses of the site's pages; the payment terms in English and Arabic. */
    private JsonElement pages() {
        String web = ReplacementServer.BASE_URL + "/web/";
        JsonObject data = new JsonObject();
        data.addProperty("aboutus", web + "aboutusapp");
        data.addProperty("terms", web + "termsconditionapp");
        data.addProperty("terms_ar", web + "termsconditionapp");
        data.addProperty("payment_terms", web + "paymenttermsapp");
        data.addProperty("payment_terms_ar", web + "paymenttermsapp_ar");
        return with(ok(""), "data", data);
    }

    // ---- cards ----

    private JsonElement cards(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        if (user == null) {
            return fail("User not found.");
        }
        JsonArray cards = new JsonArray();
        b.owned("cards", user).forEach(card -> cards.add(pub(card)));
        JsonObject data = new JsonObject();
        data.addProperty("CanAddCards", cards.size() < Integer.parseInt(paymentSetting("_max_cards")));
        data.addProperty("CardSecurityText", paymentSetting("_card_security_text"));
        data.add("Cards", cards);
        return with(ok(""), "data", data);
    }

    private JsonElement defaultCard(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        JsonObject card = user == null ? null : defaultCardOf(user);
        return card == null ? fail("You have no default card.") : with(ok(""), "data", pub(card));
    }

    private JsonElement setDefaultCard(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        JsonObject card = null;
        for (JsonObject mine : user == null ? List.<JsonObject>of() : b.owned("cards", user)) {
            if (str(mine, "CardID").equals(c.get("CardID"))) {
                card = mine;
            }
        }
        if (card == null) {
            throw new Backend.Refusal(404, "This card was not found.");
        }
        for (JsonObject mine : b.owned("cards", user)) {
            mine.addProperty("IsDefault", mine == card ? "1" : "0");
        }
        return ok("Your default card has been changed.");
    }

    /** Deleting the default card leaves the user with no default card. */
    private JsonElement deleteCard(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        for (JsonObject card : user == null ? List.<JsonObject>of() : b.owned("cards", user)) {
            if (str(card, "CardID").equals(c.get("CardID"))) {
                b.seed.getAsJsonArray("cards").remove(card);
                return ok("The card has been removed.");
            }
        }
        throw new Backend.Refusal(404, "This card was not found.");
    }

    // ---- paying ----

    /** A token for one visit of the gateway pages, for the signed-in user. */
    private JsonElement webToken(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        if (user == null) {
            throw new Backend.Refusal(401, "Please log in first.");
        }
        return with(ok(""), "token", issueWebToken(user));
    }

    /** A quick payment to a medical firm, or the payment of a VIP slot: the order, still to pay. */
    private JsonElement newOrder(Backend.Call c, boolean vip) {
        JsonObject user = b.caller(c, "UserID");
        if (user == null) {
            return fail("User not found.");
        }
        JsonObject merchant = find(b.seed.getAsJsonArray("merchants"), "MedfirmID", c.get("MedFirmID"));
        if (merchant == null) {
            return fail("This medical firm does not take payments in the app.");
        }
        if (!METHOD_NAMES.containsKey(c.get("Method")) || "5".equals(c.get("Method"))) {
            return fail("Please choose a payment method.");
        }
        JsonObject reason = null;
        String amountText = c.get("Amount");
        if (vip) {
            if (b.bookings.slotRefusal(b.bookings.place(c.get("DoctorID")), BookingApi.bookingTime(c.get("BookingDate")), true) != null) {
                return fail("This VIP slot is not available.");
            }
        } else {
            reason = find(b.seed.getAsJsonArray("order_reasons"), "ReasonID", c.get("OrderReasonID"));
            if (reason == null || !str(reason, "_medfirm_id").equals(c.get("MedFirmID"))) {
                return fail("Please choose the reason for the payment.");
            }
            if (Integer.parseInt(str(reason, "OfferID")) > 0) {
                amountText = str(reason, "Amount");
            }
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText.trim());
        } catch (NumberFormatException e) {
            return fail("Please enter a valid amount.");
        }
        if (amount.compareTo(new BigDecimal("0.1")) < 0) {
            return fail("Please enter a valid amount.");
        }
        if (!vip && amount.compareTo(new BigDecimal(paymentSetting("_quick_pay_max"))) > 0) {
            return fail("A quick payment may be at most " + paymentSetting("_quick_pay_max") + " BHD.");
        }
        int id = 1000;
        for (JsonElement e : b.seed.getAsJsonArray("orders")) {
            id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "OrderID")));
        }
        boolean offer = reason != null && Integer.parseInt(str(reason, "OfferID")) > 0;
        String type = vip ? "4" : offer ? "3" : "2";
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", String.valueOf(id + 1));
        order.addProperty("_user_id", str(user, "id"));
        order.addProperty("OrderPaymentID", (vip ? "VIP-" : offer ? "OF-" : "QP-") + (id + 1));
        order.addProperty("Type", type);
        order.addProperty("MedFirmID", c.get("MedFirmID"));
        order.addProperty("OrderReasonID", reason == null ? "" : str(reason, "ReasonID"));
        order.addProperty("Amount", amount.setScale(3, java.math.RoundingMode.HALF_UP).toPlainString());
        order.addProperty("VatAmt", "0.000");
        order.addProperty("IsVAT", "0");
        order.addProperty("IsDiscounted", vip ? (c.params.has("IsDiscounted") && c.params.get("IsDiscounted").getAsBoolean() ? "1" : "0") : str(reason, "IsDiscounted"));
        order.addProperty("DiscountAmt", vip ? c.get("DiscountAmt") : str(reason, "DiscountAmt"));
        order.addProperty("DiscountPercentage", vip ? c.get("DiscountPercentage") : "");
        order.addProperty("Currency", c.get("Currency").isEmpty() ? "BHD" : c.get("Currency"));
        order.addProperty("Note", vip ? "VIP appointment on " + c.get("BookingDate") : c.get("Note"));
        order.addProperty("StatusName", "Pending");
        order.addProperty("Status", "1");
        order.addProperty("IsRead", 1);
        order.addProperty("OrderRepay", false);
        order.addProperty("CreatedOn", format(new Date()));
        order.addProperty("MBHRefID", String.valueOf(100000 + b.random.nextInt(900000)));
        order.addProperty("PaymentUID", UUID.randomUUID().toString());
        order.addProperty("_method", c.get("Method"));
        if (vip) {
            JsonObject booking = new JsonObject();
            booking.addProperty("DoctorID", c.get("DoctorID"));
            booking.addProperty("MedfirmID", c.get("MedFirmID"));
            booking.addProperty("BookingDate", c.get("BookingDate"));
            order.add("_booking", booking);
        }
        b.seed.getAsJsonArray("orders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("OrderID", str(order, "OrderID"));
        data.addProperty("MBHRefID", str(order, "MBHRefID"));
        data.addProperty("PaymentUID", str(order, "PaymentUID"));
        data.addProperty("CardSecurityText", paymentSetting("_card_security_text"));
        data.add("merchant", merchantOf(str(order, "MedFirmID")));
        return with(ok(vip ? "Your VIP booking is waiting for payment." : "Your payment has been created."), "data", data);
    }

    /** The references the BenefitPay app needs for the order. */
    private JsonElement initBenefit(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        JsonObject order = user == null ? null : order(user, c.get("OrderID"));
        if (order == null || !(Backend.UNPAID.contains(str(order, "StatusName")) || order.get("OrderRepay").getAsBoolean())) {
            return fail("This order cannot be paid.");
        }
        order.addProperty("MBHRefID", String.valueOf(100000 + b.random.nextInt(900000)));
        order.addProperty("PaymentUID", UUID.randomUUID().toString());
        JsonObject data = new JsonObject();
        data.addProperty("MBHRefID", str(order, "MBHRefID"));
        data.addProperty("PaymentUID", str(order, "PaymentUID"));
        return with(ok(""), "data", data);
    }

    /**
     * What the BenefitPay app reported. The bank is not rebuilt, so the server cannot confirm a payment:
     * only an order already marked paid (by a test) is answered as paid; any other attempt is recorded as
     * rejected.
     */
    private JsonElement benefitResult(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        JsonObject order = user == null ? null : order(user, c.get("OrderID"));
        if (order == null) {
            return fail("This order was not found.");
        }
        if (PAID.equals(str(order, "StatusName"))) {
            return with(with(ok("Your payment has been received."), "status", "2"), "OrderRepay", new com.google.gson.JsonPrimitive(false));
        }
        addHistory(order, "1", "3", REJECTED, "BenefitPay did not confirm the payment.");
        JsonObject reply = with(fail("BenefitPay did not confirm the payment."), "status", "3");
        reply.addProperty("OrderRepay", order.get("OrderRepay").getAsBoolean());
        return reply;
    }

    // ---- the gateways' stand-in pages ----

    /**
     * A page of the card (credimaxapp, credimaxappcode), debit card (benefitapp) or Tabby gateway. It tells
     * what the server knows of the order (or of the card being added) and offers the app's links: the card
     * pages as script messages to JSBridge.showMessageInNative, the debit and Tabby pages as links.
     */
    private String gatewayPage(String name, JsonObject query) {
        String[] token = webTokens.get(str(query, "WebToken"));
        JsonObject user = find(b.users, "id", str(query, "UserID"));
        boolean script = name.startsWith("credimax");
        Map<String, String> actions = new LinkedHashMap<>();
        String title = name.equals("benefitapp") ? "Debit card payment" : name.equals("tabbycheckout") ? "Tabby checkout" : "Card payment";
        String text;
        if (token == null || user == null || !token[0].equals(str(user, "id"))) {
            text = "This payment link is no longer valid.";
            actions.put("Close", "inapp://close?action=close&ref=webview");
            return page(title, text, actions, script);
        }
        String orderId = str(query, "OrderID");
        JsonObject order = orderId.isEmpty() ? null : order(user, orderId);
        if (orderId.isEmpty()) {
            title = "Add a card";
            JsonObject added = null;
            for (JsonObject card : b.owned("cards", user)) {
                if (card.has("_added_at") && card.get("_added_at").getAsLong() >= Long.parseLong(token[1])) {
                    added = card;
                }
            }
            text = added == null ? "This stand-in for the bank's page saves no card. No card was saved."
                    : "Your card " + str(added, "CardNumber") + " was saved.";
            actions.put(added == null ? "Done" : "Continue", result(added != null, added == null ? "No card was saved." : "Your card was saved."));
        } else if (order == null) {
            text = "There is no such order.";
            actions.put("Close", "inapp://close?action=close&ref=webview");
            return page(title, text, actions, script);
        } else {
            if (order.has("_booking")) {
                // The booking details reach the gateway with the page; the server books the slot once paid.
                for (String key : new String[]{"VIPSlotID", "MemberID", "Procedures"}) {
                    order.getAsJsonObject("_booking").addProperty(key, str(query, key));
                }
            }
            JsonObject card = null;
            for (JsonObject mine : b.owned("cards", user)) {
                if (str(mine, "CardID").equals(str(query, "CardID"))) {
                    card = mine;
                }
            }
            if (!str(query, "CardID").isEmpty() && card == null) {
                actions.put("Show the error", "inapp://message?action=open&ref=msg&message=This card cannot be used.");
            }
            boolean paid = PAID.equals(str(order, "StatusName"));
            text = (card == null ? "" : "Saved card " + str(card, "CardNumber") + ". ") + "Order " + orderId + ", " + str(order, "Amount") + " "
                    + str(order, "Currency") + ": " + (paid ? "paid." : "not paid. This stand-in for the gateway takes no money.");
            actions.put(paid ? "Continue" : "Pay", result(paid, paid ? (order.has("_booking") ? "Your VIP appointment is paid and booked." : "Order " + orderId + " was paid.") : "No money was taken: this gateway is a stand-in."));
        }
        actions.put("Cancel", script ? "inapp://close?action=close&message=cancelled" : "inapp://close?action=close&ref=msg&success=0&type=cancel");
        actions.put("Card security", "inapp://popup?action=security&ref=popup");
        actions.put("Payment terms", "inapp://popup?action=terms&ref=popup");
        actions.put("Close", "inapp://close?action=close&ref=webview");
        return page(title, text, actions, script);
    }

    private static String result(boolean success, String message) {
        return "inapp://result?action=close&ref=msg&success=" + (success ? "1" : "0") + "&message=" + message;
    }

    /** The page: its text, and a button per action that sends the script message, or a link to the action. */
    private static String page(String title, String text, Map<String, String> actions, boolean script) {
        StringBuilder body = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(Backend.escape(title))
                .append("</title></head><body><h1>").append(Backend.escape(title)).append("</h1><p>").append(Backend.escape(text)).append("</p>");
        actions.forEach((label, url) -> {
            if (script) {
                body.append("<p><button onclick=\"JSBridge.showMessageInNative('").append(Backend.escape(url)).append("')\">")
                        .append(Backend.escape(label)).append("</button></p>");
            } else {
                String href = url.replace(" ", "%20");
                body.append("<p><a href=\"").append(Backend.escape(href)).append("\">").append(Backend.escape(label)).append("</a></p>");
            }
        });
        return body.append("</body></html>").toString();
    }

    // ---- for tests: what only the gateways could do ----

    /** Marks the order paid, as the gateway would once it took the money, and books a VIP order's slot. */
    void markPaid(String orderId) {
        JsonObject order = find(b.seed.getAsJsonArray("orders"), "OrderID", orderId);
        String method = str(order, "_method").isEmpty() ? "2" : str(order, "_method");
        addHistory(order, method, "2", PAID, "");
        order.addProperty("OrderRepay", false);
        if (order.has("_booking")) {
            // The VIP appointment, confirmed once paid, as the booking paths keep appointments (BookingApi).
            JsonObject booking = order.getAsJsonObject("_booking");
            JsonArray procedureIds = new JsonArray();
            for (String code : str(booking, "Procedures").split(",")) {
                JsonObject procedure = find(b.seed.getAsJsonArray("procedures"), "CodeNum", code);
                if (procedure != null) {
                    procedureIds.add(str(procedure, "id"));
                }
            }
            b.bookings.add(find(b.users, "id", str(order, "_user_id")), b.bookings.place(str(booking, "DoctorID")), BookingApi.bookingTime(str(booking, "BookingDate")),
                    str(booking, "MemberID").matches("-1|0|") ? "" : str(booking, "MemberID"), procedureIds, "3", orderId);
        }
    }

    /** Lets the order's time to pay run out. */
    void expire(String orderId) {
        find(b.seed.getAsJsonArray("orders"), "OrderID", orderId).addProperty("ExpireOn", format(new Date(System.currentTimeMillis() - 60_000)));
    }

    /** Saves a card for the user, as the bank's page would once the user entered it. */
    void saveCard(JsonObject user, String brand, String number, String expiry) {
        int id = 0;
        for (JsonElement e : b.seed.getAsJsonArray("cards")) {
            id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "CardID")));
        }
        JsonObject card = new JsonObject();
        card.addProperty("CardID", String.valueOf(id + 1));
        card.addProperty("_user_id", str(user, "id"));
        card.addProperty("CardBrand", brand);
        card.addProperty("CardNumber", number);
        card.addProperty("CardExpiry", expiry);
        card.addProperty("IsDefault", defaultCardOf(user) == null ? "1" : "0");
        card.addProperty("Method", "2");
        card.addProperty("Logo", ReplacementServer.BASE_URL + "/web/img/card-" + brand.toLowerCase(Locale.ROOT) + ".png");
        card.addProperty("_added_at", System.currentTimeMillis());
        b.seed.getAsJsonArray("cards").add(card);
    }

    // ---- helpers ----

    private JsonObject order(JsonObject user, String orderId) {
        for (JsonObject order : b.owned("orders", user)) {
            if (str(order, "OrderID").equals(orderId)) {
                refresh(order);
                return order;
            }
        }
        return null;
    }

    /** A request whose time to pay has run out becomes expired. */
    private void refresh(JsonObject order) {
        if (Backend.UNPAID.contains(str(order, "StatusName")) && order.has("ExpireOn") && parse(str(order, "ExpireOn")).before(new Date())) {
            order.addProperty("StatusName", EXPIRED);
            order.addProperty("Status", "5");
            order.addProperty("OrderRepay", false);
        }
    }

    private void addHistory(JsonObject order, String method, String status, String statusName, String result) {
        JsonObject entry = new JsonObject();
        entry.addProperty("OrderID", str(order, "OrderID"));
        entry.addProperty("OrderPaymentID", str(order, "OrderPaymentID"));
        entry.addProperty("PayID", String.valueOf(7000 + b.random.nextInt(1000)));
        entry.addProperty("MBHID", str(order, "MBHRefID"));
        entry.addProperty("Method", method);
        entry.addProperty("MethodName", METHOD_NAMES.get(method));
        entry.addProperty("Status", status);
        entry.addProperty("StatusName", statusName);
        entry.addProperty("Result", result);
        entry.addProperty("CreatedOn", format(new Date()));
        entry.addProperty("LastModified", format(new Date()));
        if (!order.has("paymentHistory")) {
            order.add("paymentHistory", new JsonArray());
        }
        order.getAsJsonArray("paymentHistory").add(entry);
        order.addProperty("StatusName", statusName);
        order.addProperty("Status", status);
    }

    /** An order as a row of the lists: with its firm and reason. */
    private JsonObject row(JsonObject order) {
        JsonObject row = pub(order);
        row.remove("paymentHistory");
        row.add("medicalfirm", medical(str(order, "MedFirmID")));
        JsonObject reason = find(b.seed.getAsJsonArray("order_reasons"), "ReasonID", str(order, "OrderReasonID"));
        JsonObject orderReason = new JsonObject();
        orderReason.addProperty("ReasonID", str(order, "OrderReasonID"));
        orderReason.addProperty("Reason", reason == null ? (str(order, "Type").equals("4") ? "VIP appointment" : "") : str(reason, "Reason"));
        row.add("orderReason", orderReason);
        return row;
    }

    /** An order with all the payment screens read: time left, merchant, history, card security text. */
    private JsonObject detail(JsonObject order) {
        JsonObject detail = row(order);
        if (Backend.UNPAID.contains(str(order, "StatusName")) && order.has("ExpireOn")) {
            long minutes = Math.max(0, (parse(str(order, "ExpireOn")).getTime() - System.currentTimeMillis()) / 60_000);
            detail.addProperty("ExpireOnHour", String.valueOf(minutes / 60));
            detail.addProperty("ExpireOnMin", String.valueOf(minutes % 60));
        }
        JsonArray history = order.has("paymentHistory") ? order.getAsJsonArray("paymentHistory") : new JsonArray();
        if (history.size() > 0) {
            detail.add("paymentHistory", history.deepCopy());
            detail.addProperty("MethodName", str(history.get(history.size() - 1).getAsJsonObject(), "MethodName"));
        }
        JsonArray merchant = new JsonArray();
        merchant.add(merchantOf(str(order, "MedFirmID")));
        detail.add("merchant", merchant);
        detail.addProperty("MerchantGroupID", str(merchant.get(0).getAsJsonObject(), "MerchantGroupID"));
        detail.addProperty("CardSecurityText", paymentSetting("_card_security_text"));
        return detail;
    }

    /** The firm as the payment screens show it: its name from the firm, logo and refund policies from its merchant. */
    private JsonObject medical(String firmId) {
        JsonObject firm = find(b.seed.getAsJsonArray("medical_firms"), "MedfirmID", firmId);
        JsonObject merchant = find(b.seed.getAsJsonArray("merchants"), "MedfirmID", firmId);
        JsonObject medical = new JsonObject();
        medical.addProperty("MedicalID", firmId);
        medical.addProperty("Name", str(firm, "Name"));
        medical.addProperty("NameAR", str(firm, "NameAR"));
        medical.addProperty("Logo", str(firm, "Logo").isEmpty() ? str(merchant, "Logo") : str(firm, "Logo"));
        medical.addProperty("City", str(merchant, "MerchantCity"));
        medical.addProperty("PaymentRefundPolicy", str(merchant, "PaymentRefundPolicy"));
        medical.addProperty("PaymentRefundPolicyAR", str(merchant, "PaymentRefundPolicyAR"));
        return medical;
    }

    /** The merchant the firm's payments go to, with the BenefitPay method ("1") it takes them by. */
    private JsonObject merchantOf(String firmId) {
        JsonObject merchant = pub(find(b.seed.getAsJsonArray("merchants"), "MedfirmID", firmId));
        merchant.remove("MedfirmID");
        merchant.remove("PaymentRefundPolicy");
        merchant.remove("PaymentRefundPolicyAR");
        merchant.remove("Logo");
        merchant.addProperty("Method", "1");
        return merchant;
    }

    private JsonObject defaultCardOf(JsonObject user) {
        for (JsonObject card : b.owned("cards", user)) {
            if ("1".equals(str(card, "IsDefault"))) {
                return card;
            }
        }
        return null;
    }

    private static String cardLabel(JsonObject card) {
        return str(card, "CardNumber") + " | Expires in " + str(card, "CardExpiry");
    }

    private String issueWebToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        webTokens.put(token, new String[]{str(user, "id"), String.valueOf(System.currentTimeMillis())});
        return token;
    }

    private String paymentSetting(String key) {
        return str(b.seed.getAsJsonObject("payment_settings"), key);
    }

    private static BigDecimal amount(JsonObject order) {
        return new BigDecimal(str(order, "Amount"));
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            throw new IllegalStateException("Bad date in the seed: " + date, e);
        }
    }

    /** The day a list groups orders under, such as "10 Dec 2025". */
    private static String day(String dateTime) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(parse(dateTime));
    }
}
