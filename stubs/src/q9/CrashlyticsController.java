// Stand-in for firebase-crashlytics (served by no registry), in the package the app's code uses:
// CrashlyticsController, whose background worker runs its tasks one at a time (submit).
package q9;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashlyticsController {
    public final BackgroundWorker backgroundWorker = new BackgroundWorker();

    public static final class BackgroundWorker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void submit(Runnable task) {
            executor.execute(task);
        }
    }
}
