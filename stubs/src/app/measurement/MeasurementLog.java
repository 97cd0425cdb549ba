// Stand-in for play-services-measurement (served by no registry), kept in package
// app.measurement: the measurement log's channels.
package app.measurement;

import android.util.Log;

public final class MeasurementLog {
    public final Channel warning = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
