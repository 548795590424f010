// Stand-in for the host/cloud/push servers and the network printers the app talks to: the host API on
// hostPort (bare paths), the cloud API on cloudPort (/RoundTable/RoundTableApi/<path>), the push
// WebSocket on pushPort (/push), all on 127.0.0.1, and raw-TCP network printers on printerPort at
// 127.0.0.1 and 127.0.0.2, sharing one in-memory shop seeded from stubs/server/shop.json; the host port also serves the files
// of stubs/server/files (GET /files/name: the shop's advert image).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class StandInServer {

    /** One API path: the decoded form fields in, the JSON answer out. */
    interface Route {
        Object handle(Map<String, String> p);
    }

    static final String CLOUD_PREFIX = "/RoundTable/RoundTableApi/";

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private final ShopState state;
    private final List<HttpServer> http = new ArrayList<>();
    private final List<byte[]> printerJobs = Collections.synchronizedList(new ArrayList<byte[]>());
    private int busy;
    private long lastAnswer = System.currentTimeMillis();
    private final List<ServerSocket> printers = new ArrayList<>();
    private PushServer push;

    private StandInServer(String shopJson) {
        state = new ShopState(shopJson);
    }

    public static StandInServer start(int hostPort, int cloudPort, int pushPort, int printerPort) throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ServerSocket printer = new ServerSocket(printerPort, 50, lo);
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/shop.json")), StandardCharsets.UTF_8);
        StandInServer s = new StandInServer(json.replace("${printerPort}", String.valueOf(printer.getLocalPort()))
                .replace("${hostPort}", String.valueOf(hostPort)));
        s.printers.add(printer);
        try {
            Map<String, Route> hostRoutes = new HashMap<>(), cloudRoutes = new HashMap<>();
            new HostApi(s.state).register(hostRoutes);
            new CloudApi(s.state).register(cloudRoutes);
            s.serve(hostPort, "/", hostRoutes);
            s.http.get(0).createContext("/files/", s::file);
            s.serve(cloudPort, CLOUD_PREFIX, cloudRoutes);
            s.push = new PushServer(new ServerSocket(pushPort, 50, lo), s.pool);
            s.printers.add(new ServerSocket(printer.getLocalPort(), 50, InetAddress.getByName("127.0.0.2")));
            for (ServerSocket p : s.printers) s.pool.execute(() -> s.acceptPrintJobs(p));
        } catch (IOException | RuntimeException e) {
            s.stop();
            throw e;
        }
        return s;
    }

    public void stop() {
        for (HttpServer h : http) h.stop(0);
        for (ServerSocket p : printers) closeQuietly(p);
        if (push != null) push.close();
        pool.shutdownNow();
        try {
            // a closed listening socket lets its port go only once its accept thread has left
            pool.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Milliseconds since the last HTTP answer, or 0 while a request is being answered. */
    public synchronized long quietFor() {
        return busy > 0 ? 0 : System.currentTimeMillis() - lastAnswer;
    }

    private synchronized void answering(boolean start) {
        busy += start ? 1 : -1;
        lastAnswer = System.currentTimeMillis();
    }

    /** What the printer listener received, one entry per connection that sent bytes. */
    public List<byte[]> printerJobs() {
        synchronized (printerJobs) {
            return new ArrayList<>(printerJobs);
        }
    }

    /** The last verification code texted to the member phone tel, or null. */
    public String textedCode(String tel) {
        synchronized (state) {
            return state.texts.get(tel);
        }
    }

    /** Sends a text frame to every connected push client. */
    public void push(String text) {
        push.send(text);
    }

    /** The query strings of the push clients that connected (e.g. "sn=...&sign=..."), in order. */
    public List<String> pushConnections() {
        return push.connections();
    }

    // ---------------------------------------------------------------- HTTP

    static Map<String, Object> result(String code, String msg) {
        return map("errcode", code, "errmsg", msg);
    }

    /** A JSON object from key, value, key, value... */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** errcode "0" plus the given key, value, key, value... */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = result("0", "");
        m.putAll(map(kv));
        return m;
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw ShopState.fail("缺少参数：" + key);
        return v;
    }

    private void serve(int port, String prefix, Map<String, Route> routes) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        h.createContext(prefix, handler(prefix, routes));
        h.setExecutor(pool);
        h.start();
        http.add(h);
    }

    private HttpHandler handler(String prefix, Map<String, Route> routes) {
        return ex -> {
            answering(true);
            try {
                Route route = routes.get(ex.getRequestURI().getPath().substring(prefix.length()));
                if (route == null || !"POST".equals(ex.getRequestMethod())) {
                    reply(ex, 404, result("404", "接口不存在"));
                    return;
                }
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                Object answer;
                synchronized (state) {
                    try {
                        answer = route.handle(form);
                    } catch (ShopState.Fail f) {
                        answer = result(f.code, f.getMessage());
                    } catch (RuntimeException e) {
                        answer = result("1", "参数错误：" + e.getMessage());
                    }
                }
                reply(ex, 200, answer);
            } catch (Exception e) {
                reply(ex, 500, result("500", "服务器错误：" + e));
            } finally {
                ex.close();
                answering(false);
            }
        };
    }

    private void reply(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /files/name: the file stubs/server/files/name (the shop's advert image). */
    private void file(HttpExchange ex) throws IOException {
        try {
            Path f = Paths.get("stubs/server/files", ex.getRequestURI().getPath().substring("/files/".length()));
            if (!"GET".equals(ex.getRequestMethod()) || !Files.isRegularFile(f)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(f);
            ex.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(f.toString()));
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    // ---------------------------------------------------------------- network printer (raw TCP)

    private void acceptPrintJobs(ServerSocket printer) {
        while (!printer.isClosed()) {
            Socket accepted = null;
            try {
                final Socket sock = accepted = printer.accept();
                pool.execute(() -> {
                    try (Socket c = sock) {
                        byte[] job = readAll(c.getInputStream());
                        if (job.length > 0) printerJobs.add(job);
                    } catch (IOException ignored) {
                        // the sender went away mid-job; nothing was printed
                    }
                });
            } catch (IOException | RejectedExecutionException e) {
                closeQuietly(accepted);    // closed, or accepted while the stand-in stops
                return;
            }
        }
    }

    static void closeQuietly(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
