/*
 * Prepares Android library archives for the build. Each AAR in target/aar is unpacked, its jars
 * are extracted into the main or test class folder, and its XML resources are rewritten and
 * scanned for referenced ids. Those ids, plus the ones the app's own res uses, go into a generated
 * values/ids.xml. One aapt run over the app, library and generated folders then writes the R
 * sources and the resource package.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by Maven (generate-sources): unpacks the AARs that dependency:copy put in target/aar,
 * puts their classes on the class path, and runs Debian's aapt to make R and the resource package.
 * Arguments: basedir, then "res:" followed by the AARs whose res/ are linked, in -S order, then "pkg:"
 * followed by the library packages that read their own R.
 */
public class Aars {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        Path unpacked = target.resolve("aar-unpacked");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path rOut = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Path extraRes = target.resolve("generated-res");
        // Tokens after "res:" go to resOrder and those after "pkg:" go to packages; for example
        // "basedir res: a b pkg: x.y" gives resOrder [a, b] and packages [x.y].
        List<String> resOrder = new ArrayList<>(), packages = new ArrayList<>();
        List<String> current = null;
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("res:")) current = resOrder;
            else if (args[i].equals("pkg:")) current = packages;
            else current.add(args[i]);
        }
        Path stamp = target.resolve("aars.stamp");
        // Returns early when the stamp and the package exist and the app's res and assets trees,
        // pom.xml and the manifest are all older than the stamp. The stamp is written only after
        // aapt succeeds, and a missing res or assets tree counts as time 0.
        if (Files.exists(stamp) && Files.exists(apk)
                && newest(base.resolve("src/main/res")) < Files.getLastModifiedTime(stamp).toMillis()
                && newest(base.resolve("src/main/assets")) < Files.getLastModifiedTime(stamp).toMillis()
                && Files.getLastModifiedTime(base.resolve("pom.xml")).toMillis() < Files.getLastModifiedTime(stamp).toMillis()
                && Files.getLastModifiedTime(base.resolve("src/main/AndroidManifest.xml")).toMillis() < Files.getLastModifiedTime(stamp).toMillis()) {
            return;
        }
        // Sorted, so duplicate ids collapse and ids.xml comes out in the same order on each run.
        Set<String> usedIds = new TreeSet<>();
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(aarDir, "*.aar")) {
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replace(".aar", "");
                Path dir = unpacked.resolve(name);
                // Clears the earlier unpack so files dropped from a newer archive do not linger.
                deleteTree(dir);
                unzip(Files.newInputStream(aar), dir);
                // These two archives go to test-classes; all others go to classes.
                boolean test = name.equals("monitor") || name.equals("espresso-idling-resource");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                        for (Path lib : libs) jars.add(lib);
                    }
                }
                for (Path jar : jars) unzip(Files.newInputStream(jar), test ? testClasses : classes);
                Path res = dir.resolve("res");
                if (Files.isDirectory(res)) fixResources(res, usedIds);
            }
        }
        collectIds(base.resolve("src/main/res"), usedIds);
        Path values = extraRes.resolve("values");
        deleteTree(extraRes);
        Files.createDirectories(values);
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each id becomes an id item; for example, a reference to @id/title yields an item named
        // title.
        for (String id : usedIds) ids.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(values.resolve("ids.xml"), ids.append("</resources>\n").toString());

        // aapt gives the leftmost -S folder precedence, so the app's res wins over the libraries,
        // which follow in res: order, with the generated ids last. --auto-add-overlay lets later
        // folders add resources the earlier ones lack, and -m puts R under package folders in -J.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (String name : resOrder) {
            Path res = unpacked.resolve(name).resolve("res");
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        }
        cmd.add("-S"); cmd.add(extraRes.toString());
        // R classes are also written for the listed library packages, joined by colons.
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Files.createDirectories(rOut);
        cmd.addAll(List.of("-J", rOut.toString(), "-F", apk.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        // inheritIO shows aapt's output in the build log; a non-zero exit stops the build before
        // the stamp is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Files.writeString(stamp, "");
    }

    /**
     * Returns the latest modification time in the tree, the folder itself included, or 0 when the
     * folder does not exist.
     */
    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (var files = Files.walk(dir)) {
            return files.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Normalizing first means entries with ".." that would land outside dest are
                // skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var files = Files.walk(dir)) {
            // Reverse order puts each path after its children, so files and subfolders are deleted
            // before their folder.
            for (Path f : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }

    /**
     * Drops the format attribute, whether it comes before or after the name, from an attr in the
     * android namespace, keeping only the name.
     */
    static final Pattern ANDROID_FORMAT = Pattern.compile("<attr (?:format=\"[^\"]*\"\\s+)?(name=\"android:[^\"]+\")(?:\\s+format=\"[^\"]*\")?");
    /**
     * Turns a self-closing id element into the equivalent id item.
     */
    static final Pattern BARE_ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern USED_ID = Pattern.compile("[\">]@id/([A-Za-z0-9_]+)");

    /** Rewrites what aapt1 rejects in newer AARs and notes the ids they use. */
    static void fixResources(Path res, Set<String> used) throws IOException {
        // A file is written back only when a pattern changed it, and its ids are scanned from the
        // rewritten text.
        try (var files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(f);
                String fixed = ANDROID_FORMAT.matcher(text).replaceAll("<attr $1");
                fixed = BARE_ID.matcher(fixed).replaceAll("<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) Files.writeString(f, fixed);
                scanIds(fixed, used);
            }
        }
    }

    static void collectIds(Path res, Set<String> used) throws IOException {
        if (!Files.exists(res)) return;
        try (var files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                scanIds(Files.readString(f), used);
            }
        }
    }

    static void scanIds(String text, Set<String> used) {
        Matcher m = USED_ID.matcher(text);
        while (m.find()) used.add(m.group(1));
    }
}
