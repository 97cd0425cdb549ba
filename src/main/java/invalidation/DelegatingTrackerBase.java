/*
 * Empty abstract base combining the DbHelper contract with Delegating's getDelegate getter.
 */
package invalidation;

import db.DbHelper;

public abstract class DelegatingTrackerBase implements DbHelper, Delegating {
}
