package standin;

import static standin.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/** Stand-in backend routes for the school modules (menu items, alerts and events with their attachments, profile, password change; the catalog and the school users are StartRoutes'). */
final class SchoolRoutes {

    private SchoolRoutes() { }

    /** The screens call SchoolLineService paths, and ViewSendAlert the same paths without that prefix. */
    private static void both(String methods, String path, Route route) {
        on(methods, "SchoolLineService/" + path, route);
        on(methods, path, route);
    }

    static void register() {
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
        both("GET", "api/Items/GetAttachment", r -> {
            JsonObject a = first("attachments", "Id", r.p("id"));
            return a == null ? new Reply(404, message("Attachment not found")) : a;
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
