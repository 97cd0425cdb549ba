package inject;

/**
 * Provides an instance on request.
 */
public interface InstanceFactory {
    Object get();
}
