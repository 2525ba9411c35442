/*
 * Stand-in for the telecare cloud server (HttpConfig.BASE_URL + "api/..."), which can't be had here.
 * A plain JDK HttpServer on the loopback address. It answers each "api/<name>" the app posts with
 * {"result": {...}} (the envelope HttpUtils parses; see ok()/error()), from a registry of handlers
 * by name, and keeps what the app sends per user in a CloudStore (no sample data).
 * The endpoint classes add their endpoints with on("hcName", call -> ...) in a register(CloudServer) of their
 * own, called from the constructor below.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CloudServer {
    /** Success as the app's BaseReturn reads it. */
    public static final String STATUS_OK = "true";
    public static final String STATUS_FAIL = "false";
    public static final String CODE_OK = "0000";
    /** Account unknown (LoginFragment: USER_NOT_EXIST). */
    public static final String CODE_NO_USER = "0108";
    /** Wrong password (SplashActivity: LOGIN_FAIL). */
    public static final String CODE_WRONG_PASSWORD = "0109";
    /** Account name already taken (LoginFragment: FACEBOOK_NICKNAME_REPEAT). */
    public static final String CODE_ACCOUNT_TAKEN = "0105";
    /** Missing or unusable parameters. */
    public static final String CODE_BAD_PARAMS = "0101";

    /** Answers one endpoint: returns the object that goes under "result". */
    public interface Handler {
        JsonObject handle(CloudCall call) throws Exception;
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlersNoCase = new ConcurrentHashMap<>();
    private final java.util.Set<String> whole = ConcurrentHashMap.newKeySet();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final Map<String, CloudCall.Upload> uploads = new ConcurrentHashMap<>();
    private final CloudStore store;
    private final CloudKeys keys;
    private final int wantedPort;
    private final File folder;
    private HttpServer http;
    private ExecutorService executor;

    /** In memory, on a free port. */
    public CloudServer() {
        this(0, null);
    }

    /** On the port given (0: a free one); kept in folder when it is not null. */
    public CloudServer(int port, File folder) {
        wantedPort = port;
        this.folder = folder;
        store = new CloudStore(folder);
        keys = new CloudKeys(store.serverKey());
        AccountEndpoints.register(this);
        AccountScreenEndpoints.register(this);
        HomeEndpoints.register(this);
        JournalEndpoints.register(this);
        SettingsEndpoints.register(this);
        MoreEndpoints.register(this);
        MeterEndpoints.register(this);
        EcgEndpoints.register(this);
        CareEndpoints.register(this);
        DataEndpoints.register(this);
    }

    /** Registers the handler of "api/" + name. */
    public void on(String name, Handler handler) {
        handlers.put(name, handler);
        handlersNoCase.put(name.toLowerCase(Locale.ROOT), handler);
    }

    /**
     * Registers the handler of "api/" + name (and "model/api/" + name) whose result is the whole
     * reply, with no "result" envelope: for the calls HttpUtils maps from the whole body
     * (parseJsonWithoutResult, the model/api calls).
     */
    public void onWhole(String name, Handler handler) {
        on(name, handler);
        whole.add(name.toLowerCase(Locale.ROOT));
    }

    /** Serves a plain page (e.g. "protocolYun") at that path. */
    public void page(String path, String html) {
        pages.put(path, html);
    }

    public CloudStore store() {
        return store;
    }

    public CloudKeys keys() {
        return keys;
    }

    public synchronized CloudServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The base address, e.g. "http://127.0.0.1:40123" (EnvUtils adds the "/"). */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    // ---- the envelope ----

    /** A success result; add the endpoint's fields to it. */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", STATUS_OK);
        o.addProperty("code", CODE_OK);
        o.addProperty("message", "success");
        return o;
    }

    /** A failure result with a code the callers compare. */
    public static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", STATUS_FAIL);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** The address of a file kept by keepFile(). */
    public String fileUrl(String id) {
        return url() + "/files/" + id;
    }

    /** Keeps an uploaded file; it is then served at fileUrl(id). */
    public String keepFile(CloudCall.Upload upload) {
        String id = store.newId() + "-" + (upload.fileName == null ? "file" : upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        uploads.put(id, upload);
        if (folder != null) {
            try {
                File file = new File(folder, "files/" + id);
                file.getParentFile().mkdirs();
                java.nio.file.Files.write(file.toPath(), upload.data);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return id;
    }

    /** A kept file by id (also one kept in the folder by an earlier run), or null. */
    public CloudCall.Upload upload(String id) {
        CloudCall.Upload up = uploads.get(id);
        File file = folder == null || id.contains("/") || id.contains("..") ? null : new File(folder, "files/" + id);
        if (up == null && file != null && file.isFile()) {
            try {
                up = new CloudCall.Upload(id, null, java.nio.file.Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                return null;
            }
        }
        return up;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/model/api/")) {
                api(ex, path.substring(11));
            } else if (path.startsWith("/iotcloud/api/")) {
                api(ex, path.substring(14));
            } else if (path.startsWith("/files/") && upload(path.substring(7)) != null) {
                CloudCall.Upload up = upload(path.substring(7));
                reply(ex, 200, up.contentType == null ? "application/octet-stream" : up.contentType, up.data);
            } else if (pages.containsKey(path.substring(1))) {
                reply(ex, 200, "text/html; charset=utf-8", pages.get(path.substring(1)).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws Exception {
        Handler handler = handlers.get(name);
        if (handler == null) {
            handler = handlersNoCase.get(name.toLowerCase(Locale.ROOT));
        }
        CloudCall call = new CloudCall(name, this);
        readParams(ex, call);
        JsonObject result;
        int status = 200;
        if (handler == null) {
            System.err.println("cloud stub: no handler for api/" + name);
            status = 404;
            result = error(CODE_BAD_PARAMS, "no such endpoint: " + name);
        } else {
            result = handler.handle(call);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        if (handler != null && whole.contains(name.toLowerCase(Locale.ROOT))) {
            envelope = result;
        }
        for (Map.Entry<String, String> h : call.replyHeaders.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        reply(ex, status, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void readParams(HttpExchange ex, CloudCall call) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            readForm(query, call);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            readMultipart(body, type, call);
        } else if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    call.add(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), call);
        }
    }

    private static void readForm(String form, CloudCall call) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            call.add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void readMultipart(byte[] body, String type, CloudCall call) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    call.files.computeIfAbsent(name, k -> new java.util.ArrayList<>()).add(new CloudCall.Upload(fileName, contentType, data));
                } else {
                    call.add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String attr) {
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.startsWith(attr + "=")) {
                return part.substring(attr.length() + 1).replace("\"", "");
            }
        }
        return null;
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
