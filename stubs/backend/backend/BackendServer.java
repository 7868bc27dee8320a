/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) that answers every call of Network.RetrofitApiInterface with
 * real logic over the state seeded from seed.json (beside this file), and serves the files under
 * the file_url it hands out (http://localhost:<port>/files/): placeholder PNGs and installers, generated course
 * media (WAV tones for voice and, lacking a video encoder, for video too; one-page PDFs; PNGs) under
 * media/enc/ encrypted AES/CTR with the content key and under media/dec/ plain for streaming, byte
 * ranges answered with 206. The two AES keys live in seed.json only ("keys"). It also stands in
 * for two outside services:
 *  - the SMS gateway: an activation code (POST api/login, checked by POST api/activation) is only
 *    written to the server log, never answered to the app;
 *  - the bank gateway: api/payment/submit and api/wallet/charge hand out
 *    http://localhost:<port>/bank/pay/<id>, a page that takes no payment, so a payment stays unpaid
 *    unless a test calls Handle.markPaymentPaid(id) (there is no endpoint for it);
 *  - the support chat (raychat_link): http://localhost:<port>/chat/<user uuid> is a page naming the
 *    user, where no operator answers.
 *
 * Start: java backend.BackendServer [port]   (port defaults to 8080; 0 = any free port).
 * In-process (tests): BackendServer.Handle h = BackendServer.start(0); point the app's API setting at
 * h.baseUrl(); ... h.stop().
 * The seed is read from the system property backend.seed (a file), else
 * stubs/backend/backend/seed.json under the working directory, else backend/seed.json on the classpath.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {

    /** A running stand-in. */
    public static final class Handle {
        private final HttpServer server;
        private final ExecutorService executor;
        private final Store store;

        private Handle(HttpServer server, ExecutorService executor, Store store) {
            this.server = server;
            this.executor = executor;
            this.store = store;
        }

        public int port() {
            return server.getAddress().getPort();
        }

        /** The API URL to store in the app's settings, ending with "/". */
        public String baseUrl() {
            return "http://localhost:" + port() + "/";
        }

        public void stop() {
            server.stop(0);
            executor.shutdownNow();
        }

        /** Test-only: the bank reports the payment (id from the gateway URL) as paid, which completes the purchase. */
        public boolean markPaymentPaid(String paymentId) {
            synchronized (store) {
                return store.markPaid(paymentId);
            }
        }

        /** Test-only: the activation code the SMS stand-in last sent to the mobile number (it only went to the log), or null. */
        public String smsCodeOf(String mobile) {
            synchronized (store) {
                return store.smsCodeOf(mobile);
            }
        }

        /** Test-only: the channel's author sends a text post now (there is no endpoint for it); returns its uuid. */
        public String addChannelPost(String channelUuid, String text) {
            synchronized (store) {
                return store.addChannelPost(channelUuid, text);
            }
        }

        /** Ids of the payments waiting at the gateway. */
        public List<String> unpaidPayments() {
            synchronized (store) {
                return store.unpaidPayments();
            }
        }

        /** The push token last stored for a device id, or null. */
        public String pushTokenOf(String deviceId) {
            synchronized (store) {
                return store.pushTokenOf(deviceId);
            }
        }
    }

    private interface Call {
        Store.Reply answer(Map<String, String> params);
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Store store;
    private final PrintStream log;
    private final Map<String, Call> gets = new HashMap<>();
    private final Map<String, Call> posts = new HashMap<>();

    private BackendServer(Store store, PrintStream log) {
        this.store = store;
        this.log = log;
        gets.put("/api/configs", p -> store.configs());
        gets.put("/api/sort_configs", store::sortConfigs);
        gets.put("/api/sliders", p -> store.seedList("sliders"));
        gets.put("/api/ads", p -> store.seedList("ads"));
        gets.put("/api/banners", p -> store.seedList("banners"));
        gets.put("/api/special_offers", p -> store.seedList("special_offers"));
        gets.put("/api/stories", p -> store.seedList("stories"));
        gets.put("/api/teachers", p -> store.seedList("teachers"));
        gets.put("/api/blogs", p -> store.seedList("blogs"));
        gets.put("/api/faq", p -> store.seedList("faq"));
        gets.put("/api/hashtags", p -> store.seedList("tags"));
        gets.put("/api/learning_app", p -> store.learningApp());
        gets.put("/api/shop_products", p -> store.seedList("shop_products"));
        gets.put("/api/shop_product", store::shopProduct);
        gets.put("/api/shop_product/comments", store::shopComments);
        gets.put("/api/trainings", p -> store.trainings());
        gets.put("/api/free_files", store::freeFiles);
        gets.put("/api/categories", store::categories);
        gets.put("/api/category_row", store::categoryRow);
        gets.put("/api/search", store::search);
        gets.put("/api/provinces", p -> store.provinces());
        gets.put("/api/cities", store::cities);
        posts.put("/api/home", store::home);
        posts.put("/api/channels", store::channels);
        posts.put("/api/channel/posts", store::channelPosts);
        posts.put("/api/channel/comments", store::channelComments);
        posts.put("/api/trainings/list", store::trainingList);
        posts.put("/api/teacher", store::teacher);
        posts.put("/api/trainings/mine", store::myTrainings);
        posts.put("/api/product/courses", store::course);
        posts.put("/api/product/comments", store::comments);
        posts.put("/api/product/comment/store", store::addComment);
        posts.put("/api/comment/like", store::like);
        posts.put("/api/product/files", store::files);
        posts.put("/api/product/all_files", store::allFiles);
        posts.put("/api/file/free", store::freeFile);
        posts.put("/api/favorite", store::favorite);
        posts.put("/api/favorite/trainings", store::favoriteTrainings);
        posts.put("/api/favorite/products", p -> store.favoriteItems(p, "shop_products"));
        posts.put("/api/favorite/blogs", p -> store.favoriteItems(p, "blogs"));
        posts.put("/api/file/percent", store::percent);
        posts.put("/api/discount/apply", store::discount);
        posts.put("/api/payment/submit", store::submitPayment);
        posts.put("/api/payment/wallet", store::walletPayment);
        posts.put("/api/cart", store::cart);
        posts.put("/api/cart/remove", store::removeFromCart);
        posts.put("/api/orders", store::orders);
        posts.put("/api/wallet/charge", store::walletCharge);
        posts.put("/api/payments", store::myPayments);
        posts.put("/api/login", store::login);
        posts.put("/api/activation", store::activation);
        posts.put("/api/logout", store::logout);
        posts.put("/api/profile/update", store::update);
        posts.put("/api/profile/show", store::show);
        posts.put("/api/messages", store::messages);
        posts.put("/api/messages/read", store::readMessage);
        posts.put("/api/profile/edit", store::edit);
        posts.put("/api/profile/avatar/delete", store::deleteAvatar);
        posts.put("/api/push_token", store::pushToken);
        posts.put("/api/push_settings", store::pushSettings);
        posts.put("/api/push_settings/update", store::setPushSetting);
        posts.put("/api/forum/single", p -> store.thread(p, "forums"));
        posts.put("/api/discuss/single", p -> store.thread(p, "discussions"));
    }

    public static void main(String[] args) throws IOException {
        Handle handle = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + handle.baseUrl());
    }

    public static Handle start(int port) throws IOException {
        return start(port, System.out);
    }

    /** Starts on the port (0 = any free one), writing its log (SMS codes, payments, requests) to log. */
    public static Handle start(int port, PrintStream log) throws IOException {
        Store store = new Store(readSeed(), log);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store.setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        BackendServer backend = new BackendServer(store, log);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.createContext("/", backend::handle);
        server.setExecutor(executor);
        server.start();
        return new Handle(server, executor, store);
    }

    private static String readSeed() throws IOException {
        String property = System.getProperty("backend.seed");
        Path path = Paths.get(property != null ? property : "stubs/backend/backend/seed.json");
        if (Files.exists(path)) {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found: set -Dbackend.seed=<file> or run from the project directory");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/files/") && method.equals("GET")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (path.startsWith("/chat/") && method.equals("GET")) {
                sendPage(exchange, path.substring("/chat/".length()), store::chatPage, "unknown user");
            } else if (path.startsWith("/bank/pay/") && method.equals("GET")) {
                sendPage(exchange, path.substring("/bank/pay/".length()), store::bankPage, "unknown payment");
            } else {
                answerApi(exchange, path, method);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(log);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Sends the page the store makes for the id, or 404 with the text for an unknown id. */
    private void sendPage(HttpExchange exchange, String id, Function<String, String> page, String unknown) throws IOException {
        String html;
        synchronized (store) {
            html = page.apply(id);
        }
        send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                (html == null ? unknown : html).getBytes(StandardCharsets.UTF_8));
    }

    private void answerApi(HttpExchange exchange, String path, String method) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        Store.Reply reply;
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (method.equals("POST") && path.equals("/api/profile/avatar")) {
            String[] file = new String[1];
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] content = null;
            if (contentType.startsWith("multipart/form-data")) {
                content = parseMultipart(body, contentType, params, file);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            synchronized (store) {
                reply = store.avatar(params, file[0], content);
            }
        } else {
            Call call = (method.equals("POST") ? posts : method.equals("GET") ? gets : new HashMap<String, Call>()).get(path);
            if (call == null) {
                boolean known = gets.containsKey(path) || posts.containsKey(path);
                send(exchange, known ? 405 : 404, "text/plain", (known ? "method not allowed" : "not found").getBytes(StandardCharsets.UTF_8));
                log.println("[http] " + method + " " + path + " -> " + (known ? 405 : 404));
                return;
            }
            if (method.equals("POST")) {
                parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            synchronized (store) {
                reply = call.answer(params);
            }
        }
        log.println("[http] " + method + " " + path + " -> " + reply.code);
        send(exchange, reply.code, "application/json; charset=utf-8", reply.body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a file, or the byte range a resumed download asks for. */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] content;
        synchronized (store) {
            content = store.served.get(name);
        }
        if (content == null) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
        if (matcher == null || !matcher.matches() || (matcher.group(1).isEmpty() && matcher.group(2).isEmpty())) {
            send(exchange, 200, type, content);
            return;
        }
        int length = content.length;
        int start;
        int end;
        if (matcher.group(1).isEmpty()) {
            start = Math.max(0, length - Integer.parseInt(matcher.group(2)));
            end = length - 1;
        } else {
            start = Integer.parseInt(matcher.group(1));
            end = matcher.group(2).isEmpty() ? length - 1 : Math.min(length - 1, Integer.parseInt(matcher.group(2)));
        }
        if (start >= length || start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        send(exchange, 206, type, Arrays.copyOfRange(content, start, end + 1));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseForm(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Puts the text parts into params and returns the file part's bytes (its name in fileName[0]). */
    private static byte[] parseMultipart(byte[] body, String contentType, Map<String, String> params, String[] fileName) {
        Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundaryMatcher.find()) {
            return null;
        }
        byte[] delimiter = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int from = indexOf(body, delimiter, 0);
        while (from >= 0) {
            int partStart = from + delimiter.length;
            if (partStart + 2 > body.length || (body[partStart] == '-' && body[partStart + 1] == '-')) {
                break;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, Math.max(0, headerEnd - partStart), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (filename.find()) {
                fileName[0] = filename.group(1);
                file = content;
            } else if (name.find()) {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            from = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
