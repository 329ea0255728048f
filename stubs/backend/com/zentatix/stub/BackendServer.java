// Stand-in for the app's backend: HTTP transport, request parsing, signature checks and reply envelopes.
package com.zentatix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zentatix.backend.video.VideoPlatformStub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 only. Settings: port (0 = any free port), dataFile (the starting data,
 * relative to the working directory), deviceLimit (devices per account, default 3), videoPort (when set, the video
 * platform stand-in runs beside it with the cameras of the data's video points).
 */
public class BackendServer {
    private final Properties settings;
    private final Backend backend;
    private HttpServer http;
    private ExecutorService pool;
    private VideoPlatformStub video;

    public BackendServer(Properties settings) throws IOException {
        this.settings = settings;
        backend = new Backend(Paths.get(settings.getProperty("dataFile", "stubs/backend/backend-data.json")),
                Integer.parseInt(settings.getProperty("deviceLimit", "3")));
    }

    /** Adds a satellite hotspot to the live data, for a test running in the same process */
    public void addHotspot(String json) {
        synchronized (backend) {
            backend.addHotspot(json);
        }
    }

    /** Adds a document to the library, for a test running in the same process */
    public void addDocument(String json) {
        synchronized (backend) {
            backend.addDocument(json);
        }
    }

    /** @return the bound port */
    public synchronized int start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"),
                Integer.parseInt(settings.getProperty("port", "18080"))), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        if (settings.getProperty("videoPort") != null) {
            video = new VideoPlatformStub(Integer.parseInt(settings.getProperty("videoPort")),
                    Paths.get(settings.getProperty("dataFile", "stubs/backend/backend-data.json")));
            video.start();
        }
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
        if (video != null) video.stop();
        video = null;
    }

    /** The video platform stand-in, null without videoPort */
    public VideoPlatformStub video() {
        return video;
    }

    /** args[0]: settings file, default stubs/backend/server.properties */
    public static void main(String[] args) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(Paths.get(args.length > 0 ? args[0] : "stubs/backend/server.properties"))) {
            p.load(r);
        }
        System.out.println("Backend stand-in on http://127.0.0.1:" + new BackendServer(p).start() + "/");
    }

    /** One request: parameters with lower-case names (query, form, multipart text parts) */
    static final class Req {
        String method, path, base;
        byte[] body = new byte[0];
        final Map<String, String> p = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        Backend.Session s;

        String get(String name) {
            return p.get(name);
        }
    }

    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** A raw reply for endpoints outside the signed envelope */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(String text) {
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String text) {
            return new Reply(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = parse(ex);
            synchronized (backend) {
                reply = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Req r) throws Exception {
        Backend.Route route = backend.routes.get(r.path.replaceAll("^/+|/+$", "").toLowerCase());
        if (route == null) {
            return backend.file(r);
        }
        if (route.kind == Backend.OPEN) {
            return (Reply) route.handler.handle(r);
        }
        r.s = backend.sessions.get(r.get("token"));
        StringBuilder text = new StringBuilder().append(r.get("token")).append(r.get("deviceid"));
        String[] names = route.params.clone();
        Arrays.sort(names);
        for (String n : names) {
            // Retrofit leaves a null field out, while the app signs it as the text "null"
            text.append(r.get(n));
        }
        boolean ok = r.s != null && r.s.deviceId.equals(r.get("deviceid"))
                && Crypto.verify(text.toString(), r.get("signature"), r.s.clientKey);
        if (!ok) {
            // A status reply is signed when the session is known, so the app shows "验证未通过"
            Backend.Session signer = route.kind == Backend.STATUS ? r.s : null;
            return envelope(Backend.status("51007"), signer, r);
        }
        Object out = route.handler.handle(r);
        return out == null ? envelope(Backend.status("51002"), null, r) : envelope((JsonElement) out, r.s, r);
    }

    /** {"Data":"<JSON text>","Signature":"<server signature of that text or empty>"} */
    static Reply envelope(JsonElement data, Backend.Session signer, Req r) {
        String text = Backend.absolute(data, r.base).toString();
        JsonObject o = new JsonObject();
        o.addProperty("Data", text);
        o.addProperty("Signature", signer == null ? "" : Crypto.sign(text, signer.serverKey));
        return Reply.json(o.toString());
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
        form(r, ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            r.body = buf.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(r, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (r.body.length > 0 && r.body[0] != '{') {
            form(r, new String(r.body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            r.p.put(k.toLowerCase(), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, String boundary) throws IOException {
        byte[] b = r.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int start = i + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.matches("(?is).*\\bfilename=\".*")) {
                String file = URLDecoder.decode(head.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"), "UTF-8");
                r.files.add(new Upload(file, content));
            } else {
                r.p.put(name.toLowerCase(), new String(content, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
