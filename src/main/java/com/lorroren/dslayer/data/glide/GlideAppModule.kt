/*
 * Configures Glide once for the whole app. It sizes the memory cache, bitmap pool and disk cache
 * from the device's RAM class and storage. It then sets default decode, caching, placeholder and
 * cross-fade options, which every request inherits unless it overrides them. Low-RAM devices get
 * smaller caches and 16-bit bitmaps.
 */
package com.lorroren.dslayer.data.glide

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.lorroren.dslayer.R

internal class GlideAppModule : AppGlideModule() {
  override fun applyOptions(
    context: Context,
    builder: GlideBuilder
  ) {
    val isLowMemoryDevice = context?.let {
      (it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
    } ?: false

    val calculatorBuilder = MemorySizeCalculator.Builder(context)
    // Low-RAM devices get a memory cache sized for one screen of pixels instead of two.
    val memoryCacheScreens = if (isLowMemoryDevice) 1f else 2f
    calculatorBuilder.setMemoryCacheScreens(memoryCacheScreens)
    val calculator = calculatorBuilder.build()

    // Both calculated sizes are raised by a quarter, so a 20,000,000-byte cache becomes
    // 25,000,000.
    val memoryCacheSize = (calculator.memoryCacheSize * 1.25).toInt()
    val bitmapPoolSize = (calculator.bitmapPoolSize * 1.25).toInt()

    // The size is a fifth of the total space of the volume holding the external cache dir, or
    // 367,001,600 bytes (350 MiB) when that dir is unavailable. Double.toInt() saturates, so a 64
    // GB volume yields Int.MAX_VALUE, about 2 GiB.
    val diskCacheSizeBytes: Int = context.externalCacheDir?.run {
      (totalSpace * 0.2).toInt()
    } ?: 350 * (1024 * 1024)

    builder.setMemoryCache(LruResourceCache(memoryCacheSize.toLong()))
    builder.setBitmapPool(LruBitmapPool(bitmapPoolSize.toLong()))
    builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSizeBytes.toLong()))

    // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
    val decodeFormat = if (isLowMemoryDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888

    val requestOptions = RequestOptions().set(Downsampler.DECODE_FORMAT, decodeFormat)
        .set(GifOptions.DECODE_FORMAT, decodeFormat)
        .disallowHardwareConfig()
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder))

    builder.setDefaultRequestOptions(requestOptions)

    // Cross-fade transition as the default for drawables
    val transitionOptions = DrawableTransitionOptions()
    val crossFadeBuilder = DrawableCrossFadeFactory.Builder()
    transitionOptions.transition(crossFadeBuilder.build())
    builder.setDefaultTransitionOptions(Drawable::class.java, transitionOptions)
  }
}
