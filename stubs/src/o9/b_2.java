// Stand-in for firebase-crashlytics (served by no registry), under the R8 name the merged code uses:
// AnalyticsEventReceiver, told of each analytics event (b: params and event name).
package o9;

import android.os.Bundle;

public interface b_2 {
    void b(Bundle params, String event);
}
