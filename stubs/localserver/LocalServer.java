// Local replacement for the app's servers (sticker store, house ads, Instagram, Facebook
// pages, media), which can't be had: a plain com.sun.net.httpserver server on 127.0.0.1 and a free
// port, serving only the data a run or a test gives it.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()}, add routes, point the app's URL settings at {@link #url(String)}.
 * A feature adds its routes in its own file as a {@link Feature} and one line in {@link #FEATURES}.
 */
public class LocalServer {

    /** Adds a feature's routes serving the data in a folder; returns the system properties to set. */
    public interface Feature {
        Map<String, String> register(LocalServer server, File folder) throws IOException;
    }

    /** The features main() knows, by the name given on its command line. */
    public static final Map<String, Feature> FEATURES = new LinkedHashMap<>();

    static {
        FEATURES.put("stickers", StickerRoutes::register);
        FEATURES.put("houseAds", HouseAdRoutes::register);
        FEATURES.put("instagram", InstagramRoutes::register);
        FEATURES.put("facebook", FacebookRoutes::register);
    }

    private final HttpServer server;
    private final ExecutorService executor;

    private LocalServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        this.server.setExecutor(this.executor);
        this.server.start();
    }

    /** Starts an empty server on 127.0.0.1 and a free port; unknown paths answer 404. */
    public static LocalServer start() throws IOException {
        return new LocalServer();
    }

    public int port() {
        return this.server.getAddress().getPort();
    }

    /** The absolute URL of a path on this server, e.g. url("/category"). */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /**
     * Serves a path: a path ending in "/" takes every path below it, any other only itself.
     * A handler that throws answers 500.
     */
    public LocalServer route(String path, HttpHandler handler) {
        this.server.createContext(path, exchange -> {
            try {
                if (!path.endsWith("/") && !exchange.getRequestURI().getPath().equals(path)) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    handler.handle(exchange);
                }
            } catch (IOException | RuntimeException e) {
                try {
                    send(exchange, 500, "text/plain", String.valueOf(e));
                } catch (IOException | RuntimeException ignored) {
                    // the answer was already started
                }
            } finally {
                exchange.close();
            }
        });
        return this;
    }

    /** Serves the files of a folder under a path prefix ending in "/", e.g. files("/media/", dir). */
    public LocalServer files(String prefix, File folder) {
        return route(prefix, ex -> {
            File file = new File(folder, ex.getRequestURI().getPath().substring(prefix.length()));
            boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
            if (!inside || !file.isFile()) {
                send(ex, 404, "text/plain", "not found");
            } else {
                send(ex, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
            }
        });
    }

    public void stop() {
        this.server.stop(0);
        this.executor.shutdownNow();
    }

    public static String contentType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    public static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with the bytes and their Content-Length. */
    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Command line: {@code java -cp target/classes localserver.LocalServer stickers=<folder> ...};
     * prints the -D settings that point the app here, then serves until stopped.
     */
    public static void main(String[] args) throws IOException {
        LocalServer server = start();
        StringBuilder properties = new StringBuilder();
        for (String arg : args) {
            String[] parts = arg.split("=", 2);
            Feature feature = FEATURES.get(parts[0]);
            if (feature == null || parts.length < 2) {
                System.err.println("usage: LocalServer " + String.join("|", FEATURES.keySet()) + "=<folder> ...");
                server.stop();
                System.exit(2);
            }
            feature.register(server, new File(parts[1])).forEach((k, v) -> properties.append(" -D").append(k).append('=').append(v));
        }
        System.out.println("Serving on " + server.url("/"));
        System.out.println("Settings:" + properties);
    }
}
