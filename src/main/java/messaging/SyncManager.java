package messaging;

import com.google.android.gms.tasks.Task;

/**
 * Syncs push topic subscriptions; worker runs its steps.
 */
public final class SyncManager {
    public final Worker worker;

    public SyncManager(Worker worker) {
        this.worker = worker;
    }

    /** Runs a step on the sync thread; the task completes when it has run. */
    public interface Worker {
        Task schedule(Runnable step);
    }
}
