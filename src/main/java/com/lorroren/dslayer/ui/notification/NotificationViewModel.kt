package com.lorroren.dslayer.ui.notification

import viewmodel.BaseViewModel

/**
 * Adds no members to BaseViewModel; the companion object is empty.
 */
class NotificationViewModel : BaseViewModel() {
    companion object {

    }
}
