/*
 * Declares a single callback through which callers hand a bitmap back so it can be used again.
 */
package bitmap;

import android.graphics.Bitmap;

/**
 * Takes back bitmaps for reuse.
 */
public interface BitmapStore {
    void recycle(Bitmap bitmap);
}
