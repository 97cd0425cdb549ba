package intents

import android.content.Intent

/** Hands intents to the handler that is set, if any. */
class IntentHandler {
    companion object {
        @Volatile
        @JvmStatic
        var handler: ((Intent) -> Unit)? = null

        @JvmStatic
        fun handle(intent: Intent) {
            handler?.invoke(intent)
        }
    }
}
