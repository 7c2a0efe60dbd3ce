// Stand-in for the app's own JSON server, the TMDB images API and its image host: answers on 127.0.0.1 from catalog.json.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every answer is computed from the request and the catalog. The started flag and the kept
 * requests live in system properties, so they are shared by every class loader in the JVM.
 */
public class StandInServer {

    private static boolean started;
    private static final List<String> REQUESTS = new ArrayList<>();
    /** Home lists that hold the titles the catalog tags with that section. */
    private static final String[] SECTIONS = {"boxmovies", "movieserie1", "movieserie2", "popular",
            "superheromovies", "moviessetinsouthkorea", "toppicksforyou", "topactionmovies",
            "adventurefantasymovies", "basedontruestory"};
    private static final String[] CONFIG_IDS = {"idsatu", "iddua", "idtiga", "idempat", "idlima",
            "idenam", "idtuj", "iddel", "idsem", "idsep", "idsebl", "iddbls", "idtgbls", "idemptbls", "idlmbls"};
    private static final int DEFAULT_SECONDS = 5400;

    private static JSONObject catalog;
    private static byte[] placeholder;

    public static synchronized void startOnce() {
        if (started) {
            return;
        }
        // Started from a daemon thread, so the servers' dispatcher threads are daemons too and
        // do not keep the JVM alive.
        FutureTask<Void> task = new FutureTask<>(StandInServer::start);
        Thread starter = new Thread(task, "standin-start");
        starter.setDaemon(true);
        starter.start();
        try {
            task.get();
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in server did not start", e);
        }
        started = true;
    }

    private static Void start() throws Exception {
        String base = System.getenv("APP_KEY_1");
        int port = URI.create(base != null ? base : "http://127.0.0.1:8086/api/").getPort();
        String path = System.getProperty("standin.catalog", "stubs/standin/catalog.json");
        catalog = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        placeholder = Files.readAllBytes(Paths.get(path).resolveSibling("placeholder.png"));
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StandInServer::handle);
        http.setExecutor(pool);
        http.start();
        // image.tmdb.org (mapped to 127.0.0.1 by the hosts file) on its plain HTTP port.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        images.createContext("/t/p/", StandInServer::handle);
        images.setExecutor(pool);
        images.start();
        String keystore = System.getProperty("standin.keystore");
        // Without the standin.keystore property no HTTPS server starts, so calls to the TMDB
        // images endpoint cannot connect, while the public API always answers over HTTPS.
        if (keystore != null) {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            // The host's TLS provider (under Robolectric, Conscrypt comes first).
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/3/movie/", StandInServer::handle);
            https.setExecutor(pool);
            https.start();
        }
        return null;
    }

    /** The requests kept by the request endpoint, oldest first, each a JSON object of iddevice, pack and textrequest. */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static void keep(String record) {
        synchronized (REQUESTS) {
            REQUESTS.add(record);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            route(ex, path, q, "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort()));
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String path, Map<String, String> q, String origin) throws Exception {
        JSONObject t;
        switch (path) {
            case "/api/":
                json(ex, 200, new JSONObject().put("status", "ok"));
                return;
            case "/api/settings":
                json(ex, 200, gtempat(new JSONObject().put("settingapp", new JSONArray().put(catalog.getJSONObject("settings")))));
                return;
            case "/api/home":
                json(ex, 200, gtempat(home()));
                return;
            case "/api/search":
                String words = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                json(ex, 200, gtempat(list(select(o -> o.optString("title").toLowerCase(Locale.ROOT).contains(words)), "image_backdrop")));
                return;
            case "/api/genre":
                json(ex, 200, gtempat(list(select(o -> holds(o, "genres", q.get("id"))), "image_backdrop")));
                return;
            case "/api/cast":
                json(ex, 200, gtempat(list(select(o -> holds(o, "cast", q.get("credit"))), "image_backdrop")));
                return;
            case "/api/latest":
                json(ex, 200, gtempat(list(newest(), "image_backdrop")));
                return;
            case "/api/mostwatch":
                json(ex, 200, gtempat(list(mostWatched(), "image_backdrop")));
                return;
            case "/api/movie":
                json(ex, 200, gtempat(movie(find("id", q.get("id")), origin)));
                return;
            case "/api/details":
                json(ex, 200, gtempat(details(q)));
                return;
            case "/api/watch":
                t = find("linkfile", q.get("file"));
                JSONArray watch = new JSONArray();
                if (t != null) {
                    watch.put(new JSONObject().put("urlwatch", origin + "/stream/" + t.getString("linkfile")));
                }
                json(ex, 200, gtempat(watch));
                return;
            case "/api/privacy":
                json(ex, 200, gtempat(new JSONArray().put(new JSONObject().put("app_privacy_policy", catalog.getString("privacy")))));
                return;
            case "/api/request":
                String text = q.getOrDefault("textrequest", "");
                if (text.isEmpty()) {
                    json(ex, 400, new JSONObject().put("status", "error").put("message", "Empty request"));
                    return;
                }
                keep(new JSONObject().put("iddevice", q.getOrDefault("iddevice", ""))
                        .put("pack", q.getOrDefault("pack", "")).put("textrequest", text).toString());
                json(ex, 200, new JSONObject().put("status", "ok").put("message", "Request received"));
                return;
            case "/api/config":
                json(ex, 200, config());
                return;
            default:
                break;
        }
        if (path.startsWith("/stream/") && (t = find("linkfile", path.substring(8))) != null) {
            String runtime = t.getString("runtime");
            int seconds = runtime.equals("N/A") ? DEFAULT_SECONDS : Integer.parseInt(runtime.replaceAll("[^0-9]", "")) * 60;
            ex.getResponseHeaders().set("Content-Duration", String.valueOf(seconds));
            send(ex, 200, "application/octet-stream", "Stand-in stream of " + t.getString("title") + "\n");
        } else if (path.startsWith("/sub/") && path.endsWith(".srt") && path.indexOf('_') > 0) {
            String name = path.substring(5, path.length() - 4);
            String lang = name.substring(name.lastIndexOf('_') + 1);
            t = find("id", name.substring(0, name.lastIndexOf('_')));
            JSONObject sub = t == null ? null : entry(t.getJSONArray("subtitles"), "lang", lang);
            if (sub == null) {
                notFound(ex);
                return;
            }
            send(ex, 200, "application/x-subrip; charset=utf-8", "1\n00:00:01,000 --> 00:00:04,000\n" + t.getString("title")
                    + "\n\n2\n00:00:05,000 --> 00:00:08,000\n" + sub.getString("name") + " subtitles\n");
        } else if (path.startsWith("/3/movie/") && path.endsWith("/images")) {
            // Ignores any API key and answers 200 with an empty list for an unknown id. The public
            // API asks for a key, answers 404 for a movie it does not know, and also returns
            // backdrops, logos and each image's width, height, aspect ratio and votes.
            t = find("tmdb", path.substring(9, path.length() - 7));
            JSONArray posters = new JSONArray();
            JSONArray paths = t == null ? new JSONArray() : t.getJSONArray("posters");
            for (int i = 0; i < paths.length(); i++) {
                posters.put(new JSONObject().put("file_path", paths.getString(i)));
            }
            json(ex, 200, new JSONObject().put("posters", posters));
        } else if (path.startsWith("/t/p/") && path.indexOf('/', 5) > 0 && isImage(path.substring(path.indexOf('/', 5)).replaceFirst("^/+", "/"))) {
            send(ex, 200, "image/png", placeholder);
        } else {
            notFound(ex);
        }
    }

    private static JSONObject home() throws JSONException {
        JSONObject home = new JSONObject();
        JSONArray categories = new JSONArray();
        JSONArray genres = catalog.getJSONArray("genres");
        for (int i = 0; i < genres.length(); i++) {
            JSONObject g = genres.getJSONObject(i);
            categories.put(new JSONObject().put("cid", g.getInt("cid")).put("category_name", g.getString("name"))
                    .put("category_image", g.getString("image")));
        }
        home.put("categorylist", categories);
        for (String section : SECTIONS) {
            List<JSONObject> tagged = select(o -> holds(o, "sections", section));
            if (section.equals("boxmovies")) {
                home.put(section, list(tagged, "image_backdrophome"));
            } else if (section.equals("popular") || section.equals("toppicksforyou")) {
                home.put(section, list(tagged, "image_backdrop", "image_backdrophome"));
            } else {
                home.put(section, list(tagged, "image_backdrop"));
            }
        }
        List<JSONObject> most = mostWatched();
        home.put("top10today", list(most.subList(0, Math.min(10, most.size())), "image_backdrop"));
        home.put("new_channels", list(newest(), "image_backdrop"));
        home.put("mostwatch_channels", list(most, "image_backdrop"));
        return home;
    }

    private static JSONArray movie(JSONObject t, String origin) throws JSONException {
        JSONArray result = new JSONArray();
        if (t == null) {
            return result;
        }
        List<String> subtitles = new ArrayList<>(), names = new ArrayList<>(), ids = new ArrayList<>(), stars = new ArrayList<>();
        JSONArray subs = t.getJSONArray("subtitles");
        for (int i = 0; i < subs.length(); i++) {
            JSONObject s = subs.getJSONObject(i);
            subtitles.add(s.getString("name") + "-" + origin + "/sub/" + t.getInt("id") + "_" + s.getString("lang") + ".srt");
        }
        JSONArray genres = t.getJSONArray("genres");
        for (int i = 0; i < genres.length(); i++) {
            JSONObject g = entry(catalog.getJSONArray("genres"), "cid", genres.getString(i));
            if (g != null) {
                names.add(g.getString("name"));
                ids.add(genres.getString(i));
            }
        }
        JSONArray cast = t.getJSONArray("cast");
        for (int i = 0; i < cast.length(); i++) {
            JSONObject c = entry(catalog.getJSONArray("cast"), "credit_id", cast.getString(i));
            if (c != null) {
                stars.add(c.getString("name"));
            }
        }
        return result.put(new JSONObject().put("channel_title", t.getString("title"))
                .put("channel_subtitle", String.join("~", subtitles)).put("channel_desc", t.getString("description"))
                .put("year", t.getString("year")).put("imdbrating", t.getString("imdbrating")).put("rated", t.getString("rated"))
                .put("runtime", t.getString("runtime")).put("channel_urlembed", origin + "/embed/" + t.getInt("id"))
                .put("category_name", String.join(",", names)).put("id_imdb", t.getString("imdb"))
                .put("stars", String.join(", ", stars)).put("cat_id", String.join(",", ids)));
    }

    private static JSONObject details(Map<String, String> q) throws JSONException {
        JSONArray trailers = new JSONArray(), actors = new JSONArray();
        JSONObject t = find("imdb", q.get("trailerlist"));
        JSONArray list = t == null ? new JSONArray() : t.getJSONArray("trailers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject tr = list.getJSONObject(i);
            trailers.put(new JSONObject().put("name_trailer", tr.getString("name")).put("key_yt", tr.getString("key")));
        }
        t = find("id", q.get("getactor"));
        list = t == null ? new JSONArray() : t.getJSONArray("cast");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = entry(catalog.getJSONArray("cast"), "credit_id", list.getString(i));
            if (c != null) {
                actors.put(new JSONObject().put("nameartis", c.getString("name")).put("credit_id", c.getString("credit_id"))
                        .put("img_artis", c.getString("image")).put("character", c.getJSONObject("characters").optString(t.getString("id"))));
            }
        }
        JSONObject self = find("id", q.get("id"));
        List<JSONObject> related = select(o -> self != null && o != self && shareGenre(o, self));
        return new JSONObject().put("trailerlist", trailers).put("getactor", actors).put("channelid", list(related, "image_backdrop"));
    }

    private static JSONObject config() throws JSONException {
        JSONObject config = new JSONObject();
        JSONArray rows = catalog.getJSONArray("config");
        for (int i = 0; i < CONFIG_IDS.length && i < rows.length(); i++) {
            JSONObject t = find("id", rows.getJSONObject(i).getString("title"));
            config.put(CONFIG_IDS[i], t == null ? "" : t.getString("tmdb"));
            config.put("name" + (i + 1), rows.getJSONObject(i).getString("name"));
        }
        return config;
    }

    private static List<JSONObject> select(Predicate<JSONObject> test) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray titles = catalog.optJSONArray("titles");
        for (int i = 0; i < titles.length(); i++) {
            if (test.test(titles.optJSONObject(i))) {
                result.add(titles.optJSONObject(i));
            }
        }
        return result;
    }

    private static List<JSONObject> newest() {
        List<JSONObject> titles = select(o -> true);
        titles.sort(Comparator.comparing((JSONObject o) -> o.optString("added")).reversed());
        return titles;
    }

    private static List<JSONObject> mostWatched() {
        List<JSONObject> titles = select(o -> true);
        titles.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("views")).reversed());
        return titles;
    }

    private static JSONObject find(String key, String value) {
        List<JSONObject> found = select(o -> o.optString(key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first object of the array whose key, read as a string, equals value. */
    private static JSONObject entry(JSONArray array, String key, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i).optString(key).equals(value)) {
                return array.optJSONObject(i);
            }
        }
        return null;
    }

    private static boolean holds(JSONObject title, String key, String value) {
        JSONArray values = title.optJSONArray(key);
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the path is a title's poster or backdrop, or a gallery poster, in the catalog. */
    private static boolean isImage(String path) {
        return !select(o -> o.optString("image_tmdb").equals(path) || o.optString("image_backdrop").equals(path)
                || o.optString("image_backdrophome").equals(path) || holds(o, "posters", path)).isEmpty();
    }

    private static boolean shareGenre(JSONObject a, JSONObject b) {
        JSONArray genres = a.optJSONArray("genres");
        for (int i = 0; i < genres.length(); i++) {
            if (holds(b, "genres", genres.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The titles as the app's lists read them: id, linkfile, image_tmdb and the given image keys. */
    private static JSONArray list(List<JSONObject> titles, String... images) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject t : titles) {
            JSONObject item = new JSONObject().put("id", t.getInt("id")).put("linkfile", t.getString("linkfile"))
                    .put("image_tmdb", t.getString("image_tmdb"));
            for (String image : images) {
                item.put(image, t.getString(image));
            }
            result.put(item);
        }
        return result;
    }

    private static JSONObject gtempat(Object value) throws JSONException {
        return new JSONObject().put("GTEMPAT", value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    /** Percent-decoding only: a literal "+" stays a plus. */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void notFound(HttpExchange ex) throws IOException, JSONException {
        json(ex, 404, new JSONObject().put("status", "error").put("message", "Not found"));
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
