// Stand-in for firebase-crashlytics (served by no registry), under the R8 name the merged code uses:
// CrashlyticsController, whose background worker (e) runs its tasks one at a time (j).
package q9;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class p_2 {
    public final Worker e = new Worker();

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void j(Runnable task) {
            executor.execute(task);
        }
    }
}
