/*
 * Lets a cell hand its drawing to another object, on screen through drawInView or into a bitmap at
 * a given offset and size.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.graphics.Canvas;

public interface LayoutdrawInterface {

    void drawInBitmap(Canvas canvas, int imageLeft, int imageTop, int originalWidth,
                      int originalHeight);

    void drawInView(Canvas canvas);

}
