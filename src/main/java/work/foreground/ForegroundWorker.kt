package work.foreground

import androidx.work.ListenableWorker
import concurrent.ResultFuture

/** A worker that may run in the foreground, and the future of its work. */
class ForegroundWorker(@JvmField val worker: ListenableWorker, @JvmField val future: ResultFuture<*>)
