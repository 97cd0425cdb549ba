package invalidation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side binder proxy for broadcasting invalidations to the service.
 */
public final class InvalidationServiceProxy implements InvalidationService {
    public final IBinder remote;

    public InvalidationServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void broadcastInvalidation(String[] strArr, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
            // The int must be written before the array, because the receiver reads them in that
            // order.
            obtain.writeInt(i);
            obtain.writeStringArray(strArr);
            // Code 3 with FLAG_ONEWAY: the call does not block and receives no reply.
            this.remote.transact(3, obtain, null, 1);
        } finally {
            // Recycles the parcel even when transact throws.
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
