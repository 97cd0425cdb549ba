package app.schema

/** Called when a database's schema is created or changed. */
interface SchemaCallback
