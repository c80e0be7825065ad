// The replacement server's paths of the doctor and firm pages: a doctor's page, a firm's
// page, their week of timings, a firm's insurances, likes and the share link. Each answer is computed
// from the seed's doctors, medical_firms, specialities, locations, insurances and procedures and from
// the likes kept on the records ("_likes", user ids).
//
// A doctor works at one or more firms ("Locations"). Each of his places has an id of its own, the
// app's DoctorID of that place: the place's "DoctorID", else the doctor's. Weekly hours ("Hours":
// weekday -> ["HH:mm-HH:mm", ...]) are the doctor's at each place and the firm's own; a firm's
// "Holidays" ("MM-dd" -> note) close it and its doctors on those days. A span falls in the morning,
// afternoon or evening by its start (before 12:00, before 17:00, later).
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
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

final class DetailApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    private static final String[] PERIODS = {"Morning", "Afternoon", "Evening"};

    private final Backend b;

    DetailApi(Backend b) {
        this.b = b;
        b.route("doctordetail", this::doctorDetail);
        b.route("medicalfirmdetail", this::firmDetail);
        b.route("doctor/{id}/timing", c -> {
            JsonObject[] place = place(c.get("path_id"));
            return place == null ? fail("This doctor was not found.") : week(c, place[1].getAsJsonObject("Hours"), firm(str(place[1], "MedfirmID")));
        });
        b.route("medicalfirm/{id}/timing", c -> {
            JsonObject firm = firm(c.get("path_id"));
            return firm == null ? fail("This medical firm was not found.") : week(c, firm.getAsJsonObject("Hours"), firm);
        });
        b.route("get-firm-insurance", c -> {
            JsonObject firm = firm(c.get("MedfirmID"));
            return firm == null ? fail("This medical firm was not found.")
                    : with(ok(""), "data", with(new JsonObject(), "Insurance", insurances(firm, firm)));
        });
        b.route("like", c -> like(c, true));
        b.route("unlike", c -> like(c, false));
        b.route("redirection", this::shareLink);
    }

    /** A doctor's page at one of his places (the DoctorID of that place), with all his places. */
    private JsonElement doctorDetail(Backend.Call c) {
        JsonObject[] place = place(c.get("DoctorID"));
        if (place == null) {
            return fail("This doctor was not found.");
        }
        JsonObject doctor = place[0], at = place[1], firm = firm(str(at, "MedfirmID"));
        JsonObject user = b.caller(c, "user_id");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"doctorName", "doctorNameAR", "DoctorOccupation", "DoctorOccupationAR", "Qualifications", "Experience",
                "Currency", "Featured", "Thumb", "Title", "Biography"}) {
            data.addProperty(key, str(doctor, key));
        }
        data.addProperty("DoctorID", id(doctor, at));
        data.addProperty("Picture", str(doctor, "Thumb"));
        data.addProperty("DocFees", placeOr(doctor, at, "DocFees"));
        data.addProperty("HasVIPSlots", placeOr(doctor, at, "HasVIPSlots"));
        JsonObject speciality = find(b.seed.getAsJsonArray("specialities"), "SpecialityID", doctor.getAsJsonArray("SpecialityIDs").get(0).getAsString());
        data.addProperty("SpecialityName", str(speciality, "Name"));
        data.addProperty("Specialty", str(speciality, "Name"));
        data.addProperty("MedfirmID", str(firm, "MedfirmID"));
        data.addProperty("hospitalName", str(firm, "Name"));
        data.addProperty("MedicalfirmName", str(firm, "Name"));
        data.addProperty("MedicalfirmNameAR", str(firm, "NameAR"));
        data.addProperty("Location", str(firm, "Latitude") + "," + str(firm, "Longitude"));
        data.addProperty("LocationAddress", str(firm, "Address"));
        data.addProperty("LocRemarks", str(at, "LocRemarks"));
        data.addProperty("Timing", str(firm, "Timing"));
        data.addProperty("book_again", b.bookings.bookAgain(user, doctor));
        likes(data, "like", "total_likes", doctor, user);
        data.add("Insurance", insurances(doctor, firm));
        data.add("DocGallery", list(doctor, "Media"));
        JsonArray photos = new JsonArray();
        for (JsonElement e : list(doctor, "Media")) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(str(m, "Type"))) {
                JsonObject photo = new JsonObject();
                photo.addProperty("PhotoID", str(m, "PhotoVideoID"));
                photo.addProperty("Title", str(m, "Title"));
                photo.addProperty("URL", str(m, "Url"));
                photo.addProperty("Thumb", str(m, "Thumb"));
                photos.add(photo);
            }
        }
        data.add("DocPhotos", photos);
        data.add("Course", list(doctor, "Courses"));
        data.add("Award", list(doctor, "Awards"));
        JsonArray places = new JsonArray();
        for (JsonElement e : doctor.getAsJsonArray("Locations")) {
            places.add(placeRow(doctor, e.getAsJsonObject(), user));
        }
        data.add("medical_firms", places);
        data.add("procedures", procedures(at));
        return with(ok(""), "data", data);
    }

    /** One of the doctor's places as the page's location list and the booking screen read it. */
    JsonObject placeRow(JsonObject doctor, JsonObject at, JsonObject user) {
        JsonObject firm = firm(str(at, "MedfirmID"));
        JsonObject row = new JsonObject();
        row.addProperty("DoctorID", id(doctor, at));
        row.addProperty("MedicalID", str(firm, "MedfirmID"));
        row.addProperty("id", str(firm, "MedfirmID"));
        for (String key : new String[]{"Name", "NameAR", "Logo", "Address", "Latitude", "Longitude", "LocationID", "Slogan", "Timing",
                "Featured", "CR", "ShortBio", "LongBio", "PaymentRefundPolicy", "PaymentRefundPolicyAR"}) {
            row.addProperty(key, str(firm, key));
        }
        row.addProperty("City", str(find(b.seed.getAsJsonArray("locations"), "id", str(firm, "LocationID")), "locationName"));
        row.addProperty("LocRemarks", str(at, "LocRemarks"));
        row.addProperty("Location", str(firm, "Latitude") + "," + str(firm, "Longitude"));
        row.addProperty("DocFees", placeOr(doctor, at, "DocFees"));
        row.addProperty("Currency", str(doctor, "Currency"));
        row.addProperty("DocFeatured", str(doctor, "Featured"));
        row.addProperty("HasVIPSlots", placeOr(doctor, at, "HasVIPSlots"));
        likes(row, "doctor_like", "doctor_total_likes", doctor, user);
        row.add("procedures", procedures(at));
        return row;
    }

    /** A firm's page: its own fields, its doctors, their specialities, its insurances and its media. */
    private JsonElement firmDetail(Backend.Call c) {
        JsonObject firm = firm(c.get("MedfirmID"));
        if (firm == null) {
            return fail("This medical firm was not found.");
        }
        JsonObject user = b.caller(c, "user_id");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"Name", "NameAR", "Logo", "Slogan", "ShortBio", "LongBio", "QuickPayment", "Featured", "Timing", "CR",
                "Address", "LocRemarks", "PaymentRefundPolicy", "PaymentRefundPolicyAR"}) {
            data.addProperty(key, str(firm, key));
        }
        data.addProperty("MedicalID", str(firm, "MedfirmID"));
        data.addProperty("Location", str(firm, "Latitude") + "," + str(firm, "Longitude"));
        data.addProperty("locationNameAR", str(find(b.seed.getAsJsonArray("locations"), "id", str(firm, "LocationID")), "NameAR"));
        likes(data, "like", "total_likes", firm, user);
        data.add("Insurance", insurances(firm, firm));
        data.add("Facility", list(firm, "Facilities"));
        data.add("Service", list(firm, "Services"));
        data.add("CustomerTestimony", list(firm, "Testimonies"));
        data.add("SocialMedia", list(firm, "SocialLinks"));
        data.add("PromoClips", new JsonArray());
        JsonObject gallery = new JsonObject();
        gallery.addProperty("GalleryID", str(firm, "MedfirmID"));
        gallery.addProperty("Name", str(firm, "Name"));
        gallery.addProperty("Order", "1");
        gallery.add("Gallery", list(firm, "Pictures"));
        JsonArray galleries = new JsonArray();
        galleries.add(gallery);
        data.add("MedfirmGallery", galleries);
        JsonArray doctors = new JsonArray();
        Set<String> specialityIds = new LinkedHashSet<>();
        for (JsonElement d : b.seed.getAsJsonArray("doctors")) {
            JsonObject doctor = d.getAsJsonObject();
            for (JsonElement e : doctor.getAsJsonArray("Locations")) {
                JsonObject at = e.getAsJsonObject();
                if (str(at, "MedfirmID").equals(str(firm, "MedfirmID"))) {
                    doctors.add(doctorRow(doctor, at, firm));
                    doctor.getAsJsonArray("SpecialityIDs").forEach(s -> specialityIds.add(s.getAsString()));
                }
            }
        }
        data.add("Doctors", doctors);
        JsonArray specialities = new JsonArray();
        for (JsonElement s : b.seed.getAsJsonArray("specialities")) {
            if (specialityIds.contains(str(s.getAsJsonObject(), "SpecialityID"))) {
                JsonObject speciality = new JsonObject();
                for (String key : new String[]{"SpecialityID", "Name", "NameAR", "Icon"}) {
                    speciality.addProperty(key, str(s.getAsJsonObject(), key));
                }
                specialities.add(speciality);
            }
        }
        data.add("Speciality", specialities);
        return with(ok(""), "data", data);
    }

    private JsonObject doctorRow(JsonObject doctor, JsonObject at, JsonObject firm) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"doctorName", "doctorNameAR", "DoctorOccupation", "DoctorOccupationAR", "Qualifications", "Experience",
                "Featured", "Thumb", "Biography"}) {
            row.addProperty(key, str(doctor, key));
        }
        JsonObject speciality = find(b.seed.getAsJsonArray("specialities"), "SpecialityID", doctor.getAsJsonArray("SpecialityIDs").get(0).getAsString());
        row.addProperty("DoctorID", id(doctor, at));
        row.addProperty("Picture", str(doctor, "Thumb"));
        row.addProperty("SpecialtyName", str(speciality, "Name"));
        row.addProperty("SpecialtyId", str(speciality, "SpecialityID"));
        row.addProperty("DocFees", placeOr(doctor, at, "DocFees"));
        row.addProperty("HasVIPSlots", placeOr(doctor, at, "HasVIPSlots"));
        row.addProperty("MedFirmName", str(firm, "Name"));
        row.addProperty("LocationAddress", str(firm, "Address"));
        return row;
    }

    /** Seven days of timings from the sent date (dd-MM-yyyy, today when absent), each split into its three periods. */
    private JsonElement week(Backend.Call c, JsonObject hours, JsonObject firm) {
        LocalDate from;
        try {
            from = c.get("Date").isEmpty() ? LocalDate.now() : LocalDate.parse(c.get("Date"), DAY);
        } catch (DateTimeParseException e) {
            throw new Backend.Refusal(400, "The date must be written as dd-MM-yyyy.");
        }
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate date = from.plusDays(i);
            String weekday = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            JsonObject holidays = firm == null ? null : firm.getAsJsonObject("Holidays");
            String holiday = holidays == null ? "" : str(holidays, String.format(Locale.US, "%02d-%02d", date.getMonthValue(), date.getDayOfMonth()));
            JsonArray spans = holiday.isEmpty() && hours != null && hours.has(weekday) ? hours.getAsJsonArray(weekday) : new JsonArray();
            JsonObject timing = new JsonObject();
            boolean now = false;
            String clock = LocalTime.now().toString().substring(0, 5);
            for (JsonElement span : spans) {
                String[] fromTo = span.getAsString().split("-");
                now |= date.equals(LocalDate.now()) && clock.compareTo(fromTo[0]) >= 0 && clock.compareTo(fromTo[1]) < 0;
            }
            for (int p = 0; p < PERIODS.length; p++) {
                String first = null, last = null;
                for (JsonElement span : spans) {
                    String[] fromTo = span.getAsString().split("-");
                    int period = fromTo[0].compareTo("12:00") < 0 ? 0 : fromTo[0].compareTo("17:00") < 0 ? 1 : 2;
                    if (period == p) {
                        first = first == null ? fromTo[0] : first;
                        last = fromTo[1];
                    }
                }
                JsonObject slot = new JsonObject();
                slot.addProperty("WeekDay", weekday);
                slot.addProperty("TimeFrom", first == null ? "" : first + ":00");
                slot.addProperty("TimeTo", last == null ? "" : last.equals("24:00") ? "23:59:59" : last + ":00");
                slot.addProperty("Period", PERIODS[p]);
                slot.addProperty("Enabled", first == null ? "0" : "1");
                timing.add(PERIODS[p], slot);
            }
            JsonObject day = new JsonObject();
            day.addProperty("Date", date.format(DAY));
            day.addProperty("IsHoliday", !holiday.isEmpty());
            day.addProperty("HolidayNote", holiday);
            day.addProperty("IsAvailableNow", now);
            day.addProperty("IsOpenNow", now);
            day.add("Timing", timing);
            days.add(day);
        }
        return days;
    }

    /** Likes or unlikes a doctor ("doctor", the DoctorID of one of his places) or a firm ("firm") for the signed-in user. */
    private JsonElement like(Backend.Call c, boolean like) {
        JsonObject user = b.caller(c, "user_id");
        if (user == null) {
            return fail("Please log in to like doctors and medical firms.");
        }
        JsonObject[] place = "doctor".equals(c.get("flag")) ? place(c.get("id")) : null;
        JsonObject record = place != null ? place[0] : "firm".equals(c.get("flag")) ? firm(c.get("id")) : null;
        if (record == null) {
            return fail("There is nothing to like here.");
        }
        JsonArray likes = record.getAsJsonArray("_likes");
        likes.remove(user.get("id"));
        if (like) {
            likes.add(user.get("id"));
        }
        JsonObject reply = ok(like ? "Added to your likes." : "Removed from your likes.");
        reply.addProperty("like", like ? "1" : "0");
        reply.addProperty("total_likes", likes.size());
        return reply;
    }

    /** The web link of a doctor's place (doc_id, firm_id) or of a firm (doc_id 0), as the app's share text builds it. */
    private JsonElement shareLink(Backend.Call c) {
        String doctorId = c.get("doc_id").isEmpty() ? "0" : c.get("doc_id");
        JsonObject[] place = doctorId.equals("0") ? null : place(doctorId);
        JsonObject firm = firm(c.get("firm_id"));
        if (firm == null || !doctorId.equals("0") && (place == null || !str(place[1], "MedfirmID").equals(str(firm, "MedfirmID")))) {
            return fail("There is no such doctor or medical firm to share.");
        }
        JsonObject reply = ok("");
        reply.addProperty("share_url", ReplacementServer.BASE_URL + "/web/?doc_id=" + doctorId + "&firm_id=" + str(firm, "MedfirmID"));
        return reply;
    }

    // ---- helpers ----

    /** The doctor and his place that the app's DoctorID names, or null. */
    JsonObject[] place(String id) {
        for (JsonElement d : b.seed.getAsJsonArray("doctors")) {
            JsonObject doctor = d.getAsJsonObject();
            for (JsonElement at : doctor.getAsJsonArray("Locations")) {
                if (id(doctor, at.getAsJsonObject()).equals(id)) {
                    return new JsonObject[]{doctor, at.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    static String id(JsonObject doctor, JsonObject at) {
        return at.has("DoctorID") ? str(at, "DoctorID") : str(doctor, "DoctorID");
    }

    private static String placeOr(JsonObject doctor, JsonObject at, String key) {
        return at.has(key) ? str(at, key) : str(doctor, key);
    }

    private JsonObject firm(String id) {
        return find(b.seed.getAsJsonArray("medical_firms"), "MedfirmID", id);
    }

    private static void likes(JsonObject row, String likeKey, String countKey, JsonObject record, JsonObject user) {
        JsonArray likes = record.getAsJsonArray("_likes");
        row.addProperty(likeKey, user != null && likes.contains(user.get("id")) ? "1" : "0");
        row.addProperty(countKey, String.valueOf(likes.size()));
    }

    /** The insurances the record takes (a doctor's or a firm's InsuranceIDs), as the app's Insurance model. */
    private JsonArray insurances(JsonObject record, JsonObject firm) {
        JsonArray list = new JsonArray();
        for (JsonElement id : record.getAsJsonArray("InsuranceIDs")) {
            JsonObject insurance = pub(find(b.seed.getAsJsonArray("insurances"), "InsuranceID", id.getAsString()));
            insurance.addProperty("MedicalFirmID", str(firm, "MedfirmID"));
            list.add(insurance);
        }
        return list;
    }

    private JsonArray procedures(JsonObject at) {
        JsonArray list = new JsonArray();
        for (JsonElement id : list(at, "ProcedureIDs")) {
            list.add(pub(find(b.seed.getAsJsonArray("procedures"), "id", id.getAsString())));
        }
        return list;
    }

    private static JsonArray list(JsonObject record, String key) {
        JsonArray list = record.getAsJsonArray(key);
        return list == null ? new JsonArray() : list.deepCopy();
    }
}
