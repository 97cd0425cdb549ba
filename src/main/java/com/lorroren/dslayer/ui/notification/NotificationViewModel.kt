package com.lorroren.dslayer.ui.notification

import viewmodel.SupportViewModel

/**
 * Adds no members to SupportViewModel; the companion object is empty.
 */
class NotificationViewModel : SupportViewModel() {
    companion object {

    }
}
