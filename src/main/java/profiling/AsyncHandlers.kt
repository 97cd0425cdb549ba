package profiling

import android.os.Handler
import android.os.Looper

object AsyncHandlers {
    /** A handler whose messages are asynchronous, so sync barriers do not hold them (API 28). */
    @JvmStatic
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
