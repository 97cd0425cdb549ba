/*
 * Client-side proxy that sends onInvalidation across a remote IBinder by writing the interface
 * token and table array into a pooled Parcel.
 */
package invalidation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationCallbackProxy implements InvalidationCallback {
    public final IBinder remote;

    public InvalidationCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void onInvalidation(String[] tables) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
            data.writeStringArray(tables);
            // Transaction code 1 goes with flag 1 (FLAG_ONEWAY), so the call returns without
            // waiting and no reply Parcel is needed.
            this.remote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
