package invalidation;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for broadcasting table invalidations with an int argument.
 */
public interface InvalidationService extends IInterface {
    void broadcastInvalidation(String[] strArr, int i) throws RemoteException;
}
