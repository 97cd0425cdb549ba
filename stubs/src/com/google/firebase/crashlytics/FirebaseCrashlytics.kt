// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics), which no
// registry serves. Only the members the app calls: log lines and exceptions go to the standard
// error stream instead of a crash report.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun log(message: String) {
        System.err.println(message)
    }

    fun recordException(throwable: Throwable) {
        // A null passed from Java throws here, while Crashlytics ignores null with a warning.
        throwable.printStackTrace()
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
