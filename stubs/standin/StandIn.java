// Stands in for the app's two back ends: the Service Manager management API (paths under /management-api/) and the
// Telepo server (paths under /api/), one HTTPS server on 127.0.0.1:443 reached at the app's own host names.
// State is in memory, first loaded from the GET.json files under src/main/assets/{servicemanager,telepo}/ (the demo
// data set, layout in DemoUtil), then changed by what the app sends.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn {
    static final Gson GSON = new Gson();
    static final Map<String, JsonElement> store = new TreeMap<>();   // "sm/<path>" | "tp/<path>" -> what GET returns
    static final Map<String, String[]> sessions = new HashMap<>();   // token -> {domain, userId}
    static final Map<String, Long> changed = new HashMap<>();        // userId -> last change (light users)
    static final Map<String, byte[]> audio = new HashMap<>();        // prompt id -> uploaded WAV
    static final Map<String, long[]> transfers = new HashMap<>();    // "d/u" -> {id, end ms}
    static final Random RND = new Random();
    static final long STARTED = System.currentTimeMillis();
    /** How long a call transfer stays ongoing before GET transfer answers 404. */
    public static long transferMillis = 3000;
    static long seq = STARTED;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in back end on https://127.0.0.1:443");
    }

    /**
     * Starts the server once per JVM (Robolectric may load this class once per sandbox, hence the system property);
     * keystore from -Dstandin.keystore, data from -Dstandin.data.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.started") != null) return;
        Path data = Paths.get(System.getProperty("standin.data", "src/main/assets"));
        load(data);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/keystore.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = null;
        for (int wait = 0; server == null; wait++) {
            try {
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")), 443), 0);
            } catch (java.net.BindException e) {
                // port 443 is one per machine: wait (up to 5 min) for another run's stand-in to end
                if (wait == 300) throw e;
                Thread.sleep(1000);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", StandIn::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; }));
        server.start();
        System.getProperties().put("standin.store", store);
        System.getProperties().put("standin.reset", (Runnable) () -> {
            synchronized (StandIn.class) {
                store.clear(); sessions.clear(); changed.clear(); audio.clear(); transfers.clear();
                try { load(data); } catch (Exception e) { throw new IllegalStateException(e); }
            }
        });
        System.setProperty("standin.started", "true");
    }

    /** The PIN last sent to this number (what a real server would text), or null; kept JVM-wide like the server. */
    public static String pin(String msisdn) {
        return System.getProperty("standin.pin." + digits(msisdn));
    }

    /** Puts back the data the server started with and forgets its sessions, so each test starts from the same state. */
    public static void reset() {
        ((Runnable) System.getProperties().get("standin.reset")).run();
    }

    /** What the stand-in holds under a key ("sm/<path>" or "tp/<path>", as in the data tree) as JSON, or null. */
    public static String state(String key) {
        Object v = ((Map<?, ?>) System.getProperties().get("standin.store")).get(key);
        return v == null ? null : v.toString();
    }

    /** Replaces what the stand-in holds under a key by this JSON (parsed by the server's own classes, as in state). */
    public static void put(String key, String json) throws Exception {
        Map<String, Object> s = (Map<String, Object>) System.getProperties().get("standin.store");
        s.put(key, s.values().iterator().next().getClass().getClassLoader().loadClass(JsonParser.class.getName()).getMethod("parseString", String.class).invoke(null, json));
    }

    static void load(Path root) throws Exception {
        for (String b : new String[]{"servicemanager", "telepo"}) {
            Path dir = root.resolve(b);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : files.filter(f -> f.endsWith("GET.json")).collect(Collectors.toList()))
                    store.put((b.equals("telepo") ? "tp/" : "sm/") + dir.relativize(f.getParent()).toString().replace('\\', '/'),
                            JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)));
            }
        }
        // calendar events keep their times of day and spacing but start today
        for (Map.Entry<String, JsonElement> e : store.entrySet()) {
            if (!e.getKey().endsWith("/calendar/user")) continue;
            JsonArray ev = e.getValue().getAsJsonObject().getAsJsonArray("events");
            LocalDate first = LocalDate.MAX;
            for (JsonElement x : ev) first = min(first, LocalDateTime.parse(s(x, "startDateTime")).toLocalDate());
            long days = first.until(LocalDate.now(ZoneOffset.UTC), java.time.temporal.ChronoUnit.DAYS);
            for (JsonElement x : ev)
                for (String f : new String[]{"startDateTime", "endDateTime"})
                    x.getAsJsonObject().addProperty(f, LocalDateTime.parse(s(x, f)).plusDays(days).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        }
        // a user's call log keeps its times of day but ends today (the app drops entries older than 29 days)
        for (Map.Entry<String, JsonElement> e : store.entrySet()) {
            if (!e.getKey().matches("tp/api/communicationlog/[^/]+/[^/]+")) continue;
            List<JsonObject> dtos = new ArrayList<>();
            e.getValue().getAsJsonObject().getAsJsonArray("historyItems").forEach(x -> dtos.add(inner(x.getAsJsonObject())));
            LocalDate last = LocalDate.MIN;
            for (JsonObject o : dtos) last = max(last, LocalDate.parse(s(o, "startTime").substring(0, 10)));
            long days = last.until(LocalDate.now(ZoneOffset.UTC), java.time.temporal.ChronoUnit.DAYS);
            for (JsonObject o : dtos) o.addProperty("startTime", Instant.parse(s(o, "startTime")).plus(days, java.time.temporal.ChronoUnit.DAYS).toString());
        }
    }

    static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    static void exchange(HttpExchange ex) throws java.io.IOException {
        Call c;
        try {
            c = new Call(ex);
            synchronized (StandIn.class) {
                c.route();
            }
        } catch (Exception e) {
            e.printStackTrace();
            c = null;
        }
        int status = c == null ? 500 : c.status;
        byte[] body = c == null || c.out == null ? new byte[0] : c.out;
        if (c != null) ex.getResponseHeaders().putAll(c.headers);
        if (body.length > 0 && !ex.getResponseHeaders().containsKey("Content-Type"))
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /** One request: parsed, routed, answered. */
    static final class Call {
        final HttpExchange ex;
        final String method, key;
        final Map<String, List<String>> q = new HashMap<>();
        final byte[] in;
        final Map<String, List<String>> headers = new HashMap<>();
        String[] session;
        Matcher m;
        int status = 200;
        byte[] out;

        Call(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath().replaceAll("/+$", "");
            key = p.startsWith("/api/") ? "tp" + p : "sm" + p.replaceFirst("^/management-api", "");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String kv : raw.split("&")) {
                    String[] a = kv.split("=", 2);
                    q.computeIfAbsent(dec(a[0]), k -> new ArrayList<>()).add(a.length > 1 ? dec(a[1]) : "");
                }
            try (InputStream is = ex.getRequestBody()) {
                in = is.readAllBytes();
            }
        }

        boolean on(String re) {
            m = Pattern.compile(re).matcher(method + " " + key);
            return m.matches();
        }

        String g(int i) {
            return m.group(i);
        }

        /** A user id path segment, with or without "@domain". */
        String u(int i) {
            return g(i).split("@")[0];
        }

        String q1(String name) {
            List<String> v = q.get(name);
            return v == null ? null : v.get(0);
        }

        JsonObject body() {
            return JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        void json(JsonElement e) {
            out = GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
        }

        void header(String k, String v) {
            headers.put(k, List.of(v));
        }

        /** An accepted asynchronous change: a finished job whose Location the app polls. */
        void job(String d, String futurePath) {
            String base = "https://" + ex.getRequestHeaders().getFirst("Host") + "/management-api/domains/" + d;
            String id = String.valueOf(++seq);
            JsonObject job = new JsonObject();
            // The job is stored already finished and successful, so polling its Location never
            // sees a pending or failed job, which an HTTP 202 answer otherwise allows.
            job.addProperty("status", "FINISHED");
            job.addProperty("result", "SUCCESS");
            job.addProperty("futureLocation", base + "/" + futurePath);
            store.put("sm/domains/" + d + "/jobs/" + id, job);
            header("Location", base + "/jobs/" + id);
            status = 202;
        }

        void route() throws Exception {
            String t = q1("t");
            session = t == null ? null : sessions.get(t);
            if (session == null && !key.startsWith("sm/authenticate-mail-or-msisdn") && !key.startsWith("sm/properties") && !key.equals("sm/emails")) {
                status = 403;
                return;
            }
            if (sm() || tp()) return;
            JsonElement stored = store.get(key);
            if (method.equals("GET") && key.endsWith(".wav")) {
                header("Content-Type", "audio/x-wav");
                out = wav();
            } else if (method.equals("GET") && stored != null) {
                json(stored);
            } else if (method.equals("PUT") && key.startsWith("sm/domains/")) {
                JsonObject b = body();
                if (stored != null && stored.isJsonObject()) merge(stored.getAsJsonObject(), b); else store.put(key, b);
                if (on("PUT sm/domains/([^/]+)/(cdgs|autoattendants)/([^/]+)/settings") && b.has("name"))
                    find(arr("sm/domains/" + g(1) + "/" + g(2)), g(2).equals("cdgs") ? "cdgId" : "identifyingNumber", g(3)).add("name", b.get("name"));
                json(store.get(key));
            } else {
                status = 404;
            }
        }

        /** Service Manager calls that need more than store-and-return. */
        boolean sm() throws Exception {
            if (on("POST sm/authenticate-mail-or-msisdn")) {
                String msisdn = digits(q1("msisdn")), pin = q1("pincode");
                String[] du = byMsisdn(msisdn);
                if (du == null) {
                    status = 401;
                } else if (pin == null) {
                    // The PIN is only stored as a system property and printed to standard output;
                    // nothing is sent to the number itself.
                    System.setProperty("standin.pin." + msisdn, String.format("%06d", RND.nextInt(1000000)));
                    System.out.println("[stand-in] PIN for " + msisdn + ": " + pin(msisdn));
                } else if (pin.equals(pin(msisdn))) {
                    System.clearProperty("standin.pin." + msisdn);
                    json(login(du));
                } else {
                    status = 401;
                }
            } else if (on("GET sm/refresh-token")) {
                json(login(session));
            } else if (on("GET sm/properties")) {
                String lm = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(STARTED / 1000 * 1000).atOffset(ZoneOffset.UTC));
                header("Last-Modified", lm);
                if (lm.equals(ex.getRequestHeaders().getFirst("If-Modified-Since"))) status = 304; else json(store.get(key));
            } else if (on("POST sm/emails")) {
                System.out.println("[stand-in] apply for service: " + new String(in, StandardCharsets.UTF_8));
                store.put(key, JsonParser.parseString(new String(in, StandardCharsets.UTF_8)));
            } else if (on("GET sm/v2/domains/([^/]+)/users")) {
                List<JsonObject> l = list(arr("sm/domains/" + g(1) + "/users"));
                if (q1("service") != null) l.removeIf(o -> !o.has("services") || !o.get("services").toString().contains("\"" + q1("service") + "\""));
                page(l, q1("query"), q.get("orderBy"), q1("page"), q1("limit"), "firstName", "lastName", "msisdn", "fixedNumber");
            } else if (on("GET sm/v3/domains/([^/]+)/users")) {
                long since = q1("since") == null ? -1 : Long.parseLong(q1("since"));
                JsonArray a = new JsonArray();
                for (JsonObject o : people(g(1)))
                    if (changed.getOrDefault(s(o, "userId"), STARTED) > since) {
                        JsonObject l = new JsonObject();
                        for (String f : new String[]{"msisdn", "fixedNumber", "firstName", "lastName", "type"}) l.add(f, o.get(f));
                        a.add(l);
                    }
                header("X-Sm-Timestamp", String.valueOf(System.currentTimeMillis()));
                json(a);
            } else if (on("GET sm/domains/([^/]+)/(users|functionalphones)/([^/]+)")) {
                JsonObject o = user(g(1), u(3));
                if (o == null) status = 404; else json(o);
            } else if (on("PUT sm/domains/([^/]+)/(users|functionalphones)/([^/]+)")) {
                JsonObject o = user(g(1), u(3)), b = body();
                if (o == null) { status = 404; return true; }
                if (g(2).equals("functionalphones")) o.add("firstName", b.get("name")); else merge(o, b);
                changed.put(s(o, "userId"), System.currentTimeMillis());
            } else if (on("GET sm/domains/([^/]+)/users/([^/]+)/googleanalyticsid")) {
                JsonObject o = new JsonObject();
                o.addProperty("googleAnalyticsId", "ga-" + u(2));
                json(o);
            } else if (on("GET sm/domains/([^/]+)/users/([^/]+)/settings")) {
                json(settings(g(1), u(2)));
            } else if (on("PUT sm/domains/([^/]+)/users/([^/]+)/settings")) {
                json(merge(settings(g(1), u(2)), body()));
            } else if (on("(PUT|DELETE) sm/domains/([^/]+)/users/([^/]+)/diversion")) {
                JsonObject st = settings(g(2), u(3));
                st.remove("diversionNumber");
                if (g(1).equals("PUT")) st.add("diversionNumber", body().entrySet().iterator().next().getValue());
            } else if (on("GET sm/domains/([^/]+)/users/([^/]+)/phonebook")) {
                JsonObject o = new JsonObject();
                JsonArray us = arr("sm/domains/" + g(1) + "/users").deepCopy();
                us.addAll(arr("sm/domains/" + g(1) + "/functionalphones"));
                o.add("users", us);
                o.add("cdgs", cdgs(g(1), u(2)));
                o.add("autoAttendants", aas(g(1)));
                o.add("extraServiceNumbers", new JsonArray());
                json(o);
            } else if (on("GET sm/(v2/)?domains/([^/]+)/cdgs")) {
                json(cdgs(g(2), session[1]));
            } else if (on("GET sm/domains/([^/]+)/cdgs/([^/]+)")) {
                JsonObject o = find(cdgs(g(1), session[1]), "cdgId", g(2));
                if (o == null) status = 404; else json(o);
            } else if (on("GET sm/domains/([^/]+)/(cdgs|autoattendants)/by-prompt-id/([^/]+)")) {
                json(owners(g(1), g(2), g(3)));
            } else if (on("GET sm/domains/([^/]+)/cdgs/([^/]+)/agents")) {
                JsonArray a = new JsonArray();
                for (JsonElement x : arr(key)) {
                    JsonObject o = x.getAsJsonObject().deepCopy(), usr = user(g(1), s(o, "userId"));
                    if (usr != null)
                        for (String f : new String[]{"firstName", "lastName", "isAdmin", "msisdn", "fixedNumber", "type", "services"}) o.add(f, usr.get(f));
                    o.addProperty("activity", activityName(g(1), s(o, "userId")));
                    a.add(o);
                }
                json(a);
            } else if (on("PUT sm/domains/([^/]+)/cdgs/([^/]+)/agents")) {
                store.put(key, body().get("agents"));
            } else if (on("PUT sm/domains/([^/]+)/cdgs/([^/]+)/loggedIn")) {
                for (JsonElement x : arr("sm/domains/" + g(1) + "/cdgs/" + g(2) + "/agents"))
                    x.getAsJsonObject().add("loggedIn", body().get("loggedIn"));
            } else if (on("PUT sm/domains/([^/]+)/cdgs/([^/]+)/agents/([^/]+)/loggedIn")) {
                JsonObject a = find(arr("sm/domains/" + g(1) + "/cdgs/" + g(2) + "/agents"), "userId", u(3));
                if (a == null) status = 404; else a.add("loggedIn", body().get("loggedIn"));
            } else if (on("GET sm/domains/([^/]+)/autoattendants")) {
                json(aas(g(1)));
            } else if (on("GET sm/domains/([^/]+)/autoattendants/([^/]+)")) {
                JsonObject o = find(aas(g(1)), "identifyingNumber", g(2));
                if (o == null) status = 404; else json(o);
            } else if (on("GET sm/domains/([^/]+)/calendar/user")) {
                JsonObject cal = store.containsKey(key) ? store.get(key).getAsJsonObject() : new JsonObject(), o = new JsonObject();
                String from = q1("startdatetime"), to = q1("enddatetime");
                JsonArray ev = new JsonArray();
                if (digits(q1("msisdn")).equals(digits(s(cal, "msisdn"))))
                    for (JsonElement x : cal.getAsJsonArray("events"))
                        if ((to == null || s(x, "startDateTime").compareTo(to) <= 0) && (from == null || s(x, "endDateTime").compareTo(from) >= 0)) ev.add(x);
                o.addProperty("domain", g(1));
                o.addProperty("msisdn", q1("msisdn"));
                o.add("events", ev);
                json(o);
            } else if (on("PATCH sm/domains/([^/]+)/calendar/users/([^/]+)/events/update-in-batch")) {
                JsonElement cal = store.get("sm/domains/" + g(1) + "/calendar/user");
                for (JsonElement p : body().getAsJsonArray("futurePresences")) {
                    JsonObject e = cal == null ? null : find(cal.getAsJsonObject().getAsJsonArray("events"), "id", s(p, "eventId"));
                    JsonObject act = find(activities(g(1)), "stateName", s(p, "activity")); // events carry the activity's id
                    if (e != null) e.add("activity", act != null ? act.get("id") : p.getAsJsonObject().get("activity"));
                }
                job(g(1), "calendar/users/" + g(2) + "/events");
            } else if (on("POST sm/domains/([^/]+)/prompts")) {
                Map<String, byte[]> parts = multipart();
                JsonObject p = JsonParser.parseString(new String(parts.get("dto"), StandardCharsets.UTF_8)).getAsJsonObject();
                String id = String.valueOf(++seq);
                JsonArray locales = new JsonArray();
                if (p.has("promptFiles")) for (JsonElement f : p.getAsJsonArray("promptFiles")) locales.add(s(f, "language"));
                p.addProperty("id", id);
                p.add("locales", locales);
                p.addProperty("active", true);
                p.addProperty("modifiable", true);
                arr(key).add(p);
                audio.put(id, parts.get("smesol_android_prompt"));
                job(g(1), "prompts/" + id);
            } else if (on("GET sm/domains/([^/]+)/prompts/([^/]+)/([^/]+)")) {
                JsonObject p = find(arr("sm/domains/" + g(1) + "/prompts"), "id", g(2));
                String accept = ex.getRequestHeaders().getFirst("Accept");
                if (p == null) {
                    status = 404;
                } else if (accept != null && accept.contains("application/json")) {
                    JsonArray a = new JsonArray();
                    a.add(p);
                    json(a);
                } else {
                    header("Content-Type", "audio/x-wav");
                    out = audio.containsKey(g(2)) ? audio.get(g(2)) : wav();
                }
            } else if (on("(PUT|DELETE) sm/domains/([^/]+)/(prompts|externalcontacts)/([^/]+)")) {
                JsonArray a = arr("sm/domains/" + g(2) + "/" + g(3));
                JsonObject o = find(a, "id", g(4));
                if (o == null) { status = 404; return true; }
                if (g(1).equals("PUT")) merge(o, body()); else a.remove(o);
                job(g(2), g(3) + "/" + g(4));
            } else if (on("GET sm/domains/([^/]+)/externalcontacts")) {
                List<JsonObject> l = list(arr(key));
                String f = q1("filter");
                if (f != null) l.removeIf(o -> !hit(o, f, "firstName", "lastName", "phoneNumber", "company"));
                if (q1("orderBy") != null) l.sort(order(q.get("orderBy")));
                json(GSON.toJsonTree(l));
            } else if (on("POST sm/domains/([^/]+)/externalcontacts")) {
                JsonObject o = body();
                o.addProperty("id", String.valueOf(++seq));
                arr(key).add(o);
                job(g(1), "externalcontacts/" + s(o, "id"));
            } else if (on("GET sm/no-domain/catalogue-proxy/catalogue-service-api/(internal|public)/domains/([^/]+)/catalogue/(entries|federated-entries)")) {
                page(list(arr(key)), q1("filter"), q.get("sort"), q1("page"), q1("limit"), "firstName", "lastName", "mobileNumber", "fixedNumber", "companyName");
            } else if (on("GET sm/no-domain/catalogue-proxy/catalogue-service-api/internal/domains/([^/]+)/catalogue/entries/([^/]+)/presence")) {
                if (user(g(1), u(2)) == null) { status = 404; return true; }
                JsonObject p = presence(g(1), u(2)), o = new JsonObject(), act = new JsonObject();
                String id = s(p.get("activity"), "id");
                JsonObject map = find(activities(g(1)), "id", id);
                act.addProperty("id", id);
                act.addProperty("name", s(map, "name"));
                act.addProperty("stateName", s(map, "stateName"));
                act.add("expiration", p.getAsJsonObject("activity").get("expiration"));
                o.add("available", p.get("available"));
                o.addProperty("incall", false);
                o.add("activity", act);
                o.addProperty("note", s(p, "note") == null ? "" : s(p, "note"));
                json(o);
            } else if (on("GET sm/no-domain/catalogue-proxy/catalogue-service-api/(internal|public|execution)/domains/([^/]+)/(catalogue|platforms/platform)/entries/([^/]+)")) {
                JsonObject o = find(arr("sm/no-domain/catalogue-proxy/catalogue-service-api/internal/domains/" + g(2) + "/catalogue/entries"), "id", g(4));
                if (o == null) status = 404; else json(o);
            } else {
                return false;
            }
            return true;
        }

        /** Telepo calls that need more than store-and-return. */
        boolean tp() {
            if (on("GET tp/api/user/info/([^/]+)/([^/]+)/presence")) {
                json(presence(g(1), u(2)));
            } else if (on("PUT tp/api/user/info/([^/]+)/([^/]+)/presence")) {
                json(merge(presence(g(1), u(2)), body()));
            } else if (on("GET tp/api/user/info/([^/]+)/([^/]+)/role")) {
                header("Content-Type", "text/plain; charset=utf-8");
                out = String.valueOf(s(presence(g(1), u(2)), "role")).getBytes(StandardCharsets.UTF_8);
            } else if (on("PUT tp/api/user/info/([^/]+)/([^/]+)/role/([^/]+)")) {
                presence(g(1), u(2)).addProperty("role", g(3));
            } else if (on("PUT tp/api/user/line/([^/]+)/([^/]+)/status")) {
                JsonObject b = body();
                JsonArray lines = store.containsKey(key.replace("/status", "")) ? store.get(key.replace("/status", "")).getAsJsonObject().getAsJsonArray("line") : new JsonArray();
                boolean hit = false;
                for (JsonElement l : lines) hit |= s(l, "groupId").equals(s(b, "groupId")) && s(l, "type").equals(s(b, "type"));
                if (!hit) { status = 404; return true; }
                for (JsonElement l : lines)
                    l.getAsJsonObject().addProperty("active", s(l, "groupId").equals(s(b, "groupId")) && s(l, "type").equals(s(b, "type")));
            } else if (on("GET tp/api/config/user/([^/]+)/([^/]+)/presence/(role|activity)")) {
                json(shared("tp/api/config/user/" + g(1) + "/[^/]+/presence/" + g(3)));
            } else if (on("GET tp/api/user/distgroup/([^/]+)/([^/]+)")) {
                JsonArray a = new JsonArray();
                for (JsonElement x : cdgs(g(1), u(2))) {
                    JsonObject c = x.getAsJsonObject(), o = new JsonObject();
                    if (!c.get("isMemberOfGroup").getAsBoolean()) continue;
                    o.addProperty("id", Integer.parseInt(s(c, "cdgId")));
                    o.addProperty("domain", g(1));
                    o.addProperty("nightMode", !c.get("isOpen").getAsBoolean());
                    o.add("type", c.get("cdgType"));
                    for (String f : new String[]{"name", "loggedIn", "loggedInAgents", "freeAgents", "callsWaiting"}) o.add(f, c.get(f));
                    a.add(o);
                }
                JsonObject w = new JsonObject();
                w.add("group", a);
                json(w);
            } else if (on("POST tp/api/user/distgroup/([^/]+)/([^/]+)/([^/]+)/(login|logout)")) {
                JsonObject a = find(arr("sm/domains/" + g(1) + "/cdgs/" + g(3) + "/agents"), "userId", u(2));
                if (a == null) status = 404; else a.addProperty("loggedIn", g(4).equals("login"));
            } else if (on("GET tp/api/user/distgroup/([^/]+)/([^/]+)/calllog/([^/]+)")) {
                JsonObject log = shared("tp/api/user/distgroup/" + g(1) + "/[^/]+/calllog/" + g(3)).deepCopy();
                List<JsonObject> items = list(log.getAsJsonArray("callLogItem"));
                items.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "itemId"))).reversed());
                Map<String, Integer> n = new HashMap<>();
                for (JsonObject o : items) n.merge(s(o, "itemType"), 1, Integer::sum);
                for (String ty : new String[]{"Answered", "Forwarded", "Missed"})
                    log.addProperty("callCount" + ty, String.valueOf(n.getOrDefault(ty.toUpperCase(), 0)));
                if (q1("olderThan") != null && !q1("olderThan").equals("0")) items.removeIf(o -> Long.parseLong(s(o, "itemId")) >= Long.parseLong(q1("olderThan")));
                if (q1("itemType") != null) items.removeIf(o -> !q1("itemType").equals(s(o, "itemType")));
                if (q1("callerNumber") != null) items.removeIf(o -> !digits(s(o, "callerNumber")).endsWith(digits(q1("callerNumber")).replaceFirst("^0+", "")));
                if (q1("limit") != null && items.size() > Integer.parseInt(q1("limit"))) items = items.subList(0, Integer.parseInt(q1("limit")));
                log.add("callLogItem", GSON.toJsonTree(items));
                log.addProperty("hintCount", String.valueOf(items.size()));
                log.addProperty("generatedAt", now());
                json(log);
            } else if (on("PUT tp/api/user/distgroup/([^/]+)/([^/]+)/calllog/([^/]+)")) {
                for (Map.Entry<String, JsonElement> e : store.entrySet())
                    if (e.getKey().matches("tp/api/user/distgroup/" + Pattern.quote(g(1)) + "/[^/]+/calllog/[^/]+")) {
                        JsonObject item = find(e.getValue().getAsJsonObject().getAsJsonArray("callLogItem"), "itemId", g(3));
                        if (item == null) continue;
                        JsonObject hs = item.has("handledStatus") ? item.getAsJsonObject("handledStatus") : new JsonObject(), agent = new JsonObject();
                        JsonObject me = user(g(1), u(2));
                        merge(hs, body());
                        agent.addProperty("name", s(me, "firstName") + " " + s(me, "lastName"));
                        agent.addProperty("userId", u(2) + "@" + g(1));
                        hs.add("agent", agent);
                        hs.addProperty("timeStamp", now());
                        item.add("handledStatus", hs);
                        item.addProperty("noteIncluded", s(hs, "note") != null && !s(hs, "note").isEmpty());
                        json(item);
                        return true;
                    }
                status = 404;
            } else if (on("GET tp/api/communicationlog/groupinbox/([^/]+)/([^/]+)")) {
                json(shared("tp/api/communicationlog/groupinbox/" + g(1) + "/[^/]+"));
            } else if (on("GET tp/api/communicationlog/([^/]+)/([^/]+)")) {
                List<JsonObject> items = list(history(g(1), u(2)));
                items.sort(Comparator.comparingLong(StandIn::itemId).reversed());
                if (q1("since") != null) items.removeIf(o -> itemId(o) <= Long.parseLong(q1("since")));
                if (q1("olderThan") != null) items.removeIf(o -> itemId(o) >= Long.parseLong(q1("olderThan")));
                if (q1("limit") != null && items.size() > Integer.parseInt(q1("limit"))) items = items.subList(0, Integer.parseInt(q1("limit")));
                JsonObject o = new JsonObject();
                o.add("historyItems", GSON.toJsonTree(items));
                json(o);
            } else if (on("PUT tp/api/communicationlog/([^/]+)/([^/]+)/([^/]+)")) {
                List<JsonElement> all = new ArrayList<>();
                history(g(1), u(2)).forEach(all::add);
                for (Map.Entry<String, JsonElement> e : store.entrySet())
                    if (e.getKey().startsWith("tp/api/communicationlog/groupinbox/" + g(1) + "/")) e.getValue().getAsJsonObject().getAsJsonArray("historyItems").forEach(all::add);
                status = 404;
                for (JsonElement x : all)
                    if (String.valueOf(itemId(x.getAsJsonObject())).equals(g(3))) {
                        JsonObject dto = inner(x.getAsJsonObject());
                        dto.addProperty("isPlayed", Boolean.parseBoolean(q1("isPlayed")));
                        dto.addProperty("isSeen", true);
                        status = 200;
                    }
            } else if (on("DELETE tp/api/communicationlog/([^/]+)/([^/]+)")) {
                String one = q1("itemId"), until = q1("untilItemId");
                history(g(1), u(2)).asList().removeIf(x -> one != null ? String.valueOf(itemId(x.getAsJsonObject())).equals(one)
                        : until != null && itemId(x.getAsJsonObject()) <= Long.parseLong(until));
            } else if (on("GET tp/api/contacts/list/([^/]+)/([^/]+)")) {
                JsonObject w = new JsonObject();
                JsonArray a = new JsonArray();
                String query = q1("query");
                if (query != null && query.matches(".*[%+].*")) query = dec(query);
                if (query == null) {
                    for (JsonElement x : favourites(g(1), u(2))) a.add(contact(g(1), x.getAsJsonObject()));
                } else {
                    w.addProperty("query", query);
                    List<JsonObject> l = new ArrayList<>();
                    for (JsonObject o : people(g(1))) l.add(contact(g(1), idOnly(s(o, "userId") + "@" + g(1))));
                    for (JsonElement x : favourites(g(1), u(2))) if (!"DIRECTORY".equals(s(x, "type"))) l.add(x.getAsJsonObject());
                    for (JsonObject o : l) if (hit(o, query, "firstname", "lastname", "preferredNumber")) a.add(o);
                }
                w.add("contact", a);
                json(w);
            } else if (on("PUT tp/api/contacts/list/([^/]+)/([^/]+)")) {
                JsonArray fav = favourites(g(1), u(2));
                for (JsonElement x : body().getAsJsonArray("contact"))
                    if (find(fav, "id", s(x, "id")) == null) fav.add(idOnly(s(x, "id")));
                JsonObject w = new JsonObject();
                JsonArray a = new JsonArray();
                for (JsonElement x : fav) a.add(contact(g(1), x.getAsJsonObject()));
                w.add("contact", a);
                json(w);
            } else if (on("DELETE tp/api/contacts/list/([^/]+)/([^/]+)/([^/]+)")) {
                String id = g(3), d = g(1);
                favourites(d, u(2)).asList().removeIf(x -> s(x, "id").equals(id) || s(x, "id").equals(id + "@" + d));
            } else if (on("POST tp/api/personal_contacts/user/([^/]+)/([^/]+)")) {
                JsonObject b = body(), e = new JsonObject();
                boolean shortcut = b.has("cid");
                if (!shortcut) b.addProperty("cid", "pc" + (++seq) + "@internal");
                e.add("id", b.get("cid"));
                e.add("firstname", b.get("firstname"));
                e.add("lastname", b.get("lastname"));
                e.addProperty("type", shortcut ? "SHORTCUT" : "PERSONAL");
                for (JsonElement n : b.getAsJsonArray("phoneNumbers"))
                    if (!e.has("preferredNumber") || n.getAsJsonObject().get("preferredNumber").getAsBoolean()) e.add("preferredNumber", n.getAsJsonObject().get("phoneNumber"));
                favourites(g(1), u(2)).add(e);
                json(b);
            } else if (on("GET tp/api/contacts/info/([^/]+)/([^/]+)/presence")) {
                JsonObject usr = user(g(1), u(2));
                if (usr == null) status = 404; else json(presence(g(1), s(usr, "userId")));
            } else if (on("GET tp/api/contacts/info/([^/]+)/([^/]+)")) {
                JsonObject usr = user(g(1), u(2));
                if (usr == null) { status = 404; return true; }
                JsonObject o = contact(g(1), idOnly(s(usr, "userId") + "@" + g(1)));
                o.add("presence", presence(g(1), s(usr, "userId")));
                o.addProperty("inlist", find(favourites(g(1), session[1]), "id", s(o, "id")) != null);
                o.addProperty("vcard", 0);
                o.addProperty("collaboration", false);
                json(o);
            } else if (on("GET tp/api/conference/([^/]+)/([^/]+)")) {
                json(conferences(g(1), u(2)));
            } else if (on("POST tp/api/conference/([^/]+)/([^/]+)")) {
                JsonArray l = conferences(g(1), u(2)).getAsJsonArray("conference");
                JsonObject c = body();
                int id = 0;
                for (JsonElement x : l) id = Math.max(id, x.getAsJsonObject().get("id").getAsInt());
                c.addProperty("id", id + 1);
                if (!c.has("pincode")) c.addProperty("pincode", String.format("%06d", RND.nextInt(1000000)));
                l.add(c);
                json(c);
            } else if (on("(PUT|DELETE) tp/api/conference/([^/]+)/([^/]+)/([^/]+)")) {
                JsonArray l = conferences(g(2), u(3)).getAsJsonArray("conference");
                JsonObject c = find(l, "id", g(4));
                if (c == null) { status = 404; return true; }
                l.remove(c);
                if (g(1).equals("PUT")) {
                    JsonObject n = body();
                    n.add("id", c.get("id"));
                    if (!n.has("pincode")) n.add("pincode", c.get("pincode"));
                    l.add(n);
                    json(n);
                }
            } else if (on("GET tp/api/conference/([^/]+)/([^/]+)/([^/]+)/join")) {
                if (find(conferences(g(1), u(2)).getAsJsonArray("conference"), "id", g(3)) == null) status = 404;
            } else if (on("(GET|POST) tp/api/calls/([^/]+)/([^/]+)/transfer")) {
                String k = g(2) + "/" + u(3);
                if (g(1).equals("POST")) transfers.put(k, new long[]{++seq, System.currentTimeMillis() + transferMillis});
                long[] tr = transfers.get(k);
                if (tr == null || tr[1] < System.currentTimeMillis()) {
                    transfers.remove(k);
                    status = 404;
                    return true;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(tr[0]));
                json(o);
            } else if (on("DELETE tp/api/calls/([^/]+)/([^/]+)/transfer/([^/]+)")) {
                long[] tr = transfers.get(g(1) + "/" + u(2));
                if (tr == null || !String.valueOf(tr[0]).equals(g(3))) status = 404; else transfers.remove(g(1) + "/" + u(2));
            } else if (on("GET tp/api/activitydiversionmapping/([^/]+)/([^/]+)")) {
                json(diversions(key));
            } else if (on("POST tp/api/activitydiversionmapping/([^/]+)/([^/]+)")) {
                store.put(key, body());
                json(store.get(key));
            } else if (on("DELETE tp/api/activitydiversionmapping/([^/]+)/([^/]+)/([^/]+)")) {
                String id = g(3);
                diversions(key.substring(0, key.lastIndexOf('/'))).getAsJsonArray("diversion-mapping").asList().removeIf(x -> id.equals(s(x, "activityId")));
            } else {
                return false;
            }
            return true;
        }

        /** Sorted, filtered, sliced list with the Content-Range header the app reads the total from. */
        void page(List<JsonObject> l, String query, List<String> orderBy, String page, String limit, String... fields) {
            if (query != null) l.removeIf(o -> !hit(o, query, fields));
            if (orderBy != null) l.sort(order(orderBy));
            int size = limit == null ? l.size() : Integer.parseInt(limit), from = page == null ? 0 : Integer.parseInt(page) * size;
            List<JsonObject> slice = l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()));
            header("Content-Range", from + "-" + (from + Math.max(slice.size(), 1) - 1) + "/" + l.size());
            json(GSON.toJsonTree(slice));
        }

        Map<String, byte[]> multipart() {
            Map<String, byte[]> parts = new HashMap<>();
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int i = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(i < 0 ? "" : part.substring(0, i));
                if (n.find()) parts.put(n.group(1), part.substring(i + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }
    }

    // ---- state helpers (callers hold the class lock) ----

    static JsonObject login(String[] du) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, du);
        JsonObject a = new JsonObject(), usr = user(du[0], du[1]);
        JsonArray apis = new JsonArray();
        if ("true".equals(s(usr, "callControl"))) apis.add("CALL_CONTROL");
        a.addProperty("domain", du[0]);
        a.addProperty("telepoUserId", du[1]);
        a.addProperty("token", token);
        a.addProperty("googleAnalyticsId", "ga-" + du[1]);
        a.add("apis", apis);
        a.add("serviceProviderId", store.get("sm/domains/" + du[0]).getAsJsonObject().get("serviceProviderId"));
        return a;
    }

    static String[] byMsisdn(String msisdn) {
        for (Map.Entry<String, JsonElement> e : store.entrySet()) {
            Matcher m = Pattern.compile("sm/domains/([^/]+)/users").matcher(e.getKey());
            if (m.matches())
                for (JsonElement x : e.getValue().getAsJsonArray())
                    if (!msisdn.isEmpty() && msisdn.equals(digits(s(x, "msisdn")))) return new String[]{m.group(1), s(x, "userId")};
        }
        return null;
    }

    static JsonArray arr(String key) {
        return store.computeIfAbsent(key, k -> new JsonArray()).getAsJsonArray();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement x : a) l.add(x.getAsJsonObject());
        return l;
    }

    /** Users and functional phones of the domain. */
    static List<JsonObject> people(String d) {
        List<JsonObject> l = list(arr("sm/domains/" + d + "/users"));
        l.addAll(list(arr("sm/domains/" + d + "/functionalphones")));
        return l;
    }

    /** A user or functional phone by user id or number. */
    static JsonObject user(String d, String id) {
        for (JsonObject o : people(d))
            if (id.equals(s(o, "userId")) || digits(id).length() > 4 && (digits(id).equals(digits(s(o, "msisdn"))) || digits(id).equals(digits(s(o, "fixedNumber")))))
                return o;
        return null;
    }

    static JsonObject settings(String d, String u) {
        return store.computeIfAbsent("sm/domains/" + d + "/users/" + u + "/settings", k -> {
            JsonObject o = new JsonObject();
            o.addProperty("smUserId", u);
            o.add("dirFields", new JsonArray());
            return o;
        }).getAsJsonObject();
    }

    static JsonArray activities(String d) {
        return shared("tp/api/config/user/" + d + "/[^/]+/presence/activity").getAsJsonArray("activity");
    }

    /** Own presence of a user; a user without one starts in the first activity of the domain's mapping. */
    static JsonObject presence(String d, String u) {
        return store.computeIfAbsent("tp/api/user/info/" + d + "/" + u + "/presence", k -> {
            JsonObject first = activities(d).get(0).getAsJsonObject();
            return JsonParser.parseString("{\"role\":\"MOBILE\",\"idle\":false,\"note\":\"\",\"available\":" + first.get("available")
                    + ",\"activity\":{\"id\":\"" + s(first, "id") + "\",\"expiration\":\"never\",\"available\":" + first.get("available") + "}}");
        }).getAsJsonObject();
    }

    static String activityName(String d, String u) {
        return s(find(activities(d), "id", s(presence(d, u).get("activity"), "id")), "name");
    }

    /** The CDG list with the counts and the asking user's membership derived from the agents and settings. */
    static JsonArray cdgs(String d, String u) {
        JsonArray a = new JsonArray();
        for (JsonElement x : arr("sm/domains/" + d + "/cdgs")) {
            JsonObject c = x.getAsJsonObject().deepCopy();
            String p = "sm/domains/" + d + "/cdgs/" + s(c, "cdgId");
            JsonObject me = find(arr(p + "/agents"), "userId", u);
            int in = 0;
            for (JsonElement ag : arr(p + "/agents")) if (ag.getAsJsonObject().get("loggedIn").getAsBoolean()) in++;
            c.addProperty("nrOfAgents", arr(p + "/agents").size());
            c.addProperty("loggedInAgents", in);
            c.addProperty("freeAgents", in);
            c.addProperty("isMemberOfGroup", me != null);
            c.addProperty("loggedIn", me != null && me.get("loggedIn").getAsBoolean());
            c.addProperty("isOpen", !store.containsKey(p + "/settings") || !"false".equals(s(store.get(p + "/settings"), "cdgIsOpen")));
            a.add(c);
        }
        return a;
    }

    static JsonArray aas(String d) {
        JsonArray a = new JsonArray();
        for (JsonElement x : arr("sm/domains/" + d + "/autoattendants")) {
            JsonObject o = x.getAsJsonObject().deepCopy();
            JsonElement st = store.get("sm/domains/" + d + "/autoattendants/" + s(o, "identifyingNumber") + "/settings");
            if (st != null) {
                o.addProperty("isOpen", "true".equals(s(st, "aaIsOpen")));
                o.addProperty("isActive", "true".equals(s(st, "active")));
            }
            a.add(o);
        }
        return a;
    }

    /** CDGs or auto attendants whose settings or schedule use the prompt. */
    static JsonArray owners(String d, String kind, String promptId) {
        JsonArray a = new JsonArray();
        boolean cdg = kind.equals("cdgs");
        for (JsonElement x : cdg ? arr("sm/domains/" + d + "/cdgs") : arr("sm/domains/" + d + "/autoattendants")) {
            String id = s(x, cdg ? "cdgId" : "identifyingNumber"), p = "sm/domains/" + d + "/" + kind + "/" + id;
            String used = String.valueOf(store.get(p + "/settings")) + store.get(p + "/schedules");
            if (!used.contains("\"" + promptId + "\"")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(id));
            o.add("name", x.getAsJsonObject().get("name"));
            o.addProperty("type", cdg ? "CALL_DISTRIBUTION_GROUP" : "AUTO_ATTENDANT");
            o.add("identifyingNumber", x.getAsJsonObject().get("identifyingNumber"));
            a.add(o);
        }
        return a;
    }

    static JsonArray favourites(String d, String u) {
        JsonElement w = store.computeIfAbsent("tp/api/contacts/list/" + d + "/" + u, k -> JsonParser.parseString("{\"contact\":[]}"));
        return w.getAsJsonObject().getAsJsonArray("contact");
    }

    static JsonObject idOnly(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", "DIRECTORY");
        return o;
    }

    /** A contact entry; directory entries are filled from the user and presence state. */
    static JsonObject contact(String d, JsonObject e) {
        JsonObject usr = "DIRECTORY".equals(s(e, "type")) ? user(d, s(e, "id").split("@")[0]) : null;
        if (usr == null) return e;
        boolean fp = "FUNCTIONAL_PHONE".equals(s(usr, "type"));
        JsonObject o = new JsonObject(), p = presence(d, s(usr, "userId")), pg = new JsonObject();
        pg.add("activity", p.get("activity"));
        if (!"".equals(s(p, "note"))) pg.add("note", p.get("note"));
        o.add("id", e.get("id"));
        o.add("firstname", usr.get("firstName"));
        o.addProperty("lastname", fp ? " " : s(usr, "lastName"));
        o.add("presence", pg);
        o.addProperty("type", "DIRECTORY");
        o.addProperty("preferredNumber", s(usr, "msisdn") != null ? s(usr, "msisdn") : s(usr, "fixedNumber"));
        o.addProperty("incall", false);
        return o;
    }

    static JsonArray history(String d, String u) {
        return store.computeIfAbsent("tp/api/communicationlog/" + d + "/" + u, k -> JsonParser.parseString("{\"historyItems\":[]}"))
                .getAsJsonObject().getAsJsonArray("historyItems");
    }

    /** The DTO inside a history item ({"CallDTO":{…}} and the like). */
    static JsonObject inner(JsonObject item) {
        return item.entrySet().iterator().next().getValue().getAsJsonObject();
    }

    static long itemId(JsonObject item) {
        return inner(item).get("itemId").getAsLong();
    }

    static JsonObject conferences(String d, String u) {
        return store.computeIfAbsent("tp/api/conference/" + d + "/" + u, k -> JsonParser.parseString("{\"conference\":[]}")).getAsJsonObject();
    }

    static JsonObject diversions(String key) {
        return store.computeIfAbsent(key, k -> JsonParser.parseString("{\"diversion-mapping\":[]}")).getAsJsonObject();
    }

    /** The first stored value whose key matches: data the domain shares although its path names a user. */
    static JsonObject shared(String regex) {
        for (Map.Entry<String, JsonElement> e : store.entrySet()) if (e.getKey().matches(regex)) return e.getValue().getAsJsonObject();
        return new JsonObject();
    }

    // ---- plain helpers ----

    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) if (!e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue());
        return into;
    }

    static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement x : a) if (value != null && value.equals(s(x, field))) return x.getAsJsonObject();
        return null;
    }

    static String s(JsonElement o, String field) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement v = o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").format(LocalDateTime.now(ZoneOffset.UTC));
    }

    /** Text search: name parts case-insensitively, numbers by their digits (a leading 0 matches a country code). */
    static boolean hit(JsonObject o, String query, String... fields) {
        String text = "", nums = "", ql = query.toLowerCase().trim(), qd = digits(query).replaceFirst("^0+", "");
        for (String f : fields) {
            text += " " + String.valueOf(s(o, f)).toLowerCase();
            nums += " " + digits(s(o, f));
        }
        return text.contains(ql) || text.replace(" ", "").contains(ql.replace(" ", "")) || qd.length() > 2 && ql.matches("[+\\d\\s-]+") && nums.contains(qd);
    }

    static Comparator<JsonObject> order(List<String> fields) {
        Comparator<JsonObject> c = (a, b) -> 0;
        for (String f : fields) {
            Comparator<JsonObject> byF = Comparator.comparing(o -> {
                for (String k : o.keySet()) if (k.equalsIgnoreCase(f)) return String.valueOf(s(o, k)).toLowerCase();
                return "";
            });
            c = c.thenComparing(byF);
        }
        return c;
    }

    /** Half a second of silence, 8 kHz 16-bit mono: audio for prompts and voicemail the data set has no recording of. */
    static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        return b.array();
    }
}
