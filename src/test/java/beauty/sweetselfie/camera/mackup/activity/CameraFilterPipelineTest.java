package beauty.sweetselfie.camera.mackup.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.*;
import android.os.Looper;

import common.util.ImageHelper;

import java.io.FileInputStream;
import java.util.Arrays;

import library.base.image.filter.gpu.GPUFilterType;
import library.base.image.filter.gpu.filters.GPUImageFilterGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The capture's filter pass as the camera runs it: the type's chain plus the vignette, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFilterPipelineTest {

    @Test
    public void photoIsFilteredIntoANewBitmapOnTheMainThreadAndSavedAsJpeg() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        int[] white = new int[800];
        Arrays.fill(white, Color.WHITE);
        photo.setPixels(white, 0, 40, 0, 20, 40, 20);
        GPUImageFilterGroup chain = (GPUImageFilterGroup) ImageHelper.createFilter(context, GPUFilterType.Mirror2);
        chain.addFilter(ImageHelper.createFilter(context, GPUFilterType.VIGNETTE_NORMAL));
        Bitmap[] out = new Bitmap[1];
        ImageHelper.asyncApplyFilter(photo, chain, b -> out[0] = Looper.myLooper() == Looper.getMainLooper() ? b : null);
        for (int i = 0; i < 300 && out[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.RED, photo.getPixel(5, 5));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(ImageHelper.saveBitmap(context, "bananacam.jpg", out[0])));
        int centre = Color.green(saved.getPixel(20, 12));
        assertTrue(centre > 220);
        assertTrue(Color.green(saved.getPixel(0, 0)) < centre - 80);
    }
}
