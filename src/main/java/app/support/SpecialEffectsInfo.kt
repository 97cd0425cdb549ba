/*
 * complete runs onComplete on the calling thread each time it is called, so repeated calls run it
 * again.
 */
package app.support

/**
 * A fragment transition's special effect (the fragment library's own is package-private): complete()
 * reports the effect complete to the signal waiting on it.
 */
class SpecialEffectsInfo(@JvmField val onComplete: Runnable) {
    fun complete() {
        onComplete.run()
    }
}
