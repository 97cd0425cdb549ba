package com.lorroren.dslayer.data.firebase

import android.content.Context
import com.lorroren.dslayer.util.lang.applyBlock
import com.google.firebase.analytics.FirebaseAnalytics
import m9.c_2
import p0.i_2
import pb.d_2
import q9.m_2

internal class AnalyticsUtil private constructor() : d_2 {

  /**
   * The instance is built from a Context; analytics collection is switched on only when that
   * context is non-null.
   */
  companion object : i_2<AnalyticsUtil, Context>({ context ->
    AnalyticsUtil().apply {
      applyBlock {
        context?.let {
          FirebaseAnalytics.getInstance(it)?.setAnalyticsCollectionEnabled(true)
        }
      }
    }
  })

  /**
   * Lines are queued as "E/tag: message", e.g. log("Net", "timeout") gives "E/Net: timeout"; a
   * null message appears as "null".
   */
  fun log(tag: String, message: String?) {
    applyBlock {
      val core = c_2.a().a
      val timestamp = System.currentTimeMillis() - core.d
      val controller = core.g
      // Queue the log line on the crash reporter's background worker
      controller.e.j(m_2(controller, timestamp, "E/$tag: $message"))
    }
  }

  fun logException(throwable: Throwable) {
    applyBlock {
      c_2.a().b(throwable)
    }
  }
}
