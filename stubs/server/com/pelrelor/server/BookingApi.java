// The replacement server's booking and appointment paths: a doctor's places, the free slots
// of a day, VIP slots and services, procedures, the clinic's message, booking, the VIP slot check, the
// e-mail activation link, and the user's appointments: reading, cancelling and feedback.
//
// A slot is a start time every booking_settings.slot_minutes within the doctor's weekly Hours at a
// place (DetailApi: the place's DoctorID names it). It is free when it is not past, the firm is not on
// holiday that day, and no appointment of the doctor (at any of his places: he can't be in two) holds
// it; cancelled ones (status 5, 6) hold none. A slot falls in the morning, afternoon or evening by its
// time (before 12:00, before 17:00, later). A place's VIPSlots make some times VIP slots, booked only
// once paid (order/vippay, then ReplacementServer.markPaid).
//
// The appointments (seed "appointments") keep the place (DoctorID), the time, the status with its
// history ("_history"), the member, the procedures and the feedback; the lists get each as the app's
// AppointmentListResponse.DataBean. Seeded ones give their day relative to today ("_days", "_time",
// and "_changed_days", "_changed_time" for a time the clinic changed, status 4).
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

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BookingApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMMM yyyy, hh:mm a", Locale.US);
    /** Statuses of a visit that took place: confirmed, confirmed at another time, walk-in. */
    private static final List<String> VISITED = Arrays.asList("3", "4", "8");
    /** Statuses that free the slot: cancelled by the clinic, by the user. */
    private static final List<String> CANCELLED = Arrays.asList("5", "6");
    /** How many days ahead the first free slot is looked for. */
    private static final int DAYS_AHEAD = 30;

    private final Backend b;

    BookingApi(Backend b) {
        this.b = b;
        b.route("doctor_firms", this::places);
        b.route("getavailableslots", this::slots);
        b.route("order/getvipservices", this::vipServices);
        b.route("before_appointment", c -> {
            JsonObject[] place = place(c.get("DoctorID"));
            JsonObject data = new JsonObject();
            data.addProperty("DoctorID", c.get("DoctorID"));
            data.addProperty("BeforeAptMsgEnable", str(place == null ? null : place[1], "BeforeAptMsg").isEmpty() ? "0" : "1");
            data.addProperty("BeforeAptMsg", str(place == null ? null : place[1], "BeforeAptMsg"));
            return place == null ? fail("This doctor was not found.") : with(ok(""), "data", data);
        });
        b.route("doctor_procedures", c -> {
            JsonObject[] place = place(c.get("DoctorID"));
            JsonObject data = new JsonObject();
            data.addProperty("maximum_procedures", Integer.parseInt(setting("max_procedures")));
            data.add("procedures", place == null ? new JsonArray() : procedures(place[1].getAsJsonArray("ProcedureIDs")));
            return place == null ? fail("This doctor was not found.") : with(ok(""), "data", data);
        });
        b.route("bookappointment_v2", this::book);
        b.route("order/vipvalidation", this::validateVip);
        b.route("sendactivationlink_v2", this::sendActivationLink);
        b.route("readappointment", this::read);
        b.route("cancellationreasons", c -> with(ok(""), "data", b.seed.getAsJsonArray("cancellation_reasons").deepCopy()));
        b.route("update_bookingstatus", this::cancel);
        b.route("getfeedback", this::feedback);
        b.route("feedback", this::submitFeedback);
        b.onReset(this::load);
    }

    /** Seeded appointments get their times from today. */
    private void load() {
        for (JsonElement e : b.seed.getAsJsonArray("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("_days")) {
                a.addProperty("bookingDate", relative(a, "_days", "_time"));
                a.addProperty("_changed", a.has("_changed_days") ? relative(a, "_changed_days", "_changed_time") : "");
                a.add("_history", new JsonArray());
                a.getAsJsonArray("_history").add(history(str(a, "bookingStatus")));
            }
        }
    }

    // ---- the booking screens ----

    /** The doctor's places, the one asked for first (the booking screen starts at its first place). */
    private JsonElement places(Backend.Call c) {
        JsonObject[] place = place(c.get("DoctorID"));
        if (place == null) {
            return fail("This doctor was not found.");
        }
        JsonObject user = b.caller(c, "user_id");
        JsonArray rows = new JsonArray();
        rows.add(b.details.placeRow(place[0], place[1], user));
        for (JsonElement at : place[0].getAsJsonArray("Locations")) {
            if (at != place[1]) {
                rows.add(b.details.placeRow(place[0], at.getAsJsonObject(), user));
            }
        }
        return with(ok(""), "data", with(new JsonObject(), "medical_firm", rows));
    }

    /**
     * The slots of a day at a place (DoctorID, MedfirmID, Date dd-MM-yyyy). Without a date, the first day
     * from today with a free slot, and how many days were skipped to it ("step"). With the day, the
     * availability of it and the six days after it ("nextAvailability"), a closed day with its reason.
     */
    private JsonElement slots(Backend.Call c) {
        JsonObject[] place = place(c.get("DoctorID"));
        if (place == null || !str(place[1], "MedfirmID").equals(c.get("MedfirmID"))) {
            return fail("This doctor does not work at this medical firm.");
        }
        LocalDate day = LocalDate.now();
        int step = 0;
        if (c.get("Date").isEmpty()) {
            while (freeSlots(place, day).isEmpty()) {
                if (++step > DAYS_AHEAD) {
                    return fail(str(place[0], "doctorName") + " has no free slots in the next " + DAYS_AHEAD + " days.");
                }
                day = day.plusDays(1);
            }
        } else {
            try {
                day = LocalDate.parse(c.get("Date"), DAY);
            } catch (DateTimeParseException e) {
                throw new Backend.Refusal(400, "The date must be written as dd-MM-yyyy.");
            }
        }
        JsonObject timing = new JsonObject();
        for (String period : new String[]{"Morning", "Afternoon", "Evening"}) {
            timing.add(period, new JsonArray());
        }
        freeSlots(place, day).forEach((time, vip) -> {
            JsonObject slot = new JsonObject();
            slot.addProperty("Slot", time);
            slot.addProperty("IsVIP", vip != null);
            if (vip != null) {
                slot.add("VIP", pub(vip));
            }
            timing.getAsJsonArray(time.compareTo("12:00") < 0 ? "Morning" : time.compareTo("17:00") < 0 ? "Afternoon" : "Evening").add(slot);
        });
        JsonArray next = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate date = day.plusDays(i);
            boolean open = !freeSlots(place, date).isEmpty();
            JsonObject entry = new JsonObject();
            entry.addProperty("date", date.format(DAY));
            entry.addProperty("availability", open ? 1 : 0);
            if (!open) {
                entry.add("Reason", reason(holiday(place, date).isEmpty() ? "No free slots on this day." : holiday(place, date)));
            }
            next.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Date", day.format(DAY));
        data.addProperty("step", step);
        data.addProperty("IsHoliday", !holiday(place, day).isEmpty());
        data.addProperty("HolidayNote", holiday(place, day));
        data.addProperty("Period", "");
        data.add("Timing", timing);
        data.add("VIPReason", b.seed.getAsJsonObject("booking_settings").getAsJsonObject("VIPReason").deepCopy());
        data.add("nextAvailability", next);
        return with(ok(""), "data", data);
    }

    /** The VIP services of the firm of the place, which must have VIP slots (and the VIPSlotID, if sent, be one). */
    private JsonElement vipServices(Backend.Call c) {
        JsonObject[] place = place(c.get("DoctorID"));
        JsonArray vipSlots = place == null ? null : place[1].getAsJsonArray("VIPSlots");
        if (vipSlots == null || !c.get("VIPSlotID").isEmpty() && find(vipSlots, "VIPSlotID", c.get("VIPSlotID")) == null) {
            return fail("This doctor offers no VIP services here.");
        }
        JsonArray services = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("vip_services")) {
            if (str(e.getAsJsonObject(), "_medfirm_id").equals(str(place[1], "MedfirmID"))) {
                services.add(pub(e.getAsJsonObject()));
            }
        }
        return with(ok(""), "data", services);
    }

    /** Books a free plain slot (doctorId, bookingDate dd-MM-yyyy HH:mm:ss) for the user or a family member, with procedures. */
    private JsonElement book(Backend.Call c) {
        JsonObject user = b.caller(c, "userId");
        if (user == null) {
            return fail("Please log in to book an appointment.");
        }
        if (!"Y".equals(str(user, "mobile_verification"))) {
            return Backend.unverified();
        }
        JsonObject[] place = place(c.get("doctorId"));
        LocalDateTime when = bookingTime(c.get("bookingDate"));
        String refusal = slotRefusal(place, when, false);
        if (refusal != null) {
            return fail(refusal);
        }
        String memberId = c.get("memberID").matches("-1|0|") ? "" : c.get("memberID");
        if (!memberId.isEmpty() && member(user, memberId) == null) {
            return fail("This family member was not found.");
        }
        JsonArray procedureIds = new JsonArray();
        JsonArray codes = c.params.has("procedures") && c.params.get("procedures").isJsonArray() ? c.params.getAsJsonArray("procedures") : new JsonArray();
        for (JsonElement code : codes) {
            JsonObject procedure = find(procedures(place[1].getAsJsonArray("ProcedureIDs")), "CodeNum", code.getAsString());
            if (procedure == null) {
                return fail("This doctor does not offer the procedure " + code.getAsString() + " here.");
            }
            procedureIds.add(str(procedure, "id"));
        }
        if (procedureIds.size() > Integer.parseInt(setting("max_procedures"))) {
            return fail("Please choose at most " + setting("max_procedures") + " procedures.");
        }
        JsonObject a = add(user, place, when, memberId, procedureIds, "1", "");
        a.addProperty("Note", c.get("Note"));
        JsonObject firm = firm(place[1]);
        JsonObject reply = ok("Your appointment request has been sent to " + str(firm, "Name") + ".\\nWe will let you know once it is confirmed.");
        return with(reply, "data", with(new JsonObject(), "appointmentId", str(a, "appointmentId")));
    }

    /** Whether the VIP slot (DoctorID, BookingDate) is still free, before the user pays for it. */
    private JsonElement validateVip(Backend.Call c) {
        JsonObject user = b.caller(c, "UserID");
        if (user == null) {
            return fail("Please log in to book an appointment.");
        }
        String refusal = slotRefusal(place(c.get("DoctorID")), bookingTime(c.get("BookingDate")), true);
        return refusal == null ? ok("This VIP slot is free. Please pay to book it.") : fail(refusal);
    }

    /** Why the slot cannot be booked (plain or VIP), or null when it can. */
    String slotRefusal(JsonObject[] place, LocalDateTime when, boolean vip) {
        if (place == null) {
            return "This doctor was not found.";
        }
        if (when == null) {
            return "Please choose a time slot.";
        }
        Map<String, JsonObject> free = freeSlots(place, when.toLocalDate());
        String time = when.toLocalTime().toString().substring(0, 5);
        if (!free.containsKey(time) || when.getSecond() != 0) {
            return "This time slot is no longer available. Please choose another one.";
        }
        if ((free.get(time) != null) != vip) {
            return vip ? "This is not a VIP slot." : "This is a VIP slot: it is booked once it is paid.";
        }
        return null;
    }

    /** E-mails the user (uid) the activation link of the e-mail address: here, it is printed on the console. */
    private JsonElement sendActivationLink(Backend.Call c) {
        JsonObject user = b.caller(c, "uid");
        if (user == null) {
            return fail("User not found.");
        }
        if ("Y".equals(str(user, "email_verification"))) {
            return fail("Your e-mail address is already verified.");
        }
        user.addProperty("_activation_token", Long.toHexString(b.random.nextLong()));
        System.out.println("[E-mail to " + str(user, "email") + "] To verify your PelreLor e-mail address, open " + activationLink(user));
        return ok("We have sent the activation link to " + str(user, "email") + ".");
    }

    static String activationLink(JsonObject user) {
        return ReplacementServer.BASE_URL + "/web/useractivation?token=" + str(user, "_activation_token");
    }

    // ---- my appointments ----

    /** Marks the user's appointment read (or unread). */
    private JsonElement read(Backend.Call c) {
        JsonObject a = appointment(c, "userId", "appointmentId");
        if (a == null) {
            return fail("This appointment was not found.");
        }
        a.addProperty("isRead", "0".equals(c.get("isRead")) ? "0" : "1");
        return ok("");
    }

    /** The user cancels an upcoming appointment (status 6) with one of the reasons; its slot is free again. */
    private JsonElement cancel(Backend.Call c) {
        JsonObject a = appointment(c, "userId", "appointment_id");
        if (a == null) {
            return fail("This appointment was not found.");
        }
        if (!"6".equals(c.get("status"))) {
            return fail("You can only cancel an appointment.");
        }
        if (CANCELLED.contains(str(a, "bookingStatus")) || "0".equals(str(a, "AllowBookingCancellation")) || !str(a, "OrderID").isEmpty()
                || !time(a).isAfter(LocalDateTime.now())) {
            return fail("This appointment can no longer be cancelled.");
        }
        JsonObject reason = find(b.seed.getAsJsonArray("cancellation_reasons"), "CanResNum", c.get("cancellation_reason_id"));
        if (reason == null || "1".equals(str(reason, "IsHidden"))) {
            return fail("Please choose the reason for cancelling.");
        }
        setStatus(a, "6");
        a.addProperty("Reason_title", str(reason, "Reason"));
        a.addProperty("Reason_Note", c.get("reason_message"));
        a.addProperty("isRead", "1");
        return ok("Your appointment of " + time(a).format(SHOWN) + " has been cancelled.");
    }

    /** The feedback given on the user's appointment, an empty one when none was given. */
    private JsonElement feedback(Backend.Call c) {
        JsonObject a = appointment(c, "userId", "appointment_id");
        if (a == null) {
            return fail("This appointment was not found.");
        }
        JsonObject given = a.has("_feedback") ? a.getAsJsonObject("_feedback").deepCopy() : new JsonObject();
        return with(ok(""), "data", with(new JsonObject(), "feedback", given));
    }

    /** Feedback on a visit of the last 7 days: a reaction from 1 (excellent) to 5 (very sad) and a text. */
    private JsonElement submitFeedback(Backend.Call c) {
        JsonObject a = appointment(c, "userId", "appointment_id");
        if (a == null) {
            return fail("This appointment was not found.");
        }
        JsonObject given = a.has("_feedback") ? a.getAsJsonObject("_feedback") : null;
        if (!feedbackOpen(a) || given != null && !str(given, "id").equals(c.get("feedbackId"))) {
            return fail("Feedback can be given once, within 7 days of a visit.");
        }
        if (!c.get("feedbackReaction").matches("[1-5]")) {
            return fail("Please choose how satisfied you are.");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", Integer.parseInt(str(a, "appointmentId")));
        feedback.addProperty("appointment_id", Integer.parseInt(str(a, "appointmentId")));
        feedback.addProperty("feedbackReaction", c.get("feedbackReaction"));
        feedback.addProperty("feedbackText", c.get("feedbackText"));
        feedback.addProperty("CreatedAt", LocalDateTime.now().format(STORED));
        a.add("_feedback", feedback);
        return ok("Thank you for your feedback!\\nIt helps " + str(firm(place(str(a, "DoctorID"))[1]), "Name") + " to care for you better.");
    }

    /** The appointment as the lists read it (AppointmentListResponse.DataBean), with its doctor, firm, member and procedures. */
    JsonObject row(JsonObject a) {
        JsonObject row = pub(a);
        JsonObject[] place = place(str(a, "DoctorID"));
        if (place == null) {
            return row; // a record of no known place (added by a test): as it is
        }
        JsonObject doctor = place[0], firm = firm(place[1]);
        for (String[] key : new String[][]{{"Name", "doctorName"}, {"NameAR", "doctorNameAR"}, {"Qualifications", "Qualifications"},
                {"DoctorOccupation", "DoctorOccupation"}, {"DoctorOccupationAR", "DoctorOccupationAR"}, {"Thumb", "Thumb"}, {"DoctorFeatured", "Featured"}}) {
            row.addProperty(key[0], str(doctor, key[1]));
        }
        row.addProperty("SpecialityName", str(find(b.seed.getAsJsonArray("specialities"), "SpecialityID", doctor.getAsJsonArray("SpecialityIDs").get(0).getAsString()), "Name"));
        row.addProperty("MedfirmID", str(firm, "MedfirmID"));
        row.addProperty("MedfirmName", str(firm, "Name"));
        row.addProperty("LocRemarks", str(place[1], "LocRemarks").isEmpty() ? str(firm, "LocRemarks") : str(place[1], "LocRemarks"));
        row.addProperty("LocationAddress", str(firm, "Address"));
        row.addProperty("Location", str(firm, "Latitude") + "," + str(firm, "Longitude"));
        row.addProperty("appointmentDate", time(a, "bookingDate").format(SHOWN));
        row.addProperty("bookingChangeDate", str(a, "_changed").isEmpty() ? "" : time(a, "_changed").format(SHOWN));
        row.add("procedure", procedures(a.getAsJsonArray("_procedure_ids")));
        JsonArray members = new JsonArray();
        JsonObject member = member(find(b.users, "id", str(a, "_user_id")), str(a, "_member_id"));
        if (member != null) {
            JsonObject m = pub(member);
            m.addProperty("userId", str(a, "_user_id"));
            m.add("relation", pub(find(b.seed.getAsJsonArray("relations"), "RelationID", str(member, "_relation_id"))));
            members.add(m);
        }
        row.add("member_data", members);
        row.addProperty("feedback_given", a.has("_feedback") ? "1" : "0");
        row.addProperty("allow_feedback", feedbackOpen(a));
        row.addProperty("book_again", visited(a) ? "1" : "0");
        return row;
    }

    /** "1" when the user has visited the doctor (at any of his places), so that the pages offer "Book again". */
    String bookAgain(JsonObject user, JsonObject doctor) {
        for (JsonObject a : user == null ? List.<JsonObject>of() : b.owned("appointments", user)) {
            JsonObject[] place = place(str(a, "DoctorID"));
            if (place != null && place[0] == doctor && visited(a)) {
                return "1";
            }
        }
        return "0";
    }

    /** A new appointment of the user at the place, with its first status (also a paid VIP slot's, from PaymentApi). */
    JsonObject add(JsonObject user, JsonObject[] place, LocalDateTime when, String memberId, JsonArray procedureIds, String status, String orderId) {
        int id = 0;
        for (JsonElement e : b.seed.getAsJsonArray("appointments")) {
            id = Math.max(id, str(e.getAsJsonObject(), "appointmentId").matches("\\d+") ? Integer.parseInt(str(e.getAsJsonObject(), "appointmentId")) : 0);
        }
        JsonObject a = new JsonObject();
        a.addProperty("appointmentId", String.valueOf(id + 1));
        a.addProperty("_user_id", str(user, "id"));
        a.addProperty("DoctorID", DetailApi.id(place[0], place[1]));
        a.addProperty("bookingDate", when.format(STORED));
        a.addProperty("_changed", "");
        a.addProperty("bookingStatus", status);
        a.addProperty("isRead", "1");
        a.addProperty("AllowBookingCancellation", orderId.isEmpty() ? "1" : "0");
        a.addProperty("bookingMessage", "");
        a.addProperty("Reason_title", "");
        a.addProperty("Reason_Note", "");
        a.addProperty("OrderID", orderId);
        a.addProperty("_member_id", memberId);
        a.add("_procedure_ids", procedureIds);
        a.add("_history", new JsonArray());
        a.getAsJsonArray("_history").add(history(status));
        b.seed.getAsJsonArray("appointments").add(a);
        return a;
    }

    /** The clinic's side (for tests): a new status of the appointment, which the user has not read yet. */
    void setStatus(JsonObject a, String status) {
        a.addProperty("bookingStatus", status);
        a.addProperty("isRead", "0");
        a.getAsJsonArray("_history").add(history(status));
    }

    /** The free slots of the place's doctor on the day: time (HH:mm) -> its VIP slot, or null for a plain one. */
    Map<String, JsonObject> freeSlots(JsonObject[] place, LocalDate day) {
        Map<String, JsonObject> free = new LinkedHashMap<>();
        JsonObject hours = place[1].getAsJsonObject("Hours");
        String weekday = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        if (!holiday(place, day).isEmpty() || hours == null || !hours.has(weekday)) {
            return free;
        }
        int length = Integer.parseInt(setting("slot_minutes"));
        for (JsonElement span : hours.getAsJsonArray(weekday)) {
            String[] fromTo = span.getAsString().split("-");
            for (int m = minutes(fromTo[0]); m + length <= minutes(fromTo[1]); m += length) {
                LocalDateTime when = day.atStartOfDay().plusMinutes(m);
                if (when.isAfter(LocalDateTime.now()) && !taken(place[0], when)) {
                    String time = when.toLocalTime().toString();
                    JsonArray vip = place[1].getAsJsonArray("VIPSlots");
                    free.put(time, vip == null ? null : find(vip, "Time", time));
                }
            }
        }
        return free;
    }

    // ---- helpers ----

    /** The doctor and his place that the app's DoctorID names (DetailApi), or null. */
    JsonObject[] place(String id) {
        return b.details.place(id);
    }

    private JsonObject firm(JsonObject at) {
        return find(b.seed.getAsJsonArray("medical_firms"), "MedfirmID", str(at, "MedfirmID"));
    }

    /** The holiday note of the place's firm on the day, or "". */
    private String holiday(JsonObject[] place, LocalDate day) {
        JsonObject holidays = firm(place[1]).getAsJsonObject("Holidays");
        return str(holidays, String.format(Locale.US, "%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
    }

    /** Whether an appointment of the doctor, at any of his places, holds the time. */
    private boolean taken(JsonObject doctor, LocalDateTime when) {
        for (JsonElement e : b.seed.getAsJsonArray("appointments")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject[] place = place(str(a, "DoctorID"));
            if (place != null && place[0] == doctor && !CANCELLED.contains(str(a, "bookingStatus")) && time(a).equals(when)) {
                return true;
            }
        }
        return false;
    }

    /** The user's appointment that the request names (by its id under idKey), or null. */
    private JsonObject appointment(Backend.Call c, String userKey, String idKey) {
        JsonObject user = b.caller(c, userKey);
        for (JsonObject a : user == null ? List.<JsonObject>of() : b.owned("appointments", user)) {
            if (str(a, "appointmentId").equals(c.get(idKey))) {
                return a;
            }
        }
        return null;
    }

    private JsonObject member(JsonObject user, String memberId) {
        for (JsonObject m : memberId.isEmpty() || user == null ? List.<JsonObject>of() : b.owned("family_members", user)) {
            if (str(m, "id").equals(memberId)) {
                return m;
            }
        }
        return null;
    }

    private JsonArray procedures(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            list.add(pub(find(b.seed.getAsJsonArray("procedures"), "id", id.getAsString())));
        }
        return list;
    }

    /** The time of the visit: the one the clinic changed it to, else the booked one. */
    private static LocalDateTime time(JsonObject a) {
        return time(a, str(a, "_changed").isEmpty() ? "bookingDate" : "_changed");
    }

    private static LocalDateTime time(JsonObject a, String key) {
        return LocalDateTime.parse(str(a, key), STORED);
    }

    private static boolean visited(JsonObject a) {
        return VISITED.contains(str(a, "bookingStatus")) && time(a).isBefore(LocalDateTime.now());
    }

    /** A visit of the last 7 days: feedback may be given on it. */
    private static boolean feedbackOpen(JsonObject a) {
        return visited(a) && time(a).isAfter(LocalDateTime.now().minusDays(7));
    }

    /** The app's booking time, dd-MM-yyyy HH:mm:ss (or without seconds), or null. */
    static LocalDateTime bookingTime(String text) {
        try {
            return LocalDateTime.parse(text.length() == 16 ? text + ":00" : text, DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.US));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String relative(JsonObject a, String days, String time) {
        return LocalDate.now().plusDays(a.get(days).getAsInt()).atStartOfDay().plusMinutes(minutes(str(a, time))).format(STORED);
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    private static JsonObject history(String status) {
        JsonObject entry = new JsonObject();
        entry.addProperty("status", status);
        entry.addProperty("at", LocalDateTime.now().format(STORED));
        return entry;
    }

    private static JsonObject reason(String text) {
        JsonObject reason = new JsonObject();
        reason.addProperty("Reason", text);
        return reason;
    }

    private String setting(String key) {
        return str(b.seed.getAsJsonObject("booking_settings"), key);
    }
}
