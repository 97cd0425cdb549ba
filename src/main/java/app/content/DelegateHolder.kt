/*
 * The secondary constructor stores a ContentInfoCompat.Builder, so the runtime type of delegate
 * depends on which constructor ran.
 */
package app.content

import android.content.ClipData
import androidx.core.view.ContentInfoCompat

/**
 * A compat object and the platform or builder object it delegates to. Built from a clip and its
 * source, the delegate is a ContentInfoCompat builder.
 */
class DelegateHolder(@JvmField val delegate: Any?) {
    constructor(clip: ClipData, source: Int) : this(ContentInfoCompat.Builder(clip, source))
}
