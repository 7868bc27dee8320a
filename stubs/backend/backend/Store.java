package backend;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import ir.huri.jcal.JalaliCalendar;

/**
 * Part of the backend stand-in (see BackendServer): the state loaded from seed.json and the logic
 * of every API call. Each public method takes the request's parameters and returns the status code
 * and JSON body. Callers synchronise on the store.
 */
final class Store {

    /** Status code and JSON body of one answer. */
    static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    static final class Product {
        String uuid;
        int type;
        String title;
        String description = "";
        String image;
        String price;
        String parent_uuid = "";
        String category_uuid = "";
        int sort;
        /** 1: the training offers a reminder. */
        int remember_status;
        List<String> teachers = new ArrayList<>();
        List<String> tags = new ArrayList<>();
    }

    static final class MediaFile {
        String uuid;
        String course_uuid;
        String title;
        int type;
        String price;
        int sort;
        double seconds = 1;
        String text = "";
        String color = "#607d8b";
        int watermarkable;
        transient String encryptedPath;
        transient String plainPath;
        transient int size;
    }

    /** A channel with its posts in the order they were sent. */
    static final class Channel {
        String uuid;
        String title;
        String image;
        List<Post> posts = new ArrayList<>();
    }

    /** A channel post; file_type -1 is a post without a file. */
    static final class Post {
        String uuid;
        String title = "";
        String description = "";
        String created_at;
        int file_type = -1;
        double seconds = 1;
        List<Comment> comments = new ArrayList<>();
        transient String path;
        transient int size;
    }

    static final class Comment {
        String uuid;
        String user_uuid;
        String description;
        String created_at;
        List<String> liked_by = new ArrayList<>();
    }

    static final class Discount {
        String code;
        int percent;
        long amount;
        String product_uuid = "";
        int max_uses;
        transient int used;
    }

    static final class User {
        String uuid;
        String mobile;
        String api_token;
        String firstName = "";
        String lastName = "";
        String email = "";
        String birthdate = "";
        String reagentCode = "";
        String image = "";
        int gender;
        int province_id;
        int city_id;
        long wallet;
        Set<String> owned = new LinkedHashSet<>();
        Set<String> favorites = new LinkedHashSet<>();
        Set<String> bookmarks = new LinkedHashSet<>();
        /** Push topics the user switched off. */
        Set<String> push_off = new LinkedHashSet<>();
        transient Map<String, JsonObject> watched = new LinkedHashMap<>();
    }

    static final class Payment {
        String id;
        String userUuid;
        /** "" for a wallet charge. */
        String productUuid;
        String discountCode;
        long amount;
        long walletPart;
        boolean paid;
    }

    private static final int FILE_TYPE_IMAGE = 0;
    private static final int FILE_TYPE_VIDEO = 1;
    private static final int FILE_TYPE_VOICE = 2;
    private static final int FILE_TYPE_PDF = 3;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final PrintStream log;
    private final JsonObject seed;
    private final String contentKey;
    private final String linkKey;
    private final int perPage;
    private final int maxUploadKb;
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, MediaFile> files = new LinkedHashMap<>();
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final Map<String, Discount> discounts = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    /** Mobile number to the activation code last sent to it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Inbox messages ({uuid, user_uuid, title, description, created_at, read}); opening one sets read to 1. */
    private final JsonArray messages;
    /** Cart entries ({user_uuid, product_uuid} of a shop product); removing one takes it out. */
    private final JsonArray cart;
    /** The users who like each comment or forum/discussion message, by its uuid. */
    private final Map<String, Set<String>> likedBy = new HashMap<>();
    /** Push tokens by device id, with the user uuid they were sent with ("" for a guest). */
    private final Map<String, String[]> pushTokens = new LinkedHashMap<>();
    /** Everything served under /files/, by path. */
    final Map<String, byte[]> served = new HashMap<>();
    private static final String APP_INSTALLER = "installers/app.apk";
    private String baseUrl = "http://localhost:8080/";
    private int avatarCounter;

    Store(String seedText, PrintStream log) {
        this.log = log;
        seed = new JsonParser().parse(seedText).getAsJsonObject();
        contentKey = seed.getAsJsonObject("keys").get("content").getAsString();
        linkKey = seed.getAsJsonObject("keys").get("link").getAsString();
        perPage = seed.get("per_page").getAsInt();
        maxUploadKb = seed.get("max_upload_size").getAsInt();
        messages = seed.getAsJsonArray("messages");
        cart = seed.getAsJsonArray("cart");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            Product product = gson.fromJson(e, Product.class);
            products.put(product.uuid, product);
        }
        for (JsonElement e : seed.getAsJsonArray("discount_codes")) {
            Discount discount = gson.fromJson(e, Discount.class);
            discounts.put(discount.code.toUpperCase(), discount);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User user = gson.fromJson(e, User.class);
            user.watched = new LinkedHashMap<>();
            users.put(user.uuid, user);
        }
        served.put("rules.html", seed.get("rules_page").getAsString().getBytes(StandardCharsets.UTF_8));
        // Placeholder installers, no real APK being at hand: the app update (settings' new_app_url)
        // and the PDF reader (the app's pdf_reader_url setting).
        for (String installer : new String[]{APP_INSTALLER, "installers/pdfReader_V4.apk"}) {
            served.put(installer, ("placeholder installer " + installer + "\n").repeat(1024).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, JsonElement> image : seed.getAsJsonObject("images").entrySet()) {
            served.put(image.getKey(), Media.png(Media.parseColor(image.getValue().getAsString()), 64, 64));
        }
        for (JsonElement e : seed.getAsJsonArray("files")) {
            MediaFile file = gson.fromJson(e, MediaFile.class);
            byte[] plain = makeMedia(file);
            String name = file.uuid + extension(file.type);
            file.plainPath = "media/dec/" + name;
            file.encryptedPath = "media/enc/" + name;
            file.size = plain.length;
            served.put(file.plainPath, plain);
            served.put(file.encryptedPath, Media.ctr(plain, contentKey));
            files.put(file.uuid, file);
        }
        JsonArray comments = seed.getAsJsonArray("comments");
        for (int i = 0; i < comments.size(); i++) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            if (comment.get("file_type").getAsInt() != 0) {
                served.put(commentFile(i), Media.wav(440, comment.get("seconds").getAsDouble()));
            }
        }
        List<JsonElement> liked = new ArrayList<>();
        comments.forEach(liked::add);
        seed.getAsJsonArray("shop_comments").forEach(liked::add);
        for (String kind : new String[]{"forums", "discussions"}) {
            seed.getAsJsonArray(kind).forEach(thread -> thread.getAsJsonObject().getAsJsonArray("messages").forEach(liked::add));
        }
        for (JsonElement comment : liked) {
            Comment likes = gson.fromJson(comment, Comment.class);
            likedBy.put(likes.uuid, new LinkedHashSet<>(likes.liked_by));
        }
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            Channel channel = gson.fromJson(e, Channel.class);
            for (Post post : channel.posts) {
                if (post.file_type >= 0) {
                    // Channel files are served plain, as the app plays them: a tone, like course video and voice.
                    byte[] media = Media.wav(440, post.seconds);
                    post.path = "channel/" + post.uuid + ".wav";
                    post.size = media.length;
                    served.put(post.path, media);
                }
                post.comments.forEach(comment -> likedBy.put(comment.uuid, new LinkedHashSet<>(comment.liked_by)));
            }
            channels.put(channel.uuid, channel);
        }
    }

    /** Path of the voice or video attached to the i-th seeded comment. */
    private static String commentFile(int i) {
        return "media/comments/cm-" + (i + 1) + ".wav";
    }

    /** Called once the server is bound, so the URLs handed out carry the real port. */
    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private byte[] makeMedia(MediaFile file) {
        switch (file.type) {
            case FILE_TYPE_IMAGE:
                return Media.png(Media.parseColor(file.color), 64, 64);
            case FILE_TYPE_VIDEO:
            case FILE_TYPE_VOICE:
                // No video encoder here: "video" files are the same kind of short tone as voice files.
                return Media.wav(330 + 55 * file.sort, file.seconds);
            case FILE_TYPE_PDF:
                return Media.pdf(file.text);
            default:
                return file.text.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static String extension(int type) {
        switch (type) {
            case FILE_TYPE_IMAGE:
                return ".png";
            case FILE_TYPE_VIDEO:
            case FILE_TYPE_VOICE:
                return ".wav";
            case FILE_TYPE_PDF:
                return ".pdf";
            default:
                return ".txt";
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply status(int code, boolean status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return new Reply(code, body);
    }

    private static Reply unauthorized() {
        return status(401, false, "unauthorized");
    }

    private static String str(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    /** A copy of the item of a seeded list with this uuid, or null. */
    private JsonObject seedItem(String name, String uuid) {
        for (JsonElement item : seed.getAsJsonArray(name)) {
            if (item.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return item.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private static boolean belongs(JsonElement item, User user) {
        return item.getAsJsonObject().get("user_uuid").getAsString().equals(user.uuid);
    }

    /** A play time as the app shows it, "00:ss". */
    private static String clock(double seconds) {
        return String.format("00:%02d", (int) Math.ceil(seconds));
    }

    /** The author of a comment or message: name and picture. */
    private static JsonObject authorJson(User author) {
        JsonObject who = new JsonObject();
        who.addProperty("firstName", author.firstName);
        who.addProperty("lastName", author.lastName);
        who.addProperty("image", author.image);
        return who;
    }

    /** A comment in the keys of Pm_Commen_Discuss.Model.Obj_Message, with its likes as the reader (null: a guest) sees them. */
    private JsonObject commentJson(String uuid, String authorUuid, String description, String createdAt, User reader, JsonObject file) {
        JsonObject o = new JsonObject();
        o.addProperty("description", description);
        o.addProperty("created_at", createdAt);
        likes(o, uuid, reader);
        o.add("user", authorJson(users.get(authorUuid)));
        o.add("file", file);
        return o;
    }

    /** The file of a comment that has none attached. */
    private static JsonObject noFile() {
        JsonObject file = new JsonObject();
        file.addProperty("type", 0);
        file.addProperty("path", "");
        return file;
    }

    /** Adds the uuid of a comment or message, its count of likes and whether the reader likes it (vote_status 1). */
    private void likes(JsonObject o, String uuid, User reader) {
        Set<String> likers = likedBy.get(uuid);
        o.addProperty("uuid", uuid);
        o.addProperty("likes_count", likers.size());
        o.addProperty("vote_status", reader != null && likers.contains(reader.uuid) ? 1 : 0);
    }

    /** Likes a comment or message of any list, or takes the user's like back; answers its likes. */
    Reply like(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String uuid = str(p, "comment_uuid");
        Set<String> likers = likedBy.get(uuid);
        if (likers == null) {
            return status(404, false, "no such comment");
        }
        if (!likers.remove(user.uuid)) {
            likers.add(user.uuid);
        }
        JsonObject o = new JsonObject();
        likes(o, uuid, user);
        return ok(o);
    }

    private static JsonObject data(JsonElement list) {
        JsonObject body = new JsonObject();
        body.add("data", list);
        return body;
    }

    private JsonObject meta(int perPageUsed) {
        JsonObject meta = new JsonObject();
        meta.addProperty("per_page", perPageUsed);
        return meta;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page, 1) * size - size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The user owning the token (and uuid, when one is sent), or null. */
    private User authenticate(Map<String, String> p) {
        String token = str(p, "api_token");
        String uuid = str(p, "uuid");
        if (token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.api_token) && (uuid.isEmpty() || uuid.equals(user.uuid))) {
                return user;
            }
        }
        return null;
    }

    private boolean sentToken(Map<String, String> p) {
        return !str(p, "api_token").isEmpty();
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder("tok-");
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** The uuid of a product or file, followed by those of its course and training. */
    private List<String> lineage(String uuid) {
        List<String> chain = new ArrayList<>();
        MediaFile file = files.get(uuid);
        String current = file != null ? file.course_uuid : uuid;
        if (file != null) {
            chain.add(uuid);
        }
        while (current != null && !current.isEmpty() && products.containsKey(current)) {
            chain.add(current);
            current = products.get(current).parent_uuid;
        }
        return chain;
    }

    private boolean owns(User user, String uuid) {
        if (user == null) {
            return false;
        }
        for (String id : lineage(uuid)) {
            if (user.owned.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private String priceFor(User user, String uuid, String seedPrice) {
        return owns(user, uuid) ? "-2" : seedPrice;
    }

    /** The sale price of a product or file in toman, or -1 when it is not sold on its own. */
    private long salePrice(String uuid) {
        String price = products.containsKey(uuid) ? products.get(uuid).price
                : files.containsKey(uuid) ? files.get(uuid).price : null;
        try {
            long value = Long.parseLong(price);
            return value >= 0 ? value : -1;
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private int percentOf(User user, String productUuid) {
        if (user == null || !owns(user, productUuid)) {
            return -1;
        }
        List<MediaFile> inside = files.values().stream()
                .filter(f -> lineage(f.uuid).contains(productUuid)).collect(Collectors.toList());
        if (inside.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (MediaFile f : inside) {
            JsonObject watch = user.watched.get(f.uuid);
            sum += watch == null ? 0 : Math.min(100, watch.get("percent").getAsInt());
        }
        return sum / inside.size();
    }

    private JsonArray teachersOf(Product product) {
        JsonArray list = new JsonArray();
        for (JsonElement teacher : seedArray("teachers")) {
            if (product.teachers.contains(teacher.getAsJsonObject().get("uuid").getAsString())) {
                list.add(teacher);
            }
        }
        return list;
    }

    private JsonArray tagsOf(Product product) {
        JsonArray list = new JsonArray();
        for (JsonElement tag : seedArray("tags")) {
            if (product.tags.contains(tag.getAsJsonObject().get("uuid").getAsString())) {
                list.add(tag);
            }
        }
        return list;
    }

    private List<Product> children(String parentUuid) {
        return products.values().stream().filter(p -> parentUuid.equals(p.parent_uuid))
                .sorted(Comparator.comparingInt(p -> p.sort)).collect(Collectors.toList());
    }

    private List<MediaFile> filesOf(String courseUuid, Predicate<MediaFile> filter) {
        return files.values().stream().filter(f -> f.course_uuid.equals(courseUuid)).filter(filter)
                .sorted(Comparator.comparingInt(f -> f.sort)).collect(Collectors.toList());
    }

    private String categoryTitle(String categoryUuid) {
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("uuid").getAsString().equals(categoryUuid)) {
                return category.getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    /** A training or course in the keys of BaseModel.Obj_Data. */
    private JsonObject productJson(Product product, User user) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", product.uuid);
        o.addProperty("title", product.title);
        o.addProperty("description", product.description);
        o.addProperty("image", product.image);
        o.addProperty("type", product.type);
        o.addProperty("sort", product.sort);
        o.addProperty("price", priceFor(user, product.uuid, product.price));
        o.addProperty("count_children", product.type == 1 ? children(product.uuid).size() : filesOf(product.uuid, f -> true).size());
        Product parent = products.get(product.parent_uuid);
        o.addProperty("parent_uuid", product.parent_uuid);
        o.addProperty("parent_title", parent == null ? "" : parent.title);
        o.addProperty("category_title", categoryTitle(parent == null ? product.category_uuid : parent.category_uuid));
        o.addProperty("bookmark", user != null && user.favorites.contains(product.uuid) ? 1 : 0);
        o.addProperty("progress_percent", percentOf(user, product.uuid));
        o.add("tags", tagsOf(product));
        return o;
    }

    /** A course file in the keys of BaseModel.Obj_Data with its Obj_File. */
    private JsonObject fileJson(MediaFile file, User user) {
        String price = priceFor(user, file.uuid, file.price);
        boolean open = "-2".equals(price) || "0".equals(price);
        JsonObject media = new JsonObject();
        // Paths of files the user may not open are handed out empty, encrypted like any other.
        media.addProperty("path", Media.encryptLink(open ? file.encryptedPath : "", linkKey));
        media.addProperty("online_path", Media.encryptLink(open ? file.plainPath : "", linkKey));
        media.addProperty("hls_path", "");
        media.addProperty("type", file.type);
        media.addProperty("size", String.valueOf(file.size));
        media.addProperty("time", clock(file.seconds));
        media.addProperty("downloadable", 1);
        media.addProperty("watermarkable", file.watermarkable);
        JsonObject o = new JsonObject();
        o.addProperty("uuid", file.uuid);
        o.addProperty("title", file.title);
        o.addProperty("type", file.type);
        o.addProperty("sort", file.sort);
        o.addProperty("price", price);
        o.addProperty("image", products.get(file.course_uuid).image);
        o.addProperty("parent_uuid", file.course_uuid);
        o.addProperty("parent_title", products.get(file.course_uuid).title);
        o.addProperty("bookmark", user != null && user.bookmarks.contains(file.uuid) ? 1 : 0);
        JsonObject watch = user == null ? null : user.watched.get(file.uuid);
        o.addProperty("progress_percent", watch == null ? -1 : watch.get("percent").getAsInt());
        o.add("file", media);
        return o;
    }

    /** The information block of Ser_Products_Single. */
    private JsonObject informationJson(Product product, User user) {
        JsonObject o = productJson(product, user);
        o.addProperty("continuous", 0);
        o.addProperty("userAccessCount", owns(user, product.uuid) ? 1 : 0);
        o.addProperty("remember_status", product.remember_status);
        o.addProperty("introduce_status", 0);
        o.addProperty("introduce_count", 0);
        JsonArray slider = new JsonArray();
        JsonObject slide = new JsonObject();
        JsonObject slideFile = new JsonObject();
        slideFile.addProperty("type", 0);
        slideFile.addProperty("path", product.image);
        slide.addProperty("cover", product.image);
        slide.add("file", slideFile);
        slider.add(slide);
        o.add("slider", slider);
        o.add("teachers", teachersOf(product));
        return o;
    }

    private JsonObject configJson(String courseUuid) {
        JsonObject config = new JsonObject();
        config.addProperty("bookmark_able", 1);
        config.addProperty("comment_able", 0);
        config.addProperty("discuss_able", 0);
        config.addProperty("status_video", filesOf(courseUuid, f -> f.type == FILE_TYPE_VIDEO).isEmpty() ? 0 : 1);
        config.addProperty("status_audio", filesOf(courseUuid, f -> f.type == FILE_TYPE_VOICE).isEmpty() ? 0 : 1);
        config.addProperty("status_pdf", filesOf(courseUuid, f -> f.type == FILE_TYPE_PDF).isEmpty() ? 0 : 1);
        config.addProperty("status_image", filesOf(courseUuid, f -> f.type == FILE_TYPE_IMAGE).isEmpty() ? 0 : 1);
        return config;
    }

    private JsonObject userJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", user.uuid);
        o.addProperty("api_token", user.api_token);
        o.addProperty("mobile", user.mobile);
        o.addProperty("firstName", user.firstName);
        o.addProperty("lastName", user.lastName);
        o.addProperty("gender", user.gender);
        // An unset email or birthdate is null, as in a profile the user never filled in.
        o.addProperty("email", user.email.isEmpty() ? null : user.email);
        o.addProperty("birthdate", user.birthdate.isEmpty() ? null : user.birthdate);
        o.addProperty("reagentCode", user.reagentCode);
        o.addProperty("wallet", String.valueOf(user.wallet));
        o.addProperty("province_id", user.province_id);
        o.addProperty("city_id", user.city_id);
        o.addProperty("image", user.image);
        o.addProperty("card_number", "");
        return o;
    }

    // ------------------------------------------------------------------ start-up and home

    Reply configs() {
        return ok(seedArray("configs"));
    }

    private JsonObject settings(int clientVersion) {
        JsonObject settings = seed.getAsJsonObject("settings").deepCopy();
        JsonObject general = settings.getAsJsonObject("general");
        for (JsonObject level : new JsonObject[]{settings, general}) {
            level.addProperty("file_url", baseUrl + "files/");
            level.addProperty("server_url", baseUrl);
            level.addProperty("privacy", baseUrl + "files/rules.html");
            level.addProperty("new_app_url", baseUrl + "files/" + APP_INSTALLER);
        }
        general.addProperty("raychat_link", baseUrl + "chat/");
        general.addProperty("update_status", clientVersion < general.get("version_app").getAsInt() ? 1 : 0);
        return settings;
    }

    Reply sortConfigs(Map<String, String> p) {
        JsonObject body = new JsonObject();
        body.add("sort_config", seedArray("sort_config"));
        body.add("settings", settings(num(p, "version", 0)));
        return ok(body);
    }

    Reply home(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        String deviceId = str(p, "device_id");
        for (JsonElement blocked : seed.getAsJsonArray("blocked_devices")) {
            if (blocked.getAsString().equals(deviceId)) {
                return status(409, false, "this device is blocked");
            }
        }
        if (!str(p, "push_token").isEmpty()) {
            storePushToken(deviceId, user, str(p, "push_token"));
        }
        JsonObject body = new JsonObject();
        body.add("settings", settings(num(p, "version", 0)));
        Map<String, String> seen = seenChannels(p);
        body.addProperty("channel_count", user == null ? 0 : channels.values().stream().mapToInt(c -> newPosts(c, seen)).sum());
        body.addProperty("forum_count", 0);
        body.addProperty("current_time", System.currentTimeMillis() / 1000);
        body.addProperty("first_category_uuid", seed.get("first_category_uuid").getAsString());
        body.addProperty("second_category_uuid", seed.get("second_category_uuid").getAsString());
        body.addProperty("message_count", user == null ? 0 : unreadMessages(user));
        body.addProperty("wallet", user == null ? "0" : String.valueOf(user.wallet));
        body.add("static_uuids", seed.getAsJsonObject("static_uuids").deepCopy());
        return ok(body);
    }

    // ------------------------------------------------------------------ channels

    /** The time the app last recorded for each channel, by uuid (last_update: [{channel_uuid, updated_at}]). */
    private static Map<String, String> seenChannels(Map<String, String> p) {
        Map<String, String> seen = new HashMap<>();
        try {
            for (JsonElement row : new JsonParser().parse(str(p, "last_update")).getAsJsonArray()) {
                seen.put(row.getAsJsonObject().get("channel_uuid").getAsString(), row.getAsJsonObject().get("updated_at").getAsString());
            }
        } catch (RuntimeException e) {
            // no channel recorded yet
        }
        return seen;
    }

    /** Posts newer than the time recorded for their channel; all posts of a channel not recorded. */
    private static int newPosts(Channel channel, Map<String, String> seen) {
        String since = seen.getOrDefault(channel.uuid, "");
        return (int) channel.posts.stream().filter(post -> post.created_at.compareTo(since) > 0).count();
    }

    /** The channels with their count of new posts and the time of their last post. */
    Reply channels(Map<String, String> p) {
        if (authenticate(p) == null) {
            return unauthorized();
        }
        Map<String, String> seen = seenChannels(p);
        JsonArray list = new JsonArray();
        for (Channel channel : channels.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("uuid", channel.uuid);
            o.addProperty("title", channel.title);
            o.addProperty("image", channel.image);
            o.addProperty("count", newPosts(channel, seen));
            o.addProperty("updated_at", channel.posts.stream().map(post -> post.created_at).max(String::compareTo).orElse(""));
            list.add(o);
        }
        return ok(list);
    }

    /** A channel's posts in the keys of Ser_Products_Single: the channel under information, its posts under list. */
    Reply channelPosts(Map<String, String> p) {
        if (authenticate(p) == null) {
            return unauthorized();
        }
        Channel channel = channels.get(str(p, "channel_uuid"));
        if (channel == null) {
            return status(404, false, "no such channel");
        }
        JsonObject information = new JsonObject();
        information.addProperty("uuid", channel.uuid);
        information.addProperty("title", channel.title);
        information.addProperty("image", channel.image);
        JsonArray list = new JsonArray();
        for (Post post : channel.posts) {
            JsonObject o = new JsonObject();
            o.addProperty("uuid", post.uuid);
            o.addProperty("title", post.title);
            o.addProperty("description", post.description);
            o.addProperty("count", post.comments.size());
            if (post.path != null) {
                JsonObject file = new JsonObject();
                file.addProperty("path", post.path);
                file.addProperty("type", post.file_type);
                file.addProperty("size", String.valueOf(post.size));
                file.addProperty("time", clock(post.seconds));
                o.add("file", file);
            }
            list.add(o);
        }
        JsonObject product = new JsonObject();
        product.add("information", information);
        product.add("list", list);
        return ok(data(product));
    }

    /** A post's comments in the keys of Pm_Commen_Discuss.Model.Obj_Message, without attachments. */
    Reply channelComments(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        Post post = channels.values().stream().flatMap(c -> c.posts.stream())
                .filter(candidate -> candidate.uuid.equals(str(p, "message_uuid"))).findFirst().orElse(null);
        if (post == null) {
            return status(404, false, "no such post");
        }
        JsonArray list = new JsonArray();
        for (Comment comment : post.comments) {
            list.add(commentJson(comment.uuid, comment.user_uuid, comment.description, comment.created_at, user, noFile()));
        }
        return ok(list);
    }

    /** For tests: the channel gets a new text post, sent now; returns its uuid. */
    String addChannelPost(String channelUuid, String text) {
        Channel channel = channels.get(channelUuid);
        Post post = new Post();
        post.uuid = channelUuid + "-post-" + (channel.posts.size() + 1);
        post.description = text;
        post.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        channel.posts.add(post);
        return post.uuid;
    }

    Reply seedList(String name) {
        return ok(data(seedArray(name)));
    }

    /** A teacher with the trainings they teach, in the keys of Teachers.Model.Ser_Teacher_Single. */
    Reply teacher(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        String uuid = str(p, "teacher_uuid");
        JsonObject teacher = seedItem("teachers", uuid);
        if (teacher == null) {
            return status(404, false, "no such teacher");
        }
        JsonArray list = new JsonArray();
        products.values().stream().filter(t -> t.type == 1 && t.teachers.contains(uuid))
                .sorted(Comparator.comparingInt(t -> t.sort)).forEach(t -> list.add(productJson(t, user)));
        JsonObject body = new JsonObject();
        body.add("information", teacher);
        body.add("list", list);
        return ok(body);
    }

    /** A shop product as the information block of Ser_Products_Single. */
    Reply shopProduct(Map<String, String> p) {
        JsonObject product = seedItem("shop_products", str(p, "product_uuid"));
        if (product == null) {
            return status(404, false, "no such product");
        }
        JsonObject information = new JsonObject();
        information.add("information", product);
        return ok(data(information));
    }

    Reply shopComments(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("shop_comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("product_uuid").getAsString().equals(str(p, "product_uuid"))) {
                list.add(commentJson(comment.get("uuid").getAsString(), comment.get("user").getAsString(),
                        comment.get("description").getAsString(), comment.get("created_at").getAsString(), user, noFile()));
            }
        }
        return ok(data(list));
    }


    /** The app guide's items. */
    Reply learningApp() {
        JsonObject body = data(seedArray("learning_app"));
        body.add("meta", meta(perPage));
        return ok(body);
    }

    Reply trainings() {
        JsonArray list = new JsonArray();
        products.values().stream().filter(p -> p.type == 1).sorted(Comparator.comparingInt(p -> p.sort))
                .forEach(p -> list.add(productJson(p, null)));
        return ok(data(list));
    }

    Reply freeFiles(Map<String, String> p) {
        List<MediaFile> free = files.values().stream().filter(f -> "0".equals(f.price)).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (MediaFile file : page(free, num(p, "page", 1), perPage)) {
            JsonObject o = new JsonObject();
            o.addProperty("uuid", file.uuid);
            o.addProperty("title", file.title);
            o.addProperty("image", products.get(file.course_uuid).image);
            // PDFs are downloaded and decrypted by the app; video and voice are streamed as they are.
            o.addProperty("path", Media.encryptLink(file.type == FILE_TYPE_PDF ? file.encryptedPath : file.plainPath, linkKey));
            o.addProperty("type", file.type);
            o.addProperty("size", String.valueOf(file.size));
            o.addProperty("time", clock(file.seconds));
            o.addProperty("sort", file.sort);
            o.addProperty("price", file.price);
            list.add(o);
        }
        JsonObject body = data(list);
        body.add("meta", meta(perPage));
        return ok(body);
    }

    Reply categories(Map<String, String> p) {
        List<JsonElement> all = new ArrayList<>();
        seedArray("categories").forEach(all::add);
        JsonArray list = new JsonArray();
        page(all, num(p, "page", 1), perPage).forEach(list::add);
        JsonObject body = data(list);
        body.add("meta", meta(perPage));
        return ok(body);
    }

    /** A training or course as a row of Main.Model.category.ObjCategory. */
    private JsonObject rowJson(Product t, String parentTitle, String parentUuid) {
        JsonObject row = new JsonObject();
        row.addProperty("uuid", t.uuid);
        row.addProperty("title", t.title);
        row.addProperty("image", t.image);
        row.addProperty("type", t.type);
        row.addProperty("sort", t.sort);
        row.addProperty("price", Integer.parseInt(t.price));
        row.addProperty("count_children", children(t.uuid).size());
        row.addProperty("parent_title", parentTitle);
        row.addProperty("parent_uuid", parentUuid);
        return row;
    }

    /** Trainings and courses whose title holds the text (none for a blank text), as category rows. */
    Reply search(Map<String, String> p) {
        String text = str(p, "text");
        JsonArray list = new JsonArray();
        products.values().stream().filter(t -> !text.isEmpty() && t.title.contains(text))
                .forEach(t -> list.add(rowJson(t, "", t.parent_uuid)));
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.addProperty("status", true);
        return ok(body);
    }

    /** A category with its trainings, in the keys of Main.Model.category.ObjCategory. */
    Reply categoryRow(Map<String, String> p) {
        String categoryUuid = str(p, "category_uuid");
        String title = categoryTitle(categoryUuid);
        if (title.isEmpty()) {
            return status(404, false, "no such category");
        }
        JsonObject information = new JsonObject();
        information.addProperty("uuid", categoryUuid);
        information.addProperty("title", title);
        information.addProperty("type", 0);
        JsonArray list = new JsonArray();
        products.values().stream().filter(t -> categoryUuid.equals(t.category_uuid))
                .sorted(Comparator.comparingInt(t -> t.sort)).forEach(t -> list.add(rowJson(t, title, categoryUuid)));
        JsonObject body = new JsonObject();
        body.add("information", information);
        body.add("list", list);
        body.addProperty("status", true);
        return ok(body);
    }

    // ------------------------------------------------------------------ products and files

    /** Trainings of a category ("" = all), paged. */
    Reply trainingList(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        String categoryUuid = str(p, "product_uuid");
        int size = num(p, "per_page", 0) > 0 ? num(p, "per_page", 0) : perPage;
        List<Product> trainings = products.values().stream()
                .filter(t -> t.type == 1 && (categoryUuid.isEmpty() || categoryUuid.equals(t.category_uuid)))
                .sorted(Comparator.comparingInt(t -> t.sort)).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        page(trainings, num(p, "page", 1), size).forEach(t -> list.add(productJson(t, user)));
        JsonObject body = data(list);
        body.add("meta", meta(size));
        return ok(body);
    }

    /** The trainings the user bought, whole or by one of their courses. */
    Reply myTrainings(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        products.values().stream()
                .filter(t -> t.type == 1 && (owns(user, t.uuid) || children(t.uuid).stream().anyMatch(c -> owns(user, c.uuid))))
                .sorted(Comparator.comparingInt(t -> t.sort)).forEach(t -> list.add(productJson(t, user)));
        return ok(data(list));
    }

    /** All the comments on a product, each with its author and its voice or video file (path "" for none). */
    Reply comments(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        String productUuid = str(p, "product_uuid");
        if (!products.containsKey(productUuid)) {
            return status(404, false, "no such product");
        }
        JsonArray seeded = seed.getAsJsonArray("comments");
        JsonArray list = new JsonArray();
        for (int i = 0; i < seeded.size(); i++) {
            JsonObject comment = seeded.get(i).getAsJsonObject();
            if (!productUuid.equals(comment.get("product_uuid").getAsString())) {
                continue;
            }
            int type = comment.get("file_type").getAsInt();
            JsonObject file = new JsonObject();
            file.addProperty("type", type);
            file.addProperty("path", type == 0 ? "" : commentFile(i));
            file.addProperty("time", type == 0 ? "" : clock(comment.get("seconds").getAsDouble()));
            list.add(commentJson(comment.get("uuid").getAsString(), comment.get("user").getAsString(), comment.get("description").getAsString(),
                    comment.get("created_at").getAsString(), user, file));
        }
        return ok(data(list));
    }

    /** Adds the user's comment to a training or course, dated today (Jalali); an empty text is refused. */
    Reply addComment(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String productUuid = str(p, "product_uuid");
        if (!products.containsKey(productUuid)) {
            return status(404, false, "no such product");
        }
        if (str(p, "description").isEmpty()) {
            return status(422, false, "متن نظر خالی است");
        }
        JsonArray comments = seed.getAsJsonArray("comments");
        JalaliCalendar today = new JalaliCalendar(LocalDate.now());
        JsonObject comment = new JsonObject();
        comment.addProperty("uuid", "cm-" + (comments.size() + 1));
        comment.addProperty("product_uuid", productUuid);
        comment.addProperty("user", user.uuid);
        comment.addProperty("description", str(p, "description"));
        comment.addProperty("created_at", String.format(Locale.US, "%d/%02d/%02d", today.getYear(), today.getMonth(), today.getDay()));
        comment.addProperty("file_type", 0);
        comments.add(comment);
        likedBy.put(comment.get("uuid").getAsString(), new LinkedHashSet<>());
        return status(200, true, "نظر شما ثبت شد");
    }

    /** A training with its courses, or a course with all its files, paged. */
    Reply course(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        Product product = products.get(str(p, "product_uuid"));
        if (product == null) {
            return status(404, false, "no such product");
        }
        int size = num(p, "per_page", 0) > 0 ? num(p, "per_page", 0) : perPage;
        JsonArray list = new JsonArray();
        if (product.type == 1) {
            page(children(product.uuid), num(p, "page", 1), size).forEach(c -> list.add(productJson(c, user)));
        } else {
            page(filesOf(product.uuid, f -> true), num(p, "page", 1), size).forEach(f -> list.add(fileJson(f, user)));
        }
        return ok(productPage(product, user, list, size));
    }

    private JsonObject productPage(Product product, User user, JsonArray list, int size) {
        JsonObject data = new JsonObject();
        data.add("meta", meta(size));
        data.add("information", informationJson(product, user));
        data.add("list", list);
        data.add("config", configJson(product.uuid));
        Product parent = products.get(product.parent_uuid);
        data.add("parent", parent == null ? new JsonObject() : productJson(parent, user));
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("max_size", maxUploadKb);
        return body;
    }

    /** The files of one type of a course, paged. */
    Reply files(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        Product course = products.get(str(p, "product_uuid"));
        if (course == null || course.type != 2) {
            return status(404, false, "no such course");
        }
        int type = num(p, "type_file", -1);
        JsonArray list = new JsonArray();
        page(filesOf(course.uuid, f -> f.type == type), num(p, "page", 1), perPage).forEach(f -> list.add(fileJson(f, user)));
        return ok(productPage(course, user, list, perPage));
    }

    /** Every file of one type of a course, unpaged. */
    Reply allFiles(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        Product course = products.get(str(p, "product_uuid"));
        if (course == null || course.type != 2) {
            return status(404, false, "no such course");
        }
        int type = num(p, "type_file", -1);
        JsonArray list = new JsonArray();
        filesOf(course.uuid, f -> f.type == type).forEach(f -> list.add(fileJson(f, user)));
        return ok(data(list));
    }

    /** Registers a free file for the user, which turns its price code to "-2". */
    Reply freeFile(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        MediaFile file = files.get(str(p, "file_uuid"));
        if (file == null) {
            return status(404, false, "no such file");
        }
        if (!owns(user, file.uuid) && !"0".equals(file.price)) {
            return status(200, false, "این فایل رایگان نیست");
        }
        user.owned.add(file.uuid);
        Reply reply = status(200, true, "DOWNLOAD".equals(str(p, "action")) ? "فایل به لیست دانلود اضافه شد" : "");
        ((JsonObject) reply.body).addProperty("bookmark", user.bookmarks.contains(file.uuid) ? 1 : 0);
        return reply;
    }

    /** Type 1 toggles a file bookmark; any other type toggles a favourite product (training, course, shop product) or blog post. */
    Reply favorite(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String target = str(p, "target_uuid");
        boolean file = num(p, "type", 0) == 1;
        if (file ? !files.containsKey(target)
                : !products.containsKey(target) && seedItem("shop_products", target) == null && seedItem("blogs", target) == null) {
            return status(404, false, "not found");
        }
        Set<String> set = file ? user.bookmarks : user.favorites;
        boolean added = set.add(target);
        if (!added) {
            set.remove(target);
        }
        Reply reply = status(200, true, added ? "به لیست علاقه مندی ها اضافه شد" : "از لیست علاقه مندی ها حذف شد");
        ((JsonObject) reply.body).addProperty("bookmark", added ? 1 : 0);
        return reply;
    }

    /** The user's favourite trainings, in the order they were made favourites. */
    Reply favoriteTrainings(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (String uuid : user.favorites) {
            Product product = products.get(uuid);
            if (product != null && product.type == 1) {
                list.add(productJson(product, user));
            }
        }
        return ok(data(list));
    }

    /** The user's favourites among the items of a seeded list (shop_products, blogs). */
    Reply favoriteItems(Map<String, String> p, String name) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (String uuid : user.favorites) {
            JsonObject item = seedItem(name, uuid);
            if (item != null) {
                list.add(item);
            }
        }
        return ok(data(list));
    }

    /** Stores watch percentages: files = [{"file_uuid","percent","counter"}, ...]. */
    Reply percent(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonArray rows;
        try {
            rows = new JsonParser().parse(str(p, "files")).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            return status(422, false, "files must be a JSON array");
        }
        int stored = 0;
        for (JsonElement row : rows) {
            JsonObject item = row.getAsJsonObject();
            String fileUuid = item.has("file_uuid") ? item.get("file_uuid").getAsString() : "";
            if (!files.containsKey(fileUuid)) {
                continue;
            }
            JsonObject watch = new JsonObject();
            watch.addProperty("percent", parseIntOr(item.get("percent"), 0));
            watch.addProperty("counter", parseIntOr(item.get("counter"), 0));
            JsonObject before = user.watched.get(fileUuid);
            if (before != null && before.get("percent").getAsInt() > watch.get("percent").getAsInt()) {
                watch.add("percent", before.get("percent"));
            }
            user.watched.put(fileUuid, watch);
            stored++;
        }
        return status(200, true, stored + " stored");
    }

    private static int parseIntOr(JsonElement value, int fallback) {
        try {
            return value == null || value.isJsonNull() ? fallback : (int) Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ payment

    /** The price after a discount code, or null with the refusal message in refusal[0]. */
    private Long discounted(String productUuid, long price, String code, String[] refusal) {
        if (code.isEmpty()) {
            return price;
        }
        Discount discount = discounts.get(code.toUpperCase());
        if (discount == null) {
            refusal[0] = "کد تخفیف معتبر نیست";
        } else if (discount.used >= discount.max_uses) {
            refusal[0] = "ظرفیت این کد تخفیف تمام شده است";
        } else if (!discount.product_uuid.isEmpty() && !lineage(productUuid).contains(discount.product_uuid)) {
            refusal[0] = "این کد تخفیف برای این محصول نیست";
        } else {
            return Math.max(0, price - price * discount.percent / 100 - discount.amount);
        }
        return null;
    }

    Reply discount(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String productUuid = str(p, "product_uuid");
        if (!products.containsKey(productUuid) && !files.containsKey(productUuid)) {
            return status(404, false, "no such product");
        }
        long price = salePrice(productUuid);
        String code = str(p, "discount_code");
        String[] refusal = new String[1];
        Long priceNew = null;
        if (price <= 0 || owns(user, productUuid)) {
            refusal[0] = "این محصول خریدنی نیست";
        } else if (code.isEmpty()) {
            refusal[0] = "کد تخفیف را وارد کنید";
        } else {
            priceNew = discounted(productUuid, price, code, refusal);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", priceNew != null);
        body.addProperty("priceOld", String.valueOf(Math.max(price, 0)));
        body.addProperty("priceNew", String.valueOf(priceNew != null ? priceNew : Math.max(price, 0)));
        body.addProperty("message", priceNew != null ? "کد تخفیف اعمال شد" : refusal[0]);
        return ok(body);
    }

    /**
     * Pays with the wallet (credit=1) and, for what the wallet does not cover, the bank gateway:
     * 201 when nothing is left to pay, else 200 with the gateway page of a new pending payment.
     */
    Reply submitPayment(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String productUuid = str(p, "product_uuid");
        Reply refused = checkPurchasable(user, productUuid);
        if (refused != null) {
            return refused;
        }
        String[] refusal = new String[1];
        Long price = discounted(productUuid, salePrice(productUuid), str(p, "discount_code"), refusal);
        if (price == null) {
            return status(200, false, refusal[0]);
        }
        long walletPart = num(p, "credit", 0) == 1 ? Math.min(user.wallet, price) : 0;
        Payment payment = newPayment(user, productUuid, str(p, "discount_code"));
        payment.walletPart = walletPart;
        payment.amount = price - walletPart;
        // Only complete() marks a payment paid. It runs here when the wallet covers the whole
        // price, and otherwise only through markPaid. No bank calls back in this stub, so a
        // gateway payment stays unpaid until a test calls markPaid, whereas a real bank gateway
        // reports the outcome itself.
        if (payment.amount == 0) {
            complete(payment);
            Reply reply = status(201, true, "خرید با موفقیت انجام شد");
            ((JsonObject) reply.body).addProperty("wallet", String.valueOf(user.wallet));
            return reply;
        }
        log.println("[bank] payment " + payment.id + " of " + payment.amount + " toman for " + productUuid
                + " by " + user.uuid + " waits at the gateway (unpaid)");
        Reply reply = toGateway(payment);
        ((JsonObject) reply.body).addProperty("wallet", String.valueOf(user.wallet));
        return reply;
    }

    /** Pays from the wallet alone; refuses when the balance is short. */
    Reply walletPayment(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String productUuid = str(p, "product_uuid");
        Reply refused = checkPurchasable(user, productUuid);
        if (refused != null) {
            return refused;
        }
        String[] refusal = new String[1];
        Long price = discounted(productUuid, salePrice(productUuid), str(p, "discount_code"), refusal);
        Reply reply;
        if (price == null) {
            reply = status(200, false, refusal[0]);
        } else if (user.wallet < price) {
            reply = status(200, false, "موجودی کیف پول کافی نیست");
        } else {
            Payment payment = newPayment(user, productUuid, str(p, "discount_code"));
            payment.walletPart = price;
            complete(payment);
            reply = status(200, true, "خرید با موفقیت انجام شد");
        }
        ((JsonObject) reply.body).addProperty("wallet", String.valueOf(user.wallet));
        return reply;
    }

    /** A new payment of the user under the next id, not paid yet. */
    private Payment newPayment(User user, String productUuid, String discountCode) {
        Payment payment = new Payment();
        payment.id = "pay-" + (payments.size() + 1);
        payment.userUuid = user.uuid;
        payment.productUuid = productUuid;
        payment.discountCode = discountCode;
        payments.put(payment.id, payment);
        return payment;
    }

    /** Sends the payment to the bank gateway: its page is the url answered. */
    private Reply toGateway(Payment payment) {
        Reply reply = status(200, true, "انتقال به درگاه بانک");
        ((JsonObject) reply.body).addProperty("url", baseUrl + "bank/pay/" + payment.id);
        return reply;
    }

    private Reply checkPurchasable(User user, String productUuid) {
        if (!products.containsKey(productUuid) && !files.containsKey(productUuid)) {
            return status(404, false, "no such product");
        }
        if (owns(user, productUuid)) {
            return status(200, false, "این محصول قبلا خریداری شده است");
        }
        if (salePrice(productUuid) < 0) {
            return status(200, false, "این فایل جداگانه فروخته نمی شود");
        }
        return null;
    }

    private void complete(Payment payment) {
        User user = users.get(payment.userUuid);
        user.wallet -= Math.min(user.wallet, payment.walletPart);
        if (payment.productUuid.isEmpty()) {
            user.wallet += payment.amount;
        } else {
            user.owned.add(payment.productUuid);
        }
        Discount discount = discounts.get(payment.discountCode.toUpperCase());
        if (discount != null) {
            discount.used++;
        }
        payment.paid = true;
        log.println("[bank] payment " + payment.id + " completed: " + payment.productUuid + " now belongs to " + user.uuid);
    }

    /** A wallet charge of an amount within the settings' bounds goes to the bank gateway. */
    Reply walletCharge(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonObject general = seed.getAsJsonObject("settings").getAsJsonObject("general");
        long amount = num(p, "amount", -1);
        if (amount < general.get("walletChargeMinimum").getAsLong() || amount > general.get("walletChargeMaximum").getAsLong()) {
            return status(200, false, "مبلغ شارژ خارج از محدوده مجاز است");
        }
        // This charge is credited only when complete() runs through markPaid. Because productUuid
        // is "", complete adds amount to the wallet; walletPart is 0, so nothing is taken from it
        // first.
        Payment payment = newPayment(user, "", "");
        payment.amount = amount;
        log.println("[bank] wallet charge " + payment.id + " of " + amount + " toman by " + user.uuid + " waits at the gateway (unpaid)");
        return toGateway(payment);
    }

    /** For tests only: the gateway reports the payment as paid. */
    boolean markPaid(String paymentId) {
        Payment payment = payments.get(paymentId);
        if (payment == null || payment.paid) {
            return false;
        }
        complete(payment);
        return true;
    }

    List<String> unpaidPayments() {
        return payments.values().stream().filter(pay -> !pay.paid).map(pay -> pay.id).collect(Collectors.toList());
    }

    /** The user's payments in the order made: what was bought (or a wallet charge), the price paid (wallet and bank together) and 1 once paid. */
    Reply myPayments(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (Payment payment : payments.values()) {
            if (payment.userUuid.equals(user.uuid)) {
                JsonObject o = new JsonObject();
                Product product = products.get(payment.productUuid);
                o.addProperty("title", payment.productUuid.isEmpty() ? "شارژ کیف پول" : product != null ? product.title : files.get(payment.productUuid).title);
                o.addProperty("price", String.valueOf(payment.amount + payment.walletPart));
                o.addProperty("status", payment.paid ? 1 : 0);
                list.add(o);
            }
        }
        return ok(data(list));
    }

    /** The gateway's page; it never takes money itself. */
    String bankPage(String paymentId) {
        Payment payment = payments.get(paymentId);
        if (payment == null) {
            return null;
        }
        return "<html><body><h3>Bank gateway stand-in</h3><p>Payment " + payment.id + ": " + payment.amount
                + " toman.</p><p>Status: " + (payment.paid ? "paid" : "unpaid") + "</p>"
                + "<p>This stand-in takes no payment.</p></body></html>";
    }

    // ------------------------------------------------------------------ cart and orders

    /** The shop products in the user's cart. */
    Reply cart(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonElement entry : cart) {
            if (belongs(entry, user)) {
                list.add(seedItem("shop_products", entry.getAsJsonObject().get("product_uuid").getAsString()));
            }
        }
        return ok(data(list));
    }

    /** Takes a product out of the user's cart and answers the cart. */
    Reply removeFromCart(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        for (int i = 0; i < cart.size(); i++) {
            if (belongs(cart.get(i), user) && cart.get(i).getAsJsonObject().get("product_uuid").getAsString().equals(str(p, "product_uuid"))) {
                cart.remove(i);
                return cart(p);
            }
        }
        return status(404, false, "not in the cart");
    }

    /** The user's orders, of one product when product_uuid is sent. */
    Reply orders(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String productUuid = str(p, "product_uuid");
        JsonArray list = new JsonArray();
        for (JsonElement order : seedArray("orders")) {
            if (belongs(order, user) && (productUuid.isEmpty() || productUuid.equals(order.getAsJsonObject().get("product_uuid").getAsString()))) {
                list.add(order);
            }
        }
        return ok(data(list));
    }

    // ------------------------------------------------------------------ account and profile

    /** The user's inbox. */
    Reply messages(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonElement message : messages) {
            if (belongs(message, user)) {
                list.add(message.deepCopy());
            }
        }
        return ok(data(list));
    }

    /** Marks one of the user's messages read and answers the inbox. */
    Reply readMessage(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        for (JsonElement message : messages) {
            if (belongs(message, user) && message.getAsJsonObject().get("uuid").getAsString().equals(str(p, "message_uuid"))) {
                message.getAsJsonObject().addProperty("read", 1);
                return messages(p);
            }
        }
        return status(404, false, "no such message");
    }

    private int unreadMessages(User user) {
        int unread = 0;
        for (JsonElement message : messages) {
            if (belongs(message, user) && message.getAsJsonObject().get("read").getAsInt() == 0) {
                unread++;
            }
        }
        return unread;
    }

    /** Sends an activation code by SMS (the log); a number that is no mobile number is refused with 203. */
    Reply login(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!mobile.matches("09\\d{9}")) {
            return status(203, false, "شماره موبایل معتبر نیست");
        }
        String code = String.format("%05d", random.nextInt(100000));
        smsCodes.put(mobile, code);
        log.println("[sms] to " + mobile + ": activation code " + code);
        return status(200, true, "کد فعال سازی ارسال شد");
    }

    /** The activation code last sent to the mobile number, or null. */
    String smsCodeOf(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks the SMS code; a new mobile number becomes a new account. */
    Reply activation(Map<String, String> p) {
        String mobile = str(p, "mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(str(p, "code"))) {
            return status(203, false, "کد فعال سازی اشتباه است");
        }
        smsCodes.remove(mobile);
        User user = users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.uuid = "u-" + (2000 + users.size());
            user.mobile = mobile;
            user.reagentCode = "R" + (2000 + users.size());
            users.put(user.uuid, user);
        }
        return loggedIn(user);
    }

    private Reply loggedIn(User user) {
        user.api_token = newToken();
        Reply reply = status(200, true, "");
        ((JsonObject) reply.body).add("data", userJson(user));
        return reply;
    }

    Reply logout(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        user.api_token = null;
        return status(201, true, "خارج شدید");
    }

    /** Completes registration: name, family, gender and an optional referral code. */
    Reply update(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String code = str(p, "reagent_code");
        if (!code.isEmpty() && users.values().stream().noneMatch(u -> u != user && code.equalsIgnoreCase(u.reagentCode))) {
            return status(203, false, "کد معرف معتبر نیست");
        }
        if (str(p, "name").isEmpty() || str(p, "family").isEmpty()) {
            return status(422, false, "نام و نام خانوادگی لازم است");
        }
        user.firstName = str(p, "name");
        user.lastName = str(p, "family");
        user.gender = num(p, "gender", 0);
        if (!str(p, "email").isEmpty()) {
            user.email = str(p, "email");
        }
        return status(200, true, "ثبت نام انجام شد");
    }

    Reply show(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonObject body = new JsonObject();
        body.addProperty("max_upload_size", maxUploadKb);
        body.add("data", userJson(user));
        return ok(body);
    }

    /** 203 with the reason when a value is invalid. */
    Reply edit(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String email = str(p, "email");
        String birthdate = str(p, "birth_date");
        int cityId = num(p, "city_id", -1);
        if (str(p, "name").isEmpty() || str(p, "family").isEmpty()) {
            return status(203, false, "نام و نام خانوادگی لازم است");
        }
        if (!email.isEmpty() && !email.equals("null") && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return status(203, false, "ایمیل معتبر نیست");
        }
        if (!birthdate.isEmpty() && !birthdate.equals("null") && !birthdate.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return status(203, false, "تاریخ تولد معتبر نیست");
        }
        int provinceId = 0;
        if (cityId > 0) {
            provinceId = provinceOfCity(cityId);
            if (provinceId == 0) {
                return status(203, false, "شهر معتبر نیست");
            }
        }
        user.firstName = str(p, "name");
        user.lastName = str(p, "family");
        user.gender = num(p, "gender", user.gender);
        user.email = email.equals("null") ? "" : email;
        user.birthdate = birthdate.equals("null") ? "" : birthdate;
        user.city_id = Math.max(cityId, 0);
        user.province_id = provinceId;
        return status(200, true, "اطلاعات ذخیره شد");
    }

    private int provinceOfCity(int cityId) {
        for (JsonElement province : seed.getAsJsonArray("provinces")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("cities")) {
                if (city.getAsJsonObject().get("id").getAsInt() == cityId) {
                    return province.getAsJsonObject().get("id").getAsInt();
                }
            }
        }
        return 0;
    }

    /** Stores an avatar: error_code "1" too large, "2" not an image type, "3" no file. */
    Reply avatar(Map<String, String> p, String fileName, byte[] content) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonObject body = new JsonObject();
        String extension = fileName == null || !fileName.contains(".") ? ""
                : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String error = content == null || content.length == 0 ? "3"
                : !extension.matches("png|jpe?g") ? "2"
                : content.length > maxUploadKb * 1024 ? "1" : null;
        if (error != null) {
            body.add("path", null);
            body.addProperty("error_code", error);
            return ok(body);
        }
        served.remove(user.image);
        user.image = "avatars/" + user.uuid + "-" + (++avatarCounter) + "." + extension;
        served.put(user.image, content);
        body.addProperty("path", user.image);
        body.addProperty("error_code", "");
        return ok(body);
    }

    Reply deleteAvatar(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        boolean had = !user.image.isEmpty();
        served.remove(user.image);
        user.image = "";
        return status(200, had, had ? "تصویر حذف شد" : "تصویری وجود ندارد");
    }

    /** The push topics, each with the user's switch (1 on, 0 off). */
    Reply pushSettings(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = seedArray("push_topics");
        for (JsonElement topic : list) {
            topic.getAsJsonObject().addProperty("status", user.push_off.contains(topic.getAsJsonObject().get("uuid").getAsString()) ? 0 : 1);
        }
        return ok(data(list));
    }

    Reply setPushSetting(Map<String, String> p) {
        User user = authenticate(p);
        if (user == null) {
            return unauthorized();
        }
        String topic = str(p, "topic_uuid");
        if (seedItem("push_topics", topic) == null) {
            return status(404, false, "no such topic");
        }
        if (num(p, "status", 1) == 0) {
            user.push_off.add(topic);
        } else {
            user.push_off.remove(topic);
        }
        return status(200, true, "");
    }

    /** A forum topic or discussion (seed list "forums" or "discussions") with its messages, in the keys of Obj_Message. */
    Reply thread(Map<String, String> p, String kind) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        JsonObject thread = seedItem(kind, str(p, "message_uuid"));
        if (thread == null) {
            return status(404, false, "not found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement m : thread.getAsJsonArray("messages")) {
            JsonObject message = m.getAsJsonObject();
            User author = users.get(message.remove("user").getAsString());
            message.remove("liked_by");
            JsonObject who = authorJson(author);
            who.addProperty("uuid", author.uuid);
            message.add("user", who);
            likes(message, message.get("uuid").getAsString(), user);
            list.add(message);
        }
        JsonObject body = data(list);
        body.add("title", thread.get("title"));
        return ok(body);
    }

    /** The support chat's page (an outside chat service, not rebuilt): it names the user it was opened for. */
    String chatPage(String userUuid) {
        User user = users.get(userUuid);
        return user == null ? null : "<html><body><h3>Support chat stand-in</h3><p>Chat of " + user.firstName + " "
                + user.lastName + " (" + user.uuid + ").</p><p>No operator answers here.</p></body></html>";
    }

    Reply provinces() {
        JsonArray list = new JsonArray();
        for (JsonElement province : seedArray("provinces")) {
            province.getAsJsonObject().remove("cities");
            list.add(province);
        }
        JsonObject body = new JsonObject();
        body.add("list_data", list);
        return ok(body);
    }

    Reply cities(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement province : seedArray("provinces")) {
            if (province.getAsJsonObject().get("id").getAsInt() == num(p, "province_id", -1)) {
                list = province.getAsJsonObject().getAsJsonArray("cities");
            }
        }
        JsonObject body = new JsonObject();
        body.add("list_data", list);
        return ok(body);
    }

    Reply pushToken(Map<String, String> p) {
        User user = authenticate(p);
        if (sentToken(p) && user == null) {
            return unauthorized();
        }
        if (str(p, "push_token").isEmpty()) {
            return status(422, false, "push_token is empty");
        }
        storePushToken(str(p, "device_id"), user, str(p, "push_token"));
        return status(200, true, "");
    }

    private void storePushToken(String deviceId, User user, String token) {
        pushTokens.put(deviceId, new String[]{user == null ? "" : user.uuid, token});
    }

    /** For tests: the push token stored for a device, or null. */
    String pushTokenOf(String deviceId) {
        String[] entry = pushTokens.get(deviceId);
        return entry == null ? null : entry[1];
    }
}
