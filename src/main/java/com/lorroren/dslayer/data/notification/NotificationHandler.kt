package com.lorroren.dslayer.data.notification

/**
 * Empty object with no members or state.
 */
internal object NotificationHandler
