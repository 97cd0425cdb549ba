/*
 * Copies every remaining byte of an Okio source into a file output stream.
 */
package com.lorroren.dslayer.util.storage

import java.io.FileOutputStream
import okio.BufferedSource
import okio.Okio

fun BufferedSource.writeAllTo(stream: FileOutputStream) {
    // Both the source and the sink are closed when done; closing the sink also closes the stream.
    use { source ->
        Okio.buffer(Okio.sink(stream)).use { sink ->
            sink.writeAll(source)
            sink.flush()
        }
    }
}
