package os;

/**
 * Told that a request was cancelled.
 */
public interface CancelListener {
    void cancelRequest();
}
