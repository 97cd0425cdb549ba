// Stand-in for play-services-measurement (served by no registry), kept in package
// measurement: the measurement runtime and its log.
package measurement;

public final class MeasurementRuntime {
    public final MeasurementLog logger = new MeasurementLog();

    /** Throws when the component is missing. */
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
