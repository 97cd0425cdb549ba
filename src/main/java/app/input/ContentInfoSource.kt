/*
 * Of the URIs, only getLinkUri may return null; the result of unwrap is untyped and may be null.
 */
package app.input

import android.content.ClipDescription
import android.net.Uri

/** Content an input method commits: its URI, description and link, and the read grant it needs. */
interface ContentInfoSource {
    fun getContentUri(): Uri

    fun getDescription(): ClipDescription

    fun getLinkUri(): Uri?

    fun unwrap(): Any?

    fun requestPermission()
}
