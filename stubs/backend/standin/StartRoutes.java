package standin;

import static standin.Backend.*;

/** Stand-in backend routes for the program's start (SplashActivity, BaseActivity start-up calls, catalog data, school setting, app version). */
final class StartRoutes {

    private StartRoutes() { }

    static void register() {
    }
}
