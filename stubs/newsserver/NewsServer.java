// Stand-in for the app's news server, which can't be had here. It answers every path of
// ma.safe.newsplay2.connection.API over HTTP on this machine (JDK com.sun.net.httpserver), keeps
// its state in memory and starts from the data file news-data.json next to this class.
// Run: java -cp <classes>:<gson.jar> newsserver.NewsServer [port]   (default 8080, or -Dnewsplay.server.port)
// In-process: int port = NewsServer.start(0); ... NewsServer.stop();
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class NewsServer {

    /** The answer status of a request that succeeded (the app compares it with Constant.STATUS_SUCCESS). */
    public static final String STATUS_SUCCESS = "success";
    static final String STATUS_ERROR = "error";
    static final String STATUS_NOT_FOUND = "not_found";
    static final int DEFAULT_PORT = 8080;

    private static HttpServer server;
    private static ExecutorService pool;
    private static Store store;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private NewsServer() {
    }

    // ------------------------------------------------------------------ life cycle

    /**
     * Starts the server on 127.0.0.1 with fresh state from the data file. Port 0 takes a free port.
     * Returns the port it listens on.
     */
    public static synchronized int start(int port) throws IOException {
        if (server != null) stop();
        Store fresh = new Store();
        fresh.load(readDataFile());
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService p = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "newsserver");
            t.setDaemon(true);
            return t;
        });
        s.createContext("/", NewsServer::handle);
        s.setExecutor(p);
        store = fresh;
        pool = p;
        server = s;
        s.start();
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        pool = null;
        store = null;
    }

    /** The port the running server listens on, or -1. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The base URL of the running server, ending with "/", for the app's "newsplay.api.url". */
    public static synchronized String url() {
        return server == null ? null : "http://localhost:" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String p = args.length > 0 ? args[0] : System.getProperty("newsplay.server.port");
        if (p != null && !p.trim().isEmpty()) port = Integer.parseInt(p.trim());
        int actual = start(port);
        System.out.println("News server listening on http://localhost:" + actual + "/");
        // The HTTP dispatcher thread keeps the process alive until it is killed.
    }

    /** news-data.json from the classpath next to this class, else from the file next to its source. */
    static JsonObject readDataFile() throws IOException {
        InputStream in = NewsServer.class.getResourceAsStream("news-data.json");
        if (in == null) {
            String path = System.getProperty("newsplay.server.data");
            File f = path != null ? new File(path) : null;
            if (f == null || !f.isFile()) {
                try {
                    File classDir = new File(NewsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                    f = new File(classDir, "newsserver/news-data.json");
                } catch (Exception e) {
                    f = null;
                }
            }
            if (f == null || !f.isFile()) f = new File("stubs/newsserver/news-data.json");
            if (!f.isFile()) throw new IOException("news-data.json not found");
            in = new FileInputStream(f);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("/images/")) {
                sendImage(ex, path.substring("/images/".length()));
                return;
            }
            Request req = new Request(ex);
            Store st;
            synchronized (NewsServer.class) {
                st = store;
            }
            JsonObject answer = st == null ? null : route(st, path, req);
            if (answer == null) {
                JsonObject nf = new JsonObject();
                nf.addProperty("status", STATUS_NOT_FOUND);
                nf.addProperty("code", 404);
                send(ex, 404, nf);
            } else {
                send(ex, 200, answer);
            }
        } catch (BadRequest e) {
            JsonObject bad = new JsonObject();
            bad.addProperty("status", STATUS_ERROR);
            bad.addProperty("code", 400);
            bad.addProperty("message", e.getMessage());
            send(ex, 400, bad);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("status", STATUS_ERROR);
            err.addProperty("code", 500);
            send(ex, 500, err);
        } finally {
            ex.close();
        }
    }

    private static JsonObject route(Store st, String path, Request q) {
        switch (path) {
            case "/user/new":
                return st.newUser(q.json());
            case "/user/update":
                return st.updateUser(q.intParam("iduser"), q.param("name"), q.param("displayedname"), q.param("email"),
                        q.param("photoprofil"), q.param("phone"), q.param("signmethod"));
            case "/user/suggestion":
                return st.suggestion(q.intParam("iduser"), q.param("text"));
            case "/user/referrer":
                return st.referrer(q.longParam("iduser"), q.param("referrer"), q.optLong("apptimeinstall", 0));
            case "/news/search": {
                JsonObject b = q.json();
                return st.search(optInt(b, "page", 1), optInt(b, "count", 10), optInt(b, "category", 0),
                        optString(b, "sources"), optString(b, "countries"), q.base);
            }
            case "/news/details":
                return st.details(q.longParam("id"), q.base);
            case "/news/source":
                return st.bySource(q.longParam("idnsrc"), q.optLong("exclude", 0), q.base);
            case "/news/notifications":
                return st.notifications(q.optLong("lastid", 0), q.param("sources"), q.param("countries"), false, q.base);
            case "/news/notifications/count":
                return st.notifications(q.optLong("lastid", 0), q.param("sources"), q.param("countries"), true, q.base);
            case "/news/like":
                return st.likeNews(q.longParam("id"), q.optLong("iduser", -1), q.intParam("like"), q.bool("liked"), q.bool("disliked"));
            case "/news/share":
                return st.share(q.longParam("id"), q.optLong("iduser", -1));
            case "/comments":
                return st.comments(q.longParam("id"), (int) q.optLong("page", 0), q.optLong("idcomment", 0));
            case "/comments/add":
                return st.addComment(q.longParam("id"), q.param("name"), q.param("comment"), q.optLong("iduser", -1), 0);
            case "/comments/reply":
                return st.addComment(q.longParam("id"), q.param("name"), q.param("comment"), q.optLong("iduser", -1), q.longParam("parent"));
            case "/comments/like":
                return st.likeComment(q.longParam("id"), q.optLong("iduser", -1), q.intParam("like"), q.bool("liked"), q.bool("disliked"));
            case "/report":
                return st.report(q.optLong("iduser", -1), q.param("type"), q.longParam("id"));
            case "/sources":
                return st.sources(q.param("countries"), q.base);
            case "/matches/today":
                return st.todayMatches(q.base);
            default:
                return null;
        }
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    /** Query parameters, form fields and a JSON body of one request. */
    static final class Request {
        final Map<String, String> params = new HashMap<>();
        final String body;
        final String base;

        Request(HttpExchange ex) throws IOException {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "localhost:" + ex.getLocalAddress().getPort();
            base = "http://" + host;
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
            }
            body = new String(raw, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
        }

        static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e != null && e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            throw new BadRequest("a JSON object body is required");
        }

        String param(String k) {
            return params.get(k);
        }

        long longParam(String k) {
            String v = params.get(k);
            if (v == null || v.trim().isEmpty()) throw new BadRequest(k + " is required");
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new BadRequest(k + " must be a number");
            }
        }

        int intParam(String k) {
            return (int) longParam(k);
        }

        long optLong(String k, long def) {
            String v = params.get(k);
            return v == null || v.trim().isEmpty() ? def : longParam(k);
        }

        boolean bool(String k) {
            return Boolean.parseBoolean(params.get(k));
        }
    }

    static int optInt(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsInt();
        } catch (RuntimeException x) {
            throw new BadRequest(k + " must be a number");
        }
    }

    static String optString(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long optLong(JsonObject o, String k, long def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    static boolean optBool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** "1, 3,4" -> {"1","3","4"}, upper-cased; null or blank -> empty (no filter). */
    static Set<String> idSet(String csv) {
        Set<String> out = new HashSet<>();
        if (csv == null) return out;
        for (String s : csv.split(",")) {
            String t = s.trim();
            if (!t.isEmpty()) out.add(t.toUpperCase(Locale.ROOT));
        }
        return out;
    }

    /** A path of the data file ("/images/x.png") is served by this server; full URLs stay. */
    static String link(String base, String url) {
        if (url == null) return "";
        return url.startsWith("/") ? base + url : url;
    }

    // ------------------------------------------------------------------ state

    static final class SourceRec {
        long idnsrc, sordre, followers;
        String nomnsrc, logonsrc, sourcename, country, lang;
        boolean etat, trusted, verytrusted;
    }

    static final class NewsRec {
        long id, idnsrc, temps, vues, displays, ttlikes, ttunlikes, ttshares, ttcomments;
        String title, desc, img, newslink, country, lang, category;
        boolean isvideo, isbreaking, isweather, notification;

        long score() {
            return ttlikes + ttshares + ttcomments;
        }
    }

    static final class CommentRec {
        long id, idNews, userid, commentParent, temps, ttclikes, ttcunlikes, ttcomments;
        String name, comment, deviceid;
        boolean isauto;
    }

    static final class UserRec {
        long iduser;
        String name, displayedname, phone, email, photoprofil, signmethod, countries, sourcex, fcmuser;
        String device_id, device_name, os_version, app_version;
    }

    static final class MatchRec {
        String competition, competitionLogo, team1, team1Logo, team2, team2Logo, kickoff, score;
        LocalDate date;
    }

    /** The server's data; every method holds the store's lock, so requests never see half a change. */
    static final class Store {
        final Map<Long, SourceRec> sources = new LinkedHashMap<>();
        final Map<Long, NewsRec> news = new LinkedHashMap<>();
        final Map<Long, CommentRec> comments = new LinkedHashMap<>();
        final Map<Long, UserRec> users = new LinkedHashMap<>();
        final List<MatchRec> matches = new ArrayList<>();
        final List<JsonObject> reports = new ArrayList<>();
        final List<JsonObject> suggestions = new ArrayList<>();
        final Map<Long, JsonObject> referrers = new LinkedHashMap<>();
        long nextUserId = 1, nextCommentId = 1;

        synchronized void load(JsonObject data) {
            long now = System.currentTimeMillis();
            for (JsonElement e : data.getAsJsonArray("sources")) {
                JsonObject o = e.getAsJsonObject();
                SourceRec s = new SourceRec();
                s.idnsrc = o.get("idnsrc").getAsLong();
                s.nomnsrc = optString(o, "nomnsrc");
                s.logonsrc = optString(o, "logonsrc");
                s.sourcename = optString(o, "sourcename");
                s.country = optString(o, "country");
                s.lang = optString(o, "lang");
                s.sordre = optLong(o, "sordre", s.idnsrc);
                s.followers = optLong(o, "followers", 0);
                s.etat = !o.has("etat") || optBool(o, "etat");
                s.trusted = optBool(o, "trusted");
                s.verytrusted = optBool(o, "verytrusted");
                sources.put(s.idnsrc, s);
            }
            for (JsonElement e : data.getAsJsonArray("news")) {
                JsonObject o = e.getAsJsonObject();
                NewsRec n = new NewsRec();
                n.id = o.get("id").getAsLong();
                n.idnsrc = o.get("idnsrc").getAsLong();
                n.title = optString(o, "title");
                n.desc = optString(o, "desc");
                n.img = optString(o, "img");
                n.newslink = optString(o, "newslink");
                n.category = optString(o, "category");
                SourceRec s = sources.get(n.idnsrc);
                n.country = o.has("country") ? optString(o, "country") : s != null ? s.country : null;
                n.lang = o.has("lang") ? optString(o, "lang") : s != null ? s.lang : null;
                n.isvideo = optBool(o, "isvideo");
                n.isbreaking = optBool(o, "isbreaking");
                n.isweather = optBool(o, "isweather");
                n.notification = optBool(o, "notification");
                n.temps = now - optLong(o, "minutesAgo", 0) * 60_000L;
                n.vues = optLong(o, "vues", 0);
                n.ttlikes = optLong(o, "ttlikes", 0);
                n.ttunlikes = optLong(o, "ttunlikes", 0);
                n.ttshares = optLong(o, "ttshares", 0);
                news.put(n.id, n);
            }
            if (data.has("comments")) {
                for (JsonElement e : data.getAsJsonArray("comments")) {
                    JsonObject o = e.getAsJsonObject();
                    CommentRec c = new CommentRec();
                    c.id = o.get("id").getAsLong();
                    c.idNews = o.get("idNews").getAsLong();
                    c.commentParent = optLong(o, "commentParent", 0);
                    c.userid = optLong(o, "userid", 0);
                    c.name = optString(o, "name");
                    c.comment = optString(o, "comment");
                    c.temps = now - optLong(o, "minutesAgo", 0) * 60_000L;
                    c.ttclikes = optLong(o, "ttclikes", 0);
                    c.ttcunlikes = optLong(o, "ttcunlikes", 0);
                    comments.put(c.id, c);
                    nextCommentId = Math.max(nextCommentId, c.id + 1);
                }
                // Counters of replies and comments follow from the stored comments.
                for (CommentRec c : comments.values()) {
                    NewsRec n = news.get(c.idNews);
                    if (n != null) n.ttcomments++;
                    CommentRec parent = comments.get(c.commentParent);
                    if (parent != null) parent.ttcomments++;
                }
            }
            LocalDate today = LocalDate.now();
            if (data.has("competitions")) {
                for (JsonElement e : data.getAsJsonArray("competitions")) {
                    JsonObject comp = e.getAsJsonObject();
                    for (JsonElement me : comp.getAsJsonArray("matches")) {
                        JsonObject o = me.getAsJsonObject();
                        MatchRec m = new MatchRec();
                        m.competition = optString(comp, "name");
                        m.competitionLogo = optString(comp, "logo");
                        JsonObject t1 = o.getAsJsonObject("team1"), t2 = o.getAsJsonObject("team2");
                        m.team1 = optString(t1, "name");
                        m.team1Logo = optString(t1, "logo");
                        m.team2 = optString(t2, "name");
                        m.team2Logo = optString(t2, "logo");
                        m.kickoff = optString(o, "kickoff");
                        m.score = optString(o, "score");
                        m.date = today.plusDays(optLong(o, "dayOffset", 0));
                        matches.add(m);
                    }
                }
            }
        }

        // ---- users

        synchronized JsonObject newUser(JsonObject body) {
            long id = optLong(body, "id", -1);
            UserRec u = id > 0 ? users.get(id) : null;
            if (u == null) {
                u = new UserRec();
                u.iduser = nextUserId++;
                u.sourcex = "";
                u.countries = "";
                u.fcmuser = "";
                users.put(u.iduser, u);
            }
            String regid = optString(body, "regid");
            if (regid != null) u.fcmuser = regid;
            String src = optString(body, "sources");
            if (src != null) u.sourcex = src;
            String countries = optString(body, "countries");
            if (countries == null) countries = optString(body, "country");
            if (countries != null) u.countries = countries;
            u.device_id = optString(body, "device_id");
            u.device_name = optString(body, "device_name");
            u.os_version = optString(body, "os_version");
            u.app_version = optString(body, "app_version");
            return userAnswer(200, u);
        }

        synchronized JsonObject updateUser(int iduser, String name, String displayedname, String email, String photo,
                                           String phone, String signmethod) {
            UserRec u = users.get((long) iduser);
            if (u == null) return userAnswer(404, null);
            if (name != null) u.name = name;
            if (displayedname != null) u.displayedname = displayedname;
            if (email != null) u.email = email;
            if (photo != null) u.photoprofil = photo;
            if (phone != null) u.phone = phone;
            if (signmethod != null) u.signmethod = signmethod;
            return userAnswer(200, u);
        }

        synchronized JsonObject suggestion(int iduser, String text) {
            if (text == null || text.trim().isEmpty()) return userAnswer(400, null);
            JsonObject s = new JsonObject();
            s.addProperty("iduser", iduser);
            s.addProperty("text", text);
            s.addProperty("temps", System.currentTimeMillis());
            suggestions.add(s);
            return userAnswer(200, users.get((long) iduser));
        }

        synchronized JsonObject referrer(long iduser, String referrer, long appTimeInstall) {
            if (referrer == null) return status(STATUS_ERROR);
            JsonObject r = new JsonObject();
            r.addProperty("iduser", iduser);
            r.addProperty("referrer", referrer);
            r.addProperty("apptimeinstall", appTimeInstall);
            referrers.put(iduser, r);
            return status(STATUS_SUCCESS);
        }

        static JsonObject userAnswer(int code, UserRec u) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("status", code == 200 ? STATUS_SUCCESS : STATUS_ERROR);
            if (u == null) {
                o.add("user", null);
            } else {
                JsonObject j = new JsonObject();
                j.addProperty("iduser", u.iduser);
                j.addProperty("name", u.name);
                j.addProperty("displayedname", u.displayedname);
                j.addProperty("phone", u.phone);
                j.addProperty("email", u.email);
                j.addProperty("photoprofil", u.photoprofil);
                j.addProperty("signmethod", u.signmethod);
                j.addProperty("countries", u.countries);
                j.addProperty("sourcex", u.sourcex);
                j.addProperty("fcmuser", u.fcmuser);
                o.add("user", j);
            }
            return o;
        }

        // ---- news

        /** The news that pass the followed-sources and countries filters (empty filter = all). */
        List<NewsRec> filtered(String sourcesCsv, String countriesCsv) {
            Set<String> srcs = idSet(sourcesCsv), countries = idSet(countriesCsv);
            List<NewsRec> out = new ArrayList<>();
            for (NewsRec n : news.values()) {
                if (!srcs.isEmpty() && !srcs.contains(String.valueOf(n.idnsrc))) continue;
                if (!countries.isEmpty() && (n.country == null || !countries.contains(n.country.toUpperCase(Locale.ROOT)))) continue;
                out.add(n);
            }
            out.sort(NEWEST_FIRST);
            return out;
        }

        static final Comparator<NewsRec> NEWEST_FIRST =
                Comparator.comparingLong((NewsRec n) -> n.temps).reversed().thenComparing(Comparator.comparingLong((NewsRec n) -> n.id).reversed());

        /**
         * The home feed. category is the tab type: 0 for you (everything), 1 hot (most liked,
         * shared and commented first), 2 breaking news, 3 weather, 4 videos, 5 sport.
         */
        synchronized JsonObject search(int page, int count, int category, String sourcesCsv, String countriesCsv, String base) {
            if (page < 1) page = 1;
            if (count < 1) count = 10;
            List<NewsRec> list = new ArrayList<>();
            for (NewsRec n : filtered(sourcesCsv, countriesCsv)) {
                boolean in;
                switch (category) {
                    case 0: in = true; break;
                    case 1: in = n.score() > 0; break;
                    case 2: in = n.isbreaking; break;
                    case 3: in = n.isweather; break;
                    case 4: in = n.isvideo; break;
                    case 5: in = "sport".equalsIgnoreCase(n.category); break;
                    default: in = false;
                }
                if (in) list.add(n);
            }
            if (category == 1) list.sort(Comparator.comparingLong(NewsRec::score).reversed().thenComparing(NEWEST_FIRST));
            int from = (page - 1) * count;
            List<NewsRec> pageList = from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + count));
            JsonObject o = newsList(pageList, base);
            o.addProperty("count", list.size());
            return o;
        }

        /** One article; each read counts as a view. */
        synchronized JsonObject details(long id, String base) {
            NewsRec n = news.get(id);
            JsonObject o = new JsonObject();
            if (n == null) {
                o.addProperty("status", STATUS_NOT_FOUND);
                o.add("news", null);
                return o;
            }
            n.vues++;
            o.addProperty("status", STATUS_SUCCESS);
            o.add("news", newsJson(n, base));
            return o;
        }

        /** The source's other news, newest first, at most 10. */
        synchronized JsonObject bySource(long idnsrc, long exclude, String base) {
            List<NewsRec> list = new ArrayList<>();
            for (NewsRec n : filtered(null, null)) {
                if (n.idnsrc == idnsrc && n.id != exclude && list.size() < 10) list.add(n);
            }
            JsonObject o = newsList(list, base);
            o.addProperty("count", list.size());
            return o;
        }

        /** Notification news newer than lastId (by id) for the followed sources and countries. */
        synchronized JsonObject notifications(long lastId, String sourcesCsv, String countriesCsv, boolean countOnly, String base) {
            List<NewsRec> list = new ArrayList<>();
            for (NewsRec n : filtered(sourcesCsv, countriesCsv)) {
                if (n.notification && n.id > lastId) list.add(n);
            }
            JsonObject o = newsList(countOnly ? new ArrayList<>() : list, base);
            o.addProperty("count", list.size());
            return o;
        }

        /**
         * like 1 adds a like and clears an earlier dislike; like 0 withdraws the like and turns it
         * into a dislike unless one was already there. liked/disliked are the user's states before.
         */
        synchronized JsonObject likeNews(long id, long iduser, int like, boolean liked, boolean disliked) {
            NewsRec n = news.get(id);
            if (n == null) return status(STATUS_NOT_FOUND);
            if (like == 1) {
                if (!liked) n.ttlikes++;
                if (disliked && n.ttunlikes > 0) n.ttunlikes--;
            } else {
                if (liked && n.ttlikes > 0) n.ttlikes--;
                if (!disliked) n.ttunlikes++;
            }
            JsonObject o = status(STATUS_SUCCESS);
            o.addProperty("ttlikes", n.ttlikes);
            o.addProperty("ttunlikes", n.ttunlikes);
            return o;
        }

        synchronized JsonObject share(long id, long iduser) {
            NewsRec n = news.get(id);
            if (n == null) return status(STATUS_NOT_FOUND);
            n.ttshares++;
            JsonObject o = status(STATUS_SUCCESS);
            o.addProperty("ttshares", n.ttshares);
            return o;
        }

        JsonObject newsList(List<NewsRec> list, String base) {
            JsonObject o = status(STATUS_SUCCESS);
            JsonArray arr = new JsonArray();
            for (NewsRec n : list) arr.add(newsJson(n, base));
            o.add("news", arr);
            return o;
        }

        /** The article with its source's fields, under the app's News field names. */
        JsonObject newsJson(NewsRec n, String base) {
            SourceRec s = sources.get(n.idnsrc);
            JsonObject j = new JsonObject();
            j.addProperty("id", n.id);
            j.addProperty("title", n.title);
            j.addProperty("desc", n.desc == null ? "" : n.desc);
            j.addProperty("img", link(base, n.img));
            j.addProperty("newslink", n.newslink);
            j.addProperty("country", n.country);
            j.addProperty("iso", n.country == null ? null : n.country.toLowerCase(Locale.ROOT));
            j.addProperty("lang", n.lang);
            j.addProperty("temps", n.temps);
            j.addProperty("vues", n.vues);
            j.addProperty("displays", n.displays);
            j.addProperty("ttlikes", n.ttlikes);
            j.addProperty("ttunlikes", n.ttunlikes);
            j.addProperty("ttshares", n.ttshares);
            j.addProperty("ttcomments", n.ttcomments);
            j.addProperty("isvideo", n.isvideo);
            j.addProperty("isbreaking", n.isbreaking);
            j.addProperty("isweather", n.isweather);
            j.addProperty("notification", n.notification);
            j.addProperty("idnsrc", n.idnsrc);
            j.addProperty("sourceid", String.valueOf(n.idnsrc));
            if (s != null) {
                j.addProperty("nomnsrc", s.nomnsrc);
                j.addProperty("sourcename", s.sourcename);
                j.addProperty("source", s.sourcename);
                j.addProperty("logonsrc", link(base, s.logonsrc));
                j.addProperty("sordre", s.sordre);
                j.addProperty("followers", s.followers);
                j.addProperty("etat", s.etat);
                j.addProperty("trusted", s.trusted);
                j.addProperty("verytrusted", s.verytrusted);
            }
            return j;
        }

        // ---- comments

        /**
         * The article's comments, newest first, each with its replies (newest first). page 0 gives
         * all, page n >= 1 gives the n-th 20. A positive idComment gives only its thread.
         */
        synchronized JsonObject comments(long newsId, int page, long idComment) {
            JsonObject o = new JsonObject();
            if (!news.containsKey(newsId)) {
                o.addProperty("status", STATUS_NOT_FOUND);
                o.addProperty("code", 404);
                o.addProperty("search_result_notfound", true);
                o.add("comments", new JsonArray());
                return o;
            }
            List<CommentRec> top = new ArrayList<>();
            for (CommentRec c : comments.values()) {
                if (c.idNews == newsId && c.commentParent == 0) top.add(c);
            }
            top.sort(COMMENT_NEWEST_FIRST);
            if (idComment > 0) {
                CommentRec c = comments.get(idComment);
                top.clear();
                CommentRec thread = c == null || c.commentParent == 0 ? c : comments.get(c.commentParent);
                if (thread != null && thread.idNews == newsId) top.add(thread);
            }
            if (page > 0) {
                int from = (page - 1) * 20;
                top = from >= top.size() ? new ArrayList<>() : new ArrayList<>(top.subList(from, Math.min(top.size(), from + 20)));
            }
            JsonArray arr = new JsonArray();
            for (CommentRec c : top) arr.add(commentJson(c, true));
            o.addProperty("status", STATUS_SUCCESS);
            o.addProperty("code", 200);
            o.addProperty("search_result_notfound", top.isEmpty());
            o.add("comments", arr);
            return o;
        }

        static final Comparator<CommentRec> COMMENT_NEWEST_FIRST =
                Comparator.comparingLong((CommentRec c) -> c.temps).reversed().thenComparing(Comparator.comparingLong((CommentRec c) -> c.id).reversed());

        /** Stores a comment (parent 0) or a reply to the thread of the parent comment. */
        synchronized JsonObject addComment(long newsId, String name, String text, long iduser, long parentId) {
            JsonObject o = new JsonObject();
            NewsRec n = news.get(newsId);
            CommentRec parent = null;
            if (parentId != 0) {
                parent = comments.get(parentId);
                if (parent != null && parent.commentParent != 0) parent = comments.get(parent.commentParent);
            }
            if (n == null || (parentId != 0 && (parent == null || parent.idNews != newsId))) {
                o.addProperty("code", 404);
                o.addProperty("status", STATUS_NOT_FOUND);
                o.add("comment", null);
                return o;
            }
            if (text == null || text.trim().isEmpty()) {
                o.addProperty("code", 400);
                o.addProperty("status", STATUS_ERROR);
                o.add("comment", null);
                return o;
            }
            UserRec u = users.get(iduser);
            CommentRec c = new CommentRec();
            c.id = nextCommentId++;
            c.idNews = newsId;
            c.userid = iduser;
            c.commentParent = parent == null ? 0 : parent.id;
            c.name = name != null && !name.isEmpty() ? name : u == null ? null : u.displayedname != null ? u.displayedname : u.name;
            c.comment = text;
            c.deviceid = u == null ? null : u.device_id;
            c.temps = System.currentTimeMillis();
            comments.put(c.id, c);
            n.ttcomments++;
            if (parent != null) parent.ttcomments++;
            o.addProperty("code", 200);
            o.addProperty("status", STATUS_SUCCESS);
            o.add("comment", commentJson(c, true));
            return o;
        }

        /** Same rule as likeNews, with neither counter going below 0. */
        synchronized JsonObject likeComment(long id, long iduser, int like, boolean liked, boolean disliked) {
            CommentRec c = comments.get(id);
            if (c == null) return status(STATUS_NOT_FOUND);
            if (like == 1) {
                if (!liked) c.ttclikes++;
                if (disliked && c.ttcunlikes > 0) c.ttcunlikes--;
            } else {
                if (liked && c.ttclikes > 0) c.ttclikes--;
                if (!disliked) c.ttcunlikes++;
            }
            JsonObject o = status(STATUS_SUCCESS);
            o.addProperty("ttclikes", c.ttclikes);
            o.addProperty("ttcunlikes", c.ttcunlikes);
            return o;
        }

        JsonObject commentJson(CommentRec c, boolean withReplies) {
            JsonObject j = new JsonObject();
            j.addProperty("id", c.id);
            j.addProperty("idNews", c.idNews);
            j.addProperty("userid", c.userid);
            j.addProperty("commentParent", c.commentParent);
            j.addProperty("name", c.name);
            j.addProperty("comment", c.comment);
            j.addProperty("deviceid", c.deviceid);
            j.addProperty("temps", String.valueOf(c.temps));
            j.addProperty("isauto", c.isauto);
            j.addProperty("ttclikes", c.ttclikes);
            j.addProperty("ttcunlikes", c.ttcunlikes);
            j.addProperty("ttcomments", c.ttcomments);
            JsonArray replies = new JsonArray();
            if (withReplies) {
                List<CommentRec> rs = new ArrayList<>();
                for (CommentRec r : comments.values()) if (r.commentParent == c.id) rs.add(r);
                rs.sort(COMMENT_NEWEST_FIRST);
                for (CommentRec r : rs) replies.add(commentJson(r, false));
            }
            j.add("replies", replies);
            return j;
        }

        // ---- reports, sources, matches

        /** type "TOPIC" reports an article, "COMMENT" a comment; the target must exist. */
        synchronized JsonObject report(long iduser, String type, long id) {
            String t = type == null ? "" : type.toUpperCase(Locale.ROOT);
            boolean exists = "TOPIC".equals(t) ? news.containsKey(id) : "COMMENT".equals(t) && comments.containsKey(id);
            if (!exists) return status(STATUS_NOT_FOUND);
            JsonObject r = new JsonObject();
            r.addProperty("iduser", iduser);
            r.addProperty("type", t);
            r.addProperty("id", id);
            r.addProperty("temps", System.currentTimeMillis());
            reports.add(r);
            JsonObject o = status(STATUS_SUCCESS);
            long count = 0;
            for (JsonObject x : reports) if (t.equals(x.get("type").getAsString()) && x.get("id").getAsLong() == id) count++;
            o.addProperty("reports", count);
            return o;
        }

        /** Sources of the given countries (all when none is given), in their order. */
        synchronized JsonObject sources(String countriesCsv, String base) {
            Set<String> countries = idSet(countriesCsv);
            List<SourceRec> list = new ArrayList<>();
            for (SourceRec s : sources.values()) {
                if (countries.isEmpty() || (s.country != null && countries.contains(s.country.toUpperCase(Locale.ROOT)))) list.add(s);
            }
            list.sort(Comparator.comparingLong((SourceRec s) -> s.sordre));
            JsonArray arr = new JsonArray();
            for (SourceRec s : list) {
                JsonObject j = new JsonObject();
                j.addProperty("idnsrc", s.idnsrc);
                j.addProperty("nomnsrc", s.nomnsrc);
                j.addProperty("logonsrc", link(base, s.logonsrc));
                j.addProperty("sourcename", s.sourcename);
                j.addProperty("sordre", s.sordre);
                j.addProperty("followers", s.followers);
                j.addProperty("etat", s.etat);
                j.addProperty("trusted", s.trusted);
                j.addProperty("verytrusted", s.verytrusted);
                j.addProperty("country", s.country);
                j.addProperty("lang", s.lang);
                arr.add(j);
            }
            JsonObject o = status(STATUS_SUCCESS);
            o.add("sources", arr);
            return o;
        }

        /** Today's matches grouped by competition; a match not yet played shows its kick-off time. */
        synchronized JsonObject todayMatches(String base) {
            LocalDate today = LocalDate.now();
            Map<String, JsonObject> comps = new LinkedHashMap<>();
            for (MatchRec m : matches) {
                if (!today.equals(m.date)) continue;
                JsonObject comp = comps.get(m.competition);
                if (comp == null) {
                    comp = new JsonObject();
                    comp.addProperty("name", m.competition);
                    comp.addProperty("logo", link(base, m.competitionLogo));
                    comp.add("matches", new JsonArray());
                    comps.put(m.competition, comp);
                }
                JsonObject j = new JsonObject();
                j.addProperty("matchScore", m.score != null && !m.score.isEmpty() ? m.score : m.kickoff);
                j.add("team1", team(m.team1, link(base, m.team1Logo)));
                j.add("team2", team(m.team2, link(base, m.team2Logo)));
                comp.getAsJsonArray("matches").add(j);
            }
            JsonArray arr = new JsonArray();
            for (JsonObject c : comps.values()) arr.add(c);
            JsonObject o = status(STATUS_SUCCESS);
            o.add("data", arr);
            return o;
        }

        static JsonObject team(String name, String logo) {
            JsonObject t = new JsonObject();
            t.addProperty("name", name);
            t.addProperty("logo", logo);
            return t;
        }

        static JsonObject status(String status) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            return o;
        }
    }

    // ------------------------------------------------------------------ images

    /** /images/NAME.png: a plain image in a colour drawn from NAME, for the data file's pictures. */
    private static void sendImage(HttpExchange ex, String name) throws IOException {
        if (!name.endsWith(".png")) {
            JsonObject nf = Store.status(STATUS_NOT_FOUND);
            send(ex, 404, nf);
            return;
        }
        int w = name.startsWith("logo") ? 64 : 320, h = name.startsWith("logo") ? 64 : 180;
        int rgb = name.hashCode() & 0x7f7f7f | 0x303030;
        byte[] png = png(w, h, rgb);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
