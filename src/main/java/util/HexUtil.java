/*
 * Shared constants: digits indexed by nibble value 0–15, and one static 64-character output
 * buffer.
 */
package util;

/**
 * Hex digits and the shared buffer that a SHA-256 hash (32 bytes, 64 digits) is written into.
 */
public final class HexUtil {
    private HexUtil() {
    }

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static final char[] HEX_BUFFER = new char[64];
}
