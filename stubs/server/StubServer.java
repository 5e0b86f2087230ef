// Stand-in for the app's servers (its API, the drama book host and the manga site), none of which a
// registry serves. A small HTTP server that answers from data files:
//   GET /a/b?x=1  ->  data/a/b@x=1 if it exists, else data/a/b (a folder answers with its "index" file);
//   a file F.status beside F holds the status code to answer with (F's bytes are the body), and F.delay
//   the milliseconds to wait before answering (a slow server).
// Range requests are honoured, so media players can seek. GET /__requests lists the requests seen
// (method, path and headers), so tests can check what the app sent.
// Run: java stubs/server/StubServer.java [port, 0 = any free one] [data folder]; it prints "listening <port>".
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final List<String> requests = new CopyOnWriteArrayList<>();
    static final Map<String, String> TYPES = Map.ofEntries(
            Map.entry("json", "application/json"), Map.entry("html", "text/html; charset=utf-8"),
            Map.entry("mp4", "video/mp4"), Map.entry("m3u8", "application/vnd.apple.mpegurl"),
            Map.entry("ts", "video/mp2t"), Map.entry("vtt", "text/vtt"), Map.entry("srt", "application/x-subrip"),
            Map.entry("png", "image/png"), Map.entry("jpg", "image/jpeg"), Map.entry("webp", "image/webp"),
            Map.entry("js", "application/javascript"), Map.entry("txt", "text/plain"));

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("listening " + server.getAddress().getPort());
        System.out.flush();
    }

    static void handle(HttpExchange ex, Path data) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        StringBuilder seen = new StringBuilder(ex.getRequestMethod() + " " + ex.getRequestURI());
        ex.getRequestHeaders().forEach((k, v) -> seen.append('\t').append(k).append(": ").append(String.join(",", v)));
        requests.add(seen.toString());
        if (path.equals("/__requests")) {
            send(ex, 200, "text/plain", String.join("\n", requests).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        Path file = data.resolve(path.substring(1)).normalize();
        if (!file.startsWith(data)) {
            send(ex, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        if (query != null) {
            Path withQuery = file.resolveSibling(file.getFileName() + "@" + URLDecoder.decode(query, StandardCharsets.UTF_8).replace('/', '_'));
            if (Files.isRegularFile(withQuery)) file = withQuery;
        }
        if (Files.isDirectory(file)) file = file.resolve("index");
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", ("no data for " + path).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        Path statusFile = file.resolveSibling(file.getFileName() + ".status");
        int status = Files.isRegularFile(statusFile) ? Integer.parseInt(Files.readString(statusFile).trim()) : 200;
        Path delayFile = file.resolveSibling(file.getFileName() + ".delay");
        if (Files.isRegularFile(delayFile)) {
            try {
                Thread.sleep(Long.parseLong(Files.readString(delayFile).trim()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        String name = file.getFileName().toString().replaceAll("@.*$", "");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        String type = TYPES.getOrDefault(ext, name.equals("index") ? "text/html; charset=utf-8" : "application/octet-stream");
        send(ex, status, type, Files.readAllBytes(file), ex.getRequestHeaders().getFirst("Range"));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body, String range) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0, to = body.length - 1;
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        // An HTTP server answers 416 to a range that starts past the end, but this one answers 206
        // with an empty body. For example, bytes=500- on a 100-byte file gives from 500, to 99,
        // length 0 and Content-Range bytes 500-99/100.
        if (status == 200 && m != null && m.matches() && body.length > 0) {
            if (!m.group(1).isEmpty()) from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(Integer.parseInt(m.group(2)), body.length - 1);
            if (m.group(1).isEmpty() && !m.group(2).isEmpty()) {
                from = Math.max(0, body.length - Integer.parseInt(m.group(2)));
                to = body.length - 1;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        int length = Math.max(0, to - from + 1);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || length == 0 ? -1 : length);
        if (!head && length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body, from, length);
            }
        }
    }
}
