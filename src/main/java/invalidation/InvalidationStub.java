/*
 * Abstract Binder base for InvalidationCallback, with a zero default transaction constant.
 */
package invalidation;

import android.os.Binder;

public abstract class InvalidationStub extends Binder implements InvalidationCallback {
    public static final int DEFAULT_TRANSACTION = 0;
}
