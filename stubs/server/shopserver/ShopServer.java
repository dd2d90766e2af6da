/*
 * Stand-in for the shop's server, which cannot be had here: a small working replacement on the
 * JDK's HttpServer. It keeps an in-memory store seeded from stubs/shop-data.json, serves the
 * actions the app's jobs send under /exampleShop/, checks each request's sign and computes every
 * answer from the request and the store, in the JSON the app's Requester reads: statusCode (200
 * ok, 201 no more pages, others an error), message, and object or objects.
 *
 * Start: mvn -q test-compile exec:java (see README); the app reaches it through -Dshop.server.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class ShopServer {
    public static final String DEFAULT_DATA = "stubs/shop-data.json";

    /** The store: the data file's tables, grown by what the requests add. */
    public final JsonObject store;
    /** Files received by uploads, by the name they are served under. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final HttpServer server;

    interface Action {
        JsonObject answer(Request request);
    }

    /** One request: its query parameters and the files of its multipart body. */
    static class Request {
        final Map<String, String> params;
        final Map<String, byte[]> files;

        Request(Map<String, String> params, Map<String, byte[]> files) {
            this.params = params;
            this.files = files;
        }

        String get(String name) {
            return params.get(name);
        }

        int getInt(String name, int defaultValue) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? defaultValue : (int) Double.parseDouble(value);
        }
    }

    public ShopServer(int port, String dataFile) throws IOException {
        store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        Actions.register(this);
        OrderActions.register(this);
        IndexActions.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/exampleShop/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = new ShopServer(Integer.getInteger("shop.port", 8083), DEFAULT_DATA);
        System.out.println("Shop stand-in at " + shop.baseUrl() + " (start the app with -Dshop.server=" + shop.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void register(String path, Action action) {
        actions.put("/exampleShop/" + path, action);
    }

    /** The time the answers give as now; a test may fix it. */
    public Long fixedNow;

    long now() {
        return fixedNow != null ? fixedNow : System.currentTimeMillis();
    }

    /** The address an uploaded file is served at. */
    String uploadUrl(String name) {
        return baseUrl() + "/exampleShop/upload/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/exampleShop/upload/") || path.startsWith("/exampleShop/files/")) {
            byte[] file = path.startsWith("/exampleShop/upload/") ? uploads.get(path.substring(20))
                    : readFile("stubs/files/" + path.substring(19));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        Action action = actions.get(path);
        if (action == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        if (!sign(params).equals(params.get("sign"))) {
            answer = error(400, "签名错误");
        } else {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            try {
                synchronized (this) {
                    answer = action.answer(new Request(params, parseMultipart(type, body)));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = error(500, "服务器内部错误");
            }
        }
        // The data file names the stand-in's own files as {server}/exampleShop/files/...
        send(exchange, 200, answer.toString().replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readFile(String name) {
        try {
            return Files.readAllBytes(Paths.get(name));
        } catch (IOException e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** The app's sign rule: sorted "k=v" pairs without the sign, joined with "&", MD5 upper hex. */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The files of a multipart/form-data body, by their file names. */
    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        if (contentType == null || !contentType.startsWith("multipart/")) {
            return files;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("filename=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
                byte[] content = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                files.put(name, content);
            }
            start = next;
        }
        return files;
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

    static JsonObject ok(String message, JsonElement object) {
        JsonObject answer = error(200, message);
        if (object != null) {
            answer.add(object.isJsonArray() ? "objects" : "object", object);
        }
        return answer;
    }

    static JsonObject error(int statusCode, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", statusCode);
        answer.addProperty("message", message);
        return answer;
    }

    JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** The row of a table whose field has that value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && value != null && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
