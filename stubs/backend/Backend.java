// Stand-in for the app's backend (own code, not the real server): a small HTTP server on this machine's loopback
// that keeps its users in memory and answers JSON; a broken rule answers HTTP 400 with {"error": "..."}.
// Run alone: main(port), 8080 by default; tests start it in their own JVM on a free port (0).
package backend;

import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.HashHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    public static class Account {
        public int ID;
        public String API_Key;
        public int Diamonds;
        public int Scratches;
        // when the daily and the hourly reward were last claimed, in seconds since 1970
        public long LastLoginAt;
        public long LastVideoAt;
        public boolean HasRef;
    }

    static final int START_ENERGY = 10;
    static final int DAILY_ENERGY = 5;
    static final int HOURLY_ENERGY = 2;
    static final int REF_ENERGY = 5;

    public final Map<Integer, Account> users = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Random random = new Random();
    private int nextId = 0x1000;

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::Handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://localhost:" + backend.Port() + "/");
    }

    public int Port() {
        return server.getAddress().getPort();
    }

    public void Stop() {
        server.stop(0);
    }

    private synchronized void Handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = Answer(exchange.getRequestURI().getPath().substring(1), new JSONObject(body.isEmpty() ? "{}" : body));
        } catch (Exception e) {
            status = 400;
            answer = new JSONObject(Map.of("error", String.valueOf(e.getMessage())));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject Answer(String path, JSONObject request) throws Exception {
        if (path.equals("User/Login")) return Login(request);
        Account user = Authorized(request);
        long now = System.currentTimeMillis() / 1000;
        JSONObject answer = new JSONObject();
        switch (path) {
            case "Scratch/StartScratching":
                Check(request.getString("Validation").equals(HashHelper.md5(Integer.toString(user.Diamonds + user.ID + 10)))
                        && request.getString("Validation2").equals(HashHelper.md6(user.Diamonds)), "wrong validation");
                Check(user.Scratches > 0, "no energy left");
                user.Scratches--;
                for (int slot = 1; slot <= 3; slot++) {
                    int value = 1 + random.nextInt(5);
                    user.Diamonds += value;
                    answer.put("slot" + slot, value);
                }
                return answer;
            case "Video/DailyLoginVideo":
                CheckVideoValidation(request, user);
                Check(now - user.LastLoginAt >= Consts.LAST_LOGIN, "the daily reward is not ready");
                user.LastLoginAt = now;
                return AddEnergy(answer, user, DAILY_ENERGY);
            case "Video/HourlyVideo":
                CheckVideoValidation(request, user);
                Check(now - user.LastVideoAt >= Consts.LAST_VIDEO, "the hourly reward is not ready");
                user.LastVideoAt = now;
                return AddEnergy(answer, user, HOURLY_ENERGY);
            case "User/EnterRefCode":
                Check(!user.HasRef, "a code was entered already");
                Account friend = users.get(Integer.parseInt(request.getString("RefCode"), 16));
                Check(friend != null && friend != user, "unknown code");
                user.HasRef = true;
                friend.Scratches += REF_ENERGY;
                return AddEnergy(answer, user, REF_ENERGY);
            case "Payout/Request":
                int amount = request.getInt("Amount");
                Check(amount == 2000 || amount == 5000 || amount == 10000, "no such payout");
                Check(amount <= user.Diamonds, "not enough diamonds");
                Check(!request.optString("PaypalMail").isEmpty(), "no PayPal address");
                user.Diamonds -= amount;
                return answer.put("amount", amount);
            default:
                throw new IllegalArgumentException("unknown endpoint " + path);
        }
    }

    // the kept user, or a new one when the request names none
    private JSONObject Login(JSONObject request) throws JSONException {
        Account user;
        if (request.has("ID")) {
            user = Authorized(request);
        } else {
            user = new Account();
            user.ID = nextId++;
            user.API_Key = UUID.randomUUID().toString();
            user.Scratches = START_ENERGY;
            users.put(user.ID, user);
        }
        long now = System.currentTimeMillis() / 1000;
        return new JSONObject().put("ID", user.ID).put("API_Key", user.API_Key).put("Diamonds", user.Diamonds)
                .put("Scratches", user.Scratches).put("LastLogin", now - user.LastLoginAt)
                .put("LastVideo", now - user.LastVideoAt).put("HasRef", user.HasRef);
    }

    private Account Authorized(JSONObject request) throws JSONException {
        Account user = users.get(request.getInt("ID"));
        Check(user != null && user.API_Key.equals(request.getString("API_Key")), "wrong ID or API_Key");
        return user;
    }

    private static void CheckVideoValidation(JSONObject request, Account user) throws Exception {
        Check(request.getString("Validation").equals(HashHelper.md5(Integer.toString(user.Diamonds + user.ID + 5))), "wrong validation");
    }

    private static JSONObject AddEnergy(JSONObject answer, Account user, int amount) throws JSONException {
        user.Scratches += amount;
        return answer.put("amount", amount);
    }

    private static void Check(boolean rule, String error) {
        if (!rule) throw new IllegalStateException(error);
    }
}
