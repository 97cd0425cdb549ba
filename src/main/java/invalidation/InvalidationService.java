package invalidation;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for broadcasting table invalidations with the sending client's id.
 */
public interface InvalidationService extends IInterface {
    void broadcastInvalidation(String[] tables, int clientId) throws RemoteException;
}
