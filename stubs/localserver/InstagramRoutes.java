// Local replacement for Instagram's servers (part of LocalServer): a plain stand-in for the sign-in
// page that sets the two session cookies, the story tray, one user's stories and the media files,
// all built from a folder of accounts that the run or test makes.
package localserver;

import beauty.sweetselfie.camera.mackup.activity.InstaLoginActivity;
import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;
import beauty.sweetselfie.camera.mackup.util.CommonclassForAPI;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The folder: {@code account.properties} (username, password, pk: the one login the sign-in page
 * takes) and one sub-folder per followed account, named {@code <pk>-<username>}, holding its
 * stories: each .jpg/.png is a photo story, each .mp4 a video story whose cover is the picture of
 * the same name; {@code avatar.*} is the account's picture. The tray lists every account folder;
 * the API routes answer 403 without the session cookies the sign-in page set. Read at each request.
 */
public final class InstagramRoutes {
    private static final String LOGIN = "/" + InstaLoginActivity.LOGIN_PATH;
    private static final String TRAY = "/" + CommonclassForAPI.STORIES_PATH;
    private static final String USERS = "/" + CommonclassForAPI.USERS_PATH;
    private static final String MEDIA = "/media/";

    private InstagramRoutes() {
    }

    /** Adds the routes; returns the URL setting that points the app here. */
    public static Map<String, String> register(LocalServer server, File folder) {
        Map<String, String> sessions = new ConcurrentHashMap<>();
        server.route(LOGIN, ex -> login(ex, folder, sessions));
        server.route(TRAY, ex -> {
            if (signedIn(ex, sessions)) {
                LocalServer.send(ex, 200, "application/json", tray(server, folder));
            }
        });
        server.route(USERS, ex -> {
            String rest = ex.getRequestURI().getPath().substring(USERS.length());
            if (!rest.endsWith(CommonclassForAPI.FULL_DETAIL_PATH)) {
                LocalServer.send(ex, 404, "text/plain", "not found");
            } else if (signedIn(ex, sessions)) {
                String pk = rest.substring(0, rest.length() - CommonclassForAPI.FULL_DETAIL_PATH.length());
                LocalServer.send(ex, 200, "application/json", stories(server, account(folder, pk)));
            }
        });
        // Media are open, as on a CDN: only files inside an account folder.
        server.route(MEDIA, ex -> {
            File file = new File(folder, ex.getRequestURI().getPath().substring(MEDIA.length()));
            File parent = file.getCanonicalFile().getParentFile();
            if (!file.isFile() || parent == null || !folder.getCanonicalFile().equals(parent.getParentFile())) {
                LocalServer.send(ex, 404, "text/plain", "not found");
            } else {
                LocalServer.send(ex, 200, LocalServer.contentType(file.getName()), Files.readAllBytes(file.toPath()));
            }
        });
        return Collections.singletonMap(BaseUrl.INSTAGRAM, server.url("/"));
    }

    /** GET: the form. POST with the account's login: the cookies ds_user_id and sessionid. */
    private static void login(HttpExchange ex, File folder, Map<String, String> sessions) throws IOException {
        String error = "";
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Properties account = new Properties();
            try (InputStream in = new FileInputStream(new File(folder, "account.properties"))) {
                account.load(in);
            }
            String pk = account.getProperty("pk", "");
            if (!pk.isEmpty() && account.getProperty("username", "").equals(form.get("username"))
                    && account.getProperty("password", "").equals(form.get("password"))) {
                String session = UUID.randomUUID().toString().replace("-", "");
                sessions.put(session, pk);
                // Sets only the ds_user_id and sessionid cookies, unlike Instagram's own sign-in,
                // which also sets other cookies such as csrftoken.
                ex.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + pk + "; Path=/");
                ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + session + "; Path=/; HttpOnly");
                LocalServer.send(ex, 200, "text/html", "<html><body><p>Signed in as " + html(form.get("username")) + "</p></body></html>");
                return;
            }
            error = "<p>Sorry, your username or password was incorrect.</p>";
        }
        LocalServer.send(ex, 200, "text/html", "<html><body><h1>Sign in</h1>" + error
                + "<form method=\"post\" action=\"" + LOGIN + "\">"
                + "<input name=\"username\" placeholder=\"Username\"><input name=\"password\" type=\"password\" placeholder=\"Password\">"
                + "<button type=\"submit\">Log in</button></form></body></html>");
    }

    /** Whether the request carries a session this server gave out; else answers 403. */
    private static boolean signedIn(HttpExchange ex, Map<String, String> sessions) throws IOException {
        Map<String, String> cookies = new HashMap<>();
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                cookies.put(pair[0], pair.length == 2 ? pair[1] : "");
            }
        }
        String pk = sessions.get(cookies.getOrDefault("sessionid", ""));
        if (pk != null && pk.equals(cookies.get("ds_user_id"))) {
            return true;
        }
        LocalServer.send(ex, 403, "application/json", "{\"message\":\"login_required\",\"status\":\"fail\"}");
        return false;
    }

    private static String tray(LocalServer server, File folder) {
        List<String> tray = new ArrayList<>();
        for (File account : accounts(folder)) {
            String[] name = account.getName().split("-", 2);
            File avatar = picture(account, "avatar");
            tray.add("{\"user\":{\"pk\":" + name[0] + ",\"username\":" + quote(name[1]) + ",\"full_name\":" + quote(name[1])
                    + ",\"profile_pic_url\":" + quote(avatar == null ? "" : media(server, avatar)) + "}}");
        }
        return "{\"tray\":[" + String.join(",", tray) + "]}";
    }

    /** An account's stories in file-name order; an unknown account has none. */
    private static String stories(LocalServer server, File account) {
        List<String> items = new ArrayList<>();
        File[] files = account == null ? null : account.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                String base = dot < 0 ? name : name.substring(0, dot);
                boolean video = name.endsWith(".mp4");
                File cover = video ? picture(account, base) : file;
                if (base.equals("avatar") || (!video && !isPicture(name)) || (!video && new File(account, base + ".mp4").isFile())) {
                    continue;
                }
                String pk = account.getName().split("-", 2)[0];
                items.add("{\"id\":" + quote(base + "_" + pk) + ",\"media_type\":" + (video ? 2 : 1)
                        + ",\"image_versions2\":{\"candidates\":[" + (cover == null ? "" : "{\"url\":" + quote(media(server, cover)) + "}") + "]}"
                        + (video ? ",\"video_versions\":[{\"url\":" + quote(media(server, file)) + "}]" : "") + "}");
            }
        }
        return "{\"reel_feed\":{\"items\":[" + String.join(",", items) + "]}}";
    }

    private static List<File> accounts(File folder) {
        File[] dirs = folder.listFiles(f -> f.isDirectory() && f.getName().matches("\\d+-.+"));
        List<File> list = dirs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(dirs));
        list.sort(null);
        return list;
    }

    private static File account(File folder, String pk) {
        for (File account : accounts(folder)) {
            if (account.getName().startsWith(pk + "-")) {
                return account;
            }
        }
        return null;
    }

    private static File picture(File account, String base) {
        for (String ext : new String[]{".jpg", ".png"}) {
            if (new File(account, base + ext).isFile()) {
                return new File(account, base + ext);
            }
        }
        return null;
    }

    private static boolean isPicture(String name) {
        return name.endsWith(".jpg") || name.endsWith(".png");
    }

    private static String media(LocalServer server, File file) {
        return server.url(MEDIA + file.getParentFile().getName() + "/" + file.getName());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A JSON string literal. */
    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
