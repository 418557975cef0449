package beauty.sweetselfie.camera.mackup.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards lifecycle events to OpenAppManager. Only ON_START is passed on, and only for a
 * non-onAny dispatch.
 */
public class OpenAppManager_LifecycleAdapter implements GeneratedAdapter {
    public final OpenAppManager mReceiver;

    public OpenAppManager_LifecycleAdapter(OpenAppManager openAppManager) {
        this.mReceiver = openAppManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny && event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // make sure onStart is dispatched only once per event
                // Bit 1 records an earlier call in this dispatch. Without a logger, onStart is
                // always called.
                if (!logger.approveCall("onStart", 1)) {
                    return;
                }
            }
            this.mReceiver.onStart();
        }
    }
}
