/*
 * Stand-in for the app's backend, which is not available here. A small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver + Gson) that answers every path of
 * com.minomex.toppers.interfaces.*, whatever host the app put in front of the path, with JSON
 * shaped like the app's response models. Users live in memory; content comes from content.json;
 * GET /files/<name>.pdf serves the PDFs shipped next to it (sample.pdf).
 *
 * Every user is unpaid: nothing here ever sets a user premium. Test code in the same JVM may do
 * so on the record returned by user(email).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInBackend {

    /** Forgot-password messages; the app compares them with its string resources of these names. */
    public static final String EMAIL_MOBILE_ERROR_MSG = "Email and mobile number are required";
    public static final String EMAIL_DOES_NOT_EXIST = "Email does not exist";
    public static final String EMAIL_MOBILE_MISMATCH = "Email and mobile number do not match";
    public static final String EMAIL_MOBILE_MISMATCH_1 = "Email and mobile number verified";

    private static final String MPSC = "/services/MPSCToppers/index.php/";
    private static final String MT = "/services/MT2019/version21/index.php/";
    private static final String ANALYTICS = "/services/mpsc_toppers_analytics/";
    private static final String MT_ANALYTICS = "/services/MTanalytics/index.php/";

    /** A stored user. The server writes isPremium only as 0; tests may change the premium fields. */
    public static final class User {
        public final int id;
        public volatile String name;
        public volatile String email;
        public volatile String password;
        public volatile String mobile;
        public volatile int isPremium;
        /** yyyy-MM-dd; null while unpaid. */
        public volatile String startDate;
        public volatile String endDate;

        User(int id, String name, String email, String password, String mobile) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.password = password;
            this.mobile = mobile;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject content;
    private final List<User> users = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> articleAnalytics = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> testAnalytics = new CopyOnWriteArrayList<>();
    private final List<List<String>> downloadAnalytics = new CopyOnWriteArrayList<>();
    private final List<List<String>> readArticlesAnalytics = new CopyOnWriteArrayList<>();
    private final List<List<String>> readQuestionsAnalytics = new CopyOnWriteArrayList<>();

    private StandInBackend(int port) throws IOException {
        byte[] data = load("content.json");
        if (data == null) {
            throw new IOException("content.json not found on the classpath or in stubs/backend/");
        }
        content = gson.fromJson(new String(data, StandardCharsets.UTF_8), JsonObject.class);
        for (String list : Arrays.asList("articles", "editorials", "tests", "pdfs", "prices")) {
            JsonArray items = content.getAsJsonArray(list);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAsJsonObject().get("id").getAsInt() != i + 1) {
                    throw new IOException("content.json: " + list + " ids must run 1..n in order");
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInBackend start(int port) throws IOException {
        return new StandInBackend(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored user with this e-mail (ignoring case), or null. The record is live. */
    public User user(String email) {
        for (User u : users) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** Form fields userId, articleId, timeTaken of each saveArticleAnalytics call. */
    public List<Map<String, String>> articleAnalytics() {
        return articleAnalytics;
    }

    /** Form fields userId, testId, timeTaken, userScore of each saveTestAnalytics call. */
    public List<Map<String, String>> testAnalytics() {
        return testAnalytics;
    }

    /** JSON array bodies posted to PDFDownload.php. */
    public List<List<String>> downloadAnalytics() {
        return downloadAnalytics;
    }

    /** JSON array bodies posted to userReadArticles.php. */
    public List<List<String>> readArticlesAnalytics() {
        return readArticlesAnalytics;
    }

    /** JSON array bodies posted to userReadQuestions.php. */
    public List<List<String>> readQuestionsAnalytics() {
        return readQuestionsAnalytics;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                byte[] file = name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*\\.pdf") ? load(name) : null;
                if (!"GET".equals(ex.getRequestMethod()) || file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/pdf", file);
                }
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object reply = answer(path, body);
            int status = reply == null ? 404 : 200;
            if (reply == null) {
                reply = obj("error", "unknown path " + path);
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(obj("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The reply object for a path, or null for an unknown path. */
    private synchronized Object answer(String path, String body) {
        // The mpsc_toppers_analytics endpoints post a JSON array; all others a form.
        Map<String, String> f = path.startsWith(ANALYTICS) ? new HashMap<>() : form(body);
        switch (path) {
            case MPSC + "loginServices/login":
                return login(f.get("userEmail"), f.get("userPassword"));
            case MPSC + "registrationServices/registration":
                return register(f);
            case MPSC + "forgetPasswordServices/forgetpassword":
                return forgotPassword(f.get("userEmail"), f.get("userMobile"));
            case MPSC + "forgetEmailServices/forgetemail":
                return forgotEmail(f.get("userMobile"));
            case MPSC + "forgetMobileServices/forgetmobile":
                return forgotMobile(f.get("userEmail"));
            case MPSC + "updateInfoServices/updateInfo":
                return updateInfo(f);
            case MPSC + "getPremiumServices/checkPremium":
                return checkPremium(f.get("userId"), f.get("userEmail"));
            case MPSC + "priceServices/getPrice":
                return wrap("price", true, null, content.getAsJsonArray("prices"));
            case MT + "getArticleServices/getArticle":
                return feed("articles", "articles", f.get("articleId"), "No new articles");
            case MT + "getEditorialServices/getEditorial":
                return feed("editorials", "editorials", f.get("editorialId"), "No new editorials");
            case MT + "getTestServices/getTest":
                // RefreshTestModel's accessor is getArticles(), so its root key is "articles".
                return feed("articles", "tests", f.get("testId"), "No new tests");
            case MT + "getPdfServices/getPdf":
                return feed("pdfs", "pdfs", f.get("pdfId"), "No new pdfs");
            case MT + "getMaxValueServices/getMaxValues":
                return maxValues();
            case MT_ANALYTICS + "saveArticleAnalyticsServices/saveArticleAnalytics":
                articleAnalytics.add(f);
                return obj();
            case MT_ANALYTICS + "saveTestAnalyticsServices/saveTestAnalytics":
                testAnalytics.add(f);
                return obj();
            case ANALYTICS + "PDFDownload.php":
                downloadAnalytics.add(stringList(body));
                return obj();
            case ANALYTICS + "userReadArticles.php":
                readArticlesAnalytics.add(stringList(body));
                return obj();
            case ANALYTICS + "userReadQuestions.php":
                readQuestionsAnalytics.add(stringList(body));
                return obj();
            default:
                return null;
        }
    }

    // ---- account ----

    private Object login(String email, String password) {
        User u = user(email);
        if (u == null || password == null || !password.equals(u.password)) {
            return wrap("login", false, "Invalid email or password", null);
        }
        return obj("login", account(u, "Login successful"));
    }

    private Object register(Map<String, String> f) {
        String email = trim(f.get("userEmail"));
        if (email.isEmpty() || trim(f.get("userPassword")).isEmpty()) {
            return wrap("registrations", false, "Please enter email and password", null);
        }
        if (user(email) != null) {
            return wrap("registrations", false, "This email is already registered", null);
        }
        User u = new User(users.size() + 1, f.get("userName"), email, f.get("userPassword"), trim(f.get("userMobile")));
        users.add(u);
        return obj("registrations", obj("status", true, "message", "Registration successful",
                "userId", String.valueOf(u.id), "userIsPremium", String.valueOf(u.isPremium)));
    }

    private Object forgotPassword(String email, String mobile) {
        if (trim(email).isEmpty() || trim(mobile).isEmpty()) {
            return wrap("login", false, EMAIL_MOBILE_ERROR_MSG, null);
        }
        User u = user(trim(email));
        if (u == null) {
            return wrap("login", false, EMAIL_DOES_NOT_EXIST, null);
        }
        if (!trim(mobile).equals(u.mobile)) {
            return wrap("login", false, EMAIL_MOBILE_MISMATCH, null);
        }
        return obj("login", account(u, EMAIL_MOBILE_MISMATCH_1));
    }

    private Object forgotEmail(String mobile) {
        for (User u : users) {
            if (!trim(mobile).isEmpty() && trim(mobile).equals(u.mobile)) {
                return obj("forgetemail", obj("status", "true", "email", obj("user_email", u.email)));
            }
        }
        return wrap("forgetemail", "false", "No account found for this mobile number", null);
    }

    private Object forgotMobile(String email) {
        User u = user(trim(email));
        if (u == null) {
            return wrap("forgetMobile", "false", "No account found for this email", null);
        }
        return obj("forgetMobile", obj("status", "true", "phone", u.mobile));
    }

    private Object updateInfo(Map<String, String> f) {
        User u = null;
        for (User candidate : users) {
            if (String.valueOf(candidate.id).equals(trim(f.get("userId")))) {
                u = candidate;
            }
        }
        if (u == null) {
            return wrap("updateInfo", false, "User not found", null);
        }
        String email = trim(f.get("userEmail"));
        User owner = user(email);
        if (owner != null && owner != u) {
            return wrap("updateInfo", false, "This email is already registered", null);
        }
        if (!email.isEmpty()) {
            u.email = email;
        }
        if (!trim(f.get("userPassword")).isEmpty()) {
            u.password = f.get("userPassword");
        }
        if (!trim(f.get("userName")).isEmpty()) {
            u.name = f.get("userName");
        }
        if (!trim(f.get("userMobile")).isEmpty()) {
            u.mobile = trim(f.get("userMobile"));
        }
        return wrap("updateInfo", true, "Information updated", null);
    }

    private Object checkPremium(String userId, String email) {
        User u = null;
        for (User candidate : users) {
            if (String.valueOf(candidate.id).equals(trim(userId))) {
                u = candidate;
            }
        }
        if (u == null) {
            u = user(trim(email));
        }
        Object result = u == null ? obj("isPremium", 0)
                : obj("isPremium", u.isPremium, "startDate", u.startDate, "endDate", u.endDate);
        return wrap("premiumDetails", u != null, null, new ArrayList<>(Arrays.asList(result)));
    }

    /** The login object of the login and forgot-password replies. */
    private static Object account(User u, String message) {
        return obj("status", true, "message", message, "userId", String.valueOf(u.id),
                "userIsPremium", String.valueOf(u.isPremium), "name", u.name, "email", u.email,
                "phone", u.mobile, "startDate", u.startDate, "endDate", u.endDate);
    }

    // ---- content ----

    /** Items of content list `list` with id above `after`, ascending, under root key `key`. */
    private Object feed(String key, String list, String after, String emptyMessage) {
        int min;
        try {
            min = Integer.parseInt(trim(after));
        } catch (NumberFormatException e) {
            min = 0;
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : content.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.get("id").getAsInt() <= min) {
                continue;
            }
            if (list.equals("articles")) {
                item.addProperty("id", item.get("id").getAsString());
            } else if (list.equals("tests")) {
                JsonElement questions = item.remove("questions");
                item.addProperty("noOfQuestions", questions.getAsJsonObject().getAsJsonArray("Test").size());
                item.addProperty("content", gson.toJson(questions));
            } else if (list.equals("pdfs")) {
                item.addProperty("mobileUrl", url() + item.get("mobileUrl").getAsString());
                item.addProperty("printUrl", url() + item.get("printUrl").getAsString());
            }
            result.add(item);
        }
        boolean any = result.size() > 0;
        return wrap(key, any, any ? result.size() + " new" : emptyMessage, result);
    }

    private Object maxValues() {
        Object r = obj("maxEditorialId", content.getAsJsonArray("editorials").size(),
                "maxArticleId", content.getAsJsonArray("articles").size(),
                "pinArticleId", content.get("pinArticleId").getAsInt(),
                "maxTestId", content.getAsJsonArray("tests").size(),
                "pdfId", content.getAsJsonArray("pdfs").size());
        return wrap("maxValues", true, null, new ArrayList<>(Arrays.asList(r)));
    }

    // ---- helpers ----

    /** {key: {status, message, result}}; null members are left out of the JSON. */
    private static Object wrap(String key, Object status, String message, Object result) {
        return obj(key, obj("status", status, "message", message, "result", result));
    }

    /** A JSON object from alternating keys and values. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return f;
    }

    private List<String> stringList(String body) {
        String[] items = gson.fromJson(body, String[].class);
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** A file shipped with the server: from the classpath next to this class, else stubs/backend/. */
    private static byte[] load(String name) throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream(name)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        Path file = Paths.get("stubs", "backend", name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    public static void main(String[] args) throws IOException {
        StandInBackend server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }
}
