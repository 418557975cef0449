/*
 * Stand-in for the mobi.charmer base-activity library, which no registry serves: a FragmentActivity
 * that keeps the "processing" dialog its subclasses open and can close it from any thread.
 */
package mobi.charmer.lib.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import library.base.image.dialog.ProgressDialogFragment;

public class FragmentActivityTemplate extends FragmentActivity {
    protected ProgressDialogFragment dlg;

    /**
     * Closes the dialog on the main thread and forgets it.
     */
    public void dismissProcessDialog() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dlg != null) {
                dlg.dismissAllowingStateLoss();
                dlg = null;
            }
        });
    }
}
