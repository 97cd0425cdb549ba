package imaging

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Disk cache strategies of image requests. */
object RequestStrategy {

    /** Glide's own choice per source. */
    val PRESET: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
}
