package stubserver;

/*
 * Stand-in for the app's servers (see LocalServer): one method per endpoint that the app calls,
 * each answering in the shape its caller parses. Answers are computed from the request, from
 * seed.json (classes, subjects, books, articles, MCQ tests, paid packages, plans, ...) and from
 * what the app saved before (profiles, preferences, results, statistics, FCM tokens). Payments
 * always stay unpaid.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Api {

    /** Every host key that the code passes to ConfigManager.getData or reads from the config. */
    static final String[] HOST_KEYS = {"translater_host", "translater_host_2", "gk_main_host", "gk_paid",
            "leaderboard_host", "login_host", "host_login_otp", "host_login_state", "host_login_fast_result",
            "host_fastresult", "host_preferences", "host_pmt_subscribe", "host_stats_view", "host_notification",
            "host_analytics", "host_jobs", "host_imo_10_sp", "common_host", "board_host", "app_host"};

    static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int code, String json) {
            return new Reply(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final String base;
    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    // What the app saved.
    final Map<String, JsonObject> users = new LinkedHashMap<>();          // by uid (firebase id)
    /**
     * Keyed by the last ten digits of the number, as mobileOf and last10 leave it, so generateOtp,
     * validateOtp and otpFor all use the same key.
     */
    final Map<String, String> otps = new HashMap<>();                      // mobile -> issued OTP
    final Map<String, String> preferences = new HashMap<>();               // firebase id -> category json
    final Map<String, String> paidExams = new HashMap<>();                 // user id + parent -> ids
    /**
     * The key is application_id + "|" + user_uuid, so a later token for the same pair replaces the
     * earlier one.
     */
    final Map<String, String> fcmTokens = new LinkedHashMap<>();           // application id + uuid -> token
    final List<JsonObject> gameResults = new ArrayList<>();                // MCQ results
    final List<JsonObject> paidResults = new ArrayList<>();                // paid mock results
    final List<String> statistics = new ArrayList<>();                     // decoded stats payloads
    final List<Map<String, String>> reports = new ArrayList<>();           // bug and notification reports
    final Map<String, JsonObject> payments = new LinkedHashMap<>();        // payment request id -> request
    /**
     * An id never passed to setPaid counts as unpaid, and isPaid also treats a null id as unpaid.
     */
    private final Map<String, Boolean> paidUsers = new HashMap<>();        // set only by a test's own call
    private final Map<String, JsonObject> jsonData = new HashMap<>();      // json_data_store entries a test replaced

    /**
     * Construction fails when seed.json is not on the class path. Each seed user is deep-copied,
     * so profile edits change the copies, not the seed.
     */
    Api(String base) {
        this.base = base;
        try (InputStream in = Api.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/seed.json not on the class path", e);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(str(u.getAsJsonObject(), "uid"), u.getAsJsonObject().deepCopy());
        }
    }

    /** The OTP last issued for a mobile number (what the SMS would have carried). */
    public synchronized String otpFor(String mobile) {
        return otps.get(last10(mobile));
    }

    /** The saved profile of a user, or null. */
    public synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    /** Makes a user subscribed (premium plans and every paid mock test). Only tests call this. */
    public synchronized void setPaid(String userId, boolean paid) {
        paidUsers.put(userId, paid);
    }

    /** A json_data_store entry ("login", "result_login") as the server answers it now, as a copy. */
    public synchronized JsonObject jsonData(String name) {
        return jsonData.getOrDefault(name, seed.getAsJsonObject("json_data_store").getAsJsonObject(name)).deepCopy();
    }

    /** Replaces a json_data_store entry (null puts the seed's back). Only tests call this. */
    public synchronized void setJsonData(String name, JsonObject data) {
        if (data == null) jsonData.remove(name); else jsonData.put(name, data);
    }

    private boolean isPaid(String userId) {
        return userId != null && paidUsers.getOrDefault(userId, false);
    }

    public synchronized List<String> statistics() {
        return new ArrayList<>(statistics);
    }

    public synchronized Map<String, String> fcmTokens() {
        return new LinkedHashMap<>(fcmTokens);
    }

    /**
     * The order of these checks matters: .pdf and download-pdf/ paths come first, then image
     * suffixes, then gateway/. Only after that is a trailing slash dropped and the last segment
     * taken, so "api/v2/get-config/" routes as "get-config".
     */
    synchronized Reply answer(String path, Map<String, String> p) {
        if (path.endsWith(".pdf") || path.startsWith("download-pdf/")) {
            return pdf(path);
        }
        if (path.matches("(?i).*\\.(png|jpg|jpeg|webp)$")) {
            return new Reply(200, "image/png", Media.png());
        }
        if (path.startsWith("gateway/")) {
            return gateway(path, p);
        }
        String ep = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        ep = ep.substring(ep.lastIndexOf('/') + 1);
        JsonElement out;
        try {
            out = route(ep, p);
        } catch (Refused e) {
            return Reply.json(400, status("failure", e.getMessage()).toString());
        }
        if (out == null) {
            return Reply.json(404, "{\"status\":\"failure\",\"message\":\"unknown endpoint or id: " + ep + "\"}");
        }
        // {base} in the serialized text is replaced with the base given to the constructor, so
        // seed URLs point at this server.
        return Reply.json(200, gson.toJson(out).replace("{base}", base));
    }

    /** The answer of one endpoint; null for an unknown endpoint or id. */
    private JsonElement route(String ep, Map<String, String> p) {
        JsonElement out;
        switch (ep) {
            // config host
            case "get-config":
            case "get-new-backup-config": out = config(p); break;
            // classes, subjects, books, articles, daily updates (translater_host)
            case "get-homepage-json-by-package-id": out = homeJson(p); break;
            case "get-category-data-by-id": out = category(num(p, "category_id")); break;
            case "get-subcategories-tree-v2":
            case "get-mapping-categories": out = withPaths("data", children(num(p, "id"), 0)); break;
            case "get-subcategories-by-cat-ids-array": out = childrenOfIds(p); break;
            case "get-sub-cats-titles-with-ids-v2": out = children(num(p, "id"), 0); break;
            case "get-sub-cat-info-by-cat-id": out = category(num(p, "id")); break;
            case "get-ncert-unique-title-by-cat-id": out = page(books(num(p, "id")), p); break;
            case "get-ncrt-content-v4": out = withPaths("data", page(books(num(p, "id")), p)); break;
            case "get-content-by-product-ids-array": out = byIds("articles", ids(p.get("id_array"))); break;
            case "get-content-id-and-subcat-ids-by-cat-id": out = articleIds(p); break;
            case "get-next-content-by-cat-id": out = below(articles(List.of(num(p, "id"))), p); break;
            case "get-content-by-id": out = wrap("data", byIds("articles", ids(p.get("id")))); break;
            case "get-ncrt-daily-updates-v4": out = dailyUpdates(p); break;
            case "get-ncrt-daily-updates-by-ids-array": out = byIds("articles", ids(p.get("ids_array"))); break;
            case "get-boards-by-parent-id": out = filter(seed.getAsJsonArray("boards"), b -> num(b, "parent_id") == num(p, "parent_id")); break;
            case "get-board-content-by-category-id": out = boardContent(num(p, "category_id")); break;
            case "save-user-preferences": out = savePreferences(p); break;
            case "send-error": out = report(p, "message", "question_id"); break;
            case "get-playlists-metadata-v2": out = playlists(p); break;
            case "ip-location": out = seed.get("ip_location"); break;
            case "notification-report": out = report(p, "noti_id"); break;
            // statistics and notifications
            case "sync-multi-view-stats": out = saveStatistics(p); break;
            case "save-mobile-fcm-token": out = saveFcmToken(p); break;
            // login
            case "get-data-from-json-data-store": out = jsonDataStore(p); break;
            case "get-subcategories-with-map-categories": out = wrap("data", examTree(num(p, "parent_id"))); break;
            case "generate-otp-for-login-v2": out = generateOtp(p); break;
            case "validate-otp-for-login-v2": out = validateOtp(p, true); break;
            case "update-phone-verified": out = validateOtp(p, false); break;
            case "update-profile-for-otp-login":
            case "update-user-profile-v2": out = updateProfile(p); break;
            case "save-top-coaching-user-preferences": out = saveCoachingPreferences(p); break;
            case "login-register":
            case "login-signup-mobile-user":
            case "create-user-by-mobile-number-result-app": out = signUp(p); break;
            case "add-server-uid": out = addServerUid(p); break;
            case "add-student-roll-no-data": out = rollNumber(p); break;
            case "get-prime-member-list-and-count": out = primeMembers(); break;
            case "get-profile-basic-data": out = seed.get("profile_basic_data"); break;
            case "delete-user":
            case "delete-user-v2": out = deleteUser(p); break;
            // payment: everything stays unpaid
            case "get-ads-free-plans": out = plans(p); break;
            case "get-token": out = token(); break;
            case "save-payment-request":
            case "report-payment-error": out = savePayment(p); break;
            case "get-payment-status": out = paymentStatus(p); break;
            case "get-user-transactions": out = transactions(p); break;
            case "get-user-order-history": out = orderHistory(p); break;
            // MCQ SDK
            case "get-unique-title-by-cat-id-v3": out = testList(p); break;
            case "get-user-test-attempted-by-cat-ids": out = attempted(p); break;
            case "get-mock-test-by-min-id": out = questions(tests(List.of(num(p, "category_id"))), num(p, "id")); break;
            case "get-latest-mock-test-v2": out = limit(questions(tests(List.of(num(p, "id"))), 0), num(p, "count")); break;
            case "get-random-contents-from-cat-ids": out = randomQuestions(p); break;
            case "download-latest-test-by-grand-cat-id": out = wrap("data", questions(tests(subtree(num(p, "id"))), 0)); break;
            case "get-content-for-date-by-sub-cat-id": out = questionsForDate(p); break;
            case "get-mock-test-info": out = testInfo(num(p, "test_id")); break;
            case "save-game-result": out = saveGameResult(p); break;
            case "get-user-rank": out = rank(num(p, "test_id"), p.get("user_id")); break;
            case "get-game-result-raw-data":
            case "get-game-result-raw-data-v2": out = gameResult(p); break;
            case "get-user-latest-normal-test-data": out = latestTests(p); break;
            case "get-user-leaderboard-ranking":
            case "get-user-leaderboard-rankingrank": out = leaderboard(p); break;
            // paid mock tests (gk_paid)
            case "get-user-paid-categories": out = paidCategories(p); break;
            case "post-user-paid-categories": out = savePaidCategories(p); break;
            case "get-home-page-data":
            case "get-home-page-data-by-ids": out = paidHome(p); break;
            case "get-exam-data-by-id": out = withPaths("data", exam(num(p, "id"))); break;
            case "get-packages-by-category-id": out = withPaths("data", packagesOf(num(p, "id"))); break;
            case "get-package-details-v3": out = packageInfo(num(p, "id"), p.get("user_id")); break;
            case "get-my-packages": out = myPackages(p); break;
            case "get-my-mocktest":
            case "get-my-mocktest-by-multiple-parent-ids": out = myMockTests(p); break;
            case "download-mock-test-v2": out = downloadPaidTest(p); break;
            case "save-user-test-result":
            case "save-user-test-result-advnv2": out = savePaidResult(p, ep.endsWith("advnv2")); break;
            case "get-result-by-user-and-paper-id-advnv2": out = paidResult(p.get("user_id"), num(p, "paper_id")); break;
            case "get-leaderboard-compare":
            case "get-leaderboard-compare-v2": out = compare(p); break;
            case "get-leaderboard-data": out = paidLeaderboard(p); break;
            case "get-subscription-plans": out = seed.getAsJsonArray("offers"); break;
            case "get-faq-categories": out = seed.getAsJsonArray("faq_categories"); break;
            case "get-faq-by-category-id": out = filter(seed.getAsJsonArray("faqs"), o -> num(o, "category_id") == num(p, "id")); break;
            default:
                out = null;
        }
        // A Java null and a JSON null are both returned as null here, so answer() replies 404.
        return out == null || out.isJsonNull() ? null : out;
    }

    /** A refused request (HTTP 400), e.g. a required parameter that is missing. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static JsonElement refuse(String message) {
        throw new Refused(message);
    }

    // ------------------------------------------------------------------ config

    private JsonElement config(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "");
        o.addProperty("app_version", p.getOrDefault("app_version", ""));
        JsonObject hosts = new JsonObject();
        // Every host key gets the same base, so whichever host the app reads, its requests come
        // back here.
        for (String key : HOST_KEYS) {
            hosts.addProperty(key, base);
        }
        o.add("hosts", hosts);
        o.add("ads_metadata", seed.get("ads_metadata"));
        return o;
    }

    // ------------------------------------------------------------------ app content

    private JsonElement homeJson(Map<String, String> p) {
        JsonElement home = seed.get("home_json");
        String own = p.getOrDefault("package_id", ""), app = p.getOrDefault("application_id", "");
        // With application_id "app" and package_id "app_12", the sections are category 12's
        // children, and each section's items are that child's own children.
        if (own.startsWith(app + "_")) {
            // a category's own home page (package id + "_" + category id): its children as the
            // sections, their children as the items
            JsonArray sections = new JsonArray();
            for (JsonElement e : children(Integer.parseInt(own.substring(app.length() + 1)), 1)) {
                JsonObject c = e.getAsJsonObject(), section = new JsonObject();
                section.add("id", c.get("id"));
                section.add("rank", c.get("ranking"));
                section.add("title", c.get("title"));
                section.addProperty("item_type", 1);
                JsonArray items = new JsonArray();
                for (JsonElement child : c.getAsJsonArray("children")) {
                    JsonObject item = new JsonObject();
                    item.add("id", child.getAsJsonObject().get("id"));
                    item.add("rank", child.getAsJsonObject().get("ranking"));
                    item.add("title", child.getAsJsonObject().get("title"));
                    item.add("type", child.getAsJsonObject().get("category_type"));
                    item.addProperty("host", "translater_host");
                    items.add(item);
                }
                section.add("sub_category", items);
                sections.add(section);
            }
            // A category without children gets a 404 instead of an empty home page.
            if (sections.size() == 0) return null;
            JsonObject page = new JsonObject();
            page.add("home_page_json", sections);
            home = page;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("version_number", p.getOrDefault("version_number", ""));
        // home_json is sent as a JSON string inside the JSON, not as a nested object.
        o.addProperty("home_json", home.toString());
        return o;
    }

    private JsonObject category(int id) {
        JsonObject c = find(seed.getAsJsonArray("categories"), id);
        return c == null ? null : c.deepCopy();
    }

    /** Direct children of a category; level > 0 adds their own children under "children". */
    private JsonArray children(int parentId, int level) {
        // filter deep-copies each row, so adding "children" below never changes the seed
        // categories.
        JsonArray out = filter(seed.getAsJsonArray("categories"), c -> num(c, "parent_id") == parentId);
        sortBy(out, "ranking", false);
        if (level > 0) {
            for (JsonElement e : out) {
                e.getAsJsonObject().add("children", children(num(e.getAsJsonObject(), "id"), level - 1));
            }
        }
        return out;
    }

    /**
     * Breadth-first. ids grows while it is walked, so it holds the root, then the root's children,
     * then their children.
     */
    private List<Integer> subtree(int rootId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(rootId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonElement e : children(ids.get(i), 0)) {
                ids.add(num(e.getAsJsonObject(), "id"));
            }
        }
        return ids;
    }

    private JsonElement childrenOfIds(Map<String, String> p) {
        int maxId = num(p, "max_id");
        JsonArray out = new JsonArray();
        for (int id : ids(p.get("category_ids"))) {
            for (JsonElement e : children(id, 0)) {
                // max_id works as a cursor: only children with a higher id than that are returned.
                if (num(e.getAsJsonObject(), "id") > maxId) {
                    out.add(e);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("whiteboard_image_path", base + "images/");
        o.add("mapping_sub_categories", out);
        return o;
    }

    private JsonArray books(int categoryId) {
        return filter(seed.getAsJsonArray("books"), b -> num(b, "category_id") == categoryId);
    }

    private JsonArray articles(List<Integer> categoryIds) {
        return filter(seed.getAsJsonArray("articles"), a -> categoryIds.contains(num(a, "category_id")));
    }

    private JsonElement articleIds(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(articles(subtree(num(p, "id"))), p)) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("id"));
            o.add("category_id", e.getAsJsonObject().get("category_id"));
            out.add(o);
        }
        return out;
    }

    private JsonElement dailyUpdates(Map<String, String> p) {
        JsonArray list = page(articles(ids(p.get("ids"))), p);
        sortBy(list, "id", true);
        JsonObject o = withPaths("data", list);
        o.addProperty("update_pre_url", base + "update/");
        return o;
    }

    private JsonElement boardContent(int categoryId) {
        for (JsonElement e : seed.getAsJsonArray("board_contents")) {
            if (num(e.getAsJsonObject(), "category_id") == categoryId) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("whiteboard_image_path", base + "images/");
                o.addProperty("whiteboard_pdf_path", base + "pdf/");
                return o;
            }
        }
        return null;
    }

    private JsonElement savePreferences(Map<String, String> p) {
        if (empty(p.get("firebase_id")) || empty(p.get("category_ids_json"))) {
            return refuse("firebase_id and category_ids_json are required");
        }
        preferences.put(p.get("firebase_id"), p.get("category_ids_json"));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private JsonElement report(Map<String, String> p, String... required) {
        for (String key : required) {
            if (empty(p.get(key))) {
                return refuse(key + " is required");
            }
        }
        reports.add(new LinkedHashMap<>(p));
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("reporting_status", "Success");
        return o;
    }

    /** Playlists and videos asked for by id (comma separated, in the params named *playlist* / *video*). */
    private JsonElement playlists(Map<String, String> p) {
        List<String> playlistIds = new ArrayList<>();
        List<String> videoIds = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            List<String> target = e.getKey().contains("playlist") ? playlistIds : e.getKey().contains("video") ? videoIds : null;
            if (target != null && e.getValue() != null) {
                // Brackets, quotes and whitespace are stripped first, so both a,b and ["a", "b"]
                // give a and b.
                for (String s : e.getValue().replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    if (!s.isEmpty()) target.add(s);
                }
            }
        }
        JsonArray lists = new JsonArray();
        JsonArray videos = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("playlists")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            // videos is removed from the copy, so a listed playlist goes out without its videos.
            // Videos asked for by id come separately under "videos".
            JsonArray items = (JsonArray) l.remove("videos");
            if (playlistIds.contains(str(l, "id"))) lists.add(l);
            for (JsonElement v : items) {
                if (videoIds.contains(str(v.getAsJsonObject(), "id"))) videos.add(v);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("playlists", lists);
        o.add("videos", videos);
        return o;
    }

    // ------------------------------------------------------------------ statistics, FCM

    private JsonElement saveStatistics(Map<String, String> p) {
        try {
            statistics.add(new String(Base64.getMimeDecoder().decode(p.getOrDefault("id", "").trim()), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return refuse("id is not Base64");
        }
        // An id that decodes to blank text is taken back out of statistics and refused.
        if (empty(statistics.get(statistics.size() - 1))) {
            statistics.remove(statistics.size() - 1);
            return refuse("id is empty");
        }
        return status("success");
    }

    private JsonElement saveFcmToken(Map<String, String> p) {
        if (empty(p.get("token")) || empty(p.get("application_id"))) {
            return refuse("token and application_id are required");
        }
        fcmTokens.put(p.get("application_id") + "|" + p.getOrDefault("user_uuid", ""), p.get("token"));
        return status("success");
    }

    // ------------------------------------------------------------------ login

    private JsonElement jsonDataStore(Map<String, String> p) {
        String key = p.getOrDefault("application_id", "");
        JsonObject store = seed.getAsJsonObject("json_data_store");
        // An exact key in the store wins. Otherwise ids starting result_login_ get result_login
        // and every other id gets login. An entry replaced by setJsonData takes precedence over
        // the seed.
        String name = store.has(key) ? key : key.startsWith("result_login_") ? "result_login" : "login";
        JsonElement data = jsonData.getOrDefault(name, store.getAsJsonObject(name));
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("version", p.getOrDefault("version", ""));
        o.addProperty("json_data", data.toString());
        return o;
    }

    private JsonArray examTree(int parentId) {
        // parent_id 0, which is also what num gives when it is missing, falls back to 3142.
        return children(parentId == 0 ? 3142 : parentId, 1);
    }

    /** otp_data carries the mobile number (plain, or Base64 of text holding it). */
    static String mobileOf(String otpData) {
        if (otpData == null) return "";
        String text = otpData;
        try {
            // The decoded text and the original text are both searched, so a plain number that
            // also decodes as Base64 is still found.
            text = new String(Base64.getMimeDecoder().decode(otpData.trim()), StandardCharsets.UTF_8) + " " + otpData;
        } catch (IllegalArgumentException ignored) {
        }
        // Matches ten digits starting 6-9, with an optional 91 or +91 prefix, that are not part of
        // a longer run of digits. For example, "+919876543210" gives 9876543210.
        Matcher m = Pattern.compile("(?<!\\d)(?:\\+?91)?([6-9]\\d{9})(?!\\d)").matcher(text);
        return m.find() ? m.group(1) : "";
    }

    private JsonElement generateOtp(Map<String, String> p) {
        String mobile = mobileOf(p.get("otp_data"));
        if (mobile.isEmpty()) {
            return loginReply(0, "Please enter a valid mobile number", null);
        }
        // %04d keeps leading zeros, so every OTP has four digits, from 0000 to 9999.
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        System.out.println("stubserver: OTP for " + mobile + " is " + otp);
        return loginReply(1, "OTP sent to ******" + mobile.substring(6), null);
    }

    private JsonElement validateOtp(Map<String, String> p, boolean signIn) {
        String mobile = last10(p.get("phone_verified"));
        String issued = otps.get(mobile);
        // A wrong or missing OTP leaves the issued one in place. A correct one is removed, so each
        // OTP works once.
        if (issued == null || !issued.equals(p.get("user_submitted_otp"))) {
            return loginReply(0, "Invalid OTP", null);
        }
        otps.remove(mobile);
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (mobile.equals(str(u, "phone_verified"))) user = u;
        }
        // Status 3 means a saved user already has this phone, and 1 means none does. With signIn
        // false, the phone is written onto the firebase_id's user, created if absent.
        int status = user == null ? 1 : 3;
        String uid = p.get("firebase_id");
        if (user == null || !signIn) {
            user = userFor(empty(uid) ? "mobile-" + mobile : uid);
        }
        user.addProperty("phone_verified", Long.parseLong(mobile));
        if (empty(str(user, "provider_id"))) user.addProperty("provider_id", "mobile_otp");
        user.addProperty("phone", Long.parseLong(mobile));
        if (!empty(p.get("category_ids"))) preferences.put(str(user, "uid"), p.get("category_ids"));
        return loginReply(status, status == 1 ? "Sign up successful" : "Login successful", user);
    }

    private JsonObject userFor(String uid) {
        JsonObject u = users.get(uid);
        if (u == null) {
            u = new JsonObject();
            // New ids count up from 1001 by the number of saved users. With 5 users saved, the
            // next one gets 1006.
            u.addProperty("id", users.size() + 1001);
            u.addProperty("leaderboard_id", users.size() + 1001);
            u.addProperty("uid", uid);
            u.addProperty("name", "");
            u.addProperty("email", "");
            u.addProperty("created_at", now());
            users.put(uid, u);
        }
        u.addProperty("updated_at", now());
        u.addProperty("last_login", now());
        return u;
    }

    private JsonObject userById(String id) {
        for (JsonObject u : users.values()) {
            if (String.valueOf(num(u, "id")).equals(id)) return u;
        }
        return null;
    }

    private JsonElement loginReply(int status, String message, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("user_image_path", base + "images/users/");
        o.addProperty("whiteboard_pdf_path", base + "pdf/");
        if (user != null) {
            o.add("user", user.deepCopy());
            JsonArray prefs = new JsonArray();
            // The saved id list for this uid is resolved to seed categories. Ids with no seed
            // category are skipped.
            for (int id : ids(preferences.get(str(user, "uid")))) {
                JsonObject c = category(id);
                if (c != null) prefs.add(c);
            }
            o.add("user_preferences", prefs);
        }
        return o;
    }

    /** Writes the profile fields sent (by firebase id, uuid or numeric id) into the saved user. */
    private JsonElement updateProfile(Map<String, String> p) {
        // Lookup order is firebase_id, then uuid (both create the user when absent), then the
        // numeric id, which finds only existing users.
        JsonObject user = !empty(p.get("firebase_id")) ? userFor(p.get("firebase_id"))
                : !empty(p.get("uuid")) ? userFor(p.get("uuid")) : userById(p.get("id"));
        if (user == null) {
            return loginReply(0, "User not found", null);
        }
        for (String key : new String[]{"name", "email", "dob", "photo_url", "device_id", "fcm_token"}) {
            if (p.containsKey(key) && p.get(key) != null) user.addProperty(key, p.get(key));
        }
        putInt(user, "gender", p.get("gender"));
        putProfileIds(user, p);
        if (!empty(p.get("roll_number"))) user.addProperty("student_roll_number", p.get("roll_number"));
        if (!empty(p.get("phone")) && last10(p.get("phone")).matches("\\d{10}")) user.addProperty("phone", Long.parseLong(last10(p.get("phone"))));
        if (!empty(p.get("image"))) user.addProperty("photo_url", p.get("image"));
        user.addProperty("updated_at", now());
        return loginReply(1, "Profile updated", user);
    }

    /** The ids the app sends: class, state, city, board; a result login's class and state under their own names. */
    private static void putProfileIds(JsonObject user, Map<String, String> p) {
        for (String key : new String[]{"class_id", "state_id", "city_id", "board_id", "result_category_id"}) {
            putInt(user, key, p.get(key));
        }
        putInt(user, "state", p.get("state"));
    }

    /** Users who gave both an e-mail and a phone number (the login SDK's prime), newest first. */
    private JsonElement primeMembers() {
        List<JsonObject> prime = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (!empty(str(u, "email")) && num(u, "phone") > 0) prime.add(u);
        }
        // created_at has the form yyyy-MM-dd HH:mm:ss, so comparing the strings sorts by time.
        prime.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        JsonArray list = new JsonArray();
        for (JsonObject u : prime) {
            JsonObject m = new JsonObject();
            m.addProperty("name", empty(str(u, "name")) ? "Student" : str(u, "name"));
            m.addProperty("created_at", str(u, "created_at"));
            m.addProperty("photo_url", str(u, "photo_url"));
            list.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_image_path", base + "images/users/");
        o.addProperty("member_count", String.valueOf(list.size()));
        o.add("member_list", list);
        return o;
    }

    private JsonElement saveCoachingPreferences(Map<String, String> p) {
        if (empty(p.get("firebase_id"))) return loginReply(0, "firebase_id is required", null);
        JsonObject user = userFor(p.get("firebase_id"));
        preferences.put(p.get("firebase_id"), p.getOrDefault("category_ids", ""));
        return loginReply(1, "Preferences saved", user);
    }

    private JsonElement signUp(Map<String, String> p) {
        String uid = p.get("firebase_id");
        if (empty(uid)) return loginReply(0, "firebase_id is required", null);
        // Status 1 for a new uid, 3 for a known one. Profile fields already set on the user are
        // not overwritten.
        int status = users.containsKey(uid) ? 3 : 1;
        JsonObject user = userFor(uid);
        for (String key : new String[]{"name", "email", "photo_url", "provider_id", "device_id"}) {
            if (!empty(p.get(key)) && empty(str(user, key))) user.addProperty(key, p.get(key));
        }
        if (!empty(p.get("phone")) && last10(p.get("phone")).matches("\\d{10}")) user.addProperty("phone", Long.parseLong(last10(p.get("phone"))));
        putProfileIds(user, p);
        return loginReply(status, status == 1 ? "Sign up successful" : "Login successful", user);
    }

    private JsonElement addServerUid(Map<String, String> p) {
        if (empty(p.get("uuid")) || empty(p.get("server"))) return loginReply(0, "uuid and server are required", null);
        JsonObject user = userFor(p.get("uuid"));
        JsonObject uids = user.has("server_uids") ? user.getAsJsonObject("server_uids") : new JsonObject();
        uids.addProperty(p.get("server"), p.getOrDefault("server_uid", ""));
        user.add("server_uids", uids);
        return loginReply(1, "Saved", user);
    }

    /** student_roll_no is Base64 of a JSON object; its roll_number must be a known result roll number. */
    private JsonElement rollNumber(Map<String, String> p) {
        JsonObject sent;
        try {
            // A decode failure, a parse failure or JSON that is not an object all land in the
            // catch and give status 0.
            sent = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(p.getOrDefault("student_roll_no", "")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return loginReply(0, "Invalid roll number data", null);
        }
        String roll = sent.has("roll_number") ? sent.get("roll_number").getAsString().trim() : "";
        for (JsonElement e : seed.getAsJsonArray("roll_numbers")) {
            if (e.getAsJsonObject().get("roll_number").getAsString().equals(roll)) {
                // The user is stored under uuid, or under roll-<number> when no uuid is sent.
                JsonObject user = userFor(p.getOrDefault("uuid", "roll-" + roll));
                user.addProperty("student_roll_number", roll);
                user.add("board_id", e.getAsJsonObject().get("board_id"));
                user.add("class_id", e.getAsJsonObject().get("class_id"));
                return loginReply(1, "Roll number saved", user);
            }
        }
        return loginReply(0, "Roll number not found", null);
    }

    private JsonElement deleteUser(Map<String, String> p) {
        if (users.remove(p.getOrDefault("uuid", "")) == null) {
            return status("failure", "User not found");
        }
        preferences.remove(p.get("uuid"));
        return status("success", "User deleted");
    }

    // ------------------------------------------------------------------ payment (always unpaid)

    private JsonElement plans(Map<String, String> p) {
        JsonObject data = seed.getAsJsonObject("plans").deepCopy();
        // True only after setPaid(user_uuid, true).
        data.addProperty("is_user_subscribed", isPaid(p.get("user_uuid")));
        data.addProperty("user_image_path", base + "images/users/");
        JsonObject o = new JsonObject();
        o.add("metadata", seed.get("plans_metadata"));
        o.add("data", data);
        return o;
    }

    private JsonElement token() {
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", Long.toHexString(random.nextLong()));
        o.addProperty("api_url", base + "gateway/");
        o.addProperty("webhook_url", base + "gateway/webhook");
        return o;
    }

    /**
     * The payment gateway (plain HTTP, not getData): v2/payment_requests/ makes a payment request
     * that is never paid; v2/gateway/orders/payment-request/ makes its order.
     */
    private Reply gateway(String path, Map<String, String> p) {
        JsonObject o = new JsonObject();
        if (path.contains("payment_requests")) {
            // The phone must end in ten digits beginning 6-9; otherwise the reply is a 400 with a
            // field error.
            if (!last10(p.get("phone")).matches("[6-9]\\d{9}")) {
                return Reply.json(400, "{\"phone\":[\"Enter a valid phone number\"]}");
            }
            // Ids run PR1, PR2, and so on by the count of stored requests. orderHistory reads the
            // number back after the PR prefix.
            String id = "PR" + (payments.size() + 1);
            o.addProperty("id", id);
            for (String key : new String[]{"amount", "purpose", "buyer_name", "email", "phone", "webhook"}) {
                o.addProperty(key, p.getOrDefault(key, ""));
            }
            o.addProperty("status", "Pending");
            o.addProperty("created_at", now());
            o.addProperty("longurl", base + "gateway/pay/" + id);
            o.add("payments", new JsonArray());
            payments.put(id, o);
            return Reply.json(201, o.toString());
        }
        if (path.contains("orders")) {
            String id = p.getOrDefault("id", "");
            if (!payments.containsKey(id)) {
                return Reply.json(404, "{\"message\":\"Payment request not found\"}");
            }
            // The order id is the request id with OR in front, so PR3 gives ORPR3.
            o.addProperty("order_id", "OR" + id);
            payments.get(id).addProperty("order_id", "OR" + id);
            return Reply.json(200, o.toString());
        }
        return Reply.json(404, "{\"message\":\"Not found\"}");
    }

    private JsonElement savePayment(Map<String, String> p) {
        JsonObject request = payments.get(p.getOrDefault("payment_req_id", ""));
        if (request != null) {
            request.addProperty("user_uuid", p.getOrDefault("user_uuid", ""));
            request.addProperty("plan_id", p.getOrDefault("plan_id", ""));
        }
        reports.add(new LinkedHashMap<>(p));
        JsonObject o = new JsonObject();
        o.addProperty("status", "Success");
        o.addProperty("error", "");
        return o;
    }

    /** 1 = started, waiting for the gateway; 0 = unknown id. Nothing is ever paid here (never 3). */
    private JsonElement paymentStatus(Map<String, String> p) {
        // payment_req_id wins over payment_id when both are sent.
        String id = p.containsKey("payment_req_id") ? p.get("payment_req_id") : p.getOrDefault("payment_id", "");
        JsonObject o = new JsonObject();
        o.addProperty("payment_id", id);
        o.addProperty("user_uuid", p.getOrDefault("user_uuid", ""));
        o.addProperty("transaction_status", payments.containsKey(id) ? 1 : 0);
        o.add("subscription_details", unpaidDetails());
        return o;
    }

    private JsonElement transactions(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject pay : payments.values()) {
            if (!str(pay, "user_uuid").equals(p.getOrDefault("user_uuid", ""))) continue;
            JsonObject t = new JsonObject();
            t.addProperty("payment_id", str(pay, "id"));
            t.addProperty("amount", parseInt(str(pay, "amount")));
            t.addProperty("created_at", str(pay, "created_at"));
            t.addProperty("transaction_status", 1);
            t.addProperty("user_uuid", str(pay, "user_uuid"));
            t.add("subscription_details", unpaidDetails());
            out.add(t);
        }
        return out;
    }

    /**
     * The paid SDK's order list: the user's payment requests (by the numeric user id), newest
     * first, 10 a page below the id cursor (0 = the newest page). None is ever paid here.
     */
    private JsonElement orderHistory(Map<String, String> p) {
        JsonObject user = userById(p.getOrDefault("user_id", ""));
        int cursor = num(p, "id");
        JsonArray out = new JsonArray();
        List<JsonObject> requests = new ArrayList<>(payments.values());
        Collections.reverse(requests);
        for (JsonObject pay : requests) {
            // substring(2) drops the PR prefix, so PR7 gives 7. With cursor 7, only requests
            // numbered below 7 are listed.
            int id = parseInt(str(pay, "id").substring(2));
            if (user == null || !str(pay, "user_uuid").equals(str(user, "uid")) || (cursor > 0 && id >= cursor)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("user_id", num(user, "id"));
            o.addProperty("title", planTitle(str(pay, "plan_id"), str(pay, "purpose")));
            o.addProperty("amount", parseInt(str(pay, "amount")));
            o.addProperty("order_id", str(pay, "order_id"));
            o.addProperty("transtion_id", "");
            o.addProperty("payment_status", str(pay, "status").toUpperCase(java.util.Locale.US));
            o.addProperty("created_at", str(pay, "created_at"));
            o.addProperty("updated_at", str(pay, "created_at"));
            out.add(o);
        }
        return limit(out, 10);
    }

    private String planTitle(String planId, String fallback) {
        for (JsonElement e : seed.getAsJsonObject("plans").getAsJsonArray("subscription_plans")) {
            if (str(e.getAsJsonObject(), "id").equals(planId)) return str(e.getAsJsonObject(), "title");
        }
        return fallback;
    }

    private JsonObject unpaidDetails() {
        JsonObject d = new JsonObject();
        d.addProperty("is_valid", 0);
        d.addProperty("start_date", "");
        d.addProperty("end_date", "");
        return d;
    }

    // ------------------------------------------------------------------ MCQ SDK

    private JsonArray tests(List<Integer> categoryIds) {
        return filter(seed.getAsJsonArray("mcq_tests"), t -> categoryIds.contains(num(t, "category_id")));
    }

    /** The questions of the tests given (all of them when testId is 0), as MCQBaseMockTestBean rows. */
    private JsonArray questions(JsonArray tests, int testId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tests) {
            JsonObject t = e.getAsJsonObject();
            if (testId != 0 && num(t, "id") != testId) continue;
            for (JsonElement q : t.getAsJsonArray("questions")) {
                JsonObject row = q.getAsJsonObject().deepCopy();
                row.addProperty("mock_test_id", num(t, "id"));
                row.addProperty("category_id", num(t, "category_id"));
                row.addProperty("cat_id", num(t, "category_id"));
                row.add("date", t.get("date"));
                row.addProperty("title", str(t, "title"));
                out.add(row);
            }
        }
        return out;
    }

    private JsonElement randomQuestions(Map<String, String> p) {
        List<Integer> cats = new ArrayList<>();
        for (int id : ids(p.get("category_ids"))) cats.addAll(subtree(id));
        List<JsonElement> all = new ArrayList<>();
        questions(tests(cats), 0).forEach(all::add);
        // The list is shuffled with the shared SecureRandom and then cut to count. A count of 0 or
        // a missing count returns every question.
        Collections.shuffle(all, random);
        JsonArray out = new JsonArray();
        all.forEach(out::add);
        return limit(out, num(p, "count"));
    }

    /** Tests below max_content_id (the lowest the SDK shows; 999999999 at first), newest first. */
    private JsonElement testList(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        int max = num(p, "max_content_id");
        JsonArray tests = filter(tests(List.of(num(p, "id"))), t -> num(t, "id") < max);
        sortBy(tests, "id", true);
        for (JsonElement e : tests) {
            JsonObject t = e.getAsJsonObject();
            t.remove("questions");
            t.addProperty("is_test_category", true);
            rows.add(t);
        }
        JsonObject o = wrap("data", rows);
        o.addProperty("is_test_category", true);
        return o;
    }

    private JsonElement questionsForDate(Map<String, String> p) {
        String date = p.getOrDefault("date", "");
        return questions(filter(tests(subtree(num(p, "id"))), t -> date.equals(str(t, "date"))), 0);
    }

    private JsonElement testInfo(int testId) {
        JsonObject t = find(seed.getAsJsonArray("mcq_tests"), testId);
        if (t == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", testId);
        o.addProperty("title", str(t, "title"));
        o.addProperty("instruction", str(t, "instructions"));
        o.addProperty("testTime", num(t, "test_time"));
        o.addProperty("testMarkes", t.get("test_markes").getAsDouble());
        o.addProperty("questMarks", t.get("quest_marks").getAsDouble());
        o.addProperty("negativeMarking", t.get("negetive_marking").getAsDouble());
        o.addProperty("subCatId", num(t, "category_id"));
        return o;
    }

    private JsonElement saveGameResult(Map<String, String> p) {
        if (empty(p.get("test_id")) || empty(p.get("user_id"))) return refuse("test_id and user_id are required");
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) r.addProperty(e.getKey(), e.getValue());
        r.addProperty("created_at", now());
        // Only the first result per test and user is kept. A repeat still gets its rank back, but
        // with status "already attempted".
        boolean first = gameResults.stream().noneMatch(o -> str(o, "test_id").equals(p.get("test_id")) && str(o, "user_id").equals(p.get("user_id")));
        if (first) gameResults.add(r);
        JsonObject o = (JsonObject) rank(num(p, "test_id"), p.get("user_id"));
        o.addProperty("status", first ? "success" : "already attempted");
        return o;
    }

    private double score(JsonObject r) {
        double marks = parseDouble(str(r, "quest_marks"), 1), negative = parseDouble(str(r, "negetive_marking"), 0);
        // Uses the sent quest_marks (default 1) and negetive_marking (default 0). For example,
        // right 8, wrong 2, marks 2 and negative 0.5 give 16 - 1 = 15.
        return num(r, "right") * marks - num(r, "wrong") * negative;
    }

    /** The user's rank among everyone who sent a result for the test, by score then time taken. */
    private JsonElement rank(int testId, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : gameResults) if (num(r, "test_id") == testId) rows.add(r);
        // Higher score first. Equal scores put the shorter time first.
        rows.sort((a, b) -> score(a) != score(b) ? Double.compare(score(b), score(a)) : Integer.compare(num(a, "time"), num(b, "time")));
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("total_count", rows.size());
        for (int i = 0; i < rows.size(); i++) {
            if (str(rows.get(i), "user_id").equals(userId)) {
                o.addProperty("user_test_rank", i + 1);
                o.addProperty("test_user_score", score(rows.get(i)));
            }
        }
        return o;
    }

    private JsonElement gameResult(Map<String, String> p) {
        for (JsonObject r : gameResults) {
            if (str(r, "test_id").equals(p.get("test_id")) && str(r, "user_id").equals(p.get("user_id"))) {
                JsonObject o = new JsonObject();
                o.add("ranking_data", rank(num(p, "test_id"), p.get("user_id")));
                o.addProperty("raw_data", str(r, "raw_data"));
                return o;
            }
        }
        return null;
    }

    private JsonElement attempted(Map<String, String> p) {
        JsonObject o = new JsonObject();
        String user = p.getOrDefault("firebase_id", "");
        for (int cat : ids(p.get("category_ids"))) {
            JsonArray done = new JsonArray();
            for (JsonObject r : gameResults) {
                if (user.equals(str(r, "firebase_id")) && (num(r, "cat_id") == cat || num(r, "sub_category_id") == cat)) {
                    done.add(num(r, "test_id"));
                }
            }
            o.add(String.valueOf(cat), done);
        }
        return o;
    }

    private JsonElement latestTests(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject r : gameResults) {
            if (!str(r, "user_id").equals(p.get("user_id"))) continue;
            JsonObject e = new JsonObject();
            e.addProperty("id", num(r, "test_id"));
            e.addProperty("test_id", num(r, "test_id"));
            e.addProperty("category_id", num(r, "cat_id"));
            e.addProperty("sub_category_id", num(r, "sub_category_id"));
            e.addProperty("user_id", num(r, "user_id"));
            e.addProperty("correct_quest_count", num(r, "right"));
            e.addProperty("wrong_quest_count", num(r, "wrong"));
            e.addProperty("total_quest_count", num(r, "all"));
            e.addProperty("time_taken", num(r, "time"));
            e.addProperty("created_at", str(r, "created_at"));
            out.add(e);
        }
        return out;
    }

    /** Points are the summed scores of each user's results (of the category when cat_id is not 0). */
    private JsonElement leaderboard(Map<String, String> p) {
        int cat = num(p, "cat_id");
        // YearMonth prints as yyyy-MM, the prefix of now()'s created_at. So only results from this
        // month count, or from last month when is_last_month is 1.
        java.time.YearMonth month = java.time.YearMonth.now().minusMonths(num(p, "is_last_month") == 1 ? 1 : 0);
        Map<String, Double> points = new LinkedHashMap<>();
        for (JsonObject r : gameResults) {
            if ((cat == 0 || num(r, "cat_id") == cat) && str(r, "created_at").startsWith(month.toString())) {
                points.merge(str(r, "user_id"), score(r), Double::sum);
            }
        }
        List<Map.Entry<String, Double>> order = new ArrayList<>(points.entrySet());
        order.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray all = new JsonArray();
        JsonObject mine = null;
        for (int i = 0; i < order.size(); i++) {
            JsonObject u = new JsonObject();
            JsonObject profile = userById(order.get(i).getKey());
            u.addProperty("user_id", parseInt(order.get(i).getKey()));
            u.addProperty("name", profile == null ? "User " + order.get(i).getKey() : str(profile, "name"));
            u.addProperty("photo_url", profile == null ? "" : str(profile, "photo_url"));
            u.addProperty("points", (int) Math.round(order.get(i).getValue()));
            u.addProperty("rank", i + 1);
            all.add(u);
            if (order.get(i).getKey().equals(p.get("user_id"))) mine = u;
        }
        JsonObject o = new JsonObject();
        JsonArray top = new JsonArray();
        JsonArray lower = new JsonArray();
        // The first three ranks go to top_three_users. All later ranks go into one array, which is
        // added as both users_ranking and lower.
        for (int i = 0; i < all.size(); i++) (i < 3 ? top : lower).add(all.get(i));
        o.add("top_three_users", top);
        o.add("users_ranking", lower);
        o.add("lower", lower);
        o.add("user_ranking", mine == null ? JsonNull.INSTANCE : mine);
        o.addProperty("rank", mine == null ? 0 : num(mine, "rank"));
        o.addProperty("total_count", all.size());
        o.addProperty("paid_user_image", base + "images/users/");
        return o;
    }

    // ------------------------------------------------------------------ paid mock tests

    private JsonElement paidCategories(Map<String, String> p) {
        List<Integer> chosen = ids(paidExams.get(p.get("user_id") + "|" + p.get("parent_id")));
        JsonArray exams = filter(seed.getAsJsonArray("paid_exams"), e -> num(e, "parent_id") == num(p, "parent_id"));
        for (JsonElement e : exams) {
            JsonObject o = e.getAsJsonObject();
            // has_subscribe is "1" for exams the user saved under this parent, and JSON null
            // otherwise.
            o.add("has_subscribe", chosen.contains(num(o, "id")) ? new com.google.gson.JsonPrimitive("1") : JsonNull.INSTANCE);
        }
        return withPaths("data", exams);
    }

    private JsonElement savePaidCategories(Map<String, String> p) {
        if (empty(p.get("user_id"))) return refuse("user_id is required");
        paidExams.put(p.get("user_id") + "|" + p.get("parent_id"), p.getOrDefault("data", ""));
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        return o;
    }

    private JsonArray packagesOf(int examId) {
        return filter(seed.getAsJsonArray("paid_packages"), k -> num(k, "category_id") == examId);
    }

    private JsonElement exam(int examId) {
        JsonObject e = find(seed.getAsJsonArray("paid_exams"), examId);
        if (e == null) return null;
        JsonObject section = new JsonObject();
        section.addProperty("id", examId);
        section.addProperty("title", str(e, "title"));
        JsonObject child = new JsonObject();
        child.addProperty("title", str(e, "title"));
        child.add("packages", packagesOf(examId));
        JsonArray children = new JsonArray();
        children.add(child);
        section.add("children", children);
        return section;
    }

    private JsonElement paidHome(Map<String, String> p) {
        List<Integer> only = ids(p.get("ids"));
        JsonArray sections = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("paid_exams")) {
            int id = num(e.getAsJsonObject(), "id");
            if ((only.isEmpty() && num(e.getAsJsonObject(), "parent_id") == num(p, "parent_id")) || only.contains(id)) {
                sections.add(exam(id));
            }
        }
        JsonObject o = withPaths("sections", sections);
        o.addProperty("test_time_to_remains_new", 86400000);
        o.add("sliders", seed.getAsJsonArray("paid_sliders"));
        return o;
    }

    private List<Integer> attemptedPaid(String userId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject r : paidResults) if (str(r, "user_id").equals(userId)) ids.add(num(r, "paper_id"));
        return ids;
    }

    private JsonElement packageInfo(int packageId, String userId) {
        JsonObject k = find(seed.getAsJsonArray("paid_packages"), packageId);
        if (k == null) return null;
        JsonObject o = k.deepCopy();
        JsonArray info = new JsonArray();
        for (JsonElement t : filter(seed.getAsJsonArray("paid_tests"), t -> num(t, "package_id") == packageId)) {
            JsonObject i = new JsonObject();
            for (String key : new String[]{"id", "title", "price", "release_date", "view_count", "ranking"}) {
                i.add(key, t.getAsJsonObject().get(key));
            }
            info.add(i);
        }
        o.add("mock_tests", info);
        JsonArray done = new JsonArray();
        attemptedPaid(userId == null ? "" : userId).forEach(done::add);
        o.add("user_attempted_tests", done);
        o.addProperty("image_path", base + "images/");
        return o;
    }

    private JsonElement myPackages(Map<String, String> p) {
        List<Integer> done = attemptedPaid(p.getOrDefault("user_id", ""));
        JsonArray tests = filter(seed.getAsJsonArray("paid_tests"), t -> done.contains(num(t, "id")));
        List<Integer> packageIds = new ArrayList<>();
        for (JsonElement t : tests) packageIds.add(num(t.getAsJsonObject(), "package_id"));
        JsonObject o = new JsonObject();
        o.add("packages", filter(seed.getAsJsonArray("paid_packages"), k -> packageIds.contains(num(k, "id"))));
        o.addProperty("image_path", base + "images/");
        return o;
    }

    private JsonElement myMockTests(Map<String, String> p) {
        List<Integer> done = attemptedPaid(p.getOrDefault("user_id", ""));
        List<Integer> parents = ids(p.containsKey("parent_ids") ? p.get("parent_ids") : p.get("parent_id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("paid_tests")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject k = find(seed.getAsJsonArray("paid_packages"), num(t, "package_id"));
            JsonObject exam = k == null ? null : find(seed.getAsJsonArray("paid_exams"), num(k, "category_id"));
            if (!done.contains(num(t, "id")) || exam == null || !parents.contains(num(exam, "parent_id"))) continue;
            JsonObject m = new JsonObject();
            m.add("id", t.get("id"));
            m.add("title", t.get("title"));
            m.add("updated_at", t.get("updated_at"));
            m.add("package_id", t.get("package_id"));
            m.add("package_title", k.get("title"));
            out.add(m);
        }
        return out;
    }

    /** A test's content comes only when it is free (price 0) or a test's own call made the user paid. */
    private JsonElement downloadPaidTest(Map<String, String> p) {
        JsonObject t = find(seed.getAsJsonArray("paid_tests"), num(p, "id"));
        if (t == null) return null;
        boolean subscribed = isPaid(p.get("user_id"));
        JsonObject o = new JsonObject();
        // status is true for a free test or a paid user, and the test content is added only in
        // that case.
        o.addProperty("status", num(t, "price") == 0 || subscribed);
        o.addProperty("has_user_subscribed", subscribed);
        if (num(t, "price") == 0 || subscribed) {
            JsonObject test = t.deepCopy();
            test.addProperty("has_user_attempted", attemptedPaid(p.getOrDefault("user_id", "")).contains(num(t, "id")) ? "1" : "0");
            o.add("data", test);
        }
        return o;
    }

    /** Grades a sent PaidResult against the seed's answers and keeps it (the first attempt only). */
    private JsonElement savePaidResult(Map<String, String> p, boolean advanced) {
        if (empty(p.get("user_id")) || empty(p.get("data"))) return refuse("user_id and data are required");
        JsonObject data;
        try {
            data = JsonParser.parseString(p.get("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return refuse("data is not a result");
        }
        int paperId = num(data, "mockId");
        JsonObject test = find(seed.getAsJsonArray("paid_tests"), paperId);
        if (test == null) return refuse("unknown mock test " + paperId);
        // A second save keeps the first graded result. The plain endpoint still answers with that
        // first result.
        boolean again = attemptedPaid(p.get("user_id")).contains(paperId);
        if (!again) {
            JsonObject r = grade(test, data);
            r.addProperty("user_id", p.get("user_id"));
            r.addProperty("paper_id", paperId);
            r.addProperty("raw_data", p.get("data"));
            r.addProperty("created_at", now());
            paidResults.add(r);
        }
        JsonObject o = new JsonObject();
        if (advanced) {
            o.addProperty("have_already_attempted", again ? 1 : 0);
        } else {
            o.add("test_result", paidResult(p.get("user_id"), paperId));
        }
        return o;
    }

    /** Right, wrong and unattempted answers of a PaidResult, and its marks. */
    private static JsonObject grade(JsonObject test, JsonObject data) {
        Map<Integer, JsonObject> questions = new HashMap<>();
        // Questions are collected only from sections cat1 to cat10.
        for (int i = 1; i <= 10; i++) {
            if (test.has("cat" + i) && test.get("cat" + i).isJsonObject()) {
                for (JsonElement q : test.getAsJsonObject("cat" + i).getAsJsonArray("contents")) {
                    questions.put(num(q.getAsJsonObject(), "id"), q.getAsJsonObject());
                }
            }
        }
        int right = 0, wrong = 0;
        double marks = 0, max = 0;
        for (JsonObject q : questions.values()) max += parseDouble(str(q, "quest_marks"), 1);
        JsonArray sections = data.has("paidMockTestResults") && data.get("paidMockTestResults").isJsonArray()
                ? data.getAsJsonArray("paidMockTestResults") : new JsonArray();
        for (JsonElement section : sections) {
            for (JsonElement e : section.getAsJsonArray()) {
                JsonObject answer = e.getAsJsonObject();
                JsonObject q = questions.get(num(answer, "id"));
                // status is the option chosen (1-5); 7 and up mean none, as the app grades
                int chosen = num(answer, "status");
                // Unknown question ids, and status 0, negative, or 7 and above, are skipped, so
                // they count as unattempted.
                if (q == null || chosen <= 0 || chosen >= 7) continue;
                if (chosen == num(q, "option_answer_eng")) {
                    right++;
                    marks += parseDouble(str(q, "quest_marks"), 1);
                } else {
                    wrong++;
                    marks -= parseDouble(str(q, "quest_negitive"), 0);
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("right", right);
        r.addProperty("wrong", wrong);
        r.addProperty("unattempted", questions.size() - right - wrong);
        r.addProperty("marks", marks);
        r.addProperty("max_marks", max);
        return r;
    }

    private List<JsonObject> resultsOf(int paperId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : paidResults) if (num(r, "paper_id") == paperId) rows.add(r);
        // Highest marks first. Ties keep their insertion order, because List.sort is stable.
        rows.sort((a, b) -> Double.compare(b.get("marks").getAsDouble(), a.get("marks").getAsDouble()));
        return rows;
    }

    /** TestResultBean of a user's kept result: marks, rank and percentile among everyone's results. */
    private JsonElement paidResult(String userId, int paperId) {
        List<JsonObject> rows = resultsOf(paperId);
        JsonObject test = find(seed.getAsJsonArray("paid_tests"), paperId);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i);
            if (!str(r, "user_id").equals(userId)) continue;
            double sum = 0;
            for (JsonObject x : rows) sum += x.get("marks").getAsDouble();
            JsonObject t = new JsonObject();
            t.addProperty("total_marks", str(r, "marks"));
            t.addProperty("max_marks", str(r, "max_marks"));
            t.addProperty("user_rank", String.valueOf(i + 1));
            t.addProperty("state_rank", stateRank(rows, r));
            // With 5 results, rank 2 (i = 1) gives 100 * (5 - 1 - 1) / 4 = 75. A single result
            // gets 100.
            t.addProperty("percentile", String.valueOf(rows.size() == 1 ? 100.0 : 100.0 * (rows.size() - 1 - i) / (rows.size() - 1)));
            t.addProperty("max_value", str(rows.get(0), "marks"));
            t.addProperty("avg_value", String.valueOf(sum / rows.size()));
            t.addProperty("correct_answer", str(r, "right"));
            t.addProperty("wrong_answer", str(r, "wrong"));
            t.addProperty("unattempt_questions", str(r, "unattempted"));
            t.addProperty("raw_data", str(r, "raw_data"));
            JsonArray sections = new JsonArray();
            for (int c = 1; test != null && c <= 10; c++) {
                if (test.has("cat" + c) && test.get("cat" + c).isJsonObject()) {
                    JsonObject sr = new JsonObject();
                    sr.addProperty("section_rank", String.valueOf(i + 1));
                    // Each section repeats the overall rank; sections are not ranked on their own.
                    sr.addProperty("section_state_rank", String.valueOf(i + 1));
                    sr.add("cat", test.get("cat" + c));
                    sections.add(sr);
                }
            }
            t.add("section_result", sections);
            return t;
        }
        return null;
    }

    /** "rank/total" among the results of users of the same state as the result's user (all when it has none). */
    private String stateRank(List<JsonObject> rows, JsonObject mine) {
        JsonObject me = userById(str(mine, "user_id"));
        int state = me == null ? 0 : num(me, "state_id"), rank = 0, total = 0;
        for (JsonObject r : rows) {
            JsonObject u = userById(str(r, "user_id"));
            // When the user has no state_id, or no profile at all, every result counts.
            if (state != 0 && (u == null || num(u, "state_id") != state)) continue;
            total++;
            if (r == mine) rank = total;
        }
        return rank + "/" + total;
    }

    private JsonElement compare(Map<String, String> p) {
        List<JsonObject> rows = resultsOf(num(p, "paper_id"));
        String type = p.getOrDefault("type", "score");
        // type correct compares right, incorrect compares wrong, and any other value compares
        // marks.
        String field = type.equals("correct") ? "right" : type.equals("incorrect") ? "wrong" : "marks";
        double sum = 0, mine = 0, max = 0;
        for (JsonObject r : rows) {
            double v = r.get(field).getAsDouble();
            sum += v;
            max = Math.max(max, v);
            if (str(r, "user_id").equals(p.get("user_id"))) mine = v;
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_val", mine);
        o.addProperty("max_val", max);
        o.addProperty("avg_val", String.valueOf(rows.isEmpty() ? 0 : sum / rows.size()));
        o.addProperty("topper_image", base + "images/users/topper.png");
        return o;
    }

    private JsonElement paidLeaderboard(Map<String, String> p) {
        List<JsonObject> rows = resultsOf(num(p, "paper_id"));
        JsonArray top = new JsonArray(), all = new JsonArray();
        int mine = 0;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject u = new JsonObject();
            JsonObject profile = userById(str(rows.get(i), "user_id"));
            u.addProperty("user_id", parseInt(str(rows.get(i), "user_id")));
            u.addProperty("name", profile == null ? "User " + str(rows.get(i), "user_id") : str(profile, "name"));
            u.addProperty("photo_url", profile == null ? "" : str(profile, "photo_url"));
            u.addProperty("total_marks", str(rows.get(i), "marks"));
            u.addProperty("out_of_marks", str(rows.get(i), "max_marks"));
            u.addProperty("rank", i + 1);
            (i < 3 ? top : all).add(u);
            if (str(rows.get(i), "user_id").equals(p.get("user_id"))) mine = i + 1;
        }
        JsonObject o = new JsonObject();
        o.add("top_users", top);
        o.add("users_ranking", all);
        o.addProperty("rank", mine);
        return o;
    }

    // ------------------------------------------------------------------ PDF

    /** download-pdf/<bookId>/<name> or <anything>/<file>.pdf: a three-page PDF made now, titled after the book. */
    private Reply pdf(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String title = name;
        Matcher m = Pattern.compile("download-pdf/(\\d+)/").matcher(path);
        // The book id is -1 when the path has no download-pdf/<digits>/ part, so only a file-name
        // match can set the title. When several books match, the last one wins.
        int bookId = m.find() ? Integer.parseInt(m.group(1)) : -1;
        for (JsonElement e : seed.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            if (num(b, "id") == bookId || name.equals(str(b, "pdf"))) {
                title = str(b, "title");
            }
        }
        return new Reply(200, "application/pdf", Media.pdf(title, 3));
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject withPaths(String key, JsonElement data) {
        JsonObject o = wrap(key, data);
        o.addProperty("image_path", base + "images/");
        o.addProperty("pdf_path", base + "pdf/");
        return o;
    }

    private static JsonObject wrap(String key, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add(key, data);
        return o;
    }

    private static JsonObject status(String status) {
        return status(status, "");
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** Rows with an id above max_content_id (what the app has not got yet), oldest first, at most limit. */
    private static JsonArray page(JsonArray rows, Map<String, String> p) {
        int max = num(p, "max_content_id");
        JsonArray out = filter(rows, r -> num(r, "id") > max);
        // Filters, sorts ascending, then cuts. For example, ids 3, 5, 9 with max_content_id 4 and
        // limit 1 give 5.
        sortBy(out, "id", false);
        int limit = num(p, "limit");
        return limit > 0 ? limit(out, limit) : out;
    }

    /** Rows below max_content_id (the lowest the app holds; 999999999 at first), newest first. */
    private static JsonArray below(JsonArray rows, Map<String, String> p) {
        int max = num(p, "max_content_id");
        JsonArray out = filter(rows, r -> num(r, "id") < max);
        sortBy(out, "id", true);
        return limit(out, num(p, "limit"));
    }

    private static JsonArray limit(JsonArray rows, int count) {
        if (count <= 0 || rows.size() <= count) return rows;
        JsonArray out = new JsonArray();
        for (int i = 0; i < count; i++) out.add(rows.get(i));
        return out;
    }

    private JsonArray byIds(String table, List<Integer> ids) {
        return filter(seed.getAsJsonArray(table), r -> ids.contains(num(r, "id")));
    }

    private static JsonArray filter(JsonArray rows, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (keep.test(e.getAsJsonObject())) out.add(e.deepCopy());
        }
        return out;
    }

    private static JsonObject find(JsonArray rows, int id) {
        for (JsonElement e : rows) {
            if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static void sortBy(JsonArray rows, String key, boolean descending) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort((a, b) -> Integer.compare(num(a.getAsJsonObject(), key), num(b.getAsJsonObject(), key)) * (descending ? -1 : 1));
        while (rows.size() > 0) rows.remove(0);
        list.forEach(rows::add);
    }

    /** Ids written as "1,2", "[1, 2]" or a JSON array of numbers/strings/objects with id. */
    static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        if (s == null) return out;
        // When the text contains any "id" key, only the id values count. Otherwise every
        // standalone run of digits counts, so "[1, 2]" gives 1 and 2 while "1.5" gives nothing.
        Matcher m = Pattern.compile("\"id\"\\s*:\\s*\"?(\\d+)|(?<![\\w.])(\\d+)(?![\\w.])").matcher(s);
        boolean hasIdKeys = s.contains("\"id\"");
        while (m.find()) {
            if (m.group(1) != null) out.add(Integer.parseInt(m.group(1)));
            else if (!hasIdKeys) out.add(Integer.parseInt(m.group(2)));
        }
        return out;
    }

    private static int num(Map<String, String> p, String key) {
        return parseInt(p.get(key));
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : parseInt(e.getAsString());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void putInt(JsonObject o, String key, String value) {
        if (!empty(value) && value.trim().matches("-?\\d+")) o.addProperty(key, Integer.parseInt(value.trim()));
    }

    private static int parseInt(String s) {
        try {
            // Parses through double, so "12.0" gives 12. Anything that cannot be parsed gives 0.
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String last10(String s) {
        String digits = s == null ? "" : s.replaceAll("\\D", "");
        // "+91 98765 43210" gives 9876543210. A string with fewer than ten digits comes back as
        // all its digits.
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }
}
