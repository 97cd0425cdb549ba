/*
 * Handlers receive the Database, so they can run SQL during the change.
 */
package app.schema

import app.db.Database

/** Called when a database's schema is created or changed. */
interface SchemaCallback {
    fun onSchemaChanged(db: Database)
}
