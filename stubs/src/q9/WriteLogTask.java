// Stand-in for firebase-crashlytics (served by no registry), in the package the app's code uses:
// the task that writes one log line, stamped with the time since the core started, to the log file.
package q9;

public class WriteLogTask implements Runnable {
    public final CrashlyticsController controller;
    public final long timestamp;
    public final String message;

    public WriteLogTask(CrashlyticsController controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    /** Without Crashlytics there is no log file; the line goes to the standard error stream. */
    @Override
    public void run() {
        System.err.println(timestamp + " " + message);
    }
}
