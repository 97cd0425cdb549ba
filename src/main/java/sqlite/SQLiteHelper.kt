/*
 * Adapts SQLiteOpenHelper to a Callback. The version passed to the framework comes from
 * callback.version, and the framework's create and upgrade hooks are forwarded unchanged. No
 * cursor factory is given, so the framework's default cursors are used.
 */
package sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import common.ConstantSupplier

/**
 * Opens the database named name at callback's version and hands its creation and upgrades to
 * callback. dbRef holds the database wrapper that users of this helper share.
 */
class SQLiteHelper(
    context: Context,
    name: String?,
    @JvmField val dbRef: ConstantSupplier,
    @JvmField val callback: Callback,
    @JvmField val allowDataLossOnRecovery: Boolean,
) : SQLiteOpenHelper(context, name, null, callback.version) {

    override fun onCreate(db: SQLiteDatabase) {
        callback.onCreate(db)
    }

    /**
     * The framework calls this when the stored version is below callback.version: a stored version
     * of 2 with callback version 3 gives onUpgrade(db, 2, 3).
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        callback.onUpgrade(db, oldVersion, newVersion)
    }

    /** Creates and upgrades the database of one version. */
    abstract class Callback(@JvmField val version: Int) {
        abstract fun onCreate(db: SQLiteDatabase)

        abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
    }
}
