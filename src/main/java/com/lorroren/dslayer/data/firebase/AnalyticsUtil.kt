/*
 * Routes the app's AnalyticsHook calls to Firebase: one lazily built instance enables analytics
 * collection, then sends log lines and exceptions to Crashlytics.
 */
package com.lorroren.dslayer.data.firebase

import android.content.Context
import com.lorroren.dslayer.util.lang.applyBlock
import analytics.AnalyticsHook
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class AnalyticsUtil private constructor() : AnalyticsHook {

  companion object {
    @Volatile private var instance: AnalyticsUtil? = null

    /**
     * Double-checked locking on the volatile field builds one instance; collection is enabled only
     * when the first caller passes a non-null context.
     */
    fun getAnalytics(context: Context?): AnalyticsUtil = instance ?: synchronized(this) {
      instance ?: AnalyticsUtil().apply {
      applyBlock {
        context?.let {
          FirebaseAnalytics.getInstance(it)?.setAnalyticsCollectionEnabled(true)
        }
      }
    }.also { instance = it } }
  }

  /**
   * A call with tag "Net" and a null message logs "E/Net: null".
   */
  override fun log(tag: String, message: String?) {
    applyBlock {
      // Queue the log line on the crash reporter
      FirebaseCrashlytics.getInstance().log("E/$tag: $message")
    }
  }

  override fun logException(throwable: Throwable) {
    applyBlock {
      FirebaseCrashlytics.getInstance().recordException(throwable)
    }
  }
}
