/*
 * One-method contract for stopping a task in progress.
 */
package work;

/**
 * A task that can be cancelled.
 */
public interface CancellableTask {
    void cancel();
}
