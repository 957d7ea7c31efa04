package standin;

import static standin.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/** Stand-in backend routes for the school modules (the app's menus, the dashboard counts, menu items, alerts and events with their attachments, profile, password change; the catalog and the school users are StartRoutes'). */
final class SchoolRoutes {

    private SchoolRoutes() { }

    /** The screens call SchoolLineService paths, and ViewSendAlert the same paths without that prefix. */
    private static void both(String methods, String path, Route route) {
        on(methods, "SchoolLineService/" + path, route);
        on(methods, path, route);
    }

    static void register() {
        // the recipients' levels the alert and event screens choose from: a school's categories (each assigns classes),
        // the classes of the categories chosen (level1 = category name), their sections (level2 = class id), the students
        // of those classes and sections (level3 = section id); each as {ID, Name, IsSelected}
        both("GET", "api/CategoryAssign/GetLevel1", r -> where("alert_categories", "SchoolId", r.p("schoolId")).stream()
                .map(c -> level(s(c, "ID"), s(c, "Name"))).collect(Collectors.toList()));
        both("GET", "api/CategoryAssign/GetLevel2", r -> {
            List<String> names = all(r, "level1"), classes = new java.util.ArrayList<>();
            for (JsonObject c : where("alert_categories", "SchoolId", r.p("schoolId"))) {
                if (names.contains(s(c, "Name"))) for (JsonElement id : c.getAsJsonArray("ClassIds")) classes.add(id.getAsString());
            }
            return where("classes", "SchoolId", r.p("schoolId")).stream().filter(c -> classes.contains(s(c, "Id")))
                    .map(c -> level(s(c, "Id"), s(c, "ClassName"))).collect(Collectors.toList());
        });
        both("GET", "api/CategoryAssign/GetLevel3", r -> where("sections", "SchoolId", r.p("schoolId")).stream()
                .filter(x -> all(r, "level2").contains(s(x, "ClassId"))).map(x -> level(s(x, "Id"), s(x, "SectionName"))).collect(Collectors.toList()));
        both("GET", "api/CategoryAssign/GetLevel4", r -> where("students", "SchoolId", r.p("schoolId")).stream()
                .filter(x -> all(r, "level2").contains(s(x, "ClassId")) && all(r, "level3").contains(s(x, "SectionId")))
                .map(x -> level(s(x, "Id"), s(x, "StudentFirstName") + " " + s(x, "StudentLastName"))).collect(Collectors.toList()));

        // alerts and events are "items" of a menu (MenuId = the menu's core id)
        both("GET", "api/Items/GetMenuItems", r -> where("items", "MenuId", r.p("menuId")).stream()
                .filter(o -> !o.get("IsDeleted").getAsBoolean()).map(SchoolRoutes::listed).collect(Collectors.toList()));
        both("GET", "api/Items/GetItem", r -> {
            JsonObject item = first("items", "ItemId", r.p("itemId"));
            return item == null ? new Reply(404, message("Item not found")) : full(item);
        });
        both("POST", "api/Items/AddWithFilter", r -> {
            JsonObject item = r.json();
            if (str(item, "Title").isEmpty() || str(item, "MenuId").isEmpty()) return new Reply(400, message("Title and MenuId are required"));
            JsonArray files = item.has("Attachments") ? item.remove("Attachments").getAsJsonArray() : new JsonArray();
            item.addProperty("PushNotified", Boolean.parseBoolean(r.p("PushNotified")));
            item.addProperty("SMSSent", Boolean.parseBoolean(r.p("sendSMS")));
            add("items", "ItemId", item);
            storeAttachments(item, files);
            push(item);
            return "\"" + s(item, "ItemId") + "\"";
        });
        both("POST,PUT", "api/Items/Update", r -> {
            JsonObject item = first("items", "ItemId", r.p("itemId"));
            if (item == null) return new Reply(404, message("Item not found"));
            JsonObject edit = r.json();
            JsonArray files = edit.has("Attachments") ? edit.remove("Attachments").getAsJsonArray() : new JsonArray();
            for (String f : edit.keySet()) if (!f.equals("ItemId")) item.add(f, edit.get(f));
            JsonArray fresh = new JsonArray();
            for (JsonElement f : files) if (str(f.getAsJsonObject(), "Id").isEmpty()) fresh.add(f);
            storeAttachments(item, fresh);
            return "\"" + s(item, "ItemId") + "\"";
        });
        // deleting an item keeps it in the store, marked deleted (the lists leave it out)
        both("DELETE", "api/Items/Delete/", r -> {
            JsonObject item = first("items", "ItemId", r.path.substring(r.path.lastIndexOf('/') + 1));
            if (item == null) return new Reply(404, message("Item not found"));
            item.addProperty("IsDeleted", true);
            return true;
        });
        // a user's pinned items
        both("GET", "api/pins/IsUserPinned", r -> where("pins", "userId", r.p("userId")).stream().anyMatch(o -> eq(o, "itemId", r.p("itemId"))));
        both("POST", "api/pins/Add", r -> {
            if (first("items", "ItemId", r.p("itemId")) == null) return false;
            if (where("pins", "userId", r.p("userId")).stream().noneMatch(o -> eq(o, "itemId", r.p("itemId")))) {
                JsonObject pin = new JsonObject();
                pin.addProperty("userId", r.p("userId"));
                pin.addProperty("itemId", r.p("itemId"));
                add("pins", "id", pin);
            }
            return true;
        });
        both("DELETE", "api/pins/Delete", r -> table("pins").removeIf(o -> eq(o, "userId", r.p("userId")) && eq(o, "itemId", r.p("itemId"))));
        both("GET", "api/Items/GetAttachment", r -> {
            JsonObject a = first("attachments", "Id", r.p("id"));
            return a == null ? new Reply(404, message("Attachment not found")) : a;
        });

        // the menus of a school for a role and app (HomeScreen, homescreen): its tabs and the menus the role sees, each with
        // its placements in that app (UserAppMenu puts a placement's menu on the tab its tab_name names)
        on("GET", "api/v1/skap_school_menu/get_user_menus", r -> {
            JsonObject o = new JsonObject();
            JsonArray tabs = new JsonArray(), menus = new JsonArray();
            for (JsonObject t : where("app_tabs", "school_id", r.p("school_id")))
                if (eq(t, "app_type", r.p("app_type"))) tabs.add(without(t, "school_id"));
            String notification = null;
            for (JsonObject m : where("app_menus", "school_id", r.p("school_id"))) {
                if (!m.getAsJsonArray("role_ids").toString().toLowerCase().contains("\"" + String.valueOf(r.p("role_id")).toLowerCase() + "\"")) continue;
                JsonObject menu = without(m, "school_id", "role_ids", "placements");
                JsonArray placements = new JsonArray();
                for (JsonElement pl : m.getAsJsonArray("placements"))
                    if (eq(pl.getAsJsonObject(), "app_type", r.p("app_type"))) placements.add(pl);
                menu.add("placements", placements);
                menus.add(menu);
                if ("notification".equalsIgnoreCase(s(m, "menu_title"))) notification = s(m, "menu_core_id");
            }
            o.add("school_tabs", tabs);
            o.add("school_menus", menus);
            o.addProperty("updated_on", 0);
            o.addProperty("notification_menu_id", notification);
            return o;
        });

        // the lead-to-invoice counts of a school between two dates (UserDashboard): leads, quotes and invoices dated in it
        on("GET", "api/v1/crm_status_dashboard/get_dashboard", r -> {
            String from = String.valueOf(r.p("from_date")), to = String.valueOf(r.p("to_date"));
            List<JsonObject> leads = dated("crm_leads", "created_datetime", r.p("school_id"), from, to);
            List<JsonObject> quotes = dated("quotes", "voucher_date", r.p("school_id"), from, to);
            List<JsonObject> invoices = dated("invoices", "voucher_date", r.p("school_id"), from, to);
            JsonArray out = new JsonArray();
            out.add(count("opportunity", "Opportunity", leads.size()));
            out.add(count("quote", "Quote", quotes.size()));
            out.add(count("signed", "Signed", invoices.size()));
            out.add(count("uninvoiced", "Uninvoiced", quotes.stream().filter(q -> table("invoices").stream().noneMatch(i -> eq(i, "quote_id", s(q, "id")))).count()));
            out.add(count("unpaid", "Unpaid", invoices.stream().filter(i -> i.get("is_paid").getAsInt() == 0).count()));
            out.add(count("paid", "Paid", invoices.stream().filter(i -> i.get("is_paid").getAsInt() == 1).count()));
            return out;
        });

        // password change of the caller (Authorization: bearer <token>): the old password must match
        on("POST", "SchoolLineService/api/Account/ChangePassword", r -> {
            JsonObject u = caller(r);
            if (u == null) return new Reply(401, message("Authorization has been denied for this request."));
            JsonObject b = r.json();
            if (!str(b, "OldPassword").equals(s(u, "Password"))) return new Reply(400, message("Incorrect password."));
            if (str(b, "NewPassword").isEmpty() || !str(b, "NewPassword").equals(str(b, "ConfirmPassword")))
                return new Reply(400, message("The new password and confirmation password do not match."));
            u.addProperty("Password", str(b, "NewPassword"));
            return "\"Password changed\"";
        });
        // profile edit of the caller: the fields sent replace the stored ones
        on("POST", "SchoolLineService/api/Account/UpdateUserInfo", r -> {
            JsonObject u = caller(r);
            if (u == null) return new Reply(401, message("Authorization has been denied for this request."));
            JsonObject b = r.json();
            for (String f : new String[]{"FirstName", "LastName", "Phone", "EmailAddress"})
                if (b.has(f)) u.addProperty(f, str(b, f));
            u.addProperty("Name", s(u, "FirstName") + " " + s(u, "LastName"));
            u.addProperty("Email", s(u, "EmailAddress"));
            return without(u, "Password");
        });

    }

    /** A school's records whose date field (its first 10 characters) lies between two yyyy-MM-dd dates. */
    private static List<JsonObject> dated(String table, String field, String schoolId, String from, String to) {
        return where(table, "school_id", schoolId).stream().filter(o -> {
            String day = str(o, field).length() < 10 ? "" : str(o, field).substring(0, 10);
            return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
        }).collect(Collectors.toList());
    }

    private static JsonObject count(String id, String name, long count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("count", count);
        return o;
    }

    private static JsonObject level(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Name", name);
        o.addProperty("IsSelected", false);
        return o;
    }

    /** Every value of a query field given more than once (level1=..&level1=..). */
    private static List<String> all(Req r, String name) {
        List<String> values = new java.util.ArrayList<>();
        String q = r.ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            if (kv.startsWith(name + "=")) values.add(java.net.URLDecoder.decode(kv.substring(name.length() + 1), java.nio.charset.StandardCharsets.UTF_8));
        }
        return values;
    }

    /** The push host's part: one push a recipient user of a sent item (a chosen student's own user and parent, a chosen
     * staff user), holding the columns the app's push service stores; a test hands a user's pushes to that service. */
    private static void push(JsonObject item) {
        JsonObject menu = first("app_menus", "menu_core_id", s(item, "MenuId"));
        java.util.Set<String> users = new java.util.LinkedHashSet<>();
        for (JsonElement id : item.getAsJsonArray("Level4Selection")) {
            if (id.isJsonNull()) continue;
            JsonObject student = first("students", "Id", id.getAsString());
            if (student != null) {
                for (String f : new String[]{"UserId", "ParentUserId"}) if (s(student, f) != null) users.add(s(student, f));
            } else if (first("users", "UserId", id.getAsString()) != null) {
                users.add(id.getAsString());
            }
        }
        for (String user : users) {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", user);
            p.addProperty("Menu_ID", s(item, "MenuId"));
            p.addProperty("Item_ID", s(item, "ItemId"));
            p.addProperty("Title", s(item, "Title"));
            p.addProperty("Menu_Type", menu == null ? "" : s(menu, "menu_type_id"));
            p.addProperty("Icon_Image_URL", menu == null ? "" : s(menu, "icon_image_url"));
            p.addProperty("Created_On", str(item, "CreatedOn").replace(' ', 'T'));
            p.addProperty("Last_Updated_On", str(item, "LastModifiedOn").replace(' ', 'T'));
            p.addProperty("URL", str(item, "ItemUrl"));
            add("pushes", "id", p);
        }
    }

    private static void storeAttachments(JsonObject item, JsonArray files) {
        for (JsonElement f : files) {
            JsonObject a = new JsonObject();
            a.addProperty("ItemId", s(item, "ItemId"));
            a.addProperty("AttachmentName", str(f.getAsJsonObject(), "AttachmentName"));
            a.addProperty("Attachment", str(f.getAsJsonObject(), "Attachment"));
            add("attachments", "Id", a);
        }
    }

    /** An item as lists show it: its attachments named by id. */
    private static JsonObject listed(JsonObject item) {
        JsonObject o = item.deepCopy();
        JsonArray ids = new JsonArray();
        for (JsonObject a : where("attachments", "ItemId", s(item, "ItemId"))) ids.add(s(a, "Id"));
        o.add("Attachments", ids);
        return o;
    }

    /** An item with its attachments. */
    private static JsonObject full(JsonObject item) {
        JsonObject o = item.deepCopy();
        JsonArray all = new JsonArray();
        List<JsonObject> files = where("attachments", "ItemId", s(item, "ItemId"));
        for (JsonObject a : files) all.add(a);
        o.add("Attachments", all);
        return o;
    }

    private static String str(JsonObject o, String field) {
        String v = s(o, field);
        return v == null ? "" : v.trim();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }
}
