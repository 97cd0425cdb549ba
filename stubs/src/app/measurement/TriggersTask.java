// Stand-in for play-services-measurement (served by no registry), kept in package
// app.measurement: the task that tells the service that triggers are available; kind tells which.
package app.measurement;

public final class TriggersTask implements Runnable {
    public final MeasurementService service;
    public final int kind;

    public TriggersTask(MeasurementService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    /** Without the measurement SDK there are no triggers to fetch. */
    @Override
    public void run() {
    }
}
