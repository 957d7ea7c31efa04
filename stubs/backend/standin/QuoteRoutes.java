package standin;

import static standin.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.stream.Collectors;

/** Stand-in backend routes for the quotation and invoice screens (masters data, save quote and invoice, lists per lead and per client, documents). */
final class QuoteRoutes {

    private QuoteRoutes() { }

    static void register() {
        // a lead's quotations, each with the invoices made from it; a lead's invoices
        on("GET", "api/v1/exp_qi/get_lead_quotes", r -> table("quotes").stream()
                .filter(q -> eq(q, "school_id", r.p("school_id")) && eq(q, "lead_id", r.p("lead_id"))).map(q -> {
                    JsonObject o = listed(q);
                    JsonArray inv = new JsonArray();
                    where("invoices", "quote_id", s(q, "id")).forEach(i -> inv.add(summary(i)));
                    o.add("invoices", inv);
                    return o;
                }).collect(Collectors.toList()));
        on("GET", "api/v1/exp_qi/get_lead_invoices", r -> table("invoices").stream()
                .filter(i -> eq(i, "school_id", r.p("school_id")) && eq(i, "lead_id", r.p("lead_id"))).map(QuoteRoutes::listed).collect(Collectors.toList()));

        on("POST", "api/v1/exp_qi/save_quote", r -> save("quotes", r));
        on("POST", "api/v1/exp_qi/save_invoice", r -> save("invoices", r));

        documents();
    }

    // the store keeps a voucher's payment terms as one comma-separated text (as the client's lead list carries them); the lead's lists give them as ids
    private static JsonObject listed(JsonObject v) {
        JsonObject o = v.deepCopy();
        JsonArray terms = new JsonArray();
        for (String t : str(v, "payment_terms").split(",")) if (!t.isEmpty()) terms.add(t);
        o.add("payment_terms", terms);
        return o;
    }

    private static JsonObject summary(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "voucher_no", "voucher_date", "total_amount", "is_paid"}) o.add(f, v.get(f));
        return o;
    }

    // Stores a quotation or invoice (a new one when "id" is empty), with its line and voucher totals worked out from its lines
    private static Object save(String table, Req r) {
        JsonObject in = r.json();
        String id = str(in, "id");
        JsonArray lines = in.has("voucher_breakdown") ? in.getAsJsonArray("voucher_breakdown") : new JsonArray();
        if (str(in, "school_id").isEmpty() || str(in, "lead_id").isEmpty() || str(in, "voucher_head_id").isEmpty() || lines.size() == 0)
            return new Reply(400, error("school_id, lead_id, voucher_head_id and voucher_breakdown are required"));
        JsonObject old = id.isEmpty() ? null : first(table, "id", id);
        if (!id.isEmpty() && old == null) return new Reply(404, error("no voucher " + id));

        int gstMode = num(in, "gst_mode").intValue();
        double pre = 0, gst = 0;
        JsonArray breakdown = new JsonArray();
        for (int i = 0; i < lines.size(); i++) {
            JsonObject l = lines.get(i).getAsJsonObject();
            double rate = num(l, "rate"), percent = gstMode == 3 ? num(l, "gst_percent") : 0;
            int qty = num(l, "qty").intValue();
            double linePre = round(rate * qty), lineGst = round(linePre * percent / 100);
            int sign = "-".equals(str(l, "breakdown_op_type")) ? -1 : 1;
            pre += sign * linePre;
            gst += sign * lineGst;
            JsonObject b = new JsonObject();
            b.addProperty("id", i + 1);
            b.addProperty("voucher_id", 0);
            b.addProperty("head_id", num(l, "head_id").intValue());
            b.addProperty("breakdown_id", 0);
            b.addProperty("breakdown_op_type", sign < 0 ? "-" : "+");
            b.addProperty("breakdown_name", str(l, "breakdown_name"));
            b.addProperty("rate", rate);
            b.addProperty("qty", qty);
            b.addProperty("pre_gst_amount", linePre);
            b.addProperty("amount", round(linePre + lineGst));
            b.addProperty("gst_percent", (int) Math.round(percent));
            b.addProperty("gst_amount", lineGst);
            breakdown.add(b);
        }
        double percent = gstMode == 2 ? num(in, "gst_percent") : 0;
        if (gstMode == 2) gst = pre * percent / 100;

        JsonObject v = old != null ? old : new JsonObject();
        if (old == null) {   // quotations and invoices are vouchers numbered in one series of ids
            v.addProperty("id", java.util.stream.Stream.of("quotes", "invoices").flatMap(t -> table(t).stream()).mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1);
            v.addProperty("voucher_no", where(table, "school_id", str(in, "school_id")).stream().mapToInt(o -> o.get("voucher_no").getAsInt()).max().orElse(0) + 1);
            v.addProperty("createdon", System.currentTimeMillis() / 1000);
            v.addProperty("createdby", str(in, "createdby"));
        } else {
            v.addProperty("modifiedon", System.currentTimeMillis() / 1000);
            v.addProperty("modifiedby", str(in, "createdby"));
        }
        v.addProperty("voucher_type", num(in, "voucher_type").intValue());
        v.addProperty("school_id", str(in, "school_id"));
        v.addProperty("session_id", num(in, "session_id").intValue());
        v.addProperty("voucher_head_id", num(in, "voucher_head_id").intValue());
        String date = str(in, "voucher_date");
        v.addProperty("voucher_date", date.length() == 10 ? date + " 00:00:00" : date);
        v.addProperty("mode_id", str(in, "mode_id"));
        v.addProperty("bank_id", str(in, "bank_id"));
        v.addProperty("ref", str(in, "ref"));
        v.addProperty("person_name", str(in, "person_title"));
        v.addProperty("person_id", str(in, "person_id"));
        v.addProperty("student_name", str(in, "student_title"));
        v.addProperty("student_id", str(in, "student_id"));
        v.addProperty("period_from", str(in, "period_from"));
        v.addProperty("period_to", str(in, "period_to"));
        v.addProperty("pre_gst_amount", round(pre));
        v.addProperty("gst_mode", gstMode);
        v.addProperty("gst_percent", (int) Math.round(percent));
        v.addProperty("gst_amount", round(gst));
        v.addProperty("total_amount", round(pre + gst));
        v.addProperty("quote_amount_pending", num(in, "quote_amount_pending"));
        v.addProperty("notes", str(in, "notes"));
        v.addProperty("voucher_year", num(in, "voucher_year").intValue());
        v.addProperty("voucher_month", num(in, "voucher_month").intValue());
        v.addProperty("is_paid", num(in, "is_paid").intValue());
        v.addProperty("is_export", num(in, "is_export").intValue());
        v.addProperty("is_capital", num(in, "is_capital").intValue());
        String quoteId = str(in, "quote_id");
        if (quoteId.matches("\\d+")) v.addProperty("quote_id", Integer.parseInt(quoteId)); else v.add("quote_id", null);
        v.addProperty("lead_id", num(in, "lead_id").intValue());
        v.addProperty("sd_id", str(in, "sd_id"));
        v.addProperty("payment_terms", in.has("payment_terms") ? String.join(",", strings(in.getAsJsonArray("payment_terms"))) : "");
        v.add("voucher_breakdown", breakdown);
        if (old == null) table(table).add(v);
        for (JsonElement b : breakdown) b.getAsJsonObject().addProperty("voucher_id", v.get("id").getAsInt());
        documents();
        return v;
    }

    // The document pages the screens open: a voucher (with its template's name and, while unpaid, its pay link), a lead's quotations
    // or invoices, and a voucher's pay page. Routes are keyed by the whole abr, so each stored voucher and lead gets its own.
    private static void documents() {
        for (String table : new String[]{"quotes", "invoices"}) {
            for (JsonObject v : table(table)) {
                String id = s(v, "id");
                Route page = r -> {
                    JsonObject cur = first(table, "id", id);
                    return cur == null ? new Reply(404, error("no voucher " + id)) : html(cur, true);
                };
                on("GET", "content/voucher_receipt/" + id, page);
                on("GET", "content/voucher_receipt/" + id + ".pdf", page);
                on("GET", "content/pay_now/" + id, r -> {
                    JsonObject cur = first(table, "id", id);
                    if (cur == null) return new Reply(404, error("no voucher " + id));
                    return "Pay " + s(cur, "person_name") + "'s " + templateName(cur) + " " + s(cur, "voucher_no") + ": "
                            + (cur.get("is_paid").getAsInt() == 1 ? "already paid" : String.format("%.2f due", cur.get("total_amount").getAsDouble()));
                });
                String lead = s(v, "lead_id");
                on("GET", "content/lead_" + table + "/" + lead, r -> where(table, "lead_id", lead).stream()
                        .map(o -> html(o, false)).collect(Collectors.joining("\n<hr>\n")));
            }
        }
    }

    private static String html(JsonObject v, boolean payLink) {
        StringBuilder b = new StringBuilder("<html><body><h1>").append(templateName(v)).append(" ").append(s(v, "voucher_no")).append("</h1>")
                .append("<p>").append(s(v, "person_name")).append(" - ").append(s(v, "voucher_date")).append("</p><table>");
        for (JsonElement e : v.getAsJsonArray("voucher_breakdown")) {
            JsonObject l = e.getAsJsonObject();
            b.append("<tr><td>").append(s(l, "breakdown_op_type")).append(" ").append(s(l, "breakdown_name")).append("</td><td>")
                    .append(s(l, "rate")).append(" x ").append(s(l, "qty")).append("</td><td>").append(String.format("%.2f", l.get("amount").getAsDouble())).append("</td></tr>");
        }
        b.append("</table><p>GST ").append(String.format("%.2f", v.get("gst_amount").getAsDouble()))
                .append("</p><p>Total ").append(String.format("%.2f", v.get("total_amount").getAsDouble())).append("</p>");
        JsonObject m = first("masters", "school_id", s(v, "school_id"));
        if (payLink && m != null && v.get("voucher_type").getAsInt() == 1 && v.get("is_paid").getAsInt() == 0)
            b.append("<a href=\"").append(s(m, "pay_now_base_url")).append(s(v, "id")).append("\">Pay now</a>");
        return b.append("</body></html>").toString();
    }

    private static String templateName(JsonObject v) {
        JsonObject m = first("masters", "school_id", s(v, "school_id"));
        if (m != null) for (JsonElement t : m.getAsJsonArray("voucher_templates"))
            if (eq(t.getAsJsonObject(), "id", s(v, "voucher_head_id"))) return s(t.getAsJsonObject(), "name");
        return "Voucher";
    }

    private static java.util.List<String> strings(JsonArray a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static String str(JsonObject o, String f) {
        String v = s(o, f);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    private static Double num(JsonObject o, String f) {
        String v = str(o, f);
        try { return v.isEmpty() ? 0.0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0.0; }
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }
}
