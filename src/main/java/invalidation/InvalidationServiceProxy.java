/*
 * Client-side proxy that forwards broadcastInvalidation across a remote IBinder, packing the
 * interface token, the sender's client id and the table names into a pooled Parcel that is
 * recycled even if the call throws.
 */
package invalidation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationServiceProxy implements InvalidationService {
    public final IBinder remote;

    public InvalidationServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void broadcastInvalidation(String[] tables, int clientId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
            // The clientId must be written before the array, because the receiver reads them in that
            // order.
            data.writeInt(clientId);
            data.writeStringArray(tables);
            // Transaction code 3 goes with flag 1 (FLAG_ONEWAY), so the call returns without a
            // reply and null stands in for the reply Parcel.
            this.remote.transact(3, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
