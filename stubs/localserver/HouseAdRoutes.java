// Local replacement for the house-ads server (part of LocalServer): the ad list the home screen's
// promo pager shows, built from a folder of ads, and the feedback form, recorded in that folder.
package localserver;

import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * An ad is a file {@code <id>.properties} in the ads folder with the keys of {@link #KEYS}; an
 * ads_icon or ads_media naming a file of the folder is served from {@code /api/files/}. Ads are
 * read at each request, in the order of their ids. Each feedback POST is appended to
 * {@code feedback.txt} in the folder, one JSON object a line.
 */
public final class HouseAdRoutes {
    public static final String API = "/api/";
    public static final String FEEDBACK_FILE = "feedback.txt";
    static final String[] KEYS = {"ads_url", "ads_title", "ads_icon", "ads_media", "ads_name", "ads_package_name"};
    static final String[] FORM = {"app_name", "package_name", "title", "description", "device_name", "android_version", "version"};

    private HouseAdRoutes() {
    }

    /** Adds GET /api/get-selfie-data, POST /api/feedback and /api/files/...; returns the URL setting. */
    public static Map<String, String> register(LocalServer server, File ads) {
        server.route(API + "get-selfie-data", ex -> LocalServer.send(ex, 200, "application/json", ads(server, ads)));
        server.route(API + "feedback", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                LocalServer.send(ex, 405, "application/json", "{\"status\":false,\"message\":\"POST only\"}");
                return;
            }
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            List<String> fields = new ArrayList<>();
            for (String key : FORM) {
                if (!form.containsKey(key)) {
                    LocalServer.send(ex, 400, "application/json", "{\"status\":false,\"message\":" + StickerRoutes.quote("missing " + key) + "}");
                    return;
                }
                fields.add(StickerRoutes.quote(key) + ":" + StickerRoutes.quote(form.get(key)));
            }
            synchronized (HouseAdRoutes.class) {
                Files.write(new File(ads, FEEDBACK_FILE).toPath(), ("{" + String.join(",", fields) + "}\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            LocalServer.send(ex, 200, "application/json", "{\"status\":true,\"message\":\"ok\"}");
        });
        server.files(API + "files/", ads);
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put(BaseUrl.HOUSE_ADS, server.url(API));
        return settings;
    }

    private static String ads(LocalServer server, File folder) throws IOException {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".properties"));
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        List<String> data = new ArrayList<>();
        for (File file : files) {
            Properties ad = new Properties();
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                ad.load(in);
            }
            StringBuilder json = new StringBuilder("{\"id\":").append(StickerRoutes.quote(file.getName().replaceFirst("\\.properties$", "")));
            for (String key : KEYS) {
                String value = ad.getProperty(key, "");
                if (key.equals("ads_icon") || key.equals("ads_media")) {
                    value = new File(folder, value).isFile() ? server.url(API + "files/" + value) : value;
                }
                json.append(',').append(StickerRoutes.quote(key)).append(':').append(StickerRoutes.quote(value));
            }
            data.add(json.append('}').toString());
        }
        return "{\"status\":true,\"message\":\"ok\",\"data\":[" + String.join(",", data) + "]}";
    }

    /** An application/x-www-form-urlencoded body as a map. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }
}
