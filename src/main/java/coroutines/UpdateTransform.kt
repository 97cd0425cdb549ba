package coroutines

/** Gives the new data for the current data; DataStoreUpdater.update writes the result. */
fun interface UpdateTransform {
    suspend fun invoke(data: Any?): Any?
}
