/*
 * Holds only shared state. pending is a plain ArrayList, so every read or change must synchronize
 * on lock.
 */
package app.dispatch

import android.content.Context
import app.workdb.DataHelper

/**
 * Queues broadcast records (DataHelpers holding the intent and its receivers) until they are delivered to the
 * receivers with [context]; guarded by lock.
 */
class RequestExecutor(@JvmField val context: Context) {
    @JvmField
    val lock = Any()

    @JvmField
    val pending = ArrayList<DataHelper>()
}
