// Stand-in for firebase-crashlytics (served by no registry), in the package the app's code uses:
// AnalyticsEventLogger, which logs an app exception event (logEvent) through the analytics connector.
package p9;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(Bundle params);
}
