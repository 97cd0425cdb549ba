/*
 * Promotes a coroutine worker to foreground, swallowing IllegalStateException, then waits half a
 * second.
 */
package com.lorroren.dslayer.util.system

import androidx.work.CoroutineWorker
import kotlinx.coroutines.delay

suspend fun CoroutineWorker.setForegroundSafely() {
    try {
        setForeground(getForegroundInfo())
        delay(500)
    } catch (e: IllegalStateException) {
    }
}
