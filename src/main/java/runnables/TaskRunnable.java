package runnables;

/**
 * A deferred step: selector names it, target is what it acts on and argument its input. 9: a push
 * sync step, whose target runs it when it is a Runnable and argument is true.
 */
public final class TaskRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (target instanceof Runnable && Boolean.TRUE.equals(argument)) {
            ((Runnable) target).run();
        }
    }
}
