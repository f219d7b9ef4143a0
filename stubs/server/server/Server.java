// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement of the app's server (test code, not part of the app): the JDK's HttpServer on 127.0.0.1,
 * state in memory ({@link #data}, parsed from stubs/server/seed.json). {@code POST /api/<methodName>}
 * speaks the app's envelope (BaseRepository.encryptRequest): RSA-wrapped AES key, AES/CBC data, MD5 sign;
 * every other path goes to a plain route by its first segment (video, firim, pgyer). Each area registers
 * its endpoints from its own class: {@code server.on("postX", call -> result)}, where call.str(key) reads
 * a request key, call.user() is the signed-in user (or a "401" answer), {@code throw Server.fail("消息")}
 * answers an error, and a null result answers no data. Users are the JsonObjects of data.users (the
 * UserInfoBean fields plus "password"); an area keeps its own state under its own key of data.
 */
public final class Server {
    /** One encrypted endpoint: gets the decrypted request, returns the result (serialized by Gson) or null. */
    public interface Endpoint { Object answer(Call call); }

    /** One plain (unencrypted) route: returns the whole answer, serialized by Gson. */
    public interface Plain { Object answer(); }

    /** An error answer: a code other than "0000" and the message the app shows. */
    public static final class ApiError extends RuntimeException {
        public final String code;
        public ApiError(String code, String message) { super(message); this.code = code; }
    }

    /** One decrypted request. */
    public final class Call {
        public final JsonObject params;
        public final String token;
        Call(JsonObject params, String token) { this.params = params; this.token = token; }
        /** The parameter as a string, "" when absent. */
        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
        /** The signed-in user of the access token, or a "401" answer. */
        public JsonObject user() {
            JsonObject user = token == null ? null : Server.this.user(access.get(token));
            if (user == null) throw new ApiError("401", "登录已过期，请重新登录");
            return user;
        }
    }

    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String IV = "nl19H4mNYQwoi0Y0";
    public static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();

    /** The secret the answers are signed with; a test sets another to send answers whose sign is wrong. */
    public volatile String answerSignKey = SIGN_KEY;
    public final int port;
    /** The RSA public key, Base64 X.509, for the setting jzdj.rsaPublicKey. */
    public final String publicKey;
    /** All state: the seed, changed in place by the endpoints. */
    public final JsonObject data;
    private final KeyPair keys;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Plain> plain = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private final Map<String, String> access = new ConcurrentHashMap<>();
    private final Map<String, String> refresh = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Map<String, Runnable> settlements = new ConcurrentHashMap<>();

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public Server(int port) throws Exception {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json"))).getAsJsonObject();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        LoginEndpoints.register(this);
        MainEndpoints.register(this);
        SecurityEndpoints.register(this);
        AccountEndpoints.register(this);
        MembershipEndpoints.register(this);
        VenueEndpoints.register(this);
        TrainCodeEndpoints.register(this);
        VideoEndpoints.register(this);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** Serves POST /api/methodName; returns the endpoint it replaces, or null. */
    public Endpoint on(String methodName, Endpoint endpoint) { return endpoints.put(methodName, endpoint); }

    /** Serves every path whose first segment is prefix ("video", "firim", "pgyer"). */
    public void plain(String prefix, Plain route) { plain.put(prefix, route); }

    public static ApiError fail(String message) { return new ApiError("1001", message); }

    /** The user with this phone, or null. */
    public JsonObject user(String phone) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Makes, keeps and logs a random 6-digit code for phone and type. */
    public void sendSms(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone + "/" + type, code);
        lastSms.put(phone, code);
        System.out.println("[server] SMS to " + phone + " (type " + type + "): " + code);
    }

    /** The last code sent to phone (for tests). */
    public String smsCode(String phone) { return lastSms.get(phone); }

    /** Uses up the code sent to phone for type, or answers that it is wrong. */
    public void checkSms(String phone, String type, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone + "/" + type))) throw fail("验证码错误");
        smsCodes.remove(phone + "/" + type);
    }

    /** New tokens for the user, as LoginResutBean. */
    public JsonObject signIn(JsonObject user) {
        String phone = user.get("phone").getAsString();
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        access.put(accessToken, phone);
        refresh.put(refreshToken, phone);
        JsonObject bean = new JsonObject();
        bean.addProperty("access_token", accessToken);
        bean.addProperty("refresh_token", refreshToken);
        bean.addProperty("expires_time", "7200");
        bean.addProperty("pwd", user.get("password").getAsString().isEmpty() ? "0" : "1");
        return bean;
    }

    /** Trades a refresh token for new tokens, once. */
    public JsonObject refresh(String refreshToken) {
        JsonObject user = user(refresh.remove(refreshToken));
        if (user == null) throw fail("登录已过期，请重新登录");
        return signIn(user);
    }

    /** Ends every session of the user. */
    public void signOut(JsonObject user) {
        String phone = user.get("phone").getAsString();
        access.values().removeIf(phone::equals);
        refresh.values().removeIf(phone::equals);
    }

    /** Only a test marks an order paid; billing stand-ins answer unpaid otherwise. */
    public void markPaid(String orderNo) {
        paid.add(orderNo);
        Runnable settle = settlements.remove(orderNo);
        if (settle != null) settle.run();
    }

    /** What paying orderNo does (credit a balance, grant a level): markPaid runs it. */
    public void whenPaid(String orderNo, Runnable settle) { settlements.put(orderNo, settle); }

    public boolean paid(String orderNo) { return paid.contains(orderNo); }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object answer;
        try {
            if (path.startsWith("/api/")) {
                answer = api(path.substring(5), body, exchange.getRequestHeaders().getFirst("Authori-zation"));
            } else {
                String[] segments = path.split("/");
                Plain route = plain.get(segments.length > 1 ? segments[1] : "");
                if (route == null) { exchange.sendResponseHeaders(404, -1); exchange.close(); return; }
                answer = route.answer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject api(String methodName, String body, String token) throws Exception {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject response = new JsonObject();
        response.add("seqId", request.get("seqId"));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        String aesKey = new String(rsa.doFinal(Base64.getMimeDecoder().decode(request.get("encryptKey").getAsString())), StandardCharsets.UTF_8);
        String json = new String(aes(Cipher.DECRYPT_MODE, aesKey, Base64.getMimeDecoder().decode(request.get("data").getAsString())), StandardCharsets.UTF_8);
        Endpoint endpoint = endpoints.get(methodName);
        try {
            if (!md5(json + aesKey + SIGN_KEY).equals(request.get("sign").getAsString())) throw fail("签名错误");
            if (endpoint == null) throw new ApiError("404", "接口不存在");
            System.out.println("[server] " + methodName + " " + json);
            Object result = endpoint.answer(new Call(JsonParser.parseString(json).getAsJsonObject(), token));
            response.addProperty("code", "0000");
            response.addProperty("message", "成功");
            if (result != null) {
                String resultJson = GSON.toJson(result);
                response.addProperty("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, aesKey, resultJson.getBytes(StandardCharsets.UTF_8))));
                response.addProperty("sign", md5(resultJson + aesKey + answerSignKey));
            }
        } catch (ApiError e) {
            response.addProperty("code", e.code);
            response.addProperty("message", e.getMessage());
        }
        return response;
    }

    private static byte[] aes(int mode, String key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
