/*
 * Abstract holder for one mutable InvalidationService reference, null until something assigns it.
 */
package invalidation;

public abstract class ServiceHolder {
    public InvalidationService service;
}
