package coroutines

import java.io.File

/**
 * A data store kept in one file. produceFile names the file; activeFiles holds the absolute paths
 * of the stores in use, guarded by activeFilesLock, so two stores never share a file.
 */
abstract class FileDataStore<T>(@JvmField val produceFile: () -> File) {

    /** Writes newData to the file. */
    abstract suspend fun writeData(newData: T)

    companion object {
        @JvmField
        val activeFiles: MutableSet<String> = LinkedHashSet()

        @JvmField
        val activeFilesLock: Any = Any()
    }
}
