package providers

import inject.Completer

/** A provider set once: current is UNSET until provided, and completer is told of the value. */
class SingleProvider {
    @JvmField
    var current: Any? = UNSET

    @JvmField
    var completer: Completer? = null

    companion object {
        @JvmField
        val UNSET = Any()
    }
}
