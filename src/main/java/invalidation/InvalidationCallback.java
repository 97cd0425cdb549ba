/*
 * Binder interface whose single call passes an array of invalidated table names.
 */
package invalidation;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    void onInvalidation(String[] tables) throws RemoteException;
}
