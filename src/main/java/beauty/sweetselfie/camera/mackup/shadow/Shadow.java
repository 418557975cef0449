/*
 * Contract for a drawable shadow: it is configured with a ZDepthParam and four integers, then
 * drawn onto a Canvas.
 */
package beauty.sweetselfie.camera.mackup.shadow;

import android.graphics.Canvas;

public interface Shadow {
    public void setParameter(ZDepthParam param,int vx,int vy,int ovx,int ovy);
    public void onDraw(Canvas canvas);
}
