/*
 * Image view of a fixed square size that is positioned by its centre inside a RelativeLayout.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import beauty.sweetselfie.camera.mackup.shadow.Collageconfig;

public class Pullbuttonview extends ImageView {
    public float size;

    public Pullbuttonview(Context context) {
        super(context);
        // Converts 50 layout units to screen size; the result is used for both width and height.
        size= Collageconfig.getSingleton().layout2screen(50);
        setLayoutParams(new RelativeLayout.LayoutParams((int)size,(int)size));
    }

    public void setCentreLocation(float x,float y){
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
        // Turns the centre into a top-left margin: x = 200 with size 40 gives leftMargin 180. The
        // margins are written into the existing params.
        lp.leftMargin=(int)(x-size/2);
        lp.topMargin=(int)(y-size/2);
    }
}
