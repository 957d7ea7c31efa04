package standin;

import static standin.Backend.*;

/** Stand-in backend routes for the school modules (menu items, alerts and attachments, categories, events, catalog, dashboard data, profile, password change). */
final class SchoolRoutes {

    private SchoolRoutes() { }

    static void register() {
    }
}
