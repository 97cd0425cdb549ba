// Stand-in for firebase-auth (served by no registry), under the R8 name the merged code uses:
// the owner of the ID token refresher (b): its next refresh time (a), current delay in seconds (b),
// and the handler (c) that runs the refresh (d).
package j9;

import android.os.Handler;
import android.os.Looper;

public class i_2 {
    public final Refresher b;

    public i_2(Runnable refresh) {
        this.b = new Refresher(refresh);
    }

    public static final class Refresher {
        public volatile long a;
        public volatile long b = 30L;
        public final Handler c = new Handler(Looper.getMainLooper());
        public final Runnable d;

        Refresher(Runnable refresh) {
            this.d = refresh;
        }
    }
}
