package hooks;

/**
 * Something built lazily: get() builds it anew on each call.
 */
public interface Hook {
    Object get();
}
