// Stand-in for play-services-measurement (served by no registry): the trigger-notification flag.
package com.google.android.gms.internal.measurement;

public final class zzph {
    private zzph() {
    }

    /** Trigger notifications are off without the measurement SDK. */
    public static boolean zza() {
        return false;
    }
}
