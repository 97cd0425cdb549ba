// Stand-in for firebase-crashlytics (served by no registry), in the package the app's code uses:
// AnalyticsEventReceiver, told of each analytics event (onEvent: params and event name).
package o9;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onEvent(Bundle params, String event);
}
