/*
 * Stand-in for the movie web API (and its site's review pages) that the app reaches through
 * the movie.api.url setting (http/ApiClient): the real host is out of reach here. An HTTP
 * server on loopback that computes every answer from the data file stubapi/movies.json and
 * the request: movie lists, searches, subjects, reviews, comments, photos, celebrities, the
 * review web page, placeholder PNGs for every image URL, and app/latest for the update check.
 * Run alone: main(port) prints the base URL; tests call start(), which returns it.
 */
package stubapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubApiServer implements HttpHandler {

    /** Set to the base URL once a server runs in this JVM, so start() starts only one. */
    private static final String RUNNING_PROPERTY = "stubapi.url";
    private static final Pattern IMAGE_MARK = Pattern.compile("<图片([0-9]+)>");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject app;
    private final Map<String, JsonObject> movies = new LinkedHashMap<>();
    private final Map<String, JsonObject> celebrities = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> reviews = new LinkedHashMap<>();
    private final Map<String, String> reviewMovie = new HashMap<>();

    private StubApiServer() throws IOException {
        InputStream in = StubApiServer.class.getResourceAsStream("/stubapi/movies.json");
        if (in == null) {
            throw new IOException("stubapi/movies.json is not on the class path");
        }
        JsonObject data;
        try {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        app = data.getAsJsonObject("app");
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("celebrities")) {
            celebrities.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("movies")) {
            JsonObject movie = e.getAsJsonObject();
            movies.put(str(movie, "id"), movie);
            for (JsonElement r : movie.getAsJsonArray("reviews")) {
                reviews.put(str(r.getAsJsonObject(), "id"), r.getAsJsonObject());
                reviewMovie.put(str(r.getAsJsonObject(), "id"), str(movie, "id"));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port));
    }

    /**
     * Starts the server on a free loopback port, once per JVM, and returns its base URL.
     */
    public static synchronized String start() throws IOException {
        String running = System.getProperty(RUNNING_PROPERTY);
        if (running == null) {
            running = start(0);
            System.setProperty(RUNNING_PROPERTY, running);
        }
        return running;
    }

    /**
     * Starts a server on the given loopback port (0: a free one) and returns its base URL.
     */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new StubApiServer());
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubapi");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            }
            // Every link in an answer is built on the host this request named, so image, blooper
            // and download URLs all point back at this server rather than at separate hosts.
            route(exchange, path, query, "http://" + host + "/");
        } catch (Exception e) {
            sendJson(exchange, 500, error("internal_error: " + e, 500));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> query, String base) throws IOException {
        Matcher m;
        // Which movies are in theaters, coming soon or new is fixed by each movie's lists entry in
        // the data file, not by any date or city in the request.
        if ((m = Pattern.compile("movie/(in_theaters|coming_soon|top250|new_movies)").matcher(path)).matches()) {
            sendJson(exchange, 200, page(subjects(listOf(m.group(1)), base), query, "subjects"));
        } else if ((m = Pattern.compile("movie/(us_box|weekly)").matcher(path)).matches()) {
            sendJson(exchange, 200, rankedList(m.group(1), base));
        } else if (path.equals("movie/search")) {
            sendJson(exchange, 200, search(query, base));
        } else if ((m = Pattern.compile("movie/subject/([^/]+)(/(reviews|comments|photos))?/?").matcher(path)).matches()) {
            JsonObject movie = movies.get(m.group(1));
            if (movie == null) {
                sendJson(exchange, 404, error("movie_not_found", 5000));
            } else if (m.group(3) == null) {
                sendJson(exchange, 200, subject(movie, base, true));
            } else if (m.group(3).equals("reviews")) {
                JsonArray list = new JsonArray();
                for (JsonElement r : movie.getAsJsonArray("reviews")) {
                    list.add(review(r.getAsJsonObject(), movie, base));
                }
                sendJson(exchange, 200, page(list, query, "reviews"));
            } else if (m.group(3).equals("comments")) {
                JsonArray list = new JsonArray();
                for (JsonElement c : movie.getAsJsonArray("comments")) {
                    list.add(comment(c.getAsJsonObject(), base));
                }
                sendJson(exchange, 200, page(list, query, "comments"));
            } else {
                sendJson(exchange, 200, page(photos(str(movie, "id"), num(movie, "photo_count"), base), query, "photos"));
            }
        } else if ((m = Pattern.compile("movie/celebrity/([^/]+)(/photos)?/?").matcher(path)).matches()) {
            JsonObject celebrity = celebrities.get(m.group(1));
            if (celebrity == null) {
                sendJson(exchange, 404, error("celebrity_not_found", 5000));
            } else if (m.group(2) == null) {
                sendJson(exchange, 200, celebrityPage(celebrity, base));
            } else {
                sendJson(exchange, 200, page(photos(str(celebrity, "id"), num(celebrity, "photo_count"), base), query, "photos"));
            }
        } else if ((m = Pattern.compile("review/([^/]+)/?").matcher(path)).matches()) {
            JsonObject review = reviews.get(m.group(1));
            if (review == null) {
                sendJson(exchange, 404, error("review_not_found", 5000));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", reviewPage(review, base).getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", placeholderPng(path));
        } else if (path.equals("app/latest")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("versionCode", num(app, "versionCode"));
            answer.addProperty("versionName", str(app, "versionName"));
            answer.addProperty("downloadURL", base + "app/download");
            answer.addProperty("releaseNote", str(app, "releaseNote"));
            sendJson(exchange, 200, answer);
        } else if (path.equals("app/download")) {
            // The download is a short text naming the app and its version, not an installable
            // package.
            String text = str(app, "name") + " " + str(app, "versionName") + " (" + num(app, "versionCode") + ")\n"
                    + str(app, "releaseNote") + "\n";
            send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(exchange, 404, error("uri_not_found", 1001));
        }
    }

    // ---- lists

    private List<JsonObject> listOf(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject movie : movies.values()) {
            // This top 250 is every movie in the data file with an average above zero, however
            // many there are, ordered by descending average.
            if (name.equals("top250") ? movie.get("average").getAsDouble() > 0 : inList(movie, name)) {
                list.add(movie);
            }
        }
        if (name.equals("top250")) {
            Collections.sort(list, byAverage());
        } else if (name.equals("coming_soon")) {
            Collections.sort(list, Comparator.comparing(movie -> str(movie, "mainland_pubdate")));
        }
        return list;
    }

    /**
     * The box office (by takings) and the weekly chart (by rating): entries that wrap their
     * movie in "subject", all in one answer.
     */
    private JsonObject rankedList(String name, String base) {
        List<JsonObject> list = listOf(name);
        if (name.equals("us_box")) {
            Collections.sort(list, Comparator.comparingLong((JsonObject movie) -> movie.get("box").getAsLong()).reversed());
        } else {
            Collections.sort(list, byAverage());
        }
        JsonArray entries = new JsonArray();
        for (JsonObject movie : list) {
            JsonObject entry = new JsonObject();
            entry.add("subject", subject(movie, base, false));
            entries.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", entries.size());
        answer.addProperty("total", entries.size());
        answer.add("subjects", entries);
        return answer;
    }

    /**
     * Movies whose title or original title holds q (ignoring case) and whose genres hold tag;
     * a search without q and tag finds nothing.
     */
    private JsonObject search(Map<String, String> query, String base) {
        String q = query.get("q");
        String tag = query.get("tag");
        List<JsonObject> found = new ArrayList<>();
        if (!isBlank(q) || !isBlank(tag)) {
            for (JsonObject movie : movies.values()) {
                boolean titleMatches = isBlank(q) || contains(str(movie, "title"), q) || contains(str(movie, "original_title"), q);
                boolean tagMatches = isBlank(tag) || strings(movie, "genres").contains(tag.trim());
                if (titleMatches && tagMatches) {
                    found.add(movie);
                }
            }
        }
        return page(subjects(found, base), query, "subjects");
    }

    private JsonArray subjects(List<JsonObject> list, String base) {
        JsonArray array = new JsonArray();
        for (JsonObject movie : list) {
            array.add(subject(movie, base, false));
        }
        return array;
    }

    /**
     * One page of a list: start (default 0) and count (default 20) from the query; the answer
     * tells the page's count and the list's total.
     */
    private JsonObject page(JsonArray all, Map<String, String> query, String key) {
        int start = Math.max(0, intParam(query, "start", 0));
        int count = Math.max(0, intParam(query, "count", 20));
        JsonArray items = new JsonArray();
        for (int i = start; i < all.size() && i < start + count; i++) {
            items.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", items.size());
        answer.addProperty("total", all.size());
        answer.add(key, items);
        return answer;
    }

    // ---- entities

    private JsonObject subject(JsonObject movie, String base, boolean full) {
        String id = str(movie, "id");
        JsonObject subject = new JsonObject();
        subject.addProperty("id", id);
        subject.addProperty("title", str(movie, "title"));
        subject.addProperty("year", str(movie, "year"));
        subject.add("images", images(base, "subject", id));
        subject.add("rating", rating(movie.get("average").getAsDouble()));
        subject.add("genres", movie.get("genres"));
        subject.add("directors", people(movie, "directors", base));
        subject.add("casts", people(movie, "casts", base));
        if (movie.has("mainland_pubdate")) {
            subject.addProperty("mainland_pubdate", str(movie, "mainland_pubdate"));
        }
        if (full) {
            subject.addProperty("summary", str(movie, "summary"));
            subject.add("countries", movie.get("countries"));
            subject.addProperty("ratings_count", num(movie, "ratings_count"));
            JsonArray bloopers = new JsonArray();
            for (String url : strings(movie, "blooper_urls")) {
                bloopers.add(base + url);
            }
            subject.add("blooper_urls", bloopers);
        }
        return subject;
    }

    private JsonArray people(JsonObject movie, String key, String base) {
        JsonArray array = new JsonArray();
        for (String id : strings(movie, key)) {
            array.add(celebrity(celebrities.get(id), base));
        }
        return array;
    }

    private JsonObject celebrity(JsonObject celebrity, String base) {
        String id = str(celebrity, "id");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("name", str(celebrity, "name"));
        answer.addProperty("name_en", str(celebrity, "name_en"));
        answer.addProperty("alt", base + "celebrity/" + id + "/");
        answer.add("avatars", images(base, "celebrity", id));
        return answer;
    }

    /**
     * A celebrity's page: the short form plus gender, birthplace, professions, the movies they
     * directed or played in (works, each wrapping its subject) and their photos.
     */
    private JsonObject celebrityPage(JsonObject celebrity, String base) {
        String id = str(celebrity, "id");
        JsonObject answer = celebrity(celebrity, base);
        answer.addProperty("gender", str(celebrity, "gender"));
        answer.addProperty("born_place", str(celebrity, "born_place"));
        answer.add("professions", celebrity.get("professions"));
        JsonArray works = new JsonArray();
        for (JsonObject movie : movies.values()) {
            if (strings(movie, "directors").contains(id) || strings(movie, "casts").contains(id)) {
                JsonObject work = new JsonObject();
                work.add("subject", subject(movie, base, false));
                works.add(work);
            }
        }
        answer.add("works", works);
        answer.add("photos", photos(id, num(celebrity, "photo_count"), base));
        return answer;
    }

    private JsonObject review(JsonObject review, JsonObject movie, String base) {
        String id = str(review, "id");
        String content = str(review, "content");
        String plain = IMAGE_MARK.matcher(content).replaceAll("").replaceAll("\\s+", " ").trim();
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("subject_id", str(movie, "id"));
        answer.addProperty("title", str(review, "title"));
        answer.addProperty("summary", plain.length() > 120 ? plain.substring(0, 120) : plain);
        answer.addProperty("content", content);
        answer.add("author", author(str(review, "author"), base));
        answer.add("rating", smallRating(num(review, "rating")));
        answer.addProperty("created_at", str(review, "created_at"));
        answer.addProperty("updated_at", str(review, "updated_at"));
        answer.addProperty("useful_count", num(review, "useful_count"));
        answer.addProperty("useless_count", num(review, "useless_count"));
        return answer;
    }

    private JsonObject comment(JsonObject comment, String base) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", str(comment, "id"));
        answer.addProperty("content", str(comment, "content"));
        answer.add("author", author(str(comment, "author"), base));
        answer.add("rating", smallRating(num(comment, "rating")));
        answer.addProperty("created_at", str(comment, "created_at"));
        answer.addProperty("useful_count", num(comment, "useful_count"));
        return answer;
    }

    /**
     * The count photos of a movie or celebrity, newest first: image URLs, uploaders and upload
     * times follow from the owner's id and the photo's place.
     */
    private JsonArray photos(String ownerId, int count, String base) {
        List<JsonObject> uploaders = new ArrayList<>(users.values());
        // Photos exist only as a count: each one is dated thirteen hours before the one before it,
        // counting back from a fixed moment, and its uploader is chosen by the owner id's hash, so
        // a list comes out the same on every run rather than reflecting what anyone uploaded.
        LocalDateTime newest = LocalDateTime.of(2016, 11, 1, 9, 0);
        JsonArray array = new JsonArray();
        for (int i = 0; i < count; i++) {
            String id = ownerId + String.format(Locale.ROOT, "%03d", i + 1);
            JsonObject photo = new JsonObject();
            photo.addProperty("image", base + "img/photo/" + id + ".png");
            photo.addProperty("created_at", newest.minusHours(13L * i).format(TIME));
            String uploader = str(uploaders.get(Math.floorMod(ownerId.hashCode() + i, uploaders.size())), "id");
            photo.add("author", author(uploader, base));
            array.add(photo);
        }
        return array;
    }

    private JsonObject author(String userId, String base) {
        JsonObject user = users.get(userId);
        JsonObject author = new JsonObject();
        author.addProperty("name", str(user, "name"));
        author.addProperty("avatar", base + "img/user/" + userId + ".png");
        return author;
    }

    private JsonObject images(String base, String kind, String id) {
        JsonObject images = new JsonObject();
        images.addProperty("small", base + "img/" + kind + "/" + id + "/s.png");
        images.addProperty("medium", base + "img/" + kind + "/" + id + "/m.png");
        images.addProperty("large", base + "img/" + kind + "/" + id + "/l.png");
        return images;
    }

    /** A movie's rating out of 10; stars is the rounded average in half stars ("45"). */
    private JsonObject rating(double average) {
        JsonObject rating = new JsonObject();
        rating.addProperty("max", 10);
        rating.addProperty("average", average);
        rating.addProperty("stars", String.format(Locale.ROOT, "%02d", Math.round(average) * 5));
        return rating;
    }

    private JsonObject smallRating(int value) {
        JsonObject rating = new JsonObject();
        rating.addProperty("max", 5);
        rating.addProperty("value", value);
        return rating;
    }

    private JsonObject error(String msg, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("msg", msg);
        error.addProperty("code", code);
        return error;
    }

    // ---- review page and images

    /**
     * The review's web page: its paragraphs, with the review's images where the content marks
     * "<图片N>", inside div#link-report (where the app's review view looks for images).
     */
    private String reviewPage(JsonObject review, String base) {
        String id = str(review, "id");
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(str(review, "title"))).append("</title></head>\n<body>\n<h1>")
                .append(escape(str(review, "title"))).append("</h1>\n<div class=\"author\">")
                .append(escape(str(users.get(str(review, "author")), "name"))).append("</div>\n")
                .append("<div class=\"subject\">")
                .append(escape(str(movies.get(reviewMovie.get(id)), "title"))).append("</div>\n")
                .append("<div id=\"link-report\">\n");
        for (String line : str(review, "content").split("\n")) {
            Matcher mark = IMAGE_MARK.matcher(line.trim());
            if (mark.matches()) {
                html.append("<div class=\"image-wrapper\"><img src=\"").append(base).append("img/review/")
                        .append(id).append("/").append(mark.group(1)).append(".png\"></div>\n");
            } else if (!line.trim().isEmpty()) {
                html.append("<p>").append(escape(line.trim())).append("</p>\n");
            }
        }
        html.append("</div>\n</body></html>\n");
        return html.toString();
    }

    /**
     * A solid PNG whose colour follows from the path; avatars are square, posters upright,
     * photos and review images wide.
     */
    private static byte[] placeholderPng(String path) throws IOException {
        int width = 96;
        int height = 96;
        if (path.startsWith("img/subject/")) {
            width = 120;
            height = 170;
        } else if (path.startsWith("img/photo/") || path.startsWith("img/review/")) {
            width = 240;
            height = 160;
        }
        float hue = Math.floorMod(path.hashCode(), 360) / 60f;
        float v = 0.75f;
        float s = 0.45f;
        float c = v * s;
        float x = c * (1 - Math.abs(hue % 2 - 1));
        float[] rgb = hue < 1 ? new float[]{c, x, 0} : hue < 2 ? new float[]{x, c, 0} : hue < 3 ? new float[]{0, c, x}
                : hue < 4 ? new float[]{0, x, c} : hue < 5 ? new float[]{x, 0, c} : new float[]{c, 0, x};
        byte[] pixel = new byte[3];
        for (int i = 0; i < 3; i++) {
            pixel[i] = (byte) Math.round((rgb[i] + v - c) * 255);
        }

        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int i = 0; i < width; i++) {
                System.arraycopy(pixel, 0, row, 1 + i * 3, 3);
            }
            for (int y = 0; y < height; y++) {
                deflater.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerOut = new DataOutputStream(header);
        headerOut.writeInt(width);
        headerOut.writeInt(height);
        headerOut.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- helpers

    private void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                query.put(key, value);
            }
        }
        return query;
    }

    private static int intParam(Map<String, String> query, String key, int fallback) {
        try {
            return query.containsKey(key) ? Integer.parseInt(query.get(key).trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Comparator<JsonObject> byAverage() {
        return Comparator.comparingDouble((JsonObject movie) -> movie.get("average").getAsDouble()).reversed();
    }

    private static boolean inList(JsonObject movie, String name) {
        return strings(movie, "lists").contains(name);
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> list = new ArrayList<>();
        if (object.has(key)) {
            for (JsonElement e : object.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static int num(JsonObject object, String key) {
        return object != null && object.has(key) ? object.get(key).getAsInt() : 0;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
