package runtime;

/**
 * Runtime settings that go with a context.
 */
public interface Settings {
}
