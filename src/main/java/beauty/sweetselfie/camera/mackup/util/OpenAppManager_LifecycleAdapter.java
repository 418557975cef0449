package beauty.sweetselfie.camera.mackup.util;

import d.p.e_2;
import d.p.f_2;
import d.p.j_2;
import d.p.n_2;

/**
 * Forwards lifecycle events to OpenAppManager. Only ON_START is passed on, and only for a
 * non-onAny dispatch.
 */
public class OpenAppManager_LifecycleAdapter implements e_2 {
    public final OpenAppManager mReceiver;

    public OpenAppManager_LifecycleAdapter(OpenAppManager openAppManager) {
        this.mReceiver = openAppManager;
    }

    @Override
    public void callMethods(j_2 owner, f_2.a event, boolean onAny, n_2 logger) {
        boolean hasLogger = logger != null;
        if (!onAny && event == f_2.a.ON_START) {
            if (hasLogger) {
                // make sure onStart is dispatched only once per event
                Integer callMask = logger.a.get("onStart");
                int intValue = callMask != null ? callMask.intValue() : 0;
                // Bit 1 records an earlier call in this dispatch. Without a logger, onStart is
                // always called.
                boolean alreadyCalled = (intValue & 1) != 0;
                logger.a.put("onStart", Integer.valueOf(intValue | 1));
                if (alreadyCalled) {
                    return;
                }
            }
            this.mReceiver.onStart();
        }
    }
}
