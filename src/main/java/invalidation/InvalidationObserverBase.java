/*
 * Empty abstract base that only marks its subclasses as DbQuery implementations.
 */
package invalidation;

import db.DbQuery;

public abstract class InvalidationObserverBase implements DbQuery {
}
