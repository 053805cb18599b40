// Stands in for the app's backend (REST gateway, H5 pages, live-room socket): a local MockWebServer answering from a store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The store is a folder of documents named by path (data/api/user/login.json answers /api/user/login,
 * H5 pages are .html files under data/h5/) plus documents put from code, which win. A document may be
 * a list of cases [{"when":{"smsCode":"123456"},"answer":{...}}, {"answer":{...}}]: the first case whose
 * "when" values all equal the request's query parameters or JSON body fields answers. Socket frames are
 * answered by their messageType from socket/messageType.json, cases matched against the frame.
 */
public class BackendStandIn {
    public static final String NOTHING_HELD = "{\"code\":10000,\"message\":\"success\"}";

    /** One request as it arrived; socket frames are recorded with method "FRAME". */
    public static class Recorded {
        public final String method, path, query, body;
        public final Headers headers;

        Recorded(String method, String path, String query, Headers headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private final File data;
    private final Map<String, String> puts = new ConcurrentHashMap<>();
    private final List<Recorded> requests = new ArrayList<>();
    private final Set<Recorded> taken = Collections.newSetFromMap(new IdentityHashMap<Recorded, Boolean>());
    private final MockWebServer server = new MockWebServer();

    public BackendStandIn() {
        this(new File("stubs/server/data"));
    }

    public BackendStandIn(File data) {
        this.data = data;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public BackendStandIn start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public String h5Url() {
        return baseUrl() + "h5/";
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/socketMsg";
    }

    /** Puts a document for a path ("api/user/login" or "/api/user/login"); it wins over the folder. */
    public void put(String path, String json) {
        puts.put(strip(path), json);
    }

    /** Sets MyApplication's URL fields the way the app's environment switch does, then RequestUrlMap's. */
    public void pointAppAtIt() {
        try {
            Class<?> app = Class.forName("priteria.huaniupaipai.com.framework.application.MyApplication");
            app.getField("BaseUrl").set(null, baseUrl());
            app.getField("BaseH5Url").set(null, h5Url());
            app.getField("BaseSocketUrl").set(null, socketUrl());
            Class.forName("priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap").getMethod("refresh").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The first recorded request for the path not taken before, waiting up to timeoutMs for it; null if none came. */
    public synchronized Recorded takeRequest(String path, long timeoutMs) throws InterruptedException {
        String p = strip(path);
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (Recorded r : requests) {
                if (r.path.equals(p) && taken.add(r)) {
                    return r;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    private synchronized void record(Recorded r) {
        requests.add(r);
        notifyAll();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = strip(url.encodedPath());
        String body = request.getBody().readUtf8();
        record(new Recorded(request.getMethod(), path, url.query(), request.getHeaders(), body));
        if (path.equals("socketMsg")) {
            return new MockResponse().withWebSocketUpgrade(new SocketAnswers());
        }
        if (path.endsWith(".html") || new File(data, path + ".html").isFile()) {
            String page = read(path.endsWith(".html") ? path : path + ".html");
            if (page != null) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
            }
        }
        JsonObject fields = new JsonObject();
        for (String name : url.queryParameterNames()) {
            fields.addProperty(name, url.queryParameter(name));
        }
        JsonElement json = parse(body);
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                fields.add(e.getKey(), e.getValue());
            }
        }
        String doc = pick(path, fields);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(doc != null ? doc : NOTHING_HELD);
    }

    private class SocketAnswers extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            record(new Recorded("FRAME", "socketMsg", null, Headers.of(), text));
            JsonElement frame = parse(text);
            if (frame != null && frame.isJsonObject() && frame.getAsJsonObject().has("messageType")) {
                String doc = pick("socket/" + frame.getAsJsonObject().get("messageType").getAsString(), frame.getAsJsonObject());
                if (doc != null) {
                    webSocket.send(doc);
                }
            }
        }

        /** Answers the app's close with a close, as a server does, so the connection ends. */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }
    }

    /** The document held for the path, or the answer of its first matching case; null if nothing fits. */
    private String pick(String path, JsonObject fields) {
        String doc = puts.containsKey(path) ? puts.get(path) : read(path + ".json");
        JsonElement json = doc == null ? null : parse(doc);
        if (json == null || !json.isJsonArray()) {
            return doc;
        }
        for (JsonElement c : json.getAsJsonArray()) {
            JsonObject when = c.getAsJsonObject().getAsJsonObject("when");
            boolean fits = true;
            if (when != null) {
                for (Map.Entry<String, JsonElement> e : when.entrySet()) {
                    JsonElement have = fields.get(e.getKey());
                    fits &= have != null && have.isJsonPrimitive() && have.getAsString().equals(e.getValue().getAsString());
                }
            }
            if (fits) {
                return c.getAsJsonObject().get("answer").toString();
            }
        }
        return null;
    }

    private String read(String name) {
        File f = new File(data, name);
        try {
            return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement parse(String text) {
        try {
            return text.isEmpty() ? null : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String strip(String path) {
        int q = path.indexOf('?');
        String p = q < 0 ? path : path.substring(0, q);
        return p.startsWith("/") ? p.substring(1) : p;
    }
}
