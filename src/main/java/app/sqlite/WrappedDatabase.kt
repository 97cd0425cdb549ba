package app.sqlite

import android.database.sqlite.SQLiteDatabase

/** A framework SQLite database wrapped for the support SQLite API. */
class WrappedDatabase(@JvmField val database: SQLiteDatabase)
