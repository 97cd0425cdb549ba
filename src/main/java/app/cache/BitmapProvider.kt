/*
 * A pooling contract: callers get bitmaps by size and config, return them through recycleBitmap,
 * and shrink the pool by level or entirely.
 */
package app.cache

import android.graphics.Bitmap

/** Hands out bitmaps and takes them back; the pool and memory can be cleared or trimmed. */
interface BitmapProvider {
    fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun recycleBitmap(bitmap: Bitmap)

    fun clearPool()

    fun clearMemory()

    fun onTrimMemory(level: Int)
}
