// Stand-in for the app's HTTP API server (the real one commands the devices and can't be had here): a loopback server
// over the JDK's com.sun.net.httpserver. A POST body {"<jsonKey>":{...}} gets the reply given for that key in the JSON
// file named at start ({"<jsonKey>":{...}}), else {"<jsonKey>":{"rsp_code":"1"}}; a GET is served from a folder of
// files (version file, feedback problem types, images), or the text given for its path by file(), and a HEAD gets
// its length alone. Every request is recorded.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    /** One request the server was sent: the jsonKey and its fields for a POST, the path for a GET. */
    public static class Call {
        public final String method;
        public final String path;
        public final String jsonKey;
        public final JSONObject fields;

        Call(String method, String path, String jsonKey, JSONObject fields) {
            this.method = method;
            this.path = path;
            this.jsonKey = jsonKey;
            this.fields = fields;
        }
    }

    private final JSONObject replies;
    private final JSONObject fileReplies;
    private final List<String> fileKeys = new ArrayList<>();
    private final File files;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> texts = Collections.synchronizedMap(new HashMap<>());
    private HttpServer server;

    /** replies: a JSON file {"<jsonKey>":{...reply...}, ...} or null; files: the folder the GETs are served from, or null. */
    public ApiServer(File replies, File files) throws IOException, JSONException {
        this.fileReplies = replies == null ? new JSONObject()
                : new JSONObject(new String(Files.readAllBytes(replies.toPath()), StandardCharsets.UTF_8));
        this.replies = new JSONObject(fileReplies.toString());
        for (Iterator<String> keys = fileReplies.keys(); keys.hasNext(); ) {
            fileKeys.add(keys.next());
        }
        this.files = files;
    }

    /** Starts on a free loopback port and returns the base address, e.g. http://127.0.0.1:40123 */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void shutdown() {
        server.stop(0);
    }

    /** Gives the reply for a jsonKey, in place of the file's one. */
    public void reply(String jsonKey, JSONObject reply) throws JSONException {
        synchronized (replies) {
            replies.put(jsonKey, reply);
        }
    }

    /** Serves this text for a GET of the path (e.g. a shared settings file), ahead of the folder. */
    public void file(String path, String text) {
        texts.put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Forgets the replies given by reply() and file() and what was sent; the file's replies stay. */
    public void reset() throws JSONException {
        texts.clear();
        synchronized (replies) {
            for (String key : new ArrayList<>(fileKeys)) {
                replies.put(key, fileReplies.get(key));
            }
            Iterator<String> keys = replies.keys();
            List<String> extra = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!fileKeys.contains(key)) {
                    extra.add(key);
                }
            }
            for (String key : extra) {
                replies.remove(key);
            }
        }
        calls.clear();
    }

    /** What was sent so far, in order. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                calls.add(new Call(exchange.getRequestMethod(), path, null, null));
                serveFile(exchange, path);
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject envelope;
            try {
                envelope = new JSONObject(body.substring(Math.max(0, body.indexOf('{'))));
            } catch (JSONException | RuntimeException e) {
                calls.add(new Call("POST", path, null, null));
                send(exchange, 400, "not a JSON envelope".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Iterator<String> keys = envelope.keys();
            String key = keys.hasNext() ? keys.next() : "";
            calls.add(new Call("POST", path, key, envelope.optJSONObject(key)));
            JSONObject inner;
            synchronized (replies) {
                inner = replies.optJSONObject(key);
            }
            if (inner == null) {
                inner = new JSONObject().put("rsp_code", "1");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            send(exchange, 200, new JSONObject().put(key, inner).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] text = texts.get(path);
        if (text != null) {
            send(exchange, 200, text);
            return;
        }
        File f = files == null ? null : new File(files, path);
        if (f == null || !f.getCanonicalPath().startsWith(files.getCanonicalPath()) || !f.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // as a file server: the length, no body (the JDK's server sets no length on a HEAD itself)
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
