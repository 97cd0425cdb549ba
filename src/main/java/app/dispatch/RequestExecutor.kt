package app.dispatch

import app.workdb.DataHelper

/** Queues broadcast records (DataHelpers holding the intent and its receivers) until they are delivered; guarded by lock. */
class RequestExecutor {
    @JvmField
    val lock = Any()

    @JvmField
    val pending = ArrayList<DataHelper>()
}
