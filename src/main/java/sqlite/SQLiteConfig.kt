package sqlite

import android.content.Context

/** What a SQLiteHelper is built from. A null name is an in-memory database. */
class SQLiteConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: SQLiteHelper.Callback,
    @JvmField val useNoBackupDirectory: Boolean,
    @JvmField val allowDataLossOnRecovery: Boolean,
    @JvmField val writeAheadLoggingEnabled: Boolean,
)
