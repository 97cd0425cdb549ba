// Stand-in for play-services-measurement (served by no registry): the remote event interceptor.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzda {
    void zza(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
