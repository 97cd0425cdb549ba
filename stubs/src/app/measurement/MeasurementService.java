// Stand-in for play-services-measurement (served by no registry), kept in package
// app.measurement: the measurement service with its log, config and scheduler.
package app.measurement;

import android.os.Handler;
import android.os.Looper;

public final class MeasurementService {
    public final MeasurementLog logger = new MeasurementLog();
    public final Config config = new Config();
    public final Scheduler scheduler = new Scheduler();

    /** Throws when the component is missing. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class Config {
        /** No measurement flag is on without the SDK. */
        public boolean isEnabled(String appId, String flag) {
            return false;
        }
    }

    public static final class Scheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void post(Runnable task) {
            handler.post(task);
        }
    }
}
