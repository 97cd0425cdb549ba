/*
 * Declares a single getter that exposes the implementer's DbHelper delegate.
 */
package invalidation;

import db.DbHelper;

public interface Delegating {
    DbHelper getDelegate();
}
