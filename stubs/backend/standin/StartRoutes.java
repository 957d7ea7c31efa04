package standin;

import static standin.Backend.*;

import com.google.gson.JsonObject;

import java.util.stream.Collectors;

/** Stand-in backend routes for the program's start (SplashActivity, BaseActivity start-up calls, catalog data, school setting, app version). */
final class StartRoutes {

    private StartRoutes() { }

    static void register() {
        // the school's users other than parents, students and referrers (the staff Promotion, homescreen and the alert/event screens read)
        on("GET", "SchoolLineService/api/School/GetSchoolUsersOnly", r -> where("users", "SchoolId", r.p("schoolId")).stream().filter(u -> {
            JsonObject role = first("roles", "RoleId", s(u, "RoleId"));
            String name = role == null ? "" : s(role, "RoleName");
            return !name.equalsIgnoreCase("Parent") && !name.equalsIgnoreCase("Student") && !name.equalsIgnoreCase("Referrer");
        }).map(u -> {
            // the Gson models (staffdetails) read UserId, the Volley screens (SendNewAlert, SendEvent, ...) userId and schoolId
            JsonObject o = without(u, "Password");
            o.addProperty("userId", s(u, "UserId"));
            o.addProperty("schoolId", s(u, "SchoolId"));
            return o;
        }).collect(Collectors.toList()));

        // the school's catalog items (with their form attributes) and the field types a form can hold
        on("GET", "api/v1/scm_catalog_item", r -> where("catalog_items", "school_id", r.p("school_id")));
        on("GET", "api/v1/scm_catalog_item/field_types", r -> table("catalog_field_types"));

        // the school's settings (SettingValue: the role ids left out of the booking staff list)
        on("GET", "api/v1/skap_school_setting", r -> where("school_settings", "school_id", r.p("school_id")));

        // the published version of an app (app_type android, app_id its package)
        on("GET", "api/v1/skap_app_version", r -> table("app_versions").stream()
                .filter(v -> eq(v, "app_type", r.p("app_type")) && eq(v, "app_id", r.p("app_id"))).collect(Collectors.toList()));
    }
}
