// Stand-in for firebase-crashlytics (served by no registry), under the R8 name the merged code uses:
// the task that writes one log line, stamped with the time since the core started, to the log file.
package q9;

public class m_2 implements Runnable {
    public final p_2 controller;
    public final long timestamp;
    public final String message;

    public m_2(p_2 controller, long timestamp, String message) {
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
