package work.runtime

import concurrent.ResultFuture

/** Running work and the future of its result. */
class TrackedWork(@JvmField val resultFuture: ResultFuture<*>)
