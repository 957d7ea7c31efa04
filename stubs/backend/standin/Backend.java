/*
 * Answers each HTTP call on a daemon thread from a cached pool: exchange parses it into a Req,
 * builds a lower-cased route key, falls back to the route registered for the path's last folder,
 * and sends the handler's result as plain text for a String or as JSON otherwise. The status is
 * 200 unless a Reply, a missing route (404) or a thrown exception (500) sets another. Routes,
 * tables and issued tokens live in static maps shared by every thread; start registers the route
 * classes and opens the servers only once, and reset clears tables and tokens but keeps the
 * routes. Tables are lists of JsonObject rows that where, first and remove match by trimmed,
 * case-insensitive string comparison. OPEN and lastAnswered let quiet tell a test when traffic has
 * settled.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's web backend (SchoolLineService and index.php?apikey=..&abr=api/v1/..), for tests and the start command.
 * One in-memory store seeded from seed.json beside this class; every call works on it. Listens on 127.0.0.1:80 (http) and
 * 127.0.0.1:443 (https, PKCS12 keystore from -Dstandin.keystore, password "standin"); the tests map every *.example name to
 * 127.0.0.1 (jdk.net.hosts.file). Routes are keyed "METHOD path" (path without leading '/'), or "METHOD abr" for index.php.
 */
public final class Backend {

    /** A request: method, path, headers, the query/form/multipart fields merged in params, uploaded files, raw body. */
    public static final class Req {
        public String method, path, body = "";
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        HttpExchange ex;

        public String p(String name) { return params.get(name); }
        public String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        public JsonObject json() { return JsonParser.parseString(body).getAsJsonObject(); }
    }

    /** An answer with a status other than 200; a String body goes out as it is, anything else as JSON. */
    public static final class Reply {
        final int status; final Object body;
        public Reply(int status, Object body) { this.status = status; this.body = body; }
    }

    public interface Route { Object handle(Req r) throws Exception; }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> DB = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();   // access token -> UserId
    private static boolean started;
    private static final AtomicInteger OPEN = new AtomicInteger();   // calls being answered
    private static volatile long lastAnswered;

    private Backend() { }

    // ---------------------------------------------------------------- server

    public static synchronized void start() {
        if (started) return;
        try {
            reset();
            StartRoutes.register();
            GuestRoutes.register();
            LearningRoutes.register();
            CrmRoutes.register();
            QuoteRoutes.register();
            SchoolRoutes.register();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            serve(http);
            String ks = System.getProperty("standin.keystore");
            if (ks != null) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(ks)));
                serve(https);
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend could not start", e);
        }
    }

    private static void serve(HttpServer s) {
        s.createContext("/", Backend::exchange);
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; }));
        s.start();
    }

    // Robolectric puts Conscrypt first; the JDK's TLS server code only initialises without it (GUIDE.md).
    private static SSLContext sslContext(String keystore) throws Exception {
        Provider[] providers = Security.getProviders();
        int at = -1;
        for (int i = 0; i < providers.length; i++) if (providers[i].getName().startsWith("Conscrypt")) at = i;
        Provider conscrypt = at >= 0 ? providers[at] : null;
        if (conscrypt != null) Security.removeProvider(conscrypt.getName());
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) { store.load(in, "standin".toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(store, "standin".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            ctx.createSSLEngine();
            return ctx;
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, at + 1);
        }
    }

    /** Whether no call is being answered and none was answered in the last given milliseconds. */
    public static boolean quiet(long millis) {
        return OPEN.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    private static void exchange(HttpExchange ex) {
        OPEN.incrementAndGet();
        int status = 200;
        Object out;
        try {
            Req r = read(ex);
            String key = key(r);
            Route route = ROUTES.get(key);
            // a path that ends in a record's id (Items/Delete/<id>): the route registered for its folder ("…/Delete/")
            if (route == null) route = ROUTES.get(key.substring(0, key.lastIndexOf('/') + 1));
            if (route == null) { status = 404; out = err("no route " + key); }
            else {
                out = route.handle(r);
                if (out instanceof Reply) { status = ((Reply) out).status; out = ((Reply) out).body; }
            }
        } catch (Exception e) {
            status = 500; out = err(String.valueOf(e));
        }
        try {
            byte[] bytes = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        } catch (Exception ignored) {
        } finally {
            ex.close();
            lastAnswered = System.currentTimeMillis();
            OPEN.decrementAndGet();
        }
    }

    static String key(Req r) {
        String path = r.path.replaceAll("^/+", "");
        if (path.endsWith("index.php")) path = String.valueOf(r.p("abr")).replaceAll("^/+", "");
        return (r.method + " " + path).toLowerCase();
    }

    private static Req read(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) parseMultipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        else {
            r.body = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(r.body, r.params);
        }
        // the code sends some fixed ids under placeholder names (YOUR_SCHOOL_ID, ...): they name seeded records
        r.params.replaceAll((k, v) -> {
            JsonObject p = first("placeholders", "name", v);
            return p == null ? v : s(p, "value");
        });
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] raw, String boundary, Req r) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                r.files.put(name + (r.files.containsKey(name) ? "#" + r.files.size() : ""), data.getBytes(StandardCharsets.ISO_8859_1));
                r.fileNames.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                r.params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static JsonObject err(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    // ---------------------------------------------------------------- store

    /** Reloads the store from seed.json and forgets issued tokens (tests call it to start clean). */
    public static synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            DB.clear();
            TOKENS.clear();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement el : e.getValue().getAsJsonArray()) rows.add(el.getAsJsonObject());
                DB.put(e.getKey(), java.util.Collections.synchronizedList(rows));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** Registers a handler; methods "GET,POST" etc., key is the path (no leading '/') or the index.php abr route. */
    public static void on(String methods, String key, Route route) {
        for (String m : methods.split(",")) ROUTES.put((m.trim() + " " + key).toLowerCase(), route);
    }

    public static List<JsonObject> table(String name) {
        return DB.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    public static List<JsonObject> where(String table, String field, String value) {
        return table(table).stream().filter(o -> eq(o, field, value)).collect(Collectors.toList());
    }

    public static JsonObject first(String table, String field, String value) {
        return table(table).stream().filter(o -> eq(o, field, value)).findFirst().orElse(null);
    }

    static boolean eq(JsonObject o, String field, String value) {
        JsonElement v = o.get(field);
        return v != null && !v.isJsonNull() && value != null && v.getAsString().equalsIgnoreCase(value.trim());
    }

    /** Stores a record, giving it the next number (numeric ids) or a new UUID in idField; answers the stored record. */
    public static JsonObject add(String table, String idField, JsonObject rec) {
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            boolean numeric = rows.isEmpty() || rows.get(0).get(idField).getAsJsonPrimitive().isNumber();
            if (numeric) rec.addProperty(idField, rows.stream().mapToLong(o -> o.get(idField).getAsLong()).max().orElse(0) + 1);
            else rec.addProperty(idField, UUID.randomUUID().toString());
            rows.add(rec);
        }
        return rec;
    }

    public static boolean remove(String table, String field, String value) {
        return table(table).removeIf(o -> eq(o, field, value));
    }

    static JsonObject without(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) c.remove(f);
        return c;
    }

    static String s(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** The user whose token the request presents in its Authorization header ("bearer <token>"), or null. */
    public static JsonObject caller(Req r) {
        String auth = r.header("Authorization");
        if (auth == null) return null;
        String userId = TOKENS.get(auth.replaceFirst("(?i)^\\s*bearer\\s+", "").trim());
        return userId == null ? null : first("users", "UserId", userId);
    }

    /** Test-only: stores a subscription for a student, the only way get_subscription answers anything but "not_booked". */
    public static void storeSubscription(String schoolId, String studentId, String status, String endDate, String graceEndDate, String pkg) {
        JsonObject o = new JsonObject();
        o.addProperty("school_id", schoolId);
        o.addProperty("student_id", studentId);
        o.addProperty("status", status);
        o.addProperty("end_date", endDate);
        o.addProperty("grace_end_date", graceEndDate);
        o.addProperty("package", pkg);
        add("subscriptions", "id", o);
    }

    // ---------------------------------------------------------------- routes

    static {
        // OAuth-style password grant: the user name and password must match a stored user
        on("POST", "authtoken", r -> {
            JsonObject u = first("users", "UserName", r.p("username"));
            if (u == null || !"password".equals(r.p("grant_type")) || !String.valueOf(s(u, "Password")).equals(r.p("password")))
                return new Reply(400, errGrant());
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, s(u, "UserId"));
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            o.addProperty("expires_in", 1209599);
            o.addProperty("client_id", r.p("client_id"));
            o.addProperty("userName", s(u, "UserName"));
            o.addProperty("userId", s(u, "UserId"));
            o.addProperty("roleId", s(u, "RoleId"));
            o.addProperty("schoolId", s(u, "SchoolId"));
            o.addProperty(".issued", new java.util.Date(now).toInstant().toString());
            o.addProperty(".expires", new java.util.Date(now + 1209599000L).toInstant().toString());
            return o;
        });

        on("GET", "SchoolLineService/api/Role/GetAllRoles", r -> table("roles"));
        on("GET", "SchoolLineService/api/Classes/GetAllClasses", r -> filtered("classes", "SchoolId", r.p("schoolId")));
        on("GET", "SchoolLineService/api/Section/GetAllSections", r -> filtered("sections", "SchoolId", r.p("schoolId")));
        on("GET", "getallschools", r -> table("schools"));
        on("GET", "SchoolLineService/api/School/GetSchool", r -> {
            JsonObject school = first("schools", "SchoolId", r.p("schoolId"));
            return school != null ? school : new Reply(404, err("no school " + r.p("schoolId")));
        });
        on("GET", "SchoolLineService/api/SchoolStudent/GetSchoolStudents", r -> where("students", "SchoolId", r.p("schoolId")).stream().map(st -> {
            JsonObject o = st.deepCopy();
            JsonObject cls = first("classes", "Id", s(st, "ClassId")), sec = first("sections", "Id", s(st, "SectionId"));
            o.addProperty("Class", cls == null ? "" : s(cls, "ClassName"));
            o.addProperty("Section", sec == null ? "" : s(sec, "SectionName"));
            o.addProperty("FullName", s(st, "StudentFirstName") + " " + s(st, "StudentLastName"));
            return o;
        }).collect(Collectors.toList()));
        on("GET", "SchoolLineService/api/School/GetSchoolUsers", r -> where("users", "SchoolId", r.p("schoolId")).stream()
                .map(u -> without(u, "Password")).collect(Collectors.toList()));

        // the menus the caller's role sees, each with the number of its items the caller has not read
        on("GET", "getschoolmenusnameandcount", r -> {
            JsonObject u = caller(r);
            if (u == null) return new Reply(401, err("Authorization has been denied for this request."));
            Set<String> read = where("menu_items_read", "user_id", s(u, "UserId")).stream().map(o -> s(o, "item_id")).collect(Collectors.toSet());
            return where("menus", "SchoolId", s(u, "SchoolId")).stream()
                    .filter(m -> m.getAsJsonArray("RoleIds").toString().toLowerCase().contains("\"" + s(u, "RoleId").toLowerCase() + "\""))
                    .sorted(Comparator.comparingInt(m -> m.get("OrderBy").getAsInt()))
                    .map(m -> {
                        JsonObject o = without(m, "RoleIds", "SchoolId");
                        o.addProperty("UnreadCount", where("menu_items", "menu_id", s(m, "MenuId")).stream().filter(i -> !read.contains(s(i, "id"))).count());
                        o.addProperty("ServerDateTime", java.time.LocalDateTime.now().withNano(0).toString());
                        o.add("MenuItems", null);
                        return o;
                    }).collect(Collectors.toList());
        });

        on("GET", "api/v1/exp_qi/get_masters", r -> {
            JsonObject m = first("masters", "school_id", r.p("school_id"));
            return m != null ? without(m, "school_id") : new Reply(404, err("no masters data for school " + r.p("school_id")));
        });

        on("GET", "api/v1/skap_school_menu_favourite", r -> where("favourites", "user_id", r.p("user_id")));
        on("GET,POST", "api/v1/skap_school_menu_favourite/add", r -> {
            if (first("users", "UserId", r.p("user_id")) == null || r.p("menu_id") == null) return new Reply(400, err("user_id and menu_id required"));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", r.p("user_id"));
            o.addProperty("menu_id", r.p("menu_id"));
            o.addProperty("placement_id", r.p("placement_id"));
            // the callers keep return_data as the new favourite's id, for its removal (skap_school_menu_favourite/remove&id=)
            JsonObject a = ok("added");
            a.add("return_data", add("favourites", "id", o).get("id"));
            return a;
        });
        on("GET,POST,DELETE", "api/v1/skap_school_menu_favourite/remove", r ->
                remove("favourites", "id", r.p("id")) ? ok("removed") : new Reply(404, err("no favourite " + r.p("id"))));
        on("GET", "api/v1/skap_school_menu_items_read", r -> where("menu_items_read", "user_id", r.p("user_id")));

        // subscription check: "not_booked" unless a test stored one (storeSubscription)
        on("GET", "api/v1/et_main/get_subscription", r -> {
            JsonObject cur = table("subscriptions").stream()
                    .filter(o -> eq(o, "school_id", r.p("school_id")) && eq(o, "student_id", r.p("student_id")))
                    .reduce((a, b) -> b).map(o -> without(o, "id", "school_id", "student_id")).orElseGet(() -> {
                        JsonObject nb = new JsonObject();
                        nb.addProperty("status", "not_booked");
                        return nb;
                    });
            JsonObject o = new JsonObject();
            o.add("current_subscription", cur);
            o.add("package_master", table("package_master").isEmpty() ? null : table("package_master").get(0));
            return o;
        });
    }

    private static List<JsonObject> filtered(String table, String field, String value) {
        return value == null ? table(table) : where(table, field, value);
    }

    private static JsonObject errGrant() {
        JsonObject o = new JsonObject();
        o.addProperty("error", "invalid_grant");
        o.addProperty("error_description", "The user name or password is incorrect.");
        return o;
    }

    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", message);
        return o;
    }
}
