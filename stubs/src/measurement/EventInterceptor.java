// Stand-in for play-services-measurement (served by no registry), R8-relocated into package
// measurement: sees each event before it is logged.
package measurement;

import android.os.Bundle;

public interface EventInterceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
