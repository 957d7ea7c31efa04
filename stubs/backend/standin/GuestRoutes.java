package standin;

import static standin.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** Stand-in backend routes for the guest and sign-in screens (catalog menus and tips, attachments, availability, lead and contact creation, sign-in, user info, password reset). */
final class GuestRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private GuestRoutes() { }

    static void register() {
        // catalog files (pictures, videos, attachments): one route per name in scm_files, served from the current store
        for (JsonObject f : table("scm_files")) {
            on("GET", "files/scm_pictures/" + s(f, "name"), r -> {
                JsonObject now = first("scm_files", "name", s(f, "name"));
                return now == null ? new Reply(404, err("no file")) : s(now, "content");
            });
        }

        // the user behind the token, with the classes and sections listed on the user record
        on("GET", "getuserinfo", r -> {
            JsonObject u = caller(r);
            if (u == null) return new Reply(401, message("Authorization has been denied for this request."));
            if (!String.valueOf(s(u, "UserId")).equalsIgnoreCase(String.valueOf(r.p("userId")))) return new Reply(409, message("User mismatch"));
            JsonObject o = without(u, "Password", "SchoolId", "RoleId", "UserId", "Name", "Email", "ClassIds", "SectionIds");
            o.add("UserClasses", ids(u, "ClassIds"));
            o.add("UserSections", ids(u, "SectionIds"));
            return o;
        });

        // the students whose parent is the given user (a student's own account: its own record), with class and section names
        on("GET", "getStudentsByParentId", r -> table("students").stream()
                .filter(st -> eq(st, "ParentUserId", r.p("parentId")) || eq(st, "UserId", r.p("parentId"))).map(st -> {
            JsonObject o = st.deepCopy();
            JsonObject cls = first("classes", "Id", s(st, "ClassId")), sec = first("sections", "Id", s(st, "SectionId"));
            o.addProperty("Class", cls == null ? "" : s(cls, "ClassName"));
            o.addProperty("Section", sec == null ? "" : s(sec, "SectionName"));
            o.addProperty("FullName", s(st, "StudentFirstName") + " " + s(st, "StudentLastName"));
            return o;
        }).collect(Collectors.toList()));

        // push registration of the signed-in user's device (one record per device id)
        on("POST", "deviceregister", r -> {
            JsonObject u = caller(r);
            if (u == null) return new Reply(401, message("Authorization has been denied for this request."));
            JsonObject d = r.json();
            remove("devices", "DeviceId", s(d, "DeviceId"));
            d.addProperty("UserId", s(u, "UserId"));
            return "\"" + s(add("devices", "Id", d), "Id") + "\"";
        });

        // password reset: a stored e-mail address gets a reset record, any other address is refused
        on("GET,POST", "SchoolLineService/api/Account/ResetPasswordMail", r -> {
            String email = r.p("EmailAddress");
            JsonObject u = table("users").stream().filter(o -> eq(o, "EmailAddress", email) || eq(o, "Email", email)).findFirst().orElse(null);
            if (u == null) return new Reply(400, message("No user is registered with the email address " + email + "."));
            JsonObject o = new JsonObject();
            o.addProperty("UserId", s(u, "UserId"));
            o.addProperty("EmailAddress", email.trim());
            o.addProperty("RequestedOn", LocalDateTime.now().withNano(0).format(STAMP));
            add("password_resets", "id", o);
            return "\"A password reset link has been sent to " + email.trim() + "\"";
        });

        // free slots per day for the given staff: their working hours cut into slots, a slot clashes when every
        // staff member who works it has an appointment overlapping it
        on("POST", "api/v1/apt_event/availability", r -> {
            JsonObject q = r.json();
            LocalDate from = LocalDate.parse(q.get("from_date").getAsString(), DAY), to = LocalDate.parse(q.get("to_date").getAsString(), DAY);
            Set<String> staff = new LinkedHashSet<>();
            JsonElement ids = q.get("staff_ids");
            // the screens put a Gson JsonArray into an org.json object, which writes it as a string holding the array
            if (ids.isJsonPrimitive()) ids = com.google.gson.JsonParser.parseString(ids.getAsString());
            for (JsonElement e : ids.getAsJsonArray()) staff.add(e.getAsString().toLowerCase());
            List<JsonObject> hours = table("staff_hours").stream().filter(h -> staff.contains(String.valueOf(s(h, "staff_id")).toLowerCase())).collect(Collectors.toList());
            List<JsonObject> out = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                int weekday = d.getDayOfWeek().getValue();
                Map<String, List<JsonObject>> byWindow = new java.util.TreeMap<>();
                for (JsonObject h : hours) {
                    if (!h.getAsJsonArray("weekdays").toString().matches(".*\\b" + weekday + "\\b.*")) continue;
                    LocalTime t = LocalTime.parse(s(h, "from_time")), end = LocalTime.parse(s(h, "to_time"));
                    int len = h.get("slot_minutes").getAsInt();
                    for (; !t.plusMinutes(len).isAfter(end); t = t.plusMinutes(len))
                        byWindow.computeIfAbsent(t + ":00|" + t.plusMinutes(len) + ":00", k -> new ArrayList<>()).add(h);
                }
                JsonArray slots = new JsonArray();
                int free = 0;
                for (Map.Entry<String, List<JsonObject>> w : byWindow.entrySet()) {
                    String[] ft = w.getKey().split("\\|");
                    LocalDateTime a = d.atTime(LocalTime.parse(ft[0])), b = d.atTime(LocalTime.parse(ft[1]));
                    boolean clash = w.getValue().stream().allMatch(h -> booked(s(h, "staff_id"), a, b));
                    JsonObject slot = new JsonObject();
                    slot.addProperty("from_time", ft[0]);
                    slot.addProperty("to_time", ft[1]);
                    slot.addProperty("clash", clash ? 1 : 0);
                    slots.add(slot);
                    if (!clash) free++;
                }
                if (slots.size() == 0) continue;
                JsonObject day = new JsonObject();
                day.addProperty("for_date", d.toString());
                day.addProperty("free_slots", free);
                day.add("slots", slots);
                out.add(day);
            }
            return out;
        });

        // a catalog request: stores the lead with its contact details, the item's field values and any booked appointment
        on("POST", "api/v1/scm_service_request/create_lead", r -> {
            JsonObject item = first("catalog_items", "id", r.p("scm_item_id"));
            if (item == null) return failed("Unknown catalog item " + r.p("scm_item_id"));
            for (String f : new String[]{"mobile_number", "personal_email_id", "primary_contact_first_name"})
                if (r.p(f) == null || r.p(f).trim().isEmpty()) return failed("Contact details are required: " + f);
            String prefix = "cia_" + s(item, "id") + "_";
            for (JsonElement e : item.getAsJsonArray("attributes")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("is_mandatory").getAsInt() == 1 && a.get("is_active").getAsInt() == 1 && !hasValue(r, prefix + s(a, "id")))
                    return failed(s(a, "attribute_label") + " is required");
            }
            JsonObject client = r.p("client_id") == null ? null : first("users", "UserId", r.p("client_id"));
            JsonObject lead = new JsonObject();
            lead.addProperty("lead_status", "New");
            lead.addProperty("lead_owner", r.p("lead_owner"));
            lead.addProperty("lead_source", "Catalog");
            lead.addProperty("brand_name", s(item, "name"));
            lead.addProperty("scm_item_id", item.get("id").getAsInt());
            lead.addProperty("skype_id", client == null ? null : s(client, "UserId"));
            for (String f : new String[]{"primary_contact_first_name", "primary_contact_last_name", "mobile_number", "personal_email_id"}) lead.addProperty(f, r.p(f));
            lead.addProperty("created_by", client == null ? null : s(client, "UserId"));
            lead.addProperty("created_datetime", LocalDateTime.now().withNano(0).format(STAMP));
            lead.addProperty("school_id", r.p("school_id"));
            add("crm_leads", "id", lead);
            String leadId = s(lead, "id");
            JsonArray upcoming = new JsonArray();
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                if (!p.getKey().startsWith(prefix)) continue;
                String rest = p.getKey().substring(prefix.length());
                if (rest.endsWith("_appointment_start")) {
                    String attr = rest.replace("_appointment_start", "");
                    JsonObject ap = new JsonObject();
                    ap.addProperty("lead_id", lead.get("id").getAsInt());
                    ap.addProperty("client_id", s(lead, "skype_id"));
                    ap.addProperty("with_whom_id", r.p(prefix + attr + "_staff_id"));
                    ap.addProperty("visit_date_time", p.getValue());
                    ap.addProperty("end_time", r.p(prefix + attr + "_appointment_end"));
                    upcoming.add(add("crm_appointments", "id", ap));
                } else if (!rest.contains("_appointment_") && !rest.endsWith("_staff_id")) {
                    JsonObject v = new JsonObject();
                    v.addProperty("lead_id", leadId);
                    v.addProperty("attribute_id", rest.replaceAll("\\[\\d+\\]$", ""));
                    v.addProperty("value", p.getValue());
                    add("lead_values", "id", v);
                }
            }
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                JsonObject doc = new JsonObject();
                doc.addProperty("lead_id", leadId);
                doc.addProperty("name", r.fileNames.getOrDefault(f.getKey().replaceAll("#\\d+$", ""), f.getKey()));
                doc.addProperty("content", new String(f.getValue(), StandardCharsets.ISO_8859_1));
                add("lead_files", "id", doc);
            }
            JsonObject rd = new JsonObject();
            rd.addProperty("status_changed", false);
            rd.addProperty("old_status", "");
            rd.addProperty("new_status", "New");
            rd.add("lead", lead);
            rd.add("lead_upcoming_appointments", upcoming);
            JsonObject o = new JsonObject();
            o.addProperty("error", false);
            o.addProperty("message", "Your request has been submitted.");
            o.add("return_data", rd);
            return o;
        });
    }

    private static boolean hasValue(Req r, String key) {
        if (r.p(key) != null && !r.p(key).trim().isEmpty()) return true;
        if (r.params.keySet().stream().anyMatch(k -> k.startsWith(key + "[") || k.startsWith(key + "_appointment_start"))) return true;
        return r.files.keySet().stream().anyMatch(k -> k.startsWith(key + "[]"));
    }

    private static boolean booked(String staffId, LocalDateTime a, LocalDateTime b) {
        return where("crm_appointments", "with_whom_id", staffId).stream().anyMatch(ap -> {
            LocalDateTime s = LocalDateTime.parse(s(ap, "visit_date_time"), STAMP);
            String end = s(ap, "end_time");
            LocalDateTime e = end != null && end.length() == 19 ? LocalDateTime.parse(end, STAMP) : s.plusMinutes(1);
            return s.isBefore(b) && e.isAfter(a);
        });
    }

    private static boolean isStaff(JsonObject u) {
        JsonObject role = first("roles", "RoleId", s(u, "RoleId"));
        String name = role == null ? "" : String.valueOf(s(role, "RoleName"));
        return !name.equalsIgnoreCase("Parent") && !name.equalsIgnoreCase("Student") && !name.equalsIgnoreCase("Referrer");
    }

    private static JsonArray ids(JsonObject u, String field) {
        JsonArray out = new JsonArray();
        if (u.has(field)) for (JsonElement e : u.getAsJsonArray(field)) {
            JsonObject o = new JsonObject();
            o.add("Id", e);
            out.add(o);
        }
        return out;
    }

    private static JsonObject failed(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    private static JsonObject err(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return o;
    }
}
