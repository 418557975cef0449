package beauty.sweetselfie.camera.mackup.photoeditfeatures.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's filters. Each configuration is a list of colour steps applied in order:
 * {@code saturation s} (0 grey, 1 unchanged), {@code contrast c} (around mid-grey),
 * {@code brightness b} (added to each channel, 0-255 units), {@code scale r g b} (channel gains),
 * {@code sepia k} (0 unchanged, 1 full sepia). They combine into one colour matrix.
 */
public class Filterutils {

    /**
     * Entry 0 is the original photo.
     */
    public static final String[] EFFECT_CONFIGS = {
            "",
            "saturation 0",
            "sepia 1",
            "saturation 1.6 contrast 1.15",
            "saturation 0.5 brightness 25",
            "scale 1.12 1 0.85",
            "scale 0.88 1 1.15",
            "contrast 1.4",
            "saturation 0 contrast 1.5",
            "sepia 0.5 brightness -20",
            "scale 1 1.1 0.9 saturation 1.2"
    };

    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};

    /**
     * The colour matrix a configuration describes.
     *
     * @throws IllegalArgumentException for an unknown step or a missing number
     */
    public static ColorMatrix toColorMatrix(String config) {
        ColorMatrix result = new ColorMatrix();
        String[] tokens = config.trim().isEmpty() ? new String[0] : config.trim().split("\\s+");
        int i = 0;
        try {
            while (i < tokens.length) {
                String step = tokens[i++];
                ColorMatrix m = new ColorMatrix();
                float v = Float.parseFloat(tokens[i++]);
                switch (step) {
                    case "saturation":
                        m.setSaturation(v);
                        break;
                    case "contrast":
                        float t = 128f * (1f - v);
                        m.set(new float[]{v, 0, 0, 0, t, 0, v, 0, 0, t, 0, 0, v, 0, t, 0, 0, 0, 1, 0});
                        break;
                    case "brightness":
                        m.set(new float[]{1, 0, 0, 0, v, 0, 1, 0, 0, v, 0, 0, 1, 0, v, 0, 0, 0, 1, 0});
                        break;
                    case "scale":
                        m.setScale(v, Float.parseFloat(tokens[i++]), Float.parseFloat(tokens[i++]), 1f);
                        break;
                    case "sepia":
                        float[] a = m.getArray();
                        for (int k = 0; k < 20; k++) {
                            a[k] += (SEPIA[k] - a[k]) * v;
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown filter step: " + step);
                }
                result.postConcat(m);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            throw new IllegalArgumentException("Bad filter configuration: " + config, e);
        }
        return result;
    }

    /**
     * A new bitmap: the photo through the configuration's colour matrix.
     */
    public static Bitmap applyFilter(Bitmap source, String config) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(toColorMatrix(config)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * One preview per entry of {@link #EFFECT_CONFIGS}, in that order.
     */
    public static List<Bitmap> getLstBitmapWithFilter(Bitmap thumbnail) {
        List<Bitmap> previews = new ArrayList<>();
        for (String config : EFFECT_CONFIGS) {
            previews.add(applyFilter(thumbnail, config));
        }
        return previews;
    }

    /**
     * A mutable ARGB_8888 copy.
     */
    public static Bitmap cloneBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
