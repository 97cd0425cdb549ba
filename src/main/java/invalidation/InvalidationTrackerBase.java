/*
 * Empty abstract base tying the DbHelper contract to Delegating's getDelegate getter.
 */
package invalidation;

import db.DbHelper;

public abstract class InvalidationTrackerBase implements DbHelper, Delegating {
}
