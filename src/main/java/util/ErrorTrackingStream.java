/*
 * Wraps a stream and remembers the last IOException thrown by either read method, then rethrows it
 * unchanged.
 */
package util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that records the IOException a read threw, in exception, and throws it on.
 */
public final class ErrorTrackingStream extends FilterInputStream {
    /**
     * Stays null until a read fails; a later successful read does not clear it, and a newer
     * failure replaces it.
     */
    public IOException exception;

    public ErrorTrackingStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        try {
            return super.read(buffer, offset, count);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
