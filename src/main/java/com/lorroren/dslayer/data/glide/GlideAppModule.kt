package com.lorroren.dslayer.data.glide

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import c4.q_2
import com.lorroren.dslayer.R
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.bumptech.glide.g_2
import com.bumptech.glide.s_2
import g4.a
import h7.c_2
import t3.b_2
import v3.p_2
import x3.f_2
import x3.i_2

internal class GlideAppModule : a() {
  override fun J(
    context: Context,
    builder: g_2
  ) {
    val isLowMemoryDevice = context?.let {
      (it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
    } ?: false

    val calculatorBuilder = i_2(context)
    // Low-RAM devices get one screen's worth of memory cache, others two.
    val memoryCacheScreens = if (isLowMemoryDevice) 1f else 2f
    e_2.b("Memory cache screens must be greater than or equal to 0", memoryCacheScreens >= 0f)
    calculatorBuilder.d = memoryCacheScreens
    val calculator = c_2(calculatorBuilder)

    // Both calculated sizes are scaled up by a quarter, e.g. 40,000,000 bytes becomes 50,000,000.
    val memoryCacheSize = (calculator.b * 1.25).toInt()
    val bitmapPoolSize = (calculator.a * 1.25).toInt()

    // Uses 20% of the external cache volume's total space, clamped to Int.MAX_VALUE by toInt, or
    // 350 MiB (367,001,600 bytes) without an external cache dir.
    val diskCacheSizeBytes: Int = context.externalCacheDir?.run {
      (totalSpace * 0.2).toInt()
    } ?: 350 * (1024 * 1024)

    builder.f = x3.g_2(memoryCacheSize)
    builder.d = w3.i_2(bitmapPoolSize)
    builder.i = f_2(context, diskCacheSizeBytes, 0)

    // RGB_565 halves bitmap memory on low-RAM devices at the cost of alpha and colour depth.
    val decodeFormat = if (isLowMemoryDevice) b_2.PREFER_RGB_565 else b_2.PREFER_ARGB_8888

    val requestOptions = i4.e_2().t(q_2.f, decodeFormat)
        .t(e4.i_2.a, decodeFormat)
        .w()
        .f(p_2.d)
        .h(i.b_2.c(context, R.drawable.ic_placeholder)) as i4.e_2

    builder.m = d_2(requestOptions)

    // Cross-fade transition as the default for drawables
    val transitionOptions: s_2 = d4.d_2()
    val crossFadeBuilder = j0.d_2(1)
    transitionOptions.a = k4.a(crossFadeBuilder.a, crossFadeBuilder.b)
    builder.a.put(Drawable::class.java, transitionOptions)
  }
}
