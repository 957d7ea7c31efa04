package standin;

import static standin.Backend.*;

/** Stand-in backend routes for the guest and sign-in screens (catalog menus and tips, attachments, availability, lead and contact creation, sign-in, user info, password reset). */
final class GuestRoutes {

    private GuestRoutes() { }

    static void register() {
    }
}
