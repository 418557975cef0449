/*
 * Works out the on-screen size of the collage editing area from the display size and the photo
 * aspect ratio. It also converts lengths between the fixed 1000-unit layout space and screen
 * pixels. Calls must come in order: InitMaxShowSize, then CreateSingleton, then getSingleton. The
 * constructor throws IllegalStateException without the first, and getSingleton throws
 * NullPointerException without the second. The static limits, isMinScreen and the instance are
 * shared process-wide.
 */
package beauty.sweetselfie.camera.mackup.shadow;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import common.helper.ImageHelper;

public class Collageconfig {

    public static final int  TouchOffset         = 36;
    public final float screenWidth;
    public final float screenHeight;
    public final  Context context;
    /**
     * Replaced by each CreateSingleton call with a non-null context; earlier instances are
     * dropped.
     */
    public static Collageconfig collageConfig        = null;

    public        float layoutMinSize     = 50f;  // 布局View, 允许缩小的极限尺寸
    public        float otherMinDistance  = 72f;  // 两个布局View 能够互相开辟活动空间的额外距离


    public static float    LayoutSize = 1000.f;    // 所有布局，都是基于这个尺寸进行编辑。与屏幕尺寸分离
    public        float  screenScale   = 1.f;       // 从布局大小转换成屏幕尺寸的系数
    public static float MaxShowWidth = -1;     // 布局显示图片的极限尺寸,这里是屏幕的可视像素尺寸
    public static float MaxShowHeight = -1;
    public static boolean  isMinScreen       = false;        // 是否屏幕大小特别小


    public static boolean isMinScreen() {
        return isMinScreen;
    }



    /**
     * 必须在初始化这个类之前，进行调用
     */
    public static void InitMaxShowSize(int widthPx, int heightPx) {
        MaxShowWidth = widthPx;
        MaxShowHeight = heightPx;
    }

    public static Collageconfig getSingleton() {

        if (null == collageConfig) {
            throw new NullPointerException("没有调用 CreateSingleton()");
        }
        return collageConfig;
    }

    /**
     * A null context leaves the current instance, possibly null, in place and returns it.
     */
    public static Collageconfig CreateSingleton(Context context, float photosRatio/* 照片编辑，多了一个图片比例，来计算编辑区域的大小*/) {
        if (null != context)
            collageConfig = new Collageconfig(context,photosRatio);
        return collageConfig;
    }


    public Collageconfig(Context context, float photosRatio) {

        this.context = context;

        if (MaxShowHeight == -1 || MaxShowWidth == -1)
            throw new IllegalStateException("没有初始化显示的范围。在onCreate() 里面调用 InitMaxShowSize()");

        // Shared static, so it is overwritten by each new instance.
        isMinScreen = MaxShowWidth <= 480f;

        float screenWidth1  = 0;
        float screenHeight1 = 0;

        final Display   display   = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm        = new DisplayMetrics();
        // getRealMetrics counts the whole display including system bars, while getMetrics below
        // reports the app area. A positive difference on either axis means bars take space.
        display.getRealMetrics(dm);
        int report_h = dm.heightPixels;     // 应用程序绘制区域的总高宽度，含虚拟导航栏
        int report_w = dm.widthPixels;
        dm = new DisplayMetrics();
        display.getMetrics(dm);
        int r_space_h = 0;              // 虚拟导航栏高度

        int offset_x = report_w - dm.widthPixels;
        offset_x = offset_x>0?offset_x:0;
        int offset_y = report_h - dm.heightPixels;
        offset_y =  offset_y>0?offset_y:0;
        // 有虚拟导航栏时，从可用高度中扣除
        if (offset_x > 0 || offset_y > 0) {
            // A fixed 50 dp is deducted, not the measured difference.
            r_space_h = ImageHelper.dpToPx(context, 50f);
        }

        float adjustIn = 1;
        float sh = MaxShowHeight - r_space_h;
        float sw = MaxShowWidth;
        // photosRatio is width over height. Example with a 1080 by 1920 area and no bar: ratio 1
        // gives 1080 by 1080, 0.5 (below 0.5625) gives 960 by 1920, and 4/3 gives 1080 by 810.
        if( photosRatio == 1 ){
            sh = sh > sw ? sw : sh;
            screenWidth1 = screenHeight1 = sh*adjustIn;
        }else if ( photosRatio < ( sw/sh ) ){
            screenWidth1 = sh * photosRatio * adjustIn;
            screenHeight1 = sh * adjustIn;
        }else {
            screenWidth1 = sw * adjustIn;
            screenHeight1 = screenWidth1/photosRatio;
        }
        this.screenWidth = screenWidth1;
        this.screenHeight = screenHeight1;

        // Must follow the assignment of screenHeight above. Example: a height of 810 gives a scale
        // of 0.81, turning layoutMinSize 50 into 40.5 and otherMinDistance 72 into 58.32.
        this.screenScale = screenHeight / LayoutSize;

        layoutMinSize = layout2screen(layoutMinSize);
        otherMinDistance = layout2screen(otherMinDistance);

    }

    public float getScreenWidth() {
        return screenWidth;
    }

    public float getScreenHeight() {
        return screenHeight;
    }

    public float layout2screen(float layoutValue) {
        return screenScale * layoutValue;
    }


    /**
     * Changes rF in place: left and right are scaled by width_scale, top and bottom by
     * height_scale.
     */
    public void scalingRectF(RectF rF, float width_scale, float height_scale) {

        rF.left = scalingValue(rF.left, width_scale);
        rF.right = scalingValue(rF.right, width_scale);
        rF.top = scalingValue(rF.top, height_scale);
        rF.bottom = scalingValue(rF.bottom, height_scale);
    }
    public float scalingValue(float value, float scale) {
        return value * scale;
    }


    public float getLayoutMinSize() {
        return layoutMinSize;
    }

    public float getOtherMinDistance() {
        return otherMinDistance;
    }


    /**
     * Converts a from layout units to a target size b instead of this instance's scale; a=500 with
     * b=810 gives 405.
     */
    public float layout2screen(float a , float b) {
        return b / LayoutSize * a;
    }
    /**
     * Rescales a from size c to size b; a=405, b=2000, c=810 gives 1000. A c of zero yields
     * infinity or NaN.
     */
    public static float  screen2out(float a , float b ,float c) {
        return b / c * a;
    }
}
