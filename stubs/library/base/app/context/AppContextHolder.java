/*
 * Stand-in for the GPU camera/filter library, which no registry serves: the holder of the
 * application context that the library's helpers read.
 */
package library.base.app.context;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
    public static AppContextHolder instance;
}
