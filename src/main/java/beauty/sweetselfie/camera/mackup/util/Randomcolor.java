/*
 * Produces random colours, creating a new Random on each call.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.graphics.Color;

import java.util.Random;

/**
 *random color helpers
 */

public class Randomcolor {
    public static int getHSVColor(int count,int index){
        Random rgd=new Random();
        float hsv[]=new float[3];
        hsv[0]=rgd.nextInt(360);//[0,360)
        hsv[1]=rgd.nextFloat();//[0,1)
        // Brightness rises with index: count 4 gives 0.2 at index 0 and 1.0 at index 4.
        hsv[2]=1.0f/(count+1f)*(index+1);
        return Color.HSVToColor(hsv);
    }
    public static int getRGBColor(){
        Random rgd = new Random();
        // Each channel is drawn from 0 to 255.
        return Color.rgb(rgd.nextInt(256), rgd.nextInt(256), rgd.nextInt(256));
    }
}
