// Stand-in for play-services-measurement (served by no registry), kept in package
// measurement: the measurement log and its warning channel.
package measurement;

import android.util.Log;

public final class MeasurementLog {
    public final Channel warning = new Channel(Log.WARN);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object value) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
