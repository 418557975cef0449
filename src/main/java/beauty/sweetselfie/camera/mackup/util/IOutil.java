/*
 * Stream helpers: a close that ignores failures, a byte-by-byte read into an array, and a
 * line-by-line read into one string.
 */
package beauty.sweetselfie.camera.mackup.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOutil {
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads one byte per call until -1 and leaves is open for the caller to close; read errors
     * propagate.
     */
    public static byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        while (true) {
            int ch = is.read();
            if (ch == -1) {
                break;
            }
            bytestream.write(ch);
        }
        byte[] imgdata = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    public static String convertStreamToString(InputStream in) {
        // InputStreamReader without a charset decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        while (true) {
            try {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // readLine drops line breaks, so lines "a" and "b" come back as "ab".
                sb.append(line);
            } catch (IOException e2) {
                break;
            } catch (Throwable th) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e4) {
                    }
                }
                throw th;
            }
        }
        try {
            in.close();
        } catch (IOException e) {
        }
        return sb.toString();
    }
}
