// Stand-in for play-services-measurement-sdk (served by no registry): the measurement service, whose
// runtime is null until the SDK starts it.
package com.google.android.gms.measurement.internal;

import measurement.MeasurementRuntime;

public class AppMeasurementDynamiteService {
    public MeasurementRuntime runtime;
}
