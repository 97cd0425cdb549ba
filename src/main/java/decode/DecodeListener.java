package decode;

import android.graphics.Bitmap;

import bitmap.BitmapStore;

/**
 * Told while an image decodes: before, to fix the stream's mark limit, and after, with the bitmap.
 */
public interface DecodeListener {
    void updateSize();

    void onDecodeComplete(Bitmap bitmap, BitmapStore store);
}
