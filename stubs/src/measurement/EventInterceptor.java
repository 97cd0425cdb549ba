// Stand-in for play-services-measurement (served by no registry), kept in package
// measurement: sees each event before it is logged.
package measurement;

import android.os.Bundle;

public interface EventInterceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
