/*
 * A stateless singleton: the private constructor leaves INSTANCE as the only object.
 */
package app.verification;

/**
 * The logger that failed specifications are written to; INSTANCE is the shared one.
 */
public final class SpecificationLogger {
    public static final SpecificationLogger INSTANCE = new SpecificationLogger();

    private SpecificationLogger() {
    }
}
