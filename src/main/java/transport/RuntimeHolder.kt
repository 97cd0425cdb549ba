/*
 * A process-wide instance created eagerly with the companion; its uploader forwards to
 * TransportRuntime's own uploader.
 */
package transport

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime

/** The transport runtime; uploader uploads a context's pending events. */
class RuntimeHolder private constructor() {
    @JvmField
    val uploader = Uploader()

    class Uploader {
        fun upload(context: TransportContext, attemptNumber: Int) {
            // The completion callback is empty, so callers learn nothing of the upload's outcome.
            TransportRuntime.getInstance().uploader.upload(context, attemptNumber) {}
        }
    }

    companion object {
        private val instance = RuntimeHolder()

        @JvmStatic
        fun get(): RuntimeHolder = instance
    }
}
