// Stand-in for play-services-measurement (served by no registry), kept in package
// app.measurement: the measurement feature flags.
package app.measurement;

public final class MeasurementFlags {
    private MeasurementFlags() {
    }

    public static final String TRIGGER_NOTIFICATIONS = "measurement.rb.attribution.notify_app_of_triggers";
}
