/*
 * Stand-in for the image helpers of the GPU camera/filter library, which no registry serves: makes
 * the filter for each GPUFilterType (CPU filters: colour matrices for the colour filters, tints and
 * screen-blended light for the light filters, half reflections for the mirrors, radial darkening
 * for the vignettes), applies a filter off the main thread, saves JPEGs, and converts sizes.
 */
package common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import library.base.image.filter.gpu.GPUFilterType;
import library.base.image.filter.gpu.effect.LightGradientFilter;
import library.base.image.filter.gpu.effect.MirrorFilter;
import library.base.image.filter.gpu.filters.GPUImageColorMatrixFilter;
import library.base.image.filter.gpu.filters.GPUImageFilter;
import library.base.image.filter.gpu.filters.GPUImageFilterGroup;
import library.base.image.filter.gpu.filters.GPUImageVignetteFilter;
import library.base.image.filter.listener.OnPostFilteredListener;

public class ImageHelper {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    /**
     * A group holding the filter(s) of the type, always a GPUImageFilterGroup; Original and
     * NOFILTER give an empty group.
     */
    public static GPUImageFilter createFilter(Context context, GPUFilterType type) {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        switch (type) {
            case Original:
            case NOFILTER:
                break;
            case VIGNETTE_NORMAL:
                group.addFilter(new GPUImageVignetteFilter(0.5f, 1.0f, 0.6f));
                break;
            case VIGNETTE_BLUR:
                group.addFilter(new GPUImageVignetteFilter(0.3f, 1.0f, 0.75f));
                break;
            case VIGNETTE_ZOOM:
                group.addFilter(new GPUImageVignetteFilter(0.6f, 1.0f, 0.9f));
                break;
            case M1:
                group.addFilter(new MirrorFilter(MirrorFilter.Side.LEFT));
                break;
            case Mirror1:
                group.addFilter(new MirrorFilter(MirrorFilter.Side.RIGHT));
                break;
            case M3:
                group.addFilter(new MirrorFilter(MirrorFilter.Side.TOP));
                break;
            case Mirror2:
                group.addFilter(new MirrorFilter(MirrorFilter.Side.BOTTOM));
                break;
            case M5:
                group.addFilter(new MirrorFilter(MirrorFilter.Side.TOP_LEFT));
                break;
            default:
                float[] p = params(type);
                group.addFilter(colorFilter(p[0], p[1], p[2], p[3], p[4], p[5]));
                int glow = glow(type);
                if (glow != 0) {
                    group.addFilter(new LightGradientFilter(glow));
                }
        }
        return group;
    }

    /**
     * Saturation, contrast, brightness (added, 0..255), red, green and blue gains.
     */
    private static float[] params(GPUFilterType type) {
        switch (type) {
            case Y1978: return new float[]{0.4f, 0.9f, 10, 1.15f, 1.0f, 0.75f};
            case ALONE: return new float[]{0f, 1.2f, 0, 1, 1, 1};
            case APPLE: return new float[]{1.2f, 1.05f, 5, 1.05f, 1.1f, 0.9f};
            case BANANA: return new float[]{1.1f, 1.0f, 10, 1.1f, 1.08f, 0.8f};
            case Blackberry: return new float[]{0.8f, 1.15f, -10, 0.95f, 0.85f, 1.1f};
            case Cherry: return new float[]{1.2f, 1.05f, 0, 1.15f, 0.9f, 0.95f};
            case DIAMOND: return new float[]{0.9f, 1.2f, 10, 1.0f, 1.0f, 1.08f};
            case Dream: return new float[]{0.7f, 0.85f, 25, 1.05f, 0.95f, 1.1f};
            case Durian: return new float[]{1.1f, 1.0f, 0, 1.05f, 1.1f, 0.85f};
            case Grape: return new float[]{1.1f, 1.05f, -5, 1.05f, 0.85f, 1.15f};
            case LEMON: return new float[]{1.2f, 1.0f, 10, 1.05f, 1.1f, 0.8f};
            case Memories: return new float[]{0.5f, 0.9f, 15, 1.1f, 1.0f, 0.85f};
            case Miss: return new float[]{0.8f, 0.95f, 15, 1.1f, 0.95f, 1.0f};
            case MORNING: return new float[]{1.0f, 0.95f, 20, 1.05f, 1.05f, 0.95f};
            case OCEAN: return new float[]{1.1f, 1.05f, 0, 0.85f, 1.0f, 1.2f};
            case Orange: return new float[]{1.2f, 1.05f, 5, 1.2f, 1.0f, 0.8f};
            case PEAR: return new float[]{1.0f, 1.0f, 5, 1.0f, 1.1f, 0.9f};
            case Rose: return new float[]{1.0f, 1.0f, 10, 1.15f, 0.95f, 1.0f};
            case Sky: return new float[]{1.1f, 1.0f, 10, 0.9f, 1.0f, 1.2f};
            case Snow: return new float[]{0.6f, 1.1f, 30, 1.0f, 1.02f, 1.08f};
            case Strawberry: return new float[]{1.3f, 1.05f, 0, 1.2f, 0.9f, 0.95f};
            case Summer: return new float[]{1.3f, 1.1f, 10, 1.1f, 1.05f, 0.9f};
            case VENUS: return new float[]{0.9f, 1.0f, 20, 1.1f, 1.0f, 1.05f};
            case Young: return new float[]{1.2f, 1.1f, 15, 1.0f, 1.05f, 1.0f};
            case COOL: return new float[]{1.0f, 1.0f, 0, 0.9f, 1.0f, 1.15f};
            case Coollight: return new float[]{1.0f, 1.0f, 20, 0.9f, 1.0f, 1.15f};
            case Greensilk: return new float[]{1.0f, 1.0f, 5, 0.9f, 1.15f, 0.9f};
            case Light: return new float[]{1.0f, 0.9f, 30, 1, 1, 1};
            case Lighten: return new float[]{1.0f, 0.8f, 45, 1, 1, 1};
            case PURPLE: return new float[]{1.0f, 1.0f, 0, 1.05f, 0.85f, 1.15f};
            case Redfox: return new float[]{1.1f, 1.05f, 0, 1.2f, 0.9f, 0.85f};
            case Rosy: return new float[]{1.0f, 1.0f, 10, 1.1f, 0.95f, 1.05f};
            case Texture: return new float[]{0.7f, 1.3f, -10, 1.05f, 1.0f, 0.95f};
            case Warm: return new float[]{1.0f, 1.0f, 5, 1.15f, 1.0f, 0.85f};
            case Star: return new float[]{1.0f, 1.05f, 0, 1, 1, 1};
            case Skylight: return new float[]{1.0f, 1.0f, 0, 0.95f, 1, 1.1f};
            case Galaxy: return new float[]{1.1f, 1.1f, -10, 1, 0.9f, 1.1f};
            case Party: return new float[]{1.3f, 1.05f, 0, 1, 1, 1};
            case Dawn: return new float[]{1.0f, 1.0f, 5, 1.05f, 0.95f, 1};
            case Sunshine: return new float[]{1.1f, 1.0f, 10, 1.1f, 1.05f, 0.9f};
            case Flame: return new float[]{1.2f, 1.1f, 0, 1.15f, 0.9f, 0.8f};
            case Jeans: return new float[]{0.9f, 1.05f, 0, 0.9f, 0.95f, 1.15f};
            case Aurora: return new float[]{1.1f, 1.0f, 0, 0.95f, 1.1f, 1.05f};
            default: return new float[]{1, 1, 0, 1, 1, 1};
        }
    }

    /**
     * The colour of the light that the light effects screen-blend over the picture; 0 for none.
     */
    private static int glow(GPUFilterType type) {
        switch (type) {
            case Star: return 0xFFFFF0C0;
            case Skylight: return 0xFF80C0FF;
            case Galaxy: return 0xFF8040FF;
            case Party: return 0xFFFF40C0;
            case Dawn: return 0xFFFF9080;
            case Sunshine: return 0xFFFFD040;
            case Flame: return 0xFFFF6020;
            case Jeans: return 0xFF4060C0;
            case Aurora: return 0xFF40FFA0;
            default: return 0;
        }
    }

    private static GPUImageColorMatrixFilter colorFilter(float saturation, float contrast, float brightness,
                                                         float red, float green, float blue) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        float offset = 128 * (1 - contrast) + brightness;
        m.postConcat(new ColorMatrix(new float[]{
                contrast * red, 0, 0, 0, offset,
                0, contrast * green, 0, 0, offset,
                0, 0, contrast * blue, 0, offset,
                0, 0, 0, 1, 0}));
        return new GPUImageColorMatrixFilter(m.getArray());
    }

    /**
     * Applies the filter to a new bitmap on a worker thread and hands it to the listener on the main
     * thread; source is left as it is.
     */
    public static void asyncApplyFilter(Bitmap source, GPUImageFilter filter, OnPostFilteredListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            Bitmap result = filter.apply(source);
            main.post(() -> listener.postFiltered(result));
        });
    }

    /**
     * Writes the bitmap as a JPEG named name into the app's external files folder (its files folder
     * if there is none), replacing an older file; returns its path, or null when writing fails.
     */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
