/*
 * Applies a transform to shared cached data under a mutex, writes to store and updates the shared
 * holder only when the result changes, and fails once the shared initialized flag is set.
 */
package coroutines

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 数据存储更新器
 */
class DataStoreUpdater(mutex: Mutex,  initialized: Ref.BooleanRef, data: Ref.ObjectRef<Any?>, store: FileDataStore<Any?>) {

    @JvmField
    val mutex = mutex

    @JvmField
    val initialized = initialized

    @JvmField
    val data = data

    @JvmField
    val store = store


    //更新数据
    suspend fun update(
        transform: UpdateTransform)
    :Any? {

        mutex.withLock {

            check(!initialized.element) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }

            val curData = data.element
            val newData = transform.invoke(curData)

            // The check uses equals, so an equal result skips the write and returns the old
            // instance; writing before caching leaves the old cache in place if writeData throws.
            if (newData!= data.element) {

                //写入存储
                store.writeData(newData)

                //更新缓存数据
                data.element = newData
            }

            return data.element
        }

    }


}
