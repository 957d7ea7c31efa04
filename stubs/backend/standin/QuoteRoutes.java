package standin;

import static standin.Backend.*;

/** Stand-in backend routes for the quotation and invoice screens (masters data, save quote and invoice, lists per lead and per client, documents). */
final class QuoteRoutes {

    private QuoteRoutes() { }

    static void register() {
    }
}
