// Stand-in for firebase-crashlytics (served by no registry), under the R8 name the merged code uses:
// AnalyticsEventLogger, which logs an app exception event (g) through the analytics connector.
package p9;

import android.os.Bundle;

public interface a {
    void g(Bundle params);
}
