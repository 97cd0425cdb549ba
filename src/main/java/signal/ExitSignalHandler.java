package signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * A handler with no action, for use with sun.misc.Signal in place of the default handling.
 */
public final class ExitSignalHandler implements SignalHandler {

    /** Swallows the signal so the process keeps running. */
    @Override
    public void handle(Signal signal) {
    }

}
