package decode;

/**
 * A buffered image stream: buffer holds the read bytes, and markLimit how many a reset may go back.
 */
public final class RecyclableStream {
    public byte[] buffer;
    public int markLimit;

    public RecyclableStream(byte[] buffer) {
        this.buffer = buffer;
    }
}
