// Stand-in for firebase-auth (served by no registry), in the package the app's code uses: the
// owner of the ID token refresher: its next refresh time, current delay in seconds, and the
// handler that runs the refresh task.
package j9;

import android.os.Handler;
import android.os.Looper;

public class TokenRefresherOwner {
    public final Refresher refresher;

    public TokenRefresherOwner(Runnable refresh) {
        this.refresher = new Refresher(refresh);
    }

    public static final class Refresher {
        public volatile long nextRefreshMillis;
        public volatile long delaySeconds = 30L;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Runnable refreshTask;

        Refresher(Runnable refresh) {
            this.refreshTask = refresh;
        }
    }
}
