// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics), which no
// registry serves. Only the members the app calls; nothing is collected or sent.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {

    /**
     * Ignored here, while the SDK keeps this choice across app sessions.
     */
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
