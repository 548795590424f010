// Stand-in for the host/cloud/push servers and a network printer: the push WebSocket (ws://.../push,
// RFC 6455 over a plain socket). Clients must give sn (may be empty) and sign in the query; they get unmasked text
// frames from send(); their "ping" texts are ignored, control pings are answered with pongs.
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;

final class PushServer {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC11B65";

    private final ServerSocket server;
    private final ExecutorService pool;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final List<String> connections = Collections.synchronizedList(new ArrayList<String>());

    PushServer(ServerSocket server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
        pool.execute(this::acceptLoop);
    }

    List<String> connections() {
        synchronized (connections) {
            return new ArrayList<>(connections);
        }
    }

    void send(String text) {
        for (Socket c : clients) {
            try {
                frame(c, 0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                drop(c);
            }
        }
    }

    void close() {
        StandInServer.closeQuietly(server);
        for (Socket c : clients) drop(c);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket c = server.accept();
                pool.execute(() -> serve(c));
            } catch (IOException | RejectedExecutionException e) {
                return; // closed, or stopping: a client that came in just then is not served
            }
        }
    }

    private void drop(Socket c) {
        clients.remove(c);
        StandInServer.closeQuietly(c);
    }

    private void serve(Socket c) {
        try {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            String target = request.length > 1 ? request[1] : "";
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
            Map<String, String> q = StandInServer.parseForm(query);
            String key = headers.get("sec-websocket-key");
            if (!"/push".equals(path) || key == null || !"websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                refuse(c, "404 Not Found");
                return;
            }
            if (!q.containsKey("sn") || isEmpty(q.get("sign"))) {
                refuse(c, "401 Unauthorized");
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            OutputStream out = c.getOutputStream();
            synchronized (c) {
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            connections.add(query);
            clients.add(c);
            readFrames(c, in);
        } catch (Exception e) {
            // client gone or broken handshake
        } finally {
            drop(c);
        }
    }

    private void readFrames(Socket c, InputStream in) throws IOException {
        while (true) {
            int b0 = in.read(), b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            long len = b1 & 0x7F;
            if (len == 126) len = (in.read() << 8) | in.read();
            else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
            }
            byte[] mask = (b1 & 0x80) != 0 ? bytes(in, 4) : null;
            byte[] data = bytes(in, (int) len);
            for (int i = 0; mask != null && i < data.length; i++) data[i] ^= mask[i % 4];
            int op = b0 & 0x0F;
            if (op == 0x8) {                 // close: answer with close, then end
                frame(c, 0x8, data.length >= 2 ? new byte[]{data[0], data[1]} : new byte[0]);
                return;
            }
            if (op == 0x9) frame(c, 0xA, data);   // ping -> pong
            // text frames ("ping" every 30 s) and pongs need no answer
        }
    }

    private static void frame(Socket c, int op, byte[] data) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | op);
        if (data.length < 126) {
            f.write(data.length);
        } else if (data.length < 65536) {
            f.write(126);
            f.write(data.length >> 8);
            f.write(data.length & 0xFF);
        } else {
            f.write(127);
            for (int i = 7; i >= 0; i--) f.write((int) (((long) data.length >>> (8 * i)) & 0xFF));
        }
        f.write(data);
        synchronized (c) {
            c.getOutputStream().write(f.toByteArray());
            c.getOutputStream().flush();
        }
    }

    private static void refuse(Socket c, String status) throws IOException {
        c.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        c.getOutputStream().flush();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) if (b != '\r') sb.append((char) b);
        return sb.toString();
    }

    private static byte[] bytes(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, r; off < n; off += r) {
            r = in.read(b, off, n - off);
            if (r < 0) throw new IOException("closed");
        }
        return b;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
