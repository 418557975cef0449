// Local replacement for the sticker store server (part of LocalServer): the category list, the
// pack zips and the thumbnails, all built from a folder of packs.
package localserver;

import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A pack is a sub-folder of the packs folder holding png stickers, e.g. {@code hearts/a.png}; its
 * category is "Hearts", its zip holds {@code hearts/a.png ...}, its thumbnail is {@code hearts.png}
 * next to the folder if there is one, else the pack's first png. Packs are read at each request.
 */
public final class StickerRoutes {
    public static final String ZIP_PATH = "/application/category/zip/";

    private StickerRoutes() {
    }

    /** Adds GET /category, /application/category/zip/&lt;name&gt;.zip and /thumbs/...; returns the URL settings. */
    public static Map<String, String> register(LocalServer server, File packs) {
        server.route("/category", ex -> LocalServer.send(ex, 200, "application/json", categories(server, packs)));
        server.route(ZIP_PATH, ex -> {
            String name = ex.getRequestURI().getPath().substring(ZIP_PATH.length());
            File pack = new File(packs, name.replaceFirst("\\.zip$", ""));
            if (!name.endsWith(".zip") || name.contains("/") || stickers(pack).isEmpty()) {
                LocalServer.send(ex, 404, "text/plain", "no pack " + name);
            } else {
                LocalServer.send(ex, 200, "application/zip", zip(pack));
            }
        });
        server.files("/thumbs/", packs);
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put(BaseUrl.STICKERS, server.url("/"));
        settings.put(BaseUrl.STICKER_ZIPS, server.url(ZIP_PATH));
        return settings;
    }

    private static String categories(LocalServer server, File packs) {
        List<String> data = new ArrayList<>();
        File[] folders = packs.listFiles(File::isDirectory);
        if (folders != null) {
            Arrays.sort(folders);
            for (File pack : folders) {
                List<File> stickers = stickers(pack);
                if (stickers.isEmpty()) {
                    continue;
                }
                String name = pack.getName();
                String thumb = new File(packs, name + ".png").isFile() ? name + ".png" : name + "/" + stickers.get(0).getName();
                int id = data.size() + 1;
                data.add("{\"id\":" + id
                        + ",\"category_name\":" + quote(Character.toUpperCase(name.charAt(0)) + name.substring(1))
                        + ",\"category_small_thumb\":" + quote(server.url("/thumbs/" + thumb))
                        + ",\"category_big_thumb\":" + quote(server.url("/thumbs/" + thumb))
                        + ",\"is_lock\":0,\"category_zip_url\":" + quote(server.url(ZIP_PATH + name + ".zip"))
                        + ",\"order\":\"" + id + "\"}");
            }
        }
        return "{\"data\":[" + String.join(",", data) + "]}";
    }

    /** A JSON string literal. */
    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static List<File> stickers(File pack) {
        File[] files = pack.listFiles((dir, n) -> n.endsWith(".png"));
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(null);
        return list;
    }

    /** The pack's files under a top folder named like the zip, as the app unpacks it. */
    private static byte[] zip(File pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = pack.listFiles(File::isFile);
            Arrays.sort(files);
            // The folder entry comes first: the app's unzip makes folders only from their entries.
            zip.putNextEntry(new ZipEntry(pack.getName() + "/"));
            zip.closeEntry();
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(pack.getName() + "/" + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
