/*
 * Callback that gets a message string and a Context when a Subject broadcasts.
 */
package beauty.sweetselfie.camera.mackup.wpstatus;

import android.content.Context;

public interface Observer
{

    public void update(String msg,Context context);
}
