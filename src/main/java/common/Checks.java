package common;

/**
 * Argument checks.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException for null, else returns the value. */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
