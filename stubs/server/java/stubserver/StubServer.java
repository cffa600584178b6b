/*
 * Builds a JDK HttpServer on a cached pool of daemon threads, loads the Store, and registers its
 * own routes and those of each route class into one map; nothing is answered until start is
 * called. Each exchange goes through handle: findRoute picks the route, and the Answer's type,
 * extra headers and body are sent with status 200. HEAD gets only the headers and the body length.
 * A RuntimeException thrown by a route becomes HTTP 500, with its stack trace on stderr. route and
 * findRoute share the map under the server's lock, so a route added while serving applies from the
 * next request. The route classes build their answers with ok, fail and page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the platform's HTTP API; it is not the real server. It listens on 127.0.0.1 and
 * answers the paths that the app's jobs call, in the {resCode, resMsg, data} shape that
 * HttpResponse parses, from the seed records of seed.json and what the app posts (see Store).
 * Its checkV.o answer hands the app a service list in which every address is this server, so all
 * later requests come here.
 * <p>
 * A request is routed by the end of its path: the longest route key that the path ends with
 * wins, so "login.se" would answer any login, while "v4/login.se" answers only that one. A path
 * with no route gets HTTP 404 and a line on stderr.
 * <p>
 * Settings (system properties): stub.seed, the seed file (default stubs/server/seed.json);
 * stub.xmppPort, the chat server's port handed out in the service list (default 5222).
 */
public class StubServer {

    /**
     * Service list keys and what follows the base address, with the slashes of the real list.
     * mobileStatistic has a path of its own, so the extra slash of ResBox's "/mobiles/..." falls
     * inside the path (a path that starts with "//" is refused before any route runs).
     */
    private static final String[][] SERVICES = {
            {"root", ""}, {"apollo", "/apollo/"}, {"bhActivity", ""}, {"businessUrl", "/mPsd/"},
            {"dResourceService", ""}, {"fileMpsdService", "/mPsd/"}, {"fileService", "/"},
            {"imageRes", "/"}, {"imageService", "/picfit/display/"}, {"kehaiWang", ""},
            {"khInfoService", "/"}, {"mobileStatistic", "/ms/"}, {"mobileWebBanhai", ""},
            {"nepService", "/"}, {"practiceService", "/mPsd/"}, {"queElecImg", "/"},
            {"teacherTalk", ""}, {"uResourceService", ""}, {"videoService", "/mPsd/"},
            {"webService", "/posidon"}};

    private static final String APK_PATH = "/download/teacher.apk";

    /** Answers one request. */
    public interface Route {
        Answer answer(Request request) throws IOException;
    }

    /** The body of an answer and its content type. */
    public static class Answer {
        final String type;
        final byte[] body;
        /** Further response headers (e.g. Content-Disposition of a file). */
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Store store;
    private final int xmppPort;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    private byte[] apk;

    /**
     * @param port 0 for a free port
     */
    public StubServer(int port) throws IOException {
        this(port, Integer.getInteger("stub.xmppPort", 5222));
    }

    public StubServer(int port, int xmppPort) throws IOException {
        this.xmppPort = xmppPort;
        store = new Store(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);

        route("boot/app/checkV.o", request -> ok(serviceList()));
        route(APK_PATH.substring(1), request -> new Answer("application/vnd.android.package-archive", apk()));
        route("v4/login.se", this::login);
        route("userinfo/getUserInfoById.se", this::userInfoById);
        route("userinfo/getUserXmppPwd.se", this::userXmppPwd);
        AccountRoutes.register(this);
        TeachingRoutes.register(this);
        HomeworkRoutes.register(this);
        HomeworkStatRoutes.register(this);
        ContentRoutes.register(this);
        TalkRoutes.register(this);
        MineRoutes.register(this);
        ClassRoutes.register(this);
        MessageRoutes.register(this);
        ArrangeRoutes.register(this);
        NoticeRoutes.register(this);
        WebPageRoutes.register(this);
    }

    /**
     * Adds or replaces the route for paths that end with the given key (also while serving, e.g.
     * the address of a file just uploaded).
     */
    public synchronized void route(String key, Route route) {
        routes.put(key, route);
    }

    public Store store() {
        return store;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** A success answer around the given data. */
    public static Answer ok(JsonElement data) {
        return json("000", "成功", data);
    }

    /** A failure answer: any code but "000" makes the app call onRequestFail with the message. */
    public static Answer fail(String resCode, String resMsg) {
        return json(resCode, resMsg, null);
    }

    /** The records of one page (pages count from 1) of the given size. */
    public static JsonArray page(JsonArray records, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(records.size(), page * size); i++) {
            list.add(records.get(i));
        }
        return list;
    }

    private static Answer json(String resCode, String resMsg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resCode", resCode);
        answer.addProperty("resMsg", resMsg);
        answer.add("data", data);
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis())); // the server's clock
        return new Answer("application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Route route = findRoute(request.path);
            if (route == null) {
                System.err.println("stub: no route for " + request.method + " " + request.path);
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Answer answer = route.answer(request);
            exchange.getResponseHeaders().set("Content-Type", answer.type);
            answer.headers.forEach(exchange.getResponseHeaders()::set);
            if ("HEAD".equals(request.method)) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(answer.body.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private synchronized Route findRoute(String path) {
        String best = null;
        for (String key : routes.keySet()) {
            if (path.endsWith("/" + key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    /**
     * Every service of the list points here; newVersion is the seed's version with the download
     * address of this server.
     */
    private JsonObject serviceList() {
        JsonObject data = new JsonObject();
        for (String[] service : SERVICES) {
            data.addProperty(service[0], baseUrl() + service[1]);
        }
        data.addProperty("xmppHost", "127.0.0.1");
        data.addProperty("xmppPort", String.valueOf(xmppPort));
        data.addProperty("xmppServiceName", "127.0.0.1");
        JsonObject version = store.object("version").deepCopy();
        version.addProperty("newDowUrl", baseUrl() + APK_PATH);
        data.add("newVersion", version);
        return data;
    }

    /**
     * A few KB of zip standing in for the update package, made once.
     */
    private synchronized byte[] apk() throws IOException {
        if (apk == null) {
            byte[] payload = new byte[8192];
            new Random(1).nextBytes(payload);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("payload.bin"));
                zip.write(payload);
                zip.closeEntry();
            }
            apk = bytes.toByteArray();
        }
        return apk;
    }

    /**
     * Account and password login (LoginPresenter.login): answers the user id and session token of
     * the seed account whose userName and passwd match.
     */
    private Answer login(Request request) {
        JsonObject account = store.find("accounts", "userName", request.param("userName"));
        if (account == null || !account.get("passwd").getAsString().equals(request.param("passwd"))) {
            return fail("100001", "用户名或密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", account.get("userId").getAsString());
        data.add("sessionToken", account.get("sessionToken"));
        return ok(data);
    }

    /**
     * The user, school and classes of an account, the shape of LoginBusiness.
     */
    private Answer userInfoById(Request request) {
        JsonObject account = account(request);
        if (account == null) {
            return studentInfo(request.param("userId"));
        }
        JsonObject userInfo = account.getAsJsonObject("userInfo").deepCopy();
        userInfo.addProperty("userId", account.get("userId").getAsLong());
        JsonArray classInfo = account.getAsJsonArray("classInfo");
        JsonObject data = new JsonObject();
        data.add("userInfo", userInfo);
        data.add("classInfo", classInfo);
        data.addProperty("classInfoSize", classInfo.size());
        data.add("schoolInfo", account.get("schoolInfo"));
        return ok(data);
    }

    /**
     * A student of a class (classStudents, type 0), in the school of the class's teachers.
     */
    private Answer studentInfo(String userId) {
        JsonObject student = store.find("classStudents", "userId", userId);
        if (student == null) {
            return fail("100002", "用户不存在");
        }
        JsonObject data = new JsonObject();
        for (JsonElement element : store.list("accounts")) {
            for (JsonElement info : element.getAsJsonObject().getAsJsonArray("classInfo")) {
                if (info.getAsJsonObject().getAsJsonObject("banhaiClass").get("classId").getAsString()
                        .equals(student.get("classId").getAsString())) {
                    data.add("schoolInfo", element.getAsJsonObject().get("schoolInfo"));
                }
            }
        }
        JsonObject userInfo = new JsonObject();
        userInfo.add("userId", student.get("userId"));
        userInfo.add("trueName", student.get("trueName"));
        userInfo.addProperty("type", 0);
        data.add("userInfo", userInfo);
        data.add("classInfo", new JsonArray());
        data.addProperty("classInfoSize", 0);
        return ok(data);
    }

    /**
     * The chat password of an account; the chat server knows the user as userId with it.
     */
    private Answer userXmppPwd(Request request) {
        JsonObject account = account(request);
        if (account == null) {
            return fail("100002", "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.add("xmppPwd", account.get("xmppPwd"));
        return ok(data);
    }

    /** The seed account named by the request's userId, or null. */
    private JsonObject account(Request request) {
        return store.find("accounts", "userId", request.param("userId"));
    }

    /**
     * Runs the stand-in alone: the first argument is the port (default 0, a free port).
     */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("stub server at " + server.baseUrl());
    }
}
