package com.lorroren.dslayer.util.storage

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

/**
 * Returns a content [Uri] for this file through the app's [FileProvider] on API 24+,
 * otherwise a plain file [Uri].
 */
fun File.toShareableUri(context: Context): Uri {
    // From API 24, file URIs cannot be shared with other apps, so a content URI is built.
    return if (Build.VERSION.SDK_INT >= 24) {
        val strategy = FileProvider.b(
                context,
                "com.lorroren.dslayer.provider")
        // Resolves symlinks and "..", so the root prefix match below works on the real location.
        val canonicalPath = try {
            this.canonicalPath
        } catch (e: IOException) {
            throw IllegalArgumentException("Failed to resolve canonical path for $this")
        }
        // Pick the configured root with the longest path that contains the file
        var mostSpecific: Map.Entry<*, *>? = null
        for (root in strategy.b.entries) {
            val rootPath = (root.value as File).path
            if (canonicalPath.startsWith(rootPath)
                    && (mostSpecific == null || rootPath.length > (mostSpecific.value as File).path.length)) {
                mostSpecific = root
            }
        }
        if (mostSpecific == null) {
            throw IllegalArgumentException("Failed to find configured root that contains $canonicalPath")
        }
        val rootPath = (mostSpecific.value as File).path
        // Strips the root and its separator, e.g. root /a/cache and file /a/cache/x.png give
        // x.png.
        val relativePath = if (rootPath.endsWith("/")) {
            canonicalPath.substring(rootPath.length)
        } else {
            canonicalPath.substring(rootPath.length + 1)
        }
        // Slashes in the relative path stay unencoded, while the root key is encoded whole.
        val encodedPath = Uri.encode(mostSpecific.key as String) + "/" + Uri.encode(relativePath, "/")
        Uri.Builder().scheme("content").authority(strategy.a).encodedPath(encodedPath).build()
    } else {
        Uri.fromFile(this)
    }
}
