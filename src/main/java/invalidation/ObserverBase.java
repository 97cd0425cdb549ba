/*
 * Empty abstract base that only marks its subclasses as DbCallback implementations.
 */
package invalidation;

import db.DbCallback;

public abstract class ObserverBase implements DbCallback {
}
