package com.lorroren.dslayer.util.storage

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * Returns a content [Uri] for this file through the app's [FileProvider] on API 24+,
 * otherwise a plain file [Uri].
 */
fun File.toShareableUri(context: Context): Uri {
    // From API 24, file URIs cannot be shared with other apps, so a content URI is built.
    return if (Build.VERSION.SDK_INT >= 24) {
        FileProvider.getUriForFile(context, "com.lorroren.dslayer.provider", this)
    } else {
        Uri.fromFile(this)
    }
}
