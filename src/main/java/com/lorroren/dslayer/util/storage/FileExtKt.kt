package com.lorroren.dslayer.util.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Helper extension function to compress the image read from this stream into a PNG [File]
 * in the external cache directory.
 */
fun InputStream.compressProfilePicture(context: Context?): Deferred<File?> {
    // Runs in GlobalScope, so it is not cancelled with any screen; callers await the Deferred.
    return GlobalScope.async {
        context ?: return@async null
        // The name is fixed, so each call overwrites the previous avatar file.
        val imageFile = File(context.externalCacheDir,
                "user_avatar.png")
        if (!imageFile.exists() &&
                !imageFile.createNewFile()) return@async null

        val byteArrayOutputStream = ByteArrayOutputStream()
        // Data that is not a picture decodes to null, and so does the result.
        val decodedBitmap = BitmapFactory.decodeStream(this@compressProfilePicture) ?: return@async null
        // PNG is lossless, so the quality value 50 has no effect.
        decodedBitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream)
        byteArrayOutputStream.flush()
        byteArrayOutputStream.close()
        FileOutputStream(imageFile).use { fos ->
            fos.write(byteArrayOutputStream.toByteArray())
            fos.flush()
        }
        decodedBitmap.recycle()
        imageFile
    }
}
