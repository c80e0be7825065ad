// The replacement server's search paths: the specialities, the Home form's find, the doctors
// of a speciality or a firm, the firm list, the type-ahead suggestions, the global search, the
// insurance list of the filter and the API error log. Each answer is computed from the seed's
// specialities, medical_firms, doctors and insurances and from the request.
//
// A doctor works at one or more firms ("Locations"), each with its weekly hours ("Hours": weekday ->
// ["HH:mm-HH:mm", ...]); a firm is in one of the seed's locations (cities) and has coordinates. The
// users who like a doctor or a firm are in its "_likes" (user ids); a user's insurances are the
// user's "_insurance_ids". Pages are Backend.PAGE_SIZE long; the ids the app already holds are left out.
package com.pelrelor.server;

import static com.pelrelor.server.Backend.PAGE_SIZE;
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
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SearchApi {
    /** "Near me" finds the doctors who work within this distance of the sent coordinates. */
    static final double NEAR_ME_KM = 5;

    private final Backend b;
    private final List<JsonObject> apiLog = new ArrayList<>();

    SearchApi(Backend b) {
        this.b = b;
        b.route("speciality", this::specialities);
        b.route("find_doctor", this::findDoctors);
        b.route("doctor", this::doctorList);
        b.route("medicalfirm", this::firmList);
        b.route("autosuggestion", this::suggestions);
        b.route("globalsearch_v3", this::globalSearch);
        b.route("getinsurance", this::insurances);
        b.route("apilog", c -> {
            apiLog.add(c.params);
            return ok("Logged.");
        });
        b.onReset(apiLog::clear);
    }

    private JsonElement specialities(Backend.Call c) {
        JsonObject user = b.caller(c, "userId");
        if (user != null && !"Y".equals(str(user, "mobile_verification"))) {
            return Backend.unverified();
        }
        List<JsonObject> list = records("specialities");
        list.sort(Comparator.comparingInt(s -> Integer.parseInt(str(s, "OrderNo"))));
        return with(ok(""), "data", array(list));
    }

    /** The Home form: speciality, city, the weekday of the date, open now, near me, and the filter. */
    private JsonElement findDoctors(Backend.Call c) {
        JsonObject user = b.caller(c, "user_id");
        JsonObject filter = filterOf(c);
        boolean nearMe = "1".equals(c.get("is_near_me"));
        double[] here = nearMe ? coordinates(c.get("cur_latitude"), c.get("cur_longitude")) : null;
        if (nearMe && here == null) {
            return fail("Your location is not known yet. Turn on location to find doctors near you.");
        }
        String weekday = c.get("date").isEmpty() ? null
                : LocalDate.parse(c.get("date")).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject doctor : records("doctors")) {
            if (!c.get("speciality_id").isEmpty() && !ids(doctor, "SpecialityIDs").contains(c.get("speciality_id")) || !passes(doctor, filter)) {
                continue;
            }
            List<JsonObject> firms = new ArrayList<>();
            for (JsonElement e : doctor.getAsJsonArray("Locations")) {
                JsonObject at = e.getAsJsonObject();
                JsonObject firm = firm(str(at, "MedfirmID"));
                boolean matches = (c.get("location_id").isEmpty() || c.get("location_id").equals(str(firm, "LocationID")))
                        && (here == null || distanceKm(here, firm) <= NEAR_ME_KM)
                        && (weekday == null || at.getAsJsonObject("Hours").has(weekday))
                        && (!"1".equals(c.get("is_open_now_only")) || openAt(at, now));
                if (matches) {
                    firms.add(firm);
                }
            }
            if (!firms.isEmpty()) {
                firms.sort(Comparator.comparingDouble(f -> here == null ? 0 : distanceKm(here, f)));
                rows.add(doctorRow(doctor, firms.get(0), firms.size() > 1, user));
            }
        }
        if (rows.isEmpty()) {
            return fail(filter != null ? "No doctors match this filter." : "No doctors were found for this search. Try another day or location.");
        }
        if (here != null) {
            rows.sort(Comparator.comparingDouble(r -> distanceKm(here, firm(str(r, "MedfirmID")))));
        }
        sort(rows, filter);
        JsonObject data = new JsonObject();
        data.add("doctors_arr", array(rows));
        data.add("medicalfirm_arr", new JsonArray());
        return with(ok(""), "data", data);
    }

    /**
     * The doctors of a speciality ("speciality", id) or of a firm ("medicalfirm", id) whose name or
     * speciality holds the search text (as the search key's), a page at a time.
     */
    private JsonElement doctorList(Backend.Call c) {
        JsonObject user = b.caller(c, "user_id");
        JsonObject filter = filterOf(c);
        String id = c.get("id");
        boolean ofFirm = "medicalfirm".equals(c.get("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject doctor : records("doctors")) {
            JsonObject firm = null;
            for (JsonElement at : doctor.getAsJsonArray("Locations")) {
                if (!ofFirm || id.equals(str(at.getAsJsonObject(), "MedfirmID"))) {
                    firm = firm(str(at.getAsJsonObject(), "MedfirmID"));
                    break;
                }
            }
            boolean inList = ofFirm ? firm != null : ids(doctor, "SpecialityIDs").contains(id);
            if (inList && passes(doctor, filter) && matches(c.get("searchText"), doctor)) {
                rows.add(doctorRow(doctor, firm, !ofFirm && doctor.getAsJsonArray("Locations").size() > 1, user));
            }
        }
        if (rows.isEmpty()) {
            return fail(filter != null ? "No doctors match this filter." : "No doctors were found.");
        }
        sort(rows, filter);
        JsonObject reply = page(rows, c, "DoctorID", "ExistingDoctorIds");
        reply.addProperty("total_record_limit", rows.size());
        return reply;
    }

    /** The firms whose names hold the search text, narrowed by the filter's insurances, a page at a time. */
    private JsonElement firmList(Backend.Call c) {
        JsonObject user = b.caller(c, "user_id");
        JsonObject filter = filterOf(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject firm : records("medical_firms")) {
            if (named(c.get("searchText"), firm, "Name", "NameAR") && accepts(firm, filter)) {
                rows.add(firmRow(firm, user));
            }
        }
        if (rows.isEmpty()) {
            return fail(filter != null ? "No medical firms match this filter." : "No medical firms were found.");
        }
        sort(rows, filter);
        return page(rows, c, "MedicalID", "ExistingFirmIds");
    }

    /** Doctors, firms and specialities whose names hold the typed text. */
    private JsonElement suggestions(Backend.Call c) {
        String text = c.get("searchText").trim();
        JsonArray data = new JsonArray();
        suggest(data, text, "doctors", "doctor", "DoctorID", "doctorName", "doctorNameAR");
        suggest(data, text, "medical_firms", "medicalfirm", "MedfirmID", "Name", "NameAR");
        suggest(data, text, "specialities", "speciality", "SpecialityID", "Name", "NameAR");
        JsonObject reply = data.size() == 0 ? fail("No suggestions found.") : ok("");
        reply.add("data", data);
        return reply;
    }

    private void suggest(JsonArray data, String text, String list, String flag, String idKey, String name, String nameAr) {
        for (JsonObject record : records(list)) {
            if (text.length() >= 3 && named(text, record, name, nameAr)) {
                JsonObject item = new JsonObject();
                item.addProperty("flag", flag);
                item.addProperty("id", str(record, idKey));
                item.addProperty("Name", str(record, name));
                item.addProperty("NameAR", str(record, nameAr));
                item.addProperty("sortby", String.valueOf(data.size() + 1));
                data.add(item);
            }
        }
    }

    /**
     * The search key: doctors whose name or speciality holds the text, the other doctors of the firms
     * whose name holds it, and those firms; all at once (the app shows ten and more on scroll).
     */
    private JsonElement globalSearch(Backend.Call c) {
        JsonObject user = b.caller(c, "user_id");
        JsonObject filter = filterOf(c);
        String text = c.get("searchText").trim();
        List<JsonObject> firms = new ArrayList<>();
        for (JsonObject firm : records("medical_firms")) {
            if (named(text, firm, "Name", "NameAR") && accepts(firm, filter)) {
                firms.add(firm);
            }
        }
        List<JsonObject> doctors = new ArrayList<>();
        List<JsonObject> firmDoctors = new ArrayList<>();
        for (JsonObject doctor : records("doctors")) {
            if (!passes(doctor, filter)) {
                continue;
            }
            List<JsonElement> at = new ArrayList<>();
            doctor.getAsJsonArray("Locations").forEach(at::add);
            if (matches(text, doctor)) {
                doctors.add(doctorRow(doctor, firm(str(at.get(0).getAsJsonObject(), "MedfirmID")), at.size() > 1, user));
                continue;
            }
            for (JsonElement e : at) {
                JsonObject firm = firm(str(e.getAsJsonObject(), "MedfirmID"));
                if (firms.contains(firm)) {
                    firmDoctors.add(doctorRow(doctor, firm, false, user));
                    break;
                }
            }
        }
        if (doctors.isEmpty() && firmDoctors.isEmpty() && firms.isEmpty()) {
            return fail(filter != null ? "No doctors or medical firms match this filter." : "No doctors or medical firms match \"" + text + "\".");
        }
        List<JsonObject> firmRows = new ArrayList<>();
        firms.forEach(f -> firmRows.add(firmRow(f, user)));
        sort(doctors, filter);
        sort(firmDoctors, filter);
        sort(firmRows, filter);
        JsonObject data = new JsonObject();
        data.add("doctors", array(doctors));
        data.add("medicalfirm_doctors", array(firmDoctors));
        data.add("medicalfirms", array(firmRows));
        JsonObject reply = with(ok(""), "data", data);
        reply.addProperty("active_tab", doctors.isEmpty() && firmDoctors.isEmpty() ? "medicalfirm" : "doctor");
        reply.addProperty("search_text", text);
        reply.addProperty("user_id", user == null ? 0 : user.get("id").getAsInt());
        return reply;
    }

    /** The insurances the filter offers, those of the user marked selected. */
    private JsonElement insurances(Backend.Call c) {
        JsonObject user = b.caller(c, "user_id");
        Set<String> own = user == null ? new HashSet<>() : ids(user, "_insurance_ids");
        JsonArray list = new JsonArray();
        for (JsonObject insurance : records("insurances")) {
            JsonObject item = pub(insurance);
            item.addProperty("isSelected", own.contains(str(insurance, "InsuranceID")) ? "1" : "0");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("insurance", list);
        return with(ok(""), "data", data);
    }

    // ---- rows ----

    /** A doctor as the lists show him, at one firm (or "Multiple locations"); the keys of all three list models. */
    private JsonObject doctorRow(JsonObject doctor, JsonObject firm, boolean multiple, JsonObject user) {
        JsonObject row = pub(doctor);
        row.remove("Locations");
        row.addProperty("Picture", str(doctor, "Thumb"));
        row.addProperty("doctorName_AR", str(doctor, "doctorNameAR"));
        row.addProperty("DoctorOccupation_AR", str(doctor, "DoctorOccupationAR"));
        JsonObject speciality = find(b.seed.getAsJsonArray("specialities"), "SpecialityID", ids(doctor, "SpecialityIDs").iterator().next());
        row.addProperty("SpecialityId", str(speciality, "SpecialityID"));
        row.addProperty("SpecialityName", str(speciality, "Name"));
        row.addProperty("SpecialityName_AR", str(speciality, "NameAR"));
        row.addProperty("MedfirmID", str(firm, "MedfirmID"));
        for (JsonElement at : doctor.getAsJsonArray("Locations")) {
            if (str(at.getAsJsonObject(), "MedfirmID").equals(str(firm, "MedfirmID")) && at.getAsJsonObject().has("DoctorID")) {
                row.addProperty("DoctorID", str(at.getAsJsonObject(), "DoctorID")); // the doctor's own id at this firm (DetailApi)
            }
        }
        for (String key : new String[]{"MedFirmName", "MedicalfirmName"}) {
            row.addProperty(key, str(firm, "Name"));
        }
        for (String key : new String[]{"MedFirmNameAR", "MedFirmName_AR", "MedicalfirmNameAR"}) {
            row.addProperty(key, str(firm, "NameAR"));
        }
        row.addProperty("LocationAddress", str(firm, "Address"));
        row.addProperty("Latitude", str(firm, "Latitude"));
        row.addProperty("Longitude", str(firm, "Longitude"));
        row.addProperty("Location", str(firm, "Latitude") + "," + str(firm, "Longitude"));
        row.addProperty("working_multiple", multiple);
        row.addProperty("book_again", b.bookings.bookAgain(user, doctor));
        row.addProperty("flag", "doctor");
        likes(row, doctor, user);
        return row;
    }

    private JsonObject firmRow(JsonObject firm, JsonObject user) {
        JsonObject row = pub(firm);
        row.addProperty("MedicalID", str(firm, "MedfirmID"));
        row.addProperty("Name_AR", str(firm, "NameAR"));
        row.addProperty("Location", str(firm, "Latitude") + "," + str(firm, "Longitude"));
        row.addProperty("flag", "medicalfirm");
        // The row's "Quick payment" hands these on to the payment screen; they are the merchant's.
        JsonObject merchant = find(b.seed.getAsJsonArray("merchants"), "MedfirmID", str(firm, "MedfirmID"));
        row.addProperty("PaymentRefundPolicy", str(merchant, "PaymentRefundPolicy"));
        row.addProperty("PaymentRefundPolicyAR", str(merchant, "PaymentRefundPolicyAR"));
        likes(row, firm, user);
        return row;
    }

    private static void likes(JsonObject row, JsonObject record, JsonObject user) {
        JsonArray likes = record.getAsJsonArray("_likes");
        row.addProperty("like", user != null && likes.contains(user.get("id")) ? "1" : "0");
        row.addProperty("total_likes", String.valueOf(likes.size()));
    }

    // ---- rules ----

    private static JsonObject filterOf(Backend.Call c) {
        JsonElement filter = c.params.get("filter_data");
        return filter != null && filter.isJsonObject() ? filter.getAsJsonObject() : null;
    }

    /** Gender (2 male, 3 female), fee ranges (1 free, 2 up to 10, 3 10 to 20, 4 above 20, 5 not specified), insurances. */
    private static boolean passes(JsonObject doctor, JsonObject filter) {
        if (filter == null) {
            return true;
        }
        int gender = filter.has("gender") ? filter.get("gender").getAsInt() : 0;
        if (gender == 2 && !"M".equals(str(doctor, "Gender")) || gender == 3 && !"F".equals(str(doctor, "Gender"))) {
            return false;
        }
        JsonArray fees = filter.getAsJsonArray("fees");
        if (fees != null && fees.size() > 0) {
            String fee = str(doctor, "DocFees");
            double amount = fee.isEmpty() ? -1 : Double.parseDouble(fee);
            int range = amount < 0 ? 5 : amount == 0 ? 1 : amount <= 10 ? 2 : amount <= 20 ? 3 : 4;
            boolean inRange = false;
            for (JsonElement e : fees) {
                inRange |= e.getAsInt() == range;
            }
            if (!inRange) {
                return false;
            }
        }
        return accepts(doctor, filter);
    }

    /** Whether the doctor or firm takes one of the filter's insurances (any, when it names none). */
    private static boolean accepts(JsonObject record, JsonObject filter) {
        JsonArray wanted = filter == null ? null : filter.getAsJsonArray("insurance");
        if (wanted == null || wanted.size() == 0) {
            return true;
        }
        for (JsonElement e : wanted) {
            if (ids(record, "InsuranceIDs").contains(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The filter's order (1 experience, 2 popularity), else featured first. Stable, so a near-me order stays among equals. */
    private static void sort(List<JsonObject> rows, JsonObject filter) {
        int sortBy = filter != null && filter.has("sortBy") ? filter.get("sortBy").getAsInt() : 0;
        if (sortBy == 1) {
            rows.sort(Comparator.comparingInt((JsonObject r) -> number(str(r, "Experience"))).reversed());
        } else if (sortBy == 2) {
            rows.sort(Comparator.comparingInt((JsonObject r) -> number(str(r, "total_likes"))).reversed());
        } else {
            rows.sort(Comparator.comparing((JsonObject r) -> !"1".equals(str(r, "Featured"))));
        }
    }

    /** The whole number in the text ("12 years" is 12), 0 when there is none (a firm has no experience). */
    private static int number(String text) {
        String digits = text.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Leaves out the ids the app holds (else skips the earlier pages) and answers one page with the count of pages. */
    private static JsonObject page(List<JsonObject> rows, Backend.Call c, String idKey, String heldKey) {
        Set<String> held = new HashSet<>(Arrays.asList(c.get(heldKey).split(",")));
        List<JsonObject> rest = new ArrayList<>();
        rows.stream().filter(r -> !held.contains(str(r, idKey))).forEach(rest::add);
        int page = c.get("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(c.get("page")));
        int from = rest.size() == rows.size() ? Math.min(rest.size(), (page - 1) * PAGE_SIZE) : 0;
        JsonObject reply = with(ok(""), "data", array(rest.subList(from, Math.min(rest.size(), from + PAGE_SIZE))));
        reply.addProperty("total_pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return reply;
    }

    private static boolean openAt(JsonObject at, LocalDateTime time) {
        JsonArray spans = at.getAsJsonObject("Hours").getAsJsonArray(time.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
        String clock = String.format(Locale.US, "%02d:%02d", time.getHour(), time.getMinute());
        for (JsonElement span : spans == null ? new JsonArray() : spans) {
            String[] fromTo = span.getAsString().split("-");
            if (clock.compareTo(fromTo[0]) >= 0 && clock.compareTo(fromTo[1]) < 0) {
                return true;
            }
        }
        return false;
    }

    private static double[] coordinates(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distanceKm(double[] here, JsonObject firm) {
        double lat1 = Math.toRadians(here[0]);
        double lat2 = Math.toRadians(Double.parseDouble(str(firm, "Latitude")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(str(firm, "Longitude")) - here[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Whether the text is empty or is found in the doctor's name or in the name of one of his specialities. */
    private boolean matches(String text, JsonObject doctor) {
        for (String id : ids(doctor, "SpecialityIDs")) {
            if (named(text, find(b.seed.getAsJsonArray("specialities"), "SpecialityID", id), "Name", "NameAR")) {
                return true;
            }
        }
        return named(text, doctor, "doctorName", "doctorNameAR");
    }

    /** Whether the text is empty or is found, ignoring case, in one of the record's names. */
    private static boolean named(String text, JsonObject record, String... keys) {
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        return wanted.isEmpty() || Arrays.stream(keys).anyMatch(k -> str(record, k).toLowerCase(Locale.ROOT).contains(wanted));
    }

    private static Set<String> ids(JsonObject record, String key) {
        Set<String> ids = new LinkedHashSet<>();
        JsonArray list = record.getAsJsonArray(key);
        if (list != null) {
            list.forEach(e -> ids.add(e.getAsString()));
        }
        return ids;
    }

    private JsonObject firm(String id) {
        return find(b.seed.getAsJsonArray("medical_firms"), "MedfirmID", id);
    }

    private List<JsonObject> records(String list) {
        List<JsonObject> records = new ArrayList<>();
        b.seed.getAsJsonArray(list).forEach(e -> records.add(e.getAsJsonObject()));
        return records;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }
}
