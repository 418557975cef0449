// Local replacement for Facebook's pages and video/photo servers (part of LocalServer): pages that
// carry og:video / og:image meta tags, and the media files they point at, all from a folder that
// the run or test makes. The app takes only links whose host holds "facebook.com": map such a name
// to 127.0.0.1 (the JVM's -Djdk.net.hosts.file) and open http://www.facebook.com:<port>/fb/<page>.
package localserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

/**
 * The folder: one {@code <page>.page} file per page (properties {@code video=} and/or {@code image=},
 * each a media file of the folder, optionally with a query, e.g. {@code clip.mp4?x=1}, or a full
 * http URL) served at {@code /fb/<page>}; the media files themselves at {@code /fb/media/<file>}.
 * A page with neither key has no og: tags. Read at each request.
 */
public final class FacebookRoutes {
    public static final String PAGES = "/fb/";
    public static final String MEDIA = "/fb/media/";

    private FacebookRoutes() {
    }

    /** Adds the routes; there is no URL setting (the page links are the user's). */
    public static Map<String, String> register(LocalServer server, File folder) {
        server.files(MEDIA, folder);
        server.route(PAGES, ex -> {
            String name = ex.getRequestURI().getPath().substring(PAGES.length());
            File page = new File(folder, name + ".page");
            if (name.isEmpty() || name.contains("/") || !page.isFile()) {
                LocalServer.send(ex, 404, "text/html", "<html><body>This content isn't available</body></html>");
                return;
            }
            Properties tags = new Properties();
            try (InputStream in = new FileInputStream(page)) {
                tags.load(in);
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                    .append("<meta property=\"og:title\" content=\"").append(attr(name)).append("\">");
            for (String tag : new String[]{"image", "video"}) {
                String value = tags.getProperty(tag, "").trim();
                if (!value.isEmpty()) {
                    String url = value.startsWith("http") ? value : server.url(MEDIA + value);
                    html.append("<meta property=\"og:").append(tag).append("\" content=\"").append(attr(url)).append("\">");
                }
            }
            html.append("</head><body><h1>").append(attr(name)).append("</h1></body></html>");
            LocalServer.send(ex, 200, "text/html", html.toString());
        });
        return Collections.emptyMap();
    }

    private static String attr(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
