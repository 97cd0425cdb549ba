package work.futures

import concurrent.ResultFuture

/** A work result set from outside. */
class SettableResult<T> : ResultFuture<T>()
